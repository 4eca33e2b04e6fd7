package com.intellij.ide.n.Q.n;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.n.Q.QQ;
import com.intellij.ide.n.Q.Qc;
import com.intellij.ide.n.Q.Qu;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Members are reached reflectively through keyed field and method lookups.
 */
public class j extends J implements u {
    private static final Logger J;
    private final Map<com.intellij.ide.n.l, A> N;
    private final Qu R;
    private final com.intellij.ide.n.I.h K;
    private final Executor O = AppExecutorUtil.getAppExecutorService();
    private static final String[] e;
    private static final String[] f;

    // Decodes the string table read by c(int, int, int).
    static {
        String[] decoded = new String[9];
        int index = 0;
        String source = "";
        int sourceLength = ""
                .length();
        char chunkLength = '+';
        int position = -1;
        outer: while (true) {
            int seed = 69;
            position++;
            String chunk = source.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int stage = mode;
                char[] buffer = chunk.toCharArray();
                int offset = 0;
                int limit = buffer.length;
                int key = seed;
                int checkLimit;
                if (limit <= 1) {
                    checkLimit = 0;
                } else {
                    checkLimit = 1;
                }
                while (true) {
                    if (checkLimit != 0) {
                        if (limit <= offset) {
                            String text = new String(buffer).intern();
                            switch (stage) {
                                case 0:
                                    decoded[index++] = text;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        break;
                                    }
                                    e = decoded;
                                    f = new String[9];
                                    J = Logger.getInstance(j.class);
                                    break outer;
                                default:
                                    decoded[index++] = text;
                                    if ((position += chunkLength) < sourceLength) {
                                        chunkLength = source.charAt(position);
                                        continue outer;
                                    }
                                    source = "";
                                    sourceLength = "".length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            seed = 125;
                            position++;
                            chunk = source.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkLimit = 0;
                        continue;
                    }
                    int mask = key;
                    char[] target = buffer;
                    int charIndex = offset;
                    while (true) {
                        char current = target[charIndex];
                        int salt;
                        switch (offset % 7) {
                            case 0:
                                salt = 29;
                                break;
                            case 1:
                                salt = 64;
                                break;
                            case 2:
                                salt = 41;
                                break;
                            case 3:
                                salt = 101;
                                break;
                            case 4:
                                salt = 39;
                                break;
                            case 5:
                                salt = 54;
                                break;
                            default:
                                salt = 92;
                                break;
                        }
                        target[charIndex] = (char) (current ^ (mask ^ salt));
                        offset++;
                        if (key != 0) {
                            checkLimit = 1;
                            break;
                        }
                        mask = key;
                        target = buffer;
                        charIndex = key;
                    }
                }
            }
        }
    }

    j(@NotNull com.intellij.ide.n.I.h environment, @NotNull long seed, @NotNull Qu session, @NotNull Map handlers)
            throws IllegalAccessException {
        super((Qc) com.jetbrains.codeWithMe.model.h.c(-1109918768404956856L, seed).get(null), seed ^ 0x22608956ee05L);
        long setupKey = seed ^ 0x322c8e45c0c9L;
        long refreshKey = seed ^ 0x29a7d70334eaL;
        try {
            N = handlers;
            R = session;
            K = environment;
            Object[] setupArgs = com.jetbrains.codeWithMe.model.h.a(setupKey);
            Method setupMethod = com.jetbrains.codeWithMe.model.h.d(-1135360698483547863L, seed);
            try {
                setupMethod.invoke(this, setupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
            Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-1135448387832525470L, seed);
            try {
                refreshMethod.invoke(this, refreshArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void J(long seed) {
        try {
            long argKey = seed ^ 0x3e488519781eL;
            Object target = com.jetbrains.codeWithMe.model.h.c(-4070900070615810701L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a(null, argKey);
            Method method = com.jetbrains.codeWithMe.model.h.d(-4268605633169073136L, seed);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void O(char keyHigh, short keyMid, int keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long argKey = seed ^ 0x1bbd0e0596aL;
            Object[] args = com.jetbrains.codeWithMe.model.h.a((char) (int) (argKey >>> 48), (short) (int) (argKey << 16 >>> 48),
                    com.jetbrains.codeWithMe.model.h.c(5805148054412290658L, seed).get(this), true,
                    (int) (argKey << 32 >>> 32), null);
            Method method = com.jetbrains.codeWithMe.model.h.d(6040814471801065701L, seed);
            try {
                method.invoke(null, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void R(char keyHigh, short keyMid, int keyLow) {
        try {
            long seed = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long argKey = seed ^ 0x5b8452561028L;
            int argHigh = (int) (argKey >>> 48);
            int argMid = (int) (argKey << 16 >>> 48);
            int argLow = (int) (argKey << 32 >>> 32);
            Object target = com.jetbrains.codeWithMe.model.h.c(4985256811001184221L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a((char) argHigh, (short) argMid, argLow);
            Method method = com.jetbrains.codeWithMe.model.h.d(5075334516689366540L, seed);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void K(long seed) {
        try {
            Object target = com.jetbrains.codeWithMe.model.h.c(9136588493761147252L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a((Runnable) () -> {
                try {
                    long lambdaSeed = 48669432754836L;
                    long urlKey = lambdaSeed ^ 0x416277113278L;
                    int urlHigh = (int) (urlKey >>> 48);
                    int urlMid = (int) (urlKey << 16 >>> 48);
                    int urlLow = (int) (urlKey << 32 >>> 32);
                    try {
                        Object[] urlArgs = com.jetbrains.codeWithMe.model.h.a((char) urlHigh, (short) urlMid, urlLow);
                        Method urlMethod = com.jetbrains.codeWithMe.model.h.d(3682755380429891236L, lambdaSeed);
                        String url;
                        try {
                            url = (String) urlMethod.invoke(null, urlArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        BrowserUtil.browse(url);
                    } catch (Exception ex) {
                        ((Logger) com.jetbrains.codeWithMe.model.h.c(3485678401311961003L, lambdaSeed).get(null)).error(ex);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            Method method = com.jetbrains.codeWithMe.model.h.d(9110235842917549361L, seed);
            try {
                method.invoke(target, args);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void q(long seed) {
        try {
            long argKey = seed ^ 0xad9947bd6e1L;
            Object source = com.jetbrains.codeWithMe.model.h.c(3526886346842034751L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a(argKey);
            Method method = com.jetbrains.codeWithMe.model.h.d(3699672546366315680L, seed);
            com.intellij.ide.n.l current;
            try {
                current = (com.intellij.ide.n.l) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            IllegalStateException failure;
            try {
                Object result = current;
                if (seed > 0L) {
                    if (result == null) {
                        return;
                    }
                    Object checker = com.jetbrains.codeWithMe.model.h.c(3527142878359548174L, seed).get(this);
                    Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(current);
                    Method checkMethod = com.jetbrains.codeWithMe.model.h.d(3746797279116993981L, seed);
                    try {
                        result = checkMethod.invoke(checker, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                boolean accepted = (Boolean) result;
                if (accepted) {
                    return;
                }
            } catch (IllegalStateException caught) {
                try {
                    throw a(caught);
                } catch (IllegalStateException rethrown) {
                    failure = rethrown;
                    throw a(failure);
                }
            }
            try {
                throw new IllegalStateException(c(1931971800 - (char) -18724, 1931971800 - (char) -16657, (int) seed));
            } catch (IllegalStateException caught) {
                failure = caught;
            }
            throw a(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void l(long seed) {
        try {
            long readKey = seed ^ 0x2429e2dd6723L;
            long storeKey = seed ^ 0x1ee3089c5b48L;
            long secondReadKey = seed ^ 0x6d394785c2a4L;
            long mapperKey = seed ^ 0x31641c0a0879L;
            long selectionKey = seed ^ 0x1152cd3d22c2L;
            long subscribeKey = seed ^ 0x322d445deeaeL;
            int subscribeHigh = (int) (subscribeKey >>> 48);
            int subscribeMid = (int) (subscribeKey << 16 >>> 48);
            int subscribeLow = (int) (subscribeKey << 32 >>> 32);
            long listenerKey = seed ^ 0x3ccee68acf6bL;
            long fallbackKey = seed ^ 0xc7b7f00de61L;
            long queryKey = seed ^ 0x6ef24c0237e5L;
            int queryHigh = (int) (queryKey >>> 48);
            int queryMid = (int) (queryKey << 16 >>> 48);
            int queryLow = (int) (queryKey << 32 >>> 32);
            long lookupKey = seed ^ 0x55ab44dd9bacL;
            int lookupHigh = (int) (lookupKey >>> 48);
            int lookupMid = (int) (lookupKey << 16 >>> 48);
            int lookupLow = (int) (lookupKey << 32 >>> 32);
            long updateKey = seed ^ 0x1ee3089c5b48L;
            long viewKey = seed ^ 0x3ccee68acf6bL;
            long bindKey = seed ^ 0x50637ce33203L;
            String[] flags = V.Q();
            Object property = com.jetbrains.codeWithMe.model.h.c(-4291918373908483306L, seed).get(null);
            Object source = com.jetbrains.codeWithMe.model.h.c(-4264535483727086045L, seed).get(this);
            Object[] readArgs = com.jetbrains.codeWithMe.model.h.a(readKey);
            Method readMethod = com.jetbrains.codeWithMe.model.h.d(-4063243815965524959L, seed);
            Object readResult;
            try {
                readResult = readMethod.invoke(source, readArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] convertArgs = com.jetbrains.codeWithMe.model.h.a(readResult);
            Method convertMethod = com.jetbrains.codeWithMe.model.h.d(-4304292294411046695L, seed);
            Object converted;
            try {
                converted = convertMethod.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] storeArgs = com.jetbrains.codeWithMe.model.h.a(property, storeKey, converted);
            Method storeMethod = com.jetbrains.codeWithMe.model.h.d(-4087171583337751886L, seed);
            try {
                storeMethod.invoke(this, storeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object secondProperty = com.jetbrains.codeWithMe.model.h.c(-4304318964780304748L, seed).get(null);
            Object secondSource = com.jetbrains.codeWithMe.model.h.c(-4264535483727086045L, seed).get(this);
            Object[] secondReadArgs = com.jetbrains.codeWithMe.model.h.a(secondReadKey);
            Method secondReadMethod = com.jetbrains.codeWithMe.model.h.d(-4087540694842638676L, seed);
            Object secondReadResult;
            try {
                secondReadResult = secondReadMethod.invoke(secondSource, secondReadArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondConvertArgs = com.jetbrains.codeWithMe.model.h.a(secondReadResult);
            Method secondConvertMethod = com.jetbrains.codeWithMe.model.h.d(-4304292294411046695L, seed);
            Object secondConverted;
            try {
                secondConverted = secondConvertMethod.invoke(null, secondConvertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] secondStoreArgs = com.jetbrains.codeWithMe.model.h.a(secondProperty, storeKey, secondConverted);
            Method secondStoreMethod = com.jetbrains.codeWithMe.model.h.d(-4087171583337751886L, seed);
            try {
                secondStoreMethod.invoke(this, secondStoreArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] mapperArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4264478266524108984L,
                    seed).get(null), com.jetbrains.codeWithMe.model.h.c(-4264251612599177152L, seed).get(null),
                    (Function<com.intellij.ide.n.l, A>) item -> {
                try {
                    long lambdaSeed = 33548038389313L;
                    long refreshKey = lambdaSeed ^ 0x493b76559a95L;
                    int refreshHigh = (int) (refreshKey >>> 48);
                    int refreshMid = (int) (refreshKey << 16 >>> 48);
                    int refreshLow = (int) (refreshKey << 32 >>> 32);
                    String[] lambdaFlags = V.Q();
                    Object registry = com.jetbrains.codeWithMe.model.h.c(4361922718780325236L, lambdaSeed).get(this);
                    Object[] lookupArgs = com.jetbrains.codeWithMe.model.h.a(item);
                    Method lookupMethod = com.jetbrains.codeWithMe.model.h.d(4605221558439837201L, lambdaSeed);
                    Object found;
                    try {
                        found = lookupMethod.invoke(registry, lookupArgs);
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                    A resolved = (A) found;
                    A value;
                    refresh: {
                        try {
                            value = resolved;
                            if (lambdaFlags != null) {
                                return value;
                            }
                            if (!(value instanceof c)) {
                                break refresh;
                            }
                        } catch (IllegalStateException caught) {
                            throw a(caught);
                        }
                        c component = (c) resolved;
                        Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a((char) refreshHigh, (short) refreshMid, refreshLow);
                        Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(4362334660661669839L, lambdaSeed);
                        try {
                            refreshMethod.invoke(component, refreshArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    value = resolved;
                    return value;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, mapperKey);
            Method mapperMethod = com.jetbrains.codeWithMe.model.h.d(-4292925343705139083L, seed);
            try {
                mapperMethod.invoke(this, mapperArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object selectionSource = com.jetbrains.codeWithMe.model.h.c(-4264592216158689764L, seed).get(this);
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.h.a(selectionKey);
            Method selectionMethod = com.jetbrains.codeWithMe.model.h.d(-4074355651794753405L, seed);
            com.intellij.ide.n.l selected;
            try {
                selected = (com.intellij.ide.n.l) selectionMethod.invoke(selectionSource, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object items;
            collected: {
                store: {
                    IllegalStateException storeFailure;
                    fallback: {
                        Object candidate;
                        found: {
                            IllegalStateException displayFailure;
                            try {
                                candidate = selected;
                                if (flags != null) {
                                    break found;
                                }
                                if (candidate == null) {
                                    break fallback;
                                }
                            } catch (IllegalStateException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalStateException rethrown) {
                                    displayFailure = rethrown;
                                    throw a(displayFailure);
                                }
                            }
                            try {
                                Object displaySource = com.jetbrains.codeWithMe.model.h.c(-4264356574557010643L, seed).get(this);
                                Object[] displayArgs = com.jetbrains.codeWithMe.model.h.a(selected);
                                Method displayMethod = com.jetbrains.codeWithMe.model.h.d(-4057647296275282360L, seed);
                                try {
                                    candidate = (Object) displayMethod.invoke(displaySource, displayArgs);
                                    break found;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException caught) {
                                displayFailure = caught;
                            }
                            throw a(displayFailure);
                        }
                        c view = (c) candidate;
                        try {
                            Object[] subscribeArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4304512447543156651L,
                                    seed).get(null), (char) subscribeHigh, (short) subscribeMid, subscribeLow,
                                    com.jetbrains.codeWithMe.model.h.c(-4288524536993934794L, seed).get(null),
                                    (Consumer<Pair>) pair -> {
                                try {
                                    long lambdaSeed = 29759927339332L;
                                    long checkKey = lambdaSeed ^ 0x637ca8b19d67L;
                                    long fetchKey = lambdaSeed ^ 0x45018f0066fcL;
                                    int fetchHigh = (int) (fetchKey >>> 48);
                                    int fetchMid = (int) (fetchKey << 16 >>> 48);
                                    int fetchLow = (int) (fetchKey << 32 >>> 32);
                                    long notifyKey = lambdaSeed ^ 0x44a2d8e65414L;
                                    String[] pairFlags = V.Q();
                                    y first = (y) pair.first;
                                    com.intellij.Q.n.n second = (com.intellij.Q.n.n) pair.second;
                                    V state;
                                    boolean available;
                                    decided: {
                                        IllegalStateException outcomeFailure;
                                        present: {
                                            IllegalStateException checkFailure;
                                            failed: {
                                                ready: {
                                                    Object value;
                                                    fetched: {
                                                        IllegalStateException fetchFailure;
                                                        try {
                                                            state = (V) com.jetbrains.codeWithMe.model.h.c(-3815708978906338177L,
                                                                    lambdaSeed).get(null);
                                                            value = first;
                                                            if (pairFlags != null) {
                                                                break fetched;
                                                            }
                                                            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey);
                                                            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-3812126523258986153L,
                                                                    lambdaSeed);
                                                            Object receiver = value;
                                                            boolean checked;
                                                            try {
                                                                checked = (Boolean) checkMethod.invoke(receiver, checkArgs);
                                                            } catch (InvocationTargetException invocation) {
                                                                throw invocation.getTargetException();
                                                            }
                                                            if (checked) {
                                                                break ready;
                                                            }
                                                        } catch (IllegalStateException caught) {
                                                            try {
                                                                throw a(caught);
                                                            } catch (IllegalStateException rethrown) {
                                                                fetchFailure = rethrown;
                                                                throw a(fetchFailure);
                                                            }
                                                        }
                                                        try {
                                                            Object[] fetchArgs = com.jetbrains.codeWithMe.model.h.a((char) fetchHigh,
                                                                    (short) fetchMid, fetchLow);
                                                            Method fetchMethod = com.jetbrains.codeWithMe.model.h.d(-3810248625700365639L,
                                                                    lambdaSeed);
                                                            try {
                                                                value = (Object) fetchMethod.invoke(first, fetchArgs);
                                                                break fetched;
                                                            } catch (InvocationTargetException invocation) {
                                                                throw invocation.getTargetException();
                                                            }
                                                        } catch (IllegalStateException caught) {
                                                            fetchFailure = caught;
                                                        }
                                                        throw a(fetchFailure);
                                                    }
                                                    try {
                                                        if (value != null) {
                                                            break present;
                                                        }
                                                    } catch (IllegalStateException caught) {
                                                        checkFailure = caught;
                                                        break failed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        if (second != null) {
                                                            break present;
                                                        }
                                                        available = false;
                                                        break decided;
                                                    } catch (IllegalStateException caught) {
                                                        checkFailure = caught;
                                                    }
                                                } catch (IllegalStateException caught) {
                                                    outcomeFailure = caught;
                                                    throw a(outcomeFailure);
                                                }
                                            }
                                            try {
                                                throw a(checkFailure);
                                            } catch (IllegalStateException caught) {
                                                outcomeFailure = caught;
                                                throw a(outcomeFailure);
                                            }
                                        }
                                        try {
                                            available = true;
                                            break decided;
                                        } catch (IllegalStateException caught) {
                                            outcomeFailure = caught;
                                        }
                                        throw a(outcomeFailure);
                                    }
                                    Object[] notifyArgs = com.jetbrains.codeWithMe.model.h.a(state, notifyKey, Boolean.valueOf(available));
                                    Method notifyMethod = com.jetbrains.codeWithMe.model.h.d(-4027579982352017938L, lambdaSeed);
                                    try {
                                        notifyMethod.invoke(this, notifyArgs);
                                        return;
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            });
                            Method subscribeMethod = com.jetbrains.codeWithMe.model.h.d(-4295727378993612326L, seed);
                            try {
                                subscribeMethod.invoke(view, subscribeArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] listenArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4302975744478574919L,
                                    seed).get(null), (Consumer<com.intellij.ide.n.X.O>) event -> {
                                try {
                                    long lambdaSeed = 27949973599680L;
                                    Object[] forwardArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(8615555826424952161L,
                                            lambdaSeed).get(null), lambdaSeed ^ 0x46d8413ce890L, event);
                                    Method forwardMethod = com.jetbrains.codeWithMe.model.h.d(8403482858193529194L, lambdaSeed);
                                    try {
                                        forwardMethod.invoke(this, forwardArgs);
                                        return;
                                    } catch (InvocationTargetException invocation) {
                                        throw invocation.getTargetException();
                                    }
                                } catch (Throwable thrown) {
                                    throw rethrow(thrown);
                                }
                            }, listenerKey);
                            Method listenMethod = com.jetbrains.codeWithMe.model.h.d(-4302620742411955575L, seed);
                            try {
                                listenMethod.invoke(view, listenArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            items = flags;
                            if (seed <= 0L) {
                                break collected;
                            }
                            if (items == null) {
                                break store;
                            }
                        } catch (IllegalStateException caught) {
                            storeFailure = caught;
                            throw a(storeFailure);
                        }
                    }
                    try {
                        Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4298762090153319645L,
                                seed).get(null), storeKey, Boolean.valueOf(true));
                        Method flagMethod = com.jetbrains.codeWithMe.model.h.d(-4087171583337751886L, seed);
                        try {
                            flagMethod.invoke(this, flagArgs);
                            break store;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (IllegalStateException caught) {
                        storeFailure = caught;
                    }
                    throw a(storeFailure);
                }
                Object listSource = com.jetbrains.codeWithMe.model.h.c(-4264356574557010643L, seed).get(this);
                Object[] listArgs = com.jetbrains.codeWithMe.model.h.d();
                Method listMethod = com.jetbrains.codeWithMe.model.h.d(-4036084194029343423L, seed);
                try {
                    items = listMethod.invoke(listSource, listArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] toListArgs = com.jetbrains.codeWithMe.model.h.a(items);
            Method toListMethod = com.jetbrains.codeWithMe.model.h.d(-4264275691199512369L, seed);
            List entries;
            try {
                entries = (List) toListMethod.invoke(null, toListArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] entriesArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4264093491574627326L,
                    seed).get(null), storeKey, entries);
            Method entriesMethod = com.jetbrains.codeWithMe.model.h.d(-4087171583337751886L, seed);
            try {
                entriesMethod.invoke(this, entriesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object fallbackSource = com.jetbrains.codeWithMe.model.h.c(-4264592216158689764L, seed).get(this);
            Object[] fallbackArgs = com.jetbrains.codeWithMe.model.h.a(fallbackKey);
            Method fallbackMethod = com.jetbrains.codeWithMe.model.h.d(-4297941761766284585L, seed);
            com.intellij.ide.n.l current;
            try {
                current = (com.intellij.ide.n.l) fallbackMethod.invoke(fallbackSource, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.n.l chosen;
            try {
                chosen = current;
                if (seed > 0L && flags == null) {
                    if (chosen == null) {
                        current = selected;
                    }
                    chosen = current;
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            applied: {
                pick: {
                    Object head;
                    headFound: {
                        IllegalStateException pickFailure;
                        IllegalStateException headFailure;
                        failed: {
                            try {
                                if (seed < 0L) {
                                    break applied;
                                }
                                if (chosen != null) {
                                    break pick;
                                }
                                head = entries;
                                if (flags != null) {
                                    break headFound;
                                }
                            } catch (IllegalStateException caught) {
                                try {
                                    throw a(caught);
                                } catch (IllegalStateException rethrown) {
                                    pickFailure = rethrown;
                                    break failed;
                                }
                            }
                            try {
                                try {
                                    Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                                    Method emptyMethod = com.jetbrains.codeWithMe.model.h.d(-4086287783750614213L, seed);
                                    Object emptyTarget = head;
                                    boolean empty;
                                    try {
                                        empty = (Boolean) emptyMethod.invoke(emptyTarget, emptyArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (empty) {
                                        break pick;
                                    }
                                } catch (IllegalStateException caught) {
                                    pickFailure = caught;
                                    break failed;
                                }
                                Object[] headArgs = com.jetbrains.codeWithMe.model.h.a(0);
                                Method headMethod = com.jetbrains.codeWithMe.model.h.d(-4088111539108869493L, seed);
                                try {
                                    head = (Object) headMethod.invoke(entries, headArgs);
                                    break headFound;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (IllegalStateException caught) {
                                headFailure = caught;
                                throw a(headFailure);
                            }
                        }
                        try {
                            throw a(pickFailure);
                        } catch (IllegalStateException caught) {
                            headFailure = caught;
                        }
                        throw a(headFailure);
                    }
                    current = (com.intellij.ide.n.l) head;
                }
                Object[] currentArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4264251612599177152L,
                        seed).get(null), storeKey, current);
                Method currentMethod = com.jetbrains.codeWithMe.model.h.d(-4087171583337751886L, seed);
                try {
                    currentMethod.invoke(this, currentArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object querySource = com.jetbrains.codeWithMe.model.h.c(-4264592216158689764L, seed).get(this);
            Object[] queryArgs = com.jetbrains.codeWithMe.model.h.a((char) queryHigh, (short) queryMid, queryLow);
            Method queryMethod = com.jetbrains.codeWithMe.model.h.d(-4264163383855926892L, seed);
            QQ query;
            try {
                query = (QQ) queryMethod.invoke(querySource, queryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] lookupArgs = com.jetbrains.codeWithMe.model.h.a((char) lookupHigh, (short) lookupMid, lookupLow,
                    com.jetbrains.codeWithMe.model.h.c(-4264478266524108984L, seed).get(null));
            Method lookupMethod = com.jetbrains.codeWithMe.model.h.d(-4063522434342574409L, seed);
            Object lookedUp;
            try {
                lookedUp = lookupMethod.invoke(this, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            A target = (A) lookedUp;
            attached: {
                update: {
                    try {
                        if (flags != null) {
                            return;
                        }
                        if (seed < 0L) {
                            break attached;
                        }
                        if (!(target instanceof c)) {
                            break update;
                        }
                    } catch (IllegalStateException caught) {
                        throw a(caught);
                    }
                    c targetView = (c) target;
                    Object[] updateArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4292124367765781063L,
                            seed).get(null), updateKey, query);
                    Method updateMethod = com.jetbrains.codeWithMe.model.h.d(-4302174707233014696L, seed);
                    try {
                        updateMethod.invoke(targetView, updateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] viewArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4302789370541238445L,
                        seed).get(null), (Consumer<com.intellij.ide.n.Q.V>) model -> {
                    try {
                        long lambdaSeed = 13446083953374L;
                        Object[] registerArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-4563665833773462810L,
                                lambdaSeed).get(null), lambdaSeed ^ 0x1956c7cb3360L, (Supplier<Qc>) () -> {
                            try {
                                return (Qc) com.jetbrains.codeWithMe.model.h.c(-4457846800149459982L, 41513153773640L)
                                        .get(null);
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                        Method registerMethod = com.jetbrains.codeWithMe.model.h.d(-4571280408496372177L, lambdaSeed);
                        try {
                            registerMethod.invoke(model, registerArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        Object valuesSource = com.jetbrains.codeWithMe.model.h.c(-4605006332725263893L, lambdaSeed).get(this);
                        Object[] valuesArgs = com.jetbrains.codeWithMe.model.h.d();
                        Method valuesMethod = com.jetbrains.codeWithMe.model.h.d(-4375938006492798046L, lambdaSeed);
                        Collection collection;
                        try {
                            collection = (Collection) valuesMethod.invoke(valuesSource, valuesArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                        collection.forEach((Consumer<A>) each -> {
                            try {
                                long itemSeed = 83982389189901L;
                                Object[] attachArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-6963577759478690746L,
                                        itemSeed).get(null), itemSeed ^ 0x13d2717a005dL, model);
                                Method attachMethod = com.jetbrains.codeWithMe.model.h.d(-6962961034054015155L, itemSeed);
                                try {
                                    attachMethod.invoke(each, attachArgs);
                                    return;
                                } catch (InvocationTargetException failure) {
                                    throw failure.getTargetException();
                                }
                            } catch (Throwable error) {
                                throw rethrow(error);
                            }
                        });
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }, viewKey);
                Method viewMethod = com.jetbrains.codeWithMe.model.h.d(-4079801935051455221L, seed);
                try {
                    viewMethod.invoke(this, viewArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] bindArgs = com.jetbrains.codeWithMe.model.h.a(this, bindKey,
                    com.jetbrains.codeWithMe.model.h.c(-4264535483727086045L, seed).get(this));
            Method bindMethod = com.jetbrains.codeWithMe.model.h.d(-4264700443261590374L, seed);
            try {
                bindMethod.invoke(null, bindArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void C(long seed) {
        try {
            long settingsKey = seed ^ 0x2babcd3387eaL;
            long linkKey = seed ^ 0x6586211b7be4L;
            long selectionKey = seed ^ 0x3340d8a2344aL;
            int selectionHigh = (int) (selectionKey >>> 48);
            int selectionMid = (int) (selectionKey << 16 >>> 48);
            int selectionLow = (int) (selectionKey << 32 >>> 32);
            long compareKey = seed ^ 0x7a9f2e19f451L;
            long urlKey = seed ^ 0x5868cef6fe44L;
            String[] flags = V.Q();
            Object[] instanceArgs = com.jetbrains.codeWithMe.model.h.a(settingsKey);
            Method instanceMethod = com.jetbrains.codeWithMe.model.h.d(7535813358077786011L, seed);
            Object instance;
            try {
                instance = instanceMethod.invoke(null, instanceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] builderArgs = com.jetbrains.codeWithMe.model.h.a(linkKey);
            Method builderMethod = com.jetbrains.codeWithMe.model.h.d(7535921741874364107L, seed);
            com.intellij.ide.n.y builder;
            try {
                builder = (com.intellij.ide.n.y) builderMethod.invoke(instance, builderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] selectionArgs = com.jetbrains.codeWithMe.model.h.a((char) selectionHigh, (short) selectionMid, selectionLow,
                    com.jetbrains.codeWithMe.model.h.c(7724855524018888614L, seed).get(null));
            Method selectionMethod = com.jetbrains.codeWithMe.model.h.d(7529192893128477009L, seed);
            Object selection;
            try {
                selection = selectionMethod.invoke(this, selectionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            com.intellij.ide.n.l selected = (com.intellij.ide.n.l) selection;
            boolean matches;
            try {
                Object[] compareArgs = com.jetbrains.codeWithMe.model.h.a(selected, compareKey);
                Method compareMethod = com.jetbrains.codeWithMe.model.h.d(7725188525043229762L, seed);
                try {
                    matches = (Boolean) compareMethod.invoke(this, compareArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (flags == null) {
                    matches = !matches;
                }
            } catch (IllegalStateException caught) {
                throw a(caught);
            }
            Object[] urlArgs = com.jetbrains.codeWithMe.model.h.a(selected, matches, urlKey);
            Method urlMethod = com.jetbrains.codeWithMe.model.h.d(7535971291487671733L, seed);
            String url;
            try {
                url = (String) urlMethod.invoke(builder, urlArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            BrowserUtil.browse(url);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private boolean Q(@NotNull com.intellij.ide.n.l item, long seed) {
        try {
            long argKey = seed ^ 0xd267f5b7975L;
            Object source = com.jetbrains.codeWithMe.model.h.c(-6960872266413277781L, seed).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a(argKey);
            Method method = com.jetbrains.codeWithMe.model.h.d(-7150617333695941836L, seed);
            com.intellij.ide.n.l current;
            try {
                current = (com.intellij.ide.n.l) method.invoke(source, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return item.equals(current);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static IllegalStateException a(IllegalStateException e) {
        return e;
    }

    // Returns the decoded string of the selected table slot, caching it on first use.
    private static String c(int id, int salt, int seed) {
        int slot = (id ^ seed ^ 0xffffe7c7) & 0xffff;
        if (f[slot] == null) {
            char[] chars = e[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 64;
                    break;
                case 1:
                    shift = 51;
                    break;
                case 2:
                    shift = 93;
                    break;
                case 3:
                    shift = 111;
                    break;
                case 4:
                    shift = 38;
                    break;
                case 5:
                    shift = 218;
                    break;
                case 6:
                    shift = 200;
                    break;
                case 7:
                    shift = 61;
                    break;
                case 8:
                    shift = 109;
                    break;
                case 9:
                    shift = 6;
                    break;
                case 10:
                    shift = 167;
                    break;
                case 11:
                    shift = 18;
                    break;
                case 12:
                    shift = 121;
                    break;
                case 13:
                    shift = 182;
                    break;
                case 14:
                    shift = 248;
                    break;
                case 15:
                    shift = 251;
                    break;
                case 16:
                    shift = 129;
                    break;
                case 17:
                    shift = 190;
                    break;
                case 18:
                    shift = 83;
                    break;
                case 19:
                    shift = 215;
                    break;
                case 20:
                    shift = 176;
                    break;
                case 21:
                    shift = 102;
                    break;
                case 22:
                    shift = 172;
                    break;
                case 23:
                    shift = 103;
                    break;
                case 24:
                    shift = 29;
                    break;
                case 25:
                    shift = 163;
                    break;
                case 26:
                    shift = 211;
                    break;
                case 27:
                    shift = 50;
                    break;
                case 28:
                    shift = 89;
                    break;
                case 29:
                    shift = 219;
                    break;
                case 30:
                    shift = 136;
                    break;
                case 31:
                    shift = 75;
                    break;
                case 32:
                    shift = 5;
                    break;
                case 33:
                    shift = 221;
                    break;
                case 34:
                    shift = 59;
                    break;
                case 35:
                    shift = 146;
                    break;
                case 36:
                    shift = 56;
                    break;
                case 37:
                    shift = 228;
                    break;
                case 38:
                    shift = 0;
                    break;
                case 39:
                    shift = 236;
                    break;
                case 40:
                    shift = 144;
                    break;
                case 41:
                    shift = 101;
                    break;
                case 42:
                    shift = 114;
                    break;
                case 43:
                    shift = 156;
                    break;
                case 44:
                    shift = 247;
                    break;
                case 45:
                    shift = 132;
                    break;
                case 46:
                    shift = 10;
                    break;
                case 47:
                    shift = 46;
                    break;
                case 48:
                    shift = 67;
                    break;
                case 49:
                    shift = 161;
                    break;
                case 50:
                    shift = 104;
                    break;
                case 51:
                    shift = 206;
                    break;
                case 52:
                    shift = 62;
                    break;
                case 53:
                    shift = 1;
                    break;
                case 54:
                    shift = 170;
                    break;
                case 55:
                    shift = 23;
                    break;
                case 56:
                    shift = 42;
                    break;
                case 57:
                    shift = 48;
                    break;
                case 58:
                    shift = 66;
                    break;
                case 59:
                    shift = 4;
                    break;
                case 60:
                    shift = 73;
                    break;
                case 61:
                    shift = 72;
                    break;
                case 62:
                    shift = 116;
                    break;
                case 63:
                    shift = 178;
                    break;
                case 64:
                    shift = 41;
                    break;
                case 65:
                    shift = 217;
                    break;
                case 66:
                    shift = 45;
                    break;
                case 67:
                    shift = 204;
                    break;
                case 68:
                    shift = 122;
                    break;
                case 69:
                    shift = 96;
                    break;
                case 70:
                    shift = 198;
                    break;
                case 71:
                    shift = 149;
                    break;
                case 72:
                    shift = 191;
                    break;
                case 73:
                    shift = 25;
                    break;
                case 74:
                    shift = 174;
                    break;
                case 75:
                    shift = 135;
                    break;
                case 76:
                    shift = 107;
                    break;
                case 77:
                    shift = 238;
                    break;
                case 78:
                    shift = 224;
                    break;
                case 79:
                    shift = 85;
                    break;
                case 80:
                    shift = 181;
                    break;
                case 81:
                    shift = 205;
                    break;
                case 82:
                    shift = 173;
                    break;
                case 83:
                    shift = 216;
                    break;
                case 84:
                    shift = 232;
                    break;
                case 85:
                    shift = 60;
                    break;
                case 86:
                    shift = 140;
                    break;
                case 87:
                    shift = 110;
                    break;
                case 88:
                    shift = 128;
                    break;
                case 89:
                    shift = 214;
                    break;
                case 90:
                    shift = 16;
                    break;
                case 91:
                    shift = 159;
                    break;
                case 92:
                    shift = 71;
                    break;
                case 93:
                    shift = 11;
                    break;
                case 94:
                    shift = 106;
                    break;
                case 95:
                    shift = 39;
                    break;
                case 96:
                    shift = 244;
                    break;
                case 97:
                    shift = 254;
                    break;
                case 98:
                    shift = 239;
                    break;
                case 99:
                    shift = 70;
                    break;
                case 100:
                    shift = 131;
                    break;
                case 101:
                    shift = 223;
                    break;
                case 102:
                    shift = 92;
                    break;
                case 103:
                    shift = 231;
                    break;
                case 104:
                    shift = 32;
                    break;
                case 105:
                    shift = 68;
                    break;
                case 106:
                    shift = 7;
                    break;
                case 107:
                    shift = 142;
                    break;
                case 108:
                    shift = 113;
                    break;
                case 109:
                    shift = 52;
                    break;
                case 110:
                    shift = 120;
                    break;
                case 111:
                    shift = 99;
                    break;
                case 112:
                    shift = 88;
                    break;
                case 113:
                    shift = 188;
                    break;
                case 114:
                    shift = 164;
                    break;
                case 115:
                    shift = 123;
                    break;
                case 116:
                    shift = 74;
                    break;
                case 117:
                    shift = 19;
                    break;
                case 118:
                    shift = 243;
                    break;
                case 119:
                    shift = 194;
                    break;
                case 120:
                    shift = 36;
                    break;
                case 121:
                    shift = 147;
                    break;
                case 122:
                    shift = 234;
                    break;
                case 123:
                    shift = 22;
                    break;
                case 124:
                    shift = 241;
                    break;
                case 125:
                    shift = 24;
                    break;
                case 126:
                    shift = 213;
                    break;
                case 127:
                    shift = 242;
                    break;
                case 128:
                    shift = 43;
                    break;
                case 129:
                    shift = 108;
                    break;
                case 130:
                    shift = 212;
                    break;
                case 131:
                    shift = 119;
                    break;
                case 132:
                    shift = 118;
                    break;
                case 133:
                    shift = 253;
                    break;
                case 134:
                    shift = 246;
                    break;
                case 135:
                    shift = 30;
                    break;
                case 136:
                    shift = 26;
                    break;
                case 137:
                    shift = 28;
                    break;
                case 138:
                    shift = 77;
                    break;
                case 139:
                    shift = 225;
                    break;
                case 140:
                    shift = 35;
                    break;
                case 141:
                    shift = 80;
                    break;
                case 142:
                    shift = 168;
                    break;
                case 143:
                    shift = 97;
                    break;
                case 144:
                    shift = 237;
                    break;
                case 145:
                    shift = 53;
                    break;
                case 146:
                    shift = 9;
                    break;
                case 147:
                    shift = 179;
                    break;
                case 148:
                    shift = 57;
                    break;
                case 149:
                    shift = 139;
                    break;
                case 150:
                    shift = 82;
                    break;
                case 151:
                    shift = 137;
                    break;
                case 152:
                    shift = 189;
                    break;
                case 153:
                    shift = 184;
                    break;
                case 154:
                    shift = 27;
                    break;
                case 155:
                    shift = 13;
                    break;
                case 156:
                    shift = 105;
                    break;
                case 157:
                    shift = 197;
                    break;
                case 158:
                    shift = 208;
                    break;
                case 159:
                    shift = 150;
                    break;
                case 160:
                    shift = 58;
                    break;
                case 161:
                    shift = 186;
                    break;
                case 162:
                    shift = 151;
                    break;
                case 163:
                    shift = 141;
                    break;
                case 164:
                    shift = 124;
                    break;
                case 165:
                    shift = 222;
                    break;
                case 166:
                    shift = 220;
                    break;
                case 167:
                    shift = 210;
                    break;
                case 168:
                    shift = 196;
                    break;
                case 169:
                    shift = 14;
                    break;
                case 170:
                    shift = 230;
                    break;
                case 171:
                    shift = 183;
                    break;
                case 172:
                    shift = 185;
                    break;
                case 173:
                    shift = 20;
                    break;
                case 174:
                    shift = 148;
                    break;
                case 175:
                    shift = 49;
                    break;
                case 176:
                    shift = 90;
                    break;
                case 177:
                    shift = 127;
                    break;
                case 178:
                    shift = 229;
                    break;
                case 179:
                    shift = 54;
                    break;
                case 180:
                    shift = 157;
                    break;
                case 181:
                    shift = 78;
                    break;
                case 182:
                    shift = 55;
                    break;
                case 183:
                    shift = 226;
                    break;
                case 184:
                    shift = 166;
                    break;
                case 185:
                    shift = 3;
                    break;
                case 186:
                    shift = 245;
                    break;
                case 187:
                    shift = 187;
                    break;
                case 188:
                    shift = 117;
                    break;
                case 189:
                    shift = 86;
                    break;
                case 190:
                    shift = 252;
                    break;
                case 191:
                    shift = 91;
                    break;
                case 192:
                    shift = 180;
                    break;
                case 193:
                    shift = 126;
                    break;
                case 194:
                    shift = 152;
                    break;
                case 195:
                    shift = 162;
                    break;
                case 196:
                    shift = 201;
                    break;
                case 197:
                    shift = 15;
                    break;
                case 198:
                    shift = 125;
                    break;
                case 199:
                    shift = 169;
                    break;
                case 200:
                    shift = 250;
                    break;
                case 201:
                    shift = 12;
                    break;
                case 202:
                    shift = 37;
                    break;
                case 203:
                    shift = 21;
                    break;
                case 204:
                    shift = 153;
                    break;
                case 205:
                    shift = 130;
                    break;
                case 206:
                    shift = 87;
                    break;
                case 207:
                    shift = 79;
                    break;
                case 208:
                    shift = 155;
                    break;
                case 209:
                    shift = 81;
                    break;
                case 210:
                    shift = 138;
                    break;
                case 211:
                    shift = 158;
                    break;
                case 212:
                    shift = 95;
                    break;
                case 213:
                    shift = 175;
                    break;
                case 214:
                    shift = 134;
                    break;
                case 215:
                    shift = 203;
                    break;
                case 216:
                    shift = 69;
                    break;
                case 217:
                    shift = 209;
                    break;
                case 218:
                    shift = 44;
                    break;
                case 219:
                    shift = 47;
                    break;
                case 220:
                    shift = 115;
                    break;
                case 221:
                    shift = 76;
                    break;
                case 222:
                    shift = 34;
                    break;
                case 223:
                    shift = 133;
                    break;
                case 224:
                    shift = 112;
                    break;
                case 225:
                    shift = 94;
                    break;
                case 226:
                    shift = 65;
                    break;
                case 227:
                    shift = 100;
                    break;
                case 228:
                    shift = 98;
                    break;
                case 229:
                    shift = 31;
                    break;
                case 230:
                    shift = 160;
                    break;
                case 231:
                    shift = 143;
                    break;
                case 232:
                    shift = 195;
                    break;
                case 233:
                    shift = 154;
                    break;
                case 234:
                    shift = 202;
                    break;
                case 235:
                    shift = 249;
                    break;
                case 236:
                    shift = 84;
                    break;
                case 237:
                    shift = 165;
                    break;
                case 238:
                    shift = 193;
                    break;
                case 239:
                    shift = 199;
                    break;
                case 240:
                    shift = 235;
                    break;
                case 241:
                    shift = 8;
                    break;
                case 242:
                    shift = 63;
                    break;
                case 243:
                    shift = 145;
                    break;
                case 244:
                    shift = 240;
                    break;
                case 245:
                    shift = 227;
                    break;
                case 246:
                    shift = 171;
                    break;
                case 247:
                    shift = 17;
                    break;
                case 248:
                    shift = 2;
                    break;
                case 249:
                    shift = 233;
                    break;
                case 250:
                    shift = 40;
                    break;
                case 251:
                    shift = 207;
                    break;
                case 252:
                    shift = 192;
                    break;
                case 253:
                    shift = 177;
                    break;
                case 254:
                    shift = 33;
                    break;
                default:
                    shift = 255;
                    break;
            }
            int mixed;
            int evenKey = ((mixed = salt ^ seed) & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char ch = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            f[slot] = new String(chars).intern();
        }
        return f[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
