package com.intellij.ide.license.ui.model;

/** The kind of status a licence panel shows above its content. */
public enum NotificationType {
  ERROR,
  INFO
}
