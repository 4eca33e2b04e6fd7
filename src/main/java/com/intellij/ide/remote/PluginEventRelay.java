/*
 * Takes plugin load and unload callbacks, turns each descriptor into an id collection, batches the
 * ids and later forwards a batch to the owning sync manager. Each step runs through reflective
 * calls that ReflectionBridge resolves from a numeric id and a long key. Each callback passes that
 * key on, split into char, short and int parts, to an instance method with the same (Set, char,
 * short, int) shape as dispatchPluginEvent. dispatchPluginEvent reads boolean results from field
 * objects to decide whether to hand flushPending, as a Runnable, to a static scheduling call.
 * flushPending drains one field's set under that set's lock and passes the copy to a (Set, long)
 * method like syncPlugins, which forwards it only when a running flag is free and two checks pass,
 * and otherwise re-dispatches it. Every reflective failure is unwrapped from
 * InvocationTargetException and rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.remote;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

// Members are reached reflectively through methods and fields that ReflectionBridge resolves from numeric keys.
public class PluginEventRelay implements DynamicPluginListener {
  private final AtomicBoolean holdEvents;
  private final AtomicBoolean isDisposed;
  /**
   * Filled once in the constructor with whatever the reflective static call returns for a fresh
   * HashSet.
   */
  private final Set<PluginId> pluginIds;
  /**
   * The owner passed to the constructor.
   */
  final PluginSyncManager this$0;
  /**
   * Entries decoded by the static block; decrypt reads them by index.
   */
  private static final String[] strings;
  /**
   * Per-index results of decrypt; a slot stays null until that index is first requested.
   */
  private static final String[] stringCache;

  // Decodes the packed string table.
  static {
    // Five slots: one entry is appended per chunk, so the two tables together may yield at most
    // five chunks or the store into decoded goes out of bounds.
    String[] decoded = new String[5];
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Length of the first chunk as a char code: '>' is 62. Each later length is the char that
    // follows the previous chunk.
    char chunkLength = '>';
    // Starts at -1 because the loop pre-increments, so the first chunk begins at 0 and every later
    // pre-increment steps past a length char.
    int pos = -1;
    int key = 101;
    boolean lastTable = false;
    // Each pass XORs one chunk and appends it; when the first table runs out the variables are
    // reset for the second, and when that one runs out the loop ends.
    while (true) {
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      // The do-while touches chars[0] before testing the length, so a zero-length chunk would
      // throw ArrayIndexOutOfBoundsException.
      do {
        int mask;
        // The mask repeats every seven positions and is combined with the table key, so with key
        // 101 position 0 XORs by 101 ^ 93 = 56, and position 7 uses 56 again.
        switch (index % 7) {
          case 0:
            mask = 93;
            break;
          case 1:
            mask = 32;
            break;
          case 2:
            mask = 65;
            break;
          case 3:
            mask = 100;
            break;
          case 4:
            mask = 19;
            break;
          case 5:
            mask = 84;
            break;
          default:
            mask = 40;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // pos now sits on the char after the chunk, which becomes the next chunk length while the
      // table still has data.
      if ((pos += chunkLength) < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastTable) {
        break;
      }
      // The second table uses the same mask cycle but key 111 and a first chunk of 12 ('\f')
      // chars.
      lastTable = true;
      data = "";
      dataLength = data.length();
      chunkLength = '\f';
      pos = -1;
      key = 111;
    }
    strings = decoded;
    stringCache = new String[5];
  }

  /**
   * Stores the owner, starts both flags false and builds pluginIds; any failure, including one
   * thrown inside the reflective call, leaves unchecked through sneakyThrow.
   */
  protected PluginEventRelay(long key, PluginSyncManager owner) {
    try {
      this$0 = owner;
      holdEvents = new AtomicBoolean(false);
      isDisposed = new AtomicBoolean(false);
      Object[] args = ReflectionBridge.pack(new HashSet());
      Method method = ReflectionBridge.method(5857118044092275475L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwraps so callers see the callee's own exception rather than InvocationTargetException;
        // the same pattern follows every reflective invoke below.
        throw e.getTargetException();
      }
      pluginIds = set;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void pluginLoaded(@NotNull final IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 115917534917331L;
      // The result is split into bits 63..48, 47..32 and 31..0. For 0x0001_0002_0000_0003 that
      // gives keyHigh 1, keyMid 2 and keyLow 3. They travel as char, short and int and are put
      // back together the way dispatchPluginEvent's first line does.
      long packedKey = key ^ 0x4fbaeb602118L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 48);
      int keyLow = (int) (packedKey << 32 >>> 32);
      try {
        // NotNull is only an annotation, so a null can still arrive. For null, the resolved static
        // method gets 0; if it returns normally, getPluginId below throws NullPointerException.
        if (pluginDescriptor == null) {
          Object[] args = ReflectionBridge.pack(0);
          Method method = ReflectionBridge.method(-1149117901728620337L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // An IllegalArgumentException from the null branch is rethrown unchanged through
        // passThrough, then again through the outer catch.
        throw passThrough(e);
      }
      Object[] args = ReflectionBridge.pack(pluginDescriptor.getPluginId());
      Method method = ReflectionBridge.method(-1081224377004109229L, key);
      Object ids;
      try {
        // The plugin id goes through a static call, and its result is what gets passed on as the
        // id collection.
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // char keeps 16 unsigned bits, short 16 signed bits and int 32 bits, which together cover
      // the whole 64-bit key.
      args = ReflectionBridge.pack(ids, (char) keyHigh, (short) keyMid, keyLow);
      method = ReflectionBridge.method(-1081616532142174525L, key);
      try {
        // Invoked with this as receiver, so the event continues in an instance method of the same
        // argument shape as dispatchPluginEvent.
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same steps as pluginLoaded with its own key constants, passing 1 instead of 0 to
   * the null-descriptor call.
   */
  @Override
  public void pluginUnloaded(@NotNull final IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 130797746307976L;
      long packedKey = key ^ 0x502275291043L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 48);
      int keyLow = (int) (packedKey << 32 >>> 32);
      try {
        if (pluginDescriptor == null) {
          Object[] args = ReflectionBridge.pack(1);
          Method method = ReflectionBridge.method(-4515249211567681132L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
      Object[] args = ReflectionBridge.pack(pluginDescriptor.getPluginId());
      Method method = ReflectionBridge.method(-4493000675648314616L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ids, (char) keyHigh, (short) keyMid, keyLow);
      method = ReflectionBridge.method(-4492819026519457896L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key, hands the ids to one field's method and uses the boolean results to
   * decide whether flushPending gets scheduled.
   */
  void dispatchPluginEvent(Set pluginIds, char keyHigh, short keyMid, int keyLow) {
    try {
      // keyMid is sign-extended when widened, but << 48 then >>> 16 drops the extension and leaves
      // its 16 bits at 47..32. keyLow is zero-extended by << 32 >>> 32, so a keyLow of -1 restores
      // bits 31..0 as all ones without touching the upper bits.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long delayKey = key ^ 0x1033f1a5a6b9L;
      long scheduleKey = key ^ 0x554b09ca893fL;
      // Only a flowState of 0 enables the early exits and the extra flag call below; any other
      // value skips them.
      int flowState = PluginSyncManager.flowState();
      Object target = ReflectionBridge.field(-3380472261579000428L, key).get(this);
      Object[] args = ReflectionBridge.pack(pluginIds);
      Method method = ReflectionBridge.method(-3380404997217596255L, key);
      boolean flag;
      try {
        // The ids go to the first field's method, and the boolean it returns decides whether there
        // is anything to schedule.
        flag = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object result;
      // With flowState 0, a false result ends the call with nothing scheduled.
      if (flowState == 0 && !flag) {
        return;
      }
      // keyLow is tested as a signed int, so a low word with bit 31 set goes to the else branch.
      if (flowState == 0 && keyLow > 0) {
        result = this;
      } else {
        if (flowState == 0) {
          target = ReflectionBridge.field(-3380324716599252551L, key).get(this);
          // Invoked with true on a second field; a true result means scheduling was already
          // claimed, so the call returns instead of scheduling twice.
          args = ReflectionBridge.pack(true);
          method = ReflectionBridge.method(-3280850837001539526L, key);
          try {
            flag = (Boolean) method.invoke(target, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // With a nonzero flowState the call above is skipped and flag still holds the first call's
        // result, so that result decides the early return.
        if (flag) {
          return;
        }
        target = ReflectionBridge.field(-3380114673853189953L, key).get(this);
        // The ids and delayKey go to a third field's method, and the Long it returns becomes the
        // first argument of the scheduling call.
        args = ReflectionBridge.pack(pluginIds, delayKey);
        method = ReflectionBridge.method(-3380240053931938657L, key);
        try {
          result = method.invoke(target, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      long delay = (Long) result;
      // flushPending is passed as a method reference together with the Long value and scheduleKey;
      // it runs whenever the static scheduler invokes it.
      args = ReflectionBridge.pack(delay, scheduleKey, (Runnable) this::flushPending);
      method = ReflectionBridge.method(-3350260288908500176L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Forwards a batch to the owner when allowed, and otherwise hands it back for dispatch; retry is
   * the single flag that records which outcome applies.
   */
  private void syncPlugins(Set pluginIds, long key) {
    try {
      // checkKey feeds the readiness check, syncKey the forwarding call, and packedKey is split
      // into the three parts a re-dispatch needs.
      long checkKey = key ^ 0x594fac92a2f1L;
      long syncKey = key ^ 0x300b56ca55a5L;
      long packedKey = key ^ 0x7e325c47eb31L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMid = (int) (packedKey << 16 >>> 48);
      int keyLow = (int) (packedKey << 32 >>> 32);
      int flowState = PluginSyncManager.flowState();
      Object[] args = ReflectionBridge.noArgs();
      Method method = ReflectionBridge.method(4123298929527223458L, key);
      boolean empty;
      try {
        // Called on the ids set itself with no arguments; with flowState 0 a true result ends the
        // call at once.
        empty = (Boolean) method.invoke(pluginIds, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowState == 0 && empty) {
        return;
      }
      // retry starts from the empty result, so under flowState 0 it starts false, because empty
      // batches have already returned.
      boolean retry = empty;
      try {
        Object running = ReflectionBridge.field(4190269984309273612L, key).get(this);
        args = ReflectionBridge.pack(true);
        method = ReflectionBridge.method(4127951178006600459L, key);
        boolean alreadyRunning;
        try {
          // Invoked with true on the running field; a true result means another call already holds
          // it, so this call does not sync.
          alreadyRunning = (Boolean) method.invoke(running, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Either a nonzero flowState or a held flag skips the sync, and retry then matches whether
        // the flag was held.
        if (flowState != 0 || alreadyRunning) {
          retry = alreadyRunning;
        } else {
          // This branch is the one taken after this call set the flag, and its finally sets it
          // back to false, so the flag is released even when a step inside throws.
          try {
            args = ReflectionBridge.pack(checkKey);
            method = ReflectionBridge.method(4190157302486703953L, key);
            boolean ready;
            try {
              // A static check with checkKey; false sends the batch back for retry instead of
              // syncing it.
              ready = (Boolean) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!ready) {
              retry = true;
            } else {
              PluginSyncManager owner = (PluginSyncManager) ReflectionBridge.field(4190060342541474702L, key).get(this);
              // With a key of zero or below, neither the session check nor the forwarding runs,
              // and the return after the finally also skips any retry.
              if (key > 0L) {
                Object session = ReflectionBridge.field(4107454649305199881L, key).get(owner);
                args = ReflectionBridge.noArgs();
                method = ReflectionBridge.method(4130509778513936602L, key);
                Object state;
                try {
                  state = method.invoke(session, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Compares by reference against a static SessionState constant read through a
                // resolved field; any other state sends the batch back for retry.
                if (state != (SessionState) ReflectionBridge.field(4107502077702967255L, key).get(null)) {
                  retry = true;
                } else {
                  // The owner is read again right before the forwarding call, which passes syncKey
                  // and the ids.
                  owner = (PluginSyncManager) ReflectionBridge.field(4190060342541474702L, key).get(this);
                  args = ReflectionBridge.pack(syncKey, pluginIds);
                  method = ReflectionBridge.method(4190185463277712219L, key);
                  try {
                    method.invoke(owner, args);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
              }
            }
          } finally {
            // Runs on every exit of the try, normal or exceptional, so a failed sync does not
            // leave the flag set.
            Object runningFlag = ReflectionBridge.field(4190269984309273612L, key).get(this);
            Object[] resetArgs = ReflectionBridge.pack(false);
            Method resetMethod = ReflectionBridge.method(4144765582449883154L, key);
            try {
              resetMethod.invoke(runningFlag, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (key <= 0L) {
            return;
          }
        }
      } catch (Throwable failure) {
        // A batch already marked for retry is re-dispatched before the original exception is
        // rethrown, so its ids are not dropped with the error; a failure inside the re-dispatch
        // replaces the original exception.
        if (key >= 0L && retry) {
          Object[] retryArgs = ReflectionBridge.pack(pluginIds, (char) keyHigh, (short) keyMid, keyLow);
          Method retryMethod = ReflectionBridge.method(4239121958322439402L, key);
          try {
            retryMethod.invoke(this, retryArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        throw failure;
      }
      if (key < 0L) {
        return;
      }
      if (retry) {
        // Re-dispatch has the same (Set, char, short, int) shape as dispatchPluginEvent and uses
        // the key split from packedKey, so deferred ids go back through scheduling instead of
        // being synced here.
        args = ReflectionBridge.pack(pluginIds, (char) keyHigh, (short) keyMid, keyLow);
        method = ReflectionBridge.method(4239121958322439402L, key);
        try {
          method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs from the scheduled Runnable. It calls one field with false, takes and empties the pending
   * set, then hands the copy with syncKey to a (Set, long) method.
   */
  private void flushPending() {
    try {
      long key = 72561037366059L;
      long syncKey = key ^ 0x191bfe816bd1L;
      Object scheduled = ReflectionBridge.field(5906131977633163609L, key).get(this);
      Object[] args = ReflectionBridge.pack(false);
      Method method = ReflectionBridge.method(5932423017739178947L, key);
      try {
        // This call with false comes before the drain, so anything added after the copy is taken
        // meets the flag already reset rather than still set.
        method.invoke(scheduled, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet ids;
      // Locks on the pending set itself, so the copy and the clear happen as one step for any code
      // that locks the same set. An id added that way lands either in this copy or in the set for
      // the next flush.
      synchronized ((Set) ReflectionBridge.field(5905979751071430004L, key).get(this)) {
        ids = new HashSet<>((Set) ReflectionBridge.field(5905979751071430004L, key).get(this));
        Object pending = ReflectionBridge.field(5905979751071430004L, key).get(this);
        Object[] clearArgs = ReflectionBridge.noArgs();
        Method clearMethod = ReflectionBridge.method(5905727909038134982L, key);
        try {
          clearMethod.invoke(pending, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The sync works on the copy outside the lock, so it never holds the pending set while it
      // runs.
      args = ReflectionBridge.pack(ids, syncKey);
      method = ReflectionBridge.method(5905628295220683317L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always throws. It formats one decoded pattern with up to three decoded arguments and raises
   * the result as an IllegalArgumentException.
   */
  private static void failWithFormat(int index) {
    long key = 58225718402523L;
    int flowFlag = PluginSyncManager.flowFlag();
    String format = decrypt(1153153860 + (char) -13972, 1153284930 - (char) -2118, (int) key);
    Object[] args = new Object[3];
    args[0] = decrypt(1153153860 + (char) -13971, 1153284930 - (char) -6423, (int) key);
    args[1] = decrypt(1153153860 + (char) -13970, 1153284930 - (char) -12417, (int) key);
    // With flowFlag 0 the third argument stays null; otherwise index 1 selects one entry and any
    // other index selects a different one.
    if (flowFlag != 0) {
      if (index == 1) {
        args[2] = decrypt(1153153860 + (char) -13968, -1153153860 + -(char) -9109, (int) key);
      } else {
        args[2] = decrypt(1153153860 + (char) -13969, -1153284930 - -(char) -13142, (int) key);
      }
    }
    String message = String.format(format, args);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, so a catch block can write throw passThrough(e).
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes one entry of the string table and caches the result.
  private static String decrypt(int id, int seed, int salt) {
    // The low 16 bits of id ^ salt ^ 0xffff996b select the entry; they must fall in 0..4 because
    // both arrays hold five slots.
    int index = (id ^ salt ^ 0xffff996b) & 0xffff;
    // Each entry is decoded once; later calls return the cached interned string.
    if (stringCache[index] == null) {
      char[] chars = strings[index].toCharArray();
      int ch;
      // The low byte of the first char, taken before it is decoded, selects an offset from this
      // 256-way table; the default covers 255.
      switch (chars[0] & 0xff) {
        case 0:
          ch = 32;
          break;
        case 1:
          ch = 247;
          break;
        case 2:
          ch = 250;
          break;
        case 3:
          ch = 86;
          break;
        case 4:
          ch = 0;
          break;
        case 5:
          ch = 110;
          break;
        case 6:
          ch = 139;
          break;
        case 7:
          ch = 224;
          break;
        case 8:
          ch = 84;
          break;
        case 9:
          ch = 61;
          break;
        case 10:
          ch = 98;
          break;
        case 11:
          ch = 216;
          break;
        case 12:
          ch = 129;
          break;
        case 13:
          ch = 36;
          break;
        case 14:
          ch = 66;
          break;
        case 15:
          ch = 44;
          break;
        case 16:
          ch = 160;
          break;
        case 17:
          ch = 231;
          break;
        case 18:
          ch = 107;
          break;
        case 19:
          ch = 50;
          break;
        case 20:
          ch = 85;
          break;
        case 21:
          ch = 63;
          break;
        case 22:
          ch = 175;
          break;
        case 23:
          ch = 228;
          break;
        case 24:
          ch = 74;
          break;
        case 25:
          ch = 21;
          break;
        case 26:
          ch = 18;
          break;
        case 27:
          ch = 6;
          break;
        case 28:
          ch = 212;
          break;
        case 29:
          ch = 211;
          break;
        case 30:
          ch = 27;
          break;
        case 31:
          ch = 199;
          break;
        case 32:
          ch = 214;
          break;
        case 33:
          ch = 217;
          break;
        case 34:
          ch = 109;
          break;
        case 35:
          ch = 3;
          break;
        case 36:
          ch = 236;
          break;
        case 37:
          ch = 177;
          break;
        case 38:
          ch = 4;
          break;
        case 39:
          ch = 113;
          break;
        case 40:
          ch = 69;
          break;
        case 41:
          ch = 240;
          break;
        case 42:
          ch = 155;
          break;
        case 43:
          ch = 11;
          break;
        case 44:
          ch = 208;
          break;
        case 45:
          ch = 56;
          break;
        case 46:
          ch = 162;
          break;
        case 47:
          ch = 168;
          break;
        case 48:
          ch = 106;
          break;
        case 49:
          ch = 173;
          break;
        case 50:
          ch = 52;
          break;
        case 51:
          ch = 145;
          break;
        case 52:
          ch = 146;
          break;
        case 53:
          ch = 190;
          break;
        case 54:
          ch = 40;
          break;
        case 55:
          ch = 246;
          break;
        case 56:
          ch = 13;
          break;
        case 57:
          ch = 135;
          break;
        case 58:
          ch = 218;
          break;
        case 59:
          ch = 42;
          break;
        case 60:
          ch = 121;
          break;
        case 61:
          ch = 195;
          break;
        case 62:
          ch = 28;
          break;
        case 63:
          ch = 253;
          break;
        case 64:
          ch = 251;
          break;
        case 65:
          ch = 68;
          break;
        case 66:
          ch = 209;
          break;
        case 67:
          ch = 186;
          break;
        case 68:
          ch = 60;
          break;
        case 69:
          ch = 90;
          break;
        case 70:
          ch = 226;
          break;
        case 71:
          ch = 2;
          break;
        case 72:
          ch = 242;
          break;
        case 73:
          ch = 89;
          break;
        case 74:
          ch = 138;
          break;
        case 75:
          ch = 137;
          break;
        case 76:
          ch = 70;
          break;
        case 77:
          ch = 169;
          break;
        case 78:
          ch = 235;
          break;
        case 79:
          ch = 72;
          break;
        case 80:
          ch = 142;
          break;
        case 81:
          ch = 64;
          break;
        case 82:
          ch = 16;
          break;
        case 83:
          ch = 7;
          break;
        case 84:
          ch = 244;
          break;
        case 85:
          ch = 188;
          break;
        case 86:
          ch = 45;
          break;
        case 87:
          ch = 55;
          break;
        case 88:
          ch = 237;
          break;
        case 89:
          ch = 245;
          break;
        case 90:
          ch = 151;
          break;
        case 91:
          ch = 46;
          break;
        case 92:
          ch = 83;
          break;
        case 93:
          ch = 30;
          break;
        case 94:
          ch = 62;
          break;
        case 95:
          ch = 104;
          break;
        case 96:
          ch = 9;
          break;
        case 97:
          ch = 118;
          break;
        case 98:
          ch = 29;
          break;
        case 99:
          ch = 136;
          break;
        case 100:
          ch = 161;
          break;
        case 101:
          ch = 77;
          break;
        case 102:
          ch = 125;
          break;
        case 103:
          ch = 181;
          break;
        case 104:
          ch = 24;
          break;
        case 105:
          ch = 154;
          break;
        case 106:
          ch = 192;
          break;
        case 107:
          ch = 131;
          break;
        case 108:
          ch = 37;
          break;
        case 109:
          ch = 152;
          break;
        case 110:
          ch = 140;
          break;
        case 111:
          ch = 170;
          break;
        case 112:
          ch = 93;
          break;
        case 113:
          ch = 82;
          break;
        case 114:
          ch = 23;
          break;
        case 115:
          ch = 198;
          break;
        case 116:
          ch = 171;
          break;
        case 117:
          ch = 88;
          break;
        case 118:
          ch = 222;
          break;
        case 119:
          ch = 48;
          break;
        case 120:
          ch = 105;
          break;
        case 121:
          ch = 196;
          break;
        case 122:
          ch = 248;
          break;
        case 123:
          ch = 254;
          break;
        case 124:
          ch = 204;
          break;
        case 125:
          ch = 202;
          break;
        case 126:
          ch = 79;
          break;
        case 127:
          ch = 178;
          break;
        case 128:
          ch = 243;
          break;
        case 129:
          ch = 101;
          break;
        case 130:
          ch = 116;
          break;
        case 131:
          ch = 128;
          break;
        case 132:
          ch = 166;
          break;
        case 133:
          ch = 132;
          break;
        case 134:
          ch = 225;
          break;
        case 135:
          ch = 197;
          break;
        case 136:
          ch = 95;
          break;
        case 137:
          ch = 67;
          break;
        case 138:
          ch = 144;
          break;
        case 139:
          ch = 182;
          break;
        case 140:
          ch = 124;
          break;
        case 141:
          ch = 51;
          break;
        case 142:
          ch = 49;
          break;
        case 143:
          ch = 158;
          break;
        case 144:
          ch = 75;
          break;
        case 145:
          ch = 172;
          break;
        case 146:
          ch = 80;
          break;
        case 147:
          ch = 249;
          break;
        case 148:
          ch = 5;
          break;
        case 149:
          ch = 57;
          break;
        case 150:
          ch = 150;
          break;
        case 151:
          ch = 143;
          break;
        case 152:
          ch = 141;
          break;
        case 153:
          ch = 176;
          break;
        case 154:
          ch = 31;
          break;
        case 155:
          ch = 153;
          break;
        case 156:
          ch = 22;
          break;
        case 157:
          ch = 174;
          break;
        case 158:
          ch = 97;
          break;
        case 159:
          ch = 38;
          break;
        case 160:
          ch = 239;
          break;
        case 161:
          ch = 213;
          break;
        case 162:
          ch = 234;
          break;
        case 163:
          ch = 14;
          break;
        case 164:
          ch = 163;
          break;
        case 165:
          ch = 206;
          break;
        case 166:
          ch = 1;
          break;
        case 167:
          ch = 220;
          break;
        case 168:
          ch = 26;
          break;
        case 169:
          ch = 187;
          break;
        case 170:
          ch = 34;
          break;
        case 171:
          ch = 252;
          break;
        case 172:
          ch = 17;
          break;
        case 173:
          ch = 39;
          break;
        case 174:
          ch = 221;
          break;
        case 175:
          ch = 115;
          break;
        case 176:
          ch = 164;
          break;
        case 177:
          ch = 33;
          break;
        case 178:
          ch = 99;
          break;
        case 179:
          ch = 81;
          break;
        case 180:
          ch = 201;
          break;
        case 181:
          ch = 229;
          break;
        case 182:
          ch = 185;
          break;
        case 183:
          ch = 126;
          break;
        case 184:
          ch = 157;
          break;
        case 185:
          ch = 76;
          break;
        case 186:
          ch = 223;
          break;
        case 187:
          ch = 183;
          break;
        case 188:
          ch = 15;
          break;
        case 189:
          ch = 43;
          break;
        case 190:
          ch = 102;
          break;
        case 191:
          ch = 159;
          break;
        case 192:
          ch = 134;
          break;
        case 193:
          ch = 156;
          break;
        case 194:
          ch = 210;
          break;
        case 195:
          ch = 227;
          break;
        case 196:
          ch = 167;
          break;
        case 197:
          ch = 35;
          break;
        case 198:
          ch = 59;
          break;
        case 199:
          ch = 193;
          break;
        case 200:
          ch = 111;
          break;
        case 201:
          ch = 200;
          break;
        case 202:
          ch = 47;
          break;
        case 203:
          ch = 148;
          break;
        case 204:
          ch = 54;
          break;
        case 205:
          ch = 120;
          break;
        case 206:
          ch = 41;
          break;
        case 207:
          ch = 19;
          break;
        case 208:
          ch = 191;
          break;
        case 209:
          ch = 8;
          break;
        case 210:
          ch = 241;
          break;
        case 211:
          ch = 194;
          break;
        case 212:
          ch = 230;
          break;
        case 213:
          ch = 232;
          break;
        case 214:
          ch = 112;
          break;
        case 215:
          ch = 123;
          break;
        case 216:
          ch = 133;
          break;
        case 217:
          ch = 219;
          break;
        case 218:
          ch = 189;
          break;
        case 219:
          ch = 94;
          break;
        case 220:
          ch = 58;
          break;
        case 221:
          ch = 119;
          break;
        case 222:
          ch = 165;
          break;
        case 223:
          ch = 117;
          break;
        case 224:
          ch = 73;
          break;
        case 225:
          ch = 92;
          break;
        case 226:
          ch = 91;
          break;
        case 227:
          ch = 71;
          break;
        case 228:
          ch = 238;
          break;
        case 229:
          ch = 215;
          break;
        case 230:
          ch = 78;
          break;
        case 231:
          ch = 255;
          break;
        case 232:
          ch = 122;
          break;
        case 233:
          ch = 184;
          break;
        case 234:
          ch = 203;
          break;
        case 235:
          ch = 130;
          break;
        case 236:
          ch = 103;
          break;
        case 237:
          ch = 147;
          break;
        case 238:
          ch = 25;
          break;
        case 239:
          ch = 205;
          break;
        case 240:
          ch = 20;
          break;
        case 241:
          ch = 100;
          break;
        case 242:
          ch = 233;
          break;
        case 243:
          ch = 10;
          break;
        case 244:
          ch = 12;
          break;
        case 245:
          ch = 207;
          break;
        case 246:
          ch = 114;
          break;
        case 247:
          ch = 65;
          break;
        case 248:
          ch = 108;
          break;
        case 249:
          ch = 149;
          break;
        case 250:
          ch = 180;
          break;
        case 251:
          ch = 127;
          break;
        case 252:
          ch = 53;
          break;
        case 253:
          ch = 96;
          break;
        case 254:
          ch = 87;
          break;
        default:
          ch = 179;
          break;
      }
      int offset = ch;
      int mixed;
      // Two running keys: evenKey comes from bits 7..0 of seed ^ salt and oddKey from bits 15..8,
      // each minus the offset and wrapped into 0..255. For a low byte of 10 and an offset of 32,
      // 10 - 32 = -22 becomes 234.
      int evenKey = ((mixed = seed ^ salt) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys. After each char is decoded, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded char, so each output depends on
      // earlier chars of the same parity. For key 1, (1 >>> 3 | 1 << 5) & 0xff is 32.
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      stringCache[index] = new String(chars).intern();
    }
    return stringCache[index];
  }

  /**
   * Rethrows any Throwable without a throws clause. At call sites T is inferred as
   * RuntimeException and the cast is unchecked, so checked exceptions pass through unchanged. It
   * never returns; the return type only lets callers write throw sneakyThrow(...), so the compiler
   * treats that path as ending.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
