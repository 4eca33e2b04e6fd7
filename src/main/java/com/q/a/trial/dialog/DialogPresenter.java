/*
 * Drives a license-selection dialog by linking a ConsentPanel, a LicenseSource and a map from
 * LicenseKey to WizardStep through slots held by the Node base class. The constructor first checks
 * the active key against the map, then init fills the slots: panel content, the key list, the
 * selected key, and a current step derived from the selected key. While an active key exists,
 * subscriptions on its Credential keep ACCEPTED and TRIAL_TYPE current, and each ARGUMENT value is
 * copied to every step. Many calls go through Method handles that ReflectionHelper returns for
 * numeric ids, and run through invoke. Incoming long keys are XORed with fixed constants and split
 * into int, int and short parts before they reach Node methods.
 */
package com.q.a.trial.dialog;

import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.plugin.app.license.AppServices;
import com.plugin.app.license.LicenseKey;
import com.plugin.app.license.LinkBuilder;
import com.galmeza.consent.ConsentPanel;
import com.galmeza.consent.EapConsentDialogs;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.ide.plugins.newui.list.ActionHandler2;
import com.plugin.app.license.trial.DialogModel;
import com.plugin.app.license.trial.LicenseSource;
import com.intellij.ide.plugins.newui.list.MethodArgument;
import com.q.a.Q.logging.TrialType;
import com.plugin.common.agreement.AgreementProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class DialogPresenter extends Node implements DialogActions {
  private static final Logger logger = Logger.getInstance(DialogPresenter.class);

  /**
   * Shared application executor; openBrowser hands its browse task to it, so that work runs on the
   * executor rather than inline.
   */
  private final Executor appExecutor = AppExecutorUtil.getAppExecutorService();
  /**
   * Steps per license key. checkState, the CURRENT_STEP function, the KEYS list and the ARGUMENT
   * fan-out all read this same map, so its contents fix which keys the dialog can show.
   */
  private final Map<LicenseKey, WizardStep> states;
  private final LicenseSource presenter;
  private final ConsentPanel dialog;

  /**
   * Package-private, so instances are built only from inside this package; the key parameter seeds
   * both the state check and init.
   */
  DialogPresenter(@NotNull ConsentPanel dialog,
                  @NotNull LicenseSource presenter,
                  @NotNull Map<LicenseKey, WizardStep> states,
                  long key) {
    super(ActionHandler2.DIALOG);
    // Each derived key is the caller's key XORed with its own constant, so one argument yields a
    // separate value for each later call.
    long checkKey = key ^ 0x1abf42786a85L;
    long initKey = key ^ 0x3a21960663daL;

    this.states = states;
    this.presenter = presenter;
    this.dialog = dialog;

    // The check runs before init, so an active key the map rejects aborts construction before any
    // slot is set or any subscription is made.
    this.checkState(checkKey);
    // Splits initKey into its upper 32 bits, bits 16 to 31 and its low 16 bits, the same
    // three-part form used by set, derive and openLink; init puts the parts back together.
    this.init((int) (initKey >>> 32), (int) (initKey << 32 >>> 48), (short) (initKey << 48 >>> 48));
  }

  @Override
  public void dismiss(long key) {
    // Cancels the panel with a transformed key and a null second argument; no slot is changed
    // here.
    dialog.cancel(key ^ 0x5257fa45e870L, null);
  }

  @Override
  public void showDialog(long key) {
    // Shows the panel through the consent dialog helper, passing true and a transformed key; the
    // null last argument is passed as is.
    EapConsentDialogs.showOnPanel(dialog, true, key ^ 0x39a9dd14f2fbL, null);
  }

  /**
   * Does nothing unless the license source reports it can finish; otherwise the panel is closed
   * first, so apply runs after the dialog is gone.
   */
  @Override
  public void finish() {
    if (presenter.canFinish()) {
      dialog.close();
      presenter.apply();
    }
  }

  @Override
  public void openBrowser(long key) {
    // Copied to a local so the executor that gets the task is the one held when the call was made.
    Executor executor = this.appExecutor;
    Object[] arguments = ReflectionHelper.args((Runnable) () -> {
      // The runnable uses its own fixed lookup value for the URL method rather than the caller's
      // key, so the URL lookup does not depend on the argument.
      long lookupKey = 85501856058733L;
      long argumentKey = lookupKey ^ 0x2b47e6df44bcL;
      try {
        Object[] urlArguments = ReflectionHelper.args(argumentKey);
        Method urlMethod = ReflectionHelper.method(950678214641017386L, lookupKey);
        // The URL method is invoked with a null target, so it must be static; its result is cast
        // to String and opened in the system browser.
        String url = (String) invoke(urlMethod, null, urlArguments);
        BrowserUtil.browse(url);
      } catch (Exception e) {
        logger.error(e);
      }
    });
    // Only this lookup uses the caller's key; the method found is invoked on the executor with the
    // wrapped runnable as its single argument.
    Method executeMethod = ReflectionHelper.method(1369299795970927252L, key);
    invoke(executeMethod, executor, arguments);
  }

  /**
   * Returns quietly when there is no active key; otherwise a reflective boolean check of that key
   * against the states map must pass, or an IllegalStateException is thrown.
   */
  private void checkState(long key) {
    LicenseKey activeKey = this.presenter.getActiveKey();
    if (activeKey == null) {
      return;
    }

    Object[] arguments = ReflectionHelper.args(activeKey);
    Method method = ReflectionHelper.method(-5948346166249364875L, key);
    // The result is unboxed from Boolean, so the looked-up method must return a non-null boolean.
    boolean known = (Boolean) invoke(method, this.states, arguments);
    if (!known) {
      // The message text comes from decrypt, with the low 32 bits of this method's key used as its
      // iv.
      throw new IllegalStateException(decrypt(-753914640 - 3369, 753914640 - 3798, (int) key));
    }
  }

  private void init(int keyHigh, int keyMid, short keyLow) {
    // Rebuilds the long split by the constructor. For 0x123456789ABCL the parts are 0x1234, 0x5678
    // and (short) 0x9ABC; 0x1234 << 32 gives 0x123400000000, 0x5678 << 48 >>> 32 gives 0x56780000,
    // and the short is sign-extended, then masked to 0x9ABC by << 48 >>> 48, so the OR gives
    // 0x123456789ABC again.
    long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
    // Splits one per-purpose key into the three parts set expects, reused for every plain set call
    // below.
    long setKey = key ^ 0x4869dfcfac00L;
    int setHigh = (int) (setKey >>> 32);
    int setMid = (int) (setKey << 32 >>> 48);
    short setLow = (short) (setKey << 48 >>> 48);
    long deriveKey = key ^ 0x2672c1e5e50cL;
    long pairKey = key ^ 0x2489ac6825d7L;
    long subscribeKey = key ^ 0x6fa1c24bb5fbL;
    long getKey = key ^ 0x63327b013b29L;
    long installKey = key ^ 0x351f837bd532L;

    // Both content parts of the panel are wrapped in Holder and stored before anything reads them.
    this.set(setHigh, setMid, PRIMARY_CONTENT, Holder.of(this.dialog.primaryContent()), setLow);
    this.set(setHigh, setMid, SECONDARY_CONTENT, Holder.of(this.dialog.secondaryContent()), setLow);
    // Registers CURRENT_STEP as computed from SELECTED_KEY by this function, which looks the key
    // up in states and refreshes a Credential step before returning it; any other step type is
    // returned unchanged.
    this.derive((int) (deriveKey >>> 32), CURRENT_STEP, (int) (deriveKey << 32 >>> 48),
                (short) (deriveKey << 48 >>> 48), SELECTED_KEY,
                (Function<LicenseKey, WizardStep>) selected -> {
      long lookupKey = 32408019027864L;
      long refreshKey = lookupKey ^ 0xfe17d6ece30L;
      Object[] arguments = ReflectionHelper.args(selected);
      Method method = ReflectionHelper.method(5161257977356201260L, lookupKey);
      WizardStep step = (WizardStep) invoke(method, this.states, arguments);
      if (step instanceof Credential) {
        ((Credential) step).refresh(refreshKey);
      }

      return step;
    });
    // With an active key, that key's step must be a Credential, since the cast below has no
    // instanceof guard.
    LicenseKey selectedKey = this.presenter.getActiveKey();
    if (selectedKey != null) {
      Object[] arguments = ReflectionHelper.args(selectedKey);
      Method method = ReflectionHelper.method(-6617667392530002267L, key);
      Credential credential = (Credential) invoke(method, this.states, arguments);
      // Watches the CARD and AGREEMENT slots as a pair and recomputes ACCEPTED whenever either
      // changes.
      credential.subscribePair(Slot.CARD,
                               Slot.AGREEMENT,
                               pairKey,
                               (Consumer<Pair>) pair -> {
                                 long setterKey = 0x2c24c6327cf7L ^ 0x536de16c74e6L;
                                 CardModel model = (CardModel) pair.first;
                                 AgreementProvider agreement = (AgreementProvider) pair.second;
                                 // && binds tighter than ||, so this is (non-empty model with a
                                 // selection) or (an agreement present). For example, an empty
                                 // model with an agreement gives true, while a non-empty model
                                 // with no selection and no agreement gives false.
                                 boolean accepted = !model.isEmpty() && model.getSelection() != null || agreement != null;
                                 this.set((int) (setterKey >>> 32), (int) (setterKey << 32 >>> 48), ACCEPTED,
                                          accepted, (short) (setterKey << 48 >>> 48));
                               });
      // Copies each trial type the Credential publishes into this presenter's own TRIAL_TYPE slot.
      credential.subscribe(Slot.TRIAL_TYPE, subscribeKey, (Consumer<TrialType>) type -> {
        long setterKey = 0x533fa80d19a9L ^ 0x2c768f5311b8L;
        this.set((int) (setterKey >>> 32), (int) (setterKey << 32 >>> 48), Slot.TRIAL_TYPE, type,
                 (short) (setterKey << 48 >>> 48));
      });
    } else {
      // Without an active key nothing can withdraw acceptance, so ACCEPTED starts and stays true.
      this.set(setHigh, setMid, ACCEPTED, true, setLow);
    }

    // A no-argument method on the states map yields an object that a static method turns into the
    // List stored as KEYS.
    Object keyView = invoke(ReflectionHelper.method(-6606597469495857034L, key), this.states, ReflectionHelper.noArgs());
    Object[] listArguments = ReflectionHelper.args(keyView);
    List keys = (List) invoke(ReflectionHelper.method(-6594480013513998432L, key), null, listArguments);
    this.set(setHigh, setMid, KEYS, keys, setLow);
    // The initial selection is chosen in order: preferred key, then active key, then the first
    // entry of KEYS, then null if KEYS is empty.
    LicenseKey initialKey = this.presenter.getPreferredKey();
    if (initialKey == null) {
      initialKey = selectedKey;
    }
    if (initialKey == null) {
      Method isEmpty = ReflectionHelper.method(-6606673153719323138L, key);
      boolean empty = (Boolean) invoke(isEmpty, keys, ReflectionHelper.noArgs());
      if (!empty) {
        Object[] indexArguments = ReflectionHelper.args(0);
        Method first = ReflectionHelper.method(-6608901676543694592L, key);
        initialKey = (LicenseKey) invoke(first, keys, indexArguments);
      }
    }

    // SELECTED_KEY is set only after the CURRENT_STEP derivation exists, so the step read next
    // matches this key.
    this.set(setHigh, setMid, SELECTED_KEY, initialKey, setLow);
    DialogModel model = this.presenter.getModel();
    // Reads the step derived for the initial key; only a Credential step receives the dialog
    // model.
    WizardStep step = (WizardStep) this.get(getKey, CURRENT_STEP);
    if (step instanceof Credential) {
      ((Credential) step).set(setHigh, setMid, Credential.DIALOG_MODEL, model, setLow);
    }

    // Each ARGUMENT value first gets a SOURCE supplier that always reports DIALOG, then it is
    // copied into the ARGUMENT slot of every step in states, not only the current one.
    this.subscribe(Slot.ARGUMENT,
                   subscribeKey,
                   (Consumer<MethodArgument>) arg -> {
                     long lookupKey = 2047522310057L;
                     arg.register(MethodArgument.SOURCE,
                                  () -> ActionHandler2.DIALOG, lookupKey ^ 0x6de68f388e4fL);
                     Method valuesMethod = ReflectionHelper.method(547784429071457192L, lookupKey);
                     Collection<WizardStep> steps =
                         (Collection<WizardStep>) invoke(valuesMethod, this.states, ReflectionHelper.noArgs());
                     steps.forEach(other -> {
                       long setterKey = 0x32e437e0f0bL ^ 0x7c676420071aL;
                       other.set((int) (setterKey >>> 32), (int) (setterKey << 32 >>> 48), Slot.ARGUMENT, arg,
                                 (short) (setterKey << 48 >>> 48));
                     });
                   });
    // Installed last, so the callback sees a presenter whose slots and subscriptions are already
    // in place.
    AbstractActionCallback.install((int) (installKey >>> 32), (int) (installKey << 32 >>> 48), this, this.dialog,
                                   (short) (installKey << 48 >>> 48));
  }

  @Override
  public void openLink(int keyHigh, int keyMid, short keyLow) {
    // Rebuilds the long from its three parts, as init does, then XORs it with a constant to get
    // the key used to read SELECTED_KEY.
    long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x4b1c19dd13c4L;
    LinkBuilder client = AppServices.getInstance().getLinkBuilder();
    LicenseKey selectedKey = (LicenseKey) this.get(key, SELECTED_KEY);
    // A selected key that is not the active key is treated as free when the link is built.
    // SELECTED_KEY must hold a key here, since isActiveKey calls equals on it.
    boolean free = !this.isActiveKey(selectedKey);
    String url = client.buildUrl(selectedKey, free);
    BrowserUtil.browse(url);
  }

  private boolean isActiveKey(@NotNull LicenseKey key) {
    // Returns false when there is no active key, because equals returns false for null.
    return key.equals(this.presenter.getActiveKey());
  }

  // Calls a looked-up method and rethrows whatever the target threw, unwrapped.
  private static Object invoke(Method method, Object target, Object[] arguments) {
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes one of the packed strings on first use and caches it.
  private static String decrypt(int seed, int offset, int iv) {
    // The cache slot comes from seed, iv and a constant, masked to 16 bits; a string is decoded
    // only on its first request, and later calls return the cached, interned value.
    int index = (seed ^ iv ^ 0xffffb289) & 0xFFFF;
    if (DialogPresenter.decodedStrings[index] == null) {
      char[] chars = DialogPresenter.encodedStrings[index].toCharArray();
      int k;
      // The low byte of the first encoded char picks a per-string value from a fixed 256-way
      // table; any byte not listed falls to the default.
      switch (chars[0] & 0xFF) {
        case 0:
          k = 68;
          break;
        case 1:
          k = 184;
          break;
        case 2:
          k = 1;
          break;
        case 3:
          k = 115;
          break;
        case 4:
          k = 177;
          break;
        case 5:
          k = 149;
          break;
        case 6:
          k = 46;
          break;
        case 7:
          k = 138;
          break;
        case 8:
          k = 10;
          break;
        case 9:
          k = 222;
          break;
        case 10:
          k = 15;
          break;
        case 11:
          k = 112;
          break;
        case 12:
          k = 41;
          break;
        case 13:
          k = 88;
          break;
        case 14:
          k = 225;
          break;
        case 15:
          k = 22;
          break;
        case 16:
          k = 102;
          break;
        case 17:
          k = 64;
          break;
        case 18:
          k = 255;
          break;
        case 19:
          k = 202;
          break;
        case 20:
          k = 70;
          break;
        case 21:
          k = 16;
          break;
        case 22:
          k = 153;
          break;
        case 23:
          k = 195;
          break;
        case 24:
          k = 109;
          break;
        case 25:
          k = 27;
          break;
        case 26:
          k = 4;
          break;
        case 27:
          k = 236;
          break;
        case 28:
          k = 187;
          break;
        case 29:
          k = 199;
          break;
        case 30:
          k = 85;
          break;
        case 31:
          k = 166;
          break;
        case 32:
          k = 144;
          break;
        case 33:
          k = 59;
          break;
        case 34:
          k = 239;
          break;
        case 35:
          k = 114;
          break;
        case 36:
          k = 150;
          break;
        case 37:
          k = 218;
          break;
        case 38:
          k = 54;
          break;
        case 39:
          k = 151;
          break;
        case 40:
          k = 79;
          break;
        case 41:
          k = 98;
          break;
        case 42:
          k = 163;
          break;
        case 43:
          k = 72;
          break;
        case 44:
          k = 232;
          break;
        case 45:
          k = 245;
          break;
        case 46:
          k = 216;
          break;
        case 47:
          k = 66;
          break;
        case 48:
          k = 87;
          break;
        case 49:
          k = 110;
          break;
        case 50:
          k = 253;
          break;
        case 51:
          k = 53;
          break;
        case 52:
          k = 179;
          break;
        case 53:
          k = 60;
          break;
        case 54:
          k = 188;
          break;
        case 55:
          k = 120;
          break;
        case 56:
          k = 90;
          break;
        case 57:
          k = 146;
          break;
        case 58:
          k = 200;
          break;
        case 59:
          k = 106;
          break;
        case 60:
          k = 234;
          break;
        case 61:
          k = 43;
          break;
        case 62:
          k = 211;
          break;
        case 63:
          k = 17;
          break;
        case 64:
          k = 221;
          break;
        case 65:
          k = 244;
          break;
        case 66:
          k = 147;
          break;
        case 67:
          k = 182;
          break;
        case 68:
          k = 52;
          break;
        case 69:
          k = 128;
          break;
        case 70:
          k = 251;
          break;
        case 71:
          k = 91;
          break;
        case 72:
          k = 180;
          break;
        case 73:
          k = 75;
          break;
        case 74:
          k = 38;
          break;
        case 75:
          k = 42;
          break;
        case 76:
          k = 2;
          break;
        case 77:
          k = 18;
          break;
        case 78:
          k = 237;
          break;
        case 79:
          k = 105;
          break;
        case 80:
          k = 8;
          break;
        case 81:
          k = 243;
          break;
        case 82:
          k = 203;
          break;
        case 83:
          k = 143;
          break;
        case 84:
          k = 9;
          break;
        case 85:
          k = 121;
          break;
        case 86:
          k = 21;
          break;
        case 87:
          k = 76;
          break;
        case 88:
          k = 204;
          break;
        case 89:
          k = 40;
          break;
        case 90:
          k = 154;
          break;
        case 91:
          k = 206;
          break;
        case 92:
          k = 233;
          break;
        case 93:
          k = 157;
          break;
        case 94:
          k = 123;
          break;
        case 95:
          k = 219;
          break;
        case 96:
          k = 35;
          break;
        case 97:
          k = 19;
          break;
        case 98:
          k = 191;
          break;
        case 99:
          k = 170;
          break;
        case 100:
          k = 14;
          break;
        case 101:
          k = 125;
          break;
        case 102:
          k = 210;
          break;
        case 103:
          k = 74;
          break;
        case 104:
          k = 32;
          break;
        case 105:
          k = 96;
          break;
        case 106:
          k = 240;
          break;
        case 107:
          k = 176;
          break;
        case 108:
          k = 197;
          break;
        case 109:
          k = 169;
          break;
        case 110:
          k = 45;
          break;
        case 111:
          k = 95;
          break;
        case 112:
          k = 142;
          break;
        case 113:
          k = 47;
          break;
        case 114:
          k = 196;
          break;
        case 115:
          k = 51;
          break;
        case 116:
          k = 231;
          break;
        case 117:
          k = 100;
          break;
        case 118:
          k = 214;
          break;
        case 119:
          k = 23;
          break;
        case 120:
          k = 89;
          break;
        case 121:
          k = 50;
          break;
        case 122:
          k = 107;
          break;
        case 123:
          k = 148;
          break;
        case 124:
          k = 136;
          break;
        case 125:
          k = 220;
          break;
        case 126:
          k = 178;
          break;
        case 127:
          k = 97;
          break;
        case 128:
          k = 212;
          break;
        case 129:
          k = 108;
          break;
        case 130:
          k = 62;
          break;
        case 131:
          k = 227;
          break;
        case 132:
          k = 194;
          break;
        case 133:
          k = 185;
          break;
        case 134:
          k = 69;
          break;
        case 135:
          k = 226;
          break;
        case 136:
          k = 252;
          break;
        case 137:
          k = 94;
          break;
        case 138:
          k = 127;
          break;
        case 139:
          k = 215;
          break;
        case 140:
          k = 201;
          break;
        case 141:
          k = 249;
          break;
        case 142:
          k = 175;
          break;
        case 143:
          k = 238;
          break;
        case 144:
          k = 192;
          break;
        case 145:
          k = 250;
          break;
        case 146:
          k = 155;
          break;
        case 147:
          k = 133;
          break;
        case 148:
          k = 48;
          break;
        case 149:
          k = 36;
          break;
        case 150:
          k = 77;
          break;
        case 151:
          k = 205;
          break;
        case 152:
          k = 117;
          break;
        case 153:
          k = 20;
          break;
        case 154:
          k = 33;
          break;
        case 155:
          k = 84;
          break;
        case 156:
          k = 5;
          break;
        case 157:
          k = 67;
          break;
        case 158:
          k = 254;
          break;
        case 159:
          k = 81;
          break;
        case 160:
          k = 113;
          break;
        case 161:
          k = 241;
          break;
        case 162:
          k = 44;
          break;
        case 163:
          k = 119;
          break;
        case 164:
          k = 141;
          break;
        case 165:
          k = 242;
          break;
        case 166:
          k = 190;
          break;
        case 167:
          k = 193;
          break;
        case 168:
          k = 6;
          break;
        case 169:
          k = 173;
          break;
        case 170:
          k = 3;
          break;
        case 171:
          k = 189;
          break;
        case 172:
          k = 132;
          break;
        case 173:
          k = 25;
          break;
        case 174:
          k = 183;
          break;
        case 175:
          k = 11;
          break;
        case 176:
          k = 217;
          break;
        case 177:
          k = 73;
          break;
        case 178:
          k = 198;
          break;
        case 179:
          k = 174;
          break;
        case 180:
          k = 165;
          break;
        case 181:
          k = 228;
          break;
        case 182:
          k = 29;
          break;
        case 183:
          k = 172;
          break;
        case 184:
          k = 126;
          break;
        case 185:
          k = 130;
          break;
        case 186:
          k = 137;
          break;
        case 187:
          k = 24;
          break;
        case 188:
          k = 56;
          break;
        case 189:
          k = 229;
          break;
        case 190:
          k = 92;
          break;
        case 191:
          k = 160;
          break;
        case 192:
          k = 209;
          break;
        case 193:
          k = 65;
          break;
        case 194:
          k = 156;
          break;
        case 195:
          k = 93;
          break;
        case 196:
          k = 224;
          break;
        case 197:
          k = 168;
          break;
        case 198:
          k = 80;
          break;
        case 199:
          k = 223;
          break;
        case 200:
          k = 135;
          break;
        case 201:
          k = 152;
          break;
        case 202:
          k = 167;
          break;
        case 203:
          k = 158;
          break;
        case 204:
          k = 57;
          break;
        case 205:
          k = 34;
          break;
        case 206:
          k = 235;
          break;
        case 207:
          k = 99;
          break;
        case 208:
          k = 63;
          break;
        case 209:
          k = 111;
          break;
        case 210:
          k = 116;
          break;
        case 211:
          k = 49;
          break;
        case 212:
          k = 71;
          break;
        case 213:
          k = 61;
          break;
        case 214:
          k = 145;
          break;
        case 215:
          k = 134;
          break;
        case 216:
          k = 118;
          break;
        case 217:
          k = 124;
          break;
        case 218:
          k = 0;
          break;
        case 219:
          k = 162;
          break;
        case 220:
          k = 122;
          break;
        case 221:
          k = 131;
          break;
        case 222:
          k = 78;
          break;
        case 223:
          k = 103;
          break;
        case 224:
          k = 230;
          break;
        case 225:
          k = 164;
          break;
        case 226:
          k = 13;
          break;
        case 227:
          k = 159;
          break;
        case 228:
          k = 140;
          break;
        case 229:
          k = 12;
          break;
        case 230:
          k = 31;
          break;
        case 231:
          k = 37;
          break;
        case 232:
          k = 26;
          break;
        case 233:
          k = 247;
          break;
        case 234:
          k = 186;
          break;
        case 235:
          k = 58;
          break;
        case 236:
          k = 82;
          break;
        case 237:
          k = 83;
          break;
        case 238:
          k = 30;
          break;
        case 239:
          k = 161;
          break;
        case 240:
          k = 171;
          break;
        case 241:
          k = 86;
          break;
        case 242:
          k = 246;
          break;
        case 243:
          k = 248;
          break;
        case 244:
          k = 207;
          break;
        case 245:
          k = 213;
          break;
        case 246:
          k = 208;
          break;
        case 247:
          k = 39;
          break;
        case 248:
          k = 181;
          break;
        case 249:
          k = 101;
          break;
        case 250:
          k = 129;
          break;
        case 251:
          k = 104;
          break;
        case 252:
          k = 7;
          break;
        case 253:
          k = 139;
          break;
        case 254:
          k = 28;
          break;
        default:
          k = 55;
          break;
      }
      int key = k;
      // The low and high bytes of offset ^ iv, each minus the table value modulo 256, seed two
      // running keys. For example, a low byte of 10 with a table value of 20 gives -10, wrapped to
      // 246.
      int v = offset ^ iv;
      int kl = (v & 255) - key;
      if (kl < 0) {
        kl += 256;
      }
      int km = ((v & 0xFFFF) >>> 8) - key;
      if (km < 0) {
        km += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        // Even positions use the first running key and odd positions the second, so the two
        // sequences interleave.
        if (i % 2 == 0) {
          chars[i] ^= kl;

          // The key rotates right by 3 within 8 bits and then mixes in the char just decoded, so
          // each output depends on all earlier chars at the same parity. A key of 1 rotates to 32
          // before the XOR.
          kl = ((kl >>> 3) | (kl << 5)) ^ (int) chars[i];
          // The mask keeps the key in 0 to 255, since the left shift and the char value can set
          // higher bits.
          kl &= 255;
        } else {
          chars[i] ^= km;

          km = ((km >>> 3) | (km << 5)) ^ (int) chars[i];
          km &= 255;
        }
      }

      // Interning makes repeated decodes of equal text share one String instance.
      DialogPresenter.decodedStrings[index] = new String(chars).intern();
    }

    return DialogPresenter.decodedStrings[index];
  }

  private static final String[] encodedStrings;
  /**
   * Lazily filled cache parallel to encodedStrings; a null entry means that string has not been
   * decoded yet.
   */
  private static final String[] decodedStrings;
  // Unpacks the two length-prefixed string blobs into encodedStrings.
  static {
    // Room for nine encoded strings; count is the next free slot.
    String[] strings = new String[9];
    int count = 0;
    String blob = "";
    // The first segment's length and XOR base are fixed; every later length is read from the blob
    // itself.
    int segmentLength = 43;
    int base = 121;
    int start = 0;
    boolean secondBlob = false;

    while (true) {
      char[] chars = blob.substring(start, start + segmentLength).toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int mask;
        // The mask cycles with period 7 by position in the segment and is combined with the blob's
        // base before each char is XORed.
        switch (j % 7) {
          case 0:
            mask = 94;
            break;
          case 1:
            mask = 78;
            break;
          case 2:
            mask = 124;
            break;
          case 3:
            mask = 125;
            break;
          case 4:
            mask = 125;
            break;
          case 5:
            mask = 108;
            break;
          default:
            mask = 9;
            break;
        }
        chars[j] ^= base ^ mask;
      }
      strings[count++] = new String(chars).intern();

      start += segmentLength;
      // If chars remain, the next char holds the next segment's length and is skipped; otherwise
      // the current blob is done.
      if (start < blob.length()) {
        segmentLength = blob.charAt(start);
        start++;
        continue;
      }

      // The loop ends after the second blob; finishing the first switches to the second with its
      // own first length and base.
      if (secondBlob) {
        break;
      }
      blob = "";
      segmentLength = 6;
      base = 5;
      start = 0;
      secondBlob = true;
    }

    encodedStrings = strings;
    // Sized to match the nine encoded strings so an index into one fits the other.
    decodedStrings = new String[9];
  }
}
