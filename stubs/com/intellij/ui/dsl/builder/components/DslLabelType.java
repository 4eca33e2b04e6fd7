// Stand-in for the IDE platform's UI DSL label kinds (host code, not served by any registry).
package com.intellij.ui.dsl.builder.components;

public enum DslLabelType {
  LABEL,
  COMMENT
}
