// Stand-in for the IDE platform's HTML builder (host code, not served by any registry): chunks appended in order.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  /** Appends text, escaped for HTML. */
  public HtmlBuilder append(String text) {
    html.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
    return this;
  }

  /** Appends a line break. */
  public HtmlBuilder br() {
    html.append("<br>");
    return this;
  }

  /** The built HTML as the content of the given element. */
  public HtmlChunk.Element wrapWith(HtmlChunk.Element parent) {
    return HtmlChunk.raw(toString()).wrapWith(parent);
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
