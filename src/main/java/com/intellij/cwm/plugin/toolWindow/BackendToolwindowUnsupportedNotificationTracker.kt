/*
 * Shows a warning banner in the header of backend tool windows whose backend mode is unsupported,
 * but only while the project has followers. Two paths add the banner: a message-bus listener for
 * each tool window as it is shown, and a scan of all tool windows when the follower set becomes
 * non-empty. Emptying the follower set removes the banners again, and ending the session clears
 * each window's dismissal flag. Banner text, tooltip and the flag's key name come from an encoded
 * string pool that the companion decodes and caches on first use.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.CodeWithMeBackendBundle
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.ClientProperty
import com.intellij.ui.EditorNotificationPanel
import com.intellij.util.messages.MessageBusConnection
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.whenFalse
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

class BackendToolwindowUnsupportedNotificationTracker(val project: Project) {

    init {
        val connection: MessageBusConnection = project.messageBus.connect()

        // The local client's project session is needed for every mode lookup below; the `!!` makes
        // construction throw if there is none.
        val projectSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
        connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
            override fun toolWindowShown(toolWindow: ToolWindow) {
                // Nothing is shown to a lone user, so the mode lookup is skipped entirely when
                // there are no followers.
                if (!hasFollowers()) return
                val mode = BackendToolWindowModeProvider
                    .getBackendToolWindowMode(toolWindow.id, projectSession)
                if (mode.isUnsupported) {
                    addNotification(toolWindow)
                }
            }
        })
        // Records whether the scan below has already added banners, so repeated follower changes
        // do not rescan or re-add until the set empties and fills again.
        var isShown = false
        UserManager.getInstance(project).followers.advise(project.lifetime) { followers ->
            val hasFollowers = hasFollowers()
            if (hasFollowers) {
                // The callback fires on every follower change, so only the transition from no
                // followers to some followers triggers a scan.
                if (isShown) return@advise
                isShown = true
                val toolWindowManager = ToolWindowManager.getInstance(project)
                toolWindowManager.toolWindowIds.forEach { id ->
                    val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
                    val mode = BackendToolWindowModeProvider
                        .getBackendToolWindowMode(id, projectSession)
                    if (mode.isUnsupported) {
                        addNotification(toolWindow)
                    }
                }
            } else {
                // Symmetrically, removal runs only on the transition from some followers to none.
                if (!isShown) return@advise
                isShown = false
                val toolWindowManager = ToolWindowManager.getInstance(project)
                toolWindowManager.toolWindowIds.forEach { id ->
                    val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
                    removeNotification(toolWindow)
                }
            }
        }

        // When the session is disabled, the dismissal flag is cleared on each initialized tool
        // window, so a banner the user closed can appear again in a later session.
        UserManager.getInstance(project).sessionEnabled.whenFalse(project.lifetime) { lifetime ->
            val toolWindowManager = ToolWindowManager.getInstance(project)
            toolWindowManager.toolWindowIds.forEach { id ->
                val toolWindow = toolWindowManager.getToolWindow(id) ?: return@forEach
                if (toolWindow.contentManagerIfCreated == null) {
                    return@forEach
                }
                val tcw = toolWindow as? ToolWindowEx ?: return@forEach
                val decorator = tcw.decorator as? InternalDecoratorImpl ?: return@forEach
                ClientProperty.remove(decorator, KEY)
            }
        }
    }

    private fun hasFollowers(): Boolean {
        return !UserManager.getInstance(project).followers.isEmpty()
    }

    /**
     * Attaches the banner only when the window's content exists, its decorator is the internal
     * implementation, the user has not dismissed it (KEY true), and no other header component is
     * present.
     */
    private fun addNotification(window: ToolWindow) {
        if (window.contentManagerIfCreated == null) {
            // the tool window has not been initialized yet
            return
        }
        val tcw = window as? ToolWindowEx ?: return
        val decorator = tcw.decorator as? InternalDecoratorImpl ?: return
        if (ClientProperty.get(decorator, KEY) == true) {
            return
        }
        // An existing header is never replaced, so a window that already has a header gets no
        // banner.
        if (decorator.headerComponent == null) {
            val notificationPanel = MyNotification().apply {
                text = CodeWithMeBackendBundle.message(decodeString(1745459190 + 26423, -1745459190 - -3651, 31312057067672L.toInt()))
                toolTipText = CodeWithMeBackendBundle.message(decodeString(1745459190 + 26422, 1745459190 + 24777, 31312057067672L.toInt()))
                // Closing sets KEY so later show events and scans skip this window. The header is
                // cleared only if it is still this banner type.
                setCloseAction {
                    if (decorator.headerComponent is MyNotification) {
                        ClientProperty.put(decorator, KEY, true)
                        decorator.headerComponent = null
                    }
                }
            }
            decorator.headerComponent = notificationPanel
        }
    }
    private fun removeNotification(window: ToolWindow) {
        if (window.contentManagerIfCreated == null) {
            // the tool window has not been initialized yet
            return
        }
        val tcw = window as? ToolWindowEx ?: return
        val decorator = tcw.decorator as? InternalDecoratorImpl ?: return
        // Only our own banner type is removed, leaving any other header component in place.
        if (decorator.headerComponent !is MyNotification) {
            // nothing to remove
            return
        }
        decorator.headerComponent = null
    }
    /**
     * A notification panel on the theme's warning background. The distinct class lets the add,
     * close and remove checks recognize their own banner with `is`.
     */
    private class MyNotification : EditorNotificationPanel(JBUI.CurrentTheme.Validator.warningBackgroundColor())

    companion object {
        // XOR masks applied per character position when unpacking the string pool
        private val SEGMENT_MASKS = intArrayOf(4, 27, 12, 34, 82, 119, 6)

        // substitution table selected by the first character of an encoded string
        private val SUBSTITUTION = intArrayOf(
            193, 232, 180, 81, 161, 111, 55, 236, 117, 228, 42, 47, 172, 41, 176, 98,
            203, 94, 87, 141, 129, 159, 37, 133, 84, 177, 15, 105, 246, 12, 146, 132,
            99, 224, 30, 157, 90, 78, 168, 248, 196, 251, 127, 45, 158, 225, 108, 186,
            135, 162, 139, 230, 239, 150, 229, 36, 109, 125, 79, 58, 102, 43, 93, 2,
            201, 66, 254, 38, 134, 179, 164, 20, 253, 74, 151, 238, 241, 222, 160, 21,
            234, 249, 54, 223, 216, 218, 6, 171, 189, 166, 240, 52, 197, 62, 23, 192,
            220, 191, 209, 63, 131, 252, 4, 9, 217, 226, 233, 95, 31, 205, 149, 173,
            123, 144, 44, 76, 143, 80, 114, 247, 86, 178, 142, 187, 163, 65, 7, 120,
            208, 119, 96, 71, 11, 237, 10, 101, 206, 104, 242, 130, 136, 53, 60, 106,
            103, 194, 115, 1, 170, 59, 190, 184, 215, 91, 235, 25, 185, 17, 26, 243,
            5, 107, 27, 64, 255, 33, 202, 13, 221, 19, 167, 24, 39, 0, 89, 110,
            82, 195, 213, 68, 40, 121, 145, 140, 48, 46, 57, 128, 124, 169, 155, 18,
            16, 122, 29, 92, 183, 75, 211, 100, 156, 97, 67, 113, 188, 147, 49, 8,
            200, 34, 126, 85, 244, 207, 51, 165, 138, 219, 88, 250, 77, 70, 35, 182,
            231, 69, 212, 112, 73, 153, 198, 14, 199, 72, 245, 152, 181, 154, 210, 148,
            3, 214, 22, 83, 118, 116, 227, 175, 204, 32, 137, 50, 56, 61, 28, 174
        )

        // strings are stored encoded and decoded on first use
        private val encodedStrings: Array<String?> = unpackStrings()
        /**
         * Cache for decoded strings, one slot for each entry of encodedStrings and indexed the
         * same way.
         */
        private val decodedStrings = arrayOfNulls<String>(8)

        /**
         * Initialized after encodedStrings because companion properties run in declaration order,
         * and decodeString reads that array. Declaring KEY earlier would hit an uninitialized
         * pool.
         */
        val KEY: Key<Boolean> = Key.create(decodeString(-738710520 + -(-3619).toChar().code, 738710520 + (-16337).toChar().code, 121714339425690L.toInt()))

        /**
         * Walks each block as consecutive segments. The first length comes from the triple, and
         * the character just after each segment gives the next segment's length. The loop stops
         * once the position reaches the block end, and the count carries over across blocks into
         * one array.
         */
        private fun unpackStrings(): Array<String?> {
            val strings = arrayOfNulls<String>(8)
            var count = 0
            // each block is a sequence of length-prefixed segments, the first length given separately
            for ((data, firstLength, blockKey) in listOf(Triple("", 7, 32), Triple("", 30, 67))) {
                var segmentLength = firstLength
                var position = -1
                while (true) {
                    position++
                    val chars = data.substring(position, position + segmentLength).toCharArray()
                    for (index in chars.indices) {
                        // Each character is XORed with blockKey XOR a mask chosen by its index
                        // within the segment modulo 7. For example, index 9 with blockKey 32 uses
                        // mask 12, giving key 32 xor 12 = 44.
                        chars[index] = (chars[index].code xor (blockKey xor SEGMENT_MASKS[index % 7])).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    position += segmentLength
                    if (position >= data.length) break
                    segmentLength = data[position].code
                }
            }
            return strings
        }

        private fun decodeString(selector: Int, seed: Int, salt: Int): String {
            // The selector, salt and a fixed constant combine into a slot index, which must land
            // within the eight pool entries.
            val index = (selector xor salt xor 0x17b7) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // The first encoded character picks a shift from SUBSTITUTION, and that shift is
                // subtracted from both starting keys.
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = seed xor salt
                // Even positions start from the low byte of seed XOR salt, odd positions from the
                // next byte, each wrapped into 0..255. For example, mixed 0x1234 with shift 0x50
                // gives evenKey 0x34-0x50+256 = 228 and oddKey 0x12-0x50+256 = 194.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (position in chars.indices) {
                    if (position % 2 == 0) {
                        chars[position] = (chars[position].code xor evenKey).toChar()
                        // After each character is decoded, the key is rotated right by 3 within a
                        // byte and XORed with that decoded character. Each position therefore
                        // depends on every earlier decoded character of the same parity.
                        evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
                    } else {
                        chars[position] = (chars[position].code xor oddKey).toChar()
                        oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
                    }
                }
                // Decoding happens once per slot, and later calls return the cached, interned
                // string.
                decodedStrings[index] = String(chars).intern()
            }
            return decodedStrings[index]!!
        }
    }
}
