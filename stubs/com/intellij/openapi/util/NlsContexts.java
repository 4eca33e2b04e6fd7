// Stand-in for the IDE platform's localisation-context annotations (host code).
package com.intellij.openapi.util;

public final class NlsContexts {
  private NlsContexts() {
  }

  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.PARAMETER,
    java.lang.annotation.ElementType.METHOD, java.lang.annotation.ElementType.FIELD, java.lang.annotation.ElementType.LOCAL_VARIABLE})
  public @interface DetailedDescription {
  }

  public @interface DialogTitle {
  }

  public @interface ConfigurableName {
  }

  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.METHOD})
  public @interface Label {
  }

  public @interface NotificationTitle {
  }

  @java.lang.annotation.Target({java.lang.annotation.ElementType.TYPE_USE, java.lang.annotation.ElementType.PARAMETER})
  public @interface NotificationContent {
  }
}
