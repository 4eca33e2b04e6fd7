package com.intellij.ide.plugins.newui.list;

/** What the trial dialog's cards hand their button actions to. */
public interface ActionHandler2 {
}
