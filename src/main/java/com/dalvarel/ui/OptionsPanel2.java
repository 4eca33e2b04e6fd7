/*
 * Builds the body of a license settings banner: an HTML info pane, a summary value wrapper, a
 * dialog section, and a titled row that holds a file button, an action component and a progress
 * label. Widgets are bound to a LicenseSetting model in both directions: observe callbacks push
 * model changes into the UI, and action listeners write checkbox clicks back with setValue. Every
 * helper receives a 64-bit seed, either whole or split into char, short and int parts. Each helper
 * derives its own sub-seeds by XOR with constants before passing them on. User-visible text comes
 * from LicenseBundle, using keys returned by decodeString2, which decodes entries from a table
 * filled in the static initializer and caches each result.
 */
package com.dalvarel.ui;

import com.dalvarel.plugin.core.LicenseBundle;
import com.dalvarel.plugin.core.Marker;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.dialog.CheckBoxWrapper;
import com.Q.I.Q.Q.subscriptions.LicenseEvent;
import com.dalvarel.plugin.core.settings.model.LicenseSetting;
import com.dalvarel.plugin.core.settings.model.OperationStatus;
import com.Q.I.Q.Q.subscriptions.SettingValue;
import com.dalvarel.plugin.core.settings.model.SettingsModel;
import com.intellij.ide.ui.laf.darcula.ui.DarculaCheckBoxUI;
import com.intellij.ui.AnimatedIcon;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.HTMLEditorKitBuilder;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StyleSheetUtil;
import com.intellij.util.ui.SwingHelper;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.ButtonUI;
import javax.swing.text.html.StyleSheet;

import org.jetbrains.annotations.NotNull;

/**
 * Banner panel for a LicenseSetting; the base class gets the model and a header message, and this
 * class overrides createContentPanel to supply the panel body.
 */
class OptionsPanel2 extends NotificationBannerPanel<LicenseSetting> {
  /**
   * key is narrowed to its low 32 bits and used only as the VERSION argument of decodeString2,
   * which picks and decodes the bundle key for the header message.
   */
  OptionsPanel2(@NotNull LicenseSetting settings, long key) {
    super(settings, LicenseBundle.message(decodeString2(-1186314570 - -3005, -1186314570 - -5269, (int) key)));
  }

  /**
   * Assembles the body as four GridBag rows, top to bottom: info pane, summary wrapper, dialog
   * section, and the titled license row, which takes all spare height. deviceKey feeds
   * decodeString2 through its low 32 bits and also seeds every sub-call; each XOR-derived seed is
   * either passed whole or split into parts that callees can rebuild.
   */
  @NotNull
  @Override
  JPanel createContentPanel(long deviceKey) {
    // per-call keys derived from the caller's key
    long buttonSeed = deviceKey ^ 0x72dad45f269bL;
    // Split used throughout: >>> 48 keeps bits 48 to 63, << 16 >>> 48 keeps bits 32 to 47, and <<
    // 32 >>> 32 keeps bits 0 to 31. For 0x0001_0002_00000003 this gives 1, 2 and 3, and the later
    // (char) and (short) casts keep exactly those 16 bits.
    int buttonSeedHi = (int) (buttonSeed >>> 48);
    int buttonSeedMid = (int) (buttonSeed << 16 >>> 48);
    int buttonSeedLo = (int) (buttonSeed << 32 >>> 32);
    // These parts go to the status observe call: high and middle before the event, low after the
    // callback.
    long statusLabelSeed = deviceKey ^ 0x43f7777a532L;
    int statusLabelSeedHi = (int) (statusLabelSeed >>> 48);
    int statusLabelSeedMid = (int) (statusLabelSeed << 16 >>> 48);
    int statusLabelSeedLo = (int) (statusLabelSeed << 32 >>> 32);
    long actionSeed = deviceKey ^ 0x38ce2e56fa88L;
    int actionSeedHi = (int) (actionSeed >>> 48);
    int actionSeedMid = (int) (actionSeed << 16 >>> 48);
    int actionSeedLo = (int) (actionSeed << 32 >>> 32);
    // Passed whole to SwingFactory.createRow instead of being split.
    long buttonRowSeed = deviceKey ^ 0x6408bbac7c3dL;
    long optionsSeed = deviceKey ^ 0x530d194a6fdfL;
    int optionsSeedHi = (int) (optionsSeed >>> 48);
    int optionsSeedMid = (int) (optionsSeed << 16 >>> 48);
    int optionsSeedLo = (int) (optionsSeed << 32 >>> 32);
    long sectionSeed = deviceKey ^ 0x496acdd26f51L;
    long linksPanelSeed = deviceKey ^ 0x43992ad4d420L;
    long licenseRowSeed = deviceKey ^ 0x699fb2016dfcL;
    int licenseRowSeedHi = (int) (licenseRowSeed >>> 48);
    int licenseRowSeedMid = (int) (licenseRowSeed << 16 >>> 48);
    int licenseRowSeedLo = (int) (licenseRowSeed << 32 >>> 32);

    // The GridBag defaults fill both ways, anchor top-left and give every cell horizontal weight
    // 1, so each row stretches to the panel width unless its constraints override that.
    JPanel root = SwingFactory.createPanel(new GridBagLayout());
    GridBag layout = new GridBag()
      .setDefaultFill(GridBagConstraints.BOTH)
      .setDefaultAnchor(GridBagConstraints.NORTHWEST)
      .setDefaultWeightX(1.0);

    // Label for the open-file button; like every decode call in this method, it uses only the low
    // 32 bits of deviceKey as the VERSION.
    String browseButtonText = LicenseBundle.message(decodeString2(1963166460 - 23100, -1963166460 - -29283, (int) deviceKey));
    LicenseSetting model = settings;

    // indirect call resolved at runtime
    Object[] arguments = ReflectionHelper.packArguments(model);
    // The method is found from a constant id and deviceKey and invoked with a null receiver, so it
    // has to be static; its argument array is packed from the model.
    Method method = ReflectionHelper.resolveMethod(648298929895345324L, deviceKey);
    // Reflection wraps failures. InvocationTargetException is unwrapped, so callers see the
    // invoked method's own exception, and IllegalAccessException is rethrown as is; sneakyThrow
    // lets both escape without a throws clause.
    try {
      method.invoke(null, arguments);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }

    // The button's three seed parts come from buttonSeed, and clicking it runs performAction on
    // the model.
    JButton openFileButton = buildOpenFileButton((char) buttonSeedHi, (short) buttonSeedMid, buttonSeedLo, browseButtonText, () -> model.performAction());

    //An editorPane that renders content
    JEditorPane infoPane = new SwingHelper.HtmlViewerBuilder().create();
    // The default stylesheet gets two more sheets, loaded by decoded names; the combined sheet
    // goes into the editor kit built next, so the info HTML renders with all three sets of rules.
    StyleSheet extraStyles = StyleSheetUtil.getDefaultStyleSheet();
    extraStyles.addStyleSheet(
      StyleSheetUtil.loadStyleSheet(
        decodeString2(1963166460 - 23097, -1963166460 - -30946, (int) deviceKey)
      )
    );
    extraStyles.addStyleSheet(
      StyleSheetUtil.loadStyleSheet(
        decodeString2(1963166460 - 23098, -1963166460 - -14064, (int) deviceKey)
      )
    );
    infoPane.setEditorKit(
      new HTMLEditorKitBuilder()
        .withStyleSheet(extraStyles)
        .build()
    );
    // The text is set only after the HTML kit is installed, because setEditorKit replaces the
    // pane's document and would discard any text set before it.
    String infoHtml = LicenseBundle.message(decodeString2(1963166460 - 23095, -1963166460 - -(char) -31909, (int) deviceKey));
    infoPane.setText(infoHtml);

    //JLabel to wrap the progress
    String currentFileLabelText = LicenseBundle.message(decodeString2(1963166460 - 23096, -1963166460 - -15219, (int) deviceKey));
    // Starts hidden and shows the bundle text with the default spinning AnimatedIcon; the 14 px
    // top border separates it from the buttons row stacked above it.
    JLabel statusLabel = new JLabel(currentFileLabelText, AnimatedIcon.Default.INSTANCE, SwingConstants.LEADING);
    statusLabel.setBorder(JBUI.Borders.emptyTop(14));
    statusLabel.setVisible(false);
    // Visibility follows STATUS_CHANGED events: the label shows while the reported OperationStatus
    // says it is running and hides otherwise.
    settings.observe(
      (char) statusLabelSeedHi,
      (short) statusLabelSeedMid,
      LicenseEvent.STATUS_CHANGED,
      (Consumer<OperationStatus>) value -> {
        Marker[] markers = FlowGuard.markers();
        boolean active;

        // When markers is non-null, a null status counts as not running.
        if (markers != null) {
          active = value != null && value.isRunning();
        } else {
          active = value.isRunning();
        }

        statusLabel.setVisible(active);
      },
      statusLabelSeedLo
    );

    // The buttons row holds the open-file button followed by the component from
    // createActionComponent, which is seeded from actionSeed.
    JComponent buttonsRow = SwingFactory.createRow(
      buttonRowSeed,
      new JComponent[]{openFileButton, createActionComponent((char) actionSeedHi, (short) actionSeedMid, actionSeedLo)}
    );
    // Stacking puts the status label under the buttons; this panel becomes the body of the titled
    // license row added last.
    JPanel linksPanel = stackComponents(buttonsRow, statusLabel);

    // The options panel is the section content, and it receives the same openFileButton so that
    // the ENABLED setting can enable or disable that button.
    AuthCardPanel deviceDialog = SwingFactory.createDialogSection(
      owner,
      settings,
      new JBPanel(),
      createOptionsPanel(settings, (char) optionsSeedHi, (short) optionsSeedMid, openFileButton, optionsSeedLo),
      null,
      sectionSeed,
      null,
      false
    );

    // Row 1: nextLine().next() starts a new row at its first cell, and coverLine spans the rest of
    // the row, so the info pane takes the full width.
    root.add(infoPane, layout
      .nextLine().next()
      .coverLine()
    );
    // Row 2 holds the CheckBoxWrapper that createSubPanel builds from linksPanelSeed.
    root.add(createSubPanel(settings, linksPanelSeed), layout
      .nextLine().next()
    );
    root.add(deviceDialog, layout
      .nextLine().next()
    );

    // Bundle text passed as an extra string argument to createTitledSection.
    String licensePathTooltip = LicenseBundle.message(decodeString2(1963166460 - 23093, 1963166460 - 32617, (int) deviceKey));
    // The char, short and int seed parts sit in the second, sixth and eighth positions of this
    // call, interleaved with the other arguments.
    JComponent licenseRow = createTitledSection(
      (SettingsModel) settings,
      (char) licenseRowSeedHi,
      linksPanel,
      licensePathTooltip,
      null,
      (short) licenseRowSeedMid,
      false,
      licenseRowSeedLo
    );
    // Last row: full width, a 16 px top inset and vertical weight 1. It is the only row with
    // vertical weight, so it absorbs all extra height and the rows above keep their preferred
    // size.
    root.add(licenseRow, layout
      .nextLine().next()
      .coverLine()
      .insetTop(16)
      .weighty(1.0)
    );

    return root;
  }

  /**
   * Puts two components in one left-aligned column, the first above the second. Each component
   * joins both the horizontal and the vertical group, since GroupLayout needs every component in
   * both. The trailing gap, from 0 to Short.MAX_VALUE, takes any extra height so the pair stays at
   * the top.
   */
  @NotNull
  private static JPanel stackComponents(@NotNull JComponent component1, @NotNull JComponent component2) {
    JPanel panel = SwingFactory.createFlowPanel();
    GroupLayout layout = new GroupLayout(panel);
    panel.setLayout(layout);

    GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    layout.setHorizontalGroup(horizontal);

    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setVerticalGroup(vertical);

    horizontal.addComponent(component1).addComponent(component2);
    vertical.addComponent(component1).addComponent(component2).addGap(0, 0, Short.MAX_VALUE);
    return panel;
  }

  /**
   * Reads SUMMARY_VALUE from the model using the parts of valueSeed, then wraps it in a
   * CheckBoxWrapper seeded with dialogSeed. Both sub-seeds are the incoming seed XOR a fixed
   * constant.
   */
  @NotNull
  private static JComponent createSubPanel(@NotNull LicenseSetting settings, long seed) {
    long valueSeed = seed ^ 0x697a4781b747L;
    int seedHi = (int) (valueSeed >>> 48);
    int seedMid = (int) (valueSeed << 16 >>> 48);
    int seedLo = (int) (valueSeed << 32 >>> 32);
    long dialogSeed = seed ^ 0x342e02ea21e5L;
    return new CheckBoxWrapper(dialogSeed, (SettingValue) settings.getValue((char) seedHi, (short) seedMid, LicenseSetting.SUMMARY_VALUE, seedLo));
  }

  /**
   * Rebuilds the 64-bit seed and fills one GroupLayout column. The ENABLED checkbox row is always
   * added; a second checkbox row is added only when SECONDARY_VALUE is present. It also ties the
   * enabled state of checkLicense to ENABLED.
   */
  @NotNull
  private JComponent createOptionsPanel(@NotNull LicenseSetting settings,
                                        @NotNull char seedHi,
                                        short seedMid,
                                        @NotNull JButton checkLicense,
                                        int seedLo) {
    // Reverses the split. seedHi goes to bits 48 to 63. The short's 16 bits go to bits 32 to 47:
    // << 48 drops its sign extension and >>> 16 moves it down. The int's 32 bits go to bits 0 to
    // 31, where << 32 >>> 32 clears the sign extension. Parts 1, 2 and 3 give back
    // 0x0001_0002_00000003.
    long seed = (long) seedHi << 48 | (long) seedMid << 48 >>> 16 | (long) seedLo << 32 >>> 32;
    long enabledSeed = seed ^ 0x57326e3dcaedL;
    int enabledSeedHi = (int) (enabledSeed >>> 48);
    int enabledSeedMid = (int) (enabledSeed << 16 >>> 48);
    int enabledSeedLo = (int) (enabledSeed << 32 >>> 32);
    long selectOptionSeed = seed ^ 0x58f9eee7fe4cL;
    int selectOptionSeedHi = (int) (selectOptionSeed >>> 48);
    int selectOptionSeedMid = (int) (selectOptionSeed << 16 >>> 48);
    int selectOptionSeedLo = (int) (selectOptionSeed << 32 >>> 32);
    long supportedValueSeed = seed ^ 0x79ee741f0cb8L;
    int supportedValueSeedHi = (int) (supportedValueSeed >>> 48);
    int supportedValueSeedMid = (int) (supportedValueSeed << 16 >>> 48);
    int supportedValueSeedLo = (int) (supportedValueSeed << 32 >>> 32);
    long supportedRowsSeed = seed ^ 0x7ea9a59e111aL;
    int supportedRowsHi = (int) (supportedRowsSeed >>> 48);
    int supportedRowsMid = (int) (supportedRowsSeed << 16 >>> 48);
    int supportedRowsLo = (int) (supportedRowsSeed << 32 >>> 32);

    // Both groups are installed before any component is added; GroupLayout groups stay mutable, so
    // the row helpers keep appending to them afterwards.
    JPanel panel = SwingFactory.createFlowPanel();
    GroupLayout layout = new GroupLayout(panel);
    GroupLayout.ParallelGroup horizontal = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
    panel.setLayout(layout);

    // Each ENABLED update sets the enabled state of the button passed in, so the open-file button
    // follows the same flag that the first checkbox edits.
    settings.observe((char) enabledSeedHi, (short) enabledSeedMid, LicenseSetting.ENABLED, (Consumer<Boolean>) b -> checkLicense.setEnabled(b), enabledSeedLo);
    addCheckBoxRow((char) selectOptionSeedHi, (short) selectOptionSeedMid, settings, layout, selectOptionSeedLo, horizontal, vertical);

    // The second row is built only when getValue returns non-null here, and the fetched value is
    // passed on so it is not looked up again.
    SettingValue supportedValue = (SettingValue) settings.getValue((char) supportedValueSeedHi, (short) supportedValueSeedMid, LicenseSetting.SECONDARY_VALUE, supportedValueSeedLo);
    if (supportedValue != null) {
      addCheckBoxWithLabel(settings, layout, horizontal, (char) supportedRowsHi, vertical, supportedValue, (short) supportedRowsMid, supportedRowsLo);
    }

    return panel;
  }

  /**
   * Adds a checkbox bound both ways to ENABLED, with a CheckBoxWrapper for ENABLED_VALUE beside
   * it. Under it sits an HTML remark whose text lines up with the checkbox label.
   */
  private void addCheckBoxRow(@NotNull char seedHi,
                              @NotNull short seedMid,
                              @NotNull LicenseSetting settings,
                              @NotNull GroupLayout layout,
                              int seedLo,
                              @NotNull GroupLayout.ParallelGroup horizontal,
                              @NotNull GroupLayout.SequentialGroup vertical) {
    // Same seed rebuild as in createOptionsPanel.
    long seed = (long) seedHi << 48 | (long) seedMid << 48 >>> 16 | (long) seedLo << 32 >>> 32;
    long selectOptionSeed = seed ^ 0xfcb80da34a1L;
    int selectOptionSeedHi = (int) (selectOptionSeed >>> 48);
    int selectOptionSeedMid = (int) (selectOptionSeed << 16 >>> 48);
    int selectOptionSeedLo = (int) (selectOptionSeed << 32 >>> 32);
    long remarkSeed = seed ^ 0x11dde7658996L;
    long valueSeed = seed ^ 0x21179af8f2f4L;
    int valueSeedHi = (int) (valueSeed >>> 48);
    int valueSeedMid = (int) (valueSeed << 16 >>> 48);
    int valueSeedLo = (int) (valueSeed << 32 >>> 32);
    long licensePathSeed = seed ^ 0x7c43df936456L;

    JCheckBox checkbox = SwingFactory.createCheckBox(LicenseBundle.message(decodeString2(-2102493870 - -9219, -2102493870 - -2990, (int) seed)) + " ");
    // Model to view: each ENABLED update sets the checkbox. setSelected does not fire
    // ActionListeners, so this update is not written straight back to the model.
    settings.observe((char) selectOptionSeedHi, (short) selectOptionSeedMid, LicenseSetting.ENABLED, (Consumer<Boolean>) b -> checkbox.setSelected(b), selectOptionSeedLo);
    // View to model: a user click stores the new selection under ENABLED. The first argument is a
    // key written as the XOR of two constants.
    checkbox.addActionListener(e -> settings.setValue(0x7312b310b347L ^ 0x7f98d309fc8eL, LicenseSetting.ENABLED,
      Boolean.valueOf(checkbox.isSelected())));
    setToolTip((Component) checkbox);

    // The remark is a bundle message shown in an HTML pane with JBFont.medium(), and links in it
    // are opened by BrowserHyperlinkListener.
    JEditorPane remark = SwingFactory.createHtmlPane(LicenseBundle.message(decodeString2(-2102493870 - -9224, -2102493870 - -(char) -32759, (int) seed)), remarkSeed, JBFont.medium());
    remark.addHyperlinkListener(new BrowserHyperlinkListener());
    JComponent installValue = new CheckBoxWrapper(licensePathSeed,
      (SettingValue) settings.getValue((char) valueSeedHi, (short) valueSeedMid, LicenseSetting.ENABLED_VALUE, valueSeedLo));

    // Horizontal: checkbox and wrapper sit side by side. The remark is shifted right by the scaled
    // checkbox text offset minus the remark's own left inset, so its text starts where the
    // checkbox label starts.
    horizontal.addGroup(
      layout.createSequentialGroup()
        .addComponent(checkbox)
        .addComponent(installValue)
    ).addGroup(
      layout.createSequentialGroup()
        .addGap(JBUI.scale(getCheckBoxTextOffset(checkbox)) - remark.getInsets().left)
        .addComponent(remark)
    );

    // Vertical: a scaled 14 px gap, then the checkbox and wrapper aligned on their baselines, then
    // a 1 px gap, then the remark.
    vertical
      .addGap(JBUI.scale(14))
      .addGroup(
        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(checkbox)
          .addComponent(installValue)
      )
      .addGap(JBUI.scale(1))
      .addComponent(remark);
  }

  /**
   * When FlowGuard.markers() is non-null, the offset is a fixed 28 for a UI that is not Darcula.
   * For a Darcula UI it is the x position of the text rectangle that the UI computes for this
   * checkbox.
   */
  private static int getCheckBoxTextOffset(@NotNull JCheckBox checkbox) {
    Marker[] markers = FlowGuard.markers();
    final ButtonUI ui = checkbox.getUI();
    int isDarcula = ui instanceof DarculaCheckBoxUI ? 1 : 0;
    if (markers == null) {
      return isDarcula;
    }
    if (isDarcula == 0) {
      return 28;
    }

    // This cast relies on the instanceof test above having matched on this path.
    DarculaCheckBoxUI defaultUI = (DarculaCheckBoxUI) ui;
    return defaultUI.getTextRect(checkbox).x;
  }

  /**
   * Adds a second checkbox row bound to SECONDARY_ENABLED, with the value already fetched wrapped
   * beside it and no remark. Its top gap is a scaled 3 px, tighter than the first row's 14.
   */
  private static void addCheckBoxWithLabel(@NotNull LicenseSetting settings,
                                           @NotNull GroupLayout layout,
                                           @NotNull GroupLayout.ParallelGroup horizontal,
                                           @NotNull char seedHi,
                                           @NotNull GroupLayout.SequentialGroup vertical,
                                           @NotNull SettingValue value,
                                           short seedMid,
                                           int seedLo) {
    // Same seed rebuild as in createOptionsPanel.
    long seed = (long) seedHi << 48 | (long) seedMid << 48 >>> 16 | (long) seedLo << 32 >>> 32;
    long setting3Seed = seed ^ 0x299bcba3dbf7L;
    int setting3IdHi = (int) (setting3Seed >>> 48);
    int setting3IdMid = (int) (setting3Seed << 16 >>> 48);
    int setting3IdLo = (int) (setting3Seed << 32 >>> 32);
    long setting4Seed = seed ^ 0x5a1394ea8b00L;

    JCheckBox checkbox = SwingFactory.createCheckBox(LicenseBundle.message(decodeString2(-908577240 + -(char) -6117, -908708310 - -(char) -12936, (int) seed)) + " ");
    // Same two-way binding as the ENABLED checkbox: observe pushes model changes into the box, and
    // the action listener writes user clicks back.
    settings.observe((char) setting3IdHi, (short) setting3IdMid, LicenseSetting.SECONDARY_ENABLED, (Consumer<Boolean>) b -> checkbox.setSelected(b), setting3IdLo);
    checkbox.addActionListener(e -> settings.setValue(0x1b544d3246dbL ^ 0x17de2d2b0912L, LicenseSetting.SECONDARY_ENABLED,
      Boolean.valueOf(checkbox.isSelected())));

    // Wraps the value passed in instead of reading SECONDARY_VALUE a second time.
    JComponent settingsWrapper = new CheckBoxWrapper(setting4Seed, value);
    horizontal
      .addGroup(
        layout.createSequentialGroup()
          .addComponent(checkbox)
          .addComponent(settingsWrapper)
      );
    vertical
      .addGap(JBUI.scale(3))
      .addGroup(
        layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(checkbox)
          .addComponent(settingsWrapper)
      );
  }

  /**
   * Returns the cached string for a slot chosen from STRINGS and VERSION, decoding the escape
   * entry on first use. KEYID ^ VERSION supplies two key bytes, one for even positions and one for
   * odd positions. Both bytes are offset by a value looked up from the entry's first char.
   */
  private static String decodeString2(final int STRINGS, final int KEYID, final int VERSION) {
    //String key resolution and cache check
    final int IDX = (STRINGS ^ VERSION ^ 0x3863) & 0xFFFF;
    // A null slot has not been decoded yet; once filled, the interned result is returned without
    // decoding again.
    if (Strings[IDX] == null) {
      //String decoding
      final char[] chars = escape[IDX].toCharArray();
      int key1;
      // Only the low 8 bits of the first char select key1, so every value from 0 to 255 is covered
      // and the default stands for 255 alone. That first char is itself decoded later as part of
      // the output.
      switch (chars[0] & 0xFF) {
          case 0:
              key1 = 44;
              break;
          case 1:
              key1 = 35;
              break;
          case 2:
              key1 = 97;
              break;
          case 3:
              key1 = 122;
              break;
          case 4:
              key1 = 242;
              break;
          case 5:
              key1 = 46;
              break;
          case 6:
              key1 = 206;
              break;
          case 7:
              key1 = 108;
              break;
          case 8:
              key1 = 0;
              break;
          case 9:
              key1 = 152;
              break;
          case 10:
              key1 = 229;
              break;
          case 11:
              key1 = 191;
              break;
          case 12:
              key1 = 128;
              break;
          case 13:
              key1 = 75;
              break;
          case 14:
              key1 = 59;
              break;
          case 15:
              key1 = 247;
              break;
          case 16:
              key1 = 220;
              break;
          case 17:
              key1 = 117;
              break;
          case 18:
              key1 = 105;
              break;
          case 19:
              key1 = 138;
              break;
          case 20:
              key1 = 169;
              break;
          case 21:
              key1 = 160;
              break;
          case 22:
              key1 = 136;
              break;
          case 23:
              key1 = 109;
              break;
          case 24:
              key1 = 230;
              break;
          case 25:
              key1 = 167;
              break;
          case 26:
              key1 = 100;
              break;
          case 27:
              key1 = 223;
              break;
          case 28:
              key1 = 2;
              break;
          case 29:
              key1 = 1;
              break;
          case 30:
              key1 = 246;
              break;
          case 31:
              key1 = 7;
              break;
          case 32:
              key1 = 33;
              break;
          case 33:
              key1 = 240;
              break;
          case 34:
              key1 = 211;
              break;
          case 35:
              key1 = 31;
              break;
          case 36:
              key1 = 84;
              break;
          case 37:
              key1 = 57;
              break;
          case 38:
              key1 = 175;
              break;
          case 39:
              key1 = 193;
              break;
          case 40:
              key1 = 168;
              break;
          case 41:
              key1 = 32;
              break;
          case 42:
              key1 = 163;
              break;
          case 43:
              key1 = 118;
              break;
          case 44:
              key1 = 70;
              break;
          case 45:
              key1 = 244;
              break;
          case 46:
              key1 = 112;
              break;
          case 47:
              key1 = 226;
              break;
          case 48:
              key1 = 92;
              break;
          case 49:
              key1 = 103;
              break;
          case 50:
              key1 = 190;
              break;
          case 51:
              key1 = 243;
              break;
          case 52:
              key1 = 96;
              break;
          case 53:
              key1 = 58;
              break;
          case 54:
              key1 = 213;
              break;
          case 55:
              key1 = 29;
              break;
          case 56:
              key1 = 34;
              break;
          case 57:
              key1 = 153;
              break;
          case 58:
              key1 = 143;
              break;
          case 59:
              key1 = 9;
              break;
          case 60:
              key1 = 179;
              break;
          case 61:
              key1 = 17;
              break;
          case 62:
              key1 = 19;
              break;
          case 63:
              key1 = 192;
              break;
          case 64:
              key1 = 140;
              break;
          case 65:
              key1 = 26;
              break;
          case 66:
              key1 = 82;
              break;
          case 67:
              key1 = 224;
              break;
          case 68:
              key1 = 165;
              break;
          case 69:
              key1 = 228;
              break;
          case 70:
              key1 = 27;
              break;
          case 71:
              key1 = 222;
              break;
          case 72:
              key1 = 234;
              break;
          case 73:
              key1 = 135;
              break;
          case 74:
              key1 = 119;
              break;
          case 75:
              key1 = 68;
              break;
          case 76:
              key1 = 203;
              break;
          case 77:
              key1 = 5;
              break;
          case 78:
              key1 = 176;
              break;
          case 79:
              key1 = 207;
              break;
          case 80:
              key1 = 147;
              break;
          case 81:
              key1 = 90;
              break;
          case 82:
              key1 = 248;
              break;
          case 83:
              key1 = 39;
              break;
          case 84:
              key1 = 79;
              break;
          case 85:
              key1 = 101;
              break;
          case 86:
              key1 = 124;
              break;
          case 87:
              key1 = 217;
              break;
          case 88:
              key1 = 126;
              break;
          case 89:
              key1 = 245;
              break;
          case 90:
              key1 = 111;
              break;
          case 91:
              key1 = 164;
              break;
          case 92:
              key1 = 114;
              break;
          case 93:
              key1 = 187;
              break;
          case 94:
              key1 = 107;
              break;
          case 95:
              key1 = 132;
              break;
          case 96:
              key1 = 98;
              break;
          case 97:
              key1 = 188;
              break;
          case 98:
              key1 = 88;
              break;
          case 99:
              key1 = 6;
              break;
          case 100:
              key1 = 252;
              break;
          case 101:
              key1 = 76;
              break;
          case 102:
              key1 = 210;
              break;
          case 103:
              key1 = 24;
              break;
          case 104:
              key1 = 69;
              break;
          case 105:
              key1 = 50;
              break;
          case 106:
              key1 = 232;
              break;
          case 107:
              key1 = 47;
              break;
          case 108:
              key1 = 53;
              break;
          case 109:
              key1 = 194;
              break;
          case 110:
              key1 = 89;
              break;
          case 111:
              key1 = 205;
              break;
          case 112:
              key1 = 80;
              break;
          case 113:
              key1 = 200;
              break;
          case 114:
              key1 = 116;
              break;
          case 115:
              key1 = 198;
              break;
          case 116:
              key1 = 137;
              break;
          case 117:
              key1 = 196;
              break;
          case 118:
              key1 = 13;
              break;
          case 119:
              key1 = 151;
              break;
          case 120:
              key1 = 73;
              break;
          case 121:
              key1 = 71;
              break;
          case 122:
              key1 = 251;
              break;
          case 123:
              key1 = 115;
              break;
          case 124:
              key1 = 159;
              break;
          case 125:
              key1 = 66;
              break;
          case 126:
              key1 = 52;
              break;
          case 127:
              key1 = 125;
              break;
          case 128:
              key1 = 62;
              break;
          case 129:
              key1 = 20;
              break;
          case 130:
              key1 = 120;
              break;
          case 131:
              key1 = 154;
              break;
          case 132:
              key1 = 133;
              break;
          case 133:
              key1 = 22;
              break;
          case 134:
              key1 = 218;
              break;
          case 135:
              key1 = 166;
              break;
          case 136:
              key1 = 148;
              break;
          case 137:
              key1 = 28;
              break;
          case 138:
              key1 = 64;
              break;
          case 139:
              key1 = 12;
              break;
          case 140:
              key1 = 134;
              break;
          case 141:
              key1 = 157;
              break;
          case 142:
              key1 = 149;
              break;
          case 143:
              key1 = 162;
              break;
          case 144:
              key1 = 72;
              break;
          case 145:
              key1 = 8;
              break;
          case 146:
              key1 = 104;
              break;
          case 147:
              key1 = 131;
              break;
          case 148:
              key1 = 55;
              break;
          case 149:
              key1 = 231;
              break;
          case 150:
              key1 = 144;
              break;
          case 151:
              key1 = 177;
              break;
          case 152:
              key1 = 202;
              break;
          case 153:
              key1 = 181;
              break;
          case 154:
              key1 = 145;
              break;
          case 155:
              key1 = 123;
              break;
          case 156:
              key1 = 236;
              break;
          case 157:
              key1 = 94;
              break;
          case 158:
              key1 = 227;
              break;
          case 159:
              key1 = 186;
              break;
          case 160:
              key1 = 67;
              break;
          case 161:
              key1 = 18;
              break;
          case 162:
              key1 = 48;
              break;
          case 163:
              key1 = 45;
              break;
          case 164:
              key1 = 15;
              break;
          case 165:
              key1 = 14;
              break;
          case 166:
              key1 = 182;
              break;
          case 167:
              key1 = 238;
              break;
          case 168:
              key1 = 36;
              break;
          case 169:
              key1 = 129;
              break;
          case 170:
              key1 = 93;
              break;
          case 171:
              key1 = 215;
              break;
          case 172:
              key1 = 16;
              break;
          case 173:
              key1 = 91;
              break;
          case 174:
              key1 = 174;
              break;
          case 175:
              key1 = 51;
              break;
          case 176:
              key1 = 183;
              break;
          case 177:
              key1 = 189;
              break;
          case 178:
              key1 = 158;
              break;
          case 179:
              key1 = 253;
              break;
          case 180:
              key1 = 83;
              break;
          case 181:
              key1 = 21;
              break;
          case 182:
              key1 = 43;
              break;
          case 183:
              key1 = 78;
              break;
          case 184:
              key1 = 195;
              break;
          case 185:
              key1 = 99;
              break;
          case 186:
              key1 = 41;
              break;
          case 187:
              key1 = 199;
              break;
          case 188:
              key1 = 208;
              break;
          case 189:
              key1 = 86;
              break;
          case 190:
              key1 = 214;
              break;
          case 191:
              key1 = 142;
              break;
          case 192:
              key1 = 197;
              break;
          case 193:
              key1 = 173;
              break;
          case 194:
              key1 = 4;
              break;
          case 195:
              key1 = 113;
              break;
          case 196:
              key1 = 235;
              break;
          case 197:
              key1 = 102;
              break;
          case 198:
              key1 = 219;
              break;
          case 199:
              key1 = 233;
              break;
          case 200:
              key1 = 60;
              break;
          case 201:
              key1 = 221;
              break;
          case 202:
              key1 = 209;
              break;
          case 203:
              key1 = 161;
              break;
          case 204:
              key1 = 3;
              break;
          case 205:
              key1 = 87;
              break;
          case 206:
              key1 = 25;
              break;
          case 207:
              key1 = 42;
              break;
          case 208:
              key1 = 225;
              break;
          case 209:
              key1 = 139;
              break;
          case 210:
              key1 = 184;
              break;
          case 211:
              key1 = 216;
              break;
          case 212:
              key1 = 155;
              break;
          case 213:
              key1 = 38;
              break;
          case 214:
              key1 = 172;
              break;
          case 215:
              key1 = 249;
              break;
          case 216:
              key1 = 241;
              break;
          case 217:
              key1 = 130;
              break;
          case 218:
              key1 = 121;
              break;
          case 219:
              key1 = 81;
              break;
          case 220:
              key1 = 201;
              break;
          case 221:
              key1 = 40;
              break;
          case 222:
              key1 = 204;
              break;
          case 223:
              key1 = 150;
              break;
          case 224:
              key1 = 74;
              break;
          case 225:
              key1 = 37;
              break;
          case 226:
              key1 = 30;
              break;
          case 227:
              key1 = 10;
              break;
          case 228:
              key1 = 141;
              break;
          case 229:
              key1 = 171;
              break;
          case 230:
              key1 = 170;
              break;
          case 231:
              key1 = 110;
              break;
          case 232:
              key1 = 95;
              break;
          case 233:
              key1 = 146;
              break;
          case 234:
              key1 = 180;
              break;
          case 235:
              key1 = 254;
              break;
          case 236:
              key1 = 127;
              break;
          case 237:
              key1 = 255;
              break;
          case 238:
              key1 = 237;
              break;
          case 239:
              key1 = 178;
              break;
          case 240:
              key1 = 250;
              break;
          case 241:
              key1 = 61;
              break;
          case 242:
              key1 = 185;
              break;
          case 243:
              key1 = 156;
              break;
          case 244:
              key1 = 23;
              break;
          case 245:
              key1 = 65;
              break;
          case 246:
              key1 = 212;
              break;
          case 247:
              key1 = 77;
              break;
          case 248:
              key1 = 49;
              break;
          case 249:
              key1 = 239;
              break;
          case 250:
              key1 = 56;
              break;
          case 251:
              key1 = 11;
              break;
          case 252:
              key1 = 85;
              break;
          case 253:
              key1 = 106;
              break;
          case 254:
              key1 = 54;
              break;
          default:
              key1 = 63;
              break;
      }
      //String decryption
      int key2 = KEYID ^ VERSION;
      // Each start key is one byte of key2 minus key1, wrapped into 0 to 255. With a low byte of
      // 10 and key1 of 44, 10 - 44 = -34, which becomes 222; one +256 is enough because both
      // operands lie in 0 to 255.
      int key1i = ((key2 & 0xFF) - key1);
      if (key1i < 0) {
        key1i += 256;
      }
      // (key2 & 0xFFFF) >>> 8 takes the second byte of key2 as the start key for odd positions,
      // with the same wrap.
      int key2i = (((key2 & 0xFFFF) >>> 8) - key1);
      if (key2i < 0) {
        key2i += 256;
      }
      int i = 0;
      // Even indexes use key1i and odd indexes use key2i, so two independent streams alternate.
      // After each char is XORed, its key is rotated right by 3 within 8 bits and mixed with the
      // decoded char, so each output depends on all earlier chars of its stream; a key of 1
      // rotates to 32. The final & 0xFF keeps the key within a byte even for chars above 255.
      while (i < chars.length) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ key1i);
          key1i = (((key1i >>> 3) | (key1i << 5)) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ key2i);
          key2i = (((key2i >>> 3) | (key2i << 5)) ^ chars[i]) & 0xFF;
        }
        ++i;
      }
      // Interning makes equal decoded strings share one instance; storing the result in the slot
      // lets later calls skip the loop.
      Strings[IDX] = new String(chars).intern();
    }
    return Strings[IDX];
  }

  /**
   * Throws any Throwable without declaring it. The cast to T is erased at runtime, and T is
   * inferred as RuntimeException at call sites, so checked exceptions pass through unchanged. No
   * value is ever returned; the RuntimeException return type lets callers write throw
   * sneakyThrow(e) so the compiler treats that branch as finished.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Fills a 33-slot table from packed strings. Each block's length is stored in the char just
    // before it, except the first block, whose length is base. Every char of a block is XORed with
    // stringIndex ^ mask, where mask cycles through seven fixed values by position.
    String[] table = new String[33];
    int idx = 0;
    String str = "";
    int len = str.length();
    // offset starts one before the data because each pass first steps over the length char it has
    // just read.
    char base = '\u001b';
    int offset = -1;
    outer:
    while (true) {
      // The first part uses 27 here; continue outer restores 27 for each of its blocks.
      int stringIndex = 27;
      offset++;
      // The char base serves as a length, so each block must fit inside str, or substring throws
      // StringIndexOutOfBoundsException.
      String block = str.substring(offset, offset + base);
      int index = -1;
      while (true) {
        //String decoding
        char[] chars = block.toCharArray();
        int decodeIndex = 0;
        // The do-while reads chars[0] before testing the length, so every block must hold at least
        // one char.
        do {
          int mask;
          // Position modulo 7 picks the mask, so the pattern repeats every seven chars; each mask
          // is combined with stringIndex, which is 27 in the first part and 11 in the second.
          switch (decodeIndex % 7) {
            case 0:
              mask = 104;
              break;
            case 1:
              mask = 9;
              break;
            case 2:
              mask = 89;
              break;
            case 3:
              mask = 109;
              break;
            case 4:
              mask = 11;
              break;
            case 5:
              mask = 5;
              break;
            default:
              mask = 102;
              break;
          }
          chars[decodeIndex] = (char) (chars[decodeIndex] ^ (stringIndex ^ mask));
          decodeIndex++;
        } while (decodeIndex < chars.length);
        String decoded = new String(chars).intern();
        // index is -1 while reading the first part and 0 in the second. When the second part ends,
        // the whole loop exits; when the first part ends, reading switches to the second string.
        if (index == 0) {
          table[idx++] = decoded;
          if ((offset += base) < len) {
            base = str.charAt(offset);
          } else {
            break outer;
          }
        } else {
          table[idx++] = decoded;
          if ((offset += base) < len) {
            base = str.charAt(offset);
            continue outer;
          }
          // second part of the table
          str = "";
          len = str.length();
          // The second part starts with its own initial block length and an offset of -1, just
          // like the first part.
          base = '\u0013';
          offset = -1;
        }
        // From here on the inner loop stays in the second part: stringIndex 11 and index 0 send
        // every later block through the first branch above.
        stringIndex = 11;
        offset++;
        block = str.substring(offset, offset + base);
        index = 0;
      }
    }
    // escape gets the encoded table and Strings gets a cache of the same size, all null, which
    // decodeString2 fills lazily. The field declarations below have no initializers, so these
    // static assignments remain in effect.
    escape = table;
    Strings = new String[33];
  }

  /**
   * Encoded entries indexed by slot; assigned only in the static initializer and only read
   * afterwards, by decodeString2.
   */
  private static String[] escape;
  /**
   * Decoded strings indexed by slot; each stays null until its first request.
   */
  private static String[] Strings;
}
