/*
 * Keeps the port-forwarding tab's rows in step with per-client port events. Each listener callback
 * first drops ports that ForwardedPortUtil reports as non-user TCP ports. It then finds the
 * matching row through findForwardedPortUiDataForPort and either changes one property on that row
 * or adds or removes a row in the shared PortForwardingTabState. Log texts are held as encoded
 * character tables in the companion, rebuilt on first use and cached by slot.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to the factory for every row this listener creates, and state is the
 * shared tab model that all callbacks read and change.
 */
class PortForwardingTabStateUpdater(
    private val lifetime: Lifetime,
    private val state: PortForwardingTabState
) : PerClientPortListener {
    companion object {
        // Per-character masks applied while unpacking the string table
        private val SEGMENT_MASKS = intArrayOf(85, 59, 48, 127, 13, 87, 68)

        // Key offsets chosen by the first encrypted character of a string
        private val KEY_OFFSETS = intArrayOf(
            201, 194, 251, 121, 222, 155, 176, 120, 141, 47,
            206, 177, 97, 157, 202, 199, 73, 86, 102, 192,
            128, 46, 116, 12, 178, 243, 242, 168, 92, 167,
            18, 169, 163, 200, 72, 37, 132, 63, 165, 103,
            216, 111, 235, 2, 28, 106, 148, 174, 185, 113,
            91, 10, 60, 191, 93, 217, 190, 129, 80, 193,
            89, 146, 69, 188, 76, 35, 13, 14, 54, 213,
            115, 6, 8, 214, 248, 150, 11, 17, 19, 33,
            21, 38, 27, 22, 231, 189, 229, 7, 66, 56,
            211, 180, 40, 139, 82, 118, 127, 50, 55, 108,
            107, 153, 137, 26, 45, 241, 171, 109, 161, 218,
            79, 16, 5, 59, 173, 64, 9, 58, 136, 228,
            225, 198, 234, 186, 149, 247, 123, 70, 164, 232,
            223, 4, 220, 239, 52, 100, 156, 20, 98, 71,
            85, 114, 224, 78, 61, 238, 226, 179, 196, 48,
            134, 208, 29, 237, 249, 175, 112, 68, 204, 101,
            250, 255, 210, 207, 15, 131, 43, 252, 51, 57,
            62, 39, 41, 162, 159, 104, 30, 88, 227, 23,
            154, 119, 184, 152, 147, 166, 183, 81, 34, 83,
            233, 42, 143, 195, 133, 254, 203, 122, 253, 209,
            182, 246, 215, 158, 145, 144, 170, 90, 117, 53,
            219, 36, 187, 105, 31, 236, 110, 221, 0, 125,
            95, 75, 230, 172, 49, 181, 67, 135, 197, 24,
            44, 84, 245, 3, 1, 87, 205, 140, 77, 96,
            151, 65, 138, 126, 160, 240, 244, 130, 124, 212,
            74, 25, 94, 32, 99, 142
        )

        /**
         * Companion properties initialise in textual order, so both tables above must stay
         * declared before this line or unpackStrings would read null arrays; both caches hold 13
         * slots.
         */
        private val encryptedStrings: Array<String?> = unpackStrings()
        private val decryptedStrings = arrayOfNulls<String>(13)

        private val logger: Logger = Logger.getInstance(javaClass)

        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(13)
            // The second chunk starts writing at the count returned by the first, so the slots of
            // both chunks form one contiguous run from 0.
            val count = unpackChunk("", 8, 106, strings, 0)
            unpackChunk("", 13, 35, strings, count)
            return strings
        }

        // Each segment after the first is preceded by a character holding its length
        private fun unpackChunk(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            // Starting at -1 and incrementing at the top of each pass puts the first segment at 0
            // and skips the length character before every later one. For example, with firstLength
            // 8 the first segment is chars 0..7, the length is then read from position 8, and the
            // next segment begins at 9.
            var index = -1
            var length = firstLength
            while (true) {
                index++
                val chars = packed.substring(index, index + length).toCharArray()
                for (j in chars.indices)
                    // The mask cycles every 7 characters and restarts at each segment, combined
                    // with the chunk's key.
                    chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
                target[count++] = String(chars).intern()
                index += length
                if (index >= packed.length)
                    // Returns the next free slot, which is the start index plus the number of
                    // segments written.
                    return count
                length = packed[index].code
            }
        }

        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // The slot keeps only the low 16 bits and must fall within the 13 array entries.
            val slot = (selector xor salt xor 0xffff9a9a.toInt()) and 0xffff
            // A cached result is returned at once, so each slot is decoded at most once.
            decryptedStrings[slot]?.let { return it }
            val chars = encryptedStrings[slot]!!.toCharArray()
            // Masking with 0xff keeps the lookup inside the 256 entries of KEY_OFFSETS.
            val offset = KEY_OFFSETS[chars[0].code and 0xff]
            val mixed = seed xor salt
            // Two keys come from the low and high bytes of seed xor salt minus the offset, and the
            // checks below wrap negatives back into 0..255.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0)
                evenKey += 256
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0)
                oddKey += 256
            // Even and odd positions use separate keys, and each key is updated from the char just
            // decoded. Decoding must therefore run front to back.
            for (j in chars.indices) {
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits before mixing; for example, key
                    // 0x01 becomes 0x20.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
                }
            }
            val decrypted = String(chars).intern()
            decryptedStrings[slot] = decrypted
            return decrypted
        }
    }

    override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        // While the state is saving, added ports are dropped outright, not queued for later.
        if (state.isSaving)
            return

        // A row already matching this port's target number blocks a second row for it.
        if (findForwardedPortUiDataForPort(port) != null)
            return

        val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
        state.addForwardedPort(uiData)
    }

    override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
        if (ForwardedPortUtil.isNonUserTcpPort(port)) {
            return
        }

        val uiData = findForwardedPortUiDataForPort(port)
        // A removal with no matching row only logs and leaves the state untouched.
        if (uiData == null) {
            logger.info(decryptString(-1358016270 - 1950, 1358016270 - 4968, 78324381635528L.toInt()))
            return
        }

        state.removeForwardedPort(uiData)
    }

    override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return

        // A null name is stored as an empty string, and a port with no row is silently ignored.
        findForwardedPortUiDataForPort(port)?.nameProperty?.set(newName ?: "")
    }

    override fun descriptionChanged(
        session: ClientAppSession,
        port: ForwardedPort,
        oldDescription: String?,
        newDescription: String?
    ) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        findForwardedPortUiDataForPort(port)?.descriptionProperty?.set(newDescription ?: "")
    }

    override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        // A null icon is ignored, so an icon is never cleared through this path.
        if (newIcon == null)
            return
        findForwardedPortUiDataForPort(port)?.statusProperty?.icon?.set(newIcon)
    }

    override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        // Unlike name and description, a null tooltip is written through unchanged.
        findForwardedPortUiDataForPort(port)?.tooltipProperty?.set(newTooltip)
    }

    override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        val data = findForwardedPortUiDataForPort(port)
        if (data == null) {
            logger.info(decryptString(-1094172360 - -29139, -1094172360 - -20856, 61114183788950L.toInt()))
            return
        }
        data.isReadOnlyProperty.set(true)
        // The reason replaces the tooltip, and a null reason is written as null.
        data.tooltipProperty.set(reason)
    }

    override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return

        // The exposed URL is shown in the row's local-port column.
        findForwardedPortUiDataForPort(port)?.localPortValueProperty?.set(newUrl)
    }

    override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
        if (ForwardedPortUtil.isNonUserTcpPort(port))
            return
        findForwardedPortUiDataForPort(port)?.updateStateDependentData(newState)
    }

    /**
     * The list is chosen by configuration, with the per-client reversed check taking precedence
     * over the exposed check. The first row in that list matching by either test is returned.
     */
    private fun findForwardedPortUiDataForPort(port: ForwardedPort) : ForwardedPortUiData? {
        val collection = when {
            port.configuration.isPerClientReversedForwardedPort() -> state.reverseForwardPorts
            port.configuration.isExposedPort() -> state.exposedPorts
            else -> state.directForwardPorts
        }.find {
            // A row matches either by its forwarded port or by the remote port number it shows
            it.forwardedPortProperty.value?.targetPortNumber?.equals(port.targetPortNumber) == true ||
                it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
        }
        // Every lookup is logged, misses included, where the name and port print as null.
        logger.info(
            decryptString(-11140950 - 8415, 11140950 + 16822, 108078568195419L.toInt()) + collection?.name +
                decryptString(-11140950 - 8416, 11140950 + 25123, 108078568195419L.toInt()) +
                collection?.forwardedPortProperty?.value
        )
        return collection
    }
}
