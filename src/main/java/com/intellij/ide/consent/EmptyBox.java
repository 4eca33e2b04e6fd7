package com.intellij.ide.consent;

import com.intellij.ui.components.JBBox;

/** A box that the panel fills with its product buttons. */
final class EmptyBox extends JBBox {
  EmptyBox(int axis) {
    super(axis);
    setOpaque(false);
  }
}
