package com.intellij.ide.n;

/** The privacy policy notice that the subscription panel is shown with. */
public interface l {
}
