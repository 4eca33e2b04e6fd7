package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.command.CommandProcessor

/** Deletes the elements selected in a client's project view. */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun canDeleteElement(dataContext: DataContext): Boolean =
    !LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext).isNullOrEmpty()

  override fun deleteElement(dataContext: DataContext) {
    CommandProcessor.getInstance().executeCommand(null, {
      ApplicationManager.getApplication().runWriteAction { LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext)?.forEach { it.delete() } }
    }, null, null)
  }
}
