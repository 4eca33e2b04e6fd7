// Stand-in for the IDE platform's popup interface (host code).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

public interface JBPopup extends Disposable, LightweightWindow {
}
