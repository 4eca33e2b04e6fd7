/*
 * Stores license agreements and tickets in a file and reads them back. The file holds two 0xff
 * bytes followed by each char as a low/high byte pair. save picks a marker by the agreement's
 * runtime type. load and readTicket read the text back through readText, and parse or parseTicket
 * split the marker prefix from the payload. readTicket falls back to a configured value, the
 * environment and a system property when the file cannot be read. Marker, separator and message
 * strings come from decryptString, which decodes and caches entries of a table the static
 * initializer builds.
 */
package com.plugin.license.core.file;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtilRt;
import com.intellij.util.EnvironmentUtil;
import com.jetbrains.ls.responses.EncodedAsset;
import com.plugin.common.model.AgreementProvider;
import com.plugin.license.core.AssetLoadException;
import com.plugin.license.core.LicenseSource;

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
import java.util.Objects;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each instance binds one license source, a validity window and two paths. Reading goes through
 * sourcePath, while save, exists2 and delete use filePath.
 */
public final class LicenseFile implements EventSink {

  private static final Logger logger;
  private static final String headerTag;
  private static final String bodyTag;
  private static final String trailerTag;

  @NotNull
  private final LicenseSource source;

  /**
   * These dates are passed unchanged into every record that parse builds, so a loaded agreement
   * carries this instance's window rather than dates taken from the file.
   */
  private final Date validFrom;
  private final Date validUntil;
  /**
   * First fallback for readTicket; it is used only when it passes normalizeValue.
   */
  private final String propertyValue;
  private final String sourcePath;
  private final String filePath;

  /**
   * Assigned after the table exists, like the other tag fields and the logger.
   */
  private static final String versionTag;
  /**
   * Holds 24 encoded entries filled by the static block. decryptedStrings uses the same indices
   * and keeps each slot null until its first decode.
   */
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    // Every call narrows this with (int), so only its low 32 bits reach decryptString.
    long stringKey = 18831717736477L;
    String[] strings = new String[24];
    int count = 0;
    // packed string table in two parts; every entry after the first of a part is preceded by its length
    String data = "";
    int dataLength = data.length();
    // The first chunk's length is fixed at 4; each later length is read from the data itself.
    int chunkLength = 4;
    // Starts at -1 because the loop increments before each substring. After a chunk, position
    // lands on the length char, and the next increment skips it. Example: a length of 4 takes
    // indices 0-3, index 4 holds the next length, and the next chunk starts at 5.
    int position = -1;
    int chunkKey = 125;
    boolean lastPart = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int i = 0;
      do {
        int mask;
        // The mask cycles over seven values by index and is combined with chunkKey. With chunkKey
        // 125, index 0 is XORed with 125^120=5 and index 1 with 125^107=22.
        switch (i % 7) {
          case 0: mask = 120; break;
          case 1: mask = 107; break;
          case 2: mask = 42; break;
          case 3: mask = 17; break;
          case 4: mask = 99; break;
          case 5: mask = 37; break;
          default: mask = 77; break;
        }
        chars[i] = (char) (chars[i] ^ (chunkKey ^ mask));
        i++;
      } while (i < chars.length);
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // While data remains, the char at position becomes the next chunk's length and the loop
      // continues.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // After part one ends, the loop restarts on part two with its own start length of 18 and key
      // of 74. lastPart stops the loop once part two is exhausted.
      if (lastPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = 18;
      position = -1;
      chunkKey = 74;
      lastPart = true;
    }
    // The table must be in place before the first decryptString call, which is why the tags and
    // the logger are assigned only after this point.
    encryptedStrings = strings;
    decryptedStrings = new String[24];
    headerTag = decryptString(1713833544, 1713855517, (int) stringKey);
    bodyTag = decryptString(1713833545, 1713857831, (int) stringKey);
    trailerTag = decryptString(1713833546, -1713856687, (int) stringKey);
    versionTag = decryptString(1713833547, 1713836366, (int) stringKey);
    // The logger's category name also comes from the table, so logging is unavailable anywhere
    // earlier in this initializer.
    logger = Logger.getInstance(decryptString(1713871320 - (char) -27771, -1713871320 - -14607, (int) stringKey));
  }

  public LicenseFile(
    @NotNull LicenseSource source,
    Date validFrom,
    Date validUntil,
    @Nullable String propertyValue,
    @NonNls String sourcePath,
    @NonNls String filePath) {
    this.source = source;
    this.sourcePath = sourcePath;
    this.filePath = filePath;
    this.validFrom = validFrom;
    this.validUntil = validUntil;
    this.propertyValue = propertyValue;
  }

  @Override
  public boolean exists2() {
    // Checks filePath, the write target, not sourcePath, which readText reads.
    return new File(filePath).exists();
  }

  @Override
  public boolean delete() {
    // Returns FileUtil's boolean result directly instead of throwing on failure.
    return FileUtil.delete(new File(filePath));
  }

  @Override
  public void save(AgreementProvider agreementProvider) throws LicenseStoreException {
    long stringKey = 138368771865694L;
    try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(filePath))) {
      // readText discards the first two bytes unread, so dropping these would make it lose real
      // content.
      stream.write(0xff);
      stream.write(0xff);
      // writeString adds no length or separator, so marker and payload run together, and readers
      // recover the payload by prefix match and substring. A provider of none of the three tested
      // types leaves a file holding only the two header bytes.
      if (agreementProvider instanceof ListenerResult) {
        writeString(stream,
          decryptString(-2105508480 - -(char) -25441, 2105508480 - (char) -25851, (int) stringKey)
            + ((ListenerResult) agreementProvider).getToken());
      } else if (agreementProvider instanceof AssetCacheEntry) {
        writeString(stream, decryptString(-2105508480 - -(char) -25442, -2105508480 - -(char) -3374, (int) stringKey));
        // The Base64 output is ASCII text; deserialize decodes it before reading the fields.
        String serialized = Base64.getEncoder().encodeToString(serialize((AssetCacheEntry) agreementProvider));
        writeString(stream, serialized);
      } else if (agreementProvider instanceof PaidLicenseInfo) {
        writeString(stream, decryptString(-2105508480 - -(char) -25443, 2105508480 - (char) -2510, (int) stringKey));
        writeString(stream, agreementProvider.getData());
      }
    } catch (Throwable e) {
      logger.info(decryptString(-2105508480 - -(char) -25444, -2105508480 - -(char) -11047, (int) stringKey)
        + e.getMessage());
      throw new LicenseWriteException(this, e);
    }
  }

  /**
   * Fields go in the order context, revision, encoded asset, which must match the readUTF order in
   * deserialize. writeUTF prefixes each field with a two-byte length, limiting it to 65535 encoded
   * bytes. A null revision or asset is stored as an empty string.
   */
  private static byte[] serialize(AssetCacheEntry assetInfo) throws IOException {
    var bytes = new ByteArrayOutputStream();
    try (var out = new DataOutputStream(bytes)) {
      out.writeUTF(assetInfo.getContext());
      out.writeUTF(Objects.requireNonNullElse(assetInfo.getRevision(), ""));
      out.writeUTF(Objects.requireNonNullElse(assetInfo.getAsset().getEncodedAsset(), ""));
    }
    return bytes.toByteArray();
  }

  @Nullable
  private AgreementProvider parse(String data) {
    long stringKey = 4208988063849L;
    if (data.startsWith(decryptString(79821630 + (char) -19730, 79821630 + (char) -6441, (int) stringKey))) {
      return deserialize(
        data.substring(decryptString(79821630 + (char) -19730, 79821630 + (char) -6441, (int) stringKey).length()),
        validFrom, validUntil);
    } else if (data.startsWith(decryptString(79821630 + (char) -19729, 79821630 + (char) -10273, (int) stringKey))) {
      return buildRecord(
        data.substring(decryptString(79821630 + (char) -19729, 79821630 + (char) -10273, (int) stringKey).length()),
        validFrom, validUntil);
    }
    return null;
  }

  // Writes each char as two bytes, low byte first
  private static void writeString(OutputStream stream, String value) throws IOException {
    for (int i = 0; i < value.length(); i++) {
      char ch = value.charAt(i);
      // Example: U+4E2D is written as 0x2D then 0x4E, and U+00E9 as 0xE9 then 0x00.
      byte low = (byte) (ch & 0xFF);
      byte high = (byte) ((ch >> 8) & 0xFF);
      stream.write(low);
      stream.write(high);
    }
  }

  // Reads the stored agreement from the file
  @Override
  @Nullable
  public AgreementProvider load() {
    // A missing file returns null silently. Any other failure is logged by message only. Bad
    // payloads already return null from buildRecord or deserialize.
    try {
      return parse(readText());
    } catch (FileNotFoundException e) {
      // no stored file
    } catch (Throwable e) {
      logger.info(e.getMessage());
    }
    return null;
  }

  // Ticket from the file, else from the configured value, the environment or a system property
  @Override
  @Nullable
  public ListenerResult readTicket() {
    long stringKey = 68306617909646L;
    try {
      // Only an IOException, including a missing file, triggers the fallback. If the file is read
      // but parseTicket returns null, that null is returned without trying other sources.
      return parseTicket(readText());
    } catch (IOException e) {
      // Sources are tried in order: configured value, environment variable, then system property.
      // The first that normalizeValue accepts wins. If none is accepted, fromToken receives null.
      String token = normalizeValue(propertyValue);
      if (token == null) {
        token = normalizeValue(EnvironmentUtil.getValue(
          decryptString(541974450 + 2071, -541974450 - -21527, (int) stringKey)));
        if (token == null) {
          token = normalizeValue(System.getProperty(
            decryptString(541974450 + 2070, -541974450 - 6294, (int) stringKey), null));
        }
      }
      return ListenerResult.fromToken(token);
    } catch (Throwable e) {
      return null;
    }
  }

  @Nullable
  private static String normalizeValue(String raw) {
    long stringKey = 61577593912308L;
    if (raw == null) return null;

    // strip removes leading and trailing Unicode whitespace. The returned value keeps its original
    // case and its prefix.
    String trimmed = raw.strip();

    // The prefix test ignores case, unlike the case-sensitive check in parseTicket.
    if (StringUtilRt.startsWithIgnoreCase(trimmed,
      decryptString(-647747940 - 18655, -647747940 + -(char) -28746, (int) stringKey))) {
      return trimmed;
    }
    if (StringUtilRt.startsWithIgnoreCase(trimmed,
      decryptString(-647747940 - 18656, -647747940 + -(char) -29517, (int) stringKey))) {
      return trimmed;
    }
    return null;
  }

  @Nullable
  private static ListenerResult parseTicket(String data) {
    long stringKey = 39929930641137L;
    // Only the first token before any of the delimiter chars is considered; the rest of the text
    // is ignored.
    StringTokenizer tokenizer = new StringTokenizer(data,
      decryptString(380365140 - (char) -24422, 380365140 - 31455, (int) stringKey));
    if (!tokenizer.hasMoreTokens()) {
      return null;
    }
    String primary = tokenizer.nextToken();
    if (primary == null) {
      return null;
    }
    String prefix = decryptString(380365140 - (char) -24423, 380365140 - (char) -16109, (int) stringKey);
    // The prefix is required and removed, so only the text after it reaches fromToken.
    if (!primary.startsWith(prefix)) {
      return null;
    }
    return ListenerResult.fromToken(primary.substring(prefix.length()));
  }

  private String readText() throws IOException {
    // Reads sourcePath; the two bytes skipped here correspond to the two 0xff bytes that save
    // writes.
    try (InputStream stream = new BufferedInputStream(new FileInputStream(sourcePath))) {
      stream.read();
      stream.read();
      var result = new StringBuilder();
      int hi, lo;
      // hi holds the first byte of each pair, which writeString wrote as the low byte, and lo
      // holds the second. Example: bytes 0x2D, 0x4E rebuild U+4E2D. An odd trailing byte is
      // dropped because the loop ends when the second read returns -1.
      while ((hi = stream.read()) != -1 && (lo = stream.read()) != -1) {
        result.append((char) ((lo << 8) + hi));
      }
      return result.toString();
    }
  }

  private LicenseChecker buildRecord(String encryptedSigned, Date validFrom, Date validUntil) {
    long stringKey = 77151681582549L;
    try {
      // The payload is checked with the source's verifier. An AssetLoadException is logged with
      // its details appended after a separator, then null is returned. Other exceptions propagate
      // to load's handler.
      return new LicenseChecker(encryptedSigned, source.getVerifier(), validFrom, validUntil);
    } catch (AssetLoadException e) {
      String cause = e.getDetails();
      StringBuilder msg = new StringBuilder(e.getMessage());
      if (cause != null) {
        msg.append(decryptString(-1184086380 - -27908, -1184086380 - -(char) -27785, (int) stringKey)).append(cause);
      }
      logger.info(msg.toString());
    }
    return null;
  }

  private AssetCacheEntry deserialize(String signedAssetInfo, Date validFrom, Date validUntil) {
    long stringKey = 110140186732011L;
    try {
      // A malformed Base64 string or data too short for three readUTF calls ends in the Throwable
      // branch, which logs a fixed message and returns null.
      byte[] infoBytes = Base64.getDecoder().decode(signedAssetInfo);
      try (var input = new DataInputStream(new ByteArrayInputStream(infoBytes))) {
        String context = input.readUTF();
        String revision = input.readUTF();
        String encodedAsset = input.readUTF();
        // createEntry takes revision before context, the reverse of the order in which they are
        // read.
        return AssetCacheUpdater.createEntry(revision, context, source, validFrom, validUntil, new EncodedAsset(encodedAsset));
      }
    } catch (AssetLoadException e) {
      String cause = e.getDetails();
      StringBuilder msg = new StringBuilder(e.getMessage());
      if (cause != null) {
        msg.append(decryptString(-45350220 + -(char) -243, -45350220 + -(char) -10599, (int) stringKey)).append(cause);
      }
      logger.info(msg.toString());
    } catch (Throwable e) {
      logger.info(decryptString(-45350220 + -(char) -240, 45350220 + (char) -19063, (int) stringKey));
    }
    return null;
  }

  // Decodes an entry of the string table once and caches it
  private static String decryptString(int id, int seed, int key) {
    // The table slot comes from the low 16 bits of id^key^0xffffa641 and must fall in 0-23 for the
    // 24-entry table. Each slot is decoded once and then served from decryptedStrings.
    int index = (id ^ key ^ 0xffffa641) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      int offset;
      // The low byte of the still-encoded first char selects an offset from a 256-value table:
      // cases 0-254 plus the default for 255.
      switch (chars[0] & 0xff) {
        case 0: offset = 38; break;
        case 1: offset = 130; break;
        case 2: offset = 218; break;
        case 3: offset = 193; break;
        case 4: offset = 230; break;
        case 5: offset = 154; break;
        case 6: offset = 111; break;
        case 7: offset = 95; break;
        case 8: offset = 46; break;
        case 9: offset = 169; break;
        case 10: offset = 255; break;
        case 11: offset = 80; break;
        case 12: offset = 182; break;
        case 13: offset = 82; break;
        case 14: offset = 122; break;
        case 15: offset = 18; break;
        case 16: offset = 45; break;
        case 17: offset = 137; break;
        case 18: offset = 186; break;
        case 19: offset = 163; break;
        case 20: offset = 101; break;
        case 21: offset = 42; break;
        case 22: offset = 126; break;
        case 23: offset = 102; break;
        case 24: offset = 235; break;
        case 25: offset = 247; break;
        case 26: offset = 234; break;
        case 27: offset = 252; break;
        case 28: offset = 68; break;
        case 29: offset = 66; break;
        case 30: offset = 225; break;
        case 31: offset = 23; break;
        case 32: offset = 2; break;
        case 33: offset = 203; break;
        case 34: offset = 192; break;
        case 35: offset = 39; break;
        case 36: offset = 63; break;
        case 37: offset = 75; break;
        case 38: offset = 16; break;
        case 39: offset = 47; break;
        case 40: offset = 173; break;
        case 41: offset = 10; break;
        case 42: offset = 54; break;
        case 43: offset = 233; break;
        case 44: offset = 127; break;
        case 45: offset = 251; break;
        case 46: offset = 153; break;
        case 47: offset = 238; break;
        case 48: offset = 138; break;
        case 49: offset = 21; break;
        case 50: offset = 141; break;
        case 51: offset = 107; break;
        case 52: offset = 136; break;
        case 53: offset = 202; break;
        case 54: offset = 98; break;
        case 55: offset = 190; break;
        case 56: offset = 222; break;
        case 57: offset = 19; break;
        case 58: offset = 123; break;
        case 59: offset = 64; break;
        case 60: offset = 157; break;
        case 61: offset = 243; break;
        case 62: offset = 40; break;
        case 63: offset = 34; break;
        case 64: offset = 176; break;
        case 65: offset = 224; break;
        case 66: offset = 183; break;
        case 67: offset = 147; break;
        case 68: offset = 162; break;
        case 69: offset = 120; break;
        case 70: offset = 117; break;
        case 71: offset = 17; break;
        case 72: offset = 125; break;
        case 73: offset = 214; break;
        case 74: offset = 20; break;
        case 75: offset = 43; break;
        case 76: offset = 200; break;
        case 77: offset = 211; break;
        case 78: offset = 179; break;
        case 79: offset = 143; break;
        case 80: offset = 14; break;
        case 81: offset = 246; break;
        case 82: offset = 223; break;
        case 83: offset = 231; break;
        case 84: offset = 146; break;
        case 85: offset = 254; break;
        case 86: offset = 139; break;
        case 87: offset = 86; break;
        case 88: offset = 29; break;
        case 89: offset = 226; break;
        case 90: offset = 74; break;
        case 91: offset = 178; break;
        case 92: offset = 188; break;
        case 93: offset = 91; break;
        case 94: offset = 171; break;
        case 95: offset = 156; break;
        case 96: offset = 99; break;
        case 97: offset = 133; break;
        case 98: offset = 76; break;
        case 99: offset = 184; break;
        case 100: offset = 170; break;
        case 101: offset = 71; break;
        case 102: offset = 84; break;
        case 103: offset = 15; break;
        case 104: offset = 250; break;
        case 105: offset = 96; break;
        case 106: offset = 236; break;
        case 107: offset = 108; break;
        case 108: offset = 22; break;
        case 109: offset = 105; break;
        case 110: offset = 112; break;
        case 111: offset = 73; break;
        case 112: offset = 37; break;
        case 113: offset = 219; break;
        case 114: offset = 155; break;
        case 115: offset = 253; break;
        case 116: offset = 199; break;
        case 117: offset = 132; break;
        case 118: offset = 109; break;
        case 119: offset = 151; break;
        case 120: offset = 215; break;
        case 121: offset = 81; break;
        case 122: offset = 67; break;
        case 123: offset = 212; break;
        case 124: offset = 1; break;
        case 125: offset = 245; break;
        case 126: offset = 158; break;
        case 127: offset = 53; break;
        case 128: offset = 72; break;
        case 129: offset = 241; break;
        case 130: offset = 57; break;
        case 131: offset = 78; break;
        case 132: offset = 69; break;
        case 133: offset = 48; break;
        case 134: offset = 12; break;
        case 135: offset = 166; break;
        case 136: offset = 13; break;
        case 137: offset = 61; break;
        case 138: offset = 110; break;
        case 139: offset = 44; break;
        case 140: offset = 4; break;
        case 141: offset = 7; break;
        case 142: offset = 104; break;
        case 143: offset = 175; break;
        case 144: offset = 189; break;
        case 145: offset = 185; break;
        case 146: offset = 196; break;
        case 147: offset = 0; break;
        case 148: offset = 26; break;
        case 149: offset = 180; break;
        case 150: offset = 209; break;
        case 151: offset = 220; break;
        case 152: offset = 114; break;
        case 153: offset = 24; break;
        case 154: offset = 174; break;
        case 155: offset = 87; break;
        case 156: offset = 195; break;
        case 157: offset = 55; break;
        case 158: offset = 229; break;
        case 159: offset = 50; break;
        case 160: offset = 237; break;
        case 161: offset = 232; break;
        case 162: offset = 8; break;
        case 163: offset = 5; break;
        case 164: offset = 3; break;
        case 165: offset = 121; break;
        case 166: offset = 144; break;
        case 167: offset = 89; break;
        case 168: offset = 70; break;
        case 169: offset = 35; break;
        case 170: offset = 28; break;
        case 171: offset = 88; break;
        case 172: offset = 187; break;
        case 173: offset = 221; break;
        case 174: offset = 92; break;
        case 175: offset = 32; break;
        case 176: offset = 83; break;
        case 177: offset = 164; break;
        case 178: offset = 31; break;
        case 179: offset = 150; break;
        case 180: offset = 128; break;
        case 181: offset = 213; break;
        case 182: offset = 97; break;
        case 183: offset = 116; break;
        case 184: offset = 36; break;
        case 185: offset = 30; break;
        case 186: offset = 100; break;
        case 187: offset = 227; break;
        case 188: offset = 65; break;
        case 189: offset = 56; break;
        case 190: offset = 25; break;
        case 191: offset = 152; break;
        case 192: offset = 177; break;
        case 193: offset = 118; break;
        case 194: offset = 149; break;
        case 195: offset = 9; break;
        case 196: offset = 77; break;
        case 197: offset = 113; break;
        case 198: offset = 124; break;
        case 199: offset = 140; break;
        case 200: offset = 93; break;
        case 201: offset = 129; break;
        case 202: offset = 201; break;
        case 203: offset = 51; break;
        case 204: offset = 134; break;
        case 205: offset = 131; break;
        case 206: offset = 59; break;
        case 207: offset = 240; break;
        case 208: offset = 33; break;
        case 209: offset = 52; break;
        case 210: offset = 168; break;
        case 211: offset = 27; break;
        case 212: offset = 148; break;
        case 213: offset = 62; break;
        case 214: offset = 207; break;
        case 215: offset = 249; break;
        case 216: offset = 94; break;
        case 217: offset = 244; break;
        case 218: offset = 119; break;
        case 219: offset = 165; break;
        case 220: offset = 198; break;
        case 221: offset = 248; break;
        case 222: offset = 172; break;
        case 223: offset = 58; break;
        case 224: offset = 217; break;
        case 225: offset = 90; break;
        case 226: offset = 206; break;
        case 227: offset = 159; break;
        case 228: offset = 197; break;
        case 229: offset = 41; break;
        case 230: offset = 135; break;
        case 231: offset = 6; break;
        case 232: offset = 11; break;
        case 233: offset = 239; break;
        case 234: offset = 205; break;
        case 235: offset = 79; break;
        case 236: offset = 194; break;
        case 237: offset = 49; break;
        case 238: offset = 60; break;
        case 239: offset = 208; break;
        case 240: offset = 103; break;
        case 241: offset = 228; break;
        case 242: offset = 85; break;
        case 243: offset = 160; break;
        case 244: offset = 204; break;
        case 245: offset = 216; break;
        case 246: offset = 145; break;
        case 247: offset = 115; break;
        case 248: offset = 191; break;
        case 249: offset = 181; break;
        case 250: offset = 106; break;
        case 251: offset = 142; break;
        case 252: offset = 210; break;
        case 253: offset = 167; break;
        case 254: offset = 161; break;
        default: offset = 242; break;
      }
      // The low byte of seed^key seeds evenKey and the next byte seeds oddKey. Each has the offset
      // subtracted and wraps into 0-255. Example: low byte 16 with offset 38 gives -22, which
      // wraps to 234.
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Each char is XORed with the key for its parity. That key is then rotated right by 3 within
      // 8 bits and XORed with the decoded char, so each output depends on all earlier chars of the
      // same parity. Example: key 0x01 rotates to 0x20, and with a decoded char of 0x41 the next
      // key is 0x61.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls with the same slot skip
      // decoding.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

}
