// Stand-in for the IDE platform's icon set (host code, not served by any registry): blank icons of the right size.
package com.intellij.icons;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AllIcons {
  private AllIcons() {
  }

  private static Icon blank() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Actions {
    private Actions() {
    }

    public static final Icon Back = blank();
  }

  public static final class Ide {
    private Ide() {
    }

    public static final Icon External_link_arrow = blank();
  }

  public static final class Toolwindows {
    private Toolwindows() {
    }

    public static final Icon ToolWindowProject = blank();
  }

  public static final class General {
    private General() {
    }

    public static final Icon ArrowRight = blank();
    public static final Icon ArrowDown = blank();
    public static final Icon NotificationWarning = blank();
    public static final Icon SuccessLogin = blank();
  }

  public static final class Plugins {
    private Plugins() {
    }

    public static final Icon PluginLogo = blank();
    public static final Icon Disabled = blank();
  }

  public static final class Debugger {
    private Debugger() {
    }

    public static final Icon Console = blank();
  }
}
