package com.intellij.ide.n.x;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

public final class q implements InvocationHandler {
    private final com.intellij.ide.n.O Q;
    private static final String[] a;
    private static final String[] b;

    // Unpacks the encrypted string table; each entry is decrypted on first use by a(int, int, int).
    static {
        String[] table = new String[38];
        int count = 0;
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = '\u001f';
        int position = -1;
        decode: while (true) {
            int salt = 19;
            position++;
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                int savedMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = salt;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        int bound = limit;
                        char[] bufferAlias = buffer;
                        int maskCopy = mask;
                        limit = bound;
                        if (bound <= index) {
                            String decoded = new String(buffer).intern();
                            int boundCopy = limit;
                            switch (currentMode) {
                                case 0:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    a = table;
                                    b = new String[38];
                                    break decode;
                                default:
                                    table[count++] = decoded;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue decode;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u0006';
                                    position = -1;
                                    break;
                            }
                            salt = 87;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyMask = mask;
                    char[] target = buffer;
                    int slot = index;
                    while (true) {
                        char[] targetChars = target;
                        int targetSlot = slot;
                        int currentKey = keyMask;
                        char original = target[slot];
                        int rotation;
                        switch (index % 7) {
                            case 0:
                                rotation = 110;
                                break;
                            case 1:
                                rotation = 45;
                                break;
                            case 2:
                                rotation = 118;
                                break;
                            case 3:
                                rotation = 57;
                                break;
                            case 4:
                                rotation = 112;
                                break;
                            case 5:
                                rotation = 94;
                                break;
                            default:
                                rotation = 104;
                                break;
                        }
                        targetChars[targetSlot] = (char) (original ^ (currentKey ^ rotation));
                        index++;
                        if (mask != 0) {
                            pending = 1;
                            break;
                        }
                        keyMask = mask;
                        target = buffer;
                        slot = mask;
                    }
                }
            }
        }
    }

    public q(com.intellij.ide.n.O owner) {
        Q = owner;
    }

    // Creates an instance of the resolved class and fills its fields from the owner's current state.
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        long seed = 49811091202128L;
        long primaryKey = seed ^ 0x2c7b72bf99efL;
        long entriesKey = seed ^ 0x38f82395d76aL;
        long valueKey = seed ^ 0x35de4e0483deL;
        long itemKey = seed ^ 0x675b2dd46425L;
        int itemKeyHigh = (int) (itemKey >>> 48);
        int itemKeyMid = (int) (itemKey << 16 >>> 48);
        int itemKeyLow = (int) (itemKey << 32 >>> 32);
        long itemDataKey = seed ^ 0x31ed6ce031cfL;
        long ownerDataKey = seed ^ 0x2c3dccce16c9L;
        long primaryFlagKey = seed ^ 0x6faeb0c7438eL;
        long ownerExtraKey = seed ^ 0x6b3780a661daL;
        long propertiesKey = seed ^ 0x482fc8995c3fL;
        long nameKey = seed ^ 0x2fab1af2294eL;
        long nameLookupKey = seed ^ 0x4c1ea647da08L;
        long propertyKey = seed ^ 0x6f7bd91a6a7aL;
        long valueDataKey = seed ^ 0x2e4d1dd68e31L;
        long asKey = seed ^ 0x156c5c67efaeL;
        int asKeyHigh = (int) (asKey >>> 48);
        int asKeyMid = (int) (asKey << 16 >>> 48);
        int asKeyLow = (int) (asKey << 32 >>> 32);
        long asFlagKey = seed ^ 0x5e9cdbad8eceL;
        long asTextKey = seed ^ 0x7c02e256c4fL;
        long matchKey = seed ^ 0x5561321f7023L;
        long describeKey = seed ^ 0x3b848c270d8dL;
        long recordKey = seed ^ 0x7b04c53fceL;
        long sourceKey = seed ^ 0x1fd6f9f8f2c4L;
        long sourceDataKey = seed ^ 0x6775518da5ceL;
        long sourceValueKey = seed ^ 0x6974acd5843L;
        int control = n.n();
        try {
            Class resultClass = Class.forName(a(1939442790 + (char) -14988, 1939442790 + (char) -9751, (int) seed));
            Constructor declaredConstructor = resultClass.getDeclaredConstructor();
            Object[] constructorArgs = com.jetbrains.codeWithMe.model.h.a(new Object[0]);
            Method constructorCall = com.jetbrains.codeWithMe.model.h.d(-6744847508621572490L, seed);
            Object result;
            try {
                result = (Object) constructorCall.invoke(declaredConstructor, constructorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            populated: {
                try {
                    com.intellij.ide.n.O owner = (com.intellij.ide.n.O) com.jetbrains.codeWithMe.model.h.c(-6744820317890482715L,
                            seed).get(this);
                    Object[] primaryArgs = com.jetbrains.codeWithMe.model.h.a(primaryKey);
                    Method primaryCall = com.jetbrains.codeWithMe.model.h.d(-6778735739476760496L, seed);
                    com.intellij.ide.n.J primaryResult;
                    try {
                        primaryResult = (com.intellij.ide.n.J) primaryCall.invoke(owner, primaryArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    com.intellij.ide.n.J primary = primaryResult;
                    Object[] entriesArgs = com.jetbrains.codeWithMe.model.h.a(entriesKey);
                    Method entriesCall = com.jetbrains.codeWithMe.model.h.d(-6744721561894555604L, seed);
                    Iterable entriesResult;
                    try {
                        entriesResult = (Iterable) entriesCall.invoke(owner, entriesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Iterable entries = entriesResult;
                    Object[] valueArgs = com.jetbrains.codeWithMe.model.h.a(valueKey);
                    Method valueCall = com.jetbrains.codeWithMe.model.h.d(-6786483208173819192L, seed);
                    com.intellij.Q.n.n valueResult;
                    try {
                        valueResult = (com.intellij.Q.n.n) valueCall.invoke(primary, valueArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    com.intellij.Q.n.n value = valueResult;
                    HashMap labels = new HashMap<>();
                    HashMap dates = new HashMap<>();
                    HashMap records = new HashMap<>();
                    Object[] itemArgs = com.jetbrains.codeWithMe.model.h.a((char) itemKeyHigh, (short) itemKeyMid, itemKeyLow);
                    Method itemCall = com.jetbrains.codeWithMe.model.h.d(-6778676861350468797L, seed);
                    com.intellij.ide.n.l item;
                    try {
                        item = (com.intellij.ide.n.l) itemCall.invoke(primary, itemArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    afterItem: {
                        afterValue: {
                            afterKind: {
                                afterTyped: {
                                    boolean matches;
                                    asCheck: {
                                        Throwable e;
                                        dataFailed: {
                                            Throwable cause;
                                            typedFailed: {
                                                untyped: {
                                                    typed: {
                                                        Throwable caught;
                                                        ownerFailed: {
                                                            Throwable pending;
                                                            try {
                                                                Field declaredField = resultClass.getDeclaredField(a(1939442790
                                                                        + (char) -14987, -1939442790 + -(char) -22257,
                                                                        (int) seed));
                                                                Object[] itemDataArgs = com.jetbrains.codeWithMe.model.h.a(itemDataKey);
                                                                Method itemDataCall = com.jetbrains.codeWithMe.model.h.d(-6785584449450072734L,
                                                                        seed);
                                                                Object itemData;
                                                                try {
                                                                    itemData = itemDataCall.invoke(item, itemDataArgs);
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                                Object[] setItemDataArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                                        itemData);
                                                                Method setItemDataCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                        seed);
                                                                try {
                                                                    setItemDataCall.invoke(declaredField, setItemDataArgs);
                                                                } catch (InvocationTargetException thrown) {
                                                                    throw thrown.getTargetException();
                                                                }
                                                                if (control == 0) {
                                                                    break afterItem;
                                                                }
                                                                try {
                                                                    if (value != null) {
                                                                        try {
                                                                            Field ownerField = resultClass.getDeclaredField(a(1939442790
                                                                                    + (char) -14990,
                                                                                    1939442790 + (char) -21466, (int) seed));
                                                                            Object[] ownerDataArgs = com.jetbrains.codeWithMe.model.h.a(ownerDataKey);
                                                                            Method ownerDataCall = com.jetbrains.codeWithMe.model.h.d(-6744603506982303469L,
                                                                                    seed);
                                                                            Object ownerData;
                                                                            try {
                                                                                ownerData = ownerDataCall.invoke(owner, ownerDataArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            Object[] setOwnerDataArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                                                    ownerData);
                                                                            Method setOwnerDataCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                                    seed);
                                                                            try {
                                                                                setOwnerDataCall.invoke(ownerField, setOwnerDataArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            Field flagField = resultClass.getDeclaredField(a(1939442790
                                                                                    + (char) -14989,
                                                                                    -1939442790 + -(char) -23308, (int) seed));
                                                                            Object[] primaryFlagArgs = com.jetbrains.codeWithMe.model.h.a(primaryFlagKey);
                                                                            Method primaryFlagCall = com.jetbrains.codeWithMe.model.h.d(-6803191913583686787L,
                                                                                    seed);
                                                                            boolean primaryFlag;
                                                                            try {
                                                                                primaryFlag = (Boolean) primaryFlagCall.invoke(primary,
                                                                                        primaryFlagArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            Object[] setPrimaryFlagArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                                                    Boolean.valueOf(primaryFlag));
                                                                            Method setPrimaryFlagCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                                    seed);
                                                                            try {
                                                                                setPrimaryFlagCall.invoke(flagField, setPrimaryFlagArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            Field extraField = resultClass.getDeclaredField(a(1939442790
                                                                                    + (char) -14984,
                                                                                    -1939442790 + -(char) -20784, (int) seed));
                                                                            Object[] ownerExtraArgs = com.jetbrains.codeWithMe.model.h.a(ownerExtraKey);
                                                                            Method ownerExtraCall = com.jetbrains.codeWithMe.model.h.d(-6744552981229070907L,
                                                                                    seed);
                                                                            Object ownerExtra;
                                                                            try {
                                                                                ownerExtra = ownerExtraCall.invoke(owner, ownerExtraArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            Object[] setOwnerExtraArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                                                    ownerExtra);
                                                                            Method setOwnerExtraCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                                    seed);
                                                                            try {
                                                                                setOwnerExtraCall.invoke(extraField, setOwnerExtraArgs);
                                                                            } catch (InvocationTargetException thrown) {
                                                                                throw thrown.getTargetException();
                                                                            }
                                                                            matches = value instanceof T;
                                                                            if (control != 0) {
                                                                                if (matches) {
                                                                                    break typed;
                                                                                }
                                                                                break untyped;
                                                                            }
                                                                            break asCheck;
                                                                        } catch (Throwable thrown) {
                                                                            caught = thrown;
                                                                            break ownerFailed;
                                                                        }
                                                                    }
                                                                    break afterValue;
                                                                } catch (Throwable thrown) {
                                                                    pending = thrown;
                                                                }
                                                            } catch (Throwable thrown) {
                                                                try {
                                                                    throw a(thrown);
                                                                } catch (Throwable rethrown) {
                                                                    pending = rethrown;
                                                                }
                                                            }
                                                            try {
                                                                throw a(pending);
                                                            } catch (Throwable thrown) {
                                                                caught = thrown;
                                                            }
                                                        }
                                                        throw a(caught);
                                                    }
                                                    T t = (T) value;
                                                    try {
                                                        Field declaredField = resultClass.getDeclaredField(a(1939442790
                                                                + (char) -14983, 1939442790 + (char) -26079, (int) seed));
                                                        Object[] firstPropertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                                                        Method firstPropertiesCall = com.jetbrains.codeWithMe.model.h.d(-6831409710795763193L,
                                                                seed);
                                                        Object firstProperties;
                                                        try {
                                                            firstProperties = firstPropertiesCall.invoke(t, firstPropertiesArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] firstNameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
                                                        Method firstNameCall = com.jetbrains.codeWithMe.model.h.d(-6831196150232643709L,
                                                                seed);
                                                        String firstName;
                                                        try {
                                                            firstName = (String) firstNameCall.invoke(t, firstNameArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] firstLookupArgs = com.jetbrains.codeWithMe.model.h.a(propertyKey,
                                                                new Qs(firstName, nameLookupKey));
                                                        Method firstLookupCall = com.jetbrains.codeWithMe.model.h.d(-6831383454755357525L,
                                                                seed);
                                                        Object firstLookup;
                                                        try {
                                                            firstLookup = firstLookupCall.invoke(firstProperties, firstLookupArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] setFirstArgs = com.jetbrains.codeWithMe.model.h.a(result, firstLookup);
                                                        Method setFirstCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                seed);
                                                        try {
                                                            setFirstCall.invoke(declaredField, setFirstArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Field secondField = resultClass.getDeclaredField(a(1939442790
                                                                + (char) -14986, 1939442790 + (char) -4532, (int) seed));
                                                        Object[] secondPropertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                                                        Method secondPropertiesCall = com.jetbrains.codeWithMe.model.h.d(-6831409710795763193L,
                                                                seed);
                                                        Object secondProperties;
                                                        try {
                                                            secondProperties = secondPropertiesCall.invoke(t, secondPropertiesArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] secondNameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
                                                        Method secondNameCall = com.jetbrains.codeWithMe.model.h.d(-6831196150232643709L,
                                                                seed);
                                                        String secondName;
                                                        try {
                                                            secondName = (String) secondNameCall.invoke(t, secondNameArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] secondLookupArgs = com.jetbrains.codeWithMe.model.h.a(propertyKey,
                                                                new nv(secondName));
                                                        Method secondLookupCall = com.jetbrains.codeWithMe.model.h.d(-6831383454755357525L,
                                                                seed);
                                                        Object secondLookup;
                                                        try {
                                                            secondLookup = secondLookupCall.invoke(secondProperties, secondLookupArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] setSecondArgs = com.jetbrains.codeWithMe.model.h.a(result, secondLookup);
                                                        Method setSecondCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                seed);
                                                        try {
                                                            setSecondCall.invoke(secondField, setSecondArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Field thirdField = resultClass.getDeclaredField(a(1939442790
                                                                + (char) -14985, 1939442790 + (char) -5561, (int) seed));
                                                        Object[] thirdPropertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                                                        Method thirdPropertiesCall = com.jetbrains.codeWithMe.model.h.d(-6831409710795763193L,
                                                                seed);
                                                        Object thirdProperties;
                                                        try {
                                                            thirdProperties = thirdPropertiesCall.invoke(t, thirdPropertiesArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] thirdLookupArgs = com.jetbrains.codeWithMe.model.h.a(propertyKey, new Q());
                                                        Method thirdLookupCall = com.jetbrains.codeWithMe.model.h.d(-6831383454755357525L,
                                                                seed);
                                                        Object thirdLookup;
                                                        try {
                                                            thirdLookup = thirdLookupCall.invoke(thirdProperties, thirdLookupArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] setThirdArgs = com.jetbrains.codeWithMe.model.h.a(result, thirdLookup);
                                                        Method setThirdCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                seed);
                                                        try {
                                                            setThirdCall.invoke(thirdField, setThirdArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Field fourthField = resultClass.getDeclaredField(a(1939442790
                                                                + (char) -14996, -1939442790 + -(char) -7404, (int) seed));
                                                        Boolean trueValue = Boolean.TRUE;
                                                        Object[] fourthPropertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                                                        Method fourthPropertiesCall = com.jetbrains.codeWithMe.model.h.d(-6831409710795763193L,
                                                                seed);
                                                        Object fourthProperties;
                                                        try {
                                                            fourthProperties = fourthPropertiesCall.invoke(t, fourthPropertiesArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] fourthLookupArgs = com.jetbrains.codeWithMe.model.h.a(propertyKey,
                                                                new QN(a(1939442790 + (char) -14995,
                                                                -1939442790 + -(char) -6676, (int) seed)));
                                                        Method fourthLookupCall = com.jetbrains.codeWithMe.model.h.d(-6831383454755357525L,
                                                                seed);
                                                        Object fourthLookup;
                                                        try {
                                                            fourthLookup = fourthLookupCall.invoke(fourthProperties, fourthLookupArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] setFourthArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                                Boolean.valueOf(trueValue.equals(fourthLookup)));
                                                        Method setFourthCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                seed);
                                                        try {
                                                            setFourthCall.invoke(fourthField, setFourthArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        if (control != 0) {
                                                            break afterTyped;
                                                        }
                                                    } catch (Throwable caught) {
                                                        cause = caught;
                                                        break typedFailed;
                                                    }
                                                }
                                                try {
                                                    try {
                                                        Field declaredField = resultClass.getDeclaredField(a(1939442790
                                                                + (char) -14998, 1939442790 + 30919, (int) seed));
                                                        Object[] valueDataArgs = com.jetbrains.codeWithMe.model.h.a(valueDataKey);
                                                        Method valueDataCall = com.jetbrains.codeWithMe.model.h.d(-6831301399046511754L,
                                                                seed);
                                                        Object valueData;
                                                        try {
                                                            valueData = valueDataCall.invoke(value, valueDataArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        Object[] setValueDataArgs = com.jetbrains.codeWithMe.model.h.a(result, valueData);
                                                        Method setValueDataCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                                seed);
                                                        try {
                                                            setValueDataCall.invoke(declaredField, setValueDataArgs);
                                                        } catch (InvocationTargetException caught) {
                                                            throw caught.getTargetException();
                                                        }
                                                        if (control != 0) {
                                                            matches = value instanceof AS;
                                                            break asCheck;
                                                        }
                                                        break afterKind;
                                                    } catch (Throwable caught) {
                                                        e = caught;
                                                        break dataFailed;
                                                    }
                                                } catch (Throwable caught) {
                                                    cause = caught;
                                                }
                                            }
                                            try {
                                                throw a(cause);
                                            } catch (Throwable caught) {
                                                e = caught;
                                            }
                                        }
                                        throw a(e);
                                    }
                                    if (matches) {
                                        AS as = (AS) value;
                                        try {
                                            Field declaredField = resultClass.getDeclaredField(a(1939442790 + (char) -14997,
                                                    1939442790 + (char) -22765, (int) seed));
                                            Object[] asDataArgs = com.jetbrains.codeWithMe.model.h.a((char) asKeyHigh, (short) asKeyMid, asKeyLow);
                                            Method asDataCall = com.jetbrains.codeWithMe.model.h.d(-6741461324148933746L,
                                                    seed);
                                            Object asData;
                                            try {
                                                asData = asDataCall.invoke(as, asDataArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            Object[] setAsDataArgs = com.jetbrains.codeWithMe.model.h.a(result, asData);
                                            Method setAsDataCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L,
                                                    seed);
                                            try {
                                                setAsDataCall.invoke(declaredField, setAsDataArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (control == 0) {
                                                break afterKind;
                                            }
                                            Object[] asFlagArgs = com.jetbrains.codeWithMe.model.h.a(asFlagKey);
                                            Method asFlagCall = com.jetbrains.codeWithMe.model.h.d(-6800580859173571532L,
                                                    seed);
                                            boolean asFlag;
                                            try {
                                                asFlag = (Boolean) asFlagCall.invoke(as, asFlagArgs);
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                            if (!asFlag) {
                                                break afterTyped;
                                            }
                                        } catch (Throwable e) {
                                            throw a(e);
                                        }
                                        Object[] asTextArgs = com.jetbrains.codeWithMe.model.h.a(asTextKey);
                                        Method asTextCall = com.jetbrains.codeWithMe.model.h.d(-6741353456825486321L, seed);
                                        String text;
                                        try {
                                            text = (String) asTextCall.invoke(as, asTextArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        Field matchField;
                                        boolean matched;
                                        matchDone: {
                                            noText: {
                                                String candidate;
                                                try {
                                                    matchField = resultClass.getDeclaredField(a(1939442790 + (char) -14992,
                                                            -1939442790 + -(char) -32749, (int) seed));
                                                    candidate = text;
                                                    if (control != 0) {
                                                        if (candidate == null) {
                                                            break noText;
                                                        }
                                                        candidate = text;
                                                    }
                                                } catch (Throwable e) {
                                                    throw a(e);
                                                }
                                                try {
                                                    Object[] partsArgs = com.jetbrains.codeWithMe.model.h.a(candidate.split(""));
                                                    Method partsCall = com.jetbrains.codeWithMe.model.h.d(-6745096835488636055L,
                                                            seed);
                                                    Object parts;
                                                    try {
                                                        parts = partsCall.invoke(null, partsArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] partIteratorArgs = com.jetbrains.codeWithMe.model.h.d();
                                                    Method partIteratorCall = com.jetbrains.codeWithMe.model.h.d(-6843253306971415026L,
                                                            seed);
                                                    Object partIterator;
                                                    try {
                                                        partIterator = partIteratorCall.invoke(parts, partIteratorArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    String expected = a(1939442790 + (char) -14991, 1939442790 + 30033,
                                                            (int) seed);
                                                    Object[] matchingArgs = com.jetbrains.codeWithMe.model.h.a(partIterator,
                                                            (Predicate<String>) part -> expected.equals(part), matchKey);
                                                    Method matchingCall = com.jetbrains.codeWithMe.model.h.d(-6807843947712920574L,
                                                            seed);
                                                    Object matching;
                                                    try {
                                                        matching = matchingCall.invoke(null, matchingArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    Object[] hasMatchArgs = com.jetbrains.codeWithMe.model.h.d();
                                                    Method hasMatchCall = com.jetbrains.codeWithMe.model.h.d(-6844773610995404109L,
                                                            seed);
                                                    try {
                                                        matched = (Boolean) hasMatchCall.invoke(matching, hasMatchArgs);
                                                    } catch (InvocationTargetException e) {
                                                        throw e.getTargetException();
                                                    }
                                                    if (control == 0) {
                                                        break matchDone;
                                                    }
                                                    if (!matched) {
                                                        matched = false;
                                                        break matchDone;
                                                    }
                                                } catch (Throwable e) {
                                                    throw a(e);
                                                }
                                            }
                                            matched = true;
                                        }
                                        Object[] setMatchedArgs = com.jetbrains.codeWithMe.model.h.a(result,
                                                Boolean.valueOf(matched));
                                        Method setMatchedCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                                        try {
                                            setMatchedCall.invoke(matchField, setMatchedArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                }
                                Field declaredField = resultClass.getDeclaredField(a(1939442790 + (char) -14994,
                                        -1939442790 - 31863, (int) seed));
                                Object[] describeArgs = com.jetbrains.codeWithMe.model.h.a(value, describeKey);
                                Method describeCall = com.jetbrains.codeWithMe.model.h.d(-6744440637259227605L, seed);
                                Object description;
                                try {
                                    description = describeCall.invoke(null, describeArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] setDescriptionArgs = com.jetbrains.codeWithMe.model.h.a(result, description);
                                Method setDescriptionCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                                try {
                                    setDescriptionCall.invoke(declaredField, setDescriptionArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] recordArgs = com.jetbrains.codeWithMe.model.h.a(recordKey, item, value, records, labels, dates);
                            Method recordCall = com.jetbrains.codeWithMe.model.h.d(-6744358936746429546L, seed);
                            try {
                                recordCall.invoke(null, recordArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Field declaredField = resultClass.getDeclaredField(a(1939442790 + (char) -14993, -1939442790 - 32752,
                                (int) seed));
                        Object[] sourceArgs = com.jetbrains.codeWithMe.model.h.a(sourceKey);
                        Method sourceCall = com.jetbrains.codeWithMe.model.h.d(-6750646319821244502L, seed);
                        Object source;
                        try {
                            source = sourceCall.invoke(null, sourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] sourceDataArgs = com.jetbrains.codeWithMe.model.h.a(sourceDataKey);
                        Method sourceDataCall = com.jetbrains.codeWithMe.model.h.d(-6837517197650370810L, seed);
                        Object sourceData;
                        try {
                            sourceData = sourceDataCall.invoke(source, sourceDataArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] sourceValueArgs = com.jetbrains.codeWithMe.model.h.a(sourceValueKey);
                        Method sourceValueCall = com.jetbrains.codeWithMe.model.h.d(-6744983617820200880L, seed);
                        Object sourceValue;
                        try {
                            sourceValue = sourceValueCall.invoke(sourceData, sourceValueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] setSourceArgs = com.jetbrains.codeWithMe.model.h.a(result, sourceValue);
                        Method setSourceCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                        try {
                            setSourceCall.invoke(declaredField, setSourceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Iterator iterator = entries.iterator();
                    while (true) {
                        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.h.d();
                        Method hasNextCall = com.jetbrains.codeWithMe.model.h.d(-6844773610995404109L, seed);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextCall.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        entriesDone: {
                            if (hasNext) {
                                Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
                                Method nextCall = com.jetbrains.codeWithMe.model.h.d(-6844701788811185150L, seed);
                                Object next;
                                try {
                                    next = nextCall.invoke(iterator, nextArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                com.intellij.ide.n.J entry = (com.intellij.ide.n.J) next;
                                Object[] entryValueArgs = com.jetbrains.codeWithMe.model.h.a(valueKey);
                                Method entryValueCall = com.jetbrains.codeWithMe.model.h.d(-6786483208173819192L, seed);
                                com.intellij.Q.n.n entryValue;
                                try {
                                    entryValue = (com.intellij.Q.n.n) entryValueCall.invoke(entry, entryValueArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                entryDone: {
                                    Throwable e;
                                    try {
                                        if (control == 0) {
                                            break entriesDone;
                                        }
                                        try {
                                            if (entryValue != null) {
                                                Object[] entryItemArgs = com.jetbrains.codeWithMe.model.h.a((char) itemKeyHigh, (short) itemKeyMid,
                                                        itemKeyLow);
                                                Method entryItemCall = com.jetbrains.codeWithMe.model.h.d(-6778676861350468797L,
                                                        seed);
                                                Object entryItem;
                                                try {
                                                    entryItem = entryItemCall.invoke(entry, entryItemArgs);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                                Object[] entryRecordArgs = com.jetbrains.codeWithMe.model.h.a(recordKey, entryItem, entryValue, records,
                                                        labels, dates);
                                                Method entryRecordCall = com.jetbrains.codeWithMe.model.h.d(-6744358936746429546L,
                                                        seed);
                                                try {
                                                    entryRecordCall.invoke(null, entryRecordArgs);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                            }
                                            break entryDone;
                                        } catch (Throwable cause) {
                                            e = cause;
                                        }
                                    } catch (Throwable cause) {
                                        try {
                                            throw a(cause);
                                        } catch (Throwable caught) {
                                            e = caught;
                                        }
                                    }
                                    throw a(e);
                                }
                                if (control != 0) {
                                    continue;
                                }
                            }
                            Field labelsField;
                            Map labelsValue;
                            labelsReady: {
                                HashMap labelsSource;
                                labelsCopy: {
                                    labelsFilled: {
                                        Throwable e;
                                        try {
                                            labelsField = resultClass.getDeclaredField(a(1939442790 + (char) -15004,
                                                    1939442790 + (char) -31871, (int) seed));
                                            labelsSource = labels;
                                            if (control == 0) {
                                                break labelsCopy;
                                            }
                                            try {
                                                Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                                                Method emptyCall = com.jetbrains.codeWithMe.model.h.d(-6787681363024663271L,
                                                        seed);
                                                HashMap checkedLabels = labelsSource;
                                                boolean labelsEmpty;
                                                try {
                                                    labelsEmpty = (Boolean) emptyCall.invoke(checkedLabels, emptyArgs);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                                if (labelsEmpty) {
                                                    Object[] emptyMapArgs = com.jetbrains.codeWithMe.model.h.d();
                                                    Method emptyMapCall = com.jetbrains.codeWithMe.model.h.d(-6744281367587026262L,
                                                            seed);
                                                    try {
                                                        labelsValue = (Map) emptyMapCall.invoke(null, emptyMapArgs);
                                                        break labelsReady;
                                                    } catch (InvocationTargetException cause) {
                                                        throw cause.getTargetException();
                                                    }
                                                }
                                                break labelsFilled;
                                            } catch (Throwable cause) {
                                                e = cause;
                                            }
                                        } catch (Throwable cause) {
                                            try {
                                                throw a(cause);
                                            } catch (Throwable caught) {
                                                e = caught;
                                            }
                                        }
                                        throw a(e);
                                    }
                                    labelsSource = labels;
                                }
                                Object[] copyLabelsArgs = com.jetbrains.codeWithMe.model.h.a(labelsSource);
                                Method copyLabelsCall = com.jetbrains.codeWithMe.model.h.d(-6745034512724615550L, seed);
                                try {
                                    labelsValue = (Map) copyLabelsCall.invoke(null, copyLabelsArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            Object[] setLabelsArgs = com.jetbrains.codeWithMe.model.h.a(result, labelsValue);
                            Method setLabelsCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                            try {
                                setLabelsCall.invoke(labelsField, setLabelsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Field datesField;
                        Map datesValue;
                        datesReady: {
                            HashMap datesSource;
                            datesCopy: {
                                datesFilled: {
                                    Throwable e;
                                    try {
                                        datesField = resultClass.getDeclaredField(a(1939442790 + (char) -15003,
                                                -1939442790 - 32279, (int) seed));
                                        datesSource = dates;
                                        if (control == 0) {
                                            break datesCopy;
                                        }
                                        try {
                                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                                            Method emptyCall = com.jetbrains.codeWithMe.model.h.d(-6787681363024663271L,
                                                    seed);
                                            HashMap checkedDates = datesSource;
                                            boolean datesEmpty;
                                            try {
                                                datesEmpty = (Boolean) emptyCall.invoke(checkedDates, emptyArgs);
                                            } catch (InvocationTargetException cause) {
                                                throw cause.getTargetException();
                                            }
                                            if (datesEmpty) {
                                                Object[] emptyMapArgs = com.jetbrains.codeWithMe.model.h.d();
                                                Method emptyMapCall = com.jetbrains.codeWithMe.model.h.d(-6744281367587026262L,
                                                        seed);
                                                try {
                                                    datesValue = (Map) emptyMapCall.invoke(null, emptyMapArgs);
                                                    break datesReady;
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                            }
                                            break datesFilled;
                                        } catch (Throwable cause) {
                                            e = cause;
                                        }
                                    } catch (Throwable cause) {
                                        try {
                                            throw a(cause);
                                        } catch (Throwable caught) {
                                            e = caught;
                                        }
                                    }
                                    throw a(e);
                                }
                                datesSource = dates;
                            }
                            Object[] copyDatesArgs = com.jetbrains.codeWithMe.model.h.a(datesSource);
                            Method copyDatesCall = com.jetbrains.codeWithMe.model.h.d(-6745034512724615550L, seed);
                            try {
                                datesValue = (Map) copyDatesCall.invoke(null, copyDatesArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Field recordsField;
                        Map recordsValue;
                        recordsReady: {
                            HashMap recordsSource;
                            recordsCopy: {
                                recordsFilled: {
                                    Throwable e;
                                    try {
                                        Object[] setDatesArgs = com.jetbrains.codeWithMe.model.h.a(result, datesValue);
                                        Method setDatesCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                                        try {
                                            setDatesCall.invoke(datesField, setDatesArgs);
                                        } catch (InvocationTargetException cause) {
                                            throw cause.getTargetException();
                                        }
                                        recordsField = resultClass.getDeclaredField(a(1939442790 + (char) -15006,
                                                -1939442790 + -(char) -14037, (int) seed));
                                        recordsSource = records;
                                        if (control == 0) {
                                            break recordsCopy;
                                        }
                                        try {
                                            Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
                                            Method emptyCall = com.jetbrains.codeWithMe.model.h.d(-6787681363024663271L,
                                                    seed);
                                            HashMap checkedRecords = recordsSource;
                                            boolean recordsEmpty;
                                            try {
                                                recordsEmpty = (Boolean) emptyCall.invoke(checkedRecords, emptyArgs);
                                            } catch (InvocationTargetException cause) {
                                                throw cause.getTargetException();
                                            }
                                            if (recordsEmpty) {
                                                Object[] emptyMapArgs = com.jetbrains.codeWithMe.model.h.d();
                                                Method emptyMapCall = com.jetbrains.codeWithMe.model.h.d(-6744281367587026262L,
                                                        seed);
                                                try {
                                                    recordsValue = (Map) emptyMapCall.invoke(null, emptyMapArgs);
                                                    break recordsReady;
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                            }
                                            break recordsFilled;
                                        } catch (Throwable cause) {
                                            e = cause;
                                        }
                                    } catch (Throwable cause) {
                                        try {
                                            throw a(cause);
                                        } catch (Throwable caught) {
                                            e = caught;
                                        }
                                    }
                                    throw a(e);
                                }
                                recordsSource = records;
                            }
                            Object[] copyRecordsArgs = com.jetbrains.codeWithMe.model.h.a(recordsSource);
                            Method copyRecordsCall = com.jetbrains.codeWithMe.model.h.d(-6745034512724615550L, seed);
                            try {
                                recordsValue = (Map) copyRecordsCall.invoke(null, copyRecordsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        Object[] setRecordsArgs = com.jetbrains.codeWithMe.model.h.a(result, recordsValue);
                        Method setRecordsCall = com.jetbrains.codeWithMe.model.h.d(-6744693615559759773L, seed);
                        try {
                            setRecordsCall.invoke(recordsField, setRecordsArgs);
                            break populated;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                } catch (Throwable e) {
                    Method declaredMethod = resultClass.getDeclaredMethod(a(1939442790 + (char) -15000,
                            1939442790 + (char) -31153, (int) seed), resultClass);
                    Object[] failureArgs = com.jetbrains.codeWithMe.model.h.a(null, new Object[]{});
                    Method failureCall = com.jetbrains.codeWithMe.model.h.d(-6745146014922062321L, seed);
                    try {
                        failureCall.invoke(declaredMethod, failureArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    throw e;
                }
            }
            Method declaredMethod = resultClass.getDeclaredMethod(a(1939442790 + (char) -15005, -1939442790 + -(char) -26766,
                    (int) seed), resultClass);
            Object[] completeArgs = com.jetbrains.codeWithMe.model.h.a(null, new Object[]{});
            Method completeCall = com.jetbrains.codeWithMe.model.h.d(-6745146014922062321L, seed);
            try {
                completeCall.invoke(declaredMethod, completeArgs);
                return result;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            return null;
        }
    }

    // Builds a two-part description of the node from its kind and its flags.
    private static String Q(com.intellij.Q.n.n node, long seed) {
        try {
            long propertiesKey = seed ^ 0x73ab44be51b2L;
            long propertyKey = seed ^ 0x54ff553d67f7L;
            long firstFlagKey = seed ^ 0x454278943d29L;
            int firstFlagHigh = (int) (firstFlagKey >>> 48);
            int firstFlagMid = (int) (firstFlagKey << 16 >>> 48);
            int firstFlagLow = (int) (firstFlagKey << 32 >>> 32);
            long secondFlagKey = seed ^ 0x51f576e47d3L;
            long thirdFlagKey = seed ^ 0x6209d5001409L;
            long fourthFlagKey = seed ^ 0x46470e5a021fL;
            int fourthFlagHigh = (int) (fourthFlagKey >>> 48);
            int fourthFlagMid = (int) (fourthFlagKey << 16 >>> 48);
            int fourthFlagLow = (int) (fourthFlagKey << 32 >>> 32);
            long fifthFlagKey = seed ^ 0x4f61d43ef9d6L;
            int fifthFlagHigh = (int) (fifthFlagKey >>> 48);
            int fifthFlagMid = (int) (fifthFlagKey << 16 >>> 48);
            int fifthFlagLow = (int) (fifthFlagKey << 32 >>> 32);
            int control = n.n();
            com.intellij.Q.A.Q.n failure;
            special: {
                int kind;
                kindKnown: {
                    com.intellij.Q.A.Q.n caught;
                    try {
                        kind = node instanceof nd ? 1 : 0;
                        if (control == 0) {
                            break kindKnown;
                        }
                        if (kind != 0) {
                            break special;
                        }
                    } catch (com.intellij.Q.A.Q.n thrown) {
                        try {
                            throw a(thrown);
                        } catch (com.intellij.Q.A.Q.n raised) {
                            caught = raised;
                            throw a(caught);
                        }
                    }
                    try {
                        kind = node instanceof T ? 1 : 0;
                        break kindKnown;
                    } catch (com.intellij.Q.A.Q.n thrown) {
                        caught = thrown;
                    }
                    throw a(caught);
                }
                kindResolved: {
                    notTyped: {
                        try {
                            if (control == 0) {
                                break kindResolved;
                            }
                            if (kind == 0) {
                                break notTyped;
                            }
                        } catch (com.intellij.Q.A.Q.n caught) {
                            throw a(caught);
                        }
                        T t = (T) node;
                        try {
                            Boolean trueValue = Boolean.TRUE;
                            Object[] propertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                            Method propertiesCall = com.jetbrains.codeWithMe.model.h.d(-5999693505206001782L, seed);
                            Object properties;
                            try {
                                properties = propertiesCall.invoke(t, propertiesArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object[] propertyArgs = com.jetbrains.codeWithMe.model.h.a(propertyKey, new QD());
                            Method propertyCall = com.jetbrains.codeWithMe.model.h.d(-5999015200249581274L, seed);
                            Object property;
                            try {
                                property = propertyCall.invoke(properties, propertyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            kind = trueValue.equals(property) ? 1 : 0;
                            if (seed < 0L || control == 0) {
                                break kindResolved;
                            }
                            if (kind != 0) {
                                break special;
                            }
                        } catch (com.intellij.Q.A.Q.n caught) {
                            try {
                                throw a(caught);
                            } catch (com.intellij.Q.A.Q.n thrown) {
                                failure = thrown;
                                throw a(failure);
                            }
                        }
                    }
                    kind = node instanceof AS ? 1 : 0;
                }
                String prefix;
                try {
                    if (seed > 0L) {
                        if (kind == 0) {
                            prefix = "";
                        } else {
                            kind = -4325310 + -(char) -23551;
                            prefix = a(kind, 4325310 + (char) -21875, (int) seed);
                        }
                    } else {
                        prefix = a(kind, 4325310 + (char) -21875, (int) seed);
                    }
                } catch (com.intellij.Q.A.Q.n caught) {
                    throw a(caught);
                }
                String prefixText = prefix;
                String suffix;
                suffixDone: {
                    com.intellij.Q.A.Q.n caught;
                    com.intellij.Q.A.Q.n thrown;
                    firstFailed: {
                        int flag;
                        int check;
                        firstChecked: {
                            secondPending: {
                                secondCheck: {
                                    com.intellij.Q.A.Q.n raised;
                                    try {
                                        Object[] firstFlagArgs = com.jetbrains.codeWithMe.model.h.a((char) firstFlagHigh, (short) firstFlagMid, firstFlagLow);
                                        Method firstFlagCall = com.jetbrains.codeWithMe.model.h.d(-5772376180579759267L, seed);
                                        try {
                                            flag = ((Boolean) firstFlagCall.invoke(node, firstFlagArgs)).booleanValue() ? 1 : 0;
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        check = control;
                                        if (seed < 0L) {
                                            break firstChecked;
                                        }
                                        if (check == 0) {
                                            break secondPending;
                                        }
                                        if (flag == 0) {
                                            break secondCheck;
                                        }
                                    } catch (com.intellij.Q.A.Q.n inner) {
                                        try {
                                            throw a(inner);
                                        } catch (com.intellij.Q.A.Q.n outer) {
                                            raised = outer;
                                            throw a(raised);
                                        }
                                    }
                                    try {
                                        suffix = a(-4325310 + -(char) -23550, -4325310 + -(char) -22258, (int) seed);
                                        break suffixDone;
                                    } catch (com.intellij.Q.A.Q.n inner) {
                                        raised = inner;
                                    }
                                    throw a(raised);
                                }
                                Object[] secondFlagArgs = com.jetbrains.codeWithMe.model.h.a(secondFlagKey);
                                Method secondFlagCall = com.jetbrains.codeWithMe.model.h.d(-5770600797798935299L, seed);
                                try {
                                    flag = ((Boolean) secondFlagCall.invoke(node, secondFlagArgs)).booleanValue() ? 1 : 0;
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            try {
                                check = control;
                            } catch (com.intellij.Q.A.Q.n raised) {
                                caught = raised;
                                break firstFailed;
                            }
                        }
                        com.intellij.Q.A.Q.n raised;
                        com.intellij.Q.A.Q.n inner;
                        secondFailed: {
                            secondChecked: {
                                thirdPending: {
                                    thirdCheck: {
                                        try {
                                            if (seed < 0L) {
                                                break secondChecked;
                                            }
                                            if (check == 0) {
                                                break thirdPending;
                                            }
                                            if (flag == 0) {
                                                break thirdCheck;
                                            }
                                        } catch (com.intellij.Q.A.Q.n outer) {
                                            caught = outer;
                                            break firstFailed;
                                        }
                                        try {
                                            suffix = a(-4325310 + -(char) -23565, -4325310 + -(char) -5759, (int) seed);
                                            break suffixDone;
                                        } catch (com.intellij.Q.A.Q.n outer) {
                                            thrown = outer;
                                            throw a(thrown);
                                        }
                                    }
                                    Object[] thirdFlagArgs = com.jetbrains.codeWithMe.model.h.a(thirdFlagKey);
                                    Method thirdFlagCall = com.jetbrains.codeWithMe.model.h.d(-5772288395322018950L, seed);
                                    try {
                                        flag = ((Boolean) thirdFlagCall.invoke(node, thirdFlagArgs)).booleanValue() ? 1 : 0;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                try {
                                    check = control;
                                } catch (com.intellij.Q.A.Q.n outer) {
                                    raised = outer;
                                    break secondFailed;
                                }
                            }
                            lastCheck: {
                                com.intellij.Q.A.Q.n outer;
                                com.intellij.Q.A.Q.n latest;
                                thirdFailed: {
                                    thirdChecked: {
                                        fourthPending: {
                                            fourthCheck: {
                                                try {
                                                    if (seed < 0L) {
                                                        break thirdChecked;
                                                    }
                                                    if (check == 0) {
                                                        break fourthPending;
                                                    }
                                                    if (flag == 0) {
                                                        break fourthCheck;
                                                    }
                                                } catch (com.intellij.Q.A.Q.n last) {
                                                    raised = last;
                                                    break secondFailed;
                                                }
                                                try {
                                                    suffix = a(-4325310 + -(char) -23564, 4325310 + (char) -11182, (int) seed);
                                                    break suffixDone;
                                                } catch (com.intellij.Q.A.Q.n last) {
                                                    inner = last;
                                                    throw a(inner);
                                                }
                                            }
                                            Object[] fourthFlagArgs = com.jetbrains.codeWithMe.model.h.a((char) fourthFlagHigh, (short) fourthFlagMid, fourthFlagLow);
                                            Method fourthFlagCall = com.jetbrains.codeWithMe.model.h.d(-5772263855307929012L,
                                                    seed);
                                            try {
                                                flag = ((Boolean) fourthFlagCall.invoke(node, fourthFlagArgs)).booleanValue() ? 1 : 0;
                                            } catch (InvocationTargetException e) {
                                                throw e.getTargetException();
                                            }
                                        }
                                        try {
                                            if (seed <= 0L) {
                                                break lastCheck;
                                            }
                                            check = control;
                                        } catch (com.intellij.Q.A.Q.n last) {
                                            outer = last;
                                            break thirdFailed;
                                        }
                                    }
                                    fifthCheck: {
                                        try {
                                            if (check == 0) {
                                                break lastCheck;
                                            }
                                            if (flag == 0) {
                                                break fifthCheck;
                                            }
                                        } catch (com.intellij.Q.A.Q.n last) {
                                            outer = last;
                                            break thirdFailed;
                                        }
                                        try {
                                            suffix = a(-4325310 + -(char) -23563, 4325310 + (char) -6871, (int) seed);
                                            break suffixDone;
                                        } catch (com.intellij.Q.A.Q.n last) {
                                            latest = last;
                                            throw a(latest);
                                        }
                                    }
                                    Object[] fifthFlagArgs = com.jetbrains.codeWithMe.model.h.a((char) fifthFlagHigh, (short) fifthFlagMid, fifthFlagLow);
                                    Method fifthFlagCall = com.jetbrains.codeWithMe.model.h.d(-5771586802363244635L, seed);
                                    try {
                                        flag = ((Boolean) fifthFlagCall.invoke(node, fifthFlagArgs)).booleanValue() ? 1 : 0;
                                        break lastCheck;
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                }
                                try {
                                    throw a(outer);
                                } catch (com.intellij.Q.A.Q.n last) {
                                    latest = last;
                                }
                                throw a(latest);
                            }
                            try {
                                if (seed >= 0L) {
                                    if (flag != 0) {
                                        suffix = a(-4325310 + -(char) -23562, 4325310 + (char) -3944, (int) seed);
                                        break suffixDone;
                                    }
                                    flag = -4325310 + -(char) -23561;
                                }
                            } catch (com.intellij.Q.A.Q.n outer) {
                                throw a(outer);
                            }
                            suffix = a(flag, -4325310 + -(char) -15301, (int) seed);
                            break suffixDone;
                        }
                        try {
                            throw a(raised);
                        } catch (com.intellij.Q.A.Q.n outer) {
                            inner = outer;
                        }
                        throw a(inner);
                    }
                    try {
                        throw a(caught);
                    } catch (com.intellij.Q.A.Q.n raised) {
                        thrown = raised;
                    }
                    throw a(thrown);
                }
                String suffixText = suffix;
                return prefixText + suffixText;
            }
            try {
                return a(-4325310 + -(char) -23552, -4325310 + -(char) -13166, (int) seed);
            } catch (com.intellij.Q.A.Q.n caught) {
                failure = caught;
            }
            throw a(failure);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Stores a new record, the value's description and its date in the given maps under the item's name.
    private static void Q(long seed, com.intellij.ide.n.l item, com.intellij.Q.n.n value, Map records, Map labels, Map dates)
            throws ReflectiveOperationException {
        try {
            long nameKey = seed ^ 0x319668250e01L;
            long describeKey = seed ^ 0x9216118eac1L;
            long dateKey = seed ^ 0x2e361913b1ffL;
            long flagKey = seed ^ 0x3ee0df8c7590L;
            int control = n.n();
            Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
            Method nameCall = com.jetbrains.codeWithMe.model.h.d(-7054111882095355220L, seed);
            String nameResult;
            try {
                nameResult = (String) nameCall.invoke(item, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String name = nameResult;
            Object[] describeArgs = com.jetbrains.codeWithMe.model.h.a(describeKey, item, value);
            Method describeCall = com.jetbrains.codeWithMe.model.h.d(-7085878292755750546L, seed);
            String descriptionResult;
            try {
                descriptionResult = (String) describeCall.invoke(null, describeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String description = descriptionResult;
            Object[] dateArgs = com.jetbrains.codeWithMe.model.h.a(dateKey);
            Method dateCall = com.jetbrains.codeWithMe.model.h.d(-6990615862257312584L, seed);
            Date dateResult;
            try {
                dateResult = (Date) dateCall.invoke(value, dateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Date date = dateResult;
            Class recordClass = Class.forName(a(2002749600 - 6807, -2002749600 - -5054, (int) seed));
            int enabled = control;
            Constructor declaredConstructor = recordClass.getDeclaredConstructor();
            Object[] constructorArgs = com.jetbrains.codeWithMe.model.h.a(new Object[0]);
            Method constructorCall = com.jetbrains.codeWithMe.model.h.d(-7085432604032501320L, seed);
            Object record;
            try {
                record = (Object) constructorCall.invoke(declaredConstructor, constructorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            recorded: {
                ReflectiveOperationException failure;
                try {
                    Field nameField = recordClass.getDeclaredField(a(2002749600 - 6806, 2002749600 - 13975, (int) seed));
                    Object[] setNameArgs = com.jetbrains.codeWithMe.model.h.a(record, name);
                    Method setNameCall = com.jetbrains.codeWithMe.model.h.d(-7086404533710874707L, seed);
                    try {
                        setNameCall.invoke(nameField, setNameArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    Field descriptionField = recordClass.getDeclaredField(a(2002749600 - 6805, 2002749600 - 14168, (int) seed));
                    Object[] setDescriptionArgs = com.jetbrains.codeWithMe.model.h.a(record, description);
                    Method setDescriptionCall = com.jetbrains.codeWithMe.model.h.d(-7086404533710874707L, seed);
                    try {
                        setDescriptionCall.invoke(descriptionField, setDescriptionArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    Field dateField = recordClass.getDeclaredField(a(2002749600 - 6786, 2002749600 - 19901, (int) seed));
                    Object[] setDateArgs = com.jetbrains.codeWithMe.model.h.a(record, date);
                    Method setDateCall = com.jetbrains.codeWithMe.model.h.d(-7086404533710874707L, seed);
                    try {
                        setDateCall.invoke(dateField, setDateArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    Field flagField = recordClass.getDeclaredField(a(2002749600 - 6764, -2002749600 - -9974, (int) seed));
                    Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(flagKey);
                    Method flagCall = com.jetbrains.codeWithMe.model.h.d(-7085975469816158530L, seed);
                    boolean flag;
                    try {
                        flag = (Boolean) flagCall.invoke(value, flagArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    Object[] setFlagArgs = com.jetbrains.codeWithMe.model.h.a(record, Boolean.valueOf(flag));
                    Method setFlagCall = com.jetbrains.codeWithMe.model.h.d(-7086404533710874707L, seed);
                    try {
                        setFlagCall.invoke(flagField, setFlagArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    Object[] putRecordArgs = com.jetbrains.codeWithMe.model.h.a(name, record);
                    Method putRecordCall = com.jetbrains.codeWithMe.model.h.d(-7061226270094082865L, seed);
                    try {
                        putRecordCall.invoke(records, putRecordArgs);
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                    if (enabled == 0 || description == null) {
                        break recorded;
                    }
                } catch (ReflectiveOperationException cause) {
                    try {
                        throw a(cause);
                    } catch (ReflectiveOperationException caught) {
                        failure = caught;
                        throw a(failure);
                    }
                }
                try {
                    Object[] putLabelArgs = com.jetbrains.codeWithMe.model.h.a(name, description);
                    Method putLabelCall = com.jetbrains.codeWithMe.model.h.d(-7061226270094082865L, seed);
                    try {
                        Object previousLabel = (Object) putLabelCall.invoke(labels, putLabelArgs);
                        break recorded;
                    } catch (InvocationTargetException cause) {
                        throw cause.getTargetException();
                    }
                } catch (ReflectiveOperationException cause) {
                    failure = cause;
                }
                throw a(failure);
            }
            try {
                try {
                    if (false) {
                        throw (ReflectiveOperationException) null;
                    }
                    if (enabled == 0 || date == null) {
                        return;
                    }
                } catch (ReflectiveOperationException e) {
                    throw a(e);
                }
                Object[] putDateArgs = com.jetbrains.codeWithMe.model.h.a(name, date);
                Method putDateCall = com.jetbrains.codeWithMe.model.h.d(-7061226270094082865L, seed);
                try {
                    Object previousDate = (Object) putDateCall.invoke(dates, putDateArgs);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } catch (ReflectiveOperationException e) {
                throw a(e);
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Describes the value according to its concrete type; returns null for unsupported values.
    private static String Q(long seed, com.intellij.ide.n.l item, Object value) {
        try {
            long propertiesKey = seed ^ 0x4175ad448930L;
            long lookupKey = seed ^ 0x6621bcc7bf75L;
            long nameKey = seed ^ 0x26f17f2ffc41L;
            long textKey = seed ^ 0x3cbfd98d589dL;
            int textKeyHigh = (int) (textKey >>> 48);
            int textKeyMid = (int) (textKey << 16 >>> 48);
            int textKeyLow = (int) (textKey << 32 >>> 32);
            long typedPropertiesKey = seed ^ 0x4175ad448930L;
            long asTextKey = seed ^ 0x37c7d1d4f170L;
            long itemDataKey = seed ^ 0x38b7093de4c0L;
            long formatKey = seed ^ 0x279f1f1d9350L;
            long asFlagKey = seed ^ 0x57c6be705bc1L;
            long asOtherKey = seed ^ 0x1e5ce344cb43L;
            long dateKey = seed ^ 0x2717780b5b3eL;
            int control = n.n();
            int kind;
            firstKind: {
                com.intellij.Q.A.Q.n failure;
                notNh: {
                    try {
                        kind = value instanceof nh ? 1 : 0;
                        if (control == 0) {
                            break firstKind;
                        }
                        if (kind == 0) {
                            break notNh;
                        }
                    } catch (com.intellij.Q.A.Q.n caught) {
                        throw a(caught);
                    }
                    nh nhNode = (nh) value;
                    Object[] propertiesArgs = com.jetbrains.codeWithMe.model.h.a(propertiesKey);
                    Method propertiesCall = com.jetbrains.codeWithMe.model.h.d(8604022388212511201L, seed);
                    Object properties;
                    try {
                        properties = propertiesCall.invoke(nhNode, propertiesArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lookupArgs = com.jetbrains.codeWithMe.model.h.a(lookupKey, new nV());
                    Method lookupCall = com.jetbrains.codeWithMe.model.h.d(8375857115235789220L, seed);
                    Object found;
                    try {
                        found = (Object) lookupCall.invoke(properties, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        if (seed > 0L && found != null) {
                            Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
                            Method nameCall = com.jetbrains.codeWithMe.model.h.d(8603979168253936357L, seed);
                            String name;
                            try {
                                name = (String) nameCall.invoke(nhNode, nameArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            String foundText = String.valueOf(found);
                            return a(373811640 - 25796, 373811640 - 3908, (int) seed) + name + "" + foundText;
                        }
                    } catch (com.intellij.Q.A.Q.n caught) {
                        throw a(caught);
                    }
                    try {
                        kind = control;
                        if (seed <= 0L) {
                            break firstKind;
                        }
                        if (kind != 0) {
                            return null;
                        }
                    } catch (com.intellij.Q.A.Q.n caught) {
                        failure = caught;
                        throw a(failure);
                    }
                }
                try {
                    kind = value instanceof nP ? 1 : 0;
                    break firstKind;
                } catch (com.intellij.Q.A.Q.n caught) {
                    failure = caught;
                }
                throw a(failure);
            }
            int check;
            com.intellij.Q.A.Q.n failure;
            secondKind: {
                secondChecked: {
                    notP: {
                        try {
                            check = control;
                            if (seed < 0L) {
                                break secondKind;
                            }
                            if (check == 0) {
                                break secondChecked;
                            }
                            if (kind == 0) {
                                break notP;
                            }
                        } catch (com.intellij.Q.A.Q.n caught) {
                            throw a(caught);
                        }
                        nP p = (nP) value;
                        Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
                        Method nameCall = com.jetbrains.codeWithMe.model.h.d(8603979168253936357L, seed);
                        String name;
                        try {
                            name = (String) nameCall.invoke(p, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] textArgs = com.jetbrains.codeWithMe.model.h.a((char) textKeyHigh, (short) textKeyMid, textKeyLow);
                        Method textCall = com.jetbrains.codeWithMe.model.h.d(8604114439300441754L, seed);
                        String text;
                        try {
                            text = (String) textCall.invoke(p, textArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return a(373811640 - 25793, -373811640 - -21636, (int) seed) + name + "" + text;
                    }
                    kind = value instanceof T ? 1 : 0;
                }
                try {
                    check = control;
                } catch (com.intellij.Q.A.Q.n caught) {
                    failure = caught;
                    throw a(failure);
                }
            }
            com.intellij.Q.A.Q.n caught;
            thirdKind: {
                thirdChecked: {
                    com.intellij.Q.A.Q.n pending;
                    notT: {
                        try {
                            if (seed <= 0L) {
                                break thirdKind;
                            }
                            if (check == 0) {
                                break thirdChecked;
                            }
                            if (kind == 0) {
                                break notT;
                            }
                        } catch (com.intellij.Q.A.Q.n thrown) {
                            failure = thrown;
                            throw a(failure);
                        }
                        T t = (T) value;
                        Object[] typedPropertiesArgs = com.jetbrains.codeWithMe.model.h.a(typedPropertiesKey);
                        Method typedPropertiesCall = com.jetbrains.codeWithMe.model.h.d(8376409801592178440L, seed);
                        Object typedProperties;
                        try {
                            typedProperties = typedPropertiesCall.invoke(t, typedPropertiesArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] typedLookupArgs = com.jetbrains.codeWithMe.model.h.a(lookupKey, new P());
                        Method typedLookupCall = com.jetbrains.codeWithMe.model.h.d(8375857115235789220L, seed);
                        Object typedFound;
                        try {
                            typedFound = (Object) typedLookupCall.invoke(typedProperties, typedLookupArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object found;
                        hasFound: {
                            try {
                                found = typedFound;
                                if (control == 0) {
                                    break hasFound;
                                }
                                if (found != null) {
                                    found = typedFound;
                                    break hasFound;
                                }
                            } catch (com.intellij.Q.A.Q.n thrown) {
                                throw a(thrown);
                            }
                            try {
                                kind = control;
                                if (seed > 0L) {
                                    if (kind == 0) {
                                        break notT;
                                    }
                                    return null;
                                }
                                break thirdChecked;
                            } catch (com.intellij.Q.A.Q.n thrown) {
                                pending = thrown;
                                throw a(pending);
                            }
                        }
                        String foundText = String.valueOf(found);
                        return a(373811640 - 25794, 373811640 - 22235, (int) seed) + foundText;
                    }
                    try {
                        kind = value instanceof AS ? 1 : 0;
                        break thirdChecked;
                    } catch (com.intellij.Q.A.Q.n thrown) {
                        pending = thrown;
                    }
                    throw a(pending);
                }
                try {
                    check = control;
                } catch (com.intellij.Q.A.Q.n pending) {
                    caught = pending;
                    throw a(caught);
                }
            }
            Object target;
            InvocationTargetException invocationFailure;
            dateReady: {
                dateSource: {
                    ndCheck: {
                        com.intellij.Q.A.Q.n pending;
                        com.intellij.Q.A.Q.n thrown;
                        asFailed: {
                            notAs: {
                                try {
                                    if (check == 0) {
                                        break ndCheck;
                                    }
                                    if (kind == 0) {
                                        break notAs;
                                    }
                                } catch (com.intellij.Q.A.Q.n raised) {
                                    caught = raised;
                                    throw a(caught);
                                }
                                AS as = (AS) value;
                                Object[] asTextArgs = com.jetbrains.codeWithMe.model.h.a(asTextKey);
                                Method asTextCall = com.jetbrains.codeWithMe.model.h.d(8610640168444089751L, seed);
                                String asText;
                                try {
                                    asText = (String) asTextCall.invoke(as, asTextArgs);
                                } catch (InvocationTargetException cause) {
                                    throw cause.getTargetException();
                                }
                                noAsText: {
                                    com.intellij.Q.A.Q.n raised;
                                    try {
                                        String asTextCopy = asText;
                                        if (control == 0) {
                                            return asTextCopy;
                                        }
                                        if (asTextCopy == null) {
                                            break noAsText;
                                        }
                                    } catch (com.intellij.Q.A.Q.n inner) {
                                        try {
                                            throw a(inner);
                                        } catch (com.intellij.Q.A.Q.n outer) {
                                            raised = outer;
                                            throw a(raised);
                                        }
                                    }
                                    try {
                                        Object[] itemDataArgs = com.jetbrains.codeWithMe.model.h.a(itemDataKey);
                                        Method itemDataCall = com.jetbrains.codeWithMe.model.h.d(8420547951457267821L, seed);
                                        Object itemData;
                                        try {
                                            itemData = itemDataCall.invoke(item, itemDataArgs);
                                        } catch (InvocationTargetException cause) {
                                            throw cause.getTargetException();
                                        }
                                        Object[] formattedArgs = com.jetbrains.codeWithMe.model.h.a(formatKey, itemData);
                                        Method formattedCall = com.jetbrains.codeWithMe.model.h.d(8603863252041040606L, seed);
                                        String formatted;
                                        try {
                                            formatted = (String) formattedCall.invoke(null, formattedArgs);
                                        } catch (InvocationTargetException cause) {
                                            throw cause.getTargetException();
                                        }
                                        return a(373811640 - 25799, 373811640 - 16607, (int) seed) + formatted + "" + asText;
                                    } catch (com.intellij.Q.A.Q.n inner) {
                                        raised = inner;
                                    }
                                    throw a(raised);
                                }
                                asBlank: {
                                    boolean asFlag;
                                    String blank;
                                    asFlagged: {
                                        com.intellij.Q.A.Q.n raised;
                                        com.intellij.Q.A.Q.n inner;
                                        asFlagFailed: {
                                            try {
                                                Object[] asFlagArgs = com.jetbrains.codeWithMe.model.h.a(asFlagKey);
                                                Method asFlagCall = com.jetbrains.codeWithMe.model.h.d(8399339642372923707L,
                                                        seed);
                                                try {
                                                    asFlag = (Boolean) asFlagCall.invoke(as, asFlagArgs);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                                if (control == 0) {
                                                    break asFlagged;
                                                }
                                                if (asFlag) {
                                                    break asBlank;
                                                }
                                            } catch (com.intellij.Q.A.Q.n outer) {
                                                try {
                                                    throw a(outer);
                                                } catch (com.intellij.Q.A.Q.n latest) {
                                                    raised = latest;
                                                    break asFlagFailed;
                                                }
                                            }
                                            try {
                                                try {
                                                    blank = "";
                                                    if (control == 0) {
                                                        return blank;
                                                    }
                                                } catch (com.intellij.Q.A.Q.n outer) {
                                                    raised = outer;
                                                    break asFlagFailed;
                                                }
                                                Object[] asOtherArgs = com.jetbrains.codeWithMe.model.h.a(asOtherKey);
                                                Method asOtherCall = com.jetbrains.codeWithMe.model.h.d(8610745426608769148L,
                                                        seed);
                                                String asOther;
                                                try {
                                                    asOther = (String) asOtherCall.invoke(as, asOtherArgs);
                                                } catch (InvocationTargetException cause) {
                                                    throw cause.getTargetException();
                                                }
                                                asFlag = blank.equals(asOther);
                                                break asFlagged;
                                            } catch (com.intellij.Q.A.Q.n outer) {
                                                inner = outer;
                                                throw a(inner);
                                            }
                                        }
                                        try {
                                            throw a(raised);
                                        } catch (com.intellij.Q.A.Q.n outer) {
                                            inner = outer;
                                        }
                                        throw a(inner);
                                    }
                                    if (asFlag) {
                                        blank = "";
                                        return blank;
                                    }
                                }
                                try {
                                    if (seed >= 0L && control != 0) {
                                        return null;
                                    }
                                } catch (com.intellij.Q.A.Q.n raised) {
                                    pending = raised;
                                    break asFailed;
                                }
                            }
                            try {
                                try {
                                    target = value;
                                    if (seed < 0L) {
                                        break dateReady;
                                    }
                                    if (control == 0) {
                                        break dateSource;
                                    }
                                } catch (com.intellij.Q.A.Q.n raised) {
                                    pending = raised;
                                    break asFailed;
                                }
                                kind = target instanceof nd ? 1 : 0;
                                break ndCheck;
                            } catch (com.intellij.Q.A.Q.n raised) {
                                thrown = raised;
                                throw a(thrown);
                            }
                        }
                        try {
                            throw a(pending);
                        } catch (com.intellij.Q.A.Q.n raised) {
                            thrown = raised;
                        }
                        throw a(thrown);
                    }
                    if (kind == 0) {
                        return null;
                    }
                    target = value;
                }
                nd ndNode = (nd) target;
                Object[] dateArgs = com.jetbrains.codeWithMe.model.h.a(dateKey);
                Method dateCall = com.jetbrains.codeWithMe.model.h.d(8603611834091798792L, seed);
                try {
                    target = dateCall.invoke(ndNode, dateArgs);
                } catch (InvocationTargetException cause) {
                    invocationFailure = cause;
                    throw invocationFailure.getTargetException();
                }
            }
            Date dateResult;
            try {
                if (false) {
                    throw (InvocationTargetException) null;
                }
                dateResult = (Date) target;
            } catch (InvocationTargetException cause) {
                invocationFailure = cause;
                throw invocationFailure.getTargetException();
            }
            Date date = dateResult;
            Object[] timeArgs = com.jetbrains.codeWithMe.model.h.d();
            Method timeCall = com.jetbrains.codeWithMe.model.h.d(8403210760647878606L, seed);
            long time;
            try {
                time = (Long) timeCall.invoke(date, timeArgs);
            } catch (InvocationTargetException cause) {
                throw cause.getTargetException();
            }
            return a(373811640 - 25800, 373811640 - 13414, (int) seed) + time;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static Throwable a(Throwable e) {
        return e;
    }

    // Decrypts the table entry selected by id and key, caching the result.
    private static String a(int id, int salt, int key) {
        int slot = (id ^ key ^ 0xfffff18a) & 0xffff;
        if (b[slot] == null) {
            char[] chars = a[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 37;
                    break;
                case 1:
                    shift = 117;
                    break;
                case 2:
                    shift = 250;
                    break;
                case 3:
                    shift = 66;
                    break;
                case 4:
                    shift = 205;
                    break;
                case 5:
                    shift = 149;
                    break;
                case 6:
                    shift = 56;
                    break;
                case 7:
                    shift = 81;
                    break;
                case 8:
                    shift = 147;
                    break;
                case 9:
                    shift = 135;
                    break;
                case 10:
                    shift = 83;
                    break;
                case 11:
                    shift = 79;
                    break;
                case 12:
                    shift = 53;
                    break;
                case 13:
                    shift = 27;
                    break;
                case 14:
                    shift = 84;
                    break;
                case 15:
                    shift = 99;
                    break;
                case 16:
                    shift = 128;
                    break;
                case 17:
                    shift = 3;
                    break;
                case 18:
                    shift = 38;
                    break;
                case 19:
                    shift = 175;
                    break;
                case 20:
                    shift = 252;
                    break;
                case 21:
                    shift = 4;
                    break;
                case 22:
                    shift = 143;
                    break;
                case 23:
                    shift = 171;
                    break;
                case 24:
                    shift = 241;
                    break;
                case 25:
                    shift = 20;
                    break;
                case 26:
                    shift = 14;
                    break;
                case 27:
                    shift = 78;
                    break;
                case 28:
                    shift = 236;
                    break;
                case 29:
                    shift = 212;
                    break;
                case 30:
                    shift = 5;
                    break;
                case 31:
                    shift = 91;
                    break;
                case 32:
                    shift = 86;
                    break;
                case 33:
                    shift = 114;
                    break;
                case 34:
                    shift = 210;
                    break;
                case 35:
                    shift = 67;
                    break;
                case 36:
                    shift = 183;
                    break;
                case 37:
                    shift = 64;
                    break;
                case 38:
                    shift = 244;
                    break;
                case 39:
                    shift = 156;
                    break;
                case 40:
                    shift = 23;
                    break;
                case 41:
                    shift = 214;
                    break;
                case 42:
                    shift = 180;
                    break;
                case 43:
                    shift = 217;
                    break;
                case 44:
                    shift = 196;
                    break;
                case 45:
                    shift = 229;
                    break;
                case 46:
                    shift = 193;
                    break;
                case 47:
                    shift = 112;
                    break;
                case 48:
                    shift = 141;
                    break;
                case 49:
                    shift = 239;
                    break;
                case 50:
                    shift = 255;
                    break;
                case 51:
                    shift = 182;
                    break;
                case 52:
                    shift = 153;
                    break;
                case 53:
                    shift = 155;
                    break;
                case 54:
                    shift = 51;
                    break;
                case 55:
                    shift = 102;
                    break;
                case 56:
                    shift = 58;
                    break;
                case 57:
                    shift = 1;
                    break;
                case 58:
                    shift = 208;
                    break;
                case 59:
                    shift = 232;
                    break;
                case 60:
                    shift = 140;
                    break;
                case 61:
                    shift = 145;
                    break;
                case 62:
                    shift = 15;
                    break;
                case 63:
                    shift = 54;
                    break;
                case 64:
                    shift = 87;
                    break;
                case 65:
                    shift = 224;
                    break;
                case 66:
                    shift = 199;
                    break;
                case 67:
                    shift = 127;
                    break;
                case 68:
                    shift = 104;
                    break;
                case 69:
                    shift = 59;
                    break;
                case 70:
                    shift = 111;
                    break;
                case 71:
                    shift = 57;
                    break;
                case 72:
                    shift = 75;
                    break;
                case 73:
                    shift = 234;
                    break;
                case 74:
                    shift = 148;
                    break;
                case 75:
                    shift = 189;
                    break;
                case 76:
                    shift = 63;
                    break;
                case 77:
                    shift = 203;
                    break;
                case 78:
                    shift = 39;
                    break;
                case 79:
                    shift = 45;
                    break;
                case 80:
                    shift = 82;
                    break;
                case 81:
                    shift = 237;
                    break;
                case 82:
                    shift = 7;
                    break;
                case 83:
                    shift = 186;
                    break;
                case 84:
                    shift = 76;
                    break;
                case 85:
                    shift = 177;
                    break;
                case 86:
                    shift = 150;
                    break;
                case 87:
                    shift = 36;
                    break;
                case 88:
                    shift = 225;
                    break;
                case 89:
                    shift = 184;
                    break;
                case 90:
                    shift = 172;
                    break;
                case 91:
                    shift = 165;
                    break;
                case 92:
                    shift = 164;
                    break;
                case 93:
                    shift = 248;
                    break;
                case 94:
                    shift = 134;
                    break;
                case 95:
                    shift = 222;
                    break;
                case 96:
                    shift = 181;
                    break;
                case 97:
                    shift = 94;
                    break;
                case 98:
                    shift = 201;
                    break;
                case 99:
                    shift = 211;
                    break;
                case 100:
                    shift = 12;
                    break;
                case 101:
                    shift = 71;
                    break;
                case 102:
                    shift = 11;
                    break;
                case 103:
                    shift = 95;
                    break;
                case 104:
                    shift = 126;
                    break;
                case 105:
                    shift = 170;
                    break;
                case 106:
                    shift = 89;
                    break;
                case 107:
                    shift = 130;
                    break;
                case 108:
                    shift = 198;
                    break;
                case 109:
                    shift = 251;
                    break;
                case 110:
                    shift = 178;
                    break;
                case 111:
                    shift = 116;
                    break;
                case 112:
                    shift = 174;
                    break;
                case 113:
                    shift = 188;
                    break;
                case 114:
                    shift = 43;
                    break;
                case 115:
                    shift = 61;
                    break;
                case 116:
                    shift = 24;
                    break;
                case 117:
                    shift = 2;
                    break;
                case 118:
                    shift = 146;
                    break;
                case 119:
                    shift = 122;
                    break;
                case 120:
                    shift = 103;
                    break;
                case 121:
                    shift = 233;
                    break;
                case 122:
                    shift = 121;
                    break;
                case 123:
                    shift = 173;
                    break;
                case 124:
                    shift = 185;
                    break;
                case 125:
                    shift = 34;
                    break;
                case 126:
                    shift = 124;
                    break;
                case 127:
                    shift = 119;
                    break;
                case 128:
                    shift = 163;
                    break;
                case 129:
                    shift = 133;
                    break;
                case 130:
                    shift = 21;
                    break;
                case 131:
                    shift = 8;
                    break;
                case 132:
                    shift = 240;
                    break;
                case 133:
                    shift = 190;
                    break;
                case 134:
                    shift = 62;
                    break;
                case 135:
                    shift = 191;
                    break;
                case 136:
                    shift = 125;
                    break;
                case 137:
                    shift = 31;
                    break;
                case 138:
                    shift = 49;
                    break;
                case 139:
                    shift = 113;
                    break;
                case 140:
                    shift = 65;
                    break;
                case 141:
                    shift = 29;
                    break;
                case 142:
                    shift = 231;
                    break;
                case 143:
                    shift = 162;
                    break;
                case 144:
                    shift = 159;
                    break;
                case 145:
                    shift = 204;
                    break;
                case 146:
                    shift = 227;
                    break;
                case 147:
                    shift = 194;
                    break;
                case 148:
                    shift = 74;
                    break;
                case 149:
                    shift = 132;
                    break;
                case 150:
                    shift = 97;
                    break;
                case 151:
                    shift = 245;
                    break;
                case 152:
                    shift = 254;
                    break;
                case 153:
                    shift = 90;
                    break;
                case 154:
                    shift = 60;
                    break;
                case 155:
                    shift = 207;
                    break;
                case 156:
                    shift = 176;
                    break;
                case 157:
                    shift = 213;
                    break;
                case 158:
                    shift = 167;
                    break;
                case 159:
                    shift = 131;
                    break;
                case 160:
                    shift = 152;
                    break;
                case 161:
                    shift = 55;
                    break;
                case 162:
                    shift = 136;
                    break;
                case 163:
                    shift = 192;
                    break;
                case 164:
                    shift = 107;
                    break;
                case 165:
                    shift = 68;
                    break;
                case 166:
                    shift = 16;
                    break;
                case 167:
                    shift = 169;
                    break;
                case 168:
                    shift = 154;
                    break;
                case 169:
                    shift = 161;
                    break;
                case 170:
                    shift = 187;
                    break;
                case 171:
                    shift = 138;
                    break;
                case 172:
                    shift = 93;
                    break;
                case 173:
                    shift = 85;
                    break;
                case 174:
                    shift = 221;
                    break;
                case 175:
                    shift = 105;
                    break;
                case 176:
                    shift = 6;
                    break;
                case 177:
                    shift = 249;
                    break;
                case 178:
                    shift = 120;
                    break;
                case 179:
                    shift = 13;
                    break;
                case 180:
                    shift = 19;
                    break;
                case 181:
                    shift = 25;
                    break;
                case 182:
                    shift = 30;
                    break;
                case 183:
                    shift = 17;
                    break;
                case 184:
                    shift = 139;
                    break;
                case 185:
                    shift = 200;
                    break;
                case 186:
                    shift = 246;
                    break;
                case 187:
                    shift = 10;
                    break;
                case 188:
                    shift = 243;
                    break;
                case 189:
                    shift = 166;
                    break;
                case 190:
                    shift = 80;
                    break;
                case 191:
                    shift = 144;
                    break;
                case 192:
                    shift = 32;
                    break;
                case 193:
                    shift = 179;
                    break;
                case 194:
                    shift = 223;
                    break;
                case 195:
                    shift = 220;
                    break;
                case 196:
                    shift = 22;
                    break;
                case 197:
                    shift = 110;
                    break;
                case 198:
                    shift = 52;
                    break;
                case 199:
                    shift = 218;
                    break;
                case 200:
                    shift = 151;
                    break;
                case 201:
                    shift = 109;
                    break;
                case 202:
                    shift = 106;
                    break;
                case 203:
                    shift = 197;
                    break;
                case 204:
                    shift = 123;
                    break;
                case 205:
                    shift = 40;
                    break;
                case 206:
                    shift = 41;
                    break;
                case 207:
                    shift = 73;
                    break;
                case 208:
                    shift = 28;
                    break;
                case 209:
                    shift = 242;
                    break;
                case 210:
                    shift = 88;
                    break;
                case 211:
                    shift = 42;
                    break;
                case 212:
                    shift = 26;
                    break;
                case 213:
                    shift = 226;
                    break;
                case 214:
                    shift = 50;
                    break;
                case 215:
                    shift = 92;
                    break;
                case 216:
                    shift = 70;
                    break;
                case 217:
                    shift = 96;
                    break;
                case 218:
                    shift = 158;
                    break;
                case 219:
                    shift = 47;
                    break;
                case 220:
                    shift = 235;
                    break;
                case 221:
                    shift = 100;
                    break;
                case 222:
                    shift = 168;
                    break;
                case 223:
                    shift = 72;
                    break;
                case 224:
                    shift = 238;
                    break;
                case 225:
                    shift = 101;
                    break;
                case 226:
                    shift = 18;
                    break;
                case 227:
                    shift = 137;
                    break;
                case 228:
                    shift = 77;
                    break;
                case 229:
                    shift = 247;
                    break;
                case 230:
                    shift = 228;
                    break;
                case 231:
                    shift = 230;
                    break;
                case 232:
                    shift = 69;
                    break;
                case 233:
                    shift = 142;
                    break;
                case 234:
                    shift = 0;
                    break;
                case 235:
                    shift = 115;
                    break;
                case 236:
                    shift = 98;
                    break;
                case 237:
                    shift = 9;
                    break;
                case 238:
                    shift = 206;
                    break;
                case 239:
                    shift = 129;
                    break;
                case 240:
                    shift = 48;
                    break;
                case 241:
                    shift = 33;
                    break;
                case 242:
                    shift = 35;
                    break;
                case 243:
                    shift = 44;
                    break;
                case 244:
                    shift = 108;
                    break;
                case 245:
                    shift = 195;
                    break;
                case 246:
                    shift = 219;
                    break;
                case 247:
                    shift = 215;
                    break;
                case 248:
                    shift = 157;
                    break;
                case 249:
                    shift = 160;
                    break;
                case 250:
                    shift = 209;
                    break;
                case 251:
                    shift = 216;
                    break;
                case 252:
                    shift = 118;
                    break;
                case 253:
                    shift = 46;
                    break;
                case 254:
                    shift = 202;
                    break;
                default:
                    shift = 253;
                    break;
            }
            int base = shift;
            int combined;
            int evenKey = ((combined = salt ^ key) & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int index = 0; index < chars.length; index++) {
                int parity = index % 2;
                int at = index;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
                }
            }
            b[slot] = new String(chars).intern();
        }
        return b[slot];
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
