package com.Q.I.Q.dialog;

import com.app.plugin.core.LicenseInfo;
import com.app.plugin.core.MessageFormatter;
import com.app.plugin.core.ProductInfo;
import com.Q.I.Q.cache.PluginCategory;
import com.intellij.ide.task.EventBus;
import com.app.plugin.core.events.ListEventBus;
import com.app.common.assets.AssetData;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.newui.PluginLogoApi;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.ui.components.JBList;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.Nullable;

/**
 * Panel listing products, with a details area for the selected entry.
 */
public final class PluginDependenciesPanel extends JPanel implements Disposable {
    private final DependencyListModel model;
    final JList<ProductInfo> pluginList;
    final CacheView controller;
    final StatusSink statusSink;
    private final Box detailsBox = JBBox.createHorizontalBox();
    private final Map<ProductInfo, PluginDetailPanel> panelsByPlugin;
    // Encoded string constants and their lazily decoded forms, see decrypt()
    private static final String[] encryptedStrings;
    private static final String[] decryptedStrings;

    static {
        String[] strings = new String[9];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = '\u0006';
        int position = -1;
        int seed = 114;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 40;
                    case 1 -> 95;
                    case 2 -> 23;
                    case 3 -> 114;
                    case 4 -> 86;
                    case 5 -> 63;
                    default -> 105;
                };
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '7';
            position = -1;
            seed = 3;
            lastPart = true;
        }
        encryptedStrings = strings;
        decryptedStrings = new String[9];
    }

    private static int preferredWidth() {
        return JBUI.scale(250);
    }

    public PluginDependenciesPanel(CacheView controller, char keyPart1, StatusSink statusSink, short keyPart2, int keyPart3) {
        super(new BorderLayout());

        long key = (long) keyPart1 << 48 | (long) keyPart2 << 48 >>> 16 | (long) keyPart3 << 32 >>> 32;
        long modelKey = key ^ 0x54d2c3a2dc2eL;
        long entryKey = key ^ 0x81c093f7258L;
        long rendererKey = key ^ 0x78dd40bfc3f1L;
        long listKey = key ^ 0x1370d5de0affL;
        long panelsKey = key ^ 0x5c4d68b74c57L;
        long linkKey = key ^ 0x1dfcff684728L;
        long refreshKey = key ^ 0x47eb6cc5aafcL;
        long handlerKey = key ^ 0x72a7f082b2a4L;
        long subscribeKey = key ^ 0x699b498f7939L;

        this.controller = controller;
        this.statusSink = statusSink;

        model = new DependencyListModel(modelKey, controller);

        // The options entry is listed only when there are unlicensed plugins
        if (!EditionDetector.getUnlicensedPlugins().isEmpty()) {
            model.addEntry(entryKey, EditionDetector.OPTIONS_ENTRY);
        }
        DependencyListRenderer cellRenderer = new DependencyListRenderer((char) (rendererKey >>> 48),
                (short) (rendererKey << 16 >>> 48), controller, (int) (rendererKey << 32 >>> 32));
        pluginList = createList(model, cellRenderer, listKey);

        EventBus eventBus = new ListEventBus(controller.getContext(), PluginCategory.OTHER);
        panelsByPlugin = createPanels(panelsKey, eventBus);

        var scrollPane = new JBScrollPane(pluginList);
        scrollPane.setBorder(null);
        scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        var linkPanel = new LinkPanel(linkKey, eventBus);
        linkPanel.setOpaque(false);
        linkPanel.setBorder(JBUI.Borders.empty(10));

        var leftPanel = new JPanel(new BorderLayout());
        leftPanel.setBackground(UIUtil.getListBackground());
        leftPanel.add(scrollPane, decrypt(-1032700530 + -(char) -30542, 1032700530 + 27502, (int) key));
        leftPanel.add(linkPanel, decrypt(-1032700530 + -(char) -30543, 1032700530 + 19516, (int) key));

        pluginList.addListSelectionListener(e -> {
            long listenerKey = 30139841080062L;
            long optionsKey = listenerKey ^ 0x5550247c7ee4L;
            ProductInfo selected = pluginList.getSelectedValue();
            if (selected == null) {
                pluginList.setSelectedIndex(0);
                return;
            }

            if (selected == EditionDetector.OPTIONS_ENTRY) {
                buildOptions((char) (optionsKey >>> 48), (short) (optionsKey << 16 >>> 48), (int) (optionsKey << 32 >>> 32));
                return;
            }

            showPanel(selected);
        });

        detailsBox.setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 1, 0, 0));

        add(leftPanel, decrypt(-1032700530 + -(char) -30544, -1032700530 - 27241, (int) key));
        add(detailsBox, decrypt(-1032700530 + -(char) -30545, -1032700530 - 20167, (int) key));

        ProductInfo defaultSelection = controller.getSelectedProduct();
        if (defaultSelection == null) {
            pluginList.setSelectedIndex(0);
        }

         else {
            pluginList.setSelectedValue(defaultSelection, true);
        }

        refreshDependencies((char) (refreshKey >>> 48), (short) (refreshKey << 16 >>> 48), (int) (refreshKey << 32 >>> 32));
        installHandler(handlerKey, eventBus);
        eventBus.subscribe(subscribeKey, new ControllerEventHandler(this, controller));
     }

    @Nullable
    public PluginDetailPanel getPanel(char keyPart1, ProductInfo productInfo, short keyPart2, int keyPart3) {
        return panelsByPlugin.get(productInfo);
    }

    private void buildOptions(char keyPart1, short keyPart2, int keyPart3) {
        long key = (long) keyPart1 << 48 | (long) keyPart2 << 48 >>> 16 | (long) keyPart3 << 32 >>> 32;
        List<IdeaPluginDescriptor> plugins = EditionDetector.getUnlicensedPlugins();

        var checkBoxes = new ArrayList<JBCheckBox>();
        JButton button = new JButton(MessageFormatter.message(decrypt(-1593417990 - -14226, 1593417990 - 19385, (int) key)));

        Runnable updateButton = () -> {
            for (var checkBox : checkBoxes) {
                if (checkBox.isSelected()) {
                    button.setEnabled(true);
                    return;
                }
            }

            button.setEnabled(false);
        };

        plugins.forEach((descriptor) -> {
            JBCheckBox checkBox = new JBCheckBox(descriptor.getName());
            checkBoxes.add(checkBox);
            checkBox.setTextIcon(PluginLogoApi.getIcon(descriptor, 16, 16, null));
            checkBox.setBorder(JBUI.Borders.empty(4, 12, 8, 0));
            checkBox.addChangeListener((ev) -> updateButton.run());
        });

        updateButton.run();

        button.addActionListener(new AddPluginsAction(this, plugins, checkBoxes));

        var panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(new JLabel(MessageFormatter.message(decrypt(-1593417990 - -14227, -1593417990 - -25311, (int) key))));
        checkBoxes.forEach(panel::add);
        panel.add(button);

        panel.setBorder(JBUI.Borders.empty(16));

        SwingUtilities.invokeLater(() -> {
            detailsBox.removeAll();
            detailsBox.add(JBUI.Panels.simplePanel().addToTop(JBUI.Panels.simplePanel().addToLeft(panel)));
            detailsBox.revalidate();
            detailsBox.repaint();
        });
    }

    private JList<ProductInfo> createList(DependencyListModel model, DependencyListRenderer cellRenderer, long key) {
        long entryKey = key ^ 0x38965b0b7734L;
        long rendererKey = key ^ 0x7fa241a6c19aL;
        boolean hasApplication = ApplicationManager.getApplication() != null;
        JList<ProductInfo> list = hasApplication ? new JBList<>(model) : new JList<>(model);

        list.setCellRenderer(cellRenderer);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        int maxWidth = preferredWidth();

        for (int i = 0; i < model.getSize(); i++) {
            Component component = cellRenderer.renderCell(list, model.getEntry(entryKey, i), 0, false, rendererKey, false);
            Dimension size = component.getPreferredSize();
            maxWidth = Integer.max(maxWidth, size.width);
        }

        Dimension maxSize = list.getMaximumSize();
        maxSize.width = maxWidth;
        list.setMaximumSize(maxSize);

        Dimension preferredSize = list.getPreferredSize();
        preferredSize.width = maxWidth;
        list.setPreferredSize(preferredSize);

        if (hasApplication) {
            ((JBList<ProductInfo>) list).setExpandableItemsEnabled(true);
        }
         else {
            list.addMouseMotionListener(new ListTooltipListener(this, list, model));
        }

        list.getAccessibleContext().setAccessibleName(MessageFormatter.message(decrypt(397404240 - 10795, -397404240 - -1723, (int) key)));
        return list;
    }

    @Override
    public void dispose() { }

    private static void installHandler(long key, EventBus eventBus) {
        eventBus.subscribe(key ^ 0x1b3cb90dcb9dL, new EventBusHandler(eventBus));
    }

    @Nullable
    public JComponent getDetailsComponent(long key) {
        long panelKey = key ^ 0x23799b7bb5aaL;
        return detailsBox.getComponentCount() > 0
                ? detailsBox.getComponent(0) instanceof PluginDetailPanel detailPanel
                        ? detailPanel.getContentComponent((char) (panelKey >>> 48), (short) (panelKey << 16 >>> 48), (int) (panelKey << 32 >>> 32))
                        : null
                : null;
    }

    private Map<ProductInfo, PluginDetailPanel> createPanels(long key, EventBus eventBus) {
        long panelKey = key ^ 0x4651b253b968L;
        Map<ProductInfo, PluginDetailPanel> panels = new HashMap<>();

        var selected = controller.getCurrentProduct();
        if (selected != null) {
            panels.put(selected, createPanel(selected, panelKey, eventBus));
        }

        var unlicensedPlugins = controller.getOtherProducts();
        unlicensedPlugins.forEach((e) -> panels.put(e, createPanel(e, 37689618162531L ^ 0x4099ab27a012L, eventBus)));

        return panels;
        }

    private PluginDetailPanel createPanel(ProductInfo pluginInfo, long key, EventBus eventBus) {
        long panelKey = key ^ 0x7e9a070b4d31L;
        long listenerKey = key ^ 0x623a5d3fa0b4L;
        var licenseId = controller.getSelectedProduct() == pluginInfo ? controller.getLicenseId() : null;
        var panel = new PluginDetailPanel(
                pluginInfo,
                controller,
                eventBus,
                licenseId,
                panelKey
        );

        Disposer.register(this, panel);

        panel.addListener(listenerKey, model);

        panel.addListener(listenerKey, (event) -> {
            long refreshKey = 0x422ffd540cacL ^ 0x7d06ac1f901eL;
            refreshDependencies((char) (refreshKey >>> 48), (short) (refreshKey << 16 >>> 48), (int) (refreshKey << 32 >>> 32));
        });

        panel.addListener(listenerKey, new PanelRefreshListener(this));

        panel.setMinimumSize(panel.getPreferredSize());

        return panel;
    }

    private void showPanel(ProductInfo product) {
        JPanel panel = panelsByPlugin.get(product);

        detailsBox.removeAll();
        detailsBox.add(panel);
        detailsBox.revalidate();
        detailsBox.repaint();
    }

    private void refreshDependencies(char keyPart1, short keyPart2, int keyPart3) {
        long key = (long) keyPart1 << 48 | (long) keyPart2 << 48 >>> 16 | (long) keyPart3 << 32 >>> 32;
        long collectKey = key ^ 0x434027e7963eL;
        long statusKey = key ^ 0x31b77e0b99a3L;
        ProductInfo pluginInfo = controller.getCurrentProduct();

        boolean missing = pluginInfo == null || !collectDependencies(false, collectKey).contains(pluginInfo);
        statusSink.setLicenseMissing((char) (statusKey >>> 48), (short) (statusKey << 16 >>> 48), (int) (statusKey << 32 >>> 32), missing);

        Set<ProductInfo> dependencies = collectDependencies(true, collectKey);
        if (pluginInfo != null && !missing) {
            dependencies.add(pluginInfo);
        }

        if (!missing || dependencies.isEmpty()) {
            return;
        }

        int missingCount = 0;
        int licensedCount = 0;

        for (var dependency : dependencies) {
            LicenseInfo licenceInfo = controller.getLicenseInfo(dependency);

            if (licenceInfo == null) {
            } else if (licenceInfo.isLicensed()) {
                licensedCount++;
            } else {
                missingCount++;
            }
        }

        statusSink.setStatus(missingCount > 0
                ? MessageFormatter.message(decrypt(-1363914420 - 13093, -1363914420 - -5883, (int) key), missingCount)
                : MessageFormatter.message(decrypt(-1363914420 - 13092, 1363914420 - 9652, (int) key), licensedCount)
        );
    }

    private Set<ProductInfo> collectDependencies(boolean includeSelected, long key) {
        long entryKey = key ^ 0x2f4dc5f74109L;
        Set<ProductInfo> set = null;
        int size = model.getSize();
        for (int i = 0;i < size;i++) {
            var product = model.getEntry(entryKey, i);
            LicenseInfo licenceInfo = controller.getLicenseInfo(product);

            if (licenceInfo == null) {
                continue;
            }

            AssetData assetCode = licenceInfo.getAssetData();
            if (assetCode != null) {
                if (!includeSelected || !assetCode.isValid()) {
                    continue;
                }
            }

            if (set == null) {
                set = new HashSet<>();
            }

            set.add(product);
        }

        return set == null ? Set.of() : set;
    }

    private static String decrypt(int id, int salt, int key) {
        int index = (id ^ key ^ 0xffff8292) & 0xffff;
        if (decryptedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int shift = switch (chars[0] & 0xff) {
                case 0 -> 93;
                case 1 -> 187;
                case 2 -> 79;
                case 3 -> 153;
                case 4 -> 231;
                case 5 -> 235;
                case 6 -> 128;
                case 7 -> 67;
                case 8 -> 140;
                case 9 -> 143;
                case 10 -> 216;
                case 11 -> 131;
                case 12 -> 54;
                case 13 -> 206;
                case 14 -> 6;
                case 15 -> 122;
                case 16 -> 75;
                case 17 -> 65;
                case 18 -> 70;
                case 19 -> 3;
                case 20 -> 249;
                case 21 -> 94;
                case 22 -> 164;
                case 23 -> 243;
                case 24 -> 223;
                case 25 -> 250;
                case 26 -> 41;
                case 27 -> 77;
                case 28 -> 254;
                case 29 -> 173;
                case 30 -> 145;
                case 31 -> 155;
                case 32 -> 161;
                case 33 -> 118;
                case 34 -> 239;
                case 35 -> 90;
                case 36 -> 218;
                case 37 -> 176;
                case 38 -> 71;
                case 39 -> 147;
                case 40 -> 106;
                case 41 -> 73;
                case 42 -> 205;
                case 43 -> 29;
                case 44 -> 204;
                case 45 -> 33;
                case 46 -> 154;
                case 47 -> 158;
                case 48 -> 9;
                case 49 -> 137;
                case 50 -> 45;
                case 51 -> 213;
                case 52 -> 132;
                case 53 -> 177;
                case 54 -> 163;
                case 55 -> 210;
                case 56 -> 23;
                case 57 -> 46;
                case 58 -> 123;
                case 59 -> 191;
                case 60 -> 68;
                case 61 -> 83;
                case 62 -> 222;
                case 63 -> 1;
                case 64 -> 203;
                case 65 -> 215;
                case 66 -> 21;
                case 67 -> 13;
                case 68 -> 12;
                case 69 -> 157;
                case 70 -> 43;
                case 71 -> 208;
                case 72 -> 124;
                case 73 -> 160;
                case 74 -> 244;
                case 75 -> 115;
                case 76 -> 64;
                case 77 -> 50;
                case 78 -> 238;
                case 79 -> 59;
                case 80 -> 227;
                case 81 -> 80;
                case 82 -> 183;
                case 83 -> 126;
                case 84 -> 245;
                case 85 -> 58;
                case 86 -> 39;
                case 87 -> 25;
                case 88 -> 219;
                case 89 -> 88;
                case 90 -> 31;
                case 91 -> 42;
                case 92 -> 220;
                case 93 -> 217;
                case 94 -> 141;
                case 95 -> 152;
                case 96 -> 7;
                case 97 -> 200;
                case 98 -> 190;
                case 99 -> 146;
                case 100 -> 169;
                case 101 -> 108;
                case 102 -> 236;
                case 103 -> 121;
                case 104 -> 120;
                case 105 -> 166;
                case 106 -> 2;
                case 107 -> 52;
                case 108 -> 16;
                case 109 -> 197;
                case 110 -> 136;
                case 111 -> 192;
                case 112 -> 221;
                case 113 -> 247;
                case 114 -> 19;
                case 115 -> 114;
                case 116 -> 159;
                case 117 -> 62;
                case 118 -> 49;
                case 119 -> 37;
                case 120 -> 35;
                case 121 -> 233;
                case 122 -> 178;
                case 123 -> 174;
                case 124 -> 172;
                case 125 -> 112;
                case 126 -> 251;
                case 127 -> 134;
                case 128 -> 66;
                case 129 -> 60;
                case 130 -> 0;
                case 131 -> 24;
                case 132 -> 10;
                case 133 -> 109;
                case 134 -> 61;
                case 135 -> 201;
                case 136 -> 5;
                case 137 -> 11;
                case 138 -> 96;
                case 139 -> 103;
                case 140 -> 40;
                case 141 -> 18;
                case 142 -> 87;
                case 143 -> 69;
                case 144 -> 38;
                case 145 -> 207;
                case 146 -> 179;
                case 147 -> 84;
                case 148 -> 237;
                case 149 -> 113;
                case 150 -> 142;
                case 151 -> 36;
                case 152 -> 182;
                case 153 -> 139;
                case 154 -> 98;
                case 155 -> 119;
                case 156 -> 170;
                case 157 -> 57;
                case 158 -> 100;
                case 159 -> 72;
                case 160 -> 144;
                case 161 -> 186;
                case 162 -> 151;
                case 163 -> 105;
                case 164 -> 133;
                case 165 -> 102;
                case 166 -> 127;
                case 167 -> 15;
                case 168 -> 165;
                case 169 -> 148;
                case 170 -> 74;
                case 171 -> 20;
                case 172 -> 167;
                case 173 -> 8;
                case 174 -> 14;
                case 175 -> 129;
                case 176 -> 246;
                case 177 -> 44;
                case 178 -> 211;
                case 179 -> 135;
                case 180 -> 34;
                case 181 -> 111;
                case 182 -> 248;
                case 183 -> 162;
                case 184 -> 30;
                case 185 -> 180;
                case 186 -> 184;
                case 187 -> 117;
                case 188 -> 199;
                case 189 -> 202;
                case 190 -> 234;
                case 191 -> 241;
                case 192 -> 230;
                case 193 -> 26;
                case 194 -> 229;
                case 195 -> 181;
                case 196 -> 188;
                case 197 -> 125;
                case 198 -> 149;
                case 199 -> 101;
                case 200 -> 252;
                case 201 -> 86;
                case 202 -> 48;
                case 203 -> 189;
                case 204 -> 53;
                case 205 -> 17;
                case 206 -> 89;
                case 207 -> 253;
                case 208 -> 4;
                case 209 -> 168;
                case 210 -> 110;
                case 211 -> 225;
                case 212 -> 116;
                case 213 -> 97;
                case 214 -> 47;
                case 215 -> 107;
                case 216 -> 55;
                case 217 -> 99;
                case 218 -> 214;
                case 219 -> 255;
                case 220 -> 194;
                case 221 -> 185;
                case 222 -> 156;
                case 223 -> 226;
                case 224 -> 175;
                case 225 -> 196;
                case 226 -> 232;
                case 227 -> 130;
                case 228 -> 198;
                case 229 -> 81;
                case 230 -> 28;
                case 231 -> 76;
                case 232 -> 85;
                case 233 -> 63;
                case 234 -> 209;
                case 235 -> 240;
                case 236 -> 224;
                case 237 -> 138;
                case 238 -> 228;
                case 239 -> 56;
                case 240 -> 212;
                case 241 -> 91;
                case 242 -> 242;
                case 243 -> 171;
                case 244 -> 22;
                case 245 -> 78;
                case 246 -> 92;
                case 247 -> 27;
                case 248 -> 104;
                case 249 -> 150;
                case 250 -> 193;
                case 251 -> 82;
                case 252 -> 32;
                case 253 -> 95;
                case 254 -> 51;
                default -> 195;
            };
            int mixed = salt ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decryptedStrings[index] = new String(chars).intern();
        }
        return decryptedStrings[index];
    }
}
