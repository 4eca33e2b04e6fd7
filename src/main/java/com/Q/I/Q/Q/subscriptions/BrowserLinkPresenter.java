package com.Q.I.Q.Q.subscriptions;

import com.plugin.api.assets.AssetData;
import com.plugin.ide.core.Condition;
import com.plugin.ide.core.LicenseHandler;
import com.plugin.ide.core.ProductInfo;
import com.intellij.ide.task.EapFeedbackDialogs;
import com.intellij.ide.task.EventBus;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.plugin.ide.core.model.Status;
import com.Q.I.Q.dialog.CacheConfig;
import com.Q.I.Q.dialog.CacheView;
import com.plugin.ide.core.ui.ViewContext;
import com.Q.I.Q.dialog.WizardMode;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.n.Q.Qa;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class BrowserLinkPresenter extends BasePresenter implements PresenterView {
  private static final Logger log;
  private final Map<ProductInfo, BannerModel> cache;
  private final CacheView cacheView;
  private final EventBus view;
  private final Executor executor  = AppExecutorUtil.getAppExecutorService();
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Builds the encoded string table from two packed blobs of length-prefixed segments.
  static {
    String[] decoded = new String[9];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char segmentLength = '+';
    int position = -1;
    while (true) {
      position++;
      String segment = blob.substring(position, position + segmentLength);
      decoded[count++] = decryptSegment(segment, 13);
      if ((position += segmentLength) >= blobLength) {
        break;
      }
      segmentLength = blob.charAt(position);
    }
    blob = "";
    blobLength = blob.length();
    segmentLength = '\u0006';
    position = -1;
    while (true) {
      position++;
      String segment = blob.substring(position, position + segmentLength);
      decoded[count++] = decryptSegment(segment, 111);
      if ((position += segmentLength) >= blobLength) {
        break;
      }
      segmentLength = blob.charAt(position);
    }
    encodedStrings = decoded;
    decodedStrings = new String[9];
    log = Logger.getInstance(BrowserLinkPresenter.class);
  }

  BrowserLinkPresenter(long seed, @NotNull EventBus view, @NotNull CacheView cacheView, @NotNull Map cache) {
    super(WizardMode.DIALOG);
    this.cache = cache;
    this.cacheView = cacheView;
    this.view = view;
    ensureEntry(seed ^ 0x1505588b9ce8L);
    load(seed ^ 0x66b72c2e676fL);
  }

  @Override
  public void refresh(long seed) {
    this.view.update((seed ^ 0x26f7200c0b52L), (Qa)null);
  }

  @Override
  public void show(long seed) {
    EapFeedbackDialogs.showLogin((seed ^ 0x37152571abd8L), this.view, true, null);
  }

  @Override
  public void dismiss() {
    this.view.close();
  }

  @Override
  public void openBrowser(long seed) {
    try {
      Executor executor = this.executor;
      Object[] runArgs = ReflectionHelper.args((Runnable) () -> {
        try {
          long linkSeed = 29567155644191L;
          long linkKey = linkSeed ^ 0x6af6c02688faL;
          try {
            Object[] linkArgs = ReflectionHelper.args(linkKey);
            Method linkMethod = ReflectionHelper.method(2830483159213302611L, linkSeed);
            String link = (String) invoke(linkMethod, null, linkArgs);
            BrowserUtil.browse(link);
          }
          catch (Exception ex) {
            log.error(ex);
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      Method runMethod = ReflectionHelper.method(-1258777882817872824L, seed);
      invoke(runMethod, executor, runArgs);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void ensureEntry(long seed) {
    try {
      ProductInfo product = this.cacheView.getCurrent();
      if (product == null) {
        return;
      }
      Object[] containsArgs = ReflectionHelper.args(product);
      Method containsMethod = ReflectionHelper.method(-678533058536481023L, seed);
      boolean contains = (Boolean) invoke(containsMethod, this.cache, containsArgs);
      if (contains) {
        return;
      }
      throw new IllegalStateException(decodeString(1355657010 + 17374, 1355657010 + 3226, (int)seed));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void load(long seed) {
    try {
      long setKey = seed ^ 0x5d4f447142e6L;
      long deriveKey = seed ^ 0x1785bd321077L;
      long listenKey = seed ^ 0x1a7fcdf957acL;
      long statusKey = seed ^ 0x3402261ca0bfL;
      int statusChar = (int)(statusKey >>> 48);
      int statusShort = (int)(statusKey << 16 >>> 48);
      int statusInt = (int)(statusKey << 32 >>> 32);
      long modelKey = seed ^ 0x1ade3c3e66eaL;
      int modelChar = (int)(modelKey >>> 48);
      int modelShort = (int)(modelKey << 16 >>> 48);
      int modelInt = (int)(modelKey << 32 >>> 32);
      long configKey = seed ^ 0x5d4f447142e6L;
      long contextKey = seed ^ 0x3402261ca0bfL;
      int contextChar = (int)(contextKey >>> 48);
      int contextShort = (int)(contextKey << 16 >>> 48);
      int contextInt = (int)(contextKey << 32 >>> 32);
      long bindKey = seed ^ 0x45dfa16c39ceL;
      int bindChar = (int)(bindKey >>> 48);
      int bindShort = (int)(bindKey << 16 >>> 48);
      int bindInt = (int)(bindKey << 32 >>> 32);
      Condition[] flags = Property.guards();
      setValue(setKey, PRIMARY, Values.of(this.view.getPrimary()));
      setValue(setKey, SECONDARY, Values.of(this.view.getSecondary()));
      derive(SELECTED_MODEL, deriveKey, SELECTED_PRODUCT, (Function<ProductInfo, BannerModel>) product -> {
        try {
          long lookupSeed = 62899688780049L;
          long reloadKey = lookupSeed ^ 0xdc199e08bb5L;
          int reloadChar = (int)(reloadKey >>> 48);
          int reloadShort = (int)(reloadKey << 16 >>> 48);
          int reloadInt = (int)(reloadKey << 32 >>> 32);
          Condition[] lambdaFlags = Property.guards();
          Object[] lookupArgs = ReflectionHelper.args(product);
          Method lookupMethod = ReflectionHelper.method(3542571501754538003L, lookupSeed);
          BannerModel model = (BannerModel) invoke(lookupMethod, this.cache, lookupArgs);
          if (lambdaFlags == null) {
            return model;
          }
          if (model instanceof LicenseListener) {
            ((LicenseListener)model).reload((char)reloadChar, (short)reloadShort, reloadInt);
          }
          return model;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }
      );
      ProductInfo product = this.cacheView.getCurrent();
      if (flags != null && product == null) {
        setValue(setKey, ACTION_ENABLED, Boolean.valueOf(true));
      } else {
        Object listenerSource = product;
        if (flags != null) {
          Object[] lookupArgs = ReflectionHelper.args(product);
          Method lookupMethod = ReflectionHelper.method(943458986868565037L, seed);
          listenerSource = invoke(lookupMethod, this.cache, lookupArgs);
        }
        LicenseListener listener = (LicenseListener) listenerSource;
        listener.listenBoth(listenKey, Keys.SELECTION, Keys.ASSET, (Consumer<Pair>) pair -> {
          long enabledKey = 0x66dae5c9622bL ^ 0x6a5085d02de2L;
          Selection first = (Selection) pair.first;
          Condition[] lambdaFlags = Property.guards();
          AssetData second = (AssetData) pair.second;
          Property enabled = BrowserLinkPresenter.ACTION_ENABLED;
          boolean hasValue;
          if (lambdaFlags == null) {
            hasValue = first != null || second != null;
          } else if (first.isEmpty()) {
            hasValue = second != null;
          } else {
            hasValue = first.getItem() != null || second != null;
          }
          setValue(enabledKey, enabled, Boolean.valueOf(hasValue));
        });
        listener.listen((char)statusChar, (short)statusShort, Keys.STATUS,
            (Consumer<Status>) status -> setValue(0xb5c4b33f933L ^ 0x7d62b2ab6faL, Keys.STATUS, status), statusInt);
        if (flags == null) {
          setValue(setKey, ACTION_ENABLED, Boolean.valueOf(true));
        }
      }
      Object[] keysArgs = ReflectionHelper.noArgs();
      Method keysMethod = ReflectionHelper.method(967860648698240247L, seed);
      Object keys = invoke(keysMethod, this.cache, keysArgs);
      Object[] listArgs = ReflectionHelper.args(keys);
      Method listMethod = ReflectionHelper.method(957249919919377093L, seed);
      List products = (List) invoke(listMethod, null, listArgs);
      setValue(setKey, PRODUCTS, products);
      ProductInfo selectedProduct = this.cacheView.getSelected();
      if (flags != null && selectedProduct == null) {
        selectedProduct = product;
      }
      if (selectedProduct == null) {
        Object candidate = products;
        if (flags == null) {
          selectedProduct = (ProductInfo) candidate;
        } else {
          Object[] isEmptyArgs = ReflectionHelper.noArgs();
          Method isEmptyMethod = ReflectionHelper.method(967932762282241766L, seed);
          boolean empty = (Boolean) invoke(isEmptyMethod, candidate, isEmptyArgs);
          if (!empty) {
            Object[] firstArgs = ReflectionHelper.args(0);
            Method firstMethod = ReflectionHelper.method(970884263538358444L, seed);
            selectedProduct = (ProductInfo) invoke(firstMethod, products, firstArgs);
          }
        }
      }
      setValue(setKey, SELECTED_PRODUCT, selectedProduct);
      CacheConfig config = this.cacheView.getConfig();
      BannerModel model = (BannerModel)getValue((char)modelChar, (short)modelShort, SELECTED_MODEL, modelInt);
      if (flags == null) {
        return;
      }
      if (model instanceof LicenseListener) {
        ((LicenseListener)model).setValue(configKey, LicenseListener.CONFIG, config);
      }
      listen((char)contextChar, (short)contextShort, Keys.CONTEXT, (Consumer<ViewContext>) context -> {
        try {
          long contextSeed = 139387827335702L;
          long modeKey = contextSeed ^ 0x4edf4cdbcaa5L;
          context.provide(ViewContext.MODE, (char) (int) (modeKey >>> 48), () -> WizardMode.DIALOG,
              (short) (int) (modeKey << 16 >>> 48), (int) (modeKey << 32 >>> 32));
          Object[] valuesArgs = ReflectionHelper.noArgs();
          Method valuesMethod = ReflectionHelper.method(3613350577493601504L, contextSeed);
          Collection models = (Collection) invoke(valuesMethod, this.cache, valuesArgs);
          models.forEach((Consumer<BannerModel>) child -> child.setValue(0x22fc374b9149L ^ 0x2e765752de80L, Keys.CONTEXT, context));
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }, contextInt);
      PresenterBinder.bind((char)bindChar, (short)bindShort, this, this.view, bindInt);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void openLink(long seed) {
    long productKey = seed ^ 0x495508c45650L;
    int productChar = (int)(productKey >>> 48);
    int productShort = (int)(productKey << 16 >>> 48);
    int productInt = (int)(productKey << 32 >>> 32);
    Condition[] flags = Property.guards();
    LicenseHandler handler = Condition.getInstance().getLicenseHandler();
    ProductInfo info = (ProductInfo)getValue((char)productChar, (short)productShort, SELECTED_PRODUCT, productInt);
    boolean current = isCurrent(info);
    if (flags != null) {
      current = !current;
    }
    String link = handler.buildLink(info, current);
    BrowserUtil.browse(link);
  }

  private boolean isCurrent(@NotNull ProductInfo product) {
    return product.equals(this.cacheView.getCurrent());
  }

  // Invokes a reflectively resolved method and rethrows the exception raised by its body.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException ex) {
      throw ex.getTargetException();
    }
  }

  private static String decryptSegment(String segment, int key) {
    char[] chars = segment.toCharArray();
    int index = 0;
    do {
      int mask;
      switch (index % 7) {
      case 0: mask = 80; break;
      case 1: mask = 60; break;
      case 2: mask = 2; break;
      case 3: mask = 106; break;
      case 4: mask = 61; break;
      case 5: mask = 9; break;
      default: mask = 105; break;
      }
      chars[index] = (char)(chars[index] ^ (key ^ mask));
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

  private static String decodeString(int index, final int mask, int key) {
    index = (index ^ key ^ 0x5b8) & 0xFFFF;
    if (decodedStrings[index] == null) {
  	char[] array = encodedStrings[index].toCharArray();
      int initial = decodeInitialValue(array[0] & 0xFF);
      int seed = ((mask ^ key) & 0xFF) - initial;
      if (seed < 0) {
        seed += 256;
      }
      int loop = (((mask ^ key) & 0xFFFF) >>> 8) - initial;
      if (loop < 0) {
        loop += 256;
      }
      for (int i = 0; i < array.length; i++) {
        if ((i % 2) == 0) {
          array[i] = (char)(array[i] ^ seed);
          seed = ((seed >>> 3 | seed << 5) ^ array[i]) & 0xFF;
        } else {
          array[i] = (char)(array[i] ^ loop);
          loop = ((loop >>> 3 | loop << 5) ^ array[i]) & 0xFF;
        }
      }
      decodedStrings[index] = new String(array).intern();
    }
    return decodedStrings[index];
  }

  private static int decodeInitialValue(int index) {
    switch (index) {
    case  0: return 11;
    case  1: return 95;
    case  2: return 142;
    case  3: return 255;
    case  4: return 110;
    case  5: return 64;
    case  6: return 103;
    case  7: return 81;
    case  8: return 158;
    case  9: return 87;
    case 10: return 239;
    case 11: return 236;
    case 12: return 49;
    case 13: return 149;
    case 14: return 237;
    case 15: return 144;
    case 16: return 113;
    case 17: return 20;
    case 18: return 138;
    case 19: return 16;
    case 20: return 5;
    case 21: return 227;
    case 22: return 30;
    case 23: return 13;
    case 24: return 221;
    case 25: return 116;
    case 26: return 93;
    case 27: return 215;
    case 28: return 164;
    case 29: return 175;
    case 30: return 244;
    case 31: return 118;
    case 32: return 208;
    case 33: return 46;
    case 34: return 82;
    case 35: return 90;
    case 36: return 174;
    case 37: return 83;
    case 38: return 52;
    case 39: return 4;
    case 40: return 102;
    case 41: return 6;
    case 42: return 218;
    case 43: return 31;
    case 44: return 160;
    case 45: return 134;
    case 46: return 186;
    case 47: return 115;
    case 48: return 12;
    case 49: return 44;
    case 50: return 162;
    case 51: return 161;
    case 52: return 206;
    case 53: return 66;
    case 54: return 246;
    case 55: return 209;
    case 56: return 207;
    case 57: return 196;
    case 58: return 125;
    case 59: return 34;
    case 60: return 224;
    case 61: return 72;
    case 62: return 155;
    case 63: return 0;
    case 64: return 182;
    case 65: return 88;
    case 66: return 35;
    case 67: return 26;
    case 68: return 228;
    case 69: return 151;
    case 70: return 191;
    case 71: return 75;
    case 72: return 108;
    case 73: return 234;
    case 74: return 55;
    case 75: return 53;
    case 76: return 43;
    case 77: return 40;
    case 78: return 199;
    case 79: return 168;
    case 80: return 233;
    case 81: return 205;
    case 82: return 27;
    case 83: return 7;
    case 84: return 253;
    case 85: return 63;
    case 86: return 189;
    case 87: return 114;
    case 88: return 159;
    case 89: return 181;
    case 90: return 107;
    case 91: return 89;
    case 92: return 117;
    case 93: return 123;
    case 94: return 165;
    case 95: return 19;
    case 96: return 198;
    case 97: return 235;
    case 98: return 17;
    case 99: return 170;
    case 100: return 200;
    case 101: return 247;
    case 102: return 131;
    case 103: return 98;
    case 104: return 137;
    case 105: return 135;
    case 106: return 23;
    case 107: return 127;
    case 108: return 33;
    case 109: return 203;
    case 110: return 24;
    case 111: return 231;
    case 112: return 216;
    case 113: return 38;
    case 114: return 86;
    case 115: return 3;
    case 116: return 97;
    case 117: return 183;
    case 118: return 157;
    case 119: return 105;
    case 120: return 32;
    case 121: return 254;
    case 122: return 111;
    case 123: return 22;
    case 124: return 65;
    case 125: return 212;
    case 126: return 77;
    case 127: return 251;
    case 128: return 150;
    case 129: return 202;
    case 130: return 104;
    case 131: return 74;
    case 132: return 210;
    case 133: return 178;
    case 134: return 139;
    case 135: return 41;
    case 136: return 109;
    case 137: return 67;
    case 138: return 48;
    case 139: return 99;
    case 140: return 140;
    case 141: return 230;
    case 142: return 85;
    case 143: return 132;
    case 144: return 238;
    case 145: return 120;
    case 146: return 50;
    case 147: return 190;
    case 148: return 167;
    case 149: return 54;
    case 150: return 8;
    case 151: return 188;
    case 152: return 129;
    case 153: return 136;
    case 154: return 154;
    case 155: return 10;
    case 156: return 71;
    case 157: return 187;
    case 158: return 180;
    case 159: return 58;
    case 160: return 223;
    case 161: return 153;
    case 162: return 9;
    case 163: return 69;
    case 164: return 197;
    case 165: return 143;
    case 166: return 51;
    case 167: return 225;
    case 168: return 36;
    case 169: return 173;
    case 170: return 226;
    case 171: return 42;
    case 172: return 211;
    case 173: return 45;
    case 174: return 112;
    case 175: return 124;
    case 176: return 133;
    case 177: return 179;
    case 178: return 25;
    case 179: return 145;
    case 180: return 232;
    case 181: return 219;
    case 182: return 121;
    case 183: return 15;
    case 184: return 177;
    case 185: return 229;
    case 186: return 193;
    case 187: return 56;
    case 188: return 166;
    case 189: return 248;
    case 190: return 14;
    case 191: return 91;
    case 192: return 18;
    case 193: return 163;
    case 194: return 184;
    case 195: return 130;
    case 196: return 29;
    case 197: return 76;
    case 198: return 192;
    case 199: return 204;
    case 200: return 21;
    case 201: return 213;
    case 202: return 39;
    case 203: return 2;
    case 204: return 169;
    case 205: return 80;
    case 206: return 100;
    case 207: return 68;
    case 208: return 119;
    case 209: return 141;
    case 210: return 171;
    case 211: return 79;
    case 212: return 240;
    case 213: return 60;
    case 214: return 201;
    case 215: return 146;
    case 216: return 106;
    case 217: return 220;
    case 218: return 222;
    case 219: return 176;
    case 220: return 122;
    case 221: return 250;
    case 222: return 28;
    case 223: return 73;
    case 224: return 245;
    case 225: return 61;
    case 226: return 195;
    case 227: return 249;
    case 228: return 185;
    case 229: return 217;
    case 230: return 147;
    case 231: return 194;
    case 232: return 37;
    case 233: return 94;
    case 234: return 92;
    case 235: return 252;
    case 236: return 241;
    case 237: return 101;
    case 238: return 47;
    case 239: return 152;
    case 240: return 126;
    case 241: return 1;
    case 242: return 243;
    case 243: return 84;
    case 244: return 59;
    case 245: return 172;
    case 246: return 57;
    case 247: return 128;
    case 248: return 242;
    case 249: return 156;
    case 250: return 148;
    case 251: return 214;
    case 252: return 78;
    case 253: return 70;
    case 254: return 62;
    default: return 96;
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
