/*
 * Holds a byte array whose first byte counts the unused low bits of its last byte. Constructors
 * check that layout. toHex renders the content as '#' plus hex digits, and hashCode and sameBytes
 * ignore the unused bits. Methods, fields and static helpers are reached through ReflectionBridge
 * by a long id plus the caller's key, and InvocationTargetException is unwrapped and rethrown
 * unchecked through sneakyThrow. Branches depend on the key's sign and on ControlFlags.primary()
 * or secondary(). Error texts come from decodeString, which reads a table filled once by the
 * static initializer and caches each result.
 */
package com.jetbrains.codec;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Byte content whose first byte gives the number of unused low bits in the last byte.
 */
public abstract class PackedBytes extends EncodedValue implements TextValue, PackedContent {
    /**
     * Assigned once by whichever constructor runs; the verifying constructor can leave it null
     * when the key is non-negative and primary() is non-zero.
     */
    final byte[] data;

    /**
     * Checks raw content and a separate pad count, then stores whatever array the reflectively
     * found static method returns for (bytes, argsKey, (byte) padBits).
     */
    PackedBytes(long key, byte[] bytes, int padBits) {
        super();
        try {
            // argsKey is the caller's key XORed with a constant and travels with the reflective
            // arguments.
            long argsKey = key ^ 0x38ad9560ac4fL;
            int flow = ControlFlags.primary();
            // Null content is rejected here only when primary() returns zero.
            if (flow == 0 && bytes == null) {
                throw new NullPointerException(decodeString(-20184780 - 18989, 20184780 + 4100, (int) key));
            }

            int checked;
            boolean checkUpper;
            if (flow != 0) {
                checked = bytes.length;
                checkUpper = false;
            } else {
                // Empty content with a positive key cannot carry a non-zero pad count, because
                // there is no last byte whose bits could be unused.
                if (bytes.length == 0 && key > 0L && padBits != 0) {
                    throw new IllegalArgumentException(decodeString(-20184780 - 18990, -20184780 - 3384, (int) key));
                }
                // In this branch the pad count is checked, and its upper bound of 7 applies when
                // the content is empty or the key is positive; for example padBits 8 with key 5
                // sets checkUpper and fails the next test.
                checked = padBits;
                checkUpper = bytes.length == 0 || key > 0L;
            }

            // A negative pad count always fails; when primary() is non-zero, checked holds a
            // length, which can never be negative, so this test cannot fire.
            if ((checkUpper && checked > 7) || checked < 0) {
                throw new IllegalArgumentException(decodeString(-20184780 - 18991, 20184780 + 14056, (int) key));
            }

            Object[] args = ReflectionBridge.args(bytes, argsKey, (byte) padBits);
            Method creator = ReflectionBridge.method(-4087875924697678239L, key);
            byte[] contents;
            try {
                // Static method, so the target is null; unwrapping the InvocationTargetException
                // lets callers see the real failure rather than the reflection wrapper.
                contents = (byte[]) creator.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.data = contents;
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves the constructor unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps the given array itself after checking its leading pad byte. With a non-negative key, a
     * non-zero primary() skips everything and leaves data null; otherwise verify decides whether
     * checks run. With a negative key, primary() alone decides.
     */
    PackedBytes(long key, byte[] bytes, boolean verify) {
        super();
        int flow = ControlFlags.primary();
        int check = flow;
        if (key >= 0L) {
            if (check != 0) {
                this.data = null;
                return;
            }
            check = verify ? 1 : 0;
        }

        // With check zero, nothing is validated and the array, even null, is stored as given.
        if (check != 0) {
            if (bytes == null) {
                throw new NullPointerException(decodeString(790876380 + 4764, -790876380 - 9317, (int) key));
            }

            int padBits;
            // A positive key reads the pad count from the first byte, masked with 255 so 0x80
            // becomes 128 rather than -128; a non-positive key uses the array length instead.
            if (key <= 0L) {
                padBits = bytes.length;
            } else {
                if (bytes.length < 1) {
                    throw new IllegalArgumentException(decodeString(790876380 + 4771, -790876380 - -11548, (int) key));
                }
                padBits = bytes[0] & 255;
            }

            // The test uses the pad count for a non-negative key and the primary() flag for a
            // negative one.
            if ((key >= 0L ? padBits : flow) > 0) {
                if (key < 0L || flow != 0) {
                    // In this branch a content longer than two bytes is rejected.
                    if (bytes.length > 2) {
                        throw new IllegalArgumentException(decodeString(790876380 + 4769, -790876380 - 8375, (int) key));
                    }
                } else {
                    // A non-zero pad count needs the count byte plus at least one content byte:
                    // {0x03} fails here, {0x03, 0xF8} passes, and {0x08, 0x00} fails the next test
                    // because 8 exceeds 7.
                    if (bytes.length < 2) {
                        throw new IllegalArgumentException(decodeString(790876380 + 4770, -790876380 - -5482, (int) key));
                    }
                    if (padBits > 7) {
                        throw new IllegalArgumentException(decodeString(790876380 + 4769, -790876380 - 8375, (int) key));
                    }
                }
            }
        }

        this.data = bytes;
    }

    @Override
    public String toHex(long key) throws IllegalAccessException {
        try {
            // argsKey goes to the encoder; errorKey is handed to EncodingException if encoding
            // fails.
            long argsKey = key ^ 0x427927a7b2c9L;
            long errorKey = key ^ 0x6d5a5b6bfd7L;
            int flow = ControlFlags.secondary();
            byte[] bytes;
            try {
                Object[] args = ReflectionBridge.args(argsKey);
                Method encoder = ReflectionBridge.method(9130870192868019600L, key);
                try {
                    bytes = (byte[]) encoder.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (IOException e) {
                // An IOException from the encoder becomes an EncodingException whose message is a
                // decoded prefix followed by the original message.
                throw new EncodingException(decodeString(330427470 - (char) -8878, 330427470 - (char) -28216, (int) key)
                        + e.getMessage(), e, errorKey);
            }

            // Capacity is one char for '#' plus two per byte, so a 3-byte encoding needs 7.
            StringBuffer buffer = new StringBuffer(1 + bytes.length * 2);
            buffer.append('#');
            int index = 0;
            while (index != bytes.length) {
                byte value = bytes[index];
                // The >>> 4 & 0xf mask removes sign extension. For byte 0xAF (value -81) the high
                // index is 10, and value & 0xf below gives 15.
                buffer.append(((char[]) ReflectionBridge.field(9130801112758502802L, key).get(null))[value >>> 4 & 0xf]);
                // With a positive key and non-zero secondary(), each pass appends both digits and
                // moves to the next byte.
                if (key > 0L) {
                    buffer.append(((char[]) ReflectionBridge.field(9130801112758502802L, key).get(null))[value & 0xf]);
                    if (flow == 0) {
                        break;
                    }
                    index++;
                }
                if (flow == 0) {
                    // a negative key never gets past this point
                    while (key < 0L) {
                    }
                    break;
                }
            }
            return buffer.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            // The key is fixed here, so the field and method lookups below always use the same ids
            // and key.
            long key = 91137587373214L;
            long argsKey = key ^ 0x4fb4adc6452bL;
            int flow = ControlFlags.primary();
            int length = ((byte[]) ReflectionBridge.field(7041017443388385407L, key).get(this)).length;
            int padBits;
            if (flow != 0) {
                // When primary() is non-zero the shift comes from length & 2 instead of the stored
                // count byte.
                padBits = length & 2;
            } else {
                // With fewer than two bytes there is no content byte beyond the count, so a
                // constant 1 is returned.
                if (length < 2) {
                    return 1;
                }
                padBits = ((byte[]) ReflectionBridge.field(7041017443388385407L, key).get(this))[0] & 255;
            }

            int last = ((byte[]) ReflectionBridge.field(7041017443388385407L, key).get(this)).length - 1;
            // Shift binds tighter than &, so this is value & (255 << padBits). For {0x03, 0xAF},
            // 255 << 3 is 0x7F8 and the result is 0xA8, dropping the three unused bits.
            byte lastMasked = (byte) (((byte[]) ReflectionBridge.field(7041017443388385407L, key).get(this))[last]
                    & 255 << padBits);
            // The hash covers indices 0 up to but not including last, so the count byte is
            // included and the last byte is left for the masked value.
            Object[] args = ReflectionBridge.args((byte[]) ReflectionBridge.field(7041017443388385407L, key).get(this),
                    0, last, argsKey);
            Method hasher = ReflectionBridge.method(7041179325821939151L, key);
            int hash;
            try {
                hash = (Integer) hasher.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The sub-hash times 257 is XORed with the masked last byte, which is sign-extended
            // from byte to int first.
            return hash * 257 ^ lastMasked;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        try {
            long key = 81044141116020L;
            Object[] args = ReflectionBridge.args(key ^ 0x73c9c8f71ebL);
            Method method = ReflectionBridge.method(1106996534326265040L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    boolean sameBytes(EncodedValue other, long key) {
        try {
            int flow = ControlFlags.secondary();
            // A non-PackedBytes argument yields false only when secondary() is non-zero; otherwise
            // the cast below decides.
            if (flow != 0 && !(other instanceof PackedBytes)) {
                return false;
            }

            PackedBytes that = (PackedBytes) other;
            byte[] mine = (byte[]) ReflectionBridge.field(4156993802176835705L, key).get(this);
            byte[] theirs = (byte[]) ReflectionBridge.field(4156993802176835705L, key).get(that);
            int length = mine.length;
            int compared = theirs.length;
            int offset = length;
            // With a positive key, arrays of different lengths are unequal. After that, compared
            // and offset are reset so that last becomes length - 1.
            if (key > 0L && flow != 0) {
                if (compared != offset) {
                    return false;
                }
                compared = length;
                offset = 1;
            }
            if (flow != 0) {
                // A one-byte array matches here without any byte being compared.
                if (compared == offset) {
                    return true;
                }
                compared = length;
                offset = 1;
            }
            // last is the index of the final byte, which is handled apart from the loop.
            int last = compared - offset;

            int index = 0;
            scan:
            while (true) {
                byte current = 0;
                int expected = 0;
                int shift = 0;
                boolean tail;
                // Bytes before the last are read one by one; the count byte at index 0 is one of
                // them, so differing pad counts make the arrays unequal.
                if (index < last) {
                    current = mine[index];
                    expected = flow;
                    if (key > 0L) {
                        if (expected == 0) {
                            return (current & 1) != 0;
                        }
                        expected = theirs[index];
                    }
                    shift = flow;
                    tail = false;
                } else {
                    tail = true;
                }

                while (true) {
                    masked:
                    {
                        if (!tail) {
                            // A zero shift, which happens when secondary() is zero, jumps straight
                            // to the masked comparison below.
                            if (shift == 0) {
                                break masked;
                            }
                            if (current != expected) {
                                return false;
                            }
                            // After a match the scan moves to the next byte; reaching last
                            // switches to the tail case.
                            index++;
                            if (flow == 0) {
                                tail = true;
                                continue;
                            }
                            continue scan;
                        }
                        // last byte: only the bits not covered by the pad count are compared
                        index = mine[0] & 0xff;
                        // Here index is reused to hold the pad count from mine[0], which the other
                        // side's mask uses too.
                        current = mine[last];
                        expected = 255;
                        shift = index;
                        if (key <= 0L) {
                            tail = false;
                            continue;
                        }
                        // 255 shifted left by the pad count clears the unused low bits; with pad 3
                        // the mask is 0x7F8.
                        expected <<= shift;
                    }
                    byte ownMasked = (byte) (current & expected);
                    // Both sides use the same mask: {0x03, 0xAF} and {0x03, 0xA8} both give 0xA8,
                    // so they compare equal.
                    byte theirsMasked = (byte) (theirs[last] & 255 << index);
                    int target = flow;
                    if (key > 0L) {
                        if (target == 0) {
                            return (ownMasked & 1) != 0;
                        }
                        target = theirsMasked;
                    }
                    return ownMasked == target;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    EncodedValue withFlag(long key) {
        try {
            // The 64-bit packedKey is split into its top 16 bits as a char, the next 16 as a short
            // and the low 32 as an int; 0x0001_0002_00000003 gives 1, 2 and 3.
            long packedKey = key ^ 0x1e647b11ea5aL;
            return new FlaggedBytes((char) (int) (packedKey >>> 48),
                    (byte[]) ReflectionBridge.field(-8489628524223626265L, key).get(this), false,
                    (short) (int) (packedKey << 16 >>> 48), (int) (packedKey << 32 >>> 32));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    EncodedValue withMask(long key) {
        try {
            long packedKey = key ^ 0x72be1c908520L;
            return new MaskedBytes((byte[]) ReflectionBridge.field(8162993997589543041L, key).get(this),
                    (char) (int) (packedKey >>> 48), false, (short) (int) (packedKey << 16 >>> 48),
                    (int) (packedKey << 32 >>> 32));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a text for the given keys and caches it, so later calls that reach the same slot
     * skip the work.
     */
    private static String decodeString(int key1, int key2, int key3) {
        // The slot index is the low 16 bits of key1 ^ key3 ^ 0x7564; both tables have 8 slots, so
        // it must fall in 0..7.
        int k = (key1 ^ key3 ^ 0x7564) & 0xffff;
        if (stringCache[k] == null) {
            char[] chars = encodedStrings[k].toCharArray();
            // The first char's low byte selects an offset d from this table, which shifts both
            // starting keys.
            int d = switch (chars[0] & 0xff) {
                case 0 -> 63;
                case 1 -> 101;
                case 2 -> 15;
                case 3 -> 11;
                case 4 -> 255;
                case 5 -> 31;
                case 6 -> 7;
                case 7 -> 37;
                case 8 -> 173;
                case 9 -> 118;
                case 10 -> 184;
                case 11 -> 169;
                case 12 -> 177;
                case 13 -> 179;
                case 14 -> 135;
                case 15 -> 222;
                case 16 -> 71;
                case 17 -> 207;
                case 18 -> 178;
                case 19 -> 105;
                case 20 -> 61;
                case 21 -> 92;
                case 22 -> 133;
                case 23 -> 153;
                case 24 -> 168;
                case 25 -> 16;
                case 26 -> 72;
                case 27 -> 221;
                case 28 -> 121;
                case 29 -> 66;
                case 30 -> 238;
                case 31 -> 21;
                case 32 -> 14;
                case 33 -> 9;
                case 34 -> 249;
                case 35 -> 215;
                case 36 -> 174;
                case 37 -> 141;
                case 38 -> 200;
                case 39 -> 181;
                case 40 -> 4;
                case 41 -> 83;
                case 42 -> 107;
                case 43 -> 161;
                case 44 -> 198;
                case 45 -> 113;
                case 46 -> 2;
                case 47 -> 26;
                case 48 -> 30;
                case 49 -> 49;
                case 50 -> 43;
                case 51 -> 159;
                case 52 -> 18;
                case 53 -> 44;
                case 54 -> 227;
                case 55 -> 236;
                case 56 -> 247;
                case 57 -> 75;
                case 58 -> 127;
                case 59 -> 140;
                case 60 -> 85;
                case 61 -> 87;
                case 62 -> 35;
                case 63 -> 137;
                case 64 -> 57;
                case 65 -> 86;
                case 66 -> 147;
                case 67 -> 220;
                case 68 -> 188;
                case 69 -> 209;
                case 70 -> 231;
                case 71 -> 163;
                case 72 -> 230;
                case 73 -> 42;
                case 74 -> 77;
                case 75 -> 51;
                case 76 -> 102;
                case 77 -> 59;
                case 78 -> 108;
                case 79 -> 201;
                case 80 -> 164;
                case 81 -> 138;
                case 82 -> 96;
                case 83 -> 175;
                case 84 -> 17;
                case 85 -> 216;
                case 86 -> 25;
                case 87 -> 12;
                case 88 -> 80;
                case 89 -> 67;
                case 90 -> 22;
                case 91 -> 46;
                case 92 -> 210;
                case 93 -> 111;
                case 94 -> 203;
                case 95 -> 165;
                case 96 -> 250;
                case 97 -> 132;
                case 98 -> 58;
                case 99 -> 28;
                case 100 -> 158;
                case 101 -> 38;
                case 102 -> 39;
                case 103 -> 116;
                case 104 -> 40;
                case 105 -> 148;
                case 106 -> 192;
                case 107 -> 74;
                case 108 -> 252;
                case 109 -> 20;
                case 110 -> 84;
                case 111 -> 69;
                case 112 -> 166;
                case 113 -> 123;
                case 114 -> 239;
                case 115 -> 115;
                case 116 -> 217;
                case 117 -> 144;
                case 118 -> 204;
                case 119 -> 131;
                case 120 -> 64;
                case 121 -> 155;
                case 122 -> 229;
                case 123 -> 8;
                case 124 -> 208;
                case 125 -> 233;
                case 126 -> 109;
                case 127 -> 146;
                case 128 -> 190;
                case 129 -> 90;
                case 130 -> 124;
                case 131 -> 68;
                case 132 -> 117;
                case 133 -> 27;
                case 134 -> 62;
                case 135 -> 245;
                case 136 -> 34;
                case 137 -> 129;
                case 138 -> 91;
                case 139 -> 172;
                case 140 -> 186;
                case 141 -> 206;
                case 142 -> 171;
                case 143 -> 232;
                case 144 -> 32;
                case 145 -> 187;
                case 146 -> 41;
                case 147 -> 88;
                case 148 -> 193;
                case 149 -> 237;
                case 150 -> 224;
                case 151 -> 162;
                case 152 -> 211;
                case 153 -> 226;
                case 154 -> 76;
                case 155 -> 29;
                case 156 -> 6;
                case 157 -> 243;
                case 158 -> 112;
                case 159 -> 176;
                case 160 -> 167;
                case 161 -> 194;
                case 162 -> 128;
                case 163 -> 150;
                case 164 -> 56;
                case 165 -> 219;
                case 166 -> 196;
                case 167 -> 185;
                case 168 -> 180;
                case 169 -> 103;
                case 170 -> 5;
                case 171 -> 23;
                case 172 -> 197;
                case 173 -> 3;
                case 174 -> 154;
                case 175 -> 195;
                case 176 -> 60;
                case 177 -> 191;
                case 178 -> 157;
                case 179 -> 246;
                case 180 -> 94;
                case 181 -> 24;
                case 182 -> 79;
                case 183 -> 10;
                case 184 -> 248;
                case 185 -> 182;
                case 186 -> 93;
                case 187 -> 52;
                case 188 -> 218;
                case 189 -> 73;
                case 190 -> 33;
                case 191 -> 199;
                case 192 -> 89;
                case 193 -> 213;
                case 194 -> 130;
                case 195 -> 65;
                case 196 -> 45;
                case 197 -> 126;
                case 198 -> 53;
                case 199 -> 36;
                case 200 -> 114;
                case 201 -> 122;
                case 202 -> 202;
                case 203 -> 139;
                case 204 -> 160;
                case 205 -> 149;
                case 206 -> 100;
                case 207 -> 95;
                case 208 -> 99;
                case 209 -> 54;
                case 210 -> 50;
                case 211 -> 242;
                case 212 -> 0;
                case 213 -> 253;
                case 214 -> 183;
                case 215 -> 119;
                case 216 -> 223;
                case 217 -> 214;
                case 218 -> 151;
                case 219 -> 235;
                case 220 -> 136;
                case 221 -> 225;
                case 222 -> 143;
                case 223 -> 47;
                case 224 -> 244;
                case 225 -> 152;
                case 226 -> 78;
                case 227 -> 70;
                case 228 -> 205;
                case 229 -> 120;
                case 230 -> 82;
                case 231 -> 81;
                case 232 -> 55;
                case 233 -> 106;
                case 234 -> 98;
                case 235 -> 254;
                case 236 -> 241;
                case 237 -> 13;
                case 238 -> 228;
                case 239 -> 189;
                case 240 -> 104;
                case 241 -> 19;
                case 242 -> 110;
                case 243 -> 251;
                case 244 -> 240;
                case 245 -> 48;
                case 246 -> 125;
                case 247 -> 156;
                case 248 -> 145;
                case 249 -> 234;
                case 250 -> 134;
                case 251 -> 142;
                case 252 -> 170;
                case 253 -> 212;
                case 254 -> 1;
                default -> 97;
            };
            int mixed = key2 ^ key3;
            // Adding 256 before % keeps the result non-negative: low byte 5 with d 63 gives (5 -
            // 63 + 256) % 256 = 198.
            int evenKey = ((mixed & 0xFF) - d + 256) % 256;
            int oddKey = (((mixed & 0xFFFF) >>> 8) - d + 256) % 256;
            // Even and odd positions use separate running keys.
            for (int i = 0; i < chars.length; i++) {
                char c1 = chars[i];
                if (i % 2 == 0) {
                    c1 ^= evenKey;
                    // Each key is rotated right by 3 within 8 bits, so 0x01 becomes 0x20. It is
                    // then mixed with the char it just produced, so every later char depends on
                    // the ones before it.
                    evenKey = ((evenKey >>> 3) | (evenKey << 5)) & 0xFF;
                    evenKey ^= c1 & 0xFF;
                } else {
                    c1 ^= oddKey;
                    oddKey = ((oddKey >>> 3) | (oddKey << 5)) & 0xFF;
                    oddKey ^= c1 & 0xFF;
                }
                chars[i] = c1;
            }
            // Interning lets repeated texts share one String instance.
            stringCache[k] = new String(chars).intern();
        }
        return stringCache[k];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Built once from the key parts in the static initializer and tied to PackedBytes.class.
     */
    static final TypeDecoder decoder;
    /**
     * Filled by the static initializer; decodeString reads from it but never writes to it.
     */
    private static final String[] encodedStrings;
    /**
     * Starts all null; decodeString fills a slot the first time that slot is asked for.
     */
    private static final String[] stringCache;

    /**
     * Upper-case digits in order, so index n gives the digit for value n from 0 to 15.
     */
    private static final char[] HEX_DIGITS;

    static {
        // The seed is split the same way as in withFlag: top 16 bits, middle 16, low 32.
        long seed = 0x7fbed323d656L ^ 0x773d39ce3cccL;
        int decoderTag = (int) (seed >>> 48);
        int decoderShort = (int) (seed << 16 >>> 48);
        int decoderInt = (int) (seed << 32 >>> 32);
        String[] decoded = new String[8];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0015';
        // pos starts at -1 because each pass first steps over one char before taking a chunk.
        int pos = -1;
        int salt = 38;
        boolean secondPart = false;
        while (true) {
            pos++;
            // The first chunk's length is chunkLength's starting value; each later length is read
            // from the char that follows the previous chunk.
            String chunk = packed.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 69;
                    case 1 -> 23;
                    case 2 -> 11;
                    case 3 -> 118;
                    case 4 -> 90;
                    case 5 -> 56;
                    default -> 39;
                };
                // Each char is XORed with the run's salt combined with one of seven masks chosen
                // by its position in the chunk.
                chars[index] = (char) (chars[index] ^ (salt ^ mask));
                index++;
            } while (index < chars.length);
            // decoded has room for 8 entries, which caps the number of chunks across both runs.
            decoded[count++] = new String(chars).intern();

            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // After the first run ends, the loop restarts once on a second run with its own first
            // length and salt 7; the end of that run exits the loop.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '0';
            pos = -1;
            salt = 7;
            secondPart = true;
        }
        encodedStrings = decoded;
        stringCache = new String[8];
        // The decoder gets the three seed parts together with the class literal and the constant
        // 3.
        decoder = new PackedBytesDecoder((char) decoderTag, PackedBytes.class, 3, (short) decoderShort, decoderInt);
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    }
}
