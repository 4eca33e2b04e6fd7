// Stand-in for the IDE platform's message boxes (host code, not served by any registry): logs the message.
package com.intellij.openapi.ui

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

object Messages {
  const val OK: Int = 0
  const val YES: Int = 0
  const val NO: Int = 1
  const val CANCEL: Int = 2
  private val LOG = Logger.getInstance(Messages::class.java)

  @JvmStatic fun showErrorDialog(message: String?, title: String?) = LOG.warn("[$title] $message")
  @JvmStatic fun showErrorDialog(project: Project?, message: String?, title: String?) = showErrorDialog(message, title)
  @JvmStatic fun showInfoMessage(message: String?, title: String?) = LOG.info("[$title] $message")

  /** This host has no one to ask: the question is logged and answered with cancel. */
  @JvmStatic fun showOkCancelDialog(project: Project?, message: String?, title: String?, okText: String?, cancelText: String?,
                                    icon: javax.swing.Icon?): Int {
    LOG.info("[$title] $message ($okText / $cancelText): $cancelText")
    return CANCEL
  }

  @JvmStatic fun getWarningIcon(): javax.swing.Icon = com.intellij.icons.AllIcons.General.NotificationWarning

  @JvmStatic fun getErrorIcon(): javax.swing.Icon = com.intellij.icons.AllIcons.General.NotificationWarning

  @JvmStatic fun showMessageDialog(project: Project?, message: String?, title: String?, icon: javax.swing.Icon?) =
    LOG.info("[$title] $message")

  @JvmStatic fun showMessageDialog(parent: java.awt.Component?, message: String?, title: String?, icon: javax.swing.Icon?) =
    LOG.info("[$title] $message")

  /** This host has no one to ask: the question is logged and answered as closed without a choice (-1). */
  @JvmStatic fun showDialog(parent: java.awt.Component?, message: String?, title: String?, options: Array<String>, defaultOption: Int,
                            icon: javax.swing.Icon?): Int {
    LOG.info("[$title] $message (${options.joinToString(" / ")}): closed")
    return -1
  }
}
