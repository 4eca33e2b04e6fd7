// Stand-in for the IDE platform's settings page with an id (host code).
package com.intellij.openapi.options;

public interface SearchableConfigurable extends Configurable {
  String getId();
}
