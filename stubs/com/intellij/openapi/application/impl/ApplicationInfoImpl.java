// Stand-in for the IDE platform's application info (host code): a release build of the day it was loaded.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.util.BuildNumber;

import java.util.Calendar;

public final class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl INSTANCE = new ApplicationInfoImpl();
  private final Calendar buildDate = Calendar.getInstance();

  public static ApplicationInfoEx getShadowInstance() {
    return INSTANCE;
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return (Calendar) buildDate.clone();
  }

  @Override
  public boolean isEAP() {
    return false;
  }

  @Override
  public BuildNumber getBuild() {
    return new BuildNumber(System.getProperty("idea.product.code", ""), System.getProperty("idea.build.number", "0.0"));
  }
}
