/*
 * Runs a modal consent-and-exit flow for a host window. execute builds a ConsentDialog and an
 * ExitDialog, reads flags and a result, passes the result to a callback for each asset owner, may
 * show a message box, and closes the consent dialog. Nearly every call goes through
 * ReflectionBridge.lookup with a numeric identifier and a key made from the caller's key by XOR;
 * each InvocationTargetException is unwrapped so callers see the underlying exception. Branches
 * depend on whether HandleCache.getCachedHandles() returns null and on the sign of the key, and
 * text comes from decodeString, which lazily fills stringCache from stringTable.
 */
package com.intellij.ide.consent.dialogs;

import com.intellij.ide.dialogs.ConsentDialog;
import com.intellij.ide.dialogs.ExitResult;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.consent.Handle;
import com.intellij.ide.consent.OwnerContext;
import com.intellij.ide.statistics.events.EventContext;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

@Deprecated(since = "2024.3", forRemoval = true)
public class ModernDelegate implements DialogHandler {
  /**
   * Holds the nine strings unpacked by the static initializer, still masked; decodeString reads
   * entries from it by index.
   */
  private static final String[] stringTable;
  /**
   * Decoded copies, index for index with stringTable; an entry stays null until decodeString first
   * asks for it.
   */
  private static final String[] stringCache;

  // Unpacks the length-prefixed string blocks; each character is masked with the block key and a seven-step pattern.
  static {
    // Sized for the nine strings the two blocks yield; count advances once per chunk, so a tenth
    // chunk would run past the end of the array.
    String[] decoded = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk; each later chunk's length is the character stored right after the
    // previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at offset
    // 0 and each later chunk begins one past its length character.
    int position = -1;
    int blockKey = 52;
    boolean secondBlock = false;
    while (true) {
      position++;
      // With a first length of 21 this reads offsets 0 to 20; position then becomes 21, the next
      // length is read there, and the increment moves the next read to offset 22.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The position mask repeats with period seven, so positions 0 and 7 of a chunk get the
        // same mask.
        switch (index % 7) {
          case 0:
            mask = 29;
            break;
          case 1:
            mask = 106;
            break;
          case 2:
            mask = 29;
            break;
          case 3:
            mask = 14;
            break;
          case 4:
            mask = 101;
            break;
          case 5:
            mask = 34;
            break;
          default:
            mask = 5;
            break;
        }
        // Each character is XORed with blockKey combined with the position mask, so the two
        // blocks, having different block keys, unmask the same position with different values.
        chars[index] = (char) (chars[index] ^ (blockKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the character at the new position is the next
      // chunk's length.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // When the first block runs out, the loop restarts on the second block with its own length,
      // key and position; when the second runs out, the loop stops.
      if (secondBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      blockKey = 73;
      secondBlock = true;
    }
    stringTable = decoded;
    // Same length as stringTable, so any index valid in one is valid in the other.
    stringCache = new String[9];
  }

  /**
   * Runs the whole flow for one host. Each constant XORed with key gives the key for one
   * downstream call, so changing a constant or the caller's key changes what that call receives.
   * The method returns early at several points, some after closing the consent dialog and some
   * before.
   */
  @Override
  public void execute(Host host, long key) {
    try {
      // Each derived key is computed once and reused wherever the same call repeats, for example
      // closeKey for all three close calls and ownersKey for both owner lookups.
      long serviceKey = key ^ 0x5fa651561d9fL;
      long frameKey = key ^ 0x2eb878c39e78L;
      long enabledKey = key ^ 0x6e38bf131d20L;
      long closeKey = key ^ 0x440c02d5340cL;
      long fallbackKey = key ^ 0x270590aca67bL;
      long dialogKey = key ^ 0x1874a4f9c707L;
      long showKey = key ^ 0x51f625053f88L;
      long flagKey = key ^ 0x21b254c261e0L;
      long resultKey = key ^ 0x341d836d8532L;
      long ownersKey = key ^ 0x3b4cd271751L;
      long confirmKey = key ^ 0x6ba08e8101aaL;
      long messageKey = key ^ 0x4c8f2185c960L;
      // Splits messageKey into three arguments: bits 48 to 63 as a char, bits 32 to 47 as a short
      // (the << 16 >>> 48 pair isolates them) and the low 32 bits as an int. For example
      // 0x0001000200000003 gives 1, 2 and 3.
      int messageHigh = (int) (messageKey >>> 48);
      int messageMiddle = (int) (messageKey << 16 >>> 48);
      int messageLow = (int) (messageKey << 32 >>> 32);
      // boxKey is split the same way for the MessageBox constructor.
      long boxKey = key ^ 0x3edaaef5205L;
      int boxHigh = (int) (boxKey >>> 48);
      int boxMiddle = (int) (boxKey << 16 >>> 48);
      int boxLow = (int) (boxKey << 32 >>> 32);
      // Read once here; its null test steers many branches below, and when it is not null the
      // array also serves as the first owner value.
      Handle[] handles = HandleCache.getCachedHandles();
      // every call below is resolved at runtime through the reflection bridge
      Object[] serviceArgs = ReflectionBridge.pack(serviceKey);
      // A static call, so the receiver is null; an InvocationTargetException is replaced by its
      // cause so that the outer catch rethrows the real failure.
      Method serviceMethod = ReflectionBridge.lookup(-945225549092278802L, key);
      Handle service;
      try {
        service = (Handle) serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The consent dialog is built from the host before any branch; every later close call
      // targets this instance with closeKey.
      Object[] frameArgs = ReflectionBridge.pack(frameKey, host);
      Method frameMethod = ReflectionBridge.lookup(-1139749210212106962L, key);
      ConsentDialog dialog;
      try {
        dialog = (ConsentDialog) frameMethod.invoke(null, frameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean enabled;
      Object[] enabledArgs = ReflectionBridge.pack(enabledKey);
      Method enabledMethod = ReflectionBridge.lookup(-1005665638676164010L, key);
      try {
        // Read from the service object, unlike the static calls around it.
        enabled = (Boolean) enabledMethod.invoke(service, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With no cached handles, an enabled service closes the dialog and ends the flow; otherwise
      // a second static lookup replaces the flag, so enabled below may come from either source.
      if (handles == null) {
        if (enabled) {
          Object[] closeArgs = ReflectionBridge.pack(closeKey);
          Method closeMethod = ReflectionBridge.lookup(-1139772937103671866L, key);
          try {
            closeMethod.invoke(dialog, closeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        Object[] fallbackArgs = ReflectionBridge.pack(fallbackKey);
        Method fallbackMethod = ReflectionBridge.lookup(-1075571224758246677L, key);
        try {
          enabled = (Boolean) fallbackMethod.invoke(null, fallbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Ends up holding the owner value used for the confirm and message calls; the label lets a
      // negative key leave early with owner still equal to handles.
      Object owner;
      ownerLookup:
      {
        // Only when enabled is the exit dialog created, shown and its result read; otherwise
        // control goes straight to the owner lookup after this if.
        if (enabled) {
          Object[] dialogArgs = ReflectionBridge.pack(host, dialogKey);
          Method dialogMethod = ReflectionBridge.lookup(-1140121070589108505L, key);
          ExitDialog exitDialog;
          try {
            // Created from the host and dialogKey, then shown by a second lookup before the flag
            // and the result are read.
            exitDialog = (ExitDialog) dialogMethod.invoke(null, dialogArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] showArgs = ReflectionBridge.pack(showKey);
          Method showMethod = ReflectionBridge.lookup(-1140238214401433325L, key);
          try {
            showMethod.invoke(exitDialog, showArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Read after the exit dialog has been shown; messageCheck reads it again with the same
          // identifier and flagKey.
          Object[] flagArgs = ReflectionBridge.pack(host, flagKey);
          Method flagMethod = ReflectionBridge.lookup(-1139995917875620488L, key);
          boolean flag;
          try {
            flag = (Boolean) flagMethod.invoke(null, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With cached handles the result call always receives resultKey. Without them, a true
          // flag ends the flow, a key of zero or below makes the call with null arguments (which
          // Method.invoke treats as no arguments), and a positive key with exit code 3 ends the
          // flow.
          Object[] resultArgs;
          if (handles != null) {
            resultArgs = ReflectionBridge.pack(resultKey);
          } else {
            if (flag) {
              return;
            }
            if (key <= 0L) {
              resultArgs = null;
            } else {
              // Exit code 3 is checked only here, for positive keys without handles, and it
              // returns before the result is read.
              if (exitDialog.getExitCode() == 3) {
                return;
              }
              resultArgs = ReflectionBridge.pack(resultKey);
            }
          }
          Method resultMethod = ReflectionBridge.lookup(-1140098780425159437L, key);
          ExitResult result;
          try {
            // Invoked on the exit dialog; a null result skips the callbacks below but not the
            // close that follows them.
            result = (ExitResult) resultMethod.invoke(exitDialog, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // owner starts as the handles array; with no handles it is null, which makes the check
          // further down end the flow for a non-negative key.
          owner = handles;
          // Only for a positive key with no handles: each asset owner from the host is mapped
          // through the consent dialog to a ResultCallback, each callback receives the same
          // result, and then the dialog is closed.
          if (key > 0L && handles == null) {
            if (result != null) {
              Object[] ownersArgs = ReflectionBridge.pack(ownersKey);
              Method ownersMethod = ReflectionBridge.lookup(-943528340748165872L, key);
              Object owners;
              try {
                owners = ownersMethod.invoke(host, ownersArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] streamArgs = ReflectionBridge.pack(owners);
              // The host's owners go through three lookups in order: a static call on the owners,
              // a mapping call given a function, and a per-element call given a consumer.
              Method streamMethod = ReflectionBridge.lookup(-1001092802223971874L, key);
              Object stream;
              try {
                stream = streamMethod.invoke(null, streamArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Function and Consumer cannot throw checked exceptions, so each lambda catches
              // Throwable and passes it to rethrow; each derives its keys from its own fixed
              // constant, not from the key given to execute.
              Object[] mapArgs = ReflectionBridge.pack((Function<AssetOwner, ResultCallback>) item -> {
                try {
                  long lambdaKey = 86008731290344L;
                  Object[] callbackArgs = ReflectionBridge.pack(lambdaKey ^ 0x557c0098b168L, item);
                  Method callbackMethod = ReflectionBridge.lookup(5282451751380947368L, lambdaKey);
                  try {
                    return (ResultCallback) callbackMethod.invoke(dialog, callbackArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
              Method mapMethod = ReflectionBridge.lookup(-1001199569072477356L, key);
              Object mapped;
              try {
                mapped = mapMethod.invoke(stream, mapArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              Object[] forEachArgs = ReflectionBridge.pack((Consumer<ResultCallback>) callback -> {
                try {
                  long lambdaKey = 18639815144519L;
                  // Each callback receives the result captured from the enclosing scope, together
                  // with a key built from this lambda's constant.
                  Object[] acceptArgs = ReflectionBridge.pack(result, lambdaKey ^ 0x4ea8b9132164L);
                  Method acceptMethod = ReflectionBridge.lookup(8637935290370248164L, lambdaKey);
                  try {
                    acceptMethod.invoke(callback, acceptArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
              Method forEachMethod = ReflectionBridge.lookup(-1000941503220004295L, key);
              try {
                forEachMethod.invoke(mapped, forEachArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            Object[] closeArgs = ReflectionBridge.pack(closeKey);
            Method closeMethod = ReflectionBridge.lookup(-1139772937103671866L, key);
            try {
              closeMethod.invoke(dialog, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          // A negative key leaves the block with owner still equal to handles and skips the owner
          // lookup; otherwise a null owner ends the flow, and a non-null one is replaced by the
          // host's owners.
          if (key < 0L) {
            break ownerLookup;
          }
          if (owner == null) {
            return;
          }
        }
        // Reached when enabled is false, or when the enabled path ends with a non-negative key and
        // a non-null owner.
        Object[] ownersArgs = ReflectionBridge.pack(ownersKey);
        Method ownersMethod = ReflectionBridge.lookup(-943528340748165872L, key);
        try {
          owner = ownersMethod.invoke(host, ownersArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The cast serves the confirm and message calls below; a null owner passes through a cast
      // unchanged.
      AssetOwner assetOwner = (AssetOwner) owner;

      boolean showMessage;
      messageCheck:
      {
        Object[] flagArgs = ReflectionBridge.pack(host, flagKey);
        Method flagMethod = ReflectionBridge.lookup(-1139995917875620488L, key);
        try {
          showMessage = (Boolean) flagMethod.invoke(null, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With no handles, a true flag skips the message entirely and a false flag leaves the
        // decision to a static confirm call on the asset owner; with handles, the flag alone
        // decides.
        if (handles == null) {
          if (showMessage) {
            break messageCheck;
          }
          Object[] confirmArgs = ReflectionBridge.pack(confirmKey, assetOwner);
          Method confirmMethod = ReflectionBridge.lookup(-1075597425467630586L, key);
          Boolean confirmed;
          try {
            confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Auto-unboxing here throws NullPointerException if the confirm call returned null.
          showMessage = confirmed;
        }
        if (showMessage) {
          // The host produces the message text from the owner and the three parts of messageKey;
          // the three parts of boxKey go to the MessageBox.
          Object[] messageArgs = ReflectionBridge.pack(assetOwner, (char) messageHigh, (short) messageMiddle, messageLow);
          Method messageMethod = ReflectionBridge.lookup(-943383815551272267L, key);
          String message;
          try {
            message = (String) messageMethod.invoke(host, messageArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          new MessageBox(message, (char) boxHigh, (short) boxMiddle, boxLow).show();
        }
      }
      // Closes the consent dialog on every path that reaches the end, whether or not a message was
      // shown.
      Object[] closeArgs = ReflectionBridge.pack(closeKey);
      Method closeMethod = ReflectionBridge.lookup(-1139772937103671866L, key);
      try {
        closeMethod.invoke(dialog, closeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Reduces the host's asset owners to one Boolean. The host maps each owner to an OwnerContext,
   * each context is mapped to an AgreementContext, and each agreement to a state; a final call
   * given Boolean false produces the value that is returned. All three mapping steps resolve the
   * same identifier, so one method is applied each time with a new function.
   */
  private static boolean checkOwners(Host hostWindow, long key) {
    try {
      Object[] ownersArgs = ReflectionBridge.pack(key ^ 0x220699e576b1L);
      Method ownersMethod = ReflectionBridge.lookup(-7852087199591596816L, key);
      Object owners;
      try {
        owners = ownersMethod.invoke(hostWindow, ownersArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = ReflectionBridge.pack(owners);
      Method streamMethod = ReflectionBridge.lookup(-7783549651059277762L, key);
      Object stream;
      try {
        stream = streamMethod.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each owner is resolved against hostWindow, which the lambda captures; the key comes from
      // the lambda's own constant.
      Object[] contextArgs = ReflectionBridge.pack((Function<AssetOwner, OwnerContext>) owner -> {
        try {
          long lambdaKey = 61263583886279L;
          Object[] lookupArgs = ReflectionBridge.pack(owner, lambdaKey ^ 0x6e0c58434c06L);
          Method lookupMethod = ReflectionBridge.lookup(-5024040282917128906L, lambdaKey);
          try {
            return (OwnerContext) lookupMethod.invoke(hostWindow, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method contextMethod = ReflectionBridge.lookup(-7783583577409893708L, key);
      Object contexts;
      try {
        contexts = contextMethod.invoke(stream, contextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] agreementArgs = ReflectionBridge.pack((Function<OwnerContext, AgreementContext>) context -> {
        try {
          long lambdaKey = 94356456020379L;
          Object[] lookupArgs = ReflectionBridge.pack(lambdaKey ^ 0x4d42d16a3a15L);
          Method lookupMethod = ReflectionBridge.lookup(1736957784144728835L, lambdaKey);
          try {
            return (AgreementContext) lookupMethod.invoke(context, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method agreementMethod = ReflectionBridge.lookup(-7783583577409893708L, key);
      Object agreements;
      try {
        agreements = agreementMethod.invoke(contexts, agreementArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Computes one Boolean per agreement; the cache is read again for each element rather than
      // once for the whole method.
      Object[] stateArgs = ReflectionBridge.pack((Function<AgreementContext, Boolean>) agreement -> {
        try {
          long lambdaKey = 117271093797941L;
          long stateKey = lambdaKey ^ 0x2f298e80ad7cL;
          Handle[] handles = HandleCache.getCachedHandles();
          boolean state;
          Object[] lookupArgs = ReflectionBridge.pack(stateKey);
          Method lookupMethod = ReflectionBridge.lookup(7298617769006854948L, lambdaKey);
          try {
            state = (Boolean) lookupMethod.invoke(agreement, lookupArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // With no cached handles the reported state is inverted: true becomes false and false
          // becomes true.
          if (handles == null) {
            state = !state;
          }
          return state;
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method stateMethod = ReflectionBridge.lookup(-7783583577409893708L, key);
      Object states;
      try {
        states = stateMethod.invoke(agreements, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Boolean false is the only argument to the final call on the state values, and its result
      // is unboxed on return.
      Object[] resultArgs = ReflectionBridge.pack(Boolean.valueOf(false));
      Method resultMethod = ReflectionBridge.lookup(-8013050524082582550L, key);
      Object confirmed;
      try {
        confirmed = resultMethod.invoke(states, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) confirmed;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Builds the exit dialog from the host and a key split into a char, a short and an int, and
   * returns it modal and not resizable. pack runs first so that getSize reflects the laid-out
   * content.
   */
  private static ExitDialog createDialog(Host host, long key) {
    long dialogKey = key ^ 0x15ca349eb502L;
    ExitDialog exitDialog = new ExitDialog((char) (int) (dialogKey >>> 48), (short) (int) (dialogKey << 16 >>> 48),
                                           (int) (dialogKey << 32 >>> 32), host);
    exitDialog.pack();
    Dimension size = exitDialog.getSize();
    // Raises only the width, in unscaled pixels, and keeps the packed height: a packed width of
    // 520 becomes 670, while 900 stays 900.
    exitDialog.setSize(Math.max(size.width, 670), size.height);
    exitDialog.setModal(true);
    exitDialog.setResizable(false);
    return exitDialog;
  }

  /**
   * Creates the modal consent dialog for a host and titles it from a static lookup; how its size
   * is applied depends on the sign of handle and on whether handles are cached.
   */
  @NotNull
  private static ConsentDialog createFrame(long handle, Host macroService) {
    try {
      long key = handle ^ 0x1041dbb64eeL;
      long titleKey = handle ^ 0x40c9c842ed7eL;
      ConsentDialog instance = new ConsentDialog(macroService, key);
      instance.setModal(true);
      // The title is looked up with titleKey, a decoded key string and an empty argument array.
      Object[] titleArgs = ReflectionBridge.pack(titleKey, decodeString(1387900230 - 8177, -1387900230 - 2766, (int) handle),
                                                 new Object[0]);
      Method titleMethod = ReflectionBridge.lookup(7830098647845941209L, handle);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      instance.setTitle(title);
      Handle[] handles = HandleCache.getCachedHandles();
      // pack lays the dialog out so that getPreferredSize reflects its content.
      instance.pack();
      Dimension dimension = instance.getPreferredSize();
      // Both sides are raised to at least 800 by 540 scaled by JBUI.scale; at scale 1, a preferred
      // size of 700 by 600 becomes 800 by 600.
      dimension.width = Math.max(JBUI.scale(800), dimension.width);
      dimension.height = Math.max(JBUI.scale(540), dimension.height);
      // A negative handle returns the dialog as packed; the clamped size is computed but not
      // applied.
      if (handle < 0L) {
        return instance;
      }
      int width = dimension.width;
      // Without cached handles, the clamped size is applied and a minimum of 800 by 540 is set
      // through JBDimension, which scales like JBUI.scale, so the window cannot be dragged below
      // that floor.
      if (handles == null) {
        instance.setSize(width, dimension.height);
        instance.getWindow().setMinimumSize(new JBDimension(800, 540));
        return instance;
      }
      // With cached handles, only the clamped width goes to a static call; the dialog keeps its
      // packed size.
      Object[] widthArgs = ReflectionBridge.pack(width);
      Method widthMethod = ReflectionBridge.lookup(7950575507800979814L, handle);
      try {
        widthMethod.invoke(null, widthArgs);
        return instance;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a string produced for the host by one static lookup, using a key derived from key by
   * XOR.
   */
  @Nls
  @NotNull
  static String readTitle(Host macroService, long key) {
    try {
      long titleKey = key ^ 0x37c3237a355fL;
      Object[] titleArgs = ReflectionBridge.pack(macroService, titleKey);
      Method titleMethod = ReflectionBridge.lookup(3585102530672951956L, key);
      String macroData;
      try {
        macroData = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // For a non-negative key, a null result triggers a second static call with the argument 1
      // before the value is returned; a negative key returns the value as it came back, null
      // included.
      if (key >= 0L && macroData == null) {
        Object[] errorArgs = ReflectionBridge.pack(1);
        Method errorMethod = ReflectionBridge.lookup(3470117456221153048L, key);
        try {
          errorMethod.invoke(null, errorArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return macroData;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Shows a two-button dialog over component and returns true only when the text of the pressed
   * button equals the text named question. All four texts come from the same static lookup with
   * bundleKey, each with a different decoded key.
   */
  private static boolean showConfirmDialog(Component component, long key) {
    try {
      long bundleKey = key ^ 0x3b367bf3973aL;
      String fullProductName = ApplicationNamesInfo.getInstance().getFullProductName();
      Object[] messageArgs = ReflectionBridge.pack(bundleKey,
        decodeString(-519561480 - -(char) -10216, 519561480 - (char) -16311, (int) key), new Object[0]);
      Method messageMethod = ReflectionBridge.lookup(1652366706148824477L, key);
      String message;
      try {
        message = (String) messageMethod.invoke(null, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] titleArgs = ReflectionBridge.pack(bundleKey,
        decodeString(-519561480 - -(char) -10213, -519561480 - -(char) -30025, (int) key), new Object[]{});
      Method titleMethod = ReflectionBridge.lookup(1652366706148824477L, key);
      String title;
      try {
        title = (String) titleMethod.invoke(null, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] questionArgs = ReflectionBridge.pack(bundleKey,
        decodeString(-519561480 - -(char) -10214, -519561480 - -(char) -23200, (int) key), new Object[0]);
      Method questionMethod = ReflectionBridge.lookup(1652366706148824477L, key);
      String question;
      try {
        question = (String) questionMethod.invoke(null, questionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] cancelArgs = ReflectionBridge.pack(bundleKey,
        decodeString(-519561480 - -(char) -10211, -519561480 - -27300, (int) key), new Object[0]);
      Method cancelMethod = ReflectionBridge.lookup(1652366706148824477L, key);
      String cancel;
      try {
        cancel = (String) cancelMethod.invoke(null, cancelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The buttons are ordered cancel, then question, and show returns the text of the pressed
      // button. A closed dialog or the first button gives false; if both texts are equal, either
      // button gives true.
      return question.equals(new MessageDialogBuilder.Message(title, message)
        .buttons(new String[]{cancel, question}).show(null, component));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the EventContext from a static lookup given the host and optionsKey split into three
   * parts: bits 48 to 63 as a char, bits 32 to 47 as a short and the low 32 bits as an int.
   */
  static EventContext getOptions(Host macroService, long key) {
    try {
      long optionsKey = key ^ 0x519b35114927L;
      Object[] optionsArgs = ReflectionBridge.pack(macroService, (char) (int) (optionsKey >>> 48),
                                                   (short) (int) (optionsKey << 16 >>> 48), (int) (optionsKey << 32 >>> 32));
      Method optionsMethod = ReflectionBridge.lookup(1182846351649634238L, key);
      try {
        return (EventContext) optionsMethod.invoke(null, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes the host and disposeKey, split the same way as in getOptions, to one static call;
   * nothing is returned, and failures propagate through rethrow.
   */
  static void dispose(long key, Host macroService) {
    try {
      long disposeKey = key ^ 0x2fa6a41b9405L;
      Object[] disposeArgs = ReflectionBridge.pack(macroService, (char) (int) (disposeKey >>> 48),
                                                   (short) (int) (disposeKey << 16 >>> 48), (int) (disposeKey << 32 >>> 32));
      Method disposeMethod = ReflectionBridge.lookup(886835155727316572L, key);
      try {
        disposeMethod.invoke(null, disposeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes the service and a key derived by XOR to one static call; unlike dispose, the key is
   * passed whole rather than split.
   */
  static void cleanup(Host service, long key) {
    try {
      Object[] cleanupArgs = ReflectionBridge.pack(service, key ^ 0x675309ffcd05L);
      Method cleanupMethod = ReflectionBridge.lookup(-4665491690025983188L, key);
      try {
        cleanupMethod.invoke(null, cleanupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Never returns normally and always throws IllegalStateException with a message formatted from
   * decoded strings. The first argument is always filled; the second is filled only when no
   * handles are cached, with code 1 choosing one string and every other code another, and
   * otherwise it stays null.
   */
  private static void throwFormattedError(int code) {
    // Fixed here, so the strings decoded below do not depend on any caller's key.
    long key = 126664978286363L;
    Handle[] handles = HandleCache.getCachedHandles();
    String format = decodeString(-2097775350 - -10926, 2097775350 - 13612, (int) key);
    Object[] arguments = new Object[2];
    arguments[0] = decodeString(-2097775350 - -10929, -2097775350 - -25784, (int) key);
    if (handles == null) {
      switch (code) {
        case 1:
          arguments[1] = decodeString(-2097775350 - -10923, 2097775350 - 24588, (int) key);
          break;
        default:
          arguments[1] = decodeString(-2097775350 - -10928, 2097775350 - 25508, (int) key);
          break;
      }
    }
    throw new IllegalStateException(String.format(format, arguments));
  }

  // Each character is unmasked with two rolling byte keys, one for even and one for odd positions.
  private static String decodeString(int first, int second, int salt) {
    // Combines first, salt and a constant into a slot masked to 16 bits; only slots 0 to 8 exist
    // in both tables, so callers must pass values that land there.
    int index = (first ^ salt ^ 0xffffe0a6) & 0xffff;
    // Each slot is decoded at most once; later calls return the cached, interned instance.
    if (stringCache[index] == null) {
      char[] chars = stringTable[index].toCharArray();
      int shift;
      // The low byte of the first stored character selects the shift from a 256-case table; that
      // character is also unmasked and kept as part of the output.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 94;
          break;
        case 1:
          shift = 179;
          break;
        case 2:
          shift = 103;
          break;
        case 3:
          shift = 35;
          break;
        case 4:
          shift = 118;
          break;
        case 5:
          shift = 250;
          break;
        case 6:
          shift = 243;
          break;
        case 7:
          shift = 91;
          break;
        case 8:
          shift = 232;
          break;
        case 9:
          shift = 40;
          break;
        case 10:
          shift = 53;
          break;
        case 11:
          shift = 226;
          break;
        case 12:
          shift = 143;
          break;
        case 13:
          shift = 130;
          break;
        case 14:
          shift = 212;
          break;
        case 15:
          shift = 128;
          break;
        case 16:
          shift = 26;
          break;
        case 17:
          shift = 233;
          break;
        case 18:
          shift = 126;
          break;
        case 19:
          shift = 57;
          break;
        case 20:
          shift = 208;
          break;
        case 21:
          shift = 222;
          break;
        case 22:
          shift = 218;
          break;
        case 23:
          shift = 121;
          break;
        case 24:
          shift = 234;
          break;
        case 25:
          shift = 246;
          break;
        case 26:
          shift = 74;
          break;
        case 27:
          shift = 185;
          break;
        case 28:
          shift = 13;
          break;
        case 29:
          shift = 31;
          break;
        case 30:
          shift = 79;
          break;
        case 31:
          shift = 228;
          break;
        case 32:
          shift = 224;
          break;
        case 33:
          shift = 162;
          break;
        case 34:
          shift = 166;
          break;
        case 35:
          shift = 70;
          break;
        case 36:
          shift = 25;
          break;
        case 37:
          shift = 140;
          break;
        case 38:
          shift = 176;
          break;
        case 39:
          shift = 145;
          break;
        case 40:
          shift = 119;
          break;
        case 41:
          shift = 134;
          break;
        case 42:
          shift = 154;
          break;
        case 43:
          shift = 15;
          break;
        case 44:
          shift = 148;
          break;
        case 45:
          shift = 20;
          break;
        case 46:
          shift = 105;
          break;
        case 47:
          shift = 22;
          break;
        case 48:
          shift = 62;
          break;
        case 49:
          shift = 2;
          break;
        case 50:
          shift = 249;
          break;
        case 51:
          shift = 106;
          break;
        case 52:
          shift = 244;
          break;
        case 53:
          shift = 137;
          break;
        case 54:
          shift = 184;
          break;
        case 55:
          shift = 11;
          break;
        case 56:
          shift = 199;
          break;
        case 57:
          shift = 75;
          break;
        case 58:
          shift = 21;
          break;
        case 59:
          shift = 85;
          break;
        case 60:
          shift = 211;
          break;
        case 61:
          shift = 235;
          break;
        case 62:
          shift = 187;
          break;
        case 63:
          shift = 206;
          break;
        case 64:
          shift = 189;
          break;
        case 65:
          shift = 170;
          break;
        case 66:
          shift = 188;
          break;
        case 67:
          shift = 66;
          break;
        case 68:
          shift = 44;
          break;
        case 69:
          shift = 6;
          break;
        case 70:
          shift = 0;
          break;
        case 71:
          shift = 195;
          break;
        case 72:
          shift = 16;
          break;
        case 73:
          shift = 58;
          break;
        case 74:
          shift = 245;
          break;
        case 75:
          shift = 86;
          break;
        case 76:
          shift = 65;
          break;
        case 77:
          shift = 37;
          break;
        case 78:
          shift = 156;
          break;
        case 79:
          shift = 124;
          break;
        case 80:
          shift = 19;
          break;
        case 81:
          shift = 203;
          break;
        case 82:
          shift = 149;
          break;
        case 83:
          shift = 56;
          break;
        case 84:
          shift = 216;
          break;
        case 85:
          shift = 253;
          break;
        case 86:
          shift = 180;
          break;
        case 87:
          shift = 99;
          break;
        case 88:
          shift = 186;
          break;
        case 89:
          shift = 133;
          break;
        case 90:
          shift = 153;
          break;
        case 91:
          shift = 173;
          break;
        case 92:
          shift = 231;
          break;
        case 93:
          shift = 174;
          break;
        case 94:
          shift = 168;
          break;
        case 95:
          shift = 183;
          break;
        case 96:
          shift = 9;
          break;
        case 97:
          shift = 177;
          break;
        case 98:
          shift = 18;
          break;
        case 99:
          shift = 191;
          break;
        case 100:
          shift = 201;
          break;
        case 101:
          shift = 172;
          break;
        case 102:
          shift = 123;
          break;
        case 103:
          shift = 236;
          break;
        case 104:
          shift = 61;
          break;
        case 105:
          shift = 60;
          break;
        case 106:
          shift = 215;
          break;
        case 107:
          shift = 247;
          break;
        case 108:
          shift = 28;
          break;
        case 109:
          shift = 164;
          break;
        case 110:
          shift = 196;
          break;
        case 111:
          shift = 213;
          break;
        case 112:
          shift = 238;
          break;
        case 113:
          shift = 100;
          break;
        case 114:
          shift = 64;
          break;
        case 115:
          shift = 178;
          break;
        case 116:
          shift = 63;
          break;
        case 117:
          shift = 163;
          break;
        case 118:
          shift = 181;
          break;
        case 119:
          shift = 30;
          break;
        case 120:
          shift = 251;
          break;
        case 121:
          shift = 151;
          break;
        case 122:
          shift = 17;
          break;
        case 123:
          shift = 198;
          break;
        case 124:
          shift = 73;
          break;
        case 125:
          shift = 193;
          break;
        case 126:
          shift = 42;
          break;
        case 127:
          shift = 104;
          break;
        case 128:
          shift = 158;
          break;
        case 129:
          shift = 38;
          break;
        case 130:
          shift = 80;
          break;
        case 131:
          shift = 4;
          break;
        case 132:
          shift = 138;
          break;
        case 133:
          shift = 142;
          break;
        case 134:
          shift = 102;
          break;
        case 135:
          shift = 77;
          break;
        case 136:
          shift = 239;
          break;
        case 137:
          shift = 131;
          break;
        case 138:
          shift = 209;
          break;
        case 139:
          shift = 160;
          break;
        case 140:
          shift = 52;
          break;
        case 141:
          shift = 197;
          break;
        case 142:
          shift = 175;
          break;
        case 143:
          shift = 205;
          break;
        case 144:
          shift = 192;
          break;
        case 145:
          shift = 112;
          break;
        case 146:
          shift = 225;
          break;
        case 147:
          shift = 219;
          break;
        case 148:
          shift = 23;
          break;
        case 149:
          shift = 221;
          break;
        case 150:
          shift = 114;
          break;
        case 151:
          shift = 242;
          break;
        case 152:
          shift = 67;
          break;
        case 153:
          shift = 136;
          break;
        case 154:
          shift = 241;
          break;
        case 155:
          shift = 155;
          break;
        case 156:
          shift = 223;
          break;
        case 157:
          shift = 83;
          break;
        case 158:
          shift = 12;
          break;
        case 159:
          shift = 49;
          break;
        case 160:
          shift = 48;
          break;
        case 161:
          shift = 237;
          break;
        case 162:
          shift = 32;
          break;
        case 163:
          shift = 7;
          break;
        case 164:
          shift = 95;
          break;
        case 165:
          shift = 116;
          break;
        case 166:
          shift = 84;
          break;
        case 167:
          shift = 190;
          break;
        case 168:
          shift = 5;
          break;
        case 169:
          shift = 34;
          break;
        case 170:
          shift = 93;
          break;
        case 171:
          shift = 252;
          break;
        case 172:
          shift = 111;
          break;
        case 173:
          shift = 50;
          break;
        case 174:
          shift = 150;
          break;
        case 175:
          shift = 14;
          break;
        case 176:
          shift = 1;
          break;
        case 177:
          shift = 98;
          break;
        case 178:
          shift = 204;
          break;
        case 179:
          shift = 248;
          break;
        case 180:
          shift = 87;
          break;
        case 181:
          shift = 125;
          break;
        case 182:
          shift = 202;
          break;
        case 183:
          shift = 220;
          break;
        case 184:
          shift = 161;
          break;
        case 185:
          shift = 229;
          break;
        case 186:
          shift = 101;
          break;
        case 187:
          shift = 207;
          break;
        case 188:
          shift = 72;
          break;
        case 189:
          shift = 240;
          break;
        case 190:
          shift = 117;
          break;
        case 191:
          shift = 110;
          break;
        case 192:
          shift = 182;
          break;
        case 193:
          shift = 127;
          break;
        case 194:
          shift = 210;
          break;
        case 195:
          shift = 71;
          break;
        case 196:
          shift = 33;
          break;
        case 197:
          shift = 200;
          break;
        case 198:
          shift = 230;
          break;
        case 199:
          shift = 147;
          break;
        case 200:
          shift = 76;
          break;
        case 201:
          shift = 89;
          break;
        case 202:
          shift = 194;
          break;
        case 203:
          shift = 152;
          break;
        case 204:
          shift = 139;
          break;
        case 205:
          shift = 41;
          break;
        case 206:
          shift = 122;
          break;
        case 207:
          shift = 217;
          break;
        case 208:
          shift = 255;
          break;
        case 209:
          shift = 115;
          break;
        case 210:
          shift = 171;
          break;
        case 211:
          shift = 120;
          break;
        case 212:
          shift = 132;
          break;
        case 213:
          shift = 96;
          break;
        case 214:
          shift = 36;
          break;
        case 215:
          shift = 227;
          break;
        case 216:
          shift = 92;
          break;
        case 217:
          shift = 29;
          break;
        case 218:
          shift = 109;
          break;
        case 219:
          shift = 90;
          break;
        case 220:
          shift = 146;
          break;
        case 221:
          shift = 54;
          break;
        case 222:
          shift = 135;
          break;
        case 223:
          shift = 169;
          break;
        case 224:
          shift = 68;
          break;
        case 225:
          shift = 69;
          break;
        case 226:
          shift = 107;
          break;
        case 227:
          shift = 39;
          break;
        case 228:
          shift = 167;
          break;
        case 229:
          shift = 159;
          break;
        case 230:
          shift = 129;
          break;
        case 231:
          shift = 254;
          break;
        case 232:
          shift = 78;
          break;
        case 233:
          shift = 82;
          break;
        case 234:
          shift = 214;
          break;
        case 235:
          shift = 51;
          break;
        case 236:
          shift = 165;
          break;
        case 237:
          shift = 108;
          break;
        case 238:
          shift = 24;
          break;
        case 239:
          shift = 144;
          break;
        case 240:
          shift = 81;
          break;
        case 241:
          shift = 3;
          break;
        case 242:
          shift = 88;
          break;
        case 243:
          shift = 45;
          break;
        case 244:
          shift = 141;
          break;
        case 245:
          shift = 113;
          break;
        case 246:
          shift = 55;
          break;
        case 247:
          shift = 157;
          break;
        case 248:
          shift = 46;
          break;
        case 249:
          shift = 47;
          break;
        case 250:
          shift = 10;
          break;
        case 251:
          shift = 43;
          break;
        case 252:
          shift = 8;
          break;
        case 253:
          shift = 59;
          break;
        case 254:
          shift = 27;
          break;
        default:
          shift = 97;
          break;
      }
      // The even mask starts from the low byte of second XOR salt and the odd mask from the byte
      // above it, each minus the shift and wrapped into 0 to 255; a byte of 10 with a shift of 20
      // gives -10, wrapped to 246.
      int mixed = second ^ salt;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions keep separate rolling masks. After each character is unmasked, its
      // mask is rotated right by three within eight bits and XORed with the decoded character:
      // mask 0x01 rotates to 0x20, and a decoded 0x05 makes it 0x25. Because each mask depends on
      // earlier output, a string only decodes correctly from its start.
      for (int position = 0; position < chars.length; position++) {
        char current = chars[position];
        if (position % 2 == 0) {
          chars[position] = (char) (current ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (current ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  /**
   * Throws the given throwable unchanged: the cast to T is unchecked and erased, so checked
   * exceptions escape without a throws clause. It never returns; the RuntimeException return type
   * only lets callers write throw rethrow(t), so the compiler sees that path end.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
