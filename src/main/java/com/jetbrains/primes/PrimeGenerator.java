/*
 * Provides static BigInteger helpers that draw a random value between two bounds, produce random
 * non-negative values of a given bit length, and run limb-array arithmetic against a modulus
 * through LimbArrays and LimbMath. Every BigInteger operation goes through invoke, which resolves
 * a Method from a numeric id plus a 64-bit key and calls it reflectively. Each public method
 * rebuilds that key from three split int/short parameters. Exception messages come from decode,
 * which lazily fills DECODED_STRINGS from ENCODED_STRINGS. The static block must finish before any
 * method runs, because it builds those tables and the constants. Values from FlowState choose
 * which branches each method takes.
 */
package com.jetbrains.primes;

import com.jetbrains.common.crypto.math.bigint.limbs.impl.LimbArrays;
import com.jetbrains.common.crypto.math.bigint.limbs.impl.LimbMath;
import com.support.runtime.services.AppServices;
import com.jetbrains.codeWithMe.model.MethodResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * All state is static and written once in the static block, so the class holds no per-instance
 * data and every method works only on its arguments plus these tables.
 */
public final class PrimeGenerator {

    /**
     * ZERO to THREE are each built by the same reflective call, with argument 0, 1, 2 or 3. ZERO
     * is the lower bound of the recursive draw in randomInRange, and ONE is passed as an argument
     * in hasInverse.
     */
    public static final BigInteger ZERO;
    public static final BigInteger ONE;
    public static final BigInteger TWO;
    private static final BigInteger THREE;

    /**
     * Parsed in the static block as base-16 text taken from one decoded table entry.
     */
    private static final BigInteger MODULUS;

    /**
     * Obtained by unboxing the Integer returned by a no-argument call on a value built from 743.
     */
    private static final int ROUNDS;

    /**
     * Filled by the static loop with up to eight interned strings, one per length-prefixed part.
     * decode indexes it, so any index it computes must fall in 0..7.
     */
    private static final String[] ENCODED_STRINGS;
    /**
     * Per-index cache for decode. An entry stays null until its first decode and is then reused as
     * is.
     */
    private static final String[] DECODED_STRINGS;

    // Decodes the string table, then resolves the constants through reflective calls.
    static {
        try {
            // This key is passed to every reflective call and to decode in the static block. It
            // must match what MethodResolver expects for these ids.
            long key = 79528059487663L;
            String[] decoded = new String[8];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            // Holds the length of the part about to be read. After each part, it is reloaded from
            // the character that follows the part in data.
            char partLength = '#';
            // Starts at -1 so that the offset++ at the top of the loop reaches 0 for the first
            // part. The same increment later skips each length character, e.g. a part of length 3
            // covers 0..2, its next length sits at 3, and the next part starts at 4.
            int offset = -1;
            int xorKey = 2;
            boolean lastBlock = false;
            // Runs over two blocks. When the first block's data is used up, data, length, xorKey
            // and partLength are reset for a second block, and lastBlock ends the loop after that
            // block.
            while (true) {
                offset++;
                String part = data.substring(offset, offset + partLength);
                char[] chars = part.toCharArray();
                int position = 0;
                do {
                    int salt;
                    // The salt repeats every seven characters, so position 9 uses 9 % 7 = 2, salt
                    // 89, and that character is XORed with xorKey ^ 89.
                    switch (position % 7) {
                        case 0:
                            salt = 104;
                            break;
                        case 1:
                            salt = 72;
                            break;
                        case 2:
                            salt = 89;
                            break;
                        case 3:
                            salt = 119;
                            break;
                        case 4:
                            salt = 52;
                            break;
                        case 5:
                            salt = 18;
                            break;
                        default:
                            salt = 13;
                            break;
                    }
                    chars[position] = (char) (chars[position] ^ (xorKey ^ salt));
                    position++;
                } while (position < chars.length);
                // Each part becomes one entry. The array has room for eight, so a ninth part would
                // throw ArrayIndexOutOfBoundsException.
                decoded[count++] = new String(chars).intern();
                // When more data remains, the character at the new offset is the next part's
                // length and the loop goes on. Otherwise control falls to the block switch below.
                if ((offset += partLength) < dataLength) {
                    partLength = data.charAt(offset);
                    continue;
                }
                if (lastBlock) {
                    break;
                }
                data = "";
                dataLength = ""
                        .length();
                partLength = '\u001c';
                offset = -1;
                xorKey = 84;
                lastBlock = true;
            }
            ENCODED_STRINGS = decoded;
            // Starts empty and is filled one entry at a time by decode.
            DECODED_STRINGS = new String[8];
            ZERO = (BigInteger) invoke(4989041279682299430L, key, null, MethodResolver.arguments(0L));
            ONE = (BigInteger) invoke(4989041279682299430L, key, null, MethodResolver.arguments(1L));
            TWO = (BigInteger) invoke(4989041279682299430L, key, null, MethodResolver.arguments(2L));
            THREE = (BigInteger) invoke(4989041279682299430L, key, null, MethodResolver.arguments(3L));
            // decode is usable at this point only because ENCODED_STRINGS and DECODED_STRINGS were
            // assigned just above. Moving these lines earlier would hit null arrays.
            MODULUS = new BigInteger(decode(1849921980 + 18617, 1849921980 + 16986, (int) key), 16);
            Object base = invoke(4989041279682299430L, key, null, MethodResolver.arguments(743L));
            ROUNDS = (Integer) invoke(4989469145442841457L, key, base, MethodResolver.noArguments());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static BigInteger randomInRange(int keyHigh, BigInteger min, int keyMid, BigInteger max, short keyLow, SecureRandom random) {
        // Packs the three parameters into one key: keyHigh fills the top 32 bits, the low 16 bits
        // of keyMid go to bits 16..31, and the low 16 bits of keyLow go to bits 0..15. For
        // example, 1, 2, 3 gives 0x000000010002000, and the sign bits of keyMid and keyLow are
        // shifted away.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        // XOR with zero keeps the key unchanged. Splitting it back into three parts lets the
        // recursive call below rebuild the same key.
        long nextKey = key ^ 0L;
        int nextHigh = (int) (nextKey >>> 32);
        int nextMid = (int) (nextKey << 32 >>> 48);
        int nextLow = (int) (nextKey << 48 >>> 48);
        // Passed to randomBigInteger, which derives randomBytes's key from it. There the key is
        // used only to decode the error message.
        long randomKey = key ^ 0x1b6806f362c5L;
        // Control flag that steers branches which are normally not taken.
        int flag = FlowState.primary();
        // The result is used as a sign that orders min against max: zero returns min, and a
        // positive value throws when the flag is non-zero.
        int comparison = (Integer) invoke(-85803148561379302L, key, min, MethodResolver.arguments(max));
        int minBits;
        // With a zero flag, this raw sign doubles as minBits and as the attempt counter below, so
        // the loop's first test depends on it.
        if (flag == 0) {
            minBits = comparison;
        } else {
            if (comparison >= 0) {
                if (comparison <= 0) {
                    return min;
                }
                throw new IllegalArgumentException(decode(1291039500 + (char) -20874, 1291039500 + (char) -15573,
                        (int) key));
            }
            minBits = (Integer) invoke(-86071734140942207L, key, min, MethodResolver.noArguments());
        }
        int attempts = minBits;
        if (flag != 0) {
            int maxBits = (Integer) invoke(-86071734140942207L, key, max, MethodResolver.noArguments());
            // When min's count is more than half of max's, the draw is done instead on a range
            // derived from max and min, starting at ZERO, through a recursive call with the same
            // key parts. The result is then combined with min.
            if (minBits > maxBits / 2) {
                BigInteger range = (BigInteger) invoke(-86282650737720111L, key, max, MethodResolver.arguments(min));
                BigInteger shifted = randomInRange(nextHigh, ZERO, nextMid, range, (short) nextLow, random);
                return (BigInteger) invoke(-85911845825097013L, key, shifted, MethodResolver.arguments(min));
            }
            // Resets the counter so the rejection loop below gets up to 1000 draws of max's bit
            // count.
            attempts = 0;
        }
        int bits;
        // With a non-zero flag, each pass draws a candidate and returns it if it orders at or
        // above min and at or below max. Otherwise it counts an attempt and repeats. After 1000
        // misses, or on the first pass when the flag is zero, control reaches the fallback below.
        while (true) {
            if (attempts < 1000) {
                int maxBits = (Integer) invoke(-86071734140942207L, key, max, MethodResolver.noArguments());
                BigInteger candidate = randomBigInteger(maxBits, random, randomKey);
                if (flag != 0) {
                    bits = (Integer) invoke(-85803148561379302L, key, candidate, MethodResolver.arguments(min));
                    if (flag == 0) {
                        break;
                    }
                    if (bits >= 0) {
                        if (flag == 0) {
                            return candidate;
                        }
                        int upper = (Integer) invoke(-85803148561379302L, key, candidate, MethodResolver.arguments(max));
                        if (upper <= 0) {
                            return candidate;
                        }
                    }
                    attempts++;
                }
                if (flag != 0) {
                    continue;
                }
            }
            // The fallback draws from one bit fewer than the range derived from max and min, and
            // combines the draw with min. If that range's count is 1, bits becomes 0, which
            // randomBytes rejects when its own flag is non-zero.
            Object range = invoke(-86282650737720111L, key, max, MethodResolver.arguments(min));
            bits = ((Integer) invoke(-86071734140942207L, key, range, MethodResolver.noArguments())).intValue() - 1;
            break;
        }
        BigInteger candidate = randomBigInteger(bits, random, randomKey);
        return (BigInteger) invoke(-85911845825097013L, key, candidate, MethodResolver.arguments(min));
    }

    public static BigInteger modularPower(int keyHigh, BigInteger modulus, int keyMid, BigInteger value, short keyLow) {
        // Packs the key the same way as randomInRange. limbKey is the key LimbArrays needs to
        // convert BigIntegers to limbs.
        long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long limbKey = key ^ 0x3ee9cc880f6dL;
        int flag = FlowState.secondary();
        // The Boolean from this call with argument 0 is stored as 1 or 0 in state. With a zero
        // flag, false throws IllegalArgumentException.
        int state = ((Boolean) invoke(-7391842143101474482L, key, modulus, MethodResolver.arguments(0))) ? 1 : 0;
        if (flag == 0) {
            if (state == 0) {
                throw new IllegalArgumentException(decode(-1255650600 - -(char) -17586, -1255519530 + -(char) -132,
                        (int) key));
            }
            // With a zero flag, state is reused for an Integer taken from the modulus, and any
            // value other than 1 throws ArithmeticException.
            state = (Integer) invoke(-7392118044179440654L, key, modulus, MethodResolver.noArguments());
        }
        if (flag == 0) {
            if (state != 1) {
                throw new ArithmeticException(decode(-1255650600 - -(char) -17587,
                        -1255650600 - -(char) -1593, (int) key));
            }
            // Here state becomes an Integer taken from value. A negative result sends value
            // through a call with the modulus before the conversion.
            state = (Integer) invoke(-7392118044179440654L, key, value, MethodResolver.noArguments());
        }
        int bits;
        // bits sets the limb width for both numbers, so the modulus and the value are converted at
        // the same width. On the non-negative path with a zero flag, value is first passed through
        // a call with the modulus if its count exceeds the modulus's, and bits is then taken from
        // the modulus.
        if (state < 0) {
            value = (BigInteger) invoke(-7391996303676843516L, key, value, MethodResolver.arguments(modulus));
            bits = (Integer) invoke(-7391754636433117404L, key, modulus, MethodResolver.noArguments());
        } else {
            bits = (Integer) invoke(-7391754636433117404L, key, value, MethodResolver.noArguments());
            if (flag == 0) {
                int modulusBits = (Integer) invoke(-7391754636433117404L, key, modulus, MethodResolver.noArguments());
                if (bits > modulusBits) {
                    value = (BigInteger) invoke(-7391996303676843516L, key, value, MethodResolver.arguments(modulus));
                }
                bits = (Integer) invoke(-7391754636433117404L, key, modulus, MethodResolver.noArguments());
            }
        }
        int[] modulusLimbs = LimbArrays.toLimbs(bits, modulus, limbKey);
        int[] valueLimbs = LimbArrays.toLimbs(bits, value, limbKey);
        int length = modulusLimbs.length;
        // result is sized to the modulus limb count so that LimbMath.inverse can write a
        // full-width answer into it.
        int[] result = LimbArrays.allocate(length);
        int resultLength = 0;
        int[] resultLimbs = modulusLimbs;
        // With a zero flag, the output comes from result, and a zero return from LimbMath.inverse
        // throws ArithmeticException. With a non-zero flag, resultLength stays 0 and the modulus
        // limbs are passed through instead.
        if (flag == 0) {
            if (0 == LimbMath.inverse(modulusLimbs, valueLimbs, result)) {
                throw new ArithmeticException(decode(-1255650600 - -(char) -17588, 1255519530 + (char) -9665,
                        (int) key));
            }
            resultLength = length;
            resultLimbs = result;
        }
        BigInteger output = LimbArrays.toBigInteger(resultLength, resultLimbs);
        if (flag != 0) {
            // On the non-zero flag path only, a signal is sent through AppServices after the
            // output is built.
            AppServices.signal("");
        }
        return output;
    }

    /**
     * Mirrors the checks in modularPower: n is checked first and s second, with the same zero-flag
     * exceptions. It returns true early when the Boolean call of the reduced s with ONE is true.
     * Otherwise it converts n and s to limbs at n's count and returns what LimbMath.isInvertible
     * reports. The key is packed from count, start and step, in the same way as in randomInRange.
     */
    public static boolean hasInverse(int count, BigInteger n, BigInteger s, int start, short step) {
        long key = (long) count << 32 | (long) start << 48 >>> 32 | (long) step << 48 >>> 48;
        long limbKey = key ^ 0x40693db17b56L;
        int flag = FlowState.secondary();
        int state = ((Boolean) invoke(-1346127425954259595L, key, n, MethodResolver.arguments(0))) ? 1 : 0;
        if (flag == 0) {
            if (state == 0) {
                throw new IllegalArgumentException(decode(1141881840 + (char) -18904, 1141881840 + 20529, (int) key));
            }
            state = (Integer) invoke(-1345849179614433335L, key, n, MethodResolver.noArguments());
        }
        if (flag == 0) {
            if (state != 1) {
                throw new ArithmeticException(decode(1141881840 + (char) -18903,
                        1141881840 + (char) -25391, (int) key));
            }
            state = (Integer) invoke(-1345849179614433335L, key, s, MethodResolver.noArguments());
        }
        int result;
        // A negative state sends s through a call with n before the Boolean call with ONE. A
        // non-negative state uses s's count, and with a zero flag it does the same call first when
        // that count exceeds n's.
        if (state < 0) {
            s = (BigInteger) invoke(-1346255204153151937L, key, s, MethodResolver.arguments(n));
            result = ((Boolean) invoke(-1346978792121537544L, key, s, MethodResolver.arguments(ONE))) ? 1 : 0;
        } else {
            result = (Integer) invoke(-1346496218754720993L, key, s, MethodResolver.noArguments());
            if (flag == 0) {
                int modulusBits = (Integer) invoke(-1346496218754720993L, key, n, MethodResolver.noArguments());
                if (result > modulusBits) {
                    s = (BigInteger) invoke(-1346255204153151937L, key, s, MethodResolver.arguments(n));
                }
                result = ((Boolean) invoke(-1346978792121537544L, key, s, MethodResolver.arguments(ONE))) ? 1 : 0;
            }
        }
        // With a non-zero flag, no early return happens, and the limb width is whatever the branch
        // above left in result: a 0/1 Boolean or s's count.
        if (flag == 0) {
            if (result != 0) {
                return true;
            }
            result = (Integer) invoke(-1346496218754720993L, key, n, MethodResolver.noArguments());
        }
        int bits = result;
        return LimbMath.isInvertible(LimbArrays.toLimbs(bits, n, limbKey), LimbArrays.toLimbs(bits, s, limbKey));
    }

    /**
     * Signum 1 makes the bytes read as an unsigned big-endian magnitude, so the result is never
     * negative. With the byte-rounding path it is below 2^bitLength.
     */
    public static BigInteger randomBigInteger(int bitLength, SecureRandom rnd, long k) {
        byte[] bytes = randomBytes(bitLength, rnd, k ^ 0x2b26444861fdL);
        return new BigInteger(1, bytes);
    }

    /**
     * With a non-zero flag, the byte count is rounded up: for bitLength 12, (12 + 7) / 8 = 2 bytes
     * and xBits = 4. The mask 255 >>> 4 = 0x0F then clears the top four bits of the first byte, so
     * the value fits in 12 bits. With a zero flag, the byte count equals bitLength, and a zero
     * count fails at bytes[0].
     */
    private static byte[] randomBytes(int bitLength, SecureRandom rnd, long k) throws IllegalArgumentException {
        int flag = FlowState.primary();
        int dividend = bitLength;
        int divisor = 1;
        if (flag != 0) {
            if (bitLength < 1) {
                throw new IllegalArgumentException(decode(240120240 - (char) -28940, 240120240 - (char) -26527, (int) k));
            }
            dividend = bitLength + 7;
            divisor = 8;
        }
        int byteLength = dividend / divisor;
        byte[] bytes = new byte[byteLength];
        rnd.nextBytes(bytes);
        int xBits = 8 * byteLength - bitLength;
        byte mask = (byte) (255 >>> xBits);
        bytes[0] = (byte) (bytes[0] & mask);
        return bytes;
    }

    // Resolves the method behind the given id and calls it, passing on whatever it throws.
    private static Object invoke(long methodId, long key, Object target, Object[] arguments) {
        try {
            Method method = MethodResolver.resolve(methodId, key);
            try {
                return method.invoke(target, arguments);
            } catch (InvocationTargetException e) {
                // Unwrapping means callers see the invoked method's own exception rather than the
                // reflection wrapper.
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decode(int id, int seed, int key) {
        // Only the low 16 bits of id ^ key ^ 0xffff9fdd are used. The index must land within the
        // eight table entries, or the array access throws.
        int index = (id ^ key ^ 0xffff9fdd) & 0xffff;
        if (DECODED_STRINGS[index] == null) {
            char[] chars = ENCODED_STRINGS[index].toCharArray();
            int shift;
            // The low byte of the first encoded character picks a shift from a fixed table that
            // covers all 256 byte values.
            switch (chars[0] & 0xff) {
                case 0: shift = 89; break;
                case 1: shift = 99; break;
                case 2: shift = 136; break;
                case 3: shift = 32; break;
                case 4: shift = 145; break;
                case 5: shift = 231; break;
                case 6: shift = 113; break;
                case 7: shift = 195; break;
                case 8: shift = 168; break;
                case 9: shift = 3; break;
                case 10: shift = 90; break;
                case 11: shift = 28; break;
                case 12: shift = 139; break;
                case 13: shift = 95; break;
                case 14: shift = 10; break;
                case 15: shift = 174; break;
                case 16: shift = 176; break;
                case 17: shift = 116; break;
                case 18: shift = 213; break;
                case 19: shift = 128; break;
                case 20: shift = 119; break;
                case 21: shift = 162; break;
                case 22: shift = 92; break;
                case 23: shift = 55; break;
                case 24: shift = 88; break;
                case 25: shift = 214; break;
                case 26: shift = 251; break;
                case 27: shift = 150; break;
                case 28: shift = 180; break;
                case 29: shift = 30; break;
                case 30: shift = 255; break;
                case 31: shift = 163; break;
                case 32: shift = 179; break;
                case 33: shift = 20; break;
                case 34: shift = 218; break;
                case 35: shift = 109; break;
                case 36: shift = 71; break;
                case 37: shift = 247; break;
                case 38: shift = 198; break;
                case 39: shift = 54; break;
                case 40: shift = 93; break;
                case 41: shift = 244; break;
                case 42: shift = 144; break;
                case 43: shift = 199; break;
                case 44: shift = 203; break;
                case 45: shift = 12; break;
                case 46: shift = 151; break;
                case 47: shift = 215; break;
                case 48: shift = 191; break;
                case 49: shift = 138; break;
                case 50: shift = 250; break;
                case 51: shift = 65; break;
                case 52: shift = 205; break;
                case 53: shift = 2; break;
                case 54: shift = 66; break;
                case 55: shift = 112; break;
                case 56: shift = 122; break;
                case 57: shift = 23; break;
                case 58: shift = 158; break;
                case 59: shift = 9; break;
                case 60: shift = 137; break;
                case 61: shift = 249; break;
                case 62: shift = 193; break;
                case 63: shift = 147; break;
                case 64: shift = 80; break;
                case 65: shift = 210; break;
                case 66: shift = 222; break;
                case 67: shift = 160; break;
                case 68: shift = 73; break;
                case 69: shift = 243; break;
                case 70: shift = 169; break;
                case 71: shift = 171; break;
                case 72: shift = 149; break;
                case 73: shift = 245; break;
                case 74: shift = 87; break;
                case 75: shift = 100; break;
                case 76: shift = 177; break;
                case 77: shift = 234; break;
                case 78: shift = 48; break;
                case 79: shift = 31; break;
                case 80: shift = 6; break;
                case 81: shift = 60; break;
                case 82: shift = 21; break;
                case 83: shift = 159; break;
                case 84: shift = 82; break;
                case 85: shift = 146; break;
                case 86: shift = 120; break;
                case 87: shift = 101; break;
                case 88: shift = 13; break;
                case 89: shift = 161; break;
                case 90: shift = 22; break;
                case 91: shift = 0; break;
                case 92: shift = 37; break;
                case 93: shift = 69; break;
                case 94: shift = 232; break;
                case 95: shift = 207; break;
                case 96: shift = 11; break;
                case 97: shift = 135; break;
                case 98: shift = 86; break;
                case 99: shift = 196; break;
                case 100: shift = 226; break;
                case 101: shift = 206; break;
                case 102: shift = 127; break;
                case 103: shift = 46; break;
                case 104: shift = 182; break;
                case 105: shift = 76; break;
                case 106: shift = 8; break;
                case 107: shift = 141; break;
                case 108: shift = 217; break;
                case 109: shift = 52; break;
                case 110: shift = 97; break;
                case 111: shift = 194; break;
                case 112: shift = 114; break;
                case 113: shift = 154; break;
                case 114: shift = 148; break;
                case 115: shift = 58; break;
                case 116: shift = 40; break;
                case 117: shift = 85; break;
                case 118: shift = 81; break;
                case 119: shift = 178; break;
                case 120: shift = 4; break;
                case 121: shift = 126; break;
                case 122: shift = 229; break;
                case 123: shift = 51; break;
                case 124: shift = 68; break;
                case 125: shift = 124; break;
                case 126: shift = 64; break;
                case 127: shift = 27; break;
                case 128: shift = 230; break;
                case 129: shift = 44; break;
                case 130: shift = 225; break;
                case 131: shift = 157; break;
                case 132: shift = 17; break;
                case 133: shift = 200; break;
                case 134: shift = 202; break;
                case 135: shift = 237; break;
                case 136: shift = 241; break;
                case 137: shift = 15; break;
                case 138: shift = 153; break;
                case 139: shift = 14; break;
                case 140: shift = 26; break;
                case 141: shift = 212; break;
                case 142: shift = 220; break;
                case 143: shift = 236; break;
                case 144: shift = 164; break;
                case 145: shift = 105; break;
                case 146: shift = 96; break;
                case 147: shift = 201; break;
                case 148: shift = 130; break;
                case 149: shift = 102; break;
                case 150: shift = 167; break;
                case 151: shift = 156; break;
                case 152: shift = 155; break;
                case 153: shift = 98; break;
                case 154: shift = 224; break;
                case 155: shift = 242; break;
                case 156: shift = 84; break;
                case 157: shift = 228; break;
                case 158: shift = 181; break;
                case 159: shift = 79; break;
                case 160: shift = 33; break;
                case 161: shift = 239; break;
                case 162: shift = 41; break;
                case 163: shift = 140; break;
                case 164: shift = 7; break;
                case 165: shift = 34; break;
                case 166: shift = 47; break;
                case 167: shift = 233; break;
                case 168: shift = 91; break;
                case 169: shift = 75; break;
                case 170: shift = 1; break;
                case 171: shift = 197; break;
                case 172: shift = 129; break;
                case 173: shift = 50; break;
                case 174: shift = 190; break;
                case 175: shift = 133; break;
                case 176: shift = 184; break;
                case 177: shift = 74; break;
                case 178: shift = 209; break;
                case 179: shift = 5; break;
                case 180: shift = 189; break;
                case 181: shift = 211; break;
                case 182: shift = 59; break;
                case 183: shift = 18; break;
                case 184: shift = 24; break;
                case 185: shift = 110; break;
                case 186: shift = 192; break;
                case 187: shift = 108; break;
                case 188: shift = 45; break;
                case 189: shift = 132; break;
                case 190: shift = 134; break;
                case 191: shift = 77; break;
                case 192: shift = 172; break;
                case 193: shift = 104; break;
                case 194: shift = 152; break;
                case 195: shift = 103; break;
                case 196: shift = 121; break;
                case 197: shift = 49; break;
                case 198: shift = 223; break;
                case 199: shift = 143; break;
                case 200: shift = 183; break;
                case 201: shift = 248; break;
                case 202: shift = 170; break;
                case 203: shift = 115; break;
                case 204: shift = 227; break;
                case 205: shift = 19; break;
                case 206: shift = 186; break;
                case 207: shift = 61; break;
                case 208: shift = 72; break;
                case 209: shift = 38; break;
                case 210: shift = 107; break;
                case 211: shift = 62; break;
                case 212: shift = 175; break;
                case 213: shift = 111; break;
                case 214: shift = 125; break;
                case 215: shift = 238; break;
                case 216: shift = 43; break;
                case 217: shift = 252; break;
                case 218: shift = 117; break;
                case 219: shift = 142; break;
                case 220: shift = 29; break;
                case 221: shift = 123; break;
                case 222: shift = 219; break;
                case 223: shift = 106; break;
                case 224: shift = 208; break;
                case 225: shift = 235; break;
                case 226: shift = 78; break;
                case 227: shift = 185; break;
                case 228: shift = 165; break;
                case 229: shift = 204; break;
                case 230: shift = 42; break;
                case 231: shift = 240; break;
                case 232: shift = 188; break;
                case 233: shift = 254; break;
                case 234: shift = 36; break;
                case 235: shift = 16; break;
                case 236: shift = 253; break;
                case 237: shift = 25; break;
                case 238: shift = 67; break;
                case 239: shift = 57; break;
                case 240: shift = 83; break;
                case 241: shift = 63; break;
                case 242: shift = 131; break;
                case 243: shift = 56; break;
                case 244: shift = 221; break;
                case 245: shift = 187; break;
                case 246: shift = 70; break;
                case 247: shift = 35; break;
                case 248: shift = 39; break;
                case 249: shift = 216; break;
                case 250: shift = 166; break;
                case 251: shift = 173; break;
                case 252: shift = 94; break;
                case 253: shift = 53; break;
                case 254: shift = 246; break;
                default: shift = 118; break;
            }
            // Two starting keys come from seed ^ key: the low byte minus the shift for even
            // positions, and the second byte minus the shift for odd positions. Each wraps into
            // 0..255, e.g. a low byte of 16 with shift 89 gives 16 - 89 + 256 = 183.
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. After each character, its key is rotated
            // right by 3 within 8 bits and XORed with the decoded character, so each output
            // depends on every earlier character of the same parity.
            for (int position = 0; position < chars.length; position++) {
                char current = chars[position];
                if (position % 2 == 0) {
                    chars[position] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            DECODED_STRINGS[index] = new String(chars).intern();
        }
        return DECODED_STRINGS[index];
    }

    /**
     * Lets a checked Throwable escape as if unchecked. T is inferred as RuntimeException at each
     * call site, so the cast is never checked, and the original object propagates unchanged. The
     * RuntimeException return type lets callers write throw rethrow(...), which the compiler
     * accepts as ending the path.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
