/*
 * Builds a modal IDE dialog with a per-session content panel, an OK button whose label is fetched
 * at runtime, a hidden cancel button, and a bottom row with a network-settings link and a grey
 * status label. Most field reads and calls go through reflective handles that `field` and `method`
 * resolve from a numeric id and a long seed. Each seed is either a constant XORed with a mask or
 * rebuilt from a char, short and int triple. The static block fills an 8-entry encoded table, and
 * `decrypt` turns entries into strings on first use and caches them. When `Markers.current()`
 * returns non-null, several methods take shorter paths.
 */
package com.intellij.ide.dialogs;

import static com.jetbrains.codeWithMe.model.ReflectionBridge.args;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.field;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.method;
import static com.jetbrains.codeWithMe.model.ReflectionBridge.noArgs;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.Callback;
import com.intellij.ide.consent.Marker;
import com.intellij.ide.consent.usage.UsageLogger;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.Disposer;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.ActionLink;
import com.intellij.util.net.HttpConfigurable;
import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Each `ProxyDialogApi` method implemented here takes an extra long seed, which it uses to resolve
 * its reflective handles.
 */
public final class ConsentDialog extends DialogWrapper implements ProxyDialogApi {

  /**
   * Created in the constructor with this dialog passed in, and registered with `Disposer` so it is
   * disposed together with the dialog.
   */
  private final ProxyContentPanel contentPanel;

  /**
   * Session given to the constructor; `doOKAction` reads it back reflectively to report the
   * outcome.
   */
  private final Session callback;
  /**
   * The only JLabel field declared here; the constructor, `setMessage` and
   * `createSouthAdditionalPanel` each read a JLabel back reflectively.
   */
  private final JLabel statusLabel;

  private boolean acceptedFlag;
  private boolean resultFlag;

  /**
   * Filled once by the static block below; indexes 0 to 7 are the only valid indexes for
   * `decrypt`.
   */
  private static final String[] encodedStrings;
  /**
   * Same size as `encodedStrings`; a null slot means that entry has not been decoded yet.
   */
  private static final String[] decodedStrings;

  static {
    // Unpacks two blocks of length-prefixed chunks, each block with its own xor key
    String[] strings = new String[8];
    // Next free slot in `strings`; it grows by one per unpacked chunk across both blocks.
    int count = 0;
    String data = "";
    int dataLength = ""
      .length();
    // Length of the first chunk of the first block, which is 12; every later chunk length is read
    // from the data itself.
    char chunkLength = '\f';
    int key = 72;
    // Starts at -1 because the loop pre-increments it, so the first chunk begins at offset 0.
    int position = -1;
    boolean secondBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The seven masks cycle by character index. With key 72, index 0 XORs by 72^4 = 76 and
        // index 1 by 72^114 = 58.
        switch (index % 7) {
          case 0:
            mask = 4;
            break;
          case 1:
            mask = 114;
            break;
          case 2:
            mask = 44;
            break;
          case 3:
            mask = 67;
            break;
          case 4:
            mask = 37;
            break;
          case 5:
            mask = 10;
            break;
          default:
            mask = 100;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal unpacked strings share one instance.
      strings[count++] = new String(chars).intern();
      // Steps past the chunk just read, landing on the character that holds the next chunk's
      // length.
      position += chunkLength;
      if (position < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second pass ends the loop, so exactly two blocks are unpacked.
      if (secondBlock) {
        break;
      }
      // Switches to the second block, which has its own first chunk length (18), its own key (18),
      // and a position reset to -1.
      secondBlock = true;
      data = "";
      dataLength = ""
        .length();
      chunkLength = '\u0012';
      key = 18;
      position = -1;
    }
    encodedStrings = strings;
    decodedStrings = new String[8];
  }

  public ConsentDialog(Session callback, long seed) {
    // No parent project, canBeParent true, and IDE-wide modality.
    super(null, true, IdeModalityType.IDE);
    // Three per-purpose seeds are derived by XOR so that each downstream call gets a different
    // seed from the same input.
    long panelSeed = seed ^ 0xa49d6d2a1feL;
    long messageSeed = seed ^ 0x41cdd5f98990L;
    long textSeed = seed ^ 0x4a38192f3a90L;
    try {
      // These two boolean writes happen before any read of them. The read at the OK-label choice
      // uses the same id and seed as the first write, so it sees true.
      field(773154774268657360L, seed).setBoolean(this, true);
      field(773094812174682902L, seed).setBoolean(this, false);
      // Created before the reflective JLabel read two lines below, which calls `setForeground` on
      // the result.
      statusLabel = new JLabel();
      Marker[] markers = Markers.current();
      ((JLabel)field(771640484068507333L, seed).get(this)).setForeground(JBColor.GRAY);
      this.callback = callback;
      // Must be assigned before `init()`, because `init()` calls `createCenterPanel`, which
      // returns this panel.
      contentPanel = new ProxyContentPanel(panelSeed, callback, this);
      ((ProxyContentPanel)field(771535935347375199L, seed).get(this))
        .setBorder(JBUI.Borders.customLine(JBColor.border(), 0, 0, 1, 0));

      String okText;
      // The flag read here was just set to true, so with no markers the first branch is taken and
      // the label comes from a static lookup keyed by a decrypted string.
      if (markers == null && field(773154774268657360L, seed).getBoolean(this)) {
        okText = (String)invoke(method(595627679796218679L, seed), null,
                                args(messageSeed, decrypt(1325510910 + (char)-10583, -1325510910 + -(char)-4763, (int)seed),
                                     new Object[0]));
      }
      else {
        // Otherwise the label comes from a static call given a field value and `textSeed`.
        okText = (String)invoke(method(771700854043692184L, seed), null,
                                args(field(771750900805177935L, seed).get(this), textSeed));
      }
      // The label and the disabled cancel state are set before `init()` builds the buttons.
      setOKButtonText(okText);
      getCancelAction().setEnabled(false);
      init();
      // `getButton` can only find the cancel button after `init()` has created it, so hiding it
      // has to follow `init()`.
      getButton(getCancelAction()).setVisible(false);
      // Ties the panel's lifetime to the dialog's disposable, so closing the dialog disposes the
      // panel.
      Disposer.register(getDisposable(), (ProxyContentPanel)field(771535935347375199L, seed).get(this));
    }
    catch (Throwable t) {
      // `sneakyThrow` rethrows the original throwable unwrapped, including checked exceptions from
      // reflection.
      throw sneakyThrow(t);
    }
  }

  private JComponent createActionLink(char keyHigh, short keyMiddle, int keyLow) {
    try {
      // Rebuilds a 64-bit seed as 16, 16 and 32 bits. The shift pairs strip sign extension, so
      // keyHigh 1, keyMiddle 2 and keyLow -1 give 0x00010002FFFFFFFF.
      long seed = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      String text = (String)invoke(method(3614775563573588313L, seed), null,
                                   args(seed ^ 0x1acce4cdb3feL,
                                        decrypt(2117566920 - (char)-15360, 2117566920 - (char)-10897, (int)seed),
                                        new Object[0]));
      // Clicking the link runs `openNetworkSettings`.
      return new ActionLink(text, this::openNetworkSettings);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Hands the owner to the content panel through a reflective call on the stored panel, passing a
   * seed derived from the caller's seed, and returns that call's `Callback`.
   */
  Callback buildComponent(long seed, AssetOwner owner) {
    try {
      long componentSeed = seed ^ 0x6815b73f93b0L;
      Object panel = field(-565082354581647678L, seed).get(this);
      return (Callback)invoke(method(-564519519009600005L, seed), panel, args(componentSeed, owner));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public @Nullable JComponent getPreferredFocusedComponent() {
    try {
      long seed = 70359970952313L;
      long focusSeed = seed ^ 0x6efc70a1fc2fL;
      Marker[] markers = Markers.current();
      // Asks the content panel which component should get focus first.
      Object panel = field(4022075309594116411L, seed).get(this);
      JComponent preferredFocusedComponent =
        (JComponent)invoke(method(4022735570486219355L, seed), panel, args(focusSeed));
      // With markers present, the panel's answer is returned even when it is null, skipping the
      // fallback.
      if (markers != null) {
        return preferredFocusedComponent;
      }
      // Otherwise a null answer falls back to DialogWrapper's default choice.
      return preferredFocusedComponent == null ? super.getPreferredFocusedComponent() : preferredFocusedComponent;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected JComponent createCenterPanel() {
    try {
      // Called from `init()` in the constructor; it uses a fixed seed to read back the content
      // panel.
      return (ProxyContentPanel)field(-7091105865940882563L, 38602609172031L).get(this);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected @Nullable Border createContentPaneBorder() {
    // Returning null means no border is added around the content pane.
    return null;
  }

  @Override
  protected JComponent createSouthPanel() {
    JComponent southPanel = super.createSouthPanel();
    // Swaps the default south border for the dialog's default border.
    southPanel.setBorder(createDefaultBorder());
    return southPanel;
  }

  @Override
  protected void createDefaultActions() {
    super.createDefaultActions();
    // Called during DialogWrapper setup; turning auto-adjust off keeps the window from being
    // resized for the user automatically.
    setAutoAdjustable(false);
  }

  @Override
  protected @NotNull ActionListener createCancelAction() {
    // Cancel requests that reach this listener run `onRetry` instead of closing the dialog.
    return this::onRetry;
  }

  @Override
  public void doCancelAction(AWTEvent source) {
    try {
      long seed = 100235978040164L;
      Marker[] markers = Markers.current();
      // With markers present, every cancel request is ignored.
      if (markers != null) {
        return;
      }
      // A window close request is handled by a reflective no-arg method on this dialog rather than
      // by the normal cancel path.
      if (source instanceof WindowEvent && source.getID() == WindowEvent.WINDOW_CLOSING) {
        invoke(method(6975886993365735913L, seed), this, noArgs());
        return;
      }

      // Any other source, such as a key or button event, cancels in the usual way.
      super.doCancelAction(source);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void doCancelAction() {
    try {
      long seed = 42519380747901L;
      // The no-argument cancel never reaches DialogWrapper's cancel; it only runs a reflective
      // no-arg method.
      invoke(method(-1885273474740675344L, seed), this, noArgs());
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long seed = 121670392698342L;
      long commitSeed = seed ^ 0x6859867e4251L;
      long loggerSeed = seed ^ 0x5aca9a6a4e63L;
      long primarySeed = seed ^ 0x27a82adcc530L;
      // Each derived seed is split into its top 16 bits, the next 16 bits and the low 32 bits,
      // because the called methods take a (char, short, int) triple and rebuild the long, as
      // `createActionLink` does.
      int primaryHigh = (int)(primarySeed >>> 48);
      int primaryMiddle = (int)(primarySeed << 16 >>> 48);
      int primaryLow = (int)(primarySeed << 32 >>> 32);
      long alternativeSeed = seed ^ 0x666da305f64cL;
      int alternativeHigh = (int)(alternativeSeed >>> 48);
      int alternativeMiddle = (int)(alternativeSeed << 16 >>> 48);
      int alternativeLow = (int)(alternativeSeed << 32 >>> 32);
      long reportSeed = seed ^ 0x7b8ff315e8e8L;
      long loggerCallSeed = seed ^ 0x1b89d8ba4e13L;
      int loggerCallHigh = (int)(loggerCallSeed >>> 48);
      int loggerCallMiddle = (int)(loggerCallSeed << 16 >>> 48);
      int loggerCallLow = (int)(loggerCallSeed << 32 >>> 32);
      long resultSeed = seed ^ 0x1ed70c8dea76L;
      int resultHigh = (int)(resultSeed >>> 48);
      int resultMiddle = (int)(resultSeed << 16 >>> 48);
      int resultLow = (int)(resultSeed << 32 >>> 32);
      Marker[] markers = Markers.current();

      // If the flag is already set, no confirmation is needed.
      boolean confirmed = field(6215493643237220907L, seed).getBoolean(this);
      if (!confirmed) {
        if (markers == null) {
          // Without markers, a static check runs against the content pane. With markers,
          // `confirmed` stays false and the method returns.
          confirmed = (Boolean)invoke(method(6219279242759687948L, seed), null, args(getContentPane(), commitSeed));
        }
        if (!confirmed) {
          // An unconfirmed OK returns here, before the try block, so the session gets no result
          // report.
          return;
        }
      }

      try {
        UsageLogger logger = (UsageLogger)invoke(method(6084310573227150370L, seed), null, args(loggerSeed));
        // The flag is read again rather than reusing `confirmed`. A confirmation from the static
        // check leaves the flag unchanged, so that case takes the alternative call.
        if (markers == null && field(6215493643237220907L, seed).getBoolean(this)) {
          invoke(method(6316703927273131847L, seed), null,
                 args((char)primaryHigh, field(6219152196188032692L, seed).get(this), (short)primaryMiddle,
                      field(6084274738660198555L, seed).get(null), null, primaryLow));
        }
        else {
          invoke(method(6316593782886424516L, seed), null,
                 args((char)alternativeHigh, field(6219152196188032692L, seed).get(this), (short)alternativeMiddle,
                      field(6084274738660198555L, seed).get(null), alternativeLow));
        }
        // After the chosen call, the session is reported, then the logger is called, then
        // DialogWrapper closes with OK; any of these failing still reaches the finally block.
        invoke(method(6219228067801098873L, seed), null, args(field(6219152196188032692L, seed).get(this), reportSeed));
        invoke(method(6069090421172975614L, seed), logger, args((char)loggerCallHigh, (short)loggerCallMiddle, loggerCallLow));
        super.doOKAction();
      }
      finally {
        // Runs whether the try body finished or threw, so the session always gets a result once
        // confirmation has passed.
        Session session = (Session)field(6219152196188032692L, seed).get(this);
        boolean result = field(6215493643237220907L, seed).getBoolean(this);
        if (markers == null) {
          // Without markers the reported value is the flag inverted; with markers the flag is
          // passed as read.
          result = !result;
        }
        invoke(method(6304042164331868073L, seed), session, args((char)resultHigh, (short)resultMiddle, result, resultLow));
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void showDialog(long seed) {
    try {
      long noticeSeed = seed ^ 0x73e89132c999L;
      // Hides the splash window before showing, so the modal dialog is not left underneath it.
      SplashManagerKt.hideSplashBeforeShow(getWindow());
      invoke(method(-4310564572925771315L, seed), null,
             args(noticeSeed, field(-4310044990786413355L, seed).get(this)));
      // Runs after the reflective call that passes a field value with `noticeSeed`.
      show();
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void setAcceptEnabled(boolean enabled, long seed) {
    try {
      long updateSeed = seed ^ 0x51226130bedeL;
      int updateHigh = (int)(updateSeed >>> 48);
      int updateMiddle = (int)(updateSeed << 16 >>> 48);
      int updateLow = (int)(updateSeed << 32 >>> 32);
      Marker[] markers = Markers.current();
      // The enabled state is stored first, so it is recorded even when markers cut the method
      // short.
      field(-2594481418948513900L, seed).setBoolean(this, enabled);
      if (markers != null) {
        return;
      }

      if (!enabled) {
        // This second flag is only ever set to true here, so one disable call keeps it set across
        // later enables.
        field(-2594401674365216174L, seed).setBoolean(this, true);
      }
      // Then a reflective (char, short, int) method runs on this dialog with the split
      // `updateSeed`.
      invoke(method(-2598378266668823338L, seed), this, args((char)updateHigh, (short)updateMiddle, updateLow));
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void updateMessage(char keyHigh, short keyMiddle, int keyLow) {
    try {
      // Rebuilds the seed from the three parts the same way `createActionLink` does.
      long seed = (long)keyHigh << 48 | (long)keyMiddle << 48 >>> 16 | (long)keyLow << 32 >>> 32;
      long bundleSeed = seed ^ 0x50214f5fe60aL;
      long fallbackSeed = seed ^ 0x5bd48389550aL;
      Marker[] markers = Markers.current();
      String okText;
      // With no markers and the first flag set, the label comes from a static lookup keyed by one
      // of two decrypted strings. The second flag chooses which string is used.
      if (markers == null && field(7287068044491772234L, seed).getBoolean(this)) {
        // a non-positive low key part leaves no text and fails the cast
        Object text = this;
        if (keyLow > 0) {
          if (field(7286969668231292044L, seed).getBoolean(this)) {
            text = invoke(method(7484430439189488813L, seed), null,
                          args(bundleSeed, decrypt(-710661540 - -(char)-16925, 710661540 - (char)-20821, (int)seed),
                               new Object[0]));
          }
          else {
            text = invoke(method(7484430439189488813L, seed), null,
                          args(bundleSeed, decrypt(-710661540 - -(char)-16926, -710661540 - -(char)-27231, (int)seed),
                               new Object[0]));
          }
        }
        okText = (String)text;
      }
      else {
        // Otherwise the label is built from a field value and `fallbackSeed`.
        okText = (String)invoke(method(7291240085235016450L, seed), null,
                                args(field(7291291196665822677L, seed).get(this), fallbackSeed));
      }
      setOKButtonText(okText);
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void setMessage(@Nullable String value, long seed) {
    try {
      Marker[] markers = Markers.current();
      JLabel label = (JLabel)field(-3792198497629864145L, seed).get(this);
      String t = value;
      // Without markers, a null message becomes an empty label. With markers, null is passed to
      // `setText` as given.
      if (markers == null) {
        t = t == null ? "" : value;
      }

      label.setText(t);
    }
    catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  @Override
  public JButton getOKButton() {
    // Exposes the dialog's OK button to `ProxyDialogApi` callers.
    return getButton(getOKAction());
  }

  @NotNull
  protected JPanel createSouthAdditionalPanel() {
    try {
      long seed = 6147490578994L;
      long linkSeed = seed ^ 0x229cd3373141L;
      int linkHigh = (int)(linkSeed >>> 48);
      int linkMiddle = (int)(linkSeed << 16 >>> 48);
      int linkLow = (int)(linkSeed << 32 >>> 32);
      Marker[] markers = Markers.current();
      // `FlowLayout` lays out the link, the gap and the label in a single row.
      JPanel panel = new JPanel(new FlowLayout());
      // The link comes from a reflective (char, short, int) method on this dialog, fed by the
      // split `linkSeed`.
      JComponent result = (JComponent)invoke(method(114870985692247513L, seed), this,
                                             args((char)linkHigh, (short)linkMiddle, linkLow));
      panel.add(result);
      int strutSize = 20;
      // With markers, a static call receives the strut size and the panel holds only the link.
      if (markers != null) {
        invoke(method(115954095079915660L, seed), null, args(strutSize));
        return panel;
      }
      // Otherwise a 20-pixel gap separates the link from the status label.
      panel.add(Box.createHorizontalStrut(strutSize));
      panel.add((JLabel)field(115426126992881130L, seed).get(this));
      return panel;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void onRetry(ActionEvent e) {
    try {
      long seed = 32816801078048L;
      // Cancel key presses arrive here through `createCancelAction`, and they run a reflective
      // no-arg method on this dialog.
      invoke(method(6380213846250693037L, seed), this, noArgs());
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private void openNetworkSettings(ActionEvent e) {
    try {
      long seed = 78762077844613L;
      long providerSeed = seed ^ 0x73c03b48ef00L;
      long settingsSeed = seed ^ 0x325e2a61be4L;
      // A static call supplies an object, and a seeded call on that object receives a static field
      // value before the settings open.
      Object provider = invoke(method(-788981848708928191L, seed), null, args(providerSeed));
      invoke(method(-710872355900021180L, seed), provider,
             args(settingsSeed, field(-789107773473560072L, seed).get(null)));
      // Opens the HTTP proxy settings with the content panel as the anchor component.
      HttpConfigurable.editConfigurable(getContentPanel());
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void fail(int i) {
    long seed = 118589533546140L;
    Marker[] markers = Markers.current();
    // The message format and its first argument are decrypted with a fixed seed.
    String format = decrypt(-1191557370 - -(char)-24292, -1191557370 - -28409, (int)seed);
    Object[] formatArgs = new Object[2];
    formatArgs[0] = decrypt(-1191557370 - -(char)-24291, -1191557370 - -(char)-26944, (int)seed);
    // Without markers, the second argument depends on `i`: case 1 gets one string and every other
    // value gets another. With markers it stays null.
    if (markers == null) {
      switch (i) {
        case 1:
          formatArgs[1] = decrypt(-1191557370 - -(char)-24293, -1191557370 - -(char)-18579, (int)seed);
          break;
        default:
          formatArgs[1] = decrypt(-1191557370 - -(char)-24294, 1191557370 - (char)-27588, (int)seed);
          break;
      }
    }
    // Every path ends in this throw; the method never returns normally.
    throw new IllegalStateException(String.format(format, formatArgs));
  }

  private static Object invoke(Method target, Object receiver, Object[] arguments) throws Throwable {
    try {
      // A null receiver is passed for the static targets used above.
      return target.invoke(receiver, arguments);
    }
    catch (InvocationTargetException e) {
      // Unwraps the reflective wrapper so callers see the exception the target actually threw.
      throw e.getTargetException();
    }
  }

  private static String decrypt(int first, int second, int seed) {
    // Keeps the low 16 bits of the mixed value. The result must land in 0 to 7, or the table
    // lookups below throw `ArrayIndexOutOfBoundsException`.
    int index = (first ^ seed ^ 0xffff8eba) & 0xffff;
    // Each entry is decoded once; later calls return the cached string.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int offset;
      // The offset is chosen from the low byte of the first encoded character, which is read
      // before any decoding changes the array.
      switch (chars[0] & 0xff) {
        case 0: offset = 193; break;
        case 1: offset = 141; break;
        case 2: offset = 124; break;
        case 3: offset = 231; break;
        case 4: offset = 198; break;
        case 5: offset = 58; break;
        case 6: offset = 22; break;
        case 7: offset = 118; break;
        case 8: offset = 47; break;
        case 9: offset = 35; break;
        case 10: offset = 24; break;
        case 11: offset = 210; break;
        case 12: offset = 178; break;
        case 13: offset = 228; break;
        case 14: offset = 106; break;
        case 15: offset = 120; break;
        case 16: offset = 229; break;
        case 17: offset = 29; break;
        case 18: offset = 166; break;
        case 19: offset = 110; break;
        case 20: offset = 150; break;
        case 21: offset = 7; break;
        case 22: offset = 105; break;
        case 23: offset = 50; break;
        case 24: offset = 88; break;
        case 25: offset = 79; break;
        case 26: offset = 183; break;
        case 27: offset = 202; break;
        case 28: offset = 158; break;
        case 29: offset = 113; break;
        case 30: offset = 147; break;
        case 31: offset = 144; break;
        case 32: offset = 130; break;
        case 33: offset = 30; break;
        case 34: offset = 65; break;
        case 35: offset = 92; break;
        case 36: offset = 112; break;
        case 37: offset = 48; break;
        case 38: offset = 250; break;
        case 39: offset = 25; break;
        case 40: offset = 184; break;
        case 41: offset = 87; break;
        case 42: offset = 44; break;
        case 43: offset = 187; break;
        case 44: offset = 227; break;
        case 45: offset = 2; break;
        case 46: offset = 13; break;
        case 47: offset = 5; break;
        case 48: offset = 84; break;
        case 49: offset = 121; break;
        case 50: offset = 145; break;
        case 51: offset = 123; break;
        case 52: offset = 70; break;
        case 53: offset = 155; break;
        case 54: offset = 102; break;
        case 55: offset = 39; break;
        case 56: offset = 23; break;
        case 57: offset = 217; break;
        case 58: offset = 195; break;
        case 59: offset = 20; break;
        case 60: offset = 162; break;
        case 61: offset = 132; break;
        case 62: offset = 103; break;
        case 63: offset = 19; break;
        case 64: offset = 171; break;
        case 65: offset = 212; break;
        case 66: offset = 247; break;
        case 67: offset = 176; break;
        case 68: offset = 242; break;
        case 69: offset = 83; break;
        case 70: offset = 220; break;
        case 71: offset = 0; break;
        case 72: offset = 136; break;
        case 73: offset = 225; break;
        case 74: offset = 17; break;
        case 75: offset = 235; break;
        case 76: offset = 179; break;
        case 77: offset = 197; break;
        case 78: offset = 253; break;
        case 79: offset = 107; break;
        case 80: offset = 93; break;
        case 81: offset = 240; break;
        case 82: offset = 236; break;
        case 83: offset = 135; break;
        case 84: offset = 148; break;
        case 85: offset = 194; break;
        case 86: offset = 56; break;
        case 87: offset = 149; break;
        case 88: offset = 41; break;
        case 89: offset = 189; break;
        case 90: offset = 109; break;
        case 91: offset = 34; break;
        case 92: offset = 138; break;
        case 93: offset = 255; break;
        case 94: offset = 200; break;
        case 95: offset = 174; break;
        case 96: offset = 38; break;
        case 97: offset = 77; break;
        case 98: offset = 8; break;
        case 99: offset = 117; break;
        case 100: offset = 37; break;
        case 101: offset = 167; break;
        case 102: offset = 226; break;
        case 103: offset = 230; break;
        case 104: offset = 96; break;
        case 105: offset = 9; break;
        case 106: offset = 139; break;
        case 107: offset = 119; break;
        case 108: offset = 28; break;
        case 109: offset = 54; break;
        case 110: offset = 165; break;
        case 111: offset = 191; break;
        case 112: offset = 10; break;
        case 113: offset = 222; break;
        case 114: offset = 211; break;
        case 115: offset = 188; break;
        case 116: offset = 161; break;
        case 117: offset = 82; break;
        case 118: offset = 15; break;
        case 119: offset = 151; break;
        case 120: offset = 14; break;
        case 121: offset = 213; break;
        case 122: offset = 81; break;
        case 123: offset = 133; break;
        case 124: offset = 42; break;
        case 125: offset = 173; break;
        case 126: offset = 33; break;
        case 127: offset = 115; break;
        case 128: offset = 57; break;
        case 129: offset = 126; break;
        case 130: offset = 254; break;
        case 131: offset = 131; break;
        case 132: offset = 252; break;
        case 133: offset = 224; break;
        case 134: offset = 62; break;
        case 135: offset = 221; break;
        case 136: offset = 218; break;
        case 137: offset = 156; break;
        case 138: offset = 80; break;
        case 139: offset = 243; break;
        case 140: offset = 246; break;
        case 141: offset = 128; break;
        case 142: offset = 146; break;
        case 143: offset = 3; break;
        case 144: offset = 180; break;
        case 145: offset = 142; break;
        case 146: offset = 122; break;
        case 147: offset = 116; break;
        case 148: offset = 170; break;
        case 149: offset = 214; break;
        case 150: offset = 99; break;
        case 151: offset = 251; break;
        case 152: offset = 204; break;
        case 153: offset = 125; break;
        case 154: offset = 199; break;
        case 155: offset = 85; break;
        case 156: offset = 232; break;
        case 157: offset = 61; break;
        case 158: offset = 244; break;
        case 159: offset = 181; break;
        case 160: offset = 208; break;
        case 161: offset = 168; break;
        case 162: offset = 233; break;
        case 163: offset = 73; break;
        case 164: offset = 91; break;
        case 165: offset = 143; break;
        case 166: offset = 201; break;
        case 167: offset = 55; break;
        case 168: offset = 21; break;
        case 169: offset = 157; break;
        case 170: offset = 76; break;
        case 171: offset = 94; break;
        case 172: offset = 206; break;
        case 173: offset = 205; break;
        case 174: offset = 169; break;
        case 175: offset = 127; break;
        case 176: offset = 114; break;
        case 177: offset = 182; break;
        case 178: offset = 40; break;
        case 179: offset = 86; break;
        case 180: offset = 203; break;
        case 181: offset = 69; break;
        case 182: offset = 248; break;
        case 183: offset = 71; break;
        case 184: offset = 45; break;
        case 185: offset = 140; break;
        case 186: offset = 95; break;
        case 187: offset = 46; break;
        case 188: offset = 163; break;
        case 189: offset = 219; break;
        case 190: offset = 51; break;
        case 191: offset = 1; break;
        case 192: offset = 185; break;
        case 193: offset = 175; break;
        case 194: offset = 52; break;
        case 195: offset = 215; break;
        case 196: offset = 97; break;
        case 197: offset = 137; break;
        case 198: offset = 98; break;
        case 199: offset = 36; break;
        case 200: offset = 4; break;
        case 201: offset = 32; break;
        case 202: offset = 75; break;
        case 203: offset = 68; break;
        case 204: offset = 153; break;
        case 205: offset = 18; break;
        case 206: offset = 49; break;
        case 207: offset = 31; break;
        case 208: offset = 154; break;
        case 209: offset = 172; break;
        case 210: offset = 234; break;
        case 211: offset = 66; break;
        case 212: offset = 6; break;
        case 213: offset = 152; break;
        case 214: offset = 190; break;
        case 215: offset = 26; break;
        case 216: offset = 101; break;
        case 217: offset = 196; break;
        case 218: offset = 100; break;
        case 219: offset = 160; break;
        case 220: offset = 64; break;
        case 221: offset = 67; break;
        case 222: offset = 72; break;
        case 223: offset = 104; break;
        case 224: offset = 53; break;
        case 225: offset = 237; break;
        case 226: offset = 27; break;
        case 227: offset = 245; break;
        case 228: offset = 164; break;
        case 229: offset = 249; break;
        case 230: offset = 12; break;
        case 231: offset = 16; break;
        case 232: offset = 223; break;
        case 233: offset = 108; break;
        case 234: offset = 89; break;
        case 235: offset = 78; break;
        case 236: offset = 238; break;
        case 237: offset = 241; break;
        case 238: offset = 43; break;
        case 239: offset = 159; break;
        case 240: offset = 209; break;
        case 241: offset = 177; break;
        case 242: offset = 63; break;
        case 243: offset = 192; break;
        case 244: offset = 207; break;
        case 245: offset = 239; break;
        case 246: offset = 186; break;
        case 247: offset = 216; break;
        case 248: offset = 90; break;
        case 249: offset = 129; break;
        case 250: offset = 60; break;
        case 251: offset = 11; break;
        case 252: offset = 134; break;
        case 253: offset = 59; break;
        case 254: offset = 111; break;
        default: offset = 74; break;
      }
      // The low byte of `second ^ seed` seeds the even positions and the next byte seeds the odd
      // ones, each reduced by the offset.
      int mixed = second ^ seed;
      int evenKey = (mixed & 0xff) - offset;
      // Wraps a negative key back into 0 to 255; for example a byte of 10 with offset 20 gives
      // -10, which becomes 246.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions each run their own rolling key
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ evenKey);
          // After each character the key is rotated right by 3 within 8 bits and XORed with the
          // decoded character. For example, key 1 rotates to 32.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        }
        else {
          chars[i] = (char)(chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned like the unpacked strings, then stored so the next call with the same index skips
      // decoding.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * `T` is inferred as `RuntimeException` at each call site, so checked throwables pass without a
   * throws clause. The `RuntimeException` return type lets callers write `throw sneakyThrow(t)`,
   * so no return is needed after it.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T)thrown;
  }
}
