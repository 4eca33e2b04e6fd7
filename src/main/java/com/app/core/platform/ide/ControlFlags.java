/*
 * Posts IDE balloon notifications, shows an in-product dialog instead when that is allowed, and
 * defers work until the IntelliJ application exists and has reached APP_READY. Text given to
 * showNotification is first parsed by parseNotification; when that yields a notice, its title,
 * text, severity and actions replace the caller's, otherwise the caller's text is posted as it is.
 * Balloons from both show methods are published through postNotification, which waits via
 * runWhenAppReady, expires a shown notification with the same type, title and content, and passes
 * a new ExpirableNotification through a callback before publishing it. The deferral helpers retry
 * on timers until the application is ready, and runIfModal runs a task on the EDT only when the
 * current modality accepts the requested one. Element names and key strokes come from decode,
 * which lazily unmasks entries of a string table that the static initializer fills.
 */
package com.app.core.platform.ide;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.json.binding.Notice;
import com.app.core.platform.support.NoticeAction;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.json.binding.Severity;
import com.jetbrains.Q.q.qD;
import com.app.core.platform.AsyncTasks;
import com.app.common.settings.AgreementProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

import static java.awt.KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS;
import static java.awt.KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS;

/**
 * All members are static, and the only shared state is the state field and the two string arrays.
 */
public final class ControlFlags {

  /**
   * Replaces the Swing focus traversal key sets of the text area, so that one decoded keystroke
   * moves focus forward and another moves it back in place of the defaults; seed is narrowed to
   * int and used as the decode key. KeyStroke.getKeyStroke returns null for text it cannot parse,
   * and Set.of rejects null with a NullPointerException, so both decoded strings must be valid
   * keystroke descriptions.
   */
  public static void applyFocusTraversalKeys(JTextArea area, long seed) {
    area.setFocusTraversalKeys(FORWARD_TRAVERSAL_KEYS,
                               Set.of(KeyStroke.getKeyStroke(decode(-1928695050 - 13025, -1928695050 - 7934, (int)seed))));

    area.setFocusTraversalKeys(BACKWARD_TRAVERSAL_KEYS,
                               Set.of(KeyStroke.getKeyStroke(decode(-1928695050 - 13026, -1928695050 - 12404, (int)seed))));
  }


  public static void showNotification(@NlsContexts.NotificationTitle int titleId, @NlsContexts.NotificationContent int contentId, short seed, @NlsContexts.NotificationTitle String modelTitle, @NlsContexts.NotificationContent String modelText, NotificationType type) {
    // Packs three ids into one long before masking: titleId fills bits 32–63, the low 16 bits of
    // contentId land in bits 16–31 and the low 16 bits of seed in bits 0–15. For titleId 1,
    // contentId 2 and seed 3 the packed value is 0x0000000100020003, which is then XORed with the
    // constant. A seed of -1 contributes 0xFFFF, because the shifts drop its sign extension.
    long key = ( (long) titleId << 32 | (long) contentId << 48 >>> 32 | (long) seed << 48 >>> 48 ) ^ 0x47be7accae9fL;
    // A non-null result wins over the caller's title, text and type; null means the text is not a
    // recognised payload.
    Notice notice = ControlFlags.parseNotification(modelTitle, key, modelText);

    if (notice != null) {
      Severity severity = notice.getSeverity();
      String title = notice.getTitle();
      String text = notice.getText();
      // A payload without a recognised severity keeps the type the caller passed.
      NotificationType postType = severity != null ? severity.toNotificationType() : type;

      // Actions are attached in the payload's order, and each addAction result feeds the next
      // call, so the callback returns the notification produced by the last one.
      postNotification(title, text, postType, n -> {
        for (NoticeAction action : notice.getActions()) {
          n = n.addAction(action.getAction());
        }
        return n;
      });
      return;
    }
    // The plain path attaches no actions and publishes the notification as built.
    postNotification(modelTitle, modelText, type, n -> n);
  }

  /**
   * Loads modelText as XML with JDOM and builds a notice only when the root element has the
   * expected name; otherwise, or if loading or any later step throws, it returns null. seed is
   * narrowed to int and is the key every element name is decoded with, so a wrong key gives names
   * that never match. titleSelf is handed to the result unchanged.
   */
  private static Notice parseNotification(@NlsContexts.NotificationTitle String titleSelf, long seed, String modelText) {
    try {
      Element root = JDOMUtil.load(modelText);

      if (decode(-872926200 - -(char) -8068, -872926200 - -(char) -4688, (int)seed).equals(root.getName())) {
        // Children are looked up in the root's own namespace, so a payload that declares a default
        // namespace still matches.
        Namespace ns = root.getNamespace();

        String modelTitle = root.getChildText(decode(-872926200 - -(char) -8067, -872795130 + -(char) -4764, (int)seed), ns);
        // This child is the only required one: without it the payload is rejected and the caller
        // falls back to plain text, while the other text children may be null.
        if (modelTitle == null) return null;

        String title = root.getChildText(decode(-872926200 - -(char) -8070, 872795130 + (char) -3850, (int)seed), ns);

        String severityType = root.getChildText(decode(-872926200 - -(char) -8069, 872795130 + (char) -11614, (int)seed), ns);
        // Severity stays null when the child is missing or holds none of the three recognised
        // values, and showNotification then keeps its own type.
        Severity severity = null;
        if (decode(-872926200 - -(char) -8072, -872926200 - -(char) -6192, (int)seed).equals(severityType)) {
          severity = Severity.ERR;
        }
        else if (decode(-872926200 - -(char) -8071, -872795130 + -(char) -16922, (int)seed).equals(severityType)) {
          severity = Severity.WARN;
        }
        else if (decode(-872926200 - -(char) -8058, 872795130 + (char) -15420, (int)seed).equals(severityType)) {
          severity = Severity.INFO;
        }

        Element actionsRoot = root.getChild(decode(-872926200 - -(char) -8057, 872926200 - (char) -12463, (int)seed), ns);
        List<ActionEntry> action_entries;
        // When the actions element is absent, an immutable empty list is used, so the result never
        // holds a null list. Each action child needs both its type text and its data text; one
        // missing either is skipped without failing the parse.
        if (actionsRoot != null) {
          action_entries = new ArrayList<>();
          for (Element actionNode : actionsRoot.getChildren(decode(-872926200 - -(char) -8060, 872926200 - (char) -4400, (int)seed), ns)) {
            String type = actionNode.getChildText(decode(-872926200 - -(char) -8059, 872795130 + (char) -17429, (int)seed), ns);
            if (type == null) continue;
            String data = actionNode.getChildText(decode(-872926200 - -(char) -8062, -872926200 - -(char) -5394, (int)seed), ns);
            if (data == null) continue;
            action_entries.add(new ActionEntry(type, data));
          }
        }
        else {
          action_entries = Collections.emptyList();
        }

        return new NotificationModel(severity, title, titleSelf, modelTitle, action_entries);
      }
    }
    catch (Throwable t) {
      // content that cannot be parsed is posted as plain text
    }
    return null;
  }


  /**
   * Shows an in-product dialog when the source allows dialogs, the notice has a non-negative
   * dialog id and the dialog feature is enabled; in every other case the notice is posted as a
   * balloon with its own title, text, severity and actions. getSeverity() must not return null on
   * the balloon path, because toNotificationType is called on it directly.
   */
  public static void showDialogOrNotify(int dialogId, AgreementProvider dialogSource, Notice dialogInfo, int notifyId, short seed) {
    long key = (long)dialogId << 32 | (long)notifyId << 48 >>> 32 | (long)seed << 48 >>> 48;

    if (dialogSource.isDialogAllowed()) {
      if (dialogInfo.getDialogId() >= 0 && InProductNotificationDialog.enabled()) {
        // The dialog is built and shown later on the EDT under non-modal state, so it waits until
        // no modal dialog is open, and this method returns without waiting for it; handleAction
        // runs after show returns.
        ApplicationManager.getApplication().invokeLater(() -> {
          InProductNotificationDialog dialog = new InProductNotificationDialog(null, dialogInfo.getDialogId(), System.currentTimeMillis());
          dialog.show();
          dialog.handleAction();
        }, ModalityState.nonModal());
        return;
      }
    }
    postNotification(dialogInfo.getTitle(), dialogInfo.getText(), dialogInfo.getSeverity().toNotificationType(), n -> {
      for (NoticeAction action : dialogInfo.getActions()) {
        n = n.addAction(action.getAction());
      }
      return n;
    });
  }



  /**
   * Defers all work to runWhenAppReady, so nothing appears before the application is ready and the
   * call itself returns at once. cb receives the freshly built notification and must return the
   * one to publish; returning its argument unchanged publishes it as built.
   */
  public static void postNotification(@NlsContexts.NotificationTitle String title, @NlsContexts.NotificationContent String text, NotificationType notificationType, Function<? super Notification, ? extends Notification> cb) {
    runWhenAppReady(app -> {
      long delayKey = 33119545524418L;
      long expireKey = delayKey ^ 0x38b0e076ce3dL;
      long notificationKey = delayKey ^ 0x24abe2d13a77L;
      // Splits notificationKey into the three parts the ExpirableNotification constructor takes,
      // namely bits 32–63, bits 16–31 and bits 0–15, the same layout showNotification packs its
      // ids into; 0x0000000100020003 would give 1, 2 and 3.
      int keyHigh = (int)(notificationKey >>> 32);
      int keyMid = (int)(notificationKey << 32 >>> 48);
      int keyLow = (int)(notificationKey << 48 >>> 48);
      // drop an identical notification that is still shown
      expireNotifications(expireKey, n -> Objects.equals(notificationType, n.getType())
                                          && Objects.equals(title, n.getTitle())
                                          && Objects.equals(text, n.getContent()));
      // Expiring before notify makes a repeated identical message replace the earlier balloon
      // instead of stacking; type, title and content must all match, with null equal to null
      // through Objects.equals.
      Notifications.Bus.notify(cb.apply(new ExpirableNotification(title, keyHigh, keyMid, text, (short)keyLow, notificationType)));
    });
  }

  /**
   * Asks the notifications manager for ExpirableNotification instances with a null project and
   * expires each one the condition accepts; notifications of other classes are never touched.
   */
  public static void expireNotifications(long seed, Predicate<? super ExpirableNotification> condition) {
    NotificationsManager manger = NotificationsManager.getNotificationsManager();
    ExpirableNotification[] notifications = manger.getNotificationsOfType(ExpirableNotification.class, null);
    for (ExpirableNotification notification : notifications) {
      if (condition.test(notification)) {
        notification.expire();
      }
    }
  }

  /**
   * Wraps both callbacks in a ConsumerRunnable and hands it to runWhenAppReady, so its onReady or
   * onDisposed is called on the Swing event thread once the application is ready or disposed.
   */
  public static void scheduleNotification(Consumer<? super AssetDetails> onSuccess, Runnable onError) {
    runWhenAppReady(new ConsumerRunnable(onSuccess, onError));
  }


  /**
   * Checks readiness on the Swing event thread and calls exactly one of onReady or onDisposed once
   * the application exists and APP_READY has occurred. Until then it reschedules itself through
   * AsyncTasks, so the callback may run long after this call; each retry is a new scheduled
   * attempt rather than a growing stack.
   */
  public static void runWhenAppReady(@NotNull Callback callback) {
    SwingUtilities.invokeLater(() -> {
      long taskKey = 0x6d6bd0aeac67L;

      Application app = ApplicationManager.getApplication();
      if (app == null || !LoadingState.APP_READY.isOccurred()) {
        // Waits 3000 ms while there is no application at all, and 100 ms once it exists but is
        // still loading.
        AsyncTasks.schedule(app == null ? 3000 : 100, taskKey ^ 0x3a503046e63eL, () -> runWhenAppReady(callback));
        return;
      }
      // A disposed application gets onDisposed instead of onReady, so callbacks must not assume
      // they receive a live Application.
      if (app.isDisposed()) {
        callback.onDisposed();
        return;
      }
      callback.onReady(app);
    });
  }

  /**
   * Runs the task on the application's pooled executor as soon as the application exists and is
   * ready; otherwise it checks again every 3000 ms on the scheduled executor, with no limit on
   * attempts. The first check and the submission happen on the calling thread.
   */
  public static void executeAsync(@NotNull Runnable runnable, long seed) {
    if (LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null) {
      AppExecutorUtil.getAppExecutorService().execute(runnable);
    }
    else {
      AppExecutorUtil.getAppScheduledExecutorService().schedule(() -> {
        long taskKey = 0x34fb4bf99efcL ^ 0x18902b5a8c5bL;
        ControlFlags.executeAsync(runnable, taskKey);
      }, 3000, TimeUnit.MILLISECONDS);
    }
  }


  /**
   * Until the application exists and is ready, retries every 3000 ms through AsyncTasks. Once it
   * is ready, a disposed application runs the task at once on the current thread; otherwise the
   * task is handed to an AppLifecycleHandler subscribed on the application message bus, and that
   * handler decides when it runs.
   */
  public static void runWhenStarted(@NotNull Runnable runnable, long seed) {
    long delay = seed ^ 0x2ebad0ffe61dL;

    if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
      AsyncTasks.schedule(3000, delay,
                                   () -> {
        long taskKey = 0x8a174aa4355L ^ 0x712044bdef11L;
        ControlFlags.runWhenStarted(runnable, taskKey);
      });
    }
    else {
      Application app = ApplicationManager.getApplication();
      if (app.isDisposed()) runnable.run();
      else {
        app.getMessageBus().simpleConnect().subscribe(AppLifecycleListener.TOPIC, new AppLifecycleHandler(runnable));
      }
    }
  }


  /**
   * Packs the ids with the same bit layout as showNotification and asks runIfModal for non-modal
   * state, so control is skipped while a modal dialog makes the current state reject it.
   */
  public static boolean runOnEdt(int controlFlagId, int controlId, short key, Runnable control) {
    long seed = (long)controlFlagId << 32 | (long)controlId << 48 >>> 32 | (long)key << 48 >>> 48;
    return runIfModal(seed ^ 0x4a490b962004L, control, ModalityState.nonModal());
  }


  /**
   * Runs controlFlag on the EDT, waiting for it when called from another thread, unless an
   * application exists and the current modality does not accept control; in that case the task is
   * skipped and the resolved method is invoked on ref with FALSE, where ref starts out holding
   * TRUE. The result is the Boolean returned by the second resolved method on ref. Exceptions from
   * the task or from the reflective calls reach the caller as thrown, checked ones included,
   * through rethrow.
   */
  public static boolean runIfModal(long seed, @NotNull Runnable controlFlag, @NotNull ModalityState control) {
    qD ref = new qD<>(Boolean.TRUE);

    EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
      long refKey = 134525232012556L;
      Application application = ApplicationManager.getApplication();

      // With no application the modality check is bypassed and the task runs directly.
      if (application != null && !ModalityState.current().accepts(control)) {
        // the holder is only reachable reflectively
        try {
          Object[] args = ReflectionHelper.args(Boolean.FALSE);
          Method setter = ReflectionHelper.resolve(-2497084085944950431L, refKey);
          setter.invoke(ref, args);
        }
        catch (InvocationTargetException e) {
          // Unwrapping rethrows the failure raised inside the invoked method, not the reflection
          // wrapper around it.
          throw rethrow(e.getTargetException());
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
        // Returning here leaves controlFlag unrun.
        return;
      }
      controlFlag.run();
    });

    try {
      Object[] args = ReflectionHelper.noArgs();
      Method getter = ReflectionHelper.resolve(7553640982094884576L, seed);
      return (Boolean)getter.invoke(ref, args);
    }
    catch (InvocationTargetException e) {
      throw rethrow(e.getTargetException());
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }



  /**
   * The static initializer sets this to 75; setState may replace it later.
   */
  private static int state;

  public static void setState(int newState) {
    state = newState;
  }

  public static int getState() {
    return state;
  }

  /**
   * Returns 17 only while state is 0 and 0 for any other value, so with the initial 75 it yields 0
   * until something calls setState(0).
   */
  public static int getCheckFlag() {
    return getState() == 0 ? 17 : 0;
  }









  /**
   * Throws t unchanged while the compiler treats it as unchecked: T is inferred as
   * RuntimeException at call sites, so checked exceptions need no throws clause. It never returns
   * normally; the RuntimeException return type only lets callers write throw rethrow(t) so that
   * the branch visibly ends.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }

  //init strings start
  private static final String[] encodedStrings;
  /**
   * A lazily filled cache parallel to encodedStrings: slot k stays null until decode first asks
   * for index k.
   */
  private static final String[] decodedStrings;

  static {
    // Twenty-one masked parts are expected across the two blocks, and results has exactly that
    // many slots, so any extra part would overflow it.
    int resultCount = 21;
    String[] results = new String[resultCount];
    int ctr = 0;

    String input = "";
    int length = input.length();
    // ch holds the length of the next part; the first length is 11, and each later length is read
    // from the character right after the previous part.
    int ch = 11;

    // Gives state its starting value during class initialisation.
    setState(75);

    // the strings come in two blocks, each masked with its own key;
    // every part is prefixed by its length
    int blockKey = 24;
    boolean lastBlock = false;
    int i = -1;
    while (true) {
      i++;
      char[] chars = input.substring(i, i + ch).toCharArray();
      int j = 0;
      do {
        // Each character is XORed with the block key combined with a position mask that repeats
        // every seven characters; XOR is its own inverse, so the same step masks and unmasks.
        chars[j] = (char)(chars[j] ^ (blockKey ^ partMask(j)));
        j++;
      }
      while (j < chars.length);
      // Interning makes equal parts share one String instance.
      results[ctr++] = new String(chars).intern();

      // Moves past the part, so i points at the next part's length character, or past the end when
      // the block is finished.
      i += ch;
      if (i < length) {
        ch = input.charAt(i);
        continue;
      }
      // The second block ends the loop. After the first block, the second one is loaded with its
      // own first length 24 and key 93, and i is reset to -1 so that the increment at the top
      // lands on index 0.
      if (lastBlock) {
        break;
      }
      input = "";
      length = input.length();
      ch = 24;
      i = -1;
      blockKey = 93;
      lastBlock = true;
    }

    //encoded strings are in result, so decoded array has same length
    encodedStrings = results;
    decodedStrings = new String[resultCount];
  }

  /**
   * Positions repeat with period 7, so index 9 gets the same mask as index 2, namely 20.
   */
  private static int partMask(int index) {
    switch (index % 7) {
      case 0:
        return 78;
      case 1:
        return 24;
      case 2:
        return 20;
      case 3:
        return 117;
      case 4:
        return 36;
      case 5:
        return 56;
      default:
        return 84;
    }
  }

  /**
   * Returns the table string chosen by first and second, unmasking it on first use and caching it
   * in decodedStrings. A later call for the same index returns the cached string whatever key it
   * passes, so the key used the first time wins. The index is first ^ second ^ 0x5416 cut to 16
   * bits and must be below 21, or the array access throws ArrayIndexOutOfBoundsException.
   */
  private static String decode(int first, int second, int key) {
    // For first 0x5417 and second 0 this gives 0x5417 ^ 0 ^ 0x5416 = 1, so slot 1 is used.
    int i = (first ^ second ^ 0x5416) & 0xff_ff;
    if (decodedStrings[i] == null) {
      //extract encoded
      char[] chars = encodedStrings[i].toCharArray();

      int seed;

      // The low byte of the first masked character picks a per-string seed from a fixed table;
      // because of the & 0xff, the default branch only ever sees 255. That character is still
      // unmasked by the loop below like the rest.
      switch (((int)chars[0]) & 0xff) {
        case 0: seed = 77; break;
        case 1: seed = 215; break;
        case 2: seed = 47; break;
        case 3: seed = 2; break;
        case 4: seed = 245; break;
        case 5: seed = 1; break;
        case 6: seed = 71; break;
        case 7: seed = 174; break;
        case 8: seed = 202; break;
        case 9: seed = 140; break;
        case 10: seed = 131; break;
        case 11: seed = 120; break;
        case 12: seed = 112; break;
        case 13: seed = 33; break;
        case 14: seed = 86; break;
        case 15: seed = 19; break;
        case 16: seed = 42; break;
        case 17: seed = 190; break;
        case 18: seed = 40; break;
        case 19: seed = 170; break;
        case 20: seed = 37; break;
        case 21: seed = 111; break;
        case 22: seed = 109; break;
        case 23: seed = 0; break;
        case 24: seed = 32; break;
        case 25: seed = 243; break;
        case 26: seed = 255; break;
        case 27: seed = 101; break;
        case 28: seed = 92; break;
        case 29: seed = 95; break;
        case 30: seed = 161; break;
        case 31: seed = 83; break;
        case 32: seed = 122; break;
        case 33: seed = 154; break;
        case 34: seed = 108; break;
        case 35: seed = 59; break;
        case 36: seed = 252; break;
        case 37: seed = 194; break;
        case 38: seed = 39; break;
        case 39: seed = 34; break;
        case 40: seed = 237; break;
        case 41: seed = 28; break;
        case 42: seed = 102; break;
        case 43: seed = 36; break;
        case 44: seed = 115; break;
        case 45: seed = 68; break;
        case 46: seed = 121; break;
        case 47: seed = 201; break;
        case 48: seed = 6; break;
        case 49: seed = 251; break;
        case 50: seed = 143; break;
        case 51: seed = 233; break;
        case 52: seed = 124; break;
        case 53: seed = 169; break;
        case 54: seed = 182; break;
        case 55: seed = 176; break;
        case 56: seed = 203; break;
        case 57: seed = 191; break;
        case 58: seed = 163; break;
        case 59: seed = 4; break;
        case 60: seed = 99; break;
        case 61: seed = 79; break;
        case 62: seed = 206; break;
        case 63: seed = 211; break;
        case 64: seed = 55; break;
        case 65: seed = 65; break;
        case 66: seed = 177; break;
        case 67: seed = 29; break;
        case 68: seed = 158; break;
        case 69: seed = 136; break;
        case 70: seed = 93; break;
        case 71: seed = 137; break;
        case 72: seed = 23; break;
        case 73: seed = 56; break;
        case 74: seed = 22; break;
        case 75: seed = 200; break;
        case 76: seed = 73; break;
        case 77: seed = 216; break;
        case 78: seed = 91; break;
        case 79: seed = 27; break;
        case 80: seed = 150; break;
        case 81: seed = 7; break;
        case 82: seed = 171; break;
        case 83: seed = 234; break;
        case 84: seed = 162; break;
        case 85: seed = 227; break;
        case 86: seed = 242; break;
        case 87: seed = 142; break;
        case 88: seed = 181; break;
        case 89: seed = 87; break;
        case 90: seed = 250; break;
        case 91: seed = 94; break;
        case 92: seed = 196; break;
        case 93: seed = 38; break;
        case 94: seed = 116; break;
        case 95: seed = 58; break;
        case 96: seed = 249; break;
        case 97: seed = 84; break;
        case 98: seed = 204; break;
        case 99: seed = 139; break;
        case 100: seed = 14; break;
        case 101: seed = 61; break;
        case 102: seed = 165; break;
        case 103: seed = 222; break;
        case 104: seed = 232; break;
        case 105: seed = 224; break;
        case 106: seed = 118; break;
        case 107: seed = 11; break;
        case 108: seed = 135; break;
        case 109: seed = 205; break;
        case 110: seed = 221; break;
        case 111: seed = 76; break;
        case 112: seed = 236; break;
        case 113: seed = 45; break;
        case 114: seed = 69; break;
        case 115: seed = 189; break;
        case 116: seed = 88; break;
        case 117: seed = 235; break;
        case 118: seed = 168; break;
        case 119: seed = 223; break;
        case 120: seed = 48; break;
        case 121: seed = 164; break;
        case 122: seed = 63; break;
        case 123: seed = 199; break;
        case 124: seed = 228; break;
        case 125: seed = 178; break;
        case 126: seed = 97; break;
        case 127: seed = 43; break;
        case 128: seed = 157; break;
        case 129: seed = 114; break;
        case 130: seed = 155; break;
        case 131: seed = 239; break;
        case 132: seed = 117; break;
        case 133: seed = 213; break;
        case 134: seed = 238; break;
        case 135: seed = 132; break;
        case 136: seed = 9; break;
        case 137: seed = 220; break;
        case 138: seed = 166; break;
        case 139: seed = 253; break;
        case 140: seed = 159; break;
        case 141: seed = 15; break;
        case 142: seed = 148; break;
        case 143: seed = 105; break;
        case 144: seed = 214; break;
        case 145: seed = 123; break;
        case 146: seed = 147; break;
        case 147: seed = 179; break;
        case 148: seed = 244; break;
        case 149: seed = 110; break;
        case 150: seed = 53; break;
        case 151: seed = 3; break;
        case 152: seed = 197; break;
        case 153: seed = 24; break;
        case 154: seed = 144; break;
        case 155: seed = 210; break;
        case 156: seed = 193; break;
        case 157: seed = 5; break;
        case 158: seed = 74; break;
        case 159: seed = 240; break;
        case 160: seed = 151; break;
        case 161: seed = 188; break;
        case 162: seed = 246; break;
        case 163: seed = 103; break;
        case 164: seed = 152; break;
        case 165: seed = 172; break;
        case 166: seed = 183; break;
        case 167: seed = 35; break;
        case 168: seed = 186; break;
        case 169: seed = 85; break;
        case 170: seed = 113; break;
        case 171: seed = 218; break;
        case 172: seed = 247; break;
        case 173: seed = 226; break;
        case 174: seed = 219; break;
        case 175: seed = 31; break;
        case 176: seed = 127; break;
        case 177: seed = 128; break;
        case 178: seed = 184; break;
        case 179: seed = 231; break;
        case 180: seed = 17; break;
        case 181: seed = 149; break;
        case 182: seed = 54; break;
        case 183: seed = 195; break;
        case 184: seed = 180; break;
        case 185: seed = 13; break;
        case 186: seed = 173; break;
        case 187: seed = 18; break;
        case 188: seed = 106; break;
        case 189: seed = 78; break;
        case 190: seed = 145; break;
        case 191: seed = 96; break;
        case 192: seed = 70; break;
        case 193: seed = 50; break;
        case 194: seed = 62; break;
        case 195: seed = 126; break;
        case 196: seed = 90; break;
        case 197: seed = 100; break;
        case 198: seed = 72; break;
        case 199: seed = 104; break;
        case 200: seed = 175; break;
        case 201: seed = 12; break;
        case 202: seed = 8; break;
        case 203: seed = 82; break;
        case 204: seed = 107; break;
        case 205: seed = 248; break;
        case 206: seed = 217; break;
        case 207: seed = 10; break;
        case 208: seed = 20; break;
        case 209: seed = 138; break;
        case 210: seed = 160; break;
        case 211: seed = 51; break;
        case 212: seed = 52; break;
        case 213: seed = 208; break;
        case 214: seed = 25; break;
        case 215: seed = 125; break;
        case 216: seed = 198; break;
        case 217: seed = 30; break;
        case 218: seed = 89; break;
        case 219: seed = 41; break;
        case 220: seed = 81; break;
        case 221: seed = 229; break;
        case 222: seed = 46; break;
        case 223: seed = 230; break;
        case 224: seed = 80; break;
        case 225: seed = 209; break;
        case 226: seed = 26; break;
        case 227: seed = 16; break;
        case 228: seed = 134; break;
        case 229: seed = 119; break;
        case 230: seed = 153; break;
        case 231: seed = 192; break;
        case 232: seed = 185; break;
        case 233: seed = 133; break;
        case 234: seed = 98; break;
        case 235: seed = 49; break;
        case 236: seed = 130; break;
        case 237: seed = 146; break;
        case 238: seed = 60; break;
        case 239: seed = 167; break;
        case 240: seed = 75; break;
        case 241: seed = 207; break;
        case 242: seed = 21; break;
        case 243: seed = 254; break;
        case 244: seed = 241; break;
        case 245: seed = 44; break;
        case 246: seed = 129; break;
        case 247: seed = 156; break;
        case 248: seed = 64; break;
        case 249: seed = 141; break;
        case 250: seed = 225; break;
        case 251: seed = 66; break;
        case 252: seed = 187; break;
        case 253: seed = 57; break;
        case 254: seed = 212; break;
        default: seed = 67; break;
      }

      // even and odd characters use separate rolling keys
      int mixed = second ^ key;
      // Both starting keys are bytes taken from second ^ key and lowered by seed modulo 256: the
      // even key from bits 0–7 and the odd key from bits 8–15. A low byte of 10 with seed 77 gives
      // 10 − 77 = −67, which wraps to 189.
      int evenKey = (mixed & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xff_ff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int h = 0; h < chars.length; h++) {
        if (h % 2 == 0) {
          chars[h] = (char)(chars[h] ^ evenKey);
          // After each character, its key rotates right by three bits within a byte and is XORed
          // with the character just unmasked. Each output character therefore depends on every
          // earlier one of the same parity, so a wrong key garbles the rest of the string; only
          // the low eight bits of a char change.
          evenKey = (((evenKey >>> 3) | (evenKey << 5)) ^ chars[h]) & 0xff;
        } else {
          chars[h] = (char)(chars[h] ^ oddKey);
          oddKey = (((oddKey >>> 3) | (oddKey << 5)) ^ chars[h]) & 0xff;
        }
      }

      //cache string
      decodedStrings[i] = new String(chars).intern();
    }
    //return decoded string
    return decodedStrings[i];
  }
  //init strings end
}
