/*
 * Reads JSON bytes with a Jackson streaming parser and reports what it finds to a JsonTarget
 * through boolean hook calls: entering and leaving objects and arrays, and accepting scalar values
 * by name. Every step, including each call from one reader to the next and each hook on the
 * target, runs reflectively through a Method that ReflectionBridge resolves from a numeric id and
 * a 64-bit key. Each step derives fresh keys by XORing its own key with constants and passes them
 * on, sometimes split into char, short and int parts. A hook that returns false raises
 * AbortSignal, which parseObject swallows so the partly filled target is still returned. Messages
 * for unexpected tokens come from a small table of strings that are decoded on first use.
 */
package com.intellij.ide.remote;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.ApiStatus;

/**
 * Holds only static members and the static table of encoded strings. The readers keep no state
 * between calls apart from the decoded-string cache, so everything a step needs arrives through
 * its arguments.
 */
@ApiStatus.Internal
public final class JsonReflectiveReader {
    /**
     * Public entry point. The key arrives split into a char, a short and an int, is rebuilt into
     * one long, and is then used both to derive the key that is packed into the arguments and to
     * resolve the Method to call.
     */
    public static Object readString(char keyHigh, byte[] data, short keyMiddle, FieldPath path, int keyLow) throws Throwable {
        // Rebuilds the 64-bit key from three parts. The shifts clear sign extension: keyMiddle -1
        // becomes 0x0000FFFF00000000 rather than all ones, and keyLow -1 becomes
        // 0x00000000FFFFFFFF. So keyHigh 1, keyMiddle -1 and keyLow -1 give 0x0001FFFFFFFFFFFF.
        long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Four arguments are packed: the bytes, a derived key, the path, and a null in the last
        // slot.
        Object[] args = ReflectionBridge.packArgs(data, key ^ 0x4926a67b49fdL, path, null);
        Method method = ReflectionBridge.findMethod(1309323342911700733L, key);
        // The target is static, so null is the receiver. InvocationTargetException is unwrapped
        // below so that callers see the exception the invoked code threw, not the reflection
        // wrapper. Every reflective call in this class uses the same pattern.
        try {
            return (Object) method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Parses the bytes with a StringCollector that is built from the tag and the path, then reads
     * one field of the collector the call returns and casts it to String.
     */
    public static Object readTaggedString(byte[] data, long key, FieldPath path, String tag) throws Throwable {
        // The collector gets its own derived key, which is separate from the key that is packed
        // for the parse call.
        Object[] args = ReflectionBridge.packArgs(data, key ^ 0x51ec79518fc8L, new StringCollector(tag, path, key ^ 0x42314e1e83beL));
        Method method = ReflectionBridge.findMethod(6684143230681590888L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The invoked method's result must be a StringCollector. Anything else fails here with
        // ClassCastException before any field is read.
        StringCollector collector = (StringCollector) result;
        // Reads a field resolved by id and key from the returned collector. A field that does not
        // hold a String makes the cast throw.
        return (String) ReflectionBridge.findField(6684083229554834277L, key).get(collector);
    }

    /**
     * Parses the bytes with a MultiValueCollector built from the varargs paths and the main path,
     * then asks the returned collector for the result through a second reflective call.
     */
    public static Object readMatching(byte[] data, FieldPath path, long key, FieldPath... paths) throws Throwable {
        // Three keys are derived from the caller's key, one each for the collector, the parse call
        // and the result call. The undivided key is used only to resolve Methods and the field.
        long collectorKey = key ^ 0x4762284bc2cL;
        long parseKey = key ^ 0x566322757fe3L;
        long resultKey = key ^ 0x3ce2a7a43c9dL;
        Object[] args = ReflectionBridge.packArgs(data, parseKey, new MultiValueCollector(paths, path, collectorKey));
        Method method = ReflectionBridge.findMethod(-5987008669290636221L, key);
        Object result;
        try {
            result = method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
        // The parse call has to return a MultiValueCollector. The second call below uses that
        // object as its receiver.
        MultiValueCollector collector = (MultiValueCollector) result;
        // Only resultKey is packed, so the method resolved next takes a single long argument on
        // the collector instance.
        Object[] resultArgs = ReflectionBridge.packArgs(resultKey);
        Method resultMethod = ReflectionBridge.findMethod(-5985728332577796728L, key);
        try {
            return (Object) resultMethod.invoke(collector, resultArgs);
        } catch (InvocationTargetException e) {
            throw e.getTargetException();
        }
    }

    /**
     * Creates a parser over the bytes, moves it to the first token and hands parser and target to
     * the reader resolved by id. Input with no tokens leaves the target untouched. The same target
     * object is returned on success and after an AbortSignal.
     */
    public static JsonTarget parseObject(byte[] data, long key, JsonTarget target) throws Throwable {
        // Derives the key for the object reader and splits it into bits 48–63, 32–47 and 0–31. For
        // example, 0x0001FFFF00000005 gives 1, 0xFFFF and 5. The receiving side rebuilds the same
        // long with the shift expression at the top of readObjectBody.
        long objectKey = key ^ 0xe8ab92a5559L;
        int objectHigh = (int) (objectKey >>> 48);
        int objectMiddle = (int) (objectKey << 16 >>> 48);
        int objectLow = (int) (objectKey << 32 >>> 32);
        // The mode is read once per call. Any value other than 0 skips parsing entirely, and the
        // parser is only closed.
        int mode = Flags.mode();
        try {
            // Each call builds a new factory and parser, so calls share no parser state.
            JsonParser parser = new JsonFactory().createParser(data);
            if (mode == 0) {
                try {
                    // nextToken returns null when the input has no tokens. In that case nothing is
                    // invoked, and the target is returned as it was.
                    if (parser.nextToken() != null) {
                        // The arguments are char, short, int, a null name, the parser and the
                        // target, the same order as readObjectBody's parameters. The top-level
                        // object therefore gets no name.
                        Object[] args = ReflectionBridge.packArgs((char) objectHigh, (short) objectMiddle, objectLow, null,
                                parser, target);
                        Method method = ReflectionBridge.findMethod(-3238824252677202447L, key);
                        try {
                            method.invoke(null, args);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    // the parser is only closed here for non-negative keys
                    if (key >= 0L) {
                        // A close failure is attached to the original error as suppressed, so the
                        // error that stopped parsing is the one that is thrown.
                        try {
                            parser.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    // unwrap hands back its argument unchanged, so the caught throwable is
                    // rethrown as is. An AbortSignal thrown here reaches the outer catch.
                    throw unwrap(e);
                }
            }
            // Runs after normal completion, and also when mode is not 0. An exception in the inner
            // block skips this line.
            parser.close();
        }
        catch (AbortSignal ignored) {
        }
        // Returned whether parsing finished or a hook stopped it with AbortSignal. After an abort
        // the target holds only what was delivered before the stop.
        return target;
    }

    /**
     * Handles one JSON object at the parser's current START_OBJECT. It asks the target whether to
     * enter, reads the fields or skips them, and then, depending on keyLow, checks the closing
     * brace and calls the exit hook. Any other token is sent to the error method.
     */
    private static void readObjectBody(char keyHigh, short keyMiddle, int keyLow, String name, JsonParser parser, JsonTarget target) throws IOException {
        try {
            // Same reconstruction as in readString. It undoes the split made by the caller.
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long enterKey = key ^ 0x2e46ddf71073L;
            long fieldsKey = key ^ 0x4cc0016ec0caL;
            // fieldsKey is split into three parts because the field reader takes its key as char,
            // short and int, in a different order from this method.
            int fieldsHigh = (int) (fieldsKey >>> 48);
            int fieldsMiddle = (int) (fieldsKey << 16 >>> 48);
            int fieldsLow = (int) (fieldsKey << 32 >>> 32);
            long exitKey = key ^ 0x10a0748a317L;
            long errorKey = key ^ 0x7f4f4c477d23L;
            int mode = Flags.mode();
            JsonToken token = parser.currentToken();
            // Both conditions must hold. Otherwise control falls through to the error call at the
            // end with the current token.
            if (mode == 0 && token == JsonToken.START_OBJECT) {
                // The enter hook gets a derived key and the object's name, which is null for the
                // top-level object.
                Object[] enterArgs = ReflectionBridge.packArgs(enterKey, name);
                Method enterMethod = ReflectionBridge.findMethod(-8766962118638127465L, key);
                boolean entered;
                try {
                    entered = (Boolean) enterMethod.invoke(target, enterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (entered) {
                    // Moves from START_OBJECT to the first FIELD_NAME, or to END_OBJECT for an
                    // empty object, which is where the field reader expects to start.
                    parser.nextToken();
                    // The arguments are char, parser, target, short and int, matching
                    // readFieldEntries' parameter order.
                    Object[] fieldArgs = ReflectionBridge.packArgs((char) fieldsHigh, parser, target,
                            (short) fieldsMiddle, fieldsLow);
                    Method fieldMethod = ReflectionBridge.findMethod(-8766937577357904976L, key);
                    try {
                        fieldMethod.invoke(null, fieldArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                else {
                    // Jackson skips to the matching END_OBJECT and leaves the parser on it, so the
                    // check below sees END_OBJECT even when the target declined to enter.
                    parser.skipChildren();
                }
                // Re-read because the field reader or skipChildren has moved the parser.
                token = parser.currentToken();
                // the low key part decides whether the closing brace is checked
                if (keyLow >= 0) {
                    return;
                }
                // The exit hook runs only when the parser stands on END_OBJECT. Any other token
                // goes to the error call below.
                if (token == JsonToken.END_OBJECT) {
                    Object[] exitArgs = ReflectionBridge.packArgs(exitKey, name);
                    Method exitMethod = ReflectionBridge.findMethod(-8766821158048895822L, key);
                    boolean exited;
                    try {
                        exited = (Boolean) exitMethod.invoke(target, exitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!exited) {
                        // A false from the exit hook stops the whole parse. parseObject catches
                        // this and returns the target.
                        throw new AbortSignal();
                    }
                    // Steps past the closing brace so that the enclosing field or array loop sees
                    // the next token.
                    parser.nextToken();
                    return;
                }
            }
            // Reached for a wrong opening token, a nonzero mode, or a missing END_OBJECT after the
            // body. The token can be any JsonToken here, and the derived key is packed after it.
            Object[] errorArgs = ReflectionBridge.packArgs(token, errorKey);
            Method errorMethod = ReflectionBridge.findMethod(-8766779476667985822L, key);
            try {
                errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            // sneakyThrow lets checked exceptions from the reflective calls leave this method
            // unchanged, even though only IOException is declared.
            throw sneakyThrow(e);
        }
    }

    /**
     * Walks the fields of an object. For each FIELD_NAME it reads the name, moves to the value and
     * passes both to the value reader. It stops at END_OBJECT and, when keyMiddle is positive,
     * also at END_ARRAY.
     */
    private static void readFieldEntries(char keyHigh, JsonParser parser, JsonTarget target, short keyMiddle, int keyLow) throws IOException {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long valueKey = key ^ 0x2bc8f47c2c6bL;
            long errorKey = key ^ 0x338f4d29bde9L;
            int mode = Flags.mode();
            // Repeats only while the mode is 0. With any other mode the body runs at most once.
            do {
                JsonToken token = parser.currentToken();
                // The loop does not advance past a value itself, so the value reader has to leave
                // the parser on the next FIELD_NAME or closing token.
                if (token == JsonToken.FIELD_NAME) {
                    String fieldName = parser.getCurrentName();
                    // Moves from the field name to its value, the token that the value reader
                    // expects as current.
                    parser.nextToken();
                    // The arguments are name, key, parser and target, the same order as
                    // readValue's parameters.
                    Object[] valueArgs = ReflectionBridge.packArgs(fieldName, valueKey, parser, target);
                    Method valueMethod = ReflectionBridge.findMethod(5087976334388568894L, key);
                    try {
                        valueMethod.invoke(null, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (mode != 0) {
                        return;
                    }
                    // In a do-while, continue jumps to the loop condition, so the next field is
                    // read with the token the value reader left.
                    continue;
                }
                // A positive keyMiddle also lets END_ARRAY end the loop. When keyLow is also
                // positive, any token other than END_OBJECT takes the continue below without being
                // reported.
                if (keyMiddle > 0 && mode == 0) {
                    if (token == JsonToken.END_OBJECT) {
                        return;
                    }
                    if (keyLow > 0) {
                        continue;
                    }
                    if (token == JsonToken.END_ARRAY) {
                        return;
                    }
                }
                else if (mode == 0 && token == JsonToken.END_OBJECT) {
                    return;
                }
                // Every token not handled above, such as a scalar where a field name was expected,
                // goes to the error method with a derived key.
                Object[] errorArgs = ReflectionBridge.packArgs(token, errorKey);
                Method errorMethod = ReflectionBridge.findMethod(5088056318886662312L, key);
                try {
                    errorMethod.invoke(null, errorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (mode == 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Handles one value named by name, which is null for array elements. Scalars go to the
     * target's accept hook. Objects and arrays go to their readers, chosen by token and by the
     * sign of key. Anything else produces a failure message built from the token's name.
     */
    private static void readValue(String name, long key, JsonParser parser, JsonTarget target) throws IOException {
        try {
            long acceptKey = key ^ 0x51ed98353724L;
            long objectKey = key ^ 0x6708f512eca1L;
            // Split into three parts for the object reader, as in parseObject.
            int objectHigh = (int) (objectKey >>> 48);
            int objectMiddle = (int) (objectKey << 16 >>> 48);
            int objectLow = (int) (objectKey << 32 >>> 32);
            long arrayKey = key ^ 0x1a768eacad65L;
            int mode = Flags.mode();
            JsonToken token = parser.currentToken();
            // isScalarValue covers strings, numbers, booleans and null. Every scalar reaches the
            // target as text from getText.
            if (mode == 0 && token.isScalarValue()) {
                Object[] acceptArgs = ReflectionBridge.packArgs(acceptKey, name, parser.getText());
                Method acceptMethod = ReflectionBridge.findMethod(7707334701047356731L, key);
                boolean accepted;
                try {
                    accepted = (Boolean) acceptMethod.invoke(target, acceptArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A false from the accept hook stops the whole parse, the same way a false from
                // the exit hooks does.
                if (!accepted) {
                    throw new AbortSignal();
                }
                // Advances past the scalar so that the field or item loop sees the next token.
                parser.nextToken();
                return;
            }
            JsonToken expected = JsonToken.START_OBJECT;
            // With a positive key and mode 0, START_OBJECT goes to the object reader and
            // START_ARRAY goes to the array reader. With a key of 0 or below, START_OBJECT remains
            // the expected token, so only START_OBJECT takes the array call below.
            if (key > 0L && mode == 0) {
                if (token == JsonToken.START_OBJECT) {
                    // The arguments match readObjectBody's order, with this value's name as the
                    // object's name.
                    Object[] objectArgs = ReflectionBridge.packArgs((char) objectHigh, (short) objectMiddle, objectLow, name,
                            parser, target);
                    Method objectMethod = ReflectionBridge.findMethod(7707078444248065033L, key);
                    try {
                        objectMethod.invoke(null, objectArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                expected = JsonToken.START_ARRAY;
            }
            if (token == expected) {
                // The arguments are name, key, parser and target, the same order as
                // readArrayItems' parameters.
                Object[] arrayArgs = ReflectionBridge.packArgs(name, arrayKey, parser, target);
                Method arrayMethod = ReflectionBridge.findMethod(7707230616850054979L, key);
                try {
                    arrayMethod.invoke(null, arrayArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a nonzero mode, control goes on to the failure call even after the array
                // call.
                if (mode == 0) {
                    return;
                }
            }
            // Failure message: a decoded prefix followed by the token's enum name.
            String tokenName = token.name();
            // The low 32 bits of key serve as the seed, so the decoded slot and its text depend on
            // the caller's key.
            Object[] failArgs = ReflectionBridge.packArgs(decodeName(-315485490 - 16944, 315485490 + 24733, (int) key) + tokenName);
            Method failMethod = ReflectionBridge.findMethod(7706919056110283319L, key);
            try {
                failMethod.invoke(null, failArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Handles one JSON array. It asks the target whether to enter, reads each element through the
     * value reader until END_ARRAY or skips the array, and then, if the key is positive, checks
     * the closing bracket and calls the exit hook.
     */
    private static void readArrayItems(String name, long key, JsonParser parser, JsonTarget target) throws IOException {
        try {
            long enterKey = key ^ 0x7e698c06b2f4L;
            int enterHigh = (int) (enterKey >>> 48);
            int enterMiddle = (int) (enterKey << 16 >>> 48);
            int enterLow = (int) (enterKey << 32 >>> 32);
            // This is the same XOR constant that readValue uses for its array key, so a nested
            // value reached through an element gets a key in the same family.
            long itemKey = key ^ 0x1a768eacad65L;
            long exitKey = key ^ 0x47d57e1c48c1L;
            long errorKey = key ^ 0x23137f93ce7L;
            // This reader takes inverseMode and requires a nonzero value, the opposite test from
            // the other readers.
            int mode = Flags.inverseMode();
            JsonToken token = parser.currentToken();
            if (mode != 0 && token == JsonToken.START_ARRAY) {
                // This enter hook takes its key split into char, short and int, interleaved with
                // the name.
                Object[] enterArgs = ReflectionBridge.packArgs((char) enterHigh, name, (short) enterMiddle, enterLow);
                Method enterMethod = ReflectionBridge.findMethod(-4065933246907632377L, key);
                boolean entered;
                try {
                    entered = (Boolean) enterMethod.invoke(target, enterArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (entered) {
                    parser.nextToken();
                    // The loop ends only when the current token is END_ARRAY, so each item call
                    // must leave the parser past its element.
                    while (parser.currentToken() != JsonToken.END_ARRAY) {
                        // Elements have no name, so a null name is packed in readValue's argument
                        // order.
                        Object[] itemArgs = ReflectionBridge.packArgs(null, itemKey, parser, target);
                        Method itemMethod = ReflectionBridge.findMethod(-4066136683999682000L, key);
                        try {
                            itemMethod.invoke(null, itemArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                }
                else {
                    // Leaves the parser on the matching END_ARRAY.
                    parser.skipChildren();
                }
                token = parser.currentToken();
                // the sign of the key decides whether the closing bracket is checked
                if (key <= 0L) {
                    return;
                }
                // Only a parser standing on END_ARRAY reaches the exit hook. A false result aborts
                // the whole parse.
                if (token == JsonToken.END_ARRAY) {
                    Object[] exitArgs = ReflectionBridge.packArgs(exitKey, name);
                    Method exitMethod = ReflectionBridge.findMethod(-4066032353826767553L, key);
                    boolean exited;
                    try {
                        exited = (Boolean) exitMethod.invoke(target, exitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!exited) {
                        throw new AbortSignal();
                    }
                    // Steps past the closing bracket for the enclosing loop.
                    parser.nextToken();
                    return;
                }
            }
            // Reached when the current token is not START_ARRAY, the mode is 0, or the closing
            // token is missing while the key is positive.
            Object[] errorArgs = ReflectionBridge.packArgs(token, errorKey);
            Method errorMethod = ReflectionBridge.findMethod(-4066088566797938266L, key);
            try {
                errorMethod.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Builds a message from a decoded prefix and the token's enum name and passes it to a method
     * resolved by id. The low 32 bits of key pick and decode the prefix.
     */
    private static void reportUnexpected(JsonToken token, long key) throws IOException {
        try {
            String tokenName = token.name();
            Object[] args = ReflectionBridge.packArgs(decodeName(1415818140 + (char) -27263, -1415818140 - 30313, (int) key)
                    + tokenName);
            Method method = ReflectionBridge.findMethod(-326965845094696011L, key);
            try {
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Throws DecodeException with the given message. It never returns normally.
     */
    private static void fail(String message) throws IOException {
        throw new DecodeException(message);
    }

    /**
     * Returns its argument unchanged. The caller throws whatever it gets back.
     */
    private static Throwable unwrap(Throwable boundary) {
        return boundary;
    }

    /**
     * Encoded strings, filled once by the static initializer and read by decodeName.
     */
    private static final String[] ENCODED;
    /**
     * Cache of decoded strings, parallel to ENCODED. A null slot means the entry has not been
     * decoded yet.
     */
    private static final String[] DECODED;

    /**
     * Picks a slot from indexKey and seed, decodes it on first use with a byte key chosen from its
     * first character and two running keys built from maskKey and seed, then caches and returns
     * the interned result.
     */
    private static String decodeName(int indexKey, int maskKey, int seed) {
        // The mask keeps 16 bits, so the index can be 0 to 65535. The arrays have two slots, so
        // callers' arguments must give 0 or 1, or an ArrayIndexOutOfBoundsException results.
        int index = (indexKey ^ seed ^ 0xffffbe2f) & 0xffff;
        // Later calls with the same slot return the cached string without decoding it again.
        if (DECODED[index] == null) {
            char[] chars = ENCODED[index].toCharArray();
            int key;
            // The low byte of the first character selects a fixed key. Cases cover 0 to 254, so
            // the default applies only to 255.
            switch (chars[0] & 0xff) {
                case 0:
                    key = 244;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 98;
                    break;
                case 3:
                    key = 146;
                    break;
                case 4:
                    key = 45;
                    break;
                case 5:
                    key = 167;
                    break;
                case 6:
                    key = 115;
                    break;
                case 7:
                    key = 181;
                    break;
                case 8:
                    key = 150;
                    break;
                case 9:
                    key = 92;
                    break;
                case 10:
                    key = 127;
                    break;
                case 11:
                    key = 54;
                    break;
                case 12:
                    key = 243;
                    break;
                case 13:
                    key = 145;
                    break;
                case 14:
                    key = 34;
                    break;
                case 15:
                    key = 70;
                    break;
                case 16:
                    key = 152;
                    break;
                case 17:
                    key = 214;
                    break;
                case 18:
                    key = 97;
                    break;
                case 19:
                    key = 236;
                    break;
                case 20:
                    key = 8;
                    break;
                case 21:
                    key = 143;
                    break;
                case 22:
                    key = 6;
                    break;
                case 23:
                    key = 204;
                    break;
                case 24:
                    key = 11;
                    break;
                case 25:
                    key = 169;
                    break;
                case 26:
                    key = 124;
                    break;
                case 27:
                    key = 180;
                    break;
                case 28:
                    key = 247;
                    break;
                case 29:
                    key = 166;
                    break;
                case 30:
                    key = 134;
                    break;
                case 31:
                    key = 142;
                    break;
                case 32:
                    key = 165;
                    break;
                case 33:
                    key = 86;
                    break;
                case 34:
                    key = 53;
                    break;
                case 35:
                    key = 110;
                    break;
                case 36:
                    key = 188;
                    break;
                case 37:
                    key = 163;
                    break;
                case 38:
                    key = 172;
                    break;
                case 39:
                    key = 82;
                    break;
                case 40:
                    key = 252;
                    break;
                case 41:
                    key = 198;
                    break;
                case 42:
                    key = 237;
                    break;
                case 43:
                    key = 218;
                    break;
                case 44:
                    key = 229;
                    break;
                case 45:
                    key = 41;
                    break;
                case 46:
                    key = 144;
                    break;
                case 47:
                    key = 194;
                    break;
                case 48:
                    key = 228;
                    break;
                case 49:
                    key = 241;
                    break;
                case 50:
                    key = 231;
                    break;
                case 51:
                    key = 19;
                    break;
                case 52:
                    key = 158;
                    break;
                case 53:
                    key = 88;
                    break;
                case 54:
                    key = 10;
                    break;
                case 55:
                    key = 233;
                    break;
                case 56:
                    key = 81;
                    break;
                case 57:
                    key = 128;
                    break;
                case 58:
                    key = 93;
                    break;
                case 59:
                    key = 140;
                    break;
                case 60:
                    key = 193;
                    break;
                case 61:
                    key = 223;
                    break;
                case 62:
                    key = 215;
                    break;
                case 63:
                    key = 171;
                    break;
                case 64:
                    key = 132;
                    break;
                case 65:
                    key = 202;
                    break;
                case 66:
                    key = 177;
                    break;
                case 67:
                    key = 203;
                    break;
                case 68:
                    key = 87;
                    break;
                case 69:
                    key = 122;
                    break;
                case 70:
                    key = 55;
                    break;
                case 71:
                    key = 65;
                    break;
                case 72:
                    key = 56;
                    break;
                case 73:
                    key = 40;
                    break;
                case 74:
                    key = 221;
                    break;
                case 75:
                    key = 206;
                    break;
                case 76:
                    key = 230;
                    break;
                case 77:
                    key = 89;
                    break;
                case 78:
                    key = 7;
                    break;
                case 79:
                    key = 30;
                    break;
                case 80:
                    key = 14;
                    break;
                case 81:
                    key = 120;
                    break;
                case 82:
                    key = 64;
                    break;
                case 83:
                    key = 4;
                    break;
                case 84:
                    key = 179;
                    break;
                case 85:
                    key = 175;
                    break;
                case 86:
                    key = 219;
                    break;
                case 87:
                    key = 114;
                    break;
                case 88:
                    key = 15;
                    break;
                case 89:
                    key = 112;
                    break;
                case 90:
                    key = 162;
                    break;
                case 91:
                    key = 23;
                    break;
                case 92:
                    key = 85;
                    break;
                case 93:
                    key = 184;
                    break;
                case 94:
                    key = 121;
                    break;
                case 95:
                    key = 91;
                    break;
                case 96:
                    key = 117;
                    break;
                case 97:
                    key = 135;
                    break;
                case 98:
                    key = 80;
                    break;
                case 99:
                    key = 90;
                    break;
                case 100:
                    key = 78;
                    break;
                case 101:
                    key = 5;
                    break;
                case 102:
                    key = 155;
                    break;
                case 103:
                    key = 20;
                    break;
                case 104:
                    key = 62;
                    break;
                case 105:
                    key = 133;
                    break;
                case 106:
                    key = 0;
                    break;
                case 107:
                    key = 251;
                    break;
                case 108:
                    key = 187;
                    break;
                case 109:
                    key = 249;
                    break;
                case 110:
                    key = 72;
                    break;
                case 111:
                    key = 200;
                    break;
                case 112:
                    key = 182;
                    break;
                case 113:
                    key = 235;
                    break;
                case 114:
                    key = 96;
                    break;
                case 115:
                    key = 147;
                    break;
                case 116:
                    key = 161;
                    break;
                case 117:
                    key = 95;
                    break;
                case 118:
                    key = 103;
                    break;
                case 119:
                    key = 226;
                    break;
                case 120:
                    key = 205;
                    break;
                case 121:
                    key = 185;
                    break;
                case 122:
                    key = 242;
                    break;
                case 123:
                    key = 209;
                    break;
                case 124:
                    key = 222;
                    break;
                case 125:
                    key = 18;
                    break;
                case 126:
                    key = 2;
                    break;
                case 127:
                    key = 12;
                    break;
                case 128:
                    key = 49;
                    break;
                case 129:
                    key = 84;
                    break;
                case 130:
                    key = 253;
                    break;
                case 131:
                    key = 37;
                    break;
                case 132:
                    key = 47;
                    break;
                case 133:
                    key = 212;
                    break;
                case 134:
                    key = 131;
                    break;
                case 135:
                    key = 17;
                    break;
                case 136:
                    key = 201;
                    break;
                case 137:
                    key = 36;
                    break;
                case 138:
                    key = 106;
                    break;
                case 139:
                    key = 27;
                    break;
                case 140:
                    key = 255;
                    break;
                case 141:
                    key = 16;
                    break;
                case 142:
                    key = 75;
                    break;
                case 143:
                    key = 29;
                    break;
                case 144:
                    key = 141;
                    break;
                case 145:
                    key = 136;
                    break;
                case 146:
                    key = 126;
                    break;
                case 147:
                    key = 210;
                    break;
                case 148:
                    key = 50;
                    break;
                case 149:
                    key = 109;
                    break;
                case 150:
                    key = 164;
                    break;
                case 151:
                    key = 196;
                    break;
                case 152:
                    key = 154;
                    break;
                case 153:
                    key = 248;
                    break;
                case 154:
                    key = 217;
                    break;
                case 155:
                    key = 160;
                    break;
                case 156:
                    key = 157;
                    break;
                case 157:
                    key = 38;
                    break;
                case 158:
                    key = 199;
                    break;
                case 159:
                    key = 246;
                    break;
                case 160:
                    key = 183;
                    break;
                case 161:
                    key = 13;
                    break;
                case 162:
                    key = 68;
                    break;
                case 163:
                    key = 67;
                    break;
                case 164:
                    key = 240;
                    break;
                case 165:
                    key = 9;
                    break;
                case 166:
                    key = 168;
                    break;
                case 167:
                    key = 149;
                    break;
                case 168:
                    key = 125;
                    break;
                case 169:
                    key = 239;
                    break;
                case 170:
                    key = 156;
                    break;
                case 171:
                    key = 153;
                    break;
                case 172:
                    key = 208;
                    break;
                case 173:
                    key = 234;
                    break;
                case 174:
                    key = 138;
                    break;
                case 175:
                    key = 44;
                    break;
                case 176:
                    key = 102;
                    break;
                case 177:
                    key = 59;
                    break;
                case 178:
                    key = 71;
                    break;
                case 179:
                    key = 250;
                    break;
                case 180:
                    key = 104;
                    break;
                case 181:
                    key = 101;
                    break;
                case 182:
                    key = 173;
                    break;
                case 183:
                    key = 189;
                    break;
                case 184:
                    key = 33;
                    break;
                case 185:
                    key = 195;
                    break;
                case 186:
                    key = 220;
                    break;
                case 187:
                    key = 107;
                    break;
                case 188:
                    key = 63;
                    break;
                case 189:
                    key = 238;
                    break;
                case 190:
                    key = 79;
                    break;
                case 191:
                    key = 186;
                    break;
                case 192:
                    key = 74;
                    break;
                case 193:
                    key = 178;
                    break;
                case 194:
                    key = 119;
                    break;
                case 195:
                    key = 105;
                    break;
                case 196:
                    key = 137;
                    break;
                case 197:
                    key = 174;
                    break;
                case 198:
                    key = 225;
                    break;
                case 199:
                    key = 116;
                    break;
                case 200:
                    key = 227;
                    break;
                case 201:
                    key = 52;
                    break;
                case 202:
                    key = 69;
                    break;
                case 203:
                    key = 216;
                    break;
                case 204:
                    key = 31;
                    break;
                case 205:
                    key = 48;
                    break;
                case 206:
                    key = 60;
                    break;
                case 207:
                    key = 99;
                    break;
                case 208:
                    key = 39;
                    break;
                case 209:
                    key = 211;
                    break;
                case 210:
                    key = 42;
                    break;
                case 211:
                    key = 83;
                    break;
                case 212:
                    key = 32;
                    break;
                case 213:
                    key = 151;
                    break;
                case 214:
                    key = 94;
                    break;
                case 215:
                    key = 197;
                    break;
                case 216:
                    key = 26;
                    break;
                case 217:
                    key = 170;
                    break;
                case 218:
                    key = 46;
                    break;
                case 219:
                    key = 159;
                    break;
                case 220:
                    key = 123;
                    break;
                case 221:
                    key = 118;
                    break;
                case 222:
                    key = 192;
                    break;
                case 223:
                    key = 25;
                    break;
                case 224:
                    key = 254;
                    break;
                case 225:
                    key = 113;
                    break;
                case 226:
                    key = 191;
                    break;
                case 227:
                    key = 77;
                    break;
                case 228:
                    key = 213;
                    break;
                case 229:
                    key = 130;
                    break;
                case 230:
                    key = 190;
                    break;
                case 231:
                    key = 129;
                    break;
                case 232:
                    key = 51;
                    break;
                case 233:
                    key = 76;
                    break;
                case 234:
                    key = 139;
                    break;
                case 235:
                    key = 148;
                    break;
                case 236:
                    key = 57;
                    break;
                case 237:
                    key = 21;
                    break;
                case 238:
                    key = 35;
                    break;
                case 239:
                    key = 224;
                    break;
                case 240:
                    key = 111;
                    break;
                case 241:
                    key = 108;
                    break;
                case 242:
                    key = 66;
                    break;
                case 243:
                    key = 61;
                    break;
                case 244:
                    key = 232;
                    break;
                case 245:
                    key = 73;
                    break;
                case 246:
                    key = 207;
                    break;
                case 247:
                    key = 28;
                    break;
                case 248:
                    key = 43;
                    break;
                case 249:
                    key = 1;
                    break;
                case 250:
                    key = 58;
                    break;
                case 251:
                    key = 3;
                    break;
                case 252:
                    key = 245;
                    break;
                case 253:
                    key = 24;
                    break;
                case 254:
                    key = 176;
                    break;
                default:
                    key = 100;
            }
            // Combines the caller's mask with the seed. Its low byte feeds the key for even
            // positions, and its second byte feeds the key for odd positions.
            int mask = maskKey ^ seed;
            // Subtraction is taken modulo 256. For example, a low mask byte of 16 and a table key
            // of 20 give -4, which is raised to 252.
            int evenKey = (mask & 0xff) - key;
            if (evenKey < 0)
                evenKey += 256;
            // Shifting the 16-bit value right by 8 takes bits 8 to 15.
            int oddKey = ((mask & 0xffff) >>> 8) - key;
            if (oddKey < 0)
                oddKey += 256;
            // Even and odd positions use separate keys, and each key is updated after use, so a
            // character's result depends on every earlier character at the same parity.
            for (int pos = 0; pos < chars.length; ++pos) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    // The update rotates the 8-bit key right by 3 and then XORs in the character
                    // just decoded. For example, a key of 0x01 rotates to 0x20, and after an 'A'
                    // (0x41) it becomes 0x61.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Stores the interned result so that repeat lookups return the same String instance.
            DECODED[index] = new String(chars)
                    .intern();
        }
        return DECODED[index];
    }

    /**
     * The unchecked cast to T is erased, so the original throwable is rethrown with its real type,
     * checked or not. The RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Splits the packed text into chunks, XOR-decodes each chunk with a position-dependent
        // key, and stores the results in ENCODED. The first chunk has a fixed length, and every
        // later chunk is preceded by one character that holds its length.
        int count = 0;
        // Two slots, so the packed text can hold at most two chunks. A third would overflow this
        // array.
        String[] entries = new String[2];
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 17;
        // Starts at -1 because the loop head adds 1. The first chunk therefore starts at 0, and
        // later chunks start just after their length character.
        int pos = -1;
        for (; ; ) {
            pos = pos + 1;
            // For example, the first pass takes positions 0 to 16. Position 17 then holds the next
            // length L, and the next pass starts at 18 and takes L characters.
            String chunk = packed.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int salt = 35;
            int idx = 0;
            do {
                // Each character is XORed with 35 combined with one of seven constants, chosen by
                // idx % 7, so the key pattern repeats every seven characters.
                chars[idx] = (char) (chars[idx] ^
                        (salt ^ (idx % 7 != 0 ? (idx % 7 != 1 ? (idx % 7 != 2 ? (idx % 7 == 3 ? 19 :
                                (idx % 7 != 4 ? (idx % 7 != 5 ? 9 : 3) : 53)) : 117) : 99) : 74)));
                idx++;
            } while (idx < chars.length);
            String entry = new String(chars)
                    .intern();
            entries[count++] = entry;
            // Moves to the character just past the chunk, which holds the next chunk's length when
            // more text follows.
            pos = pos + chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        // ENCODED keeps the chunks in packed order. DECODED starts as two empty slots that
        // decodeName fills lazily.
        ENCODED = entries;
        DECODED = new String[2];
    }

}
