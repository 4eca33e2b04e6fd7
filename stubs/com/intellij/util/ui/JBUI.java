// Stand-in for the IDE platform's scaled UI constants (host code, not served by any registry): this host draws at
// scale 1, so sizes are taken as given.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import java.awt.Insets;

public final class JBUI {
  private JBUI() {
  }

  public static final class Panels {
    /** A panel that shows [center] in its middle. */
    public static javax.swing.JPanel simplePanel(java.awt.Component center) {
      javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.BorderLayout());
      panel.add(center, java.awt.BorderLayout.CENTER);
      return panel;
    }
  }

  public static int scale(int value) {
    return value;
  }

  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(width, height);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static JBInsets insets(int top, int left, int bottom, int right) {
    return JBInsets.create(() -> null, new Insets(top, left, bottom, right));
  }

  public static JBInsets insets(int vertical, int horizontal) {
    return insets(vertical, horizontal, vertical, horizontal);
  }

  public static JBInsets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static final class Fonts {
    private Fonts() {
    }

    public static JBFont label() {
      return JBFont.regular();
    }

    public static JBFont smallFont() {
      return JBFont.regular().biggerOn(-2f);
    }
  }

  public static final class Borders {
    private Borders() {
    }

    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }

    public static Border emptyRight(int right) {
      return BorderFactory.createEmptyBorder(0, 0, 0, right);
    }

    public static Border compound(Border outside, Border inside) {
      return BorderFactory.createCompoundBorder(outside, inside);
    }

    public static Border customLine(java.awt.Color color) {
      return customLine(color, 1, 1, 1, 1);
    }

    public static Border customLine(java.awt.Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border empty() {
      return empty(0);
    }

    public static Border empty(int offsets) {
      return empty(offsets, offsets, offsets, offsets);
    }

    public static Border empty(int vertical, int horizontal) {
      return empty(vertical, horizontal, vertical, horizontal);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(Insets insets) {
      return new javax.swing.border.EmptyBorder(insets) {
        @Override
        public Insets getBorderInsets() {
          return (Insets)insets.clone();
        }

        @Override
        public Insets getBorderInsets(java.awt.Component c, Insets target) {
          Insets current = insets instanceof JBInsets ? ((JBInsets)insets).current() : insets;
          target.set(current.top, current.left, current.bottom, current.right);
          return target;
        }
      };
    }
  }

  public static final class CurrentTheme {
    private CurrentTheme() {
    }

    public static final class Popup {
      private Popup() {
      }

      /** How a popup's selected row is drawn: its rounded corners and its inset from the sides. */
      public static final class Selection {
        public static final JBValue ARC = new JBValue(8);
        public static final JBValue LEFT_RIGHT_INSET = new JBValue(12);

        private Selection() {
        }
      }
    }

    public static final class StatusBar {
      private StatusBar() {
      }

      /** The names of the borders of the status bar's widgets. */
      public static final class Widget {
        private Widget() {
        }

        public static String borderName() {
          return "StatusBar.Widget.border";
        }

        public static String iconBorderName() {
          return "StatusBar.Widget.iconBorder";
        }
      }
    }

    public static final class LicenseDialog {
      private LicenseDialog() {
      }

      public static java.awt.Color getSeparatorColor() {
        return new java.awt.Color(0xEBECF0);
      }

      public static final class LicenseServer {
        private LicenseServer() {
        }

        public static java.awt.Color getSeparatorColor() {
          return new java.awt.Color(0xEBECF0);
        }
      }

      public static final class LicenseList {
        private LicenseList() {
        }

        public static java.awt.Color getLicenseIdColor() {
          return new java.awt.Color(0x6C707E);
        }

        public static java.awt.Color getLicenseDetailsColor() {
          return new java.awt.Color(0x6C707E);
        }
      }
    }

    public static final class Validator {
      private Validator() {
      }

      public static java.awt.Color warningBackgroundColor() {
        return new java.awt.Color(0xFFF6DE);
      }
    }

    public static final class Tooltip {
      private static final java.awt.Color BORDER = new java.awt.Color(0xC9CCD6);

      private Tooltip() {
      }

      public static java.awt.Color borderColor() {
        return BORDER;
      }
    }

    public static final class MainToolbar {
      private MainToolbar() {
      }

      public static final class Dropdown {
        private Dropdown() {
        }

        public static Insets borderInsets() {
          return new Insets(3, 8, 3, 8);
        }
      }

      public static final class Button {
        private Button() {
        }

        public static JBValue hoverArc() {
          return new JBValue(12);
        }
      }
    }
  }
}
