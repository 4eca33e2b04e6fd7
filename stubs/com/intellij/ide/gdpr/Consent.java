// Stand-in for the IDE platform's data-sharing consent (host code): its id, name and text.
package com.intellij.ide.gdpr;

public final class Consent {
  private final String id;
  private final String name;
  private final String text;

  public Consent(String id, String name, String text) {
    this.id = id;
    this.name = name;
    this.text = text;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getText() {
    return text;
  }
}
