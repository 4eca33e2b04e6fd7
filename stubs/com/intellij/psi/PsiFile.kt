// Stand-in for the IDE platform's parsed files and directories (host code): this host parses no files; an element
// only knows its file and directory.
package com.intellij.psi

import com.intellij.openapi.vfs.VirtualFile

interface PsiElement {
  val containingFile: PsiFile? get() = null

  fun delete()
}

interface PsiFileSystemItem : PsiElement {
  val virtualFile: VirtualFile
}

interface PsiDirectory : PsiFileSystemItem

interface PsiFile : PsiFileSystemItem {
  override val containingFile: PsiFile? get() = this

  val containingDirectory: PsiDirectory?
}
