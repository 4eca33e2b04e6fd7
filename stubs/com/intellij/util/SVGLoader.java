// Stand-in for the IDE platform's SVG loader (host code, not served by any registry): hands the SVG to jsvg and draws
// it into an image at the given scale.
package com.intellij.util;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.parser.LoaderContext;
import com.github.weisj.jsvg.view.FloatSize;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image load(URL url, float scale) throws IOException {
    try (InputStream stream = url.openStream()) {
      return load(stream, scale);
    }
  }

  public static Image load(InputStream stream, float scale) throws IOException {
    SVGDocument document = new com.github.weisj.jsvg.parser.SVGLoader().load(stream, null, LoaderContext.createDefault());
    if (document == null) throw new IOException("Not an SVG image");
    FloatSize size = document.size();
    BufferedImage image = new BufferedImage(Math.max(1, (int) Math.ceil(size.width * scale)),
      Math.max(1, (int) Math.ceil(size.height * scale)), BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics();
    try {
      graphics.scale(scale, scale);
      document.render(null, graphics);
    }
    finally {
      graphics.dispose();
    }
    return image;
  }
}
