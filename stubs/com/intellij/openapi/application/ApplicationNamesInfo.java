// Stand-in for the IDE platform's product names (host code): the product is named by the platform prefix property.
package com.intellij.openapi.application;

import java.util.Locale;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo INSTANCE = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return INSTANCE;
  }

  public String getFullProductName() {
    return System.getProperty("idea.platform.prefix", "idea");
  }

  public String getLowercaseProductName() {
    return System.getProperty("idea.platform.prefix", "idea").toLowerCase(Locale.ROOT);
  }
}
