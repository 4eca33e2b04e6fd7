/*
 * Walks a JSON byte array with a Jackson streaming parser and reports each object, array and
 * scalar value to a JsonVisitor, whose boolean returns decide whether to descend into a container
 * and whether parsing may go on. The public entry points wrap an output encoder in a filter
 * visitor and hand it to parseInto, which drives the recursive parseObject, parseFields,
 * parseFieldValue and parseArray. Each of these expects the parser to sit on its opening token and
 * leaves it one token past its closing token. A visitor that refuses a value or a container's end
 * makes the walk throw JsonFormatException, which parseInto swallows. Unexpected tokens become
 * JsonTokenException messages built from a string table that the static initializer fills and
 * decodeString decodes on first use.
 */
package com.json.binding;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

/**
 * Holds no per-call state, only the two static string tables, so every method is static and
 * concurrent parses share nothing but those tables.
 */
@ApiStatus.Internal
public final class JsonBinder {

    /**
     * Shorthand for parseField with a null visitor name; the returned object is whatever the
     * SingleFieldFilter exposes after the walk.
     */
    public static Object parseWith(byte[] input, ByteEncoder output) throws Throwable {
        return parseField(input, output, (String) null);
    }

    /**
     * Wraps the encoder in a SingleFieldFilter keyed by visitorName, runs the full walk, then
     * reads the filter's result; parse failures other than JsonFormatException propagate to the
     * caller.
     */
    public static Object parseField(byte[] input, ByteEncoder output, String visitorName) throws Throwable {
        SingleFieldFilter wrapped = new SingleFieldFilter(visitorName, output);
        return parseInto(input, wrapped).result;
    }

    /**
     * The exclude array is the first constructor argument and match is the second; calling with no
     * excludes passes an empty array, not null.
     */
    public static Object parseAll(byte[] input, ByteEncoder match, ByteEncoder... exclude) throws Throwable {
        MultiFieldFilter wrapped = new MultiFieldFilter(exclude, match);
        return parseInto(input, wrapped).result();
    }

    /**
     * Returns the same visitor instance it was given, so callers read their results from it. Empty
     * input (no first token) or a disabled flag skips the walk and returns the visitor untouched;
     * try-with-resources closes the parser even when the walk throws.
     */
    public static <T extends JsonVisitor> T parseInto(byte[] input, T visitor) throws Throwable {
        boolean enabled = FeatureFlags.isEnabled();
        try (JsonParser parser = new JsonFactory().createParser(input)) {
            // nextToken is called here because parseObject inspects currentToken and does not
            // advance onto the first token itself.
            if (enabled && parser.nextToken() != null) {
                parseObject(null, parser, visitor);
            }
        } catch (JsonFormatException ignored) {
            // a value rejected by the visitor ends parsing; the visitor is returned as it is
        }
        return visitor;
    }

    /**
     * Requires the parser on START_OBJECT, otherwise reportToken throws. If beginObject returns
     * false, skipChildren jumps to the matching END_OBJECT without reporting anything inside.
     * Either way the parser must then sit on END_OBJECT, and endObject decides between stepping
     * past it and aborting the walk.
     */
    private static void parseObject(String fieldName, JsonParser parser, JsonVisitor visitor) throws IOException {
        boolean enabled = FeatureFlags.isEnabled();
        JsonToken token = parser.currentToken();
        if (!enabled || token != JsonToken.START_OBJECT) reportToken(token);
        if (visitor.beginObject(fieldName)) {
            // Step past START_OBJECT so parseFields starts on the first FIELD_NAME, or directly on
            // END_OBJECT for an empty object.
            parser.nextToken();
            parseFields(parser, visitor);
        } else {
            parser.skipChildren();
        }
        // Both branches leave the parser on the closing token: parseFields returns without
        // consuming it, and skipChildren stops on it.
        token = parser.currentToken();
        if (token != JsonToken.END_OBJECT) reportToken(token);
        if (visitor.endObject(fieldName)) {
            parser.nextToken();
        } else {
            throw new JsonFormatException();
        }
    }

    /**
     * In the normal mode this repeatedly consumes a FIELD_NAME and its value until it meets
     * END_OBJECT or END_ARRAY, which it leaves unconsumed for the caller to check; any other token
     * is reported. For example {"a":1,"b":[2]} visits a, then b, then returns on END_OBJECT. When
     * isSinglePass is set, the loop body runs once: a field is consumed and the method returns,
     * and anything else, including a closing token, goes to reportToken.
     */
    private static void parseFields(JsonParser parser, JsonVisitor visitor) throws IOException {
        boolean singlePass = FeatureFlags.isSinglePass();
        do {
            JsonToken token = parser.currentToken();
            if (token == JsonToken.FIELD_NAME) {
                // Capture the name first, then step onto the value token that parseFieldValue
                // dispatches on.
                String fieldName = parser.getCurrentName();
                parser.nextToken();
                parseFieldValue(fieldName, parser, visitor);
                if (singlePass) return;
                continue;
            }
            if (!singlePass && (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY)) return;
            reportToken(token);
        } while (!singlePass);
    }

    /**
     * Dispatches on the token under the parser. Scalars, which in Jackson include strings,
     * numbers, booleans and null, go to onValue as text, after which the parser advances one
     * token. START_OBJECT and START_ARRAY recurse into parseObject and parseArray. Tokens that no
     * branch returns on reach the error at the end.
     */
    private static void parseFieldValue(String fieldName, JsonParser parser, JsonVisitor visitor) throws IOException {
        // Only the low 32 bits of this constant reach decodeString, through the int cast below.
        long seed = 45948836361559L;
        boolean enabled = FeatureFlags.isEnabled();
        JsonToken token = parser.currentToken();
        if (enabled) {
            if (token.isScalarValue()) {
                // A false return from onValue ends the whole walk through JsonFormatException,
                // which parseInto catches.
                if (visitor.onValue(fieldName, parser.getText())) {
                    parser.nextToken();
                    return;
                }
                throw new JsonFormatException();
            }
            if (token == JsonToken.START_OBJECT) {
                parseObject(fieldName, parser, visitor);
                return;
            }
            if (token == JsonToken.START_ARRAY) {
                parseArray(fieldName, parser, visitor);
                return;
            }
        } else if (token == JsonToken.START_OBJECT) {
            parseArray(fieldName, parser, visitor);
        }
        String name = token.name();
        // The message is a decoded table entry followed by the Jackson token name, such as
        // END_ARRAY.
        throwError(decodeString(-1276228590 - -7404, 1276228590 - 7846, (int) seed) + name);
    }

    /**
     * Handles arrays the way parseObject handles objects. It requires START_ARRAY, and beginArray
     * chooses between visiting each element with a null field name and skipping the whole array.
     * It then checks for END_ARRAY and asks endArray whether to continue. For example [1,{"x":2}]
     * yields onValue(null,"1"), then beginObject(null) with onValue("x","2") inside.
     */
    private static void parseArray(String fieldName, JsonParser parser, JsonVisitor visitor) throws IOException {
        boolean enabled = FeatureFlags.isEnabled();
        JsonToken token = parser.currentToken();
        if (!enabled || token != JsonToken.START_ARRAY) reportToken(token);
        if (visitor.beginArray(fieldName)) {
            parser.nextToken();
            // Each parseFieldValue call consumes one whole element and leaves the parser on the
            // next token, so the loop stops exactly at this array's END_ARRAY.
            while (parser.currentToken() != JsonToken.END_ARRAY) {
                parseFieldValue(null, parser, visitor);
            }
        } else {
            parser.skipChildren();
        }
        token = parser.currentToken();
        if (token != JsonToken.END_ARRAY) reportToken(token);
        if (visitor.endArray(fieldName)) {
            parser.nextToken();
        } else {
            throw new JsonFormatException();
        }
    }

    /**
     * Never returns normally: it always ends in throwError with a decoded table entry plus the
     * token's name.
     */
    private static void reportToken(JsonToken token) throws IOException {
        long seed = 73618607844024L;
        String name = token.name();
        throwError(decodeString(1426565880 + 19480, 1426565880 + 2241, (int) seed) + name);
    }

    /**
     * Callers use this after a failed check; control never returns from it, so the code that
     * follows a conditional call runs only when the check passed.
     */
    private static void throwError(String message) throws IOException {
        throw new JsonTokenException(message);
    }

    // Builds the encoded string table; each chunk is prefixed by its length.
    static {
        // The table has two entries, and decodeCache below has the same length, so an index is
        // valid in both arrays.
        String[] buffer = new String[2];
        int bufferIndex = 0;
        String encoding = "";
        int encodingLength = "".length();
        // The first chunk's length is fixed at 17; after that, each chunk is preceded by one
        // character holding its length.
        char marker = 17;
        // Starting at -1 makes the increment at the top of the loop place the first chunk at index
        // 0; later increments skip the length character.
        int decodeIndex = -1;

        while (true) {
            decodeIndex++;
            char[] chunkChars = encoding.substring(decodeIndex, decodeIndex + marker).toCharArray();
            int index = 0;
            do {
                // Each character is XORed with 33 XOR one of seven constants chosen by index % 7,
                // so the key repeats every seven positions; XOR with the same key undoes itself.
                chunkChars[index] = (char) (chunkChars[index] ^ (33 ^ (index % 7 == 0 ? 71 : index % 7 == 1 ? 79 : index % 7 == 2 ? 24 : index % 7 == 3 ? 38 : index % 7 == 4 ? 121 : index % 7 == 5 ? 15 : 94)));
                index++;
            } while (index < chunkChars.length);

            // Interning makes equal decoded strings share one instance.
            buffer[bufferIndex++] = new String(chunkChars).intern();
            // Move to the character just after the chunk; if it exists, it is the next chunk's
            // length, otherwise the table is complete.
            if ((decodeIndex += marker) < encodingLength) {
                marker = encoding.charAt(decodeIndex);
            } else {
                break;
            }
        }

        // Entries still carry a second layer that decodeString removes on first use, storing the
        // result in decodeCache.
        decodedStrings = buffer;
        decodeCache = new String[2];
    }

    private static final String[] decodedStrings;

    // Decodes a table entry on first use and caches it.
    private static String decodeString(int opcode, int keyIdx1, int keyIdx2) {
        // The index is the low 16 bits of opcode XOR keyIdx2 XOR a mask; because both arrays have
        // two entries, callers must pass arguments that yield 0 or 1.
        int cacheIndex = (opcode ^ keyIdx2 ^ 0xFFFFDDA9) & 0xFFFF;
        // Each entry is decoded only once; later calls return the cached interned string.
        if (decodeCache[cacheIndex] == null) {
            char[] strBuilder = decodedStrings[cacheIndex].toCharArray();
            // The first character's low byte picks key1 through a 256-way substitution, with 255
            // taking the final default.
            int first = strBuilder[0] & 0xFF;
            int topByte = first == 0 ? 114
                : first == 1 ? 94
                : first == 2 ? 4
                : first == 3 ? 7
                : first == 4 ? 134
                : first == 5 ? 219
                : first == 6 ? 38
                : first == 7 ? 34
                : first == 8 ? 78
                : first == 9 ? 156
                : first == 10 ? 119
                : first == 11 ? 160
                : first == 12 ? 217
                : first == 13 ? 31
                : first == 14 ? 213
                : first == 15 ? 176
                : first == 16 ? 220
                : first == 17 ? 6
                : first == 18 ? 252
                : first == 19 ? 98
                : first == 20 ? 128
                : first == 21 ? 159
                : first == 22 ? 143
                : first == 23 ? 88
                : first == 24 ? 2
                : first == 25 ? 3
                : first == 26 ? 20
                : first == 27 ? 184
                : first == 28 ? 82
                : first == 29 ? 192
                : first == 30 ? 170
                : first == 31 ? 55
                : first == 32 ? 45
                : first == 33 ? 182
                : first == 34 ? 224
                : first == 35 ? 126
                : first == 36 ? 85
                : first == 37 ? 243
                : first == 38 ? 46
                : first == 39 ? 190
                : first == 40 ? 106
                : first == 41 ? 86
                : first == 42 ? 174
                : first == 43 ? 39
                : first == 44 ? 52
                : first == 45 ? 47
                : first == 46 ? 92
                : first == 47 ? 18
                : first == 48 ? 11
                : first == 49 ? 54
                : first == 50 ? 13
                : first == 51 ? 167
                : first == 52 ? 51
                : first == 53 ? 239
                : first == 54 ? 33
                : first == 55 ? 189
                : first == 56 ? 162
                : first == 57 ? 22
                : first == 58 ? 1
                : first == 59 ? 183
                : first == 60 ? 66
                : first == 61 ? 60
                : first == 62 ? 164
                : first == 63 ? 215
                : first == 64 ? 111
                : first == 65 ? 188
                : first == 66 ? 123
                : first == 67 ? 236
                : first == 68 ? 245
                : first == 69 ? 211
                : first == 70 ? 58
                : first == 71 ? 48
                : first == 72 ? 14
                : first == 73 ? 21
                : first == 74 ? 253
                : first == 75 ? 117
                : first == 76 ? 91
                : first == 77 ? 9
                : first == 78 ? 107
                : first == 79 ? 83
                : first == 80 ? 135
                : first == 81 ? 180
                : first == 82 ? 255
                : first == 83 ? 198
                : first == 84 ? 194
                : first == 85 ? 251
                : first == 86 ? 206
                : first == 87 ? 124
                : first == 88 ? 37
                : first == 89 ? 19
                : first == 90 ? 223
                : first == 91 ? 234
                : first == 92 ? 186
                : first == 93 ? 44
                : first == 94 ? 75
                : first == 95 ? 129
                : first == 96 ? 226
                : first == 97 ? 246
                : first == 98 ? 43
                : first == 99 ? 205
                : first == 100 ? 71
                : first == 101 ? 171
                : first == 102 ? 254
                : first == 103 ? 113
                : first == 104 ? 116
                : first == 105 ? 101
                : first == 106 ? 202
                : first == 107 ? 25
                : first == 108 ? 163
                : first == 109 ? 103
                : first == 110 ? 195
                : first == 111 ? 147
                : first == 112 ? 196
                : first == 113 ? 115
                : first == 114 ? 152
                : first == 115 ? 10
                : first == 116 ? 23
                : first == 117 ? 121
                : first == 118 ? 168
                : first == 119 ? 244
                : first == 120 ? 210
                : first == 121 ? 122
                : first == 122 ? 99
                : first == 123 ? 132
                : first == 124 ? 69
                : first == 125 ? 225
                : first == 126 ? 218
                : first == 127 ? 173
                : first == 128 ? 214
                : first == 129 ? 70
                : first == 130 ? 100
                : first == 131 ? 89
                : first == 132 ? 200
                : first == 133 ? 97
                : first == 134 ? 57
                : first == 135 ? 110
                : first == 136 ? 157
                : first == 137 ? 102
                : first == 138 ? 77
                : first == 139 ? 230
                : first == 140 ? 76
                : first == 141 ? 41
                : first == 142 ? 207
                : first == 143 ? 29
                : first == 144 ? 241
                : first == 145 ? 80
                : first == 146 ? 247
                : first == 147 ? 212
                : first == 148 ? 193
                : first == 149 ? 133
                : first == 150 ? 172
                : first == 151 ? 233
                : first == 152 ? 141
                : first == 153 ? 222
                : first == 154 ? 96
                : first == 155 ? 169
                : first == 156 ? 248
                : first == 157 ? 35
                : first == 158 ? 161
                : first == 159 ? 201
                : first == 160 ? 155
                : first == 161 ? 30
                : first == 162 ? 237
                : first == 163 ? 216
                : first == 164 ? 62
                : first == 165 ? 63
                : first == 166 ? 28
                : first == 167 ? 187
                : first == 168 ? 231
                : first == 169 ? 227
                : first == 170 ? 137
                : first == 171 ? 199
                : first == 172 ? 67
                : first == 173 ? 59
                : first == 174 ? 181
                : first == 175 ? 145
                : first == 176 ? 12
                : first == 177 ? 56
                : first == 178 ? 185
                : first == 179 ? 166
                : first == 180 ? 153
                : first == 181 ? 179
                : first == 182 ? 235
                : first == 183 ? 8
                : first == 184 ? 208
                : first == 185 ? 5
                : first == 186 ? 175
                : first == 187 ? 15
                : first == 188 ? 118
                : first == 189 ? 154
                : first == 190 ? 42
                : first == 191 ? 228
                : first == 192 ? 130
                : first == 193 ? 68
                : first == 194 ? 150
                : first == 195 ? 138
                : first == 196 ? 105
                : first == 197 ? 112
                : first == 198 ? 49
                : first == 199 ? 26
                : first == 200 ? 229
                : first == 201 ? 65
                : first == 202 ? 61
                : first == 203 ? 148
                : first == 204 ? 197
                : first == 205 ? 16
                : first == 206 ? 74
                : first == 207 ? 221
                : first == 208 ? 84
                : first == 209 ? 139
                : first == 210 ? 178
                : first == 211 ? 50
                : first == 212 ? 249
                : first == 213 ? 242
                : first == 214 ? 240
                : first == 215 ? 24
                : first == 216 ? 53
                : first == 217 ? 36
                : first == 218 ? 32
                : first == 219 ? 81
                : first == 220 ? 238
                : first == 221 ? 27
                : first == 222 ? 250
                : first == 223 ? 87
                : first == 224 ? 177
                : first == 225 ? 93
                : first == 226 ? 136
                : first == 227 ? 79
                : first == 228 ? 127
                : first == 229 ? 204
                : first == 230 ? 72
                : first == 231 ? 203
                : first == 232 ? 90
                : first == 233 ? 165
                : first == 234 ? 146
                : first == 235 ? 109
                : first == 236 ? 0
                : first == 237 ? 151
                : first == 238 ? 73
                : first == 239 ? 149
                : first == 240 ? 64
                : first == 241 ? 40
                : first == 242 ? 191
                : first == 243 ? 95
                : first == 244 ? 232
                : first == 245 ? 158
                : first == 246 ? 131
                : first == 247 ? 108
                : first == 248 ? 104
                : first == 249 ? 17
                : first == 250 ? 140
                : first == 251 ? 120
                : first == 252 ? 142
                : first == 253 ? 144
                : first == 254 ? 125
                : 209;
            char key1 = (char) topByte;
            char combinedKey = (char) (keyIdx1 ^ keyIdx2);
            // Both keys are bytes of keyIdx1 XOR keyIdx2 minus key1, wrapped into 0..255; for
            // example a low byte of 10 with key1 of 20 gives 10 - 20 + 256 = 246.
            int lowKey = (combinedKey & 0xFF) - key1;
            if (lowKey < 0) lowKey += 256;
            int highKey = ((combinedKey & 0xFFFF) >>> 8) - key1;
            if (highKey < 0) highKey += 256;
            // Even positions use lowKey and odd ones use highKey. After each XOR the key is
            // rotated right by 3 bits within a byte and mixed with the character just decoded, so
            // each key depends on every earlier character of the same parity. For example, key 8
            // rotates to 1 before the mixing step.
            for (int k = 0; k < strBuilder.length; k++) {
                if (k % 2 == 0) {
                    strBuilder[k] ^= lowKey;
                    lowKey = ((lowKey >>> 3 | lowKey << 5) ^ strBuilder[k]) & 0xFF;
                } else {
                    strBuilder[k] ^= highKey;
                    highKey = ((highKey >>> 3 | highKey << 5) ^ strBuilder[k]) & 0xFF;
                }
            }
            // Store the interned result so the next call for this index skips the decoding loop.
            decodeCache[cacheIndex] = new String(strBuilder).intern();
        }
        return decodeCache[cacheIndex];
    }

    private static final String[] decodeCache;
}
