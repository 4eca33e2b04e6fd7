// Stand-in for the IDE platform's lightweight window (host code): what a popup listener is told about, a balloon or a
// popup.
package com.intellij.openapi.ui.popup;

public interface LightweightWindow {
}
