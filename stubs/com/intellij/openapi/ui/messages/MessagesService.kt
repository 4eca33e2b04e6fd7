// Stand-in for the IDE platform's message dialogs (host code, not served by any registry): no screen, so each
// message is written to the log and answered with the first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

class MessagesService {
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: javax.swing.Icon?,
                        doNotAskOption: Any?): Int {
    LOG.info("[$title] $message ${options.toList()}")
    return 0
  }

  companion object {
    private val LOG = Logger.getInstance(MessagesService::class.java)
    @JvmStatic fun getInstance(): MessagesService = com.intellij.openapi.components.service()
  }
}
