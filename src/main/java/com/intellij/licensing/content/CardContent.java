package com.intellij.licensing.content;

/** What a confirmation page shows for its action. */
public interface CardContent {
}
