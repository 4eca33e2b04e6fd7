package com.intellij.ide.remote;

/** Where an in-product notification's kind is read from. */
public interface NotificationTypeSource {
}
