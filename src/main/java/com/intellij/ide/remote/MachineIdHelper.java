/*
 * Produces a machine identifier for a given purpose: the anonymized id from MachineIdManager is
 * turned into text through methods resolved by ReflectionBridge, then prefixed with one of two
 * constant strings chosen by a Boolean check. isVirtualMachine gets a pair of strings from a
 * reader and tests it against constant model and serial collections and prefixes. readPlatformIds
 * picks one of three reflectively resolved readers by the current OS, while readLinuxIds,
 * readWindowsIds and readMacIds each pull two strings from files, a WMI query or an IOKit service.
 * Every constant string the methods use comes from decodeString, which finishes decoding entries
 * of a table the static initializer unpacks once, and caches each result. A long key is threaded
 * through every call and resolves each reflective method or field, often after being XORed with a
 * constant or split into char, short and int pieces.
 */
package com.intellij.ide.remote;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds only static members; the string table and cache declared below are shared by every method
 * through decodeString.
 */
final class MachineIdHelper {
  private static final Logger LOGGER = Logger.getInstance(MachineIdHelper.class);

  /**
   * Returns a prefix string followed by the id text. When the skip flag is zero, purpose must be
   * non-empty and is passed to MachineIdManager, and a null result from it yields a decoded
   * constant as the id text instead of the reflective conversion. Any failure, checked or
   * unchecked, leaves through rethrow without being wrapped.
   */
  static String getMachineId(long key, String purpose) {
    try {
      // Used only for the Boolean check at the end; since XOR is its own inverse, checkKey ^
      // 0x1d08c9ae7994L gives key back.
      long checkKey = key ^ 0x1d08c9ae7994L;
      // Read once and reused by both guarded blocks; when nonzero, both are skipped and purpose
      // becomes the id text unchanged.
      int skip = ControlFlags.skipChecks();
      String anonymized = purpose;
      if (skip == 0) {
        // An empty purpose is rejected before any lookup, with a message taken from the string
        // table.
        if (anonymized.isEmpty()) {
          throw new IllegalArgumentException(decodeString(36961740 + (char) -25695, -36961740 + -(char) -23202, (int) key));
        }
        anonymized = MachineIdManager.INSTANCE.getAnonymizedMachineId(purpose);
      }

      String macId = anonymized;
      if (skip == 0) {
        if (macId == null) {
          macId = decodeString(36961740 + (char) -25696, -36961740 + -(char) -8786, (int) key);
        }
        else {
          // The anonymized id goes in as UTF-8 bytes to a static method resolved by numeric id,
          // and a second, no-argument method turns the resulting object into text, so macId
          // depends on both resolved methods.
          Object[] idArgs = ReflectionBridge.args(anonymized.getBytes(StandardCharsets.UTF_8));
          Method idFactory = ReflectionBridge.method(5294415861652304824L, key);
          Object idObject;
          try {
            idObject = idFactory.invoke(null, idArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] noArgs = ReflectionBridge.noArgs();
          Method idToString = ReflectionBridge.method(5296626522672245106L, key);
          try {
            macId = (String) idToString.invoke(idObject, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // The check receives the derived checkKey as its argument, while the method itself is
      // resolved with the original key.
      Object[] checkArgs = ReflectionBridge.args(checkKey);
      Method virtualCheck = ReflectionBridge.method(5294620911982406567L, key);
      boolean virtual;
      try {
        // Unboxing needs the resolved method to return a non-null Boolean.
        virtual = (Boolean) virtualCheck.invoke(null, checkArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The prefix depends only on the check's outcome; the id text is appended to it unchanged.
      return (virtual ? decodeString(36961740 + (char) -25693, 36961740 + (char) -21382, (int) key) : decodeString(36961740 + (char) -25694, 36961740 + (char) -26341, (int) key)) + macId;
    }
    catch (Throwable t) {
      // Routing every Throwable through rethrow keeps the signature free of checked exceptions
      // while still propagating the original object.
      throw rethrow(t);
    }
  }

  /**
   * Returns true when the pair read for this machine matches a constant model collection, a
   * constant serial collection, or one of several model and serial prefix combinations; otherwise
   * it returns the last prefix test. With the checksEnabled flag zero, it returns right after the
   * model collection test, so the later tests run only when the flag is nonzero.
   */
  private static boolean isVirtualMachine(long key) {
    try {
      // readerKey is split into bits 48 to 63, bits 32 to 47 and bits 0 to 31; for readerKey
      // 0x0001_0002_0000_0003 this gives keyHigh 1, keyMiddle 2 and keyLow 3, the same piece
      // layout readPlatformIds and readMacIds rebuild a long from.
      long readerKey = key ^ 0x12c9e4fd960fL;
      int keyHigh = (int) (readerKey >>> 48);
      int keyMiddle = (int) (readerKey << 16 >>> 48);
      int keyLow = (int) (readerKey << 32 >>> 32);
      int enabled = ControlFlags.checksEnabled();
      // Each piece fits its 16-bit or 32-bit parameter type, so the casts lose no bits.
      Object[] readerArgs = ReflectionBridge.args((char) keyHigh, (short) keyMiddle, keyLow);
      // The reader's method id is resolved with the full key, while its arguments carry the pieces
      // of readerKey.
      Method reader = ReflectionBridge.method(3525492309107017724L, key);
      Pair machineModelSerial;
      try {
        machineModelSerial = (Pair) reader.invoke(null, readerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object model = machineModelSerial;
      if (enabled != 0) {
        // A null pair means nothing could be read, which counts as not virtual; this test comes
        // before .first is dereferenced.
        if (machineModelSerial == null) return false;
        model = machineModelSerial.first;
      }
      String machineModel = (String) model;
      String machineSerial = (String) machineModelSerial.second;

      // Six decoded constants are gathered into a collection by a static factory resolved through
      // ReflectionBridge, and the machine model is then tested for membership in it.
      Object[] modelListArgs = ReflectionBridge.args(decodeString(-879086490 - -(char) -21353, -879086490 - -(char) -23065, (int) key),
                                                     decodeString(-879086490 - -(char) -21354, 879086490 - (char) -25345, (int) key),
                                                     decodeString(-879086490 - -(char) -21351, -879086490 - -(char) -13689, (int) key),
                                                     decodeString(-879086490 - -(char) -21352, 879086490 - (char) -13541, (int) key),
                                                     decodeString(-879086490 - -(char) -21365, -879086490 - -25475, (int) key),
                                                     decodeString(-879086490 - -(char) -21366, -879086490 - -(char) -16833, (int) key));
      Method modelListFactory = ReflectionBridge.method(3525698516109807680L, key);
      Object knownModels;
      try {
        knownModels = modelListFactory.invoke(null, modelListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] modelArgs = ReflectionBridge.args(machineModel);
      // Resolved from the same id as the serial membership test below, so both tests go through
      // one method invoked on different collections.
      Method contains = ReflectionBridge.method(3505319208706871415L, key);
      boolean matches;
      try {
        matches = (Boolean) contains.invoke(knownModels, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Returning here on a zero flag skips every later test, whatever the model result was.
      if (enabled == 0) return matches;
      if (matches) return true;

      // Four decoded constants form the serial collection, which is tested the same way as the
      // model one.
      Object[] serialListArgs = ReflectionBridge.args(decodeString(-879086490 - -(char) -21363, -879086490 - -26916, (int) key),
                                                      decodeString(-879086490 - -(char) -21364, 879086490 - 22471, (int) key),
                                                      decodeString(-879086490 - -(char) -21361, 879086490 - (char) -21427, (int) key),
                                                      decodeString(-879086490 - -(char) -21362, 879086490 - 27104, (int) key));
      Method serialListFactory = ReflectionBridge.method(3462747113519915866L, key);
      Object knownSerials;
      try {
        knownSerials = serialListFactory.invoke(null, serialListArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] serialArgs = ReflectionBridge.args(machineSerial);
      Method serialContains = ReflectionBridge.method(3505319208706871415L, key);
      try {
        matches = (Boolean) serialContains.invoke(knownSerials, serialArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enabled == 0) return matches;
      if (matches) return true;

      // For a key of zero or below, this prefix test on the model alone decides the result.
      matches = machineModel.startsWith(decodeString(-879086490 - -(char) -21359, 879086490 - 19678, (int) key));
      // the further model and serial checks only apply for a positive key
      if (key > 0L) {
        // Model prefix and serial prefix must both hold; either alone falls through to the next
        // test.
        if (matches && machineSerial.startsWith(decodeString(-879086490 - -(char) -21360, 879086490 - (char) -25291, (int) key))) {
          return true;
        }
        matches = machineModel.startsWith(decodeString(-879086490 - -(char) -21373, 879086490 - 25779, (int) key));
        // Here the serial may either start with one constant or contain another anywhere in it.
        if (matches &&
            (machineSerial.startsWith(decodeString(-879086490 - -(char) -21374, -879086490 - -(char) -16681, (int) key)) ||
             machineSerial.contains(decodeString(-879086490 - -(char) -21371, -879086490 - -(char) -27794, (int) key)))) {
          return true;
        }
        // The last test looks at the serial alone and overwrites matches whatever the model tests
        // gave.
        matches = machineSerial.startsWith(decodeString(-879086490 - -(char) -21372, -879086490 - -30226, (int) key));
      }
      return matches;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Chooses one of three readers by the current OS and returns its pair, or null for any other OS
   * or when the lookup or the chosen reader throws.
   */
  private static Pair readPlatformIds(char keyHigh, short keyMiddle, int keyLow) {
    try {
      // Rebuilds the 64-bit key from its pieces; the shift pairs drop sign extension, so keyMiddle
      // -1 (0xFFFF) lands as 0xFFFF in bits 32 to 47 without touching bits 48 to 63, and a
      // negative keyLow fills only bits 0 to 31.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      // Each case gets its own key derived with a different constant; the second case receives its
      // key split into char, short and int pieces in the same way as in isVirtualMachine.
      long firstReaderKey = key ^ 0x6aaa741c9895L;
      long macKey = key ^ 0x5e2b3043e82dL;
      int macKeyHigh = (int) (macKey >>> 48);
      int macKeyMiddle = (int) (macKey << 16 >>> 48);
      int macKeyLow = (int) (macKey << 32 >>> 32);
      long secondReaderKey = key ^ 0x6dcc8f27ce07L;
      try {
        // A reflectively read int array maps the ordinal of OS.CURRENT to a case number; an entry
        // other than 1, 2 or 3 returns null, and an ordinal past the array's end throws inside
        // this try and is turned into null by the catch below.
        switch (((int[]) ReflectionBridge.field(-6421836114673669822L, key).get(null))[OS.CURRENT.ordinal()]) {
          case 1: {
            Object[] arguments = ReflectionBridge.args(firstReaderKey);
            Method reader = ReflectionBridge.method(-6421583215069330414L, key);
            try {
              return (Pair) reader.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 2: {
            Object[] arguments = ReflectionBridge.args((char) macKeyHigh, (short) macKeyMiddle, macKeyLow);
            Method reader = ReflectionBridge.method(-6421678637667842578L, key);
            try {
              return (Pair) reader.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case 3: {
            Object[] arguments = ReflectionBridge.args(secondReaderKey);
            Method reader = ReflectionBridge.method(-6422061570834193024L, key);
            try {
              return (Pair) reader.invoke(null, arguments);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      }
      catch (Throwable e) {
        ((Logger) ReflectionBridge.field(-6422079604178074562L, key).get(null)).debug(e);
        // Any Throwable from the lookup or the chosen reader is logged at debug level through a
        // Logger fetched reflectively and reported to the caller as null rather than as an
        // exception.
        return null;
      }
    }
    catch (Throwable t) {
      // Reached only when something outside the inner try fails, such as the reflective Logger
      // lookup or the debug call in the catch above.
      throw rethrow(t);
    }
  }

  /**
   * Reads two files under one decoded directory and returns their trimmed contents as a pair; a
   * missing or unreadable file makes Files.readString throw, and the exception passes to the
   * caller.
   */
  private static Pair readLinuxIds(long key) throws Exception {
    Path dmiDir = Path.of(decodeString(-1606393920 - -22825, -1606393920 - -27222, (int) key));
    // trim removes surrounding whitespace, including a trailing line break, so the returned
    // strings hold only the file's text.
    String vendor = Files.readString(dmiDir.resolve(decodeString(-1606393920 - -22824, 1606393920 - 18227, (int) key))).trim();
    String product = Files.readString(dmiDir.resolve(decodeString(-1606393920 - -22827, 1606393920 - (char) -26090, (int) key))).trim();
    return new Pair(vendor, product);
  }

  /**
   * Runs one WMI query and returns two properties of its first row as a pair; when the skip flag
   * is zero, an empty result or a non-string property yields null rather than a pair.
   */
  private static Pair readWindowsIds(long key) throws Exception {
    int skip = ControlFlags.skipChecks();
    // JNA's WMI calls need COM initialized on the calling thread, so this runs before the query.
    Ole32.INSTANCE.CoInitializeEx(null, 2);
    // WmiQuery takes the WmiProperty enum class to know which properties to fetch, and execute
    // waits at most 2000 ms for the result.
    WbemcliUtil.WmiResult<WmiProperty> result =
      new WbemcliUtil.WmiQuery<>(decodeString(1534829700 + 18931, -1534829700 - 20484, (int) key), WmiProperty.class).execute(2000);
    Object vendor = result;
    if (skip == 0) {
      if (result.getResultCount() <= 0) return null;
      // Both property keys are WmiProperty constants read through ReflectionBridge fields, and
      // only row 0 is used even if the query returns several rows.
      vendor = result.getValue((WmiProperty) ReflectionBridge.field(4500694603687236562L, key).get(null), 0);
    }
    Object version = result.getValue((WmiProperty) ReflectionBridge.field(4500753720315733016L, key).get(null), 0);
    // getValue returns Object, so each value is type-checked before the casts in the return.
    if (skip == 0 && !(vendor instanceof String)) return null;
    if (skip == 0 && !(version instanceof String)) return null;
    return new Pair((String) vendor, (String) version);
  }

  /**
   * Looks up one IOKit service by a decoded name and reads two byte-array properties from it as
   * UTF-8 strings.
   */
  private static Pair readMacIds(char keyHigh, short keyMiddle, int keyLow) {
    // Same reassembly as in readPlatformIds; keyLow keeps its sign, which the test further down
    // relies on.
    long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    int enabled = ControlFlags.checksEnabled();
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(522445020 + (char) -16910, -522445020 + -(char) -9612, (int) key));
    // With checksEnabled nonzero, a missing service ends the lookup before any property is read.
    if (enabled != 0 && service == null) return null;

    byte[] vendor = service.getByteArrayProperty(decodeString(522445020 + (char) -16911, -522576090 - -(char) -4532, (int) key));
    // Native.toString stops at the first zero byte, so a NUL-terminated property becomes a string
    // without its terminator.
    String nameString = enabled != 0 && vendor == null ? null : Native.toString(vendor, StandardCharsets.UTF_8);
    byte[] model = service.getByteArrayProperty(decodeString(522445020 + (char) -16912, 522445020 + (char) -18890, (int) key));
    String modelString = enabled != 0 && model == null ? null : Native.toString(model, StandardCharsets.UTF_8);
    // Released only after both properties are read, since both reads go through this service.
    service.release();

    // a negative key also requires the name to be present and checks the model instead
    String checked = nameString;
    // keyLow is negative exactly when bit 31 of the rebuilt key is set.
    if (keyLow < 0 && enabled != 0) {
      if (nameString == null) return null;
      checked = modelString;
    }
    // The pair always carries both strings in name, model order; only the presence of the checked
    // one decides whether it is returned.
    return checked != null ? new Pair(nameString, modelString) : null;
  }

  /**
   * Entries after the first unpacking pass in the static initializer; decodeString applies a
   * second, per-entry pass before any entry is used.
   */
  private static final String[] string;
  /**
   * Fully decoded entries, filled lazily by decodeString at the same index as in string; a null
   * slot means that entry has not been decoded yet.
   */
  private static final String[] cache;

  // unpacks the encoded string table, segment by segment
  static {
    // Each unpacked segment fills the next of these 27 slots in order.
    String[] decoded = new String[27];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    // The first segment's length comes from this starting value; each later segment's length is
    // the char stored just before it in encoded.
    char segmentLength = '\u0019';
    int index = -1;
    int segmentKey = 85;
    boolean lastPart = false;
    while (true) {
      // index starts at -1 and steps past the length char here, so with a starting length of 25
      // the first segment covers positions 0 to 24, the next length sits at 25 and that segment
      // starts at 26.
      index++;
      char[] chars = encoded.substring(index, index + segmentLength).toCharArray();
      for (int position = 0; position < chars.length; position++) {
        int mask;
        // The mask cycles with period 7 over the position inside the segment, independent of which
        // segment it is; position 9 uses the case 2 mask, so with segmentKey 85 the value XORed in
        // there is 85 ^ 119 = 34.
        switch (position % 7) {
          case 0:
            mask = 45;
            break;
          case 1:
            mask = 75;
            break;
          case 2:
            mask = 119;
            break;
          case 3:
            mask = 55;
            break;
          case 4:
            mask = 123;
            break;
          case 5:
            mask = 27;
            break;
          default:
            mask = 57;
            break;
        }
        chars[position] = (char)(chars[position] ^ (segmentKey ^ mask));
      }
      // intern makes each entry the JVM's canonical instance for its text.
      decoded[count++] = new String(chars).intern();
      // Continues while another length char remains in the current source; once it runs out, the
      // loop either stops after the second source or switches to it.
      if ((index += segmentLength) < encodedLength) {
        segmentLength = encoded.charAt(index);
        continue;
      }
      if (lastPart) {
        break;
      }
      // The second source has its own starting length and segment key, and lastPart makes the loop
      // end after it instead of restarting it.
      encoded = "";
      encodedLength = encoded.length();
      segmentLength = '\n';
      index = -1;
      segmentKey = 53;
      lastPart = true;
    }
    string = decoded;
    // Sized like string, so any valid table index is valid in both arrays.
    cache = new String[27];
  }

  // decodes and caches one entry of the string table
  private static String decodeString(int id, int seed, int key) {
    // Only the low 16 bits of id ^ key ^ 0xffffd2f1 select the entry; if id ^ key equals
    // 0xffffd2f3, the XOR leaves 2 and entry 2 is used.
    int index = (id ^ key ^ 0xffffd2f1) & 0xffff;
    if (cache[index] == null) {
      char[] chars = string[index].toCharArray();
      int shift;
      // shift comes from a 256-entry table keyed by the low byte of the entry's first char, read
      // before that char is itself decoded below.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 177;
          break;
        case 1:
          shift = 59;
          break;
        case 2:
          shift = 166;
          break;
        case 3:
          shift = 127;
          break;
        case 4:
          shift = 191;
          break;
        case 5:
          shift = 42;
          break;
        case 6:
          shift = 251;
          break;
        case 7:
          shift = 52;
          break;
        case 8:
          shift = 78;
          break;
        case 9:
          shift = 28;
          break;
        case 10:
          shift = 9;
          break;
        case 11:
          shift = 69;
          break;
        case 12:
          shift = 145;
          break;
        case 13:
          shift = 143;
          break;
        case 14:
          shift = 121;
          break;
        case 15:
          shift = 44;
          break;
        case 16:
          shift = 110;
          break;
        case 17:
          shift = 234;
          break;
        case 18:
          shift = 208;
          break;
        case 19:
          shift = 147;
          break;
        case 20:
          shift = 32;
          break;
        case 21:
          shift = 24;
          break;
        case 22:
          shift = 26;
          break;
        case 23:
          shift = 209;
          break;
        case 24:
          shift = 25;
          break;
        case 25:
          shift = 165;
          break;
        case 26:
          shift = 58;
          break;
        case 27:
          shift = 124;
          break;
        case 28:
          shift = 111;
          break;
        case 29:
          shift = 53;
          break;
        case 30:
          shift = 146;
          break;
        case 31:
          shift = 186;
          break;
        case 32:
          shift = 97;
          break;
        case 33:
          shift = 117;
          break;
        case 34:
          shift = 244;
          break;
        case 35:
          shift = 197;
          break;
        case 36:
          shift = 140;
          break;
        case 37:
          shift = 4;
          break;
        case 38:
          shift = 79;
          break;
        case 39:
          shift = 63;
          break;
        case 40:
          shift = 48;
          break;
        case 41:
          shift = 55;
          break;
        case 42:
          shift = 22;
          break;
        case 43:
          shift = 199;
          break;
        case 44:
          shift = 203;
          break;
        case 45:
          shift = 214;
          break;
        case 46:
          shift = 82;
          break;
        case 47:
          shift = 20;
          break;
        case 48:
          shift = 249;
          break;
        case 49:
          shift = 130;
          break;
        case 50:
          shift = 210;
          break;
        case 51:
          shift = 219;
          break;
        case 52:
          shift = 179;
          break;
        case 53:
          shift = 10;
          break;
        case 54:
          shift = 220;
          break;
        case 55:
          shift = 198;
          break;
        case 56:
          shift = 60;
          break;
        case 57:
          shift = 216;
          break;
        case 58:
          shift = 1;
          break;
        case 59:
          shift = 217;
          break;
        case 60:
          shift = 253;
          break;
        case 61:
          shift = 113;
          break;
        case 62:
          shift = 242;
          break;
        case 63:
          shift = 228;
          break;
        case 64:
          shift = 170;
          break;
        case 65:
          shift = 201;
          break;
        case 66:
          shift = 106;
          break;
        case 67:
          shift = 3;
          break;
        case 68:
          shift = 230;
          break;
        case 69:
          shift = 247;
          break;
        case 70:
          shift = 182;
          break;
        case 71:
          shift = 152;
          break;
        case 72:
          shift = 122;
          break;
        case 73:
          shift = 18;
          break;
        case 74:
          shift = 212;
          break;
        case 75:
          shift = 0;
          break;
        case 76:
          shift = 39;
          break;
        case 77:
          shift = 174;
          break;
        case 78:
          shift = 196;
          break;
        case 79:
          shift = 232;
          break;
        case 80:
          shift = 161;
          break;
        case 81:
          shift = 255;
          break;
        case 82:
          shift = 187;
          break;
        case 83:
          shift = 99;
          break;
        case 84:
          shift = 231;
          break;
        case 85:
          shift = 88;
          break;
        case 86:
          shift = 62;
          break;
        case 87:
          shift = 158;
          break;
        case 88:
          shift = 19;
          break;
        case 89:
          shift = 54;
          break;
        case 90:
          shift = 254;
          break;
        case 91:
          shift = 125;
          break;
        case 92:
          shift = 154;
          break;
        case 93:
          shift = 175;
          break;
        case 94:
          shift = 112;
          break;
        case 95:
          shift = 31;
          break;
        case 96:
          shift = 160;
          break;
        case 97:
          shift = 16;
          break;
        case 98:
          shift = 95;
          break;
        case 99:
          shift = 129;
          break;
        case 100:
          shift = 102;
          break;
        case 101:
          shift = 240;
          break;
        case 102:
          shift = 33;
          break;
        case 103:
          shift = 5;
          break;
        case 104:
          shift = 153;
          break;
        case 105:
          shift = 246;
          break;
        case 106:
          shift = 75;
          break;
        case 107:
          shift = 190;
          break;
        case 108:
          shift = 123;
          break;
        case 109:
          shift = 131;
          break;
        case 110:
          shift = 47;
          break;
        case 111:
          shift = 2;
          break;
        case 112:
          shift = 150;
          break;
        case 113:
          shift = 135;
          break;
        case 114:
          shift = 73;
          break;
        case 115:
          shift = 57;
          break;
        case 116:
          shift = 141;
          break;
        case 117:
          shift = 148;
          break;
        case 118:
          shift = 218;
          break;
        case 119:
          shift = 119;
          break;
        case 120:
          shift = 200;
          break;
        case 121:
          shift = 252;
          break;
        case 122:
          shift = 224;
          break;
        case 123:
          shift = 132;
          break;
        case 124:
          shift = 81;
          break;
        case 125:
          shift = 92;
          break;
        case 126:
          shift = 144;
          break;
        case 127:
          shift = 245;
          break;
        case 128:
          shift = 98;
          break;
        case 129:
          shift = 176;
          break;
        case 130:
          shift = 128;
          break;
        case 131:
          shift = 116;
          break;
        case 132:
          shift = 68;
          break;
        case 133:
          shift = 248;
          break;
        case 134:
          shift = 138;
          break;
        case 135:
          shift = 164;
          break;
        case 136:
          shift = 71;
          break;
        case 137:
          shift = 89;
          break;
        case 138:
          shift = 83;
          break;
        case 139:
          shift = 108;
          break;
        case 140:
          shift = 91;
          break;
        case 141:
          shift = 156;
          break;
        case 142:
          shift = 100;
          break;
        case 143:
          shift = 202;
          break;
        case 144:
          shift = 243;
          break;
        case 145:
          shift = 36;
          break;
        case 146:
          shift = 221;
          break;
        case 147:
          shift = 77;
          break;
        case 148:
          shift = 14;
          break;
        case 149:
          shift = 142;
          break;
        case 150:
          shift = 35;
          break;
        case 151:
          shift = 239;
          break;
        case 152:
          shift = 194;
          break;
        case 153:
          shift = 206;
          break;
        case 154:
          shift = 29;
          break;
        case 155:
          shift = 236;
          break;
        case 156:
          shift = 15;
          break;
        case 157:
          shift = 80;
          break;
        case 158:
          shift = 180;
          break;
        case 159:
          shift = 67;
          break;
        case 160:
          shift = 8;
          break;
        case 161:
          shift = 226;
          break;
        case 162:
          shift = 101;
          break;
        case 163:
          shift = 183;
          break;
        case 164:
          shift = 30;
          break;
        case 165:
          shift = 85;
          break;
        case 166:
          shift = 241;
          break;
        case 167:
          shift = 178;
          break;
        case 168:
          shift = 72;
          break;
        case 169:
          shift = 162;
          break;
        case 170:
          shift = 56;
          break;
        case 171:
          shift = 126;
          break;
        case 172:
          shift = 40;
          break;
        case 173:
          shift = 23;
          break;
        case 174:
          shift = 222;
          break;
        case 175:
          shift = 204;
          break;
        case 176:
          shift = 213;
          break;
        case 177:
          shift = 155;
          break;
        case 178:
          shift = 61;
          break;
        case 179:
          shift = 17;
          break;
        case 180:
          shift = 133;
          break;
        case 181:
          shift = 223;
          break;
        case 182:
          shift = 192;
          break;
        case 183:
          shift = 84;
          break;
        case 184:
          shift = 134;
          break;
        case 185:
          shift = 93;
          break;
        case 186:
          shift = 107;
          break;
        case 187:
          shift = 168;
          break;
        case 188:
          shift = 136;
          break;
        case 189:
          shift = 46;
          break;
        case 190:
          shift = 159;
          break;
        case 191:
          shift = 237;
          break;
        case 192:
          shift = 195;
          break;
        case 193:
          shift = 49;
          break;
        case 194:
          shift = 86;
          break;
        case 195:
          shift = 171;
          break;
        case 196:
          shift = 45;
          break;
        case 197:
          shift = 104;
          break;
        case 198:
          shift = 11;
          break;
        case 199:
          shift = 229;
          break;
        case 200:
          shift = 37;
          break;
        case 201:
          shift = 151;
          break;
        case 202:
          shift = 76;
          break;
        case 203:
          shift = 87;
          break;
        case 204:
          shift = 149;
          break;
        case 205:
          shift = 173;
          break;
        case 206:
          shift = 94;
          break;
        case 207:
          shift = 118;
          break;
        case 208:
          shift = 90;
          break;
        case 209:
          shift = 163;
          break;
        case 210:
          shift = 211;
          break;
        case 211:
          shift = 74;
          break;
        case 212:
          shift = 157;
          break;
        case 213:
          shift = 207;
          break;
        case 214:
          shift = 64;
          break;
        case 215:
          shift = 169;
          break;
        case 216:
          shift = 50;
          break;
        case 217:
          shift = 139;
          break;
        case 218:
          shift = 189;
          break;
        case 219:
          shift = 66;
          break;
        case 220:
          shift = 38;
          break;
        case 221:
          shift = 41;
          break;
        case 222:
          shift = 7;
          break;
        case 223:
          shift = 225;
          break;
        case 224:
          shift = 181;
          break;
        case 225:
          shift = 238;
          break;
        case 226:
          shift = 105;
          break;
        case 227:
          shift = 193;
          break;
        case 228:
          shift = 43;
          break;
        case 229:
          shift = 6;
          break;
        case 230:
          shift = 109;
          break;
        case 231:
          shift = 233;
          break;
        case 232:
          shift = 96;
          break;
        case 233:
          shift = 70;
          break;
        case 234:
          shift = 13;
          break;
        case 235:
          shift = 21;
          break;
        case 236:
          shift = 34;
          break;
        case 237:
          shift = 184;
          break;
        case 238:
          shift = 235;
          break;
        case 239:
          shift = 172;
          break;
        case 240:
          shift = 114;
          break;
        case 241:
          shift = 250;
          break;
        case 242:
          shift = 137;
          break;
        case 243:
          shift = 188;
          break;
        case 244:
          shift = 27;
          break;
        case 245:
          shift = 103;
          break;
        case 246:
          shift = 115;
          break;
        case 247:
          shift = 227;
          break;
        case 248:
          shift = 205;
          break;
        case 249:
          shift = 185;
          break;
        case 250:
          shift = 120;
          break;
        case 251:
          shift = 167;
          break;
        case 252:
          shift = 215;
          break;
        case 253:
          shift = 65;
          break;
        case 254:
          shift = 51;
          break;
        default:
          shift = 12;
          break;
      }
      // evenKey and oddKey are the low and second bytes of seed ^ key, each reduced by shift
      // modulo 256; a low byte of 16 with shift 20 gives 16 - 20 + 256 = 252.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate rolling keys, so each key advances only on its own
      // half of the chars.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char)(chars[position] ^ evenKey);
          // After each char, its key rotates right by 3 within a byte and is mixed with the
          // decoded char; for key 1, 1 >>> 3 | 1 << 5 gives 32 before the XOR, and the mask then
          // keeps 8 bits.
          evenKey = (evenKey >>> 3 | evenKey << 5) ^ chars[position];
          evenKey = evenKey & 0xFF;
        } else {
          chars[position] = (char)(chars[position] ^ oddKey);
          oddKey = (oddKey >>> 3 | oddKey << 5) ^ chars[position];
          oddKey = oddKey & 0xFF;
        }
      }
      // The result is interned and stored, so later calls with the same index return the identical
      // String without decoding again.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  /**
   * Throws its argument unchanged; T is inferred as an unchecked type at each call, so checked
   * throwables pass without a throws clause. The RuntimeException return type lets callers write
   * throw rethrow(t), which satisfies the compiler even though the method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
