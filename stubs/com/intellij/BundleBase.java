// Stand-in for the IDE platform's message bundle base (host code).
package com.intellij;

public final class BundleBase {
  private BundleBase() {
  }

  /** The text with its mnemonic marks removed: "&x" shows as "x", and "&&" as "&". */
  public static String replaceMnemonicAmpersand(String value) {
    if (value == null) return null;
    StringBuilder out = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == '&' && i + 1 < value.length()) {
        c = value.charAt(++i);
      }
      out.append(c);
    }
    return out.toString();
  }
}
