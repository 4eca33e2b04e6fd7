/*
 * Sets up and runs a session component over a list of content items, with nearly every step done
 * through reflective calls and field handles chosen by 64-bit keys. The constructor packs a char,
 * a short and an int into one key and passes a derived key to the superclass. It then runs a fixed
 * sequence: a check over the items, grouping them into entries, finding the item stored in owner,
 * an init call, and listener registration on this object and on each item. Helpers get the session
 * key XORed with their own constants, and helpers that take three parts split that value back the
 * same way. Each reflective call unwraps InvocationTargetException, and each method sends its
 * failures through rethrow, so the callee's own exception reaches the caller unchanged. Failure
 * texts come from decode, which reads the table filled by the static initializer and caches each
 * entry it decodes.
 */
package com.intellij.ide.errorreport;

import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.model.cards.CardState;
import com.intellij.ide.model.dialogs.DialogState;
import com.intellij.ide.dialogs.ExitResult;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.model.events.ItemChange;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.codeWithMe.model.h;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the grouped items in entries and the found service item in owner; both are final and are
 * assigned only in the constructor, before the first listener is registered.
 */
public class ModelSession extends AbstractRemoteComponent implements Host {
    /**
     * Map returned by the reflected group call, keyed by ExitResult and stored through an
     * unchecked cast exactly as returned, so its ordering and mutability are whatever that call
     * produced.
     */
    private final Map<ExitResult, ContentItem> entries;
    /**
     * Set in the constructor from the value that the reflected call on the find result returns,
     * after the entries step and before the init step; construction throws instead of finishing if
     * that call or the cast fails.
     */
    private final NotificationService owner;
    private boolean ready;
    /**
     * Table filled once by the static initializer; decode reads entries here by index and copies
     * them into a char array, so the stored strings are never changed.
     */
    private static final String[] encodedStrings;
    /**
     * Cache parallel to encodedStrings, 21 slots allocated at the same moment. A null slot means
     * not yet decoded; decode stores the interned result there, so later calls with the same index
     * return the same instance without redoing the XOR pass.
     */
    private static final String[] decodedStrings;

    // Builds the encoded string table used by decode()
    static {
        // Holds up to 21 entries, written in order through count. The two passes below together
        // must produce no more records than that, or the write throws
        // ArrayIndexOutOfBoundsException.
        String[] decoded = new String[21];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The first record's length is implied as 18 (char 0x12); after each record, the char
        // right after it gives the next record's length. For example, the first record covers
        // indexes 0 to 17 and the length char sits at 18. If that char is 5, the next record
        // covers 19 to 23 and its length char sits at 24.
        char chunkLength = '\u0012';
        int position = -1;
        chunks: while (true) {
            // seed is reset to 85 every time this outer loop restarts, which is why a continue to
            // chunks always lands in the first pass; the second pass overwrites seed with 109
            // further down.
            int seed = 85;
            position++;
            // position was -1 or pointed at a length char, so the increment moves it to the first
            // data char of the record; substring then takes exactly chunkLength chars from there.
            String chunk = packed.substring(position, position + chunkLength);
            int nextStage = -1;
            while (true) {
                int stage = nextStage;
                char[] chars = chunk.toCharArray();
                int index = 0;
                int limit = chars.length;
                int rowSeed = seed;
                int checkDone;
                // checkDone picks whether the loop starts with the end-of-chunk test or with
                // transforming index 0; for a non-empty chunk both orders transform each index
                // exactly once before the string is built.
                if (chars.length <= 1) {
                    checkDone = 0;
                } else {
                    checkDone = 1;
                }
                while (true) {
                    if (checkDone != 0) {
                        if (limit <= index) {
                            String value = new String(chars).intern();
                            // stage is -1 for first-pass records, handled by default, and 0 for
                            // second-pass records. The default branch switches to the second text
                            // when the first runs out; case 0 publishes the finished table when
                            // the second one runs out.
                            switch (stage) {
                                case 0:
                                    decoded[count++] = value;
                                    // Moves past the record just read onto its trailing length
                                    // char; if that index is still inside the text, the char there
                                    // becomes the length of the next record.
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        break;
                                    }
                                    // The static fields are assigned only at the end of the second
                                    // pass, so decode always sees the complete table, and
                                    // decodedStrings starts all null, meaning nothing is cached
                                    // yet.
                                    encodedStrings = decoded;
                                    decodedStrings = new String[21];
                                    break chunks;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(position);
                                        continue chunks;
                                    }
                                    // Switches to the second packed text, with 10 (char 0x0a) as
                                    // its first record's length and position -1, so the increment
                                    // below starts that record at index 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\n';
                                    position = -1;
                                    break;
                            }
                            // Second-pass records use seed 109, and nextStage 0 sends the finished
                            // chunk to case 0 on the next round of the enclosing loop.
                            seed = 109;
                            position++;
                            chunk = packed.substring(position, position + chunkLength);
                            nextStage = 0;
                            break;
                        }
                        checkDone = 0;
                        continue;
                    }
                    int slotSeed = rowSeed;
                    int slot = index;
                    while (true) {
                        int mask;
                        // Seven masks repeat by position, so index 7 uses the same mask as index
                        // 0. The XOR applied to a char is the row seed XOR its mask; with seed 85
                        // and mask 10 that is 95, used at positions 0, 7 and 14.
                        switch (index % 7) {
                            case 0:
                                mask = 10;
                                break;
                            case 1:
                                mask = 81;
                                break;
                            case 2:
                                mask = 72;
                                break;
                            case 3:
                                mask = 67;
                                break;
                            case 4:
                                mask = 97;
                                break;
                            case 5:
                                mask = 97;
                                break;
                            default:
                                mask = 5;
                                break;
                        }
                        // XOR undoes itself, so applying the same seed and mask to the char again
                        // would restore it. chars is the fresh array from toCharArray, so the
                        // chunk string itself stays as it was.
                        chars[slot] = (char) (chars[slot] ^ (slotSeed ^ mask));
                        index++;
                        // The row seed is only ever 85 or 109, never zero, so this always exits
                        // after one char and returns to the end-of-chunk test.
                        if (rowSeed != 0) {
                            checkDone = 1;
                            break;
                        }
                        slotSeed = rowSeed;
                        slot = rowSeed;
                    }
                }
            }
        }
    }

    /**
     * Packs keyHigh, keyMid and keyLow into one 64-bit key and hands a derived key, plus a panel
     * context read through a keyed handle, to the superclass. It then wires the session in a fixed
     * order: a check over items, grouping into entries, finding owner, an init call with
     * assetOwner and session, a snapshot listener on this object, a listener on each item, and a
     * state listener that fans dialog states out to every item. Any exception from these steps,
     * checked or not, propagates with its own type through rethrow.
     */
    public ModelSession(@NotNull char keyHigh, @NotNull short keyMid, @NotNull AssetOwner assetOwner,
            @NotNull Session session, @NotNull List<ContentItem> items, int keyLow) throws IllegalAccessException {
        // The same packing is written out three times here because no statement may come before
        // the super call. With keyHigh 1, keyMid 2 and keyLow 3 it yields 0x0001000200000003. The
        // shift pair on keyMid and the mask on keyLow drop sign extension, so a keyMid of -1
        // contributes 0x0000FFFF00000000 rather than all ones.
        super(assetOwner, ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32) ^ 0x77d1e0e6058fL,
                session, (PanelContext) h.c(-109570049770588246L,
                        (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32).get(null));
        // The reflective lookups below are keyed by values derived from the packed key
        long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
        // Each per-step key is the session key XORed with a constant below 2^48, which leaves the
        // top 16 bits, and so the sign, unchanged. Every derived key is therefore negative exactly
        // when keyHigh is 0x8000 or more.
        long verifyKey = key ^ 0x75e300b2710fL;
        long groupKey = key ^ 0x6f87c8eea779L;
        long findKey = key ^ 0x6b421c92411bL;
        // Splits findKey back into the three parts the find call takes: the high 16 bits, the next
        // 16 bits, then the low 32. This is the inverse of the packing above, so
        // 0x0001000200000003 gives 1, 2 and 3, and the later (short) cast turns a middle part of
        // 0xFFFF back into -1.
        int findKeyHigh = (int) (findKey >>> 48);
        int findKeyMid = (int) (findKey << 16 >>> 48);
        int findKeyLow = (int) (findKey << 32 >>> 32);
        long initKey = key ^ 0x37a46e46921eL;
        long listenerKey = key ^ 0x69354741f563L;
        // Uses the same constant as listenerKey, so the registrations on this object and on each
        // item receive an identical key.
        long itemListenerKey = key ^ 0x69354741f563L;
        // flags is read once and steers the item loop below: with null flags every item is
        // visited, otherwise the constructor leaves after the first item.
        String[] flags = ControlFlags.current();
        try {
            // Clears a boolean value of this object through a keyed handle, before any listener is
            // registered.
            h.c(-115709707476488927L, key).setBoolean(this, false);
            Object[] verifyArgs = h.a(verifyKey, items);
            Method verify = h.d(-115655837606624235L, key);
            try {
                verify.invoke(this, verifyArgs);
            } catch (InvocationTargetException e) {
                // Unwrapping rethrows the exception the reflected method itself threw, so a
                // failure in the check step reaches the caller as, say, its IllegalStateException
                // rather than as InvocationTargetException; every invoke in this file follows the
                // same pattern.
                throw e.getTargetException();
            }
            Object[] groupArgs = h.a(groupKey, items);
            Method group = h.d(-115607593708985668L, key);
            Map grouped;
            try {
                grouped = (Map) group.invoke(this, groupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // entries is final, so it must be assigned in this constructor; setting it right after
            // the group call means it is in place before the find and init steps and before every
            // listener registration below.
            entries = grouped;
            // The find step receives the three key parts, items and NotificationService.class, the
            // same parameter shape findFirst declares, and its result becomes the receiver of the
            // next reflected call.
            Object[] findArgs = h.a((char) findKeyHigh, (short) findKeyMid, findKeyLow, items, NotificationService.class);
            Method find = h.d(-115533366670696005L, key);
            Object found;
            try {
                found = find.invoke(this, findArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The Supplier builds the exception lazily, so the two texts are decoded and
            // assetOwner is turned into text only if the reflected call asks the Supplier for a
            // value; String.valueOf writes "null" for a null owner instead of failing.
            Object[] orElseArgs = h.a((Supplier<IllegalStateException>) () -> {
                long messageKey = 70793848153905L;
                String ownerText = String.valueOf(assetOwner);
                return new IllegalStateException(decode(-97778220 - 20026, 97778220 + 6259, (int) messageKey) + ownerText
                        + decode(-97778220 - 20028, 97778220 + 25282, (int) messageKey));
            });
            Method orElseThrow = h.d(-115452696076607543L, key);
            Object service;
            try {
                // Unlike the other steps, this call runs on found rather than on this; its result,
                // cast to NotificationService, becomes owner, and a value of another type fails
                // here with ClassCastException.
                service = orElseThrow.invoke(found, orElseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            this.owner = (NotificationService) service;
            // The init step receives initKey with assetOwner and session only after entries and
            // owner are both assigned.
            Object[] initArgs = h.a(initKey, assetOwner, session);
            Method init = h.d(-115361244746752517L, key);
            try {
                init.invoke(this, initArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Registers on this object a Consumer of ContentItem, together with a value read
            // through a static keyed handle and listenerKey. Each delivered entry is passed to a
            // method of this object under a fixed inner key, so the lambda captures only this.
            Object[] snapshotListenerArgs = h.a(h.c(-115289419364283876L, key).get(null),
                    (Consumer<ContentItem>) entry -> {
                try {
                    long innerKey = 21259885407341L;
                    Object[] innerArgs = h.a(innerKey ^ 0x60703572a1cdL, entry);
                    Method innerMethod = h.d(-1291395542675291316L, innerKey);
                    try {
                        innerMethod.invoke(this, innerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable failure) {
                    // A Consumer cannot throw checked exceptions directly; rethrow lets them
                    // escape unchanged, so a listener failure reaches whoever fired the event with
                    // its original type.
                    throw rethrow(failure);
                }
            }, listenerKey);
            Method addSnapshotListener = h.d(-186349375947686141L, key);
            try {
                addSnapshotListener.invoke(this, snapshotListenerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The loop over items runs through reflected iterator, hasNext and next calls, with
            // the method looked up again on every round; items must be non-null, and its iterator
            // is obtained once and walked forward only.
            Object[] iteratorArgs = h.d();
            Method iteratorOf = h.d(-195949769120366002L, key);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorOf.invoke(items, iteratorArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            while (true) {
                Object[] hasNextArgs = h.d();
                Method hasNext = h.d(-197521437729755405L, key);
                boolean more;
                try {
                    more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!more) {
                    break;
                }
                Object[] nextArgs = h.d();
                Method next = h.d(-197452384994269118L, key);
                Object nextValue;
                try {
                    nextValue = next.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ContentItem item = (ContentItem) nextValue;
                // Each item gets its own Consumer of ItemChange, registered on the item rather
                // than on this; the change is passed to a method of this object, so events from
                // every item land on this session.
                Object[] itemListenerArgs = h.a(h.c(-125934074355204943L, key).get(null),
                        (Consumer<ItemChange>) change -> {
                    try {
                        long innerKey = 29574389828470L;
                        Object[] innerArgs = h.a(h.c(659383646421273559L, innerKey).get(null),
                                innerKey ^ 0x45560e039626L, change);
                        Method innerMethod = h.d(732161135797262300L, innerKey);
                        try {
                            innerMethod.invoke(this, innerArgs);
                            return;
                        } catch (InvocationTargetException failure) {
                            throw failure.getTargetException();
                        }
                    } catch (Throwable failure) {
                        throw rethrow(failure);
                    }
                }, itemListenerKey);
                Method addItemListener = h.d(-125449051825641343L, key);
                try {
                    addItemListener.invoke(item, itemListenerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A char is never below '\0', so this test always passes and the choice rests on
                // flags alone: non-null flags return from the constructor after the first item,
                // before the state listener below is added.
                if (keyHigh >= '\0') {
                    if (flags != null) {
                        return;
                    }
                }
                // With null flags the loop moves to the next item and ends only when hasNext
                // reports false; for an empty list no item listener is added and control goes
                // straight to the state listener.
                if (flags == null) {
                    continue;
                }
                break;
            }
            // The DialogState listener forwards each state to every element of items through
            // forEach. The lambda holds the items list itself, so elements added to or removed
            // from that list later change who is notified. It is added through the same reflected
            // method and listenerKey as the snapshot listener.
            Object[] stateListenerArgs = h.a(h.c(-125750977493258917L, key).get(null),
                    (Consumer<DialogState>) state -> items.forEach((Consumer<ContentItem>) entry -> {
                try {
                    long innerKey = 119936373891642L;
                    Object[] innerArgs = h.a(h.c(2336039555535860593L, innerKey).get(null),
                            innerKey ^ 0x32a701f5bf6aL, state);
                    Method innerMethod = h.d(2335598687677143162L, innerKey);
                    try {
                        innerMethod.invoke(entry, innerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw rethrow(failure);
                }
            }), listenerKey);
            Method addStateListener = h.d(-186349375947686141L, key);
            try {
                addStateListener.invoke(this, stateListenerArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            // Every failure, including the unwrapped reflection targets, leaves through rethrow
            // with its own type, so the constructor can throw checked exceptions beyond the
            // declared IllegalAccessException.
            throw rethrow(thrown);
        }
    }

    /**
     * With a positive key and null flags, requires items to be non-empty, to contain at least one
     * NotificationService and at least one ChildMarker, in that order. Any failed requirement
     * throws an IllegalStateException whose message puts the owner's text between two decoded
     * texts. So an empty list reports the first message, and a list holding only a ChildMarker
     * reports the second.
     */
    private void verifyCollected(@NotNull long key, @NotNull List<ContentItem> items) {
        try {
            // The owner key is split into three parts for a reflected call on this object; the
            // owner found this way is used only as text inside the failure messages.
            long ownerKey = key ^ 0x75b3e5a4d0abL;
            int ownerKeyHigh = (int) (ownerKey >>> 48);
            int ownerKeyMid = (int) (ownerKey << 16 >>> 48);
            int ownerKeyLow = (int) (ownerKey << 32 >>> 32);
            String[] flags = ControlFlags.current();
            // ownerValue starts as items and is replaced by the looked-up owner only when flags is
            // null; the cast to AssetOwner below relies on that replacement.
            Object ownerValue = items;
            if (flags == null) {
                Object[] ownerArgs = h.a((char) ownerKeyHigh, (short) ownerKeyMid, ownerKeyLow,
                        h.c(-8107768247040092919L, key).get(null));
                Method ownerOf = h.d(-8314674086192648784L, key);
                try {
                    ownerValue = ownerOf.invoke(this, ownerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            AssetOwner assetOwner = (AssetOwner) ownerValue;
            Object[] emptyArgs = h.d();
            // check first holds whether items is empty, then is reused for each later condition,
            // so its meaning changes at every step below.
            Method isEmpty = h.d(-8336806186724652996L, key);
            boolean check;
            try {
                check = (Boolean) isEmpty.invoke(items, emptyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Both conditions gate the first two checks. With key 0x0001000200000003 and null
            // flags they run; a key with its top bit set skips them and leaves check as the
            // emptiness result for the next test.
            if (key > 0L && flags == null) {
                if (check) {
                    String ownerText = String.valueOf(assetOwner);
                    throw new IllegalStateException(decode(1961331480 - (char) -21144,
                            -1961200410 + -(char) -1935, (int) key) + ownerText
                            + decode(1961331480 - (char) -21145, 1961331480 - (char) -12397, (int) key));
                }
                // instanceof also accepts subclasses and is false for null, so null elements never
                // satisfy this test.
                check = ContainerUtil.exists(items, item -> item instanceof NotificationService);
            }
            if (flags == null) {
                if (!check) {
                    String ownerText = String.valueOf(assetOwner);
                    throw new IllegalStateException(decode(1961331480 - (char) -21146, 1961331480 - (char) -26106,
                            (int) key) + ownerText
                            + decode(1961331480 - (char) -21147, -1961331480 - -(char) -19010, (int) key));
                }
                // Same test for ChildMarker; a single element that is both types satisfies this
                // check and the previous one.
                check = ContainerUtil.exists(items, item -> item instanceof ChildMarker);
            }
            // Last gate: when check is false it fails with the third pair of texts, naming the
            // owner the same way as the earlier checks.
            if (!check) {
                String ownerText = String.valueOf(assetOwner);
                throw new IllegalStateException(decode(1961331480 - (char) -21148, -1961200410 + -(char) -971, (int) key)
                        + ownerText + decode(1961331480 - (char) -21149, 1961331480 - (char) -7581, (int) key));
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets up what the session shows. Under a positive key it registers a card whose BiFunction
     * maps an action and an ExitResult to an item. It then shows a section built from the keys of
     * a map field of this object, and a second fixed section. When the session's current owner is
     * the very assetOwner passed in, it links each item of this object to the session with one
     * listener in each direction; the owner test uses ==, so an equal but distinct owner skips the
     * linking.
     */
    private void initChildren(@NotNull long key, @NotNull AssetOwner assetOwner, @NotNull Session session) {
        try {
            long registerKey = key ^ 0x7bafbb02c2bL;
            long showKey = key ^ 0x7cbcc711f35eL;
            long ownerKey = key ^ 0x6e24b08d7677L;
            long nameKey = key ^ 0x5974df688356L;
            long namedKey = key ^ 0x31c01d812c5cL;
            long itemsKey = key ^ 0x1d7a7a343f8dL;
            long itemListenerKey = key ^ 0x5e912907677dL;
            // Same constant as itemListenerKey, so the listener added on this object and the one
            // added on each item share one key.
            long selfListenerKey = key ^ 0x5e912907677dL;
            String[] flags = ControlFlags.current();
            // A non-positive key, meaning keyHigh of 0x8000 or more or an all-zero key, skips card
            // registration but still runs the section steps below.
            if (key > 0L) {
                Object[] registerArgs = h.a(h.c(7816101908194056194L, key).get(null),
                        h.c(7806197085761226819L, key).get(null), registerKey,
                        h.c(7816329201518669231L, key).get(null),
                        (BiFunction<CardAction, ExitResult, ContentItem>) (action, result) -> {
                    // Resolves an item for an action and a result. With null innerFlags, a
                    // non-null value from the action returns a NotificationService read from this
                    // object, and a null value falls back to looking result up in a map field of
                    // this. With non-null innerFlags, the action's value itself is returned, cast
                    // to ContentItem.
                    try {
                        long innerKey = 113824373502621L;
                        long partKey = innerKey ^ 0x399547bcdd25L;
                        int partKeyHigh = (int) (partKey >>> 48);
                        int partKeyMid = (int) (partKey << 16 >>> 48);
                        int partKeyLow = (int) (partKey << 32 >>> 32);
                        String[] innerFlags = ControlFlags.current();
                        Object value;
                        resolve: {
                            Object[] innerArgs = h.a((char) partKeyHigh, (short) partKeyMid, partKeyLow);
                            Method innerMethod = h.d(8126248115474342240L, innerKey);
                            try {
                                value = innerMethod.invoke(action, innerArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                            if (innerFlags != null) {
                                break resolve;
                            }
                            // A non-null value from the action skips the map lookup, so the map is
                            // consulted only for actions that yield null.
                            if (value != null) {
                                return (NotificationService) h.c(8134921212155441588L, innerKey).get(this);
                            }
                            // The map field is read from this object on each call rather than
                            // captured once, so the lookup sees the field's value at the time the
                            // card asks.
                            Object entryMap = h.c(8136581559829283554L, innerKey).get(this);
                            Object[] lookupArgs = h.a(result);
                            Method lookup = h.d(8301666408617915085L, innerKey);
                            try {
                                value = lookup.invoke(entryMap, lookupArgs);
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        }
                        return (ContentItem) value;
                    } catch (Throwable failure) {
                        throw rethrow(failure);
                    }
                });
                Method register = h.d(7816148645676392975L, key);
                try {
                    register.invoke(this, registerArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object section = h.c(7816350790435797455L, key).get(null);
            Object entryMap = h.c(7816478032349453937L, key).get(this);
            Object[] keySetArgs = h.d();
            Method keySet = h.d(8064417033271526743L, key);
            Set keys;
            try {
                keys = (Set) keySet.invoke(entryMap, keySetArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The section gets a fresh ArrayList copy of the key set, so later changes to the map
            // do not alter what was passed; its order is the map's key iteration order.
            Object[] showArgs = h.a(section, showKey, new ArrayList(keys));
            Method show = h.d(8021211404886913700L, key);
            try {
                show.invoke(this, showArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same show method as the call above, called again with a different static section
            // and a static value in place of the key list.
            Object[] showFieldsArgs = h.a(h.c(7816329201518669231L, key).get(null), showKey,
                    h.c(8022417260928536733L, key).get(null));
            Method showFields = h.d(8021211404886913700L, key);
            try {
                showFields.invoke(this, showFieldsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The session's current owner is fetched with ownerKey and compared by reference with
            // assetOwner; a different or null owner ends the method here with no items linked.
            Object[] currentOwnerArgs = h.a(ownerKey);
            Method currentOwnerOf = h.d(7803830932436617921L, key);
            AssetOwner currentOwner;
            try {
                currentOwner = (AssetOwner) currentOwnerOf.invoke(session, currentOwnerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (assetOwner == currentOwner) {
                Object[] nameArgs = h.a(nameKey);
                Method nameOf = h.d(7803572321563858688L, key);
                String name;
                try {
                    name = (String) nameOf.invoke(session, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object source;
                pick: {
                    source = name;
                    // With a non-positive key, source stays the name string and is what gets
                    // iterated below. With a positive key, the name is shown first when non-null,
                    // and source becomes the item collection returned by a call on this object.
                    if (key <= 0L) {
                        break pick;
                    }
                    if (source != null) {
                        // The empty Option array passes no options to the named show call.
                        Object[] namedArgs = h.a(h.c(7809910676883102354L, key).get(null), name, namedKey,
                                new Option[0]);
                        Method showNamed = h.d(7813729161395070743L, key);
                        try {
                            showNamed.invoke(this, namedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    Object[] itemsArgs = h.a(itemsKey);
                    Method itemsOf = h.d(7816551148923843904L, key);
                    try {
                        source = itemsOf.invoke(this, itemsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // Each round fetches the next item through reflected hasNext and next calls. An
                // exhausted iterator returns from the method, and with non-null flags the do-while
                // stops after one item.
                Object[] iteratorArgs = h.d();
                Method iteratorOf = h.d(8023707120304410704L, key);
                Iterator iterator;
                try {
                    iterator = (Iterator) iteratorOf.invoke(source, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                do {
                    Object[] hasNextArgs = h.d();
                    Method hasNext = h.d(8024417179788213485L, key);
                    boolean more;
                    try {
                        more = (Boolean) hasNext.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!more) {
                        return;
                    }
                    Object[] nextArgs = h.d();
                    Method next = h.d(8024488465630132828L, key);
                    Object nextValue;
                    try {
                        nextValue = next.invoke(iterator, nextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ContentItem item = (ContentItem) nextValue;
                    // The forward listener is added on this object and passes each StateChange to
                    // a method of the item captured for this round, so every item gets its own
                    // registration and its own lambda.
                    Object[] forwardArgs = h.a(h.c(7809910676883102354L, key).get(null),
                            (Consumer<StateChange>) change -> {
                        try {
                            long innerKey = 106818735966245L;
                            Object[] innerArgs = h.a(h.c(741161308223159481L, innerKey).get(null),
                                    innerKey ^ 0x3e9571d39575L, change);
                            Method innerMethod = h.d(753995131190473317L, innerKey);
                            try {
                                innerMethod.invoke(item, innerArgs);
                                return;
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        } catch (Throwable failure) {
                            throw rethrow(failure);
                        }
                    }, itemListenerKey);
                    Method addForward = h.d(8032103546843507997L, key);
                    try {
                        addForward.invoke(this, forwardArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The back listener runs the other way: it is added on the item and passes the
                    // item's StateChange to a method of this object, completing one pair of links
                    // per item.
                    Object[] backArgs = h.a(h.c(7809910676883102354L, key).get(null),
                            (Consumer<StateChange>) change -> {
                        try {
                            long innerKey = 60322154983432L;
                            Object[] innerArgs = h.a(h.c(-5592215429827722092L, innerKey).get(null),
                                    innerKey ^ 0x696f059d2d58L, change);
                            Method innerMethod = h.d(-5668056565709247326L, innerKey);
                            try {
                                innerMethod.invoke(this, innerArgs);
                                return;
                            } catch (InvocationTargetException failure) {
                                throw failure.getTargetException();
                            }
                        } catch (Throwable failure) {
                            throw rethrow(failure);
                        }
                    }, selfListenerKey);
                    Method addBack = h.d(7808229537086667423L, key);
                    try {
                        addBack.invoke(item, backArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } while (flags == null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a new list holding one field value of this object first, followed by every element
     * of the collection obtained from the children field. The capacity is the field's size plus
     * one, so with three children the list starts with room for 4 and both adds fit without
     * growing.
     */
    @NotNull
    private List snapshotList(long key) {
        try {
            Object children = h.c(6049645059603784188L, key).get(this);
            Object[] sizeArgs = h.d();
            Method sizeOf = h.d(6019857716489594587L, key);
            int size;
            try {
                size = (Integer) sizeOf.invoke(children, sizeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ArrayList list = new ArrayList<>(size + 1);
            // The leading value is added before the children, so index 0 holds it even when the
            // children are empty.
            Object[] addArgs = h.a(h.c(6051521016229761706L, key).get(this));
            Method add = h.d(6036938075773663751L, key);
            try {
                add.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The children field is read again here and asked for the collection whose elements
            // are appended after the leading value.
            Object currentChildren = h.c(6049645059603784188L, key).get(this);
            Object[] valuesArgs = h.d();
            Method valuesOf = h.d(5771567288074711295L, key);
            Object values;
            try {
                values = valuesOf.invoke(currentChildren, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] addAllArgs = h.a(values);
            Method addAll = h.d(6051615332073697300L, key);
            try {
                addAll.invoke(list, addAllArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return list;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds the key from its three parts and looks up the owner through a reflected call on
     * this object. When flags is null and the owner is non-null, it builds content for that owner
     * and shows it in a fixed section under showKey. A null owner counts as nothing to show and
     * returns quietly rather than failing.
     */
    @Override
    public void applyState(char keyHigh, short keyMid, int keyLow) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // ownerKey is split into three parts for the owner call, the same layout the
            // constructor uses: high 16 bits, the next 16, then the low 32.
            long ownerKey = key ^ 0x4343e5fef960L;
            int ownerKeyHigh = (int) (ownerKey >>> 48);
            int ownerKeyMid = (int) (ownerKey << 16 >>> 48);
            int ownerKeyLow = (int) (ownerKey << 32 >>> 32);
            long showKey = key ^ 0x80ba9bf3984L;
            String[] flags = ControlFlags.current();
            Object[] ownerArgs = h.a((char) ownerKeyHigh, (short) ownerKeyMid, ownerKeyLow,
                    h.c(-6435541284607099710L, key).get(null));
            Method ownerOf = h.d(-6532646044318219141L, key);
            Object ownerValue;
            try {
                ownerValue = ownerOf.invoke(this, ownerArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            AssetOwner assetOwner = (AssetOwner) ownerValue;
            // Non-null flags end the method once the owner is fetched, so no content is built and
            // the section is left as it was.
            if (flags != null) {
                return;
            }
            if (assetOwner == null) {
                return;
            }
            Object section = h.c(-6444833222339460455L, key).get(null);
            Object[] contentArgs = h.a(assetOwner);
            Method contentOf = h.d(-6436584327564138971L, key);
            Object content;
            try {
                content = contentOf.invoke(this, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] showArgs = h.a(section, showKey, content);
            Method show = h.d(-6518003949286033282L, key);
            try {
                show.invoke(this, showArgs);
                return;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Handles one item and acts only when flags is null and a keyed boolean value of this object
     * is still false. The item must be a ChildMarker whose state is the very object held in a
     * static field, and whose card passes the static readiness check. If its action is not done
     * and has a null or empty item list, the marker is marked done and the same keyed boolean is
     * then set to true.
     */
    private void attach(long key, ContentItem item) {
        try {
            long stateKey = key ^ 0x67de57da1014L;
            int stateKeyHigh = (int) (stateKey >>> 48);
            int stateKeyMid = (int) (stateKey << 16 >>> 48);
            int stateKeyLow = (int) (stateKey << 32 >>> 32);
            long readyKey = key ^ 0x4d79a2d63920L;
            long doneKey = key ^ 0xb486bcc1983L;
            long itemsKey = key ^ 0x2d354c7de218L;
            int itemsKeyHigh = (int) (itemsKey >>> 48);
            int itemsKeyMid = (int) (itemsKey << 16 >>> 48);
            int itemsKeyLow = (int) (itemsKey << 32 >>> 32);
            long markKey = key ^ 0xa71a6e3a48cL;
            String[] flags = ControlFlags.current();
            // Read through a keyed handle; the last statement sets it to true through a handle
            // fetched with the same two arguments, and with null flags a true value here ends the
            // call at once.
            boolean state = h.c(5752377848035810449L, key).getBoolean(this);
            if (flags == null) {
                if (state) {
                    return;
                }
                // instanceof is false for null, so a null item ends here without any call on it.
                state = item instanceof ChildMarker;
            }
            if (!state) {
                return;
            }
            ChildMarker marker = (ChildMarker) item;
            Object[] markerStateArgs = h.a((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow,
                    h.c(5764526179768321738L, key).get(null));
            Method markerStateOf = h.d(5760242521057973435L, key);
            Object markerState;
            try {
                markerState = markerStateOf.invoke(item, markerStateArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Compared by reference with a static value, so an equal but distinct state object
            // still returns early.
            if (markerState != (Marker) h.c(5763656277621738456L, key).get(null)) {
                return;
            }
            Object value = marker;
            if (flags == null) {
                Object[] readyArgs = h.a(value, readyKey);
                Method isReady = h.d(5753443250994736574L, key);
                boolean cardReady;
                try {
                    // The null receiver means the reflected method is static; it gets the marker
                    // and readyKey, and a false answer ends the method before any action is
                    // fetched.
                    cardReady = (Boolean) isReady.invoke(null, readyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!cardReady) {
                    return;
                }
                // The action is fetched through the same method key used for the marker state,
                // with a different static argument, so one accessor serves both lookups.
                Object[] actionArgs = h.a((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow,
                        h.c(5746693005148874558L, key).get(null));
                Method actionOf = h.d(5760242521057973435L, key);
                try {
                    value = actionOf.invoke(item, actionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CardAction action = (CardAction) value;
            Object result = action;
            // Leaving evaluate goes straight to marking the marker done, while falling out of
            // decide lets the Boolean in result decide. For a positive key with null flags: a done
            // action returns, a null item list leads to marking, and otherwise only an empty list
            // leads to marking.
            evaluate: {
                decide: {
                    if (key >= 0L) {
                        if (flags == null) {
                            Object[] doneArgs = h.a(doneKey);
                            Method isDone = h.d(5763748989760447923L, key);
                            boolean done;
                            try {
                                done = (Boolean) isDone.invoke(result, doneArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (done) {
                                return;
                            }
                            Object[] itemsArgs = h.a((char) itemsKeyHigh, (short) itemsKeyMid, itemsKeyLow);
                            Method itemsOf = h.d(5763252079611616861L, key);
                            try {
                                result = itemsOf.invoke(action, itemsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                        if (key <= 0L) {
                            break decide;
                        }
                    }
                    // When the list is non-null it is fetched again, so result holds the List for
                    // the emptiness test that follows.
                    if (flags == null) {
                        if (result == null) {
                            break evaluate;
                        }
                        Object[] itemsArgs = h.a((char) itemsKeyHigh, (short) itemsKeyMid, itemsKeyLow);
                        Method itemsOf = h.d(5763252079611616861L, key);
                        try {
                            result = itemsOf.invoke(action, itemsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    List list = (List) result;
                    Object[] emptyArgs = h.d();
                    Method isEmpty = h.d(5544675082049243267L, key);
                    try {
                        result = isEmpty.invoke(list, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // result now holds the Boolean from the emptiness test; a non-empty list returns
                // without marking anything.
                if (!(Boolean) result) {
                    return;
                }
            }
            // The marker is marked done before the boolean is set, so if marking throws, the value
            // stays false and a later call tries again.
            Object[] markArgs = h.a(markKey);
            Method markDone = h.d(5751750313737930297L, key);
            try {
                markDone.invoke(marker, markArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            h.c(5752377848035810449L, key).setBoolean(this, true);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides whether a card is ready. With a positive key and null flags, the card's action must
     * be non-null and not done, and the action's state must be the very object held in a static
     * field. A failed condition returns false instead of throwing.
     */
    private static boolean isReady(@NotNull CardType card, long key) {
        try {
            long actionKey = key ^ 0x2aa7f50c2934L;
            int actionKeyHigh = (int) (actionKey >>> 48);
            int actionKeyMid = (int) (actionKey << 16 >>> 48);
            int actionKeyLow = (int) (actionKey << 32 >>> 32);
            long doneKey = key ^ 0x4631c91a20a3L;
            long stateKey = key ^ 0x604ceeabdb38L;
            int stateKeyHigh = (int) (stateKey >>> 48);
            int stateKeyMid = (int) (stateKey << 16 >>> 48);
            int stateKeyLow = (int) (stateKey << 32 >>> 32);
            String[] flags = ControlFlags.current();
            // value starts as the card itself and becomes its action only when flags is null; the
            // cast to CardAction below relies on that.
            Object value = card;
            if (flags == null) {
                Object[] actionArgs = h.a((char) actionKeyHigh, (short) actionKeyMid, actionKeyLow,
                        h.c(8568227993982845326L, key).get(null));
                Method actionOf = h.d(8561399466636406171L, key);
                try {
                    value = actionOf.invoke(card, actionArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            CardAction action = (CardAction) value;
            Object current = action;
            Object expected = flags;
            // With a non-positive key none of the action calls run and expected stays as flags.
            if (key > 0L) {
                if (flags == null) {
                    if (current == null) {
                        return false;
                    }
                    Object[] doneArgs = h.a(doneKey);
                    Method isDone = h.d(8564929853028441235L, key);
                    boolean done;
                    try {
                        done = (Boolean) isDone.invoke(current, doneArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (done) {
                        return false;
                    }
                    Object[] stateArgs = h.a((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow);
                    Method stateOf = h.d(8564547154643658621L, key);
                    try {
                        current = stateOf.invoke(action, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                expected = h.c(8488594188241830546L, key).get(null);
            }
            // The comparison is by reference, so with a positive key and null flags only the exact
            // static state object gives true.
            return current == (CardState) expected;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds an insertion-ordered map from up to three items: the first ActionItem, the first
     * ChildMarker and the first OptionsModel in items. Each is found by the find call and, if
     * present, put into the map by its own Consumer under a key read from a static field. A
     * missing type leaves no entry, so an empty items list gives an empty map.
     */
    private Map<ExitResult, ContentItem> groupByType(@NotNull long key, @NotNull List<ContentItem> items) {
        try {
            long findKey = key ^ 0x4c5d47ce662L;
            int findKeyHigh = (int) (findKey >>> 48);
            int findKeyMid = (int) (findKey << 16 >>> 48);
            int findKeyLow = (int) (findKey << 32 >>> 32);
            // LinkedHashMap keeps insertion order, so as long as the three keys differ, iteration
            // visits the action item, then the marker, then the options item, whichever exist.
            LinkedHashMap map = new LinkedHashMap<>();
            Object[] actionFindArgs = h.a((char) findKeyHigh, (short) findKeyMid, findKeyLow, items, ActionItem.class);
            Method findAction = h.d(6421258424697079490L, key);
            Object actionItem;
            try {
                actionItem = findAction.invoke(this, actionFindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // This Consumer runs only if the reflected call on the found value invokes it; it puts
            // the entry into map under a value read through a static handle with a fixed inner
            // key.
            Object[] actionPutArgs = h.a((Consumer<ContentItem>) entry -> {
                try {
                    long innerKey = 42542557125154L;
                    Object[] innerArgs = h.a(h.c(6591311617368859902L, innerKey).get(null), entry);
                    Method innerMethod = h.d(6610571327915129203L, innerKey);
                    try {
                        innerMethod.invoke(map, innerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw rethrow(failure);
                }
            });
            Method actionIfPresent = h.d(6555509996159754971L, key);
            try {
                actionIfPresent.invoke(actionItem, actionPutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // An element that is both an ActionItem and a ChildMarker can be found by both lookups
            // and put into the map twice.
            Object[] markerFindArgs = h.a((char) findKeyHigh, (short) findKeyMid, findKeyLow, items, ChildMarker.class);
            Method findMarker = h.d(6421258424697079490L, key);
            Object markerItem;
            try {
                markerItem = findMarker.invoke(this, markerFindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] markerPutArgs = h.a((Consumer<ContentItem>) entry -> {
                try {
                    long innerKey = 118651611861238L;
                    Object[] innerArgs = h.a(h.c(5885379083434765925L, innerKey).get(null), entry);
                    Method innerMethod = h.d(5866284593450021799L, innerKey);
                    try {
                        innerMethod.invoke(map, innerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw rethrow(failure);
                }
            });
            Method markerIfPresent = h.d(6555509996159754971L, key);
            try {
                markerIfPresent.invoke(markerItem, markerPutArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] optionsFindArgs = h.a((char) findKeyHigh, (short) findKeyMid, findKeyLow, items, OptionsModel.class);
            Method findOptions = h.d(6421258424697079490L, key);
            Object optionsItem;
            try {
                optionsItem = findOptions.invoke(this, optionsFindArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] optionsPutArgs = h.a((Consumer<ContentItem>) entry -> {
                try {
                    long innerKey = 91122068184135L;
                    Object[] innerArgs = h.a(h.c(6709478827132606142L, innerKey).get(null), entry);
                    Method innerMethod = h.d(6762158998130229014L, innerKey);
                    try {
                        innerMethod.invoke(map, innerArgs);
                        return;
                    } catch (InvocationTargetException failure) {
                        throw failure.getTargetException();
                    }
                } catch (Throwable failure) {
                    throw rethrow(failure);
                }
            });
            Method optionsIfPresent = h.d(6555509996159754971L, key);
            try {
                optionsIfPresent.invoke(optionsItem, optionsPutArgs);
                // The map is returned once the third Consumer has had its chance to run; a failure
                // inside any put escapes through rethrow instead.
                return map;
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the first element of items whose runtime class is type or a subtype, wrapped by a
     * static method reached through a keyed lookup; the three key parts are packed as in the
     * constructor.
     */
    private Optional<ContentItem> findFirst(char keyHigh, short keyMid, int keyLow, List<ContentItem> items,
            Class<?> type) {
        try {
            long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            // isAssignableFrom is applied to item.getClass(), so a subclass of type matches; every
            // element tested must be non-null, since getClass is called on it.
            Object[] args = h.a((ContentItem) ContainerUtil.find(items,
                    item -> type.isAssignableFrom(item.getClass())));
            Method ofNullable = h.d(-4856205063972049058L, key);
            try {
                // The null receiver makes this a static call; the Optional it returns is passed on
                // through an unchecked cast.
                return (Optional<ContentItem>) ofNullable.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes an entry of the string table once and caches it
    private static String decode(int selector, int salt, int key) {
        // The index XORs selector, key and a fixed value and keeps 16 bits, so different selector
        // and key pairs reach the same entry whenever their XOR matches; for example, selector ^
        // key equal to 0x50ab gives index 4. On a cache miss the entry is copied, a shift is
        // chosen from its first char, and every char is XORed with one of two rolling keys.
        int index = (selector ^ key ^ 0x50af) & 0xffff;
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int shift;
            // The low byte of the first char picks the shift from this fixed table, and 255 is the
            // only byte value that reaches default; the entry must be non-empty, since chars[0] is
            // read.
            switch (chars[0] & 0xff) {
                case 0:
                    shift = 236;
                    break;
                case 1:
                    shift = 17;
                    break;
                case 2:
                    shift = 37;
                    break;
                case 3:
                    shift = 82;
                    break;
                case 4:
                    shift = 102;
                    break;
                case 5:
                    shift = 175;
                    break;
                case 6:
                    shift = 201;
                    break;
                case 7:
                    shift = 238;
                    break;
                case 8:
                    shift = 32;
                    break;
                case 9:
                    shift = 153;
                    break;
                case 10:
                    shift = 252;
                    break;
                case 11:
                    shift = 150;
                    break;
                case 12:
                    shift = 95;
                    break;
                case 13:
                    shift = 139;
                    break;
                case 14:
                    shift = 164;
                    break;
                case 15:
                    shift = 59;
                    break;
                case 16:
                    shift = 184;
                    break;
                case 17:
                    shift = 73;
                    break;
                case 18:
                    shift = 135;
                    break;
                case 19:
                    shift = 160;
                    break;
                case 20:
                    shift = 86;
                    break;
                case 21:
                    shift = 138;
                    break;
                case 22:
                    shift = 2;
                    break;
                case 23:
                    shift = 221;
                    break;
                case 24:
                    shift = 66;
                    break;
                case 25:
                    shift = 28;
                    break;
                case 26:
                    shift = 0;
                    break;
                case 27:
                    shift = 4;
                    break;
                case 28:
                    shift = 8;
                    break;
                case 29:
                    shift = 168;
                    break;
                case 30:
                    shift = 217;
                    break;
                case 31:
                    shift = 117;
                    break;
                case 32:
                    shift = 211;
                    break;
                case 33:
                    shift = 247;
                    break;
                case 34:
                    shift = 251;
                    break;
                case 35:
                    shift = 111;
                    break;
                case 36:
                    shift = 187;
                    break;
                case 37:
                    shift = 96;
                    break;
                case 38:
                    shift = 47;
                    break;
                case 39:
                    shift = 45;
                    break;
                case 40:
                    shift = 179;
                    break;
                case 41:
                    shift = 161;
                    break;
                case 42:
                    shift = 44;
                    break;
                case 43:
                    shift = 124;
                    break;
                case 44:
                    shift = 91;
                    break;
                case 45:
                    shift = 24;
                    break;
                case 46:
                    shift = 225;
                    break;
                case 47:
                    shift = 226;
                    break;
                case 48:
                    shift = 209;
                    break;
                case 49:
                    shift = 118;
                    break;
                case 50:
                    shift = 80;
                    break;
                case 51:
                    shift = 116;
                    break;
                case 52:
                    shift = 113;
                    break;
                case 53:
                    shift = 7;
                    break;
                case 54:
                    shift = 103;
                    break;
                case 55:
                    shift = 245;
                    break;
                case 56:
                    shift = 173;
                    break;
                case 57:
                    shift = 23;
                    break;
                case 58:
                    shift = 11;
                    break;
                case 59:
                    shift = 192;
                    break;
                case 60:
                    shift = 98;
                    break;
                case 61:
                    shift = 119;
                    break;
                case 62:
                    shift = 140;
                    break;
                case 63:
                    shift = 107;
                    break;
                case 64:
                    shift = 121;
                    break;
                case 65:
                    shift = 224;
                    break;
                case 66:
                    shift = 53;
                    break;
                case 67:
                    shift = 194;
                    break;
                case 68:
                    shift = 227;
                    break;
                case 69:
                    shift = 146;
                    break;
                case 70:
                    shift = 188;
                    break;
                case 71:
                    shift = 195;
                    break;
                case 72:
                    shift = 207;
                    break;
                case 73:
                    shift = 165;
                    break;
                case 74:
                    shift = 87;
                    break;
                case 75:
                    shift = 254;
                    break;
                case 76:
                    shift = 105;
                    break;
                case 77:
                    shift = 72;
                    break;
                case 78:
                    shift = 234;
                    break;
                case 79:
                    shift = 109;
                    break;
                case 80:
                    shift = 63;
                    break;
                case 81:
                    shift = 240;
                    break;
                case 82:
                    shift = 79;
                    break;
                case 83:
                    shift = 67;
                    break;
                case 84:
                    shift = 155;
                    break;
                case 85:
                    shift = 216;
                    break;
                case 86:
                    shift = 232;
                    break;
                case 87:
                    shift = 244;
                    break;
                case 88:
                    shift = 126;
                    break;
                case 89:
                    shift = 78;
                    break;
                case 90:
                    shift = 122;
                    break;
                case 91:
                    shift = 12;
                    break;
                case 92:
                    shift = 99;
                    break;
                case 93:
                    shift = 196;
                    break;
                case 94:
                    shift = 129;
                    break;
                case 95:
                    shift = 204;
                    break;
                case 96:
                    shift = 112;
                    break;
                case 97:
                    shift = 85;
                    break;
                case 98:
                    shift = 133;
                    break;
                case 99:
                    shift = 212;
                    break;
                case 100:
                    shift = 26;
                    break;
                case 101:
                    shift = 55;
                    break;
                case 102:
                    shift = 20;
                    break;
                case 103:
                    shift = 29;
                    break;
                case 104:
                    shift = 69;
                    break;
                case 105:
                    shift = 172;
                    break;
                case 106:
                    shift = 198;
                    break;
                case 107:
                    shift = 148;
                    break;
                case 108:
                    shift = 243;
                    break;
                case 109:
                    shift = 6;
                    break;
                case 110:
                    shift = 115;
                    break;
                case 111:
                    shift = 110;
                    break;
                case 112:
                    shift = 13;
                    break;
                case 113:
                    shift = 84;
                    break;
                case 114:
                    shift = 176;
                    break;
                case 115:
                    shift = 205;
                    break;
                case 116:
                    shift = 56;
                    break;
                case 117:
                    shift = 145;
                    break;
                case 118:
                    shift = 114;
                    break;
                case 119:
                    shift = 255;
                    break;
                case 120:
                    shift = 159;
                    break;
                case 121:
                    shift = 49;
                    break;
                case 122:
                    shift = 185;
                    break;
                case 123:
                    shift = 81;
                    break;
                case 124:
                    shift = 177;
                    break;
                case 125:
                    shift = 5;
                    break;
                case 126:
                    shift = 166;
                    break;
                case 127:
                    shift = 123;
                    break;
                case 128:
                    shift = 162;
                    break;
                case 129:
                    shift = 235;
                    break;
                case 130:
                    shift = 157;
                    break;
                case 131:
                    shift = 218;
                    break;
                case 132:
                    shift = 31;
                    break;
                case 133:
                    shift = 64;
                    break;
                case 134:
                    shift = 51;
                    break;
                case 135:
                    shift = 167;
                    break;
                case 136:
                    shift = 136;
                    break;
                case 137:
                    shift = 54;
                    break;
                case 138:
                    shift = 134;
                    break;
                case 139:
                    shift = 233;
                    break;
                case 140:
                    shift = 76;
                    break;
                case 141:
                    shift = 182;
                    break;
                case 142:
                    shift = 94;
                    break;
                case 143:
                    shift = 106;
                    break;
                case 144:
                    shift = 230;
                    break;
                case 145:
                    shift = 246;
                    break;
                case 146:
                    shift = 35;
                    break;
                case 147:
                    shift = 191;
                    break;
                case 148:
                    shift = 9;
                    break;
                case 149:
                    shift = 137;
                    break;
                case 150:
                    shift = 30;
                    break;
                case 151:
                    shift = 46;
                    break;
                case 152:
                    shift = 220;
                    break;
                case 153:
                    shift = 253;
                    break;
                case 154:
                    shift = 97;
                    break;
                case 155:
                    shift = 14;
                    break;
                case 156:
                    shift = 158;
                    break;
                case 157:
                    shift = 18;
                    break;
                case 158:
                    shift = 142;
                    break;
                case 159:
                    shift = 10;
                    break;
                case 160:
                    shift = 60;
                    break;
                case 161:
                    shift = 169;
                    break;
                case 162:
                    shift = 250;
                    break;
                case 163:
                    shift = 58;
                    break;
                case 164:
                    shift = 178;
                    break;
                case 165:
                    shift = 144;
                    break;
                case 166:
                    shift = 100;
                    break;
                case 167:
                    shift = 219;
                    break;
                case 168:
                    shift = 163;
                    break;
                case 169:
                    shift = 74;
                    break;
                case 170:
                    shift = 127;
                    break;
                case 171:
                    shift = 125;
                    break;
                case 172:
                    shift = 206;
                    break;
                case 173:
                    shift = 215;
                    break;
                case 174:
                    shift = 151;
                    break;
                case 175:
                    shift = 3;
                    break;
                case 176:
                    shift = 88;
                    break;
                case 177:
                    shift = 189;
                    break;
                case 178:
                    shift = 152;
                    break;
                case 179:
                    shift = 197;
                    break;
                case 180:
                    shift = 229;
                    break;
                case 181:
                    shift = 27;
                    break;
                case 182:
                    shift = 22;
                    break;
                case 183:
                    shift = 199;
                    break;
                case 184:
                    shift = 75;
                    break;
                case 185:
                    shift = 239;
                    break;
                case 186:
                    shift = 248;
                    break;
                case 187:
                    shift = 190;
                    break;
                case 188:
                    shift = 33;
                    break;
                case 189:
                    shift = 170;
                    break;
                case 190:
                    shift = 90;
                    break;
                case 191:
                    shift = 132;
                    break;
                case 192:
                    shift = 214;
                    break;
                case 193:
                    shift = 61;
                    break;
                case 194:
                    shift = 222;
                    break;
                case 195:
                    shift = 183;
                    break;
                case 196:
                    shift = 213;
                    break;
                case 197:
                    shift = 25;
                    break;
                case 198:
                    shift = 43;
                    break;
                case 199:
                    shift = 41;
                    break;
                case 200:
                    shift = 156;
                    break;
                case 201:
                    shift = 42;
                    break;
                case 202:
                    shift = 174;
                    break;
                case 203:
                    shift = 108;
                    break;
                case 204:
                    shift = 57;
                    break;
                case 205:
                    shift = 19;
                    break;
                case 206:
                    shift = 50;
                    break;
                case 207:
                    shift = 104;
                    break;
                case 208:
                    shift = 130;
                    break;
                case 209:
                    shift = 203;
                    break;
                case 210:
                    shift = 36;
                    break;
                case 211:
                    shift = 62;
                    break;
                case 212:
                    shift = 70;
                    break;
                case 213:
                    shift = 186;
                    break;
                case 214:
                    shift = 128;
                    break;
                case 215:
                    shift = 89;
                    break;
                case 216:
                    shift = 83;
                    break;
                case 217:
                    shift = 71;
                    break;
                case 218:
                    shift = 228;
                    break;
                case 219:
                    shift = 1;
                    break;
                case 220:
                    shift = 154;
                    break;
                case 221:
                    shift = 34;
                    break;
                case 222:
                    shift = 200;
                    break;
                case 223:
                    shift = 15;
                    break;
                case 224:
                    shift = 223;
                    break;
                case 225:
                    shift = 147;
                    break;
                case 226:
                    shift = 171;
                    break;
                case 227:
                    shift = 143;
                    break;
                case 228:
                    shift = 149;
                    break;
                case 229:
                    shift = 241;
                    break;
                case 230:
                    shift = 208;
                    break;
                case 231:
                    shift = 101;
                    break;
                case 232:
                    shift = 249;
                    break;
                case 233:
                    shift = 21;
                    break;
                case 234:
                    shift = 210;
                    break;
                case 235:
                    shift = 231;
                    break;
                case 236:
                    shift = 38;
                    break;
                case 237:
                    shift = 39;
                    break;
                case 238:
                    shift = 242;
                    break;
                case 239:
                    shift = 52;
                    break;
                case 240:
                    shift = 202;
                    break;
                case 241:
                    shift = 92;
                    break;
                case 242:
                    shift = 237;
                    break;
                case 243:
                    shift = 40;
                    break;
                case 244:
                    shift = 181;
                    break;
                case 245:
                    shift = 120;
                    break;
                case 246:
                    shift = 65;
                    break;
                case 247:
                    shift = 68;
                    break;
                case 248:
                    shift = 48;
                    break;
                case 249:
                    shift = 141;
                    break;
                case 250:
                    shift = 131;
                    break;
                case 251:
                    shift = 180;
                    break;
                case 252:
                    shift = 93;
                    break;
                case 253:
                    shift = 16;
                    break;
                case 254:
                    shift = 77;
                    break;
                default:
                    shift = 193;
                    break;
            }
            // salt and key are mixed once: the low byte seeds the key for even positions, and the
            // second byte seeds the key for odd positions.
            int mixed = salt ^ key;
            // Subtracting the shift can go below zero, so 256 is added to wrap into 0 to 255; a
            // low byte of 5 with shift 17 gives 5 - 17 + 256 = 244.
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate rolling keys, so each key advances only on its
            // own positions.
            for (int pos = 0; pos < chars.length; pos++) {
                char original = chars[pos];
                if (pos % 2 == 0) {
                    chars[pos] = (char) (original ^ evenKey);
                    // After each char, the key is rotated right by 3 within 8 bits, XORed with the
                    // char just produced and masked back to 8 bits, so each output char depends on
                    // every earlier one in its lane; a key of 0x01 rotates to 0x20 before the XOR.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (original ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interning makes equal decoded texts share one instance, and the slot is written only
            // after the whole array is processed, so a non-null slot always holds a finished
            // string.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrow(x), which tells the
        // compiler the path ends, although this method never returns normally.
        throw (T) thrown;
    }
}
