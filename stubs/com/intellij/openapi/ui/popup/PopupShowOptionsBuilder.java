// Stand-in for the IDE platform's popup show options (host code): the owner, which of its points and of the popup's
// meet, and the screen point.
package com.intellij.openapi.ui.popup;

import java.awt.Component;

public class PopupShowOptionsBuilder {
  /** A point of a component's or a popup's bounds. */
  public enum Anchor { TopLeft, TopCenter, TopRight, CenterLeft, Center, CenterRight, BottomLeft, BottomCenter, BottomRight }

  public static final class PopupShowOptions {
    private final Component owner;
    private final Anchor ownerAnchor;
    private final Anchor popupAnchor;
    private final int screenX;
    private final int screenY;

    PopupShowOptions(Component owner, Anchor ownerAnchor, Anchor popupAnchor, int screenX, int screenY) {
      this.owner = owner;
      this.ownerAnchor = ownerAnchor;
      this.popupAnchor = popupAnchor;
      this.screenX = screenX;
      this.screenY = screenY;
    }

    public Component getOwner() {
      return owner;
    }

    public Anchor getOwnerAnchor() {
      return ownerAnchor;
    }

    public Anchor getPopupAnchor() {
      return popupAnchor;
    }

    public int getScreenX() {
      return screenX;
    }

    public int getScreenY() {
      return screenY;
    }
  }

  private final PopupShowOptions options;

  public PopupShowOptionsBuilder(Component owner, Anchor ownerAnchor, Anchor popupAnchor, int screenX, int screenY) {
    options = new PopupShowOptions(owner, ownerAnchor, popupAnchor, screenX, screenY);
  }

  public PopupShowOptions build() {
    return options;
  }
}
