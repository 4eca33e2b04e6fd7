// Stand-in for the IDE platform's message dialog builder (host code, not served by any registry): no screen, so each
// question is written to the log and answered with its first option.
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import java.awt.Component;

public abstract class MessageDialogBuilder {
  private static final Logger LOG = Logger.getInstance(MessageDialogBuilder.class);

  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = {"OK"};
    private String defaultButton;

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public Message defaultButton(String button) {
      defaultButton = button;
      return this;
    }

    /** No one is asked on this host: the message is logged and its default button, else its first, is the answer. */
    public String show(Project project, Component parent) {
      LOG.info("[" + title + "] " + message + " " + java.util.Arrays.toString(buttons));
      return defaultButton != null ? defaultButton : buttons[0];
    }
  }

  public static final class YesNo {
    private final String title;
    private final String message;
    private String yesText = "Yes";
    private String noText = "No";

    private YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yesText = text;
      return this;
    }

    public YesNo noText(String text) {
      noText = text;
      return this;
    }

    public boolean ask(Component parent) {
      LOG.info("[" + title + "] " + message + " [" + yesText + ", " + noText + "]");
      return true;
    }
  }
}
