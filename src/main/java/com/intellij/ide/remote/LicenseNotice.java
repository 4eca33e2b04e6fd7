/*
 * Builds license-error exceptions from license-server responses, and attaches a reason string when
 * one can be found. fromResponse splits a 64-bit key into char, short and int parts and derives a
 * separate key for each callee by XOR. It then calls reasonName, which reads the rejection reason
 * of a trial response or, for a license response, runs checkLicense and returns a table string.
 * Methods and fields are reached through ReflectionBridge lookups keyed by numbers and the derived
 * key. Strings come from a table unpacked once in the static initializer and decoded lazily by
 * decode into a shared cache. Exceptions from reflective calls are unwrapped and passed on
 * unchecked through rethrow.
 */
package com.intellij.ide.remote;

import com.intellij.ide.licensing.AssetParseException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ObtainLicenseResponse;
import com.jetbrains.ls.responses.ObtainTrialResponse;
import com.jetbrains.ls.responses.TrialRejectedReason;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subtype of AssetParseException that carries an extra notes string; fromResponse creates it only
 * when a reason is found, and otherwise returns a plain AssetParseException.
 */
public final class LicenseNotice extends AssetParseException {
  /**
   * Notes passed to the constructor; when built by fromResponse, this is the reason string
   * returned by reasonName.
   */
  private final @NotNull String detail;
  /**
   * Unpacked table of 13 encoded entries, indexed by decode.
   */
  private static final String[] strings;
  /**
   * Cache parallel to strings; an entry stays null until decode first asks for that index, and
   * then holds the interned decoded string.
   */
  private static final String[] decoded;

  static {
    // Unpacks the string table; every part after the first is prefixed by its length.
    String[] table = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    int partLength = 30;
    int index = -1;
    int seed = 36;
    boolean lastPack = false;
    // One iteration per part of a packed string; index starts at -1 and is incremented first, so
    // the first part starts at 0 and each later part starts one past its length char.
    while (true) {
      index++;
      char[] vars = packed.substring(index, index + partLength).toCharArray();
      int position = 0;
      do {
        // The mask cycles with period 7 over character positions and is combined with the pass
        // seed, so position 9 uses mask 83 (9 % 7 = 2) XOR seed.
        final int mask = switch (position % 7) {
          case 0 -> 81;
          case 1 -> 106;
          case 2 -> 83;
          case 3 -> 18;
          case 4 -> 71;
          case 5 -> 21;
          default -> 48;
        };
        vars[position] = (char) (vars[position] ^ (seed ^ mask));
        position++;
      } while (position < vars.length);
      table[count++] = new String(vars).intern();
      // After a part, index moves to the part's end; if chars remain, the char there gives the
      // next part's length, and the next iteration's increment skips past that char.
      if ((index += partLength) < packedLength) {
        partLength = packed.charAt(index);
        continue;
      }
      // A second packed string is processed with its own first length and seed; lastPack makes the
      // loop end once that second string is exhausted.
      if (lastPack) {
        break;
      }
      lastPack = true;
      packed = "";
      packedLength = packed.length();
      partLength = 17;
      index = -1;
      seed = 101;
    }
    strings = table;
    decoded = new String[13];
  }

  /**
   * The notes become this exception's own detail, while message is passed up as the base
   * exception's message; the key is XOR-adjusted before the base constructor sees it.
   */
  public LicenseNotice(@NlsContexts.DetailedDescription @NotNull String title,
                       @Nullable @NlsContexts.DetailedDescription String message,
                       @NotNull String notes, long key) {
    super(key ^ 0x42860f36d8f1L, title, message);
    this.detail = notes;
  }

  /**
   * Returns the notes given to the constructor; the key argument does not change the result.
   */
  public @NotNull String getDetail(long key) {
    return detail;
  }

  @NlsContexts.DetailedDescription
  @Nullable
  public String describe(long key) {
    // Invokes a method looked up by ReflectionBridge on this exception, with arguments derived
    // from key, and returns its result as a String.
    try {
      Object[] args = ReflectionBridge.args(key ^ 0x35a167a42014L);
      Method method = ReflectionBridge.method(4812292771403374528L, key);
      try {
        return (String) method.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception thrown by the invoked method
        // itself; the outer catch passes it on unchecked.
        throw e.getTargetException();
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public static @NotNull AssetParseException fromResponse(char keyHigh, short keyMiddle, int keyLow,
                                                          @NlsContexts.DetailedDescription @NotNull String title,
                                                          @NotNull AbstractResponse response) {
    // The three parts form one 64-bit key.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    // Each callee gets its own key, derived from key by XOR with a fixed constant.
    long reasonKey = key ^ 0x570c4622b5c2L;
    long noticeKey = key ^ 0x66053d3f3be0L;
    long baseKey = key ^ 0x24833209e311L;
    final String description = response.getMessage();
    String detail = null;
    // A null, empty or whitespace-only server message leaves detail null instead of passing blanks
    // on.
    if (!StringUtil.isEmptyOrSpaces(description)) {
      detail = response.getMessage();
    }
    // Splits reasonKey back into the three parts that reasonName rebuilds: the top 16 bits as
    // char, bits 32-47 as short and the low 32 bits as int, so the round trip restores reasonKey
    // exactly.
    final String message = reasonName(response, (char) (reasonKey >>> 48), (short) (reasonKey << 16 >>> 48),
                                      (int) (reasonKey << 32 >>> 32));
    // When a reason exists, the result is a LicenseNotice carrying it as notes; without one, the
    // plain base exception is returned.
    if (message != null) {
      return new LicenseNotice(title, detail, message, noticeKey);
    }
    return new AssetParseException(baseKey, title, detail);
  }

  /**
   * Returns a reason string for the response, or null when there is none.
   */
  private static @Nullable String reasonName(@NotNull AbstractResponse response, char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long licenseKey = key ^ 0x3d45c780b2e7L;
      // For a trial response, reads the rejection reason through a reflectively found no-argument
      // method and returns its name(), or null when no reason is set.
      if (response instanceof ObtainTrialResponse obtainTrialResponse) {
        Object[] args = ReflectionBridge.noArgs();
        Method method = ReflectionBridge.method(-5092886150030987112L, key);
        final TrialRejectedReason reason;
        try {
          reason = (TrialRejectedReason) method.invoke(obtainTrialResponse, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (reason == null) {
          return null;
        }
        return reason.name();
      }
      // A response that is neither a trial nor a license response yields null.
      boolean satisfied = response instanceof ObtainLicenseResponse;
      if (!satisfied) {
        return null;
      }
      // A license response yields a table string only if checkLicense returns true.
      if (!checkLicense(licenseKey, (ObtainLicenseResponse) response)) {
        return null;
      }
      return decode(-1864601820 - 28542, -1864601820 + -(char) -16012, (int) key);
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Chains three reflective calls: a static method called with a decoded string gives a holder; a
   * method on that holder, applied to the response message, gives a second object; and a
   * no-argument method on that object yields the Boolean result.
   */
  private static boolean checkLicense(long key, ObtainLicenseResponse response) {
    try {
      try {
        Object[] args = ReflectionBridge.args(decode(1465624740 - 23396, -1465624740 - -(char) -23759, (int) key));
        Method staticMethod = ReflectionBridge.method(842859275680077581L, key);
        Object holder;
        try {
          holder = staticMethod.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] messageArgs = ReflectionBridge.args(response.getMessage());
        Method applyMethod = ReflectionBridge.method(992203498511019390L, key);
        Object applied;
        try {
          applied = applyMethod.invoke(holder, messageArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] checkArgs = ReflectionBridge.noArgs();
        Method checkMethod = ReflectionBridge.method(992415488173933981L, key);
        try {
          // A null Boolean fails on unboxing with NullPointerException, which the catch below
          // turns into false.
          return (Boolean) checkMethod.invoke(applied, checkArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      catch (Throwable e) {
        ((Logger) ReflectionBridge.field(1013249044828227072L, key).get(null)).error(e);
        return false;
      }
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns the table entry selected by data and filter, decoding it on first use and serving the
   * cached string after that.
   */
  private static String decode(int data, int seed, int filter) {
    // The index keeps the low 16 bits of data ^ filter ^ 0x42a0; it must fall within 0 to 12 to
    // stay inside the 13-entry arrays.
    final int pin = (data ^ filter ^ 0x42a0) & 0xFFFF;

    if (decoded[pin] == null) {
      char[] vars = strings[pin].toCharArray();
      // The low byte of the entry's first char selects origin from the fixed table below; byte
      // values 0 to 254 are listed, and 255 falls to the default.
      final int boot = vars[0] & 0xFF;
      final int origin = switch (boot) {
        case 0 -> 30;
        case 1 -> 198;
        case 2 -> 244;
        case 3 -> 226;
        case 4 -> 27;
        case 5 -> 125;
        case 6 -> 104;
        case 7 -> 148;
        case 8 -> 100;
        case 9 -> 55;
        case 10 -> 199;
        case 11 -> 163;
        case 12 -> 135;
        case 13 -> 216;
        case 14 -> 255;
        case 15 -> 209;
        case 16 -> 92;
        case 17 -> 128;
        case 18 -> 84;
        case 19 -> 164;
        case 20 -> 227;
        case 21 -> 14;
        case 22 -> 62;
        case 23 -> 225;
        case 24 -> 112;
        case 25 -> 95;
        case 26 -> 102;
        case 27 -> 33;
        case 28 -> 127;
        case 29 -> 70;
        case 30 -> 88;
        case 31 -> 51;
        case 32 -> 93;
        case 33 -> 61;
        case 34 -> 83;
        case 35 -> 131;
        case 36 -> 116;
        case 37 -> 21;
        case 38 -> 124;
        case 39 -> 193;
        case 40 -> 111;
        case 41 -> 50;
        case 42 -> 251;
        case 43 -> 224;
        case 44 -> 171;
        case 45 -> 3;
        case 46 -> 35;
        case 47 -> 58;
        case 48 -> 43;
        case 49 -> 37;
        case 50 -> 72;
        case 51 -> 68;
        case 52 -> 75;
        case 53 -> 13;
        case 54 -> 150;
        case 55 -> 245;
        case 56 -> 238;
        case 57 -> 77;
        case 58 -> 42;
        case 59 -> 101;
        case 60 -> 142;
        case 61 -> 250;
        case 62 -> 200;
        case 63 -> 156;
        case 64 -> 179;
        case 65 -> 207;
        case 66 -> 254;
        case 67 -> 175;
        case 68 -> 212;
        case 69 -> 73;
        case 70 -> 12;
        case 71 -> 139;
        case 72 -> 96;
        case 73 -> 141;
        case 74 -> 5;
        case 75 -> 252;
        case 76 -> 201;
        case 77 -> 8;
        case 78 -> 69;
        case 79 -> 239;
        case 80 -> 23;
        case 81 -> 206;
        case 82 -> 24;
        case 83 -> 232;
        case 84 -> 211;
        case 85 -> 31;
        case 86 -> 19;
        case 87 -> 253;
        case 88 -> 46;
        case 89 -> 120;
        case 90 -> 129;
        case 91 -> 108;
        case 92 -> 47;
        case 93 -> 215;
        case 94 -> 91;
        case 95 -> 140;
        case 96 -> 52;
        case 97 -> 197;
        case 98 -> 181;
        case 99 -> 64;
        case 100 -> 174;
        case 101 -> 6;
        case 102 -> 25;
        case 103 -> 204;
        case 104 -> 103;
        case 105 -> 185;
        case 106 -> 233;
        case 107 -> 162;
        case 108 -> 194;
        case 109 -> 195;
        case 110 -> 40;
        case 111 -> 138;
        case 112 -> 86;
        case 113 -> 38;
        case 114 -> 9;
        case 115 -> 119;
        case 116 -> 39;
        case 117 -> 130;
        case 118 -> 183;
        case 119 -> 4;
        case 120 -> 176;
        case 121 -> 121;
        case 122 -> 11;
        case 123 -> 66;
        case 124 -> 169;
        case 125 -> 157;
        case 126 -> 235;
        case 127 -> 246;
        case 128 -> 151;
        case 129 -> 34;
        case 130 -> 0;
        case 131 -> 89;
        case 132 -> 94;
        case 133 -> 65;
        case 134 -> 203;
        case 135 -> 247;
        case 136 -> 249;
        case 137 -> 158;
        case 138 -> 205;
        case 139 -> 248;
        case 140 -> 161;
        case 141 -> 76;
        case 142 -> 32;
        case 143 -> 36;
        case 144 -> 105;
        case 145 -> 241;
        case 146 -> 97;
        case 147 -> 10;
        case 148 -> 85;
        case 149 -> 170;
        case 150 -> 44;
        case 151 -> 144;
        case 152 -> 222;
        case 153 -> 59;
        case 154 -> 234;
        case 155 -> 45;
        case 156 -> 81;
        case 157 -> 17;
        case 158 -> 149;
        case 159 -> 220;
        case 160 -> 132;
        case 161 -> 165;
        case 162 -> 221;
        case 163 -> 167;
        case 164 -> 74;
        case 165 -> 230;
        case 166 -> 48;
        case 167 -> 110;
        case 168 -> 180;
        case 169 -> 28;
        case 170 -> 122;
        case 171 -> 133;
        case 172 -> 147;
        case 173 -> 71;
        case 174 -> 113;
        case 175 -> 7;
        case 176 -> 231;
        case 177 -> 145;
        case 178 -> 87;
        case 179 -> 82;
        case 180 -> 202;
        case 181 -> 186;
        case 182 -> 136;
        case 183 -> 187;
        case 184 -> 63;
        case 185 -> 219;
        case 186 -> 173;
        case 187 -> 166;
        case 188 -> 109;
        case 189 -> 2;
        case 190 -> 1;
        case 191 -> 217;
        case 192 -> 223;
        case 193 -> 168;
        case 194 -> 242;
        case 195 -> 160;
        case 196 -> 154;
        case 197 -> 117;
        case 198 -> 213;
        case 199 -> 143;
        case 200 -> 191;
        case 201 -> 20;
        case 202 -> 99;
        case 203 -> 15;
        case 204 -> 240;
        case 205 -> 107;
        case 206 -> 123;
        case 207 -> 177;
        case 208 -> 56;
        case 209 -> 178;
        case 210 -> 188;
        case 211 -> 192;
        case 212 -> 54;
        case 213 -> 106;
        case 214 -> 29;
        case 215 -> 41;
        case 216 -> 126;
        case 217 -> 98;
        case 218 -> 22;
        case 219 -> 153;
        case 220 -> 18;
        case 221 -> 196;
        case 222 -> 237;
        case 223 -> 134;
        case 224 -> 214;
        case 225 -> 115;
        case 226 -> 118;
        case 227 -> 146;
        case 228 -> 184;
        case 229 -> 236;
        case 230 -> 243;
        case 231 -> 155;
        case 232 -> 114;
        case 233 -> 53;
        case 234 -> 78;
        case 235 -> 228;
        case 236 -> 67;
        case 237 -> 137;
        case 238 -> 90;
        case 239 -> 190;
        case 240 -> 79;
        case 241 -> 80;
        case 242 -> 208;
        case 243 -> 189;
        case 244 -> 57;
        case 245 -> 159;
        case 246 -> 49;
        case 247 -> 182;
        case 248 -> 26;
        case 249 -> 210;
        case 250 -> 229;
        case 251 -> 152;
        case 252 -> 172;
        case 253 -> 218;
        case 254 -> 16;
        default -> 60;
      };
      // Two starting keys come from the low byte and the second byte of seed ^ filter, each
      // reduced by origin modulo 256; a low byte of 10 with origin 30 gives 10 - 30 = -20, which
      // is corrected to 236.
      final int mixed = seed ^ filter;
      int xor = ((mixed & 0xFF) - origin);
      if (xor < 0) xor += 256;
      int shr = (((mixed & 0xFFFF) >>> 8) - origin);
      if (shr < 0) shr += 256;
      // Even and odd positions use separate rolling keys. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and XORed with the low byte of the new char, so each
      // char's key depends on every earlier char of the same parity.
      for (int i = 0; i < vars.length; i++) {
        if (i % 2 == 0) {
          vars[i] ^= xor;
          xor = ((xor >>> 3 | xor << 5) ^ vars[i]) & 0xFF;
        } else {
          vars[i] ^= shr;
          shr = ((shr >>> 3 | shr << 5) ^ vars[i]) & 0xFF;
        }
      }
      // Interning and caching make later calls for the same index return the same String instance
      // without decoding again.
      decoded[pin] = new String(vars).intern();
    }

    return decoded[pin];
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original Throwable propagates unchanged; the
    // RuntimeException return type lets callers write throw rethrow(e), so the compiler accepts
    // that branch as ending there.
    throw (T) thrown;
  }
}
