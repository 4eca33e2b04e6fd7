package com.intellij.ide.license.ui.model;

/** One option of a group of shared settings, shown as a check box. */
public interface OptionItem {
}
