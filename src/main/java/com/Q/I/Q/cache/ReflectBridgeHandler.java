package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.licensing.client.core.Condition;
import com.licensing.client.core.LicenseInfo;
import com.licensing.client.core.ProductInfo;
import com.licensing.common.asset.AssetData;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Creates an instance of a class loaded by name and fills its fields from the
 * license context and the assets of its licenses.
 */
public final class ReflectBridgeHandler implements InvocationHandler {
  public static final String marker;
  private final Condition context;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  static {
    long seed = 53005611982114L;
    String[] table = new String[39];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char segmentLength = '\u001f';
    int position = -1;
    int key = 6;
    boolean secondBlob = false;
    // each blob is a run of segments, every segment after the first prefixed by its length
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mix;
        switch (index % 7) {
          case 0:
            mix = 119;
            break;
          case 1:
            mix = 109;
            break;
          case 2:
            mix = 62;
            break;
          case 3:
            mix = 54;
            break;
          case 4:
            mix = 79;
            break;
          case 5:
            mix = 13;
            break;
          default:
            mix = 24;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mix));
      } while (++index < chars.length);
      table[count++] = new String(chars).intern();
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      segmentLength = '\u0005';
      position = -1;
      key = 47;
      secondBlob = true;
    }
    encryptedStrings = table;
    decryptedStrings = new String[39];
    marker = decrypt(-1420560732, -1420559432, (int) seed);
  }

  public ReflectBridgeHandler(Condition context) {
    this.context = context;
  }

  @Override
  public Object invoke(Object proxy, Method method, Object[] args) {
    long seed = 116721391957804L;
    // most of the filling only runs while a current configuration is present
    boolean active = RequestConfig.current() != null;
    try {
      Class<?> type = Class.forName(decrypt(-1360637670 + -(char) -2930, 1360637670 + (char) -492, (int) seed));
      Object bean = call(type.getDeclaredConstructor(), ReflectionHelper.pack(new Object[0]), -612646693141750806L, seed);
      try {
        Condition record = this.context;
        LicenseInfo licenseInfo = record.getLicense();
        Iterable<?> licenses = record.getLicenses();
        AssetData assetData = licenseInfo.getAsset();
        Map<String, Object> map = new HashMap<>();
        Map<String, String> map2 = new HashMap<>();
        Map<String, Date> map3 = new HashMap<>();
        ProductInfo productInfo = licenseInfo.getProduct();
        call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2931, -1360637670 + -(char) -3603, (int) seed)),
            ReflectionHelper.pack(bean, productInfo.getId()), -614637260528163512L, seed);
        if (active) {
          if (assetData != null) {
            call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2932, -1360768740 - -(char) -2812, (int) seed)),
                ReflectionHelper.pack(bean, record.getHolder()), -614637260528163512L, seed);
            call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2933, -1360768740 - -(char) -4213, (int) seed)),
                ReflectionHelper.pack(bean, Boolean.valueOf(licenseInfo.isEnabled())), -614637260528163512L, seed);
            call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2926, 1360768740 - (char) -979, (int) seed)),
                ReflectionHelper.pack(bean, record.getOrigin()), -614637260528163512L, seed);
            if (assetData instanceof Container) {
              Container container = (Container) assetData;
              call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2927, -1360768740 - -(char) -13485, (int) seed)),
                  ReflectionHelper.pack(bean, container.getProperties().get(new DateQuery(container.getName()))),
                  -614637260528163512L, seed);
              call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2928, 1360768740 - (char) -20636, (int) seed)),
                  ReflectionHelper.pack(bean, container.getProperties().get(new NameSelector(container.getName()))),
                  -614637260528163512L, seed);
              call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2929, 1360637670 + (char) -5900, (int) seed)),
                  ReflectionHelper.pack(bean, container.getProperties().get(new DefaultFilter())),
                  -614637260528163512L, seed);
              call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2922, 1360768740 - (char) -14258, (int) seed)),
                  ReflectionHelper.pack(bean, Boolean.valueOf(Boolean.TRUE.equals(container.getProperties()
                      .get(new LiteralFilter(decrypt(-1360637670 + -(char) -2923, 1360768740 - (char) -7681,
                          (int) seed)))))),
                  -614637260528163512L, seed);
            } else {
              call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2924, -1360768740 - -(char) -9494, (int) seed)),
                  ReflectionHelper.pack(bean, assetData.getDate()), -614637260528163512L, seed);
              if (assetData instanceof Flaggable) {
                Flaggable flaggable = (Flaggable) assetData;
                call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2925, -1360768740 - -(char) -19053, (int) seed)),
                    ReflectionHelper.pack(bean, flaggable.getCode()), -614637260528163512L, seed);
                if (flaggable.isLimited()) {
                  String key = flaggable.getFlags();
                  Field flagField = type.getDeclaredField(decrypt(-1360637670 + -(char) -2918,
                      1360768740 - (char) -16633, (int) seed));
                  boolean found;
                  if (key == null) {
                    found = true;
                  } else {
                    // checks whether one of the single characters of the flags matches
                    Object parts = call(null, ReflectionHelper.pack(key.split("")), -612537003531292559L, seed);
                    Object source = call(parts, ReflectionHelper.empty(), -640731349316782434L, seed);
                    String wanted = decrypt(-1360637670 + -(char) -2919, 1360637670 + (char) -7191, (int) seed);
                    Object matches = call(null,
                        ReflectionHelper.pack(source, (Predicate<String>) value -> wanted.equals(value)),
                        -617873738491344543L, seed);
                    found = (Boolean) call(matches, ReflectionHelper.empty(), -639900209504276190L, seed);
                  }
                  call(flagField, ReflectionHelper.pack(bean, Boolean.valueOf(found)), -614637260528163512L, seed);
                }
              }
            }
            call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2920, -1360768740 - -(char) -19913, (int) seed)),
                ReflectionHelper.pack(bean, statusOf(assetData)), -614637260528163512L, seed);
            collect(productInfo, assetData, map, map2, map3);
          }
          call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2921, -1360637670 + -(char) -785, (int) seed)),
              ReflectionHelper.pack(bean, Registry.getInstance().getRuntime().getVersion()), -614637260528163512L, seed);
        }
        Iterator<?> iterator = licenses.iterator();
        boolean interrupted = false;
        while ((Boolean) call(iterator, ReflectionHelper.empty(), -639900209504276190L, seed)) {
          LicenseInfo next = (LicenseInfo) call(iterator, ReflectionHelper.empty(), -639673798939875068L, seed);
          AssetData nextData = next.getAsset();
          if (!active) {
            interrupted = true;
            break;
          }
          if (nextData != null) {
            collect(next.getProduct(), nextData, map, map2, map3);
          }
        }
        if (!interrupted) {
          call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2946, 1360768740 - (char) -11254, (int) seed)),
              ReflectionHelper.pack(bean, mapValue(map2, active, seed)), -614637260528163512L, seed);
        }
        call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2947, -1360768740 - -(char) -7223, (int) seed)),
            ReflectionHelper.pack(bean, mapValue(map3, active, seed)), -614637260528163512L, seed);
        call(type.getDeclaredField(decrypt(-1360637670 + -(char) -2948, -1360768740 - -(char) -9790, (int) seed)),
            ReflectionHelper.pack(bean, mapValue(map, active, seed)), -614637260528163512L, seed);
      } catch (Throwable throwable) {
        Method method2 = type.getDeclaredMethod(decrypt(-1360637670 + -(char) -2942, 1360768740 - (char) -15274,
            (int) seed), type);
        call(method2, ReflectionHelper.pack(null, new Object[]{bean}), -612726870480180190L, seed);
        throw throwable;
      }
      Method method2 = type.getDeclaredMethod(decrypt(-1360637670 + -(char) -2949, 1360637670 + (char) -327,
          (int) seed), type);
      call(method2, ReflectionHelper.pack(null, new Object[]{bean}), -612726870480180190L, seed);
      return bean;
    } catch (Throwable t) {
      return null;
    }
  }

  // empty maps are replaced only while a current configuration is present
  private static Map<?, ?> mapValue(Map<?, ?> map, boolean active, long seed) throws Throwable {
    if (active && (Boolean) call(map, ReflectionHelper.empty(), -641566038681316518L, seed)) {
      return (Map<?, ?>) call(null, ReflectionHelper.empty(), -612898027698146715L, seed);
    }
    return (Map<?, ?>) call(null, ReflectionHelper.pack(map), -612623967606339385L, seed);
  }

  private static String statusOf(AssetData assetData) {
    long seed = 52612246096735L;
    boolean active = RequestConfig.current() != null;
    boolean marked;
    if (!active) {
      marked = assetData instanceof Dated;
    } else if (assetData instanceof Dated) {
      return decrypt(1103347260 - (char) -8878, -1103216190 + -(char) -12831, (int) seed);
    } else if (assetData instanceof Container
        && Boolean.TRUE.equals(((Container) assetData).getProperties().get(new NullPredicate()))) {
      return decrypt(1103347260 - (char) -8878, -1103216190 + -(char) -12831, (int) seed);
    } else {
      marked = assetData instanceof Flaggable;
    }
    String nVal = marked ? decrypt(1103347260 - (char) -8877, 1103216190 + (char) -12748, (int) seed) : "";
    String s;
    if (!active) {
      s = assetData.isRevoked()
          ? decrypt(1103347260 - (char) -8872, 1103216190 + (char) -8130, (int) seed)
          : decrypt(1103347260 - (char) -8871, -1103216190 + -(char) -7738, (int) seed);
    } else if (assetData.isRevoked()) {
      s = decrypt(1103347260 - (char) -8876, 1103216190 + (char) -9637, (int) seed);
    } else if (assetData.isExpired()) {
      s = decrypt(1103347260 - (char) -8875, 1103347260 - (char) -9954, (int) seed);
    } else if (assetData.isSuspended()) {
      s = decrypt(1103347260 - (char) -8874, 1103216190 + (char) -8617, (int) seed);
    } else if (assetData.isPending()) {
      s = decrypt(1103347260 - (char) -8873, 1103347260 - (char) -3284, (int) seed);
    } else if (assetData.isTrial()) {
      s = decrypt(1103347260 - (char) -8872, 1103216190 + (char) -8130, (int) seed);
    } else {
      s = decrypt(1103347260 - (char) -8871, -1103216190 + -(char) -7738, (int) seed);
    }
    return nVal + s;
  }

  private static void collect(ProductInfo product, AssetData assetData, Map<String, Object> map,
      Map<String, String> map2, Map<String, Date> map3) throws ReflectiveOperationException {
    try {
      long seed = 7776954139623L;
      String s = product.getId();
      boolean active = RequestConfig.current() != null;
      String pVal = describe(product, assetData);
      Date date = assetData.getDate();
      Class<?> type = Class.forName(decrypt(1231664790 - 20028, -1231664790 - -16397, (int) seed));
      Object bean = call(type.getDeclaredConstructor(), ReflectionHelper.pack(new Object[0]), -4344816752350466271L, seed);
      call(type.getDeclaredField(decrypt(1231664790 - 20029, 1231664790 - 17451, (int) seed)),
          ReflectionHelper.pack(bean, s), -4345072513794715261L, seed);
      call(type.getDeclaredField(decrypt(1231664790 - 20030, 1231664790 - (char) -29453, (int) seed)),
          ReflectionHelper.pack(bean, pVal), -4345072513794715261L, seed);
      call(type.getDeclaredField(decrypt(1231664790 - 20041, 1231664790 - (char) -25143, (int) seed)),
          ReflectionHelper.pack(bean, date), -4345072513794715261L, seed);
      call(type.getDeclaredField(decrypt(1231664790 - 20015, 1231664790 - (char) -21913, (int) seed)),
          ReflectionHelper.pack(bean, Boolean.valueOf(assetData.isExpired())), -4345072513794715261L, seed);
      call(map, ReflectionHelper.pack(s, bean), -4336635115648747672L, seed);
      if (active && pVal != null) {
        call(map2, ReflectionHelper.pack(s, pVal), -4336635115648747672L, seed);
      }
      if (active && date != null) {
        call(map3, ReflectionHelper.pack(s, date), -4336635115648747672L, seed);
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private static String describe(ProductInfo product, Object value) {
    try {
      long seed = 85407736990005L;
      long seed2 = seed ^ 0x33ba5859ec37L;
      boolean active = RequestConfig.current() != null;
      boolean dated;
      if (!active) {
        // without a current configuration only keyed values are read, and as dated ones
        dated = value instanceof Keyed;
      } else {
        if (value instanceof Keyed) {
          Keyed keyed = (Keyed) value;
          Object extra = keyed.getProperties().get(new ValueQuery());
          if (extra != null) {
            String name = keyed.getName();
            String text = String.valueOf(extra);
            return decrypt(1982695890 - (char) -6370, 1982695890 - (char) -4787, (int) seed) + name + "" + text;
          }
          return null;
        }
        if (value instanceof Named) {
          Named named = (Named) value;
          String name = named.getName();
          String text = named.getValue();
          return decrypt(1982695890 - (char) -6373, -1982564820 + -(char) -26, (int) seed) + name + "" + text;
        }
        if (value instanceof Container) {
          Object option = ((Container) value).getProperties().get(new OptionalValue());
          if (option == null) {
            return null;
          }
          return decrypt(1982695890 - (char) -6372, 1982695890 - (char) -21033, (int) seed) + String.valueOf(option);
        }
        if (value instanceof Flaggable) {
          Flaggable flaggable = (Flaggable) value;
          String reference = flaggable.getReference();
          if (reference != null) {
            String string = (String) call(null, ReflectionHelper.pack(seed2, product.getId()), 675858303871664887L, seed);
            return decrypt(1982695890 - (char) -6367, 1982695890 - (char) -24174, (int) seed) + string + ""
                + reference;
          }
          if (!flaggable.isLimited() && "".equals(flaggable.getNote())) {
            return "";
          }
          return null;
        }
        dated = value instanceof Dated;
      }
      if (!dated) {
        return null;
      }
      Date date = ((Dated) value).getDate();
      long time = (Long) call(date, ReflectionHelper.empty(), 651041087930509345L, seed);
      return decrypt(1982695890 - (char) -6366, 1982695890 - (char) -18167, (int) seed) + time;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // runs the method resolved from the key on the target and unwraps its exception
  private static Object call(Object target, Object[] arguments, long key, long seed) throws Throwable {
    Method resolved = ReflectionHelper.resolve(key, seed);
    try {
      return resolved.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private static String decrypt(int idx, int base, int seed) {
    int id = (idx ^ seed ^ 0xffffaba0) & 0xffff;
    if (decryptedStrings[id] == null) {
      char[] chs = encryptedStrings[id].toCharArray();
      int v1;
      switch (chs[0] & 0xff) {
        case 0: v1 = 30; break;
        case 1: v1 = 231; break;
        case 2: v1 = 13; break;
        case 3: v1 = 40; break;
        case 4: v1 = 167; break;
        case 5: v1 = 85; break;
        case 6: v1 = 139; break;
        case 7: v1 = 59; break;
        case 8: v1 = 42; break;
        case 9: v1 = 250; break;
        case 10: v1 = 23; break;
        case 11: v1 = 29; break;
        case 12: v1 = 21; break;
        case 13: v1 = 158; break;
        case 14: v1 = 18; break;
        case 15: v1 = 102; break;
        case 16: v1 = 210; break;
        case 17: v1 = 82; break;
        case 18: v1 = 115; break;
        case 19: v1 = 31; break;
        case 20: v1 = 203; break;
        case 21: v1 = 92; break;
        case 22: v1 = 188; break;
        case 23: v1 = 37; break;
        case 24: v1 = 120; break;
        case 25: v1 = 216; break;
        case 26: v1 = 153; break;
        case 27: v1 = 177; break;
        case 28: v1 = 200; break;
        case 29: v1 = 145; break;
        case 30: v1 = 32; break;
        case 31: v1 = 251; break;
        case 32: v1 = 228; break;
        case 33: v1 = 176; break;
        case 34: v1 = 219; break;
        case 35: v1 = 38; break;
        case 36: v1 = 80; break;
        case 37: v1 = 127; break;
        case 38: v1 = 192; break;
        case 39: v1 = 2; break;
        case 40: v1 = 116; break;
        case 41: v1 = 147; break;
        case 42: v1 = 149; break;
        case 43: v1 = 1; break;
        case 44: v1 = 157; break;
        case 45: v1 = 225; break;
        case 46: v1 = 12; break;
        case 47: v1 = 199; break;
        case 48: v1 = 129; break;
        case 49: v1 = 164; break;
        case 50: v1 = 4; break;
        case 51: v1 = 67; break;
        case 52: v1 = 183; break;
        case 53: v1 = 35; break;
        case 54: v1 = 70; break;
        case 55: v1 = 238; break;
        case 56: v1 = 48; break;
        case 57: v1 = 109; break;
        case 58: v1 = 237; break;
        case 59: v1 = 81; break;
        case 60: v1 = 213; break;
        case 61: v1 = 41; break;
        case 62: v1 = 78; break;
        case 63: v1 = 7; break;
        case 64: v1 = 208; break;
        case 65: v1 = 46; break;
        case 66: v1 = 195; break;
        case 67: v1 = 163; break;
        case 68: v1 = 205; break;
        case 69: v1 = 63; break;
        case 70: v1 = 28; break;
        case 71: v1 = 233; break;
        case 72: v1 = 55; break;
        case 73: v1 = 146; break;
        case 74: v1 = 103; break;
        case 75: v1 = 19; break;
        case 76: v1 = 179; break;
        case 77: v1 = 72; break;
        case 78: v1 = 150; break;
        case 79: v1 = 97; break;
        case 80: v1 = 185; break;
        case 81: v1 = 0; break;
        case 82: v1 = 60; break;
        case 83: v1 = 189; break;
        case 84: v1 = 6; break;
        case 85: v1 = 110; break;
        case 86: v1 = 79; break;
        case 87: v1 = 11; break;
        case 88: v1 = 57; break;
        case 89: v1 = 107; break;
        case 90: v1 = 154; break;
        case 91: v1 = 190; break;
        case 92: v1 = 5; break;
        case 93: v1 = 98; break;
        case 94: v1 = 86; break;
        case 95: v1 = 125; break;
        case 96: v1 = 224; break;
        case 97: v1 = 223; break;
        case 98: v1 = 128; break;
        case 99: v1 = 198; break;
        case 100: v1 = 207; break;
        case 101: v1 = 220; break;
        case 102: v1 = 10; break;
        case 103: v1 = 122; break;
        case 104: v1 = 174; break;
        case 105: v1 = 248; break;
        case 106: v1 = 211; break;
        case 107: v1 = 69; break;
        case 108: v1 = 221; break;
        case 109: v1 = 56; break;
        case 110: v1 = 182; break;
        case 111: v1 = 64; break;
        case 112: v1 = 36; break;
        case 113: v1 = 22; break;
        case 114: v1 = 178; break;
        case 115: v1 = 160; break;
        case 116: v1 = 66; break;
        case 117: v1 = 202; break;
        case 118: v1 = 169; break;
        case 119: v1 = 45; break;
        case 120: v1 = 165; break;
        case 121: v1 = 152; break;
        case 122: v1 = 54; break;
        case 123: v1 = 246; break;
        case 124: v1 = 161; break;
        case 125: v1 = 214; break;
        case 126: v1 = 52; break;
        case 127: v1 = 87; break;
        case 128: v1 = 90; break;
        case 129: v1 = 141; break;
        case 130: v1 = 88; break;
        case 131: v1 = 134; break;
        case 132: v1 = 119; break;
        case 133: v1 = 14; break;
        case 134: v1 = 94; break;
        case 135: v1 = 191; break;
        case 136: v1 = 43; break;
        case 137: v1 = 100; break;
        case 138: v1 = 144; break;
        case 139: v1 = 108; break;
        case 140: v1 = 99; break;
        case 141: v1 = 140; break;
        case 142: v1 = 33; break;
        case 143: v1 = 234; break;
        case 144: v1 = 201; break;
        case 145: v1 = 130; break;
        case 146: v1 = 187; break;
        case 147: v1 = 27; break;
        case 148: v1 = 151; break;
        case 149: v1 = 181; break;
        case 150: v1 = 17; break;
        case 151: v1 = 245; break;
        case 152: v1 = 25; break;
        case 153: v1 = 114; break;
        case 154: v1 = 50; break;
        case 155: v1 = 113; break;
        case 156: v1 = 15; break;
        case 157: v1 = 229; break;
        case 158: v1 = 106; break;
        case 159: v1 = 93; break;
        case 160: v1 = 133; break;
        case 161: v1 = 126; break;
        case 162: v1 = 230; break;
        case 163: v1 = 111; break;
        case 164: v1 = 255; break;
        case 165: v1 = 49; break;
        case 166: v1 = 77; break;
        case 167: v1 = 171; break;
        case 168: v1 = 101; break;
        case 169: v1 = 162; break;
        case 170: v1 = 180; break;
        case 171: v1 = 136; break;
        case 172: v1 = 212; break;
        case 173: v1 = 193; break;
        case 174: v1 = 124; break;
        case 175: v1 = 253; break;
        case 176: v1 = 75; break;
        case 177: v1 = 26; break;
        case 178: v1 = 173; break;
        case 179: v1 = 44; break;
        case 180: v1 = 47; break;
        case 181: v1 = 227; break;
        case 182: v1 = 247; break;
        case 183: v1 = 73; break;
        case 184: v1 = 76; break;
        case 185: v1 = 3; break;
        case 186: v1 = 24; break;
        case 187: v1 = 218; break;
        case 188: v1 = 252; break;
        case 189: v1 = 68; break;
        case 190: v1 = 95; break;
        case 191: v1 = 242; break;
        case 192: v1 = 215; break;
        case 193: v1 = 118; break;
        case 194: v1 = 83; break;
        case 195: v1 = 51; break;
        case 196: v1 = 91; break;
        case 197: v1 = 196; break;
        case 198: v1 = 135; break;
        case 199: v1 = 104; break;
        case 200: v1 = 235; break;
        case 201: v1 = 34; break;
        case 202: v1 = 61; break;
        case 203: v1 = 209; break;
        case 204: v1 = 155; break;
        case 205: v1 = 232; break;
        case 206: v1 = 244; break;
        case 207: v1 = 156; break;
        case 208: v1 = 89; break;
        case 209: v1 = 65; break;
        case 210: v1 = 222; break;
        case 211: v1 = 241; break;
        case 212: v1 = 131; break;
        case 213: v1 = 204; break;
        case 214: v1 = 184; break;
        case 215: v1 = 123; break;
        case 216: v1 = 8; break;
        case 217: v1 = 121; break;
        case 218: v1 = 138; break;
        case 219: v1 = 166; break;
        case 220: v1 = 243; break;
        case 221: v1 = 39; break;
        case 222: v1 = 217; break;
        case 223: v1 = 143; break;
        case 224: v1 = 206; break;
        case 225: v1 = 236; break;
        case 226: v1 = 105; break;
        case 227: v1 = 112; break;
        case 228: v1 = 9; break;
        case 229: v1 = 186; break;
        case 230: v1 = 254; break;
        case 231: v1 = 159; break;
        case 232: v1 = 20; break;
        case 233: v1 = 197; break;
        case 234: v1 = 240; break;
        case 235: v1 = 175; break;
        case 236: v1 = 249; break;
        case 237: v1 = 239; break;
        case 238: v1 = 84; break;
        case 239: v1 = 170; break;
        case 240: v1 = 194; break;
        case 241: v1 = 53; break;
        case 242: v1 = 172; break;
        case 243: v1 = 142; break;
        case 244: v1 = 148; break;
        case 245: v1 = 96; break;
        case 246: v1 = 71; break;
        case 247: v1 = 74; break;
        case 248: v1 = 16; break;
        case 249: v1 = 132; break;
        case 250: v1 = 168; break;
        case 251: v1 = 117; break;
        case 252: v1 = 137; break;
        case 253: v1 = 226; break;
        case 254: v1 = 62; break;
        default: v1 = 58; break;
      }
      int m = v1;
      int mixed = base ^ seed;
      int i = (mixed & 0xff) - m;
      if (i < 0) {
        i += 256;
      }
      int i2 = ((mixed & 0xffff) >>> 8) - m;
      if (i2 < 0) {
        i2 += 256;
      }
      for (int idx2 = 0; idx2 < chs.length; idx2++) {
        if ((idx2 % 2) == 0) {
          chs[idx2] = (char) (chs[idx2] ^ i);
          i = ((i >>> 3 | i << 5) ^ chs[idx2]) & 0xff;
        } else {
          chs[idx2] = (char) (chs[idx2] ^ i2);
          i2 = ((i2 >>> 3 | i2 << 5) ^ chs[idx2]) & 0xff;
        }
      }
      decryptedStrings[id] = new String(chs).intern();
    }
    return decryptedStrings[id];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
