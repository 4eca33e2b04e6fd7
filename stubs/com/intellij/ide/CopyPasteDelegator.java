// Stand-in for the IDE platform's copy, cut and paste of the elements a component has selected (host code).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;

public abstract class CopyPasteDelegator {
  private final CopyProvider copyProvider = new CopyProvider() { };
  private final CutProvider cutProvider = new CutProvider() { };
  private final PasteProvider pasteProvider = new PasteProvider() { };

  public CopyPasteDelegator(Project project, JComponent keyReceiver) {
  }

  protected abstract PsiElement[] getSelectedElements(DataContext dataContext);

  public CopyProvider getCopyProvider() {
    return copyProvider;
  }

  public CutProvider getCutProvider() {
    return cutProvider;
  }

  public PasteProvider getPasteProvider() {
    return pasteProvider;
  }
}
