package com.json.binding;

import com.jetbrains.codeWithMe.model.ReflectionHelper;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import com.toolkit.platform.license.AsyncTasks;
import com.toolkit.platform.license.CacheRequest;
import com.toolkit.platform.license.Entry;
import com.toolkit.platform.license.LicenseClient;
import com.toolkit.platform.license.LicenseContext;
import com.toolkit.platform.license.Storage;
import com.toolkit.platform.license.TextUtil;
import com.toolkit.platform.license.model.CachedEntry;
import com.toolkit.platform.license.model.ClientConfig;
import com.toolkit.platform.license.model.LicenseEntry;
import com.intellij.ide.plugins.newui.list.LicenseDialogs;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

public class LicenseCheckTask extends FeatureFlags
{
    private final Storage storage;
    private final LicenseClient client;
    private final Entry tracker;
    private final String name;
    private final BiConsumer<? super Project, Boolean> projectCallback;
    private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
    private final Collection<LicenseEntry> entries;
    private final String baseName;
    private final LicenseContext context;
    private final Future<? extends Project> projectFuture;
    private final File cacheFile;
    private volatile boolean running;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
    
    public LicenseCheckTask(final LicenseContext context, final int expectedUID, final String baseName, final Collection<LicenseEntry> entries, final String name, final Future<? extends Project> projectFuture, final BiConsumer<? super Project, Boolean> projectCallback, final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback, @NotNull final File cacheFile) {
        super(new Fallback(() -> null));
        this.running = true;
        final long seed = 96913241117910L;
        final long packedConfig = seed ^ 0x339AD2CF82CAL;
        final int configHigh = (int)(packedConfig >>> 32);
        final int configMiddle = (int)(packedConfig << 32 >>> 48);
        final int configLow = (int)(packedConfig << 48 >>> 48);
        if (cacheFile == null) {
            reportError(0);
        }
        try {
            this.context = context;
            this.name = name;
            // the entries are copied through a method resolved by key
            final Object[] copyArgs = ReflectionHelper.args(entries);
            final Method copyMethod = ReflectionHelper.lookup(-7739519352672597339L, seed);
            Collection copied;
            try {
                copied = (Collection)copyMethod.invoke(null, copyArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            this.entries = copied;
            this.projectFuture = projectFuture;
            this.baseName = baseName;
            this.cacheFile = cacheFile;
            this.storage = new FileStorage(this.context, baseName, expectedUID);
            this.tracker = new Entry(this.context);
            this.client = new LicenseDialogs(new ClientConfig(configHigh, configMiddle, (short)configLow, context.getIdentifier()));
            this.projectCallback = projectCallback;
            this.licenseCallback = licenseCallback;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    @Override
    protected boolean isRunning() {
        return this.running;
    }
    
    @Override
    public LicenseClient getClient() {
        return this.client;
    }
    
    @NotNull
    @Override
    public Entry getTracker() {
        if (this.tracker != null) {
            return this.tracker;
        }
        reportError(1);
        return this.tracker;
    }
    
    @Override
    public String getLabel() {
        final long seed = 63784593449104L;
        return TextUtil.format(decodeString(-34078200 + -(char)-20712, -34078200 + -(char)-19570, (int)seed), this.baseName + decodeString(-34078200 + -(char)-20713, -34078200 + -(char)-118, (int)seed));
    }
    
    @NotNull
    @Override
    public Deferred<?> getLicenseDeferred() {
        try {
            final long seed = 96350469058274L;
            final long mapKey = seed ^ 0x4DBBDA7BADF9L;
            final boolean enabled = FeatureFlags.isEnabled();
            final Deferred<?> licenseDeferred = super.getLicenseDeferred();
            final Object[] firstArgs = ReflectionHelper.noArgs();
            final Method firstCheck = ReflectionHelper.lookup(7987651651461332889L, seed);
            boolean ready;
            try {
                ready = (Boolean)firstCheck.invoke(this.projectFuture, firstArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            boolean keepOriginal = ready;
            if (enabled) {
                if (!ready) {
                    keepOriginal = true;
                }
                else {
                    final Object[] secondArgs = ReflectionHelper.noArgs();
                    final Method secondCheck = ReflectionHelper.lookup(7976916486984856578L, seed);
                    try {
                        keepOriginal = (Boolean)secondCheck.invoke(this.projectFuture, secondArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                }
            }
            if (!keepOriginal) {
                final Deferred<?> mapped = AsyncTasks.map(GlobalScope.INSTANCE, licenseDeferred, mapKey, value -> {
                    try {
                        final long lambdaSeed = 83035523466513L;
                        if (FeatureFlags.isSuppressed()) {
                            return value;
                        }
                        if (value instanceof LicensingFacade) {
                            try {
                                final Object[] getArgs = ReflectionHelper.noArgs();
                                final Method getMethod = ReflectionHelper.lookup(4990261955389751853L, lambdaSeed);
                                Object resolved;
                                try {
                                    resolved = getMethod.invoke(this.projectFuture, getArgs);
                                }
                                catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                                final Project project = (Project)resolved;
                                final Application application = ApplicationManager.getApplication();
                                final Object[] laterArgs = ReflectionHelper.args((Runnable)() -> {
                                    try {
                                        final long callbackSeed = 58054590600161L;
                                        final BiConsumer callback = this.licenseCallback;
                                        final Object[] callbackArgs = ReflectionHelper.args(project, (LicensingFacade)value);
                                        final Method accept = ReflectionHelper.lookup(1430424821970327767L, callbackSeed);
                                        try {
                                            accept.invoke(callback, callbackArgs);
                                        }
                                        catch (InvocationTargetException ex) {
                                            throw ex.getTargetException();
                                        }
                                    }
                                    catch (Throwable callbackFailure) {
                                        throw rethrow(callbackFailure);
                                    }
                                }, ModalityState.any());
                                final Method invokeLater = ReflectionHelper.lookup(4994891411565112085L, lambdaSeed);
                                try {
                                    invokeLater.invoke(application, laterArgs);
                                }
                                catch (InvocationTargetException ex) {
                                    throw ex.getTargetException();
                                }
                            }
                            catch (Throwable ignored) {}
                        }
                        return value;
                    }
                    catch (Throwable lambdaFailure) {
                        throw rethrow(lambdaFailure);
                    }
                });
                if (mapped == null) {
                    reportError(5);
                }
                return mapped;
            }
            if (licenseDeferred == null) {
                reportError(4);
            }
            return licenseDeferred;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    @NotNull
    @Override
    public Storage getStorage() {
        if (this.storage != null) {
            return this.storage;
        }
        reportError(2);
        return this.storage;
    }
    
    @Override
    public boolean shouldSkipCheck() {
        return false;
    }
    
    @Override
    protected final boolean isRetryable() {
        return false;
    }
    
    @Override
    protected void shutdown() {
        try {
            this.running = false;
            this.notifyListener(this.activated);
        }
        finally {
            super.shutdown();
        }
    }
    
    @Override
    public void process(@NotNull final CacheRequest request) {
        try {
            final long seed = 107009116701664L;
            final boolean enabled = FeatureFlags.isEnabled();
            if (enabled && request == null) {
                reportError(3);
            }
            try {
                request.markStarted();
            }
            finally {
                this.setHolderSupplier(() -> {
                    try {
                        final long supplierSeed = 109887778717047L;
                        final Collection source = this.entries;
                        final Object[] viewArgs = ReflectionHelper.noArgs();
                        final Method viewMethod = ReflectionHelper.lookup(-197002309017818587L, supplierSeed);
                        Object view;
                        try {
                            view = viewMethod.invoke(source, viewArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        final Object[] mapArgs = ReflectionHelper.args(view, (Function<LicenseEntry, EntryHolder>)entry -> {
                            final CachedEntry cached = new CachedEntry(entry, this.name, 0x797250D82A33L ^ 0x63A67DD69216L, this.cacheFile);
                            return new EntryHolder(this, entry, cached);
                        });
                        final Method iteratorMethod = ReflectionHelper.lookup(-200440286814323930L, supplierSeed);
                        try {
                            return (Iterator)iteratorMethod.invoke(null, mapArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                    catch (Throwable supplierFailure) {
                        throw rethrow(supplierFailure);
                    }
                });
                final Collection holders = this.collectHolders(true, null);
                this.checkStarted = true;
                Object first = holders;
                boolean finished = false;
                if (enabled) {
                    final Object[] emptyArgs = ReflectionHelper.noArgs();
                    final Method isEmpty = ReflectionHelper.lookup(-8944420489628383196L, seed);
                    boolean empty;
                    try {
                        empty = (Boolean)isEmpty.invoke(holders, emptyArgs);
                    }
                    catch (InvocationTargetException ex) {
                        throw ex.getTargetException();
                    }
                    if (empty) {
                        this.finish(CacheRequest.EMPTY);
                        finished = true;
                    }
                    else {
                        // recheck delay is kept between 5 seconds and 15 minutes
                        this.scheduler.schedule(Math.min(Math.max(5000L, this.getRecheckDelay()), 900000L), this);
                        final Object[] iteratorArgs = ReflectionHelper.noArgs();
                        final Method iteratorMethod = ReflectionHelper.lookup(-8947779637783571278L, seed);
                        Object iterator;
                        try {
                            iterator = iteratorMethod.invoke(holders, iteratorArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                        final Object[] nextArgs = ReflectionHelper.noArgs();
                        final Method nextMethod = ReflectionHelper.lookup(-8947880148606957717L, seed);
                        try {
                            first = nextMethod.invoke(iterator, nextArgs);
                        }
                        catch (InvocationTargetException ex) {
                            throw ex.getTargetException();
                        }
                    }
                }
                if (!finished) {
                    final LicenseContext license = ((EntryHolder)first).getContext();
                    PageCache.runWhenDone(this.projectFuture, application -> this.applyLicense(application, license, null));
                }
            }
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    
    @Override
    protected final void onActivated() {
        this.notifyListener(true);
    }
    
    @Override
    protected final void onDeactivated() {
        this.notifyListener(false);
    }
    
    private void notifyListener(final boolean active) {
        final long seed = 25118339000400L;
        final boolean enabled = FeatureFlags.isEnabled();
        try {
            final Object[] getArgs = ReflectionHelper.args(10L, TimeUnit.MILLISECONDS);
            final Method getMethod = ReflectionHelper.lookup(7494373586769530279L, seed);
            Object resolved;
            try {
                resolved = getMethod.invoke(this.projectFuture, getArgs);
            }
            catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            final Project project = (Project)resolved;
            if (enabled && project == null) {
                return;
            }
            if (!project.isDisposed()) {
                final Application application = ApplicationManager.getApplication();
                if (enabled && application == null) {
                    return;
                }
                final Object[] laterArgs = ReflectionHelper.args((Runnable)() -> {
                    try {
                        final long callbackSeed = 7514102369505L;
                        if (!project.isDisposed()) {
                            final BiConsumer callback = this.projectCallback;
                            final Object[] callbackArgs = ReflectionHelper.args(project, Boolean.valueOf(active));
                            final Method accept = ReflectionHelper.lookup(926001900947916759L, callbackSeed);
                            try {
                                accept.invoke(callback, callbackArgs);
                            }
                            catch (InvocationTargetException ex) {
                                throw ex.getTargetException();
                            }
                        }
                    }
                    catch (Throwable callbackFailure) {
                        throw rethrow(callbackFailure);
                    }
                }, ModalityState.nonModal());
                final Method invokeLater = ReflectionHelper.lookup(7498552870014404180L, seed);
                try {
                    invokeLater.invoke(application, laterArgs);
                }
                catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
        }
        catch (Throwable ignored) {}
    }
    
    private static void reportError(final int code) {
        final long seed = 131394536602350L;
        final boolean enabled = FeatureFlags.isEnabled();
        final String format;
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 5: {
                format = decodeString(1397861550 + (char)-25633, -1397861550 + -(char)-21634, (int)seed);
                break;
            }
            default: {
                format = decodeString(1397861550 + (char)-25634, 1397861550 + (char)-21963, (int)seed);
                break;
            }
        }
        int size = code;
        if (enabled) {
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 5: {
                    size = 2;
                    break;
                }
                default: {
                    size = 3;
                    break;
                }
            }
        }
        final Object[] args = new Object[size];
        if (enabled) {
            switch (code) {
                case 1:
                case 2:
                case 4:
                case 5: {
                    args[0] = decodeString(1397861550 + (char)-25635, -1397861550 + -(char)-21114, (int)seed);
                    break;
                }
                case 3: {
                    args[0] = decodeString(1397861550 + (char)-25638, 1397861550 + 23383, (int)seed);
                    break;
                }
                default: {
                    args[0] = decodeString(1397861550 + (char)-25636, -1397861550 + -(char)-18924, (int)seed);
                    break;
                }
            }
        }
        // without the flag every later value overwrites the earlier one
        switch (code) {
            default:
                args[1] = decodeString(1397861550 + (char)-25637, 1397861550 + (char)-15319, (int)seed);
                if (enabled) {
                    break;
                }
            case 1:
                args[1] = decodeString(1397861550 + (char)-25640, -1397861550 + -(char)-13494, (int)seed);
                if (enabled) {
                    break;
                }
            case 2:
                args[1] = decodeString(1397861550 + (char)-25639, 1397861550 + (char)-15886, (int)seed);
                if (enabled) {
                    break;
                }
            case 4:
            case 5:
                args[1] = decodeString(1397861550 + (char)-25642, -1397861550 + -(char)-28967, (int)seed);
        }
        switch (code) {
            default:
                args[2] = decodeString(1397861550 + (char)-25641, 1397861550 + (char)-30626, (int)seed);
            case 1:
            case 2:
            case 4:
            case 5:
                if (enabled) {
                    break;
                }
            case 3:
                args[2] = decodeString(1397861550 + (char)-25644, 1397861550 + 24895, (int)seed);
        }
        final String message = String.format(format, args);
        switch (code) {
            case 1:
            case 2:
            case 4:
            case 5: {
                throw new IllegalStateException(message);
            }
            default: {
                throw new IllegalArgumentException(message);
            }
        }
    }
    
    private static Throwable unwrap(final Throwable t) {
        return t;
    }
    
    private static String decodeString(final int id, final int seed, final int salt) {
        final int slot = (id ^ salt ^ 0xFFFFB260) & 0xFFFF;
        if (LicenseCheckTask.decodedStrings[slot] != null) {
            return LicenseCheckTask.decodedStrings[slot];
        }
        final char[] chars = LicenseCheckTask.encodedStrings[slot].toCharArray();
        int shift;
        switch (chars[0] & 0xFF) {
            case 0: {
                shift = 112;
                break;
            }
            case 1: {
                shift = 165;
                break;
            }
            case 2: {
                shift = 208;
                break;
            }
            case 3: {
                shift = 234;
                break;
            }
            case 4: {
                shift = 150;
                break;
            }
            case 5: {
                shift = 220;
                break;
            }
            case 6: {
                shift = 143;
                break;
            }
            case 7: {
                shift = 180;
                break;
            }
            case 8: {
                shift = 146;
                break;
            }
            case 9: {
                shift = 156;
                break;
            }
            case 10: {
                shift = 173;
                break;
            }
            case 11: {
                shift = 49;
                break;
            }
            case 12: {
                shift = 45;
                break;
            }
            case 13: {
                shift = 241;
                break;
            }
            case 14: {
                shift = 65;
                break;
            }
            case 15: {
                shift = 21;
                break;
            }
            case 16: {
                shift = 26;
                break;
            }
            case 17: {
                shift = 67;
                break;
            }
            case 18: {
                shift = 236;
                break;
            }
            case 19: {
                shift = 120;
                break;
            }
            case 20: {
                shift = 161;
                break;
            }
            case 21: {
                shift = 213;
                break;
            }
            case 22: {
                shift = 94;
                break;
            }
            case 23: {
                shift = 162;
                break;
            }
            case 24: {
                shift = 197;
                break;
            }
            case 25: {
                shift = 211;
                break;
            }
            case 26: {
                shift = 171;
                break;
            }
            case 27: {
                shift = 58;
                break;
            }
            case 28: {
                shift = 178;
                break;
            }
            case 29: {
                shift = 157;
                break;
            }
            case 30: {
                shift = 96;
                break;
            }
            case 31: {
                shift = 100;
                break;
            }
            case 32: {
                shift = 149;
                break;
            }
            case 33: {
                shift = 18;
                break;
            }
            case 34: {
                shift = 152;
                break;
            }
            case 35: {
                shift = 11;
                break;
            }
            case 36: {
                shift = 43;
                break;
            }
            case 37: {
                shift = 14;
                break;
            }
            case 38: {
                shift = 46;
                break;
            }
            case 39: {
                shift = 159;
                break;
            }
            case 40: {
                shift = 233;
                break;
            }
            case 41: {
                shift = 225;
                break;
            }
            case 42: {
                shift = 177;
                break;
            }
            case 43: {
                shift = 59;
                break;
            }
            case 44: {
                shift = 254;
                break;
            }
            case 45: {
                shift = 185;
                break;
            }
            case 46: {
                shift = 174;
                break;
            }
            case 47: {
                shift = 246;
                break;
            }
            case 48: {
                shift = 179;
                break;
            }
            case 49: {
                shift = 0;
                break;
            }
            case 50: {
                shift = 145;
                break;
            }
            case 51: {
                shift = 127;
                break;
            }
            case 52: {
                shift = 128;
                break;
            }
            case 53: {
                shift = 158;
                break;
            }
            case 54: {
                shift = 199;
                break;
            }
            case 55: {
                shift = 8;
                break;
            }
            case 56: {
                shift = 6;
                break;
            }
            case 57: {
                shift = 75;
                break;
            }
            case 58: {
                shift = 129;
                break;
            }
            case 59: {
                shift = 252;
                break;
            }
            case 60: {
                shift = 232;
                break;
            }
            case 61: {
                shift = 104;
                break;
            }
            case 62: {
                shift = 116;
                break;
            }
            case 63: {
                shift = 227;
                break;
            }
            case 64: {
                shift = 151;
                break;
            }
            case 65: {
                shift = 222;
                break;
            }
            case 66: {
                shift = 198;
                break;
            }
            case 67: {
                shift = 123;
                break;
            }
            case 68: {
                shift = 214;
                break;
            }
            case 69: {
                shift = 77;
                break;
            }
            case 70: {
                shift = 40;
                break;
            }
            case 71: {
                shift = 226;
                break;
            }
            case 72: {
                shift = 22;
                break;
            }
            case 73: {
                shift = 109;
                break;
            }
            case 74: {
                shift = 99;
                break;
            }
            case 75: {
                shift = 54;
                break;
            }
            case 76: {
                shift = 72;
                break;
            }
            case 77: {
                shift = 235;
                break;
            }
            case 78: {
                shift = 113;
                break;
            }
            case 79: {
                shift = 92;
                break;
            }
            case 80: {
                shift = 131;
                break;
            }
            case 81: {
                shift = 139;
                break;
            }
            case 82: {
                shift = 182;
                break;
            }
            case 83: {
                shift = 118;
                break;
            }
            case 84: {
                shift = 125;
                break;
            }
            case 85: {
                shift = 101;
                break;
            }
            case 86: {
                shift = 29;
                break;
            }
            case 87: {
                shift = 68;
                break;
            }
            case 88: {
                shift = 164;
                break;
            }
            case 89: {
                shift = 13;
                break;
            }
            case 90: {
                shift = 103;
                break;
            }
            case 91: {
                shift = 115;
                break;
            }
            case 92: {
                shift = 37;
                break;
            }
            case 93: {
                shift = 19;
                break;
            }
            case 94: {
                shift = 170;
                break;
            }
            case 95: {
                shift = 61;
                break;
            }
            case 96: {
                shift = 207;
                break;
            }
            case 97: {
                shift = 237;
                break;
            }
            case 98: {
                shift = 71;
                break;
            }
            case 99: {
                shift = 224;
                break;
            }
            case 100: {
                shift = 89;
                break;
            }
            case 101: {
                shift = 55;
                break;
            }
            case 102: {
                shift = 86;
                break;
            }
            case 103: {
                shift = 210;
                break;
            }
            case 104: {
                shift = 52;
                break;
            }
            case 105: {
                shift = 106;
                break;
            }
            case 106: {
                shift = 200;
                break;
            }
            case 107: {
                shift = 15;
                break;
            }
            case 108: {
                shift = 20;
                break;
            }
            case 109: {
                shift = 142;
                break;
            }
            case 110: {
                shift = 28;
                break;
            }
            case 111: {
                shift = 34;
                break;
            }
            case 112: {
                shift = 155;
                break;
            }
            case 113: {
                shift = 229;
                break;
            }
            case 114: {
                shift = 17;
                break;
            }
            case 115: {
                shift = 35;
                break;
            }
            case 116: {
                shift = 56;
                break;
            }
            case 117: {
                shift = 133;
                break;
            }
            case 118: {
                shift = 70;
                break;
            }
            case 119: {
                shift = 249;
                break;
            }
            case 120: {
                shift = 251;
                break;
            }
            case 121: {
                shift = 166;
                break;
            }
            case 122: {
                shift = 144;
                break;
            }
            case 123: {
                shift = 111;
                break;
            }
            case 124: {
                shift = 4;
                break;
            }
            case 125: {
                shift = 62;
                break;
            }
            case 126: {
                shift = 216;
                break;
            }
            case 127: {
                shift = 153;
                break;
            }
            case 128: {
                shift = 223;
                break;
            }
            case 129: {
                shift = 88;
                break;
            }
            case 130: {
                shift = 255;
                break;
            }
            case 131: {
                shift = 206;
                break;
            }
            case 132: {
                shift = 74;
                break;
            }
            case 133: {
                shift = 138;
                break;
            }
            case 134: {
                shift = 250;
                break;
            }
            case 135: {
                shift = 239;
                break;
            }
            case 136: {
                shift = 51;
                break;
            }
            case 137: {
                shift = 64;
                break;
            }
            case 138: {
                shift = 117;
                break;
            }
            case 139: {
                shift = 154;
                break;
            }
            case 140: {
                shift = 50;
                break;
            }
            case 141: {
                shift = 31;
                break;
            }
            case 142: {
                shift = 7;
                break;
            }
            case 143: {
                shift = 69;
                break;
            }
            case 144: {
                shift = 243;
                break;
            }
            case 145: {
                shift = 105;
                break;
            }
            case 146: {
                shift = 130;
                break;
            }
            case 147: {
                shift = 5;
                break;
            }
            case 148: {
                shift = 57;
                break;
            }
            case 149: {
                shift = 204;
                break;
            }
            case 150: {
                shift = 253;
                break;
            }
            case 151: {
                shift = 242;
                break;
            }
            case 152: {
                shift = 93;
                break;
            }
            case 153: {
                shift = 160;
                break;
            }
            case 154: {
                shift = 218;
                break;
            }
            case 155: {
                shift = 47;
                break;
            }
            case 156: {
                shift = 3;
                break;
            }
            case 157: {
                shift = 73;
                break;
            }
            case 158: {
                shift = 202;
                break;
            }
            case 159: {
                shift = 196;
                break;
            }
            case 160: {
                shift = 2;
                break;
            }
            case 161: {
                shift = 186;
                break;
            }
            case 162: {
                shift = 38;
                break;
            }
            case 163: {
                shift = 183;
                break;
            }
            case 164: {
                shift = 87;
                break;
            }
            case 165: {
                shift = 12;
                break;
            }
            case 166: {
                shift = 33;
                break;
            }
            case 167: {
                shift = 137;
                break;
            }
            case 168: {
                shift = 119;
                break;
            }
            case 169: {
                shift = 189;
                break;
            }
            case 170: {
                shift = 187;
                break;
            }
            case 171: {
                shift = 192;
                break;
            }
            case 172: {
                shift = 190;
                break;
            }
            case 173: {
                shift = 32;
                break;
            }
            case 174: {
                shift = 169;
                break;
            }
            case 175: {
                shift = 122;
                break;
            }
            case 176: {
                shift = 66;
                break;
            }
            case 177: {
                shift = 230;
                break;
            }
            case 178: {
                shift = 27;
                break;
            }
            case 179: {
                shift = 53;
                break;
            }
            case 180: {
                shift = 108;
                break;
            }
            case 181: {
                shift = 181;
                break;
            }
            case 182: {
                shift = 42;
                break;
            }
            case 183: {
                shift = 98;
                break;
            }
            case 184: {
                shift = 201;
                break;
            }
            case 185: {
                shift = 23;
                break;
            }
            case 186: {
                shift = 9;
                break;
            }
            case 187: {
                shift = 147;
                break;
            }
            case 188: {
                shift = 90;
                break;
            }
            case 189: {
                shift = 184;
                break;
            }
            case 190: {
                shift = 172;
                break;
            }
            case 191: {
                shift = 10;
                break;
            }
            case 192: {
                shift = 1;
                break;
            }
            case 193: {
                shift = 95;
                break;
            }
            case 194: {
                shift = 194;
                break;
            }
            case 195: {
                shift = 136;
                break;
            }
            case 196: {
                shift = 191;
                break;
            }
            case 197: {
                shift = 245;
                break;
            }
            case 198: {
                shift = 78;
                break;
            }
            case 199: {
                shift = 217;
                break;
            }
            case 200: {
                shift = 188;
                break;
            }
            case 201: {
                shift = 24;
                break;
            }
            case 202: {
                shift = 140;
                break;
            }
            case 203: {
                shift = 248;
                break;
            }
            case 204: {
                shift = 244;
                break;
            }
            case 205: {
                shift = 148;
                break;
            }
            case 206: {
                shift = 134;
                break;
            }
            case 207: {
                shift = 231;
                break;
            }
            case 208: {
                shift = 132;
                break;
            }
            case 209: {
                shift = 79;
                break;
            }
            case 210: {
                shift = 247;
                break;
            }
            case 211: {
                shift = 97;
                break;
            }
            case 212: {
                shift = 167;
                break;
            }
            case 213: {
                shift = 175;
                break;
            }
            case 214: {
                shift = 193;
                break;
            }
            case 215: {
                shift = 48;
                break;
            }
            case 216: {
                shift = 91;
                break;
            }
            case 217: {
                shift = 81;
                break;
            }
            case 218: {
                shift = 25;
                break;
            }
            case 219: {
                shift = 107;
                break;
            }
            case 220: {
                shift = 30;
                break;
            }
            case 221: {
                shift = 195;
                break;
            }
            case 222: {
                shift = 84;
                break;
            }
            case 223: {
                shift = 85;
                break;
            }
            case 224: {
                shift = 221;
                break;
            }
            case 225: {
                shift = 163;
                break;
            }
            case 226: {
                shift = 212;
                break;
            }
            case 227: {
                shift = 126;
                break;
            }
            case 228: {
                shift = 41;
                break;
            }
            case 229: {
                shift = 63;
                break;
            }
            case 230: {
                shift = 209;
                break;
            }
            case 231: {
                shift = 124;
                break;
            }
            case 232: {
                shift = 203;
                break;
            }
            case 233: {
                shift = 114;
                break;
            }
            case 234: {
                shift = 141;
                break;
            }
            case 235: {
                shift = 60;
                break;
            }
            case 236: {
                shift = 240;
                break;
            }
            case 237: {
                shift = 102;
                break;
            }
            case 238: {
                shift = 80;
                break;
            }
            case 239: {
                shift = 168;
                break;
            }
            case 240: {
                shift = 176;
                break;
            }
            case 241: {
                shift = 44;
                break;
            }
            case 242: {
                shift = 228;
                break;
            }
            case 243: {
                shift = 82;
                break;
            }
            case 244: {
                shift = 16;
                break;
            }
            case 245: {
                shift = 215;
                break;
            }
            case 246: {
                shift = 121;
                break;
            }
            case 247: {
                shift = 135;
                break;
            }
            case 248: {
                shift = 205;
                break;
            }
            case 249: {
                shift = 238;
                break;
            }
            case 250: {
                shift = 83;
                break;
            }
            case 251: {
                shift = 219;
                break;
            }
            case 252: {
                shift = 36;
                break;
            }
            case 253: {
                shift = 110;
                break;
            }
            case 254: {
                shift = 76;
                break;
            }
            default: {
                shift = 39;
                break;
            }
        }
        final int mixed = seed ^ salt;
        int evenKey = (mixed & 0xFF) - shift;
        if (evenKey < 0) {
            evenKey += 256;
        }
        int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
        if (oddKey < 0) {
            oddKey += 256;
        }
        // even and odd positions use separate rolling keys fed by the decoded characters
        for (int index = 0; index < chars.length; ++index) {
            if (index % 2 == 0) {
                chars[index] = (char)(chars[index] ^ evenKey);
                evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
            }
            else {
                chars[index] = (char)(chars[index] ^ oddKey);
                oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
            }
        }
        LicenseCheckTask.decodedStrings[slot] = new String(chars).intern();
        return LicenseCheckTask.decodedStrings[slot];
    }
    
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T)t;
    }
    
    static {
        final String[] chunks = new String[13];
        int count = 0;
        String packed = "";
        int length = "".length();
        int chunkLength = '\u0015';
        int position = -1;
        int key = 15;
        boolean lastPass = false;
        // two packed sources; each chunk is prefixed by the length of the following one
        while (true) {
            ++position;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mix;
                switch (index % 7) {
                    case 0: {
                        mix = 111;
                        break;
                    }
                    case 1: {
                        mix = 8;
                        break;
                    }
                    case 2: {
                        mix = 104;
                        break;
                    }
                    case 3: {
                        mix = 121;
                        break;
                    }
                    case 4: {
                        mix = 25;
                        break;
                    }
                    case 5: {
                        mix = 79;
                        break;
                    }
                    default: {
                        mix = 68;
                        break;
                    }
                }
                chars[index] = (char)(chars[index] ^ (key ^ mix));
                ++index;
            } while (index < chars.length);
            chunks[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = packed.charAt(position);
                continue;
            }
            if (lastPass) {
                break;
            }
            packed = "";
            length = "".length();
            chunkLength = '\u0006';
            position = -1;
            key = 111;
            lastPass = true;
        }
        encodedStrings = chunks;
        decodedStrings = new String[13];
    }
}
