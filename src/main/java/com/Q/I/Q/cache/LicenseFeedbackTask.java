/*
 * Runs a license-feedback job on top of AbstractTask. The constructor stores the product, date,
 * plugin collection, project future and two consumers, and builds the LicenseActions handler that
 * getConnection returns. execute begins the given Description, computes a ValidationResult in the
 * background by mapping each LicensedPlugin to a CacheEntry, and then takes one of two paths: it
 * offers feedback and starts the deferred licensing work, or it schedules a retry and submits a
 * status built from the entries. onSuccess and onFailure pass the outcome to the project consumer;
 * startDeferred may chain a step that hands a LicensingFacade to the licensing consumer, and
 * dispose clears the active flag before releasing the tracker and pending tasks. All message text
 * comes from a static string table that the static initializer fills and that decrypt decodes
 * lazily for throwError, feedbackTag and the status message.
 */
package com.Q.I.Q.cache;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.client.assets.data.AssetData;
import com.client.license.core.ClientContext;
import com.client.license.core.DeferredLicenseFactory;
import com.client.license.core.Description;
import com.client.license.core.LicenseHandler;
import com.client.license.core.MessageFormatter;
import com.client.license.core.ProductInfo;
import com.Q.I.Q.dialog.CacheConfig;
import com.Q.I.Q.dialog.CacheView;
import com.Q.I.Q.dialog.LicenseActions;
import com.client.license.core.plugins.LicensedPlugin;
import com.client.license.core.plugins.PluginDescriptorLoader;
import com.client.license.core.plugins.PluginListener;
import com.jetbrains.n.Q.N;

/**
 * A task whose behaviour at many steps depends on whether Guard.current() returns a non-null
 * array. execute assigns the inherited task field only in that case, and dispose accepts a null
 * tracker, so either method may run without the other having set anything up.
 */
public class LicenseFeedbackTask
        extends AbstractTask {
    /**
     * Built once in the static initializer: a decoded table entry followed by
     * ProductInfo.Defaults.suffix().
     */
    static final String feedbackTag;
    /**
     * A LicenseActions wrapping a PluginDescriptorLoader, created in the constructor and returned
     * as is by getConnection.
     */
    private final LicenseHandler handler;
    /**
     * Receives the project and the success flag from notifyProject, inside a Runnable posted to
     * the application.
     */
    private final BiConsumer<? super Project, Boolean> projectConsumer;
    /**
     * Receives the project and a LicensingFacade when the chained step in startDeferred gets a
     * facade as its value.
     */
    private final BiConsumer<? super Project, ? super LicensingFacade> licensingConsumer;
    /**
     * The Project source. notifyProject waits on it for 10 milliseconds, startDeferred queries it
     * twice for boolean answers, and execute passes it to ComponentRoot.runLater.
     */
    private final Future<? extends Project> projectFuture;
    /**
     * Product info kept for createTask; the constructor also reads its descriptor source to build
     * the handler.
     */
    private final ProductInfo context;
    /**
     * The date given to the constructor, or the time of construction when that date is null and
     * Guard reports flags.
     */
    final Date startDate;
    /**
     * Passed to createTask both as an int and as its decimal string, so request 42 arrives as 42
     * and as "42".
     */
    private final int requestId;
    private final String productName;
    /**
     * The result of a reflective static call on the constructor's plugin collection; execute maps
     * each element to a CacheEntry.
     */
    private final Collection<LicensedPlugin> listeners;
    private final String description;
    final String endpoint;
    /**
     * Volatile so that isActive, which may be called from another thread, sees the false that
     * dispose writes.
     */
    private volatile boolean active = true;
    @NotNull
    private File outputFile;
    /**
     * The 13 strings unpacked by the static initializer; decrypt reads them by slot.
     */
    private static final String[] encodedStrings;
    /**
     * A lazy cache with one slot per encoded string, filled by decrypt the first time that slot is
     * requested.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table in two parts with different XOR keys.
    static {
        // The low 32 bits of this value are the seed passed to decrypt for feedbackTag.
        long seed = 126760069014388L;
        String[] decoded = new String[13];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The length of the first chunk. After that, the length of each chunk comes from the char
        // that follows the previous chunk.
        char chunkLength = '\u001a';
        // Starts at -1 because the loop increments before slicing. The first chunk therefore
        // starts at 0, and each later increment steps over the length char.
        int position = -1;
        int xorKey = 17;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask repeats every seven chars and is XORed with the part's key. With key
                // 17, index 8 gives 8 % 7 = 1, mask 36, and the char is XORed with 17 ^ 36 = 53.
                switch (index % 7) {
                    case 0:
                        mask = 13;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 71;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 83;
                        break;
                    case 5:
                        mask = 26;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Strings are stored in the order their chunks appear, across both parts, so the first
            // chunk of the second part follows the last chunk of the first.
            decoded[count++] = new String(chars).intern();
            // Moves past the chunk just decoded. If data remains, the char found there is the next
            // chunk's length and the loop continues.
            if ((position += chunkLength) < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // The second time the data runs out, the loop ends. The first time, it switches to the
            // second part, with chunk length 0x19 and key 106.
            if (lastPart) {
                break;
            }
            data = "";
            dataLength = "".length();
            chunkLength = '\u0019';
            position = -1;
            xorKey = 106;
            lastPart = true;
        }
        // From here the table is fixed; decrypt relies on it having its 13 entries before any
        // call.
        encodedStrings = decoded;
        // Sized to match the encoded table so that each decoded entry has its own slot.
        decodedStrings = new String[13];
        String suffix = ProductInfo.Defaults.suffix();
        // decrypt needs both tables, so this must stay after the two assignments above.
        feedbackTag = decrypt(-1595777250 - -10133, 1595777250 - (char) -25421, (int) seed) + suffix + "";
    }

    /**
     * Stores its arguments and builds the handler. A null file raises IllegalArgumentException
     * through throwError(0), and any Throwable thrown in the body, checked or not, leaves through
     * rethrow without wrapping.
     */
    public LicenseFeedbackTask(ProductInfo productInfo, Date date, int requestId, String productName, String endpoint, Collection<LicensedPlugin> plugins, String description, Future<? extends Project> future, BiConsumer<? super Project, Boolean> projectConsumer, BiConsumer<? super Project, ? super LicensingFacade> licensingConsumer, @NotNull File file) {
        // The task's identity is built from the product name and product info alone.
        super(new TaskIdentity(productName, productInfo));
        long seed = 53930170586097L;
        // The XOR result is split into the top 16 bits, the next 16 bits and the low 32 bits, cast
        // to char, short and int for PluginDescriptorLoader. For 0x0001_0002_0000_0003 that gives
        // 1, 2 and 3.
        long mixed = seed ^ 0x419ec7542d32L;
        int high = (int) (mixed >>> 48);
        int middle = (int) (mixed << 16 >>> 48);
        int low = (int) (mixed << 32 >>> 32);
        // Fetched once and checked at several points below; its contents are never read here, only
        // whether it is null.
        String[] flags = Guard.current();
        // throwError always throws, so construction stops here when the file is null.
        if (file == null) {
            throwError(0);
        }
        try {
            this.context = productInfo;
            Date start = date;
            // Only with flags is a null date replaced by the current time; without flags, start
            // keeps the date as given, even if it is null.
            if (flags != null) {
                start = start != null ? date : new Date();
            }
            this.startDate = start;
            this.requestId = requestId;
            this.productName = productName;
            this.endpoint = endpoint;
            this.description = description;
            // A static method looked up by key is called with the plugin collection as its
            // argument, and its result is cast to a Collection for listeners.
            Object[] arguments = ReflectionHelper.arguments(plugins);
            Method method = ReflectionHelper.lookupMethod(1419526535351310586L, seed);
            Collection copied;
            try {
                copied = (Collection) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.listeners = copied;
            this.projectFuture = future;
            // The loader receives the descriptor source and the three values split from the mixed
            // key above.
            this.handler = new LicenseActions(new PluginDescriptorLoader(productInfo.getDescriptorSource(), (char) high, (short) middle, low));
            this.projectConsumer = projectConsumer;
            this.licensingConsumer = licensingConsumer;
            this.outputFile = file;
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves the constructor unchanged; with the unwrapping
            // above, reflective failures surface as their original cause.
            throw rethrow(throwable);
        }
    }

    @Override
    protected boolean isActive() {
        // Becomes false once dispose has started.
        return this.active;
    }

    @Override
    public LicenseHandler getConnection() {
        // The same instance on every call, built once in the constructor.
        return this.handler;
    }

    @Override
    @NotNull
    protected ClientContext createTask() {
        // A new context on each call. This task is passed in two argument positions, together with
        // the description, the output file and the request id in both forms.
        return new TaskClientContext(this, this.context, this.requestId, String.valueOf(this.requestId), this.description, this, this.outputFile);
    }

    @Override
    @NotNull
    protected CacheView createJob(ProductInfo productInfo, @NotNull CacheConfig cacheConfig, Description description, @Nullable String detail) {
        if (cacheConfig == null) {
            LicenseFeedbackTask.throwError(1);
        }
        return new TaskCacheView(this, this.productName, productInfo, cacheConfig, description, detail);
    }

    @Override
    public void execute(@NotNull Description description) {
        try {
            long seed = 14407648148529L;
            String[] flags = Guard.current();
            // Only with flags is a null description rejected and a fresh TaskTracker installed for
            // the current session. Otherwise the inherited tracker is left as it was and is read
            // later for a snapshot.
            if (flags != null) {
                // throwError(2) raises IllegalArgumentException naming the description argument.
                if (description == null) {
                    LicenseFeedbackTask.throwError(2);
                }
                this.task = new TaskTracker(this, this.getSession());
            }
            // The rest sits in a finally block, so the background work still runs if begin throws;
            // that exception then propagates once the block finishes.
            try {
                description.begin();
            }
            finally {
                // The supplier returns an Iterator of CacheEntry objects, one for each element of
                // listeners; runInBackground turns it into the ValidationResult used below.
                ValidationResult result = this.runInBackground(() -> {
                    try {
                        long lookupSeed = 34161503341109L;
                        Collection plugins = this.listeners;
                        Object[] viewArguments = ReflectionHelper.noArguments();
                        // A no-argument method looked up by key is called on listeners. Its result
                        // and a mapping function then go to a static method looked up by key,
                        // which returns the Iterator.
                        Method viewMethod = ReflectionHelper.lookupMethod(-8500920341519786018L, lookupSeed);
                        Object view;
                        try {
                            view = viewMethod.invoke(plugins, viewArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] mapArguments = ReflectionHelper.arguments(view, (Function<LicensedPlugin, CacheEntry>) plugin -> {
                            // Each plugin gets its own listener, built from the task's
                            // description, a constant key and the output file; the CacheEntry ties
                            // the listener to this task.
                            PluginListener pluginListener = new PluginListener(plugin, this.description, 0x470da76f184cL ^ 0x78144cad3c36L, this.outputFile);
                            return new CacheEntry(this, plugin, pluginListener);
                        });
                        Method iteratorMethod = ReflectionHelper.lookupMethod(-8469649167148420453L, lookupSeed);
                        try {
                            return (Iterator) iteratorMethod.invoke(null, mapArguments);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
                // Collected after the background step, so it reflects the entries that step
                // produced.
                Collection collection = this.collect(true, null);
                // Set before any branch below, so the inherited state reads true even if a later
                // step throws.
                this.state = true;
                // This reads the inherited tracker; without flags, that is whatever tracker was in
                // place before this call.
                AssetData snapshot = this.task.getCurrentSnapshot();
                // A snapshot is recorded with the tracker's label and the current date only when
                // the result is RECORDABLE, a snapshot exists and flags are present.
                if (flags != null && result == ValidationResult.RECORDABLE && snapshot != null) {
                    this.scheduler.record(this.task.getLabel(), snapshot, new Date());
                }
                // With flags, a valid result is also checked by a no-argument boolean method
                // looked up by key and called on the collection; both must be true for ready.
                boolean ready = result.isValid();
                if (flags != null && ready) {
                    Object[] arguments = ReflectionHelper.noArguments();
                    Method method = ReflectionHelper.lookupMethod(-284135388433464078L, seed);
                    try {
                        ready = (Boolean) method.invoke(collection, arguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Stays false when the result is not ready, and also when it is ready but flags
                // are null, so in that case the retry path below runs after the feedback path.
                boolean done = false;
                if (ready) {
                    // The ready path resets the status before scheduling work on the project
                    // future.
                    this.setStatus(Description.DEFAULT);
                    // Runs once the project future allows. Feedback is offered only with flags,
                    // the feature enabled under featureKey, capability support and a true second
                    // value from the feedback consent. startDeferred runs in any case.
                    ComponentRoot.runLater(this.projectFuture, application -> {
                        try {
                            long lookupSeed = 90229942293909L;
                            long featureKey = lookupSeed ^ 0x579df03dca41L;
                            String[] localFlags = Guard.current();
                            try {
                                if (localFlags != null && this.isEnabled(featureKey) && this.getCapabilities().supportsFeedback()
                                        && (Boolean) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                                    // submitFeedback(true) is wrapped as a Runnable and handed,
                                    // with ModalityState.nonModal(), to a method looked up by key
                                    // and called on the application.
                                    Object[] arguments = ReflectionHelper.arguments((Runnable) () -> this.submitFeedback(true), ModalityState.nonModal());
                                    Method method = ReflectionHelper.lookupMethod(-7650150958185392193L, lookupSeed);
                                    try {
                                        method.invoke(application, arguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                            }
                            finally {
                                // In finally, so the deferred licensing work starts whether the
                                // feedback step returns early, is skipped or throws.
                                this.startDeferred();
                            }
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                    // The ready path counts as handled only with flags.
                    done = flags != null;
                }
                if (!done) {
                    // The retry delay is clamped to the range 5 s to 15 min. A retry delay of 1000
                    // becomes 5000, 60000 stays 60000, and 2,000,000 becomes 900000.
                    this.scheduler.schedule(Math.min(Math.max(5000L, this.getRetryDelay()), 900000L), this);
                    // Runs on the project future once it allows. It works out the status to submit
                    // from the result, the snapshot and the collected entries.
                    ComponentRoot.runLater(this.projectFuture, application -> {
                        try {
                            long lookupSeed = 6625005089022L;
                            long featureKey = lookupSeed ^ 0x38b3a866f2aL;
                            String[] localFlags = Guard.current();
                            if (localFlags != null) {
                                // With flags, a result that needs a project only has its status
                                // applied through the application, and nothing is submitted.
                                if (result == ValidationResult.REQUIRES_PROJECT) {
                                    this.applyStatus(application);
                                    return;
                                }
                                // With flags, a settled result and collection only reset the
                                // status to DEFAULT, and nothing is submitted.
                                if (this.isSettled(result, collection)) {
                                    this.setStatus(Description.DEFAULT);
                                    return;
                                }
                            } else {
                                // Without flags, the status is reset and the callback carries on
                                // toward submit.
                                this.setStatus(Description.DEFAULT);
                            }
                            ProductInfo product = null;
                            // Entries are searched only for a valid result; with flags, a
                            // Flaggable snapshot must also be flagged, while any other snapshot,
                            // including null, does not block the search.
                            boolean searchEntries = result.isValid();
                            if (localFlags != null && searchEntries) {
                                searchEntries = !(snapshot instanceof Flaggable) || ((Flaggable) snapshot).isFlagged();
                            }
                            if (searchEntries) {
                                // The collection is walked with an iterator through methods looked
                                // up by key; each step looks up the method again before calling
                                // it.
                                Object[] iteratorArguments = ReflectionHelper.noArguments();
                                Method iteratorMethod = ReflectionHelper.lookupMethod(3516661404767921429L, lookupSeed);
                                Iterator iterator;
                                try {
                                    iterator = (Iterator) iteratorMethod.invoke(collection, iteratorArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                while (true) {
                                    Object[] hasNextArguments = ReflectionHelper.noArguments();
                                    Method hasNextMethod = ReflectionHelper.lookupMethod(3516451527537817328L, lookupSeed);
                                    boolean hasNext;
                                    try {
                                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (!hasNext) {
                                        break;
                                    }
                                    Object[] nextArguments = ReflectionHelper.noArguments();
                                    Method nextMethod = ReflectionHelper.lookupMethod(3516467156677668566L, lookupSeed);
                                    Object next;
                                    try {
                                        next = nextMethod.invoke(iterator, nextArguments);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    CacheEntry entry = (CacheEntry) next;
                                    // Without flags, the callback ends at the first element and
                                    // submit is never reached.
                                    if (localFlags == null) {
                                        return;
                                    }
                                    // Entries that already hold a snapshot are skipped. The
                                    // product of the first entry without one is kept, so the
                                    // search stops at that entry, and product stays null if no
                                    // entry qualifies.
                                    if (entry.getSnapshot() != null) {
                                        continue;
                                    }
                                    product = entry.getProduct();
                                    break;
                                }
                            }
                            // With flags, a bundle is attached only when the result is not valid
                            // and the feature under featureKey is enabled; without flags, whenever
                            // the result is valid.
                            boolean attachBundle = result.isValid();
                            if (localFlags != null) {
                                attachBundle = !attachBundle && this.isEnabled(featureKey);
                            }
                            N bundle;
                            if (attachBundle) {
                                // The message is a decoded template formatted with the product
                                // name, and the bundle is created with null as its first argument.
                                bundle = new N<>(null, MessageFormatter.format(LicenseFeedbackTask.decrypt(-2129494290 - -(char) -27062, 2129494290 - (char) -19814, (int) lookupSeed), this.productName));
                            } else {
                                bundle = null;
                            }
                            // product and bundle may each be null here, depending on the branches
                            // above.
                            this.submit(application, product, bundle);
                        } catch (Throwable throwable) {
                            throw rethrow(throwable);
                        }
                    });
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected final void onFailure() {
        this.notifyProject(false);
    }

    @Override
    protected final void onSuccess() {
        this.notifyProject(true);
    }

    /**
     * Waits on the project future through a method looked up by key, called with 10 and
     * MILLISECONDS. If the project is live, it posts a Runnable that passes the project and
     * success to projectConsumer. Any Throwable, including one from that wait, is dropped by the
     * outer catch.
     */
    private void notifyProject(boolean success) {
        long seed = 27371747206289L;
        String[] flags = Guard.current();
        try {
            Future future = this.projectFuture;
            Object[] arguments = ReflectionHelper.arguments(10L, TimeUnit.MILLISECONDS);
            Method method = ReflectionHelper.lookupMethod(-1955113493507157894L, seed);
            Object value;
            try {
                value = method.invoke(future, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Project project = (Project) value;
            // With flags, a null project ends the call quietly. Without flags, the next line is
            // reached even with null, and what it throws is dropped by the outer catch.
            if (flags != null && project == null) {
                return;
            }
            // Checked here and again inside the Runnable, because the project can be disposed
            // between posting and running.
            if (!project.isDisposed()) {
                Application application = ApplicationManager.getApplication();
                // With flags, a missing application ends the call without notifying.
                if (flags != null && application == null) {
                    return;
                }
                // The consumer is called reflectively with the project and the boxed success flag;
                // the Runnable is paired with ModalityState.nonModal().
                Object[] runArguments = ReflectionHelper.arguments((Runnable) () -> {
                    try {
                        long lookupSeed = 82695081270732L;
                        if (!project.isDisposed()) {
                            BiConsumer consumer = this.projectConsumer;
                            Object[] consumerArguments = ReflectionHelper.arguments(project, Boolean.valueOf(success));
                            Method acceptMethod = ReflectionHelper.lookupMethod(-7064616385237402523L, lookupSeed);
                            try {
                                acceptMethod.invoke(consumer, consumerArguments);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }, ModalityState.nonModal());
                // The Runnable and modality go to a method looked up by key and called on the
                // application.
                Method invokeMethod = ReflectionHelper.lookupMethod(-1958644961514445125L, seed);
                try {
                    invokeMethod.invoke(application, runArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
        } catch (Throwable ignored) {
            // notification failures are ignored
        }
    }

    @Override
    @NotNull
    public Deferred<?> startDeferred() {
        try {
            long seed = 65574080353831L;
            // Passed to DeferredLicenseFactory.chain along with the scope and the inner deferred.
            long chainKey = seed ^ 0x211a0d037bfeL;
            String[] flags = Guard.current();
            Deferred deferred = super.startDeferred();
            Future future = this.projectFuture;
            Object[] arguments = ReflectionHelper.noArguments();
            // The first boolean answer comes from a no-argument method looked up by key and called
            // on the project future.
            Method method = ReflectionHelper.lookupMethod(1593427935092171594L, seed);
            boolean futureState;
            try {
                futureState = (Boolean) method.invoke(future, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Without flags, keepDeferred is the first answer. With flags, it is true when the
            // first answer is false, and otherwise it is the second answer. So with flags, true
            // then false leads to chaining, and false leads to no chaining.
            boolean keepDeferred = futureState;
            if (flags != null) {
                keepDeferred = true;
                if (futureState) {
                    Object[] secondArguments = ReflectionHelper.noArguments();
                    Method secondMethod = ReflectionHelper.lookupMethod(1614710706503536136L, seed);
                    try {
                        keepDeferred = (Boolean) secondMethod.invoke(future, secondArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            }
            if (!keepDeferred) {
                // The chained step always passes the value through unchanged. With flags and a
                // LicensingFacade as the value, it also resolves the project and posts the
                // consumer call.
                Deferred chained = DeferredLicenseFactory.chain(chainKey, GlobalScope.INSTANCE, deferred, value -> {
                    try {
                        long lookupSeed = 140667758620490L;
                        String[] localFlags = Guard.current();
                        if (localFlags == null) {
                            // Without flags, the value passes straight through, with no side
                            // effects.
                            return value;
                        }
                        if (value instanceof LicensingFacade) {
                            try {
                                Future pendingProject = this.projectFuture;
                                Object[] projectArguments = ReflectionHelper.noArguments();
                                // The project comes from a no-argument method looked up by key on
                                // the future; any failure in this block is dropped by the catch
                                // below, and the value is still returned.
                                Method getMethod = ReflectionHelper.lookupMethod(-5835240402635090398L, lookupSeed);
                                Object resolved;
                                try {
                                    resolved = getMethod.invoke(pendingProject, projectArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Project project = (Project) resolved;
                                Application application = ApplicationManager.getApplication();
                                // The consumer receives the project and the facade; this Runnable
                                // uses ModalityState.any(), unlike the nonModal() posts elsewhere.
                                Object[] runArguments = ReflectionHelper.arguments((Runnable) () -> {
                                    try {
                                        long consumerSeed = 71504883516292L;
                                        BiConsumer consumer = this.licensingConsumer;
                                        Object[] consumerArguments = ReflectionHelper.arguments(project, (LicensingFacade) value);
                                        Method acceptMethod = ReflectionHelper.lookupMethod(-8953865318596730323L, consumerSeed);
                                        try {
                                            acceptMethod.invoke(consumer, consumerArguments);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    } catch (Throwable throwable) {
                                        throw rethrow(throwable);
                                    }
                                }, ModalityState.any());
                                // The Runnable goes to a method looked up by key and called on the
                                // application.
                                Method laterMethod = ReflectionHelper.lookupMethod(-5833822038449525408L, lookupSeed);
                                try {
                                    laterMethod.invoke(application, runArguments);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable ignored) {
                                // delivery to the licensing consumer is best effort
                            }
                        }
                        return value;
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
                // throwError(4) raises IllegalStateException if chain returns null.
                if (chained == null) {
                    LicenseFeedbackTask.throwError(4);
                }
                return chained;
            }
            // throwError(3) raises IllegalStateException if the inherited deferred is null.
            if (deferred == null) {
                LicenseFeedbackTask.throwError(3);
            }
            return deferred;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void dispose() {
        try {
            long seed = 68734147408665L;
            String[] flags = Guard.current();
            try {
                // Cleared first, so isActive reports false while the rest of disposal is still
                // running.
                this.active = false;
                this.monitor.setTarget(null);
                SmartList list = new SmartList();
                TaskTracker tracker = this.task;
                // Without flags, the method returns here: nothing is submitted, and the
                // super.dispose call after this block is never reached.
                if (flags == null) {
                    return;
                }
                // A null tracker is skipped; otherwise it is added through a method looked up by
                // key on the list.
                if (tracker != null) {
                    Object[] trackerArguments = ReflectionHelper.arguments(tracker);
                    Method trackerMethod = ReflectionHelper.lookupMethod(-5522583165096457282L, seed);
                    try {
                        trackerMethod.invoke(list, trackerArguments);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // The pending tasks are passed as one argument to a second method looked up by key
                // on the list.
                Object[] pendingArguments = ReflectionHelper.arguments(this.pendingTasks);
                Method pendingMethod = ReflectionHelper.lookupMethod(-5523710890859869006L, seed);
                try {
                    pendingMethod.invoke(list, pendingArguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Runs after both additions, so the tracker, when present, comes before the
                // pending tasks in the list.
                this.submitList(list);
            } catch (Throwable throwable) {
                // If any step above throws, the inherited dispose still runs before the error
                // propagates.
                super.dispose();
                throw throwable;
            }
            // The normal path disposes the parent after submitList.
            super.dispose();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a message with String.format from decoded table strings and always throws:
     * IllegalStateException for indexes 3 and 4, IllegalArgumentException otherwise. With flags,
     * index 1 gets the general template and three arguments, and index 4 gets the shared template
     * for 3 and 4 and two arguments.
     */
    private static void throwError(int index) {
        long seed = 39215070684929L;
        String[] flags = Guard.current();
        String format;
        // Indexes 3 and 4 share one template; every other index uses the general template.
        switch (index) {
            case 3: 
            case 4: {
                format = LicenseFeedbackTask.decrypt(2019264420 - 1248, 2019264420 + 16374, (int) seed);
                break;
            }
            default: {
                format = LicenseFeedbackTask.decrypt(2019264420 - 1247, -2019264420 - 25435, (int) seed);
            }
        }
        int size = index;
        // With flags, the array holds two arguments for 3 and 4, and three for every other index;
        // without flags, its length equals the index.
        if (flags != null) {
            switch (index) {
                case 3: 
                case 4: {
                    size = 2;
                    break;
                }
                default: {
                    size = 3;
                }
            }
        }
        Object[] arguments = new Object[size];
        if (flags != null) {
            // The first argument depends on the index: separate entries for 1 and 2, a shared one
            // for 3 and 4, and a fourth for 0 and any other value.
            switch (index) {
                case 1: {
                    arguments[0] = LicenseFeedbackTask.decrypt(2019264420 - 1250, -2019264420 - 16025, (int) seed);
                    break;
                }
                case 2: {
                    arguments[0] = LicenseFeedbackTask.decrypt(2019264420 - 1251, -2019264420 - 25937, (int) seed);
                    break;
                }
                case 3: 
                case 4: {
                    arguments[0] = LicenseFeedbackTask.decrypt(2019264420 - 1252, 2019264420 + 2465, (int) seed);
                    break;
                }
                default: {
                    arguments[0] = LicenseFeedbackTask.decrypt(2019264420 - 1249, 2019264420 + 29183, (int) seed);
                }
            }
        }
        // With flags, the default case sets the second argument and breaks. Without flags it falls
        // through, and the entry for 3 and 4 overwrites that second argument.
        switch (index) {
            default: {
                arguments[1] = LicenseFeedbackTask.decrypt(2019264420 - 1237, -2019264420 - -1233, (int) seed);
                if (flags != null) break;
            }
            case 3: 
            case 4: {
                arguments[1] = LicenseFeedbackTask.decrypt(2019264420 - 1238, 2019264420 + 25412, (int) seed);
                break;
            }
        }
        // With flags, each case sets the third argument and breaks. Without flags, later cases
        // overwrite earlier ones down to case 2, and 3 and 4 leave it unset.
        switch (index) {
            default: {
                arguments[2] = LicenseFeedbackTask.decrypt(2019264420 - 1239, 2019264420 + 8994, (int) seed);
                if (flags != null) break;
            }
            case 1: {
                arguments[2] = LicenseFeedbackTask.decrypt(2019264420 - 1240, 2019264420 + 10564, (int) seed);
                if (flags != null) break;
            }
            case 2: {
                arguments[2] = LicenseFeedbackTask.decrypt(2019264420 - 1241, -2019264420 - 12310, (int) seed);
                break;
            }
            case 3: 
            case 4: {
                break;
            }
        }
        // Formatting happens before the switch below, so the exception message is complete when it
        // is thrown.
        String message = String.format(format, arguments);
        switch (index) {
            case 3: 
            case 4: {
                throw new IllegalStateException(message);
            }
        }
        throw new IllegalArgumentException(message);
    }

    // Decodes an entry of the string table on first use and caches it.
    private static String decrypt(int index, int key, int seed) {
        // The slot is the low 16 bits of index ^ seed ^ 0x25c6; callers choose index and seed so
        // that it lands inside the 13-entry table.
        int slot = (index ^ seed ^ 0x25c6) & 0xffff;
        // Each slot is decoded at most once; later calls return the cached, interned string.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded char selects a per-string offset from a fixed
            // table; 255 falls to the default of 5.
            switch (chars[0] & 0xff) {
                case 0: {
                    offset = 220;
                    break;
                }
                case 1: {
                    offset = 45;
                    break;
                }
                case 2: {
                    offset = 56;
                    break;
                }
                case 3: {
                    offset = 98;
                    break;
                }
                case 4: {
                    offset = 106;
                    break;
                }
                case 5: {
                    offset = 197;
                    break;
                }
                case 6: {
                    offset = 101;
                    break;
                }
                case 7: {
                    offset = 135;
                    break;
                }
                case 8: {
                    offset = 139;
                    break;
                }
                case 9: {
                    offset = 104;
                    break;
                }
                case 10: {
                    offset = 127;
                    break;
                }
                case 11: {
                    offset = 230;
                    break;
                }
                case 12: {
                    offset = 186;
                    break;
                }
                case 13: {
                    offset = 226;
                    break;
                }
                case 14: {
                    offset = 75;
                    break;
                }
                case 15: {
                    offset = 207;
                    break;
                }
                case 16: {
                    offset = 210;
                    break;
                }
                case 17: {
                    offset = 0;
                    break;
                }
                case 18: {
                    offset = 208;
                    break;
                }
                case 19: {
                    offset = 55;
                    break;
                }
                case 20: {
                    offset = 168;
                    break;
                }
                case 21: {
                    offset = 65;
                    break;
                }
                case 22: {
                    offset = 175;
                    break;
                }
                case 23: {
                    offset = 24;
                    break;
                }
                case 24: {
                    offset = 130;
                    break;
                }
                case 25: {
                    offset = 166;
                    break;
                }
                case 26: {
                    offset = 173;
                    break;
                }
                case 27: {
                    offset = 30;
                    break;
                }
                case 28: {
                    offset = 26;
                    break;
                }
                case 29: {
                    offset = 119;
                    break;
                }
                case 30: {
                    offset = 202;
                    break;
                }
                case 31: {
                    offset = 254;
                    break;
                }
                case 32: {
                    offset = 43;
                    break;
                }
                case 33: {
                    offset = 199;
                    break;
                }
                case 34: {
                    offset = 113;
                    break;
                }
                case 35: {
                    offset = 51;
                    break;
                }
                case 36: {
                    offset = 146;
                    break;
                }
                case 37: {
                    offset = 183;
                    break;
                }
                case 38: {
                    offset = 120;
                    break;
                }
                case 39: {
                    offset = 66;
                    break;
                }
                case 40: {
                    offset = 142;
                    break;
                }
                case 41: {
                    offset = 124;
                    break;
                }
                case 42: {
                    offset = 36;
                    break;
                }
                case 43: {
                    offset = 103;
                    break;
                }
                case 44: {
                    offset = 248;
                    break;
                }
                case 45: {
                    offset = 4;
                    break;
                }
                case 46: {
                    offset = 162;
                    break;
                }
                case 47: {
                    offset = 22;
                    break;
                }
                case 48: {
                    offset = 243;
                    break;
                }
                case 49: {
                    offset = 151;
                    break;
                }
                case 50: {
                    offset = 159;
                    break;
                }
                case 51: {
                    offset = 148;
                    break;
                }
                case 52: {
                    offset = 225;
                    break;
                }
                case 53: {
                    offset = 214;
                    break;
                }
                case 54: {
                    offset = 38;
                    break;
                }
                case 55: {
                    offset = 245;
                    break;
                }
                case 56: {
                    offset = 74;
                    break;
                }
                case 57: {
                    offset = 250;
                    break;
                }
                case 58: {
                    offset = 150;
                    break;
                }
                case 59: {
                    offset = 93;
                    break;
                }
                case 60: {
                    offset = 190;
                    break;
                }
                case 61: {
                    offset = 58;
                    break;
                }
                case 62: {
                    offset = 68;
                    break;
                }
                case 63: {
                    offset = 172;
                    break;
                }
                case 64: {
                    offset = 41;
                    break;
                }
                case 65: {
                    offset = 79;
                    break;
                }
                case 66: {
                    offset = 155;
                    break;
                }
                case 67: {
                    offset = 152;
                    break;
                }
                case 68: {
                    offset = 143;
                    break;
                }
                case 69: {
                    offset = 244;
                    break;
                }
                case 70: {
                    offset = 128;
                    break;
                }
                case 71: {
                    offset = 52;
                    break;
                }
                case 72: {
                    offset = 125;
                    break;
                }
                case 73: {
                    offset = 83;
                    break;
                }
                case 74: {
                    offset = 161;
                    break;
                }
                case 75: {
                    offset = 7;
                    break;
                }
                case 76: {
                    offset = 185;
                    break;
                }
                case 77: {
                    offset = 6;
                    break;
                }
                case 78: {
                    offset = 12;
                    break;
                }
                case 79: {
                    offset = 121;
                    break;
                }
                case 80: {
                    offset = 234;
                    break;
                }
                case 81: {
                    offset = 14;
                    break;
                }
                case 82: {
                    offset = 219;
                    break;
                }
                case 83: {
                    offset = 107;
                    break;
                }
                case 84: {
                    offset = 49;
                    break;
                }
                case 85: {
                    offset = 195;
                    break;
                }
                case 86: {
                    offset = 46;
                    break;
                }
                case 87: {
                    offset = 90;
                    break;
                }
                case 88: {
                    offset = 206;
                    break;
                }
                case 89: {
                    offset = 94;
                    break;
                }
                case 90: {
                    offset = 179;
                    break;
                }
                case 91: {
                    offset = 97;
                    break;
                }
                case 92: {
                    offset = 154;
                    break;
                }
                case 93: {
                    offset = 203;
                    break;
                }
                case 94: {
                    offset = 242;
                    break;
                }
                case 95: {
                    offset = 194;
                    break;
                }
                case 96: {
                    offset = 231;
                    break;
                }
                case 97: {
                    offset = 33;
                    break;
                }
                case 98: {
                    offset = 95;
                    break;
                }
                case 99: {
                    offset = 114;
                    break;
                }
                case 100: {
                    offset = 174;
                    break;
                }
                case 101: {
                    offset = 165;
                    break;
                }
                case 102: {
                    offset = 39;
                    break;
                }
                case 103: {
                    offset = 3;
                    break;
                }
                case 104: {
                    offset = 17;
                    break;
                }
                case 105: {
                    offset = 50;
                    break;
                }
                case 106: {
                    offset = 136;
                    break;
                }
                case 107: {
                    offset = 255;
                    break;
                }
                case 108: {
                    offset = 28;
                    break;
                }
                case 109: {
                    offset = 163;
                    break;
                }
                case 110: {
                    offset = 63;
                    break;
                }
                case 111: {
                    offset = 110;
                    break;
                }
                case 112: {
                    offset = 180;
                    break;
                }
                case 113: {
                    offset = 253;
                    break;
                }
                case 114: {
                    offset = 233;
                    break;
                }
                case 115: {
                    offset = 147;
                    break;
                }
                case 116: {
                    offset = 118;
                    break;
                }
                case 117: {
                    offset = 35;
                    break;
                }
                case 118: {
                    offset = 192;
                    break;
                }
                case 119: {
                    offset = 42;
                    break;
                }
                case 120: {
                    offset = 123;
                    break;
                }
                case 121: {
                    offset = 76;
                    break;
                }
                case 122: {
                    offset = 249;
                    break;
                }
                case 123: {
                    offset = 32;
                    break;
                }
                case 124: {
                    offset = 108;
                    break;
                }
                case 125: {
                    offset = 216;
                    break;
                }
                case 126: {
                    offset = 11;
                    break;
                }
                case 127: {
                    offset = 193;
                    break;
                }
                case 128: {
                    offset = 239;
                    break;
                }
                case 129: {
                    offset = 15;
                    break;
                }
                case 130: {
                    offset = 213;
                    break;
                }
                case 131: {
                    offset = 34;
                    break;
                }
                case 132: {
                    offset = 71;
                    break;
                }
                case 133: {
                    offset = 252;
                    break;
                }
                case 134: {
                    offset = 72;
                    break;
                }
                case 135: {
                    offset = 100;
                    break;
                }
                case 136: {
                    offset = 235;
                    break;
                }
                case 137: {
                    offset = 37;
                    break;
                }
                case 138: {
                    offset = 47;
                    break;
                }
                case 139: {
                    offset = 217;
                    break;
                }
                case 140: {
                    offset = 18;
                    break;
                }
                case 141: {
                    offset = 23;
                    break;
                }
                case 142: {
                    offset = 48;
                    break;
                }
                case 143: {
                    offset = 122;
                    break;
                }
                case 144: {
                    offset = 82;
                    break;
                }
                case 145: {
                    offset = 88;
                    break;
                }
                case 146: {
                    offset = 247;
                    break;
                }
                case 147: {
                    offset = 64;
                    break;
                }
                case 148: {
                    offset = 105;
                    break;
                }
                case 149: {
                    offset = 229;
                    break;
                }
                case 150: {
                    offset = 144;
                    break;
                }
                case 151: {
                    offset = 201;
                    break;
                }
                case 152: {
                    offset = 189;
                    break;
                }
                case 153: {
                    offset = 221;
                    break;
                }
                case 154: {
                    offset = 149;
                    break;
                }
                case 155: {
                    offset = 27;
                    break;
                }
                case 156: {
                    offset = 89;
                    break;
                }
                case 157: {
                    offset = 8;
                    break;
                }
                case 158: {
                    offset = 16;
                    break;
                }
                case 159: {
                    offset = 182;
                    break;
                }
                case 160: {
                    offset = 181;
                    break;
                }
                case 161: {
                    offset = 140;
                    break;
                }
                case 162: {
                    offset = 80;
                    break;
                }
                case 163: {
                    offset = 132;
                    break;
                }
                case 164: {
                    offset = 92;
                    break;
                }
                case 165: {
                    offset = 25;
                    break;
                }
                case 166: {
                    offset = 62;
                    break;
                }
                case 167: {
                    offset = 115;
                    break;
                }
                case 168: {
                    offset = 251;
                    break;
                }
                case 169: {
                    offset = 86;
                    break;
                }
                case 170: {
                    offset = 177;
                    break;
                }
                case 171: {
                    offset = 145;
                    break;
                }
                case 172: {
                    offset = 1;
                    break;
                }
                case 173: {
                    offset = 57;
                    break;
                }
                case 174: {
                    offset = 53;
                    break;
                }
                case 175: {
                    offset = 59;
                    break;
                }
                case 176: {
                    offset = 224;
                    break;
                }
                case 177: {
                    offset = 160;
                    break;
                }
                case 178: {
                    offset = 70;
                    break;
                }
                case 179: {
                    offset = 21;
                    break;
                }
                case 180: {
                    offset = 178;
                    break;
                }
                case 181: {
                    offset = 158;
                    break;
                }
                case 182: {
                    offset = 112;
                    break;
                }
                case 183: {
                    offset = 215;
                    break;
                }
                case 184: {
                    offset = 99;
                    break;
                }
                case 185: {
                    offset = 223;
                    break;
                }
                case 186: {
                    offset = 188;
                    break;
                }
                case 187: {
                    offset = 196;
                    break;
                }
                case 188: {
                    offset = 116;
                    break;
                }
                case 189: {
                    offset = 109;
                    break;
                }
                case 190: {
                    offset = 176;
                    break;
                }
                case 191: {
                    offset = 238;
                    break;
                }
                case 192: {
                    offset = 85;
                    break;
                }
                case 193: {
                    offset = 237;
                    break;
                }
                case 194: {
                    offset = 2;
                    break;
                }
                case 195: {
                    offset = 10;
                    break;
                }
                case 196: {
                    offset = 141;
                    break;
                }
                case 197: {
                    offset = 13;
                    break;
                }
                case 198: {
                    offset = 61;
                    break;
                }
                case 199: {
                    offset = 44;
                    break;
                }
                case 200: {
                    offset = 77;
                    break;
                }
                case 201: {
                    offset = 102;
                    break;
                }
                case 202: {
                    offset = 40;
                    break;
                }
                case 203: {
                    offset = 131;
                    break;
                }
                case 204: {
                    offset = 138;
                    break;
                }
                case 205: {
                    offset = 137;
                    break;
                }
                case 206: {
                    offset = 211;
                    break;
                }
                case 207: {
                    offset = 228;
                    break;
                }
                case 208: {
                    offset = 191;
                    break;
                }
                case 209: {
                    offset = 187;
                    break;
                }
                case 210: {
                    offset = 209;
                    break;
                }
                case 211: {
                    offset = 170;
                    break;
                }
                case 212: {
                    offset = 236;
                    break;
                }
                case 213: {
                    offset = 29;
                    break;
                }
                case 214: {
                    offset = 78;
                    break;
                }
                case 215: {
                    offset = 31;
                    break;
                }
                case 216: {
                    offset = 134;
                    break;
                }
                case 217: {
                    offset = 96;
                    break;
                }
                case 218: {
                    offset = 200;
                    break;
                }
                case 219: {
                    offset = 126;
                    break;
                }
                case 220: {
                    offset = 117;
                    break;
                }
                case 221: {
                    offset = 212;
                    break;
                }
                case 222: {
                    offset = 129;
                    break;
                }
                case 223: {
                    offset = 171;
                    break;
                }
                case 224: {
                    offset = 164;
                    break;
                }
                case 225: {
                    offset = 184;
                    break;
                }
                case 226: {
                    offset = 198;
                    break;
                }
                case 227: {
                    offset = 205;
                    break;
                }
                case 228: {
                    offset = 227;
                    break;
                }
                case 229: {
                    offset = 81;
                    break;
                }
                case 230: {
                    offset = 169;
                    break;
                }
                case 231: {
                    offset = 67;
                    break;
                }
                case 232: {
                    offset = 232;
                    break;
                }
                case 233: {
                    offset = 69;
                    break;
                }
                case 234: {
                    offset = 204;
                    break;
                }
                case 235: {
                    offset = 111;
                    break;
                }
                case 236: {
                    offset = 153;
                    break;
                }
                case 237: {
                    offset = 84;
                    break;
                }
                case 238: {
                    offset = 54;
                    break;
                }
                case 239: {
                    offset = 156;
                    break;
                }
                case 240: {
                    offset = 60;
                    break;
                }
                case 241: {
                    offset = 19;
                    break;
                }
                case 242: {
                    offset = 73;
                    break;
                }
                case 243: {
                    offset = 240;
                    break;
                }
                case 244: {
                    offset = 133;
                    break;
                }
                case 245: {
                    offset = 87;
                    break;
                }
                case 246: {
                    offset = 246;
                    break;
                }
                case 247: {
                    offset = 20;
                    break;
                }
                case 248: {
                    offset = 9;
                    break;
                }
                case 249: {
                    offset = 218;
                    break;
                }
                case 250: {
                    offset = 222;
                    break;
                }
                case 251: {
                    offset = 91;
                    break;
                }
                case 252: {
                    offset = 167;
                    break;
                }
                case 253: {
                    offset = 157;
                    break;
                }
                case 254: {
                    offset = 241;
                    break;
                }
                default: {
                    offset = 5;
                }
            }
            // The key's low byte starts the key for even positions, and its second byte the key
            // for odd ones, each minus offset and wrapped into 0..255. With low bits 0x1234 and
            // offset 0x40, these give 244 and 210.
            int mixed = key ^ seed;
            int evenKey = (mixed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Each char is XORed with its lane's key. That key is then rotated right by 3 within 8
            // bits and XORed with the decoded char, so key 1 becomes 32 before the XOR.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned before caching, so repeated lookups of a slot return the identical
            // instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * Throws any Throwable unchecked through the generic cast to T, so checked exceptions leave
     * methods that declare none. It never returns; callers write throw rethrow(...) only so that
     * each branch visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
