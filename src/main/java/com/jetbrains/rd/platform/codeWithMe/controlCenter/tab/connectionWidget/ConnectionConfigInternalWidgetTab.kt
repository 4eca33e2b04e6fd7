/*
 * Builds a scrollable connection-settings tab: an enable checkbox with a reset link, a notice
 * shown while disabled, and collapsible ping, connection-state and connection-config sections, all
 * bound to a model supplied by a subclass. getControl stores that model for the lifetime passed in
 * and clears it when the lifetime ends. The builder helpers all read it through getModel(), so
 * they work only after that step. Expanded or collapsed sections are written back into the model's
 * componentState. The reset link's visibility is recomputed whenever a setting changes, by
 * comparing componentState with its defaults.
 */
package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigDurationProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigIntProperty
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.property.ConnectionConfigProperty
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Subclasses supply the model and the transport and wire drop actions, and may append extra rows
 * through addAdditionalPanels.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {

  companion object {
    /**
     * Left indent applied by withSubItemMargin to the first-column labels of every section row.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Holds one packed entry per string slot, filled once in init; decodedStrings caches the
     * decoded results at the same indices.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both arrays have 44 slots; the second unpackBlob call continues writing at the index where
      // the first one stopped.
      val strings = arrayOfNulls<String>(44)
      val count = unpackBlob("", 17, 120, strings, 0)
      unpackBlob("", 73, 73, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(44)
    }

    // Splits a blob of length-prefixed parts (the first part's length is given) and stores each part unscrambled
    private fun unpackBlob(blob: String, firstLength: Int, blobKey: Int, target: Array<String?>, start: Int): Int {
      // Each part's length comes from the character just before it: the first length is passed in,
      // and later lengths are read as the code of the separator character after the previous part.
      var count = start
      var partLength = firstLength
      var position = -1
      while (true) {
        // Skips the length character, so the part starts just after it; on the first pass this
        // moves position from -1 to 0.
        position++
        target[count++] = unscramble(blob.substring(position, position + partLength), blobKey)
        position += partLength
        // Returns how many slots are filled so far, so the next call can append after them.
        if (position >= blob.length) return count
        partLength = blob[position].code
      }
    }

    /**
     * XORs each character with blobKey XOR a mask that repeats every 7 characters; for example,
     * index 9 uses mask 65 because 9 % 7 = 2.
     */
    private fun unscramble(part: String, blobKey: Int): String {
      val chars = part.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) { 0 -> 65; 1 -> 23; 2 -> 65; 3 -> 48; 4 -> 42; 5 -> 17; else -> 46 }
        chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    // Decodes one of the packed strings on first use and caches it
    private fun decodeString(index: Int, seed: Int, key: Int): String {
      // Maps the caller's index onto a slot with a 16-bit XOR; a result outside 0..43 would fail
      // on the array access.
      val slot = (index xor key xor 0xf1f) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The first packed character's low byte selects a shift from the table below; this shift
        // is subtracted from both starting keys.
        val shift = shiftFor(chars[0].code and 0xff)
        val mixed = seed xor key
        // Subtracting the shift can go negative, so 256 is added to wrap it back into a byte; for
        // example, a low byte of 10 with shift 30 gives -20, which becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate rolling keys. After each character, its key is
        // rotated right by 3 bits within a byte and XORed with the just-produced character, so
        // every output depends on all earlier ones at the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The rotation on an 8-bit value moves bit 0 to bit 5; for example, a key of 1 becomes
            // 32 before the XOR.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caches the decoded string in the slot, so later calls with the same slot skip the work
        // and return the same interned instance.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Fixed lookup from a byte value to a shift amount; any code outside 0..254 falls to the last
     * branch.
     */
    private fun shiftFor(code: Int): Int = when (code) {
      0 -> 120; 1 -> 182; 2 -> 253; 3 -> 49; 4 -> 73; 5 -> 9; 6 -> 204; 7 -> 102
      8 -> 138; 9 -> 27; 10 -> 114; 11 -> 15; 12 -> 129; 13 -> 173; 14 -> 201; 15 -> 8
      16 -> 141; 17 -> 155; 18 -> 198; 19 -> 118; 20 -> 168; 21 -> 209; 22 -> 80; 23 -> 107
      24 -> 167; 25 -> 236; 26 -> 85; 27 -> 206; 28 -> 74; 29 -> 32; 30 -> 224; 31 -> 17
      32 -> 30; 33 -> 2; 34 -> 178; 35 -> 157; 36 -> 6; 37 -> 196; 38 -> 183; 39 -> 122
      40 -> 131; 41 -> 137; 42 -> 4; 43 -> 31; 44 -> 165; 45 -> 161; 46 -> 59; 47 -> 140
      48 -> 121; 49 -> 51; 50 -> 69; 51 -> 78; 52 -> 12; 53 -> 16; 54 -> 112; 55 -> 135
      56 -> 53; 57 -> 187; 58 -> 148; 59 -> 174; 60 -> 150; 61 -> 23; 62 -> 81; 63 -> 222
      64 -> 26; 65 -> 231; 66 -> 130; 67 -> 151; 68 -> 95; 69 -> 109; 70 -> 238; 71 -> 203
      72 -> 77; 73 -> 237; 74 -> 76; 75 -> 1; 76 -> 200; 77 -> 18; 78 -> 172; 79 -> 211
      80 -> 90; 81 -> 146; 82 -> 136; 83 -> 197; 84 -> 89; 85 -> 96; 86 -> 226; 87 -> 25
      88 -> 188; 89 -> 3; 90 -> 180; 91 -> 111; 92 -> 217; 93 -> 193; 94 -> 60; 95 -> 67
      96 -> 66; 97 -> 251; 98 -> 84; 99 -> 71; 100 -> 194; 101 -> 235; 102 -> 19; 103 -> 143
      104 -> 68; 105 -> 216; 106 -> 158; 107 -> 110; 108 -> 56; 109 -> 170; 110 -> 99; 111 -> 160
      112 -> 83; 113 -> 192; 114 -> 142; 115 -> 70; 116 -> 128; 117 -> 159; 118 -> 175; 119 -> 91
      120 -> 62; 121 -> 190; 122 -> 145; 123 -> 20; 124 -> 37; 125 -> 220; 126 -> 250; 127 -> 163
      128 -> 249; 129 -> 169; 130 -> 28; 131 -> 207; 132 -> 7; 133 -> 98; 134 -> 22; 135 -> 65
      136 -> 87; 137 -> 50; 138 -> 229; 139 -> 47; 140 -> 205; 141 -> 215; 142 -> 92; 143 -> 132
      144 -> 232; 145 -> 125; 146 -> 108; 147 -> 54; 148 -> 126; 149 -> 123; 150 -> 124; 151 -> 210
      152 -> 185; 153 -> 88; 154 -> 149; 155 -> 127; 156 -> 225; 157 -> 213; 158 -> 245; 159 -> 29
      160 -> 243; 161 -> 11; 162 -> 24; 163 -> 214; 164 -> 195; 165 -> 45; 166 -> 244; 167 -> 181
      168 -> 199; 169 -> 43; 170 -> 106; 171 -> 153; 172 -> 61; 173 -> 38; 174 -> 246; 175 -> 94
      176 -> 72; 177 -> 166; 178 -> 5; 179 -> 39; 180 -> 239; 181 -> 252; 182 -> 177; 183 -> 234
      184 -> 48; 185 -> 52; 186 -> 82; 187 -> 46; 188 -> 254; 189 -> 139; 190 -> 233; 191 -> 117
      192 -> 179; 193 -> 119; 194 -> 223; 195 -> 34; 196 -> 255; 197 -> 97; 198 -> 21; 199 -> 103
      200 -> 40; 201 -> 75; 202 -> 208; 203 -> 176; 204 -> 116; 205 -> 134; 206 -> 133; 207 -> 191
      208 -> 147; 209 -> 57; 210 -> 212; 211 -> 227; 212 -> 63; 213 -> 55; 214 -> 164; 215 -> 230
      216 -> 115; 217 -> 64; 218 -> 41; 219 -> 156; 220 -> 79; 221 -> 100; 222 -> 241; 223 -> 218
      224 -> 228; 225 -> 247; 226 -> 202; 227 -> 152; 228 -> 219; 229 -> 162; 230 -> 44; 231 -> 13
      232 -> 101; 233 -> 36; 234 -> 104; 235 -> 144; 236 -> 242; 237 -> 240; 238 -> 0; 239 -> 35
      240 -> 248; 241 -> 93; 242 -> 33; 243 -> 154; 244 -> 105; 245 -> 86; 246 -> 184; 247 -> 14
      248 -> 171; 249 -> 10; 250 -> 189; 251 -> 42; 252 -> 58; 253 -> 186; 254 -> 113; else -> 221
    }
  }

  /**
   * Non-null only while the lifetime given to getControl is alive; the helpers read it through
   * getModel().
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  /**
   * Holds four names that requireReset leaves out when comparing componentState with its defaults.
   */
  private val propertiesExpandState: Array<String> = arrayOf(
    decodeString(-460448910 - 6364, -460448910 + 10478, 96077957959049L.toInt()),
    decodeString(-460448910 - 6363, 460448910 - 10264, 96077957959049L.toInt()),
    decodeString(-460448910 - 6366, -460448910 + 7309, 96077957959049L.toInt()),
    decodeString(-460448910 - 6365, 460448910 + 5127, 96077957959049L.toInt()),
  )

  override fun isAvailable(project: Project): Boolean = service<ConnectionConfigurationWidgetService>().isAvailable()

  /**
   * Called once per getControl to create the model for that lifetime.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel

  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Fails with an error if called before getControl has stored the model or after its lifetime has
   * ended.
   */
  protected fun getModel(): ConnectionConfigInternalWidgetModel {
    return _model ?: error(decodeString(1409526780 + 64305, 1409657850 - 54416, 47340539127866L.toInt()))
  }

  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // The opening action runs only while the lifetime is alive, and the closing action clears the
    // model when it ends. The model begins its proxy-state subscription and stats updater before
    // it is stored, so the builders below see a running model.
    lifetime.bracketIfAlive(
      {
        val model = getModel(lifetime, project)
        model.subscribeOnProxyState(lifetime)
        model.startWireStatsUpdater(lifetime)
        _model = model
      },
      { _model = null }
    )

    return scrollablePanel(verticalScrollBarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }
      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }

      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)

        addAdditionalPanels(this, lifetime, project)
      }

      // Rd properties call advise handlers right away with the current value, so the initial
      // visibility is set here. A null value is treated as disabled: the notice is shown and the
      // connection sections are hidden.
      getModel().enabledProperty.advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(enabled != true)
        connectionPanel.setVisibility(enabled == true)
      }

      // The three panels are built above and only placed here, so the advise handler can refer to
      // them before the layout exists.
      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * Hook for subclasses to add rows at the end of the connection section; by default it adds
   * nothing.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {}

  /**
   * Lays out one row containing the enable checkbox, bound to enabledProperty, and the reset link
   * to its right.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(name = decodeString(230421060 + 17347, -230421060 - 7920, 36249754417410L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
          checkbox(PlatformSplitBundle.message(decodeString(646306170 + 46700, 646437240 - 62184, 87033863635168L.toInt())), getModel().enabledProperty, lifetime)
        }
        existingRowChild(BeSizingType.Fit, 1, 0, false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Returns true only when the service is enabled and some stored setting, other than the names in
   * propertiesExpandState, differs from its default.
   */
  internal fun requireReset(): Boolean {
    if (!service<ConnectionConfigurationWidgetService>().isEnabled) return false

    return !getModel().componentState.isEqualToDefault { it.name !in propertiesExpandState }
  }

  /**
   * With the default filter every stored property is checked; each one is cast to
   * StoredProperty<Any?> so its own isEqualToDefault can be called.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any?>) -> Boolean = { true }): Boolean {
    return __getProperties().filter(filter).all { (it as StoredProperty<Any?>).isEqualToDefault() }
  }

  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decodeString(-1791071550 - 62923, -1791071550 - 65303, 81490918341621L.toInt()))).withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Builds the reset link and keeps its visibility current. It is shown only when the model is
   * enabled and requireReset is true, or when a ping delay box becomes empty.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val resetLink = link(
      text = PlatformSplitBundle.message(decodeString(799133790 - 37608, 799133790 - 36593, 83413358948984L.toInt())),
      lifetime = lifetime,
      onClick = { getModel().resetConfiguration() },
    )

    getModel().enabledProperty.advise(lifetime) { enable ->
      resetLink.setVisibility(enable == true && requireReset())
    }

    // An empty delay value shows the link even when every stored setting equals its default;
    // createPingRow empties delays that are not numbers.
    getModel().delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    getModel().delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    // Any change to any config property re-runs requireReset, so the link hides again once every
    // value is back at its default.
    getModel().connectionConfigProperties.forEach {
      it.subscribeOnChange(lifetime) {
        resetLink.setVisibility(requireReset())
      }
    }
    // Sets the starting visibility, since the change subscriptions above fire only on later
    // changes.
    resetLink.setVisibility(requireReset())

    return resetLink
  }

  /**
   * Builds a collapsible section with one row for direct pings and one for UI pings. The section's
   * initial expanded state comes from componentState, and every toggle is saved back into it.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(name = decodeString(-399239220 - 45854, -399239220 - 48219, 83029908482961L.toInt())) {
        createPingRow(lifetime, PingKind.DIRECT)
        createPingRow(lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        text = PlatformSplitBundle.message(decodeString(-399239220 - 45853, -399239220 - 55649, 83029908482961L.toInt())),
        expanded = getModel().componentState.pingPanelExpanded
      ).also { bePanel ->
        bePanel.isExpanded().advise(lifetime) {
          getModel().componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Lays out one ping row: a description, the live ping value in monospace, a label, the delay
   * text box with validation, and its duration unit combobox.
   */
  private fun SpanGridBuilder.createPingRow(lifetime: Lifetime, kind: PingKind) {
    val pingsProperty = when (kind) {
      PingKind.DIRECT -> getModel().pingsDirectProperty
      PingKind.UI -> getModel().pingUiProperty
    }
    var delayPingProperty = when (kind) {
      PingKind.DIRECT -> getModel().delayPingDirectProperty
      PingKind.UI -> getModel().delayPingUiProperty
    }
    val durationString = delayPingProperty.value.value
    // A stored delay that does not parse as a Long is replaced with an empty string, which then
    // fails validation and shows the reset link. A value that fits a Long but not an Int, such as
    // 3000000000, is kept but still fails intValueTextBoxValidationRule.
    if (durationString.toLongOrNull() == null) {
      delayPingProperty.value.set("")
    }

    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(kind.description).withSubItemMargin()
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(pingsProperty, lifetime)
        .withCustomTextStyle(BeFontStyle.MONOSPACE)
        .withMinSize(width = 50)
        .withMargin(left = 20)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      label(PlatformSplitBundle.message(decodeString(1952025510 - 3276, 1952025510 - 10617, 70353516327399L.toInt()))).withMargin(left = 25)
    }

    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(delayPingProperty.value, lifetime)
        .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
        .withMargin(left = 5)
    }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      durationUnitComboBox(lifetime, delayPingProperty)
    }
  }

  /**
   * Builds the collapsible connection-state section from a transport row and a wire row, saving
   * its expanded state in componentState.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(name = decodeString(-1738512480 + 7011, 1738512480 - 30850, 101548468243519L.toInt())) {
        transportPanel(lifetime, project)
        wirePanel(lifetime, project)
      }.inCollapsiblePanel(
        text = PlatformSplitBundle.message(decodeString(-1738512480 + 7012, 1738512480 - 29620, 101548468243519L.toInt())),
        expanded = getModel().componentState.connectionStatePanelExpanded
      ).also { bePanel ->
        bePanel.isExpanded().advise(lifetime) {
          getModel().componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  /**
   * Transport row: a label, the live transport speed state in a column that fills the spare width,
   * and a button that calls the subclass's dropTransport.
   */
  private fun SpanGridBuilder.transportPanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) { label(PlatformSplitBundle.message(decodeString(1769969280 + 58264, 1769969280 + 50800, 58181397017890L.toInt()))).withSubItemMargin() }
    existingRowChild(BeSizingType.Fill, 1, 0, false) { label(getModel().transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE) }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(
        text = PlatformSplitBundle.message(decodeString(744084390 - 17126, 744084390 - 11210, 19757593632761L.toInt())),
        lifetime = lifetime,
      ) { dropTransport(project) }.withMargin(left = 20)
    }
  }

  /**
   * Wire row: a label, the live wire connection state, and a button that calls the subclass's
   * dropWire.
   */
  private fun SpanGridBuilder.wirePanel(lifetime: Lifetime, project: Project) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) { label(PlatformSplitBundle.message(decodeString(1402711140 - 27831, -1402711140 + 25341, 97660369055893L.toInt()))).withSubItemMargin() }
    existingRowChild(BeSizingType.Fit, 1, 0, false) { label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE) }
    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      button(
        text = PlatformSplitBundle.message(decodeString(1280684970 + 976, -1280684970 - 13419, 9213985536077L.toInt())),
        lifetime = lifetime,
      ) { dropWire(project) }.withMargin(left = 20)
    }
  }

  /**
   * This VerticalGridBuilder version wraps the config rows in a collapsible section. Its expanded
   * state is saved in componentState like the other sections.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(name = decodeString(-418899720 + 6109, 418899720 + 484, 93445184569315L.toInt())) {
        connectionControlPanel(lifetime)
      }.inCollapsiblePanel(
        text = PlatformSplitBundle.message(decodeString(-418899720 + 6110, -418899720 + 10102, 93445184569315L.toInt())),
        expanded = getModel().componentState.connectionConfigPanelExpanded
      ).also { bePanel ->
        bePanel.isExpanded().advise(lifetime) {
          getModel().componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  /**
   * Resolves to the SpanGridBuilder overload of connectionConfigPanel below, not to the
   * VerticalGridBuilder one above.
   */
  private fun SpanGridBuilder.connectionControlPanel(lifetime: Lifetime) {
    connectionConfigPanel(lifetime)
  }

  /**
   * Adds one row per entry in connectionConfigProperties, in list order.
   */
  private fun SpanGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    getModel().connectionConfigProperties.forEach {
      addConnectionConfigProperty(lifetime, it)
    }
  }

  /**
   * Each row shows the property name, a validated text box for the value, and a control chosen by
   * the property's subtype.
   */
  private fun SpanGridBuilder.addConnectionConfigProperty(lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, 0, false) {
      label(property.name).withSubItemMargin()
    }

    val durationString = property.value.value
    // As with the ping delays, a value that does not parse as a Long is cleared before the text
    // box binds to it.
    if (durationString.toLongOrNull() == null) {
      property.value.set("")
    }

    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      textBox(property.value, lifetime)
        .withValidationRule(lifetime, ::intValueTextBoxValidationRule)
        .withMargin(left = 10)
    }

    // Duration properties get a unit combobox, and int properties get their fixed suffix shown
    // through a constant Property. Any other subtype raises an error while the tab is built.
    val control: BeControl = when (property) {
      is ConnectionConfigDurationProperty -> {
        durationUnitComboBox(lifetime, property)
      }
      is ConnectionConfigIntProperty -> {
        label(Property(property.suffix), lifetime)
      }
      else -> {
        error(decodeString(-1215936390 + 34989, 1215936390 - 35592, 96463749570090L.toInt()))
      }
    }

    existingRowChild(BeSizingType.Fit, 1, 0, false) {
      control.withMargin(left = 5)
    }
  }

  /**
   * Accepts zero and any positive Int. Empty text, non-numeric text, values outside Int range and
   * negative numbers each return a failing result with a message.
   */
  internal fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    val intValue = valueString.toIntOrNull() ?: return ValidationCheckResult(decodeString(1412672460 + 13925, -1412672460 + 4581, 89401156955453L.toInt()))
    if (intValue < 0) {
      return ValidationCheckResult(decodeString(1412672460 + 13930, -1412672460 - 12900, 89401156955453L.toInt()))
    }

    return ValidationCheckResult(null, null, ValidationStates.validationPassed)
  }

  /**
   * Lets the user pick from durationUnitValues, with each entry shown through shorten(); the
   * combobox is capped at 150 wide.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    return combobox(
      property.unit,
      lifetime,
      ConnectionConfigInternalWidgetModel.durationUnitValues,
    ) { unit -> label(unit.shorten()) }.withMargin(5).withMaxSize(width = 150)
  }

  protected fun BeControl.withSubItemMargin(): BeControl {
    return withMargin(left = SUB_ITEM_MARGIN_LEFT)
  }

  @NlsSafe
  private fun DurationUnit.shorten() = if (this == DurationUnit.MILLISECONDS) decodeString(-1529717970 - 62125, -1529717970 - 61024, 133958500181896L.toInt()) else name
}
