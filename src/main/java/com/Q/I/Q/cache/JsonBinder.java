/*
 * Walks a JSON document held in bytes with the Jackson streaming parser and reports what it finds
 * to a ParseHandler through boolean callbacks. The root must be an object. Objects and arrays are
 * read recursively: readObject and readArray read the brackets, readObjectBody reads field names,
 * and readNamedValue dispatches on each value. A false return from a start callback skips that
 * subtree. A false return from an end or scalar callback throws SkipSignal, and parseInto catches
 * it, ending the walk early. Error messages join a lazily decoded string-table entry with the
 * offending token's name, and fail throws them as ParseException.
 */
package com.Q.I.Q.cache;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.jetbrains.annotations.ApiStatus;

/**
 * Every member is static, and the only state is the two string tables below, which every parse in
 * the process shares.
 */
@ApiStatus.Internal
public final class JsonBinder {
    /**
     * Filled once by the static initializer and not assigned again afterwards; decodeString reads
     * entries from it by slot.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings; a null slot means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Unpacks the string table: each piece is prefixed by its length and masked with a rotating key
    static {
        // Room for exactly two unpacked pieces; count is the next free slot and goes up by one per
        // piece.
        String[] pieces = new String[2];
        int count = 0;
        String packed = "";
        // The walk is bounded by this length: unpacking stops once the offset after a piece is no
        // longer below it.
        int packedLength = ""
                .length();
        // Length of the first piece only; each later length is read from the char that sits
        // directly after the previous piece.
        char pieceLength = '\u0011';
        // Starts one before the data because each pass increments it first, which puts the first
        // piece at offset 0 and makes later passes step over the length char.
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + pieceLength).toCharArray();
            int index = 0;
            do {
                int key;
                // The key cycles with period seven over the char position within a piece, so
                // position 8 uses the same branch as position 1.
                switch (index % 7) {
                    case 0:
                        key = 36;
                        break;
                    case 1:
                        key = 26;
                        break;
                    case 2:
                        key = 65;
                        break;
                    case 3:
                        key = 70;
                        break;
                    case 4:
                        key = 82;
                        break;
                    case 5:
                        key = 72;
                        break;
                    default:
                        key = 87;
                        break;
                }
                // The mask actually applied is 34 XOR the selected key; XOR is its own inverse, so
                // the same pass both masks and unmasks a char.
                chars[index] = (char) (chars[index] ^ (34 ^ key));
                index++;
            } while (index < chars.length);
            // Interning makes equal pieces share one String instance.
            pieces[count++] = new String(chars).intern();
            // Here offset points at the length char after the piece just read; for example, a
            // first piece covering 0 to 16 leaves offset at 17, the char there becomes
            // pieceLength, and the next pass increments offset to 18 and reads from there.
            if ((offset += pieceLength) < packedLength) {
                pieceLength = packed.charAt(offset);
                continue;
            }
            // Reached when no length char remains after the last piece.
            break;
        }
        encodedStrings = pieces;
        // The cache has the same size as the piece table, so any slot valid in one is valid in the
        // other.
        decodedStrings = new String[2];
    }

    /**
     * Same as parseNamed with a null name.
     */
    public static Object parse(byte[] source, Selector root) throws Throwable {
        return parseNamed(source, root, null);
    }

    /**
     * Runs the walk into a new NamedTarget built from the name and root selector, then returns
     * that target's value field. If a handler callback aborts the walk, the value is whatever the
     * target held at that point.
     */
    public static Object parseNamed(byte[] source, Selector root, String name) throws Throwable {
        NamedTarget target = parseInto(source, new NamedTarget(name, root));
        return target.value;
    }

    /**
     * Same walk, but into a MultiTarget built from the ancestor selectors and the root. The result
     * comes from its value() method rather than a field.
     */
    public static Object parseWithSelectors(byte[] source, Selector root, Selector... ancestors) throws Throwable {
        MultiTarget target = parseInto(source, new MultiTarget(ancestors, root));
        return target.value();
    }

    /**
     * Returns the handler it was given, so callers read results straight from it. Empty input,
     * where there is no first token, returns the handler without any callbacks. Only the first
     * root value is walked; tokens after its closing brace are not examined. A SkipSignal from any
     * depth still yields the handler, while ParseException and parser errors propagate.
     * Try-with-resources closes the parser in every case, before the catch runs.
     */
    public static <T extends ParseHandler> T parseInto(byte[] source, T handler) throws Throwable {
        try (JsonParser parser = new JsonFactory().createParser(source)) {
            // nextToken puts the parser on the first token, and readObject requires it to be an
            // opening brace; a root array or scalar is reported through failOnToken.
            if (parser.nextToken() != null) {
                // The root object is reported with a null name.
                readObject(null, parser, handler);
            }
            return handler;
        } catch (SkipSignal ignored) {
            return handler;
        }
    }

    /**
     * Requires the parser to stand on START_OBJECT. It leaves the parser on the token after the
     * matching END_OBJECT, so the caller continues with the next sibling or closing token.
     */
    private static void readObject(String name, JsonParser parser, ParseHandler handler) throws IOException {
        boolean isIntersection = parser.currentToken() == JsonToken.START_OBJECT;
        if (isIntersection) {
            // A false startObject skips the whole object: skipChildren moves to its matching
            // END_OBJECT with no callbacks for its members, but endObject below is still called.
            if (handler.startObject(name)) {
                // Step past the brace so readObjectBody starts on the first field name, or on the
                // closing brace of an empty object.
                parser.nextToken();
                readObjectBody(parser, handler);
            } else {
                parser.skipChildren();
            }
            // For a well-formed object, both branches stand on END_OBJECT here. readObjectBody
            // also returns on END_ARRAY, which fails this check, and that token is then reported
            // by name.
            isIntersection = parser.currentToken() == JsonToken.END_OBJECT;
            if (isIntersection) {
                // Unlike startObject, a false endObject does not skip anything: it aborts the
                // entire walk through SkipSignal, which parseInto catches.
                if (handler.endObject(name)) {
                    parser.nextToken();
                } else {
                    throw new SkipSignal();
                }
            } else {
                failOnToken(parser.currentToken());
            }
        } else {
            failOnToken(parser.currentToken());
        }
    }

    /**
     * Loops over members until a closing token. Each readNamedValue call consumes one whole value,
     * including any nested objects or arrays, so the next pass begins on the following field name
     * or on the closing token.
     */
    private static void readObjectBody(JsonParser parser, ParseHandler handler) throws IOException {
        while (true) {
            JsonToken token = parser.currentToken();
            if (token == JsonToken.FIELD_NAME) {
                // The name must be read before advancing, because nextToken moves the parser onto
                // the value.
                String curName = parser.getCurrentName();
                parser.nextToken();
                readNamedValue(curName, parser, handler);
            } else if (token == JsonToken.END_OBJECT || token == JsonToken.END_ARRAY) {
                return;
            } else {
                // Any other token here, such as a value with no field name, ends the parse with a
                // ParseException.
                failOnToken(token);
            }
        }
    }

    /**
     * Dispatches on the current token and leaves the parser just past the value. Array elements
     * arrive here with a null name.
     */
    private static void readNamedValue(String name, JsonParser parser, ParseHandler handler) throws IOException {
        // Only the low 32 bits reach decodeString, through the int cast below.
        long stringKey = 35300907257393L;
        JsonToken token = parser.currentToken();
        // Scalar tokens cover strings, numbers, booleans and null, and each is handed to the
        // handler as the text getText returns, so numbers arrive as text.
        if (token.isScalarValue()) {
            // A false return aborts the whole walk rather than skipping just this value; a true
            // return moves to the token after the scalar.
            if (handler.scalarValue(name, parser.getText())) {
                parser.nextToken();
            } else {
                throw new SkipSignal();
            }
        } else if (token == JsonToken.START_OBJECT) {
            readObject(name, parser, handler);
        } else if (token == JsonToken.START_ARRAY) {
            readArray(name, parser, handler);
        } else {
            // Reached for tokens that cannot begin a value, such as a closing token where a value
            // was expected. The message is a decoded table entry followed by the token's enum
            // name.
            String tokenName = token.name();
            fail(decodeString(-571071990 - -3162, 571071990 - 17675, (int) stringKey) + tokenName);
        }
    }

    /**
     * Mirrors readObject for arrays: it requires START_ARRAY and leaves the parser on the token
     * after the matching END_ARRAY.
     */
    private static void readArray(String name, JsonParser parser, ParseHandler handler) throws IOException {
        boolean isIntersection = parser.currentToken() == JsonToken.START_ARRAY;
        if (isIntersection) {
            // A false startArray skips every element with no callbacks, but endArray is still
            // called afterwards.
            if (handler.startArray(name)) {
                parser.nextToken();
                // For an empty array the loop body never runs, because the token after the bracket
                // is already END_ARRAY.
                while (parser.currentToken() != JsonToken.END_ARRAY) {
                    // Elements carry a null name; nested objects and arrays recurse back through
                    // readNamedValue.
                    readNamedValue(null, parser, handler);
                }
            } else {
                parser.skipChildren();
            }
            isIntersection = parser.currentToken() == JsonToken.END_ARRAY;
            if (isIntersection) {
                // As with endObject, a false return aborts the entire walk instead of skipping.
                if (handler.endArray(name)) {
                    parser.nextToken();
                } else {
                    throw new SkipSignal();
                }
            } else {
                failOnToken(parser.currentToken());
            }
        } else {
            failOnToken(parser.currentToken());
        }
    }

    /**
     * Never returns normally. It builds the message from a decoded table entry plus the token's
     * enum name and passes it to fail, which throws.
     */
    private static void failOnToken(JsonToken token) throws IOException {
        // Truncated to its low 32 bits by the int cast below.
        long stringKey = 9023891317481L;
        String name = token.name();
        fail(decodeString(-165017130 + -(char) -30951, -165017130 - 31041, (int) stringKey) + name);
    }

    /**
     * The single place where parse failures are raised, so each structural error in this class
     * surfaces as a ParseException.
     */
    private static void fail(String message) throws IOException {
        throw new ParseException(message);
    }

    // Decodes an entry of the string table on first use and caches it
    private static String decodeString(int indexKey, int cipherKey, int mask) {
        // Folds the index key, the mask and a constant into 16 bits; the result must be 0 or 1,
        // the only slots the two tables have.
        int index = (indexKey ^ mask ^ 0xffffa055) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] charArray = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first stored char selects a shift from a fixed 256-entry table.
            // Because of the 0xff mask, only the value 255 falls through to the default branch.
            switch (charArray[0] & 0xff) {
                case 0:
                    shift = 218;
                    break;
                case 1:
                    shift = 179;
                    break;
                case 2:
                    shift = 106;
                    break;
                case 3:
                    shift = 131;
                    break;
                case 4:
                    shift = 4;
                    break;
                case 5:
                    shift = 18;
                    break;
                case 6:
                    shift = 34;
                    break;
                case 7:
                    shift = 81;
                    break;
                case 8:
                    shift = 234;
                    break;
                case 9:
                    shift = 213;
                    break;
                case 10:
                    shift = 229;
                    break;
                case 11:
                    shift = 185;
                    break;
                case 12:
                    shift = 85;
                    break;
                case 13:
                    shift = 197;
                    break;
                case 14:
                    shift = 244;
                    break;
                case 15:
                    shift = 83;
                    break;
                case 16:
                    shift = 43;
                    break;
                case 17:
                    shift = 151;
                    break;
                case 18:
                    shift = 95;
                    break;
                case 19:
                    shift = 60;
                    break;
                case 20:
                    shift = 88;
                    break;
                case 21:
                    shift = 166;
                    break;
                case 22:
                    shift = 219;
                    break;
                case 23:
                    shift = 119;
                    break;
                case 24:
                    shift = 87;
                    break;
                case 25:
                    shift = 182;
                    break;
                case 26:
                    shift = 199;
                    break;
                case 27:
                    shift = 0;
                    break;
                case 28:
                    shift = 123;
                    break;
                case 29:
                    shift = 116;
                    break;
                case 30:
                    shift = 224;
                    break;
                case 31:
                    shift = 254;
                    break;
                case 32:
                    shift = 177;
                    break;
                case 33:
                    shift = 209;
                    break;
                case 34:
                    shift = 42;
                    break;
                case 35:
                    shift = 126;
                    break;
                case 36:
                    shift = 96;
                    break;
                case 37:
                    shift = 109;
                    break;
                case 38:
                    shift = 21;
                    break;
                case 39:
                    shift = 10;
                    break;
                case 40:
                    shift = 204;
                    break;
                case 41:
                    shift = 216;
                    break;
                case 42:
                    shift = 227;
                    break;
                case 43:
                    shift = 86;
                    break;
                case 44:
                    shift = 3;
                    break;
                case 45:
                    shift = 93;
                    break;
                case 46:
                    shift = 178;
                    break;
                case 47:
                    shift = 31;
                    break;
                case 48:
                    shift = 242;
                    break;
                case 49:
                    shift = 59;
                    break;
                case 50:
                    shift = 1;
                    break;
                case 51:
                    shift = 238;
                    break;
                case 52:
                    shift = 250;
                    break;
                case 53:
                    shift = 89;
                    break;
                case 54:
                    shift = 190;
                    break;
                case 55:
                    shift = 56;
                    break;
                case 56:
                    shift = 6;
                    break;
                case 57:
                    shift = 113;
                    break;
                case 58:
                    shift = 125;
                    break;
                case 59:
                    shift = 28;
                    break;
                case 60:
                    shift = 228;
                    break;
                case 61:
                    shift = 74;
                    break;
                case 62:
                    shift = 147;
                    break;
                case 63:
                    shift = 2;
                    break;
                case 64:
                    shift = 8;
                    break;
                case 65:
                    shift = 158;
                    break;
                case 66:
                    shift = 181;
                    break;
                case 67:
                    shift = 97;
                    break;
                case 68:
                    shift = 205;
                    break;
                case 69:
                    shift = 134;
                    break;
                case 70:
                    shift = 208;
                    break;
                case 71:
                    shift = 143;
                    break;
                case 72:
                    shift = 121;
                    break;
                case 73:
                    shift = 115;
                    break;
                case 74:
                    shift = 164;
                    break;
                case 75:
                    shift = 255;
                    break;
                case 76:
                    shift = 200;
                    break;
                case 77:
                    shift = 9;
                    break;
                case 78:
                    shift = 249;
                    break;
                case 79:
                    shift = 50;
                    break;
                case 80:
                    shift = 58;
                    break;
                case 81:
                    shift = 138;
                    break;
                case 82:
                    shift = 150;
                    break;
                case 83:
                    shift = 54;
                    break;
                case 84:
                    shift = 251;
                    break;
                case 85:
                    shift = 173;
                    break;
                case 86:
                    shift = 105;
                    break;
                case 87:
                    shift = 65;
                    break;
                case 88:
                    shift = 144;
                    break;
                case 89:
                    shift = 156;
                    break;
                case 90:
                    shift = 90;
                    break;
                case 91:
                    shift = 154;
                    break;
                case 92:
                    shift = 102;
                    break;
                case 93:
                    shift = 187;
                    break;
                case 94:
                    shift = 25;
                    break;
                case 95:
                    shift = 114;
                    break;
                case 96:
                    shift = 15;
                    break;
                case 97:
                    shift = 193;
                    break;
                case 98:
                    shift = 176;
                    break;
                case 99:
                    shift = 245;
                    break;
                case 100:
                    shift = 33;
                    break;
                case 101:
                    shift = 243;
                    break;
                case 102:
                    shift = 80;
                    break;
                case 103:
                    shift = 76;
                    break;
                case 104:
                    shift = 206;
                    break;
                case 105:
                    shift = 168;
                    break;
                case 106:
                    shift = 118;
                    break;
                case 107:
                    shift = 128;
                    break;
                case 108:
                    shift = 37;
                    break;
                case 109:
                    shift = 92;
                    break;
                case 110:
                    shift = 253;
                    break;
                case 111:
                    shift = 214;
                    break;
                case 112:
                    shift = 137;
                    break;
                case 113:
                    shift = 75;
                    break;
                case 114:
                    shift = 122;
                    break;
                case 115:
                    shift = 29;
                    break;
                case 116:
                    shift = 161;
                    break;
                case 117:
                    shift = 180;
                    break;
                case 118:
                    shift = 70;
                    break;
                case 119:
                    shift = 35;
                    break;
                case 120:
                    shift = 26;
                    break;
                case 121:
                    shift = 222;
                    break;
                case 122:
                    shift = 189;
                    break;
                case 123:
                    shift = 139;
                    break;
                case 124:
                    shift = 57;
                    break;
                case 125:
                    shift = 198;
                    break;
                case 126:
                    shift = 232;
                    break;
                case 127:
                    shift = 19;
                    break;
                case 128:
                    shift = 132;
                    break;
                case 129:
                    shift = 155;
                    break;
                case 130:
                    shift = 82;
                    break;
                case 131:
                    shift = 174;
                    break;
                case 132:
                    shift = 235;
                    break;
                case 133:
                    shift = 153;
                    break;
                case 134:
                    shift = 22;
                    break;
                case 135:
                    shift = 142;
                    break;
                case 136:
                    shift = 107;
                    break;
                case 137:
                    shift = 101;
                    break;
                case 138:
                    shift = 91;
                    break;
                case 139:
                    shift = 27;
                    break;
                case 140:
                    shift = 140;
                    break;
                case 141:
                    shift = 225;
                    break;
                case 142:
                    shift = 69;
                    break;
                case 143:
                    shift = 149;
                    break;
                case 144:
                    shift = 169;
                    break;
                case 145:
                    shift = 170;
                    break;
                case 146:
                    shift = 44;
                    break;
                case 147:
                    shift = 61;
                    break;
                case 148:
                    shift = 46;
                    break;
                case 149:
                    shift = 78;
                    break;
                case 150:
                    shift = 40;
                    break;
                case 151:
                    shift = 239;
                    break;
                case 152:
                    shift = 233;
                    break;
                case 153:
                    shift = 191;
                    break;
                case 154:
                    shift = 175;
                    break;
                case 155:
                    shift = 38;
                    break;
                case 156:
                    shift = 207;
                    break;
                case 157:
                    shift = 148;
                    break;
                case 158:
                    shift = 49;
                    break;
                case 159:
                    shift = 20;
                    break;
                case 160:
                    shift = 165;
                    break;
                case 161:
                    shift = 41;
                    break;
                case 162:
                    shift = 202;
                    break;
                case 163:
                    shift = 194;
                    break;
                case 164:
                    shift = 135;
                    break;
                case 165:
                    shift = 30;
                    break;
                case 166:
                    shift = 53;
                    break;
                case 167:
                    shift = 120;
                    break;
                case 168:
                    shift = 99;
                    break;
                case 169:
                    shift = 221;
                    break;
                case 170:
                    shift = 14;
                    break;
                case 171:
                    shift = 184;
                    break;
                case 172:
                    shift = 51;
                    break;
                case 173:
                    shift = 77;
                    break;
                case 174:
                    shift = 231;
                    break;
                case 175:
                    shift = 127;
                    break;
                case 176:
                    shift = 36;
                    break;
                case 177:
                    shift = 12;
                    break;
                case 178:
                    shift = 5;
                    break;
                case 179:
                    shift = 183;
                    break;
                case 180:
                    shift = 196;
                    break;
                case 181:
                    shift = 230;
                    break;
                case 182:
                    shift = 160;
                    break;
                case 183:
                    shift = 162;
                    break;
                case 184:
                    shift = 45;
                    break;
                case 185:
                    shift = 7;
                    break;
                case 186:
                    shift = 246;
                    break;
                case 187:
                    shift = 145;
                    break;
                case 188:
                    shift = 136;
                    break;
                case 189:
                    shift = 94;
                    break;
                case 190:
                    shift = 192;
                    break;
                case 191:
                    shift = 84;
                    break;
                case 192:
                    shift = 98;
                    break;
                case 193:
                    shift = 133;
                    break;
                case 194:
                    shift = 211;
                    break;
                case 195:
                    shift = 220;
                    break;
                case 196:
                    shift = 117;
                    break;
                case 197:
                    shift = 64;
                    break;
                case 198:
                    shift = 252;
                    break;
                case 199:
                    shift = 62;
                    break;
                case 200:
                    shift = 52;
                    break;
                case 201:
                    shift = 66;
                    break;
                case 202:
                    shift = 103;
                    break;
                case 203:
                    shift = 124;
                    break;
                case 204:
                    shift = 146;
                    break;
                case 205:
                    shift = 129;
                    break;
                case 206:
                    shift = 186;
                    break;
                case 207:
                    shift = 71;
                    break;
                case 208:
                    shift = 47;
                    break;
                case 209:
                    shift = 112;
                    break;
                case 210:
                    shift = 13;
                    break;
                case 211:
                    shift = 100;
                    break;
                case 212:
                    shift = 201;
                    break;
                case 213:
                    shift = 247;
                    break;
                case 214:
                    shift = 104;
                    break;
                case 215:
                    shift = 16;
                    break;
                case 216:
                    shift = 237;
                    break;
                case 217:
                    shift = 108;
                    break;
                case 218:
                    shift = 248;
                    break;
                case 219:
                    shift = 152;
                    break;
                case 220:
                    shift = 240;
                    break;
                case 221:
                    shift = 163;
                    break;
                case 222:
                    shift = 217;
                    break;
                case 223:
                    shift = 48;
                    break;
                case 224:
                    shift = 167;
                    break;
                case 225:
                    shift = 111;
                    break;
                case 226:
                    shift = 39;
                    break;
                case 227:
                    shift = 159;
                    break;
                case 228:
                    shift = 55;
                    break;
                case 229:
                    shift = 73;
                    break;
                case 230:
                    shift = 63;
                    break;
                case 231:
                    shift = 141;
                    break;
                case 232:
                    shift = 210;
                    break;
                case 233:
                    shift = 215;
                    break;
                case 234:
                    shift = 212;
                    break;
                case 235:
                    shift = 226;
                    break;
                case 236:
                    shift = 171;
                    break;
                case 237:
                    shift = 72;
                    break;
                case 238:
                    shift = 172;
                    break;
                case 239:
                    shift = 195;
                    break;
                case 240:
                    shift = 24;
                    break;
                case 241:
                    shift = 110;
                    break;
                case 242:
                    shift = 32;
                    break;
                case 243:
                    shift = 11;
                    break;
                case 244:
                    shift = 17;
                    break;
                case 245:
                    shift = 236;
                    break;
                case 246:
                    shift = 23;
                    break;
                case 247:
                    shift = 67;
                    break;
                case 248:
                    shift = 157;
                    break;
                case 249:
                    shift = 188;
                    break;
                case 250:
                    shift = 223;
                    break;
                case 251:
                    shift = 79;
                    break;
                case 252:
                    shift = 130;
                    break;
                case 253:
                    shift = 68;
                    break;
                case 254:
                    shift = 241;
                    break;
                default:
                    shift = 203;
                    break;
            }
            // Both keystream seeds come from this value: the even key from its low byte, the odd
            // key from its second byte.
            int combined = cipherKey ^ mask;
            // The subtraction is wrapped back into 0 to 255; for example, a low byte of 10 with a
            // shift of 18 gives -8, which becomes 248.
            int evenKey = (combined & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Masking to 16 bits and shifting right by 8 isolates the second byte, which gets the
            // same wrapping subtraction as the even key.
            int oddKey = ((combined & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys, so the stored string is two interleaved
            // streams that evolve independently.
            for (int pos = 0; pos < charArray.length; pos++) {
                char current = charArray[pos];
                if (pos % 2 == 0) {
                    charArray[pos] = (char) (current ^ evenKey);
                    // The next key is the 8-bit key rotated right by three, XORed with the char
                    // just decoded; for example, a key of 1 rotates to 32 before the XOR. Because
                    // each decoded char feeds the next key, chars must be decoded strictly in
                    // order.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[pos]) & 0xff;
                } else {
                    charArray[pos] = (char) (current ^ oddKey);
                    // Same update for the odd stream, which depends only on odd-position chars.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[pos]) & 0xff;
                }
            }
            // Stored so later failures reuse it without decoding again; interning makes equal
            // messages share one instance.
            decodedStrings[index] = new String(charArray).intern();
        }
        // Returns the cached entry, whether it was just decoded or filled by an earlier call.
        return decodedStrings[index];
    }
}
