// Stand-in for the IDE platform's application UI helpers (host code, not served by any registry): the product's
// icon is not shipped with the host stand-ins, so the icon is a blank one of the asked size.
package com.intellij.ui;

import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.awt.image.BufferedImage;

public final class AppUIUtil {
  /** The fractional metrics hint of the UI's text: on when the host is started with ide.ui.fractional.metrics. */
  public static final Object adjustedFractionalMetricsValue = Boolean.getBoolean("ide.ui.fractional.metrics")
                                                              ? java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_ON
                                                              : java.awt.RenderingHints.VALUE_FRACTIONALMETRICS_OFF;

  private AppUIUtil() {
  }

  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    int pixels = (int)Math.round(size * context.getScale());
    return new ImageIcon(new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_ARGB));
  }
}
