package com.Q.I.Q.cache;

import com.app.api.model.AssetData;
import com.app.plugin.core.CacheListener;
import com.app.plugin.core.ClientContext;
import com.app.plugin.core.ProductInfo;
import com.app.plugin.core.ResultItem;
import com.Q.I.Q.dialog.EditionDetector;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TaskTracker {
    private static final String[] encodedStrings;

    private static final String[] decodedStrings;

    @NotNull
    final RequestConfig config;
    @NotNull
    private final ClientContext session;
    @NotNull
    private final Collection<ResultItem<?>> tasks;
    @Nullable
    private volatile ResultItem<?> current;


    // Builds the encrypted string table from two packed blocks, each part XOR-masked with its block key.
    static {
        String[] strings = new String[14];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = 3;
        int position = -1;
        int key = 45;
        boolean secondBlock = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask = switch (index % 7) {
                    case 0 -> 104;
                    case 1 -> 126;
                    case 2 -> 53;
                    case 3 -> 107;
                    case 4 -> 107;
                    case 5 -> 18;
                    default -> 50;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += partLength;
            if (position < dataLength) {
                partLength = data.charAt(position);
            } else if (!secondBlock) {
                data = "";
                dataLength = "".length();
                partLength = '\n';
                position = -1;
                key = 72;
                secondBlock = true;
            } else {
                break;
            }
        }
        encodedStrings = strings;
        decodedStrings = new String[14];
    }


    TaskTracker(@NotNull RequestConfig config, ClientContext session) {
        this.config = config;
        this.session = session;
        List<ResultItem<?>> items = List.of(new TicketClient(session, config), new Observer(config, session), new EncodedAssetCache(session, config), new Listener(session));
        boolean enabled = session.getProductInfo().isTicketEnabled();
        if (!enabled) {
            items = items.stream().filter(TaskTracker::isNotTicketClient).toList();
        }
        enabled = session.getProductInfo().isObserverEnabled();
        if (!enabled) {
            items = items.stream().filter(TaskTracker::isNotObserver).toList();
        }
        List<ResultItem<?>> resolvedItems = items;
        if (EditionDetector.resolveEdition(session.getProductInfo())) {
            resolvedItems = List.of();
        }
        this.tasks = resolvedItems;
    }

    @NotNull
    public ProductInfo getDescriptor() {
        return this.session.getProductInfo();
    }

    @NotNull
    public String getName() {
        return getDescriptor().getName();
    }

    @NotNull
    public String getLabel() {
        return getDescriptor().getDescription();
    }

    @NotNull
    public Date getTimestamp() {
        return getSession().getTimestamp();
    }

    @NotNull
    public ClientContext getSession() {
        return this.session;
    }

    @Nullable
    public AssetData getCurrentSnapshot() {
        ResultItem<?> current = getCurrent();
        if (current == null) {
            return null;
        }
        return current.getAssetData();
    }

    @Nullable
    public ResultItem<?> getCurrent() {
        return this.current;
    }

    public void setCurrent(@Nullable ResultItem<?> item, boolean notify) {
        long key = 19414012411519L;
        ResultItem<?> previous = this.current;
        this.current = item;
        if (notify && item instanceof CacheListener) {
            CacheListener listener = (CacheListener) item;
            AssetData assetData = item.getAssetData();
            try {
                listener.onAssetData(assetData);
            } catch (AssetUpdateException exc) {
                String message = exc.getMessage();
                RequestConfig.LOG.error(decodeString(-760206000 - 17382, -760206000 - 24409, (int) key) + (message == null ? decodeString(-760206000 - 17381, 760206000 + (char) -30658, (int) key) : message), exc);
                this.config.getErrorReporter().report(getDescriptor(), exc);
            }
        }
        if (!(previous == item)) {
            Object obj = previous;
            if (obj instanceof Stoppable) {
                ((Stoppable) previous).stop();
                return;
            }
            if (obj instanceof EncodedAssetCache) {
                ((EncodedAssetCache) previous).bind(null);
            } else if (obj instanceof Observer) {
                ((Observer) previous).bind(null);
            } else if (obj instanceof Listener) {
                ((Listener) previous).bind(null);
            }
        }
    }

    @NotNull
    public Collection<ResultItem<?>> getTasks() {
        return this.tasks;
    }

    public <T extends ResultItem<?>> T findTask(Class<T> cls) {
        Iterator iterator = getTasks().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return null;
            }
            ResultItem<?> item = (ResultItem) iterator.next();
            if (cls.isAssignableFrom(item.getClass())) {
                return (T) cls.cast(item);
            }
        }
    }

    // Filter for the task list: drops Observer tasks.
    private static boolean isNotObserver(ResultItem<?> item) {
        boolean z = item instanceof Observer;
        if (RequestConfig.controlFlags() != null) {
            return !z;
        }
        return z;
    }

    // Filter for the task list: drops TicketClient tasks.
    private static boolean isNotTicketClient(ResultItem<?> item) {
        boolean z = item instanceof TicketClient;
        if (RequestConfig.controlFlags() != null) {
            return !z;
        }
        return z;
    }

    // Decrypts and caches an entry of the string table; both halves of the seed drive a rolling XOR key.
    private static String decodeString(int id, int seed, int key) {
        int slot = (id ^ key ^ 0xffffd714) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] charArray = encodedStrings[slot].toCharArray();
            int shift = switch (charArray[0] & 0xff) {
                case 0 -> 161;
                case 1 -> 46;
                case 2 -> 13;
                case 3 -> 65;
                case 4 -> 244;
                case 5 -> 170;
                case 6 -> 166;
                case 7 -> 251;
                case 8 -> 186;
                case 9 -> 179;
                case 10 -> 159;
                case 11 -> 118;
                case 12 -> 131;
                case 13 -> 137;
                case 14 -> 133;
                case 15 -> 187;
                case 16 -> 149;
                case 17 -> 38;
                case 18 -> 25;
                case 19 -> 97;
                case 20 -> 80;
                case 21 -> 252;
                case 22 -> 71;
                case 23 -> 4;
                case 24 -> 223;
                case 25 -> 208;
                case 26 -> 151;
                case 27 -> 199;
                case 28 -> 89;
                case 29 -> 158;
                case 30 -> 152;
                case 31 -> 233;
                case 32 -> 36;
                case 33 -> 220;
                case 34 -> 23;
                case 35 -> 182;
                case 36 -> 93;
                case 37 -> 132;
                case 38 -> 102;
                case 39 -> 35;
                case 40 -> 217;
                case 41 -> 40;
                case 42 -> 163;
                case 43 -> 243;
                case 44 -> 114;
                case 45 -> 164;
                case 46 -> 82;
                case 47 -> 96;
                case 48 -> 155;
                case 49 -> 66;
                case 50 -> 86;
                case 51 -> 7;
                case 52 -> 188;
                case 53 -> 91;
                case 54 -> 176;
                case 55 -> 100;
                case 56 -> 247;
                case 57 -> 5;
                case 58 -> 242;
                case 59 -> 106;
                case 60 -> 92;
                case 61 -> 168;
                case 62 -> 55;
                case 63 -> 169;
                case 64 -> 232;
                case 65 -> 192;
                case 66 -> 41;
                case 67 -> 227;
                case 68 -> 58;
                case 69 -> 33;
                case 70 -> 39;
                case 71 -> 126;
                case 72 -> 213;
                case 73 -> 1;
                case 74 -> 57;
                case 75 -> 11;
                case 76 -> 17;
                case 77 -> 136;
                case 78 -> 202;
                case 79 -> 134;
                case 80 -> 150;
                case 81 -> 105;
                case 82 -> 30;
                case 83 -> 172;
                case 84 -> 210;
                case 85 -> 26;
                case 86 -> 78;
                case 87 -> 240;
                case 88 -> 157;
                case 89 -> 54;
                case 90 -> 84;
                case 91 -> 113;
                case 92 -> 47;
                case 93 -> 207;
                case 94 -> 193;
                case 95 -> 64;
                case 96 -> 103;
                case 97 -> 69;
                case 98 -> 230;
                case 99 -> 49;
                case 100 -> 53;
                case 101 -> 95;
                case 102 -> 104;
                case 103 -> 197;
                case 104 -> 198;
                case 105 -> 128;
                case 106 -> 2;
                case 107 -> 239;
                case 108 -> 125;
                case 109 -> 111;
                case 110 -> 85;
                case 111 -> 3;
                case 112 -> 206;
                case 113 -> 238;
                case 114 -> 98;
                case 115 -> 24;
                case 116 -> 212;
                case 117 -> 216;
                case 118 -> 145;
                case 119 -> 174;
                case 120 -> 116;
                case 121 -> 237;
                case 122 -> 153;
                case 123 -> 148;
                case 124 -> 18;
                case 125 -> 205;
                case 126 -> 250;
                case 127 -> 76;
                case 128 -> 144;
                case 129 -> 61;
                case 130 -> 219;
                case 131 -> 83;
                case 132 -> 51;
                case 133 -> 72;
                case 134 -> 14;
                case 135 -> 229;
                case 136 -> 79;
                case 137 -> 173;
                case 138 -> 183;
                case 139 -> 110;
                case 140 -> 88;
                case 141 -> 130;
                case 142 -> 142;
                case 143 -> 211;
                case 144 -> 154;
                case 145 -> 184;
                case 146 -> 156;
                case 147 -> 37;
                case 148 -> 120;
                case 149 -> 175;
                case 150 -> 253;
                case 151 -> 177;
                case 152 -> 224;
                case 153 -> 135;
                case 154 -> 22;
                case 155 -> 60;
                case 156 -> 180;
                case 157 -> 190;
                case 158 -> 73;
                case 159 -> 254;
                case 160 -> 203;
                case 161 -> 185;
                case 162 -> 59;
                case 163 -> 140;
                case 164 -> 214;
                case 165 -> 236;
                case 166 -> 107;
                case 167 -> 222;
                case 168 -> 119;
                case 169 -> 43;
                case 170 -> 56;
                case 171 -> 75;
                case 172 -> 123;
                case 173 -> 121;
                case 174 -> 15;
                case 175 -> 249;
                case 176 -> 28;
                case 177 -> 178;
                case 178 -> 0;
                case 179 -> 248;
                case 180 -> 122;
                case 181 -> 146;
                case 182 -> 138;
                case 183 -> 29;
                case 184 -> 63;
                case 185 -> 50;
                case 186 -> 167;
                case 187 -> 226;
                case 188 -> 195;
                case 189 -> 67;
                case 190 -> 32;
                case 191 -> 45;
                case 192 -> 241;
                case 193 -> 162;
                case 194 -> 44;
                case 195 -> 9;
                case 196 -> 94;
                case 197 -> 209;
                case 198 -> 129;
                case 199 -> 201;
                case 200 -> 127;
                case 201 -> 245;
                case 202 -> 62;
                case 203 -> 12;
                case 204 -> 246;
                case 205 -> 77;
                case 206 -> 109;
                case 207 -> 87;
                case 208 -> 81;
                case 209 -> 19;
                case 210 -> 165;
                case 211 -> 215;
                case 212 -> 74;
                case 213 -> 6;
                case 214 -> 42;
                case 215 -> 196;
                case 216 -> 16;
                case 217 -> 112;
                case 218 -> 255;
                case 219 -> 189;
                case 220 -> 228;
                case 221 -> 68;
                case 222 -> 143;
                case 223 -> 20;
                case 224 -> 34;
                case 225 -> 194;
                case 226 -> 31;
                case 227 -> 235;
                case 228 -> 117;
                case 229 -> 101;
                case 230 -> 218;
                case 231 -> 200;
                case 232 -> 99;
                case 233 -> 70;
                case 234 -> 231;
                case 235 -> 225;
                case 236 -> 171;
                case 237 -> 191;
                case 238 -> 90;
                case 239 -> 141;
                case 240 -> 8;
                case 241 -> 21;
                case 242 -> 160;
                case 243 -> 181;
                case 244 -> 27;
                case 245 -> 108;
                case 246 -> 221;
                case 247 -> 48;
                case 248 -> 147;
                case 249 -> 139;
                case 250 -> 52;
                case 251 -> 234;
                case 252 -> 204;
                case 253 -> 124;
                case 254 -> 10;
                default -> 115;
            };
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < charArray.length; index++) {
                if (index % 2 == 0) {
                    charArray[index] = (char) (charArray[index] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ charArray[index]) & 0xff;
                } else {
                    charArray[index] = (char) (charArray[index] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ charArray[index]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(charArray).intern();
        }
        return decodedStrings[slot];
    }
}
