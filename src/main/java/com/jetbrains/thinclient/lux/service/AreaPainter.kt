/*
 * Collects and paints a debug overlay that shows which parts of a Swing hierarchy belong to
 * backend-described controls (components with a particular client property, or
 * BeControlsAccessibleJPanel) and which belong to LuxFrontendPanel instances. A caller passes each
 * component, with its ancestor chain, to handleComponent, which adds or subtracts that component's
 * visible bounds, in drawComponent coordinates, to or from two shared Area fields. Tree, table and
 * list cells are examined through their renderers instead. paint then fills both areas with
 * translucent colours taken from the registry and outlines frontend panels nested inside backend
 * controls, so it draws whatever has been accumulated so far. Registry keys and the
 * client-property key are produced lazily by the companion's decodeString.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * One instance accumulates shapes for a single overlay pass; all rectangles are expressed in
 * drawComponent's coordinate space and painted onto g.
 */
private class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
    /**
     * Union of backend-control regions, minus frontend panels and plain components found nested in
     * them.
     */
    private val beControlShape = Area()
    private val luxControlShape = Area()
    /**
     * Outlines of frontend panels whose nearest control ancestor is a backend control; stroked
     * opaque in paint so the nested panel stays visible after being cut out of beControlShape.
     */
    private val beControlLine = GeneralPath()

    fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
        // Skips the first element of parents and takes the nearest remaining lux or backend
        // control; if none exists this is null and both parent flags below are false.
        val parent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }

        val isBeControl = isBeControl(component)
        val isLuxControl = isLuxControl(component)
        val isParentBeControl = isBeControl(parent)
        val isParentLuxControl = isLuxControl(parent)

        // Same-kind nesting adds nothing, because the outer control's bounds already cover the
        // inner one.
        if (isBeControl && isParentBeControl || isLuxControl && isParentLuxControl) {  // subcomponent of other be/lux component
            return
        }

        if (isBeControl) {
            val bounds = visibleBounds(component, drawComponent)
            beControlShape.add(Area(bounds))
            // A backend control inside a frontend panel is carved out of the lux area so only the
            // backend colour shows there.
            if (isParentLuxControl) {
                luxControlShape.subtract(Area(bounds))
            }
        } else if (isLuxControl) {
            val bounds = visibleBounds(component, drawComponent)
            luxControlShape.add(Area(bounds))
            if (isParentBeControl) {
                beControlLine.append(bounds, false)
                beControlShape.subtract(Area(bounds))
            }
        } else {
            // A plain component inside a frontend panel is removed from both areas, leaving a hole
            // in the overlay.
            if (isParentLuxControl) {
                val bounds = visibleBounds(component, drawComponent)
                luxControlShape.subtract(Area(bounds))
                beControlShape.subtract(Area(bounds))
                return
            }
            // Under a backend control the component is already covered, so renderers are examined
            // only when there is no control ancestor at all.
            if (!isParentBeControl) {
                handleRenderersIfNeeded(component)
            }
        }
    }

    fun handleRenderersIfNeeded(component: JComponent) {
        // Read on every call, so toggling the registry flag takes effect on the next pass.
        val preciseHighlighting = Registry.get(decodeString(1455043235, 1455048918, 1455049727)).asBoolean()
        when (component) {
            is JTree -> for (row in 0 until component.rowCount) {
                val value = component.getPathForRow(row).lastPathComponent
                val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(component, value, false, false, true, row, false)
                rendererComponent.bounds = component.getRowBounds(row)
                handleRenderer(component, rendererComponent, value, preciseHighlighting)
                if (!preciseHighlighting) break
            }
            is JTable -> for (row in 0 until component.rowCount) {
                for (column in 0 until component.columnCount) {
                    val value = component.getValueAt(row, column)
                    val rendererComponent = component.getCellRenderer(row, column).getTableCellRendererComponent(component, value, false, false, row, column)
                    rendererComponent.bounds = component.getCellRect(row, column, false)
                    handleRenderer(component, rendererComponent, value, preciseHighlighting)
                }
                if (!preciseHighlighting) break
            }
            is JList<*> -> for (index in 0 until component.model.size) {
                val value = component.model.getElementAt(index)
                @Suppress("UNCHECKED_CAST")
                val rendererComponent = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(component, value, index, false, false)
                rendererComponent.bounds = component.getCellBounds(index, index)
                handleRenderer(component, rendererComponent, value, preciseHighlighting)
                if (!preciseHighlighting) break
            }
        }
    }

    @Suppress("UndesirableClassUsage")
    fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
        // Pre-order walk of the renderer's own subtree; hidden components are filtered out and
        // only lux or backend controls are kept, outermost first.
        val uiTraverser = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
        val visibleComponents = uiTraverser.filter { it.isVisible }
        val controlComponents = visibleComponents.filter { isLuxControl(it) || isBeControl(it) }

        // Coarse mode: the host component's entire visible rect gets one colour, chosen by the
        // first control in the renderer or forced to backend when the cell value is a BeControl;
        // if the renderer contains no control and the value is not a BeControl, neither branch
        // matches and nothing is added.
        if (!preciseHighlighting || isBeControlData(nodeValue)) {
            val bounds = visibleBounds(component, drawComponent)
            val rendererControl = controlComponents.first()
            if (isBeControl(rendererControl) || isBeControlData(nodeValue)) {
                beControlShape.add(Area(bounds))
            } else if (isLuxControl(rendererControl)) {
                luxControlShape.add(Area(bounds))
            }
        } else {
            // Lays out the renderer's children so their bounds are valid before they are converted
            // below.
            UIUtil.layoutRecursively(rendererComponent)
            // The renderer's bounds were set to the cell rectangle in host coordinates, so a cell
            // outside the host's visible rect is skipped.
            val intersection = rendererComponent.bounds.intersection(component.visibleRect)
            if (intersection.isEmpty) return
            for (control in controlComponents) {
                // The backend check comes first, so a component matching both tests is painted as
                // backend.
                val area = when {
                    isBeControl(control) -> beControlShape
                    isLuxControl(control) -> luxControlShape
                    else -> continue
                }

                // Control bounds are brought into renderer coordinates, clipped to the renderer's
                // size, shifted by the renderer's position into host coordinates, then converted
                // to drawComponent; e.g. a 50x16 control at (10,2) in a renderer placed at (0,40)
                // becomes (10,42,50,16) in the host.
                val controlBounds = SwingUtilities.convertRectangle(control, control.bounds, rendererComponent)
                val controlIntersection = controlBounds.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
                if (controlIntersection.isEmpty) continue
                controlIntersection.x += rendererComponent.x
                controlIntersection.y += rendererComponent.y
                area.add(Area(SwingUtilities.convertRectangle(component, controlIntersection, drawComponent)))
            }
        }
    }

    /**
     * Uses the drawComponent parameter, not the field, for the target coordinate space.
     */
    private fun visibleBounds(component: JComponent, drawComponent: Component) : Rectangle {
        return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
    }

    fun paint() {
        // Each overlay colour is built from two registry values, one for RGB and one for alpha.
        val frontendOverlayColor = getColor(Registry.get(decodeString(1780468344, -1780457957, 1780462377)), Registry.get(decodeString(1780468347, 1780459486, 1780462377)))
        val backendOverlayColor = getColor(Registry.get(decodeString(1780468346, 1780451487, 1780462377)), Registry.get(decodeString(1780468349, -1780451352, 1780462377)))

        if (!luxControlShape.isEmpty) {
            g.color = frontendOverlayColor
            g.fill(luxControlShape)
        }

        // Backend fill is applied after the frontend fill, so wherever both areas still overlap
        // the backend colour is on top.
        if (!beControlShape.isEmpty) {
            g.color = backendOverlayColor
            g.fill(beControlShape)
        }

        // Same RGB as the backend fill but fully opaque, so outlines stay distinct from the
        // translucent fill.
        g.color = UIUtil.toAlpha(backendOverlayColor, 255)
        g.draw(beControlLine)
    }

    private fun isBeControl(component: Component?): Boolean {
        // && binds tighter than ||: either a JComponent whose client property is non-null, or any
        // BeControlsAccessibleJPanel.
        return component is JComponent && component.getClientProperty(decodeString(1639357185, -1639360419, 1639375444)) != null || component is BeControlsAccessibleJPanel
    }

    private fun isLuxControl(component: Component?): Boolean {
        return component is LuxFrontendPanel
    }

    private fun isBeControlData(data: Any?): Boolean {
        return data is BeControl
    }

    private fun getColor(color: RegistryValue, alpha: RegistryValue) : Color {
        // Falls back to magenta when the registry value does not parse as a colour; the alpha
        // value then replaces the colour's alpha component.
        val rgbColor = color.asColor(JBColor.MAGENTA)!!
        return UIUtil.toAlpha(rgbColor, alpha.asInteger())
    }

    // Strings of this class are kept encoded and decoded on first use.
    private companion object {
        /**
         * Fifteen encoded strings filled by init; decodeString indexes this array by slot.
         */
        private val encodedStrings: Array<String?>
        /**
         * Per-slot cache of decoded strings, filled on first request.
         */
        private val decodedStrings: Array<String?>
        /**
         * 256-entry table indexed by the low byte of an encoded string's first character, giving
         * the amount subtracted from both starting keys in decodeString.
         */
        private val keyOffsets = intArrayOf(
            213, 99, 201, 224, 248, 59, 95, 216, 202, 111,
            179, 144, 79, 86, 51, 190, 42, 130, 203, 71,
            238, 31, 134, 207, 146, 62, 252, 249, 106, 39,
            116, 143, 212, 45, 12, 131, 28, 81, 198, 206,
            11, 234, 112, 196, 173, 209, 178, 3, 155, 65,
            75, 0, 228, 255, 77, 152, 47, 214, 67, 49,
            126, 158, 37, 168, 10, 36, 237, 128, 27, 170,
            68, 48, 103, 181, 251, 73, 72, 107, 85, 102,
            236, 211, 115, 145, 110, 177, 193, 44, 104, 34,
            89, 140, 118, 20, 25, 197, 254, 215, 2, 60,
            233, 117, 93, 124, 30, 199, 55, 43, 175, 32,
            226, 225, 220, 50, 108, 241, 174, 16, 161, 141,
            54, 253, 210, 17, 69, 229, 114, 138, 14, 191,
            149, 66, 129, 156, 58, 189, 247, 172, 250, 57,
            135, 8, 133, 96, 232, 125, 148, 142, 153, 52,
            21, 87, 6, 183, 15, 84, 24, 132, 165, 41,
            7, 204, 53, 122, 38, 243, 9, 26, 150, 246,
            19, 167, 239, 56, 184, 147, 5, 194, 164, 157,
            139, 205, 218, 245, 18, 222, 64, 180, 176, 119,
            98, 244, 35, 208, 22, 230, 78, 242, 136, 74,
            160, 200, 82, 154, 33, 90, 83, 186, 121, 109,
            1, 151, 166, 137, 223, 13, 240, 188, 97, 187,
            46, 182, 40, 61, 23, 100, 88, 76, 231, 113,
            195, 169, 159, 171, 29, 80, 91, 92, 127, 192,
            63, 120, 105, 163, 162, 101, 185, 227, 70, 219,
            235, 4, 123, 94, 217, 221
        )

        /**
         * Splits the packed data into chunks, the length of each following chunk being the code of
         * the character that precedes it, and XORs every character with chunkKey XOR a mask that
         * cycles with period seven; a second pass repeats this with its own starting length and
         * key.
         */
        init {
            val strings = arrayOfNulls<String>(15)
            var count = 0
            var data = ""
            var chunkLength = 13
            var chunkKey = 17
            var offset = -1
            var lastPart = false
            while (true) {
                offset++
                val chars = data.substring(offset, offset + chunkLength).toCharArray()
                for (index in chars.indices) {
                    val mask = when (index % 7) {
                        0 -> 57
                        1 -> 68
                        2 -> 59
                        3 -> 36
                        4 -> 3
                        5 -> 60
                        else -> 90
                    }
                    chars[index] = (chars[index].code xor (chunkKey xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += chunkLength
                if (offset < data.length) {
                    chunkLength = data[offset].code
                    continue
                }
                if (lastPart) break
                lastPart = true
                data = ""
                chunkLength = 17
                chunkKey = 72
                offset = -1
            }
            encodedStrings = strings
            decodedStrings = arrayOfNulls(15)
        }

        private fun decodeString(index: Int, seed: Int, key: Int): String {
            // The slot must land in 0..14; for example, index XOR key equal to 0x7959 gives slot
            // 1.
            val slot = (index xor key xor 0x7958) and 0xffff
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                val offset = keyOffsets[chars[0].code and 0xff]
                val mixed = seed xor key
                // Both starting keys come from seed XOR key (low byte for even positions, second
                // byte for odd), minus the table offset, wrapped into 0..255; e.g. a byte of 16
                // with offset 20 gives -4, stored as 252.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // Rotates the 8-bit key right by three and mixes in the just-decoded
                        // character, so every later key depends on the decoded text before it.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }
}
