package com.intellij.cwm.frontend.notifications

import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.ui.Messages

/** The dialogs a guest sees when its session ends; each calls onClose once it is closed. */
object GuestNotifications {
  private fun show(key: String, vararg params: Any?, error: Boolean = false, onClose: (() -> Unit)?) {
    val title = CodeWithMeCommonBundle.message("guest.dialog.title")
    val text = CodeWithMeCommonBundle.message(key, *params)
    if (error) Messages.showErrorDialog(text, title) else Messages.showInfoMessage(text, title)
    onClose?.invoke()
  }

  fun showGuestLimitReachedDialog(onClose: (() -> Unit)?) = show("guest.dialog.guest.limit.reached", onClose = onClose)
  fun showNoRetriesLeftDialog(onClose: (() -> Unit)?) = show("guest.dialog.no.retries.left", error = true, onClose = onClose)
  fun showSessionNotFoundDialog(message: String, onClose: (() -> Unit)?) = show("guest.dialog.session.not.found", message, error = true, onClose = onClose)
  fun showCwmConnectionDeclinedDialog(message: String?, onClose: (() -> Unit)?) = show("guest.dialog.connection.declined", message ?: "", onClose = onClose)
  fun showFreeSessionEndedDialog(onClose: (() -> Unit)?) = show("guest.dialog.free.session.ended", onClose = onClose)
  fun showKickedByHostDialog(onClose: (() -> Unit)?) = show("guest.dialog.kicked.by.host", onClose = onClose)
  fun showSessionEndedByHostDialog(message: String?, onClose: (() -> Unit)?) = show("guest.dialog.session.ended.by.host", message ?: "", onClose = onClose)
  fun showCwmHostExitingDialog(message: String?, onClose: (() -> Unit)?) = show("guest.dialog.host.exiting", message ?: "", onClose = onClose)
  fun showCwmErrorDialog(error: String, onClose: (() -> Unit)?) {
    Messages.showErrorDialog(error, CodeWithMeCommonBundle.message("guest.dialog.title"))
    onClose?.invoke()
  }
}
