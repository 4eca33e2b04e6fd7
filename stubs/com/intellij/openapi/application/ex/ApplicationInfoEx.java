// Stand-in for the IDE platform's application info (host code).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.util.BuildNumber;

import java.util.Calendar;

public abstract class ApplicationInfoEx {
  public abstract Calendar getMajorReleaseBuildDate();

  public abstract boolean isEAP();

  public abstract BuildNumber getBuild();
}
