// Stand-in for the IDE platform's end-user agreements (host code): accepted versions and texts kept in memory.
package com.intellij.ide.gdpr;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EndUserAgreement {
  private static final Map<String, Version> ACCEPTED = new ConcurrentHashMap<>();
  private static final Map<String, String> CONTENTS = new ConcurrentHashMap<>();

  private EndUserAgreement() {
  }

  /** An agreement's text, by its name. */
  public static final class Document {
    private final String name;
    private final String text;

    public Document(String name, String text) {
      this.name = name;
      this.text = text;
    }
  }

  public static Version getAcceptedVersion(String productCode) {
    return ACCEPTED.getOrDefault(productCode, Version.UNKNOWN);
  }

  public static void updateContent(String productCode, String content) {
    CONTENTS.put(productCode, content);
  }
}
