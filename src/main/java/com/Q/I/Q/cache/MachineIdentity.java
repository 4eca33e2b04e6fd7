/*
 * Builds an identifier string for the current machine: getHashedMachineId takes the anonymized ID
 * that IntelliJ's MachineIdManager derives from a caller-supplied key, passes its UTF-8 bytes
 * through two reflectively resolved methods, and prefixes the text result with one of two table
 * strings chosen by isVirtualMachine. isVirtualMachine gets a manufacturer and model pair from
 * readManufacturerAndModel, which uses WMI on Windows, IOKit on macOS or files in a directory on
 * Linux, and compares the pair against candidate strings. Every string literal comes from
 * decryptString, which decodes an entry of the table built by the static initializer and caches it
 * in a parallel array. Exceptions raised through reflection are unwrapped and rethrown unchecked
 * via sneakyThrow.
 */
package com.Q.I.Q.cache;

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

/**
 * Holds only static members and is package-private, so callers use getHashedMachineId directly and
 * never create an instance.
 */
final class MachineIdentity {
    private static final Logger logger = Logger.getInstance(MachineIdentity.class);
    /**
     * Raw table of 27 entries, filled once by the static initializer in segment order;
     * decryptString reads an entry by its computed index and never changes it.
     */
    private static final String[] encryptedStrings;
    /**
     * Cache that parallels encryptedStrings index for index; an entry stays null until
     * decryptString first decodes that index, and later calls return the stored interned string.
     */
    private static final String[] decryptedStrings;

    // Unpacks the string table: segments are length-prefixed and XOR-masked per blob.
    static {
        // Sized to the total number of segments across both blobs; count is the next free slot and
        // grows by one per segment.
        String[] decoded = new String[27];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first segment only; every later segment's length is read from the
        // character just before it.
        char segmentLength = '\u0019';
        // Starts at -1 because each pass pre-increments position to step over the length
        // character. For a first length of 25, chars 0..24 form a segment, position becomes 25,
        // charAt(25) gives the next length, and the next pass starts at 26.
        int position = -1;
        int blobKey = 57;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] segment = blob.substring(position, position + segmentLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the character's position in its segment and
                // is combined with the blob key. For example, j = 8 gives 8 % 7 = 1, mask 75, and
                // with blobKey 57 the character is XORed with 57 ^ 75 = 114.
                switch (j % 7) {
                    case 0: mask = 34; break;
                    case 1: mask = 75; break;
                    case 2: mask = 114; break;
                    case 3: mask = 122; break;
                    case 4: mask = 48; break;
                    case 5: mask = 94; break;
                    default: mask = 43; break;
                }
                segment[j] = (char) (segment[j] ^ (blobKey ^ mask));
                j++;
            } while (j < segment.length);
            // Interning lets later decodes and comparisons share one instance per distinct string.
            decoded[count++] = new String(segment).intern();
            // While characters remain after this segment, the character at the new position is the
            // next length, and the loop continues within the same blob.
            if ((position += segmentLength) < blobLength) {
                segmentLength = blob.charAt(position);
                continue;
            }
            // The second blob is the last one, so finishing it ends unpacking. Otherwise the state
            // is reset for the second blob below.
            if (lastBlob) {
                break;
            }
            // Switches to the second blob with its own first-segment length and key. Resetting
            // position to -1 keeps the pre-increment rule, and lastBlob makes the loop stop after
            // this blob.
            blob = "";
            blobLength = blob.length();
            segmentLength = '\n';
            position = -1;
            blobKey = 28;
            lastBlob = true;
        }
        encryptedStrings = decoded;
        // Left all null so that decryptString decodes each entry lazily on first use.
        decryptedStrings = new String[27];
    }

    /**
     * hashKey must be non-null and non-empty; an empty key raises IllegalArgumentException with a
     * table message, and a null key fails on isEmpty. Both leave through the outer catch
     * unchanged.
     */
    static String getHashedMachineId(String hashKey) {
        try {
            // The same seed is passed to every decryptString and resolveMethod call here.
            // decryptString uses only its low 32 bits, through the int cast, when it computes the
            // table index and key.
            long seed = 203586682979L;
            if (hashKey.isEmpty()) {
                throw new IllegalArgumentException(decryptString(1723177290 + (char) -16134,
                        -1723177290 + -(char) -8593, (int) seed));
            }
            // A null result from MachineIdManager selects the fixed table string in the else
            // branch instead of a hash.
            String anonymizedMachineId = MachineIdManager.INSTANCE.getAnonymizedMachineId(hashKey);
            String hashedMachineId;
            if (anonymizedMachineId != null) {
                // The byte array is wrapped as the argument list and passed to a method invoked
                // with a null receiver, so the resolved method must be static.
                Object[] hashArgs = ReflectionHelper.args(anonymizedMachineId.getBytes(StandardCharsets.UTF_8));
                Method hashMethod = ReflectionHelper.resolveMethod(4675125538118106025L, seed);
                Object hash;
                try {
                    // The target's own exception is unwrapped from InvocationTargetException, so
                    // callers see the real failure rather than the reflection wrapper.
                    hash = hashMethod.invoke(null, hashArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ReflectionHelper.noArgs();
                // The second method is an instance method called on the first call's result with
                // no arguments; its result is cast to String, and any other type raises
                // ClassCastException.
                Method textMethod = ReflectionHelper.resolveMethod(4626128042438403628L, seed);
                try {
                    hashedMachineId = (String) textMethod.invoke(hash, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } else {
                hashedMachineId = decryptString(1723177290 + (char) -16133, -1723177290 + -(char) -26909, (int) seed);
            }
            // The prefix is one of two table strings, the first when the hardware looks virtual
            // and the second otherwise. It is placed before the hashed ID, so the result always
            // begins with this flag.
            String platformModelFlag = isVirtualMachine()
                    ? decryptString(1723177290 + (char) -16132, -1723177290 - 28097, (int) seed)
                    : decryptString(1723177290 + (char) -16131, -1723177290 - 27773, (int) seed);
            return platformModelFlag + hashedMachineId;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static boolean isVirtualMachine() {
        try {
            // Seed for this method's table lookups and method resolutions; the same numeric key
            // resolves the same method in both matching steps below.
            long seed = 59163071048370L;
            Pair<String, String> manufacturerAndModel = readManufacturerAndModel();
            // If the hardware could not be read, the machine is treated as not virtual instead of
            // failing the caller.
            if (manufacturerAndModel == null) {
                return false;
            }
            String manufacturer = manufacturerAndModel.first;
            String model = manufacturerAndModel.second;

            // Candidate set matched against the manufacturer
            Object[] manufacturerCandidates = ReflectionHelper.args(
                    decryptString(-103414230 + -(char) -27239, 103414230 + (char) -24571, (int) seed),
                    decryptString(-103414230 + -(char) -27238, -103414230 + -(char) -8864, (int) seed),
                    decryptString(-103414230 + -(char) -27241, -103414230 + -(char) -22254, (int) seed),
                    decryptString(-103414230 + -(char) -27240, 103414230 + (char) -24011, (int) seed),
                    decryptString(-103414230 + -(char) -27251, 103414230 + (char) -17091, (int) seed),
                    decryptString(-103414230 + -(char) -27250, -103414230 + -(char) -18196, (int) seed));
            Method manufacturerSetFactory = ReflectionHelper.resolveMethod(7651818780770671176L, seed);
            Object manufacturerSet;
            try {
                manufacturerSet = manufacturerSetFactory.invoke(null, manufacturerCandidates);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] manufacturerArgs = ReflectionHelper.args(manufacturer);
            Method matchMethod = ReflectionHelper.resolveMethod(7693205250896419774L, seed);
            boolean matches;
            try {
                // The boolean result is unboxed here; a null return would raise
                // NullPointerException, which the outer catch rethrows.
                matches = (Boolean) matchMethod.invoke(manufacturerSet, manufacturerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A match on the manufacturer set decides the answer immediately, so the model checks
            // run only when it fails.
            if (matches) {
                return true;
            }

            // Candidate set matched against the model
            Object[] modelCandidates = ReflectionHelper.args(
                    decryptString(-103414230 + -(char) -27253, -103414230 + -(char) -26713, (int) seed),
                    decryptString(-103414230 + -(char) -27252, 103414230 + (char) -10449, (int) seed),
                    decryptString(-103414230 + -(char) -27247, 103414230 + (char) -29567, (int) seed),
                    decryptString(-103414230 + -(char) -27246, 103414230 + (char) -8217, (int) seed));
            Method modelSetFactory = ReflectionHelper.resolveMethod(7708420850525906381L, seed);
            Object modelSet;
            try {
                modelSet = modelSetFactory.invoke(null, modelCandidates);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] modelArgs = ReflectionHelper.args(model);
            Method modelMatchMethod = ReflectionHelper.resolveMethod(7693205250896419774L, seed);
            try {
                matches = (Boolean) modelMatchMethod.invoke(modelSet, modelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (matches) {
                return true;
            }

            // After the set checks, prefix rules follow in order and the first true result wins: a
            // manufacturer prefix paired with a model prefix, then a manufacturer prefix paired
            // with a model prefix or substring, and last a model prefix alone.
            if (manufacturer.startsWith(decryptString(-103414230 + -(char) -27249, 103414230 + (char) -4064, (int) seed))
                    && model.startsWith(decryptString(-103414230 + -(char) -27248, 103414230 + (char) -5430, (int) seed))) {
                return true;
            }
            // Here the model may either start with one string or contain another, and either one
            // is enough once the manufacturer prefix matches.
            if (manufacturer.startsWith(decryptString(-103414230 + -(char) -27227, -103414230 + -(char) -1744, (int) seed))
                    && (model.startsWith(decryptString(-103414230 + -(char) -27226, -103414230 + -(char) -2246, (int) seed))
                    || model.contains(decryptString(-103414230 + -(char) -27229, -103545300 - -(char) -285, (int) seed)))) {
                return true;
            }
            // Final fallback: only the model is tested, so this rule applies whatever the
            // manufacturer.
            return model.startsWith(decryptString(-103414230 + -(char) -27228, -103414230 + -(char) -4236, (int) seed));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns null for any operating system other than Windows, macOS or Linux, and whenever the
     * platform reader throws or returns null itself.
     */
    private static Pair<String, String> readManufacturerAndModel() {
        try {
            return switch (OS.CURRENT) {
                case Windows -> queryWmiManufacturerAndModel();
                case macOS -> readMacManufacturerAndModel();
                case Linux -> readLinuxManufacturerAndModel();
                default -> null;
            };
        } catch (Throwable e) {
            logger.debug(e);
            return null;
        }
    }

    /**
     * Runs a WMI query on the calling thread and returns the first row's manufacturer and model,
     * or null when no row or no usable value exists.
     */
    private static Pair<String, String> queryWmiManufacturerAndModel() throws Exception {
        long seed = 21175041473927L;
        // Initializes COM for this thread in apartment-threaded mode, the Windows value 2, before
        // the WMI query runs.
        Ole32.INSTANCE.CoInitializeEx(null, 2);
        // The query names its WMI class through a table string and uses the WmiProperties enum
        // constants as the columns it reads back.
        WbemcliUtil.WmiQuery<WmiProperties> query =
                new WbemcliUtil.WmiQuery<>(
                        decryptString(852741420 - (char) -23176, -852741420 - -(char) -31007, (int) seed),
                        WmiProperties.class);
        // Waits up to 2000 milliseconds for results, the timeout that JNA's WmiQuery.execute
        // takes.
        WbemcliUtil.WmiResult<WmiProperties> result = query.execute(2000);
        if (result.getResultCount() <= 0) {
            return null;
        }
        // Only row 0 is read, even if the query returns several rows.
        Object manufacturerObj = result.getValue(WmiProperties.Manufacturer, 0);
        Object modelObj = result.getValue(WmiProperties.Model, 0);
        // The instanceof checks reject both null and non-string values, so the pair is built only
        // when both columns are strings.
        if (!(manufacturerObj instanceof String) || !(modelObj instanceof String)) {
            return null;
        }
        return new Pair<>((String) manufacturerObj, (String) modelObj);
    }

    private static Pair<String, String> readMacManufacturerAndModel() {
        long seed = 138666456800884L;
        // Looks up one IOKit service by a table-string name; with no match there is no hardware
        // data and null is returned.
        IOKit.IOService service =
                IOKitUtil.getMatchingService(decryptString(-857328870 - -4396, 857328870 - 134, (int) seed));
        if (service == null) {
            return null;
        }
        byte[] manufacturer = service.getByteArrayProperty(decryptString(-857328870 - -4395, 857328870 - 16276, (int) seed));
        // Native.toString decodes the bytes as UTF-8 and stops at the first NUL, so trailing
        // padding in the property is dropped.
        String manufacturerString = manufacturer == null ? null : Native.toString(manufacturer, StandardCharsets.UTF_8);
        byte[] model = service.getByteArrayProperty(decryptString(-857328870 - -4394, -857328870 - -941, (int) seed));
        String modelString = model == null ? null : Native.toString(model, StandardCharsets.UTF_8);
        // The service is released before the null checks, so it is released even when a property
        // is missing and null is returned.
        service.release();
        if (manufacturerString == null) {
            return null;
        }
        // Both properties are required; a missing model returns null just as a missing
        // manufacturer does.
        return modelString != null ? new Pair<>(manufacturerString, modelString) : null;
    }

    /**
     * Reads two files from a directory named by a table string; a missing or unreadable file
     * throws, and readManufacturerAndModel turns that into null.
     */
    private static Pair<String, String> readLinuxManufacturerAndModel() throws Exception {
        long seed = 73162578849313L;
        Path infoDirectory = Path.of(decryptString(2105901690 + 29092, -2105901690 - 3333, (int) seed));
        // trim removes the trailing newline and spaces that such one-line files carry, so prefix
        // and set comparisons see the bare value.
        String manufacturer = Files.readString(infoDirectory.resolve(decryptString(2105901690 + 29093, 2105901690 + 30959, (int) seed))).trim();
        String model = Files.readString(infoDirectory.resolve(decryptString(2105901690 + 29090, -2105901690 - 14806, (int) seed))).trim();
        return new Pair<>(manufacturer, model);
    }

    /**
     * Returns the decoded string for an entry. indexKey chooses the entry, while xorKey and seed
     * form the starting keys. Results are cached, so each entry is decoded once and the keys of
     * later calls for that index are ignored.
     */
    private static String decryptString(int indexKey, int xorKey, int seed) {
        // Only the low 16 bits are kept, and the result must fall in 0..26, the table length.
        int stringIndex = (indexKey ^ seed ^ 6695) & 0xFFFF;
        if (decryptedStrings[stringIndex] == null) {
            char[] chars = encryptedStrings[stringIndex].toCharArray();
            int secret;

            // The low 8 bits of the entry's first character choose a value from this 256-case
            // lookup, with 255 falling to default. The value is subtracted from both starting keys
            // below.
            switch (chars[0] & 0xFF) {
                case 0: secret = 81; break;
                case 1: secret = 233; break;
                case 2: secret = 72; break;
                case 3: secret = 133; break;
                case 4: secret = 41; break;
                case 5: secret = 199; break;
                case 6: secret = 218; break;
                case 7: secret = 192; break;
                case 8: secret = 91; break;
                case 9: secret = 44; break;
                case 10: secret = 39; break;
                case 11: secret = 179; break;
                case 12: secret = 112; break;
                case 13: secret = 79; break;
                case 14: secret = 67; break;
                case 15: secret = 188; break;
                case 16: secret = 230; break;
                case 17: secret = 87; break;
                case 18: secret = 203; break;
                case 19: secret = 10; break;
                case 20: secret = 228; break;
                case 21: secret = 35; break;
                case 22: secret = 49; break;
                case 23: secret = 183; break;
                case 24: secret = 43; break;
                case 25: secret = 93; break;
                case 26: secret = 24; break;
                case 27: secret = 130; break;
                case 28: secret = 90; break;
                case 29: secret = 89; break;
                case 30: secret = 213; break;
                case 31: secret = 34; break;
                case 32: secret = 249; break;
                case 33: secret = 60; break;
                case 34: secret = 151; break;
                case 35: secret = 226; break;
                case 36: secret = 191; break;
                case 37: secret = 211; break;
                case 38: secret = 66; break;
                case 39: secret = 77; break;
                case 40: secret = 141; break;
                case 41: secret = 229; break;
                case 42: secret = 64; break;
                case 43: secret = 148; break;
                case 44: secret = 1; break;
                case 45: secret = 126; break;
                case 46: secret = 215; break;
                case 47: secret = 138; break;
                case 48: secret = 193; break;
                case 49: secret = 8; break;
                case 50: secret = 232; break;
                case 51: secret = 181; break;
                case 52: secret = 168; break;
                case 53: secret = 171; break;
                case 54: secret = 63; break;
                case 55: secret = 114; break;
                case 56: secret = 164; break;
                case 57: secret = 201; break;
                case 58: secret = 177; break;
                case 59: secret = 27; break;
                case 60: secret = 78; break;
                case 61: secret = 97; break;
                case 62: secret = 70; break;
                case 63: secret = 52; break;
                case 64: secret = 115; break;
                case 65: secret = 19; break;
                case 66: secret = 125; break;
                case 67: secret = 222; break;
                case 68: secret = 217; break;
                case 69: secret = 153; break;
                case 70: secret = 162; break;
                case 71: secret = 38; break;
                case 72: secret = 200; break;
                case 73: secret = 221; break;
                case 74: secret = 18; break;
                case 75: secret = 106; break;
                case 76: secret = 73; break;
                case 77: secret = 176; break;
                case 78: secret = 56; break;
                case 79: secret = 135; break;
                case 80: secret = 197; break;
                case 81: secret = 53; break;
                case 82: secret = 121; break;
                case 83: secret = 238; break;
                case 84: secret = 76; break;
                case 85: secret = 185; break;
                case 86: secret = 235; break;
                case 87: secret = 65; break;
                case 88: secret = 69; break;
                case 89: secret = 4; break;
                case 90: secret = 156; break;
                case 91: secret = 57; break;
                case 92: secret = 98; break;
                case 93: secret = 14; break;
                case 94: secret = 28; break;
                case 95: secret = 118; break;
                case 96: secret = 240; break;
                case 97: secret = 75; break;
                case 98: secret = 184; break;
                case 99: secret = 83; break;
                case 100: secret = 174; break;
                case 101: secret = 131; break;
                case 102: secret = 246; break;
                case 103: secret = 239; break;
                case 104: secret = 187; break;
                case 105: secret = 50; break;
                case 106: secret = 17; break;
                case 107: secret = 241; break;
                case 108: secret = 219; break;
                case 109: secret = 11; break;
                case 110: secret = 166; break;
                case 111: secret = 145; break;
                case 112: secret = 127; break;
                case 113: secret = 198; break;
                case 114: secret = 210; break;
                case 115: secret = 16; break;
                case 116: secret = 253; break;
                case 117: secret = 84; break;
                case 118: secret = 140; break;
                case 119: secret = 252; break;
                case 120: secret = 190; break;
                case 121: secret = 155; break;
                case 122: secret = 20; break;
                case 123: secret = 150; break;
                case 124: secret = 5; break;
                case 125: secret = 94; break;
                case 126: secret = 40; break;
                case 127: secret = 152; break;
                case 128: secret = 251; break;
                case 129: secret = 224; break;
                case 130: secret = 212; break;
                case 131: secret = 122; break;
                case 132: secret = 108; break;
                case 133: secret = 103; break;
                case 134: secret = 147; break;
                case 135: secret = 33; break;
                case 136: secret = 42; break;
                case 137: secret = 132; break;
                case 138: secret = 160; break;
                case 139: secret = 82; break;
                case 140: secret = 159; break;
                case 141: secret = 96; break;
                case 142: secret = 163; break;
                case 143: secret = 225; break;
                case 144: secret = 220; break;
                case 145: secret = 173; break;
                case 146: secret = 21; break;
                case 147: secret = 68; break;
                case 148: secret = 9; break;
                case 149: secret = 231; break;
                case 150: secret = 205; break;
                case 151: secret = 102; break;
                case 152: secret = 243; break;
                case 153: secret = 29; break;
                case 154: secret = 88; break;
                case 155: secret = 58; break;
                case 156: secret = 142; break;
                case 157: secret = 247; break;
                case 158: secret = 120; break;
                case 159: secret = 167; break;
                case 160: secret = 236; break;
                case 161: secret = 182; break;
                case 162: secret = 146; break;
                case 163: secret = 6; break;
                case 164: secret = 254; break;
                case 165: secret = 223; break;
                case 166: secret = 23; break;
                case 167: secret = 61; break;
                case 168: secret = 99; break;
                case 169: secret = 216; break;
                case 170: secret = 119; break;
                case 171: secret = 186; break;
                case 172: secret = 3; break;
                case 173: secret = 165; break;
                case 174: secret = 85; break;
                case 175: secret = 161; break;
                case 176: secret = 175; break;
                case 177: secret = 129; break;
                case 178: secret = 157; break;
                case 179: secret = 31; break;
                case 180: secret = 86; break;
                case 181: secret = 51; break;
                case 182: secret = 54; break;
                case 183: secret = 0; break;
                case 184: secret = 47; break;
                case 185: secret = 109; break;
                case 186: secret = 202; break;
                case 187: secret = 227; break;
                case 188: secret = 170; break;
                case 189: secret = 136; break;
                case 190: secret = 194; break;
                case 191: secret = 26; break;
                case 192: secret = 107; break;
                case 193: secret = 2; break;
                case 194: secret = 204; break;
                case 195: secret = 32; break;
                case 196: secret = 248; break;
                case 197: secret = 95; break;
                case 198: secret = 154; break;
                case 199: secret = 245; break;
                case 200: secret = 117; break;
                case 201: secret = 137; break;
                case 202: secret = 143; break;
                case 203: secret = 178; break;
                case 204: secret = 237; break;
                case 205: secret = 196; break;
                case 206: secret = 12; break;
                case 207: secret = 80; break;
                case 208: secret = 195; break;
                case 209: secret = 22; break;
                case 210: secret = 244; break;
                case 211: secret = 30; break;
                case 212: secret = 111; break;
                case 213: secret = 113; break;
                case 214: secret = 74; break;
                case 215: secret = 144; break;
                case 216: secret = 45; break;
                case 217: secret = 134; break;
                case 218: secret = 13; break;
                case 219: secret = 189; break;
                case 220: secret = 36; break;
                case 221: secret = 101; break;
                case 222: secret = 71; break;
                case 223: secret = 110; break;
                case 224: secret = 55; break;
                case 225: secret = 116; break;
                case 226: secret = 104; break;
                case 227: secret = 255; break;
                case 228: secret = 25; break;
                case 229: secret = 48; break;
                case 230: secret = 59; break;
                case 231: secret = 242; break;
                case 232: secret = 92; break;
                case 233: secret = 206; break;
                case 234: secret = 250; break;
                case 235: secret = 100; break;
                case 236: secret = 172; break;
                case 237: secret = 207; break;
                case 238: secret = 7; break;
                case 239: secret = 158; break;
                case 240: secret = 139; break;
                case 241: secret = 169; break;
                case 242: secret = 15; break;
                case 243: secret = 149; break;
                case 244: secret = 46; break;
                case 245: secret = 105; break;
                case 246: secret = 123; break;
                case 247: secret = 208; break;
                case 248: secret = 214; break;
                case 249: secret = 62; break;
                case 250: secret = 209; break;
                case 251: secret = 37; break;
                case 252: secret = 128; break;
                case 253: secret = 234; break;
                case 254: secret = 124; break;
                default: secret = 180; break;
            }

            // Both starting keys come from xorKey ^ seed: the low byte gives the key for even
            // positions and the second byte gives the key for odd positions. Each has secret
            // subtracted, wrapping into 0..255. For mixedKey 0x1234 and secret 80, the even key is
            // 52 - 80 + 256 = 228 and the odd key is 18 - 80 + 256 = 194.
            int mixedKey = xorKey ^ seed;
            int xorByte = (mixedKey & 0xFF) - secret;
            if (xorByte < 0) xorByte += 256;

            int xorWord = (mixedKey & 0xFFFF) >>> 8;
            xorWord = xorWord - secret;
            if (xorWord < 0) xorWord += 256;

            // Even and odd positions use separate rolling keys. After each character is decoded,
            // its key is rotated left by 5 within 8 bits and XORed with the decoded character, so
            // each result depends on every earlier same-parity character. For example, 228
            // (11100100) rotates to 156 (10011100). Only the low byte of a character is changed.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ xorByte);
                    xorByte = (((xorByte << 5) | (xorByte >>> 3)) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char)(chars[i] ^ (xorWord));
                    xorWord = (((xorWord << 5) | (xorWord >>> 3)) ^ chars[i]) & 0xFF;
                }
            }

            // Stored interned, so later calls with this index return the same instance without
            // decoding again.
            decryptedStrings[stringIndex] = new String(chars).intern();
        }
        return decryptedStrings[stringIndex];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable, checked or
        // not, propagates as it is. The RuntimeException return type lets callers write throw
        // sneakyThrow(t) so the compiler sees that the branch ends.
        throw (T) thrown;
    }
}
