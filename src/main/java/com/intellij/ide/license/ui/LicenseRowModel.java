/*
 * Builds a Swing panel for one license entry: a name control (a radio button or a plain label), a
 * validity icon, title, renewal, license id and period labels, and an optional HTML note below a
 * separator. Chained setters store configuration into the instance fields through
 * ReflectionBridge.lookupField with a caller-supplied long key. createPanel then obtains a panel,
 * installs a GroupLayout with one leading horizontal group and one sequential vertical group, and
 * calls buildRow reflectively to fill both. buildRow reads the stored fields, gathers texts from
 * methods invoked on a looked-up field value, and places a label for each text on both layout
 * axes, branching throughout on the sign of the key and on whether FlowGuard.state() is null.
 * Every reflective call unwraps InvocationTargetException and rethrows the cause unchecked through
 * sneakyThrow.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.RuntimeToken;
import com.intellij.ide.dialogs.Context;
import com.intellij.ide.ui.laf.darcula.ui.DarculaRadioButtonUI;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.ColorUtil;
import com.intellij.ui.TextIcon;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.dsl.builder.components.DslLabel;
import com.intellij.ui.dsl.builder.components.DslLabelType;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.HTMLEditorKit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Package-private builder: configure it with the setters, which each return this, then call
 * createPanel once the values are in place.
 */
class LicenseRowModel {
  // Apart from the constructor, these fields are read and written reflectively through ReflectionBridge.
  private final @NotNull Context context;
  /**
   * The only int instance field, so it is what the constructor (1) and setGap (13) write and what
   * buildRow reads as the scaled vertical gap between the name line and the detail lines.
   */
  private int gap;
  /**
   * The only Font field, so buildRow's Font lookup reads it; when non-null it replaces the name
   * component's font, and when null the default font stays.
   */
  private @Nullable Font font;
  private @Nullable AssetOwner licenseInfo;
  /**
   * All four show flags start false, and the setShow methods only ever write true, so they offer
   * no way to clear a flag once it is set.
   */
  private boolean showLicenseId;
  private boolean showNote;
  private boolean showDetails;
  private boolean showSeparator;

  /**
   * Filled once by the static initializer with 28 entries; decodeString indexes it by a computed
   * slot that must fall in 0..27.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel cache of the same length; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the encrypted string table used by decodeString.
  static {
    // The size must match decodedStrings and cover every slot decodeString can compute, or an
    // index will fail.
    String[] decoded = new String[28];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0 and
    // each later chunk begins one past its length character.
    int position = -1;
    int chunkKey = 107;
    boolean secondBlock = false;
    while (true) {
      position++;
      // With chunkLength 21 this takes characters 0 to 20; the character at 21 then gives the next
      // chunk's length and the next chunk starts at 22.
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // The mask repeats every seven characters, so positions 0, 7 and 14 of a chunk share a
        // mask, and it is combined with the chunk key before XOR.
        int mask = switch (index % 7) {
          case 0 -> 27;
          case 1 -> 20;
          case 2 -> 19;
          case 3 -> 51;
          case 4 -> 118;
          case 5 -> 62;
          default -> 16;
        };
        chars[index] = (char) (chars[index] ^ (chunkKey ^ mask));
        index++;
      } while (index < chars.length);
      // Entries are stored in the order their chunks appear, the first block's entries ahead of
      // the second's, and are interned so equal entries share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk just read; while data remains, the next character is read as the
      // following chunk's length instead of as data.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The loop handles exactly two blocks: after the first is used up it switches to the second,
      // and after the second it stops.
      if (secondBlock) {
        break;
      }
      // Resets every cursor variable for the second block, which uses its own initial chunk length
      // and key.
      packed = "";
      packedLength = ""
          .length();
      chunkLength = '\u0013';
      position = -1;
      chunkKey = 119;
      secondBlock = true;
    }
    encodedStrings = decoded;
    // Left empty so that each entry is decoded only on first request.
    decodedStrings = new String[28];
  }

  /**
   * The key is rebuilt from three parts: keyHigh fills bits 48 to 63, keyMiddle bits 32 to 47, and
   * keyLow bits 0 to 31. For example 1, 2 and 3 give 0x0001000200000003; the shifts discard sign
   * extension from the short and the int.
   */
  LicenseRowModel(char keyHigh, short keyMiddle, @NotNull Context context, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Writes 1 into the int field and false into a boolean flag before context is assigned; any
      // failure aborts construction through sneakyThrow.
      ReflectionBridge.lookupField(-1759681931391846153L, key).setInt(this, 1);
      ReflectionBridge.lookupField(-1759719725171907662L, key).setBoolean(this, false);
      this.context = context;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Stores the value as given, null included; buildRow checks a field for null and then shows an
   * empty name and skips the note.
   */
  LicenseRowModel setLicenseInfo(long key, @Nullable AssetOwner licenseInfo) {
    try {
      ReflectionBridge.lookupField(3664226923293181261L, key).set(this, licenseInfo);
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * A negative key turns the call into a no-op that leaves any earlier font in place.
   */
  LicenseRowModel setFont(@NotNull Font font, long key) {
    try {
      if (key < 0L) {
        return this;
      }
      ReflectionBridge.lookupField(-4127583717423109066L, key).set(this, font);
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Writes the fixed value 13 into the int field; the key only controls the lookup, not the value.
   */
  LicenseRowModel setGap(long key) {
    try {
      ReflectionBridge.lookupField(-6297370321768122376L, key).setInt(this, 13);
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * State is read before the key is checked; a non-positive key or a non-null state leaves the
   * flag unchanged.
   */
  @NotNull
  LicenseRowModel setShowLicenseId(long key) {
    try {
      String state = FlowGuard.state();
      if (key <= 0L) {
        return this;
      }
      if (state == null) {
        ReflectionBridge.lookupField(7396165977099526786L, key).setBoolean(this, true);
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same contract as setShowLicenseId: it only takes effect for a positive key and a null
   * FlowGuard state.
   */
  @NotNull
  LicenseRowModel setShowDetails(long key) {
    try {
      String state = FlowGuard.state();
      if (key <= 0L) {
        return this;
      }
      if (state == null) {
        ReflectionBridge.lookupField(-6118063339947530416L, key).setBoolean(this, true);
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Unlike the other flag setters it takes its key in three parts, packed as in the constructor,
   * and has no key-sign check, so only the FlowGuard state can stop the write.
   */
  @NotNull
  LicenseRowModel setShowNote(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      String state = FlowGuard.state();
      if (state == null) {
        ReflectionBridge.lookupField(-440784256055255609L, key).setBoolean(this, true);
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same contract as setShowLicenseId: it only takes effect for a positive key and a null
   * FlowGuard state.
   */
  @NotNull
  LicenseRowModel setShowSeparator(long key) {
    try {
      String state = FlowGuard.state();
      if (key <= 0L) {
        return this;
      }
      if (state == null) {
        ReflectionBridge.lookupField(-7720663918929764972L, key).setBoolean(this, true);
      }
      return this;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the panel even when buildRow produced no radio button; the button buildRow returns is
   * discarded here.
   */
  @NotNull
  JComponent createPanel(long key, @NotNull AgreementContext agreementContext) {
    try {
      // Each callee gets its own key, derived by XOR with a fixed constant, so the reflective
      // lookups made inside it use that key and not the caller's.
      long panelKey = key ^ 0x61c4a8a380b3L;
      // This split is the inverse of the constructor's packing; a panelKey of 0x0001000200000003
      // yields 1, 2 and 3.
      int panelKeyHigh = (int) (panelKey >>> 48);
      int panelKeyMiddle = (int) (panelKey << 16 >>> 48);
      int panelKeyLow = (int) (panelKey << 32 >>> 32);
      long rowKey = key ^ 0x5aafc45ab3b2L;

      Object[] panelArguments = ReflectionBridge.packArguments((char) panelKeyHigh, (short) panelKeyMiddle, panelKeyLow);
      Method panelMethod = ReflectionBridge.lookupMethod(3339419701967369005L, key);
      JBPanel<?> panel;
      try {
        // A null receiver means the looked-up method must be static; unwrapping
        // InvocationTargetException rethrows the real cause rather than the wrapper.
        panel = (JBPanel<?>) panelMethod.invoke(null, panelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The layout must be installed on the panel before buildRow adds components, since
      // GroupLayout only manages the container it was created for.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);

      // Both root groups are registered before buildRow runs, and buildRow appends its rows into
      // these same group objects.
      var horz1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      var vertical = layout.createSequentialGroup();

      layout.setHorizontalGroup(horz1);
      layout.setVerticalGroup(vertical);

      Object[] rowArguments = ReflectionBridge.packArguments(agreementContext, rowKey, layout, horz1, vertical);
      Method rowMethod = ReflectionBridge.lookupMethod(3383539178392329049L, key);
      try {
        rowMethod.invoke(this, rowArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds one license row into the given groups and returns the radio button it created, or null
   * when none was made. Each text is fetched separately, turned into a label through createLabel's
   * lookup, and then added to both the horizontal and the vertical group so the two axes stay
   * consistent.
   */
  @Nullable
  JRadioButton buildRow(@NotNull AgreementContext agreementContext,
                        long key,
                        @NotNull GroupLayout layout,
                        @NotNull GroupLayout.ParallelGroup horz,
                        @NotNull GroupLayout.SequentialGroup vertical) {
    try {
      // One derived key per step, each an XOR of the incoming key with its own constant; the split
      // variants feed callees that take their key in three parts.
      long nameKey = key ^ 0x4cf0274ae5a4L;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMiddle = (int) (nameKey << 16 >>> 48);
      int nameKeyLow = (int) (nameKey << 32 >>> 32);
      long radioKey = key ^ 0x7f02f5a0e7b8L;
      int radioKeyHigh = (int) (radioKey >>> 48);
      int radioKeyMiddle = (int) (radioKey << 16 >>> 48);
      int radioKeyLow = (int) (radioKey << 32 >>> 32);
      long validityTextKey = key ^ 0x279c89951ba7L;
      long iconKey = key ^ 0x17fdbe6f9490L;
      long titleKey = key ^ 0x39b031ba32cbL;
      long labelKey = key ^ 0x78393ee11e6dL;
      long renewKey = key ^ 0x30a180cff415L;
      long licenseIdKey = key ^ 0x5206599dcfefL;
      int licenseIdKeyHigh = (int) (licenseIdKey >>> 48);
      int licenseIdKeyMiddle = (int) (licenseIdKey << 16 >>> 48);
      int licenseIdKeyLow = (int) (licenseIdKey << 32 >>> 32);
      long periodKey = key ^ 0x757357a01ff5L;
      long noteKey = key ^ 0x4ae45399b00dL;
      long separatorKey = key ^ 0x6c1b8b66419cL;
      long notePaneKey = key ^ 0x20d974961d41L;
      long offsetKey = key ^ 0x1be4187bd5d0L;
      // Read once and reused, so every branch below sees the same state even if FlowGuard changes
      // it during the build.
      String state = FlowGuard.state();

      String licenseName;
      Object nameTarget = this;
      Object nameArgument = state;
      // For a positive key with a null state and a null field, the name is empty and no method is
      // invoked.
      if (key > 0L && state == null && ReflectionBridge.lookupField(-7251383682075874103L, key).get(this) == null) {
        licenseName = "";
      }
      else {
        // For a positive key the receiver and argument come from fields; otherwise the call goes
        // to this with the state as its argument.
        if (key > 0L) {
          nameTarget = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
          nameArgument = ReflectionBridge.lookupField(-7251383682075874103L, key).get(this);
        }
        Object[] nameArguments =
          ReflectionBridge.packArguments((char) nameKeyHigh, (short) nameKeyMiddle, nameKeyLow, nameArgument);
        Method nameMethod = ReflectionBridge.lookupMethod(-7122482659457935121L, key);
        try {
          licenseName = (String) nameMethod.invoke(nameTarget, nameArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // A radio button is built only when the looked-up flag is true; otherwise the control stays
      // null and a label takes its place below.
      JRadioButton thisControl = null;
      if (key < 0L) {
        thisControl = (JRadioButton) (Object) this;
      }
      else if (ReflectionBridge.lookupField(-7251628606283440261L, key).getBoolean(this)) {
        Object[] radioArguments =
          ReflectionBridge.packArguments(licenseName, (char) radioKeyHigh, (short) radioKeyMiddle, radioKeyLow);
        Method radioMethod = ReflectionBridge.lookupMethod(-7067650644638765828L, key);
        try {
          thisControl = (JRadioButton) radioMethod.invoke(null, radioArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      JComponent nameComponent = thisControl;
      if (state == null) {
        // Guarantees a name component in the null-state case: the radio button if one exists, else
        // a new JLabel holding the name.
        nameComponent = nameComponent != null ? thisControl : new JLabel(licenseName);
      }
      if (key >= 0L && ReflectionBridge.lookupField(-7251442627353939492L, key).get(this) != null) {
        nameComponent.setFont((Font) ReflectionBridge.lookupField(-7251442627353939492L, key).get(this));
      }

      // The validity label is always created and placed in the layout; it simply has no icon when
      // the validity text is null.
      JLabel validityPeriodLicense = new JLabel();
      Object validityContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
      Object[] validityArguments = ReflectionBridge.packArguments(validityTextKey, agreementContext);
      Method validityMethod = ReflectionBridge.lookupMethod(-7122874256334954384L, key);
      String validityText;
      try {
        validityText = (String) validityMethod.invoke(validityContext, validityArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (validityText != null) {
        Object[] iconArguments = ReflectionBridge.packArguments(iconKey, validityText);
        Method iconMethod = ReflectionBridge.lookupMethod(-7117923338598227655L, key);
        TextIcon icon;
        try {
          icon = (TextIcon) iconMethod.invoke(null, iconArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        validityPeriodLicense.setIcon(icon);
      }

      // The title is not checked for null and is always passed to the label builder, so the title
      // row is always present.
      Object titleContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
      Object[] titleArguments = ReflectionBridge.packArguments(titleKey, agreementContext);
      Method titleMethod = ReflectionBridge.lookupMethod(-7251736598101116418L, key);
      Object title;
      try {
        title = titleMethod.invoke(titleContext, titleArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleLabelArguments = ReflectionBridge.packArguments(title, labelKey);
      Method titleLabelMethod = ReflectionBridge.lookupMethod(-7252097710793502014L, key);
      JComponent titleLabel;
      try {
        titleLabel = (JComponent) titleLabelMethod.invoke(this, titleLabelArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object renewContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
      Object[] renewArguments = ReflectionBridge.packArguments(agreementContext, renewKey);
      Method renewMethod = ReflectionBridge.lookupMethod(-7252138045988865253L, key);
      String renewText;
      try {
        renewText = (String) renewMethod.invoke(renewContext, renewArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The renew label stays null when there is no renew text, and every layout step below checks
      // it before adding it.
      JComponent renewLabel = null;
      if (key < 0L || renewText != null) {
        Object renewComponent = renewText;
        if (key >= 0L) {
          Object[] renewLabelArguments = ReflectionBridge.packArguments(renewText, labelKey);
          Method renewLabelMethod = ReflectionBridge.lookupMethod(-7252097710793502014L, key);
          try {
            renewComponent = renewLabelMethod.invoke(this, renewLabelArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        renewLabel = (JComponent) renewComponent;
      }

      Object licenseIdContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
      Object[] licenseIdArguments = ReflectionBridge.packArguments((char) licenseIdKeyHigh, agreementContext,
                                                                   (short) licenseIdKeyMiddle, licenseIdKeyLow);
      Method licenseIdMethod = ReflectionBridge.lookupMethod(-7251950631308938158L, key);
      String licenseIdText;
      try {
        licenseIdText = (String) licenseIdMethod.invoke(licenseIdContext, licenseIdArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent licenseId = null;
      if (key < 0L || licenseIdText != null) {
        Object licenseIdComponent = licenseIdText;
        if (key >= 0L) {
          Object[] licenseIdLabelArguments = ReflectionBridge.packArguments(licenseIdText, labelKey);
          Method licenseIdLabelMethod = ReflectionBridge.lookupMethod(-7252097710793502014L, key);
          try {
            licenseIdComponent = licenseIdLabelMethod.invoke(this, licenseIdLabelArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        licenseId = (JComponent) licenseIdComponent;
        // The license id is tinted with the theme's license-id color whenever it exists.
        licenseId.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseIdColor());
      }

      Object periodContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
      Object[] periodArguments = ReflectionBridge.packArguments(periodKey, agreementContext);
      Method periodMethod = ReflectionBridge.lookupMethod(-7252061862206171338L, key);
      String periodText;
      try {
        periodText = (String) periodMethod.invoke(periodContext, periodArguments);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JComponent licenseValidityPeriodLabel = null;
      if (key < 0L || periodText != null) {
        Object periodComponent = periodText;
        if (key >= 0L) {
          Object[] periodLabelArguments = ReflectionBridge.packArguments(periodText, labelKey);
          Method periodLabelMethod = ReflectionBridge.lookupMethod(-7252097710793502014L, key);
          try {
            periodComponent = periodLabelMethod.invoke(this, periodLabelArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        licenseValidityPeriodLabel = (JComponent) periodComponent;
        // Only rows whose looked-up flag is set get the dimmer details color for the period text.
        if (key > 0L && ReflectionBridge.lookupField(-7251852395161796743L, key).getBoolean(this)) {
          licenseValidityPeriodLabel.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor());
        }
      }

      JSeparator separator = null;
      JComponent notePane = null;
      String note;
      // The note is fetched only when its flag is on and the looked-up field is non-null; a null
      // note means no separator and no note pane.
      if (key > 0L && state == null && !ReflectionBridge.lookupField(-7251824419991693548L, key).getBoolean(this)) {
        note = null;
      }
      else if (state == null && ReflectionBridge.lookupField(-7251383682075874103L, key).get(this) == null) {
        note = null;
      }
      else {
        Object noteContext = ReflectionBridge.lookupField(-7251663144237026176L, key).get(this);
        Object[] noteArguments = ReflectionBridge.packArguments(noteKey, agreementContext,
                                                                ReflectionBridge.lookupField(-7251383682075874103L, key).get(this));
        Method noteMethod = ReflectionBridge.lookupMethod(-7252402606780919499L, key);
        try {
          note = (String) noteMethod.invoke(noteContext, noteArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The separator and the note pane are created together, so for a positive key both exist
      // exactly when there is a note.
      if (key <= 0L || note != null) {
        Object separatorComponent = note;
        if (key > 0L) {
          Object[] separatorArguments = ReflectionBridge.packArguments(true, separatorKey);
          Method separatorMethod = ReflectionBridge.lookupMethod(-7114945292969183205L, key);
          try {
            separatorComponent = separatorMethod.invoke(null, separatorArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        separator = (JSeparator) separatorComponent;
        Object[] notePaneArguments = ReflectionBridge.packArguments(note, notePaneKey);
        Method notePaneMethod = ReflectionBridge.lookupMethod(-7252417811495767581L, key);
        try {
          notePane = (JComponent) notePaneMethod.invoke(null, notePaneArguments);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      int radioTextOffset;
      // Without a radio button there is nothing to align with, so the detail lines get no indent.
      if (key > 0L && state == null && thisControl == null) {
        radioTextOffset = 0;
      }
      else {
        Object offset = thisControl;
        if (key > 0L) {
          Object[] offsetArguments = ReflectionBridge.packArguments(thisControl, offsetKey);
          Method offsetMethod = ReflectionBridge.lookupMethod(-7252230593639003509L, key);
          try {
            offset = offsetMethod.invoke(null, offsetArguments);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        radioTextOffset = (Integer) offset;
      }

      // Horizontal part of the details: the period and title lines stacked and left-aligned,
      // followed by the renew and license id pair.
      GroupLayout.ParallelGroup labelRow = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      if (state == null) {
        if (licenseValidityPeriodLabel != null) {
          labelRow.addComponent(licenseValidityPeriodLabel);
        }
        labelRow.addComponent(titleLabel);
      }

      GroupLayout.SequentialGroup seq1 = layout.createSequentialGroup();
      JComponent trailingLabel = renewLabel;
      if (key > 0L && state == null) {
        if (renewLabel != null) {
          // The renew label and the license id share one line, separated by a scaled 12-pixel gap.
          seq1.addComponent(renewLabel).addGap(JBUI.scale(12));
        }
        trailingLabel = licenseId;
      }
      if (trailingLabel != null) {
        seq1.addComponent(licenseId);
      }

      // ParallelGroup.addGroup returns the group it was called on, so rowGroup starts out as
      // labelRow itself.
      GroupLayout.ParallelGroup rowGroup = labelRow.addGroup(seq1);
      if (key >= 0L && state == null) {
        if (key > 0L && note != null) {
          labelRow.addGap(JBUI.scale(16));
          // The separator's maximum width of Integer.MAX_VALUE lets it stretch across the whole
          // row, with scaled 16-pixel gaps on either side.
          labelRow.addComponent(separator, 0, 0, Integer.MAX_VALUE);
          labelRow.addGap(JBUI.scale(16));
          labelRow.addComponent(notePane);
        }
        // Switches to the caller's root group and adds the name-and-icon line there, with a scaled
        // 8-pixel gap between the two.
        rowGroup = horz;
        if (key > 0L) {
          rowGroup = rowGroup.addGroup(layout.createSequentialGroup().addComponent(nameComponent).addGap(JBUI.scale(8))
                                         .addComponent(validityPeriodLicense));
        }
      }
      // Indents the detail lines by the radio text offset so they start under the button's text;
      // an offset of 28 yields a sequential group opening with a scaled 28-pixel gap.
      GroupLayout.Group detailsGroup = radioTextOffset == 0
                                       ? labelRow
                                       : layout.createSequentialGroup().addGap(JBUI.scale(radioTextOffset)).addGroup(labelRow);
      rowGroup.addGroup(detailsGroup);

      // Vertical counterpart of labelRow; the components must appear on both axes or GroupLayout
      // cannot position them.
      GroupLayout.SequentialGroup noteRow = layout.createSequentialGroup();
      if (state == null) {
        if (licenseValidityPeriodLabel != null) {
          noteRow.addComponent(licenseValidityPeriodLabel);
        }
        noteRow.addComponent(titleLabel);
      }

      // Baseline alignment keeps the renew and license id texts on one text line even if their
      // fonts differ.
      GroupLayout.ParallelGroup labelRow1 = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
      JComponent baselineLabel = renewLabel;
      if (key > 0L && state == null) {
        if (renewLabel != null) {
          labelRow1.addComponent(renewLabel);
        }
        baselineLabel = licenseId;
      }
      if (baselineLabel != null) {
        labelRow1.addComponent(licenseId);
      }

      noteRow.addGroup(labelRow1);
      if (key >= 0L && state == null) {
        if (note != null) {
          noteRow.addGap(JBUI.scale(16));
          // Its height is capped at one scaled pixel, so the separator shows as a thin line
          // between scaled 16-pixel gaps.
          noteRow.addComponent(separator, 0, 0, JBUI.scale(1));
          noteRow.addGap(JBUI.scale(16));
          noteRow.addComponent(notePane);
        }
        // Vertical order: the centered name and icon, then the gap from the int field (13 after
        // setGap, so JBUI.scale(13)), then the detail lines.
        vertical.addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(nameComponent)
                            .addComponent(validityPeriodLicense))
          .addGap(JBUI.scale(ReflectionBridge.lookupField(-7251524835933928386L, key).getInt(this)))
          .addGroup(noteRow);
      }

      JRadioButton radioButton = thisControl;
      // FlowGuard.update is called only for a non-negative key when RuntimeToken.current() returns
      // non-null.
      if (key >= 0L && RuntimeToken.current() != null) {
        FlowGuard.update("");
      }
      return radioButton;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gives the horizontal distance from the button's left edge to the start of its text. A non-null
   * state yields 1 for the Darcula UI and 0 otherwise; with a null state a non-Darcula UI gets a
   * fixed 28, and Darcula reports the x of its text rectangle.
   */
  private static int getRadioTextOffset(@NotNull JRadioButton thisControl, long key) {
    String state = FlowGuard.state();
    ButtonUI ui = thisControl.getUI();
    boolean darcula = ui instanceof DarculaRadioButtonUI;
    if (state != null) {
      return darcula ? 1 : 0;
    }
    if (!darcula) {
      return 28;
    }
    return ((DarculaRadioButtonUI) ui).getTextRect(thisControl).x;
  }

  /**
   * The medium font and the 3-pixel top and bottom padding apply only for a positive key with a
   * null state; otherwise a bare JLabel is returned.
   */
  @NotNull
  private JComponent createLabel(@NlsSafe @NotNull String t, long key) {
    try {
      String state = FlowGuard.state();
      JLabel component = new JLabel(t);
      if (key > 0L && state == null) {
        if (ReflectionBridge.lookupField(-8847326011573072775L, key).getBoolean(this)) {
          component.setFont(JBFont.medium());
        }
        component.setBorder(JBUI.Borders.empty(3, 0));
      }
      return component;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Renders the note as HTML in a label-styled editor pane whose links open through
   * BrowserHyperlinkListener.
   */
  @NotNull
  private static JComponent createDetailsPane(@NlsSafe String s, long key) {
    HTMLEditorKit kit = new HTMLEditorKitBuilder().build();
    // Adds two style rules from the string table; the index and mask expressions select the entry,
    // and the key is truncated to int before decodeString uses it.
    kit.getStyleSheet().addRule(decodeString(1407036450 + 16274, -1407036450 - -71, (int) key));
    kit.getStyleSheet().addRule(decodeString(1407036450 + 16275, -1407036450 - -11251, (int) key));
    JEditorPane pane = new DslLabel(DslLabelType.LABEL);
    pane.setFont(JBFont.medium());
    pane.setEditorKit(kit);
    pane.addHyperlinkListener(BrowserHyperlinkListener.INSTANCE);

    // The caller's HTML is inserted raw, without escaping, inside a div whose attribute is set to
    // the theme's details color in hex.
    HtmlChunk.Element block = HtmlChunk.raw(s).wrapWith(HtmlChunk.div())
      .attr(decodeString(1407036450 + 16276, -1407036450 - -1270, (int) key),
            "" + ColorUtil.toHex(JBUI.CurrentTheme.LicenseDialog.LicenseList.getLicenseDetailsColor()));
    HtmlBuilder sb = new HtmlBuilder();
    sb.append(block);

    pane.setText(sb.toString());
    // Stores the pane's text with its HTML tags replaced by spaces under a client property, so a
    // plain-text form of the note travels with the component.
    pane.putClientProperty(decodeString(1407036450 + 16277, 1407036450 - 7370, (int) key),
                           StringUtil.stripHtml(pane.getText(), " "));

    return pane;
  }

  // Decrypts one entry of the string table on first use and caches it.
  private static String decodeString(int index, int mask, int key) {
    // Only the low 16 bits are used as the slot, and the result must lie between 0 and 27 for the
    // table lookups to succeed.
    int slot = (index ^ key ^ 0x6962) & 0xffff;
    // Each slot is decoded at most once and then served from the cache; the arrays are
    // unsynchronized static state.
    if (decodedStrings[slot] == null) {
      char[] arr = encodedStrings[slot].toCharArray();
      // The low byte of the entry's first character selects key1 from a table that maps each byte
      // value 0 to 255 to a distinct byte.
      int key1 = switch (arr[0] & 0xff) {
        case 0 -> 121;
        case 1 -> 189;
        case 2 -> 6;
        case 3 -> 53;
        case 4 -> 212;
        case 5 -> 35;
        case 6 -> 52;
        case 7 -> 104;
        case 8 -> 165;
        case 9 -> 206;
        case 10 -> 29;
        case 11 -> 133;
        case 12 -> 117;
        case 13 -> 182;
        case 14 -> 124;
        case 15 -> 108;
        case 16 -> 98;
        case 17 -> 90;
        case 18 -> 183;
        case 19 -> 148;
        case 20 -> 91;
        case 21 -> 216;
        case 22 -> 113;
        case 23 -> 69;
        case 24 -> 235;
        case 25 -> 9;
        case 26 -> 200;
        case 27 -> 71;
        case 28 -> 66;
        case 29 -> 0;
        case 30 -> 14;
        case 31 -> 210;
        case 32 -> 241;
        case 33 -> 31;
        case 34 -> 160;
        case 35 -> 204;
        case 36 -> 253;
        case 37 -> 239;
        case 38 -> 109;
        case 39 -> 234;
        case 40 -> 141;
        case 41 -> 23;
        case 42 -> 34;
        case 43 -> 72;
        case 44 -> 221;
        case 45 -> 97;
        case 46 -> 207;
        case 47 -> 180;
        case 48 -> 153;
        case 49 -> 218;
        case 50 -> 186;
        case 51 -> 120;
        case 52 -> 233;
        case 53 -> 209;
        case 54 -> 195;
        case 55 -> 28;
        case 56 -> 152;
        case 57 -> 106;
        case 58 -> 240;
        case 59 -> 214;
        case 60 -> 43;
        case 61 -> 81;
        case 62 -> 179;
        case 63 -> 181;
        case 64 -> 100;
        case 65 -> 211;
        case 66 -> 86;
        case 67 -> 215;
        case 68 -> 248;
        case 69 -> 99;
        case 70 -> 118;
        case 71 -> 127;
        case 72 -> 236;
        case 73 -> 36;
        case 74 -> 126;
        case 75 -> 177;
        case 76 -> 174;
        case 77 -> 65;
        case 78 -> 244;
        case 79 -> 128;
        case 80 -> 161;
        case 81 -> 135;
        case 82 -> 24;
        case 83 -> 197;
        case 84 -> 67;
        case 85 -> 10;
        case 86 -> 21;
        case 87 -> 223;
        case 88 -> 250;
        case 89 -> 139;
        case 90 -> 225;
        case 91 -> 132;
        case 92 -> 252;
        case 93 -> 227;
        case 94 -> 247;
        case 95 -> 19;
        case 96 -> 15;
        case 97 -> 77;
        case 98 -> 41;
        case 99 -> 42;
        case 100 -> 170;
        case 101 -> 222;
        case 102 -> 185;
        case 103 -> 83;
        case 104 -> 38;
        case 105 -> 89;
        case 106 -> 176;
        case 107 -> 115;
        case 108 -> 95;
        case 109 -> 101;
        case 110 -> 255;
        case 111 -> 84;
        case 112 -> 154;
        case 113 -> 114;
        case 114 -> 75;
        case 115 -> 146;
        case 116 -> 163;
        case 117 -> 17;
        case 118 -> 58;
        case 119 -> 7;
        case 120 -> 188;
        case 121 -> 158;
        case 122 -> 175;
        case 123 -> 2;
        case 124 -> 49;
        case 125 -> 184;
        case 126 -> 55;
        case 127 -> 194;
        case 128 -> 147;
        case 129 -> 193;
        case 130 -> 45;
        case 131 -> 246;
        case 132 -> 178;
        case 133 -> 5;
        case 134 -> 18;
        case 135 -> 242;
        case 136 -> 199;
        case 137 -> 46;
        case 138 -> 162;
        case 139 -> 12;
        case 140 -> 156;
        case 141 -> 80;
        case 142 -> 63;
        case 143 -> 129;
        case 144 -> 56;
        case 145 -> 137;
        case 146 -> 125;
        case 147 -> 30;
        case 148 -> 70;
        case 149 -> 22;
        case 150 -> 13;
        case 151 -> 217;
        case 152 -> 33;
        case 153 -> 172;
        case 154 -> 159;
        case 155 -> 103;
        case 156 -> 4;
        case 157 -> 20;
        case 158 -> 64;
        case 159 -> 88;
        case 160 -> 116;
        case 161 -> 171;
        case 162 -> 249;
        case 163 -> 59;
        case 164 -> 208;
        case 165 -> 164;
        case 166 -> 191;
        case 167 -> 57;
        case 168 -> 169;
        case 169 -> 155;
        case 170 -> 173;
        case 171 -> 150;
        case 172 -> 60;
        case 173 -> 198;
        case 174 -> 213;
        case 175 -> 112;
        case 176 -> 201;
        case 177 -> 51;
        case 178 -> 37;
        case 179 -> 145;
        case 180 -> 50;
        case 181 -> 48;
        case 182 -> 68;
        case 183 -> 47;
        case 184 -> 79;
        case 185 -> 78;
        case 186 -> 122;
        case 187 -> 142;
        case 188 -> 102;
        case 189 -> 54;
        case 190 -> 144;
        case 191 -> 237;
        case 192 -> 243;
        case 193 -> 254;
        case 194 -> 82;
        case 195 -> 203;
        case 196 -> 32;
        case 197 -> 187;
        case 198 -> 39;
        case 199 -> 107;
        case 200 -> 92;
        case 201 -> 96;
        case 202 -> 1;
        case 203 -> 61;
        case 204 -> 16;
        case 205 -> 3;
        case 206 -> 231;
        case 207 -> 190;
        case 208 -> 76;
        case 209 -> 130;
        case 210 -> 73;
        case 211 -> 8;
        case 212 -> 238;
        case 213 -> 166;
        case 214 -> 232;
        case 215 -> 224;
        case 216 -> 74;
        case 217 -> 219;
        case 218 -> 27;
        case 219 -> 140;
        case 220 -> 157;
        case 221 -> 11;
        case 222 -> 251;
        case 223 -> 94;
        case 224 -> 123;
        case 225 -> 138;
        case 226 -> 196;
        case 227 -> 230;
        case 228 -> 62;
        case 229 -> 25;
        case 230 -> 192;
        case 231 -> 44;
        case 232 -> 119;
        case 233 -> 229;
        case 234 -> 87;
        case 235 -> 85;
        case 236 -> 105;
        case 237 -> 202;
        case 238 -> 131;
        case 239 -> 134;
        case 240 -> 149;
        case 241 -> 26;
        case 242 -> 136;
        case 243 -> 151;
        case 244 -> 93;
        case 245 -> 220;
        case 246 -> 226;
        case 247 -> 205;
        case 248 -> 40;
        case 249 -> 143;
        case 250 -> 111;
        case 251 -> 228;
        case 252 -> 110;
        case 253 -> 167;
        case 254 -> 168;
        default -> 245;
      };
      // key2 comes from the low byte of seed and key3 from the next byte, each reduced by key1 and
      // wrapped into 0..255; a low byte of 10 with key1 20 gives -10 + 256 = 246.
      int seed = mask ^ key;
      int key2 = (seed & 0xFF) - key1;
      if (key2 < 0) {
        key2 += 256;
      }
      int key3 = ((seed & 0xFFFF) >>> 8) - key1;
      if (key3 < 0) {
        key3 += 256;
      }

      // Even positions use key2 and odd ones key3; after each use the key is rotated right by
      // three bits within a byte and XORed with the character just produced, so each output
      // depends on those before it. The first character is decoded too, even though it also chose
      // key1.
      for (int j = 0; j < arr.length; ++j) {
        if (j % 2 == 0) {
          arr[j] = (char) (arr[j] ^ key2);
          key2 = ((key2 >>> 3 | key2 << 5) ^ arr[j]) & 0xFF;
        }
        else {
          arr[j] = (char) (arr[j] ^ key3);
          key3 = ((key3 >>> 3 | key3 << 5) ^ arr[j]) & 0xFF;
        }
      }

      // Interning makes equal decoded entries share one instance and keeps the cached value for
      // all later calls.
      decodedStrings[slot] = new String(arr).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as an unchecked type at each call site, so checked exceptions pass out without
    // being declared; returning RuntimeException lets callers write throw sneakyThrow(e) and end
    // the method.
    throw (T) thrown;
  }
}
