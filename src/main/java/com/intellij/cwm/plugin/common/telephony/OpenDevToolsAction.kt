/*
 * Frontend menu action that opens the project's call window and then its telephony session's dev
 * tools; it is shown only while a session exists, labelled with a decoded constant.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.components.service
import com.intellij.openapi.project.DumbAware

internal class OpenDevToolsAction : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
  override fun actionPerformed(e: AnActionEvent) {
    // With no session, only the call window opens.
    val session = e.project?.let { project ->
      project.service<TelephonyManager>().session
    }
    e.project?.let {
      OpenCallWindowAction.openCallWindow(it)
    }
    session?.openDevTools()
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    // getServiceIfCreated avoids creating TelephonyManager just to refresh the menu; an uncreated
    // service hides the action.
    val telephonySession = e.project?.getServiceIfCreated(TelephonyManager::class.java)?.session
    e.presentation.setEnabledAndVisible(telephonySession != null)
    e.presentation.text = menuText
  }

  companion object {
    private val menuText = decode("")

    // Decodes a string constant by XOR with a repeating 7-value key
    private fun decode(encoded: String): String {
      val chars = encoded.toCharArray()
      for (i in chars.indices) {
        val key = when (i % 7) {
          0 -> 99
          1 -> 27
          2 -> 105
          3 -> 92
          4 -> 66
          5 -> 36
          else -> 10
        }
        // Index 8 gives 8 % 7 = 1, key 27, mask 7 xor 27 = 28; running the pass twice restores the
        // input.
        chars[i] = (chars[i].code xor (7 xor key)).toChar()
      }
      return String(chars).intern()
    }
  }
}
