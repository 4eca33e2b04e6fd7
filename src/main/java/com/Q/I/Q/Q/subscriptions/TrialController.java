package com.Q.I.Q.Q.subscriptions;

import com.product.api.license.LicenseDetails;
import com.product.ide.plugin.CheckedFailure;
import com.product.ide.plugin.Condition;
import com.product.ide.plugin.LicenseItem;
import com.product.ide.plugin.MessageFormatter;
import com.product.ide.plugin.ProductInfo;
import com.product.ide.plugin.analytics.EventFlow;
import com.product.ide.plugin.analytics.EventItem;
import com.product.ide.plugin.analytics.EventSource;
import com.product.ide.plugin.analytics.EventTracker;
import com.intellij.ide.task.LoginState;
import com.product.ide.plugin.auth.Session;
import com.product.ide.plugin.auth.TaskSession;
import com.Q.I.Q.cache.BinaryAsset;
import com.Q.I.Q.cache.EncodedAssetCache;
import com.product.ide.plugin.cache.EntityKey;
import com.Q.I.Q.cache.Observer;
import com.product.ide.plugin.cache.PlanType;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.product.ide.plugin.cache.SessionOrigin;
import com.Q.I.Q.dialog.CacheConfig;
import com.Q.I.Q.dialog.CacheView;
import com.Q.I.Q.dialog.Cookie;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.net.HttpConfigurable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TrialController {
    private static final Logger LOG;
    private final List<Consumer<String>> listeners;
    @NotNull
    private final CacheView project;
    @NotNull
    private final Session session;
    @NotNull
    final EventTracker tracker;
    @NotNull
    final Runnable afterTrial;
    @Nullable
    CacheConfig currentState;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    public TrialController(@NotNull CacheView project, @NotNull EventTracker tracker, @NotNull Runnable afterTrial) {
        this.listeners = new ArrayList<>();
        this.project = project;
        this.session = new TaskSession(project.getProject(), SessionOrigin.OTHER);
        this.afterTrial = afterTrial;
        this.tracker = tracker;
    }

    @Nullable
    public CacheConfig getCurrentState() {
        return this.currentState;
    }

    @NlsSafe
    @NotNull
    public String getFullApplicationName() {
        return ApplicationInfoImpl.getShadowInstance().getFullApplicationName();
    }

    @NotNull
    public String getVersionName() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    public List createTrialActions(long k) {
        try {
            Condition[] conditions = ConditionRegistry.getConditions();
            AbstractAction trialNextAction = new TrialAction(this,
                    MessageFormatter.message(decode(1978108440 + (char) -5742, -1978108440 + -(char) -7745, (int) k)));
            PurchaseAction purchaseAction = new PurchaseAction(this,
                    MessageFormatter.message(decode(1978108440 + (char) -5741, -1978108440 + -(char) -6602, (int) k)));
            AbstractAction activateLink = new ActivateAction(this,
                    MessageFormatter.message(decode(1978108440 + (char) -5744, -1978108440 + -(char) -14080, (int) k),
                            this.getVersionName()));
            ProductInfo productInfo = this.project.getProductInfo();
            if (conditions != null) {
                if (productInfo != null && productInfo.canActivate()) {
                    activateLink.putValue(decode(1978108440 + (char) -5743, 1978108440 + (char) -25532, (int) k), true);
                    Object[] args = ReflectionHelper.args(new Action[]{activateLink, trialNextAction, purchaseAction});
                    Method method = ReflectionHelper.resolve(5574016704575343188L, k);
                    try {
                        return (List) method.invoke(null, args);
                    } catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
                trialNextAction.putValue(decode(1978108440 + (char) -5738, -1978108440 - 32114, (int) k), true);
            }
            Object[] args = ReflectionHelper.args(new Action[]{trialNextAction, purchaseAction});
            Method method = ReflectionHelper.resolve(5574016704575343188L, k);
            try {
                return (List) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void openPurchasePage(long k) {
        long key = k ^ 0x2838b58db7aL;
        this.tracker.trackStep(EventSource.StartTrialDialog, (char) (int) (key >>> 48), (short) (int) (key << 16 >>> 48),
                EventFlow.TrialWizard, (int) (key << 32 >>> 32));
        BrowserUtil.browse(Condition.getInstance().getUrls().getPurchaseUrl(this.project.getProductInfo(), false));
    }

    public void startTrial(Runnable beforeTrial, Runnable finished, long k) {
        long trackKey = k ^ 0x5870d8dab9deL;
        long runKey = k ^ 0x52ef4d6260c9L;
        this.tracker.trackTrialStarted(trackKey);
        beforeTrial.run();
        runInBackground(() -> {
            long key = 0x2240b684cccfL ^ 0x66dcc094b2bfL;
            return this.requireTrialSession((char) (int) (key >>> 48), (short) (int) (key << 16 >>> 48),
                    (int) (key << 32 >>> 32));
        }, runKey, (Consumer<SwingFactory>) result -> {
            try {
                long key = 114263677892895L;
                long failureKey = key ^ 0x216e8091379dL;
                int failureHigh = (int) (failureKey >>> 48);
                int failureMid = (int) (failureKey << 16 >>> 48);
                int failureLow = (int) (failureKey << 32 >>> 32);
                long activationKey = key ^ 0x59ba3752a4b4L;
                int activationHigh = (int) (activationKey >>> 48);
                int activationMid = (int) (activationKey << 16 >>> 48);
                int activationLow = (int) (activationKey << 32 >>> 32);
                Condition[] conditions = ConditionRegistry.getConditions();
                if (conditions == null) {
                    return;
                }
                if (result.license == null) {
                    LOG.error(decode(367913490 + 23977, -367913490 - 29689, (int) key));
                    this.notifyListeners((char) failureHigh, (short) failureMid, failureLow,
                            MessageFormatter.message(decode(367913490 + 23970, 367913490 + 18726, (int) key)),
                            EventItem.Other);
                    return;
                }
                try {
                    this.project.applyLicense(this.project.getProductInfo(), result.data);
                    this.afterTrial.run();
                    this.openActivationPage((char) activationHigh, (short) activationMid, activationLow);
                    this.project.setTrialRequested(false);
                } catch (Exception ex) {
                    LOG.error(ex);
                    this.notifyListeners((char) failureHigh, (short) failureMid, failureLow, ex.getMessage(),
                            EventItem.Other);
                } finally {
                    finished.run();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }, (Consumer<Exception>) ex -> {
            try {
                long key = 0x5fd4394c4c65L ^ 0x1956ac3302e7L;
                int high = (int) (key >>> 48);
                int mid = (int) (key << 16 >>> 48);
                int low = (int) (key << 32 >>> 32);
                Condition[] conditions = ConditionRegistry.getConditions();
                LOG.error(ex);
                String message = ex.getMessage();
                boolean notSupported;
                if (conditions == null) {
                    notSupported = ex instanceof CheckedFailure;
                } else {
                    if (ex instanceof CheckedFailure) {
                        CheckedFailure failure = (CheckedFailure) ex;
                        if (!StringUtil.isEmpty(failure.getUserMessage())) {
                            message = failure.getUserMessage();
                        }
                    }
                    notSupported = ex instanceof LicenseException;
                }
                EventItem item = notSupported ? EventItem.TrialNotSupported : EventItem.Other;
                this.notifyListeners((char) high, (short) mid, low, message, item);
                finished.run();
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    private void openActivationPage(char high, short mid, int low) {
        long key = ((long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32) ^ 0x243642ba33f8L;
        Condition[] conditions = ConditionRegistry.getConditions();
        Condition condition = Condition.getInstance();
        String build = Integer.toString(condition.getBuildInfo().getNumber());
        ProductInfo productInfo = this.project.getProductInfo();
        String productCode = conditions != null && productInfo == null ? null : productInfo.getProductCode();
        String token = this.session.getCookie().getValue();
        String activateUrl = condition.getUrls().getActivation().buildUrl(key, productCode, build, token);
        if (conditions != null && activateUrl == null) {
            return;
        }
        BrowserUtil.browse(activateUrl);
    }

    public void editProxySettings(JComponent component, long k) {
        this.tracker.trackOpened(EventSource.StartTrialDialog, k ^ 0x684d48a36f5cL);
        HttpConfigurable.editConfigurable(component);
    }

    public void addListener(long k, Consumer listener) {
        try {
            List list = this.listeners;
            Object[] args = ReflectionHelper.args(listener);
            Method method = ReflectionHelper.resolve(-1473241678856727704L, k);
            try {
                method.invoke(list, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private SwingFactory requireTrialSession(char high, short mid, int low) throws CheckedFailure {
        try {
            long key = (long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32;
            long licenseKey = key ^ 0x3b8395150171L;
            long trialKey = key ^ 0x7b7913622d93L;
            Condition[] conditions = ConditionRegistry.getConditions();
            if (conditions != null && this.session.getLoginState() == LoginState.LOGGED_IN) {
                EncodedAssetCache license = findLicense(licenseKey, this.project);
                if (license == null) {
                    throw new LicenseException(MessageFormatter.message(
                            decode(1980729840 + (char) -18714, 1980729840 + (char) -22683, (int) key)));
                }
                Cookie sessionKey = this.session.getCookie();
                PlanType plan = PlanType.TRIAL;
                Object[] args = ReflectionHelper.noArgs();
                Method method = ReflectionHelper.resolve(9092891136040765328L, key);
                List securedFeatures;
                try {
                    securedFeatures = (List) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                license.applyKey(new EntityKey(sessionKey, plan, securedFeatures));
                BinaryAsset licenseData = license.getData();
                return new SwingFactory(license, licenseData);
            }
            Observer entry = findTrialLicense(trialKey, this.project);
            if (conditions != null) {
                if (entry == null) {
                    throw new LicenseException(MessageFormatter.message(
                            decode(1980729840 + (char) -18715, -1980729840 + -(char) -17757, (int) key)));
                }
                entry.update(entry.getCurrent());
            }
            LicenseDetails details = entry.getDetails();
            return new SwingFactory(entry, details);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private void notifyListeners(char high, short mid, int low, String message, EventItem item) {
        this.tracker.trackFailure(item, ((long) high << 48 | (long) mid << 48 >>> 16 | (long) low << 32 >>> 32) ^ 0x4fdc1575295fL);
        this.listeners.forEach(listener -> {
            try {
                long key = 75118695218927L;
                Object[] args = ReflectionHelper.args(message);
                Method method = ReflectionHelper.resolve(-84105480460716576L, key);
                try {
                    method.invoke(listener, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    private static EncodedAssetCache findLicense(long k, CacheView cache) {
        try {
            Collection licenses = cache.getLicenses(cache.getProductInfo());
            Object stream;
            Method method = ReflectionHelper.resolve(9173116473695323659L, k);
            try {
                stream = method.invoke(licenses, ReflectionHelper.noArgs());
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<LicenseItem>) item -> item instanceof EncodedAssetCache);
            Method filter = ReflectionHelper.resolve(9172997356352732413L, k);
            Object filtered;
            try {
                filtered = filter.invoke(stream, filterArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<LicenseItem, EncodedAssetCache>) item -> (EncodedAssetCache) item);
            Method map = ReflectionHelper.resolve(9171843534354960515L, k);
            Object mapped;
            try {
                mapped = map.invoke(filtered, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Method first = ReflectionHelper.resolve(9180480082818480054L, k);
            Object firstMatch;
            try {
                firstMatch = first.invoke(mapped, ReflectionHelper.noArgs());
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] fallbackArgs = ReflectionHelper.args(null);
            Method orElse = ReflectionHelper.resolve(9179739656511442065L, k);
            Object result;
            try {
                result = orElse.invoke(firstMatch, fallbackArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (EncodedAssetCache) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static Observer findTrialLicense(long k, CacheView cache) {
        try {
            Collection licenses = cache.getLicenses(cache.getProductInfo());
            Object stream;
            Method method = ReflectionHelper.resolve(6030095799983270633L, k);
            try {
                stream = method.invoke(licenses, ReflectionHelper.noArgs());
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] filterArgs = ReflectionHelper.args((Predicate<LicenseItem>) item -> item instanceof Observer);
            Method filter = ReflectionHelper.resolve(6030118158675169311L, k);
            Object filtered;
            try {
                filtered = filter.invoke(stream, filterArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] mapArgs = ReflectionHelper.args((Function<LicenseItem, Observer>) item -> (Observer) item);
            Method map = ReflectionHelper.resolve(6028824441197689953L, k);
            Object mapped;
            try {
                mapped = map.invoke(filtered, mapArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Method first = ReflectionHelper.resolve(6018459487332375380L, k);
            Object firstMatch;
            try {
                firstMatch = first.invoke(mapped, ReflectionHelper.noArgs());
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            Object[] fallbackArgs = ReflectionHelper.args(null);
            Method orElse = ReflectionHelper.resolve(6018705133911236723L, k);
            Object result;
            try {
                result = orElse.invoke(firstMatch, fallbackArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            return (Observer) result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Hands the callable to the application and passes its result or its exception to the callbacks on the Swing thread.
    private static void runInBackground(Callable callable, long k, Consumer successCallback, Consumer failCallback) {
        try {
            Application application = ApplicationManager.getApplication();
            Object[] args = ReflectionHelper.args((Runnable) () -> {
                try {
                    long key = 4563025049123L;
                    try {
                        Object[] callArgs = ReflectionHelper.noArgs();
                        Method call = ReflectionHelper.resolve(-5313112829682460240L, key);
                        Object result;
                        try {
                            result = call.invoke(callable, callArgs);
                        } catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long successKey = 29930106171379L;
                                Object[] successArgs = ReflectionHelper.args(result);
                                Method accept = ReflectionHelper.resolve(-5779967788201941764L, successKey);
                                try {
                                    accept.invoke(successCallback, successArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                    } catch (Exception failure) {
                        SwingUtilities.invokeLater(() -> {
                            try {
                                long failKey = 11768500976440L;
                                Object[] failArgs = ReflectionHelper.args(failure);
                                Method accept = ReflectionHelper.resolve(-359588237757599689L, failKey);
                                try {
                                    accept.invoke(failCallback, failArgs);
                                } catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            } catch (Throwable t) {
                                throw sneakyThrow(t);
                            }
                        });
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method execute = ReflectionHelper.resolve(7577852977928442805L, k);
            try {
                execute.invoke(application, args);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Returns the string at the slot picked by index and key, decoding it on first use.
    private static String decode(int index, int seed, int key) {
        int slot = (index ^ key ^ 0x3ea3) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 54; break;
                case 1: shift = 114; break;
                case 2: shift = 80; break;
                case 3: shift = 11; break;
                case 4: shift = 76; break;
                case 5: shift = 93; break;
                case 6: shift = 10; break;
                case 7: shift = 175; break;
                case 8: shift = 19; break;
                case 9: shift = 81; break;
                case 10: shift = 214; break;
                case 11: shift = 226; break;
                case 12: shift = 207; break;
                case 13: shift = 190; break;
                case 14: shift = 228; break;
                case 15: shift = 43; break;
                case 16: shift = 78; break;
                case 17: shift = 40; break;
                case 18: shift = 115; break;
                case 19: shift = 3; break;
                case 20: shift = 100; break;
                case 21: shift = 186; break;
                case 22: shift = 102; break;
                case 23: shift = 104; break;
                case 24: shift = 55; break;
                case 25: shift = 154; break;
                case 26: shift = 6; break;
                case 27: shift = 108; break;
                case 28: shift = 72; break;
                case 29: shift = 82; break;
                case 30: shift = 0; break;
                case 31: shift = 200; break;
                case 32: shift = 229; break;
                case 33: shift = 171; break;
                case 34: shift = 206; break;
                case 35: shift = 37; break;
                case 36: shift = 146; break;
                case 37: shift = 168; break;
                case 38: shift = 98; break;
                case 39: shift = 220; break;
                case 40: shift = 208; break;
                case 41: shift = 147; break;
                case 42: shift = 176; break;
                case 43: shift = 53; break;
                case 44: shift = 61; break;
                case 45: shift = 70; break;
                case 46: shift = 21; break;
                case 47: shift = 28; break;
                case 48: shift = 244; break;
                case 49: shift = 232; break;
                case 50: shift = 38; break;
                case 51: shift = 219; break;
                case 52: shift = 113; break;
                case 53: shift = 112; break;
                case 54: shift = 217; break;
                case 55: shift = 136; break;
                case 56: shift = 150; break;
                case 57: shift = 177; break;
                case 58: shift = 42; break;
                case 59: shift = 17; break;
                case 60: shift = 60; break;
                case 61: shift = 12; break;
                case 62: shift = 20; break;
                case 63: shift = 212; break;
                case 64: shift = 182; break;
                case 65: shift = 174; break;
                case 66: shift = 46; break;
                case 67: shift = 56; break;
                case 68: shift = 91; break;
                case 69: shift = 8; break;
                case 70: shift = 127; break;
                case 71: shift = 65; break;
                case 72: shift = 118; break;
                case 73: shift = 192; break;
                case 74: shift = 157; break;
                case 75: shift = 133; break;
                case 76: shift = 25; break;
                case 77: shift = 14; break;
                case 78: shift = 132; break;
                case 79: shift = 159; break;
                case 80: shift = 165; break;
                case 81: shift = 198; break;
                case 82: shift = 184; break;
                case 83: shift = 255; break;
                case 84: shift = 85; break;
                case 85: shift = 181; break;
                case 86: shift = 202; break;
                case 87: shift = 107; break;
                case 88: shift = 162; break;
                case 89: shift = 123; break;
                case 90: shift = 223; break;
                case 91: shift = 24; break;
                case 92: shift = 221; break;
                case 93: shift = 27; break;
                case 94: shift = 151; break;
                case 95: shift = 33; break;
                case 96: shift = 253; break;
                case 97: shift = 216; break;
                case 98: shift = 99; break;
                case 99: shift = 130; break;
                case 100: shift = 196; break;
                case 101: shift = 119; break;
                case 102: shift = 77; break;
                case 103: shift = 239; break;
                case 104: shift = 47; break;
                case 105: shift = 117; break;
                case 106: shift = 201; break;
                case 107: shift = 197; break;
                case 108: shift = 105; break;
                case 109: shift = 194; break;
                case 110: shift = 50; break;
                case 111: shift = 218; break;
                case 112: shift = 87; break;
                case 113: shift = 161; break;
                case 114: shift = 90; break;
                case 115: shift = 9; break;
                case 116: shift = 224; break;
                case 117: shift = 75; break;
                case 118: shift = 34; break;
                case 119: shift = 83; break;
                case 120: shift = 48; break;
                case 121: shift = 106; break;
                case 122: shift = 66; break;
                case 123: shift = 29; break;
                case 124: shift = 2; break;
                case 125: shift = 121; break;
                case 126: shift = 73; break;
                case 127: shift = 179; break;
                case 128: shift = 213; break;
                case 129: shift = 64; break;
                case 130: shift = 52; break;
                case 131: shift = 129; break;
                case 132: shift = 63; break;
                case 133: shift = 141; break;
                case 134: shift = 234; break;
                case 135: shift = 128; break;
                case 136: shift = 180; break;
                case 137: shift = 18; break;
                case 138: shift = 95; break;
                case 139: shift = 51; break;
                case 140: shift = 149; break;
                case 141: shift = 88; break;
                case 142: shift = 96; break;
                case 143: shift = 183; break;
                case 144: shift = 211; break;
                case 145: shift = 41; break;
                case 146: shift = 237; break;
                case 147: shift = 227; break;
                case 148: shift = 69; break;
                case 149: shift = 109; break;
                case 150: shift = 7; break;
                case 151: shift = 122; break;
                case 152: shift = 167; break;
                case 153: shift = 120; break;
                case 154: shift = 160; break;
                case 155: shift = 144; break;
                case 156: shift = 205; break;
                case 157: shift = 32; break;
                case 158: shift = 131; break;
                case 159: shift = 49; break;
                case 160: shift = 103; break;
                case 161: shift = 74; break;
                case 162: shift = 209; break;
                case 163: shift = 158; break;
                case 164: shift = 185; break;
                case 165: shift = 89; break;
                case 166: shift = 126; break;
                case 167: shift = 71; break;
                case 168: shift = 94; break;
                case 169: shift = 134; break;
                case 170: shift = 173; break;
                case 171: shift = 15; break;
                case 172: shift = 243; break;
                case 173: shift = 116; break;
                case 174: shift = 138; break;
                case 175: shift = 241; break;
                case 176: shift = 31; break;
                case 177: shift = 225; break;
                case 178: shift = 30; break;
                case 179: shift = 62; break;
                case 180: shift = 193; break;
                case 181: shift = 248; break;
                case 182: shift = 16; break;
                case 183: shift = 79; break;
                case 184: shift = 230; break;
                case 185: shift = 23; break;
                case 186: shift = 39; break;
                case 187: shift = 152; break;
                case 188: shift = 35; break;
                case 189: shift = 101; break;
                case 190: shift = 245; break;
                case 191: shift = 191; break;
                case 192: shift = 1; break;
                case 193: shift = 142; break;
                case 194: shift = 233; break;
                case 195: shift = 204; break;
                case 196: shift = 156; break;
                case 197: shift = 143; break;
                case 198: shift = 26; break;
                case 199: shift = 97; break;
                case 200: shift = 145; break;
                case 201: shift = 13; break;
                case 202: shift = 135; break;
                case 203: shift = 139; break;
                case 204: shift = 68; break;
                case 205: shift = 254; break;
                case 206: shift = 251; break;
                case 207: shift = 57; break;
                case 208: shift = 92; break;
                case 209: shift = 58; break;
                case 210: shift = 195; break;
                case 211: shift = 199; break;
                case 212: shift = 203; break;
                case 213: shift = 242; break;
                case 214: shift = 238; break;
                case 215: shift = 166; break;
                case 216: shift = 189; break;
                case 217: shift = 67; break;
                case 218: shift = 235; break;
                case 219: shift = 86; break;
                case 220: shift = 163; break;
                case 221: shift = 172; break;
                case 222: shift = 5; break;
                case 223: shift = 22; break;
                case 224: shift = 140; break;
                case 225: shift = 252; break;
                case 226: shift = 247; break;
                case 227: shift = 155; break;
                case 228: shift = 45; break;
                case 229: shift = 246; break;
                case 230: shift = 231; break;
                case 231: shift = 148; break;
                case 232: shift = 111; break;
                case 233: shift = 236; break;
                case 234: shift = 170; break;
                case 235: shift = 110; break;
                case 236: shift = 169; break;
                case 237: shift = 240; break;
                case 238: shift = 84; break;
                case 239: shift = 124; break;
                case 240: shift = 210; break;
                case 241: shift = 249; break;
                case 242: shift = 137; break;
                case 243: shift = 59; break;
                case 244: shift = 125; break;
                case 245: shift = 153; break;
                case 246: shift = 44; break;
                case 247: shift = 187; break;
                case 248: shift = 250; break;
                case 249: shift = 178; break;
                case 250: shift = 164; break;
                case 251: shift = 222; break;
                case 252: shift = 188; break;
                case 253: shift = 215; break;
                case 254: shift = 4; break;
                default: shift = 36; break;
            }
            int mixed = seed ^ key;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Unpacks the two length-prefixed string blobs into the string table, then creates the logger.
    static {
        long key = 117161004960791L;
        String[] decoded = new String[20];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char partLength = '\u0018';
        int offset = -1;
        int salt = 66;
        boolean lastBlob = false;
        while (true) {
            offset++;
            char[] chars = blob.substring(offset, offset + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 7;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 36;
                        break;
                    default:
                        mask = 107;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += partLength) < blobLength) {
                partLength = blob.charAt(offset);
                continue;
            }
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            partLength = '\u000f';
            offset = -1;
            salt = 43;
            lastBlob = true;
        }
        encodedStrings = decoded;
        decodedStrings = new String[20];
        LOG = Logger.getInstance(decode(-1407953940 - -(char) -8495, 1407822870 + (char) -3324, (int) key));
    }
}
