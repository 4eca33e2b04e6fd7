package com.q.a.trial.dialog;

import com.app.core.model.AgreementProvider;
import com.app.plugin.trial.AppServices;
import com.app.plugin.trial.MessageFormatter;
import com.app.plugin.trial.Product;
import com.galmeza.consent.ConsentPanel;
import com.galmeza.consent.LoginState;
import com.q.a.Q.logging.TrialType;
import com.app.plugin.trial.wizard.FeatureFlags;
import com.app.plugin.trial.wizard.InstantiationStage;
import com.app.plugin.trial.wizard.LicenseSource;
import com.intellij.ide.plugins.newui.list.MethodArgument;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.platform.experiment.ab.temporary.ShowTrialSurveyOption;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class OnboardingFlow extends AbstractWizard implements FlowActions {
    private static final Logger LOG = Logger.getInstance(OnboardingFlow.class);

    private final List<WizardStep> steps;
    private final FeatureFlags featureFlags;
    private final Executor executor;
    private static final String[] encoded_data;
    private static final String[] dictionary;

    // Builds the encoded string table; entries are decoded lazily by decode().
    static {
        String[] strings = new String[21];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\u001b';
        int position = -1;
        int key = 18;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 81;
                        break;
                    case 1:
                        mask = 87;
                        break;
                    case 2:
                        mask = 63;
                        break;
                    case 3:
                        mask = 76;
                        break;
                    case 4:
                        mask = 71;
                        break;
                    case 5:
                        mask = 48;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((position += segmentLength) < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            segmentLength = '\u0006';
            position = -1;
            key = 75;
            lastPart = true;
        }
        encoded_data = strings;
        dictionary = new String[21];
    }

    public OnboardingFlow(
            @NotNull Product product,
            @NotNull LicenseSource licenseSource,
            @NotNull ConsentPanel consent,
            @NotNull StartStep startStep,
            @NotNull long seed,
            @NotNull List<WizardStep> list,
            @NotNull Executor executor
    ) {
        super(product, licenseSource, consent, InstantiationStage.WIZARD, seed ^ 0x52ebe58e1176L);
        long stepKey = seed ^ 0x513f464a5948L;
        long subscribeKey = seed ^ 0x3c71c04420a2L;
        long registerKey = seed ^ 0x555961cc5020L;
        this.executor = executor;
        ensureStepPresent(list, stepKey);
        this.steps = new ArrayList<>();
        subscribe(Slot.NOTICE, subscribeKey, (Consumer<Notice>) notice -> {
            long key = 0x390c599f2884L ^ 0x46457ec12095L;
            startStep.setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.NOTICE, notice, (short) (int) (key << 48 >>> 48));
        });
        startStep.subscribe(Slot.NOTICE, subscribeKey, (Consumer<Notice>) notice -> {
            long key = 0x44dd5ec54634L ^ 0x3b94799b4e25L;
            setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.NOTICE, notice, (short) (int) (key << 48 >>> 48));
        });
        this.steps.add(startStep);
        this.steps.addAll(list);
        this.featureFlags = new FeatureFlags(consent, licenseSource, product);
        registerSteps(product, registerKey);
        for (WizardStep step : list) {
            step.subscribe(Slot.STATUS, subscribeKey, (Consumer<CardModel>) status -> {
                long key = 0x4e9c4d87c2d9L ^ 0x31d56ad9cac8L;
                setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.STATUS, status, (short) (int) (key << 48 >>> 48));
            });
            step.subscribe(Slot.NOTICE, subscribeKey, (Consumer<Notice>) notice -> {
                long key = 0x35e06e720c7eL ^ 0x4aa9492c046fL;
                setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.NOTICE, notice, (short) (int) (key << 48 >>> 48));
            });
            step.subscribe(Slot.TRIAL_TYPE, subscribeKey, (Consumer<TrialType>) trialType -> {
                long key = 0x4c894b94c9cbL ^ 0x33c06ccac1daL;
                setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.TRIAL_TYPE, trialType, (short) (int) (key << 48 >>> 48));
            });
        }
        subscribe(Slot.CONTEXT, subscribeKey, (Consumer<MethodArgument>) argument -> {
            long base = 127746644983172L;
            long provideKey = base ^ 0x1815638ab462L;
            long valueKey = base ^ 0xb66723b3595L;
            int high = (int) (valueKey >>> 32);
            int middle = (int) (valueKey << 32 >>> 48);
            int low = (int) (valueKey << 48 >>> 48);
            argument.provide(MethodArgument.STAGE, () -> InstantiationStage.WIZARD, provideKey);
            startStep.setValue(high, middle, Slot.CONTEXT, argument, (short) low);
            list.forEach((Consumer<WizardStep>) listed -> {
                long key = 0x705b343ab0b3L ^ 0xf121364b8a2L;
                listed.setValue((int) (key >>> 32), (int) (key << 32 >>> 48), Slot.CONTEXT, argument, (short) (int) (key << 48 >>> 48));
            });
        });
        if (AppServices.peekInstance() != null) {
            Guard.setState(new int[5]);
        }
    }

    private static void ensureStepPresent(List<WizardStep> list, long seed) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException(decode(-1126939860 - -610, -1126939860 - 14328, (int) seed));
        }
        boolean hasLoginStep = ContainerUtil.exists(list, w -> {
            return w instanceof LoginStep;
        });
        if (!hasLoginStep) {
            throw new IllegalStateException(decode(-1126939860 - -611, 1126939860 + 3385, (int) seed));
        }
    }

    private void registerSteps(Product product, long seed) {
        long backKey = seed ^ 0x20fba2262075L;
        int backHigh = (int) (backKey >>> 32);
        int backMiddle = (int) (backKey << 32 >>> 48);
        int backLow = (int) (backKey << 48 >>> 48);
        long valueKey = seed ^ 0x4ee0bc0c6979L;
        int high = (int) (valueKey >>> 32);
        int middle = (int) (valueKey << 32 >>> 48);
        int low = (int) (valueKey << 48 >>> 48);
        // Every step except the start step gets a back action that returns to the start step.
        bindAction(backHigh, BACK_ACTION, backMiddle, (short) backLow, CURRENT_STEP, (Function<WizardStep, Runnable>) current -> {
            if (current instanceof StartStep) {
                return null;
            }
            return () -> {
                long key = 0x2402e8a04dacL ^ 0x5b4bcffe45bdL;
                setValue((int) (key >>> 32), (int) (key << 32 >>> 48), CURRENT_STEP, (WizardStep) ContainerUtil.find(this.steps, w -> {
                    return w instanceof StartStep;
                }), (short) (int) (key << 48 >>> 48));
            };
        });
        setValue(high, middle, Slot.PRODUCT, product, (short) low);
        setValue(high, middle, CURRENT_STEP, (WizardStep) ContainerUtil.find(this.steps, w -> {
            return w instanceof StartStep;
        }), (short) low);
    }

    static List<StepHandle> collectSteps(@NotNull long seed, @NotNull FlowActions flowActions_, List<WizardStep> list) {
        List<StepHandle> handles = new ArrayList<>();
        for (WizardStep step : list) {
            if (step instanceof SurveyStep) {
                String title = MessageFormatter.get(decode(-1515824550 - -(char) -15619, -1515824550 - -(char) -15585, (int) seed));
                handles.add(createStep(title, flowActions_::showSurvey));
            }
            if (step instanceof ProfileStep) {
                String title = MessageFormatter.get(decode(-1515824550 - -(char) -15620, -1515824550 - -(char) -2581, (int) seed));
                String description = MessageFormatter.get(decode(-1515824550 - -(char) -15625, -1515824550 - -(char) -20877, (int) seed));
                handles.add(createStep(title, description, flowActions_::startTrial));
            }
            if (step instanceof LoginStep) {
                String title = MessageFormatter.get(decode(-1515824550 - -(char) -15626, 1515693480 + (char) -3645, (int) seed));
                handles.add(createStep(title, flowActions_::showLogin));
            }
        }
        return handles;
    }

    @Override // com.q.a.trial.dialog.FlowActions
    public CompletionStage<Void> showLogin() {
        long base = 49093540898064L;
        long stepKey = base ^ 0x53ef5c4eed01L;
        int high = (int) (stepKey >>> 32);
        int middle = (int) (stepKey << 32 >>> 48);
        int low = (int) (stepKey << 48 >>> 48);
        long statusKey = base ^ 0x78b4f8807a28L;
        long activateKey = base ^ 0x1f38576ebc7L;
        LoginStep loginStep = (LoginStep) ContainerUtil.find(this.steps, w -> {
            return w instanceof LoginStep;
        });
        setValue(high, middle, CURRENT_STEP, loginStep, (short) low);
        if (((CardModel) loginStep.getValue(statusKey, ACCOUNT_STATUS)).getLoginState() == LoginState.LOGGED_IN) {
            loginStep.activate(activateKey);
        }
        return CompletableFuture.completedFuture(null);
    }

    @Override // com.q.a.trial.dialog.FlowActions
    public CompletionStage<Void> showSurvey() {
        long base = 5451661828134L;
        long errorKey = base ^ 0x2c993189252aL;
        long stepKey = base ^ 0x7bbc7703e837L;
        int high = (int) (stepKey >>> 32);
        int middle = (int) (stepKey << 32 >>> 48);
        int low = (int) (stepKey << 48 >>> 48);
        WizardStep surveyStep = (WizardStep) ContainerUtil.find(this.steps, w -> {
            return w instanceof SurveyStep;
        });
        if (surveyStep == null) {
            String msg = MessageFormatter.get(decode(1348317090 + 7692, -1348317090 - 20383, (int) base));
            setMessage(Slot.ERROR, msg, errorKey, new NoticeAction[0]);
            return CompletableFuture.failedFuture(new IllegalArgumentException(msg));
        }
        setValue(high, middle, CURRENT_STEP, surveyStep, (short) low);
        return CompletableFuture.completedFuture(null);
    }

    @Override // com.q.a.trial.dialog.FlowActions
    public CompletionStage<Void> startTrial() {
        long base = 87807730694184L;
        long stepKey = base ^ 0x309573c6b039L;
        int high = (int) (stepKey >>> 32);
        int middle = (int) (stepKey << 32 >>> 48);
        int low = (int) (stepKey << 48 >>> 48);
        long statusKey = base ^ 0x1bced7082710L;
        long licensedKey = base ^ 0x4d941d34bff2L;
        long anonymousKey = base ^ 0x7e52ca46185cL;
        if (ShowTrialSurveyOption.isTrialSurveyEnabled() && getStage() == InstantiationStage.WIZARD) {
            ProfileStep profileStep = (ProfileStep) ContainerUtil.find(this.steps, w -> {
                return w instanceof ProfileStep;
            });
            setValue(high, middle, CURRENT_STEP, profileStep, (short) low);
            return CompletableFuture.completedFuture(null);
        }
        boolean loggedIn = ((CardModel) getValue(statusKey, ACCOUNT_STATUS)).getLoginState() == LoginState.LOGGED_IN;
        setValue(high, middle, Slot.STATUS, Holder.loading(), (short) low);
        CompletableFuture success;
        if (loggedIn) {
            success = this.featureFlags.startLicensed(List.of(), licensedKey);
        } else {
            success = this.featureFlags.startAnonymous(anonymousKey);
        }
        return success.handleAsync((BiFunction<AgreementProvider, Throwable, Void>) (agreement, error) -> {
            long resultBase = 117786678136130L;
            long trialTypeKey = resultBase ^ 0x649715348639L;
            long valueKey = resultBase ^ 0x14697e420553L;
            int valueHigh = (int) (valueKey >>> 32);
            int valueMiddle = (int) (valueKey << 32 >>> 48);
            int valueLow = (int) (valueKey << 48 >>> 48);
            long clearKey = resultBase ^ 0x787a84ceb42fL;
            long errorKey = resultBase ^ 0x44c6ec3df6feL;
            if (error != null) {
                setValue(valueHigh, valueMiddle, Slot.STATUS, Holder.completed((Object) null), (short) valueLow);
                setValue(valueHigh, valueMiddle, Slot.ERROR, NoticeFactory.fromThrowable(errorKey, error), (short) valueLow);
                return null;
            }
            recordTrialType(trialTypeKey, loggedIn ? TrialType.JBA : TrialType.AnonymousTrial);
            setValue(valueHigh, valueMiddle, Slot.STATUS, Holder.completed(agreement), (short) valueLow);
            putValue(Slot.ERROR, clearKey, (Notice) null);
            return null;
        }, this.executor);
    }

    @NotNull
    private static StepHandle createStep(String title, Supplier<CompletionStage<Void>> supplierFuture) {
        return createStep(title, title, supplierFuture);
    }

    private static StepHandle createStep(String title, String description, Supplier<CompletionStage<Void>> supplierFuture) {
        return new StepAction(supplierFuture, title, description);
    }

    @Override
    public void openProductPage(long seed) {
        String url = AppServices.getInstance().getUrls().getProductUrl((Product) getValue(seed ^ 0x4c582d488390L, Slot.PRODUCT), false);
        BrowserUtil.browse(url);
    }

    // Decodes and caches an entry of the string table.
    private static String decode(int enc, int key, int salt) {
        int i = (enc ^ salt ^ 0x2d8e) & 0xffff;
        if (dictionary[i] == null) {
            char[] arr = encoded_data[i].toCharArray();
            int dictKey;
            switch (arr[0] & 0xff) {
                case 0: dictKey = 22; break;
                case 1: dictKey = 58; break;
                case 2: dictKey = 49; break;
                case 3: dictKey = 120; break;
                case 4: dictKey = 208; break;
                case 5: dictKey = 136; break;
                case 6: dictKey = 124; break;
                case 7: dictKey = 126; break;
                case 8: dictKey = 4; break;
                case 9: dictKey = 19; break;
                case 10: dictKey = 196; break;
                case 11: dictKey = 68; break;
                case 12: dictKey = 167; break;
                case 13: dictKey = 141; break;
                case 14: dictKey = 148; break;
                case 15: dictKey = 128; break;
                case 16: dictKey = 198; break;
                case 17: dictKey = 72; break;
                case 18: dictKey = 144; break;
                case 19: dictKey = 38; break;
                case 20: dictKey = 161; break;
                case 21: dictKey = 85; break;
                case 22: dictKey = 21; break;
                case 23: dictKey = 83; break;
                case 24: dictKey = 24; break;
                case 25: dictKey = 65; break;
                case 26: dictKey = 240; break;
                case 27: dictKey = 107; break;
                case 28: dictKey = 123; break;
                case 29: dictKey = 91; break;
                case 30: dictKey = 237; break;
                case 31: dictKey = 238; break;
                case 32: dictKey = 239; break;
                case 33: dictKey = 164; break;
                case 34: dictKey = 137; break;
                case 35: dictKey = 185; break;
                case 36: dictKey = 43; break;
                case 37: dictKey = 213; break;
                case 38: dictKey = 63; break;
                case 39: dictKey = 250; break;
                case 40: dictKey = 153; break;
                case 41: dictKey = 233; break;
                case 42: dictKey = 168; break;
                case 43: dictKey = 75; break;
                case 44: dictKey = 79; break;
                case 45: dictKey = 158; break;
                case 46: dictKey = 25; break;
                case 47: dictKey = 147; break;
                case 48: dictKey = 171; break;
                case 49: dictKey = 44; break;
                case 50: dictKey = 39; break;
                case 51: dictKey = 42; break;
                case 52: dictKey = 140; break;
                case 53: dictKey = 205; break;
                case 54: dictKey = 249; break;
                case 55: dictKey = 94; break;
                case 56: dictKey = 228; break;
                case 57: dictKey = 29; break;
                case 58: dictKey = 55; break;
                case 59: dictKey = 243; break;
                case 60: dictKey = 156; break;
                case 61: dictKey = 255; break;
                case 62: dictKey = 229; break;
                case 63: dictKey = 174; break;
                case 64: dictKey = 89; break;
                case 65: dictKey = 51; break;
                case 66: dictKey = 82; break;
                case 67: dictKey = 191; break;
                case 68: dictKey = 223; break;
                case 69: dictKey = 28; break;
                case 70: dictKey = 248; break;
                case 71: dictKey = 18; break;
                case 72: dictKey = 138; break;
                case 73: dictKey = 234; break;
                case 74: dictKey = 3; break;
                case 75: dictKey = 17; break;
                case 76: dictKey = 139; break;
                case 77: dictKey = 13; break;
                case 78: dictKey = 23; break;
                case 79: dictKey = 201; break;
                case 80: dictKey = 166; break;
                case 81: dictKey = 173; break;
                case 82: dictKey = 150; break;
                case 83: dictKey = 113; break;
                case 84: dictKey = 119; break;
                case 85: dictKey = 182; break;
                case 86: dictKey = 104; break;
                case 87: dictKey = 135; break;
                case 88: dictKey = 235; break;
                case 89: dictKey = 52; break;
                case 90: dictKey = 14; break;
                case 91: dictKey = 151; break;
                case 92: dictKey = 212; break;
                case 93: dictKey = 101; break;
                case 94: dictKey = 195; break;
                case 95: dictKey = 67; break;
                case 96: dictKey = 59; break;
                case 97: dictKey = 169; break;
                case 98: dictKey = 111; break;
                case 99: dictKey = 197; break;
                case 100: dictKey = 227; break;
                case 101: dictKey = 121; break;
                case 102: dictKey = 57; break;
                case 103: dictKey = 152; break;
                case 104: dictKey = 117; break;
                case 105: dictKey = 110; break;
                case 106: dictKey = 163; break;
                case 107: dictKey = 155; break;
                case 108: dictKey = 145; break;
                case 109: dictKey = 12; break;
                case 110: dictKey = 1; break;
                case 111: dictKey = 78; break;
                case 112: dictKey = 236; break;
                case 113: dictKey = 193; break;
                case 114: dictKey = 127; break;
                case 115: dictKey = 157; break;
                case 116: dictKey = 6; break;
                case 117: dictKey = 231; break;
                case 118: dictKey = 129; break;
                case 119: dictKey = 130; break;
                case 120: dictKey = 149; break;
                case 121: dictKey = 162; break;
                case 122: dictKey = 69; break;
                case 123: dictKey = 192; break;
                case 124: dictKey = 11; break;
                case 125: dictKey = 253; break;
                case 126: dictKey = 134; break;
                case 127: dictKey = 214; break;
                case 128: dictKey = 177; break;
                case 129: dictKey = 77; break;
                case 130: dictKey = 199; break;
                case 131: dictKey = 2; break;
                case 132: dictKey = 172; break;
                case 133: dictKey = 74; break;
                case 134: dictKey = 48; break;
                case 135: dictKey = 87; break;
                case 136: dictKey = 115; break;
                case 137: dictKey = 244; break;
                case 138: dictKey = 37; break;
                case 139: dictKey = 27; break;
                case 140: dictKey = 189; break;
                case 141: dictKey = 95; break;
                case 142: dictKey = 15; break;
                case 143: dictKey = 92; break;
                case 144: dictKey = 80; break;
                case 145: dictKey = 35; break;
                case 146: dictKey = 46; break;
                case 147: dictKey = 106; break;
                case 148: dictKey = 114; break;
                case 149: dictKey = 143; break;
                case 150: dictKey = 50; break;
                case 151: dictKey = 109; break;
                case 152: dictKey = 181; break;
                case 153: dictKey = 203; break;
                case 154: dictKey = 142; break;
                case 155: dictKey = 241; break;
                case 156: dictKey = 90; break;
                case 157: dictKey = 232; break;
                case 158: dictKey = 34; break;
                case 159: dictKey = 93; break;
                case 160: dictKey = 108; break;
                case 161: dictKey = 222; break;
                case 162: dictKey = 100; break;
                case 163: dictKey = 211; break;
                case 164: dictKey = 61; break;
                case 165: dictKey = 76; break;
                case 166: dictKey = 40; break;
                case 167: dictKey = 97; break;
                case 168: dictKey = 96; break;
                case 169: dictKey = 81; break;
                case 170: dictKey = 170; break;
                case 171: dictKey = 187; break;
                case 172: dictKey = 209; break;
                case 173: dictKey = 16; break;
                case 174: dictKey = 179; break;
                case 175: dictKey = 217; break;
                case 176: dictKey = 178; break;
                case 177: dictKey = 206; break;
                case 178: dictKey = 33; break;
                case 179: dictKey = 36; break;
                case 180: dictKey = 26; break;
                case 181: dictKey = 160; break;
                case 182: dictKey = 188; break;
                case 183: dictKey = 41; break;
                case 184: dictKey = 133; break;
                case 185: dictKey = 71; break;
                case 186: dictKey = 99; break;
                case 187: dictKey = 105; break;
                case 188: dictKey = 247; break;
                case 189: dictKey = 154; break;
                case 190: dictKey = 246; break;
                case 191: dictKey = 98; break;
                case 192: dictKey = 159; break;
                case 193: dictKey = 102; break;
                case 194: dictKey = 226; break;
                case 195: dictKey = 207; break;
                case 196: dictKey = 176; break;
                case 197: dictKey = 190; break;
                case 198: dictKey = 146; break;
                case 199: dictKey = 86; break;
                case 200: dictKey = 47; break;
                case 201: dictKey = 180; break;
                case 202: dictKey = 215; break;
                case 203: dictKey = 66; break;
                case 204: dictKey = 186; break;
                case 205: dictKey = 175; break;
                case 206: dictKey = 8; break;
                case 207: dictKey = 53; break;
                case 208: dictKey = 70; break;
                case 209: dictKey = 202; break;
                case 210: dictKey = 0; break;
                case 211: dictKey = 20; break;
                case 212: dictKey = 7; break;
                case 213: dictKey = 88; break;
                case 214: dictKey = 60; break;
                case 215: dictKey = 31; break;
                case 216: dictKey = 131; break;
                case 217: dictKey = 230; break;
                case 218: dictKey = 125; break;
                case 219: dictKey = 220; break;
                case 220: dictKey = 132; break;
                case 221: dictKey = 10; break;
                case 222: dictKey = 254; break;
                case 223: dictKey = 103; break;
                case 224: dictKey = 165; break;
                case 225: dictKey = 54; break;
                case 226: dictKey = 210; break;
                case 227: dictKey = 62; break;
                case 228: dictKey = 221; break;
                case 229: dictKey = 216; break;
                case 230: dictKey = 200; break;
                case 231: dictKey = 194; break;
                case 232: dictKey = 64; break;
                case 233: dictKey = 116; break;
                case 234: dictKey = 252; break;
                case 235: dictKey = 45; break;
                case 236: dictKey = 56; break;
                case 237: dictKey = 30; break;
                case 238: dictKey = 5; break;
                case 239: dictKey = 242; break;
                case 240: dictKey = 218; break;
                case 241: dictKey = 204; break;
                case 242: dictKey = 184; break;
                case 243: dictKey = 225; break;
                case 244: dictKey = 118; break;
                case 245: dictKey = 73; break;
                case 246: dictKey = 219; break;
                case 247: dictKey = 32; break;
                case 248: dictKey = 112; break;
                case 249: dictKey = 245; break;
                case 250: dictKey = 84; break;
                case 251: dictKey = 122; break;
                case 252: dictKey = 251; break;
                case 253: dictKey = 224; break;
                case 254: dictKey = 9; break;
                default: dictKey = 183; break;
            }
            int mixed = key ^ salt;
            int keyLow = (mixed & 0xff) - dictKey;
            if (keyLow < 0) {
                keyLow += 256;
            }
            int keyHigh = ((mixed & 0xffff) >>> 8) - dictKey;
            if (keyHigh < 0) {
                keyHigh += 256;
            }
            for (int i2 = 0; i2 < arr.length; i2++) {
                if (i2 % 2 == 0) {
                    arr[i2] = (char) (arr[i2] ^ keyLow);
                    keyLow = (((keyLow >>> 3) | (keyLow << 5)) ^ arr[i2]) & 0xff;
                } else {
                    arr[i2] = (char) (arr[i2] ^ keyHigh);
                    keyHigh = (((keyHigh >>> 3) | (keyHigh << 5)) ^ arr[i2]) & 0xff;
                }
            }
            dictionary[i] = new String(arr).intern();
        }
        return dictionary[i];
    }
}
