/*
 * Builds a centered panel with a header (application icon, a bold title and a subtitle) above a
 * column of equal-width action buttons and one trailing extra button. createContentPanel packs its
 * three arguments into one long key and derives a separate key for each step by XOR. It then gets
 * the outer panel and the header and button sub-panels through ReflectionBridge method lookups.
 * Each sub-panel builder reads a ContextMarker from a field of this instance and subscribes a
 * Consumer to it; on every delivery the Consumer clears the panel and lays it out again, and it
 * leaves the panel empty when UiStrings.getState() is non-null. Reflective failures are unwrapped
 * from InvocationTargetException and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.license.ui;

import com.intellij.ide.license.model.ActionItem;
import com.intellij.ide.errorreport.ContextMarker;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Panel showing the application icon with a title, followed by a column of action buttons.
 */
class SetupStep extends NotificationPanelBase<ContextMarker> {

  /**
   * Table of encoded strings filled by the static initializer; decodeString reads entries by index
   * and never writes them.
   */
  private static final String[] decodedStrings;
  /**
   * Per-index cache of decoded strings, the same length (10) as the table; a null slot means that
   * entry has not been decoded yet.
   */
  private static final String[] decodedCache;

  // Decodes the string table in two blocks, each made of length-prefixed chunks.
  static {
    // Holds at most 10 chunks; data producing more chunks would overflow with
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[10];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk only; each later chunk length is read from the data itself.
    char chunkLength = '\u0015';
    // Starts at -1 so the increment at the top of the loop puts the first chunk at offset 0; on
    // later passes that increment steps past the length character that precedes each chunk.
    int position = -1;
    // XOR base for the first block, combined with a mask that depends on the position within the
    // chunk.
    int key = 20;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // Masks repeat with period seven, so position 7 reuses the mask of position 0; the
        // effective XOR is key ^ mask, e.g. key 20 with mask 91 gives 79 for each chunk's first
        // character in the first block.
        switch (index % 7) {
          case 0:
            mask = 91;
            break;
          case 1:
            mask = 6;
            break;
          case 2:
            mask = 37;
            break;
          case 3:
            mask = 9;
            break;
          case 4:
            mask = 4;
            break;
          case 5:
            mask = 99;
            break;
          default:
            mask = 27;
            break;
        }
        // XOR is its own inverse, so applying key ^ mask a second time would restore the stored
        // character.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // While data remains, the character just after the chunk gives the next chunk's length: a
      // 21-character chunk at offsets 0 to 20 leaves position at 21, and charAt(21) is read as the
      // next length.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The loop exits when the second block is exhausted; after the first block it resets its
      // state and continues with the second.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0012';
      position = -1;
      // The second block uses key 85, so its first-position XOR is 85 ^ 91 = 14.
      key = 85;
      lastBlock = true;
    }
    decodedStrings = strings;
    // The cache starts all null; decodeString fills each slot the first time it is used.
    decodedCache = new String[10];
  }

  SetupStep(@NotNull ContextMarker contextMarker, long panelId) {
    // The base class receives panelId XORed with a fixed constant, not panelId itself.
    super(panelId ^ 0x1cad23f24df2L, contextMarker);
  }

  @Override
  protected boolean isCloseButtonShown() {
    // Always asks the base panel to show its close button.
    return true;
  }

  @Override
  @NotNull
  JPanel createContentPanel(char panelId, short tabId, int requestId) {
    try {
      // Packs the char into bits 48 to 63, the short into bits 32 to 47 and the int into bits 0 to
      // 31. The shift pairs strip sign extension, so tabId -1 contributes 0x0000FFFF00000000 and
      // requestId -1 contributes 0x00000000FFFFFFFF. For example, panelId 1, tabId 2 and requestId
      // 3 give 0x0001000200000003.
      long key = (long) panelId << 48 | (long) tabId << 48 >>> 16 | (long) requestId << 32 >>> 32;
      // Each derived key XORs the packed key with its own constant, so the three reflective calls
      // get different keys from one input.
      long panelKey = key ^ 0x443ffd200091L;
      // Splits panelKey back into char, short and int fields, using the same bit positions as the
      // packing above.
      int panelKeyChar = (int) (panelKey >>> 48);
      int panelKeyShort = (int) (panelKey << 16 >>> 48);
      int panelKeyInt = (int) (panelKey << 32 >>> 32);
      long headerKey = key ^ 0x248c265f5d4dL;
      long buttonsKey = key ^ 0x3fd290cceaf3L;
      Object[] panelArgs = ReflectionBridge.args((char) panelKeyChar, (short) panelKeyShort, panelKeyInt);
      // The target is found from a fixed id together with the packed key; all three lookups in
      // this method use that same key.
      Method createPanel = ReflectionBridge.method(-5874341541019438321L, key);
      JBPanel contentPanel;
      try {
        // Static call (null receiver) that produces the outer panel on which the layout is
        // installed.
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper, so the outer catch rethrows the exception the invoked
        // method actually raised.
        throw e.getTargetException();
      }
      // GroupLayout must be constructed for the same container it is installed on, or it throws
      // when the container is laid out.
      GroupLayout layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      Object[] headerArgs = ReflectionBridge.args(headerKey);
      Method createHeader = ReflectionBridge.method(-5839122441006673562L, key);
      JComponent headerPanel;
      try {
        // Instance call on this, so the invoked method can read this instance's fields.
        headerPanel = (JComponent) createHeader.invoke(this, headerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buttonsArgs = ReflectionBridge.args(buttonsKey);
      Method createButtons = ReflectionBridge.method(-5839052456907780231L, key);
      JComponent buttonsPanel;
      try {
        buttonsPanel = (JComponent) createButtons.invoke(this, buttonsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Zero-minimum, unbounded gaps on both sides center the header and buttons horizontally.
      // Every component must appear in both the horizontal and vertical groups, or GroupLayout
      // fails at layout time.
      horizontalGroup.addGap(0, 0, Short.MAX_VALUE)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(headerPanel).addComponent(buttonsPanel))
        .addGap(0, 0, Short.MAX_VALUE);
      // Two flexible gaps center the block vertically, with 40 scaled pixels between header and
      // buttons and 14 more below the buttons, so the content sits slightly above true center.
      verticalGroup.addGap(0, 0, Short.MAX_VALUE).addComponent(headerPanel).addGap(JBUI.scale(40)).addComponent(buttonsPanel)
        .addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);

      return contentPanel;
    } catch (Throwable t) {
      // Never returns normally; the throw keyword only lets the compiler treat this path as
      // ending.
      throw sneakyThrow(t);
    }
  }

  int getBottomGap(char p1, short p2, int p3) {
    // Ignores all three arguments and always reports a bottom gap of zero.
    return 0;
  }

  // Invoked reflectively from createContentPanel.
  private @NotNull JComponent createHeaderPanel(long panelId) {
    try {
      // Uses the same char, short and int split as createContentPanel, applied to this method's
      // own derived key.
      long panelKey = panelId ^ 0x60b3db7f5ddcL;
      int panelKeyChar = (int) (panelKey >>> 48);
      int panelKeyShort = (int) (panelKey << 16 >>> 48);
      int panelKeyInt = (int) (panelKey << 32 >>> 32);
      long listenerKey = panelId ^ 0x6111a3d8f839L;
      Object[] panelArgs = ReflectionBridge.args((char) panelKeyChar, (short) panelKeyShort, panelKeyInt);
      Method createPanel = ReflectionBridge.method(-921265460678726078L, panelId);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a ContextMarker from a field of this instance, located through ReflectionBridge; the
      // Consumer below is subscribed to it.
      ContextMarker contextMarker = (ContextMarker) ReflectionBridge.field(-922216984934840531L, panelId).get(this);
      // Subscription arguments are a static field value, the Consumer that rebuilds the header,
      // and a listener key.
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(-923030583819203423L, panelId).get(null),
        (Consumer<String>) text -> {
          try {
            // A fixed key that does not depend on panelId, so every rebuild derives the same
            // message key.
            long lambdaKey = 26244163236756L;
            long messageKey = lambdaKey ^ 0x2a1917027319L;
            // Each delivery starts from an empty panel, so repeated deliveries replace the labels
            // instead of appending to them.
            panel.removeAll();
            String state = UiStrings.getState();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            // With a non-null state, the panel is left emptied by removeAll and the method returns
            // before revalidate and repaint.
            if (state != null) return;

            // A null text leaves the panel empty, but it is still revalidated and repainted below.
            if (text != null) {
              // Loads the icon at size 48 using this panel's scale context, so it matches the
              // panel's screen scale.
              JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));
              JLabel titleLabel = new JLabel(text);
              Object[] messageArgs = ReflectionBridge.args(messageKey,
                decodeString(1912966650 + (char) -999, 1913097720 - (char) -22681, (int) lambdaKey), new Object[0]);
              Method messageMethod = ReflectionBridge.method(-950976485326376514L, lambdaKey);
              String subTitle;
              try {
                subTitle = (String) messageMethod.invoke(null, messageArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              JLabel subTitleLabel = new JLabel(subTitle);
              // Only the title is enlarged and made bold; the icon and subtitle keep their default
              // fonts.
              titleLabel.setFont(JBFont.regular().biggerOn(17.0f).asBold());
              // All three labels share one centered parallel group horizontally. Vertically they
              // are stacked with scaled gaps of 8 above the icon, 14 below it and 6 before the
              // subtitle.
              horizontalGroup.addComponent(iconLabel).addComponent(titleLabel).addComponent(subTitleLabel);
              verticalGroup.addGap(JBUI.scale(8)).addComponent(iconLabel).addGap(JBUI.scale(14)).addComponent(titleLabel)
                .addGap(JBUI.scale(6)).addComponent(subTitleLabel);
            }

            // After removeAll and re-adding components, Swing must recompute the layout and
            // redraw, or the old content can stay visible.
            panel.revalidate();
            panel.repaint();
          } catch (Throwable t) {
            // Rethrown unchecked because Consumer.accept cannot declare checked exceptions.
            throw sneakyThrow(t);
          }
        }, listenerKey);
      Method subscribe = ReflectionBridge.method(-929895585163713061L, panelId);
      try {
        // Registers the Consumer on the ContextMarker; the panel's content comes only from this
        // Consumer, so what it shows depends on what the subscription delivers.
        subscribe.invoke(contextMarker, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Returns the same panel instance the Consumer captured, so later rebuilds change the
      // component already placed in the outer layout.
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Invoked reflectively from createContentPanel.
  private @NotNull JComponent createButtonsPanel(long panelId) {
    try {
      // Uses the same char, short and int split as the other builders, with this method's own XOR
      // constant.
      long panelKey = panelId ^ 0x7bed6decea62L;
      int panelKeyChar = (int) (panelKey >>> 48);
      int panelKeyShort = (int) (panelKey << 16 >>> 48);
      int panelKeyInt = (int) (panelKey << 32 >>> 32);
      long listenerKey = panelId ^ 0x7a4f154b4f87L;
      Object[] panelArgs = ReflectionBridge.args((char) panelKeyChar, (short) panelKeyShort, panelKeyInt);
      Method createPanel = ReflectionBridge.method(4938507807037839868L, panelId);
      JBPanel panel;
      try {
        panel = (JBPanel) createPanel.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Same pattern as the header: a ContextMarker read from a field of this instance receives a
      // Consumer, here one that takes a list of ActionItem.
      ContextMarker contextMarker = (ContextMarker) ReflectionBridge.field(4939810900429451411L, panelId).get(this);
      Object[] subscribeArgs = ReflectionBridge.args(ReflectionBridge.field(4943670032416208252L, panelId).get(null),
        (Consumer<List<ActionItem>>) items -> {
          try {
            // A fixed key that does not depend on panelId, so every rebuild derives the same set
            // of keys below.
            long lambdaKey = 93885478900235L;
            long titleKey = lambdaKey ^ 0x6838979f98e1L;
            long descriptionKey = lambdaKey ^ 0x3a85edf0966aL;
            long buttonKey = lambdaKey ^ 0x578ef36669c3L;
            long firstButtonKey = lambdaKey ^ 0x288211d91d46L;
            long firstButtonSecondKey = lambdaKey ^ 0x1e44e7ebc5a7L;
            long extraButtonKey = lambdaKey ^ 0x65c6f1daaee1L;
            // The extra button's key is split into char, short and int for the static call made
            // after the loop.
            int extraKeyChar = (int) (extraButtonKey >>> 48);
            int extraKeyShort = (int) (extraButtonKey << 16 >>> 48);
            int extraKeyInt = (int) (extraButtonKey << 32 >>> 32);
            // Unlike the header Consumer, the state is read before removeAll, but the effect is
            // the same: a non-null state returns with the panel emptied.
            String state = UiStrings.getState();
            panel.removeAll();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);
            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);
            // Collects only the per-item action buttons, so their widths can be linked; the
            // trailing extra button is never added here.
            List<JButton> buttons = new ArrayList<>();

            if (state != null) return;

            if (items != null) {
              int index = 0;
              // The loop ends when index reaches the count returned by a no-argument reflective
              // call on items; that count is read again on every pass.
              while (true) {
                Object[] sizeArgs = ReflectionBridge.noArgs();
                Method sizeMethod = ReflectionBridge.method(-7831118966947750653L, lambdaKey);
                int itemCount;
                try {
                  // The Integer result is unboxed, so a null result would throw
                  // NullPointerException.
                  itemCount = (Integer) sizeMethod.invoke(items, sizeArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (index >= itemCount) {
                  break;
                }
                Object[] getArgs = ReflectionBridge.args(index);
                Method getMethod = ReflectionBridge.method(-7829780610762875240L, lambdaKey);
                Object element;
                try {
                  element = getMethod.invoke(items, getArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Throws ClassCastException if an element is not an ActionItem.
                ActionItem item = (ActionItem) element;
                // The title and the description are each read from the item by a reflective call
                // with its own derived key.
                Object[] titleArgs = ReflectionBridge.args(titleKey);
                Method titleMethod = ReflectionBridge.method(-8006178013430769274L, lambdaKey);
                String customTitle;
                try {
                  customTitle = (String) titleMethod.invoke(item, titleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] descriptionArgs = ReflectionBridge.args(descriptionKey);
                Method descriptionMethod = ReflectionBridge.method(-8006247409406630265L, lambdaKey);
                String customDescription;
                try {
                  customDescription = (String) descriptionMethod.invoke(item, descriptionArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] itemArgs = ReflectionBridge.args(item);
                Method itemHook = ReflectionBridge.method(-8035661757667879256L, lambdaKey);
                try {
                  // Static call that receives the item; its result is discarded, and it runs
                  // before the button is created.
                  itemHook.invoke(null, itemArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The Supplier defers item.execute() until whoever holds it calls it, so building
                // the buttons runs no action by itself.
                Object[] buttonArgs = ReflectionBridge.args(buttonKey, customTitle, customDescription,
                  (Supplier<CompletionStage>) () -> item.execute());
                Method createButton = ReflectionBridge.method(-8006015144000816256L, lambdaKey);
                JButton button;
                try {
                  // Instance call on this that returns the JButton for this item, built from its
                  // title, description and Supplier.
                  button = (JButton) createButton.invoke(this, buttonArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The first button gets extra setup
                if (index == 0) {
                  // Only the button at index 0 receives these two extra calls, each with its own
                  // key; buttons otherwise follow the order of items.
                  Object[] setupArgs = ReflectionBridge.args(firstButtonKey, button);
                  Method setupFirstButton = ReflectionBridge.method(-8007501821174815341L, lambdaKey);
                  try {
                    setupFirstButton.invoke(this, setupArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] finishArgs = ReflectionBridge.args(button, firstButtonSecondKey);
                  Method finishFirstButton = ReflectionBridge.method(-8007413282521017236L, lambdaKey);
                  try {
                    finishFirstButton.invoke(this, finishArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                Object[] addArgs = ReflectionBridge.args(button);
                Method addButton = ReflectionBridge.method(-8047958750939825777L, lambdaKey);
                try {
                  // Appends the button to the local list through a reflective call on that list.
                  addButton.invoke(buttons, addArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Preferred and maximum sizes are both fixed at 286 by 46 scaled pixels, so
                // buttons never grow past that; the minimum stays at the component's default.
                int buttonWidth = JBUI.scale(286);
                int buttonHeight = JBUI.scale(46);
                horizontalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonWidth, buttonWidth);
                verticalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, buttonHeight, buttonHeight);
                Object[] sizeArgsAgain = ReflectionBridge.noArgs();
                Method sizeMethodAgain = ReflectionBridge.method(-7831118966947750653L, lambdaKey);
                int itemCountAgain;
                try {
                  itemCountAgain = (Integer) sizeMethodAgain.invoke(items, sizeArgsAgain);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Adds 6 scaled pixels between buttons but not after the last one: with 3 items,
                // gaps follow only index 0 and index 1.
                if (index < itemCountAgain - 1) {
                  verticalGroup.addGap(JBUI.scale(6));
                }
                index++;
              }
              // 24 scaled pixels separate the action buttons from the extra button, which a static
              // call creates; 8 more scaled pixels follow it.
              verticalGroup.addGap(JBUI.scale(24));
              Object[] extraArgs = ReflectionBridge.args((char) extraKeyChar, (short) extraKeyShort, extraKeyInt);
              Method createExtraButton = ReflectionBridge.method(-8023852780894260010L, lambdaKey);
              JButton extraButton;
              try {
                extraButton = (JButton) createExtraButton.invoke(null, extraArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // The extra button is added to both axes but not to buttons, so its width is not
              // linked to the others.
              horizontalGroup.addComponent(extraButton);
              verticalGroup.addComponent(extraButton);
              verticalGroup.addGap(JBUI.scale(8));
            }
            // Converts the collected buttons into a JButton array through a reflective call; when
            // items is null the list is empty.
            Object[] toArrayArgs = ReflectionBridge.args(new JButton[0]);
            Method toArray = ReflectionBridge.method(-8006086364340994970L, lambdaKey);
            Object buttonArray;
            try {
              buttonArray = toArray.invoke(buttons, toArrayArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Linking horizontally gives every action button the same width, the largest preferred
            // width among them.
            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) buttonArray);

            panel.revalidate();
            panel.repaint();
          } catch (Throwable t) {
            throw sneakyThrow(t);
          }
        }, listenerKey);
      Method subscribe = ReflectionBridge.method(4946715710455763557L, panelId);
      try {
        subscribe.invoke(contextMarker, subscribeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Returns the same panel the Consumer captured, so later rebuilds update it in place.
      return panel;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Lazily decodes an entry of the string table and caches the result.
  private static String decodeString(int salt1, int salt2, int key) {
    // The low 16 bits of salt1 ^ key ^ 0x7987 select the entry, and that index must be below 10,
    // the size of both tables.
    int index = (salt1 ^ key ^ 0x7987) & 0xffff;
    // Each entry is decoded only once; later calls return the cached string.
    if (decodedCache[index] == null) {
      char[] chars = decodedStrings[index].toCharArray();
      int seed;
      // The low byte of the stored string's first character selects a seed through a fixed 256-way
      // mapping, with the default case covering 255.
      switch (chars[0] & 0xff) {
        case 0: seed = 64; break;
        case 1: seed = 89; break;
        case 2: seed = 199; break;
        case 3: seed = 72; break;
        case 4: seed = 137; break;
        case 5: seed = 105; break;
        case 6: seed = 212; break;
        case 7: seed = 104; break;
        case 8: seed = 14; break;
        case 9: seed = 113; break;
        case 10: seed = 186; break;
        case 11: seed = 133; break;
        case 12: seed = 59; break;
        case 13: seed = 90; break;
        case 14: seed = 195; break;
        case 15: seed = 144; break;
        case 16: seed = 124; break;
        case 17: seed = 188; break;
        case 18: seed = 170; break;
        case 19: seed = 86; break;
        case 20: seed = 110; break;
        case 21: seed = 248; break;
        case 22: seed = 155; break;
        case 23: seed = 230; break;
        case 24: seed = 18; break;
        case 25: seed = 8; break;
        case 26: seed = 200; break;
        case 27: seed = 38; break;
        case 28: seed = 120; break;
        case 29: seed = 55; break;
        case 30: seed = 70; break;
        case 31: seed = 56; break;
        case 32: seed = 250; break;
        case 33: seed = 37; break;
        case 34: seed = 185; break;
        case 35: seed = 112; break;
        case 36: seed = 244; break;
        case 37: seed = 11; break;
        case 38: seed = 184; break;
        case 39: seed = 53; break;
        case 40: seed = 19; break;
        case 41: seed = 239; break;
        case 42: seed = 41; break;
        case 43: seed = 152; break;
        case 44: seed = 17; break;
        case 45: seed = 67; break;
        case 46: seed = 207; break;
        case 47: seed = 139; break;
        case 48: seed = 149; break;
        case 49: seed = 210; break;
        case 50: seed = 88; break;
        case 51: seed = 227; break;
        case 52: seed = 240; break;
        case 53: seed = 42; break;
        case 54: seed = 205; break;
        case 55: seed = 75; break;
        case 56: seed = 231; break;
        case 57: seed = 223; break;
        case 58: seed = 27; break;
        case 59: seed = 177; break;
        case 60: seed = 130; break;
        case 61: seed = 214; break;
        case 62: seed = 51; break;
        case 63: seed = 127; break;
        case 64: seed = 162; break;
        case 65: seed = 233; break;
        case 66: seed = 175; break;
        case 67: seed = 194; break;
        case 68: seed = 34; break;
        case 69: seed = 213; break;
        case 70: seed = 249; break;
        case 71: seed = 164; break;
        case 72: seed = 165; break;
        case 73: seed = 129; break;
        case 74: seed = 74; break;
        case 75: seed = 220; break;
        case 76: seed = 62; break;
        case 77: seed = 238; break;
        case 78: seed = 141; break;
        case 79: seed = 229; break;
        case 80: seed = 169; break;
        case 81: seed = 30; break;
        case 82: seed = 172; break;
        case 83: seed = 211; break;
        case 84: seed = 31; break;
        case 85: seed = 147; break;
        case 86: seed = 183; break;
        case 87: seed = 216; break;
        case 88: seed = 218; break;
        case 89: seed = 23; break;
        case 90: seed = 225; break;
        case 91: seed = 35; break;
        case 92: seed = 2; break;
        case 93: seed = 156; break;
        case 94: seed = 111; break;
        case 95: seed = 234; break;
        case 96: seed = 140; break;
        case 97: seed = 202; break;
        case 98: seed = 255; break;
        case 99: seed = 121; break;
        case 100: seed = 54; break;
        case 101: seed = 219; break;
        case 102: seed = 251; break;
        case 103: seed = 247; break;
        case 104: seed = 95; break;
        case 105: seed = 163; break;
        case 106: seed = 47; break;
        case 107: seed = 182; break;
        case 108: seed = 81; break;
        case 109: seed = 201; break;
        case 110: seed = 243; break;
        case 111: seed = 160; break;
        case 112: seed = 4; break;
        case 113: seed = 108; break;
        case 114: seed = 135; break;
        case 115: seed = 7; break;
        case 116: seed = 77; break;
        case 117: seed = 28; break;
        case 118: seed = 246; break;
        case 119: seed = 115; break;
        case 120: seed = 48; break;
        case 121: seed = 57; break;
        case 122: seed = 29; break;
        case 123: seed = 99; break;
        case 124: seed = 131; break;
        case 125: seed = 24; break;
        case 126: seed = 150; break;
        case 127: seed = 98; break;
        case 128: seed = 181; break;
        case 129: seed = 187; break;
        case 130: seed = 22; break;
        case 131: seed = 69; break;
        case 132: seed = 109; break;
        case 133: seed = 107; break;
        case 134: seed = 166; break;
        case 135: seed = 60; break;
        case 136: seed = 43; break;
        case 137: seed = 10; break;
        case 138: seed = 217; break;
        case 139: seed = 118; break;
        case 140: seed = 254; break;
        case 141: seed = 36; break;
        case 142: seed = 63; break;
        case 143: seed = 9; break;
        case 144: seed = 168; break;
        case 145: seed = 208; break;
        case 146: seed = 232; break;
        case 147: seed = 96; break;
        case 148: seed = 142; break;
        case 149: seed = 117; break;
        case 150: seed = 198; break;
        case 151: seed = 106; break;
        case 152: seed = 40; break;
        case 153: seed = 71; break;
        case 154: seed = 153; break;
        case 155: seed = 15; break;
        case 156: seed = 252; break;
        case 157: seed = 241; break;
        case 158: seed = 125; break;
        case 159: seed = 50; break;
        case 160: seed = 123; break;
        case 161: seed = 122; break;
        case 162: seed = 136; break;
        case 163: seed = 114; break;
        case 164: seed = 85; break;
        case 165: seed = 196; break;
        case 166: seed = 157; break;
        case 167: seed = 94; break;
        case 168: seed = 235; break;
        case 169: seed = 221; break;
        case 170: seed = 46; break;
        case 171: seed = 224; break;
        case 172: seed = 171; break;
        case 173: seed = 91; break;
        case 174: seed = 68; break;
        case 175: seed = 21; break;
        case 176: seed = 93; break;
        case 177: seed = 5; break;
        case 178: seed = 119; break;
        case 179: seed = 92; break;
        case 180: seed = 82; break;
        case 181: seed = 191; break;
        case 182: seed = 228; break;
        case 183: seed = 145; break;
        case 184: seed = 206; break;
        case 185: seed = 226; break;
        case 186: seed = 151; break;
        case 187: seed = 190; break;
        case 188: seed = 1; break;
        case 189: seed = 158; break;
        case 190: seed = 101; break;
        case 191: seed = 148; break;
        case 192: seed = 167; break;
        case 193: seed = 52; break;
        case 194: seed = 32; break;
        case 195: seed = 215; break;
        case 196: seed = 25; break;
        case 197: seed = 16; break;
        case 198: seed = 134; break;
        case 199: seed = 44; break;
        case 200: seed = 143; break;
        case 201: seed = 132; break;
        case 202: seed = 6; break;
        case 203: seed = 65; break;
        case 204: seed = 203; break;
        case 205: seed = 209; break;
        case 206: seed = 49; break;
        case 207: seed = 161; break;
        case 208: seed = 204; break;
        case 209: seed = 146; break;
        case 210: seed = 73; break;
        case 211: seed = 189; break;
        case 212: seed = 174; break;
        case 213: seed = 126; break;
        case 214: seed = 103; break;
        case 215: seed = 179; break;
        case 216: seed = 80; break;
        case 217: seed = 26; break;
        case 218: seed = 79; break;
        case 219: seed = 0; break;
        case 220: seed = 12; break;
        case 221: seed = 102; break;
        case 222: seed = 242; break;
        case 223: seed = 45; break;
        case 224: seed = 84; break;
        case 225: seed = 222; break;
        case 226: seed = 192; break;
        case 227: seed = 180; break;
        case 228: seed = 128; break;
        case 229: seed = 193; break;
        case 230: seed = 66; break;
        case 231: seed = 197; break;
        case 232: seed = 236; break;
        case 233: seed = 20; break;
        case 234: seed = 33; break;
        case 235: seed = 61; break;
        case 236: seed = 39; break;
        case 237: seed = 76; break;
        case 238: seed = 173; break;
        case 239: seed = 58; break;
        case 240: seed = 245; break;
        case 241: seed = 253; break;
        case 242: seed = 83; break;
        case 243: seed = 237; break;
        case 244: seed = 116; break;
        case 245: seed = 87; break;
        case 246: seed = 154; break;
        case 247: seed = 13; break;
        case 248: seed = 159; break;
        case 249: seed = 138; break;
        case 250: seed = 97; break;
        case 251: seed = 100; break;
        case 252: seed = 3; break;
        case 253: seed = 78; break;
        case 254: seed = 176; break;
        default: seed = 178; break;
      }
      // The low byte of salt2 ^ key minus seed becomes the key for even positions, and the second
      // byte minus seed the key for odd positions, both wrapped into 0 to 255. For mixed 0x1234
      // and seed 64, the even key is 52 - 64 = -12, which becomes 244, and the odd key is 18 - 64
      // = -46, which becomes 210.
      int mixed = salt2 ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) oddKey += 256;

      // Two independent running keys take turns by position parity.
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // just-decoded character, so each output depends on every earlier one of the same
          // parity; for example, 244 rotates to 158 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The string is interned before caching, so every lookup of this index returns one shared
      // instance.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
    // The cast to the type parameter is erased and performs no check, so the original throwable,
    // checked or not, propagates unchanged; the RuntimeException return type lets callers write
    // throw sneakyThrow(t).
    throw (E) thrown;
  }
}
