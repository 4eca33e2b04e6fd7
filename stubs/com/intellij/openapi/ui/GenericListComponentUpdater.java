// Stand-in for the IDE platform's updater of a chooser's items in the background (host code).
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
