/*
 * Builds a machine identifier string: anonymizedMachineId may pass the raw id through the
 * platform's anonymizer and a reflectively located encoder, then prepends one of two decoded
 * prefixes chosen by isVirtualMachine. isVirtualMachine gets a vendor/model pair from
 * readVendorInfo, which dispatches by operating system to a WMI query on Windows, an IOKit service
 * lookup on macOS or two file reads on Linux, and matches the pair against decoded names and
 * prefixes. String constants in the logic come from decodeString, which decrypts lazily into a
 * cache backed by tables the static initializer fills at class load. Failures are rethrown
 * unchecked through rethrow.
 */
package com.json.binding;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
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

final class MachineIdProvider {
  /**
   * Used only by readVendorInfo, which logs swallowed failures at debug level.
   */
  private static final Logger LOG = Logger.getInstance(MachineIdProvider.class);

  /**
   * With the flag off, the id is returned unchanged apart from the prefix. With it on, an empty id
   * raises IllegalArgumentException, and the anonymized id's UTF-8 bytes go to a static method
   * found by ReflectionHelper; an instance method on its result yields the String. A null
   * anonymized id is replaced by a decoded constant.
   */
  static String anonymizedMachineId(String machineId) {
    try {
      boolean enabled = FeatureFlags.isDecodingEnabled();
      String anonymizedId = machineId;

      if (enabled) {
        if (machineId.isEmpty()) {
          throw new IllegalArgumentException(decodeString(139598631, -139608214, (int) 124914689218928L));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineId);
      }

      if (enabled) {
        if (anonymizedId != null) {
          Object[] encodeArgs = ReflectionHelper.toArgs(anonymizedId.getBytes(StandardCharsets.UTF_8));
          Method encode = ReflectionHelper.findMethod(-7353034113485515624L, 124914689218928L);
          Object encoded;
          try {
            encoded = encode.invoke(null, encodeArgs);
          }
          catch (InvocationTargetException e) {
            // Unwrapping the target exception makes the caller see the callee's own exception
            // rather than the reflection wrapper; the outer catch passes it on unchanged.
            throw e.getTargetException();
          }
          Object[] noArgs = ReflectionHelper.noArgs();
          Method asString = ReflectionHelper.findMethod(-7412144000041954770L, 124914689218928L);
          try {
            anonymizedId = (String)asString.invoke(encoded, noArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        else {
          anonymizedId = decodeString(139598630, 139621301, (int) 124914689218928L);
        }
      }

      String prefix = isVirtualMachine() ? decodeString(139598629, -139596440, (int) 124914689218928L)
                                         : decodeString(139598628, 139612506, (int) 124914689218928L);
      return prefix + anonymizedId;
    }
    catch (Throwable throwable) {
      // rethrow never returns normally; the throw keyword only satisfies Java's rule that every
      // path ends in a return or throw.
      throw rethrow(throwable);
    }
  }

  /**
   * Yields false when no vendor information could be read. Otherwise the checks run in order:
   * vendor against a set of six decoded names, model against a set of four, two vendor-prefix
   * rules, then a model prefix alone. The first hit yields true.
   */
  private static boolean isVirtualMachine() {
    try {
      boolean bypassed = FeatureFlags.isBypassed();
      Pair<String, String> vendorInfo = readVendorInfo();

      if (!bypassed && vendorInfo == null) return false;

      String vendor = bypassed ? (String)(Object)vendorInfo : vendorInfo.first;
      String model = vendorInfo.second;

      Object[] vendorData = ReflectionHelper.toArgs(decodeString(-1456887951, -1456873482, (int) 135567804605730L),
                                                    decodeString(-1456887952, -1456896895, (int) 135567804605730L),
                                                    decodeString(-1456887949, 1456876096, (int) 135567804605730L),
                                                    decodeString(-1456887950, 1456886967, (int) 135567804605730L),
                                                    decodeString(-1456887939, 1456872285, (int) 135567804605730L),
                                                    decodeString(-1456887940, 1456878998, (int) 135567804605730L));
      Method vendorFactory = ReflectionHelper.findMethod(2713040958243197247L, 135567804605730L);
      Object knownVendors;
      try {
        knownVendors = vendorFactory.invoke(null, vendorData);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] vendorArgs = ReflectionHelper.toArgs(vendor);
      // The same method id is used again for the model check, so a single membership test serves
      // both collections.
      Method matches = ReflectionHelper.findMethod(2699698492596326649L, 135567804605730L);
      boolean vendorMatched;
      try {
        vendorMatched = (Boolean)matches.invoke(knownVendors, vendorArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (bypassed) return vendorMatched;
      if (vendorMatched) return true;

      Object[] vmDevices = ReflectionHelper.toArgs(decodeString(-1456887937, -1456880350, (int) 135567804605730L),
                                                   decodeString(-1456887938, 1456888503, (int) 135567804605730L),
                                                   decodeString(-1456887943, -1456887239, (int) 135567804605730L),
                                                   decodeString(-1456887944, 1456886656, (int) 135567804605730L));
      Method deviceFactory = ReflectionHelper.findMethod(2713228266320131084L, 135567804605730L);
      Object knownModels;
      try {
        knownModels = deviceFactory.invoke(null, vmDevices);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] modelArgs = ReflectionHelper.toArgs(model);
      Method modelMatches = ReflectionHelper.findMethod(2699698492596326649L, 135567804605730L);
      boolean modelMatched;
      try {
        modelMatched = (Boolean)modelMatches.invoke(knownModels, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (modelMatched) return true;

      // Both conditions must hold here; a vendor prefix alone does not count.
      if (vendor.startsWith(decodeString(-1456887941, -1456895989, (int) 135567804605730L)) &&
          model.startsWith(decodeString(-1456887942, 1456873009, (int) 135567804605730L))) {
        return true;
      }

      // The model may either start with one decoded string or contain another.
      if (vendor.startsWith(decodeString(-1456887963, 1456884134, (int) 135567804605730L)) &&
          (model.startsWith(decodeString(-1456887964, 1456883227, (int) 135567804605730L)) ||
           model.contains(decodeString(-1456887961, -1456880082, (int) 135567804605730L)))) {
        return true;
      }

      return model.startsWith(decodeString(-1456887962, 1456892614, (int) 135567804605730L));
    }
    catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Any Throwable from the platform readers is logged and turned into null, so isVirtualMachine
   * answers false instead of failing. Operating systems outside the three cases also give null.
   */
  private static Pair<String, String> readVendorInfo() {
    try {
      switch (OS.CURRENT) {
      case Windows:
        return readWindowsVendorInfo();
      case macOS:
        return readMacVendorInfo();
      case Linux:
        return readLinuxVendorInfo();
      }

      return null;
    }
    catch (Throwable throwable) {
      LOG.debug(throwable);
      return null;
    }
  }

  /**
   * Initializes COM on the calling thread with flag 2, COM's apartment-threaded mode, then runs a
   * WMI query with a 2000 ms timeout. Manufacturer and Model are taken from the first row. Null
   * results when there are no rows or either value is not a String.
   */
  private static Pair<String, String> readWindowsVendorInfo() throws Exception {
    boolean bypassed = FeatureFlags.isBypassed();
    Ole32.INSTANCE.CoInitializeEx(null, 2);

    WbemcliUtil.WmiResult<ComputerSystemProperty> wmiResult =
      new WbemcliUtil.WmiQuery<>(decodeString(852860310, 852854084, (int) 110534425452501L),
                                 ComputerSystemProperty.class).execute(2000);

    if (!bypassed && wmiResult.getResultCount() <= 0) return null;

    Object manufacturerValue = bypassed ? wmiResult : wmiResult.getValue(ComputerSystemProperty.Manufacturer, 0);
    Object modelValue = wmiResult.getValue(ComputerSystemProperty.Model, 0);

    if (!bypassed && !(manufacturerValue instanceof String)) return null;
    String vendor = (String)manufacturerValue;

    if (!(modelValue instanceof String)) return null;
    return new Pair<>(vendor, (String)modelValue);
  }

  /**
   * Finds one IOKit service by a decoded name and reads two byte-array properties. Native.toString
   * converts each one as UTF-8 and stops at the first zero byte.
   */
  private static Pair<String, String> readMacVendorInfo() {
    boolean bypassed = FeatureFlags.isBypassed();
    IOKit.IOService service = IOKitUtil.getMatchingService(decodeString(-1092590748, 1092610045, (int) 9961121767718L));

    if (!bypassed && service == null) return null;

    byte[] vendorBytes = service.getByteArrayProperty(decodeString(-1092590745,
                                                                   -1092587758,
                                                                   (int) 9961121767718L));
    String vendor = !bypassed && vendorBytes == null ? null : Native.toString(vendorBytes, StandardCharsets.UTF_8);

    byte[] modelBytes = service.getByteArrayProperty(decodeString(-1092590746, -1092592297, (int) 9961121767718L));
    String model = !bypassed && modelBytes == null ? null : Native.toString(modelBytes, StandardCharsets.UTF_8);

    // The release comes before the null checks below, so the service is released on each of those
    // later exits.
    service.release();

    if (!bypassed && vendor == null) return null;

    String required = bypassed ? vendor : model;
    return required != null ? new Pair<>(vendor, model) : null;
  }

  /**
   * Reads two files under one decoded directory. trim drops surrounding whitespace, including a
   * trailing line break. An IOException propagates to readVendorInfo, which turns it into null.
   */
  private static Pair<String, String> readLinuxVendorInfo() throws Exception {
    Path productPath = Path.of(decodeString(-678008957, 678025642, (int) 68505406399948L));
    String vendor = Files.readString(
      productPath.resolve(decodeString(-678008958, -678015637, (int) 68505406399948L)))
      .trim();
    String model = Files.readString(
      productPath.resolve(decodeString(-678008959, 678029783, (int) 68505406399948L)))
      .trim();
    return new Pair<>(vendor, model);
  }

  // Decrypts one of the string constants and caches the result.
  private static String decodeString(int encodedInt1, int encodedInt2, int key) {
    // Only the low 16 bits are kept; the result selects one of the 27 slots shared by the two
    // string tables.
    int index = (encodedInt1 ^ key ^ 0xFFFF8257) & 0xFFFF;
    // The first call for a slot decodes it; later calls return the same interned instance from the
    // cache.
    if (decodedStrings[index] == null) {
      char[] encodedChars = encodedStrings[index].toCharArray();
      // The low byte of the first encoded char indexes this 256-entry table, so any char value
      // gives a valid offset.
      int offset = new int[] {
        64, 159, 213, 24, 210, 251, 199, 62, 75, 128,
        212, 142, 208, 237, 170, 171, 252, 78, 21, 182,
        55, 178, 4, 85, 179, 168, 181, 129, 20, 169,
        235, 0, 31, 173, 180, 158, 175, 123, 93, 127,
        167, 200, 126, 79, 131, 203, 35, 121, 106, 150,
        243, 119, 254, 211, 16, 198, 68, 59, 29, 115,
        89, 239, 65, 50, 124, 133, 196, 122, 25, 152,
        244, 188, 107, 1, 22, 71, 41, 99, 90, 186,
        247, 36, 108, 51, 54, 88, 105, 57, 248, 44,
        221, 134, 98, 219, 10, 110, 155, 240, 32, 95,
        114, 157, 118, 12, 70, 113, 184, 216, 97, 104,
        236, 102, 220, 163, 38, 120, 226, 209, 161, 67,
        40, 111, 13, 19, 69, 53, 139, 23, 138, 160,
        18, 66, 14, 63, 140, 194, 48, 27, 232, 87,
        166, 143, 201, 33, 117, 72, 61, 116, 222, 7,
        137, 60, 112, 135, 174, 207, 249, 91, 177, 223,
        125, 227, 195, 165, 58, 255, 132, 130, 187, 225,
        52, 217, 30, 241, 202, 86, 74, 154, 176, 246,
        191, 147, 189, 229, 92, 96, 253, 190, 250, 42,
        153, 84, 56, 73, 206, 162, 34, 43, 185, 218,
        183, 149, 28, 26, 49, 6, 151, 230, 192, 245,
        83, 148, 9, 5, 205, 145, 47, 15, 3, 103,
        2, 193, 37, 146, 233, 164, 141, 204, 45, 197,
        224, 82, 77, 81, 11, 214, 136, 238, 76, 172,
        242, 101, 39, 156, 231, 144, 94, 100, 8, 234,
        109, 80, 17, 215, 228, 46 }[encodedChars[0] & 0xFF];

      // The low and high bytes of encodedInt2 ^ key, each reduced by the offset modulo 256, seed
      // two separate keystreams. For example, a low byte of 10 with offset 64 gives -54, which
      // wraps to 202.
      int seedByte = encodedInt2 ^ key;
      int itr = (seedByte & 0xFF) - offset;
      if (itr < 0) itr += 256;

      int jtr = (seedByte & 0xFFFF) >>> 8;
      jtr -= offset;
      if (jtr < 0) jtr += 256;

      // Even positions use itr and odd positions use jtr. After each char, the state is rotated
      // right by 3 within a byte and mixed with the decoded char. For example, 0x81 >>> 3 is 0x10
      // and 0x81 << 5 is 0x1020, so the low byte is 0x30 before the xor.
      for (int k = 0; k < encodedChars.length; k++) {
        if (k % 2 == 0) {
          encodedChars[k] = (char)(encodedChars[k] ^ itr);
          itr = (itr >>> 3 | itr << 5) ^ encodedChars[k];
          itr &= 255;
        } else {
          encodedChars[k] = (char)(encodedChars[k] ^ jtr);
          jtr = (jtr >>> 3 | jtr << 5) ^ encodedChars[k];
          jtr &= 255;
        }
      }

      // Interning makes repeated constants share a single instance.
      decodedStrings[index] = (new String(encodedChars)).intern();
    }

    return decodedStrings[index];
  }

  /**
   * Encrypted constants, one per slot, filled once by the static initializer below and never
   * changed.
   */
  private static final String[] encodedStrings;

  /**
   * Cache parallel to encodedStrings; a slot stays null until decodeString first asks for it.
   */
  private static final String[] decodedStrings;

  static {
    // Each blob holds length-prefixed segments; the length of its first segment is given separately.
    String[] strings = new String[27];
    // Counts decoded segments across both blobs; it becomes the slot index of each one.
    int count = 0;
    String[] blobs = { "", "" };
    int[] firstLengths = { 25, 10 };
    int[] blobKeys = { 26, 13 };
    int[] masks = { 94, 2, 51, 117, 79, 30, 75 };
    for (int part = 0; part < blobs.length; part++) {
      String blob = blobs[part];
      int blobLength = blob.length();
      int segmentLength = firstLengths[part];
      // Starting at -1 lets the pre-increment put the first segment at 0. After each segment,
      // position points at the next length char, which the next increment skips.
      int position = -1;
      do {
        position++;
        char[] chars = blob.substring(position, position + segmentLength).toCharArray();
        int j = 0;
        do {
          // Each char is xored with the blob key combined with a 7-entry mask cycled by position.
          // For example, char 3 of the first blob uses 26 ^ 117, which is 111.
          chars[j] = (char)(chars[j] ^ (blobKeys[part] ^ masks[j % 7]));
          j++;
        } while (j < chars.length);
        strings[count++] = new String(chars).intern();
        position += segmentLength;
        // The char after each segment holds the length of the next one. It is read only while
        // still inside the blob.
        if (position < blobLength) segmentLength = blob.charAt(position);
      } while (position < blobLength);
    }
    encodedStrings = strings;
    // Sized to match the 27 entries of encodedStrings, so every index decodeString uses fits both
    // tables.
    decodedStrings = new String[27];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    // The cast to T is erased, so no check happens at run time and checked exceptions pass through
    // callers that do not declare them.
    throw (T)x;
  }
}
