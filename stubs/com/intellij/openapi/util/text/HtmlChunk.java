// Stand-in for the IDE platform's HTML builder (host code, not served by any registry): raw text and elements that
// wrap it, rendered by toString.
package com.intellij.openapi.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class HtmlChunk {
  public static HtmlChunk raw(String html) {
    return new HtmlChunk() {
      @Override
      void appendTo(StringBuilder builder) {
        builder.append(html);
      }
    };
  }

  public static Element div(String style) {
    return new Element("div", " style=\"" + style.replace("&", "&amp;").replace("\"", "&quot;") + "\"", List.of());
  }

  public static Element div() {
    return new Element("div", "", List.of());
  }

  public static Element tag(String tag) {
    return new Element(tag, "", List.of());
  }

  public static Element body() {
    return new Element("body", "", List.of());
  }

  public static Element html() {
    return new Element("html", "", List.of());
  }

  public Element wrapWith(Element parent) {
    List<HtmlChunk> children = new ArrayList<>(parent.children);
    children.add(this);
    return new Element(parent.tag, parent.attributes, children);
  }

  abstract void appendTo(StringBuilder builder);

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    appendTo(builder);
    return builder.toString();
  }

  public static final class Element extends HtmlChunk {
    private final String tag;
    private final String attributes;
    private final List<HtmlChunk> children;

    private Element(String tag, String attributes, List<HtmlChunk> children) {
      this.tag = tag;
      this.attributes = attributes;
      this.children = children;
    }

    public Element attr(String name, String value) {
      return new Element(tag, attributes + " " + name + "=\"" + value.replace("&", "&amp;").replace("\"", "&quot;") + "\"",
                         children);
    }

    public Element addRaw(String html) {
      List<HtmlChunk> added = new ArrayList<>(children);
      added.add(raw(html));
      return new Element(tag, attributes, added);
    }

    @Override
    void appendTo(StringBuilder builder) {
      builder.append('<').append(tag).append(attributes).append('>');
      for (HtmlChunk child : children) {
        child.appendTo(builder);
      }
      builder.append("</").append(tag).append('>');
    }
  }
}
