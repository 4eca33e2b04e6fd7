package com.q.account;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.Q.q.a;
import com.jetbrains.Q.q.b;
import com.licensing.client.core.LicensingClient;
import com.licensing.client.core.auth.AuthState;
import com.licensing.client.core.licenses.DetailedLicense;
import com.licensing.client.core.licenses.KeyFormatter;
import com.licensing.client.core.licenses.License;
import com.licensing.client.core.licenses.LicenseListResponse;

import java.io.IOException;
import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Lifecycle {
    public static @Nullable JBAccountInfoService.JBAData toAccountData(@Nullable AuthState state) {
        if (state == null) {
            return null;
        }
        String userId = state.getUserId();
        if (userId == null) {
            return null;
        }
        return new JBAccountInfoService.JBAData(userId, state.getEmail(), state.getName(), state.getAvatarUrl());
    }

    public static @NotNull JBAccountInfoService.LicenseListResult.LicenseList toLicenseList(@NotNull LicenseListResponse loadResult) {
        final List<JBAccountInfoService.JbaLicense> licenses =
                ContainerUtil.map(loadResult.getItems(), item -> toLicense((License) item, 0xb1b449ca14bL ^ 0x76ed672fe692L));
        return new JBAccountInfoService.LicenseListResult.LicenseList(licenses);
    }

    public static @NotNull JBAccountInfoService.JbaLicense toLicense(@NotNull License license, long key) {
        long kindKey = key ^ 0x6fe9cff93ebL;
        String licenseId = license.getId();
        String licenseKey = license.getCode();
        JBAccountInfoService.LicenseKind kind = toLicenseKind(kindKey, license);
        JBAccountInfoService.LicenseeType type = toLicenseeType(license);
        JBAccountInfoService.LicensePack pack = toLicensePack(license);
        String productCode = license.getUrl();
        Date expiration = license.getExpirationDate();
        Instant expirationDate = expiration != null ? expiration.toInstant() : Instant.MAX;
        return new JBAccountInfoService.JbaLicense(
                licenseId, licenseKey, kind, type, pack, productCode, expirationDate);
    }

    private static @NotNull JBAccountInfoService.LicensePack toLicensePack(@NotNull License license) {
        if (license.isAllProductsPack())return JBAccountInfoService.LicensePack.ALL_PRODUCTS_PACK;
        if (license.isDotUltimate())    return JBAccountInfoService.LicensePack.DOTULTIMATE;
        if (license.isStudentPack())    return JBAccountInfoService.LicensePack.STUDENT;
        return JBAccountInfoService.LicensePack.NONE;
    }

    private static @NotNull JBAccountInfoService.LicenseeType toLicenseeType(@NotNull License license) {
        if (license.isCompany())            return JBAccountInfoService.LicenseeType.COMPANY;
        if (license.isSingleUser())         return JBAccountInfoService.LicenseeType.INDIVIDUAL;
        if (license.isPersonal())           return JBAccountInfoService.LicenseeType.INDIVIDUAL;
        if (license.isStudent())            return JBAccountInfoService.LicenseeType.STUDENT;
        if (license.isClassroom())          return JBAccountInfoService.LicenseeType.CLASSROOM;
        return JBAccountInfoService.LicenseeType.UNKNOWN;
    }

    private static @NotNull JBAccountInfoService.LicenseKind toLicenseKind(@NotNull long stringKey, @NotNull License license) {
        String key = (license instanceof DetailedLicense) ? String.valueOf(((DetailedLicense)license).getDetails().serialize(new KeyFormatter())) : "";
        if (key.startsWith(decryptString(1085521740 - 23494, -1085521740 - -27984, (int) stringKey))) return JBAccountInfoService.LicenseKind.TRIAL;
        if (key.startsWith(decryptString(1085521740 - 23493, -1085521740 - -27066, (int) stringKey))) return JBAccountInfoService.LicenseKind.FREE;
        return JBAccountInfoService.LicenseKind.STANDARD;
    }

    public static @NotNull JBAccountInfoService.JbaServiceConfiguration loadServiceConfiguration(long secretKey) throws IOException {
        final int   key1 = (int) ((0x278792de8f38L ^ secretKey) >>> 32), key2 = (int) ((0x278792de8f38L ^ secretKey) << 32 >>> 48), key3 = (int) ((0x278792de8f38L ^ secretKey) << 48 >>> 48);
        final long  key4 = 0x7749c4dc91bcL ^ secretKey;
        final long  key5 = 0x28d212554813L ^ secretKey;
        final long  key6 = 0x3a72c6b39870L ^ secretKey;
        final int   key7 = (int) (key6      >>> 32), key8 = (int) (key6      << 32 >>> 48), key9 = (int) (key6      << 48 >>> 48);
        final String          name  = a.Q(key1, key2, (short)key3);
        final String          label = a.v(key4);
        final String          url   = readString(key5);
        final List<JBAccountInfoService.JbaOAuthProvider>  providers = ContainerUtil.map(
                a.q(key7, key8, (short)key9).q_3(), provider -> toOAuthProvider((b) provider)
        );
        return new JBAccountInfoService.JbaServiceConfiguration(name, label, url, providers);
    }

    private static @NotNull JBAccountInfoService.JbaOAuthProvider toOAuthProvider(@NotNull b plugin) {
        return new JBAccountInfoService.JbaOAuthProvider(
                plugin.q(), plugin.v(), plugin.Q(), plugin.a()
        );
    }

    private static @Nullable String readString(long key) {
        try {
            return a.A((int)((0x261baf15a574L ^ key) >>> 32), (int)((0x261baf15a574L ^ key) << 32 >>> 48), (short)((0x261baf15a574L ^ key) << 48 >>> 48));
        } catch (IOException error) {
            return null;
        }
    }

    public static void notifyAuthStateChanged(@Nullable JBAccountInfoService.JBAData state) {
        final Application application = ApplicationManager.getApplication();
        if (application == null) return;
        application.getMessageBus().syncPublisher(
               JBAccountInfoService.AuthStateListener.TOPIC
        ).authStateChanged(state);
    }

    public static @NotNull LicensingClient getInstance(long key) {
        if (!LicensingClient.isAvailable()) throw new IllegalStateException(decryptString(1492887300 - (char) -31846, 1492887300 - 11392, (int)key));
        return LicensingClient.getCurrent();
    }

    public static void validateName(@NotNull long uniqueId, @NotNull String name) {
        for (char letter : name.toCharArray()){
            if (letter == '_' || Character.isLetterOrDigit(letter)) continue;
            throw new IllegalArgumentException(decryptString(489677520 + 26817, -489677520 + -(char) -30873, (int)uniqueId) + name);
        }
    }

    public static void setGuard(int param) {
        guard = param;
    }

    public static int getGuard() {
        return guard;
    }

    // Returns 94 while the guard is unset, 0 otherwise
    public static int computeGuard()
    {
        int cache = getGuard();
        int feast = 0;
        if (cache == feast) return 94;
        return 0;
    }

    private static int guard;

    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    // Builds the encoded string table from the chunked blobs
    static {
        String[] strings = new String[23];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        setGuard(96);
        char chunkLength = '\u0006';
        int position = -1;
        int seed = 107;
        boolean lastBlob = false;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: mask = 46; break;
                    case 1: mask = 105; break;
                    case 2: mask = 123; break;
                    case 3: mask = 75; break;
                    case 4: mask = 92; break;
                    case 5: mask = 18; break;
                    default: mask = 33; break;
                }
                chars[index] = (char) (chars[index] ^ (seed ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u001e';
            position = -1;
            seed = 4;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[23];
    }

    // Decodes one entry of the string table and caches it
    private static java.lang.String decryptString(int index, int key, int seed) {
        int slot = (index ^ seed ^ 0xffffb7b4) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            switch (chars[0] & 0xff) {
                case 0: offset = 56; break;
                case 1: offset = 3; break;
                case 2: offset = 99; break;
                case 3: offset = 180; break;
                case 4: offset = 124; break;
                case 5: offset = 155; break;
                case 6: offset = 113; break;
                case 7: offset = 102; break;
                case 8: offset = 158; break;
                case 9: offset = 216; break;
                case 10: offset = 196; break;
                case 11: offset = 189; break;
                case 12: offset = 114; break;
                case 13: offset = 14; break;
                case 14: offset = 239; break;
                case 15: offset = 66; break;
                case 16: offset = 199; break;
                case 17: offset = 218; break;
                case 18: offset = 95; break;
                case 19: offset = 11; break;
                case 20: offset = 112; break;
                case 21: offset = 80; break;
                case 22: offset = 76; break;
                case 23: offset = 13; break;
                case 24: offset = 12; break;
                case 25: offset = 157; break;
                case 26: offset = 86; break;
                case 27: offset = 241; break;
                case 28: offset = 253; break;
                case 29: offset = 62; break;
                case 30: offset = 120; break;
                case 31: offset = 235; break;
                case 32: offset = 176; break;
                case 33: offset = 209; break;
                case 34: offset = 225; break;
                case 35: offset = 128; break;
                case 36: offset = 198; break;
                case 37: offset = 197; break;
                case 38: offset = 173; break;
                case 39: offset = 244; break;
                case 40: offset = 60; break;
                case 41: offset = 16; break;
                case 42: offset = 34; break;
                case 43: offset = 142; break;
                case 44: offset = 162; break;
                case 45: offset = 145; break;
                case 46: offset = 22; break;
                case 47: offset = 91; break;
                case 48: offset = 36; break;
                case 49: offset = 28; break;
                case 50: offset = 178; break;
                case 51: offset = 97; break;
                case 52: offset = 68; break;
                case 53: offset = 78; break;
                case 54: offset = 57; break;
                case 55: offset = 55; break;
                case 56: offset = 87; break;
                case 57: offset = 141; break;
                case 58: offset = 45; break;
                case 59: offset = 238; break;
                case 60: offset = 119; break;
                case 61: offset = 65; break;
                case 62: offset = 5; break;
                case 63: offset = 24; break;
                case 64: offset = 181; break;
                case 65: offset = 243; break;
                case 66: offset = 77; break;
                case 67: offset = 161; break;
                case 68: offset = 20; break;
                case 69: offset = 246; break;
                case 70: offset = 164; break;
                case 71: offset = 4; break;
                case 72: offset = 103; break;
                case 73: offset = 136; break;
                case 74: offset = 183; break;
                case 75: offset = 73; break;
                case 76: offset = 168; break;
                case 77: offset = 170; break;
                case 78: offset = 52; break;
                case 79: offset = 79; break;
                case 80: offset = 130; break;
                case 81: offset = 51; break;
                case 82: offset = 23; break;
                case 83: offset = 179; break;
                case 84: offset = 42; break;
                case 85: offset = 106; break;
                case 86: offset = 27; break;
                case 87: offset = 188; break;
                case 88: offset = 174; break;
                case 89: offset = 200; break;
                case 90: offset = 0; break;
                case 91: offset = 48; break;
                case 92: offset = 165; break;
                case 93: offset = 153; break;
                case 94: offset = 249; break;
                case 95: offset = 213; break;
                case 96: offset = 129; break;
                case 97: offset = 29; break;
                case 98: offset = 184; break;
                case 99: offset = 223; break;
                case 100: offset = 47; break;
                case 101: offset = 151; break;
                case 102: offset = 211; break;
                case 103: offset = 231; break;
                case 104: offset = 190; break;
                case 105: offset = 245; break;
                case 106: offset = 107; break;
                case 107: offset = 90; break;
                case 108: offset = 37; break;
                case 109: offset = 83; break;
                case 110: offset = 232; break;
                case 111: offset = 251; break;
                case 112: offset = 167; break;
                case 113: offset = 186; break;
                case 114: offset = 154; break;
                case 115: offset = 201; break;
                case 116: offset = 93; break;
                case 117: offset = 88; break;
                case 118: offset = 177; break;
                case 119: offset = 163; break;
                case 120: offset = 205; break;
                case 121: offset = 137; break;
                case 122: offset = 92; break;
                case 123: offset = 132; break;
                case 124: offset = 111; break;
                case 125: offset = 175; break;
                case 126: offset = 121; break;
                case 127: offset = 247; break;
                case 128: offset = 150; break;
                case 129: offset = 135; break;
                case 130: offset = 41; break;
                case 131: offset = 98; break;
                case 132: offset = 19; break;
                case 133: offset = 26; break;
                case 134: offset = 44; break;
                case 135: offset = 228; break;
                case 136: offset = 252; break;
                case 137: offset = 237; break;
                case 138: offset = 40; break;
                case 139: offset = 109; break;
                case 140: offset = 206; break;
                case 141: offset = 43; break;
                case 142: offset = 104; break;
                case 143: offset = 185; break;
                case 144: offset = 134; break;
                case 145: offset = 25; break;
                case 146: offset = 233; break;
                case 147: offset = 96; break;
                case 148: offset = 159; break;
                case 149: offset = 63; break;
                case 150: offset = 217; break;
                case 151: offset = 240; break;
                case 152: offset = 254; break;
                case 153: offset = 208; break;
                case 154: offset = 9; break;
                case 155: offset = 69; break;
                case 156: offset = 6; break;
                case 157: offset = 219; break;
                case 158: offset = 230; break;
                case 159: offset = 67; break;
                case 160: offset = 58; break;
                case 161: offset = 214; break;
                case 162: offset = 204; break;
                case 163: offset = 171; break;
                case 164: offset = 31; break;
                case 165: offset = 64; break;
                case 166: offset = 191; break;
                case 167: offset = 152; break;
                case 168: offset = 101; break;
                case 169: offset = 110; break;
                case 170: offset = 143; break;
                case 171: offset = 192; break;
                case 172: offset = 10; break;
                case 173: offset = 207; break;
                case 174: offset = 215; break;
                case 175: offset = 117; break;
                case 176: offset = 220; break;
                case 177: offset = 194; break;
                case 178: offset = 127; break;
                case 179: offset = 139; break;
                case 180: offset = 54; break;
                case 181: offset = 49; break;
                case 182: offset = 224; break;
                case 183: offset = 133; break;
                case 184: offset = 70; break;
                case 185: offset = 242; break;
                case 186: offset = 105; break;
                case 187: offset = 182; break;
                case 188: offset = 21; break;
                case 189: offset = 210; break;
                case 190: offset = 203; break;
                case 191: offset = 131; break;
                case 192: offset = 166; break;
                case 193: offset = 212; break;
                case 194: offset = 100; break;
                case 195: offset = 126; break;
                case 196: offset = 250; break;
                case 197: offset = 229; break;
                case 198: offset = 144; break;
                case 199: offset = 32; break;
                case 200: offset = 81; break;
                case 201: offset = 89; break;
                case 202: offset = 193; break;
                case 203: offset = 147; break;
                case 204: offset = 71; break;
                case 205: offset = 248; break;
                case 206: offset = 255; break;
                case 207: offset = 156; break;
                case 208: offset = 50; break;
                case 209: offset = 33; break;
                case 210: offset = 116; break;
                case 211: offset = 146; break;
                case 212: offset = 148; break;
                case 213: offset = 221; break;
                case 214: offset = 38; break;
                case 215: offset = 122; break;
                case 216: offset = 226; break;
                case 217: offset = 53; break;
                case 218: offset = 195; break;
                case 219: offset = 59; break;
                case 220: offset = 74; break;
                case 221: offset = 18; break;
                case 222: offset = 8; break;
                case 223: offset = 15; break;
                case 224: offset = 84; break;
                case 225: offset = 222; break;
                case 226: offset = 82; break;
                case 227: offset = 160; break;
                case 228: offset = 149; break;
                case 229: offset = 123; break;
                case 230: offset = 236; break;
                case 231: offset = 169; break;
                case 232: offset = 7; break;
                case 233: offset = 108; break;
                case 234: offset = 39; break;
                case 235: offset = 138; break;
                case 236: offset = 115; break;
                case 237: offset = 72; break;
                case 238: offset = 61; break;
                case 239: offset = 187; break;
                case 240: offset = 202; break;
                case 241: offset = 234; break;
                case 242: offset = 140; break;
                case 243: offset = 17; break;
                case 244: offset = 75; break;
                case 245: offset = 46; break;
                case 246: offset = 172; break;
                case 247: offset = 30; break;
                case 248: offset = 125; break;
                case 249: offset = 94; break;
                case 250: offset = 227; break;
                case 251: offset = 35; break;
                case 252: offset = 118; break;
                case 253: offset = 1; break;
                case 254: offset = 85; break;
                default: offset = 2; break;
            }
            int mixed = key ^ seed;
            int even = (mixed & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
