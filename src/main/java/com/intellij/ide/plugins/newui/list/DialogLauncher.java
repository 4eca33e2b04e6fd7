package com.intellij.ide.plugins.newui.list;

/** Shows the licence activation dialog for a licence context. */
public interface DialogLauncher {
  void showDialog(LicenseContext context, long key);
}
