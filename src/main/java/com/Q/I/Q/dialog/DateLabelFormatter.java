/*
 * Supplies the text a dialog shows for an asset: a label, a tooltip, a date line, a description,
 * an action caption, plus a display name and subtitle passed straight through. Most outputs come
 * from an entry of the class's encoded string table, formatted by MessageFormatter.message with
 * values taken from the asset. Assets that are Container instances are asked for those values
 * through their verifier's query method, with a different query object per value; other assets
 * fall back to plain AssetData accessors or produce null. The key-taking methods narrow their key
 * to int and pass it, with fixed constants, to decodeString, which picks a table slot, unmasks it
 * and caches the result in internedStrings. The static initializer must fill stringTable before
 * any of this runs, and the protected predicates and date getters are override points the public
 * methods route through.
 */
package com.Q.I.Q.dialog;

import com.plugin.core.base.Condition;
import com.plugin.core.base.MessageFormatter;
import com.plugin.core.base.ProductInfo;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.cache.TitleQuery;
import com.Q.I.Q.cache.BooleanQuery;
import com.Q.I.Q.cache.NullPredicate;
import com.Q.I.Q.cache.LicenseVerifier;
import com.Q.I.Q.cache.DateQuery;
import com.Q.I.Q.cache.Container;
import com.plugin.core.base.cache.LabelQuery;
import com.plugin.model.data.AssetData;
import com.intellij.BundleBase;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds only the delegate used for display names; the string tables are static, so every instance
 * shares the same decoded-string cache.
 */
public class DateLabelFormatter implements DateLabelProvider {

    /**
     * Used only by getDisplayName; none of the other methods consult it.
     */
    @NotNull
    private final CacheView source;

    public DateLabelFormatter(@NotNull CacheView source){
        this.source = source;
    }

    @Override
    @NlsSafe
    @NotNull
    public String getDisplayName(@NotNull ProductInfo info){
        return source.getDisplayName(info);
    }

    @Override
    @Nullable
    public String getLabel(@NotNull final long key, @NotNull final AssetData data){
        boolean E;

        // The available/read-only branch is tested first and wins even when the asset is also
        // pinned; isReadOnly is skipped entirely when isAvailable already returns true.
        E = isAvailable(data) || isReadOnly(data);
        if(E) return MessageFormatter.message(decodeString(-1209787620, 1209776762, (int) key));

        E = isPinned(data);
        return E ? MessageFormatter.message(decodeString(-1209787619, 1209786949, (int) key)) : null;
    }

    /**
     * Override point; getLabel is its only caller here.
     */
    protected boolean isAvailable(@NotNull final AssetData data){
        return data.isAvailable();
    }

    /**
     * Override point shared by getLabel and getActionText, so changing it changes both the label
     * and whether any action text appears.
     */
    protected boolean isReadOnly(@NotNull final AssetData data){
        return data.isReadOnly();
    }

    protected boolean isPinned(@NotNull final AssetData data){
        // Boolean.TRUE.equals treats a null result, Boolean.FALSE or any non-Boolean object as
        // false without a cast, so only an explicit TRUE from the BooleanQuery makes the asset
        // count as pinned.
        boolean descending = data instanceof Container && Boolean.TRUE.equals(((Container)data).getVerifier().query(new BooleanQuery()));
        return descending;
    }

    @Override
    @NlsSafe
    @NotNull
    public String buildTooltip(@NotNull final AssetData data, long key){
        String text;

        if(data instanceof Container){
            // Both values below come from the same verifier, each through its own query object.
            final LicenseVerifier verifier = ((Container)data).getVerifier();
            // String.valueOf turns whatever the query returns into text, so the query result type
            // does not matter here.
            final String secondary = String.valueOf(verifier.query(new TitleQuery()));
            final String primary = String.valueOf(verifier.query(new LabelQuery()));

            // the secondary part is appended with a separator only when present
            text = primary + (StringUtil.isEmpty(secondary) ? "" : decodeString(-2074665161, 2074640715, (int) key) + secondary);
        }
        else text = data.getDisplayText();

        // The pattern comes from a different slot than the separator above; the key takes part in
        // both lookups, so both change together when the key changes.
        final String pattern = decodeString(-2074665162, 2074642130, (int) key);
        // The composed text is passed as the single formatting argument of the pattern.
        return MessageFormatter.message(pattern, text);
    }

    @Override
    @NlsSafe
    @Nullable
    public String formatDate(@NotNull final AssetData data, long key){
        // Both getters are override points; the due date is only ever non-null for Container
        // assets unless getDueDate is overridden.
        final Date start = getStartDate(data);
        final Date due = getDueDate(data);

        if(start == null || due == null) return null;

        // Captured once so the comparison uses a single instant for the whole call.
        final Date now = new Date();

        final boolean matches;
        try {
            // the date comparison is looked up and invoked reflectively
            final Object[] arguments = ReflectionHelper.toArguments(due);
            // The method is looked up anew on every call, from a fixed identifier together with
            // the caller's key, so the key also influences which comparison runs.
            final Method method = ReflectionHelper.getMethod(8137001380210359309L, key);
            try {
                // The current time is the receiver and the due date the only argument. The result
                // is unboxed, so a null return throws here and leaves through the outer catch like
                // any other failure.
                matches = (Boolean) method.invoke(now, arguments);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the exception the invoked
                // method itself threw.
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            // rethrow never returns; writing it as a throw statement tells the compiler this path
            // ends, which is what lets matches count as definitely assigned below.
            throw rethrow(t);
        }

        // True selects the start-date message; false, including any case where the comparison
        // simply does not hold, selects the due-date message.
        if(matches){
            // DateFormatUtil.formatDate renders the date for display before it becomes the message
            // argument.
            return MessageFormatter.message(decodeString(-225541541, 225538755, (int) key), DateFormatUtil.formatDate(start));
        }

        return MessageFormatter.message(decodeString(-225541542, -225521367, (int) key), DateFormatUtil.formatDate(due));
    }

    @Nullable
    protected Date getStartDate(@NotNull final AssetData data){
        return data.getStartDate();
    }

    @Nullable
    protected Date getDueDate(@NotNull AssetData data){
        Date date = null;

        if(!(data instanceof Container)) return date;

        final Container container = (Container) data;
        // The query is built with the container's own key, and its result is cast to Date, so a
        // non-null result of another type throws ClassCastException.
        date = (Date) container.getVerifier().query(new DateQuery(container.getKey()));
        return date;
    }

    @Override
    @NlsSafe
    @Nullable
    public String getSubtitle(@NotNull AssetData data){
        return data.getSubtitle();
    }

    @Override
    @NlsSafe
    @Nullable
    public String getDescription(@NotNull final long key, @NotNull AssetData data){
        String text = null;

        if(data instanceof Container){
            final Object value = ((Container)data).getVerifier().query(new NullPredicate());
            text = value == null ? null : value.toString();
        }

        if(text == null) return null;

        return MessageFormatter.message(decodeString(-123173340, -123172090, (int) key), text);
    }

    @Override
    @Nullable
    public String getActionText(@NotNull final AssetData data, @NotNull long key, @NotNull final ProductInfo info){
        if(this.isReadOnly(data)){
            // The product info is rendered through the shared Condition instance, with the boolean
            // argument fixed at false.
            final String name = Condition.getInstance().getRenderer().render(info, false);
            // replaceMnemonicAmpersand turns an ampersand mnemonic marker in the rendered name
            // into the platform's mnemonic form before the name is formatted into the message.
            return MessageFormatter.message(decodeString(-1525575084, 1525569246, (int) key), BundleBase.replaceMnemonicAmpersand(name));
        }

        return null;
    }

    // Decodes and caches the string stored at the slot derived from x and z.
    private static String decodeString(int x, int y, int z) {
        // Only the low 16 bits of x ^ z ^ 0xfffff2e9 are kept, and both tables have 32 slots, so a
        // caller's constant and key must combine to a value under 32 or the lookup below throws
        // ArrayIndexOutOfBoundsException. For example, if x ^ z were 0xfffff2ea, the result would
        // be 0xfffff2ea ^ 0xfffff2e9 = 3, selecting slot 3.
        int stringIndex = (x ^ z ^ 0xfffff2e9) & 65535;
        // A null slot means the entry has not been unmasked yet. Nothing is synchronized, so two
        // first calls may both unmask it; both store an equal interned string.
        String result = internedStrings[stringIndex];
        if (result == null) {
            // toCharArray returns a fresh array, so the in-place XOR below never alters the stored
            // table entry.
            char[] chars = stringTable[stringIndex].toCharArray();
            // Only the low byte of the first character chooses the starting value from the switch
            // below; the value 255 is not listed and takes the default branch.
            int keyByte = chars[0] & 255;
            int decryptionKey;
            switch(keyByte) {
            case 0:
                decryptionKey = 149;
                break;
            case 1:
                decryptionKey = 18;
                break;
            case 2:
                decryptionKey = 221;
                break;
            case 3:
                decryptionKey = 21;
                break;
            case 4:
                decryptionKey = 153;
                break;
            case 5:
                decryptionKey = 58;
                break;
            case 6:
                decryptionKey = 50;
                break;
            case 7:
                decryptionKey = 27;
                break;
            case 8:
                decryptionKey = 223;
                break;
            case 9:
                decryptionKey = 73;
                break;
            case 10:
                decryptionKey = 220;
                break;
            case 11:
                decryptionKey = 143;
                break;
            case 12:
                decryptionKey = 66;
                break;
            case 13:
                decryptionKey = 157;
                break;
            case 14:
                decryptionKey = 136;
                break;
            case 15:
                decryptionKey = 16;
                break;
            case 16:
                decryptionKey = 184;
                break;
            case 17:
                decryptionKey = 185;
                break;
            case 18:
                decryptionKey = 96;
                break;
            case 19:
                decryptionKey = 46;
                break;
            case 20:
                decryptionKey = 190;
                break;
            case 21:
                decryptionKey = 75;
                break;
            case 22:
                decryptionKey = 179;
                break;
            case 23:
                decryptionKey = 3;
                break;
            case 24:
                decryptionKey = 13;
                break;
            case 25:
                decryptionKey = 123;
                break;
            case 26:
                decryptionKey = 115;
                break;
            case 27:
                decryptionKey = 180;
                break;
            case 28:
                decryptionKey = 214;
                break;
            case 29:
                decryptionKey = 88;
                break;
            case 30:
                decryptionKey = 84;
                break;
            case 31:
                decryptionKey = 48;
                break;
            case 32:
                decryptionKey = 132;
                break;
            case 33:
                decryptionKey = 230;
                break;
            case 34:
                decryptionKey = 204;
                break;
            case 35:
                decryptionKey = 49;
                break;
            case 36:
                decryptionKey = 7;
                break;
            case 37:
                decryptionKey = 231;
                break;
            case 38:
                decryptionKey = 255;
                break;
            case 39:
                decryptionKey = 183;
                break;
            case 40:
                decryptionKey = 92;
                break;
            case 41:
                decryptionKey = 101;
                break;
            case 42:
                decryptionKey = 77;
                break;
            case 43:
                decryptionKey = 109;
                break;
            case 44:
                decryptionKey = 98;
                break;
            case 45:
                decryptionKey = 35;
                break;
            case 46:
                decryptionKey = 45;
                break;
            case 47:
                decryptionKey = 139;
                break;
            case 48:
                decryptionKey = 59;
                break;
            case 49:
                decryptionKey = 126;
                break;
            case 50:
                decryptionKey = 152;
                break;
            case 51:
                decryptionKey = 118;
                break;
            case 52:
                decryptionKey = 208;
                break;
            case 53:
                decryptionKey = 124;
                break;
            case 54:
                decryptionKey = 87;
                break;
            case 55:
                decryptionKey = 86;
                break;
            case 56:
                decryptionKey = 79;
                break;
            case 57:
                decryptionKey = 189;
                break;
            case 58:
                decryptionKey = 32;
                break;
            case 59:
                decryptionKey = 201;
                break;
            case 60:
                decryptionKey = 169;
                break;
            case 61:
                decryptionKey = 195;
                break;
            case 62:
                decryptionKey = 128;
                break;
            case 63:
                decryptionKey = 90;
                break;
            case 64:
                decryptionKey = 129;
                break;
            case 65:
                decryptionKey = 147;
                break;
            case 66:
                decryptionKey = 209;
                break;
            case 67:
                decryptionKey = 170;
                break;
            case 68:
                decryptionKey = 241;
                break;
            case 69:
                decryptionKey = 224;
                break;
            case 70:
                decryptionKey = 242;
                break;
            case 71:
                decryptionKey = 138;
                break;
            case 72:
                decryptionKey = 144;
                break;
            case 73:
                decryptionKey = 80;
                break;
            case 74:
                decryptionKey = 202;
                break;
            case 75:
                decryptionKey = 78;
                break;
            case 76:
                decryptionKey = 1;
                break;
            case 77:
                decryptionKey = 23;
                break;
            case 78:
                decryptionKey = 102;
                break;
            case 79:
                decryptionKey = 171;
                break;
            case 80:
                decryptionKey = 110;
                break;
            case 81:
                decryptionKey = 64;
                break;
            case 82:
                decryptionKey = 155;
                break;
            case 83:
                decryptionKey = 63;
                break;
            case 84:
                decryptionKey = 12;
                break;
            case 85:
                decryptionKey = 26;
                break;
            case 86:
                decryptionKey = 233;
                break;
            case 87:
                decryptionKey = 186;
                break;
            case 88:
                decryptionKey = 160;
                break;
            case 89:
                decryptionKey = 174;
                break;
            case 90:
                decryptionKey = 105;
                break;
            case 91:
                decryptionKey = 211;
                break;
            case 92:
                decryptionKey = 141;
                break;
            case 93:
                decryptionKey = 30;
                break;
            case 94:
                decryptionKey = 229;
                break;
            case 95:
                decryptionKey = 52;
                break;
            case 96:
                decryptionKey = 244;
                break;
            case 97:
                decryptionKey = 225;
                break;
            case 98:
                decryptionKey = 243;
                break;
            case 99:
                decryptionKey = 42;
                break;
            case 100:
                decryptionKey = 65;
                break;
            case 101:
                decryptionKey = 60;
                break;
            case 102:
                decryptionKey = 215;
                break;
            case 103:
                decryptionKey = 37;
                break;
            case 104:
                decryptionKey = 137;
                break;
            case 105:
                decryptionKey = 187;
                break;
            case 106:
                decryptionKey = 164;
                break;
            case 107:
                decryptionKey = 131;
                break;
            case 108:
                decryptionKey = 219;
                break;
            case 109:
                decryptionKey = 228;
                break;
            case 110:
                decryptionKey = 236;
                break;
            case 111:
                decryptionKey = 250;
                break;
            case 112:
                decryptionKey = 113;
                break;
            case 113:
                decryptionKey = 5;
                break;
            case 114:
                decryptionKey = 6;
                break;
            case 115:
                decryptionKey = 83;
                break;
            case 116:
                decryptionKey = 198;
                break;
            case 117:
                decryptionKey = 194;
                break;
            case 118:
                decryptionKey = 57;
                break;
            case 119:
                decryptionKey = 106;
                break;
            case 120:
                decryptionKey = 122;
                break;
            case 121:
                decryptionKey = 142;
                break;
            case 122:
                decryptionKey = 125;
                break;
            case 123:
                decryptionKey = 74;
                break;
            case 124:
                decryptionKey = 237;
                break;
            case 125:
                decryptionKey = 188;
                break;
            case 126:
                decryptionKey = 94;
                break;
            case 127:
                decryptionKey = 165;
                break;
            case 128:
                decryptionKey = 100;
                break;
            case 129:
                decryptionKey = 15;
                break;
            case 130:
                decryptionKey = 33;
                break;
            case 131:
                decryptionKey = 196;
                break;
            case 132:
                decryptionKey = 38;
                break;
            case 133:
                decryptionKey = 97;
                break;
            case 134:
                decryptionKey = 172;
                break;
            case 135:
                decryptionKey = 240;
                break;
            case 136:
                decryptionKey = 207;
                break;
            case 137:
                decryptionKey = 162;
                break;
            case 138:
                decryptionKey = 24;
                break;
            case 139:
                decryptionKey = 11;
                break;
            case 140:
                decryptionKey = 154;
                break;
            case 141:
                decryptionKey = 199;
                break;
            case 142:
                decryptionKey = 44;
                break;
            case 143:
                decryptionKey = 205;
                break;
            case 144:
                decryptionKey = 29;
                break;
            case 145:
                decryptionKey = 151;
                break;
            case 146:
                decryptionKey = 54;
                break;
            case 147:
                decryptionKey = 120;
                break;
            case 148:
                decryptionKey = 145;
                break;
            case 149:
                decryptionKey = 175;
                break;
            case 150:
                decryptionKey = 217;
                break;
            case 151:
                decryptionKey = 226;
                break;
            case 152:
                decryptionKey = 206;
                break;
            case 153:
                decryptionKey = 9;
                break;
            case 154:
                decryptionKey = 212;
                break;
            case 155:
                decryptionKey = 197;
                break;
            case 156:
                decryptionKey = 41;
                break;
            case 157:
                decryptionKey = 156;
                break;
            case 158:
                decryptionKey = 68;
                break;
            case 159:
                decryptionKey = 161;
                break;
            case 160:
                decryptionKey = 72;
                break;
            case 161:
                decryptionKey = 252;
                break;
            case 162:
                decryptionKey = 25;
                break;
            case 163:
                decryptionKey = 71;
                break;
            case 164:
                decryptionKey = 249;
                break;
            case 165:
                decryptionKey = 203;
                break;
            case 166:
                decryptionKey = 61;
                break;
            case 167:
                decryptionKey = 200;
                break;
            case 168:
                decryptionKey = 85;
                break;
            case 169:
                decryptionKey = 40;
                break;
            case 170:
                decryptionKey = 112;
                break;
            case 171:
                decryptionKey = 89;
                break;
            case 172:
                decryptionKey = 14;
                break;
            case 173:
                decryptionKey = 22;
                break;
            case 174:
                decryptionKey = 2;
                break;
            case 175:
                decryptionKey = 177;
                break;
            case 176:
                decryptionKey = 168;
                break;
            case 177:
                decryptionKey = 95;
                break;
            case 178:
                decryptionKey = 158;
                break;
            case 179:
                decryptionKey = 227;
                break;
            case 180:
                decryptionKey = 246;
                break;
            case 181:
                decryptionKey = 210;
                break;
            case 182:
                decryptionKey = 238;
                break;
            case 183:
                decryptionKey = 148;
                break;
            case 184:
                decryptionKey = 55;
                break;
            case 185:
                decryptionKey = 28;
                break;
            case 186:
                decryptionKey = 107;
                break;
            case 187:
                decryptionKey = 99;
                break;
            case 188:
                decryptionKey = 4;
                break;
            case 189:
                decryptionKey = 19;
                break;
            case 190:
                decryptionKey = 119;
                break;
            case 191:
                decryptionKey = 127;
                break;
            case 192:
                decryptionKey = 17;
                break;
            case 193:
                decryptionKey = 0;
                break;
            case 194:
                decryptionKey = 91;
                break;
            case 195:
                decryptionKey = 235;
                break;
            case 196:
                decryptionKey = 140;
                break;
            case 197:
                decryptionKey = 159;
                break;
            case 198:
                decryptionKey = 62;
                break;
            case 199:
                decryptionKey = 130;
                break;
            case 200:
                decryptionKey = 182;
                break;
            case 201:
                decryptionKey = 248;
                break;
            case 202:
                decryptionKey = 150;
                break;
            case 203:
                decryptionKey = 253;
                break;
            case 204:
                decryptionKey = 56;
                break;
            case 205:
                decryptionKey = 104;
                break;
            case 206:
                decryptionKey = 247;
                break;
            case 207:
                decryptionKey = 234;
                break;
            case 208:
                decryptionKey = 39;
                break;
            case 209:
                decryptionKey = 69;
                break;
            case 210:
                decryptionKey = 76;
                break;
            case 211:
                decryptionKey = 8;
                break;
            case 212:
                decryptionKey = 81;
                break;
            case 213:
                decryptionKey = 135;
                break;
            case 214:
                decryptionKey = 93;
                break;
            case 215:
                decryptionKey = 173;
                break;
            case 216:
                decryptionKey = 218;
                break;
            case 217:
                decryptionKey = 108;
                break;
            case 218:
                decryptionKey = 167;
                break;
            case 219:
                decryptionKey = 213;
                break;
            case 220:
                decryptionKey = 20;
                break;
            case 221:
                decryptionKey = 133;
                break;
            case 222:
                decryptionKey = 239;
                break;
            case 223:
                decryptionKey = 51;
                break;
            case 224:
                decryptionKey = 181;
                break;
            case 225:
                decryptionKey = 114;
                break;
            case 226:
                decryptionKey = 111;
                break;
            case 227:
                decryptionKey = 82;
                break;
            case 228:
                decryptionKey = 31;
                break;
            case 229:
                decryptionKey = 146;
                break;
            case 230:
                decryptionKey = 232;
                break;
            case 231:
                decryptionKey = 192;
                break;
            case 232:
                decryptionKey = 216;
                break;
            case 233:
                decryptionKey = 117;
                break;
            case 234:
                decryptionKey = 34;
                break;
            case 235:
                decryptionKey = 47;
                break;
            case 236:
                decryptionKey = 36;
                break;
            case 237:
                decryptionKey = 43;
                break;
            case 238:
                decryptionKey = 191;
                break;
            case 239:
                decryptionKey = 222;
                break;
            case 240:
                decryptionKey = 121;
                break;
            case 241:
                decryptionKey = 245;
                break;
            case 242:
                decryptionKey = 166;
                break;
            case 243:
                decryptionKey = 70;
                break;
            case 244:
                decryptionKey = 10;
                break;
            case 245:
                decryptionKey = 53;
                break;
            case 246:
                decryptionKey = 116;
                break;
            case 247:
                decryptionKey = 134;
                break;
            case 248:
                decryptionKey = 163;
                break;
            case 249:
                decryptionKey = 103;
                break;
            case 250:
                decryptionKey = 67;
                break;
            case 251:
                decryptionKey = 178;
                break;
            case 252:
                decryptionKey = 176;
                break;
            case 253:
                decryptionKey = 251;
                break;
            case 254:
                decryptionKey = 193;
                break;
            default:
                decryptionKey = 254;
            }
            // Even and odd positions start from the same looked-up value, but they diverge as soon
            // as the rolling updates begin.
            int decryptionKey1 = decryptionKey;
            int decryptionKey2 = decryptionKey1;
            // The low byte of y ^ z seeds the even positions and bits 8 to 15 seed the odd ones.
            // With a hypothetical y ^ z of 0x1234 and a looked-up value of 0x40, state1 = 0x34 -
            // 0x40 = -12, wrapped to 244, and state2 = 0x12 - 0x40 = -46, wrapped to 210.
            int decryptionKey3 = y ^ z;
            int state1 = decryptionKey3 & 255;
            state1 -= decryptionKey1;
            // Adding 256 keeps the difference in the 0 to 255 range, since both operands are below
            // 256.
            if (state1 < 0) {
               state1 += 256;
            }

            // Masking to 16 bits before the unsigned shift leaves exactly the second byte,
            // whatever the upper bits of y ^ z were.
            int state2 = (decryptionKey3 & '\uffff') >>> 8;
            state2 -= decryptionKey2;
            if (state2 < 0) {
               state2 += 256;
            }

            // even and odd positions use separate rolling keys
            for(int i = 0; i < chars.length; ++i) {
               if (i % 2 == 0) {
                  // The state is at most 255, so only the low byte of each char changes and the
                  // high byte passes through as stored.
                  chars[i]^=state1;
                  // This is an 8-bit rotate left by five, applied to the state just used and then
                  // mixed with the unmasked char. For state 0x81 and char 0x41, the rotation gives
                  // 0x30 after the mask, and 0x30 ^ 0x41 = 0x71. Each state therefore depends on
                  // every earlier char of the same parity, so the characters must be processed in
                  // order from index 0.
                  decryptionKey1 = state1 << 5 | state1 >>> 3;
                  decryptionKey1 ^=chars[i];
                  decryptionKey1 &= 255;
                  state1 = decryptionKey1;
               } else {
                  // Odd positions follow the same scheme with their own state, so neither half's
                  // sequence affects the other.
                  chars[i]^=state2;
                  decryptionKey2 = state2 << 5 | state2 >>> 3;
                  decryptionKey2 ^=chars[i];
                  decryptionKey2 &= 255;
                  state2 = decryptionKey2;
               }
            }
            // Interning makes repeated lookups of a slot return one shared instance, and storing
            // it means each slot is unmasked at most once per call that finds it empty.
            result = new String(chars).intern();
            internedStrings[stringIndex] = result;
        }

        return result;
    }

    /**
     * The unchecked cast to T is erased and never checked at run time, and T is inferred as
     * RuntimeException at the call site, so checked throwables leave callers that do not declare
     * them. The method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T)cause;
    }

    /**
     * Masked entries produced by the static initializer; decodeString reads them but never writes
     * to them.
     */
    private static final String[] stringTable;
    /**
     * Cache parallel to stringTable and of the same length, so any slot valid in one is valid in
     * the other; it starts with every slot null.
     */
    private static final String[] internedStrings;

    // Unpacks the string table: each block is length-prefixed and masked with a per-table key.
    static {
        // Both blocks write into this array, so together they may yield at most 32 entries or the
        // store below throws.
        String[] strings = new String[32];
        int index = 0;
        String lastString = "";
        // lastString and lastLength describe the block being read and are replaced when the second
        // block starts.
        int lastLength = "".length();
        int base = 24;
        // Starts at -1 so that the pre-increment in the substring call begins the first entry at
        // position 0. That first entry therefore takes its length from base rather than from a
        // prefix char.
        int fieldsRead = -1;
        int blockKey = 40;
        int stringState = -1;

        while(true) {
            // On later passes fieldsRead points at a length char; the pre-increment skips it so
            // the entry starts just after it.
            String currentString = lastString.substring(++fieldsRead, fieldsRead + base);
            char[] currentCharacters = currentString.toCharArray();
            int keyIndex = 0;

            // The do-while runs at least once, so each entry must have at least one character or
            // index 0 of an empty array would throw.
            do {
                int pattern;
                // The pattern cycles with period seven and keyIndex restarts at zero for every
                // entry, so position 9 of any entry uses the same pattern as position 2. The
                // applied mask is blockKey XOR that pattern, so the same position is masked
                // differently in the two blocks.
                switch(keyIndex % 7) {
                case 0:
                    pattern = 99;
                    break;
                case 1:
                    pattern = 50;
                    break;
                case 2:
                    pattern = 40;
                    break;
                case 3:
                    pattern = 64;
                    break;
                case 4:
                    pattern = 114;
                    break;
                case 5:
                    pattern = 104;
                    break;
                default:
                    pattern = 70;
                }

                currentCharacters[keyIndex] = (char) (currentCharacters[keyIndex] ^ (blockKey ^ pattern));
                ++keyIndex;
            } while (keyIndex < currentCharacters.length);

            // Entries are stored in reading order, so an entry's slot is the number of entries
            // read before it, counting across both blocks.
            strings[index++] = new String(currentCharacters).intern();
            // Moves past the entry just read, onto the next length prefix if one remains.
            fieldsRead += base;
            if (fieldsRead < lastLength) {
                // The prefix char's numeric value becomes the next entry's length.
                base = lastString.charAt(fieldsRead);
                continue;
            }

            // stringState is -1 while the first block is read and 0 during the second, so running
            // out of the second block ends the loop.
            if (stringState == 0) {
                break;
            }

            // Switches to the second block, with its own first-entry length of 12 and its own mask
            // key of 81; fieldsRead returns to -1 so reading again starts at position 0.
            lastString = "";
            lastLength = "".length();
            base = 12;
            fieldsRead = -1;
            blockKey = 81;
            stringState = 0;
        }

        // Both final fields are assigned exactly once, here, after every entry has been unmasked,
        // and the cache is given the same 32 slots as the table.
        stringTable = strings;
        internedStrings = new String[32];
    }
}
