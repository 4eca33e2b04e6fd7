// Stand-in for the IDE platform's application info (host code).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.util.BuildNumber;

import java.util.Calendar;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract Calendar getMajorReleaseBuildDate();

  /** When this build was made: the host's build is of its major release's date. */
  public Calendar getBuildTime() {
    return getMajorReleaseBuildDate();
  }

  public abstract boolean isEAP();

  public abstract BuildNumber getBuild();

  /** The form that subscription requests go to, named by a system property; none by default. */
  public String getSubscriptionFormId() {
    return System.getProperty("idea.subscription.form.id");
  }

  public boolean areSubscriptionTipsAvailable() {
    return Boolean.getBoolean("idea.subscription.tips");
  }

  /** The product's name with its version, named by a system property; the product's full name by default. */
  public String getVersionName() {
    return System.getProperty("idea.version.name", com.intellij.openapi.application.ApplicationNamesInfo.getInstance().getFullProductName());
  }
}
