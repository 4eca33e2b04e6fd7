/*
 * Opens the call window for the session's project unless the call is already shown in the browser.
 */
package com.intellij.cwm.plugin.common.telephony

class OpenCallWindowIfNotInBrowser(
    private val session: TelephonySession,
) {
    fun openIfNotInBrowser() {
        if (!session.isCallInBrowser.value) {
            OpenCallWindowAction.openCallWindow(session.project)
        }
    }
}
