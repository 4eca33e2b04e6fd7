// Stand-in for the IDE platform's grid-bag constraints builder (host code, not served by any registry): nextLine()
// starts the next row, next() moves to the next cell of the row; each cell takes the defaults set on the builder,
// those of its column first.
package com.intellij.util.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

public class GridBag extends GridBagConstraints {
  private int defaultAnchor = CENTER;
  private double defaultWeightX;
  private final Map<Integer, Double> columnWeightX = new HashMap<>();
  private double defaultWeightY;
  private int defaultFill = NONE;
  private int defaultPaddingX;
  private Insets defaultInsets = new Insets(0, 0, 0, 0);

  public GridBag() {
    gridy = -1;
  }

  public GridBag setDefaultAnchor(int anchor) {
    defaultAnchor = anchor;
    return this;
  }

  public GridBag setDefaultWeightX(double weight) {
    defaultWeightX = weight;
    return this;
  }

  public GridBag setDefaultWeightX(int column, double weight) {
    columnWeightX.put(column, weight);
    return this;
  }

  public GridBag setDefaultWeightY(double weight) {
    defaultWeightY = weight;
    return this;
  }

  public GridBag setDefaultFill(int fill) {
    defaultFill = fill;
    return this;
  }

  public GridBag setDefaultPaddingX(int padding) {
    defaultPaddingX = padding;
    return this;
  }

  public GridBag setDefaultInsets(Insets insets) {
    defaultInsets = (Insets)insets.clone();
    return this;
  }

  public GridBag nextLine() {
    gridy++;
    gridx = RELATIVE;
    applyDefaults(0);
    return this;
  }

  public GridBag next() {
    gridx = gridx == RELATIVE ? 0 : gridx + 1;
    applyDefaults(gridx);
    return this;
  }

  private void applyDefaults(int column) {
    anchor = defaultAnchor;
    weightx = columnWeightX.getOrDefault(column, defaultWeightX);
    weighty = defaultWeightY;
    fill = defaultFill;
    ipadx = defaultPaddingX;
    gridwidth = 1;
    insets = (Insets)defaultInsets.clone();
  }

  public GridBag coverLine(int cells) {
    gridwidth = cells;
    return this;
  }

  public GridBag weightx(double weight) {
    weightx = weight;
    return this;
  }

  public GridBag weighty(double weight) {
    weighty = weight;
    return this;
  }

  public GridBag fillCellNone() {
    fill = NONE;
    return this;
  }

  public GridBag insets(int top, int left, int bottom, int right) {
    insets = new Insets(top, left, bottom, right);
    return this;
  }

  public GridBag insets(Insets value) {
    insets = (Insets)value.clone();
    return this;
  }

  public GridBag insetTop(int top) {
    insets.top = top;
    return this;
  }

  public GridBag insetBottom(int bottom) {
    insets.bottom = bottom;
    return this;
  }
}
