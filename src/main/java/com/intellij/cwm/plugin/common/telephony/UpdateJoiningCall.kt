/*
 * When the session's joining flag is set, this marks the conference joined and clears the flag;
 * otherwise nothing changes.
 */
package com.intellij.cwm.plugin.common.telephony

class UpdateJoiningCall(
    private val session: TelephonySession,
) {
    fun updateIfJoiningCall() {
        val isJoiningCall = session.joiningCall.value
        if (!isJoiningCall) return

        session.conferenceJoined.set(true)
        session.joiningCall.set(false)
    }
}
