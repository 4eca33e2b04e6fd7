package com.plugin.client.account;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The account actions' messages, from messages/AccountBundle.properties; a key not there shows as itself. */
public final class MessageBundle {
  private MessageBundle() {
  }

  public static String message(String key) {
    try {
      return ResourceBundle.getBundle("messages.AccountBundle").getString(key);
    }
    catch (MissingResourceException e) {
      return key;
    }
  }
}
