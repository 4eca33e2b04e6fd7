/*
 * Formats license and agreement details into display strings by picking message keys from a table
 * of masked strings and filling them through LicenseBundle. The static initializer fills the
 * masked table once, and decodeString unmasks one entry on first use and caches it, so every
 * formatting method relies on the class having been initialized. Plain text, secondary text and
 * assignment checks come from the LicenseSource passed to the constructor. Agreement details come
 * from the AgreementProvider given to each call, and PaidLicenseInfo instances get extra data from
 * their LicenseData. Most methods take a numeric key that takes part in selecting which stored
 * string is used.
 */
package com.plugin.license.core.ui;

import com.intellij.BundleBase;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.text.DateFormatUtil;
import com.plugin.common.model.AgreementProvider;
import com.plugin.license.core.AppServices;
import com.plugin.license.core.LicenseBundle;
import com.plugin.license.core.Product;
import com.json.binding.CheckHolder;
import com.json.binding.DateValueProvider;
import com.json.binding.ErrorHolder;
import com.json.binding.FieldHolder;
import com.plugin.license.core.data.LicenseData;
import com.json.binding.PaidLicenseInfo;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.json.binding.StringHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageFormatter implements LicenseInfoFormatter {
  /**
   * Source of product text, secondary text and assignment state; set once in the constructor and
   * never replaced.
   */
  private final @NotNull LicenseSource provider;
  /**
   * Masked strings built by the static initializer; decodeString reads from it by slot, so the
   * slot it computes must stay within this array's 34 entries.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of unmasked strings, parallel to encodedStrings; a null entry means that slot has not
   * been unmasked yet.
   */
  private static final String[] decodedStrings;

  static {
    // Splits the packed data into length-prefixed chunks and unmasks each one
    String[] chunks = new String[34];
    // Next free slot in chunks; each finished chunk is stored here and the count is advanced.
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Length of the first chunk in the current block; later chunk lengths are read from the data
    // itself.
    char chunkLength = 24;
    // Starts at -1 because the loop increments position before reading, which also steps past each
    // length character.
    int position = -1;
    int mask = 121;
    boolean lastPart = false;
    while (true) {
      // Skips the length character that precedes each chunk, or moves from -1 to 0 at the start of
      // a block.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // The salt repeats every seven characters, so for a fixed mask, characters 0, 7, 14 and so
        // on are unmasked with the same value.
        switch (index % 7) {
          case 0:
            salt = 73;
            break;
          case 1:
            salt = 104;
            break;
          case 2:
            salt = 68;
            break;
          case 3:
            salt = 93;
            break;
          case 4:
            salt = 50;
            break;
          case 5:
            salt = 83;
            break;
          default:
            salt = 85;
            break;
        }
        // XOR is its own inverse, so applying mask ^ salt here undoes the same masking applied
        // when the data was built.
        chars[index] = (char) (chars[index] ^ (mask ^ salt));
        index++;
      } while (index < chars.length);
      // Interning shares the chunk with any equal string already in the pool.
      chunks[count++] = new String(chars).intern();
      position += chunkLength;
      // When more data remains, the character at the new position gives the next chunk's length,
      // and the following increment steps past it.
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // Only two blocks are read: after the second one is exhausted the loop ends.
      if (lastPart) {
        break;
      }
      // Switches to the second block, which has its own first chunk length and mask; lastPart
      // makes this switch happen only once.
      data = "";
      dataLength = data.length();
      chunkLength = 12;
      position = -1;
      mask = 100;
      lastPart = true;
    }
    encodedStrings = chunks;
    // Starts all cache slots at null so each string is unmasked lazily on its first request.
    decodedStrings = new String[34];
  }

  /**
   * Keeps the given source as the provider for all delegated calls.
   */
  public MessageFormatter(@NotNull LicenseSource licenseSource) {
    provider = licenseSource;
  }

  @Override
  public @NotNull @NlsSafe String getText(@NotNull Product r) {
    // Delegates unchanged to the license source.
    return provider.getText(r);
  }

  @Override
  public @Nullable String getSecondaryText(int keyHigh, int keyMiddle, short keyLow, @NotNull Product r) {
    // Unpacks the caller's key into the parts the source expects
    long key = ((long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4d9c0a131953L;
    // Splits the mixed 48-bit value back into its high 32 bits, bits 16 to 31 and bits 0 to 15,
    // and hands them to the source in its own parameter order.
    return provider.getSecondaryText((int) (key >>> 32), r, (int) (key << 32 >>> 48), (short) (key << 48 >>> 48));
  }

  @Override
  @Nullable
  public String getTitle(long key, @NotNull AgreementProvider agreement) {
    // Checks run in a fixed order and the first true one wins; hasTitle and hasDescription select
    // the same stored string, and an agreement matching none of the three gets null. Only the low
    // 32 bits of key take part in choosing the string.
    return hasTitle(agreement) ? LicenseBundle.message(decodeString(504357360 - (char) -12696, 504357360 - (char) -23741, (int) key)) :
           hasDescription(agreement) ? LicenseBundle.message(decodeString(504357360 - (char) -12696, 504357360 - (char) -23741, (int) key)) :
           isCheckable(agreement) ? LicenseBundle.message(decodeString(504357360 - (char) -12697, 504357360 - (char) -25909, (int) key)) : null;
  }

  protected boolean hasTitle(@NotNull AgreementProvider agreement) {
    // Kept as an overridable hook so subclasses can change which agreements get the title.
    return agreement.hasTitle();
  }

  protected boolean hasDescription(@NotNull AgreementProvider agreement) {
    return agreement.hasDescription();
  }

  protected boolean isCheckable(@NotNull AgreementProvider agreement) {
    // True only for PaidLicenseInfo whose data maps a CheckHolder to Boolean.TRUE; a missing
    // entry, null or Boolean.FALSE all give false.
    return agreement instanceof PaidLicenseInfo && Boolean.TRUE.equals(((PaidLicenseInfo)agreement).getData().get(new CheckHolder()));
  }

  @Override
  public @NotNull @NlsSafe String getLabel(int keyHigh, @NotNull AgreementProvider agreement, int keyMiddle, short keyLow) {
    // Packs the three parts into one value: keyHigh fills bits 32 to 63, the low 16 bits of
    // keyMiddle fill bits 16 to 31 and the low 16 bits of keyLow fill bits 0 to 15. For example
    // keyHigh 1, keyMiddle 2 and keyLow 3 give 0x100020003; a negative keyLow such as -1
    // contributes only 0xFFFF.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    String label;
    if (agreement instanceof PaidLicenseInfo) {
      LicenseData licenseData = ((PaidLicenseInfo)agreement).getData();
      // String.valueOf turns a missing holder value into the text "null", which is not empty, so
      // in that case the separator and that text are still appended.
      String holderText = String.valueOf(licenseData.get(new StringHolder()));
      // The label is the FieldHolder value, followed by a stored separator and the holder text
      // only when that text is non-empty.
      label = licenseData.get(new FieldHolder()) + (StringUtil.isEmpty(holderText) ? "" : decodeString(883280730 - (char) -23356, 883280730 - (char) -19873, (int) key) + holderText);
    }
    else {
      // Agreements other than PaidLicenseInfo use their licensee as the whole label.
      label = agreement.getLicensee();
    }

    // Assigned and unassigned agreements use different stored message keys; both receive the label
    // as their only argument.
    if (provider.isAssigned(agreement)) {
      return LicenseBundle.message(decodeString(883280730 - (char) -23357, 883280730 - (char) -19775, (int) key), label);
    }
    return LicenseBundle.message(decodeString(883280730 - (char) -23350, -883280730 - -23083, (int) key), label);
  }

  @Override
  public @Nullable @NlsSafe String getDate(int keyHigh, int keyMiddle, @NotNull AgreementProvider agreement, short keyLow) {
    // Same packing as in getLabel, so both methods turn equal key parts into the same value.
    long key = (long) keyHigh << 32 | (long) keyMiddle << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    Date start = getStartDate(agreement);
    Date end = getEndDate(agreement);
    // Both dates are needed, so any agreement without an end date, including every one that is not
    // PaidLicenseInfo, yields null.
    if (start == null || end == null) {
      return null;
    }

    Date now = new Date();
    // The method is looked up by a constant and the packed key, then called on the current date
    // with arguments built from the end date; its result must be a Boolean, and it decides which
    // date is shown.
    Object[] arguments = ReflectionHelper.toArguments(end);
    Method method = ReflectionHelper.findMethod(7310843898724056577L, key);
    boolean matched;
    try {
      matched = (Boolean) method.invoke(now, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwrapping the target exception means callers see the exception the invoked method threw
      // rather than the reflection wrapper.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      // sneakyThrow rethrows the checked exception without a throws clause on this method.
      throw sneakyThrow(e);
    }
    if (matched) {
      // When the check holds, the message shows the start date, otherwise the end date, each
      // formatted by DateFormatUtil.formatDate.
      return LicenseBundle.message(decodeString(-251785470 - -2985, 251785470 - 18938, (int) key), DateFormatUtil.formatDate(start));
    }
    else {
      return LicenseBundle.message(decodeString(-251785470 - -2982, -251785470 - -2807, (int) key), DateFormatUtil.formatDate(end));
    }
  }

  @Nullable
  protected Date getStartDate(@NotNull AgreementProvider agreement) {
    // Overridable hook; the default reads the start date straight from the agreement.
    return agreement.getStartDate();
  }

  @Nullable
  protected Date getEndDate(@NotNull AgreementProvider agreement) {
    // The end date is read from the license data using a DateValueProvider built from the
    // agreement's code, and is cast to Date; all other agreement types give null.
    return agreement instanceof PaidLicenseInfo ? (Date)((PaidLicenseInfo)agreement).getData().get(new DateValueProvider(((PaidLicenseInfo)agreement).getCode())) : null;
  }

  @Override
  public @NlsSafe @Nullable String getValue(@NotNull AgreementProvider agreement) {
    // Delegates to the agreement without change.
    return agreement.getValue();
  }

  @Override
  public @NlsSafe @Nullable String getSuffix(@NotNull AgreementProvider agreement,
                                             long key) {
    // Only PaidLicenseInfo can carry an error entry; every other agreement type gets no suffix.
    Object errorHolder = agreement instanceof PaidLicenseInfo ? ((PaidLicenseInfo)agreement).getData().get(new ErrorHolder()) : null;
    String suffixText = errorHolder == null ? null : errorHolder.toString();
    // The error's toString text is placed into a stored message template; with no error entry, or
    // a null toString result, the suffix is null.
    return suffixText == null ? null : LicenseBundle.message(decodeString(-1278718920 - -6099, 1278718920 - 12907, (int) key), suffixText);
  }

  @Override
  @Nullable
  public String getHint(long key, @NotNull AgreementProvider hintProvider, @NotNull Product hintType) {
    // Only agreements that report a description get a hint; all others get null.
    if (hasDescription(hintProvider)) {
      // Asks the shared application services for the product's text, passing false as the flag.
      String text = AppServices.getInstance().getTextProvider().getText(hintType, false);
      // The text goes through BundleBase.replaceMnemonicAmpersand before it is placed into the
      // message template.
      return LicenseBundle.message(decodeString(-66976770 - -4533, -66976770 - -30286, (int) key), BundleBase.replaceMnemonicAmpersand(text));
    }
    return null;
  }

  // Rethrows a checked throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets the original throwable pass through unchanged; at each call site T
    // becomes RuntimeException, and the declared return type lets callers write throw
    // sneakyThrow(...) so the compiler treats that branch as ending.
    throw (T) thrown;
  }

  // Unmasks the stored string selected by the given keys and caches the result
  private static String decodeString(int index, int seedKey, int key) {
    // The slot comes from index, key and a fixed constant, masked to 16 bits; only results from 0
    // to 33 are valid, since larger ones are outside both arrays.
    int slot = (index ^ key ^ 0x7f86) & 0xffff;
    // Unmasking happens once per slot; later calls return the cached interned string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the first masked character picks a shift from a 256-entry table, and the
      // default covers value 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 138; break;
        case 1: shift = 107; break;
        case 2: shift = 21; break;
        case 3: shift = 117; break;
        case 4: shift = 123; break;
        case 5: shift = 90; break;
        case 6: shift = 62; break;
        case 7: shift = 114; break;
        case 8: shift = 25; break;
        case 9: shift = 177; break;
        case 10: shift = 2; break;
        case 11: shift = 88; break;
        case 12: shift = 110; break;
        case 13: shift = 215; break;
        case 14: shift = 0; break;
        case 15: shift = 6; break;
        case 16: shift = 231; break;
        case 17: shift = 124; break;
        case 18: shift = 254; break;
        case 19: shift = 51; break;
        case 20: shift = 154; break;
        case 21: shift = 186; break;
        case 22: shift = 217; break;
        case 23: shift = 27; break;
        case 24: shift = 247; break;
        case 25: shift = 181; break;
        case 26: shift = 31; break;
        case 27: shift = 97; break;
        case 28: shift = 82; break;
        case 29: shift = 74; break;
        case 30: shift = 83; break;
        case 31: shift = 41; break;
        case 32: shift = 226; break;
        case 33: shift = 64; break;
        case 34: shift = 113; break;
        case 35: shift = 42; break;
        case 36: shift = 101; break;
        case 37: shift = 155; break;
        case 38: shift = 209; break;
        case 39: shift = 34; break;
        case 40: shift = 17; break;
        case 41: shift = 234; break;
        case 42: shift = 194; break;
        case 43: shift = 106; break;
        case 44: shift = 152; break;
        case 45: shift = 121; break;
        case 46: shift = 71; break;
        case 47: shift = 210; break;
        case 48: shift = 253; break;
        case 49: shift = 148; break;
        case 50: shift = 79; break;
        case 51: shift = 232; break;
        case 52: shift = 251; break;
        case 53: shift = 183; break;
        case 54: shift = 130; break;
        case 55: shift = 238; break;
        case 56: shift = 216; break;
        case 57: shift = 57; break;
        case 58: shift = 182; break;
        case 59: shift = 225; break;
        case 60: shift = 129; break;
        case 61: shift = 96; break;
        case 62: shift = 58; break;
        case 63: shift = 8; break;
        case 64: shift = 185; break;
        case 65: shift = 143; break;
        case 66: shift = 47; break;
        case 67: shift = 40; break;
        case 68: shift = 151; break;
        case 69: shift = 23; break;
        case 70: shift = 61; break;
        case 71: shift = 103; break;
        case 72: shift = 242; break;
        case 73: shift = 98; break;
        case 74: shift = 92; break;
        case 75: shift = 239; break;
        case 76: shift = 119; break;
        case 77: shift = 63; break;
        case 78: shift = 99; break;
        case 79: shift = 3; break;
        case 80: shift = 248; break;
        case 81: shift = 132; break;
        case 82: shift = 237; break;
        case 83: shift = 191; break;
        case 84: shift = 192; break;
        case 85: shift = 135; break;
        case 86: shift = 125; break;
        case 87: shift = 115; break;
        case 88: shift = 95; break;
        case 89: shift = 37; break;
        case 90: shift = 33; break;
        case 91: shift = 16; break;
        case 92: shift = 73; break;
        case 93: shift = 133; break;
        case 94: shift = 15; break;
        case 95: shift = 126; break;
        case 96: shift = 131; break;
        case 97: shift = 162; break;
        case 98: shift = 13; break;
        case 99: shift = 24; break;
        case 100: shift = 149; break;
        case 101: shift = 46; break;
        case 102: shift = 93; break;
        case 103: shift = 202; break;
        case 104: shift = 245; break;
        case 105: shift = 176; break;
        case 106: shift = 229; break;
        case 107: shift = 19; break;
        case 108: shift = 14; break;
        case 109: shift = 60; break;
        case 110: shift = 235; break;
        case 111: shift = 221; break;
        case 112: shift = 187; break;
        case 113: shift = 120; break;
        case 114: shift = 199; break;
        case 115: shift = 252; break;
        case 116: shift = 227; break;
        case 117: shift = 150; break;
        case 118: shift = 255; break;
        case 119: shift = 147; break;
        case 120: shift = 166; break;
        case 121: shift = 118; break;
        case 122: shift = 249; break;
        case 123: shift = 190; break;
        case 124: shift = 230; break;
        case 125: shift = 70; break;
        case 126: shift = 36; break;
        case 127: shift = 108; break;
        case 128: shift = 236; break;
        case 129: shift = 20; break;
        case 130: shift = 200; break;
        case 131: shift = 111; break;
        case 132: shift = 18; break;
        case 133: shift = 69; break;
        case 134: shift = 179; break;
        case 135: shift = 29; break;
        case 136: shift = 91; break;
        case 137: shift = 196; break;
        case 138: shift = 203; break;
        case 139: shift = 5; break;
        case 140: shift = 105; break;
        case 141: shift = 59; break;
        case 142: shift = 55; break;
        case 143: shift = 158; break;
        case 144: shift = 142; break;
        case 145: shift = 213; break;
        case 146: shift = 197; break;
        case 147: shift = 68; break;
        case 148: shift = 180; break;
        case 149: shift = 76; break;
        case 150: shift = 153; break;
        case 151: shift = 81; break;
        case 152: shift = 12; break;
        case 153: shift = 193; break;
        case 154: shift = 201; break;
        case 155: shift = 195; break;
        case 156: shift = 156; break;
        case 157: shift = 250; break;
        case 158: shift = 109; break;
        case 159: shift = 174; break;
        case 160: shift = 160; break;
        case 161: shift = 169; break;
        case 162: shift = 84; break;
        case 163: shift = 228; break;
        case 164: shift = 9; break;
        case 165: shift = 127; break;
        case 166: shift = 89; break;
        case 167: shift = 56; break;
        case 168: shift = 38; break;
        case 169: shift = 206; break;
        case 170: shift = 205; break;
        case 171: shift = 222; break;
        case 172: shift = 224; break;
        case 173: shift = 77; break;
        case 174: shift = 140; break;
        case 175: shift = 100; break;
        case 176: shift = 104; break;
        case 177: shift = 22; break;
        case 178: shift = 173; break;
        case 179: shift = 86; break;
        case 180: shift = 171; break;
        case 181: shift = 157; break;
        case 182: shift = 243; break;
        case 183: shift = 136; break;
        case 184: shift = 137; break;
        case 185: shift = 184; break;
        case 186: shift = 219; break;
        case 187: shift = 233; break;
        case 188: shift = 26; break;
        case 189: shift = 43; break;
        case 190: shift = 218; break;
        case 191: shift = 240; break;
        case 192: shift = 189; break;
        case 193: shift = 72; break;
        case 194: shift = 87; break;
        case 195: shift = 102; break;
        case 196: shift = 165; break;
        case 197: shift = 211; break;
        case 198: shift = 207; break;
        case 199: shift = 204; break;
        case 200: shift = 28; break;
        case 201: shift = 178; break;
        case 202: shift = 208; break;
        case 203: shift = 145; break;
        case 204: shift = 66; break;
        case 205: shift = 146; break;
        case 206: shift = 112; break;
        case 207: shift = 1; break;
        case 208: shift = 134; break;
        case 209: shift = 50; break;
        case 210: shift = 7; break;
        case 211: shift = 141; break;
        case 212: shift = 11; break;
        case 213: shift = 167; break;
        case 214: shift = 4; break;
        case 215: shift = 116; break;
        case 216: shift = 175; break;
        case 217: shift = 144; break;
        case 218: shift = 139; break;
        case 219: shift = 172; break;
        case 220: shift = 170; break;
        case 221: shift = 161; break;
        case 222: shift = 45; break;
        case 223: shift = 52; break;
        case 224: shift = 30; break;
        case 225: shift = 32; break;
        case 226: shift = 39; break;
        case 227: shift = 188; break;
        case 228: shift = 212; break;
        case 229: shift = 241; break;
        case 230: shift = 220; break;
        case 231: shift = 198; break;
        case 232: shift = 168; break;
        case 233: shift = 49; break;
        case 234: shift = 122; break;
        case 235: shift = 244; break;
        case 236: shift = 10; break;
        case 237: shift = 128; break;
        case 238: shift = 80; break;
        case 239: shift = 48; break;
        case 240: shift = 78; break;
        case 241: shift = 44; break;
        case 242: shift = 246; break;
        case 243: shift = 54; break;
        case 244: shift = 67; break;
        case 245: shift = 85; break;
        case 246: shift = 223; break;
        case 247: shift = 65; break;
        case 248: shift = 159; break;
        case 249: shift = 53; break;
        case 250: shift = 75; break;
        case 251: shift = 164; break;
        case 252: shift = 214; break;
        case 253: shift = 35; break;
        case 254: shift = 163; break;
        default: shift = 94; break;
      }
      // Combines the seed with the caller's key; its low byte starts the key for even positions
      // and its second byte starts the key for odd positions.
      int mixed = seedKey ^ key;
      int evenKey = (mixed & 0xff) - shift;
      // Wraps the difference back into 0 to 255; for example a low byte of 10 and a shift of 20
      // give -10, which becomes 246.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, so each depends only on earlier
      // characters at positions of the same parity.
      for (int index2 = 0; index2 < chars.length; index2++) {
        if (index2 % 2 == 0) {
          chars[index2] = (char) (chars[index2] ^ evenKey);
          // The key is rotated right by three bits within one byte and then mixed with the
          // character just unmasked; for example key 0x01 rotates to 0x20 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index2]) & 0xff;
        } else {
          chars[index2] = (char) (chars[index2] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index2]) & 0xff;
        }
      }
      // Interning before caching means equal unmasked strings share one instance.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }
}
