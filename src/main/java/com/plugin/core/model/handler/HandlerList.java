package com.plugin.core.model.handler;

import com.plugin.api.descriptor.AgreementProvider;
import com.plugin.core.model.CacheListener2;
import com.plugin.core.model.Config;
import com.plugin.core.model.Handler;
import com.plugin.core.model.Storage;
import com.intellij.ide.plugins.newui.list.EditionChecker;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 *
 * List of handlers for a storage.
 * The list is restricted to the handlers supported by the storage's config.
 *
 */
public class HandlerList {

  @NotNull
  private final Storage scope;
  @NotNull
  private final Collection<Handler<?>> handlers;
  @Nullable
  private volatile Handler<?> current;
  final FeatureFlags featureFlags;
  private static final String[] encoded;
  private static final String[] decoded;

  static {
    String[] parts = new String[15];
    int count = 0;
    String data = "";
    int length = ""
      .length();
    char chunk = '\u0003';
    int pos = -1;
    int key = 8;
    boolean last = false;
    // Entries are stored in two masked segments, each entry preceded by its length
    while (true) {
      char[] chars = data.substring(++pos, pos + chunk).toCharArray();
      int at = 0;
      do {
        int mask;
        switch (at % 7) {
          case 0:mask = 17;break;
          case 1:mask = 29;break;
          case 2:mask = 47;break;
          case 3:mask = 78;break;
          case 4:mask = 21;break;
          case 5:mask = 59;break;
          default:mask = 61;break;
        }
        chars[at] = (char) (chars[at] ^ (key ^ mask));
        at++;
      } while (at < chars.length);
      parts[count++] = new String(chars).intern();
      if ((pos += chunk) < length) {
        chunk = data.charAt(pos);
        continue;
      }
      if (last) {
        break;
      }
      data = "";
      length = ""
        .length();
      chunk = '\n';
      pos = -1;
      key = 44;
      last = true;
    }
    encoded = parts;
    decoded = new String[15];
  }

  HandlerList(
    @NotNull FeatureFlags featureFlags,
    @NotNull Storage storage
  ) {
    this(featureFlags, storage,
      List.of(
        new ReadHandler(storage, featureFlags),
        new WriteHandler(featureFlags, storage),
        new ResetHandler(storage, featureFlags),
        new CloseHandler(storage)
      )
    );
  }

  protected HandlerList(
    @NotNull FeatureFlags featureFlags,
    @NotNull Storage storage,
    @NotNull Collection<Handler<?>> handlers
  ) {
    boolean sure = FeatureFlags.checksDisabled();
    this.featureFlags = featureFlags;
    this.scope = storage;
    boolean filter = this.scope.getConfig().supportsRead();
    if (!sure) {
      if (!filter) {
        handlers = handlers.stream().filter(HandlerList::isQJHandler).toList();
      }
      filter = this.scope.getConfig().supportsWrite();
    }
    if (!filter) {
      handlers = handlers.stream().filter(HandlerList::isQ0Handler).toList();
    }
    if (EditionChecker.isDefaultType(storage.getConfig())) {
      handlers = List.of();
    }
    this.handlers = handlers;
  }

  /**
   * Returns the config of the underlying storage.
   */
  @NotNull
  public Config getConfig() {
    return scope.getConfig();
  }

  /**
   * Returns the title which is read from the config.
   */
  @NotNull
  public String getTitle() {
    return getConfig().getTitle();
  }

  /**
   * Returns the description which is read from the config.
   */
  @NotNull
  public String getDescription() {
    return getConfig().getDescription();
  }

  /**
   * Returns the timestamp which is read from the storage.
   */
  @NotNull
  public Date getTimestamp() {
    return getProject().getTimestamp();
  }

  /**
   * Returns the storage associated with this list.
   */
  @NotNull
  public Storage getProject() {
    return scope;
  }

  /**
   * Returns the descriptor of the currently active handler; may be null if no handler yet set.
   */
  @Nullable
  public AgreementProvider getDescriptor() {
    boolean sure = FeatureFlags.checksDisabled();
    Handler<?> current = this.getCurrent();
    if (sure || current != null) {
      return current.getDescriptor();
    }
    return null;
  }

  /**
   * Returns the currently selected active handler. May return null when no handler is set.
   */
  @Nullable
  public Handler<?> getCurrent() {
    return current;
  }

  /**
   * Sets the active handler, which may be null. Initializes it when requested and releases the previous one.
   */
  public void setCurrent(@Nullable Handler<?> current, boolean valid) {
    long seed = 19432128469452L;
    boolean sure = FeatureFlags.checksEnabled();
    Handler<?> old = this.current;
    this.current = current;
    if (valid && (!sure || current instanceof CacheListener2)) {
      final AgreementProvider descriptor = current.getDescriptor();
      try {
        ((CacheListener2) current).initialize(descriptor);
      } catch (ReflectionFailure exception) {
        String message = exception.getMessage();
        if (sure) {
          message = message != null ? exception.getMessage() : decodeString(-1696439010 - -29370, 1696439010 - 19102, (int) seed);
        }
        FeatureFlags.LOG.error(
          decodeString(-1696439010 - -29371, -1696439010 - -16252, (int) seed) + message,
          exception
        );
        this.featureFlags.getErrorReporter()
          .report(getConfig(), exception);
      }
    }
    if (sure && old == current) {
      return;
    }
    boolean matches = old instanceof ActiveHandler;
    if (sure) {
      if (matches) {
        ((ActiveHandler) old).deactivate();
        return;
      }
      matches = old instanceof ResetHandler;
      if (matches) {
        ((ResetHandler) old).release(null);
        return;
      }
      matches = old instanceof WriteHandler;
      if (matches) {
        ((WriteHandler) old).release(null);
        return;
      }
      matches = old instanceof CloseHandler;
    }
    if (matches) {
      ((CloseHandler) old).release(null);
    }
  }

  @NotNull
  public Collection<Handler<?>> getHandlers() {
    return handlers;
  }

  public <T extends Handler<?>> T findHandler(Class<T> clazz) {
    boolean sure = FeatureFlags.checksDisabled();
    Iterator<Handler<?>> handlers = this.getHandlers().iterator();
    Handler<?> handler;
    do {
      if (!handlers.hasNext()) {
        return null;
      }
      handler = handlers.next();
    } while (!sure && !clazz.isAssignableFrom(handler.getClass()));
    return (T)clazz.cast(handler);
  }

  private static boolean isQ0Handler(Handler<?> handler) {
    boolean sure = FeatureFlags.checksDisabled();
    boolean instance = handler instanceof WriteHandler;
    if (!sure) {
      instance = !instance;
    }
    return instance;
  }

  private static boolean isQJHandler(Handler<?> handler) {
    boolean sure = FeatureFlags.checksDisabled();
    boolean instance = handler instanceof ReadHandler;
    if (!sure) {
      instance = !instance;
    }
    return instance;
  }

  /**
   * Decodes the masked string with the given id and caches it.
   */
  private static String decodeString(int id, int keySeed, int seed) {
    int index = (id ^ seed ^ 0xffff8e14) & 0xffff;
    if (HandlerList.decoded[index] == null) {
      char[] chars = encoded[index].toCharArray();
      int base;
      switch (chars[0] & 0xff) {
        case 0:base = (int) 145;break;
        case 1:base = (int) 47;break;
        case 2:base = (int) 187;break;
        case 3:base = (int) 42;break;
        case 4:base = (int) 69;break;
        case 5:base = (int) 173;break;
        case 6:base = (int) 186;break;
        case 7:base = (int) 11;break;
        case 8:base = (int) 216;break;
        case 9:base = (int) 210;break;
        case 10:base = (int) 199;break;
        case 11:base = (int) 49;break;
        case 12:base = (int) 248;break;
        case 13:base = (int) 81;break;
        case 14:base = (int) 67;break;
        case 15:base = (int) 191;break;
        case 16:base = (int) 200;break;
        case 17:base = (int) 87;break;
        case 18:base = (int) 121;break;
        case 19:base = (int) 160;break;
        case 20:base = (int) 254;break;
        case 21:base = (int) 84;break;
        case 22:base = (int) 48;break;
        case 23:base = (int) 192;break;
        case 24:base = (int) 91;break;
        case 25:base = (int) 242;break;
        case 26:base = (int) 112;break;
        case 27:base = (int) 9;break;
        case 28:base = (int) 196;break;
        case 29:base = (int) 194;break;
        case 30:base = (int) 31;break;
        case 31:base = (int) 150;break;
        case 32:base = (int) 28;break;
        case 33:base = (int) 29;break;
        case 34:base = (int) 100;break;
        case 35:base = (int) 171;break;
        case 36:base = (int) 141;break;
        case 37:base = (int) 19;break;
        case 38:base = (int) 104;break;
        case 39:base = (int) 108;break;
        case 40:base = (int) 142;break;
        case 41:base = (int) 3;break;
        case 42:base = (int) 144;break;
        case 43:base = (int) 65;break;
        case 44:base = (int) 218;break;
        case 45:base = (int) 111;break;
        case 46:base = (int) 213;break;
        case 47:base = (int) 239;break;
        case 48:base = (int) 139;break;
        case 49:base = (int) 71;break;
        case 50:base = (int) 115;break;
        case 51:base = (int) 5;break;
        case 52:base = (int) 134;break;
        case 53:base = (int) 53;break;
        case 54:base = (int) 140;break;
        case 55:base = (int) 169;break;
        case 56:base = (int) 85;break;
        case 57:base = (int) 197;break;
        case 58:base = (int) 154;break;
        case 59:base = (int) 177;break;
        case 60:base = (int) 79;break;
        case 61:base = (int) 233;break;
        case 62:base = (int) 72;break;
        case 63:base = (int) 138;break;
        case 64:base = (int) 61;break;
        case 65:base = (int) 54;break;
        case 66:base = (int) 110;break;
        case 67:base = (int) 23;break;
        case 68:base = (int) 64;break;
        case 69:base = (int) 55;break;
        case 70:base = (int) 152;break;
        case 71:base = (int) 73;break;
        case 72:base = (int) 168;break;
        case 73:base = (int) 96;break;
        case 74:base = (int) 12;break;
        case 75:base = (int) 129;break;
        case 76:base = (int) 125;break;
        case 77:base = (int) 219;break;
        case 78:base = (int) 229;break;
        case 79:base = (int) 0;break;
        case 80:base = (int) 215;break;
        case 81:base = (int) 93;break;
        case 82:base = (int) 241;break;
        case 83:base = (int) 16;break;
        case 84:base = (int) 43;break;
        case 85:base = (int) 7;break;
        case 86:base = (int) 184;break;
        case 87:base = (int) 14;break;
        case 88:base = (int) 15;break;
        case 89:base = (int) 245;break;
        case 90:base = (int) 225;break;
        case 91:base = (int) 27;break;
        case 92:base = (int) 238;break;
        case 93:base = (int) 222;break;
        case 94:base = (int) 214;break;
        case 95:base = (int) 193;break;
        case 96:base = (int) 41;break;
        case 97:base = (int) 126;break;
        case 98:base = (int) 156;break;
        case 99:base = (int) 221;break;
        case 100:base = (int) 183;break;
        case 101:base = (int) 46;break;
        case 102:base = (int) 25;break;
        case 103:base = (int) 90;break;
        case 104:base = (int) 51;break;
        case 105:base = (int) 44;break;
        case 106:base = (int) 243;break;
        case 107:base = (int) 223;break;
        case 108:base = (int) 201;break;
        case 109:base = (int) 153;break;
        case 110:base = (int) 189;break;
        case 111:base = (int) 120;break;
        case 112:base = (int) 244;break;
        case 113:base = (int) 57;break;
        case 114:base = (int) 149;break;
        case 115:base = (int) 124;break;
        case 116:base = (int) 148;break;
        case 117:base = (int) 146;break;
        case 118:base = (int) 228;break;
        case 119:base = (int) 143;break;
        case 120:base = (int) 133;break;
        case 121:base = (int) 113;break;
        case 122:base = (int) 36;break;
        case 123:base = (int) 147;break;
        case 124:base = (int) 117;break;
        case 125:base = (int) 249;break;
        case 126:base = (int) 76;break;
        case 127:base = (int) 127;break;
        case 128:base = (int) 178;break;
        case 129:base = (int) 30;break;
        case 130:base = (int) 77;break;
        case 131:base = (int) 205;break;
        case 132:base = (int) 246;break;
        case 133:base = (int) 217;break;
        case 134:base = (int) 107;break;
        case 135:base = (int) 10;break;
        case 136:base = (int) 86;break;
        case 137:base = (int) 32;break;
        case 138:base = (int) 180;break;
        case 139:base = (int) 103;break;
        case 140:base = (int) 70;break;
        case 141:base = (int) 185;break;
        case 142:base = (int) 207;break;
        case 143:base = (int) 203;break;
        case 144:base = (int) 1;break;
        case 145:base = (int) 106;break;
        case 146:base = (int) 119;break;
        case 147:base = (int) 208;break;
        case 148:base = (int) 252;break;
        case 149:base = (int) 163;break;
        case 150:base = (int) 118;break;
        case 151:base = (int) 58;break;
        case 152:base = (int) 198;break;
        case 153:base = (int) 74;break;
        case 154:base = (int) 101;break;
        case 155:base = (int) 136;break;
        case 156:base = (int) 20;break;
        case 157:base = (int) 63;break;
        case 158:base = (int) 226;break;
        case 159:base = (int) 209;break;
        case 160:base = (int) 220;break;
        case 161:base = (int) 211;break;
        case 162:base = (int) 66;break;
        case 163:base = (int) 45;break;
        case 164:base = (int) 82;break;
        case 165:base = (int) 60;break;
        case 166:base = (int) 95;break;
        case 167:base = (int) 78;break;
        case 168:base = (int) 176;break;
        case 169:base = (int) 165;break;
        case 170:base = (int) 35;break;
        case 171:base = (int) 33;break;
        case 172:base = (int) 212;break;
        case 173:base = (int) 21;break;
        case 174:base = (int) 92;break;
        case 175:base = (int) 202;break;
        case 176:base = (int) 253;break;
        case 177:base = (int) 195;break;
        case 178:base = (int) 131;break;
        case 179:base = (int) 94;break;
        case 180:base = (int) 75;break;
        case 181:base = (int) 162;break;
        case 182:base = (int) 6;break;
        case 183:base = (int) 39;break;
        case 184:base = (int) 227;break;
        case 185:base = (int) 188;break;
        case 186:base = (int) 102;break;
        case 187:base = (int) 224;break;
        case 188:base = (int) 235;break;
        case 189:base = (int) 251;break;
        case 190:base = (int) 97;break;
        case 191:base = (int) 128;break;
        case 192:base = (int) 167;break;
        case 193:base = (int) 122;break;
        case 194:base = (int) 204;break;
        case 195:base = (int) 17;break;
        case 196:base = (int) 62;break;
        case 197:base = (int) 240;break;
        case 198:base = (int) 157;break;
        case 199:base = (int) 255;break;
        case 200:base = (int) 114;break;
        case 201:base = (int) 230;break;
        case 202:base = (int) 52;break;
        case 203:base = (int) 179;break;
        case 204:base = (int) 164;break;
        case 205:base = (int) 161;break;
        case 206:base = (int) 56;break;
        case 207:base = (int) 236;break;
        case 208:base = (int) 232;break;
        case 209:base = (int) 172;break;
        case 210:base = (int) 2;break;
        case 211:base = (int) 151;break;
        case 212:base = (int) 182;break;
        case 213:base = (int) 98;break;
        case 214:base = (int) 4;break;
        case 215:base = (int) 130;break;
        case 216:base = (int) 89;break;
        case 217:base = (int) 22;break;
        case 218:base = (int) 170;break;
        case 219:base = (int) 40;break;
        case 220:base = (int) 174;break;
        case 221:base = (int) 155;break;
        case 222:base = (int) 109;break;
        case 223:base = (int) 26;break;
        case 224:base = (int) 175;break;
        case 225:base = (int) 181;break;
        case 226:base = (int) 135;break;
        case 227:base = (int) 38;break;
        case 228:base = (int) 99;break;
        case 229:base = (int) 250;break;
        case 230:base = (int) 105;break;
        case 231:base = (int) 234;break;
        case 232:base = (int) 24;break;
        case 233:base = (int) 83;break;
        case 234:base = (int) 247;break;
        case 235:base = (int) 158;break;
        case 236:base = (int) 68;break;
        case 237:base = (int) 159;break;
        case 238:base = (int) 237;break;
        case 239:base = (int) 59;break;
        case 240:base = (int) 13;break;
        case 241:base = (int) 8;break;
        case 242:base = (int) 88;break;
        case 243:base = (int) 132;break;
        case 244:base = (int) 34;break;
        case 245:base = (int) 190;break;
        case 246:base = (int) 123;break;
        case 247:base = (int) 206;break;
        case 248:base = (int) 166;break;
        case 249:base = (int) 18;break;
        case 250:base = (int) 137;break;
        case 251:base = (int) 116;break;
        case 252:base = (int) 37;break;
        case 253:base = (int) 231;break;
        case 254:base = (int) 50;break;
        default:base = (int) 80;break;
      }

      int key = base;
      int xorA;
      int keyA = ((xorA = keySeed ^ seed) & 0xff) - key;
      if (keyA < 0) {
        keyA += 256;
      }
      int keyB = ((xorA & 0xffff) >>> 8) - key;
      if (keyB < 0) {
        keyB += 256;
      }

      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;

        char c = chars[at];
        if (parity == 0) {
          chars[at] = (char) (c ^ keyA);
          keyA = ((keyA >>> 3 | keyA << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (c ^ keyB);
          keyB = ((keyB >>> 3 | keyB << 5) ^ chars[pos]) & 0xff;
        }
      }

      HandlerList.decoded[index] = new String(chars)
        .intern();
    }
    return HandlerList.decoded[index];
  }
}
