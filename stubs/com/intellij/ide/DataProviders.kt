// Stand-in for the IDE platform's clipboard and delete providers and the view that creation actions use (host code).
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.psi.PsiDirectory

/** Copies the selection. */
interface CopyProvider

/** Cuts the selection. */
interface CutProvider

/** Pastes into the selection. */
interface PasteProvider

/** Deletes the selected elements. */
interface DeleteProvider {
  fun canDeleteElement(dataContext: DataContext): Boolean

  fun deleteElement(dataContext: DataContext)
}

/** The view that creation actions put new elements in. */
interface IdeView {
  fun getDirectories(): Array<PsiDirectory>

  fun getOrChooseDirectory(): PsiDirectory?
}
