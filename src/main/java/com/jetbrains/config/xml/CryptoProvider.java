/*
 * Supplies hash setups chosen by a name string and checks RSA signatures against them. A static
 * initializer builds a seven-entry table of masked strings. It then creates one instance of each
 * provider subclass and stores each instance in a static field that ReflectionBridge resolves.
 * resolveProvider matches a connection string against names that decryptString decodes on first
 * use, and returns a HashAlgorithm that pairs a new digest with a codec handle. verifySignature
 * takes such a HashAlgorithm with RSA public parameters, hashes the data, recovers the encoded
 * digest from the signature and compares it with a freshly encoded one. Most steps are reflective
 * calls keyed by a long value v, and several branches depend on StringTable.get() and on the sign
 * of v.
 */
package com.jetbrains.config.xml;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.bundled.security.asn1.CodecHandle;
import com.jetbrains.config.xml.bundled.security.asn1.KeyMaterial;
import com.jetbrains.config.xml.bundled.security.asn1.structures.BlockCipher;
import com.jetbrains.config.xml.bundled.security.asn1.structures.CipherParameters;
import com.jetbrains.config.xml.bundled.security.crypto.Digest;
import com.jetbrains.config.xml.bundled.security.crypto.digests.FifthDigest;
import com.jetbrains.config.xml.bundled.security.crypto.digests.FirstDigest;
import com.jetbrains.config.xml.bundled.security.crypto.digests.FourthDigest;
import com.jetbrains.config.xml.bundled.security.crypto.digests.SecondDigest;
import com.jetbrains.config.xml.bundled.security.crypto.digests.ThirdDigest;
import com.jetbrains.config.xml.bundled.security.crypto.encodings.CipherEngine;
import com.jetbrains.codec.bigint.Sentinel;
import com.jetbrains.certificate.core.crypto.rsa.key.spec.RsaPublicParameters;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Crypto algorithm provider.
 */
public abstract class CryptoProvider {

    /**
     * Volatile, so a value written by one thread through setCachedName's reflective store becomes
     * visible to reads in other threads without further locking.
     */
    private static volatile String cachedName;

    /**
     * Provider instances, assigned reflectively in the static initializer.
     */
    public static CryptoProvider primaryProvider;
    /**
     * These fields are not final, so the static initializer can assign them with Field.set. Until
     * that initializer has finished they read as null, including from inside the subclass
     * constructors it runs.
     */
    public static CryptoProvider secondaryProvider;
    public static CryptoProvider tertiaryProvider;
    public static CryptoProvider defaultProvider;
    public static CryptoProvider legacyProvider;

    /**
     * Filled once by the static initializer with the unmasked but still encoded chunks, one entry
     * per chunk. decryptString uses the same index into this array and into decodedStrings.
     */
    private static final String[] encodedStrings;

    /**
     * Cache of decoded strings with the same length as encodedStrings, and null until an entry is
     * first requested. It has no locking, so two threads may both decode one entry. Each thread
     * then stores an equal interned string.
     */
    private static final String[] decodedStrings;

    static {
        // Every failure in the initializer is rethrown unchanged through rethrowUnchecked. Because
        // it happens inside a static initializer, the JVM wraps any non-Error throwable in
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        try {
            // The same key is passed with each provider's field id, so all five reflective lookups
            // below are resolved against one key value.
            final long key = 21578709224268L;
            // There is one slot per decoded chunk, and count moves forward once per chunk. The two
            // blocks together must therefore hold at most seven chunks, or the store into table
            // overflows the array.
            final String[] table = new String[7];
            int count = 0;
            String data = "";
            int dataLength = ""
                    .length();
            // The char is used as a number. Its code, 33 for '!', is the length of the first
            // chunk, and later lengths are read from the data itself as single chars.
            char chunkLength = '!';
            // The loop increments index before it reads anything. Starting at -1 makes the first
            // chunk begin at position 0, and later passes step over the single length char that
            // sits between chunks.
            int index = -1;
            // The seed is combined with each position's mask in the XOR below. The two blocks use
            // different seeds, so each block is masked with its own sequence.
            int seed = 32;
            boolean secondBlock = false;
            // each chunk is prefixed by its length; the second block uses another seed
            while (true) {
                index++;
                // substring copies the chunk that starts right after its length char. toCharArray
                // then gives a private array that can be rewritten in place.
                final char[] chars = data.substring(index, index + chunkLength).toCharArray();
                int i = 0;
                // The body runs before the length test, so every chunk must be at least one char
                // long. A zero-length chunk would make chars[0] throw
                // ArrayIndexOutOfBoundsException.
                do {
                    final int mask;
                    // The mask depends only on the position within the chunk taken modulo 7.
                    // Positions 0, 7 and 14 therefore share one mask, and a chunk longer than
                    // seven chars reuses the cycle.
                    switch (i % 7) {
                        case 0:
                            mask = 74;
                            break;
                        case 1:
                            mask = 41;
                            break;
                        case 2:
                            mask = 13;
                            break;
                        case 3:
                            mask = 13;
                            break;
                        case 4:
                            mask = 74;
                            break;
                        case 5:
                            mask = 103;
                            break;
                        default:
                            mask = 57;
                            break;
                    }
                    // XOR with the same value twice restores the input, so this step both applies
                    // and removes a mask. Only the low bits that seed ^ mask can reach are
                    // changed.
                    chars[i] = (char) (chars[i] ^ (seed ^ mask));
                    i++;
                } while (i < chars.length);
                // Interning lets the decoded chunk share storage with equal string constants
                // loaded elsewhere in the JVM.
                table[count++] = new String(chars).intern();
                // After this step index points at the char right after the chunk. If that char
                // exists, it is the next chunk's length.
                index += chunkLength;
                // While data remains in the current block, read the next length char and repeat.
                // The continue goes back to the pre-increment, which moves index past that length
                // char.
                if (index < dataLength) {
                    chunkLength = data.charAt(index);
                    continue;
                }
                // The flag ends the loop after the second block is used up. Without it the loop
                // would reload the second block forever.
                if (secondBlock) {
                    break;
                }
                // Switch to the second block. It has its own first-chunk length (13, from '\r'),
                // its own seed, and index reset to -1 for the same pre-increment reason as before.
                data = "";
                dataLength = ""
                        .length();
                chunkLength = '\r';
                index = -1;
                seed = 57;
                secondBlock = true;
            }
            // The static final fields are assigned once here, after the whole loop has succeeded.
            // decodedStrings gets the same length, seven, so any index that is valid in one array
            // is valid in the other.
            encodedStrings = table;
            decodedStrings = new String[7];
            // Each provider is created and then stored through a field that ReflectionBridge
            // resolves from a fixed id and the key. Passing null to set means the resolved field
            // is static. Constructing the subclasses here works even though CryptoProvider is
            // still initializing, because the JVM lets the thread that is running an initializer
            // use the class again.
            final PrimaryCryptoProvider primary = new PrimaryCryptoProvider();
            ReflectionBridge.fieldOf(5211238255893402792L, key).set(null, primary);
            final SecondaryCryptoProvider secondary = new SecondaryCryptoProvider();
            ReflectionBridge.fieldOf(5246065129640445469L, key).set(null, secondary);
            final TertiaryCryptoProvider tertiary = new TertiaryCryptoProvider();
            ReflectionBridge.fieldOf(5379498676278793024L, key).set(null, tertiary);
            final DefaultCryptoProvider defaults = new DefaultCryptoProvider();
            ReflectionBridge.fieldOf(5244655620550034138L, key).set(null, defaults);
            final LegacyCryptoProvider legacy = new LegacyCryptoProvider();
            ReflectionBridge.fieldOf(5727655041441343001L, key).set(null, legacy);
        } catch (final Throwable e) {
            // rethrowUnchecked never returns. The throw keyword only satisfies the compiler that
            // this path ends.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Stores the given value through a reflectively resolved field.
     *
     * @param v      key for the field lookup
     * @param config value to store
     */
    public static void setCachedName(final long v, final String config) {
        // The field is resolved from a fixed id and the caller's v, so a different v can select a
        // different field or fail. Any reflective failure, checked ones included, reaches the
        // caller unchecked.
        try {
            ReflectionBridge.fieldOf(-622080306930471327L, v).set(null, config);
        } catch (final Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Package-private, so only classes in this package can extend CryptoProvider. The five
     * provider classes built in the static initializer are such subclasses.
     */
    CryptoProvider() {
    }

    /**
     * Builds the hash algorithm of this provider.
     */
    public abstract HashAlgorithm connect(final String v, final String certBase64, final long v1) throws StringTable;

    /**
     * Convert hex string to byte array.
     *
     * @param s source string
     * @return decoded bytes
     * @throws StringTable if the input is not a hexadecimal string.
     */
    private static byte[] hexToBytes(final long v, final String s) throws StringTable {
        try {
            // The digit key is derived from v and handed to every digit conversion in this method,
            // so one caller key controls the whole decode.
            final long digitKey = v ^ 0x7021f377c7c0L;
            // The guard table decides which branches run below. When it is null and v is positive,
            // every pair of chars produces one byte.
            final String[] st = StringTable.get();
            // One byte for every two chars. Because the division rounds down, an odd-length string
            // has its last char ignored, for example five chars give two bytes.
            final byte[] bytes = new byte[s.length() / 2];
            int j = 0;
            int i = 0;
            outer:
            while (i < bytes.length) {
                // The high nibble comes from a reflective static call (target null) that receives
                // the digit key and the next char. j moves forward by one for each char read.
                final int a = (Integer) invoke(ReflectionBridge.methodOf(-3388539539502576038L, v), null,
                    ReflectionBridge.argsOf(digitKey, s.charAt(j++)));
                do {
                    // The low nibble comes from the same reflective method. The byte is built as
                    // (a << 4) + b, so digit values 10 and 15 give 175, which is stored as the
                    // byte -81.
                    final int b = (Integer) invoke(ReflectionBridge.methodOf(-3388539539502576038L, v), null,
                        ReflectionBridge.argsOf(digitKey, s.charAt(j++)));
                    if (v > 0L) {
                        if (st != null) {
                            // With a non-null guard table and a positive v, the method returns
                            // after reading the first pair, without storing it. The array is
                            // returned with all bytes still zero.
                            return bytes;
                        }
                        bytes[i] = (byte) ((a << 4) + b);
                        i++;
                    }
                    if (st == null) {
                        // On the normal path each pass of the outer loop consumes two chars and
                        // fills one byte. It stops when i reaches bytes.length.
                        continue outer;
                    }
                } while (v < 0L);
                break;
            }
            return bytes;
        } catch (final Throwable e) {
            // A non-hex char makes the digit method throw, and invoke passes that exception on. It
            // then leaves here unchecked, even though the method declares StringTable.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Convert Hex character to corresponding int value.
     *
     * @param c hex char
     * @return A decimal value of the given hexadecimal character
     * @throws StringTable if the character is not hexadecimal
     */
    private static int hexDigitValue(final long v, final char c) throws StringTable {
        // The guard table and v together select the mapping. Only a null table with a positive v
        // gives standard hex values.
        final String[] st = StringTable.get();

        // the guard table and the sign of the key select the branches taken
        if (st != null) {
            // With a non-null table the result is '0' + c rather than a digit value. For example,
            // c = '5' gives 48 + 53 = 101.
            return '0' + c;
        }
        if (v > 0L) {
            // These are the standard ranges. For example '7' gives 7, 'B' gives 11 and 'f' gives
            // 15, and upper and lower case letters map the same.
            if ('0' <= c && c <= '9') return c - '0';
            if ('A' <= c && c <= 'F') return c - 'A' + 10;
            if ('a' <= c && c <= 'f') return c - 'a' + 10;
        } else if (c >= '0') {
            if (c <= '9') return v < 0L ? c - 'a' + 10 : c - 'A' + 10;
            if (c >= 'a' && (v < 0L || c <= 'f')) return c - 'a' + 10;
        }
        // Any char outside the accepted ranges ends here. The message is decoded from the string
        // table using (int) v, so the same v must be valid for decryptString.
        throw new StringTable(decryptString(874367970 + 19488, -874367970 + -(char) -22313, (int) v));
    }

    /**
     * Verify signature using public key.
     *
     * @param data      data to verify
     * @param signature signature
     * @return true if signature is valid
     */
    public static boolean verifySignature(final HashAlgorithm h, final RsaPublicParameters p, final byte[] data, final byte[] signature, final long v) {
        // Each reflective call below gets its own key, made by XOR of v with a fixed constant. A
        // wrong v therefore changes every key at once.
        final long resetKey = v ^ 0x654ec13aa6a2L;
        final long updateKey = v ^ 0x63b5545a5253L;
        final long encodingKey = v ^ 0x4ebdd3ea2063L;
        final long initKey = v ^ 0x4cc4b6da289L;
        // initKey is split into three parts: bits 63 to 48 as a char, bits 47 to 32 as a short and
        // the low 32 bits as an int. For initKey 0x0001000200000003 that gives 1, 2 and 3.
        final int initChar = (int) (initKey >>> 48);
        final int initShort = (int) (initKey << 16 >>> 48);
        final int initInt = (int) (initKey << 32 >>> 32);
        final long doFinalKey = v ^ 0x3990d2fe810aL;
        final long processKey = v ^ 0x22f4d7ae4432L;
        final long identifierKey = v ^ 0x148ac5e3fb60L;
        final long digestInfoKey = v ^ 0x6c1da5560a8fL;
        final long encodeKey = v ^ 0x59b03c610f55L;
        final long compareKey = v ^ 0x5fc751d2ef6bL;
        final String[] st = StringTable.get();
        try {
            // Reading the digest with get(h) means it is an instance field of the HashAlgorithm.
            // resolveProvider creates a new digest for each HashAlgorithm, so calls on different
            // instances do not share hash state.
            final Digest digest = (Digest) ReflectionBridge.fieldOf(-8351468866356812654L, v).get(h);
            // The first call gets only its key. The second passes the whole data array from offset
            // 0 with its full length, so the digest covers every byte of data.
            invoke(ReflectionBridge.methodOf(-8537414163769846056L, v), digest, ReflectionBridge.argsOf(resetKey));
            invoke(ReflectionBridge.methodOf(-8537140043755694119L, v), digest, ReflectionBridge.argsOf(data, 0, updateKey, data.length));

            // A new cipher engine is built on each call. It is set up by the next reflective call
            // with the key parts, a false flag and the public parameters p.
            final CipherEngine cipher = new CipherEngine(encodingKey, new Sentinel());
            invoke(ReflectionBridge.methodOf(-8537274921815174904L, v), cipher, ReflectionBridge.argsOf(
                (char) initChar, false, p, (short) initShort, initInt));

            // The output buffer is sized from the digest's own reported length, and the next call
            // fills it from offset 0.
            final int length = (Integer) invoke(ReflectionBridge.methodOf(-8537580874515412254L, v), digest, ReflectionBridge.emptyArgs());
            final byte[] digestBytes = new byte[length];
            invoke(ReflectionBridge.methodOf(-8537669046652493873L, v), digest, ReflectionBridge.argsOf(digestBytes, 0, doFinalKey));

            final byte[] signatureData;
            final byte[] expectedDigest;
            // Any Exception while processing the signature or building the expected encoding makes
            // the method return false. A signature that does not decode is therefore treated as a
            // mismatch, not reported as an error.
            try {
                // The whole signature array is processed from offset 0. The result is the encoded
                // block recovered with the public key.
                signatureData = (byte[]) invoke(
                    ReflectionBridge.methodOf(-8537479403279700192L, v),
                    cipher,
                    ReflectionBridge.argsOf(signature, processKey, 0, signature.length));
                // The expected encoding combines the codec handle read from h and key material
                // read from a static field with the freshly computed digest bytes.
                final BlockCipher bc =
                    new BlockCipher(digestInfoKey,
                        new CipherParameters(
                            identifierKey,
                            (CodecHandle) ReflectionBridge.fieldOf(-8350701785443295309L, v).get(h),
                            (KeyMaterial) ReflectionBridge.fieldOf(-8537514996365572138L, v).get(null)),
                        digestBytes);
                // The encoding call takes a string decoded with (int) v and the encode key. This
                // is the byte form that signatureData must match.
                expectedDigest = (byte[]) invoke(
                    ReflectionBridge.methodOf(-8531106138014474562L, v),
                    bc,
                    ReflectionBridge.argsOf(decryptString(1308209670 + (char) -11110,
                        -1308340740 - -(char) -9580, (int) v), encodeKey));
            } catch (final Exception e) {
                return false;
            }

            final int signatureLength = signatureData.length;
            int expectedLength = expectedDigest.length;
            // With a null guard table, equal lengths go straight to a reflective comparison that
            // receives both arrays. If the lengths differ, the next check accepts a recovered
            // block that is exactly two bytes shorter.
            if (st == null) {
                if (signatureLength == expectedLength) {
                    return (Boolean) invoke(ReflectionBridge.methodOf(-8531155836752501351L, v), null,
                        ReflectionBridge.argsOf(signatureData, compareKey, expectedDigest));
                }
                // The target length is lowered by two, so the block below only runs when
                // signatureData is two bytes shorter than expectedDigest.
                expectedLength = expectedDigest.length - 2;
            }

            if (signatureLength == expectedLength) {
                // the expected encoding is two bytes longer; compare around that pair
                expectedDigest[1] -= 2;
                expectedDigest[3] -= 2;
                // sigOffset marks where the two-byte pair begins and offset is just past it. For
                // example, if byte 3 is 11 after the decrement, sigOffset is 15 and offset is 17.
                // signatureData[15 + k] is then compared with expectedDigest[17 + k].
                final int sigOffset = 4 + expectedDigest[3];
                final int offset = sigOffset + 2;

                int checkPadding = 0;
                int index = 0;
                int result = 0;
                // The tail after the skipped pair is compared. Differences are collected with OR
                // rather than by returning at the first mismatch, so with a positive v and a null
                // table every byte is visited.
                while (index < expectedDigest.length - offset) {
                    result = checkPadding | signatureData[sigOffset + index] ^ expectedDigest[offset + index];
                    if (v <= 0L) {
                        break;
                    }
                    checkPadding = result;
                    index++;
                    if (st != null) {
                        break;
                    }
                }
                // The index is reset so that the prefix pass starts at position 0 after the tail
                // pass has moved it.
                if (st == null) {
                    index = 0;
                }

                // The prefix before the pair is compared only when v is positive, and its
                // differences are added to the same accumulator. result is zero only if no
                // compared byte differed.
                if (v > 0L) {
                    while (index < sigOffset) {
                        checkPadding |= signatureData[index] ^ expectedDigest[index];
                        index++;
                        if (st != null) {
                            return false;
                        }
                    }
                    result = checkPadding;
                }

                if (st != null) {
                    // With a non-null guard table only the lowest bit of the accumulated value
                    // decides the answer.
                    return (result & 1) != 0;
                }
                return result == 0;
            }
            // Any other length relation, such as a block longer than expected, is a mismatch.
            return false;
        } catch (final Throwable e) {
            // Every remaining failure returns false, including reflective lookup errors and
            // exceptions passed on by invoke. No throwable leaves this method.
            return false;
        }
    }

    /**
     * Resolve config type and return it's provider.
     *
     * @param v              key for the string and field lookups
     * @param connectionInfo connection info
     * @return config provider, or null if the type is unknown
     */
    public static HashAlgorithm resolveProvider(final long v, final String connectionInfo) {
        try {
            final String[] st = StringTable.get();
            // The first name is decoded with (int) v and compared. A null connectionInfo never
            // equals a decoded name, so it always ends with a null result.
            boolean equals = decryptString(829017750 + (char) -17492, -829148820 - -(char) -778, (int) v).equals(connectionInfo);
            // the guard table and the sign of the key select how many names are compared
            if (st == null) {
                // When v is zero the inner block is skipped. In that case the second name's
                // comparison result is the one tested at the FourthDigest branch.
                if (v >= 0L) {
                    if (equals) {
                        // Every match builds a new HashAlgorithm with a new digest instance and a
                        // codec handle read from a static field. Repeated calls therefore never
                        // hand out a shared digest.
                        return new HashAlgorithm<>(
                            new FirstDigest(),
                            (CodecHandle) ReflectionBridge.fieldOf(-8828416084241487126L, v).get(null)
                        );
                    }
                    equals = decryptString(829017750 + (char) -17491, 829148820 - (char) -10256, (int) v).equals(connectionInfo);
                    // With a null table and a positive v, all five names are compared in order.
                    // The first match wins, so a name that appears twice would always select the
                    // earlier entry.
                    if (v > 0L) {
                        if (equals) {
                            return new HashAlgorithm<>(
                                new SecondDigest(),
                                (CodecHandle) ReflectionBridge.fieldOf(-8828238032899998863L, v).get(null)
                            );
                        }
                        equals = decryptString(829017750 + (char) -17490, -829017750 + -(char) -11185, (int) v).equals(connectionInfo);
                        if (equals) {
                            return new HashAlgorithm<>(
                                new ThirdDigest(),
                                (CodecHandle) ReflectionBridge.fieldOf(-8828296414151312608L, v).get(null)
                            );
                        }
                        equals = decryptString(829017750 + (char) -17489, 829148820 - (char) -10560, (int) v).equals(connectionInfo);
                    }
                }
                // This point is also reached when v is negative. Then only the first name has been
                // compared, and its result decides this branch.
                if (equals) {
                    return new HashAlgorithm<>(
                        new FourthDigest(),
                        (CodecHandle) ReflectionBridge.fieldOf(-8829232615028944295L, v).get(null)
                    );
                }
                // With a non-null guard table the whole block above is skipped, and the first
                // name's comparison alone decides the FifthDigest branch.
                equals = decryptString(829017750 + (char) -17488, 829017750 + (char) -5004, (int) v).equals(connectionInfo);
            }
            if (equals) {
                return new HashAlgorithm<>(
                    new FifthDigest(),
                    (CodecHandle) ReflectionBridge.fieldOf(-8829286739381014200L, v).get(null)
                );
            }
            // No name matched, so callers must handle null before passing the result to
            // verifySignature.
            return null;
        } catch (final Throwable e) {
            // Reflective field reads and decoding failures, such as an out-of-range table index,
            // reach the caller as the original exception, unchecked.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Decodes and caches the string selected by p1 and state, keyed by p2 and state.
     */
    private static String decryptString(final int p1, final int p2, final int state) {
        // The index is p1 XOR state XOR 0xB0A, masked to 16 bits. It must land in 0 to 6, because
        // any other value makes the array access throw ArrayIndexOutOfBoundsException. So p1 only
        // works with the state value it was paired with.
        final int a = (p1 ^ state ^ 0xB0A) & 0xFFFF;
        // Each entry is decoded at most once per thread that finds it null. Later calls return the
        // cached string.
        if (decodedStrings[a] == null) {
            final char[] chars = encodedStrings[a].toCharArray();
        
            int firstKey;
            // The low byte of the first encoded char picks the starting offset. Cases 0 to 254 are
            // listed, and only 255 falls through to the default. An empty entry would throw here.
            switch (chars[0] & 0xFF) {
                case 0: {
                    firstKey = 14;
                    break;
                }
                case 1: {
                    firstKey = 185;
                    break;
                }
                case 2: {
                    firstKey = 201;
                    break;
                }
                case 3: {
                    firstKey = 91;
                    break;
                }
                case 4: {
                    firstKey = 45;
                    break;
                }
                case 5: {
                    firstKey = 99;
                    break;
                }
                case 6: {
                    firstKey = 207;
                    break;
                }
                case 7: {
                    firstKey = 0;
                    break;
                }
                case 8: {
                    firstKey = 238;
                    break;
                }
                case 9: {
                    firstKey = 168;
                    break;
                }
                case 10: {
                    firstKey = 72;
                    break;
                }
                case 11: {
                    firstKey = 237;
                    break;
                }
                case 12: {
                    firstKey = 250;
                    break;
                }
                case 13: {
                    firstKey = 42;
                    break;
                }
                case 14: {
                    firstKey = 159;
                    break;
                }
                case 15: {
                    firstKey = 67;
                    break;
                }
                case 16: {
                    firstKey = 3;
                    break;
                }
                case 17: {
                    firstKey = 20;
                    break;
                }
                case 18: {
                    firstKey = 64;
                    break;
                }
                case 19: {
                    firstKey = 165;
                    break;
                }
                case 20: {
                    firstKey = 100;
                    break;
                }
                case 21: {
                    firstKey = 7;
                    break;
                }
                case 22: {
                    firstKey = 144;
                    break;
                }
                case 23: {
                    firstKey = 241;
                    break;
                }
                case 24: {
                    firstKey = 53;
                    break;
                }
                case 25: {
                    firstKey = 10;
                    break;
                }
                case 26: {
                    firstKey = 110;
                    break;
                }
                case 27: {
                    firstKey = 253;
                    break;
                }
                case 28: {
                    firstKey = 80;
                    break;
                }
                case 29: {
                    firstKey = 182;
                    break;
                }
                case 30: {
                    firstKey = 143;
                    break;
                }
                case 31: {
                    firstKey = 248;
                    break;
                }
                case 32: {
                    firstKey = 140;
                    break;
                }
                case 33: {
                    firstKey = 176;
                    break;
                }
                case 34: {
                    firstKey = 214;
                    break;
                }
                case 35: {
                    firstKey = 57;
                    break;
                }
                case 36: {
                    firstKey = 38;
                    break;
                }
                case 37: {
                    firstKey = 126;
                    break;
                }
                case 38: {
                    firstKey = 17;
                    break;
                }
                case 39: {
                    firstKey = 150;
                    break;
                }
                case 40: {
                    firstKey = 193;
                    break;
                }
                case 41: {
                    firstKey = 189;
                    break;
                }
                case 42: {
                    firstKey = 154;
                    break;
                }
                case 43: {
                    firstKey = 134;
                    break;
                }
                case 44: {
                    firstKey = 146;
                    break;
                }
                case 45: {
                    firstKey = 30;
                    break;
                }
                case 46: {
                    firstKey = 153;
                    break;
                }
                case 47: {
                    firstKey = 160;
                    break;
                }
                case 48: {
                    firstKey = 27;
                    break;
                }
                case 49: {
                    firstKey = 133;
                    break;
                }
                case 50: {
                    firstKey = 183;
                    break;
                }
                case 51: {
                    firstKey = 47;
                    break;
                }
                case 52: {
                    firstKey = 31;
                    break;
                }
                case 53: {
                    firstKey = 15;
                    break;
                }
                case 54: {
                    firstKey = 56;
                    break;
                }
                case 55: {
                    firstKey = 90;
                    break;
                }
                case 56: {
                    firstKey = 215;
                    break;
                }
                case 57: {
                    firstKey = 206;
                    break;
                }
                case 58: {
                    firstKey = 84;
                    break;
                }
                case 59: {
                    firstKey = 83;
                    break;
                }
                case 60: {
                    firstKey = 225;
                    break;
                }
                case 61: {
                    firstKey = 216;
                    break;
                }
                case 62: {
                    firstKey = 209;
                    break;
                }
                case 63: {
                    firstKey = 23;
                    break;
                }
                case 64: {
                    firstKey = 88;
                    break;
                }
                case 65: {
                    firstKey = 186;
                    break;
                }
                case 66: {
                    firstKey = 33;
                    break;
                }
                case 67: {
                    firstKey = 25;
                    break;
                }
                case 68: {
                    firstKey = 233;
                    break;
                }
                case 69: {
                    firstKey = 178;
                    break;
                }
                case 70: {
                    firstKey = 41;
                    break;
                }
                case 71: {
                    firstKey = 155;
                    break;
                }
                case 72: {
                    firstKey = 74;
                    break;
                }
                case 73: {
                    firstKey = 34;
                    break;
                }
                case 74: {
                    firstKey = 202;
                    break;
                }
                case 75: {
                    firstKey = 121;
                    break;
                }
                case 76: {
                    firstKey = 54;
                    break;
                }
                case 77: {
                    firstKey = 2;
                    break;
                }
                case 78: {
                    firstKey = 55;
                    break;
                }
                case 79: {
                    firstKey = 138;
                    break;
                }
                case 80: {
                    firstKey = 96;
                    break;
                }
                case 81: {
                    firstKey = 119;
                    break;
                }
                case 82: {
                    firstKey = 175;
                    break;
                }
                case 83: {
                    firstKey = 108;
                    break;
                }
                case 84: {
                    firstKey = 46;
                    break;
                }
                case 85: {
                    firstKey = 142;
                    break;
                }
                case 86: {
                    firstKey = 135;
                    break;
                }
                case 87: {
                    firstKey = 210;
                    break;
                }
                case 88: {
                    firstKey = 141;
                    break;
                }
                case 89: {
                    firstKey = 97;
                    break;
                }
                case 90: {
                    firstKey = 247;
                    break;
                }
                case 91: {
                    firstKey = 163;
                    break;
                }
                case 92: {
                    firstKey = 111;
                    break;
                }
                case 93: {
                    firstKey = 11;
                    break;
                }
                case 94: {
                    firstKey = 191;
                    break;
                }
                case 95: {
                    firstKey = 198;
                    break;
                }
                case 96: {
                    firstKey = 181;
                    break;
                }
                case 97: {
                    firstKey = 1;
                    break;
                }
                case 98: {
                    firstKey = 50;
                    break;
                }
                case 99: {
                    firstKey = 212;
                    break;
                }
                case 100: {
                    firstKey = 26;
                    break;
                }
                case 101: {
                    firstKey = 219;
                    break;
                }
                case 102: {
                    firstKey = 82;
                    break;
                }
                case 103: {
                    firstKey = 229;
                    break;
                }
                case 104: {
                    firstKey = 188;
                    break;
                }
                case 105: {
                    firstKey = 81;
                    break;
                }
                case 106: {
                    firstKey = 161;
                    break;
                }
                case 107: {
                    firstKey = 190;
                    break;
                }
                case 108: {
                    firstKey = 187;
                    break;
                }
                case 109: {
                    firstKey = 236;
                    break;
                }
                case 110: {
                    firstKey = 251;
                    break;
                }
                case 111: {
                    firstKey = 98;
                    break;
                }
                case 112: {
                    firstKey = 101;
                    break;
                }
                case 113: {
                    firstKey = 152;
                    break;
                }
                case 114: {
                    firstKey = 127;
                    break;
                }
                case 115: {
                    firstKey = 242;
                    break;
                }
                case 116: {
                    firstKey = 254;
                    break;
                }
                case 117: {
                    firstKey = 173;
                    break;
                }
                case 118: {
                    firstKey = 196;
                    break;
                }
                case 119: {
                    firstKey = 8;
                    break;
                }
                case 120: {
                    firstKey = 171;
                    break;
                }
                case 121: {
                    firstKey = 128;
                    break;
                }
                case 122: {
                    firstKey = 145;
                    break;
                }
                case 123: {
                    firstKey = 230;
                    break;
                }
                case 124: {
                    firstKey = 234;
                    break;
                }
                case 125: {
                    firstKey = 36;
                    break;
                }
                case 126: {
                    firstKey = 12;
                    break;
                }
                case 127: {
                    firstKey = 184;
                    break;
                }
                case 128: {
                    firstKey = 28;
                    break;
                }
                case 129: {
                    firstKey = 255;
                    break;
                }
                case 130: {
                    firstKey = 177;
                    break;
                }
                case 131: {
                    firstKey = 148;
                    break;
                }
                case 132: {
                    firstKey = 59;
                    break;
                }
                case 133: {
                    firstKey = 106;
                    break;
                }
                case 134: {
                    firstKey = 218;
                    break;
                }
                case 135: {
                    firstKey = 217;
                    break;
                }
                case 136: {
                    firstKey = 243;
                    break;
                }
                case 137: {
                    firstKey = 71;
                    break;
                }
                case 138: {
                    firstKey = 224;
                    break;
                }
                case 139: {
                    firstKey = 179;
                    break;
                }
                case 140: {
                    firstKey = 166;
                    break;
                }
                case 141: {
                    firstKey = 95;
                    break;
                }
                case 142: {
                    firstKey = 167;
                    break;
                }
                case 143: {
                    firstKey = 76;
                    break;
                }
                case 144: {
                    firstKey = 29;
                    break;
                }
                case 145: {
                    firstKey = 222;
                    break;
                }
                case 146: {
                    firstKey = 231;
                    break;
                }
                case 147: {
                    firstKey = 104;
                    break;
                }
                case 148: {
                    firstKey = 16;
                    break;
                }
                case 149: {
                    firstKey = 169;
                    break;
                }
                case 150: {
                    firstKey = 221;
                    break;
                }
                case 151: {
                    firstKey = 249;
                    break;
                }
                case 152: {
                    firstKey = 5;
                    break;
                }
                case 153: {
                    firstKey = 132;
                    break;
                }
                case 154: {
                    firstKey = 174;
                    break;
                }
                case 155: {
                    firstKey = 227;
                    break;
                }
                case 156: {
                    firstKey = 122;
                    break;
                }
                case 157: {
                    firstKey = 43;
                    break;
                }
                case 158: {
                    firstKey = 112;
                    break;
                }
                case 159: {
                    firstKey = 61;
                    break;
                }
                case 160: {
                    firstKey = 172;
                    break;
                }
                case 161: {
                    firstKey = 87;
                    break;
                }
                case 162: {
                    firstKey = 63;
                    break;
                }
                case 163: {
                    firstKey = 66;
                    break;
                }
                case 164: {
                    firstKey = 139;
                    break;
                }
                case 165: {
                    firstKey = 211;
                    break;
                }
                case 166: {
                    firstKey = 114;
                    break;
                }
                case 167: {
                    firstKey = 68;
                    break;
                }
                case 168: {
                    firstKey = 131;
                    break;
                }
                case 169: {
                    firstKey = 113;
                    break;
                }
                case 170: {
                    firstKey = 6;
                    break;
                }
                case 171: {
                    firstKey = 40;
                    break;
                }
                case 172: {
                    firstKey = 203;
                    break;
                }
                case 173: {
                    firstKey = 156;
                    break;
                }
                case 174: {
                    firstKey = 116;
                    break;
                }
                case 175: {
                    firstKey = 120;
                    break;
                }
                case 176: {
                    firstKey = 147;
                    break;
                }
                case 177: {
                    firstKey = 103;
                    break;
                }
                case 178: {
                    firstKey = 226;
                    break;
                }
                case 179: {
                    firstKey = 75;
                    break;
                }
                case 180: {
                    firstKey = 89;
                    break;
                }
                case 181: {
                    firstKey = 197;
                    break;
                }
                case 182: {
                    firstKey = 240;
                    break;
                }
                case 183: {
                    firstKey = 235;
                    break;
                }
                case 184: {
                    firstKey = 123;
                    break;
                }
                case 185: {
                    firstKey = 24;
                    break;
                }
                case 186: {
                    firstKey = 232;
                    break;
                }
                case 187: {
                    firstKey = 125;
                    break;
                }
                case 188: {
                    firstKey = 51;
                    break;
                }
                case 189: {
                    firstKey = 170;
                    break;
                }
                case 190: {
                    firstKey = 204;
                    break;
                }
                case 191: {
                    firstKey = 246;
                    break;
                }
                case 192: {
                    firstKey = 93;
                    break;
                }
                case 193: {
                    firstKey = 107;
                    break;
                }
                case 194: {
                    firstKey = 136;
                    break;
                }
                case 195: {
                    firstKey = 228;
                    break;
                }
                case 196: {
                    firstKey = 180;
                    break;
                }
                case 197: {
                    firstKey = 220;
                    break;
                }
                case 198: {
                    firstKey = 199;
                    break;
                }
                case 199: {
                    firstKey = 69;
                    break;
                }
                case 200: {
                    firstKey = 137;
                    break;
                }
                case 201: {
                    firstKey = 124;
                    break;
                }
                case 202: {
                    firstKey = 117;
                    break;
                }
                case 203: {
                    firstKey = 18;
                    break;
                }
                case 204: {
                    firstKey = 13;
                    break;
                }
                case 205: {
                    firstKey = 39;
                    break;
                }
                case 206: {
                    firstKey = 245;
                    break;
                }
                case 207: {
                    firstKey = 194;
                    break;
                }
                case 208: {
                    firstKey = 73;
                    break;
                }
                case 209: {
                    firstKey = 62;
                    break;
                }
                case 210: {
                    firstKey = 109;
                    break;
                }
                case 211: {
                    firstKey = 32;
                    break;
                }
                case 212: {
                    firstKey = 195;
                    break;
                }
                case 213: {
                    firstKey = 157;
                    break;
                }
                case 214: {
                    firstKey = 239;
                    break;
                }
                case 215: {
                    firstKey = 44;
                    break;
                }
                case 216: {
                    firstKey = 164;
                    break;
                }
                case 217: {
                    firstKey = 102;
                    break;
                }
                case 218: {
                    firstKey = 49;
                    break;
                }
                case 219: {
                    firstKey = 79;
                    break;
                }
                case 220: {
                    firstKey = 162;
                    break;
                }
                case 221: {
                    firstKey = 158;
                    break;
                }
                case 222: {
                    firstKey = 223;
                    break;
                }
                case 223: {
                    firstKey = 52;
                    break;
                }
                case 224: {
                    firstKey = 252;
                    break;
                }
                case 225: {
                    firstKey = 115;
                    break;
                }
                case 226: {
                    firstKey = 65;
                    break;
                }
                case 227: {
                    firstKey = 48;
                    break;
                }
                case 228: {
                    firstKey = 4;
                    break;
                }
                case 229: {
                    firstKey = 86;
                    break;
                }
                case 230: {
                    firstKey = 151;
                    break;
                }
                case 231: {
                    firstKey = 205;
                    break;
                }
                case 232: {
                    firstKey = 130;
                    break;
                }
                case 233: {
                    firstKey = 92;
                    break;
                }
                case 234: {
                    firstKey = 21;
                    break;
                }
                case 235: {
                    firstKey = 208;
                    break;
                }
                case 236: {
                    firstKey = 19;
                    break;
                }
                case 237: {
                    firstKey = 70;
                    break;
                }
                case 238: {
                    firstKey = 58;
                    break;
                }
                case 239: {
                    firstKey = 85;
                    break;
                }
                case 240: {
                    firstKey = 200;
                    break;
                }
                case 241: {
                    firstKey = 94;
                    break;
                }
                case 242: {
                    firstKey = 129;
                    break;
                }
                case 243: {
                    firstKey = 213;
                    break;
                }
                case 244: {
                    firstKey = 244;
                    break;
                }
                case 245: {
                    firstKey = 192;
                    break;
                }
                case 246: {
                    firstKey = 78;
                    break;
                }
                case 247: {
                    firstKey = 35;
                    break;
                }
                case 248: {
                    firstKey = 22;
                    break;
                }
                case 249: {
                    firstKey = 118;
                    break;
                }
                case 250: {
                    firstKey = 37;
                    break;
                }
                case 251: {
                    firstKey = 60;
                    break;
                }
                case 252: {
                    firstKey = 77;
                    break;
                }
                case 253: {
                    firstKey = 149;
                    break;
                }
                case 254: {
                    firstKey = 9;
                    break;
                }
                default:
                    firstKey = 105;
            }
        
            // The even-position key is the low byte of p2 XOR state minus firstKey, brought back
            // into 0 to 255. For example, a low byte of 10 with firstKey 14 gives -4, which
            // becomes 252.
            int v1 = (p2 ^ state) & 0xFF;
            v1 -= firstKey;
            if (v1 < 0) v1 += 256;
        
            // The odd-position key comes the same way from bits 15 to 8 of p2 XOR state, so p2
            // supplies two independent starting bytes.
            int v2 = (((p2 ^ state) & 0xFFFF) >>> 8) - firstKey;
            if (v2 < 0) v2 += 256;
        
            // Even and odd positions each keep their own running key. After each char the key is
            // rotated within a byte and mixed with the char just decoded, so every output depends
            // on all earlier chars of the same parity. Rotating 0x81 this way gives 0x30.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] ^= v1;
                    v1 = ((v1 << 5 | v1 >>> 3) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] ^= v2;
                    v2 = ((v2 << 5 | v2 >>> 3) ^ chars[i]) & 0xFF;
                }
            }
            // The decoded string is interned before caching, so equal results from different
            // entries share one instance.
            decodedStrings[a] = new String(chars).intern();
        }

        return decodedStrings[a];
    }

    /**
     * Invokes the method and rethrows the exception thrown by its body.
     */
    private static Object invoke(final Method method, final Object target, final Object[] args) throws Throwable {
        // Reflection wraps any exception thrown by the called method in InvocationTargetException.
        // Unwrapping it lets callers see the original exception. Access and argument errors from
        // Method.invoke itself are passed on unchanged.
        try {
            return method.invoke(target, args);
        } catch (final InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so callers need no throws clause.
     * Because of erasure the cast is never checked, and the original throwable, checked or not, is
     * thrown as it is. The RuntimeException return type is never produced; it only lets callers
     * write throw rethrowUnchecked(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
