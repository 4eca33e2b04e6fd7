/*
 * Shows the early-access and consent dialogs, and wraps an asynchronous login in a
 * CompletableFuture that a consent panel is handed to complete. Keys travel between methods either
 * as a long or split into a high int and two 16-bit parts, and most methods XOR them with a
 * constant of their own before passing them on, so each helper's key depends on its caller. Those
 * keys pick the methods found through ReflectionHelper and the strings returned by decodeString.
 * Every dialog path ends in buildDialog, which sizes, styles and titles the DialogWrapper before
 * its caller shows it. A null title given to a public method raises IllegalArgumentException, and
 * checked throwables from reflective calls leave unchecked through sneakyThrow.
 */
package com.galmeza.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.galmeza.plugin.core.AppServices;
import com.json.binding.AuthError;
import com.json.binding.AuthManager;
import com.json.binding.AuthRequest;
import com.json.binding.Promise;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.ide.plugins.newui.list.AssetDetails;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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

public final class EapConsentDialogs {
    /**
     * Encoded strings filled once by the static initializer; decodeString reads an entry here only
     * the first time its slot in decodedStrings is still null.
     */
    private static final String[] encryptedStrings;
    /**
     * Lazy cache parallel to encryptedStrings, with the same length of 15; a slot stays null until
     * decodeString first decodes that index, and later calls return the cached, interned value.
     */
    private static final String[] decodedStrings;

    static {
        // Holds up to 15 entries, filled in order through count by both decoding passes below.
        String[] strings = new String[15];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // Length of the first chunk, 18; after each chunk, the character that follows it gives the
        // next chunk's length.
        char chunkLength = '\u0012';
        int position = -1;
        // The labelled loop lets the inner loop either restart with a fresh seed for the next
        // chunk of the same packed string or leave entirely once the last string is stored.
        outer:
        while (true) {
            // Seed of the first pass; the second pass switches to 17, so the same salt gives a
            // different XOR mask in each pass.
            int seed = 86;
            position++;
            // The current chunk starts one past the length character that named it; position is
            // advanced past that character just before.
            String chunk = packed.substring(position, position + chunkLength);
            // Stage -1 marks the first packed string and 0 the second; it chooses which branch of
            // the switch runs after each chunk is decoded.
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                // the first character is decoded before the length is checked
                do {
                    int salt;
                    // Salt cycles over seven values by position in the chunk; for index 9, 9 % 7 =
                    // 2 gives salt 80, and with seed 86 the mask is 86 ^ 80 = 6.
                    switch (index % 7) {
                        case 0:
                            salt = 22;
                            break;
                        case 1:
                            salt = 92;
                            break;
                        case 2:
                            salt = 80;
                            break;
                        case 3:
                            salt = 101;
                            break;
                        case 4:
                            salt = 112;
                            break;
                        case 5:
                            salt = 53;
                            break;
                        default:
                            salt = 63;
                            break;
                    }
                    // XOR with the same mask is its own inverse, so each character is restored in
                    // place without a second buffer.
                    chars[index] = (char) (chars[index] ^ (seed ^ salt));
                    index++;
                } while (index < chars.length);
                // Interning makes equal decoded strings share one instance.
                String decoded = new String(chars).intern();
                // Both branches store the decoded chunk and step position over it; they differ
                // only in what happens when the packed string is used up.
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        // Reads the next chunk's length from the character just past the current
                        // chunk; the break falls through to the code below that decodes that chunk
                        // with seed 17.
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            break;
                        }
                        // Both static fields are assigned only here, once the second packed string
                        // is used up; the cache array is sized 15 to match strings.
                        encryptedStrings = strings;
                        decodedStrings = new String[15];
                        break outer;
                    default:
                        strings[count++] = decoded;
                        // In the first pass, a remaining chunk restarts the outer loop, which
                        // resets the seed to 86 and re-reads the chunk.
                        if ((position += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(position);
                            continue outer;
                        }
                        // First string used up: switch to the second packed string, with a
                        // starting chunk length of 20, and reset position so the increment below
                        // lands on 0.
                        packed = "";
                        packedLength = ""
                                .length();
                        chunkLength = '\u0014';
                        position = -1;
                        break;
                }
                seed = 17;
                position++;
                chunk = packed.substring(position, position + chunkLength);
                stage = 0;
            }
        }
    }

    /**
     * Packs the three key parts into one value, XORs it with a constant, checks the title and
     * opens the wrapper dialog with the EAP login context. For example, keyHigh 1, keyMid 2 and
     * keyLow 3 pack to 0x0000000100020003 before the XOR, because only the low 16 bits of keyMid
     * and keyLow survive the shifts. A null title throws IllegalArgumentException before any
     * dialog is built.
     */
    public static void showEapContextDialog(int keyHigh, @NotNull @NlsSafe AuthManager authManager,
            @NotNull @NlsSafe String title, int keyMid, short keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x7b05d70b2758L;
        try {
            if (title == null) {
                throwFormatError(0);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        showWrapperDialog(authManager, LoginContext.EAPContext, key, title);
    }

    public static void showConsentDialog(@NotNull @NlsSafe int keyHigh, int keyMid, @NotNull @NlsSafe String title,
            short keyLow) {
        // Same packing as elsewhere; a negative keyLow such as -1 still adds only 0xFFFF, since
        // the left shift by 48 and unsigned right shift by 48 drop the sign-extended bits.
        long seed = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
        long consentKey = seed ^ 0x609d67439c9dL;
        // Splitting reverses the packing: the top 32 bits, then bits 16 to 31, then bits 0 to 15,
        // so findEapConsent can repack the same 64-bit value.
        int consentKeyHigh = (int) (consentKey >>> 32);
        int consentKeyMid = (int) (consentKey << 32 >>> 48);
        int consentKeyLow = (int) (consentKey << 48 >>> 48);
        long dialogKey = seed ^ 0x19f7ba647d92L;
        try {
            if (title == null) {
                throwFormatError(1);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        // Without an EAP consent entry no dialog is created and the method returns silently.
        Consent consent = findEapConsent(consentKeyHigh, consentKeyMid, (short) consentKeyLow);
        if (consent != null) {
            DialogWrapper dialog = createConsentDialog(dialogKey, title, consent);
            // The splash is hidden before the dialog opens, so the dialog is not left behind the
            // splash window.
            SplashManagerKt.hideSplash();
            dialog.show();
        }
    }

    /**
     * Same as showEapContextDialog, but with the caller's login context and the application's
     * version name as the title instead of a caller-supplied one.
     */
    public static void showEapDialog(AuthManager authManager, int keyHigh, LoginContext loginContext, int keyMid,
            short keyLow) {
        showWrapperDialog(authManager, loginContext,
                ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x45c268f43bdaL,
                getAppVersion());
    }

    /**
     * Derives the key for createDialog, checks the title, then builds and shows a dialog around a
     * fresh EAP consent panel. The title check runs before createDialog so a null title fails
     * before any panel or dialog is made.
     */
    public static void showWrapperDialog(AuthManager authManager, LoginContext loginContext,
            @NotNull @NlsSafe long key, @NotNull @NlsSafe String title) {
        long dialogKey = key ^ 0xbc958a3e0c8L;
        int dialogKeyHigh = (int) (dialogKey >>> 32);
        int dialogKeyMid = (int) (dialogKey << 32 >>> 48);
        int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
        try {
            if (title == null) {
                throwFormatError(2);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        DialogWrapper dialog = createDialog(dialogKeyHigh, authManager, dialogKeyMid, loginContext,
                (short) dialogKeyLow, title);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    /**
     * Uses the application version name as the title; the key is XORed here and again in
     * showOnPanelWithTitle, so both constants shape the final keys.
     */
    public static void showOnPanel(ConsentPanel panel, boolean firstAttempt, @Nullable long key,
            @Nullable String callbackUrl) {
        showOnPanelWithTitle(panel, firstAttempt, key ^ 0x65359a1c37f7L, callbackUrl, getAppVersion());
    }

    /**
     * Shows an existing panel in a manual-login dialog, deriving one key for the dialog and
     * another for the panel from the same input. The dialog is built before panel.display so the
     * panel is already inside its dialog when it is told to display. Unlike showWrapperDialog this
     * path does not hide the splash screen.
     */
    public static void showOnPanelWithTitle(ConsentPanel panel, boolean firstAttempt, @Nullable long key,
            @Nullable @NotNull @NlsSafe String callbackUrl, @NotNull @NlsSafe String title) {
        long dialogKey = key ^ 0x1accf95945c2L;
        int dialogKeyHigh = (int) (dialogKey >>> 32);
        int dialogKeyMid = (int) (dialogKey << 32 >>> 48);
        int dialogKeyLow = (int) (dialogKey << 48 >>> 48);
        long panelKey = key ^ 0x7664a931e0c3L;
        int panelKeyHigh = (int) (panelKey >>> 32);
        int panelKeyMid = (int) (panelKey << 32 >>> 48);
        int panelKeyLow = (int) (panelKey << 48 >>> 48);
        try {
            if (title == null) {
                throwFormatError(3);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        DialogWrapper dialog = createPanelDialog(dialogKeyHigh, dialogKeyMid, panel, LoginContext.ManualLoginContext,
                title, (short) dialogKeyLow);
        // firstAttempt and callbackUrl pass through unchanged; requestConsentInternal sends true
        // and null for a first request, and continueConsent sends false and the result's callback
        // URL for a retry.
        panel.display(firstAttempt, panelKeyHigh, panelKeyMid, (short) panelKeyLow, callbackUrl);
        dialog.show();
    }

    /**
     * Starts an asynchronous login and hands the promise's result, wrapped in a supplier run on
     * the application executor service, to a static method located by ReflectionHelper with the
     * packed key; that method's CompletableFuture is returned. Any throwable, including the target
     * of an InvocationTargetException, is rethrown unchecked.
     */
    public static CompletableFuture requestConsentAsync(@Nullable int keyHigh, @Nullable String login,
            AuthManager authManager, AuthRequest request, Map parameters, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            Promise promise = authManager.loginAsync(login, request, parameters);
            // The supplier blocks in promise.get when it runs, so it is handed to the application
            // executor rather than run on the caller's thread.
            Object[] args = ReflectionHelper.executor((Supplier<AuthError>) () -> (AuthError) promise.get(),
                    AppExecutorUtil.getAppExecutorService());
            Method method = ReflectionHelper.findMethod(-6931810017871297766L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException error) {
                // Unwrapping rethrows the invoked method's own exception rather than the
                // reflection wrapper.
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Public entry for a first consent request: no callback URL yet and firstAttempt true. The
     * future completes only through the handler the panel is registered with.
     */
    public static CompletableFuture<AuthError<AssetDetails>> requestConsent(AuthManager authManager,
            AuthRequest request, @NotNull @NlsSafe String title, Map<@NotNull String, @NotNull String> parameters) {
        try {
            if (title == null) {
                throwFormatError(5);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        return requestConsentInternal(authManager, request, true, null, title, parameters);
    }

    /**
     * Returns at once with an uncompleted future; panel creation, registration and display are
     * deferred to the Swing event thread with invokeLater, since Swing components must be built
     * there. Nothing in this method completes the future; it is handed to a FutureResultHandler
     * that the panel is registered with.
     */
    private static CompletableFuture<AuthError<AssetDetails>> requestConsentInternal(AuthManager authManager,
            AuthRequest request, boolean firstAttempt, @Nullable String callbackUrl, @NotNull @NlsSafe String title,
            Map<@NotNull String, @NotNull String> parameters) {
        try {
            if (title == null) {
                throwFormatError(6);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        CompletableFuture future = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            // Both keys derive from one fixed seed XORed with different constants, so registration
            // and display each get their own key.
            long seed = 32291843953954L;
            long registerKey = seed ^ 0x77666f700c61L;
            long showKey = seed ^ 0x4e7e2ec8eb4dL;
            ConsentPanel panel = new ConsentPanelImpl(authManager, request);
            // Registration comes before showOnPanelWithTitle, which blocks if the dialog is modal,
            // so the handler is in place before the user can act.
            panel.register(registerKey, new FutureResultHandler(future));
            showOnPanelWithTitle(panel, firstAttempt, showKey, callbackUrl, title);
        });
        return future;
    }

    @NlsSafe
    private static String getAppVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    /**
     * Decides whether continueConsent retries with a new dialog. When services are present, a null
     * result, null details or a details object without a session all count as true; otherwise the
     * answer is the result's isValid flag, since both later branches return valid.
     */
    private static boolean hasAcceptedConsent(AuthError<AssetDetails> result) {
        AppServices[] services = LoginState.getServices();
        Object details = result;
        if (services != null) {
            if (result == null) {
                return true;
            }
            details = result.getDetails();
            if (details == null) {
                return true;
            }
            details = result.getDetails();
        }
        if (((AssetDetails) details).getSession() == null) {
            return true;
        }
        boolean valid = result.isValid();
        if (services == null) {
            return valid;
        }
        if (!valid) {
            return false;
        }
        return true;
    }

    /**
     * Looks up the first consent matched by the EAP feedback condition, or null when the list
     * yields none. The consent list comes from the first element of the pair returned by
     * getConsents, and methods found through ReflectionHelper with the packed key walk it.
     */
    @Nullable
    static Consent findEapConsent(int keyHigh, int keyMid, short keyLow) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            AppServices[] services = LoginState.getServices();
            List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                    .getFirst();
            Object[] args = ReflectionHelper.noArgs();
            Method method = ReflectionHelper.findMethod(7070910120124401337L, key);
            Iterator iterator;
            try {
                // Reflective call on the consent list with no arguments; its result is cast to
                // Iterator.
                iterator = (Iterator) method.invoke(consents, args);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
            Object found = iterator;
            // Stepping into the iterator happens only when LoginState reports services.
            if (services != null) {
                Object[] hasNextArgs = ReflectionHelper.noArgs();
                Method hasNextMethod = ReflectionHelper.findMethod(7072315852148508813L, key);
                boolean hasNext;
                try {
                    // A false Boolean from this call ends the search with null before any element
                    // is read.
                    hasNext = (Boolean) hasNextMethod.invoke(found, hasNextArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
                if (!hasNext) {
                    return null;
                }
                Object[] nextArgs = ReflectionHelper.noArgs();
                Method nextMethod = ReflectionHelper.findMethod(7072263082958562972L, key);
                try {
                    // The element fetched here is the one cast to Consent and returned.
                    found = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            return (Consent) found;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Derives the panel key, checks the title, and wraps a new consent panel for the EAP request
     * in a dialog. The key XOR constant here differs from the one in showWrapperDialog, so the two
     * transforms compose.
     */
    private static DialogWrapper createDialog(int keyHigh, AuthManager authManager, @NotNull @NlsSafe int keyMid,
            LoginContext loginContext, short keyLow, @NotNull @NlsSafe String title) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x739fa93816adL;
        int panelKeyHigh = (int) (key >>> 32);
        int panelKeyMid = (int) (key << 32 >>> 48);
        int panelKeyLow = (int) (key << 48 >>> 48);
        try {
            if (title == null) {
                throwFormatError(7);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        return createPanelDialog(panelKeyHigh, panelKeyMid, new ConsentPanelImpl(authManager, AuthRequest.EAP),
                loginContext, title, (short) panelKeyLow);
    }

    /**
     * Builds a ConsentPanelDialog for a given panel and context; construction is deferred through
     * a Supplier so buildDialog creates it only after its own checks. The title check here runs
     * only when LoginState reports services.
     */
    private static DialogWrapper createPanelDialog(int keyHigh, int keyMid, @NotNull @NlsSafe ConsentPanel panel,
            LoginContext loginContext, @NotNull @NlsSafe String title, short keyLow) {
        long key = ((long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48) ^ 0x588dcaee8e88L;
        AppServices[] services = LoginState.getServices();
        try {
            if (services != null && title == null) {
                throwFormatError(8);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        return buildDialog(title, key,
                () -> new ConsentPanelDialog(panel, 0x49ccba56eb26L ^ 0x20d6115fb10eL, loginContext, title));
    }

    /**
     * Same shape as createPanelDialog, but the supplied dialog shows a single Consent rather than
     * a login panel.
     */
    private static DialogWrapper createConsentDialog(@NotNull @NlsSafe long key, @NotNull @NlsSafe String title,
            Consent consent) {
        long dialogKey = key ^ 0xefc5f81f63dL;
        AppServices[] services = LoginState.getServices();
        try {
            if (services != null && title == null) {
                throwFormatError(9);
            }
        } catch (IllegalArgumentException error) {
            throw wrapIllegalArgument(error);
        }
        return buildDialog(title, dialogKey, () -> new ConsentDialog(0x264f0311b1d5L ^ 0x27024c0ef28eL, title, consent));
    }

    /**
     * Creates the dialog from the supplier and applies the shared look: 600 by 500 pixels, theme
     * background on the content and root panes, fixed size, and a localized title built from a
     * bundle key with the caller's title as its argument. A window listener tied to the dialog is
     * added last. Any throwable is rethrown unchecked.
     */
    private static DialogWrapper buildDialog(@NotNull @NlsSafe String title, @NotNull long key,
            @NotNull Supplier dialogSupplier) {
        try {
            AppServices[] services = LoginState.getServices();
            try {
                if (title == null) {
                    throwFormatError(10);
                }
            } catch (IllegalArgumentException error) {
                throw wrapIllegalArgument(error);
            }
            Object created = dialogSupplier;
            if (services != null) {
                try {
                    // Index 11 is the only case where throwFormatError picks a different first
                    // argument, so the supplier's null message differs from the title's.
                    if (dialogSupplier == null) {
                        throwFormatError(11);
                    }
                } catch (IllegalArgumentException error) {
                    throw wrapIllegalArgument(error);
                }
                Object[] args = ReflectionHelper.noArgs();
                // The supplier's value is obtained through a method found by ReflectionHelper with
                // this key and invoked with no arguments.
                Method method = ReflectionHelper.findMethod(8438017731664255575L, key);
                try {
                    created = method.invoke(dialogSupplier, args);
                } catch (InvocationTargetException error) {
                    throw error.getTargetException();
                }
            }
            DialogWrapper dialog = (DialogWrapper) created;
            dialog.setSize(600, 500);
            dialog.getContentPanel().setBackground(JBColor.background());
            dialog.getRootPane().setBackground(JBColor.background());
            dialog.setResizable(false);
            // Only the low 32 bits of key reach decodeString, so the bundle key chosen depends on
            // the caller's XOR chain; the title fills the message's first parameter.
            dialog.setTitle(IdeBundle.message(decodeString(-1701026460 - 19956, 1701026460 + 17203, (int) key),
                    new Object[]{title}));
            // The listener gets the dialog itself, so it can act on that dialog when window events
            // arrive.
            dialog.getWindow().addWindowListener(new DialogWindowListener(dialog));
            return dialog;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Blocks the calling thread for up to 30000 ms, that is 30 seconds, waiting on the promise.
     */
    private static AuthError awaitResult(Promise promise) {
        return (AuthError) promise.get(30000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Continues a login flow from a result: when services are present and hasAcceptedConsent says
     * so, a new consent request starts with firstAttempt false and the result's callback URL.
     * Otherwise the result goes to a static method found through ReflectionHelper, and its
     * CompletableFuture is returned.
     */
    private static CompletionStage continueConsent(AuthManager authManager, AuthRequest request, String title,
            Map parameters, AuthError result) {
        try {
            long key = 35356441999211L;
            AppServices[] services = LoginState.getServices();
            AuthError current = result;
            if (services != null && hasAcceptedConsent(current)) {
                return requestConsentInternal(authManager, request, false, result.getCallbackUrl(), title, parameters);
            }
            Object[] args = ReflectionHelper.argsOf(current);
            Method method = ReflectionHelper.findMethod(8591953659723843116L, key);
            try {
                return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException error) {
                throw error.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds the message for a null @NotNull argument and throws it.
    private static void throwFormatError(int index) {
        long key = 77284800114817L;
        AppServices[] services = LoginState.getServices();
        // The format string is decoded with the same key as its arguments; String.format prints
        // null for any argument left unset.
        String format = decodeString(1158658800 - (char) -6117, -1158527730 + -(char) -12260, (int) key);
        Object[] args = new Object[3];
        // Without services, args[0] and args[2] stay null and only the middle argument is filled.
        if (services != null) {
            switch (index) {
                case 11:
                    args[0] = decodeString(1158658800 - (char) -6119, -1158658800 - -(char) -9451, (int) key);
                    break;
                default:
                    args[0] = decodeString(1158658800 - (char) -6118, 1158527730 + (char) -14259, (int) key);
                    break;
            }
        }
        args[1] = decodeString(1158658800 - (char) -6112, 1158658800 - (char) -5286, (int) key);
        if (services != null) {
            // Indices 7 and 8 share a message, as do 10 and 11; index 0 and any index without a
            // case fall to the default.
            switch (index) {
                case 1:
                    args[2] = decodeString(1158658800 - (char) -6114, 1158527730 + (char) -6262, (int) key);
                    break;
                case 2:
                    args[2] = decodeString(1158658800 - (char) -6115, -1158527730 + -(char) -5016, (int) key);
                    break;
                case 3:
                    args[2] = decodeString(1158658800 - (char) -6124, 1158658800 - (char) -1438, (int) key);
                    break;
                case 4:
                    args[2] = decodeString(1158658800 - (char) -6125, 1158658800 - (char) -7081, (int) key);
                    break;
                case 5:
                    args[2] = decodeString(1158658800 - (char) -6126, 1158527730 + (char) -10074, (int) key);
                    break;
                case 6:
                    args[2] = decodeString(1158658800 - (char) -6127, 1158527730 + (char) -9075, (int) key);
                    break;
                case 7:
                case 8:
                    args[2] = decodeString(1158658800 - (char) -6120, -1158527730 + -(char) -11200, (int) key);
                    break;
                case 9:
                    args[2] = decodeString(1158658800 - (char) -6121, -1158527730 + -(char) -12336, (int) key);
                    break;
                case 10:
                case 11:
                    args[2] = decodeString(1158658800 - (char) -6122, 1158527730 + (char) -11804, (int) key);
                    break;
                default:
                    args[2] = decodeString(1158658800 - (char) -6113, 1158658800 - (char) -12273, (int) key);
                    break;
            }
        }
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Returns the same instance, so the rethrow at each call site keeps the message and stack
     * trace from throwFormatError.
     */
    private static IllegalArgumentException wrapIllegalArgument(IllegalArgumentException error) {
        return error;
    }

    /**
     * Decodes and caches the string at a slot chosen from first and key, with second and key
     * seeding the XOR keys; the int key passed in is the low half of the caller's long. After the
     * first call for a slot, the cached interned string is returned without decoding again.
     */
    private static String decodeString(int first, int second, int key) {
        // Only the low 16 bits count, giving a value from 0 to 65535 used directly as an index
        // into the 15-entry arrays.
        int index = (first ^ key ^ 0x6255) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // substitution table selected by the first character
            switch (chars[0] & 0xff) {
                case 0: offset = 168; break;
                case 1: offset = 104; break;
                case 2: offset = 89; break;
                case 3: offset = 173; break;
                case 4: offset = 91; break;
                case 5: offset = 52; break;
                case 6: offset = 163; break;
                case 7: offset = 196; break;
                case 8: offset = 210; break;
                case 9: offset = 191; break;
                case 10: offset = 117; break;
                case 11: offset = 43; break;
                case 12: offset = 93; break;
                case 13: offset = 165; break;
                case 14: offset = 217; break;
                case 15: offset = 147; break;
                case 16: offset = 240; break;
                case 17: offset = 157; break;
                case 18: offset = 222; break;
                case 19: offset = 124; break;
                case 20: offset = 10; break;
                case 21: offset = 241; break;
                case 22: offset = 146; break;
                case 23: offset = 178; break;
                case 24: offset = 229; break;
                case 25: offset = 111; break;
                case 26: offset = 177; break;
                case 27: offset = 167; break;
                case 28: offset = 23; break;
                case 29: offset = 102; break;
                case 30: offset = 99; break;
                case 31: offset = 228; break;
                case 32: offset = 30; break;
                case 33: offset = 3; break;
                case 34: offset = 22; break;
                case 35: offset = 185; break;
                case 36: offset = 208; break;
                case 37: offset = 98; break;
                case 38: offset = 221; break;
                case 39: offset = 154; break;
                case 40: offset = 58; break;
                case 41: offset = 74; break;
                case 42: offset = 14; break;
                case 43: offset = 82; break;
                case 44: offset = 249; break;
                case 45: offset = 180; break;
                case 46: offset = 139; break;
                case 47: offset = 75; break;
                case 48: offset = 218; break;
                case 49: offset = 29; break;
                case 50: offset = 48; break;
                case 51: offset = 86; break;
                case 52: offset = 63; break;
                case 53: offset = 67; break;
                case 54: offset = 103; break;
                case 55: offset = 66; break;
                case 56: offset = 148; break;
                case 57: offset = 171; break;
                case 58: offset = 120; break;
                case 59: offset = 95; break;
                case 60: offset = 59; break;
                case 61: offset = 195; break;
                case 62: offset = 127; break;
                case 63: offset = 12; break;
                case 64: offset = 9; break;
                case 65: offset = 231; break;
                case 66: offset = 83; break;
                case 67: offset = 125; break;
                case 68: offset = 176; break;
                case 69: offset = 182; break;
                case 70: offset = 160; break;
                case 71: offset = 194; break;
                case 72: offset = 87; break;
                case 73: offset = 37; break;
                case 74: offset = 170; break;
                case 75: offset = 224; break;
                case 76: offset = 156; break;
                case 77: offset = 152; break;
                case 78: offset = 40; break;
                case 79: offset = 107; break;
                case 80: offset = 49; break;
                case 81: offset = 188; break;
                case 82: offset = 242; break;
                case 83: offset = 192; break;
                case 84: offset = 187; break;
                case 85: offset = 254; break;
                case 86: offset = 1; break;
                case 87: offset = 133; break;
                case 88: offset = 235; break;
                case 89: offset = 17; break;
                case 90: offset = 19; break;
                case 91: offset = 205; break;
                case 92: offset = 21; break;
                case 93: offset = 232; break;
                case 94: offset = 55; break;
                case 95: offset = 84; break;
                case 96: offset = 201; break;
                case 97: offset = 97; break;
                case 98: offset = 64; break;
                case 99: offset = 105; break;
                case 100: offset = 5; break;
                case 101: offset = 2; break;
                case 102: offset = 51; break;
                case 103: offset = 32; break;
                case 104: offset = 175; break;
                case 105: offset = 0; break;
                case 106: offset = 69; break;
                case 107: offset = 252; break;
                case 108: offset = 18; break;
                case 109: offset = 44; break;
                case 110: offset = 110; break;
                case 111: offset = 233; break;
                case 112: offset = 206; break;
                case 113: offset = 27; break;
                case 114: offset = 238; break;
                case 115: offset = 172; break;
                case 116: offset = 42; break;
                case 117: offset = 88; break;
                case 118: offset = 26; break;
                case 119: offset = 223; break;
                case 120: offset = 31; break;
                case 121: offset = 145; break;
                case 122: offset = 155; break;
                case 123: offset = 85; break;
                case 124: offset = 144; break;
                case 125: offset = 150; break;
                case 126: offset = 71; break;
                case 127: offset = 230; break;
                case 128: offset = 164; break;
                case 129: offset = 47; break;
                case 130: offset = 100; break;
                case 131: offset = 123; break;
                case 132: offset = 126; break;
                case 133: offset = 247; break;
                case 134: offset = 204; break;
                case 135: offset = 24; break;
                case 136: offset = 13; break;
                case 137: offset = 78; break;
                case 138: offset = 214; break;
                case 139: offset = 96; break;
                case 140: offset = 6; break;
                case 141: offset = 212; break;
                case 142: offset = 77; break;
                case 143: offset = 101; break;
                case 144: offset = 114; break;
                case 145: offset = 80; break;
                case 146: offset = 57; break;
                case 147: offset = 236; break;
                case 148: offset = 76; break;
                case 149: offset = 216; break;
                case 150: offset = 190; break;
                case 151: offset = 60; break;
                case 152: offset = 129; break;
                case 153: offset = 34; break;
                case 154: offset = 135; break;
                case 155: offset = 54; break;
                case 156: offset = 33; break;
                case 157: offset = 118; break;
                case 158: offset = 11; break;
                case 159: offset = 81; break;
                case 160: offset = 28; break;
                case 161: offset = 250; break;
                case 162: offset = 186; break;
                case 163: offset = 193; break;
                case 164: offset = 200; break;
                case 165: offset = 73; break;
                case 166: offset = 198; break;
                case 167: offset = 132; break;
                case 168: offset = 35; break;
                case 169: offset = 121; break;
                case 170: offset = 184; break;
                case 171: offset = 20; break;
                case 172: offset = 162; break;
                case 173: offset = 53; break;
                case 174: offset = 62; break;
                case 175: offset = 181; break;
                case 176: offset = 207; break;
                case 177: offset = 56; break;
                case 178: offset = 79; break;
                case 179: offset = 8; break;
                case 180: offset = 138; break;
                case 181: offset = 253; break;
                case 182: offset = 149; break;
                case 183: offset = 141; break;
                case 184: offset = 122; break;
                case 185: offset = 166; break;
                case 186: offset = 112; break;
                case 187: offset = 4; break;
                case 188: offset = 234; break;
                case 189: offset = 248; break;
                case 190: offset = 199; break;
                case 191: offset = 131; break;
                case 192: offset = 134; break;
                case 193: offset = 7; break;
                case 194: offset = 70; break;
                case 195: offset = 189; break;
                case 196: offset = 45; break;
                case 197: offset = 25; break;
                case 198: offset = 174; break;
                case 199: offset = 38; break;
                case 200: offset = 50; break;
                case 201: offset = 72; break;
                case 202: offset = 246; break;
                case 203: offset = 237; break;
                case 204: offset = 136; break;
                case 205: offset = 251; break;
                case 206: offset = 161; break;
                case 207: offset = 197; break;
                case 208: offset = 159; break;
                case 209: offset = 220; break;
                case 210: offset = 245; break;
                case 211: offset = 209; break;
                case 212: offset = 243; break;
                case 213: offset = 179; break;
                case 214: offset = 92; break;
                case 215: offset = 226; break;
                case 216: offset = 151; break;
                case 217: offset = 65; break;
                case 218: offset = 183; break;
                case 219: offset = 61; break;
                case 220: offset = 140; break;
                case 221: offset = 153; break;
                case 222: offset = 225; break;
                case 223: offset = 158; break;
                case 224: offset = 106; break;
                case 225: offset = 130; break;
                case 226: offset = 244; break;
                case 227: offset = 169; break;
                case 228: offset = 46; break;
                case 229: offset = 116; break;
                case 230: offset = 143; break;
                case 231: offset = 203; break;
                case 232: offset = 119; break;
                case 233: offset = 36; break;
                case 234: offset = 128; break;
                case 235: offset = 109; break;
                case 236: offset = 94; break;
                case 237: offset = 239; break;
                case 238: offset = 227; break;
                case 239: offset = 108; break;
                case 240: offset = 255; break;
                case 241: offset = 90; break;
                case 242: offset = 39; break;
                case 243: offset = 142; break;
                case 244: offset = 115; break;
                case 245: offset = 41; break;
                case 246: offset = 213; break;
                case 247: offset = 202; break;
                case 248: offset = 137; break;
                case 249: offset = 215; break;
                case 250: offset = 15; break;
                case 251: offset = 68; break;
                case 252: offset = 219; break;
                case 253: offset = 211; break;
                case 254: offset = 16; break;
                default: offset = 113; break;
            }
            // The low byte and the next byte of second ^ key seed the keys for even and odd
            // positions.
            int mixed = second ^ key;
            int evenKey = (mixed & 0xff) - offset;
            // Subtraction wraps into 0 to 255; a low byte of 5 with offset 10 gives -5, corrected
            // to 251.
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys, so each key depends only on the
            // characters at its own parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // Rotates the 8-bit key right by 3 and mixes in the just-decoded character;
                    // for evenKey 16 and character 65, 16 >>> 3 | 16 << 5 is 514, 514 ^ 65 is 579,
                    // and 579 & 0xff is 67.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interning keeps one shared instance per decoded value, and the cache write makes
            // later calls for the same index return at once.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * T is inferred as an unchecked type at each call site, so checked throwables leave without
     * being declared; the RuntimeException return type only lets callers write throw
     * sneakyThrow(...) so the compiler treats that path as ended. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
