/*
 * Shows license-related dialogs and builds license texts and report lines for an IDE product: an
 * error message, an exception message, a license prompt, a three-button confirm dialog and a
 * purchase dialog, most of them shown modally on the event dispatch thread and, depending on the
 * button chosen, opening a browser on a URL taken from the UrlProvider. The fixed dialog and label
 * texts come from decodeString, which lazily decodes one entry of a table built by the static
 * initializer, caches it, and hands the pattern to MessageFormatter.format. Many branches depend
 * on whether Sentinel.value() is null, read fresh in each method and often again inside the dialog
 * runnable. List and date calls in collectReport go through methods resolved by ReflectionHelper,
 * and their InvocationTargetException is unwrapped so callers see the underlying exception.
 */
package com.Q.I.Q.dialog;

import com.product.core.model.AssetData;
import com.product.ide.license.LicenseAction;
import com.product.ide.license.LicenseHandler;
import com.app.plugin.core.MessageFormatter;
import com.product.ide.license.ProductInfo;
import com.Q.I.Q.cache.Container;
import com.Q.I.Q.cache.DateQuery;
import com.Q.I.Q.cache.Flaggable;
import com.product.ide.license.cache.LicenseException;
import com.Q.I.Q.cache.LicenseVerifier;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.cache.RequestContext;
import com.app.stats.events.EventKeys;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Handler whose only instance state is the URL provider; all texts are computed on demand, and the
 * decoded-string cache is static and shared by every instance.
 */
public class LicenseActions implements LicenseHandler {
  /**
   * Supplies every URL this class opens or returns; protected so subclasses can read or replace
   * it, and never null-checked here.
   */
  protected UrlProvider provider;

  public LicenseActions(UrlProvider provider) {
    this.provider = provider;
  }

  /**
   * Blocks until the modal error message is dismissed, running it on the event dispatch thread if
   * the caller is not already there; productInfo is not read, and any Throwable from the dispatch
   * is caught so the caller always returns normally.
   */
  @Override
  public void showErrorDialog(final ProductInfo productInfo) {
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
        public void run() {
          Messages.showMessageDialog(JOptionPane.getRootFrame(),
                                     MessageFormatter.format(decodeString(-148633380-32023, -148633380-13883, (int)79517173169865L)),
                                     MessageFormatter.format(decodeString(-148633380-32018, 148633380+13170, (int)79517173169865L)), Messages.getErrorIcon());
        }
      });

    } catch (Throwable e) {
    }
  }

  /**
   * Unlike showErrorDialog this call is not wrapped in a try block, so a failure inside the
   * runnable propagates to the caller.
   */
  @Override
  public void showExceptionDialog(final ProductInfo productInfo, final LicenseException result) {
    EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
      public void run() {
        String sentinel = Sentinel.value();
        Throwable cause = result.getCause();
        // When Sentinel.value() is non-null and the exception has no cause, the exception's own
        // message is shown; in every other combination the cause's message is used.
        String message = sentinel == null || cause != null ? cause.getMessage() : result.getMessage();
        Messages.showMessageDialog(
          JOptionPane.getRootFrame(),
          MessageFormatter.format(decodeString(-1816892340-26577, 1816892340+19600, (int)23113035919733L), message),
          MessageFormatter.format(decodeString(-1816892340-26580, -1816892340-24772, (int)23113035919733L)),
          Messages.getErrorIcon());
      }
    });
  }

  /**
   * Returns report lines for an asset: a non-Container asset with a non-null sentinel yields one
   * combined line, while the other branch collects up to three lines from a Container's verifier.
   * Any Throwable, checked or not, leaves through sneakyThrow without wrapping.
   */
  @Override
  public List<String> collectReport(ProductInfo product, AssetData asset) {
    try {
      String sentinel = Sentinel.value();
      List<String> list = new ArrayList<String>();
      // Plain assets are summarized in a single line; containers list what their verifier reports.
      if (sentinel != null && !(asset instanceof Container)) {
        // Accumulates the date or subscription part first, so the name step below can tell whether
        // a separator is needed.
        StringBuilder builder = new StringBuilder();
        Date startDate = asset.getStartDate();

        // With a start date, expired assets wrap the formatted start text in one pattern and trial
        // assets in another; a Flaggable asset that is neither gets no date text at all, and any
        // other asset gets the start text alone.
        if (startDate != null) {
          // formatDate renders the date in English long style whatever the user's locale, unlike
          // the NlsMessages formatting used in the Container branch.
          String startMsg = MessageFormatter.format(decodeString(443016600+(char)-8343, -443016600+-(char)-10260, (int)65819930751017L), formatDate(startDate));
          if (asset.isExpired()) {
            builder.append(MessageFormatter.format(decodeString(443016600+(char)-8338, -443016600+-(char)-3352, (int)65819930751017L), startMsg));
          }
          else if (asset.isTrial()) {
            builder.append(MessageFormatter.format(decodeString(443016600+(char)-8337, 443147670-(char)-3503, (int)65819930751017L), startMsg));
          }
          else if (!(asset instanceof Flaggable)) {
            builder.append(startMsg);
          }
        }
        else if (asset.isSubscribed()) {
          builder.append(MessageFormatter.format(decodeString(443016600+(char)-8340, 443016600+(char)-10588, (int)65819930751017L)));
        }
        String text = asset.getName();
        if (text != null && !text.isEmpty()) {
          // Checked before anything is appended so the separator goes only between an existing
          // date part and the name, never in front of a lone name.
          boolean hasContent = !builder.isEmpty();
          if (hasContent) {
            builder.append(decodeString(443016600+(char)-8339, 443016600+(char)-1839, (int)65819930751017L));
          }
          builder.append(text);
          if (hasContent && !text.endsWith("")) {
            builder.append("");
          }
        }
        // The single combined string is passed to a static method (null receiver) resolved by
        // ReflectionHelper, and that method's List result is what this branch returns.
        Object[] args = ReflectionHelper.packArgs(builder.toString());
        Method method = ReflectionHelper.resolveMethod(8105988828072803239L, 65819930751017L);
        try {
          return (List<String>)method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      else {
        // Reached when the sentinel is null or the asset is a Container; with a null sentinel the
        // cast still requires the asset to be a Container.
        Container container = (Container)asset;
        LicenseVerifier verifier = container.getVerifier();
        // Only an exact Boolean.TRUE counts as granted; a null result or any other object is
        // treated as not granted.
        boolean granted = Boolean.TRUE.equals(verifier.evaluate(new RequestContext(product.getCode(), container.getValue())));
        if (sentinel != null && granted) {
          // The granted line goes first, and only when the sentinel is non-null; the resolved
          // method is invoked on the list itself as receiver.
          Object[] grantedArgs = ReflectionHelper.packArgs(MessageFormatter.format(decodeString(443016600+(char)-8342, 443016600+(char)-9593, (int)65819930751017L)));
          Method addMethod = ReflectionHelper.resolveMethod(8100799804205451406L, 65819930751017L);
          try {
            ((Boolean)addMethod.invoke(list, grantedArgs)).booleanValue();
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        Date startDate = asset.getStartDate();
        Date queryDate = (Date)verifier.evaluate(new DateQuery(product.getCode()));
        // A date line is added only when the verifier supplies a date and, with a non-null
        // sentinel, the asset also has a start date.
        if (queryDate != null && (sentinel == null || startDate != null)) {
          Date now = new Date();
          Object[] compareArgs = ReflectionHelper.packArgs(queryDate);
          Method compareMethod = ReflectionHelper.resolveMethod(8102845289467690130L, 65819930751017L);
          boolean passed;
          try {
            // The resolved instance method is invoked on the current time with the verifier's date
            // as its argument; its boolean result selects the message.
            passed = (Boolean)compareMethod.invoke(now, compareArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true result formats the asset's start date into one pattern, a false result formats
          // the verifier's date into another, so the date shown depends on that comparison.
          String dateMsg = passed ? MessageFormatter.format(decodeString(443016600+(char)-8341, 443016600+(char)-18935, (int)65819930751017L), NlsMessages.formatDateLong(startDate)) : MessageFormatter.format(decodeString(443016600+(char)-8344, 443016600+(char)-17660, (int)65819930751017L), NlsMessages.formatDateLong(queryDate));
          Object[] dateArgs = ReflectionHelper.packArgs(dateMsg);
          Method addMethod = ReflectionHelper.resolveMethod(8100799804205451406L, 65819930751017L);
          try {
            addMethod.invoke(list, dateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        String name = asset.getName();
        // StringUtil.isEmpty treats null and the empty string alike, so a nameless asset adds no
        // name line.
        if (!StringUtil.isEmpty(name)) {
          String line = sentinel != null && name.endsWith("") ? name : name + "";

          Object[] nameArgs = ReflectionHelper.packArgs(line);
          Method addMethod = ReflectionHelper.resolveMethod(8100799804205451406L, 65819930751017L);
          try {
            addMethod.invoke(list, nameArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        // The collected list, possibly empty, is handed to a static resolved method, whose result
        // is returned in place of the list itself.
        Object[] listArgs = ReflectionHelper.packArgs(list);
        Method listMethod = ReflectionHelper.resolveMethod(8091795030098077948L, 65819930751017L);
        try {
          return (List<String>)listMethod.invoke(null, listArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable e) {
      // sneakyThrow never returns; the throw keyword only satisfies the compiler's check that this
      // path ends.
      throw sneakyThrow(e);
    }
  }

  /**
   * Shows a two-button prompt and opens the URL chosen up front when button index 1 is pressed;
   * whatever happens, the method always returns EnterPaidLicense.
   */
  @Override
  public LicenseAction showLicenseDialog(final ProductInfo productInfo, final boolean leased, final boolean paid) {
    // A one-element array lets the anonymous runnable write the exit code back; if the dialog
    // fails or never runs, -1 stays and no browser is opened.
    final int[] result = {-1};
    String url = null;
    // The URL is fixed before the dialog opens: leased uses the product-specific URL from the
    // product code, otherwise the provider's default URL.
    if (leased) {
      url = provider.getUrlForProduct(productInfo.getCode());
    }
    else {
      url = provider.getDefaultUrl();
    }
    final String fUrl = url;
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
        public void run() {
          String dialogSentinel = Sentinel.value();
          String productName = resolveProductName(productInfo, leased);
          // With a non-null sentinel and leased, paid picks between the first two titles;
          // otherwise the choice between the other two is driven by paid when the sentinel is
          // non-null and by leased when it is null. For example a null sentinel, leased true and
          // paid false selects the first of the second pair.
          String title = dialogSentinel != null && leased ? MessageFormatter.format(paid ? decodeString(-124516500-(-27077), 124516500-4130, (int)57187614049283L) : decodeString(-124516500-(-27078), 124516500-4919, (int)57187614049283L), productName)
                         : MessageFormatter.format((dialogSentinel != null ? paid : leased) ? decodeString(-124516500-(-27079), -124516500-(-10538), (int)57187614049283L) : decodeString(-124516500-(-27080), -124516500-(-7758), (int)57187614049283L), productName);
          // Only the paid-and-sentinel case gets the alternative message; all three other
          // combinations share one text.
          String message = paid && dialogSentinel != null
                           ? MessageFormatter.format(decodeString(-124516500-(-27038), -124516500-(-27425), (int)57187614049283L), productName)
                           : MessageFormatter.format(decodeString(-124516500-(-27039), 124516500-27686, (int)57187614049283L), productName);
          // Two buttons with index 0 as the default, so the browser path needs the second button.
          String[] options = {MessageFormatter.format(decodeString(-124516500-(-27040), 124516500-15163, (int)57187614049283L)),
                              MessageFormatter.format(decodeString(-124516500-(-27036), -124516500-(-24483), (int)57187614049283L))};

          OptionDialog dialog = new OptionDialog(JOptionPane.getRootFrame(), message, title,
                                                 options, 0, Messages.getErrorIcon());
          // The usage event is logged before the dialog is shown, so it is recorded even if
          // showing fails.
          EventKeys.UsageLogger.log(leased, paid);
          dialog.show();
          // Read after show returns, which relies on the dialog being modal; the exit code is the
          // pressed button's index.
          result[0] = dialog.getExitCode();
        }
      });
    } catch (Throwable e) {
    }
    // The browser is opened on the calling thread after the dispatch has finished, not inside the
    // runnable.
    if (result[0] == 1) {
      BrowserUtil.browse(fUrl);
    }
    return LicenseAction.EnterPaidLicense;
  }

  /**
   * Shows a three-button dialog, may open a purchase or renewal URL, and reports the pressed
   * button as a boolean whose meaning depends on the sentinel read before the dialog.
   */
  @Override
  public boolean showConfirmDialog(final ProductInfo productInfo, final boolean leased, final boolean paid) {
    String sentinel = Sentinel.value();
    // A Ref carries the exit code out of the runnable to the return expression after the dispatch.
    final Ref<Integer> exitCode = new Ref<Integer>();
    try {
      EdtInvocationManager.invokeAndWaitIfNeeded(new Runnable() {
        public void run() {
          String dialogSentinel = Sentinel.value();
          String productName = resolveProductName(productInfo, leased);
          String title = dialogSentinel != null && leased ? MessageFormatter.format(paid ? decodeString(-2144698410-(-(char)-21873), 2144698410-(char)-13052, (int)86545735655255L) : decodeString(-2144698410-(-(char)-21872), 2144698410-(char)-15839, (int)86545735655255L), productName)
                         : MessageFormatter.format((dialogSentinel != null ? paid : leased) ? decodeString(-2144698410-(-(char)-21871), -2144698410-(-(char)-5140), (int)86545735655255L) : decodeString(-2144698410-(-(char)-21878), -2144698410-(-(char)-232), (int)86545735655255L), productName);
          // The message pattern depends only on paid, and is then formatted with the resolved
          // product name on the next line.
          String message = paid ? decodeString(-2144698410-(-(char)-21877), 2144698410-(char)-19066, (int)86545735655255L) : decodeString(-2144698410-(-(char)-21876), -2144698410-(-(char)-1225), (int)86545735655255L);
          message = MessageFormatter.format(message, productName);
          int exit = Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                                         new String[]{MessageFormatter.format(decodeString(-2144698410-(-(char)-21875), -2144698410-(-(char)-13958), (int)86545735655255L)),
                                                      MessageFormatter.format(decodeString(-2144698410-(-(char)-21882), -2144698410-(-(char)-17275), (int)86545735655255L)),
                                                      MessageFormatter.format(decodeString(-2144698410-(-(char)-21881), -2144698410-(-(char)-6497), (int)86545735655255L))}, 0,
                                         Messages.getErrorIcon());
          exitCode.set(exit);
          int choice = exitCode.get();
          // With a sentinel, only button 1 goes on to open a browser; it is then remapped so
          // leased opens the purchase URL and not leased opens the renewal URL. Without a
          // sentinel, exit code 0 opens the renewal URL and any other code opens the purchase URL.
          if (dialogSentinel != null) {
            if (choice != 1) return;
            choice = leased ? 1 : 0;
          }
          String url;
          if (choice != 0) {
            url = provider.getPurchaseUrl(productInfo.getCode());
          }
          else {
            url = provider.getRenewUrl();
          }
          BrowserUtil.browse(url);
        }
      });
    } catch (Throwable e) {
    }
    int code = exitCode.get();
    // With a sentinel the result is true only for button 0; without one it is true for odd codes.
    // For example exit 1 gives true without a sentinel but false with one, even though the browser
    // was opened.
    return sentinel != null ? code == 0 : (code & 1) != 0;
  }

  /**
   * Unlike the other dialogs this one is shown directly on the calling thread with no event-thread
   * dispatch, and it returns nothing; its only effect is possibly opening a browser.
   */
  @Override
  public void showPurchaseDialog(final ProductInfo productInfo, final boolean leased, final boolean paid) {
    String sentinel = Sentinel.value();
    String productName = resolveProductName(productInfo, leased);
    // Title and message both follow the same three-way selection as in showLicenseDialog: sentinel
    // and leased branch on paid; otherwise paid or leased decides depending on the sentinel.
    String title = sentinel != null && leased ? MessageFormatter.format(paid ? decodeString(1995540750-(char)-20205, 1995540750-(char)-14998, (int)64276485071576L) : decodeString(1995540750-(char)-20204, 1995540750-(char)-22641, (int)64276485071576L), productName)
                   : MessageFormatter.format((sentinel != null ? paid : leased) ? decodeString(1995540750-(char)-20203, 1995540750-(char)-4730, (int)64276485071576L) : decodeString(1995540750-(char)-20202, -1995540750-(-(char)-16245), (int)64276485071576L), productName);
    String message = sentinel != null && leased ? MessageFormatter.format(paid ? decodeString(1995540750-(char)-20209, 1995540750-(char)-15568, (int)64276485071576L) : decodeString(1995540750-(char)-20208, -1995540750-(-(char)-4303), (int)64276485071576L), productName)
                     : MessageFormatter.format((sentinel != null ? paid : leased) ? decodeString(1995540750-(char)-20207, -1995540750-(-(char)-4418), (int)64276485071576L) : decodeString(1995540750-(char)-20206, 1995540750-(char)-27298, (int)64276485071576L), productName);

    // Starts at 1 so that if showing the dialog throws, the no-sentinel path still opens the
    // product URL and the sentinel path returns early.
    int choice = 1;
    try {
      String[] dialogCommands = {MessageFormatter.format(decodeString(1995540750-(char)-20181, 1995540750-(char)-1709, (int)64276485071576L)),
                                 MessageFormatter.format(decodeString(1995540750-(char)-20180, 1995409680+(char)-785, (int)64276485071576L))};
      choice = Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                                   dialogCommands, 0, Messages.getErrorIcon());
    } catch (Throwable e) {
    }
    // With a sentinel only the default button 0 proceeds, the opposite index from
    // showConfirmDialog, and it is remapped so leased picks the product URL and otherwise the
    // default URL.
    if (sentinel != null) {
      if (choice != 0) return;
      choice = leased ? 1 : 0;
    }
    String url;
    if (choice != 0) {
      url = provider.getUrlForProduct(productInfo.getCode());
    }
    else {
      url = provider.getDefaultUrl();
    }
    BrowserUtil.browse(url);
  }

  @Override
  public String getProductLabel(final ProductInfo productInfo, final boolean leased) {
    // A leased label embeds the application's full product name, since resolveProductName is
    // called with false; a non-leased label is a fixed text with no arguments.
    String labelText = leased ? MessageFormatter.format(decodeString(-943704000+-(char)-28763, 943704000+(char)-28669, (int)136907321253282L), resolveProductName(productInfo, false)) : MessageFormatter.format(decodeString(-943704000+-(char)-28762, -943704000-26353, (int)136907321253282L));
    String label = labelText;
    return label;
  }

  /**
   * Style 1 is DateFormat.LONG, and Locale.ENGLISH fixes the month names regardless of the user's
   * locale.
   */
  private static String formatDate(final Date date) {
    String s = DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    return s;
  }

  /**
   * Mirrors the URL choice in showLicenseDialog, so the returned text matches what that dialog
   * would open.
   */
  @Override
  public String getFormattedText(final ProductInfo productInfo, final boolean leased) {
    if (leased) {
      return provider.getUrlForProduct(productInfo.getCode());
    }
    else {
      return provider.getDefaultUrl();
    }
  }

  @Override
  public UrlProvider getUrls() {
    return provider;
  }

  /**
   * Leased products use their own name and others the application's full name; only with a
   * non-null sentinel does a null result fall back to the product's own name.
   */
  private static String resolveProductName(ProductInfo productInfo, boolean leased) {
    String sentinel = Sentinel.value();
    String productName = leased ? productInfo.getName() : ApplicationNamesInfo.getInstance().getFullProductName();
    if (sentinel != null) return productName != null ? productName : productInfo.getName();
    return productName;
  }

  /**
   * Fixed text with no format arguments; the product argument is not read, as in getHeadline and
   * getFooter.
   */
  @Override
  public String getTitle(final ProductInfo productInfo) {
    String title = MessageFormatter.format(decodeString(1556718390-(char)-24491, 1556718390-(char)-26736, (int)39134185306078L));
    return title;
  }

  @Override
  public String getHeadline(final ProductInfo productInfo) {
    String headline = MessageFormatter.format(decodeString(-317189400-(-5642), -317189400-(-20958), (int)62294522830284L));
    return headline;
  }

  @Override
  public String getFooter(final ProductInfo productInfo) {
    String footer = MessageFormatter.format(decodeString(2081915880+(char)-13082, 2081915880+32528, (int)122069478532595L));
    return footer;
  }

  @Override
  public String getProductUrl(final ProductInfo productInfo, final String connectionUrl) {
    // The connection URL is supplied as both the first and the second format argument, so the
    // pattern can use it twice.
    String productUrl = MessageFormatter.format(decodeString(557571780+28167, 557571780+13117, (int)87883063228919L), connectionUrl, connectionUrl);
    return productUrl;
  }

  @Override
  public String getText(final String productCode) {
    // The product code is the only format argument.
    String text = MessageFormatter.format(decodeString(419424000+5532, 419424000+6054, (int)47952890448303L), productCode);
    return text;
  }

  /**
   * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
   * rethrown as-is without being declared; the RuntimeException return type only lets callers
   * write throw in front of the call.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  /**
   * Returns entry index of the string table, decoded on first use and cached in decoded. The index
   * is the low 16 bits of mask ^ decodeKey ^ a constant and must fall within the 41 entries; key
   * and decodeKey seed the cipher. Two threads can both decode an uncached entry, but both store
   * an equal interned string.
   */
  private static String decodeString(final int mask, int key, int decodeKey) {
    int index = (mask ^ decodeKey ^ 0xFFFFb52b) & 0xFFFF;
    if (decoded[index] == null) {
      char[] chars = strings[index].toCharArray();
      int startOffset;
      // The low byte of the entry's first character picks a start offset from this 256-way table;
      // every byte value maps to an entry, with 255 taking the default.
      switch (chars[0] & 0xFF) {
        case 0:
          startOffset = 203;
          break;
        case 1:
          startOffset = 32;
          break;
        case 2:
          startOffset = 126;
          break;
        case 3:
          startOffset = 0;
          break;
        case 4:
          startOffset = 167;
          break;
        case 5:
          startOffset = 141;
          break;
        case 6:
          startOffset = 6;
          break;
        case 7:
          startOffset = 117;
          break;
        case 8:
          startOffset = 157;
          break;
        case 9:
          startOffset = 160;
          break;
        case 10:
          startOffset = 12;
          break;
        case 11:
          startOffset = 186;
          break;
        case 12:
          startOffset = 128;
          break;
        case 13:
          startOffset = 195;
          break;
        case 14:
          startOffset = 247;
          break;
        case 15:
          startOffset = 36;
          break;
        case 16:
          startOffset = 72;
          break;
        case 17:
          startOffset = 142;
          break;
        case 18:
          startOffset = 7;
          break;
        case 19:
          startOffset = 201;
          break;
        case 20:
          startOffset = 121;
          break;
        case 21:
          startOffset = 211;
          break;
        case 22:
          startOffset = 71;
          break;
        case 23:
          startOffset = 173;
          break;
        case 24:
          startOffset = 25;
          break;
        case 25:
          startOffset = 187;
          break;
        case 26:
          startOffset = 127;
          break;
        case 27:
          startOffset = 119;
          break;
        case 28:
          startOffset = 250;
          break;
        case 29:
          startOffset = 62;
          break;
        case 30:
          startOffset = 8;
          break;
        case 31:
          startOffset = 164;
          break;
        case 32:
          startOffset = 60;
          break;
        case 33:
          startOffset = 205;
          break;
        case 34:
          startOffset = 230;
          break;
        case 35:
          startOffset = 19;
          break;
        case 36:
          startOffset = 251;
          break;
        case 37:
          startOffset = 255;
          break;
        case 38:
          startOffset = 224;
          break;
        case 39:
          startOffset = 48;
          break;
        case 40:
          startOffset = 165;
          break;
        case 41:
          startOffset = 200;
          break;
        case 42:
          startOffset = 184;
          break;
        case 43:
          startOffset = 122;
          break;
        case 44:
          startOffset = 227;
          break;
        case 45:
          startOffset = 57;
          break;
        case 46:
          startOffset = 246;
          break;
        case 47:
          startOffset = 245;
          break;
        case 48:
          startOffset = 185;
          break;
        case 49:
          startOffset = 18;
          break;
        case 50:
          startOffset = 118;
          break;
        case 51:
          startOffset = 216;
          break;
        case 52:
          startOffset = 91;
          break;
        case 53:
          startOffset = 191;
          break;
        case 54:
          startOffset = 210;
          break;
        case 55:
          startOffset = 123;
          break;
        case 56:
          startOffset = 24;
          break;
        case 57:
          startOffset = 51;
          break;
        case 58:
          startOffset = 86;
          break;
        case 59:
          startOffset = 231;
          break;
        case 60:
          startOffset = 103;
          break;
        case 61:
          startOffset = 171;
          break;
        case 62:
          startOffset = 30;
          break;
        case 63:
          startOffset = 182;
          break;
        case 64:
          startOffset = 5;
          break;
        case 65:
          startOffset = 55;
          break;
        case 66:
          startOffset = 78;
          break;
        case 67:
          startOffset = 40;
          break;
        case 68:
          startOffset = 214;
          break;
        case 69:
          startOffset = 63;
          break;
        case 70:
          startOffset = 221;
          break;
        case 71:
          startOffset = 232;
          break;
        case 72:
          startOffset = 146;
          break;
        case 73:
          startOffset = 172;
          break;
        case 74:
          startOffset = 235;
          break;
        case 75:
          startOffset = 110;
          break;
        case 76:
          startOffset = 180;
          break;
        case 77:
          startOffset = 138;
          break;
        case 78:
          startOffset = 130;
          break;
        case 79:
          startOffset = 236;
          break;
        case 80:
          startOffset = 207;
          break;
        case 81:
          startOffset = 31;
          break;
        case 82:
          startOffset = 83;
          break;
        case 83:
          startOffset = 217;
          break;
        case 84:
          startOffset = 135;
          break;
        case 85:
          startOffset = 176;
          break;
        case 86:
          startOffset = 81;
          break;
        case 87:
          startOffset = 244;
          break;
        case 88:
          startOffset = 198;
          break;
        case 89:
          startOffset = 42;
          break;
        case 90:
          startOffset = 168;
          break;
        case 91:
          startOffset = 56;
          break;
        case 92:
          startOffset = 85;
          break;
        case 93:
          startOffset = 75;
          break;
        case 94:
          startOffset = 115;
          break;
        case 95:
          startOffset = 188;
          break;
        case 96:
          startOffset = 92;
          break;
        case 97:
          startOffset = 9;
          break;
        case 98:
          startOffset = 105;
          break;
        case 99:
          startOffset = 154;
          break;
        case 100:
          startOffset = 95;
          break;
        case 101:
          startOffset = 76;
          break;
        case 102:
          startOffset = 59;
          break;
        case 103:
          startOffset = 170;
          break;
        case 104:
          startOffset = 233;
          break;
        case 105:
          startOffset = 100;
          break;
        case 106:
          startOffset = 192;
          break;
        case 107:
          startOffset = 93;
          break;
        case 108:
          startOffset = 155;
          break;
        case 109:
          startOffset = 166;
          break;
        case 110:
          startOffset = 68;
          break;
        case 111:
          startOffset = 64;
          break;
        case 112:
          startOffset = 222;
          break;
        case 113:
          startOffset = 45;
          break;
        case 114:
          startOffset = 248;
          break;
        case 115:
          startOffset = 112;
          break;
        case 116:
          startOffset = 38;
          break;
        case 117:
          startOffset = 177;
          break;
        case 118:
          startOffset = 229;
          break;
        case 119:
          startOffset = 218;
          break;
        case 120:
          startOffset = 152;
          break;
        case 121:
          startOffset = 129;
          break;
        case 122:
          startOffset = 212;
          break;
        case 123:
          startOffset = 37;
          break;
        case 124:
          startOffset = 209;
          break;
        case 125:
          startOffset = 27;
          break;
        case 126:
          startOffset = 22;
          break;
        case 127:
          startOffset = 193;
          break;
        case 128:
          startOffset = 107;
          break;
        case 129:
          startOffset = 88;
          break;
        case 130:
          startOffset = 82;
          break;
        case 131:
          startOffset = 89;
          break;
        case 132:
          startOffset = 158;
          break;
        case 133:
          startOffset = 239;
          break;
        case 134:
          startOffset = 11;
          break;
        case 135:
          startOffset = 43;
          break;
        case 136:
          startOffset = 39;
          break;
        case 137:
          startOffset = 69;
          break;
        case 138:
          startOffset = 179;
          break;
        case 139:
          startOffset = 14;
          break;
        case 140:
          startOffset = 52;
          break;
        case 141:
          startOffset = 102;
          break;
        case 142:
          startOffset = 253;
          break;
        case 143:
          startOffset = 99;
          break;
        case 144:
          startOffset = 49;
          break;
        case 145:
          startOffset = 139;
          break;
        case 146:
          startOffset = 252;
          break;
        case 147:
          startOffset = 66;
          break;
        case 148:
          startOffset = 134;
          break;
        case 149:
          startOffset = 46;
          break;
        case 150:
          startOffset = 113;
          break;
        case 151:
          startOffset = 132;
          break;
        case 152:
          startOffset = 140;
          break;
        case 153:
          startOffset = 114;
          break;
        case 154:
          startOffset = 220;
          break;
        case 155:
          startOffset = 197;
          break;
        case 156:
          startOffset = 84;
          break;
        case 157:
          startOffset = 53;
          break;
        case 158:
          startOffset = 144;
          break;
        case 159:
          startOffset = 161;
          break;
        case 160:
          startOffset = 106;
          break;
        case 161:
          startOffset = 13;
          break;
        case 162:
          startOffset = 67;
          break;
        case 163:
          startOffset = 2;
          break;
        case 164:
          startOffset = 61;
          break;
        case 165:
          startOffset = 116;
          break;
        case 166:
          startOffset = 204;
          break;
        case 167:
          startOffset = 219;
          break;
        case 168:
          startOffset = 163;
          break;
        case 169:
          startOffset = 65;
          break;
        case 170:
          startOffset = 54;
          break;
        case 171:
          startOffset = 3;
          break;
        case 172:
          startOffset = 150;
          break;
        case 173:
          startOffset = 74;
          break;
        case 174:
          startOffset = 133;
          break;
        case 175:
          startOffset = 109;
          break;
        case 176:
          startOffset = 137;
          break;
        case 177:
          startOffset = 90;
          break;
        case 178:
          startOffset = 194;
          break;
        case 179:
          startOffset = 104;
          break;
        case 180:
          startOffset = 225;
          break;
        case 181:
          startOffset = 131;
          break;
        case 182:
          startOffset = 226;
          break;
        case 183:
          startOffset = 228;
          break;
        case 184:
          startOffset = 47;
          break;
        case 185:
          startOffset = 17;
          break;
        case 186:
          startOffset = 26;
          break;
        case 187:
          startOffset = 151;
          break;
        case 188:
          startOffset = 97;
          break;
        case 189:
          startOffset = 240;
          break;
        case 190:
          startOffset = 70;
          break;
        case 191:
          startOffset = 98;
          break;
        case 192:
          startOffset = 178;
          break;
        case 193:
          startOffset = 20;
          break;
        case 194:
          startOffset = 149;
          break;
        case 195:
          startOffset = 96;
          break;
        case 196:
          startOffset = 208;
          break;
        case 197:
          startOffset = 206;
          break;
        case 198:
          startOffset = 143;
          break;
        case 199:
          startOffset = 73;
          break;
        case 200:
          startOffset = 10;
          break;
        case 201:
          startOffset = 153;
          break;
        case 202:
          startOffset = 4;
          break;
        case 203:
          startOffset = 148;
          break;
        case 204:
          startOffset = 249;
          break;
        case 205:
          startOffset = 111;
          break;
        case 206:
          startOffset = 77;
          break;
        case 207:
          startOffset = 156;
          break;
        case 208:
          startOffset = 159;
          break;
        case 209:
          startOffset = 21;
          break;
        case 210:
          startOffset = 35;
          break;
        case 211:
          startOffset = 213;
          break;
        case 212:
          startOffset = 50;
          break;
        case 213:
          startOffset = 237;
          break;
        case 214:
          startOffset = 238;
          break;
        case 215:
          startOffset = 79;
          break;
        case 216:
          startOffset = 223;
          break;
        case 217:
          startOffset = 254;
          break;
        case 218:
          startOffset = 162;
          break;
        case 219:
          startOffset = 215;
          break;
        case 220:
          startOffset = 189;
          break;
        case 221:
          startOffset = 80;
          break;
        case 222:
          startOffset = 136;
          break;
        case 223:
          startOffset = 243;
          break;
        case 224:
          startOffset = 16;
          break;
        case 225:
          startOffset = 101;
          break;
        case 226:
          startOffset = 15;
          break;
        case 227:
          startOffset = 147;
          break;
        case 228:
          startOffset = 44;
          break;
        case 229:
          startOffset = 28;
          break;
        case 230:
          startOffset = 202;
          break;
        case 231:
          startOffset = 124;
          break;
        case 232:
          startOffset = 23;
          break;
        case 233:
          startOffset = 34;
          break;
        case 234:
          startOffset = 242;
          break;
        case 235:
          startOffset = 94;
          break;
        case 236:
          startOffset = 199;
          break;
        case 237:
          startOffset = 33;
          break;
        case 238:
          startOffset = 125;
          break;
        case 239:
          startOffset = 234;
          break;
        case 240:
          startOffset = 58;
          break;
        case 241:
          startOffset = 169;
          break;
        case 242:
          startOffset = 1;
          break;
        case 243:
          startOffset = 241;
          break;
        case 244:
          startOffset = 196;
          break;
        case 245:
          startOffset = 108;
          break;
        case 246:
          startOffset = 181;
          break;
        case 247:
          startOffset = 120;
          break;
        case 248:
          startOffset = 175;
          break;
        case 249:
          startOffset = 29;
          break;
        case 250:
          startOffset = 41;
          break;
        case 251:
          startOffset = 145;
          break;
        case 252:
          startOffset = 87;
          break;
        case 253:
          startOffset = 183;
          break;
        case 254:
          startOffset = 174;
          break;
        default:
          startOffset = 190;
          break;
      }
      // Only the low 16 bits of key ^ decodeKey are used: the low byte seeds the stream for even
      // positions and the high byte the stream for odd ones.
      key = key ^ decodeKey;
      int k = key & 0xFF;
      // Both seeds are reduced modulo 256 after subtracting the start offset; for example a byte
      // of 10 with an offset of 32 gives 10 - 32 = -22, corrected to 234.
      int o = (k - startOffset);
      if (o < 0) o += 256;
      int x = (key & 0xFFFF) >>> 8;
      int i = (x - startOffset);
      if (i < 0) i += 256;
      for (int subIndex = 0; subIndex < chars.length; subIndex++) {
        // Even and odd positions run two independent byte streams, each XORing its character and
        // then moving on by rotating its state right by 3 within a byte and XORing in the
        // character just decoded, so each output depends on all earlier characters of the same
        // parity.
        if (subIndex % 2 == 0) {
          chars[subIndex] = (char)(chars[subIndex] ^ o);
          o = ((o >>> 3 | o << 5) ^ chars[subIndex]) & 0xFF;
        }
        else {
          chars[subIndex] = (char)(chars[subIndex] ^ i);
          i = ((i >>> 3 | i << 5) ^ chars[subIndex]) & 0xFF;
        }
      }
      // Interned and cached so later calls with the same arguments return the identical String
      // instance without decoding again.
      decoded[index] = new String(chars).intern();
    }
    return decoded[index];

  }

  /**
   * Filled once in the static initializer with the encoded entries that decodeString reads by
   * index.
   */
  private static final String[] strings;
  /**
   * Lazily filled cache parallel to strings; a null slot means that entry has not been decoded
   * yet.
   */
  private static final String[] decoded;


  static {
    // Sized for the 41 table entries; chunks are stored in the order they are read, which fixes
    // each entry's index.
    String[] stringCache = new String[41];
    int index = 0;
    String text =
      "";
    int size = text.length();
    // Length of the first chunk; each later chunk length is read from the text itself.
    int start = 60;
    // Starts at -1 so the increment at the top of the loop moves to 0 for the first chunk and
    // later steps past each length character.
    int position = -1;
    int key = 85;
    boolean lastBlock = false;
    while (true) {
      // each further chunk is preceded by a character holding its length
      position++;
      String chunk = text.substring(position, position + start);
      char[] chars = chunk.toCharArray();
      int k = 0;
      do {
        int _step;
        // The XOR mask cycles through seven steps by position modulo 7, each combined with the
        // block key; with key 85, position 0 uses 85 ^ 40 = 125, and position 7 repeats that mask.
        switch (k % 7) {
          case 0:
            _step = 40;
            break;
          case 1:
            _step = 29;
            break;
          case 2:
            _step = 3;
            break;
          case 3:
            _step = 23;
            break;
          case 4:
            _step = 87;
            break;
          case 5:
            _step = 90;
            break;
          default:
            _step = 74;
            break;
        }
        chars[k] = (char)(chars[k] ^ (key ^ _step));
        k = k + 1;
      } while (chars.length > k);
      stringCache[index++] = new String(chars).intern();
      position = position + start;
      // If text remains, the character at the new position is the next chunk's length, and the
      // loop goes round again with it.
      if (position < size) {
        start = text.charAt(position);
        continue;
      }
      // The first exhausted text is followed by a second one read with its own first-chunk length
      // of 28 and key 18; exhausting that second text ends the loop.
      if (lastBlock) {
        break;
      }
      text = "";
      size = text.length();
      start = 28;
      position = -1;
      key = 18;
      lastBlock = true;
    }
    strings = stringCache;
    // Same length as strings, so every valid index has a cache slot; all slots start empty.
    decoded = new String[41];
  }

}
