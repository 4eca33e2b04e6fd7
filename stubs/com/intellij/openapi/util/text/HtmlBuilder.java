// Stand-in for the IDE platform's HTML builder (host code, not served by any registry): chunks appended in order.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
