package com.intellij.ide.errorreport;

import com.intellij.ide.consent.Environment;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.license.AssetOwner;

/** The base of a survey page's controller: the licence holder, the session and where the page is shown. */
public abstract class BaseSurveyController {
  protected final AssetOwner owner;
  protected final Session session;
  protected final Environment environment;
  protected final PanelContext context;
  private final long key;

  protected BaseSurveyController(char keyHigh, AssetOwner owner, Session session, short keyMid, int keyLow,
                                 Environment environment, PanelContext context) {
    this.key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    this.owner = owner;
    this.session = session;
    this.environment = environment;
    this.context = context;
  }
}
