// Stand-in for the IDE platform's in-product notification dialog (host code, not served by any registry): no screen,
// so showing it writes to the log, and the setting that enables it is not set on this host.
package com.intellij.ide.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

public class InProductNotificationDialog {
  private static final Logger LOG = Logger.getInstance(InProductNotificationDialog.class);

  private final int days;
  private final long time;

  public InProductNotificationDialog(Project project, int days, long time) {
    this.days = days;
    this.time = time;
  }

  public static boolean enabled() {
    return false;
  }

  public void show() {
    LOG.info("in-product notification: " + days + " days, at " + time);
  }

  public void handleAction() {
  }
}
