// Stand-in for the IDE platform's annotation of text that needs no translation (host code).
package com.intellij.openapi.util;

public @interface NlsSafe {
}
