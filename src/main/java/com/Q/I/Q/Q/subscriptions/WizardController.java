/*
 * Runs a multi-step licensing wizard that moves between a progress step, an account step, a setup
 * step and a trial-survey step, keeping the current step and license state in properties it
 * inherits from BaseWizard. The constructor checks the step list, links license actions both ways
 * between this controller and the progress step, passes status, action and event-extra changes
 * from each extra step up to itself, and hands each new context down to every step. collectSteps
 * turns a step list into named handles whose callbacks call the host's runLoginStep, runSetupStep
 * or runTrialSurveyStep, and each of those publishes CURRENT_STEP to change the visible step.
 * Calls into the base pass a long key, either whole or split into char, short and int parts, and
 * user-facing strings come from a table that is filled lazily.
 */
package com.Q.I.Q.Q.subscriptions;

import com.app.assets.model.AssetData;
import com.app.licensing.core.Condition;
import com.app.licensing.core.MessageFormatter;
import com.app.licensing.core.ProductInfo;
import com.intellij.ide.task.EventBus;
import com.intellij.ide.task.LoginState;
import com.Q.I.Q.dialog.CacheView;
import com.Q.I.Q.dialog.TaskDispatcher;
import com.app.licensing.core.dialog.WizardContext;
import com.Q.I.Q.dialog.WizardMode;
import com.app.licensing.core.events.EventExtra;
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

/**
 * Implements WizardHost so that the handles built by collectSteps can call runLoginStep,
 * runSetupStep and runTrialSurveyStep on this instance through method references.
 */
public class WizardController extends BaseWizard implements WizardHost {
    private static final Logger logger;
    /**
     * Holds the progress step first, then the extra steps in the order given. Every lookup by type
     * uses ContainerUtil.find, which returns the first match in this order, so a later step of the
     * same type is never chosen.
     */
    private final List<BannerModel> steps;
    /**
     * Built from the same bus, cache view and product info given to the base. In the code shown,
     * only runTrialSurveyStep uses it, to fetch asset data.
     */
    private final TaskDispatcher runner;
    /**
     * Runs the completion handler of the trial-license fetch through handleAsync, so the property
     * updates after the fetch happen on this executor and not on the thread that finishes the
     * fetch.
     */
    private final Executor executor;

    /**
     * The order of steps matters: validate the extra steps, create the step list, link the
     * progress step, fill the list, create the dispatcher, publish the initial properties, then
     * add the per-step forwarding and the context hook. setupSteps reads the list, so the list
     * must be filled before it runs.
     */
    public WizardController(@NotNull ProductInfo info, @NotNull CacheView cacheView, @NotNull long key, @NotNull EventBus bus,
                            @NotNull ProgressStep progressStep, @NotNull List<BannerModel> extraSteps, @NotNull Executor executor) {
        // The base gets the key XORed with a constant and split three ways: bits 48 to 63 as a
        // char, bits 32 to 47 as a short, and bits 0 to 31 as an int. For example,
        // 0x0001000200000003L splits into char 1, short 2 and int 3.
        super(info, cacheView, (char) ((key ^ 0x40d19a84a5e3L) >>> 48), bus, (short) ((key ^ 0x40d19a84a5e3L) << 16 >>> 48),
                (int) ((key ^ 0x40d19a84a5e3L) << 32 >>> 32), WizardMode.WIZARD);
        // the key is handed on split into its high, middle and low parts
        long subscribeKey = key ^ 0x76093751ab94L;
        // Shifting right by 48 keeps only the top 16 bits. Shifting left by 16 and then right by
        // 48 isolates bits 32 to 47. Shifting left and then right by 32 keeps the low word. All
        // three subscription calls below reuse these same parts.
        char subscribeHigh = (char) (subscribeKey >>> 48);
        short subscribeMiddle = (short) (subscribeKey << 16 >>> 48);
        int subscribeLow = (int) (subscribeKey << 32 >>> 32);
        this.executor = executor;
        // Runs before any subscription or field assignment, so an empty list, or a list with no
        // AccountStep, throws out of the constructor before anything is wired.
        ensureStepPresent(extraSteps, key ^ 0x2edc3dda7a49L);
        this.steps = new ArrayList<>();
        // Any LICENSE_ACTION published on this controller is republished on the progress step with
        // its own key.
        this.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.LICENSE_ACTION,
                (Consumer<LicenseAction>) licenseAction -> progressStep.publish(0x583eba6f1f7bL ^ 0x54b4da7650b2L,
                        WizardProperty.LICENSE_ACTION, licenseAction), subscribeLow);
        // This is the reverse link: a LICENSE_ACTION published on the progress step is republished
        // on this controller. Together with the previous subscription, both sides see actions
        // raised on either one.
        progressStep.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.LICENSE_ACTION,
                (Consumer<LicenseAction>) licenseAction -> {
                    this.publish(0x48949e350527L ^ 0x441efe2c4aeeL, WizardProperty.LICENSE_ACTION, licenseAction);
                }, subscribeLow);
        // The progress step is added before the extra steps, so it always sits at index 0.
        // runLoginStep and the other lookups depend on the extra steps that follow.
        this.steps.add(progressStep);
        this.steps.addAll(extraSteps);
        this.runner = new TaskDispatcher(bus, cacheView, info);
        // Publishes PRODUCT_INFO and the initial CURRENT_STEP. It must run after the list is
        // filled, because it looks up the ProgressStep inside it.
        this.setupSteps(info, key ^ 0x39c6a413ef42L);
        // Each extra step passes its LICENSE_STATUS, LICENSE_ACTION and EVENT_EXTRA changes up to
        // this controller. Its LICENSE_ACTION then also reaches the progress step through the
        // subscription above.
        for (BannerModel next : extraSteps) {
            next.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.LICENSE_STATUS, (Consumer<LicenseStatus>) licenseStatus -> {
                this.publish(0x5440a998f3f9L ^ 0x58cac981bc30L, WizardProperty.LICENSE_STATUS, licenseStatus);
            }, subscribeLow);
            next.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.LICENSE_ACTION, (Consumer<LicenseAction>) licenseAction -> {
                this.publish(0x292e921541c9L ^ 0x25a4f20c0e00L, WizardProperty.LICENSE_ACTION, licenseAction);
            }, subscribeLow);
            next.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.EVENT_EXTRA, (Consumer<EventExtra>) eventExtra -> {
                this.publish(0x1f01bd2a4524L ^ 0x138bdd330aedL, WizardProperty.EVENT_EXTRA, eventExtra);
            }, subscribeLow);
        }
        // When a WizardContext is published here, MODE is registered on it first and the context
        // is then sent to every step. Steps therefore receive a context that already carries the
        // mode.
        this.subscribe(subscribeHigh, subscribeMiddle, WizardProperty.CONTEXT, (Consumer<WizardContext>) t -> {
            long seed = 39540624847101L;
            // The registration key is XORed from a local seed and split into char, short and int
            // parts in the same way as the constructor key.
            long registerKey = seed ^ 0x13ecc9d1084eL;
            // The supplier always returns WIZARD, so any step that reads MODE from this context
            // sees the wizard mode. This holds even if the base was built in another mode.
            t.register(WizardContext.MODE, (char) (registerKey >>> 48), () -> WizardMode.WIZARD,
                    (short) (registerKey << 16 >>> 48), (int) (registerKey << 32 >>> 32));
            // The progress step is not in extraSteps, so it gets the context separately, before
            // the extra steps.
            progressStep.publish(seed ^ 0x2f7c24fcbf34L, WizardProperty.CONTEXT, t);
            // Each extra step gets the same context instance, in list order.
            extraSteps.forEach(bannerModel -> bannerModel.publish(0x1abda18203a7L ^ 0x1637c19b4c6eL, WizardProperty.CONTEXT, t));
        }, subscribeLow);
    }

    /**
     * Rejects an empty step list and one without an account step.
     */
    private static void ensureStepPresent(List<BannerModel> steps, long key) {
        // The empty check runs first, so an empty list fails with IllegalArgumentException rather
        // than the IllegalStateException below.
        if (steps.isEmpty()) {
            // The message comes from the string table. The first and third arguments together
            // choose the table slot, and the second and third seed the character decoding.
            throw new IllegalArgumentException(decodeString(-150992640 - -(char) -25869, 150992640 - (char) -9110, (int) key));
        }
        // exists returns true as soon as one element is an AccountStep. runLoginStep later depends
        // on this, because it uses the found step without a null check.
        boolean found = ContainerUtil.exists(steps, step -> step instanceof AccountStep);
        if (!found) {
            throw new IllegalStateException(decodeString(-150992640 - -(char) -25870, 150992640 - (char) -26871, (int) key));
        }
    }

    /**
     * Sets up the derived back action and publishes the starting state. The key is XORed with two
     * constants to give one key for derive and one for publish.
     */
    private void setupSteps(ProductInfo info, long key) {
        long deriveKey = key ^ 0x6c48086cf41eL;
        long publishKey = key ^ 0x2682f12fa68fL;
        // CURRENT_STEP_ACTION is recomputed from CURRENT_STEP. While the progress step is current,
        // it is null, so there is no action. For any other step, it is a Runnable that makes the
        // progress step current again.
        this.derive(CURRENT_STEP_ACTION, deriveKey, CURRENT_STEP, (Function<BannerModel, Runnable>) bannerModel -> {
            if (bannerModel instanceof ProgressStep) {
                return null;
            }
            // The progress step is looked up when the Runnable runs, not when it is created. It is
            // always the step at the head of the list.
            return () -> publish(0x1a8608a50143L ^ 0x160c68bc4e8aL, CURRENT_STEP,
                    (BannerModel) ContainerUtil.find(steps, step -> step instanceof ProgressStep));
        });
        // PRODUCT_INFO is published before CURRENT_STEP, so it is already set when openHelpPage
        // reads it or when subscribers react to the first step.
        this.publish(publishKey, WizardProperty.PRODUCT_INFO, info);
        // The wizard starts on the progress step, which also makes the derived action above null
        // at the start.
        this.publish(publishKey, CURRENT_STEP,
                (BannerModel) ContainerUtil.find(steps, step -> step instanceof ProgressStep));
    }

    @Override
    public void openHelpPage(long key) {
        // The value key is split in the same three-part way to read PRODUCT_INFO, which setupSteps
        // published during construction. The help URL for that product is then opened in the
        // browser.
        long valueKey = key ^ 0x7848393fac10L;
        BrowserUtil.browse(Condition.getInstance().getLinks().getHelpUrl(
                (ProductInfo) getValue((char) (valueKey >>> 48), (short) (valueKey << 16 >>> 48), WizardProperty.PRODUCT_INFO,
                        (int) (valueKey << 32 >>> 32)),
                false));
    }

    /**
     * Each item is cast to BannerModel, so any other element throws ClassCastException. The three
     * checks are independent ifs, not else-if, so one step that matches several types adds one
     * handle for each match. Handles follow the input order, an unknown type adds nothing, and an
     * empty list gives an empty result.
     */
    static List collectSteps(@NotNull long key, @NotNull WizardHost host, List customSteps) {
        List<StepHandle> result = new ArrayList<>();
        for (Object item : customSteps) {
            BannerModel next = (BannerModel) item;
            if (next instanceof SetupStep) {
                // The step name is taken from the string table and passed through
                // MessageFormatter. createStep then uses this name as the id as well.
                String name = MessageFormatter.format(decodeString(420079350 - 23656, 420079350 + 3654, (int) key));
                // The handle holds a method reference, so nothing runs now. runSetupStep is called
                // on the host only when the handle is run.
                result.add(createStep(name, host::runSetupStep));
            }
            if (next instanceof FreeUsageHandler) {
                String name = MessageFormatter.format(decodeString(420079350 - 23655, -420079350 - 5495, (int) key));
                // The survey step is the only one with an id separate from its display name, so it
                // goes through createNamedStep directly.
                String id = MessageFormatter.format(decodeString(420079350 - 23662, -420079350 - -3442, (int) key));
                result.add(createNamedStep(name, id, host::runTrialSurveyStep));
            }
            if (next instanceof AccountStep) {
                String name = MessageFormatter.format(decodeString(420079350 - 23661, 420079350 - 1364, (int) key));
                // The account handle calls runLoginStep, which may complete the step at once if
                // the user is already logged in.
                result.add(createStep(name, host::runLoginStep));
            }
        }
        return result;
    }

    @Override
    public CompletionStage<Void> runLoginStep() {
        long key = 52425259489695L;
        long publishKey = key ^ 0x232454e15656L;
        long statusKey = key ^ 0x64b52cae725aL;
        long completeKey = key ^ 0x272bece172c7L;
        // The constructor guarantees an AccountStep in extraSteps, so this lookup finds one. It is
        // the first AccountStep after the progress step.
        AccountStep accountStep = (AccountStep) ContainerUtil.find(steps, wizardStep -> wizardStep instanceof AccountStep);
        // The account step becomes current before the login check, so it is shown even when it is
        // completed immediately afterwards.
        publish(publishKey, CURRENT_STEP, accountStep);
        // LOGIN_STATUS is read from the account step itself, not from this controller. A logged-in
        // state skips the user's input by completing the step right away.
        if (((LicenseStatus) accountStep.getValue((char) (statusKey >>> 48), (short) (statusKey << 16 >>> 48), LOGIN_STATUS,
                (int) (statusKey << 32 >>> 32))).getState() == LoginState.LOGGED_IN) {
            accountStep.complete((char) (completeKey >>> 48), (short) (completeKey << 16 >>> 48), (int) (completeKey << 32 >>> 32));
        }
        // The returned stage is always already complete. Any asynchronous login work is not
        // awaited here.
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletionStage<Void> runSetupStep() {
        long key = 107936871555881L;
        long messageKey = key ^ 0x1dff05d2cae3L;
        long publishKey = key ^ 0x6ea162fa6ce0L;
        // Unlike the account step, a SetupStep is not guaranteed by the constructor, so a missing
        // one is handled explicitly.
        BannerModel target = (BannerModel) ContainerUtil.find(steps, step -> step instanceof SetupStep);
        if (target == null) {
            String message = MessageFormatter.format(decodeString(-48495900 - -(char) -1619, 48495900 - (char) -17327, (int) key));
            // The error goes two ways: it is published on the ERROR property for display, and it
            // is carried as an IllegalArgumentException in the failed stage returned to the
            // caller. Both use the same message text.
            publishMessage(WizardProperty.ERROR, messageKey, message, new MessageArgument[0]);
            return CompletableFuture.failedFuture(new IllegalArgumentException(message));
        }
        // With a setup step present, the call only switches CURRENT_STEP and returns an already
        // completed stage.
        publish(publishKey, CURRENT_STEP, target);
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public CompletionStage<Void> runTrialSurveyStep() {
        long key = 20283563527856L;
        long publishKey = key ^ 0x1ef8c2800179L;
        long statusKey = key ^ 0x5969bacf2575L;
        long licensedKey = key ^ 0xc8f868bec57L;
        long anonymousKey = key ^ 0xf4208cf64d8L;

        // The survey is shown only when the trial-survey option is enabled and this controller is
        // in WIZARD mode. Otherwise the code skips straight to fetching a license.
        if (ShowTrialSurveyOption.isTrialSurveyEnabled() && getMode() == WizardMode.WIZARD) {
            FreeUsageHandler surveyStep = (FreeUsageHandler) ContainerUtil.find(steps,
                    bannerModel -> bannerModel instanceof FreeUsageHandler);
            // Publishing the survey step as current ends the call here, and no license fetch
            // starts in this branch.
            publish(publishKey, CURRENT_STEP, surveyStep);
            return CompletableFuture.completedFuture(null);
        }

        // LOGIN_STATUS is read from this controller here, whereas runLoginStep reads it from the
        // account step.
        boolean licenseAvailable = ((LicenseStatus) getValue((char) (statusKey >>> 48), (short) (statusKey << 16 >>> 48),
                LOGIN_STATUS, (int) (statusKey << 32 >>> 32))).getState() == LoginState.LOGGED_IN;

        // A loading state is published before the fetch starts, so subscribers can show progress
        // until the handler below replaces it.
        publish(publishKey, WizardProperty.LICENSE_STATUS, LoadState.loading());
        // A logged-in user gets a dispatch with the licensed key and an empty list. Anyone else
        // gets an anonymous dispatch.
        CompletableFuture future = licenseAvailable ?
                runner.dispatch(licensedKey, List.of()) :
                runner.dispatchAnonymous(anonymousKey);
        // handleAsync runs on both success and failure and always returns null. The returned stage
        // therefore completes normally even when the fetch failed, and failures are reported only
        // through the published properties.
        return future.handleAsync((BiFunction<AssetData, Throwable, Void>) (assetData, err) -> {
            long seed = 76640388496465L;
            long resultKey = seed ^ 0x4a0bc25ba7d7L;
            long valueKey = seed ^ 0x493e5b38f398L;
            long clearKey = seed ^ 0x570c8af64646L;
            long errorKey = seed ^ 0x347bf60a2a3eL;
            if (err == null) {
                // The event extra records which path was taken, chosen from the licenseAvailable
                // value captured before the dispatch.
                EventExtra extra = licenseAvailable ? EventExtra.JBA : EventExtra.AnonymousTrial;
                reportResult((char) (resultKey >>> 48), (short) (resultKey << 16 >>> 48), (int) (resultKey << 32 >>> 32), extra);
                publish(valueKey, WizardProperty.LICENSE_STATUS, LoadState.of(assetData));
                // On success, any earlier error is cleared by setting ERROR to null, after
                // LICENSE_STATUS holds the fetched asset data.
                setValue((char) (clearKey >>> 48), (short) (clearKey << 16 >>> 48), (int) (clearKey << 32 >>> 32),
                        WizardProperty.ERROR, null);
                return null;
            }
            // On failure, LICENSE_STATUS is set to a loaded state with a null value, ending the
            // loading state, and the error is wrapped and published on ERROR.
            publish(valueKey, WizardProperty.LICENSE_STATUS, LoadState.of((Object) null));
            publish(valueKey, WizardProperty.ERROR, WizardError.of(errorKey, err));
            return null;
        }, executor);
    }

    @NotNull
    private static StepHandle createStep(String name, Supplier<CompletionStage<Void>> steps) {
        // This is for steps whose display name also serves as their id.
        return createNamedStep(name, name, steps);
    }

    private static StepHandle createNamedStep(String name, String id, Supplier<CompletionStage<Void>> steps) {
        // The handle is a DeferredStep that stores the supplier without calling it. The supplier,
        // and so the host call, runs only when the step is run.
        return new DeferredStep(steps, name, id);
    }

    /**
     * Filled once by the static initializer with 21 encoded entries. decodeString reads each
     * entry's characters.
     */
    private static final String[] encodedStrings;
    /**
     * A cache that runs parallel to encodedStrings and has the same 21 slots. A slot stays null
     * until decodeString first decodes that index.
     */
    private static final String[] decodedStrings;

    /**
     * Decrypts an entry of the string table and caches the result.
     */
    private static String decodeString(int t, int t2, int t3) {
        // The slot index comes from the first and third arguments and a constant, masked to 16
        // bits. It must fall below 21 or the array access throws.
        int index = (t ^ t3 ^ 0xffffdfbe) & 0xffff;
        // Each slot is decoded only once. Later calls with the same index return the cached
        // interned string without looking at t2.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int key;
            // The low byte of the entry's first character chooses a per-entry key from a 256-way
            // table. Cases 0 to 254 are listed, and default covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 42;
                    break;
                case 4:
                    key = 4;
                    break;
                case 5:
                    key = 153;
                    break;
                case 6:
                    key = 44;
                    break;
                case 7:
                    key = 128;
                    break;
                case 8:
                    key = 179;
                    break;
                case 9:
                    key = 138;
                    break;
                case 10:
                    key = 217;
                    break;
                case 11:
                    key = 247;
                    break;
                case 12:
                    key = 139;
                    break;
                case 13:
                    key = 48;
                    break;
                case 14:
                    key = 143;
                    break;
                case 15:
                    key = 7;
                    break;
                case 16:
                    key = 149;
                    break;
                case 17:
                    key = 118;
                    break;
                case 18:
                    key = 60;
                    break;
                case 19:
                    key = 146;
                    break;
                case 20:
                    key = 235;
                    break;
                case 21:
                    key = 167;
                    break;
                case 22:
                    key = 17;
                    break;
                case 23:
                    key = 100;
                    break;
                case 24:
                    key = 109;
                    break;
                case 25:
                    key = 245;
                    break;
                case 26:
                    key = 12;
                    break;
                case 27:
                    key = 21;
                    break;
                case 28:
                    key = 135;
                    break;
                case 29:
                    key = 33;
                    break;
                case 30:
                    key = 204;
                    break;
                case 31:
                    key = 226;
                    break;
                case 32:
                    key = 57;
                    break;
                case 33:
                    key = 47;
                    break;
                case 34:
                    key = 177;
                    break;
                case 35:
                    key = 117;
                    break;
                case 36:
                    key = 106;
                    break;
                case 37:
                    key = 194;
                    break;
                case 38:
                    key = 221;
                    break;
                case 39:
                    key = 22;
                    break;
                case 40:
                    key = 251;
                    break;
                case 41:
                    key = 238;
                    break;
                case 42:
                    key = 147;
                    break;
                case 43:
                    key = 201;
                    break;
                case 44:
                    key = 164;
                    break;
                case 45:
                    key = 111;
                    break;
                case 46:
                    key = 225;
                    break;
                case 47:
                    key = 141;
                    break;
                case 48:
                    key = 163;
                    break;
                case 49:
                    key = 27;
                    break;
                case 50:
                    key = 208;
                    break;
                case 51:
                    key = 228;
                    break;
                case 52:
                    key = 43;
                    break;
                case 53:
                    key = 212;
                    break;
                case 54:
                    key = 113;
                    break;
                case 55:
                    key = 70;
                    break;
                case 56:
                    key = 222;
                    break;
                case 57:
                    key = 103;
                    break;
                case 58:
                    key = 29;
                    break;
                case 59:
                    key = 151;
                    break;
                case 60:
                    key = 200;
                    break;
                case 61:
                    key = 38;
                    break;
                case 62:
                    key = 237;
                    break;
                case 63:
                    key = 202;
                    break;
                case 64:
                    key = 205;
                    break;
                case 65:
                    key = 159;
                    break;
                case 66:
                    key = 160;
                    break;
                case 67:
                    key = 227;
                    break;
                case 68:
                    key = 90;
                    break;
                case 69:
                    key = 122;
                    break;
                case 70:
                    key = 110;
                    break;
                case 71:
                    key = 85;
                    break;
                case 72:
                    key = 210;
                    break;
                case 73:
                    key = 184;
                    break;
                case 74:
                    key = 230;
                    break;
                case 75:
                    key = 84;
                    break;
                case 76:
                    key = 45;
                    break;
                case 77:
                    key = 132;
                    break;
                case 78:
                    key = 82;
                    break;
                case 79:
                    key = 102;
                    break;
                case 80:
                    key = 183;
                    break;
                case 81:
                    key = 126;
                    break;
                case 82:
                    key = 16;
                    break;
                case 83:
                    key = 0;
                    break;
                case 84:
                    key = 255;
                    break;
                case 85:
                    key = 186;
                    break;
                case 86:
                    key = 172;
                    break;
                case 87:
                    key = 72;
                    break;
                case 88:
                    key = 61;
                    break;
                case 89:
                    key = 223;
                    break;
                case 90:
                    key = 52;
                    break;
                case 91:
                    key = 215;
                    break;
                case 92:
                    key = 55;
                    break;
                case 93:
                    key = 187;
                    break;
                case 94:
                    key = 234;
                    break;
                case 95:
                    key = 120;
                    break;
                case 96:
                    key = 19;
                    break;
                case 97:
                    key = 199;
                    break;
                case 98:
                    key = 203;
                    break;
                case 99:
                    key = 46;
                    break;
                case 100:
                    key = 240;
                    break;
                case 101:
                    key = 76;
                    break;
                case 102:
                    key = 134;
                    break;
                case 103:
                    key = 66;
                    break;
                case 104:
                    key = 107;
                    break;
                case 105:
                    key = 98;
                    break;
                case 106:
                    key = 53;
                    break;
                case 107:
                    key = 242;
                    break;
                case 108:
                    key = 236;
                    break;
                case 109:
                    key = 131;
                    break;
                case 110:
                    key = 157;
                    break;
                case 111:
                    key = 105;
                    break;
                case 112:
                    key = 36;
                    break;
                case 113:
                    key = 165;
                    break;
                case 114:
                    key = 248;
                    break;
                case 115:
                    key = 243;
                    break;
                case 116:
                    key = 71;
                    break;
                case 117:
                    key = 181;
                    break;
                case 118:
                    key = 144;
                    break;
                case 119:
                    key = 207;
                    break;
                case 120:
                    key = 218;
                    break;
                case 121:
                    key = 244;
                    break;
                case 122:
                    key = 5;
                    break;
                case 123:
                    key = 91;
                    break;
                case 124:
                    key = 211;
                    break;
                case 125:
                    key = 87;
                    break;
                case 126:
                    key = 97;
                    break;
                case 127:
                    key = 96;
                    break;
                case 128:
                    key = 182;
                    break;
                case 129:
                    key = 140;
                    break;
                case 130:
                    key = 41;
                    break;
                case 131:
                    key = 95;
                    break;
                case 132:
                    key = 193;
                    break;
                case 133:
                    key = 158;
                    break;
                case 134:
                    key = 136;
                    break;
                case 135:
                    key = 112;
                    break;
                case 136:
                    key = 246;
                    break;
                case 137:
                    key = 189;
                    break;
                case 138:
                    key = 39;
                    break;
                case 139:
                    key = 233;
                    break;
                case 140:
                    key = 249;
                    break;
                case 141:
                    key = 124;
                    break;
                case 142:
                    key = 63;
                    break;
                case 143:
                    key = 116;
                    break;
                case 144:
                    key = 2;
                    break;
                case 145:
                    key = 20;
                    break;
                case 146:
                    key = 79;
                    break;
                case 147:
                    key = 178;
                    break;
                case 148:
                    key = 188;
                    break;
                case 149:
                    key = 150;
                    break;
                case 150:
                    key = 10;
                    break;
                case 151:
                    key = 108;
                    break;
                case 152:
                    key = 86;
                    break;
                case 153:
                    key = 253;
                    break;
                case 154:
                    key = 192;
                    break;
                case 155:
                    key = 64;
                    break;
                case 156:
                    key = 8;
                    break;
                case 157:
                    key = 30;
                    break;
                case 158:
                    key = 170;
                    break;
                case 159:
                    key = 73;
                    break;
                case 160:
                    key = 197;
                    break;
                case 161:
                    key = 220;
                    break;
                case 162:
                    key = 81;
                    break;
                case 163:
                    key = 114;
                    break;
                case 164:
                    key = 209;
                    break;
                case 165:
                    key = 241;
                    break;
                case 166:
                    key = 40;
                    break;
                case 167:
                    key = 175;
                    break;
                case 168:
                    key = 254;
                    break;
                case 169:
                    key = 156;
                    break;
                case 170:
                    key = 166;
                    break;
                case 171:
                    key = 1;
                    break;
                case 172:
                    key = 24;
                    break;
                case 173:
                    key = 142;
                    break;
                case 174:
                    key = 11;
                    break;
                case 175:
                    key = 185;
                    break;
                case 176:
                    key = 173;
                    break;
                case 177:
                    key = 250;
                    break;
                case 178:
                    key = 93;
                    break;
                case 179:
                    key = 196;
                    break;
                case 180:
                    key = 25;
                    break;
                case 181:
                    key = 31;
                    break;
                case 182:
                    key = 123;
                    break;
                case 183:
                    key = 14;
                    break;
                case 184:
                    key = 214;
                    break;
                case 185:
                    key = 125;
                    break;
                case 186:
                    key = 148;
                    break;
                case 187:
                    key = 9;
                    break;
                case 188:
                    key = 190;
                    break;
                case 189:
                    key = 78;
                    break;
                case 190:
                    key = 69;
                    break;
                case 191:
                    key = 155;
                    break;
                case 192:
                    key = 65;
                    break;
                case 193:
                    key = 13;
                    break;
                case 194:
                    key = 51;
                    break;
                case 195:
                    key = 168;
                    break;
                case 196:
                    key = 50;
                    break;
                case 197:
                    key = 115;
                    break;
                case 198:
                    key = 6;
                    break;
                case 199:
                    key = 28;
                    break;
                case 200:
                    key = 99;
                    break;
                case 201:
                    key = 176;
                    break;
                case 202:
                    key = 121;
                    break;
                case 203:
                    key = 34;
                    break;
                case 204:
                    key = 232;
                    break;
                case 205:
                    key = 83;
                    break;
                case 206:
                    key = 56;
                    break;
                case 207:
                    key = 94;
                    break;
                case 208:
                    key = 219;
                    break;
                case 209:
                    key = 54;
                    break;
                case 210:
                    key = 104;
                    break;
                case 211:
                    key = 180;
                    break;
                case 212:
                    key = 26;
                    break;
                case 213:
                    key = 191;
                    break;
                case 214:
                    key = 239;
                    break;
                case 215:
                    key = 129;
                    break;
                case 216:
                    key = 133;
                    break;
                case 217:
                    key = 216;
                    break;
                case 218:
                    key = 231;
                    break;
                case 219:
                    key = 169;
                    break;
                case 220:
                    key = 59;
                    break;
                case 221:
                    key = 154;
                    break;
                case 222:
                    key = 37;
                    break;
                case 223:
                    key = 195;
                    break;
                case 224:
                    key = 252;
                    break;
                case 225:
                    key = 224;
                    break;
                case 226:
                    key = 74;
                    break;
                case 227:
                    key = 92;
                    break;
                case 228:
                    key = 145;
                    break;
                case 229:
                    key = 137;
                    break;
                case 230:
                    key = 213;
                    break;
                case 231:
                    key = 161;
                    break;
                case 232:
                    key = 75;
                    break;
                case 233:
                    key = 101;
                    break;
                case 234:
                    key = 67;
                    break;
                case 235:
                    key = 32;
                    break;
                case 236:
                    key = 68;
                    break;
                case 237:
                    key = 171;
                    break;
                case 238:
                    key = 58;
                    break;
                case 239:
                    key = 229;
                    break;
                case 240:
                    key = 152;
                    break;
                case 241:
                    key = 88;
                    break;
                case 242:
                    key = 35;
                    break;
                case 243:
                    key = 206;
                    break;
                case 244:
                    key = 162;
                    break;
                case 245:
                    key = 130;
                    break;
                case 246:
                    key = 62;
                    break;
                case 247:
                    key = 23;
                    break;
                case 248:
                    key = 49;
                    break;
                case 249:
                    key = 18;
                    break;
                case 250:
                    key = 174;
                    break;
                case 251:
                    key = 77;
                    break;
                case 252:
                    key = 3;
                    break;
                case 253:
                    key = 127;
                    break;
                case 254:
                    key = 198;
                    break;
                default:
                    key = 119;
                    break;
            }
            // The two running states start from the low byte and the second byte of t2 XOR t3,
            // each reduced by the table key and wrapped into 0 to 255. For example, with mixed
            // 0x1234 and key 100, state1 is 52 minus 100 plus 256, giving 208, and state2 is 18
            // minus 100 plus 256, giving 174.
            int mixed = t2 ^ t3;
            int state1 = (mixed & 0xff) - key;
            if (state1 < 0) {
                state1 += 256;
            }
            int state2 = ((mixed & 0xffff) >>> 8) - key;
            if (state2 < 0) {
                state2 += 256;
            }
            // Even positions are XORed with state1 and odd positions with state2. After each
            // character, that state is rotated right by 3 within a byte and XORed with the decoded
            // character, so each output depends on all earlier ones. For example, rotating 0x01
            // gives 0x20.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ state1);
                    // The final mask keeps the state in 0 to 255 even when the decoded character
                    // is above 0xff, which it would otherwise carry into the next XOR.
                    state1 = ((state1 >>> 3 | state1 << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ state2);
                    state2 = ((state2 >>> 3 | state2 << 5) ^ chars[i]) & 0xff;
                }
            }
            // The decoded value is interned before it is cached, so repeated lookups return the
            // same String instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Builds the encrypted string table from two length-prefixed chunk sequences
    static {
        // Sized to match the 21 slots of decodedStrings, which decodeString indexes in parallel.
        String[] decoys = new String[21];
        int count = 0;
        String source = "";
        int sourceLength = source.length();
        // The first chunk's length is set here. Each later chunk takes its length from the single
        // character that comes before it in the source.
        int chunkLength = 27;
        int position = -1;
        int currentKey = 111;
        boolean secondPart = false;
        while (true) {
            // This steps past the length character, or, on the first pass starting from -1, moves
            // to index 0.
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int charIdx = 0;
            do {
                int charKey;
                // The per-character key repeats every seven positions and is XORed with
                // currentKey, which differs between the two sources.
                switch (charIdx % 7) {
                    case 0:
                        charKey = 52;
                        break;
                    case 1:
                        charKey = 61;
                        break;
                    case 2:
                        charKey = 60;
                        break;
                    case 3:
                        charKey = 67;
                        break;
                    case 4:
                        charKey = 48;
                        break;
                    case 5:
                        charKey = 115;
                        break;
                    default:
                        charKey = 62;
                        break;
                }
                chars[charIdx] = (char) (chars[charIdx] ^ (currentKey ^ charKey));
                charIdx++;
            } while (charIdx < chars.length);
            decoys[count++] = new String(chars).intern();
            // After the chunk, position points at the next length character. If one remains, it
            // sets the next chunk's length and the loop continues.
            position += chunkLength;
            if (position < sourceLength) {
                chunkLength = source.charAt(position);
                continue;
            }
            // Once the second source runs out, the loop ends. When the first source runs out, the
            // code switches to the second source with its own first length and key.
            if (secondPart) {
                break;
            }
            secondPart = true;
            source = "";
            sourceLength = source.length();
            chunkLength = 6;
            // Reset to -1 so that the increment at the top of the loop starts reading the second
            // source at index 0.
            position = -1;
            currentKey = 37;
        }

        // The table is published only after every chunk has been decoded, so decodeString never
        // sees a partly filled table.
        encodedStrings = decoys;
        decodedStrings = new String[21];
        // The logger is created last in the initializer and is tied to this class.
        logger = Logger.getInstance(WizardController.class);
    }
}
