/*
 * Opens IDE login, feedback and consent dialogs, and turns a login flow into a CompletableFuture
 * of a cookie response. Public entry points pass a long key through a chain of private helpers.
 * Each helper XORs the key with its own constant and often splits it into char, short and int
 * parts that the next step rebuilds, and the final value selects the dialog title's entry in the
 * string table. Every dialog is finished by buildDialog, which sizes, colours and titles whatever
 * DialogWrapper its supplier creates. The static initializer fills STRING_TABLE before
 * decryptString reads it, and all calls share STRING_CACHE.
 */
package com.app.plugin.core.ui;

import com.app.plugin.core.cache.ApiClient;
import com.app.plugin.core.cache.PendingRequest;
import com.Q.I.Q.cache.PluginCategory;
import com.app.plugin.core.cache.Response;
import com.Q.I.Q.dialog.Cookie;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwingFactory {
  /**
   * Holds the table entries still scrambled after the static initializer; decryptString reads an
   * entry by index and never writes here.
   */
  private static final String[] STRING_TABLE;
  /**
   * Filled lazily by decryptString with the plain form of each STRING_TABLE entry at the same
   * index; a null slot means that entry is not decoded yet.
   */
  private static final String[] STRING_CACHE;

  // Unpacks the encrypted string table in two passes with different keys.
  static {
    // Both arrays have 15 slots, so the two passes together must yield at most 15 segments, and
    // every valid lookup index lies in 0..14.
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first segment of the first source; each later length is the char stored right
    // after the previous segment.
    int partLength = '\u0012';
    int key = 21;
    boolean lastPass = false;
    // Starts at -1 so the pos++ at the top of the loop lands on 0; on later rounds the same
    // increment steps over the length char that ended the previous segment.
    int pos = -1;
    while (true) {
      pos++;
      char[] chars = packed.substring(pos, pos + partLength).toCharArray();
      int index = 0;
      do {
        // The mask cycles through seven values by position, so characters 0 and 7 of a segment
        // share the mask 112.
        int mask = switch (index % 7) {
          case 0 -> 112;
          case 1 -> 89;
          case 2 -> 98;
          case 3 -> 60;
          case 4 -> 107;
          case 5 -> 7;
          default -> 125;
        };
        // Each char is XORed with key ^ mask; for example, in the first pass at index 0 the factor
        // is 21 ^ 112 = 101.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves pos onto the char holding the next segment's length; if that is past the end, the
      // current source is used up.
      pos += partLength;
      if (pos < packedLength) {
        partLength = packed.charAt(pos);
      } else if (lastPass) {
        break;
      } else {
        // Second pass: a new source, a first length of 20 and key 88, with pos reset so decoding
        // begins at the source's first char.
        packed = "";
        packedLength = ""
            .length();
        partLength = '\u0014';
        key = 88;
        lastPass = true;
        pos = -1;
      }
    }
    STRING_TABLE = decoded;
    STRING_CACHE = new String[15];
  }

  /**
   * Public form of startRequest with the consent check enabled and no message.
   */
  public static CompletableFuture<Response<Cookie>> requestAsync(ApiClient connection, PluginCategory category, @NotNull @NlsSafe String title, Map<@NotNull String, @NotNull String> params) {
    return startRequest(connection, category, true, null, title, params);
  }

  /**
   * Returns the future at once while the Swing work runs later on the event dispatch thread.
   * There, a FutureListener holding the future is subscribed to a new ApiEventBus before the login
   * window is shown, so results reach the caller through that listener.
   */
  private static CompletableFuture<Response<Cookie>> startRequest(ApiClient connection, PluginCategory category, boolean checkConsent, @Nullable String message, @NotNull @NlsSafe String title, Map<@NotNull String, @NotNull String> params) {
    CompletableFuture future = new CompletableFuture<>();
    SwingUtilities.invokeLater(() -> {
      // listenerKey and loginKey are both derived from this fixed value by XOR with different
      // constants.
      long key = 138873357040110L;
      long listenerKey = key ^ 0x6f148d1c3699L;
      long loginKey = key ^ 0x6c27e7f163ebL;
      EventBus eventBus = new ApiEventBus(connection, category);
      eventBus.subscribe(listenerKey, new FutureListener(future));
      showLoginWindow(eventBus, checkConsent, message, loginKey, title);
    });
    return future;
  }

  /**
   * Gets a PendingRequest from the client on the calling thread, then runs its blocking get() on
   * the application's shared executor service and returns that future.
   */
  public static CompletableFuture invokeAsync(@Nullable String str, ApiClient client, char keyHigh, short keyMid, PluginCategory category, Map map, int keyLow) {
    PendingRequest request = client.request(str, category, map);
    return CompletableFuture.supplyAsync((Supplier<Response>) () -> (Response) request.get(), AppExecutorUtil.getAppExecutorService());
  }

  /**
   * n is XORed into two separate keys, one for the consent lookup and one for the dialog; if no
   * consent is found, nothing is shown.
   */
  public static void showConsentDialog(@NotNull @NlsSafe String title, long n) {
    long consentKey = n ^ 0x4f1691f557cL;
    long dialogKey = n ^ 0x305f8bb2eef9L;
    Consent consent = findConsent(consentKey);
    if (consent != null) {
      DialogWrapper dialog = createConsentDialog(dialogKey, title, consent);
      SplashManagerKt.hideSplash();
      dialog.show();
    }
  }

  /**
   * True when there is no response, no data, no cookie value, or the response is unauthorized;
   * continueWithResult treats true as a reason to run the login flow again.
   */
  private static boolean isConsentAccepted(Response<Cookie> cookieV) {
    return cookieV == null || cookieV.getData() == null || cookieV.getData().getValue() == null || cookieV.isUnauthorized();
  }

  @Nullable
  static Consent findConsent(long l) {
    // getConsents returns a pair; only its first element, the list of consents, is used, and only
    // the first consent in it, or null if the list is empty.
    List<Consent> list = ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
    Iterator<Consent> iterator = list.iterator();
    if (!iterator.hasNext()) {
      return null;
    }
    return iterator.next();
  }

  /**
   * Example of the split: a key of 0x0001000200000003 gives keyHigh 1 (top 16 bits), keyMid 2
   * (next 16 bits) and keyLow 3 (low 32 bits).
   */
  public static void showFeedbackDialog(ApiClient client, @NotNull @NlsSafe String title, long l) {
    // The key is split into three parts that are passed on separately.
    long key = l ^ 0x1b6362594af2L;
    int keyHigh = (int) (key >>> 48);
    int keyMid = (int) (key << 16 >>> 48);
    int keyLow = (int) (key << 32 >>> 32);
    showDialogWithContext((char) keyHigh, (short) keyMid, client, LoginContext.EAPContext, title, keyLow);
  }

  public static void showDialogWithContext(char keyHigh, short keyMid, @NotNull @NlsSafe ApiClient connection, LoginContext loginContext, @NotNull @NlsSafe String title, int keyLow) {
    // Reverses the split. The char is unsigned; the short's sign extension is shifted out by <<48
    // before >>>16 moves it into bits 32..47; and <<32>>>32 zero-extends the int. So parts 1, 2
    // and 3 rebuild 0x0001000200000003 before the XOR.
    long key = ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x43d9c64cfa20L;
    DialogWrapper dialog = createLoginDialog(connection, key, loginContext, title);
    // The splash screen is hidden before the dialog is shown.
    SplashManagerKt.hideSplash();
    dialog.show();
  }

  public static void showFeedbackInContext(long l, ApiClient client, LoginContext loginContext) {
    long key = l ^ 0x2a04a289ce80L;
    // Same split as in showFeedbackDialog, done inline, with the IDE version name as the title.
    showDialogWithContext((char) (int) (key >>> 48), (short) (int) (key << 16 >>> 48), client, loginContext, getVersionName(), (int) (key << 32 >>> 32));
  }

  private static DialogWrapper createLoginDialog(ApiClient connection, long l, @NotNull @NlsSafe LoginContext loginContext, @NotNull @NlsSafe String message) {
    long key = l ^ 0x2002e063564bL;
    // The bus built here is always for PluginCategory.EAP, whatever the connection.
    return createDialog(new ApiEventBus(connection, PluginCategory.EAP), loginContext, message, key);
  }

  private static DialogWrapper createDialog(EventBus eventBus, LoginContext loginContext, @NotNull @NlsSafe String title, long l) {
    long key = l ^ 0x62534e094f90L;
    int keyHigh = (int) (key >>> 48);
    int keyMid = (int) (key << 16 >>> 48);
    int keyLow = (int) (key << 32 >>> 32);
    // The key is passed to buildDialog in three parts; the LoginDialog gets its own fixed key,
    // computed from two constants.
    return buildDialog(title, () -> new LoginDialog(eventBus, loginContext, title, 0x3949f1df1b4eL ^ 0x590536be7a2fL), (char) keyHigh, (short) keyMid, keyLow);
  }

  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long l, @NotNull @NlsSafe String message, Consent consent) {
    long key = l ^ 0x2635e86c2b0fL;
    int keyHigh = (int) (key >>> 48);
    int keyMid = (int) (key << 16 >>> 48);
    int keyLow = (int) (key << 32 >>> 32);
    // Same split as in createDialog; the ConsentDialog is created lazily by the supplier inside
    // buildDialog.
    return buildDialog(message, () -> new ConsentDialog(0x38a4c78ed4faL ^ 0x3d527bb24c6fL, message, consent), (char) keyHigh, (short) keyMid, keyLow);
  }

  private static DialogWrapper buildDialog(@NotNull @NlsSafe String string, @NotNull Supplier supplier, char keyHigh, short keyMid, int keyLow) {
    // Rebuilds the 64-bit key from its three parts; only its low 32 bits reach decryptString as
    // the key argument.
    long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
    DialogWrapper dialog = (DialogWrapper) supplier.get();
    // Every dialog gets a fixed 600 by 500 size and cannot be resized.
    dialog.setSize(600, 500);
    dialog.getContentPanel().setBackground(JBColor.background());
    dialog.getRootPane().setBackground(JBColor.background());
    dialog.setResizable(false);
    // The bundle key comes from the decoded table entry, and the caller's string fills its first
    // placeholder.
    dialog.setTitle(IdeBundle.message(decryptString(-1184479590 - -(char) -15096, -1184348520 + -(char) -11628, (int) key),
        new Object[]{string}));
    dialog.getWindow().addWindowListener(new DialogWindowListener(dialog));
    return dialog;
  }

  /**
   * Uses the IDE version name as the title and XORs l into the login key.
   */
  public static void showLogin(long l, EventBus eventBus, @Nullable boolean bl, @Nullable String string) {
    showLoginWindow(eventBus, bl, string, l ^ 0x525e72e551bdL, getVersionName());
  }

  public static void showLoginWindow(EventBus eventBus, boolean bl, @Nullable String string, @NotNull @NlsSafe long l, @NotNull @NlsSafe String title) {
    long dialogKey = l ^ 0x830167df8b7L;
    long startKey = l ^ 0x7dec76844ed2L;
    // The dialog is built before the bus is started, and it is shown only after start has been
    // called with the flag, key and message.
    DialogWrapper dialog = createDialog(eventBus, LoginContext.ManualLoginContext, title, dialogKey);
    eventBus.start(bl, startKey, string);
    dialog.show();
  }

  /**
   * When the response has no usable cookie, a new request starts with the consent check off and
   * the response's message passed along; otherwise the response is returned as an already
   * completed stage.
   */
  private static CompletionStage continueWithResult(ApiClient client, PluginCategory pluginCategory, String string, Map map, Response cookieV) {
    if (isConsentAccepted(cookieV)) {
      return startRequest(client, pluginCategory, false, cookieV.getMessage(), string, map);
    }
    return CompletableFuture.completedFuture(cookieV);
  }

  private static Response awaitResponse(PendingRequest request) {
    // Waits at most 30 seconds for the pending request.
    return (Response) request.get(30000L, TimeUnit.MILLISECONDS);
  }

  @NlsSafe
  private static String getVersionName() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  // Decrypts an entry of the string table once and caches the result.
  private static String decryptString(int id, int salt, int key) {
    // Derives the slot from id ^ key with a fixed mask and keeps only the low 16 bits; callers
    // must choose values that land inside the 15-slot table.
    int index = (id ^ key ^ 0xffffa680) & 0xffff;
    if (STRING_CACHE[index] == null) {
      char[] chars = STRING_TABLE[index].toCharArray();
      // The seed comes from the low byte of the first stored char through a fixed 256-entry
      // lookup, and it is read before that char is itself decoded.
      int seed = switch (chars[0] & 0xff) {
        case 0 -> 112;
        case 1 -> 10;
        case 2 -> 14;
        case 3 -> 193;
        case 4 -> 6;
        case 5 -> 108;
        case 6 -> 118;
        case 7 -> 35;
        case 8 -> 93;
        case 9 -> 133;
        case 10 -> 166;
        case 11 -> 47;
        case 12 -> 28;
        case 13 -> 76;
        case 14 -> 62;
        case 15 -> 186;
        case 16 -> 223;
        case 17 -> 126;
        case 18 -> 239;
        case 19 -> 100;
        case 20 -> 198;
        case 21 -> 2;
        case 22 -> 22;
        case 23 -> 202;
        case 24 -> 39;
        case 25 -> 51;
        case 26 -> 203;
        case 27 -> 212;
        case 28 -> 27;
        case 29 -> 41;
        case 30 -> 15;
        case 31 -> 114;
        case 32 -> 97;
        case 33 -> 45;
        case 34 -> 232;
        case 35 -> 29;
        case 36 -> 107;
        case 37 -> 73;
        case 38 -> 46;
        case 39 -> 66;
        case 40 -> 147;
        case 41 -> 61;
        case 42 -> 116;
        case 43 -> 183;
        case 44 -> 69;
        case 45 -> 5;
        case 46 -> 220;
        case 47 -> 106;
        case 48 -> 144;
        case 49 -> 159;
        case 50 -> 140;
        case 51 -> 200;
        case 52 -> 151;
        case 53 -> 238;
        case 54 -> 101;
        case 55 -> 217;
        case 56 -> 139;
        case 57 -> 67;
        case 58 -> 54;
        case 59 -> 218;
        case 60 -> 176;
        case 61 -> 11;
        case 62 -> 38;
        case 63 -> 25;
        case 64 -> 131;
        case 65 -> 184;
        case 66 -> 164;
        case 67 -> 95;
        case 68 -> 246;
        case 69 -> 136;
        case 70 -> 43;
        case 71 -> 12;
        case 72 -> 99;
        case 73 -> 178;
        case 74 -> 57;
        case 75 -> 84;
        case 76 -> 40;
        case 77 -> 172;
        case 78 -> 34;
        case 79 -> 132;
        case 80 -> 216;
        case 81 -> 124;
        case 82 -> 110;
        case 83 -> 125;
        case 84 -> 30;
        case 85 -> 85;
        case 86 -> 192;
        case 87 -> 48;
        case 88 -> 82;
        case 89 -> 146;
        case 90 -> 138;
        case 91 -> 0;
        case 92 -> 123;
        case 93 -> 234;
        case 94 -> 122;
        case 95 -> 3;
        case 96 -> 162;
        case 97 -> 219;
        case 98 -> 79;
        case 99 -> 168;
        case 100 -> 119;
        case 101 -> 181;
        case 102 -> 92;
        case 103 -> 115;
        case 104 -> 42;
        case 105 -> 214;
        case 106 -> 137;
        case 107 -> 191;
        case 108 -> 16;
        case 109 -> 7;
        case 110 -> 18;
        case 111 -> 154;
        case 112 -> 121;
        case 113 -> 52;
        case 114 -> 109;
        case 115 -> 195;
        case 116 -> 167;
        case 117 -> 188;
        case 118 -> 209;
        case 119 -> 120;
        case 120 -> 77;
        case 121 -> 117;
        case 122 -> 182;
        case 123 -> 208;
        case 124 -> 58;
        case 125 -> 72;
        case 126 -> 142;
        case 127 -> 20;
        case 128 -> 135;
        case 129 -> 215;
        case 130 -> 75;
        case 131 -> 221;
        case 132 -> 206;
        case 133 -> 199;
        case 134 -> 152;
        case 135 -> 225;
        case 136 -> 9;
        case 137 -> 19;
        case 138 -> 228;
        case 139 -> 254;
        case 140 -> 197;
        case 141 -> 134;
        case 142 -> 71;
        case 143 -> 194;
        case 144 -> 113;
        case 145 -> 32;
        case 146 -> 74;
        case 147 -> 185;
        case 148 -> 187;
        case 149 -> 8;
        case 150 -> 201;
        case 151 -> 148;
        case 152 -> 155;
        case 153 -> 241;
        case 154 -> 104;
        case 155 -> 96;
        case 156 -> 55;
        case 157 -> 165;
        case 158 -> 204;
        case 159 -> 231;
        case 160 -> 177;
        case 161 -> 129;
        case 162 -> 91;
        case 163 -> 158;
        case 164 -> 17;
        case 165 -> 207;
        case 166 -> 196;
        case 167 -> 98;
        case 168 -> 65;
        case 169 -> 37;
        case 170 -> 161;
        case 171 -> 230;
        case 172 -> 255;
        case 173 -> 169;
        case 174 -> 224;
        case 175 -> 90;
        case 176 -> 170;
        case 177 -> 1;
        case 178 -> 227;
        case 179 -> 31;
        case 180 -> 53;
        case 181 -> 175;
        case 182 -> 83;
        case 183 -> 163;
        case 184 -> 180;
        case 185 -> 89;
        case 186 -> 130;
        case 187 -> 88;
        case 188 -> 111;
        case 189 -> 21;
        case 190 -> 60;
        case 191 -> 23;
        case 192 -> 36;
        case 193 -> 127;
        case 194 -> 156;
        case 195 -> 253;
        case 196 -> 4;
        case 197 -> 222;
        case 198 -> 242;
        case 199 -> 251;
        case 200 -> 59;
        case 201 -> 44;
        case 202 -> 81;
        case 203 -> 105;
        case 204 -> 240;
        case 205 -> 210;
        case 206 -> 87;
        case 207 -> 205;
        case 208 -> 64;
        case 209 -> 189;
        case 210 -> 213;
        case 211 -> 235;
        case 212 -> 173;
        case 213 -> 150;
        case 214 -> 157;
        case 215 -> 171;
        case 216 -> 56;
        case 217 -> 102;
        case 218 -> 80;
        case 219 -> 49;
        case 220 -> 237;
        case 221 -> 50;
        case 222 -> 190;
        case 223 -> 252;
        case 224 -> 128;
        case 225 -> 33;
        case 226 -> 26;
        case 227 -> 63;
        case 228 -> 211;
        case 229 -> 233;
        case 230 -> 226;
        case 231 -> 70;
        case 232 -> 244;
        case 233 -> 248;
        case 234 -> 247;
        case 235 -> 86;
        case 236 -> 153;
        case 237 -> 78;
        case 238 -> 103;
        case 239 -> 250;
        case 240 -> 68;
        case 241 -> 13;
        case 242 -> 179;
        case 243 -> 94;
        case 244 -> 174;
        case 245 -> 24;
        case 246 -> 141;
        case 247 -> 243;
        case 248 -> 229;
        case 249 -> 143;
        case 250 -> 236;
        case 251 -> 245;
        case 252 -> 249;
        case 253 -> 149;
        case 254 -> 160;
        default -> 145;
      };
      // The low byte of salt ^ key keys the even positions and the next byte keys the odd ones,
      // each reduced by the seed modulo 256; for example, a low byte of 5 and a seed of 10 give 5
      // - 10 = -5, corrected to 251.
      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int pos = 0; pos < chars.length; pos++) {
        char c = chars[pos];
        if (pos % 2 == 0) {
          chars[pos] = (char) (c ^ evenKey);
          // The key is rotated right by 3 within 8 bits and XORed with the decoded char, so each
          // key depends on all earlier chars of the same parity; for example, key 16 rotates to 2
          // (the 512 bit is masked off), then is XORed with the char.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same index return the same instance without
      // decoding again.
      STRING_CACHE[index] = new String(chars).intern();
    }
    return STRING_CACHE[index];
  }
}
