// Stand-in for the IDE platform's consent options (host code): this host ships no consents, so every query finds
// none and none needs confirming.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();
  private static final String EAP_FEEDBACK_ID = "eap";
  private final List<Consent> consents = List.of();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> EAP_FEEDBACK_ID.equals(consent.getId());
  }

  /** The consents that match, and whether any of them still needs confirming. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return new Pair<>(consents.stream().filter(filter).collect(Collectors.toList()), false);
  }
}
