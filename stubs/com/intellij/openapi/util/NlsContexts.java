// Stand-in for the IDE platform's localisation-context annotations (host code).
package com.intellij.openapi.util;

public final class NlsContexts {
  private NlsContexts() {
  }

  public @interface DetailedDescription {
  }

  public @interface DialogTitle {
  }

  public @interface NotificationTitle {
  }

  public @interface NotificationContent {
  }
}
