/*
 * Builds a dialog on the IntelliJ DialogWrapper whose title, OK-button text, centre panel, south
 * button bar and close handling come from methods and fields that ReflectionBridge looks up at run
 * time from fixed numeric ids. The constructor sets the title, stores the handler, session and
 * context, and disables cancel. init() then registers a callback that rewrites the OK-button text,
 * and createSouthPanel rebuilds the button bar around a component from buildPanel. OK, cancel and
 * the retry task each pass an int and a long key to a reflectively resolved method on this. String
 * constants are held in a packed table that the static block unpacks and decryptString decodes on
 * demand.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.errorreport.HandlerMarker;
import com.intellij.ide.license.ui.OnboardingComponent;
import com.intellij.ide.statistics.events.EventGroup;
import com.intellij.ide.statistics.events.EventOptions;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Nearly every method here follows one pattern: derive one or more long keys by XOR with
 * constants, resolve a Method or Field through ReflectionBridge, invoke it, and unwrap any
 * InvocationTargetException to its cause. The outer catch hands every Throwable to rethrow, so
 * checked exceptions from reflection or from the target escape unwrapped and undeclared, and
 * callers see the original exception type.
 */
public class ConfirmationDialog extends DialogWrapper {

  private final HandlerMarker model;
  private final Session context;
  private final Context factory;

  /**
   * Holds the twelve packed string entries produced by the static initializer. Each stays in
   * packed form until decryptString first needs it.
   */
  private static final String[] encryptedStrings;

  /**
   * Cache parallel to encryptedStrings, also twelve slots, filled lazily by decryptString. A null
   * slot means that entry has not been decoded yet.
   */
  private static final String[] decryptedStrings;

  // Decodes the packed string table.
  static {
    String[] strings = new String[12];
    int count = 0;
    String block = "";
    int blockLength = "".length();
    // Length of the first chunk. Each later chunk's length is read from the single character that
    // comes right before it in the block.
    char chunkLength = 28;
    int offset = -1;
    // The outer loop starts one chunk of the first block. The inner loop decodes a chunk and then
    // either moves on within the current block or switches to the second block.
    outer:
    while (true) {
      // The first block is unpacked with key 122 and the second with key 40 (set further down).
      // Within a chunk, the key is combined with a mask that repeats every seven characters.
      int key = 122;
      offset++;
      String chunk = block.substring(offset, offset + chunkLength);
      int phase = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int pos = 0;
        do {
          // The mask depends only on the position within the chunk, not within the whole block.
          // For example, the character at position 8 uses the mask for 8 % 7 = 1, the same mask as
          // position 1.
          int mask = switch (pos % 7) {
            case 0 -> 77;
            case 1 -> 8;
            case 2 -> 4;
            case 3 -> 127;
            case 4 -> 102;
            case 5 -> 19;
            default -> 125;
          };
          // XOR is its own inverse, so applying key ^ mask to a packed character restores the
          // stored character. Each character is rewritten in place in the char array.
          chars[pos] = (char) (chars[pos] ^ (key ^ mask));
          pos++;
        } while (pos < chars.length);
        // Interning makes repeated equal entries share one String instance. The count index
        // advances once per chunk, so the chunks fill strings in order, and the total number of
        // chunks must not exceed twelve.
        String value = new String(chars).intern();
        strings[count++] = value;
        offset += chunkLength;
        // Phase -1 marks the first block and phase 0 the second. Only the second block ends
        // decoding; when the first block runs out, the code switches to the second.
        if (phase == 0) {
          if (offset < blockLength) {
            chunkLength = block.charAt(offset);
          } else {
            // Both tables are assigned only here, after the last chunk of the second block. Any
            // exception before this point leaves the class unable to initialise.
            encryptedStrings = strings;
            decryptedStrings = new String[12];
            break outer;
          }
        } else {
          if (offset < blockLength) {
            chunkLength = block.charAt(offset);
            continue outer;
          }
          // Switches to the second block with a fixed first-chunk length of 16. Offset goes back
          // to -1 so the offset++ below lands on position 0.
          block = "";
          blockLength = "".length();
          chunkLength = 16;
          offset = -1;
        }
        key = 40;
        offset++;
        chunk = block.substring(offset, offset + chunkLength);
        phase = 0;
      }
    }
  }

  /**
   * Derives two values from blueprintId with different XOR constants: one goes to the
   * DefaultContext built from the same session, the other to the main constructor. Callers
   * therefore supply a single id.
   */
  ConfirmationDialog(HandlerMarker handler, Session session, long blueprintId) {
    this(handler, session, new DefaultContext(session, blueprintId ^ 0x576737662f56L), blueprintId ^ 0x5de0bcd6fac9L);
  }

  /**
   * The order of steps is fixed: the title is set first, then the three fields, then cancel is
   * disabled, and last a no-argument method resolved from the id is invoked on this. Whatever that
   * method reads from this instance already sees the stored handler, session and context.
   */
  ConfirmationDialog(HandlerMarker handler, Session session, Context factory, long blueprintId) {
    super(true);
    long titleKey = blueprintId ^ 0x481b22bb351dL;
    try {
      // The title string comes from a static method call. Its arguments are the derived key, one
      // decoded table entry and an empty Object[] for trailing varargs; updateOkButton builds its
      // forced text the same way.
      Object[] titleArgs = ReflectionBridge.arguments(titleKey, decryptString(1203746880 - 9617, 1203746880 + 6635, (int) blueprintId), new Object[0]);
      Method titleMethod = ReflectionBridge.resolveMethod(-5419780958773151814L, blueprintId);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        // The exception raised inside the invoked method is rethrown as is rather than as the
        // reflection wrapper. The catch at the end of the constructor then passes it through
        // rethrow unchanged.
        throw e.getTargetException();
      }
      setTitle(title);
      this.model = handler;
      this.context = session;
      this.factory = factory;
      // Only the action is disabled here. init() later hides its button as well, once the buttons
      // exist.
      getCancelAction().setEnabled(false);
      Object[] initArgs = ReflectionBridge.noArguments();
      Method initMethod = ReflectionBridge.resolveMethod(-5197717958637652219L, blueprintId);
      try {
        initMethod.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * super.init() must come first, because it builds the dialog's panels and calls the overridden
   * createCenterPanel and createSouthPanel. The cancel button that init() hides at the end only
   * exists after that.
   */
  @Override
  protected void init() {
    try {
      long operationId = 43979791219746L;
      long serviceId = operationId ^ 0x5a61e4c03551L;
      super.init();
      Object target = ReflectionBridge.resolveField(4498764421356891663L, operationId).get(this);
      // Registers updateOkButton as a Consumer<Boolean>, together with a static field's value and
      // serviceId, on an object read from an instance field. Whenever that object calls back, the
      // OK-button text is recomputed from the Boolean it passes.
      Object[] args = ReflectionBridge.arguments(ReflectionBridge.resolveField(4498493532418611481L, operationId).get(null), (Consumer<Boolean>) this::updateOkButton, serviceId);
      Method method = ReflectionBridge.resolveMethod(4499205515704019123L, operationId);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cancel action stays bound to its button but the button is hidden. Any route into
      // doCancelAction must therefore come from elsewhere, such as closing the window.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long operationId = 69117357024664L;
      long serviceId = operationId ^ 0x752841faff83L;
      // The 64-bit serviceId is split into three arguments: the top 16 bits as a char, the next 16
      // as a short and the low 32 as an int. For example, 0x0001000200000003 becomes char 1, short
      // 2 and int 3; the same split recurs in later methods.
      Object[] args = ReflectionBridge.arguments(ReflectionBridge.resolveField(7482188617071476690L, operationId).get(this), (char) (serviceId >>> 48), (short) (serviceId << 16 >>> 48), (int) (serviceId << 32 >>> 32));
      Method method = ReflectionBridge.resolveMethod(7478492640201481690L, operationId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflective call runs before super.show(), so its effect is in place before the dialog
      // is displayed.
      super.show();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without an outer border. The south panel sets its own
    // border with createDefaultBorder in createSouthPanel.
    return null;
  }

  /**
   * Passes exit code 1, the value of DialogWrapper.CANCEL_EXIT_CODE, together with a derived key
   * to a method resolved on this. No super.doCancelAction() is called here, so closing depends
   * entirely on that method.
   */
  @Override
  public void doCancelAction() {
    try {
      long operationId = 54531690954034L;
      Object[] args = ReflectionBridge.arguments(1, operationId ^ 0x57eb4a26e32aL);
      Method method = ReflectionBridge.resolveMethod(9178641114054820075L, operationId);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Same shape as doCancelAction but with exit code 0, the value of DialogWrapper.OK_EXIT_CODE.
   * super.doOKAction() is not called.
   */
  @Override
  protected void doOKAction() {
    try {
      long operationId = 98107065721497L;
      Object[] args = ReflectionBridge.arguments(0, operationId ^ 0x3f49b8fafc81L);
      Method method = ReflectionBridge.resolveMethod(6974525324685254464L, operationId);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  protected JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean addHelpToOptions) {
    try {
      long operationId = 98402571550010L;
      long serviceId = operationId ^ 0x2d5e23a417f4L;

      long poolId = operationId ^ 0x4006b93cc5ceL;
      // A null handle array selects the stricter path: leftButtons and then rightButtons are each
      // checked for null, and a null one triggers a static failure call with code 0 or 1. When the
      // array is non-null, only leftButtons is checked, using code 1.
      AgreementService[] cachedHandles = NotificationBridge.getCachedHandles();
      List<? extends JButton> checkedButtons = leftButtons;
      if (cachedHandles == null) {
        if (checkedButtons == null) {
          Object[] failArgs = ReflectionBridge.arguments(0);
          Method failMethod = ReflectionBridge.resolveMethod(9184893183198525986L, operationId);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        checkedButtons = rightButtons;
      }
      if (checkedButtons == null) {
        Object[] failArgs = ReflectionBridge.arguments(1);
        Method failMethod = ReflectionBridge.resolveMethod(9184893183198525986L, operationId);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // super builds its standard panel first; that panel object is what gets cleared and refilled
      // below. The left buttons only reach it through super, and removeAll later discards them.
      JPanel subwayMap = super.createSouthPanel(leftButtons, rightButtons, addHelpToOptions);
      // The new bar holds, from left to right, the component returned by a reflective call on this
      // with serviceId, a 20-pixel horizontal gap and then each right-side button in list order.
      JBBox buttonBar = JBBox.createHorizontalBox();
      Object[] panelArgs = ReflectionBridge.arguments(serviceId);
      Method panelMethod = ReflectionBridge.resolveMethod(9184819850771522871L, operationId);
      JComponent component;
      try {
        component = (JComponent) panelMethod.invoke(this, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      buttonBar.add(component);
      buttonBar.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = ReflectionBridge.noArguments();
      // rightButtons is walked through reflectively resolved iterator, hasNext and next calls
      // instead of a for-each loop. Each returned element is cast to JButton, so a non-button
      // element throws ClassCastException.
      Method iteratorMethod = ReflectionBridge.resolveMethod(8965986730557850468L, operationId);
      Iterator<?> iterator;
      try {
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = ReflectionBridge.noArguments();
        Method hasNextMethod = ReflectionBridge.resolveMethod(8964431107811536857L, operationId);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Only after the last right button has been added is the super panel rebuilt. It is
        // emptied and given a BackgroundPanel built from poolId and an instance field, plus the
        // button bar, under two layout constraints taken from the decoded table. Its border is
        // then set.
        if (!hasNext) {
          subwayMap.removeAll();
          subwayMap.add(new BackgroundPanel(poolId, (HandlerMarker) ReflectionBridge.resolveField(9184718598921514775L, operationId).get(this)), decryptString(575790510 + 31830, -575790510 - 22138, (int) operationId));
          subwayMap.add(buttonBar, decryptString(575790510 + 31833, -575790510 - 17707, (int) operationId));
          subwayMap.setBorder(createDefaultBorder());
          break;
        }
        Object[] nextArgs = ReflectionBridge.noArguments();
        Method nextMethod = ReflectionBridge.resolveMethod(8964643543198624104L, operationId);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        buttonBar.add((JButton) next);
        // With a non-null handle array the loop stops after the first right button. The rebuild
        // step is then skipped and the panel from super is returned as super built it.
        if (cachedHandles != null) {
          break;
        }
      }
      if (subwayMap == null) {
        Object[] failArgs = ReflectionBridge.arguments(2);
        Method failMethod = ReflectionBridge.resolveMethod(9184893183198525986L, operationId);
        try {
          failMethod.invoke(null, failArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return subwayMap;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  @Nullable
  protected JComponent createCenterPanel() {
    try {
      long operationId = 130685987968992L;
      // The centre panel comes entirely from a static call that receives a derived key and the
      // values of three instance fields, read when this method runs. The result is cast to JPanel.
      Object[] args = ReflectionBridge.arguments(operationId ^ 0x5fc211f0d642L, ReflectionBridge.resolveField(-3049918520712084019L, operationId).get(this), ReflectionBridge.resolveField(-3049399976487252566L, operationId).get(this), ReflectionBridge.resolveField(-3048100746690476865L, operationId).get(this));
      Method method = ReflectionBridge.resolveMethod(-3048207385886729337L, operationId);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the component that createSouthPanel places at the start of the button bar; operationId
   * is the key passed in from there. Four further keys are derived from it by XOR, and the three
   * packed ones are split into char, short and int.
   */
  private JComponent buildPanel(long operationId) {
    try {
      long serviceId = operationId ^ 0x60da90b4377aL;

      long poolId = operationId ^ 0x614d6f339b70L;

      long retryThreshold = operationId ^ 0x735bc9b25fe8L;

      long forceRetryDelay = operationId ^ 0x1c3c3cb44ba3L;

      Object source = ReflectionBridge.resolveField(7530724158637340899L, operationId).get(this);
      // Asks an object read from an instance field to create a control. The arguments are the
      // split serviceId and a static field's value, and the result is cast to CloseHandler.
      Object[] createArgs = ReflectionBridge.arguments((char) (serviceId >>> 48), (short) (serviceId << 16 >>> 48), (int) (serviceId << 32 >>> 32), ReflectionBridge.resolveField(7538848396450839429L, operationId).get(null));
      Method createMethod = ReflectionBridge.resolveMethod(7538595905837790165L, operationId);
      Object created;
      try {
        created = createMethod.invoke(source, createArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      CloseHandler control = (CloseHandler) created;
      // Gives the control a Supplier that yields a fresh Runnable calling retry. The control, not
      // this method, decides when a task is produced and run.
      Object[] retryArgs = ReflectionBridge.arguments(ReflectionBridge.resolveField(7538767720556280277L, operationId).get(null), poolId, (Supplier<Runnable>) this::createRetryTask);
      Method retryMethod = ReflectionBridge.resolveMethod(7539013318701723199L, operationId);
      try {
        retryMethod.invoke(control, retryArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The packed key's pieces are interleaved with the control in the argument array: char,
      // control, short, int. The target's parameters evidently follow that order, so the order
      // must not be changed.
      Object[] viewArgs = ReflectionBridge.arguments((char) (retryThreshold >>> 48), control, (short) (retryThreshold << 16 >>> 48), (int) (retryThreshold << 32 >>> 32));
      Method viewMethod = ReflectionBridge.resolveMethod(7538944955655310131L, operationId);
      OnboardingComponent view;
      try {
        view = (OnboardingComponent) viewMethod.invoke(null, viewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Registers notifyListener as a Runnable on the new view, together with the split
      // forceRetryDelay, before the view is returned and placed in the bar.
      Object[] listenerArgs = ReflectionBridge.arguments((char) (forceRetryDelay >>> 48), (short) (forceRetryDelay << 16 >>> 48), (int) (forceRetryDelay << 32 >>> 32), (Runnable) this::notifyListener);
      Method listenerMethod = ReflectionBridge.resolveMethod(7538027061372528647L, operationId);
      try {
        listenerMethod.invoke(view, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return view;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides, from the handle array and reflective checks, whether to ask for confirmation, record
   * an event, apply options and run a final step, and then closes with exitCode. The one early
   * return is a declined confirmation, in which case the dialog stays open.
   */
  private void confirmClose(int exitCode, long operationId) {
    try {
      long serviceId = operationId ^ 0x72887d75c3acL;

      long poolId = operationId ^ 0x7d0d07b3fb44L;

      long retryThreshold = operationId ^ 0x2f735e620eceL;

      long forceRetryDelay = operationId ^ 0x6eb6d7bb3db2L;

      long cancelToken = operationId ^ 0x14078e54ee13L;

      AgreementService[] cachedHandles = NotificationBridge.getCachedHandles();
      boolean applyOptions = cachedHandles != null;
      // With no cached handles, applyOptions comes from a query on an instance field. The query
      // uses the same resolved method as the options lookup below but a different static field as
      // its last argument.
      if (!applyOptions) {
        Object options = ReflectionBridge.resolveField(-7181952864384316363L, operationId).get(this);
        Object[] checkArgs = ReflectionBridge.arguments((char) (serviceId >>> 48), (short) (serviceId << 16 >>> 48), (int) (serviceId << 32 >>> 32), ReflectionBridge.resolveField(-7181097887943181533L, operationId).get(null));
        Method checkMethod = ReflectionBridge.resolveMethod(-7185375162900084989L, operationId);
        try {
          applyOptions = (Boolean) checkMethod.invoke(options, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      boolean finish = true;
      if (!applyOptions) {
        // The confirmation call receives the session field, the split poolId and the dialog's root
        // pane. A false result returns before close, so the dialog remains open.
        Object[] confirmArgs = ReflectionBridge.arguments(ReflectionBridge.resolveField(-7181470878793677742L, operationId).get(this), (char) (poolId >>> 48), (short) (poolId << 16 >>> 48), (int) (poolId << 32 >>> 32), getRootPane());
        Method confirmMethod = ReflectionBridge.resolveMethod(-7185453473473925627L, operationId);
        boolean confirmed;
        try {
          confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!confirmed) {
          return;
        }
        Session session = (Session) ReflectionBridge.resolveField(-7181470878793677742L, operationId).get(this);
        Object group = null;
        // Only a non-negative operationId queries the session's state. If that query returns
        // false, the group is set to a static field's value; otherwise the group stays null and
        // that null is passed to the record call.
        if (operationId >= 0L) {
          Object[] stateArgs = ReflectionBridge.noArguments();
          Method stateMethod = ReflectionBridge.resolveMethod(-7181002944556004064L, operationId);
          try {
            applyOptions = (Boolean) stateMethod.invoke(session, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!applyOptions) {
            session = (Session) ReflectionBridge.resolveField(-7181470878793677742L, operationId).get(this);
            group = ReflectionBridge.resolveField(-6948588612375575707L, operationId).get(null);
          }
        }
        // Records only when applyOptions is still false, meaning the session query was skipped or
        // returned false. When that query returns true, the record is skipped and the options are
        // applied below instead.
        if (!applyOptions) {
          Object[] recordArgs = ReflectionBridge.arguments((char) (forceRetryDelay >>> 48), session, (short) (forceRetryDelay << 16 >>> 48), (EventGroup) group, (int) (forceRetryDelay << 32 >>> 32));
          Method recordMethod = ReflectionBridge.resolveMethod(-7181266341861780422L, operationId);
          try {
            recordMethod.invoke(null, recordArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // On the confirmation path the final step runs only for a strictly positive operationId.
        // For example, with operationId 0 the session is still queried (0 >= 0) but finish is
        // false, so the last reflective call is skipped and close follows directly.
        finish = operationId > 0L;
      }
      if (applyOptions) {
        Object target = ReflectionBridge.resolveField(-7181470878793677742L, operationId).get(this);
        Object defaultGroup = ReflectionBridge.resolveField(-6948588612375575707L, operationId).get(null);
        Object optionsHolder = ReflectionBridge.resolveField(-7181952864384316363L, operationId).get(this);
        Object[] optionArgs = ReflectionBridge.arguments((char) (serviceId >>> 48), (short) (serviceId << 16 >>> 48), (int) (serviceId << 32 >>> 32), ReflectionBridge.resolveField(-7185240897874567495L, operationId).get(null));
        Method optionMethod = ReflectionBridge.resolveMethod(-7185375162900084989L, operationId);
        Object resolvedOptions;
        try {
          resolvedOptions = optionMethod.invoke(optionsHolder, optionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The apply call mixes the split retryThreshold with the session object, a static group
        // and the looked-up EventOptions in a fixed order: char, target, short, group, options,
        // int.
        Object[] applyArgs = ReflectionBridge.arguments((char) (retryThreshold >>> 48), target, (short) (retryThreshold << 16 >>> 48), defaultGroup, (EventOptions) resolvedOptions, (int) (retryThreshold << 32 >>> 32));
        Method applyMethod = ReflectionBridge.resolveMethod(-7181139026197297991L, operationId);
        try {
          applyMethod.invoke(null, applyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (finish) {
        Object[] finishArgs = ReflectionBridge.arguments(ReflectionBridge.resolveField(-7181470878793677742L, operationId).get(this), cancelToken);
        Method finishMethod = ReflectionBridge.resolveMethod(-7181364185528418246L, operationId);
        try {
          finishMethod.invoke(null, finishArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // close is reached on every path except a declined confirmation and a thrown exception, so
      // the exit code is applied only after the reflective steps succeed.
      close(exitCode);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Runs when the view from buildPanel fires its listener. It obtains a container from a static
   * call, builds a view value from poolId and an instance field, and invokes a method on the
   * container with a static shared value, retryThreshold and that view.
   */
  private void notifyListener() {
    try {
      long operationId = 61519019844541L;
      long serviceId = operationId ^ 0x39181b03838L;

      long poolId = operationId ^ 0x7de57dfdbadeL;

      long retryThreshold = operationId ^ 0x52b497b2e912L;

      Object[] containerArgs = ReflectionBridge.arguments(serviceId);
      Method containerMethod = ReflectionBridge.resolveMethod(2464745949801609849L, operationId);
      Object container;
      try {
        container = containerMethod.invoke(null, containerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object shared = ReflectionBridge.resolveField(2464866443412586176L, operationId).get(null);
      Object[] viewArgs = ReflectionBridge.arguments(poolId, ReflectionBridge.resolveField(2445949839798874512L, operationId).get(this));
      Method viewMethod = ReflectionBridge.resolveMethod(2446426800742496109L, operationId);
      Object view;
      try {
        view = viewMethod.invoke(null, viewArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] notifyArgs = ReflectionBridge.arguments(shared, retryThreshold, view);
      Method notifyMethod = ReflectionBridge.resolveMethod(2446467028255796012L, operationId);
      try {
        notifyMethod.invoke(container, notifyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Each call returns a new method reference. The supplier registered in buildPanel can therefore
   * be asked repeatedly, and every task it yields calls retry on this dialog.
   */
  private Runnable createRetryTask() {
    return this::retry;
  }

  /**
   * Same call shape as doOKAction: exit code 0 and a derived key, passed to a method resolved on
   * this.
   */
  private void retry() {
    try {
      long operationId = 78187750874905L;
      Object[] args = ReflectionBridge.arguments(0, operationId ^ 0x216f6d2a4101L);
      Method method = ReflectionBridge.resolveMethod(-2501076750624873792L, operationId);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Called through the Consumer registered in init(). force is unboxed by the if, so a null
   * Boolean throws NullPointerException before any text is chosen.
   */
  private void updateOkButton(Boolean force) {
    try {
      long operationId = 138265902672830L;
      long serviceId = operationId ^ 0x4007ef07eb33L;

      long poolId = operationId ^ 0x7c3100ab6d6cL;

      String text;
      // When forced, the text comes from a static lookup that takes a key, a decoded table entry
      // and empty varargs. Otherwise it comes from a static call on an instance field's value and
      // poolId.
      if (force) {
        Object[] args = ReflectionBridge.arguments(serviceId, decryptString(-1979550210 - -(char) -10620, 1979550210 - (char) -1620, (int) operationId), new Object[0]);
        Method method = ReflectionBridge.resolveMethod(7703154215523887508L, operationId);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] args = ReflectionBridge.arguments(ReflectionBridge.resolveField(7633691509262660084L, operationId).get(this), poolId);
        Method method = ReflectionBridge.resolveMethod(7634617540136458919L, operationId);
        try {
          text = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(text);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds a diagnostic message and throws it; it never returns normally. Code 2 yields
   * IllegalStateException and any other code yields IllegalArgumentException.
   */
  private static void failWithMessage(int opcode) {
    long operationId = 113858135978987L;
    AgreementService[] cachedHandles = NotificationBridge.getCachedHandles();
    // Code 2 has its own format template; codes 0, 1 and every other value share the second
    // template.
    String template = switch (opcode) {
      case 2 -> decryptString(-1447012800 + -(char) -32401, 1447012800 + (char) -12068, (int) operationId);
      default -> decryptString(-1447012800 + -(char) -32400, 1447012800 + (char) -13278, (int) operationId);
    };
    int count = opcode;
    if (cachedHandles == null) {
      // With no cached handles, the argument array has two slots for code 2 and three for any
      // other code, matching the placeholders filled below.
      count = 2 == opcode ? 2 : 3;
    }
    Object[] args = new Object[count];
    if (cachedHandles == null) {
      // The first argument depends on the code: one decoded entry for 2, another for 1 and a third
      // for every other code.
      args[0] = 2 == opcode ? decryptString(-1447012800 + -(char) -32412, 1447012800 + (char) -20975, (int) operationId)
              : 1 == opcode ? decryptString(-1447012800 + -(char) -32403, -1447012800 - 26931, (int) operationId)
              : decryptString(-1447012800 + -(char) -32402, -1447012800 + -(char) -20910, (int) operationId);
    }
    if (2 != opcode) {
      args[1] = decryptString(-1447012800 + -(char) -32413, 1447012800 + (char) -20082, (int) operationId);
    }
    // For code 2 the second slot gets the entry chosen here. For other codes, with no cached
    // handles, the entry set just above is kept, and a third slot is filled with one more decoded
    // entry.
    if (2 == opcode || cachedHandles != null) {
      args[1] = decryptString(-1447012800 + -(char) -32414, 1447012800 + (char) -29566, (int) operationId);
    }
    if (2 != opcode) {
      args[2] = decryptString(-1447012800 + -(char) -32415, -1447012800 + -(char) -21717, (int) operationId);
    }
    // The Object[] is passed as the varargs array itself, so each element fills one placeholder of
    // the template in order.
    String diagnostic = String.format(template, args);
    throw 2 == opcode ? new IllegalStateException(diagnostic) : new IllegalArgumentException(diagnostic);
  }

  // Decodes the string at the slot derived from the arguments and caches it.
  private static String decryptString(int slotCode, int keyCode, int callerKey) {
    // Maps the arguments to a slot by XOR and keeps the low 16 bits. For example, if slotCode ^
    // callerKey were 0x2739, the index would be 0x2739 ^ 0x273f = 6. Callers must produce an index
    // from 0 to 11, the size of both tables.
    int index = (slotCode ^ callerKey ^ 0x273f) & 0xFFFF;
    // Decoding happens at most once per slot while the cache keeps the result. Later calls for the
    // same slot return the cached string, whatever keyCode they pass.
    if (null == decryptedStrings[index]) {
      char[] array = encryptedStrings[index].toCharArray();
      // The low byte of the entry's first character selects a seed from a fixed 256-entry
      // permutation table; values outside 0 to 254 fall through to the default.
      int seed = switch (array[0] & 0xFF) {
        case 0 -> 33;
        case 1 -> 18;
        case 2 -> 72;
        case 3 -> 172;
        case 4 -> 46;
        case 5 -> 64;
        case 6 -> 142;
        case 7 -> 212;
        case 8 -> 70;
        case 9 -> 26;
        case 10 -> 153;
        case 11 -> 220;
        case 12 -> 94;
        case 13 -> 144;
        case 14 -> 61;
        case 15 -> 233;
        case 16 -> 193;
        case 17 -> 246;
        case 18 -> 217;
        case 19 -> 189;
        case 20 -> 68;
        case 21 -> 47;
        case 22 -> 165;
        case 23 -> 154;
        case 24 -> 226;
        case 25 -> 13;
        case 26 -> 115;
        case 27 -> 67;
        case 28 -> 37;
        case 29 -> 173;
        case 30 -> 79;
        case 31 -> 242;
        case 32 -> 134;
        case 33 -> 124;
        case 34 -> 181;
        case 35 -> 168;
        case 36 -> 136;
        case 37 -> 203;
        case 38 -> 122;
        case 39 -> 186;
        case 40 -> 25;
        case 41 -> 48;
        case 42 -> 137;
        case 43 -> 3;
        case 44 -> 87;
        case 45 -> 243;
        case 46 -> 190;
        case 47 -> 207;
        case 48 -> 235;
        case 49 -> 38;
        case 50 -> 5;
        case 51 -> 76;
        case 52 -> 15;
        case 53 -> 210;
        case 54 -> 57;
        case 55 -> 167;
        case 56 -> 118;
        case 57 -> 120;
        case 58 -> 216;
        case 59 -> 176;
        case 60 -> 147;
        case 61 -> 128;
        case 62 -> 84;
        case 63 -> 163;
        case 64 -> 249;
        case 65 -> 62;
        case 66 -> 127;
        case 67 -> 201;
        case 68 -> 107;
        case 69 -> 28;
        case 70 -> 56;
        case 71 -> 49;
        case 72 -> 105;
        case 73 -> 156;
        case 74 -> 146;
        case 75 -> 197;
        case 76 -> 93;
        case 77 -> 86;
        case 78 -> 185;
        case 79 -> 65;
        case 80 -> 244;
        case 81 -> 245;
        case 82 -> 239;
        case 83 -> 125;
        case 84 -> 143;
        case 85 -> 162;
        case 86 -> 241;
        case 87 -> 103;
        case 88 -> 218;
        case 89 -> 75;
        case 90 -> 196;
        case 91 -> 251;
        case 92 -> 236;
        case 93 -> 82;
        case 94 -> 247;
        case 95 -> 205;
        case 96 -> 206;
        case 97 -> 145;
        case 98 -> 191;
        case 99 -> 42;
        case 100 -> 177;
        case 101 -> 16;
        case 102 -> 36;
        case 103 -> 178;
        case 104 -> 19;
        case 105 -> 121;
        case 106 -> 74;
        case 107 -> 234;
        case 108 -> 139;
        case 109 -> 113;
        case 110 -> 85;
        case 111 -> 157;
        case 112 -> 232;
        case 113 -> 117;
        case 114 -> 77;
        case 115 -> 73;
        case 116 -> 100;
        case 117 -> 231;
        case 118 -> 7;
        case 119 -> 219;
        case 120 -> 195;
        case 121 -> 166;
        case 122 -> 140;
        case 123 -> 60;
        case 124 -> 92;
        case 125 -> 171;
        case 126 -> 6;
        case 127 -> 44;
        case 128 -> 35;
        case 129 -> 9;
        case 130 -> 24;
        case 131 -> 21;
        case 132 -> 53;
        case 133 -> 200;
        case 134 -> 112;
        case 135 -> 169;
        case 136 -> 222;
        case 137 -> 111;
        case 138 -> 54;
        case 139 -> 248;
        case 140 -> 104;
        case 141 -> 155;
        case 142 -> 110;
        case 143 -> 130;
        case 144 -> 95;
        case 145 -> 78;
        case 146 -> 198;
        case 147 -> 10;
        case 148 -> 252;
        case 149 -> 183;
        case 150 -> 204;
        case 151 -> 209;
        case 152 -> 225;
        case 153 -> 132;
        case 154 -> 116;
        case 155 -> 4;
        case 156 -> 141;
        case 157 -> 66;
        case 158 -> 254;
        case 159 -> 179;
        case 160 -> 1;
        case 161 -> 160;
        case 162 -> 40;
        case 163 -> 175;
        case 164 -> 229;
        case 165 -> 34;
        case 166 -> 88;
        case 167 -> 96;
        case 168 -> 187;
        case 169 -> 97;
        case 170 -> 221;
        case 171 -> 188;
        case 172 -> 253;
        case 173 -> 108;
        case 174 -> 101;
        case 175 -> 180;
        case 176 -> 123;
        case 177 -> 214;
        case 178 -> 133;
        case 179 -> 80;
        case 180 -> 126;
        case 181 -> 59;
        case 182 -> 170;
        case 183 -> 106;
        case 184 -> 194;
        case 185 -> 58;
        case 186 -> 223;
        case 187 -> 164;
        case 188 -> 158;
        case 189 -> 8;
        case 190 -> 45;
        case 191 -> 27;
        case 192 -> 29;
        case 193 -> 17;
        case 194 -> 208;
        case 195 -> 39;
        case 196 -> 22;
        case 197 -> 2;
        case 198 -> 32;
        case 199 -> 148;
        case 200 -> 149;
        case 201 -> 31;
        case 202 -> 250;
        case 203 -> 71;
        case 204 -> 119;
        case 205 -> 20;
        case 206 -> 109;
        case 207 -> 213;
        case 208 -> 41;
        case 209 -> 182;
        case 210 -> 230;
        case 211 -> 255;
        case 212 -> 50;
        case 213 -> 238;
        case 214 -> 202;
        case 215 -> 240;
        case 216 -> 151;
        case 217 -> 199;
        case 218 -> 227;
        case 219 -> 0;
        case 220 -> 211;
        case 221 -> 152;
        case 222 -> 228;
        case 223 -> 224;
        case 224 -> 51;
        case 225 -> 161;
        case 226 -> 81;
        case 227 -> 52;
        case 228 -> 11;
        case 229 -> 215;
        case 230 -> 135;
        case 231 -> 89;
        case 232 -> 83;
        case 233 -> 237;
        case 234 -> 23;
        case 235 -> 98;
        case 236 -> 99;
        case 237 -> 43;
        case 238 -> 131;
        case 239 -> 91;
        case 240 -> 69;
        case 241 -> 114;
        case 242 -> 102;
        case 243 -> 12;
        case 244 -> 30;
        case 245 -> 174;
        case 246 -> 63;
        case 247 -> 159;
        case 248 -> 150;
        case 249 -> 184;
        case 250 -> 14;
        case 251 -> 129;
        case 252 -> 192;
        case 253 -> 138;
        case 254 -> 90;
        default -> 55;
      };
      // keyCode and callerKey together give two starting keys: the low byte of m for even
      // positions and the second byte for odd positions, each reduced by the seed modulo 256.
      int m = keyCode ^ callerKey;
      int lowKey = (m & 0xFF) - seed;
      // Adding 256 keeps each key in the range 0 to 255. For example, a low byte of 16 with seed
      // 33 gives 16 - 33 = -17, which becomes 239.
      if (lowKey < 0) lowKey += 256;
      int highKey = ((m & 0xFFFF) >>> 8) - seed;
      if (highKey < 0) highKey += 256;
      for (int pos = 0; pos < array.length; pos++) {
        if (0 == pos % 2) {
          array[pos] ^= lowKey;
          // Each key is rotated right by three bits within eight bits and then mixed with the
          // character just decoded, so every output depends on all earlier characters of its
          // parity. For example, 6 rotates to (6 >>> 3) | (6 << 5) = 0 | 192 = 192 before the XOR.
          lowKey = (((lowKey >>> 3) | (lowKey << 5)) ^ array[pos]) & 255;
        } else {
          array[pos] ^= highKey;
          highKey = (((highKey >>> 3) | (highKey << 5)) ^ array[pos]) & 255;
        }
      }
      // The decoded string is interned and stored, so equal decoded strings share one instance and
      // the cache check above succeeds on later calls.
      decryptedStrings[index] = new String(array).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to the type variable T is unchecked and erased, so the original throwable is thrown
    // unchanged without a checked-exception declaration. The RuntimeException return type only
    // lets callers write throw rethrow(...); the method never returns.
    throw (T) thrown;
  }
}
