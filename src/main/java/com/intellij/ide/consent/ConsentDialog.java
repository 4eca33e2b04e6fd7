package com.intellij.ide.consent;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Shows one data-sharing consent under the given title. */
final class ConsentDialog extends DialogWrapper {
  private final long key;
  private final Consent consent;

  ConsentDialog(long key, String title, Consent consent) {
    super(true);
    this.key = key;
    this.consent = consent;
    setTitle(title);
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    return new JLabel(consent.getText());
  }
}
