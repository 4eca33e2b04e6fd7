package com.plugin.license.core;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The licensing messages, from messages/LicenseBundle.properties; a key it does not hold is shown as itself. */
public final class LicenseBundle {
    private LicenseBundle() {
    }

    public static String message(String key, Object... params) {
        try {
            return MessageFormat.format(ResourceBundle.getBundle("messages.LicenseBundle").getString(key), params);
        }
        catch (MissingResourceException e) {
            return "!" + key + "!";
        }
    }
}
