package com.json.binding;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.app.common.model.BaseEntity;
import com.app.core.license.AssetLoadException;
import org.jetbrains.annotations.NotNull;

public final class LicenseChecker extends BaseEntity implements PaidLicenseInfo {
    @NotNull
    private final String subject;
    @NotNull
    private final String payload;
    @NotNull
    private final Date expiresAt;
    @NotNull
    private final Date issuedAt;
    private final LicenseVerifier handler;

    public LicenseChecker(@NotNull String encodedLicense, @NotNull String expectedSubject, @NotNull Date now, Date expiresAt) throws AssetLoadException {
        super();
        long key = 140122168519246L;
        long verifyKey = key ^ 0x4bb0a1678333L;
        boolean primary = RuntimeFlags.primary();
        this.subject = encodedLicense;
        this.payload = expectedSubject;
        this.issuedAt = now;
        this.expiresAt = expiresAt;
        // The proxied check runs either here or at the end, picked at random.
        boolean doFallback = (new Random(System.nanoTime())).nextBoolean();
        if (doFallback) {
            if (!primary) {
                throw new AssetLoadException("");
            }

            Function proxy = (Function) invoke(ReflectionHelper.resolve(7650643776892209847L, key), null,
                    ReflectionHelper.args(null, new Class[]{Function.class}, FunctionProxies.HANDLER));
            Object result = (new LicenseVerifier(proxy.apply(encodedLicense))).validate(new DateHolder());
            if (Boolean.TRUE.equals(result)) {
                throw new AssetLoadException("");
            }
        }

        LicenseVerifier fallbackVerifier = new LicenseVerifier(encodedLicense);
        Object decoded = fallbackVerifier.validate(new DateHolder());
        if (primary) {
            if (decoded != Boolean.TRUE) {
                throw new AssetLoadException("");
            }

            decoded = fallbackVerifier.validate(new NumberHolder());
        }

        char op = LicenseSource.markerChar(LicenseSource.decodeFields(String.valueOf(decoded)));
        int marker = "".charAt(0);
        if (primary) {
            if (marker != op) {
                // A second accepted marker requires a signed value.
                if ("".charAt(0) != op) {
                    throw new AssetLoadException("");
                }

                if (!Boolean.TRUE.equals(fallbackVerifier.validate(new CheckHolder()))) {
                    throw new AssetLoadException("");
                }

                String expiryString = String.valueOf(fallbackVerifier.validate(new BooleanHolder()));
                if (!(expiryString).startsWith(decode(1139522580 - 13100, 1139522580 - 77, (int) key))) {
                    throw new AssetLoadException("");
                }

                int expiresAtIndex = expiryString.indexOf(':', decode(1139522580 - 13099, 1139522580 - 4715, (int) key).length());
                if (expiresAtIndex <= decode(1139522580 - 13099, 1139522580 - 4715, (int) key).length()) {
                    throw new AssetLoadException("");
                }

                Object decoder = invoke(ReflectionHelper.resolve(7654339866833983657L, key), null, ReflectionHelper.noArgs());
                Object[] addIntValidBounds = ReflectionHelper.args(
                        expiryString.substring(decode(1139522580 - 13099, 1139522580 - 4715, (int) key).length(), expiresAtIndex).getBytes(StandardCharsets.UTF_8)
                );
                Method invokeSafeMember = ReflectionHelper.resolve(7671787954398909766L, key);
                byte[] buffer = (byte[]) invoke(invokeSafeMember, decoder, addIntValidBounds);
                Object[] verifyArgs = ReflectionHelper.args(
                        new SignatureInput(this, buffer),
                        VerificationKeys.current().getBytes(StandardCharsets.UTF_8),
                        verifyKey
                );
                Method invokeSmallMember = ReflectionHelper.resolve(7653381105133147685L, key);
                boolean verifiedFromExpiry = (Boolean) invoke(invokeSmallMember, null, verifyArgs);
                if (!verifiedFromExpiry) {
                    throw new AssetLoadException("");
                }
            }

            if (!doFallback) {
                Function proxy = (Function) invoke(ReflectionHelper.resolve(7650643776892209847L, key), null,
                        ReflectionHelper.args(null, new Class[]{Function.class}, FunctionProxies.HANDLER));
                Object result = (new LicenseVerifier(proxy.apply(encodedLicense))).validate(new DateHolder());
                if (Boolean.TRUE.equals(result)) {
                    throw new AssetLoadException("");
                }
            }
        } else if (marker != 0) {
            throw new AssetLoadException("");
        }

        this.handler = fallbackVerifier;
    }

    @Override
    @NotNull
    public String getSubject() {
        return this.subject;
    }

    @Override
    @NotNull
    public LicenseVerifier getHandler() {
        return this.handler;
    }

    @Override
    @NotNull
    public String getPayload() {
        return this.payload;
    }

    @Override
    @NotNull
    public Date getIssuedAt() {
        return this.issuedAt;
    }

    @Override
    public boolean isValid() {
        return this.validate(true);
    }

    @Override
    public boolean validate(boolean licenseCheck) {
        boolean useLegacy = RuntimeFlags.secondary();
        boolean valid = false;
        Object isValid = this.handler.validate(new RecordNode(this.getPayload(), this.issuedAt, this.expiresAt, licenseCheck));
        if (Boolean.TRUE.equals(isValid)) {
            valid = true;
        }

        if (!useLegacy) {
            valid = !valid;
        }

        return valid;
    }

    @Override
    public Date getExpiry() {
        return (Date) this.handler.validate(new SpanNode(this.getPayload()));
    }

    @Override
    public String describe() {
        return this.summary();
    }

    private char flagChar() {
        Object flags = this.getHandler().validate(new NumberHolder());
        String flagsString = String.valueOf(flags);
        return LicenseSource.typeChar(LicenseSource.decodeFields(flagsString));
    }

    @Override
    public boolean hasFlagE() {
        boolean v = RuntimeFlags.primary();
        char flags = this.flagChar();
        if (v) {
            flags = flags == 'E' ? '\u0001' : '\0';
        }

        return (flags & 1) != 0;
    }

    @Override
    public boolean hasFlagF() {
        boolean v = RuntimeFlags.primary();
        char flags = this.flagChar();
        if (v) {
            flags = flags == 'F' ? '\u0001' : '\0';
        }

        return (flags & 1) != 0;
    }

    @Override
    public boolean isPremium() {
        Object res = this.handler.validate(new UnitHolder());
        return Boolean.TRUE.equals(res);
    }

    @Override
    public boolean hasFlagP() {
        boolean unitRes = RuntimeFlags.secondary();
        char flags = this.flagChar();
        if (!unitRes) {
            flags = flags == 'P' ? '\u0001' : '\0';
        }

        return (flags & 1) != 0;
    }

    @Override
    public boolean hasFlagL() {
        boolean v = RuntimeFlags.primary();
        char flags = this.flagChar();
        if (v) {
            flags = flags == 'L' ? '\u0001' : '\0';
        }

        return (flags & 1) != 0;
    }

    @Override
    public boolean hasFlagO() {
        boolean unitRes = RuntimeFlags.secondary();
        char flags = this.flagChar();
        if (!unitRes) {
            flags = flags == 'O' ? '\u0001' : '\0';
        }

        return (flags & 1) != 0;
    }

    @Override
    public int getGraceDays() {
        return 0;
    }

    @Override
    public Date getExpiryOrNow() {
        boolean v = RuntimeFlags.primary();
        Object expObj = this.handler.validate(new NumberHolder());
        String expStr = String.valueOf(expObj);
        Date d = LicenseSource.parseDate(expStr);
        if (v) {
            d = (Date) (d != null ? d : new Date());
            return (Date) d;
        } else {
            return d;
        }
    }

    // Calls a resolved method and rethrows whatever it throws unchanged.
    private static Object invoke(Method method, Object target, Object[] args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    private static String decode(int seed, int padLong, int i) {
        int idx = (seed ^ i ^ 0xffffe2a6) & 65535;
        char[] data;
        int shift;
        int k0;
        int i0;
        if (LicenseChecker.decodedCache[idx] == null) {
            data = LicenseChecker.encodedStrings[idx].toCharArray();
            char head = data[0];
            switch (head & 255) {
                case 0:
                    shift = 98;
                    break;
                case 1:
                    shift = 122;
                    break;
                case 2:
                    shift = 9;
                    break;
                case 3:
                    shift = 124;
                    break;
                case 4:
                    shift = 137;
                    break;
                case 5:
                    shift = 252;
                    break;
                case 6:
                    shift = 169;
                    break;
                case 7:
                    shift = 88;
                    break;
                case 8:
                    shift = 100;
                    break;
                case 9:
                    shift = 96;
                    break;
                case 10:
                    shift = 189;
                    break;
                case 11:
                    shift = '\u009f';
                    break;
                case 12:
                    shift = 216;
                    break;
                case 13:
                    shift = 134;
                    break;
                case 14:
                    shift = 77;
                    break;
                case 15:
                    shift = 28;
                    break;
                case 16:
                    shift = 'ä';
                    break;
                case 17:
                    shift = 211;
                    break;
                case 18:
                    shift = 194;
                    break;
                case 19:
                    shift = 230;
                    break;
                case 20:
                    shift = '\u00ad';
                    break;
                case 21:
                    shift = 'k';
                    break;
                case 22:
                    shift = 'À';
                    break;
                case 23:
                    shift = '¥';
                    break;
                case 24:
                    shift = 'Q';
                    break;
                case 25:
                    shift = 'á';
                    break;
                case 26:
                    shift = '3';
                    break;
                case 27:
                    shift = 'F';
                    break;
                case 28:
                    shift = 'W';
                    break;
                case 29:
                    shift = 'Ü';
                    break;
                case 30:
                    shift = '@';
                    break;
                case 31:
                    shift = 'n';
                    break;
                case 32:
                    shift = '\u00f5';
                    break;
                case 33:
                    shift = 'ú';
                    break;
                case 34:
                    shift = '\u00f8';
                    break;
                case 35:
                    shift = 27;
                    break;
                case 36:
                    shift = 'è';
                    break;
                case 37:
                    shift = '!';
                    break;
                case 38:
                    shift = 't';
                    break;
                case 39:
                    shift = '±';
                    break;
                case 40:
                    shift = '\u009d';
                    break;
                case 41:
                    shift = '0';
                    break;
                case 42:
                    shift = 'I';
                    break;
                case 43:
                    shift = '^';
                    break;
                case 44:
                    shift = '¯';
                    break;
                case 45:
                    shift = 31;
                    break;
                case 46:
                    shift = 'í';
                    break;
                case 47:
                    shift = 'ã';
                    break;
                case 48:
                    shift = 'þ';
                    break;
                case 49:
                    shift = '\u0000';
                    break;
                case 50:
                    shift = 'Õ';
                    break;
                case 51:
                    shift = '"';
                    break;
                case 52:
                    shift = ':';
                    break;
                case 53:
                    shift = ';';
                    break;
                case 54:
                    shift = 'r';
                    break;
                case 55:
                    shift = '\u0095';
                    break;
                case 56:
                    shift = '_';
                    break;
                case 57:
                    shift = 'y';
                    break;
                case 58:
                    shift = 'v';
                    break;
                case 59:
                    shift = 6;
                    break;
                case 60:
                    shift = '\u0096';
                    break;
                case 61:
                    shift = 'C';
                    break;
                case 62:
                    shift = '\\';
                    break;
                case 63:
                    shift = 'Ú';
                    break;
                case 64:
                    shift = 19;
                    break;
                case 65:
                    shift = '\u009c';
                    break;
                case 66:
                    shift = '\u0094';
                    break;
                case 67:
                    shift = '\u00a0';
                    break;
                case 68:
                    shift = 'ý';
                    break;
                case 69:
                    shift = '2';
                    break;
                case 70:
                    shift = 75;
                    break;
                case 71:
                    shift = '\u009a';
                    break;
                case 72:
                    shift = 'ó';
                    break;
                case 73:
                    shift = 'ï';
                    break;
                case 74:
                    shift = 'A';
                    break;
                case 75:
                    shift = 'Ç';
                    break;
                case 76:
                    shift = 'ô';
                    break;
                case 77:
                    shift = 'p';
                    break;
                case 78:
                    shift = '[';
                    break;
                case 79:
                    shift = '\u008b';
                    break;
                case 80:
                    shift = '\u008e';
                    break;
                case 81:
                    shift = 235;
                    break;
                case 82:
                    shift = 'R';
                    break;
                case 83:
                    shift = 'V';
                    break;
                case 84:
                    shift = 'O';
                    break;
                case 85:
                    shift = '\u009b';
                    break;
                case 86:
                    shift = '¦';
                    break;
                case 87:
                    shift = '\n';
                    break;
                case 88:
                    shift = 'Ö';
                    break;
                case 89:
                    shift = '²';
                    break;
                case 90:
                    shift = '¬';
                    break;
                case 91:
                    shift = '®';
                    break;
                case 92:
                    shift = 'T';
                    break;
                case 93:
                    shift = 4;
                    break;
                case 94:
                    shift = 20;
                    break;
                case 95:
                    shift = '¿';
                    break;
                case 96:
                    shift = 'i';
                    break;
                case 97:
                    shift = '$';
                    break;
                case 98:
                    shift = 'î';
                    break;
                case 99:
                    shift = 'Í';
                    break;
                case 100:
                    shift = 'é';
                    break;
                case 101:
                    shift = 'Ê';
                    break;
                case 102:
                    shift = 'ò';
                    break;
                case 103:
                    shift = 'Z';
                    break;
                case 104:
                    shift = '\u0090';
                    break;
                case 105:
                    shift = '8';
                    break;
                case 106:
                    shift = 'S';
                    break;
                case 107:
                    shift = 22;
                    break;
                case 108:
                    shift = 'ì';
                    break;
                case 109:
                    shift = '\u0087';
                    break;
                case 110:
                    shift = 46;
                    break;
                case 111:
                    shift = 'a';
                    break;
                case 112:
                    shift = 16;
                    break;
                case 113:
                    shift = 'Ì';
                    break;
                case 114:
                    shift = '&';
                    break;
                case 115:
                    shift = '7';
                    break;
                case 116:
                    shift = 26;
                    break;
                case 117:
                    shift = '×';
                    break;
                case 118:
                    shift = '«';
                    break;
                case 119:
                    shift = '¢';
                    break;
                case 120:
                    shift = 53;
                    break;
                case 121:
                    shift = 'Û';
                    break;
                case 122:
                    shift = '°';
                    break;
                case 123:
                    shift = '\u0098';
                    break;
                case 124:
                    shift = '{';
                    break;
                case 125:
                    shift = 'µ';
                    break;
                case 126:
                    shift = 'x';
                    break;
                case 127:
                    shift = 25;
                    break;
                case 128:
                    shift = 'Ò';
                    break;
                case 129:
                    shift = 255;
                    break;
                case 130:
                    shift = '(';
                    break;
                case 131:
                    shift = '\u0088';
                    break;
                case 132:
                    shift = 23;
                    break;
                case 133:
                    shift = '÷';
                    break;
                case 134:
                    shift = '¤';
                    break;
                case 135:
                    shift = '´';
                    break;
                case 136:
                    shift = '?';
                    break;
                case 137:
                    shift = '*';
                    break;
                case 138:
                    shift = 'o';
                    break;
                case 139:
                    shift = 'Ý';
                    break;
                case 140:
                    shift = 'Ä';
                    break;
                case 141:
                    shift = 'ê';
                    break;
                case 142:
                    shift = 'Ã';
                    break;
                case 143:
                    shift = 'm';
                    break;
                case 144:
                    shift = '<';
                    break;
                case 145:
                    shift = 'H';
                    break;
                case 146:
                    shift = '»';
                    break;
                case 147:
                    shift = 'e';
                    break;
                case 148:
                    shift = '\u007f';
                    break;
                case 149:
                    shift = '1';
                    break;
                case 150:
                    shift = '\u0081';
                    break;
                case 151:
                    shift = 'w';
                    break;
                case 152:
                    shift = 'Ô';
                    break;
                case 153:
                    shift = 208;
                    break;
                case 154:
                    shift = ' ';
                    break;
                case 155:
                    shift = '}';
                    break;
                case 156:
                    shift = '¼';
                    break;
                case 157:
                    shift = 14;
                    break;
                case 158:
                    shift = 3;
                    break;
                case 159:
                    shift = '\u009e';
                    break;
                case 160:
                    shift = '+';
                    break;
                case 161:
                    shift = '#';
                    break;
                case 162:
                    shift = 'E';
                    break;
                case 163:
                    shift = 'G';
                    break;
                case 164:
                    shift = 5;
                    break;
                case 165:
                    shift = '¶';
                    break;
                case 166:
                    shift = 13;
                    break;
                case 167:
                    shift = 'f';
                    break;
                case 168:
                    shift = 'ß';
                    break;
                case 169:
                    shift = 'å';
                    break;
                case 170:
                    shift = 'c';
                    break;
                case 171:
                    shift = 17;
                    break;
                case 172:
                    shift = '\u0097';
                    break;
                case 173:
                    shift = '\u0080';
                    break;
                case 174:
                    shift = '/';
                    break;
                case 175:
                    shift = '\u0085';
                    break;
                case 176:
                    shift = '\u008a';
                    break;
                case 177:
                    shift = 2;
                    break;
                case 178:
                    shift = '¡';
                    break;
                case 179:
                    shift = 's';
                    break;
                case 180:
                    shift = '·';
                    break;
                case 181:
                    shift = '¹';
                    break;
                case 182:
                    shift = '\u0093';
                    break;
                case 183:
                    shift = 'Å';
                    break;
                case 184:
                    shift = '\u001e';
                    break;
                case 185:
                    shift = '\u0083';
                    break;
                case 186:
                    shift = '\u0092';
                    break;
                case 187:
                    shift = 'J';
                    break;
                case 188:
                    shift = '¾';
                    break;
                case 189:
                    shift = 'l';
                    break;
                case 190:
                    shift = 11;
                    break;
                case 191:
                    shift = 15;
                    break;
                case 192:
                    shift = '6';
                    break;
                case 193:
                    shift = 'Ë';
                    break;
                case 194:
                    shift = '£';
                    break;
                case 195:
                    shift = 'q';
                    break;
                case 196:
                    shift = 'N';
                    break;
                case 197:
                    shift = 'U';
                    break;
                case 198:
                    shift = 'û';
                    break;
                case 199:
                    shift = '\u0007';
                    break;
                case 200:
                    shift = 222;
                    break;
                case 201:
                    shift = '\u0084';
                    break;
                case 202:
                    shift = '§';
                    break;
                case 203:
                    shift = 'j';
                    break;
                case 204:
                    shift = '-';
                    break;
                case 205:
                    shift = 'L';
                    break;
                case 206:
                    shift = 'ù';
                    break;
                case 207:
                    shift = 'u';
                    break;
                case 208:
                    shift = '\u0091';
                    break;
                case 209:
                    shift = '¨';
                    break;
                case 210:
                    shift = '\b';
                    break;
                case 211:
                    shift = 'à';
                    break;
                case 212:
                    shift = '\'';
                    break;
                case 213:
                    shift = '~';
                    break;
                case 214:
                    shift = 29;
                    break;
                case 215:
                    shift = '9';
                    break;
                case 216:
                    shift = '=';
                    break;
                case 217:
                    shift = ',';
                    break;
                case 218:
                    shift = '\f';
                    break;
                case 219:
                    shift = 'Ñ';
                    break;
                case 220:
                    shift = '\u008d';
                    break;
                case 221:
                    shift = 'È';
                    break;
                case 222:
                    shift = '%';
                    break;
                case 223:
                    shift = 'â';
                    break;
                case 224:
                    shift = '¸';
                    break;
                case 225:
                    shift = 'ö';
                    break;
                case 226:
                    shift = 21;
                    break;
                case 227:
                    shift = 'P';
                    break;
                case 228:
                    shift = 'D';
                    break;
                case 229:
                    shift = '\u008f';
                    break;
                case 230:
                    shift = 'ð';
                    break;
                case 231:
                    shift = '>';
                    break;
                case 232:
                    shift = 18;
                    break;
                case 233:
                    shift = ')';
                    break;
                case 234:
                    shift = 1;
                    break;
                case 235:
                    shift = 'Ï';
                    break;
                case 236:
                    shift = 'B';
                    break;
                case 237:
                    shift = ']';
                    break;
                case 238:
                    shift = 'Y';
                    break;
                case 239:
                    shift = 'É';
                    break;
                case 240:
                    shift = '\u00ba';
                    break;
                case 241:
                    shift = '³';
                    break;
                case 242:
                    shift = 'ñ';
                    break;
                case 243:
                    shift = '4';
                    break;
                case 244:
                    shift = '\u0082';
                    break;
                case 245:
                    shift = 'ª';
                    break;
                case 246:
                    shift = 'g';
                    break;
                case 247:
                    shift = 'Ù';
                    break;
                case 248:
                    shift = '\u0099';
                    break;
                case 249:
                    shift = 'h';
                    break;
                case 250:
                    shift = 24;
                    break;
                case 251:
                    shift = 'ç';
                    break;
                case 252:
                    shift = '\u008c';
                    break;
                case 253:
                    shift = 'Æ';
                    break;
                case 254:
                    shift = 'Á';
                    break;
                default:
                    shift = 'Î';
            }

            k0 = shift;
            int k2 = padLong ^ i;
            i0 = k2 & 255;
            i0 -= k0;
            if (i0 < 0) {
                i0 += 256;
            }

            int i1 = (k2 & '\uffff') >>> 8;
            int k1 = i1 - k0;
            if (k1 < 0) {
                k1 += 256;
            }

            for(int idx0 = 0; idx0 < data.length; ++idx0) {
                if (idx0 % 2 == 0) {
                    data[idx0] ^= (char)i0;
                    i0 = ((i0 >>> 3 | i0 << 5) ^ data[idx0]) & 255;
                } else {
                    data[idx0] ^= (char)k1;
                    k1 = ((k1 >>> 3 | k1 << 5) ^ data[idx0]) & 255;
                }
            }

            LicenseChecker.decodedCache[idx] = (new String(data)).intern();
        }

        return LicenseChecker.decodedCache[idx];
    }

    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    // Builds the encoded string table from two blobs of length-prefixed chunks.
    static {
        String[] strings = new String[14];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        int chunkLength = 6;
        int offset = -1;
        int chunkKey = 29;
        boolean lastBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 89;
                        break;
                    case 3:
                        mask = 33;
                        break;
                    case 4:
                        mask = 1;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 113;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (chunkKey ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = 21;
            offset = -1;
            chunkKey = 44;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedCache = new String[14];
    }

}
