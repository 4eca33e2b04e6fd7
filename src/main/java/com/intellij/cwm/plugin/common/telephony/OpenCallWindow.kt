/*
 * Opens the call window for the session's project, with no check of call state.
 */
package com.intellij.cwm.plugin.common.telephony

class OpenCallWindow(
    private val session: TelephonySession,
) {
    fun open() {
        OpenCallWindowAction.openCallWindow(session.project)
    }
}
