package com.intellij.ide.dialogs;

import com.intellij.ide.consent.Environment;
import com.intellij.ide.license.AssetOwner;

/** Opens the pages of a licence holder's session in the browser. */
public final class RemoteBrowserProxy {
  private final Environment environment;
  private final Session session;
  private final AssetOwner owner;
  private final long key;

  public RemoteBrowserProxy(Environment environment, Session session, AssetOwner owner, long key) {
    this.environment = environment;
    this.session = session;
    this.owner = owner;
    this.key = key;
  }
}
