/*
 * Adapts a ListenerRegistry of LicenseState to the AbstractModelProxy contract. It forwards model
 * events to the state and session listeners, builds a display name from the project name and
 * readiness, and sends name requests whose result is tracked as one pending task. Each public
 * entry point takes a long key and XORs it with fixed constants to get the key for each downstream
 * call; getProjectName and setName also split such a value into char, short and int parts. The
 * initialized flag is the shared state: it turns true once an unhandled event passes through
 * dispatchEventInternal, and isReady and getDisplayName read it. IdeBundle message keys come from
 * decodeString, which decodes and caches entries of a table filled by the static initializer.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.dialogs.LicenseState;
import com.intellij.ide.remote.ListenerRegistry;
import com.intellij.ide.remote.ModelEvent;
import com.intellij.ide.remote.ModelException;
import com.intellij.ide.remote.ModelResult;

import java.util.concurrent.Future;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModelProxyHandler extends AbstractModelProxy {
  /**
   * Source of the current value, the project name, the active state and name requests; all of them
   * are reached through derived keys.
   */
  private final @NotNull ListenerRegistry<LicenseState> listeners;
  /**
   * Fixed at construction; isEnabled returns it whatever key it is given.
   */
  private final boolean enabled;
  /**
   * Session name used when no project name is known; when null, getDisplayName falls back to a
   * bundle message.
   */
  private final @Nullable String name;
  /**
   * Only ever set to true, by dispatchEventInternal when an event is not yet handled; isReady and
   * so getDisplayName read it.
   */
  private boolean initialized;
  /**
   * Future from the latest awaitResult call; initialize and setName cancel it first if it has not
   * finished, so at most one request is pending at a time.
   */
  private Future<?> pendingTask;

  public ModelProxyHandler(RemoteSessionImpl session, @NotNull ListenerRegistry<LicenseState> listeners, boolean enabled, @Nullable String name,
                           char key0, short key1, int key2) {
    super(session);
    this.listeners = listeners;
    this.enabled = enabled;
    this.name = name;
  }

  @Override
  protected void dispatchEvent(@NotNull ModelEvent event, long key) {
    // Re-keys the incoming key and always passes copy as false; initialize is the path that passes
    // true.
    dispatchEventInternal(event, key ^ 0x1c89a82bf7baL, false);
  }

  private void dispatchEventInternal(@NotNull ModelEvent event, long key, boolean copy) {
    // isHandled is asked twice with this same key, so both checks see the same key; the event's
    // state could still change in between if a listener handles it.
    long eventKey = key ^ 0x68aabf59e95dL;

    // state listeners only hear about events that are not handled yet
    if (!event.isHandled(eventKey)) {
      // State listeners receive the registry's current value, read once per listener, and only for
      // events not yet handled.
      stateListeners.forEach(listener -> listener.stateChanged(listeners.getValue(126907821191889L ^ 0x161530db53eaL)));
    }
    // Session listeners get every event, handled or not, before the early return below.
    sessionListeners.forEach(listener -> listener.eventReceived(event, 123935078157306L ^ 0x74f2f1a58203L));
    if (event.isHandled(eventKey)) {
      return;
    }
    // Marking the proxy initialized before the stateChanged calls means a listener that calls
    // isReady from inside stateChanged already sees true.
    initialized = true;
    // The copy flag from the caller is forwarded unchanged, so listeners can tell an
    // initialize-driven change (true) from a dispatched one (false).
    sessionListeners.forEach(listener -> listener.stateChanged(90561088959256L ^ 0x37a3acdaf09dL, copy));
  }

  @NotNull
  public @Nls String getDisplayName(long key) {
    // Two keys are derived from the one argument: one for the project name lookup and one for the
    // readiness check.
    long nameKey = key ^ 0x284a92aeadc5L;
    long readyKey = key ^ 0x6c2653e2fa24L;
    String projectName = getProjectName(nameKey);

    String result;
    // Three cases: no project name gives a session-based message, a ready proxy gives one project
    // message, and a not-yet-ready proxy gives another.
    if (projectName == null) {
      // The stored name wins; only a null name triggers the bundle lookup, which gets an empty
      // argument array.
      String session = name != null
                       ? name
                       : IdeBundle.message(decodeString(1404152910 - (char) -20496, 1404152910 - (char) -19168, (int) key), new Object[0]);
      // The session text is the first format argument, followed by two more decoded strings.
      result = IdeBundle.message(decodeString(1404152910 - (char) -20497, 1404021840 + (char) -1602, (int) key),
                                 session,
                                 decodeString(1404152910 - (char) -20494, 1404152910 - (char) -18724, (int) key),
                                 decodeString(1404152910 - (char) -20495, 1404021840 + (char) -9754, (int) key));
    }
    else if (isReady(readyKey)) {
      result = IdeBundle.message(decodeString(1404152910 - (char) -20492, 1404021840 + (char) -5584, (int) key), projectName);
    }
    else {
      result = IdeBundle.message(decodeString(1404152910 - (char) -20493, 1404152910 - (char) -19514, (int) key), projectName);
    }

    return result;
  }

  @Override
  public boolean isEnabled(long key) {
    return enabled;
  }

  public boolean isActive(long key) {
    // Delegates to the registry with a derived key; unlike isEnabled, this state can change over
    // time.
    return listeners.isActive(key ^ 0x22610057c3f3L);
  }

  @Override
  public void initialize(long key) {
    long dispatchKey = key ^ 0x61acedd71c9dL;
    // Cancelling with interruption stops an in-flight setName request from finishing after the
    // initial event and overwriting its effects.
    if (pendingTask != null && !pendingTask.isDone()) {
      pendingTask.cancel(true);
    }

    // Dispatches the initial event directly, with copy true, so that if it is unhandled the proxy
    // becomes ready and session listeners see the flag set.
    dispatchEventInternal(ModelEvent.initial(), dispatchKey, true);
  }

  @Override
  void notifyListeners(char key, short key1, int key2) {
    // Announces this proxy to every session listener, using a fixed key rather than anything from
    // the arguments.
    sessionListeners.forEach(listener -> listener.initialized(13406196492956L ^ 0x54454ed18758L, this));
  }

  @Nullable
  public String getProjectName(long key) {
    long mixedKey = key ^ 0x65d3018fb827L;
    // Splits the 64-bit mixed key into the registry's three key parts: the top 16 bits become the
    // char, the next 16 the short and the low 32 the int. For example, 0x0001_0002_00000003 gives
    // 1, 2 and 3.
    int key0 = (int) (mixedKey >>> 48);
    int key1 = (int) (mixedKey << 16 >>> 48);
    int key2 = (int) (mixedKey << 32 >>> 32);
    return listeners.getName((char) key0, (short) key1, key2);
  }

  public boolean isReady(long key) {
    // The key is ignored; readiness is only the flag that dispatchEventInternal sets.
    return initialized;
  }

  public void setName(@NotNull long key, @NotNull String name) {
    // Four keys are derived up front: for the request, for the awaiting task (split into char,
    // short and int as in getProjectName), for building an error event and for dispatching it.
    long requestKey = key ^ 0x61aa46ce85c7L;
    long taskKey = key ^ 0x441e8caef549L;
    int taskKey0 = (int) (taskKey >>> 48);
    int taskKey1 = (int) (taskKey << 16 >>> 48);
    int taskKey2 = (int) (taskKey << 32 >>> 32);
    long errorKey = key ^ 0x54d02d12621eL;
    long dispatchKey = key ^ 0x116eee47f235L;

    // A new name request supersedes the previous one, so the unfinished previous task is cancelled
    // with interruption.
    if (pendingTask != null && !pendingTask.isDone()) {
      pendingTask.cancel(true);
    }

    try {
      // If request throws, the assignment below does not run, and pendingTask keeps the future
      // just cancelled; its isDone is then true, so the next call does not cancel it again.
      ModelResult result = listeners.request(name, requestKey);
      pendingTask = awaitResult(result, (char) taskKey0, (short) taskKey1, taskKey2);
    }
    catch (ModelException e) {
      // Failures are reported as an error event through dispatchEvent, which re-keys dispatchKey
      // and passes copy as false, so listeners hear about them like any other event.
      dispatchEvent(ModelEvent.fromError(errorKey, e), dispatchKey);
    }
  }

  private static String decodeString(int key, int key0, int key1) {
    // The table slot comes from the first and third arguments and a constant, masked to 16 bits;
    // equal inputs always hit the same slot.
    int index = (key ^ key1 ^ 0x5369) & 0xffff;
    // Each slot is decoded at most once per filled cache entry; later calls return the interned
    // cached string.
    if (decodedStrings[index] == null) {
      char[] srcArray = encodedStrings[index].toCharArray();

      int keyForArray0;
      // The low byte of the first encoded character selects a seed from a fixed 256-entry table;
      // 255 falls to the default.
      switch (srcArray[0] & 0xff) {
        case 0 -> keyForArray0 = 225;
        case 1 -> keyForArray0 = 37;
        case 2 -> keyForArray0 = 191;
        case 3 -> keyForArray0 = 187;
        case 4 -> keyForArray0 = 118;
        case 5 -> keyForArray0 = 235;
        case 6 -> keyForArray0 = 77;
        case 7 -> keyForArray0 = 90;
        case 8 -> keyForArray0 = 208;
        case 9 -> keyForArray0 = 70;
        case 10 -> keyForArray0 = 234;
        case 11 -> keyForArray0 = 248;
        case 12 -> keyForArray0 = 54;
        case 13 -> keyForArray0 = 58;
        case 14 -> keyForArray0 = 114;
        case 15 -> keyForArray0 = 48;
        case 16 -> keyForArray0 = 211;
        case 17 -> keyForArray0 = 21;
        case 18 -> keyForArray0 = 201;
        case 19 -> keyForArray0 = 245;
        case 20 -> keyForArray0 = 124;
        case 21 -> keyForArray0 = 112;
        case 22 -> keyForArray0 = 171;
        case 23 -> keyForArray0 = 175;
        case 24 -> keyForArray0 = 88;
        case 25 -> keyForArray0 = 168;
        case 26 -> keyForArray0 = 254;
        case 27 -> keyForArray0 = 194;
        case 28 -> keyForArray0 = 62;
        case 29 -> keyForArray0 = 3;
        case 30 -> keyForArray0 = 108;
        case 31 -> keyForArray0 = 139;
        case 32 -> keyForArray0 = 50;
        case 33 -> keyForArray0 = 82;
        case 34 -> keyForArray0 = 143;
        case 35 -> keyForArray0 = 6;
        case 36 -> keyForArray0 = 32;
        case 37 -> keyForArray0 = 74;
        case 38 -> keyForArray0 = 241;
        case 39 -> keyForArray0 = 138;
        case 40 -> keyForArray0 = 120;
        case 41 -> keyForArray0 = 229;
        case 42 -> keyForArray0 = 7;
        case 43 -> keyForArray0 = 246;
        case 44 -> keyForArray0 = 64;
        case 45 -> keyForArray0 = 38;
        case 46 -> keyForArray0 = 223;
        case 47 -> keyForArray0 = 210;
        case 48 -> keyForArray0 = 91;
        case 49 -> keyForArray0 = 156;
        case 50 -> keyForArray0 = 109;
        case 51 -> keyForArray0 = 255;
        case 52 -> keyForArray0 = 52;
        case 53 -> keyForArray0 = 189;
        case 54 -> keyForArray0 = 99;
        case 55 -> keyForArray0 = 220;
        case 56 -> keyForArray0 = 49;
        case 57 -> keyForArray0 = 132;
        case 58 -> keyForArray0 = 169;
        case 59 -> keyForArray0 = 76;
        case 60 -> keyForArray0 = 46;
        case 61 -> keyForArray0 = 13;
        case 62 -> keyForArray0 = 224;
        case 63 -> keyForArray0 = 17;
        case 64 -> keyForArray0 = 161;
        case 65 -> keyForArray0 = 56;
        case 66 -> keyForArray0 = 148;
        case 67 -> keyForArray0 = 117;
        case 68 -> keyForArray0 = 20;
        case 69 -> keyForArray0 = 176;
        case 70 -> keyForArray0 = 1;
        case 71 -> keyForArray0 = 71;
        case 72 -> keyForArray0 = 106;
        case 73 -> keyForArray0 = 18;
        case 74 -> keyForArray0 = 14;
        case 75 -> keyForArray0 = 29;
        case 76 -> keyForArray0 = 217;
        case 77 -> keyForArray0 = 145;
        case 78 -> keyForArray0 = 149;
        case 79 -> keyForArray0 = 192;
        case 80 -> keyForArray0 = 253;
        case 81 -> keyForArray0 = 22;
        case 82 -> keyForArray0 = 72;
        case 83 -> keyForArray0 = 24;
        case 84 -> keyForArray0 = 93;
        case 85 -> keyForArray0 = 147;
        case 86 -> keyForArray0 = 125;
        case 87 -> keyForArray0 = 244;
        case 88 -> keyForArray0 = 216;
        case 89 -> keyForArray0 = 97;
        case 90 -> keyForArray0 = 34;
        case 91 -> keyForArray0 = 134;
        case 92 -> keyForArray0 = 177;
        case 93 -> keyForArray0 = 207;
        case 94 -> keyForArray0 = 53;
        case 95 -> keyForArray0 = 181;
        case 96 -> keyForArray0 = 227;
        case 97 -> keyForArray0 = 57;
        case 98 -> keyForArray0 = 140;
        case 99 -> keyForArray0 = 94;
        case 100 -> keyForArray0 = 81;
        case 101 -> keyForArray0 = 213;
        case 102 -> keyForArray0 = 115;
        case 103 -> keyForArray0 = 28;
        case 104 -> keyForArray0 = 218;
        case 105 -> keyForArray0 = 102;
        case 106 -> keyForArray0 = 107;
        case 107 -> keyForArray0 = 5;
        case 108 -> keyForArray0 = 151;
        case 109 -> keyForArray0 = 228;
        case 110 -> keyForArray0 = 186;
        case 111 -> keyForArray0 = 4;
        case 112 -> keyForArray0 = 203;
        case 113 -> keyForArray0 = 137;
        case 114 -> keyForArray0 = 183;
        case 115 -> keyForArray0 = 96;
        case 116 -> keyForArray0 = 41;
        case 117 -> keyForArray0 = 230;
        case 118 -> keyForArray0 = 146;
        case 119 -> keyForArray0 = 119;
        case 120 -> keyForArray0 = 155;
        case 121 -> keyForArray0 = 68;
        case 122 -> keyForArray0 = 239;
        case 123 -> keyForArray0 = 66;
        case 124 -> keyForArray0 = 31;
        case 125 -> keyForArray0 = 238;
        case 126 -> keyForArray0 = 215;
        case 127 -> keyForArray0 = 195;
        case 128 -> keyForArray0 = 51;
        case 129 -> keyForArray0 = 166;
        case 130 -> keyForArray0 = 190;
        case 131 -> keyForArray0 = 65;
        case 132 -> keyForArray0 = 164;
        case 133 -> keyForArray0 = 122;
        case 134 -> keyForArray0 = 23;
        case 135 -> keyForArray0 = 162;
        case 136 -> keyForArray0 = 172;
        case 137 -> keyForArray0 = 80;
        case 138 -> keyForArray0 = 8;
        case 139 -> keyForArray0 = 86;
        case 140 -> keyForArray0 = 44;
        case 141 -> keyForArray0 = 113;
        case 142 -> keyForArray0 = 144;
        case 143 -> keyForArray0 = 105;
        case 144 -> keyForArray0 = 128;
        case 145 -> keyForArray0 = 204;
        case 146 -> keyForArray0 = 35;
        case 147 -> keyForArray0 = 116;
        case 148 -> keyForArray0 = 33;
        case 149 -> keyForArray0 = 242;
        case 150 -> keyForArray0 = 185;
        case 151 -> keyForArray0 = 219;
        case 152 -> keyForArray0 = 251;
        case 153 -> keyForArray0 = 30;
        case 154 -> keyForArray0 = 60;
        case 155 -> keyForArray0 = 198;
        case 156 -> keyForArray0 = 126;
        case 157 -> keyForArray0 = 212;
        case 158 -> keyForArray0 = 180;
        case 159 -> keyForArray0 = 250;
        case 160 -> keyForArray0 = 196;
        case 161 -> keyForArray0 = 92;
        case 162 -> keyForArray0 = 163;
        case 163 -> keyForArray0 = 252;
        case 164 -> keyForArray0 = 165;
        case 165 -> keyForArray0 = 63;
        case 166 -> keyForArray0 = 129;
        case 167 -> keyForArray0 = 182;
        case 168 -> keyForArray0 = 178;
        case 169 -> keyForArray0 = 87;
        case 170 -> keyForArray0 = 157;
        case 171 -> keyForArray0 = 154;
        case 172 -> keyForArray0 = 188;
        case 173 -> keyForArray0 = 121;
        case 174 -> keyForArray0 = 179;
        case 175 -> keyForArray0 = 12;
        case 176 -> keyForArray0 = 47;
        case 177 -> keyForArray0 = 243;
        case 178 -> keyForArray0 = 127;
        case 179 -> keyForArray0 = 247;
        case 180 -> keyForArray0 = 67;
        case 181 -> keyForArray0 = 193;
        case 182 -> keyForArray0 = 9;
        case 183 -> keyForArray0 = 26;
        case 184 -> keyForArray0 = 205;
        case 185 -> keyForArray0 = 206;
        case 186 -> keyForArray0 = 95;
        case 187 -> keyForArray0 = 236;
        case 188 -> keyForArray0 = 98;
        case 189 -> keyForArray0 = 130;
        case 190 -> keyForArray0 = 103;
        case 191 -> keyForArray0 = 15;
        case 192 -> keyForArray0 = 16;
        case 193 -> keyForArray0 = 174;
        case 194 -> keyForArray0 = 111;
        case 195 -> keyForArray0 = 170;
        case 196 -> keyForArray0 = 142;
        case 197 -> keyForArray0 = 36;
        case 198 -> keyForArray0 = 173;
        case 199 -> keyForArray0 = 153;
        case 200 -> keyForArray0 = 101;
        case 201 -> keyForArray0 = 75;
        case 202 -> keyForArray0 = 135;
        case 203 -> keyForArray0 = 131;
        case 204 -> keyForArray0 = 10;
        case 205 -> keyForArray0 = 42;
        case 206 -> keyForArray0 = 226;
        case 207 -> keyForArray0 = 152;
        case 208 -> keyForArray0 = 233;
        case 209 -> keyForArray0 = 141;
        case 210 -> keyForArray0 = 209;
        case 211 -> keyForArray0 = 83;
        case 212 -> keyForArray0 = 40;
        case 213 -> keyForArray0 = 89;
        case 214 -> keyForArray0 = 0;
        case 215 -> keyForArray0 = 69;
        case 216 -> keyForArray0 = 184;
        case 217 -> keyForArray0 = 79;
        case 218 -> keyForArray0 = 133;
        case 219 -> keyForArray0 = 150;
        case 220 -> keyForArray0 = 199;
        case 221 -> keyForArray0 = 11;
        case 222 -> keyForArray0 = 27;
        case 223 -> keyForArray0 = 110;
        case 224 -> keyForArray0 = 240;
        case 225 -> keyForArray0 = 100;
        case 226 -> keyForArray0 = 159;
        case 227 -> keyForArray0 = 104;
        case 228 -> keyForArray0 = 200;
        case 229 -> keyForArray0 = 84;
        case 230 -> keyForArray0 = 221;
        case 231 -> keyForArray0 = 231;
        case 232 -> keyForArray0 = 19;
        case 233 -> keyForArray0 = 160;
        case 234 -> keyForArray0 = 167;
        case 235 -> keyForArray0 = 85;
        case 236 -> keyForArray0 = 249;
        case 237 -> keyForArray0 = 25;
        case 238 -> keyForArray0 = 61;
        case 239 -> keyForArray0 = 73;
        case 240 -> keyForArray0 = 232;
        case 241 -> keyForArray0 = 197;
        case 242 -> keyForArray0 = 123;
        case 243 -> keyForArray0 = 2;
        case 244 -> keyForArray0 = 237;
        case 245 -> keyForArray0 = 59;
        case 246 -> keyForArray0 = 202;
        case 247 -> keyForArray0 = 45;
        case 248 -> keyForArray0 = 43;
        case 249 -> keyForArray0 = 214;
        case 250 -> keyForArray0 = 39;
        case 251 -> keyForArray0 = 136;
        case 252 -> keyForArray0 = 158;
        case 253 -> keyForArray0 = 78;
        case 254 -> keyForArray0 = 222;
        default -> keyForArray0 = 55;
      }

      // The low and high bytes of the combined key, each minus the seed and wrapped into 0 to 255,
      // start the two running keys. For example, a low byte of 10 with a seed of 20 gives -10,
      // which wraps to 246.
      int mixedKey = key0 ^ key1;
      int keyForArray1 = (mixedKey & 0xFF) - keyForArray0;
      if (keyForArray1 < 0) {
        keyForArray1 = keyForArray1 + 256;
      }
      int keyForArray2 = ((mixedKey & 0xFFFF) >>> 8) - keyForArray0;
      if (keyForArray2 < 0) {
        keyForArray2 = keyForArray2 + 256;
      }

      // Even positions use the first running key and odd positions the second. After each
      // character, its key is rotated right by three within eight bits and XORed with the decoded
      // character, so each output depends on every earlier character at the same parity. For
      // example, a key of 1 rotates to 32 before the XOR.
      for (int i = 0; i < srcArray.length; i++) {
        if (i % 2 == 0) {
          srcArray[i] = (char) (srcArray[i] ^ keyForArray1);
          keyForArray1 = (((keyForArray1 >>> 3) | (keyForArray1 << 5)) ^ (srcArray[i])) & 0xff;
        }
        else {
          srcArray[i] = (char) (srcArray[i] ^ keyForArray2);
          keyForArray2 = (((keyForArray2 >>> 3) | (keyForArray2 << 5)) ^ (srcArray[i])) & 0xff;
        }
      }

      // Interning lets the cached strings be shared and compared by identity with equal literals.
      decodedStrings[index] = new String(srcArray).intern();
    }
    return decodedStrings[index];
  }


  /**
   * Holds the encoded table built once in the static initializer; slots are chosen by
   * decodeString.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, the same length of 18; a null slot means not decoded yet.
   */
  private static final String[] decodedStrings;

  // Fills the table of encoded strings that decodeString works on
  static {
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int length = data.length();
    // Each chunk's length is given by the character just before it; the first length is this
    // initial step and position starts one before the first chunk.
    char step = '$';
    int position = -1;
    int key = 22;
    boolean lastBlock = false;

    while (true) {
      String chunk = data.substring(++position, position + step);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        // Each character is XORed with the block key combined with a mask from a seven-entry
        // cycle, chosen by the character's position in its chunk.
        int mask = switch (index % 7) {
          case 0 -> 94;
          case 1 -> 104;
          case 2 -> 10;
          case 3 -> 47;
          case 4 -> 20;
          case 5 -> 74;
          default -> 98;
        };
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);

      // Chunks are stored in read order, so their order in the data decides their slot in the
      // table.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the character there is the next chunk's length and
      // the loop continues in the same block.
      if ((position += step) < length) {
        step = data.charAt(position);
        continue;
      }
      // The loop covers two blocks: after the first block ends, the state is reset for the second
      // block with its own step and key, and the loop ends when the second block runs out.
      if (lastBlock) {
        break;
      }

      data = "";
      length = data.length();
      step = '\u0011';
      position = -1;
      key = 106;
      lastBlock = true;
    }

    encodedStrings = strings;
    // Starts empty with the same size as the encoded table; decodeString fills it on demand.
    decodedStrings = new String[18];
  }
}
