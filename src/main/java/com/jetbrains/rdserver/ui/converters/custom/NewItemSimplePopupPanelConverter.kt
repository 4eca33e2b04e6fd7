/*
 * Builds the remote UI model for a simple "new item" popup panel. It walks the Swing component
 * tree, converts each part to a Be model, and picks out the first text box and the first tree
 * grid. It then returns either the text box alone, the grid alone, or both in a vertical grid.
 * Enter and double-click both call the panel's apply action, and the up and down arrow keys on the
 * text box cycle the grid's selection. A companion object holds a string table that is unpacked
 * once and decoded on first use.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/**
 * Converter for the panel; its output depends on which of a text box and a grid the panel yields,
 * and on how many rows the grid has.
 */
class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
  override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    // Depth-first over every JComponent child, each converted with toBeModel and flattened into
    // its descendants; being a lazy sequence, it is walked again by each terminal call below.
    val subModels = TreeTraverse
      .descendantsDfs<JComponent>(component) { it.components.mapNotNull { child -> child as? JComponent }.asSequence() }
      .map { it.descendants(trackOptions, lifetime) }
      .flatten()

    // Takes the first text box in traversal order and, if it has a validation style property, sets
    // it to InnerBorder.
    val textBox = subModels.filterIsInstance<BeTextBox>().firstOrNull()?.also { textBox ->
      textBox.validationStyle?.set(ValidationStyle.InnerBorder)
    }
    val list = subModels.filterIsInstance<BeTreeGrid>().firstOrNull()

    // Enter in the text box calls the panel's applyAction with null, so the user can confirm
    // without leaving the field.
    val textBoxWithEnterCallbak = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
      component.applyAction.consume(null)
    }

    return when {
      // With no grid or an empty one, only the text box is shown, or a label from the bundle if no
      // text box was found.
      list == null || list.fakeRoot.children.isEmpty() -> textBoxWithEnterCallbak
               ?: label(SplitBackendBundle.message(decodeString(-1527751920 - 472, -1527751920 - 12739, 137315927177876L.toInt())))
      // A single row gives the same result as an empty grid, since there is nothing to choose
      // between.
      list.fakeRoot.children.size == 1 -> textBoxWithEnterCallbak
                                          ?: label(SplitBackendBundle.message(decodeString(-1527751920 - 472, -1527751920 - 12739, 137315927177876L.toInt())))
      // Reached only with two or more rows, so a grid with no text box is shown by itself.
      textBoxWithEnterCallbak == null -> list
      else -> {
        // The selection is moved by the arrow keys below, and autoscroll to selection keeps the
        // moved selection in view.
        list.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)
        // Snapshot of the grid lines taken now, so the key handlers cycle through these lines
        // only.
        val gridItems = list.descendantsOfType<BeTreeGridLine>().toList()
        // Up and down are bound on the text box, so the user can change the grid row while focus
        // stays in the field.
        val listWitUpArrowCallback = textBoxWithEnterCallbak.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
          moveSelection(gridItems, -1)
        }
        listWitUpArrowCallback.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
          moveSelection(gridItems, 1)
        }

        // Double-click on the grid applies the same action as Enter.
        val listWithDoubleClickCallback = list.withDoubleClick(lifetime) {
          component.applyAction.consume(null)
        }

        // Text box on the first row, grid below it.
        verticalGrid {
          row {
            textBoxWithEnterCallbak
          }
          row {
            listWithDoubleClickCallback
          }
        }
      }
    }
  }

  /**
   * Moves the first selected line by one step and wraps at both ends; with no selected line, or an
   * empty list, it returns without change.
   */
  private fun moveSelection(list: List<BeTreeGridLine>, direction: Int) {
    val selected =
      list
        .withIndex()
        .firstOrNull { it.value.isSelected.value }
        ?.index
        ?: return

    // Only the first selected line is cleared; any other selected lines stay as they are.
    list[selected].isSelected.value = false

    // With 3 lines, index 0 and a direction of -1 give 2, and index 2 and a direction of 1 give 0.
    val newSelection = if (direction < 0) {
      if (selected == 0) list.size - 1 else selected - 1
    }
    else {
      if (selected == list.size - 1) 0 else selected + 1
    }

    list[newSelection].isSelected.value = true
  }

  /**
   * Converts one Swing component to its Be model and returns that model's descendants.
   */
  private fun JComponent.descendants(trackOptions: TrackOptions, lifetime: Lifetime) = this.toBeModel(trackOptions, lifetime).descendants()

  companion object {
    // Unpacked table entries, indexed by slot.
    private val encodedStrings: Array<String?>
    // Cache of the same size as the table; decodeString fills each slot on first request.
    private val decodedStrings: Array<String?>

    init {
      // The second call starts at the count the first one returns, so the two runs fill
      // consecutive slots.
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings("", 9, 47, strings, 0)
      unpackStrings("", 2, 88, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(11)
    }

    // Splits a length-prefixed blob into chunks, unmasks each one and stores it from the given slot on.
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // Each char's mask depends on its position modulo 7, so the mask sequence repeats every
          // seven chars.
          val mask = when (j % 7) {
            0 -> 56; 1 -> 73; 2 -> 110; 3 -> 2; 4 -> 31; 5 -> 35
            else -> 112
          }
          chars[j] = (chars[j].code xor (key xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // Stops once a chunk ends at or past the end of the data; otherwise the next char gives
        // the next chunk's length.
        if (offset >= data.length) return count
        length = data[offset].code
        offset++
      }
    }

    // Decodes the table entry selected by the arguments once and caches the result.
    private fun decodeString(index: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept; the result must be below 11, or the array access throws.
      val slot = (index xor salt xor 0xffffe3a8.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first char's low byte picks one of 256 shift values.
        val shift = when (chars[0].code and 0xff) {
          0 -> 179; 1 -> 191; 2 -> 138; 3 -> 113; 4 -> 63; 5 -> 147; 6 -> 129; 7 -> 116
          8 -> 255; 9 -> 98; 10 -> 146; 11 -> 82; 12 -> 23; 13 -> 254; 14 -> 160; 15 -> 130
          16 -> 215; 17 -> 118; 18 -> 69; 19 -> 46; 20 -> 34; 21 -> 159; 22 -> 1; 23 -> 76
          24 -> 165; 25 -> 181; 26 -> 73; 27 -> 60; 28 -> 103; 29 -> 72; 30 -> 196; 31 -> 27
          32 -> 248; 33 -> 8; 34 -> 232; 35 -> 185; 36 -> 144; 37 -> 229; 38 -> 227; 39 -> 53
          40 -> 70; 41 -> 31; 42 -> 65; 43 -> 195; 44 -> 52; 45 -> 125; 46 -> 135; 47 -> 101
          48 -> 43; 49 -> 90; 50 -> 50; 51 -> 75; 52 -> 132; 53 -> 18; 54 -> 217; 55 -> 243
          56 -> 42; 57 -> 137; 58 -> 58; 59 -> 99; 60 -> 174; 61 -> 54; 62 -> 148; 63 -> 134
          64 -> 122; 65 -> 221; 66 -> 150; 67 -> 104; 68 -> 161; 69 -> 249; 70 -> 22; 71 -> 44
          72 -> 201; 73 -> 28; 74 -> 173; 75 -> 205; 76 -> 182; 77 -> 157; 78 -> 100; 79 -> 45
          80 -> 168; 81 -> 172; 82 -> 3; 83 -> 120; 84 -> 198; 85 -> 142; 86 -> 51; 87 -> 228
          88 -> 192; 89 -> 202; 90 -> 152; 91 -> 164; 92 -> 169; 93 -> 163; 94 -> 247; 95 -> 88
          96 -> 15; 97 -> 95; 98 -> 203; 99 -> 128; 100 -> 212; 101 -> 124; 102 -> 250; 103 -> 71
          104 -> 225; 105 -> 74; 106 -> 127; 107 -> 96; 108 -> 154; 109 -> 151; 110 -> 85; 111 -> 115
          112 -> 178; 113 -> 57; 114 -> 86; 115 -> 252; 116 -> 106; 117 -> 123; 118 -> 91; 119 -> 20
          120 -> 216; 121 -> 133; 122 -> 156; 123 -> 230; 124 -> 84; 125 -> 5; 126 -> 24; 127 -> 80
          128 -> 183; 129 -> 240; 130 -> 209; 131 -> 222; 132 -> 47; 133 -> 213; 134 -> 235; 135 -> 237
          136 -> 204; 137 -> 94; 138 -> 171; 139 -> 239; 140 -> 93; 141 -> 48; 142 -> 189; 143 -> 105
          144 -> 110; 145 -> 231; 146 -> 236; 147 -> 17; 148 -> 242; 149 -> 136; 150 -> 119; 151 -> 126
          152 -> 155; 153 -> 36; 154 -> 39; 155 -> 197; 156 -> 180; 157 -> 40; 158 -> 244; 159 -> 32
          160 -> 149; 161 -> 25; 162 -> 224; 163 -> 241; 164 -> 33; 165 -> 37; 166 -> 188; 167 -> 2
          168 -> 162; 169 -> 167; 170 -> 21; 171 -> 184; 172 -> 208; 173 -> 11; 174 -> 226; 175 -> 170
          176 -> 7; 177 -> 41; 178 -> 55; 179 -> 66; 180 -> 35; 181 -> 143; 182 -> 19; 183 -> 175
          184 -> 207; 185 -> 145; 186 -> 251; 187 -> 139; 188 -> 81; 189 -> 166; 190 -> 29; 191 -> 108
          192 -> 38; 193 -> 12; 194 -> 114; 195 -> 68; 196 -> 13; 197 -> 199; 198 -> 219; 199 -> 223
          200 -> 59; 201 -> 131; 202 -> 67; 203 -> 6; 204 -> 102; 205 -> 153; 206 -> 9; 207 -> 200
          208 -> 49; 209 -> 64; 210 -> 62; 211 -> 30; 212 -> 158; 213 -> 107; 214 -> 140; 215 -> 92
          216 -> 56; 217 -> 0; 218 -> 141; 219 -> 111; 220 -> 233; 221 -> 77; 222 -> 4; 223 -> 194
          224 -> 211; 225 -> 16; 226 -> 97; 227 -> 89; 228 -> 214; 229 -> 83; 230 -> 193; 231 -> 245
          232 -> 121; 233 -> 26; 234 -> 238; 235 -> 78; 236 -> 220; 237 -> 218; 238 -> 186; 239 -> 190
          240 -> 253; 241 -> 61; 242 -> 234; 243 -> 87; 244 -> 176; 245 -> 187; 246 -> 112; 247 -> 177
          248 -> 10; 249 -> 246; 250 -> 79; 251 -> 210; 252 -> 206; 253 -> 117; 254 -> 14
          else -> 109
        }
        val mixed = seed xor salt
        // Worked case: a low byte of 10 and a shift of 20 give -10, which becomes 246, so the key
        // stays in 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key comes from the second byte of mixed, wrapped the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // After the XOR the key is rotated right by 3 within a byte and mixed with the decoded
            // char, so each even char depends on every earlier even char.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            // Same rolling update for odd positions, kept separate from the even key.
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same slot return at once without decoding
        // again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
