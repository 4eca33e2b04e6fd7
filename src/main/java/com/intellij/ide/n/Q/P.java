/*
 * Builds a Swing panel that offers one or two opt-in checkboxes for a notice, plus a link line
 * with an arrow that expands a hidden HTML description. The constructor asks the host whether the
 * notice is the current one or was already accepted, and whether the application info allows it.
 * It returns early, leaving the panel empty, when neither holds. Otherwise it adds the checkboxes
 * and records in keyed boolean fields which ones were shown. isSubscribed, n and getTips combine
 * those flags with checkbox state. Other objects are reached by reflective calls whose
 * InvocationTargetException is unwrapped and rethrown through sneakyThrow, and text comes from a
 * string table that decryptString decodes on demand.
 */
package com.intellij.ide.n.Q;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dialogs.ArrowLabel;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.codeWithMe.model.h;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Rows are stacked top to bottom with GridBag: optional checkboxes first, then the arrow-and-link
 * box, then the description pane.
 */
class P extends JPanel {
  // Fields and methods of this class are reached through the reflection bridge h by key.
  private final JCheckBox A;
  /**
   * Checkbox whose label is a bundle message with the notice name from the host as its only
   * parameter; assigned before any early return in the constructor.
   */
  private final JCheckBox n;
  private boolean x;
  private boolean Q;
  private boolean I;
  /**
   * Runnables created empty in the constructor before any early return, so the field is non-null
   * on every constructed panel.
   */
  private final List<Runnable> X;
  /**
   * Filled once by the static initializer with 11 entries; decryptString reads an entry only the
   * first time its slot is requested.
   */
  private static final String[] encryptedStrings;
  /**
   * Cache of decoded entries, the same length as encryptedStrings, indexed by the slot
   * decryptString computes; a null element means not yet decoded.
   */
  private static final String[] decryptedStrings;

  // Decodes the encrypted string table.
  static {
    String[] table = new String[11];
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // The first chunk length is fixed; each later length is read from the char right after the
    // previous chunk, so the data is a run of length-prefixed records.
    char chunkLength = '\u0015';
    int offset = -1;
    nextChunk:
    while (true) {
      // Every chunk of the first data segment is XORed starting from seed 109; the second segment
      // switches to seed 15 at the point where pass is set to 0.
      int seed = 109;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        int passCopy = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int xorSeed = seed;
        int checkDone;
        if (charCount <= 1) {
          checkDone = 0;
        }
        else {
          checkDone = 1;
        }
        while (true) {
          if (checkDone != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = xorSeed;
            limit = limitCopy;
            if (limitCopy <= position) {
              String decoded = new String(buffer).intern();
              int lastLimit = limit;
              // pass starts at -1, so the first segment goes through the default case, and pass 0
              // marks the second segment; case 0 publishes both tables once that segment is used
              // up.
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Both arrays are assigned only here, at the end of the second segment, so they
                  // are set before any static method of the class can read them.
                  encryptedStrings = table;
                  decryptedStrings = new String[11];
                  break nextChunk;
                default:
                  table[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue nextChunk;
                  }
                  // Switching segments resets the offset to -1 because the code always increments
                  // it before taking the next substring.
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0016';
                  offset = -1;
                  break;
              }
              seed = 15;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              pass = 0;
              break;
            }
            checkDone = 0;
            continue;
          }
          int mixSeed = xorSeed;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] targetChars = target;
            int slot = targetIndex;
            int slotSeed = mixSeed;
            char original = target[targetIndex];
            int salt;
            // The salt repeats every seven characters; it is XORed with the segment seed, so the
            // same character code decodes differently at different positions and in different
            // segments.
            switch (position % 7) {
              case 0:
                salt = 17;
                break;
              case 1:
                salt = 51;
                break;
              case 2:
                salt = 13;
                break;
              case 3:
                salt = 6;
                break;
              case 4:
                salt = 98;
                break;
              case 5:
                salt = 67;
                break;
              default:
                salt = 49;
                break;
            }
            // Decoding is done in place on the char array taken from the chunk, which later
            // becomes the interned string stored in the table.
            targetChars[slot] = (char) (original ^ (slotSeed ^ salt));
            position++;
            if (xorSeed != 0) {
              checkDone = 1;
              break;
            }
            mixSeed = xorSeed;
            target = buffer;
            targetIndex = xorSeed;
          }
        }
      }
    }
  }

  /**
   * Returns a themed color looked up by a decoded name, falling back to a light/dark pair whose
   * dark variant is DarculaColors.BLUE; the key only selects the table slot and is checked for the
   * null case.
   */
  @NotNull
  private static JBColor Q(long key) {
    try {
      try {
        JBColor color = JBColor.namedColor(decryptString(1498130100 + 8968, 1498130100 - 1682, (int) key),
                                           new JBColor(new Color(2388147), DarculaColors.BLUE));
        // For positive keys, a null color makes the method call a reflected static method with
        // argument 0 instead of returning.
        if (key > 0L && color == null) {
          Object[] failArgs = h.a(0);
          Method failMethod = h.d(-2725316303553216126L, key);
          try {
            failMethod.invoke(null, failArgs);
          }
          catch (InvocationTargetException ite) {
            // Unwrapping InvocationTargetException makes the exception thrown inside the reflected
            // method propagate as itself, the same pattern every reflective call here uses.
            throw ite.getTargetException();
          }
        }
        return color;
      }
      catch (IllegalStateException ise) {
        throw wrap(ise);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Derives several sub-keys by XOR with fixed constants, then decides whether the notice applies
   * before building any rows; an early return leaves an empty panel with all three flags false.
   */
  P(Qu myHost, com.intellij.ide.n.l privacyPolicyNotice, long key) {
    super(new GridBagLayout());
    // A 64-bit sub-key is split into char, short and int parts for methods that take (char, short,
    // int): for example 0x0001_FFFF_0000_0002 gives high 0x0001, mid 0xFFFF and low 2, and the
    // callee rebuilds the same long.
    long noticeNameKey = key ^ 0x461522c13c26L;
    int noticeNameKeyHigh = (int) (noticeNameKey >>> 48);
    int noticeNameKeyMid = (int) (noticeNameKey << 16 >>> 48);
    int noticeNameKeyLow = (int) (noticeNameKey << 32 >>> 32);
    long messageKey = key ^ 0x64ebb3c58640L;
    long currentNoticeKey = key ^ 0x92ece63e217L;
    long appInfoKey = key ^ 0x55f5ec9c52adL;
    int appInfoKeyHigh = (int) (appInfoKey >>> 48);
    int appInfoKeyMid = (int) (appInfoKey << 16 >>> 48);
    int appInfoKeyLow = (int) (appInfoKey << 32 >>> 32);
    long acceptedKey = key ^ 0x23b5f77b4d3eL;
    long htmlPaneKey = key ^ 0x1559251c384fL;
    long arrowLabelKey = key ^ 0x29972d039385L;
    com.intellij.ide.n.O[] guard = Qs.Q();
    try {
      com.intellij.ide.n.O[] flow = guard;
      // All three flags are reset first, so every early return below leaves them false and the
      // query methods report nothing selected.
      h.c(310868287984552701L, key).setBoolean(this, false);
      h.c(310784114171395569L, key).setBoolean(this, false);
      h.c(311250261980293584L, key).setBoolean(this, false);
      X = new ArrayList<>();
      String checkboxMessageId = decryptString(-692049600 - -(char) -4477, -691918530 + -(char) -3438, (int) key);
      Object[] messageParams = new Object[1];
      // The host returns the notice's display name from the notice and the split sub-key; that
      // name is the single format parameter of the first checkbox label.
      Object[] noticeNameArgs = h.a(privacyPolicyNotice, (char) noticeNameKeyHigh, (short) noticeNameKeyMid, noticeNameKeyLow);
      Method noticeNameMethod = h.d(553494089005420531L, key);
      String noticeName;
      try {
        noticeName = (String) noticeNameMethod.invoke(myHost, noticeNameArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      messageParams[0] = noticeName;
      // A static message lookup takes the message sub-key, a decoded message id and the
      // parameters, and returns the formatted label text.
      Object[] checkboxMessageArgs = h.a(messageKey, checkboxMessageId, messageParams);
      Method checkboxMessageMethod = h.d(546128655866709223L, key);
      String checkboxText;
      try {
        checkboxText = (String) checkboxMessageMethod.invoke(null, checkboxMessageArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      n = new JCheckBox(checkboxText);
      // The second checkbox label comes from the same lookup with no parameters.
      Object[] otherMessageArgs = h.a(messageKey,
                                      decryptString(-692049600 - -(char) -4480, -692049600 - -(char) -3406, (int) key), new Object[0]);
      Method otherMessageMethod = h.d(546128655866709223L, key);
      String otherCheckboxText;
      try {
        otherCheckboxText = (String) otherMessageMethod.invoke(null, otherMessageArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      A = new JCheckBox(otherCheckboxText);
      // Starts true so the first checkbox is still offered on paths that skip the application-info
      // check, such as a negative key.
      boolean tipsAvailable = true;
      ready:
      {
        accepted:
        {
          boolean matches;
          decided:
          {
            IllegalStateException failure;
            notCurrent:
            {
              try {
                // Asks the host for its current notice so it can be compared with the notice this
                // panel was built for.
                Object[] currentNoticeArgs = h.a(currentNoticeKey);
                Method currentNoticeMethod = h.d(549970644351445078L, key);
                com.intellij.ide.n.l currentNotice;
                try {
                  currentNotice = (com.intellij.ide.n.l) currentNoticeMethod.invoke(myHost, currentNoticeArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                // privacyPolicyNotice must be non-null here because equals is called on it.
                matches = privacyPolicyNotice.equals(currentNotice);
                // When the guard array is non-null, the comparison result alone decides whether
                // the panel continues.
                if (flow != null) {
                  break decided;
                }
                // A notice that is not the current one goes to the accepted check below instead of
                // the application-info check.
                if (!matches) {
                  break notCurrent;
                }
              }
              catch (IllegalStateException ise) {
                throw wrap(ise);
              }
              // Gets the application info through a static reflective call with the split sub-key,
              // so a missing application still yields the shadow instance.
              Object[] appInfoArgs = h.a((char) appInfoKeyHigh, (short) appInfoKeyMid, appInfoKeyLow);
              Method appInfoMethod = h.d(311001995223623392L, key);
              ApplicationInfoEx appInfo;
              try {
                appInfo = (ApplicationInfoEx) appInfoMethod.invoke(null, appInfoArgs);
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
              tipsResolved:
              {
                ApplicationInfoEx info;
                formChecked:
                {
                  hasForm:
                  {
                    IllegalStateException formFailure;
                    try {
                      // A negative key skips the form-id check entirely and leaves tipsAvailable
                      // at true.
                      if (key < 0L) {
                        break tipsResolved;
                      }
                      info = appInfo;
                      if (flow != null) {
                        break formChecked;
                      }
                      // Continuing requires a subscription form id; when it is null, the
                      // constructor returns at the next statement with an empty panel.
                      if (info.getSubscriptionFormId() != null) {
                        break hasForm;
                      }
                    }
                    catch (IllegalStateException ise) {
                      try {
                        throw wrap(ise);
                      }
                      catch (IllegalStateException nested) {
                        formFailure = nested;
                        throw wrap(formFailure);
                      }
                    }
                    try {
                      return;
                    }
                    catch (IllegalStateException ise) {
                      formFailure = ise;
                    }
                    throw wrap(formFailure);
                  }
                  info = appInfo;
                }
                // Decides whether the first checkbox is offered, reading the flag from the same
                // application info.
                tipsAvailable = info.areSubscriptionTipsAvailable();
              }
              try {
                // A negative key leaves the third flag unset but still builds the rows; otherwise
                // the normal path jumps straight to setting it.
                if (key < 0L) {
                  break ready;
                }
                if (flow == null) {
                  break accepted;
                }
              }
              catch (IllegalStateException ise) {
                failure = ise;
                throw wrap(failure);
              }
            }
            try {
              // The host answers whether this notice was already accepted; false ends the
              // constructor through the check at the end of this block.
              Object[] acceptedArgs = h.a(privacyPolicyNotice, acceptedKey);
              Method acceptedMethod = h.d(311212883266978293L, key);
              try {
                matches = (Boolean) acceptedMethod.invoke(myHost, acceptedArgs);
                break decided;
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }
            }
            catch (IllegalStateException ise) {
              failure = ise;
            }
            throw wrap(failure);
          }
          // Reached after either decision; a false result returns before any component is added.
          if (!matches) {
            return;
          }
        }
        // Sets the third of the flags reset at the start, marking that the decision passed.
        h.c(311250261980293584L, key).setBoolean(this, true);
      }
      // Every row is anchored top-left, fills horizontally and takes full x weight, so rows
      // stretch with the panel width.
      GridBag gb = new GridBag().setDefaultAnchor(GridBagConstraints.NORTHWEST).setDefaultWeightX(1.0).setDefaultFill(GridBagConstraints.HORIZONTAL);
      Object description;
      descriptionResolved:
      {
        checkboxesAdded:
        {
          tipsCheckboxHandled:
          {
            IllegalStateException failure;
            try {
              // description briefly holds the guard array; on the negative-key path it is passed
              // as-is to the pane builder, and otherwise it is replaced by the message looked up
              // below.
              description = flow;
              if (key < 0L) {
                break descriptionResolved;
              }
              // A non-null guard array skips both checkboxes, so neither of their shown flags is
              // set.
              if (description != null) {
                break checkboxesAdded;
              }
              // When tips are unavailable only the second checkbox row is added; for example
              // tipsAvailable false adds one row and sets only its flag.
              if (!tipsAvailable) {
                break tipsCheckboxHandled;
              }
            }
            catch (IllegalStateException ise) {
              try {
                throw wrap(ise);
              }
              catch (IllegalStateException nested) {
                failure = nested;
                throw wrap(failure);
              }
            }
            try {
              // The first checkbox gets a 15-pixel bottom inset, and its flag is set right after
              // it is added so the flag matches what is on screen.
              add((JCheckBox) h.c(310891772015253091L, key).get(this),
                  gb.nextLine().insetBottom(15));
              h.c(310868287984552701L, key).setBoolean(this, true);
              break tipsCheckboxHandled;
            }
            catch (IllegalStateException ise) {
              failure = ise;
            }
            throw wrap(failure);
          }
          // This checkbox is added on every path that reaches here, directly below the first one
          // when that one is shown.
          add((JCheckBox) h.c(311732309821199955L, key).get(this),
              gb.nextLine());
          h.c(310784114171395569L, key).setBoolean(this, true);
        }
        Object[] descriptionArgs = h.a(messageKey,
                                       decryptString(-692049600 - -(char) -4479, -691918530 + -(char) -6032, (int) key), new Object[0]);
        Method descriptionMethod = h.d(546128655866709223L, key);
        try {
          description = descriptionMethod.invoke(null, descriptionArgs);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
      }
      // Builds the description pane through the static HTML pane builder, using the shared HTML
      // sub-key.
      Object[] descriptionPaneArgs = h.a(description, htmlPaneKey);
      Method descriptionPaneMethod = h.d(311654783583616077L, key);
      JEditorPane createdDescriptionPane;
      try {
        createdDescriptionPane = (JEditorPane) descriptionPaneMethod.invoke(null, descriptionPaneArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      JEditorPane descriptionPane = createdDescriptionPane;
      descriptionPane.addHyperlinkListener(new BrowserHyperlinkListener());
      // Hidden until the arrow toggles the expanded state; links clicked inside it are passed to
      // the browser hyperlink listener.
      descriptionPane.setVisible(false);

      // A mutable holder that the link listener and the arrow action share, since a lambda cannot
      // reassign a local variable.
      AtomicBoolean isExpanded = new AtomicBoolean(false);

      Object[] linkMessageArgs = h.a(messageKey,
                                     decryptString(-692049600 - -(char) -4474, -691918530 + -(char) -2252, (int) key), new Object[0]);
      Method linkMessageMethod = h.d(546128655866709223L, key);
      Object subscriptionLink;
      try {
        subscriptionLink = linkMessageMethod.invoke(null, linkMessageArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      Object[] linkPaneArgs = h.a(subscriptionLink, htmlPaneKey);
      Method linkPaneMethod = h.d(311654783583616077L, key);
      JEditorPane createdLinkPane;
      try {
        createdLinkPane = (JEditorPane) linkPaneMethod.invoke(null, linkPaneArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      JEditorPane linkPane = createdLinkPane;
      // The S listener on the link pane gets this panel, the shared expanded state and the
      // description pane.
      linkPane.addHyperlinkListener(new S(this, isExpanded, descriptionPane));
      linkPane.setFont(JBUI.Fonts.smallFont());
      Object[] arrowLabelArgs = h.a(null, AllIcons.General.ArrowDown, arrowLabelKey, (Runnable) () -> {
        try {
          // The action uses its own fixed key rather than the constructor key, so its reflective
          // lookups do not depend on the value the caller passed.
          long lambdaKey = 33538380300402L;
          com.intellij.ide.n.O[] lambdaGuard = Qs.Q();
          boolean expanded;
          try {
            Object[] getArgs = h.d();
            Method getMethod = h.d(-9094594303562072363L, lambdaKey);
            try {
              expanded = (Boolean) getMethod.invoke(isExpanded, getArgs);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            // The stored value is flipped only when the guard array is null; otherwise the same
            // value is written back and visibility does not change.
            if (lambdaGuard == null) {
              expanded = !expanded;
            }
          }
          catch (IllegalStateException ise) {
            throw wrap(ise);
          }
          // Example: starting from false, the action writes true, reads true back, shows the
          // description pane and then runs the listeners.
          Object[] setArgs = h.a(expanded);
          Method setMethod = h.d(-9147536301680754534L, lambdaKey);
          try {
            setMethod.invoke(isExpanded, setArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          Object[] readArgs = h.d();
          Method readMethod = h.d(-9094594303562072363L, lambdaKey);
          boolean visible;
          try {
            visible = (Boolean) readMethod.invoke(isExpanded, readArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          // Visibility follows the value read back after the write, not the local copy.
          descriptionPane.setVisible(visible);
          ((List) h.c(-9012188575104969276L, lambdaKey).get(this))
            .forEach((Consumer<Runnable>) Runnable::run);
        }
        catch (Throwable lambdaFailure) {
          throw sneakyThrow(lambdaFailure);
        }
      });
      // Creates the arrow label with the down-arrow icon and the toggle action through a static
      // reflective call.
      Method arrowLabelMethod = h.d(311847317241992547L, key);
      ArrowLabel createdLabel;
      try {
        createdLabel = (ArrowLabel) arrowLabelMethod.invoke(null, arrowLabelArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      ArrowLabel expandSubscriptionDescriptionLabel = createdLabel;

      Box expandSubscriptionBox = JBBox.createHorizontalBox();

      expandSubscriptionBox.add(expandSubscriptionDescriptionLabel);
      expandSubscriptionBox.add(linkPane);
      // The arrow and link share one horizontal box with a 15-pixel top gap; the description row
      // sits below it with a 10-pixel gap.
      add(expandSubscriptionBox, gb.nextLine().insetTop(15));
      add(descriptionPane, gb.nextLine().insetTop(10));
    }
    catch (Throwable thrown) {
      // Any Throwable from construction, including the unwrapped reflective ones, is rethrown
      // unchanged without being declared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns false unless the keyed shown flag is set, and otherwise returns the keyed checkbox's
   * selection state on the usual path (key positive, guard array null).
   */
  boolean isSubscribed(long key) {
    try {
      com.intellij.ide.n.O[] guard = Qs.Q();
      boolean selected;
      com.intellij.ide.n.O[] flow;
      IllegalStateException failure;
      resolved:
      {
        checked:
        {
          IllegalStateException pending;
          try {
            selected = h.c(2579509013236411745L, key).getBoolean(this);
            flow = guard;
            // For keys of zero or below, or when the guard array is non-null, the flag itself is
            // returned and the checkbox is not read.
            if (key <= 0L) {
              break resolved;
            }
            if (flow != null) {
              break checked;
            }
            // A checkbox that was never added returns false here, whatever its selection state.
            if (!selected) {
              selected = false;
              return selected;
            }
          }
          catch (IllegalStateException ise) {
            try {
              throw wrap(ise);
            }
            catch (IllegalStateException nested) {
              pending = nested;
              throw wrap(pending);
            }
          }
          try {
            // Only reached when the flag is set, so the selection comes from a checkbox that is
            // actually in the panel.
            selected = ((JCheckBox) h.c(2579628702401868287L, key).get(this))
              .isSelected();
            break checked;
          }
          catch (IllegalStateException ise) {
            pending = ise;
          }
          throw wrap(pending);
        }
        try {
          flow = guard;
        }
        catch (IllegalStateException ise) {
          failure = ise;
          throw wrap(failure);
        }
      }
      try {
        if (flow != null) {
          return selected;
        }
        if (!selected) {
          selected = false;
          return selected;
        }
        return true;
      }
      catch (IllegalStateException ise) {
        failure = ise;
      }
      throw wrap(failure);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same flag-then-checkbox rule as isSubscribed, but for the other keyed flag and checkbox, and
   * with the key passed in three parts.
   */
  boolean n(char keyHigh, short keyMid, int keyLow) {
    try {
      // Rebuilds the long key: the char gives bits 48 to 63, the short's 16 bits go to bits 32 to
      // 47 with its sign extension cleared by the shift pair, and the int is zero-extended into
      // bits 0 to 31.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      com.intellij.ide.n.O[] guard = Qs.Q();
      boolean selected;
      notSelected:
      {
        checked:
        {
          IllegalStateException pending;
          try {
            // With a non-null guard array the flag is returned as-is, so the checkbox is not read.
            selected = h.c(-7015947409207941373L, key).getBoolean(this);
            if (guard != null) {
              break checked;
            }
            if (!selected) {
              break notSelected;
            }
          }
          catch (IllegalStateException ise) {
            try {
              throw wrap(ise);
            }
            catch (IllegalStateException nested) {
              pending = nested;
              throw wrap(pending);
            }
          }
          try {
            selected = ((JCheckBox) h.c(-7016318618930246495L, key).get(this))
              .isSelected();
            break checked;
          }
          catch (IllegalStateException ise) {
            pending = ise;
          }
          throw wrap(pending);
        }
        try {
          if (guard != null) {
            return selected;
          }
          if (selected) {
            return true;
          }
        }
        catch (IllegalStateException ise) {
          throw wrap(ise);
        }
      }
      // Reached when the flag is unset or the checkbox is not selected.
      selected = false;
      return selected;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Passes the listener to a reflected method invoked on the object stored in a keyed field of
   * this panel; the key is rebuilt from its three parts as in n.
   */
  void Q(char keyHigh, short keyMid, Runnable listener, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      Object listeners = h.c(6185203675750466300L, key).get(this);
      Object[] args = h.a(listener);
      Method method = h.d(6201704484383206877L, key);
      try {
        method.invoke(listeners, args);
        return;
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns null when the keyed flag is unset; otherwise returns a new list with up to two decoded
   * tag strings, the first added when the first reflected check is true and the second when the
   * second check is true.
   */
  @Nullable
  List getTips(long key) {
    try {
      long subscribedKey = key ^ 0x15bbec625618L;
      long tipsKey = key ^ 0x40f22daeeb76L;
      int tipsKeyHigh = (int) (tipsKey >>> 48);
      int tipsKeyMid = (int) (tipsKey << 16 >>> 48);
      int tipsKeyLow = (int) (tipsKey << 32 >>> 32);
      com.intellij.ide.n.O[] guard = Qs.Q();
      try {
        // null means the panel never reached its active state, as opposed to an empty list, which
        // means no box was selected.
        if (!h.c(8490957678139955284L, key).getBoolean(this)) {
          return null;
        }
      }
      catch (IllegalStateException ise) {
        throw wrap(ise);
      }
      ArrayList list = new ArrayList<>();
      IllegalStateException failure;
      IllegalStateException pending;
      failed:
      {
        boolean selected;
        com.intellij.ide.n.O[] flow;
        evaluated:
        {
          secondChecked:
          {
            firstHandled:
            {
              IllegalStateException addFailure;
              try {
                // Calls a reflected method on this panel with a long sub-key, the form
                // isSubscribed takes.
                Object[] args = h.a(subscribedKey);
                Method method = h.d(8557403905061263485L, key);
                try {
                  selected = (Boolean) method.invoke(this, args);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                flow = guard;
                // Keys of zero or below skip the second check and reuse the first result to decide
                // whether the second string is added.
                if (key <= 0L) {
                  break evaluated;
                }
                if (flow != null) {
                  break secondChecked;
                }
                // An unselected first check adds nothing but still goes on to the second check.
                if (!selected) {
                  break firstHandled;
                }
              }
              catch (IllegalStateException ise) {
                try {
                  throw wrap(ise);
                }
                catch (IllegalStateException nested) {
                  addFailure = nested;
                  throw wrap(addFailure);
                }
              }
              try {
                Object[] args = h.a(decryptString(1933282500 + (char) -9857,
                                                  1933282500 + (char) -12502, (int) key));
                Method method = h.d(8508311542232354270L, key);
                try {
                  method.invoke(list, args);
                  break firstHandled;
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              }
              catch (IllegalStateException ise) {
                addFailure = ise;
              }
              throw wrap(addFailure);
            }
            // The second check takes the sub-key split into char, short and int, the form n takes.
            Object[] args = h.a((char) tipsKeyHigh, (short) tipsKeyMid, tipsKeyLow);
            Method method = h.d(8557671866677034685L, key);
            try {
              selected = (Boolean) method.invoke(this, args);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
          }
          try {
            flow = guard;
          }
          catch (IllegalStateException ise) {
            failure = ise;
            break failed;
          }
        }
        try {
          try {
            // A non-null guard array returns the list without the second string.
            if (flow != null || !selected) {
              return list;
            }
          }
          catch (IllegalStateException ise) {
            failure = ise;
            break failed;
          }
          // The add result is unboxed and discarded; the list is returned with both strings when
          // both checks were true.
          Object[] args = h.a(decryptString(1933282500 + (char) -9860,
                                            1933282500 + (char) -26228, (int) key));
          Method method = h.d(8508311542232354270L, key);
          try {
            ((Boolean) method.invoke(list, args)).booleanValue();
            return list;
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        catch (IllegalStateException ise) {
          pending = ise;
          throw wrap(pending);
        }
      }
      try {
        throw wrap(failure);
      }
      catch (IllegalStateException ise) {
        pending = ise;
      }
      throw wrap(pending);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a read-only HTML viewer pane that shows the given text in the small font, styled
   * through CSS declared in a tag element ahead of the body.
   */
  private static JEditorPane Q(@NlsContexts.DetailedDescription String testMe, long key) {
    try {
      long colorKey = key ^ 0x2309aa96e631L;
      JEditorPane descriptionPane = new SwingHelper.HtmlViewerBuilder().create();
      HtmlBuilder subscriptionTextHtml = new HtmlBuilder();
      // The tag name is decoded from the string table; the CSS from getCssFontDeclaration is
      // appended raw inside it.
      HtmlChunk.Element styledBody = HtmlChunk.tag(decryptString(-203551710 + -(char) -9064, -203551710 + -(char) -1830,
                                                                 (int) key));
      JBFont font = JBUI.Fonts.smallFont();
      Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
      // The link color comes from the static themed-color lookup through a reflective call with
      // the color sub-key.
      Object[] colorArgs = h.a(colorKey);
      Method colorMethod = h.d(4331717872870456389L, key);
      JBColor color;
      try {
        color = (JBColor) colorMethod.invoke(null, colorArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      subscriptionTextHtml.append(styledBody.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, color, null)));
      // The text is inserted raw, so any markup it holds, such as links, is rendered rather than
      // shown as characters.
      subscriptionTextHtml.append(HtmlChunk.raw(testMe).wrapWith(HtmlChunk.body()));
      descriptionPane.setText(subscriptionTextHtml.wrapWith(HtmlChunk.html()).toString());
      return descriptionPane;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the application info, falling back to the shadow instance when no application exists
   * yet or getInstance gives null.
   */
  private static ApplicationInfoEx Q(char keyHigh, short keyMid, int keyLow) {
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    com.intellij.ide.n.O[] guard = Qs.Q();
    ApplicationInfo info = null;
    com.intellij.ide.n.O[] flow = guard;
    // getApplication is null before the application starts, so getInstance is called only once an
    // application exists.
    if (ApplicationManager.getApplication() != null) {
      info = ApplicationInfo.getInstance();
    }
    ApplicationInfo shadow;
    resolved:
    {
      present:
      {
        try {
          shadow = info;
          // With a non-null guard array, whatever was read is returned, including null, with no
          // fallback.
          if (flow != null) {
            break resolved;
          }
          if (shadow != null) {
            break present;
          }
        }
        catch (IllegalStateException ise) {
          throw wrap(ise);
        }
        // The shadow instance is used only when the first lookup produced nothing.
        info = ApplicationInfoImpl.getShadowInstance();
      }
      shadow = info;
    }
    return (ApplicationInfoEx) shadow;
  }

  /**
   * Always ends by throwing an IllegalStateException whose message is built from three decoded
   * strings.
   */
  private static void Q(int index) {
    long key = 35797309530121L;
    String message = String.format(decryptString(-1242936810 - -(char) -6408, -1242936810 - -(char) -1238, (int) key),
                                   decryptString(-1242936810 - -(char) -6407, 1242805740 + (char) -8921, (int) key),
                                   decryptString(-1242936810 - -(char) -6410, 1242936810 - (char) -7672, (int) key));
    throw new IllegalStateException(message);
  }

  /**
   * Returns its argument unchanged, so throw wrap(e) rethrows the original exception.
   */
  private static IllegalStateException wrap(IllegalStateException e) {
    return e;
  }

  // Decrypts and caches one entry of the string table.
  private static String decryptString(int id, int keyMix, int key) {
    // Only the low 16 bits are kept, and the result must land in 0 to 10 because both tables hold
    // 11 entries.
    int slot = (id ^ key ^ 0x110f) & 0xffff;
    // Later calls for the same slot return the cached string without looking at keyMix.
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int base;
      // The first character selects one of 256 bases through this fixed table.
      switch (chars[0] & 0xff) {
        case 0: base = 12; break;
        case 1: base = 208; break;
        case 2: base = 230; break;
        case 3: base = 251; break;
        case 4: base = 95; break;
        case 5: base = 133; break;
        case 6: base = 51; break;
        case 7: base = 236; break;
        case 8: base = 25; break;
        case 9: base = 34; break;
        case 10: base = 185; break;
        case 11: base = 110; break;
        case 12: base = 252; break;
        case 13: base = 6; break;
        case 14: base = 156; break;
        case 15: base = 126; break;
        case 16: base = 107; break;
        case 17: base = 219; break;
        case 18: base = 210; break;
        case 19: base = 4; break;
        case 20: base = 163; break;
        case 21: base = 229; break;
        case 22: base = 235; break;
        case 23: base = 242; break;
        case 24: base = 14; break;
        case 25: base = 76; break;
        case 26: base = 222; break;
        case 27: base = 86; break;
        case 28: base = 30; break;
        case 29: base = 142; break;
        case 30: base = 101; break;
        case 31: base = 81; break;
        case 32: base = 119; break;
        case 33: base = 92; break;
        case 34: base = 70; break;
        case 35: base = 100; break;
        case 36: base = 82; break;
        case 37: base = 205; break;
        case 38: base = 209; break;
        case 39: base = 127; break;
        case 40: base = 165; break;
        case 41: base = 87; break;
        case 42: base = 171; break;
        case 43: base = 79; break;
        case 44: base = 244; break;
        case 45: base = 109; break;
        case 46: base = 125; break;
        case 47: base = 227; break;
        case 48: base = 105; break;
        case 49: base = 19; break;
        case 50: base = 253; break;
        case 51: base = 96; break;
        case 52: base = 63; break;
        case 53: base = 141; break;
        case 54: base = 145; break;
        case 55: base = 174; break;
        case 56: base = 237; break;
        case 57: base = 226; break;
        case 58: base = 84; break;
        case 59: base = 123; break;
        case 60: base = 121; break;
        case 61: base = 3; break;
        case 62: base = 42; break;
        case 63: base = 149; break;
        case 64: base = 172; break;
        case 65: base = 102; break;
        case 66: base = 129; break;
        case 67: base = 67; break;
        case 68: base = 71; break;
        case 69: base = 206; break;
        case 70: base = 135; break;
        case 71: base = 91; break;
        case 72: base = 15; break;
        case 73: base = 146; break;
        case 74: base = 61; break;
        case 75: base = 16; break;
        case 76: base = 245; break;
        case 77: base = 177; break;
        case 78: base = 58; break;
        case 79: base = 228; break;
        case 80: base = 83; break;
        case 81: base = 99; break;
        case 82: base = 31; break;
        case 83: base = 187; break;
        case 84: base = 241; break;
        case 85: base = 134; break;
        case 86: base = 89; break;
        case 87: base = 66; break;
        case 88: base = 211; break;
        case 89: base = 75; break;
        case 90: base = 239; break;
        case 91: base = 159; break;
        case 92: base = 0; break;
        case 93: base = 9; break;
        case 94: base = 217; break;
        case 95: base = 164; break;
        case 96: base = 143; break;
        case 97: base = 97; break;
        case 98: base = 46; break;
        case 99: base = 178; break;
        case 100: base = 154; break;
        case 101: base = 128; break;
        case 102: base = 188; break;
        case 103: base = 184; break;
        case 104: base = 196; break;
        case 105: base = 173; break;
        case 106: base = 90; break;
        case 107: base = 132; break;
        case 108: base = 73; break;
        case 109: base = 40; break;
        case 110: base = 108; break;
        case 111: base = 115; break;
        case 112: base = 65; break;
        case 113: base = 195; break;
        case 114: base = 240; break;
        case 115: base = 103; break;
        case 116: base = 254; break;
        case 117: base = 36; break;
        case 118: base = 218; break;
        case 119: base = 248; break;
        case 120: base = 234; break;
        case 121: base = 104; break;
        case 122: base = 233; break;
        case 123: base = 199; break;
        case 124: base = 20; break;
        case 125: base = 160; break;
        case 126: base = 131; break;
        case 127: base = 77; break;
        case 128: base = 1; break;
        case 129: base = 120; break;
        case 130: base = 151; break;
        case 131: base = 27; break;
        case 132: base = 94; break;
        case 133: base = 130; break;
        case 134: base = 247; break;
        case 135: base = 56; break;
        case 136: base = 168; break;
        case 137: base = 212; break;
        case 138: base = 33; break;
        case 139: base = 192; break;
        case 140: base = 191; break;
        case 141: base = 243; break;
        case 142: base = 213; break;
        case 143: base = 175; break;
        case 144: base = 167; break;
        case 145: base = 57; break;
        case 146: base = 59; break;
        case 147: base = 45; break;
        case 148: base = 35; break;
        case 149: base = 106; break;
        case 150: base = 224; break;
        case 151: base = 78; break;
        case 152: base = 207; break;
        case 153: base = 155; break;
        case 154: base = 215; break;
        case 155: base = 169; break;
        case 156: base = 152; break;
        case 157: base = 214; break;
        case 158: base = 225; break;
        case 159: base = 136; break;
        case 160: base = 138; break;
        case 161: base = 26; break;
        case 162: base = 88; break;
        case 163: base = 93; break;
        case 164: base = 198; break;
        case 165: base = 69; break;
        case 166: base = 255; break;
        case 167: base = 112; break;
        case 168: base = 32; break;
        case 169: base = 39; break;
        case 170: base = 197; break;
        case 171: base = 180; break;
        case 172: base = 7; break;
        case 173: base = 202; break;
        case 174: base = 50; break;
        case 175: base = 23; break;
        case 176: base = 231; break;
        case 177: base = 221; break;
        case 178: base = 140; break;
        case 179: base = 111; break;
        case 180: base = 183; break;
        case 181: base = 204; break;
        case 182: base = 64; break;
        case 183: base = 72; break;
        case 184: base = 193; break;
        case 185: base = 182; break;
        case 186: base = 5; break;
        case 187: base = 150; break;
        case 188: base = 47; break;
        case 189: base = 144; break;
        case 190: base = 147; break;
        case 191: base = 194; break;
        case 192: base = 201; break;
        case 193: base = 68; break;
        case 194: base = 28; break;
        case 195: base = 38; break;
        case 196: base = 54; break;
        case 197: base = 179; break;
        case 198: base = 53; break;
        case 199: base = 24; break;
        case 200: base = 11; break;
        case 201: base = 10; break;
        case 202: base = 238; break;
        case 203: base = 55; break;
        case 204: base = 186; break;
        case 205: base = 166; break;
        case 206: base = 148; break;
        case 207: base = 49; break;
        case 208: base = 43; break;
        case 209: base = 189; break;
        case 210: base = 21; break;
        case 211: base = 137; break;
        case 212: base = 44; break;
        case 213: base = 122; break;
        case 214: base = 48; break;
        case 215: base = 17; break;
        case 216: base = 8; break;
        case 217: base = 52; break;
        case 218: base = 41; break;
        case 219: base = 249; break;
        case 220: base = 176; break;
        case 221: base = 158; break;
        case 222: base = 62; break;
        case 223: base = 80; break;
        case 224: base = 203; break;
        case 225: base = 170; break;
        case 226: base = 22; break;
        case 227: base = 181; break;
        case 228: base = 200; break;
        case 229: base = 116; break;
        case 230: base = 18; break;
        case 231: base = 13; break;
        case 232: base = 113; break;
        case 233: base = 118; break;
        case 234: base = 37; break;
        case 235: base = 220; break;
        case 236: base = 216; break;
        case 237: base = 153; break;
        case 238: base = 161; break;
        case 239: base = 162; break;
        case 240: base = 29; break;
        case 241: base = 2; break;
        case 242: base = 98; break;
        case 243: base = 60; break;
        case 244: base = 124; break;
        case 245: base = 74; break;
        case 246: base = 246; break;
        case 247: base = 117; break;
        case 248: base = 190; break;
        case 249: base = 250; break;
        case 250: base = 157; break;
        case 251: base = 139; break;
        case 252: base = 114; break;
        case 253: base = 85; break;
        case 254: base = 232; break;
        default: base = 223; break;
      }
      int shift = base;
      int mixed;
      // The even-position key is the low byte of keyMix XOR key minus the base, wrapped into 0 to
      // 255: a low byte of 10 with a base of 20 gives -10, then 246.
      int evenKey = ((mixed = keyMix ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd-position key uses the second byte of the same XOR the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, so each alternate character depends only
      // on the characters of its own parity before it.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char current = chars[at];
        if (parity == 0) {
          chars[at] = (char) (current ^ evenKey);
          // Rotates the 8-bit key right by three, then XORs the character just decoded: key 0x01
          // becomes 0x20 before that XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        }
        else {
          chars[at] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interning and caching make repeated lookups return the same String instance.
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }

  /**
   * The unchecked cast to T is erased at runtime, so the original Throwable is thrown unchanged,
   * even a checked one, without a throws clause at the caller; the RuntimeException return type
   * lets callers write throw sneakyThrow(t).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
