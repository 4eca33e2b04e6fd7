package com.intellij.ide.inproduct.dialogs;

import com.intellij.openapi.application.Application;

/** A step run once the application is ready. */
@FunctionalInterface
public interface Action2 {
  void run(Application application);
}
