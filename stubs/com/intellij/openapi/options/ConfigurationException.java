// Stand-in for the IDE platform's settings failure (host code): a message, as HTML, with a title.
package com.intellij.openapi.options;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public String getMessageHtml() {
    return getMessage();
  }

  public String getTitle() {
    return title;
  }
}
