/*
 * Builds an immutable descriptor from a list of DOM nodes. parse walks the element children and
 * matches each tag name, ignoring case, against names that decodeString produces. It keeps the
 * trimmed text of four single-value fields and passes the child list of a fifth tag to
 * parseEntries, which turns qualifying child elements into ComponentEntry objects. Tag names,
 * attribute names and error messages all come from the static string table filled when the class
 * loads, through the lazy cache in decodeString. The long given to parse, and keys derived from it
 * by XOR, pick the table slot and decoding seed for every lookup, so the names matched depend on
 * that value.
 */
package com.jetbrains.config.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances are built only through parse, which checks that the four text fields are present;
 * after construction nothing changes a field, so every getter returns the value fixed at parse
 * time.
 */
public class ComponentDescriptor {
    /**
     * Holds the trimmed text of the first matching tag in parse; parse refuses to build a
     * descriptor if it stays null, so it is never null here.
     */
    private final String typeName;
    private final String locale;
    private final String valueText;
    private final String defaultValue;
    /**
     * An unmodifiable view set by the constructor; when parse sees no entry tag this is the shared
     * empty list from Collections.emptyList.
     */
    private final List<ComponentEntry> entries;
    /**
     * Filled once by the static initializer with the unpacked, still-masked strings; decodeString
     * reads a slot and never writes to this array.
     */
    private static final String[] encryptedStrings;
    /**
     * Same length as the table above; a slot stays null until decodeString first decodes that
     * index, then holds the interned result for every later call.
     */
    private static final String[] stringCache;

    static {
        // Unpacks the length-prefixed string table; each chunk is unmasked with a rotating key
        String[] strings = new String[15];
        // Counts the chunks unpacked so far and is the next free slot in strings; the two packed
        // blocks together must yield at most 15 chunks or the store into strings overflows.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The length of the first chunk of the first block; a char is used because every later
        // chunk length is read from the packed text as a char.
        char chunkLength = '\b';
        // Starts one before the text because the loop increments it first; after each chunk it
        // points at the length char of the next chunk, and the next increment steps past that
        // char.
        int position = -1;
        // Combined with the rotating mask so that each character is XORed with key ^ mask; the
        // second block switches to a different key.
        int key = 96;
        // False while the first block is being read; once the first block runs out it switches the
        // loop to the second block, and after the second block runs out it ends the loop.
        boolean lastPart = false;
        while (true) {
            // Skips the length char, or the unused start position on the first pass, so the
            // substring below begins at the first character of the chunk.
            position++;
            // Takes exactly chunkLength characters; the packed text must really hold that many
            // after position, or substring throws and class loading fails.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven characters, chosen by the position inside the
                // current chunk, so it restarts at the first mask for every chunk.
                switch (index % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 32;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    case 4:
                        mask = 68;
                        break;
                    case 5:
                        mask = 38;
                        break;
                    default:
                        mask = 29;
                        break;
                }
                // XOR is its own inverse, so the same key ^ mask pair that packed a character
                // restores it; the result is stored back into the same array.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning makes repeated equal strings share one instance; the chunk order here
            // fixes the slot numbers that decodeString later reaches by index.
            strings[count++] = new String(chars).intern();
            // Moves position onto the char just after the chunk. If text remains, that char is the
            // next chunk length and the loop goes on; otherwise control falls through to the block
            // switch.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The second time a block runs out, both blocks are done and unpacking ends; the first
            // time, control goes on to the reset below.
            if (lastPart) {
                break;
            }
            // The second packed block has its own first chunk length and key
            packed = "";
            packedLength = packed.length();
            chunkLength = '%';
            position = -1;
            key = 38;
            lastPart = true;
        }
        // Published only after both blocks are fully unpacked, so no method can see a half-filled
        // table.
        encryptedStrings = strings;
        stringCache = new String[15];
    }

    /**
     * The parameter order differs from the field order: locale comes fourth, after defaultValue,
     * so callers must pass the arguments in this order and not in the order the fields are
     * declared.
     */
    private ComponentDescriptor(String typeName, String valueText, String defaultValue, String locale,
            List<ComponentEntry> entries) {
        this.typeName = typeName;
        this.valueText = valueText;
        this.defaultValue = defaultValue;
        this.locale = locale;
        // Wraps the list the caller passed without copying it, so a caller that still holds it and
        // changes it would change what getEntries shows; parse passes a list it creates and does
        // not keep.
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Turns the children of the entry tag into ComponentEntry objects in document order. Only
     * elements whose tag matches the decoded entry name and whose flag does not parse as false are
     * kept. The int cast of key drops its upper 32 bits before any lookup, so keys that differ
     * only above bit 31 give the same names.
     */
    private static List<ComponentEntry> parseEntries(NodeList list, long key) {
        List<ComponentEntry> result = new ArrayList<>();
        // NodeList from the DOM is live and indexed, so the count is read again each pass; nothing
        // in the loop changes the tree, so the count stays fixed.
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            // Text, comment and other non-element nodes between entries are skipped silently.
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            // Each attribute lookup below passes a different id, so the same key reaches a
            // different table slot for every name; the tag match ignores case like the tag matches
            // in parse.
            if (!decodeString(-1959889710 - -21193, 1959889710 - 4278, (int) key)
                    .equalsIgnoreCase(element.getTagName())) {
                continue;
            }
            // A DOM getAttribute on an absent attribute returns an empty string, which the test
            // below treats as a set flag.
            String flag = element.getAttribute(decodeString(-1959889710 - -21192, 1959889710 - 13924, (int) key));
            // A missing or empty flag counts as set; any other value must parse as true
            if (flag != null && !flag.isEmpty() && !Boolean.parseBoolean(flag)) {
                continue;
            }
            // Read before the ComponentEntry is built so that the null test below can reject the
            // element; the other two attributes are read directly into the constructor call.
            String firstValue = element.getAttribute(decodeString(-1959889710 - -21191, -1959889710 - -30287, (int) key));
            String lastValue = element.getAttribute(decodeString(-1959889710 - -21190,
                    -1959889710 - -(char) -31274, (int) key));
            // Elements whose first or last attribute comes back null are left out rather than
            // causing an exception, so a bad entry never stops the rest of the list from loading.
            if (firstValue == null || lastValue == null) {
                continue;
            }
            // Argument order is firstValue, two further attributes, then lastValue; the two middle
            // values are not checked, so they may be empty strings.
            result.add(new ComponentEntry(firstValue,
                    element.getAttribute(decodeString(-1959889710 - -21197, 1959889710 - 22858, (int) key)),
                    element.getAttribute(decodeString(-1959889710 - -21196, -1959889710 - -(char) -30225,
                            (int) key)), lastValue));
        }
        // A fresh, modifiable list that may be empty; the constructor wraps it as unmodifiable
        // before storing it.
        return result;
    }

    /**
     * Reads a descriptor from the given nodes, usually the children of one element. When a tag
     * appears more than once, the last occurrence wins because each match overwrites the field.
     * Tags that match no name are ignored. Throws Exception with a decoded message for the first
     * of the four required fields that is still null, checked in the order type, value, default,
     * locale.
     */
    public static ComponentDescriptor parse(long l, NodeList list) throws Exception {
        // Two keys are derived by XOR with fixed constants, one for readText and one for the entry
        // lookups, while tag names and messages here use the int cast of l itself.
        long textKey = l ^ 0x2b98fa90f1f4L;
        long entriesKey = l ^ 0x18383753f670L;
        String typeName = null;
        String valueText = null;
        String defaultValue = null;
        String locale = null;
        // The default when no entry tag is present; parse does not treat a missing entry list as
        // an error.
        List<ComponentEntry> entries = Collections.emptyList();
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (!(node instanceof Element)) {
                continue;
            }
            Element element = (Element) node;
            // Compared with equalsIgnoreCase below, so the tag names in the document may use any
            // letter case.
            String tagName = element.getTagName();
            if (decodeString(-1132706940 - -(char) -4503, -1132575870 + -(char) -14454, (int) l)
                    .equalsIgnoreCase(tagName)) {
                // readText returns null for an empty element, so a tag with no content counts as
                // missing and leads to the exception below.
                typeName = readText(element, textKey);
            } else if (decodeString(-1132706940 - -(char) -4504, -1132575870 + -(char) -5657, (int) l)
                    .equalsIgnoreCase(tagName)) {
                valueText = readText(element, textKey);
            } else if (decodeString(-1132706940 - -(char) -4513, -1132706940 - -(char) -15818, (int) l)
                    .equalsIgnoreCase(tagName)) {
                defaultValue = readText(element, textKey);
            } else if (decodeString(-1132706940 - -(char) -4514, -1132575870 + -(char) -8435, (int) l)
                    .equalsIgnoreCase(tagName)) {
                locale = readText(element, textKey);
            } else if (decodeString(-1132706940 - -(char) -4515, 1132575870 + (char) -11156, (int) l)
                    .equalsIgnoreCase(tagName)) {
                // Only the direct children of this element are examined; entries nested deeper are
                // not found.
                entries = parseEntries(element.getChildNodes(), entriesKey);
            }
        }
        // Each check uses its own id, so each missing field gets its own decoded message text.
        if (typeName == null) {
            throw new Exception(decodeString(-1132706940 - -(char) -4516, 1132706940 - (char) -5946, (int) l));
        }
        if (valueText == null) {
            throw new Exception(decodeString(-1132706940 - -(char) -4509, -1132575870 + -(char) -9814, (int) l));
        }
        if (defaultValue == null) {
            throw new Exception(decodeString(-1132706940 - -(char) -4510, -1132575870 + -(char) -3722, (int) l));
        }
        if (locale == null) {
            throw new Exception(decodeString(-1132706940 - -(char) -4511, 1132706940 - (char) -9093, (int) l));
        }
        // Passes the values in the constructor's parameter order, with locale after defaultValue.
        return new ComponentDescriptor(typeName, valueText, defaultValue, locale, entries);
    }

    /**
     * Returns the trimmed value of the first child node only. An element with no children gives
     * null. If the first child is an element, its node value is null in the DOM, so this also
     * gives null. Text split across several child nodes yields only the first piece.
     * Whitespace-only text gives an empty string, which parse accepts as present.
     */
    private static String readText(Element element, long key) {
        Node firstChild = element.getFirstChild();
        String text = firstChild == null ? null : firstChild.getNodeValue();
        return text != null ? text.trim() : null;
    }

    /**
     * Never null for a descriptor built by parse, since parse rejects a missing type.
     */
    public String getTypeName(long l) {
        return this.typeName;
    }

    /**
     * Returns the locale text as parse stored it after trimming; it is never null for a descriptor
     * built by parse.
     */
    public String getLocale(char c, short s, int i) {
        return this.locale;
    }

    public String getValueText(long l) {
        return this.valueText;
    }

    public String getDefaultValue(long l) {
        return this.defaultValue;
    }

    /**
     * Returns the raw type of the unmodifiable list; its elements are ComponentEntry, and calls
     * such as add or remove throw UnsupportedOperationException.
     */
    public List getEntries(char c, short s, int i) {
        return this.entries;
    }

    // Decodes an entry of the string table on first use and caches the result
    private static String decodeString(int id, int seed, int key) {
        // Maps the call-site id and key to a slot. The XOR with 0x292b and the mask to 16 bits
        // must land in 0..14, or the array reads below throw ArrayIndexOutOfBoundsException. For
        // example, if id ^ key equals 0x2929, the index is 0x2929 ^ 0x292b = 2.
        int index = (id ^ key ^ 0x292b) & 0xffff;
        // The cache is keyed only by index, so the seed and key of the first call to reach a slot
        // decide the cached text, and later calls for that slot return it whatever seed they pass.
        // The check and the store are not synchronized, so two threads may both decode the same
        // slot.
        if (stringCache[index] == null) {
            // Works on a copy of the table entry, so the unpacked table itself keeps its masked
            // form for other slots and later runs.
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The low byte of the first stored character picks the offset that is subtracted from
            // both starting keys below; this character is itself decoded in the loop like every
            // other one.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 251;
                    break;
                case 1:
                    offset = 11;
                    break;
                case 2:
                    offset = 201;
                    break;
                case 3:
                    offset = 145;
                    break;
                case 4:
                    offset = 61;
                    break;
                case 5:
                    offset = 1;
                    break;
                case 6:
                    offset = 68;
                    break;
                case 7:
                    offset = 72;
                    break;
                case 8:
                    offset = 16;
                    break;
                case 9:
                    offset = 154;
                    break;
                case 10:
                    offset = 152;
                    break;
                case 11:
                    offset = 239;
                    break;
                case 12:
                    offset = 196;
                    break;
                case 13:
                    offset = 73;
                    break;
                case 14:
                    offset = 164;
                    break;
                case 15:
                    offset = 225;
                    break;
                case 16:
                    offset = 122;
                    break;
                case 17:
                    offset = 210;
                    break;
                case 18:
                    offset = 93;
                    break;
                case 19:
                    offset = 70;
                    break;
                case 20:
                    offset = 130;
                    break;
                case 21:
                    offset = 110;
                    break;
                case 22:
                    offset = 139;
                    break;
                case 23:
                    offset = 177;
                    break;
                case 24:
                    offset = 227;
                    break;
                case 25:
                    offset = 138;
                    break;
                case 26:
                    offset = 32;
                    break;
                case 27:
                    offset = 134;
                    break;
                case 28:
                    offset = 186;
                    break;
                case 29:
                    offset = 214;
                    break;
                case 30:
                    offset = 91;
                    break;
                case 31:
                    offset = 188;
                    break;
                case 32:
                    offset = 171;
                    break;
                case 33:
                    offset = 243;
                    break;
                case 34:
                    offset = 27;
                    break;
                case 35:
                    offset = 105;
                    break;
                case 36:
                    offset = 100;
                    break;
                case 37:
                    offset = 7;
                    break;
                case 38:
                    offset = 221;
                    break;
                case 39:
                    offset = 67;
                    break;
                case 40:
                    offset = 125;
                    break;
                case 41:
                    offset = 77;
                    break;
                case 42:
                    offset = 62;
                    break;
                case 43:
                    offset = 101;
                    break;
                case 44:
                    offset = 205;
                    break;
                case 45:
                    offset = 183;
                    break;
                case 46:
                    offset = 208;
                    break;
                case 47:
                    offset = 10;
                    break;
                case 48:
                    offset = 193;
                    break;
                case 49:
                    offset = 254;
                    break;
                case 50:
                    offset = 98;
                    break;
                case 51:
                    offset = 153;
                    break;
                case 52:
                    offset = 116;
                    break;
                case 53:
                    offset = 143;
                    break;
                case 54:
                    offset = 78;
                    break;
                case 55:
                    offset = 197;
                    break;
                case 56:
                    offset = 79;
                    break;
                case 57:
                    offset = 17;
                    break;
                case 58:
                    offset = 4;
                    break;
                case 59:
                    offset = 48;
                    break;
                case 60:
                    offset = 253;
                    break;
                case 61:
                    offset = 220;
                    break;
                case 62:
                    offset = 204;
                    break;
                case 63:
                    offset = 8;
                    break;
                case 64:
                    offset = 56;
                    break;
                case 65:
                    offset = 133;
                    break;
                case 66:
                    offset = 123;
                    break;
                case 67:
                    offset = 207;
                    break;
                case 68:
                    offset = 234;
                    break;
                case 69:
                    offset = 128;
                    break;
                case 70:
                    offset = 249;
                    break;
                case 71:
                    offset = 80;
                    break;
                case 72:
                    offset = 82;
                    break;
                case 73:
                    offset = 33;
                    break;
                case 74:
                    offset = 146;
                    break;
                case 75:
                    offset = 175;
                    break;
                case 76:
                    offset = 202;
                    break;
                case 77:
                    offset = 31;
                    break;
                case 78:
                    offset = 212;
                    break;
                case 79:
                    offset = 86;
                    break;
                case 80:
                    offset = 166;
                    break;
                case 81:
                    offset = 9;
                    break;
                case 82:
                    offset = 174;
                    break;
                case 83:
                    offset = 114;
                    break;
                case 84:
                    offset = 245;
                    break;
                case 85:
                    offset = 230;
                    break;
                case 86:
                    offset = 156;
                    break;
                case 87:
                    offset = 132;
                    break;
                case 88:
                    offset = 69;
                    break;
                case 89:
                    offset = 155;
                    break;
                case 90:
                    offset = 99;
                    break;
                case 91:
                    offset = 38;
                    break;
                case 92:
                    offset = 28;
                    break;
                case 93:
                    offset = 131;
                    break;
                case 94:
                    offset = 118;
                    break;
                case 95:
                    offset = 252;
                    break;
                case 96:
                    offset = 180;
                    break;
                case 97:
                    offset = 181;
                    break;
                case 98:
                    offset = 192;
                    break;
                case 99:
                    offset = 44;
                    break;
                case 100:
                    offset = 223;
                    break;
                case 101:
                    offset = 35;
                    break;
                case 102:
                    offset = 136;
                    break;
                case 103:
                    offset = 126;
                    break;
                case 104:
                    offset = 241;
                    break;
                case 105:
                    offset = 178;
                    break;
                case 106:
                    offset = 64;
                    break;
                case 107:
                    offset = 22;
                    break;
                case 108:
                    offset = 95;
                    break;
                case 109:
                    offset = 182;
                    break;
                case 110:
                    offset = 189;
                    break;
                case 111:
                    offset = 184;
                    break;
                case 112:
                    offset = 144;
                    break;
                case 113:
                    offset = 140;
                    break;
                case 114:
                    offset = 96;
                    break;
                case 115:
                    offset = 71;
                    break;
                case 116:
                    offset = 0;
                    break;
                case 117:
                    offset = 215;
                    break;
                case 118:
                    offset = 43;
                    break;
                case 119:
                    offset = 159;
                    break;
                case 120:
                    offset = 206;
                    break;
                case 121:
                    offset = 191;
                    break;
                case 122:
                    offset = 120;
                    break;
                case 123:
                    offset = 83;
                    break;
                case 124:
                    offset = 121;
                    break;
                case 125:
                    offset = 19;
                    break;
                case 126:
                    offset = 160;
                    break;
                case 127:
                    offset = 242;
                    break;
                case 128:
                    offset = 117;
                    break;
                case 129:
                    offset = 176;
                    break;
                case 130:
                    offset = 198;
                    break;
                case 131:
                    offset = 228;
                    break;
                case 132:
                    offset = 119;
                    break;
                case 133:
                    offset = 90;
                    break;
                case 134:
                    offset = 42;
                    break;
                case 135:
                    offset = 24;
                    break;
                case 136:
                    offset = 229;
                    break;
                case 137:
                    offset = 157;
                    break;
                case 138:
                    offset = 129;
                    break;
                case 139:
                    offset = 200;
                    break;
                case 140:
                    offset = 246;
                    break;
                case 141:
                    offset = 216;
                    break;
                case 142:
                    offset = 169;
                    break;
                case 143:
                    offset = 115;
                    break;
                case 144:
                    offset = 87;
                    break;
                case 145:
                    offset = 26;
                    break;
                case 146:
                    offset = 6;
                    break;
                case 147:
                    offset = 29;
                    break;
                case 148:
                    offset = 92;
                    break;
                case 149:
                    offset = 20;
                    break;
                case 150:
                    offset = 37;
                    break;
                case 151:
                    offset = 76;
                    break;
                case 152:
                    offset = 127;
                    break;
                case 153:
                    offset = 41;
                    break;
                case 154:
                    offset = 85;
                    break;
                case 155:
                    offset = 213;
                    break;
                case 156:
                    offset = 47;
                    break;
                case 157:
                    offset = 199;
                    break;
                case 158:
                    offset = 66;
                    break;
                case 159:
                    offset = 74;
                    break;
                case 160:
                    offset = 158;
                    break;
                case 161:
                    offset = 89;
                    break;
                case 162:
                    offset = 40;
                    break;
                case 163:
                    offset = 34;
                    break;
                case 164:
                    offset = 150;
                    break;
                case 165:
                    offset = 2;
                    break;
                case 166:
                    offset = 236;
                    break;
                case 167:
                    offset = 142;
                    break;
                case 168:
                    offset = 23;
                    break;
                case 169:
                    offset = 112;
                    break;
                case 170:
                    offset = 161;
                    break;
                case 171:
                    offset = 55;
                    break;
                case 172:
                    offset = 235;
                    break;
                case 173:
                    offset = 224;
                    break;
                case 174:
                    offset = 5;
                    break;
                case 175:
                    offset = 107;
                    break;
                case 176:
                    offset = 203;
                    break;
                case 177:
                    offset = 255;
                    break;
                case 178:
                    offset = 30;
                    break;
                case 179:
                    offset = 211;
                    break;
                case 180:
                    offset = 151;
                    break;
                case 181:
                    offset = 81;
                    break;
                case 182:
                    offset = 63;
                    break;
                case 183:
                    offset = 233;
                    break;
                case 184:
                    offset = 187;
                    break;
                case 185:
                    offset = 13;
                    break;
                case 186:
                    offset = 222;
                    break;
                case 187:
                    offset = 51;
                    break;
                case 188:
                    offset = 219;
                    break;
                case 189:
                    offset = 3;
                    break;
                case 190:
                    offset = 49;
                    break;
                case 191:
                    offset = 21;
                    break;
                case 192:
                    offset = 147;
                    break;
                case 193:
                    offset = 163;
                    break;
                case 194:
                    offset = 141;
                    break;
                case 195:
                    offset = 75;
                    break;
                case 196:
                    offset = 232;
                    break;
                case 197:
                    offset = 25;
                    break;
                case 198:
                    offset = 94;
                    break;
                case 199:
                    offset = 209;
                    break;
                case 200:
                    offset = 39;
                    break;
                case 201:
                    offset = 247;
                    break;
                case 202:
                    offset = 59;
                    break;
                case 203:
                    offset = 104;
                    break;
                case 204:
                    offset = 194;
                    break;
                case 205:
                    offset = 12;
                    break;
                case 206:
                    offset = 124;
                    break;
                case 207:
                    offset = 103;
                    break;
                case 208:
                    offset = 135;
                    break;
                case 209:
                    offset = 137;
                    break;
                case 210:
                    offset = 54;
                    break;
                case 211:
                    offset = 244;
                    break;
                case 212:
                    offset = 97;
                    break;
                case 213:
                    offset = 218;
                    break;
                case 214:
                    offset = 240;
                    break;
                case 215:
                    offset = 113;
                    break;
                case 216:
                    offset = 149;
                    break;
                case 217:
                    offset = 36;
                    break;
                case 218:
                    offset = 58;
                    break;
                case 219:
                    offset = 15;
                    break;
                case 220:
                    offset = 88;
                    break;
                case 221:
                    offset = 111;
                    break;
                case 222:
                    offset = 185;
                    break;
                case 223:
                    offset = 65;
                    break;
                case 224:
                    offset = 237;
                    break;
                case 225:
                    offset = 168;
                    break;
                case 226:
                    offset = 148;
                    break;
                case 227:
                    offset = 226;
                    break;
                case 228:
                    offset = 14;
                    break;
                case 229:
                    offset = 50;
                    break;
                case 230:
                    offset = 106;
                    break;
                case 231:
                    offset = 248;
                    break;
                case 232:
                    offset = 84;
                    break;
                case 233:
                    offset = 165;
                    break;
                case 234:
                    offset = 231;
                    break;
                case 235:
                    offset = 217;
                    break;
                case 236:
                    offset = 179;
                    break;
                case 237:
                    offset = 102;
                    break;
                case 238:
                    offset = 167;
                    break;
                case 239:
                    offset = 18;
                    break;
                case 240:
                    offset = 173;
                    break;
                case 241:
                    offset = 172;
                    break;
                case 242:
                    offset = 45;
                    break;
                case 243:
                    offset = 238;
                    break;
                case 244:
                    offset = 250;
                    break;
                case 245:
                    offset = 108;
                    break;
                case 246:
                    offset = 46;
                    break;
                case 247:
                    offset = 52;
                    break;
                case 248:
                    offset = 109;
                    break;
                case 249:
                    offset = 57;
                    break;
                case 250:
                    offset = 170;
                    break;
                case 251:
                    offset = 60;
                    break;
                case 252:
                    offset = 195;
                    break;
                case 253:
                    offset = 190;
                    break;
                case 254:
                    offset = 53;
                    break;
                // Cases 0 through 254 are listed, and the mask keeps the value in 0..255, so this
                // branch is reached only for 255.
                default:
                    offset = 162;
                    break;
            }
            // The seed and key are XORed together, and only the low 16 bits of the result feed the
            // two starting keys.
            int mixed = seed ^ key;
            // Subtraction in place of wrapping arithmetic, so a negative result is corrected
            // below. For example, a low byte of 10 with offset 251 gives -241, and adding 256
            // gives 15.
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The second byte of the mixed value, taken the same way: with a 16-bit value of
            // 0x1234 the shift gives 0x12, or 18, and the offset is then subtracted and wrapped
            // into 0..255.
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Characters at even and odd positions each have their own key stream, so changing one
            // character affects only the later characters of the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    // Only the low eight bits of the key take part, because both keys are held in
                    // 0..255.
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // Rotates the key right by three bits within a byte and mixes in the character
                    // just decoded, so each key depends on the plain text decoded before it. For
                    // example, a key of 1 rotates to 32 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    // Mirrors the even branch with the second key, so the two streams start from
                    // different bytes of the mixed seed.
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interned so that the equalsIgnoreCase calls in the parse methods and any later
            // identity checks see one shared instance per decoded text.
            stringCache[index] = new String(chars).intern();
        }
        // Returns the cached text even when this call's seed differs from the one that filled the
        // slot.
        return stringCache[index];
    }
}
