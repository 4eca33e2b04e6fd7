// Stand-in for the IDE platform's toolbar button states (host code, not served by any registry).
package com.intellij.openapi.actionSystem;

public interface ActionButtonComponent {
  int NORMAL = 0;
  int POPPED = 1;
  int PUSHED = -1;
  int SELECTED = 2;

  int getPopState();
}
