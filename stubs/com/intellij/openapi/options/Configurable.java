// Stand-in for the IDE platform's settings page (host code): a page with a name.
package com.intellij.openapi.options;

import javax.swing.JComponent;

public interface Configurable extends UnnamedConfigurable {
  String getDisplayName();

  /** Drives a page's top component. */
  interface TopComponentController {
  }

  /** A page that shows a component above its content. */
  interface TopComponentProvider {
    JComponent getCenterComponent(TopComponentController controller);
  }
}
