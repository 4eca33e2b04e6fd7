package com.intellij.ide.n.x;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public final class nj extends com.intellij.Q.n.I implements T {
    @NotNull
    private final String I;
    @NotNull
    private final String x;
    @NotNull
    private final Date A;
    @NotNull
    private final Date X;

    private final p n_2;

    private static final String[] b;
    private static final String[] c;

    static {
        // Decodes the encrypted string table chunk by chunk
        String[] table = new String[14];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = '\u0006';
        int offset = -1;
        outer:
        while (true) {
            int mask = 16;
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int length = chars.length;
                int index = 0;
                int pending;
                if (length <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (length <= index) {
                            String value = new String(chars).intern();
                            switch (pass) {
                                case 0:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    b = table;
                                    c = new String[14];
                                    break outer;
                                default:
                                    table[count++] = value;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u0015';
                                    offset = -1;
                                    break;
                            }
                            mask = 26;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int currentMask = mask;
                    int position = index;
                    while (true) {
                        char current = chars[position];
                        int step;
                        switch (index % 7) {
                            case 0:  step = 24; break;
                            case 1:  step = 17; break;
                            case 2:  step = 119; break;
                            case 3:  step = 95; break;
                            case 4:  step = 23; break;
                            case 5:  step = 98; break;
                            default: step = 30; break;
                        }
                        chars[position] = (char) (current ^ (currentMask ^ step));
                        index++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        currentMask = mask;
                        position = mask;
                    }
                }
            }
        }
    }

    public nj(@NotNull String licensee, @NotNull String productCode, @NotNull long key, @NotNull Date issueDate, Date expiryDate)
            throws com.intellij.ide.n.K {
        super();
        long proxyKey = key ^ 0x7c286b2f5c16L;
        int proxyKeyHigh = (int) (proxyKey >>> 48);
        int proxyKeyMiddle = (int) (proxyKey << 16 >>> 48);
        int proxyKeyLow = (int) (proxyKey << 32 >>> 32);
        long checkKey = key ^ 0x4e21b4a08a81L;
        long errorKey = key ^ 0x2d280cd107cfL;
        long decodeKey = key ^ 0x64fd2196b639L;
        int decodeKeyHigh = (int) (decodeKey >>> 48);
        int decodeKeyMiddle = (int) (decodeKey << 16 >>> 48);
        int decodeKeyLow = (int) (decodeKey << 32 >>> 32);
        long charKey = key ^ 0x660a5bf610f5L;
        int charKeyHigh = (int) (charKey >>> 48);
        int charKeyMiddle = (int) (charKey << 16 >>> 48);
        int charKeyLow = (int) (charKey << 32 >>> 32);
        long holderKey = key ^ 0x249f05be29b2L;
        long textKey = key ^ 0x76aa4c413a1aL;
        int textKeyHigh = (int) (textKey >>> 48);
        int textKeyMiddle = (int) (textKey << 16 >>> 48);
        int textKeyLow = (int) (textKey << 32 >>> 32);
        long verifyKey = key ^ 0x6d98d7609112L;
        int guard = n.n();
        if (licensee == null) {
            Q(0);
        }
        if (productCode == null) {
            Q(1);
        }
        if (issueDate == null) {
            Q(2);
        }
        try {
            I = licensee;
            this.x = productCode;
            X = issueDate;
            A = expiryDate;
            Object[] seedArgs = com.jetbrains.codeWithMe.model.h.d();
            Method seedSource = com.jetbrains.codeWithMe.model.h.d(4687126572763393470L, key);
            long seed;
            try {
                seed = (Long) seedSource.invoke(null, seedArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Random random = new Random(seed);
            Object[] flagArgs = com.jetbrains.codeWithMe.model.h.d();
            Method flagSource = com.jetbrains.codeWithMe.model.h.d(4892139049076724178L, key);
            int randomFlag;
            try {
                randomFlag = ((Boolean) flagSource.invoke(random, flagArgs)).booleanValue() ? 1 : 0;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            int rejected = randomFlag;
            if (key > 0L && guard != 0) {
                if (rejected != 0) {
                    Boolean expected = Boolean.TRUE;
                    Class functionType = Function.class;
                    Object[] factoryArgs = com.jetbrains.codeWithMe.model.h.a(null, new Class[]{},
                            com.jetbrains.codeWithMe.model.h.c(4892184538903791406L, key).get(null));
                    Method factory = com.jetbrains.codeWithMe.model.h.d(4771835098632013658L, key);
                    Object created;
                    try {
                        created = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function function = (Function) functionType.cast(created);
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.h.a(licensee);
                    Method applyMethod = com.jetbrains.codeWithMe.model.h.d(4702609432780758600L, key);
                    Object applied;
                    try {
                        applied = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    p probe = new p((char) proxyKeyHigh, applied, (short) proxyKeyMiddle, proxyKeyLow);
                    Object[] probeArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new C());
                    Method probeMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
                    Object probeResult;
                    try {
                        probeResult = probeMethod.invoke(probe, probeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    rejected = expected.equals(probeResult) ? 1 : 0;
                }
            }
            if (rejected != 0) {
                throw new com.intellij.ide.n.K(errorKey, "");
            }

            p proxy = new p((char) proxyKeyHigh, licensee, (short) proxyKeyMiddle, proxyKeyLow);
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new C());
            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
            Object value;
            try {
                value = checkMethod.invoke(proxy, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard != 0) {
                if (value != Boolean.TRUE) {
                    throw new com.intellij.ide.n.K(errorKey, "");
                }
                Object[] valueArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new Q());
                Method valueMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
                try {
                    value = valueMethod.invoke(proxy, valueArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            Object[] decodeArgs = com.jetbrains.codeWithMe.model.h.a((char) decodeKeyHigh, (short) decodeKeyMiddle,
                    decodeKeyLow, String.valueOf(value));
            Method decodeMethod = com.jetbrains.codeWithMe.model.h.d(4780197277453322021L, key);
            Object decodedValue;
            try {
                decodedValue = decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] signatureArgs = com.jetbrains.codeWithMe.model.h.a(decodedValue, (char) charKeyHigh,
                    (short) charKeyMiddle, charKeyLow);
            Method signatureMethod = com.jetbrains.codeWithMe.model.h.d(4892303886772074465L, key);
            char signature;
            try {
                signature = (Character) signatureMethod.invoke(null, signatureArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            int result;
            verdict:
            {
                finalCheck:
                {
                    int state;
                    stateCheck:
                    {
                        keyCheck:
                        {
                            verified:
                            {
                                result = "".charAt(0);
                                state = guard;
                                if (key < 0L) {
                                    break stateCheck;
                                }
                                if (state == 0) {
                                    break keyCheck;
                                }
                                if (result == signature) {
                                    break verified;
                                }
                                Object payload;
                                resolved:
                                {
                                    int matched = "".charAt(0);
                                    if (key >= 0L && guard != 0) {
                                        if (matched != signature) {
                                            throw new com.intellij.ide.n.K(errorKey, "");
                                        }
                                        payload = Boolean.TRUE;
                                        if (guard == 0) {
                                            break resolved;
                                        }
                                        Object[] tokenArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new QD());
                                        Method tokenMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
                                        Object tokenResult;
                                        try {
                                            tokenResult = tokenMethod.invoke(proxy, tokenArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        matched = ((Boolean) payload).equals(tokenResult) ? 1 : 0;
                                    }
                                    if (matched == 0) {
                                        throw new com.intellij.ide.n.K(errorKey, "");
                                    }
                                    Object[] markerArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new Qm());
                                    Method markerMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
                                    try {
                                        payload = markerMethod.invoke(proxy, markerArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                String text = String.valueOf(payload);
                                int end;
                                located:
                                {
                                    end = text.startsWith(a(-505405920 + -(char) -14619,
                                            505536990 - (char) -544, (int) key)) ? 1 : 0;
                                    if (guard == 0) {
                                        break located;
                                    }
                                    if (end == 0) {
                                        throw new com.intellij.ide.n.K(errorKey, "");
                                    }
                                    end = text.indexOf(58, a(-505405920 + -(char) -14618,
                                            505405920 + (char) -6599, (int) key).length());
                                }
                                if (end <= a(-505405920 + -(char) -14618, 505405920 + (char) -6599,
                                        (int) key).length()) {
                                    throw new com.intellij.ide.n.K(errorKey, "");
                                }
                                Object[] decoderArgs = com.jetbrains.codeWithMe.model.h.d();
                                Method decoderSource = com.jetbrains.codeWithMe.model.h.d(4898560080433107182L, key);
                                Object decoder;
                                try {
                                    decoder = decoderSource.invoke(null, decoderArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] bytesArgs = com.jetbrains.codeWithMe.model.h.a(text.substring(a(-505405920
                                        + -(char) -14618, 505405920 + (char) -6599, (int) key)
                                        .length(), end).getBytes(StandardCharsets.UTF_8));
                                Method bytesMethod = com.jetbrains.codeWithMe.model.h.d(4691563987114762619L, key);
                                byte[] decoded;
                                try {
                                    decoded = (byte[]) bytesMethod.invoke(decoder, bytesArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                nO holder = new nO(this, decoded, holderKey);
                                Object[] textArgs = com.jetbrains.codeWithMe.model.h.a((char) textKeyHigh,
                                        (short) textKeyMiddle, textKeyLow);
                                Method textSource = com.jetbrains.codeWithMe.model.h.d(4898582035035863491L, key);
                                String expectedText;
                                try {
                                    expectedText = (String) textSource.invoke(null, textArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] verifyArgs = com.jetbrains.codeWithMe.model.h.a(holder, verifyKey,
                                        expectedText.getBytes(StandardCharsets.UTF_8));
                                Method verifyMethod = com.jetbrains.codeWithMe.model.h.d(4898698280083413684L, key);
                                int valid;
                                try {
                                    valid = ((Boolean) verifyMethod.invoke(null, verifyArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                if (key > 0L) {
                                    if (valid == 0) {
                                        throw new com.intellij.ide.n.K(errorKey, "");
                                    }
                                    valid = guard;
                                }
                                if (valid == 0) {
                                    throw new com.intellij.ide.n.K(errorKey, "");
                                }
                            }
                            result = randomFlag;
                        }
                        if (key <= 0L) {
                            break finalCheck;
                        }
                        state = guard;
                    }
                    if (state == 0) {
                        break finalCheck;
                    }
                    if (result != 0) {
                        break verdict;
                    }
                    Boolean expected = Boolean.TRUE;
                    Class functionType = Function.class;
                    Object[] factoryArgs = com.jetbrains.codeWithMe.model.h.a(null, new Class[]{},
                            com.jetbrains.codeWithMe.model.h.c(4892184538903791406L, key).get(null));
                    Method factory = com.jetbrains.codeWithMe.model.h.d(4771835098632013658L, key);
                    Object created;
                    try {
                        created = factory.invoke(null, factoryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Function function = (Function) functionType.cast(created);
                    Object[] applyArgs = com.jetbrains.codeWithMe.model.h.a(licensee);
                    Method applyMethod = com.jetbrains.codeWithMe.model.h.d(4702609432780758600L, key);
                    Object applied;
                    try {
                        applied = applyMethod.invoke(function, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    p probe = new p((char) proxyKeyHigh, applied, (short) proxyKeyMiddle, proxyKeyLow);
                    Object[] probeArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new C());
                    Method probeMethod = com.jetbrains.codeWithMe.model.h.d(4740370296377810000L, key);
                    Object probeResult;
                    try {
                        probeResult = probeMethod.invoke(probe, probeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    result = expected.equals(probeResult) ? 1 : 0;
                }
                if (result != 0) {
                    throw new com.intellij.ide.n.K(errorKey, "");
                }
            }
            n_2 = proxy;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String X_2(char keyHigh, short keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            try {
                String result = (String) com.jetbrains.codeWithMe.model.h.c(3355274537984149465L, key).get(this);
                if (result == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.h.a(3);
                    Method method = com.jetbrains.codeWithMe.model.h.d(3355338819148381641L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public p Q_7(long key) {
        try {
            try {
                p result = (p) com.jetbrains.codeWithMe.model.h.c(-54166316994948828L, key).get(this);
                if (key > 0L && result == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.h.a(4);
                    Method method = com.jetbrains.codeWithMe.model.h.d(-54620256519115676L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public String n(long key) {
        try {
            try {
                String result = (String) com.jetbrains.codeWithMe.model.h.c(-8481163047743850185L, key).get(this);
                if (key >= 0L && result == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.h.a(5);
                    Method method = com.jetbrains.codeWithMe.model.h.d(-8481240521744295659L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @NotNull
    public Date Q_3(long key) {
        try {
            try {
                Date result = (Date) com.jetbrains.codeWithMe.model.h.c(-7222507902344521922L, key).get(this);
                if (key >= 0L && result == null) {
                    Object[] args = com.jetbrains.codeWithMe.model.h.a(6);
                    Method method = com.jetbrains.codeWithMe.model.h.d(-7221543916774209378L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                return result;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean x(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.h.a(true, key ^ 0x56e2cc953020L);
            Method method = com.jetbrains.codeWithMe.model.h.d(-3883651368739149681L, key);
            try {
                return (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean Q(boolean flag, long key) {
        try {
            long nameKey = key ^ 0x118599617077L;
            long recordKey = key ^ 0x57e23f8d1d12L;
            long checkKey = key ^ 0x51555a893343L;
            int guard = n.A();
            try {
                Boolean expected = Boolean.TRUE;
                Object target = com.jetbrains.codeWithMe.model.h.c(-416048582350367710L, key).get(this);
                Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
                Method nameMethod = com.jetbrains.codeWithMe.model.h.d(-416501742924910681L, key);
                String name;
                try {
                    name = (String) nameMethod.invoke(this, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey,
                        new ne(name, recordKey, (Date) com.jetbrains.codeWithMe.model.h.c(-416558303088281918L, key).get(this),
                        (Date) com.jetbrains.codeWithMe.model.h.c(-416416131072588135L, key).get(this), flag));
                Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-573308591293848174L, key);
                Object checked;
                try {
                    checked = checkMethod.invoke(target, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                boolean equals = expected.equals(checked);
                if (guard == 0) {
                    equals = !equals;
                }
                return equals;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Date n_3(long key) {
        try {
            long nameKey = key ^ 0x1e60724a77fL;
            long parseKey = key ^ 0x2777879b6320L;
            long checkKey = key ^ 0x4136c4cce44bL;
            Object target = com.jetbrains.codeWithMe.model.h.c(3256654929316954922L, key).get(this);
            Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
            Method nameMethod = com.jetbrains.codeWithMe.model.h.d(3256201196773636271L, key);
            String name;
            try {
                name = (String) nameMethod.invoke(this, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new Qx(parseKey, name));
            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(3387589536417968794L, key);
            Object checked;
            try {
                checked = checkMethod.invoke(target, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Date) checked;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String I_3(long key) {
        try {
            Object[] args = com.jetbrains.codeWithMe.model.h.a(key ^ 0x10df7f05afe6L);
            Method method = com.jetbrains.codeWithMe.model.h.d(-6486024178090979495L, key);
            try {
                return (String) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private char Q_8(char keyHigh, short keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long sourceKey = key ^ 0x78ba30c34a8L;
            long checkKey = key ^ 0x20dfb28f02edL;
            long decodeKey = key ^ 0xa0327b93e55L;
            int decodeKeyHigh = (int) (decodeKey >>> 48);
            int decodeKeyMiddle = (int) (decodeKey << 16 >>> 48);
            int decodeKeyLow = (int) (decodeKey << 32 >>> 32);
            long charKey = key ^ 0x6f049f2b7128L;
            Object[] sourceArgs = com.jetbrains.codeWithMe.model.h.a(sourceKey);
            Method sourceMethod = com.jetbrains.codeWithMe.model.h.d(-3776643812355609527L, key);
            Object source;
            try {
                source = sourceMethod.invoke(this, sourceArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new Q());
            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-3916650267415276484L, key);
            Object value;
            try {
                value = checkMethod.invoke(source, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = com.jetbrains.codeWithMe.model.h.a((char) decodeKeyHigh, (short) decodeKeyMiddle,
                    decodeKeyLow, String.valueOf(value));
            Method decodeMethod = com.jetbrains.codeWithMe.model.h.d(-3874570232529252535L, key);
            Object decoded;
            try {
                decoded = decodeMethod.invoke(null, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] charArgs = com.jetbrains.codeWithMe.model.h.a(charKey, decoded);
            Method charMethod = com.jetbrains.codeWithMe.model.h.d(-3874575223331133116L, key);
            try {
                return (Character) charMethod.invoke(null, charArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean n(char keyHigh, short keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long charKey = key ^ 0x3267e9e86705L;
            int charKeyHigh = (int) (charKey >>> 48);
            int charKeyMiddle = (int) (charKey << 16 >>> 48);
            int charKeyLow = (int) (charKey << 32 >>> 32);
            int guard = n.n();
            try {
                Object[] args = com.jetbrains.codeWithMe.model.h.a((char) charKeyHigh, (short) charKeyMiddle, charKeyLow);
                Method method = com.jetbrains.codeWithMe.model.h.d(-6011765539056135761L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int expected = guard;
                if (keyHigh >= '\0') {
                    if (expected == 0) {
                        return (value & 1) != 0;
                    }
                    expected = 69;
                }
                value = value == expected ? '\u0001' : '\0';
                return (value & 1) != 0;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean o(char keyHigh, short keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long charKey = key ^ 0x3b41338c9cccL;
            int charKeyHigh = (int) (charKey >>> 48);
            int charKeyMiddle = (int) (charKey << 16 >>> 48);
            int charKeyLow = (int) (charKey << 32 >>> 32);
            int guard = n.A();
            try {
                Object[] args = com.jetbrains.codeWithMe.model.h.a((char) charKeyHigh, (short) charKeyMiddle, charKeyLow);
                Method method = com.jetbrains.codeWithMe.model.h.d(6294029238689016422L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int expected = guard;
                if (keyLow < 0) {
                    if (expected != 0) {
                        return (value & 1) != 0;
                    }
                    expected = 70;
                }
                value = value == expected ? '\u0001' : '\0';
                return (value & 1) != 0;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean A_3(long key) {
        try {
            long checkKey = key ^ 0x27a27dfb3d7cL;
            Boolean expected = Boolean.TRUE;
            Object target = com.jetbrains.codeWithMe.model.h.c(-862842901472634339L, key).get(this);
            Object[] args = com.jetbrains.codeWithMe.model.h.a(checkKey, new n8());
            Method method = com.jetbrains.codeWithMe.model.h.d(-705864300682400851L, key);
            Object checked;
            try {
                checked = method.invoke(target, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return expected.equals(checked);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean Q(long key) {
        try {
            long charKey = key ^ 0x713fb0dc22c9L;
            int charKeyHigh = (int) (charKey >>> 48);
            int charKeyMiddle = (int) (charKey << 16 >>> 48);
            int charKeyLow = (int) (charKey << 32 >>> 32);
            int guard = n.A();
            try {
                Object[] args = com.jetbrains.codeWithMe.model.h.a((char) charKeyHigh, (short) charKeyMiddle, charKeyLow);
                Method method = com.jetbrains.codeWithMe.model.h.d(-1630962495819901853L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int expected = guard;
                if (key > 0L) {
                    if (expected != 0) {
                        return (value & 1) != 0;
                    }
                    expected = 80;
                }
                value = value == expected ? '\u0001' : '\0';
                return (value & 1) != 0;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean X(char keyHigh, short keyMiddle, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long charKey = key ^ 0x31629f265833L;
            int charKeyHigh = (int) (charKey >>> 48);
            int charKeyMiddle = (int) (charKey << 16 >>> 48);
            int charKeyLow = (int) (charKey << 32 >>> 32);
            int guard = n.A();
            try {
                Object[] args = com.jetbrains.codeWithMe.model.h.a((char) charKeyHigh, (short) charKeyMiddle, charKeyLow);
                Method method = com.jetbrains.codeWithMe.model.h.d(-7807016215669248359L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int expected = guard;
                if (keyLow >= 0) {
                    if (expected != 0) {
                        return (value & 1) != 0;
                    }
                    expected = 76;
                }
                value = value == expected ? '\u0001' : '\0';
                return (value & 1) != 0;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean I(long key) {
        try {
            long charKey = key ^ 0x162932b27113L;
            int charKeyHigh = (int) (charKey >>> 48);
            int charKeyMiddle = (int) (charKey << 16 >>> 48);
            int charKeyLow = (int) (charKey << 32 >>> 32);
            int guard = n.n();
            try {
                Object[] args = com.jetbrains.codeWithMe.model.h.a((char) charKeyHigh, (short) charKeyMiddle, charKeyLow);
                Method method = com.jetbrains.codeWithMe.model.h.d(-5005804489022257223L, key);
                char value;
                try {
                    value = (Character) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                int expected = guard;
                if (key >= 0L) {
                    if (expected == 0) {
                        return (value & 1) != 0;
                    }
                    expected = 79;
                }
                value = value == expected ? '\u0001' : '\0';
                return (value & 1) != 0;
            } catch (IllegalArgumentException e) {
                throw a(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int Q(char keyHigh, short keyMiddle, int keyLow) {
        return 0;
    }

    @Override
    public Date A(long key) {
        try {
            long checkKey = key ^ 0x69ebef230f90L;
            long parseKey = key ^ 0x5b23bff2c9adL;
            int parseKeyHigh = (int) (parseKey >>> 48);
            int parseKeyMiddle = (int) (parseKey << 16 >>> 48);
            int parseKeyLow = (int) (parseKey << 32 >>> 32);
            int guard = n.A();
            Object target = com.jetbrains.codeWithMe.model.h.c(-4113230417289959183L, key).get(this);
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey, new Q());
            Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-4262645635160073919L, key);
            Object value;
            try {
                value = checkMethod.invoke(target, checkArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] parseArgs = com.jetbrains.codeWithMe.model.h.a((char) parseKeyHigh, String.valueOf(value),
                    (short) parseKeyMiddle, parseKeyLow);
            Method parseMethod = com.jetbrains.codeWithMe.model.h.d(-4114035780757511799L, key);
            Date date;
            try {
                date = (Date) parseMethod.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (guard != 0) {
                return date;
            }
            return date != null ? date : new Date();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws for a null argument (0-2) or a null return value (3-6)
    private static void Q(int index) {
        try {
            long key = 20662907630984L;
            int guard = n.A();
            String format;
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                    format = a(-180090180 - -(char) -10401, 180090180 - (char) -17527, (int) key);
                    break;
                default:
                    format = a(-180090180 - -(char) -10402, -180090180 - -(char) -32167, (int) key);
                    break;
            }

            int size = index;
            if (guard == 0) {
                switch (index) {
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        size = 2;
                        break;
                    default:
                        size = 3;
                        break;
                }
            }

            Object[] args = new Object[size];
            if (guard == 0) {
                switch (index) {
                    case 1:
                        args[0] = a(-180090180 - -(char) -10399, 180090180 - (char) -32505, (int) key);
                        break;
                    case 2:
                        args[0] = a(-180090180 - -(char) -10398, 180090180 - (char) -12162, (int) key);
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        args[0] = a(-180090180 - -(char) -10397, 180090180 - 30057, (int) key);
                        break;
                    default:
                        args[0] = a(-180090180 - -(char) -10400, 180090180 - (char) -26925, (int) key);
                        break;
                }
            }

            switch (index) {
                default:
                    args[1] = a(-180090180 - -(char) -10412, -180090180 - -(char) -10052, (int) key);
                    if (guard == 0) {
                        break;
                    }
                case 3:
                    args[1] = a(-180090180 - -(char) -10411, -180090180 - -(char) -4427, (int) key);
                    if (guard == 0) {
                        break;
                    }
                case 4:
                    args[1] = a(-180090180 - -(char) -10410, -180090180 - -(char) -13166, (int) key);
                    if (guard == 0) {
                        break;
                    }
                case 5:
                    args[1] = a(-180090180 - -(char) -10409, 180090180 - (char) -31870, (int) key);
                    if (guard == 0) {
                        break;
                    }
                case 6:
                    args[1] = a(-180090180 - -(char) -10408, -180090180 - -(char) -22532, (int) key);
                    break;
            }

            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                    break;
                default:
                    args[2] = a(-180090180 - -(char) -10407, -180090180 - -(char) -14581, (int) key);
                    break;
            }

            String message = String.format(format, args);
            RuntimeException exception;
            switch (index) {
                case 3:
                case 4:
                case 5:
                case 6:
                    exception = new IllegalStateException(message);
                    break;
                default:
                    exception = new IllegalArgumentException(message);
                    break;
            }
            throw exception;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static Exception a(Exception exception) {
        return exception;
    }

    // Decrypts and caches an entry of the string table
    private static String a(int id, int mask, int key) {
        int slot = (id ^ key ^ 0x1790) & 0xffff;
        if (nj.c[slot] == null) {
            char[] chars = b[slot].toCharArray();
            int base;
            switch (chars[0] & 0xff) {
                case 0: base = 98; break;
                case 1: base = 226; break;
                case 2: base = 91; break;
                case 3: base = 66; break;
                case 4: base = 153; break;
                case 5: base = 71; break;
                case 6: base = 201; break;
                case 7: base = 94; break;
                case 8: base = 149; break;
                case 9: base = 233; break;
                case 10: base = 170; break;
                case 11: base = 60; break;
                case 12: base = 133; break;
                case 13: base = 213; break;
                case 14: base = 110; break;
                case 15: base = 140; break;
                case 16: base = 68; break;
                case 17: base = 126; break;
                case 18: base = 33; break;
                case 19: base = 135; break;
                case 20: base = 95; break;
                case 21: base = 223; break;
                case 22: base = 219; break;
                case 23: base = 253; break;
                case 24: base = 128; break;
                case 25: base = 166; break;
                case 26: base = 30; break;
                case 27: base = 206; break;
                case 28: base = 243; break;
                case 29: base = 242; break;
                case 30: base = 235; break;
                case 31: base = 239; break;
                case 32: base = 174; break;
                case 33: base = 211; break;
                case 34: base = 224; break;
                case 35: base = 13; break;
                case 36: base = 208; break;
                case 37: base = 27; break;
                case 38: base = 151; break;
                case 39: base = 105; break;
                case 40: base = 47; break;
                case 41: base = 122; break;
                case 42: base = 62; break;
                case 43: base = 24; break;
                case 44: base = 137; break;
                case 45: base = 138; break;
                case 46: base = 193; break;
                case 47: base = 45; break;
                case 48: base = 112; break;
                case 49: base = 222; break;
                case 50: base = 132; break;
                case 51: base = 202; break;
                case 52: base = 102; break;
                case 53: base = 10; break;
                case 54: base = 42; break;
                case 55: base = 83; break;
                case 56: base = 181; break;
                case 57: base = 190; break;
                case 58: base = 124; break;
                case 59: base = 75; break;
                case 60: base = 186; break;
                case 61: base = 204; break;
                case 62: base = 187; break;
                case 63: base = 238; break;
                case 64: base = 48; break;
                case 65: base = 50; break;
                case 66: base = 205; break;
                case 67: base = 61; break;
                case 68: base = 232; break;
                case 69: base = 179; break;
                case 70: base = 171; break;
                case 71: base = 218; break;
                case 72: base = 44; break;
                case 73: base = 156; break;
                case 74: base = 20; break;
                case 75: base = 217; break;
                case 76: base = 0; break;
                case 77: base = 3; break;
                case 78: base = 184; break;
                case 79: base = 234; break;
                case 80: base = 209; break;
                case 81: base = 192; break;
                case 82: base = 203; break;
                case 83: base = 241; break;
                case 84: base = 9; break;
                case 85: base = 148; break;
                case 86: base = 37; break;
                case 87: base = 177; break;
                case 88: base = 103; break;
                case 89: base = 58; break;
                case 90: base = 108; break;
                case 91: base = 4; break;
                case 92: base = 165; break;
                case 93: base = 118; break;
                case 94: base = 97; break;
                case 95: base = 178; break;
                case 96: base = 134; break;
                case 97: base = 70; break;
                case 98: base = 106; break;
                case 99: base = 194; break;
                case 100: base = 180; break;
                case 101: base = 55; break;
                case 102: base = 150; break;
                case 103: base = 80; break;
                case 104: base = 64; break;
                case 105: base = 100; break;
                case 106: base = 115; break;
                case 107: base = 31; break;
                case 108: base = 220; break;
                case 109: base = 245; break;
                case 110: base = 231; break;
                case 111: base = 212; break;
                case 112: base = 125; break;
                case 113: base = 38; break;
                case 114: base = 120; break;
                case 115: base = 46; break;
                case 116: base = 250; break;
                case 117: base = 152; break;
                case 118: base = 252; break;
                case 119: base = 227; break;
                case 120: base = 69; break;
                case 121: base = 248; break;
                case 122: base = 144; break;
                case 123: base = 188; break;
                case 124: base = 176; break;
                case 125: base = 90; break;
                case 126: base = 221; break;
                case 127: base = 162; break;
                case 128: base = 5; break;
                case 129: base = 254; break;
                case 130: base = 225; break;
                case 131: base = 109; break;
                case 132: base = 34; break;
                case 133: base = 76; break;
                case 134: base = 84; break;
                case 135: base = 2; break;
                case 136: base = 52; break;
                case 137: base = 74; break;
                case 138: base = 119; break;
                case 139: base = 143; break;
                case 140: base = 168; break;
                case 141: base = 19; break;
                case 142: base = 182; break;
                case 143: base = 12; break;
                case 144: base = 16; break;
                case 145: base = 35; break;
                case 146: base = 136; break;
                case 147: base = 228; break;
                case 148: base = 78; break;
                case 149: base = 86; break;
                case 150: base = 207; break;
                case 151: base = 92; break;
                case 152: base = 23; break;
                case 153: base = 255; break;
                case 154: base = 99; break;
                case 155: base = 107; break;
                case 156: base = 163; break;
                case 157: base = 72; break;
                case 158: base = 249; break;
                case 159: base = 129; break;
                case 160: base = 81; break;
                case 161: base = 51; break;
                case 162: base = 121; break;
                case 163: base = 93; break;
                case 164: base = 146; break;
                case 165: base = 210; break;
                case 166: base = 246; break;
                case 167: base = 14; break;
                case 168: base = 32; break;
                case 169: base = 157; break;
                case 170: base = 88; break;
                case 171: base = 117; break;
                case 172: base = 54; break;
                case 173: base = 114; break;
                case 174: base = 56; break;
                case 175: base = 79; break;
                case 176: base = 161; break;
                case 177: base = 215; break;
                case 178: base = 73; break;
                case 179: base = 199; break;
                case 180: base = 155; break;
                case 181: base = 229; break;
                case 182: base = 127; break;
                case 183: base = 49; break;
                case 184: base = 11; break;
                case 185: base = 244; break;
                case 186: base = 200; break;
                case 187: base = 214; break;
                case 188: base = 85; break;
                case 189: base = 53; break;
                case 190: base = 160; break;
                case 191: base = 59; break;
                case 192: base = 87; break;
                case 193: base = 29; break;
                case 194: base = 251; break;
                case 195: base = 169; break;
                case 196: base = 22; break;
                case 197: base = 158; break;
                case 198: base = 25; break;
                case 199: base = 104; break;
                case 200: base = 195; break;
                case 201: base = 198; break;
                case 202: base = 237; break;
                case 203: base = 141; break;
                case 204: base = 159; break;
                case 205: base = 164; break;
                case 206: base = 154; break;
                case 207: base = 139; break;
                case 208: base = 240; break;
                case 209: base = 82; break;
                case 210: base = 36; break;
                case 211: base = 111; break;
                case 212: base = 185; break;
                case 213: base = 123; break;
                case 214: base = 113; break;
                case 215: base = 145; break;
                case 216: base = 130; break;
                case 217: base = 8; break;
                case 218: base = 77; break;
                case 219: base = 189; break;
                case 220: base = 196; break;
                case 221: base = 18; break;
                case 222: base = 63; break;
                case 223: base = 131; break;
                case 224: base = 147; break;
                case 225: base = 230; break;
                case 226: base = 197; break;
                case 227: base = 172; break;
                case 228: base = 40; break;
                case 229: base = 236; break;
                case 230: base = 15; break;
                case 231: base = 67; break;
                case 232: base = 247; break;
                case 233: base = 7; break;
                case 234: base = 216; break;
                case 235: base = 191; break;
                case 236: base = 28; break;
                case 237: base = 26; break;
                case 238: base = 183; break;
                case 239: base = 43; break;
                case 240: base = 1; break;
                case 241: base = 116; break;
                case 242: base = 142; break;
                case 243: base = 175; break;
                case 244: base = 21; break;
                case 245: base = 167; break;
                case 246: base = 41; break;
                case 247: base = 89; break;
                case 248: base = 96; break;
                case 249: base = 17; break;
                case 250: base = 173; break;
                case 251: base = 57; break;
                case 252: base = 6; break;
                case 253: base = 65; break;
                case 254: base = 39; break;
                default: base = 101; break;
            }

            int mixed = mask ^ key;
            int evenKey = (mixed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                char current = chars[index];
                if (index % 2 == 0) {
                    chars[index] = (char) (current ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[index] = (char) (current ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            nj.c[slot] = new String(chars).intern();
        }
        return nj.c[slot];
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
