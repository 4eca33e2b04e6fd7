// Stand-in for the IDE platform's extended tool window (host code, not served by any registry): its frame, its
// decoration and its size changes.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowType;
import com.intellij.openapi.wm.impl.InternalDecorator;
import javax.swing.Icon;

public interface ToolWindowEx extends ToolWindow {
  InternalDecorator getDecorator();

  default ToolWindowDecoration getDecoration() { return new ToolWindowDecoration(getIcon(), null); }
  default ToolWindowType getInternalType() { return getType(); }
  default void stretchWidth(int value) {}
  default void stretchHeight(int value) {}
  default void setAdditionalGearActions(ActionGroup additionalGearActions) {}

  /** The window's icon and the actions added to its gear menu. */
  final class ToolWindowDecoration {
    public final Icon icon;
    public final ActionGroup actionGroup;

    public ToolWindowDecoration(Icon icon, ActionGroup actionGroup) {
      this.icon = icon;
      this.actionGroup = actionGroup;
    }
  }
}
