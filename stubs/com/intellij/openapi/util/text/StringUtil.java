// Stand-in for the IDE platform's string helpers (host code).
package com.intellij.openapi.util.text;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.isBlank();
  }

  /** The text with its HTML tags replaced by the given string. */
  public static String stripHtml(String html, String replacement) {
    return html.replaceAll("<[^>]*>", replacement == null ? "" : replacement);
  }
}
