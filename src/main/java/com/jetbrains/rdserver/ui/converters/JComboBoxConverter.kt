/*
 * Converts a Swing JComboBox into a remote UI model control, building an editable or a
 * non-editable variant depending on the component's isEditable flag. In both variants, each model
 * element is rendered through the combo's own renderer and turned into a model with toBeModel. A
 * selection made on the model side is written back to the Swing component between the
 * beforeModelChange and afterModelChange hooks. A tracked client property drives the validation
 * state, and another client property, read once, decides whether the control is wrapped in an
 * empty border. Property keys come from a string table in the companion object that is decoded on
 * first use and cached.
 */
package com.jetbrains.rdserver.ui.converters

import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlWithValidationOnProperty
import com.jetbrains.ide.model.uiautomation.BeEditorComboBox
import com.jetbrains.ide.model.uiautomation.BeEmptyBorder
import com.jetbrains.ide.model.uiautomation.ValidationResult
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil

import javax.swing.JComboBox
import javax.swing.JList
import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Holds no state of its own; everything a conversion needs is captured in closures created during
 * that call.
 */
internal class JComboBoxConverter<T> : RdConverter<JComboBox<T>> {

  /**
   * The base control is built first so that default-property tracking, validation tracking and the
   * optional border all apply to the same instance.
   */
  override fun convert(component: JComboBox<T>, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
    val beComboBox: BeControlWithValidationOnProperty = if (component.isEditable) (getEditable(component, lifetime, trackOptions)) else getNonEditable(component, lifetime, trackOptions)

    val beControlWithValidationOnProperty = beComboBox
    beControlWithValidationOnProperty.enabled.set(component.isEnabled)
    ComponentPropertiesTrackerUtil.trackComponentDefaultProperties(component, trackOptions, beComboBox, lifetime)

    // The two string comparisons map to error and warning, and null maps to passed; any other
    // value matches no branch and leaves the previous validation result in place.
    ComponentPropertiesTrackerUtil.trackComponentNamedProperty(component, decryptString(2102624940 + 21611, 2102624940 + 13053, 69906990361643L.toInt()), trackOptions, lifetime) {
      when {
        it == decryptString(1860931860 - 32025, 1860931860 - 22722, 118319619975363L.toInt()) -> {
          beComboBox.validationResult.set(ValidationResult(ValidationStates.validationError))
        }
        it == decryptString(1860931860 - 32032, 1860931860 - 10167, 118319619975363L.toInt()) -> {
          beComboBox.validationResult.set(ValidationResult(ValidationStates.validationWarning))
        }
        it == null -> {
          beComboBox.validationResult.set(ValidationResult(ValidationStates.validationPassed))
        }
      }
    }

    // A missing or non-Boolean value counts as false. Because this is read only once, a later
    // change to the property does not add or remove the border.
    val shouldBeWrappedInBorder = component.getClientProperty(decryptString(2102624940 + 21604, 2102624940 + 6449, 69906990361643L.toInt())) as? Boolean ?: false
    return if (!shouldBeWrappedInBorder) beComboBox
    else
      beComboBox.withBorder(BeEmptyBorder())
  }

  /**
   * The item list is captured once here; no list listener is attached on this path, so later
   * changes to the Swing model are not reflected in values.
   */
  private fun getEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeEditorComboBox {
    val items = convertItems(component) { value, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList(), value, index, false, false)
      // Items are converted with a fresh TrackOptions on the same session, with the second flag
      // false. A renderer that returns null throws here.
      listCellRendererComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    val editorComponent = component.editor.editorComponent
    // Unlike the items, the editor component is converted with the caller's full trackOptions.
    val editor = editorComponent.toBeModel(trackOptions, lifetime)
    return BeEditorComboBox(editor).apply {
      values.addAll(items)
      validationStyle.set(ValidationStyle.Border)
      // Writes the model's index back to Swing on every change; unlike the non-editable path, it
      // does not check modelChangeTrack first.
      selectedIndex.change.advise(lifetime) {
        trackOptions.beforeModelChange?.invoke()
        component.selectedIndex = it
        trackOptions.afterModelChange?.invoke()
      }
    }
  }

  private fun getNonEditable(component: JComboBox<T>, lifetime: Lifetime, trackOptions: TrackOptions): BeComboBox {
    fun convertNonEditableItems() = convertItems(component) { value, index ->
      val listCellRendererComponent = component.renderer.getListCellRendererComponent(JList(), value, index, false, false)
      listCellRendererComponent!!.toBeModel(TrackOptions(trackOptions.session, false), lifetime)
    }

    // Kept in a var because sync() replaces it, and the selection callback reads the current list
    // through the closure.
    var items = convertNonEditableItems()
    // If selectedIndex is -1 or out of range, the first item is used. For example, 3 items with
    // index -1 pick item 0, while an empty model leaves null.
    var selectedItem = items.getOrNull(component.selectedIndex) ?: items.firstOrNull()

    if (selectedItem == null) {
      val listRendererComponent = component.renderer.getListCellRendererComponent(JList(), null, 0, false,
                                                                                  false)
      // Used only for an empty model: the renderer is called with a null value at index 0, and its
      // output is converted with the caller's full trackOptions.
      selectedItem = listRendererComponent.toBeModel(trackOptions, lifetime)
    }
    val comboBox = combobox(lifetime, items, selectedItem, "", {
      if (trackOptions.modelChangeTrack) {
        trackOptions.beforeModelChange?.invoke()

        // Falls back to the original component when there is no provider or it returns something
        // other than a JComboBox.
        val currentComponent = ((trackOptions.modelChangeComponentProvider?.invoke() as? JComboBox<*>)
                                ?: component)

        // indexOf compares by equality against the latest converted list; an item not found gives
        // -1, which clears the Swing selection.
        currentComponent.selectedIndex = items.indexOf(it)
        trackOptions.afterModelChange?.invoke()
      }
    }, {it}
    )
    // The list listener is only installed when component-side tracking is requested.
    if (trackOptions.componentChangeTrack) {
      val dataListener = object : ListDataListener {
        // Re-renders every element and replaces the whole itemsSource, whatever interval the event
        // names; the selected item itself is not recomputed.
        private fun sync() {
          items = convertNonEditableItems()
          comboBox.itemsSource.clear()
          comboBox.itemsSource.addAll(items)
        }

        override fun intervalAdded(e: ListDataEvent?) {
          sync()
        }

        override fun intervalRemoved(e: ListDataEvent?) {
          sync()
        }

        override fun contentsChanged(e: ListDataEvent?) {
          sync()
        }
      }
      // The listener's registration is tied to the lifetime, so it is removed when the lifetime
      // ends rather than leaking on the Swing model.
      lifetime.bracketIfAlive({ component.model.addListDataListener(dataListener) },
                              { component.model.removeListDataListener(dataListener) })
    }
    return comboBox
  }

  /**
   * Reads the model size once and converts elements in index order, passing each element with its
   * index; an empty model yields an empty list.
   */
  private fun <R> convertItems(component: JComboBox<T>, itemConverter: (T, Int) -> R): List<R> {
    val modelSize = component.model.size
    val mutableList = mutableListOf<R>()
    for (i in 0 until modelSize) {
      val item = component.model.getElementAt(i)
      mutableList.add(itemConverter(item, i))
    }
    return mutableList
  }

  companion object {
    /**
     * Two parallel tables of 11 slots: the encoded entries and a cache that decryptString fills
     * lazily, slot by slot.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(11)
      val count = unpackStrings("", 9, 96, strings, 0)
      // The second batch is stored starting at the slot count returned by the first call, so the
      // two batches occupy consecutive slots.
      unpackStrings("", 2, 85, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Each packed entry is followed by the length of the next one; the first length is passed in.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // The mask repeats every 7 characters, so position 8 uses the same mask as position 1.
          // The mask is combined with this call's key before the XOR.
          val mask = when (index % 7) { 0 -> 97; 1 -> 7; 2 -> 122; 3 -> 87; 4 -> 19; 5 -> 43; else -> 65 }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        // The entry's length character follows it. Advancing by length lands on that character,
        // and the next loop iteration's increment skips past it.
        into[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        length = packed[position].code
      }
    }

    // Decodes a string table entry on first use and caches the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
      // The slot is derived from index and seed; it must fall within the 11-slot table, or the
      // array access throws.
      val slot = (index xor seed xor 0x3b3f) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character's low byte selects an offset from a 256-entry table; values that no
        // branch covers fall to else.
        val offset = when (chars[0].code and 0xff) {
          0 -> 62; 1 -> 34; 2 -> 191; 3 -> 0; 4 -> 36; 5 -> 28; 6 -> 227; 7 -> 174; 8 -> 107; 9 -> 172
          10 -> 70; 11 -> 218; 12 -> 154; 13 -> 166; 14 -> 15; 15 -> 81; 16 -> 193; 17 -> 120; 18 -> 61; 19 -> 142
          20 -> 178; 21 -> 130; 22 -> 97; 23 -> 233; 24 -> 119; 25 -> 255; 26 -> 223; 27 -> 40; 28 -> 254; 29 -> 83
          30 -> 91; 31 -> 60; 32 -> 171; 33 -> 190; 34 -> 33; 35 -> 149; 36 -> 39; 37 -> 114; 38 -> 78; 39 -> 65
          40 -> 49; 41 -> 31; 42 -> 87; 43 -> 124; 44 -> 59; 45 -> 105; 46 -> 215; 47 -> 88; 48 -> 94; 49 -> 125
          50 -> 132; 51 -> 18; 52 -> 55; 53 -> 112; 54 -> 21; 55 -> 173; 56 -> 250; 57 -> 85; 58 -> 187; 59 -> 192
          60 -> 73; 61 -> 232; 62 -> 13; 63 -> 53; 64 -> 194; 65 -> 145; 66 -> 98; 67 -> 237; 68 -> 211; 69 -> 138
          70 -> 195; 71 -> 99; 72 -> 66; 73 -> 239; 74 -> 210; 75 -> 167; 76 -> 161; 77 -> 2; 78 -> 74; 79 -> 147
          80 -> 209; 81 -> 93; 82 -> 136; 83 -> 152; 84 -> 84; 85 -> 101; 86 -> 50; 87 -> 182; 88 -> 249; 89 -> 96
          90 -> 244; 91 -> 46; 92 -> 206; 93 -> 110; 94 -> 38; 95 -> 69; 96 -> 245; 97 -> 251; 98 -> 246; 99 -> 139
          100 -> 214; 101 -> 68; 102 -> 3; 103 -> 143; 104 -> 89; 105 -> 30; 106 -> 11; 107 -> 159; 108 -> 122; 109 -> 240
          110 -> 198; 111 -> 158; 112 -> 71; 113 -> 241; 114 -> 216; 115 -> 129; 116 -> 52; 117 -> 25; 118 -> 104; 119 -> 183
          120 -> 196; 121 -> 37; 122 -> 148; 123 -> 100; 124 -> 213; 125 -> 111; 126 -> 188; 127 -> 228; 128 -> 67; 129 -> 189
          130 -> 8; 131 -> 208; 132 -> 121; 133 -> 163; 134 -> 44; 135 -> 17; 136 -> 150; 137 -> 137; 138 -> 205; 139 -> 220
          140 -> 79; 141 -> 82; 142 -> 72; 143 -> 202; 144 -> 92; 145 -> 236; 146 -> 127; 147 -> 75; 148 -> 201; 149 -> 165
          150 -> 1; 151 -> 217; 152 -> 169; 153 -> 247; 154 -> 155; 155 -> 57; 156 -> 144; 157 -> 47; 158 -> 203; 159 -> 14
          160 -> 200; 161 -> 12; 162 -> 4; 163 -> 106; 164 -> 22; 165 -> 238; 166 -> 23; 167 -> 54; 168 -> 64; 169 -> 222
          170 -> 86; 171 -> 103; 172 -> 168; 173 -> 117; 174 -> 80; 175 -> 224; 176 -> 126; 177 -> 45; 178 -> 199; 179 -> 9
          180 -> 151; 181 -> 26; 182 -> 221; 183 -> 140; 184 -> 51; 185 -> 156; 186 -> 153; 187 -> 141; 188 -> 212; 189 -> 234
          190 -> 186; 191 -> 102; 192 -> 219; 193 -> 41; 194 -> 35; 195 -> 27; 196 -> 10; 197 -> 243; 198 -> 115; 199 -> 63
          200 -> 226; 201 -> 58; 202 -> 43; 203 -> 242; 204 -> 229; 205 -> 252; 206 -> 197; 207 -> 134; 208 -> 184; 209 -> 181
          210 -> 133; 211 -> 56; 212 -> 128; 213 -> 235; 214 -> 162; 215 -> 204; 216 -> 19; 217 -> 180; 218 -> 5; 219 -> 185
          220 -> 108; 221 -> 179; 222 -> 90; 223 -> 123; 224 -> 109; 225 -> 29; 226 -> 207; 227 -> 95; 228 -> 177; 229 -> 175
          230 -> 231; 231 -> 16; 232 -> 230; 233 -> 170; 234 -> 77; 235 -> 118; 236 -> 32; 237 -> 24; 238 -> 253; 239 -> 146
          240 -> 248; 241 -> 176; 242 -> 116; 243 -> 48; 244 -> 131; 245 -> 164; 246 -> 20; 247 -> 225; 248 -> 7; 249 -> 6
          250 -> 76; 251 -> 113; 252 -> 160; 253 -> 42; 254 -> 157
          else -> 135
        }
        // The low byte of mixedKey seeds the even positions and its second byte seeds the odd
        // ones. Each has offset subtracted and is wrapped into 0..255; for example, a byte of 10
        // with offset 30 gives -20, then 236.
        val mixedKey = key xor seed
        var evenKey = (mixedKey and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixedKey and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // The even and odd positions use separate key streams. After each character, its key is
        // rotated right by 3 bits within one byte, so 1 becomes 32, and then XORed with the
        // decoded character, so every output character changes the next key of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once cached, later calls that resolve to this slot return the stored string whatever key
        // they pass.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
