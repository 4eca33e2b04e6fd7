package com.Q.I.Q.cache;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.Strings;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Date;
import java.util.StringTokenizer;

import com.plugin.api.data.AssetData;
import com.plugin.licensing.core.CheckedFailure;
import com.plugin.licensing.core.ProductInfo;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AssetFileStore implements TicketStoreSource {
  private static final Logger LOG;
  private static final String PREFIX_TEXT;
  private static final String PREFIX_BINARY;
  private static final String PREFIX_LINK;
  private static final String PREFIX_ASSET;

  // encrypted string table and the lazily filled table of decrypted entries
  private static final String[] decodedStrings;
  private static final String[] decodedCache;

  @NotNull
  private final ProductInfo context;
  private final Date startDate;
  private final Date endDate;
  private final String fallbackValue;
  private final String sourcePath;
  private final String filePath;

  public AssetFileStore(@NotNull ProductInfo context,
                        Date startDate,
                        Date endDate,
                        @Nullable String fallbackValue,
                        @NonNls String sourcePath,
                        @NonNls String filePath) {
    if (context == null) {
      $$$reportNull$$$0(0);
    }
    this.context = context;
    this.sourcePath = sourcePath;
    this.filePath = filePath;
    this.startDate = startDate;
    this.endDate = endDate;
    this.fallbackValue = fallbackValue;
  }

  @Override
  public boolean exists2() {
    return new File(filePath).exists();
  }

  @Override
  public boolean delete() {
    return FileUtil.delete(new File(filePath));
  }

  @Override
  public void write(AssetData assetResource) throws AssetException {
    try (final OutputStream out = new BufferedOutputStream(new FileOutputStream(filePath))) {
      out.write(0xff);
      out.write(0xff);
      if (assetResource instanceof TicketHolder) {
        String ticket = ((TicketHolder) assetResource).getTicket();
        writeString(out, decryptString(-1672191060 + -(char) -21537, -1672191060 - 26423, (int) 11886797245732L) + ticket);
      }
      else if (assetResource instanceof BinaryAsset) {
        writeString(out, decryptString(-1672191060 + -(char) -21536, -1672191060 + -(char) -9218, (int) 11886797245732L));
        writeString(
            out, Base64.getEncoder().encodeToString(serialize((BinaryAsset) assetResource))
        );
      }
      else if (assetResource instanceof Container) {
        writeString(out, decryptString(-1672191060 + -(char) -21539, -1672191060 + -(char) -19709, (int) 11886797245732L));
        writeString(out, assetResource.getContent());
      }
    }
    catch (Throwable ex) {
      AssetFileStore.LOG.info(decryptString(-1672191060 + -(char) -21538, 1672191060 + (char) -18063, (int) 11886797245732L) + ex.getMessage());
      throw new StoreException(this, ex);
    }
  }

  private static byte[] serialize(BinaryAsset assetResource) throws IOException {
    final ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
    try (final DataOutputStream outputStream = new DataOutputStream(arrayOutputStream)) {
      outputStream.writeUTF(assetResource.getId());
      String v = assetResource.getName();
      outputStream.writeUTF(v != null ? v : "");
      v = assetResource.getEncodedAsset().getValue();
      outputStream.writeUTF(v != null ? v : "");
    }
    return arrayOutputStream.toByteArray();
  }

  private @Nullable AssetData parseLine(String status) {
    if (status.startsWith(decryptString(2052818340 - (char) -15143, -2052818340 - -(char) -13798, (int) 140709476350502L))) {
      return createEntry(status.substring(decryptString(2052818340 - (char) -15143, -2052818340 - -(char) -13798, (int) 140709476350502L).length()), startDate, endDate);
    }
    if (status.startsWith(decryptString(2052818340 - (char) -15142, -2052818340 - -(char) -8787, (int) 140709476350502L))) {
      return decodeAsset(status.substring(decryptString(2052818340 - (char) -15142, -2052818340 - -(char) -8787, (int) 140709476350502L).length()), startDate, endDate);
    }
    return null;
  }

  // Writes each char as two bytes, low byte first.
  private static void writeString(OutputStream output, String line) throws IOException {
    for (int index = 0; index < line.length(); ++index) {
      final char sequenceValue = line.charAt(index);
      final byte loByte = (byte) (sequenceValue & 0xFF);
      final byte hiByte = (byte) (sequenceValue >> 8 & 0xFF);
      output.write(loByte);
      output.write(hiByte);
    }
  }

  @Nullable
  @Override
  public AssetData read() {
    try {
      String fileData = readFileContent();
      return parseLine(fileData);
    }
    catch (FileNotFoundException ignored) {
    }
    catch (Throwable e) {
      AssetFileStore.LOG.info(e.getMessage());
    }
    return null;
  }

  @Nullable
  @Override
  public TicketHolder readOrDefault() {
    try {
      final String data = readFileContent();
      return parseHeader(data);
    }
    catch (IOException ex) {
      // nothing readable on disk: use the given value, then an environment variable, then a system property
      String fallbackDefault = normalizeValue(fallbackValue);
      if (fallbackDefault == null) {
        String environmentDefault = normalizeValue(EnvironmentUtil.getValue(decryptString(-737661960 - -19241, 737661960 - 5172, (int) 110053504323022L)));
        if (environmentDefault == null) {
          environmentDefault = normalizeValue(System.getProperty(decryptString(-737661960 - -19240, 737661960 + 4697, (int) 110053504323022L), null));
        }
        fallbackDefault = environmentDefault;
      }
      return TicketHolder.create(fallbackDefault);
    }
    catch (Throwable ignored) { }
    return null;
  }

  private static String normalizeValue(String str) {
    if (str == null) {
      return null;
    }
    str = Strings.toLowerCase(str.strip());
    if (str.startsWith(decryptString(-1448192430 + -(char) -26324, 1448192430 + (char) -15759, (int) 50872439392199L))) {
      return str;
    }
    if (str.startsWith(decryptString(-1448192430 + -(char) -26325, 1448192430 + (char) -16403, (int) 50872439392199L))) {
      return str;
    }

    return null;
  }

  private static @Nullable TicketHolder parseHeader(String line) {
    final StringTokenizer lineTokenizer = new StringTokenizer(line, decryptString(1684904850 + 25662, 1684904850 - 488, (int) 82782884562227L));
    if (!lineTokenizer.hasMoreElements()) {
      return null;
    }
    final String first = lineTokenizer.nextToken();
    if (first == null || !first.startsWith(decryptString(1684904850 + 25663, 1684904850 + 11433, (int) 82782884562227L))) {
      return null;
    }
    return TicketHolder.create(first.substring(decryptString(1684904850 + 25663, 1684904850 + 11433, (int) 82782884562227L).length()));
  }

  private String readFileContent() throws IOException {
    try (final InputStream in = new BufferedInputStream(new FileInputStream(sourcePath))) {
      in.read(); // read magic word
      in.read(); // read magic word
      final StringBuilder textBuf = new StringBuilder();
      do {
        int lo = in.read();
        if (lo == -1) {
          break;
        }
        int hi = in.read();
        if (hi == -1) {
          break;
        }
        textBuf.append((char) ((hi << 8) | lo));
      }
      while (true);
      return textBuf.toString();
    }
  }

  private LicenseInfo createEntry(String data, Date start, Date end) {
    try {
      return new LicenseInfo(data, context.getProductCode(), start, end);
    }
    catch (CheckedFailure marker) {
      final String milestonePatch = marker.getDetail();
      StringBuilder message = new StringBuilder(marker.getMessage());
      if (milestonePatch != null) {
        message.append(decryptString(1803261060 + 30300, -1803261060 + -(char) -19742, (int) 98339374526469L)).append(milestonePatch);
      }
      LOG.info(message.toString());
    }
    return null;
  }

  private BinaryAsset decodeAsset(String serialized, Date startDate, Date endDate) {
    try {
      final byte[] data = Base64.getDecoder().decode(serialized);
      try (final DataInputStream is = new DataInputStream(new ByteArrayInputStream(data))) {
        final String id = is.readUTF();
        final String name = is.readUTF();
        final String contents = is.readUTF();
        return EncodedAssetCache.createEntry(name, id, context, startDate, endDate, new EncodedAsset(contents));
      }
    }
    catch (CheckedFailure marker) {
      final String milestonePatch = marker.getDetail();
      StringBuilder message = new StringBuilder(marker.getMessage());
      if (milestonePatch != null) {
        message.append(decryptString(-1974176340 - 26033, 1974176340 + 29290, (int) 70392539804959L)).append(milestonePatch);
      }
      LOG.info(message.toString());
    }
    catch (Throwable ignored) {
      LOG.info(decryptString(-1974176340 - 26036, -1974176340 - 29655, (int) 70392539804959L));
    }

    return null;
  }

  private static void $$$reportNull$$$0(int index) {
    String message = String.format(decryptString(1624612650 - (char) -20848, 1624612650 - (char) -19985, (int) 114200509975139L),
        decryptString(1624612650 - (char) -20849, 1624481580 + (char) -6150, (int) 114200509975139L),
        decryptString(1624612650 - (char) -20846, 1624612650 - (char) -15121, (int) 114200509975139L),
        decryptString(1624612650 - (char) -20847, -1624612650 - -(char) -17951, (int) 114200509975139L));
    throw new IllegalArgumentException(message);
  }

  // Decrypts an entry of the string table once and caches the result.
  private static String decryptString(int id, int key, int salt) {
    int index = (id ^ salt ^ 0x7ae9) & 0xffff;
    if (AssetFileStore.decodedCache[index] == null) {
      char[] _pageBuffer = decodedStrings[index].toCharArray();
      int seed;
      switch (_pageBuffer[0] & 255) {
        case 0:
          seed = 31;
          break;
        case 1:
          seed = 44;
          break;
        case 2:
          seed = 193;
          break;
        case 3:
          seed = 146;
          break;
        case 4:
          seed = 10;
          break;
        case 5:
          seed = 20;
          break;
        case 6:
          seed = 204;
          break;
        case 7:
          seed = 127;
          break;
        case 8:
          seed = 252;
          break;
        case 9:
          seed = 92;
          break;
        case 10:
          seed = 246;
          break;
        case 11:
          seed = 149;
          break;
        case 12:
          seed = 100;
          break;
        case 13:
          seed = 142;
          break;
        case 14:
          seed = 211;
          break;
        case 15:
          seed = 206;
          break;
        case 16:
          seed = 157;
          break;
        case 17:
          seed = 218;
          break;
        case 18:
          seed = 14;
          break;
        case 19:
          seed = 125;
          break;
        case 20:
          seed = 12;
          break;
        case 21:
          seed = 102;
          break;
        case 22:
          seed = 166;
          break;
        case 23:
          seed = 176;
          break;
        case 24:
          seed = 63;
          break;
        case 25:
          seed = 29;
          break;
        case 26:
          seed = 163;
          break;
        case 27:
          seed = 5;
          break;
        case 28:
          seed = 144;
          break;
        case 29:
          seed = 186;
          break;
        case 30:
          seed = 3;
          break;
        case 31:
          seed = 159;
          break;
        case 32:
          seed = 150;
          break;
        case 33:
          seed = 2;
          break;
        case 34:
          seed = 199;
          break;
        case 35:
          seed = 158;
          break;
        case 36:
          seed = 106;
          break;
        case 37:
          seed = 200;
          break;
        case 38:
          seed = 172;
          break;
        case 39:
          seed = 254;
          break;
        case 40:
          seed = 185;
          break;
        case 41:
          seed = 177;
          break;
        case 42:
          seed = 136;
          break;
        case 43:
          seed = 118;
          break;
        case 44:
          seed = 13;
          break;
        case 45:
          seed = 155;
          break;
        case 46:
          seed = 161;
          break;
        case 47:
          seed = 165;
          break;
        case 48:
          seed = 223;
          break;
        case 49:
          seed = 180;
          break;
        case 50:
          seed = 104;
          break;
        case 51:
          seed = 9;
          break;
        case 52:
          seed = 90;
          break;
        case 53:
          seed = 1;
          break;
        case 54:
          seed = 113;
          break;
        case 55:
          seed = 212;
          break;
        case 56:
          seed = 68;
          break;
        case 57:
          seed = 168;
          break;
        case 58:
          seed = 54;
          break;
        case 59:
          seed = 222;
          break;
        case 60:
          seed = 97;
          break;
        case 61:
          seed = 248;
          break;
        case 62:
          seed = 83;
          break;
        case 63:
          seed = 129;
          break;
        case 64:
          seed = 208;
          break;
        case 65:
          seed = 214;
          break;
        case 66:
          seed = 245;
          break;
        case 67:
          seed = 38;
          break;
        case 68:
          seed = 132;
          break;
        case 69:
          seed = 91;
          break;
        case 70:
          seed = 37;
          break;
        case 71:
          seed = 17;
          break;
        case 72:
          seed = 225;
          break;
        case 73:
          seed = 126;
          break;
        case 74:
          seed = 156;
          break;
        case 75:
          seed = 184;
          break;
        case 76:
          seed = 52;
          break;
        case 77:
          seed = 50;
          break;
        case 78:
          seed = 82;
          break;
        case 79:
          seed = 207;
          break;
        case 80:
          seed = 55;
          break;
        case 81:
          seed = 255;
          break;
        case 82:
          seed = 178;
          break;
        case 83:
          seed = 210;
          break;
        case 84:
          seed = 217;
          break;
        case 85:
          seed = 123;
          break;
        case 86:
          seed = 189;
          break;
        case 87:
          seed = 85;
          break;
        case 88:
          seed = 121;
          break;
        case 89:
          seed = 182;
          break;
        case 90:
          seed = 140;
          break;
        case 91:
          seed = 89;
          break;
        case 92:
          seed = 110;
          break;
        case 93:
          seed = 53;
          break;
        case 94:
          seed = 70;
          break;
        case 95:
          seed = 16;
          break;
        case 96:
          seed = 148;
          break;
        case 97:
          seed = 86;
          break;
        case 98:
          seed = 151;
          break;
        case 99:
          seed = 251;
          break;
        case 100:
          seed = 145;
          break;
        case 101:
          seed = 249;
          break;
        case 102:
          seed = 114;
          break;
        case 103:
          seed = 8;
          break;
        case 104:
          seed = 169;
          break;
        case 105:
          seed = 0;
          break;
        case 106:
          seed = 209;
          break;
        case 107:
          seed = 141;
          break;
        case 108:
          seed = 120;
          break;
        case 109:
          seed = 202;
          break;
        case 110:
          seed = 198;
          break;
        case 111:
          seed = 43;
          break;
        case 112:
          seed = 80;
          break;
        case 113:
          seed = 24;
          break;
        case 114:
          seed = 109;
          break;
        case 115:
          seed = 237;
          break;
        case 116:
          seed = 240;
          break;
        case 117:
          seed = 62;
          break;
        case 118:
          seed = 219;
          break;
        case 119:
          seed = 69;
          break;
        case 120:
          seed = 95;
          break;
        case 121:
          seed = 137;
          break;
        case 122:
          seed = 154;
          break;
        case 123:
          seed = 42;
          break;
        case 124:
          seed = 175;
          break;
        case 125:
          seed = 84;
          break;
        case 126:
          seed = 34;
          break;
        case 127:
          seed = 239;
          break;
        case 128:
          seed = 215;
          break;
        case 129:
          seed = 194;
          break;
        case 130:
          seed = 234;
          break;
        case 131:
          seed = 19;
          break;
        case 132:
          seed = 167;
          break;
        case 133:
          seed = 153;
          break;
        case 134:
          seed = 187;
          break;
        case 135:
          seed = 192;
          break;
        case 136:
          seed = 32;
          break;
        case 137:
          seed = 174;
          break;
        case 138:
          seed = 59;
          break;
        case 139:
          seed = 160;
          break;
        case 140:
          seed = 233;
          break;
        case 141:
          seed = 99;
          break;
        case 142:
          seed = 133;
          break;
        case 143:
          seed = 65;
          break;
        case 144:
          seed = 18;
          break;
        case 145:
          seed = 93;
          break;
        case 146:
          seed = 195;
          break;
        case 147:
          seed = 119;
          break;
        case 148:
          seed = 60;
          break;
        case 149:
          seed = 112;
          break;
        case 150:
          seed = 229;
          break;
        case 151:
          seed = 190;
          break;
        case 152:
          seed = 124;
          break;
        case 153:
          seed = 231;
          break;
        case 154:
          seed = 170;
          break;
        case 155:
          seed = 139;
          break;
        case 156:
          seed = 57;
          break;
        case 157:
          seed = 39;
          break;
        case 158:
          seed = 66;
          break;
        case 159:
          seed = 232;
          break;
        case 160:
          seed = 103;
          break;
        case 161:
          seed = 226;
          break;
        case 162:
          seed = 253;
          break;
        case 163:
          seed = 36;
          break;
        case 164:
          seed = 238;
          break;
        case 165:
          seed = 179;
          break;
        case 166:
          seed = 250;
          break;
        case 167:
          seed = 98;
          break;
        case 168:
          seed = 26;
          break;
        case 169:
          seed = 162;
          break;
        case 170:
          seed = 88;
          break;
        case 171:
          seed = 196;
          break;
        case 172:
          seed = 22;
          break;
        case 173:
          seed = 138;
          break;
        case 174:
          seed = 117;
          break;
        case 175:
          seed = 107;
          break;
        case 176:
          seed = 241;
          break;
        case 177:
          seed = 242;
          break;
        case 178:
          seed = 171;
          break;
        case 179:
          seed = 201;
          break;
        case 180:
          seed = 7;
          break;
        case 181:
          seed = 23;
          break;
        case 182:
          seed = 152;
          break;
        case 183:
          seed = 27;
          break;
        case 184:
          seed = 46;
          break;
        case 185:
          seed = 115;
          break;
        case 186:
          seed = 64;
          break;
        case 187:
          seed = 227;
          break;
        case 188:
          seed = 71;
          break;
        case 189:
          seed = 11;
          break;
        case 190:
          seed = 96;
          break;
        case 191:
          seed = 15;
          break;
        case 192:
          seed = 4;
          break;
        case 193:
          seed = 128;
          break;
        case 194:
          seed = 205;
          break;
        case 195:
          seed = 74;
          break;
        case 196:
          seed = 73;
          break;
        case 197:
          seed = 72;
          break;
        case 198:
          seed = 111;
          break;
        case 199:
          seed = 21;
          break;
        case 200:
          seed = 228;
          break;
        case 201:
          seed = 147;
          break;
        case 202:
          seed = 58;
          break;
        case 203:
          seed = 221;
          break;
        case 204:
          seed = 235;
          break;
        case 205:
          seed = 164;
          break;
        case 206:
          seed = 79;
          break;
        case 207:
          seed = 116;
          break;
        case 208:
          seed = 67;
          break;
        case 209:
          seed = 6;
          break;
        case 210:
          seed = 220;
          break;
        case 211:
          seed = 230;
          break;
        case 212:
          seed = 35;
          break;
        case 213:
          seed = 28;
          break;
        case 214:
          seed = 81;
          break;
        case 215:
          seed = 25;
          break;
        case 216:
          seed = 51;
          break;
        case 217:
          seed = 130;
          break;
        case 218:
          seed = 49;
          break;
        case 219:
          seed = 224;
          break;
        case 220:
          seed = 108;
          break;
        case 221:
          seed = 247;
          break;
        case 222:
          seed = 48;
          break;
        case 223:
          seed = 213;
          break;
        case 224:
          seed = 181;
          break;
        case 225:
          seed = 135;
          break;
        case 226:
          seed = 76;
          break;
        case 227:
          seed = 203;
          break;
        case 228:
          seed = 75;
          break;
        case 229:
          seed = 183;
          break;
        case 230:
          seed = 173;
          break;
        case 231:
          seed = 243;
          break;
        case 232:
          seed = 47;
          break;
        case 233:
          seed = 40;
          break;
        case 234:
          seed = 197;
          break;
        case 235:
          seed = 94;
          break;
        case 236:
          seed = 61;
          break;
        case 237:
          seed = 236;
          break;
        case 238:
          seed = 105;
          break;
        case 239:
          seed = 122;
          break;
        case 240:
          seed = 30;
          break;
        case 241:
          seed = 87;
          break;
        case 242:
          seed = 191;
          break;
        case 243:
          seed = 216;
          break;
        case 244:
          seed = 45;
          break;
        case 245:
          seed = 56;
          break;
        case 246:
          seed = 101;
          break;
        case 247:
          seed = 78;
          break;
        case 248:
          seed = 77;
          break;
        case 249:
          seed = 41;
          break;
        case 250:
          seed = 33;
          break;
        case 251:
          seed = 244;
          break;
        case 252:
          seed = 143;
          break;
        case 253:
          seed = 134;
          break;
        case 254:
          seed = 131;
          break;
        default:
          seed = 188;
          break;
      }
      int mixedKey = key ^ salt;
      int _keyHigh = (mixedKey & 255) - seed;
      if (_keyHigh < 0) {
        _keyHigh += 256;
      }
      int _keyLow = ((mixedKey & '\uffff') >>> 8) - seed;
      if (_keyLow < 0) {
        _keyLow += 256;
      }
      char current;
      for (int position = 0; position < _pageBuffer.length; ++position) {
        if (position % 2 == 0) {
          current = _pageBuffer[position];
          _pageBuffer[position] = (char) (current ^ _keyHigh);
          _keyHigh = ((_keyHigh >>> 3 | _keyHigh << 5) ^ _pageBuffer[position]) & 255;
        } else {
          current = _pageBuffer[position];
          _pageBuffer[position] = (char) (current ^ _keyLow);
          _keyLow = ((_keyLow >>> 3 | _keyLow << 5) ^ _pageBuffer[position]) & 255;
        }
      }
      decodedCache[index] = (new String(_pageBuffer)).intern();
    }
    return decodedCache[index];
  }

  // Unpacks the two length-prefixed, masked chunk lists into the string table.
  static {
    String[] strings = new String[24];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char chunkLength = '\u0004';
    int position = -1;
    int mask = 50;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chunk = blob.substring(position, position + chunkLength).toCharArray();
      int charIndex = 0;
      do {
        int pad;
        switch (charIndex % 7) {
          case 0:
            pad = 71;
            break;
          case 1:
            pad = 92;
            break;
          case 2:
            pad = 62;
            break;
          case 3:
            pad = 77;
            break;
          case 4:
            pad = 19;
            break;
          case 5:
            pad = 4;
            break;
          default:
            pad = 9;
            break;
        }
        chunk[charIndex] = (char) (chunk[charIndex] ^ (mask ^ pad));
        charIndex++;
      }
      while (charIndex < chunk.length);
      strings[count++] = new String(chunk).intern();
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
      chunkLength = '\u0012';
      position = -1;
      mask = 105;
      lastBlob = true;
    }
    decodedStrings = strings;
    decodedCache = new String[24];
    PREFIX_TEXT = decryptString(-962995357, -962993900, (int) 51873651990942L);
    PREFIX_BINARY = decryptString(-962995358, 963008659, (int) 51873651990942L);
    PREFIX_LINK = decryptString(-962995359, -963006649, (int) 51873651990942L);
    PREFIX_ASSET = decryptString(-962995360, 963005313, (int) 51873651990942L);

    LOG = Logger.getInstance(decryptString(-962971290 - 24046, 962971290 + (char) -24072, (int) 51873651990942L));
  }
}
