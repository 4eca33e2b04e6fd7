// Stand-in for the IDE platform's settings page (host code): a page with a name.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** What a page's top component may ask of the settings dialog. */
  interface TopComponentController {
    void setLeftComponent(java.awt.Component component);

    void showProgress(boolean start);

    void showProject(boolean hasProject);
  }

  /** A page that shows a component above its content, when it has one. */
  interface TopComponentProvider {
    java.awt.Component getCenterComponent(TopComponentController controller);

    default boolean isAvailable() {
      return true;
    }
  }

  /** A page whose level, project or application, is known only when it is made. */
  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  /** A page that scrolls its content itself. */
  interface NoScroll {
  }

  /** A page that sets its own margins. */
  interface NoMargin {
  }
}
