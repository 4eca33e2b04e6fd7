/*
 * Implements the licensing client's user-facing side as IntelliJ dialogs and text helpers: error
 * and exception notices, prompts to enter a paid license or to buy, and the lines shown for a
 * license in an About view. Every visible text is fetched from a static string table by
 * decodeString, using a per-method seed, and then passed through MessageFormatter.format with any
 * arguments. Most dialogs run through invokeAndWaitIfNeeded, and the pressed button index is
 * carried out of the lambda in an array or Ref to decide whether a browser page opens. The table
 * is filled once by the static initializer, and decoded entries are cached on first use.
 */
package com.intellij.ide.plugins.newui.list;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.plugin.common.model.LicenseInfo;
import com.plugin.common.web.links.LicenseUrls;
import com.plugin.core.licensing.LicenseAction;
import com.plugin.core.licensing.LicenseClient;
import com.plugin.core.licensing.LicenseContext;
import com.plugin.core.licensing.MessageFormatter;
import com.plugin.core.licensing.logging.events.LicenseLog;
import com.plugin.core.licensing.model.DateQuery;
import com.json.binding.ErrorInfo;
import com.plugin.core.licensing.model.FlagQuery;
import com.json.binding.LicenseVerifier;
import com.json.binding.ListenerResult;
import com.json.binding.PaidLicenseInfo;
import com.jetbrains.codeWithMe.model.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

public class LicenseDialogs implements LicenseClient {

  /**
   * Set only by the constructor and handed back unchanged by getHost; it is protected, so
   * subclasses can read or replace it.
   */
  protected LicenseHost host;

  /**
   * Holds the 45 packed table entries written by the static initializer; decodedStrings is a
   * parallel cache of the same size whose slots stay null until decodeString fills them.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[45];
    // The first call writes from slot 0 and returns how many entries it wrote, so the second call
    // starts at that count and appends after them without overlap; each call has its own first
    // chunk length and mask.
    int count = unpackStrings("", 60, 126, strings, 0);
    unpackStrings("", 28, 83, strings, count);
    encodedStrings = strings;
    // Starts all null, so each entry is decoded only when a method first asks for it.
    decodedStrings = new String[45];
  }

  public LicenseDialogs(LicenseHost host) {
    this.host = host;
  }

  @Override
  public void showErrorDialog(final LicenseContext context) {
    try {
      // invokeAndWaitIfNeeded runs the lambda on the event dispatch thread and blocks the caller
      // until it finishes; any Throwable from it lands in the empty catch, so this method always
      // returns normally.
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
        long seed = 115770917626674L;
        // The (int) cast keeps the low 32 bits of the seed; the first decodeString argument
        // selects the table slot, the second keys the character decoding.
        final String errorMessage = MessageFormatter.format(decodeString(-74185620 - -25068, 74185620 - 29244, (int) seed));
        final String errorTitle = MessageFormatter.format(decodeString(-74185620 - -25075, 74185620 - 2374, (int) seed));
        Messages.showMessageDialog(JOptionPane.getRootFrame(), errorMessage, errorTitle, Messages.getErrorIcon());
      });
    }
    catch (Throwable ignored) {
    }
  }

  @Override
  public void showExceptionDialog(final LicenseContext context, final ErrorInfo info) {
    // There is no surrounding catch here, so unlike showErrorDialog anything thrown inside the
    // lambda reaches the caller.
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
        long seed = 29583077919044L;
        String errorCause;
        final Throwable cause = info.getCause();
        // The cause's message is preferred; info's own message is used only when there is no
        // cause.
        if (cause != null) {
          errorCause = cause.getMessage();
        }
        else {
          errorCause = info.getMessage();
        }
        // errorCause is the single argument filled into the formatted pattern.
        String errorString = MessageFormatter.format(decodeString(656791770 + 13138, -656791770 + -(char) -25002, (int) seed), errorCause);
        String errorTitle = MessageFormatter.format(decodeString(656791770 + 13141, -656791770 - 27978, (int) seed));

        Messages.showMessageDialog(JOptionPane.getRootFrame(), errorString, errorTitle, Messages.getErrorIcon());
      }
    );
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<String> buildAboutLines(LicenseContext context, LicenseInfo license) {
    long seed = 37870679907408L;
    String title;
    String trialText;

    // Non-paid licenses produce one combined line built from date, status and name; paid licenses
    // fall through to the list built below.
    if (!(license instanceof PaidLicenseInfo)) {
      StringBuilder builder = new StringBuilder();
      Date date = license.getDate();
      if (date != null) {
        String eAppsAgreement = MessageFormatter.format(decodeString(-1953205140 + -(char) -9382, 1953205140 + (char) -30956, (int) seed), formatDate(date));
        // isListener is true for any license that is not a ListenerResult; in that case trial and
        // subscription texts embed the formatted date text, otherwise a date-free variant is used.
        boolean isListener = !(license instanceof ListenerResult);
        // Trial is checked before subscription, so a license reporting both gets the trial
        // wording.
        if (license.isTrial()) {
          if (isListener) {
            trialText = MessageFormatter.format(decodeString(-1953205140 + -(char) -9385, -1953205140 - 31270, (int) seed), eAppsAgreement);
          }
          else {
            trialText = MessageFormatter.format(decodeString(-1953205140 + -(char) -9384, 1953205140 + (char) -18952, (int) seed));
          }
          builder.append(trialText);
        }
        else if (license.isSubscription()) {
          if (isListener) {
            trialText = MessageFormatter.format(decodeString(-1953205140 + -(char) -9387, 1953205140 + (char) -9591, (int) seed), eAppsAgreement);
          }
          else {
            trialText = MessageFormatter.format(decodeString(-1953205140 + -(char) -9386, -1953205140 + -(char) -31916, (int) seed));
          }
          builder.append(trialText);
        }
        else if (isListener) {
          builder.append(eAppsAgreement);
        }
      }
      else if (license.isExpired()) {
        builder.append(MessageFormatter.format(decodeString(-1953205140 + -(char) -9389, -1953205140 - 30155, (int) seed)));
      }

      String productName = license.getName();
      if (productName != null && !productName.isEmpty()) {
        // The separator is inserted only after earlier text, so a name-only result has no leading
        // separator.
        boolean hadText = !builder.isEmpty();
        if (hadText) {
          builder.append(decodeString(-1953205140 + -(char) -9388, -1953205140 - 30201, (int) seed));
        }
        builder.append(productName);
        if (hadText && !productName.endsWith("")) {
          builder.append("");
        }
      }

      title = builder.toString();

      // The one title string is packed as the argument list for a static method resolved at
      // runtime by key and seed; its return is cast to List<String> and given back as-is.
      Object[] arguments = ReflectionHelper.pack(title);
      Method method = ReflectionHelper.lookup(6632297990906944646L, seed);
      return (List<String>) invoke(method, null, arguments);
    }

    List<String> result = new ArrayList<>();

    PaidLicenseInfo info = (PaidLicenseInfo)license;

    LicenseVerifier verifier = info.getVerifier();

    // Boolean.TRUE.equals yields false for null or any non-Boolean answer, so only an explicit
    // TRUE adds the first line.
    boolean floatingLicense = Boolean.TRUE.equals(verifier.validate(new FlagQuery(context.getId(), info.getOwner())));

    if (floatingLicense) {
      // The method resolved with this key is invoked on the result list with one formatted string;
      // the same key is used for the date and name lines below, and its Boolean return is unboxed
      // and then dropped.
      Object[] arguments = ReflectionHelper.pack(MessageFormatter.format(decodeString(-1953205140 + -(char) -9381, 1953205140 + (char) -27565, (int) seed)));
      Method method = ReflectionHelper.lookup(6634528644616466272L, seed);
      ((Boolean) invoke(method, result, arguments)).booleanValue();
    }

    Date date1 = license.getDate();
    Date dVal = (Date) verifier.validate(new DateQuery(context.getId()));

    // A date line is added only when both the license date and the verifier's date are present.
    if (dVal != null && date1 != null) {
      Date now = new Date();
      Object[] compareArguments = ReflectionHelper.pack(dVal);
      Method compareMethod = ReflectionHelper.lookup(6633037742967441273L, seed);
      // A runtime-resolved method is called on the current time with dVal as argument; when it
      // returns true the text shows the license date, otherwise it shows the verifier's date.
      if ((Boolean) invoke(compareMethod, now, compareArguments)) {
        title = MessageFormatter.format(decodeString(-1953205140 + -(char) -9380, 1953205140 + 30659, (int) seed), NlsMessages.formatDateLong(date1));
      }
      else {
        title = MessageFormatter.format(decodeString(-1953205140 + -(char) -9383, -1953205140 - 31509, (int) seed), NlsMessages.formatDateLong(dVal));
      }

      Object[] arguments = ReflectionHelper.pack(title);
      Method method = ReflectionHelper.lookup(6634528644616466272L, seed);
      invoke(method, result, arguments);
    }

    String name = license.getName();

    // StringUtil.isEmpty treats null and the empty string alike, so neither adds a name line.
    if (!StringUtil.isEmpty(name)) {
      if (!name.endsWith(""))
        name = name + "";

      Object[] arguments = ReflectionHelper.pack(name);
      Method method = ReflectionHelper.lookup(6634528644616466272L, seed);
      invoke(method, result, arguments);
    }

    // The finished list is passed whole to another static method resolved at runtime, and that
    // method's return becomes the result.
    Object[] arguments = ReflectionHelper.pack(result);
    Method method = ReflectionHelper.lookup(6644556718231143826L, seed);
    return (List<String>) invoke(method, null, arguments);
  }

  @Override
  public LicenseAction promptPaidLicense(final LicenseContext context, final boolean isEval, final boolean isVM) {
    // The URL is chosen on the calling thread before the dialog, so only the eval case depends on
    // the context id.
    String learnMoreUrl = isEval ? LicenseUrls.getUrl(context.getId()) : LicenseUrls.getDefaultUrl();

    // A one-element array lets the lambda write the exit code; the -1 start value remains if the
    // dialog never ran or threw, and it matches no button.
    final int[] result = {-1};

    try {
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
        long seed = 121613808515334L;
        String productName = getProductTitle(context, isEval);
        // Four title variants are chosen by isEval and then isVM, each filled with the product
        // title.
        String errorTitle = isEval ?
                            MessageFormatter.format(isVM ? decodeString(-1809552420 - -(char) -28546, 1809552420 - 29135, (int) seed)
                                                         : decodeString(-1809552420 - -(char) -28547, 1809552420 - 30318, (int) seed), productName) :
                            MessageFormatter.format(isVM ? decodeString(-1809552420 - -(char) -28548, -1809552420 - -7082, (int) seed)
                                                         : decodeString(-1809552420 - -(char) -28533, -1809552420 - -13225, (int) seed), productName);
        // The description depends only on isVM, not on isEval.
        String errorDescription = isVM ? MessageFormatter.format(decodeString(-1809552420 - -(char) -28539, 1809552420 - 6380, (int) seed), productName) :
                                  MessageFormatter.format(decodeString(-1809552420 - -(char) -28540, -1809552420 - -29607, (int) seed), productName);

        // Two buttons; the 0 passed below makes the first one the default.
        String[] options = {MessageFormatter.format(decodeString(-1809552420 - -(char) -28525, 1809552420 - 15144, (int) seed)),
            MessageFormatter.format(decodeString(-1809552420 - -(char) -28537, 1809552420 - (char) -28128, (int) seed))};

        ChoiceDialog dlg = new ChoiceDialog(JOptionPane.getRootFrame(), errorDescription, errorTitle, options, 0, Messages.getErrorIcon());

        LicenseLog.log(isEval, isVM);

        dlg.show();

        // The exit code is read after show returns; 1 means the second button.
        result[0] = dlg.getExitCode();
      });
    }
    catch (Throwable ignored) {
    }

    // Only the second button opens the page; any other code, including the untouched -1, skips it.
    if (result[0] == 1) {
      BrowserUtil.browse(learnMoreUrl);
    }

    // The same action is returned whatever button was pressed.
    return LicenseAction.EnterPaidLicense;
  }

  @Override
  public boolean confirmPurchase(LicenseContext context, boolean isEval, final boolean isVM) {
    // The Ref carries the pressed button index out of the lambda; it stays unset until showDialog
    // returns.
    final Ref<Integer> valid = new Ref<>();

    try {
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
        long seed = 20577237169782L;
        String name = getProductTitle(context, isEval);

        String errorTitle = isEval ?
                            MessageFormatter.format(isVM ? decodeString(-48889110 - -(char) -20416, 48889110 - (char) -28687, (int) seed)
                                                         : decodeString(-48889110 - -(char) -20417, 48889110 - (char) -21936, (int) seed), name) :
                            MessageFormatter.format(isVM ? decodeString(-48889110 - -(char) -20418, -48889110 - -(char) -14836, (int) seed)
                                                         : decodeString(-48889110 - -(char) -20435, -48889110 - -(char) -12789, (int) seed), name);

        String errorDescription = MessageFormatter.format(isVM ? decodeString(-48889110 - -(char) -20436, 48889110 - (char) -4418, (int) seed)
                                                               : decodeString(-48889110 - -(char) -20437, -48889110 - -(char) -16537, (int) seed), name);

        // Three buttons with index 0 as the default; showDialog's return is stored directly.
        valid.set(Messages.showDialog(JOptionPane.getRootFrame(), errorDescription, errorTitle, new String[] {
                    MessageFormatter.format(decodeString(-48889110 - -(char) -20438, -48889110 - -(char) -23019, (int) seed)),
                    MessageFormatter.format(decodeString(-48889110 - -(char) -20439, 48889110 - (char) -20574, (int) seed)),
                    MessageFormatter.format(decodeString(-48889110 - -(char) -20440, 48889110 - (char) -3907, (int) seed))
        }, 0, Messages.getErrorIcon()));

      // The store page opens inside the lambda, on the dialog's thread, only for the second
      // button; eval picks the context-specific store URL.
      if (valid.get() == 1) {
          String url = isEval ? LicenseUrls.getStoreUrl(context.getId()) : LicenseUrls.getDefaultStoreUrl();
        BrowserUtil.browse(url);
      }
      }
    );
    }
    catch (Throwable ignored) {
    }

    int result = valid.get();

    // Index 0 becomes 1 and every other value becomes 0, so the bit test below returns true only
    // for the first button; for example index 2 maps to 0 and gives false.
    result = result == 0 ? 1 : 0;

    return (result & 1) != 0;
  }

  @Override
  public void showBuyDialog(LicenseContext context, boolean isEval, final boolean isVM) {
      // Unlike the other dialogs, this one is shown directly on the caller's thread with no
      // invokeAndWaitIfNeeded.
      long seed = 55520142442971L;
      String name = getProductTitle(context, isEval);

      // Title and description each have four variants chosen by isEval and then isVM, all filled
      // with the product title.
      String errorTitle = isEval ?
                          MessageFormatter.format(isVM ? decodeString(899795550 - 17870, -899795550 - -15360, (int) seed)
                                                       : decodeString(899795550 - 17869, -899795550 - -5479, (int) seed), name) :
                          MessageFormatter.format(isVM ? decodeString(899795550 - 17864, 899795550 - 8243, (int) seed)
                                                       : decodeString(899795550 - 17863, -899795550 - 8672, (int) seed), name);

      String errorDescription = isEval ?
                                MessageFormatter.format(isVM ? decodeString(899795550 - 17866, -899795550 - 7342, (int) seed)
                                                             : decodeString(899795550 - 17865, -899795550 - 4665, (int) seed), name) :
                                MessageFormatter.format(isVM ? decodeString(899795550 - 17876, -899795550 - 6176, (int) seed)
                                                             : decodeString(899795550 - 17875, 899795550 + 6251, (int) seed), name);

      // Starting at 1 means a failing showDialog leads to the early return below, so no page
      // opens.
      int result = 1;

      try {
        String[] options = {MessageFormatter.format(decodeString(899795550 - 17878, -899795550 - -12420, (int) seed)),
                MessageFormatter.format(decodeString(899795550 - 17877, -899795550 - 1042, (int) seed))};
        result = Messages.showDialog(JOptionPane.getRootFrame(), errorDescription, errorTitle, options, 0, Messages.getErrorIcon());
      }
      catch (Throwable ignored) {
      }

      // Only the first button continues to the browser.
      if (result != 0) return;

      // result is reused as an isEval flag: 1 selects the context-specific URL and 0 the default,
      // the same choice getPurchaseUrl makes.
      result = isEval ? 1 : 0;

      String url = result != 0 ? LicenseUrls.getUrl(context.getId()) : LicenseUrls.getDefaultUrl();

        BrowserUtil.browse(url);
  }

  @Override
  public String getProductName(LicenseContext context, boolean isEval) {
    long seed = 41608932882558L;
    if (isEval) {
      // For eval the product title is taken with isEval false, so it is the application's full
      // product name unless that is null.
      return MessageFormatter.format(decodeString(710268330 + 26497, 710268330 + (char) -32010, (int) seed), getProductTitle(context, false));

    }
    return MessageFormatter.format(decodeString(710268330 + 26496, -710268330 - 11412, (int) seed));
  }

  /**
   * Locale.ENGLISH with LONG style makes the output independent of the user's locale; a new
   * formatter per call means no DateFormat instance is shared between threads.
   */
  private static String formatDate(Date date) {
    DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH);
    return formatter.format(date);
  }

  @Override
  public String getPurchaseUrl(LicenseContext context, boolean isEval) {
    // Same URL choice as the learn-more link in promptPaidLicense.
    return isEval ? LicenseUrls.getUrl(context.getId()) : LicenseUrls.getDefaultUrl();
  }

  @Override
  public String getTrialText(LicenseContext context, boolean isEval) {
    // A fixed text formatted with no arguments.
    return MessageFormatter.format(decodeString(-1135721550 - 23644, 1135721550 + 17622, (int) 76464438518273L));
  }

  @Override
  public String getFooterText(LicenseContext context, boolean isEval) {
    return MessageFormatter.format(decodeString(-1125629160 - 4983, -1125629160 - 9272, (int) 34352274074359L));
  }

  @Override
  public LicenseHost getHost() {
    return host;
  }

  private static String getProductTitle(LicenseContext context, boolean isEval) {
    // Eval uses the context's display name; otherwise the application's full product name, falling
    // back to the display name when that is null.
    final String productTitle = isEval ? context.getDisplayName() : ApplicationNamesInfo.getInstance().getFullProductName();
    return productTitle != null ? productTitle : context.getDisplayName();
  }

  @Override
  public String getExpiryText(LicenseContext context){
    return MessageFormatter.format(decodeString(-1484629890 - -(char) -10142, -1484629890 - -(char) -16300, (int) 4730243577273L));
  }

  @Override
  public String getNotice(LicenseContext context){
    return MessageFormatter.format(decodeString(-1119206730 - -30696, -1119206730 - -16856, (int) 13521676238790L));
  }

  @Override
  public String getLicenseText(LicenseContext context){
    return MessageFormatter.format(decodeString(-1827509010 - -17973, 1827509010 - 18106, (int) 140683481282168L));
  }

    @Override
    public String formatMessage(LicenseContext context, String messagePattern) {
        // messagePattern is passed twice, filling two arguments of the decoded pattern.
        return MessageFormatter.format(decodeString(-764924520 - -32095, 764924520 - 25691, (int) 10003743731629L), messagePattern, messagePattern);
    }

    @Override
  public String formatString(String value){
    // value is the single argument of the decoded pattern.
    return MessageFormatter.format(decodeString(1704041070 - (char) -17011, -1703910000 + -(char) -435, (int) 57383354046908L), value);
  }

  // Runs a call resolved at runtime and passes on whatever the target throws.
  private static Object invoke(Method method, Object target, Object[] arguments) {
    try {
      return method.invoke(target, arguments);
    }
    catch (InvocationTargetException e) {
      // The target's own exception is rethrown, so callers see what the invoked method threw
      // rather than an InvocationTargetException wrapper.
      throw sneakyThrow(e.getTargetException());
    }
    catch (IllegalAccessException e) {
      // Rethrown unchanged, without wrapping.
      throw sneakyThrow(e);
    }
  }

  /**
   * At the call sites T is inferred as RuntimeException, so checked exceptions pass the compiler
   * undeclared; the cast is erased and checks nothing at runtime. It never returns, and callers
   * write throw sneakyThrow(...) so the compiler treats that path as ending.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Splits packed data into length-prefixed chunks and unmasks each chunk into the table.
  private static int unpackStrings(String data, int firstLength, int mask, String[] out, int count) {
    // The first chunk's length comes from the caller; after each chunk, the next character holds
    // the length of the following chunk.
    int position = 0;
    int length = firstLength;
    while (true) {
      char[] chars = data.substring(position, position + length).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with mask combined with a seven-step cycle; for example, index 8
        // gives 8 % 7 = 1, so maskFor returns 28, which is XORed with mask.
        chars[index] = (char) (chars[index] ^ (mask ^ maskFor(index % 7)));
        index++;
      } while (index < chars.length);
      // Entries are interned, so equal strings share one instance.
      out[count++] = new String(chars).intern();
      position += length;
      // Unpacking ends once position reaches the end of data, and the return value is the next
      // free slot.
      if (position >= data.length()) {
        return count;
      }
      length = data.charAt(position);
      position++;
    }
  }

  /**
   * Positions 0 through 5 have their own values; position 6 uses the default.
   */
  private static int maskFor(int position) {
    return switch (position) {
      case 0 -> 54;
      case 1 -> 28;
      case 2 -> 67;
      case 3 -> 30;
      case 4 -> 81;
      case 5 -> 11;
      default -> 117;
    };
  }

  // Decodes a table entry on first use and caches the result.
  private static String decodeString(int id, int mask, int seed) {
    // Only the low 16 bits of id, seed and the constant XORed together are kept, and the result
    // must land inside the 45-slot table.
    int index = (id ^ seed ^ 0xffffc541) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first character selects a shift from the 256-value table in shiftFor.
      int shift = shiftFor(chars[0] & 0xff);
      int mixed = mask ^ seed;
      // The even key is the low byte of mask XOR seed minus the shift, wrapped into 0..255; for
      // example, byte 10 with shift 33 gives -23, then 233.
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The odd key comes the same way from the second byte of mask XOR seed.
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, and each key is rotated right by 3 bits within a
      // byte and XORed with the character just decoded, so every character depends on the earlier
      // ones of its parity and decoding must proceed in order.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // The cached string is interned and reused by later calls with the same index.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Maps each byte value 0 through 254 to its own entry; 255 and anything outside 0..255 fall to
   * the default.
   */
  private static int shiftFor(int value) {
    return switch (value) {
      case 0 -> 101; case 1 -> 154; case 2 -> 199; case 3 -> 220; case 4 -> 181; case 5 -> 192; case 6 -> 162; case 7 -> 250;
      case 8 -> 140; case 9 -> 71; case 10 -> 33; case 11 -> 66; case 12 -> 16; case 13 -> 14; case 14 -> 118; case 15 -> 158;
      case 16 -> 106; case 17 -> 147; case 18 -> 8; case 19 -> 38; case 20 -> 218; case 21 -> 102; case 22 -> 127; case 23 -> 152;
      case 24 -> 172; case 25 -> 238; case 26 -> 129; case 27 -> 83; case 28 -> 20; case 29 -> 0; case 30 -> 13; case 31 -> 174;
      case 32 -> 176; case 33 -> 91; case 34 -> 105; case 35 -> 223; case 36 -> 208; case 37 -> 254; case 38 -> 61; case 39 -> 145;
      case 40 -> 39; case 41 -> 165; case 42 -> 89; case 43 -> 183; case 44 -> 202; case 45 -> 217; case 46 -> 248; case 47 -> 88;
      case 48 -> 153; case 49 -> 164; case 50 -> 43; case 51 -> 47; case 52 -> 173; case 53 -> 163; case 54 -> 244; case 55 -> 79;
      case 56 -> 167; case 57 -> 185; case 58 -> 50; case 59 -> 161; case 60 -> 112; case 61 -> 12; case 62 -> 224; case 63 -> 111;
      case 64 -> 103; case 65 -> 51; case 66 -> 231; case 67 -> 74; case 68 -> 108; case 69 -> 227; case 70 -> 175; case 71 -> 180;
      case 72 -> 190; case 73 -> 228; case 74 -> 54; case 75 -> 229; case 76 -> 56; case 77 -> 96; case 78 -> 246; case 79 -> 219;
      case 80 -> 22; case 81 -> 230; case 82 -> 87; case 83 -> 136; case 84 -> 55; case 85 -> 27; case 86 -> 24; case 87 -> 35;
      case 88 -> 36; case 89 -> 59; case 90 -> 186; case 91 -> 65; case 92 -> 251; case 93 -> 135; case 94 -> 137; case 95 -> 225;
      case 96 -> 171; case 97 -> 131; case 98 -> 73; case 99 -> 237; case 100 -> 9; case 101 -> 206; case 102 -> 62; case 103 -> 132;
      case 104 -> 3; case 105 -> 195; case 106 -> 146; case 107 -> 70; case 108 -> 121; case 109 -> 64; case 110 -> 77; case 111 -> 115;
      case 112 -> 159; case 113 -> 7; case 114 -> 46; case 115 -> 21; case 116 -> 141; case 117 -> 125; case 118 -> 245; case 119 -> 80;
      case 120 -> 205; case 121 -> 197; case 122 -> 5; case 123 -> 30; case 124 -> 69; case 125 -> 92; case 126 -> 253; case 127 -> 160;
      case 128 -> 119; case 129 -> 232; case 130 -> 221; case 131 -> 31; case 132 -> 124; case 133 -> 142; case 134 -> 60; case 135 -> 247;
      case 136 -> 255; case 137 -> 68; case 138 -> 23; case 139 -> 40; case 140 -> 93; case 141 -> 104; case 142 -> 25; case 143 -> 113;
      case 144 -> 209; case 145 -> 211; case 146 -> 48; case 147 -> 85; case 148 -> 78; case 149 -> 144; case 150 -> 133; case 151 -> 169;
      case 152 -> 2; case 153 -> 19; case 154 -> 42; case 155 -> 234; case 156 -> 222; case 157 -> 194; case 158 -> 45; case 159 -> 168;
      case 160 -> 116; case 161 -> 10; case 162 -> 86; case 163 -> 155; case 164 -> 84; case 165 -> 90; case 166 -> 240; case 167 -> 107;
      case 168 -> 215; case 169 -> 95; case 170 -> 241; case 171 -> 198; case 172 -> 157; case 173 -> 243; case 174 -> 235; case 175 -> 53;
      case 176 -> 120; case 177 -> 109; case 178 -> 200; case 179 -> 184; case 180 -> 63; case 181 -> 148; case 182 -> 177; case 183 -> 29;
      case 184 -> 72; case 185 -> 252; case 186 -> 150; case 187 -> 170; case 188 -> 81; case 189 -> 32; case 190 -> 67; case 191 -> 128;
      case 192 -> 239; case 193 -> 4; case 194 -> 210; case 195 -> 100; case 196 -> 203; case 197 -> 94; case 198 -> 99; case 199 -> 26;
      case 200 -> 143; case 201 -> 193; case 202 -> 249; case 203 -> 57; case 204 -> 189; case 205 -> 188; case 206 -> 122; case 207 -> 233;
      case 208 -> 166; case 209 -> 126; case 210 -> 212; case 211 -> 216; case 212 -> 58; case 213 -> 178; case 214 -> 1; case 215 -> 134;
      case 216 -> 34; case 217 -> 28; case 218 -> 151; case 219 -> 37; case 220 -> 179; case 221 -> 182; case 222 -> 139; case 223 -> 123;
      case 224 -> 201; case 225 -> 242; case 226 -> 18; case 227 -> 214; case 228 -> 226; case 229 -> 97; case 230 -> 11; case 231 -> 82;
      case 232 -> 41; case 233 -> 44; case 234 -> 117; case 235 -> 76; case 236 -> 49; case 237 -> 191; case 238 -> 207; case 239 -> 114;
      case 240 -> 6; case 241 -> 98; case 242 -> 213; case 243 -> 15; case 244 -> 17; case 245 -> 75; case 246 -> 149; case 247 -> 204;
      case 248 -> 196; case 249 -> 110; case 250 -> 130; case 251 -> 138; case 252 -> 187; case 253 -> 52; case 254 -> 236;
      default -> 156;
    };
  }
}
