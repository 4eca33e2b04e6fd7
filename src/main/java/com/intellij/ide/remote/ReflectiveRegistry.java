/*
 * Keeps a registry of ItemNode entries and answers lookups, labels, info objects and cleanup
 * requests keyed by AssetOwner. Nearly every step is a Method or Field that ReflectionBridge
 * resolves from a numeric id together with a long key `ib`. The constructor walks an iterator
 * taken from the outer BuildFlags and fills a map-like field with one entry per ItemNode.
 * createInfo, isRegistered, getChildren, getLabel and findOrAddInfo each look up an AssetOwner in
 * a map-like field. Many methods split a derived long into char, short and int parts for a callee
 * that packs them back into a long with the same shifts. clearItems and doUpdate end in a release
 * call on both normal and exceptional exit, and scheduleUpdate runs doUpdate through the
 * application executor service.
 */
package com.intellij.ide.remote;

import com.intellij.ide.dialogs.ExitResult;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.service.AgreementManager;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.Callback;
import com.intellij.ide.agreements.ItemHandle;
import com.intellij.jbaaccount.model.AgreementContext;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.NotNull;

/**
 * Final registry that extends AbstractRegistry and implements Session. Its state is the owner, the
 * exit result and the callback captured at construction, plus the entry map filled there.
 */
final class ReflectiveRegistry extends AbstractRegistry implements Session {
    /**
     * Owner passed to the constructor; it is assigned once and never reassigned.
     */
    private final AssetOwner key;
    /**
     * Exit result supplied at construction and kept unchanged.
     */
    @NotNull
    private final ExitResult result;
    /**
     * Callback supplied at construction and kept unchanged.
     */
    private final Callback descriptor;
    /**
     * Created empty in the constructor before any reflective work; items are added only by the
     * constructor loop.
     */
    private final Map<AssetOwner, ItemNode> entries;

    /**
     * The BuildFlags this registry was built for; the same object is also handed to the superclass
     * and is the source of the iterator walked in the constructor.
     */
    final BuildFlags outer;

    /**
     * Captures owner, result and callback and passes outer and t to the superclass. It then stores
     * every ItemNode yielded by an iterator that comes from a field of outer, each under a key
     * that the node itself computes.
     */
    ReflectiveRegistry(
            BuildFlags outer,
            @NotNull long ib,
            @NotNull AssetOwner owner,
            @NlsContexts.DetailedDescription ExitResult result,
            @NlsContexts.DetailedDescription Callback callback,
            String t) {
        super(outer, t);
        // nodeKey is ib XOR a fixed constant. Its top 16 bits, next 16 bits and low 32 bits become
        // high, mid and low, so that it can be passed to a method taking (char, short, int). For
        // nodeKey 0x0001_0002_0000_0003 this gives high 1, mid 2 and low 3.
        long nodeKey = ib ^ 0x618fff2fa2d0L;
        int high = (int) (nodeKey >>> 48);
        int mid = (int) (nodeKey << 16 >>> 48);
        int low = (int) (nodeKey << 32 >>> 32);
        // The primary flag is read once before the loop. The do-while repeats only while it is
        // zero, so a nonzero value stops the loop after the first item has been stored.
        int primaryFlag = BuildFlags.primary();
        this.entries = new HashMap<>();
        this.outer = outer;
        try {
            this.key = owner;
            this.result = result;
            this.descriptor = callback;
            // source is read from outer through a field resolved from a constant and ib. The
            // iterator that drives the loop is then requested from that object.
            Object source = ReflectionBridge.fieldOf(3023205402039669417L, ib).get(outer);
            Object[] iteratorArgs = ReflectionBridge.emptyArgs();
            Method iteratorMethod = ReflectionBridge.methodOf(2986597817263134331L, ib);
            Iterator iterator;
            try {
                iterator = (Iterator) iteratorMethod.invoke(source, iteratorArgs);
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps whatever the invoked method threw. Rethrowing
                // its target lets the outer catch pass the original exception on unchanged.
                throw e.getTargetException();
            }
            do {
                Object[] hasNextArgs = ReflectionBridge.emptyArgs();
                Method hasNextMethod = ReflectionBridge.methodOf(2987888838878706374L, ib);
                boolean hasNext;
                try {
                    hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Once the iterator reports no more elements, the constructor returns; an empty
                // iterator therefore leaves no entries at all.
                if (!hasNext) {
                    return;
                }
                Object[] nextArgs = ReflectionBridge.emptyArgs();
                Method nextMethod = ReflectionBridge.methodOf(2988099075778493559L, ib);
                Object next;
                try {
                    next = nextMethod.invoke(iterator, nextArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // A non-ItemNode element raises ClassCastException, which leaves the constructor
                // through sneakyThrow.
                ItemNode itemNode = (ItemNode) next;
                Object entryMap = ReflectionBridge.fieldOf(3037393439584246533L, ib).get(this);
                // The map key is produced by a method on the ItemNode that takes the split nodeKey
                // parts, so the key comes from the node itself rather than from the owner
                // argument.
                Object[] keyArgs = ReflectionBridge.argsOf((char) high, (short) mid, low);
                Method keyMethod = ReflectionBridge.methodOf(3020398807145285908L, ib);
                Object itemKey;
                try {
                    itemKey = keyMethod.invoke(itemNode, keyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Stores the node under its computed key by a two-argument call on the map-like
                // object read just above.
                Object[] putArgs = ReflectionBridge.argsOf(itemKey, itemNode);
                Method putMethod = ReflectionBridge.methodOf(3006746343427869556L, ib);
                try {
                    putMethod.invoke(entryMap, putArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            } while (primaryFlag == 0);
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves through sneakyThrow as the same object,
            // without being wrapped.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns a stored AssetOwner field when it is set; otherwise it computes one through a
     * reflective call on this.
     */
    @Override
    public AssetOwner getLocation(long ib) {
        try {
            long locationKey = ib ^ 0x1d29b23dfca3L;
            int secondaryFlag = BuildFlags.secondary();
            AssetOwner current = (AssetOwner) ReflectionBridge.fieldOf(1908452177213287378L, ib).get(this);
            try {
                // With the secondary flag at zero, the stored value is returned as is, even when
                // null. Otherwise only a non-null value returns here, and null falls through to
                // the computed value.
                if (secondaryFlag == 0) {
                    return current;
                }
                if (current != null) {
                    return current;
                }
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
            // locationKey (ib XOR a constant) is the only argument to the computing method, and
            // the method's result is cast to AssetOwner.
            Object[] args = ReflectionBridge.argsOf(locationKey);
            Method method = ReflectionBridge.methodOf(1908618791530196989L, ib);
            try {
                return (AssetOwner) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Packs the three key parts back into ib and returns the ExitResult held in a field.
     */
    @Override
    @NotNull
    public ExitResult getOrCreateGroup(char keyHigh, short keyMid, int keyLow) {
        try {
            // keyHigh fills bits 48 to 63. keyMid is shifted up 48 and back down 16 to fill bits
            // 32 to 47 with its sign extension cleared. keyLow is shifted up and down 32 to fill
            // bits 0 to 31 without sign bits. For keyHigh 1, keyMid (short) 0x8000 and keyLow -1,
            // the result is 0x0001_8000_FFFF_FFFF.
            long ib = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            try {
                return (ExitResult) ReflectionBridge.fieldOf(-866681295563852686L, ib).get(this);
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns null for every ib.
     */
    @Override
    public AssetOwner findNode(long ib) {
        return null;
    }

    /**
     * Reads a map-like field and calls a no-argument method on it. It then passes that result to a
     * method invoked with a null receiver and casts the return to Collection.
     */
    @Override
    public Collection getAllItems(long ib) {
        try {
            Object entryMap = ReflectionBridge.fieldOf(-81459736762019843L, ib).get(this);
            Object[] valuesArgs = ReflectionBridge.emptyArgs();
            Method valuesMethod = ReflectionBridge.methodOf(-199956525402040444L, ib);
            Object values;
            try {
                values = valuesMethod.invoke(entryMap, valuesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionBridge.argsOf(values);
            Method wrapMethod = ReflectionBridge.methodOf(-199859756884889402L, ib);
            try {
                // Method.invoke with a null receiver succeeds only for a static method; an
                // instance method would throw NullPointerException here.
                return (Collection) wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up t in a map-like field, and a miss returns null. A hit builds an AgreementManager
     * from the node's ItemHandle and an enabled flag read from the node's state object.
     */
    @Override
    public AgreementManager createInfo(AssetOwner t, long ib) {
        try {
            // Four keys are derived from ib by XOR with distinct constants. Only stateKey is split
            // into char, short and int parts, because the state method takes that three-part form.
            long handleKey = ib ^ 0x5fd0411efdbL;
            long stateKey = ib ^ 0x615803754e33L;
            int high = (int) (stateKey >>> 48);
            int mid = (int) (stateKey << 16 >>> 48);
            int low = (int) (stateKey << 32 >>> 32);
            long enabledKey = ib ^ 0x1e60e98242e2L;
            long infoKey = ib ^ 0x482e91e68f10L;
            Object entryMap = ReflectionBridge.fieldOf(-737765156643502879L, ib).get(this);
            Object[] lookupArgs = ReflectionBridge.argsOf(t);
            Method lookupMethod = ReflectionBridge.methodOf(-690933464210655343L, ib);
            Object found;
            try {
                found = lookupMethod.invoke(entryMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ItemNode itemNode = (ItemNode) found;
            try {
                if (itemNode != null) {
                    Object[] handleArgs = ReflectionBridge.argsOf(handleKey);
                    Method handleMethod = ReflectionBridge.methodOf(-712324805926113502L, ib);
                    ItemHandle itemHandle;
                    try {
                        itemHandle = (ItemHandle) handleMethod.invoke(itemNode, handleArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The state object is fetched with the split stateKey, and the enabled flag is
                    // then read from that object, not from the node.
                    Object[] stateArgs = ReflectionBridge.argsOf((char) high, (short) mid, low);
                    Method stateMethod = ReflectionBridge.methodOf(-710546158207061170L, ib);
                    Object state;
                    try {
                        state = stateMethod.invoke(itemNode, stateArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] enabledArgs = ReflectionBridge.argsOf(enabledKey);
                    Method enabledMethod = ReflectionBridge.methodOf(-710723943062596832L, ib);
                    boolean enabled;
                    try {
                        enabled = (Boolean) enabledMethod.invoke(state, enabledArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The fourth constructor argument is always true on this path, and infoKey
                    // becomes the first argument.
                    return new AgreementManager(infoKey, t, itemHandle, true, enabled);
                }
                // A missing entry yields null rather than an exception.
                return null;
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Answers whether location has an entry, by looking it up in a map-like field and, when found,
     * asking the node.
     */
    @Override
    public boolean isRegistered(AssetOwner location, long ib) {
        try {
            long checkKey = ib ^ 0x4ac578a4f19aL;
            int primaryFlag = BuildFlags.primary();
            Object entryMap = ReflectionBridge.fieldOf(5327984114559891667L, ib).get(this);
            Object[] lookupArgs = ReflectionBridge.argsOf(location);
            Method lookupMethod = ReflectionBridge.methodOf(5357995486174612387L, ib);
            Object found;
            try {
                found = lookupMethod.invoke(entryMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ItemNode itemNode = (ItemNode) found;
            Object value = itemNode;
            // For non-negative ib, a missing node returns false when the primary flag is zero.
            // Otherwise the node's check method, called with checkKey, decides, and its Boolean is
            // unboxed on return.
            if (ib >= 0L) {
                if (primaryFlag == 0 && itemNode == null) {
                    return false;
                }
                Object[] checkArgs = ReflectionBridge.argsOf(checkKey);
                Method checkMethod = ReflectionBridge.methodOf(5336873275418751190L, ib);
                try {
                    value = checkMethod.invoke(itemNode, checkArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (Boolean) value;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Looks up t in a map-like field, casts the value found to RemoteModelProxy and returns the
     * children collection that proxy produces.
     */
    @Override
    @NotNull
    public Collection getChildren(long ib, AssetOwner t) {
        try {
            long childrenKey = ib ^ 0x631bead9c21L;
            int primaryFlag = BuildFlags.primary();
            Object entryMap = ReflectionBridge.fieldOf(5050498913367242549L, ib).get(this);
            Object[] lookupArgs = ReflectionBridge.argsOf(t);
            Method lookupMethod = ReflectionBridge.methodOf(5025273724183610437L, ib);
            Object found;
            try {
                found = lookupMethod.invoke(entryMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            RemoteModelProxy modelProxy = (RemoteModelProxy) found;
            Object value = modelProxy;
            if (ib < 0L) {
                return (Collection) value;
            }
            // When nothing is registered for t and the primary flag is zero, the result comes from
            // a static no-argument call cast to List instead of from a proxy.
            if (primaryFlag == 0 && modelProxy == null) {
                Object[] emptyListArgs = ReflectionBridge.emptyArgs();
                Method emptyListMethod = ReflectionBridge.methodOf(5013791438360810856L, ib);
                try {
                    return (List) emptyListMethod.invoke(null, emptyListArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // childrenKey (ib XOR a constant) is the only argument to the proxy's children method.
            Object[] childrenArgs = ReflectionBridge.argsOf(childrenKey);
            Method childrenMethod = ReflectionBridge.methodOf(5034706327771203827L, ib);
            try {
                value = childrenMethod.invoke(modelProxy, childrenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Collection) value;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Produces a display string for t from the registered node's name object. If that gives
     * nothing, a fallback call on t itself supplies the string.
     */
    @Override
    public String getLabel(AssetOwner t, char keyHigh, short keyMid, int keyLow) {
        try {
            // Uses the same reassembly as getOrCreateGroup. nameKey is then split again for the
            // name method, while textKey and fallbackKey stay whole longs.
            long ib = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            long nameKey = ib ^ 0x27d5a5118319L;
            int high = (int) (nameKey >>> 48);
            int mid = (int) (nameKey << 16 >>> 48);
            int low = (int) (nameKey << 32 >>> 32);
            long textKey = ib ^ 0x1afc97d8cba5L;
            long fallbackKey = ib ^ 0x3be0fc5402b7L;
            // label stays null unless the name step below runs and yields text.
            String label = null;
            int secondaryFlag = BuildFlags.secondary();
            Object entryMap = ReflectionBridge.fieldOf(4100713218341489099L, ib).get(this);
            Object[] lookupArgs = ReflectionBridge.argsOf(t);
            Method lookupMethod = ReflectionBridge.methodOf(4270266910763907771L, ib);
            Object found;
            try {
                found = lookupMethod.invoke(entryMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ItemNode itemNode = (ItemNode) found;
            // The node's name object is fetched with the split nameKey, and its text is read with
            // textKey. With the secondary flag nonzero, this step is skipped when no node is
            // registered.
            if (secondaryFlag == 0 || itemNode != null) {
                Object[] nameArgs = ReflectionBridge.argsOf((char) high, (short) mid, low);
                Method nameMethod = ReflectionBridge.methodOf(4254182583009050212L, ib);
                Object name;
                try {
                    name = nameMethod.invoke(itemNode, nameArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] textArgs = ReflectionBridge.argsOf(textKey);
                Method textMethod = ReflectionBridge.methodOf(4255640555804728017L, ib);
                try {
                    label = (String) textMethod.invoke(name, textArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            try {
                // With the secondary flag zero, label is returned even if null. Otherwise a null
                // label falls through to the fallback.
                if (secondaryFlag == 0) {
                    return label;
                }
                if (label != null) {
                    return label;
                }
            } catch (IllegalArgumentException e) {
                throw wrapException(e);
            }
            // The fallback is invoked on t with fallbackKey, so it needs no registry entry.
            Object[] fallbackArgs = ReflectionBridge.argsOf(fallbackKey);
            Method fallbackMethod = ReflectionBridge.methodOf(4294039137583470236L, ib);
            try {
                return (String) fallbackMethod.invoke(t, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * When t has an entry, it may first push the handle into that node through a change step on a
     * field object. Every path that reaches the end then creates the returned AgreementManager
     * through a method on this.
     */
    @Override
    public AgreementManager findOrAddInfo(AssetOwner t, long ib, ItemHandle handle) {
        try {
            // Six keys are derived from ib by XOR with distinct constants. changeKey is split into
            // char, short and int parts because the change method takes them interleaved with its
            // other arguments.
            long changeKey = ib ^ 0x58d2544b3194L;
            int high = (int) (changeKey >>> 48);
            int mid = (int) (changeKey << 16 >>> 48);
            int low = (int) (changeKey << 32 >>> 32);
            long appliedKey = ib ^ 0x9396aa161bdL;
            long defaultKey = ib ^ 0x3d80d3f627caL;
            long refreshKey = ib ^ 0x666299f02a11L;
            long notifyKey = ib ^ 0x73c03e94a8caL;
            long createKey = ib ^ 0x57d2a63244f5L;
            int secondaryFlag = BuildFlags.secondary();
            Object entryMap = ReflectionBridge.fieldOf(-5676864652317245420L, ib).get(this);
            Object[] lookupArgs = ReflectionBridge.argsOf(t);
            Method lookupMethod = ReflectionBridge.methodOf(-5576555307393780892L, ib);
            Object found;
            try {
                found = lookupMethod.invoke(entryMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ItemNode itemNode = (ItemNode) found;
            // value starts as this, so the create call at the end is invoked on this registry.
            Object value = this;
            if (itemNode != null) {
                if (ib < 0L) {
                    return (AgreementManager) value;
                }
                // Only with the secondary flag nonzero does an existing node go through the change
                // step. A field object receives the node, high, the handle, null, mid and low, and
                // returns a ChangeResult.
                if (secondaryFlag != 0) {
                    Object manager = ReflectionBridge.fieldOf(-5676792113566752106L, ib).get(this);
                    Object[] changeArgs = ReflectionBridge.argsOf(itemNode, (char) high, handle, null, (short) mid, low);
                    Method changeMethod = ReflectionBridge.methodOf(-5559771718324512467L, ib);
                    ChangeResult change;
                    try {
                        change = (ChangeResult) changeMethod.invoke(manager, changeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    try {
                        Object[] appliedArgs = ReflectionBridge.argsOf(appliedKey);
                        Method appliedMethod = ReflectionBridge.methodOf(-5549430685008882419L, ib);
                        boolean applied;
                        try {
                            // The ChangeResult reports through appliedKey whether the change took
                            // effect, and only then do the follow-up calls run.
                            applied = (Boolean) appliedMethod.invoke(change, appliedArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // When applied, three calls follow in order. The node is updated with the
                        // handle, true and defaultKey, then the same field object gets a refresh
                        // call with true, and then a notify call. The field is read again before
                        // each call.
                        if (applied) {
                            Object[] defaultArgs = ReflectionBridge.argsOf(handle, true, defaultKey);
                            Method defaultMethod = ReflectionBridge.methodOf(-5565657237044103506L, ib);
                            try {
                                defaultMethod.invoke(itemNode, defaultArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object refreshTarget = ReflectionBridge.fieldOf(-5676792113566752106L, ib).get(this);
                            Object[] refreshArgs = ReflectionBridge.argsOf(true, refreshKey, null);
                            Method refreshMethod = ReflectionBridge.methodOf(-5555430733339398054L, ib);
                            try {
                                refreshMethod.invoke(refreshTarget, refreshArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            Object notifyTarget = ReflectionBridge.fieldOf(-5676792113566752106L, ib).get(this);
                            Object[] notifyArgs = ReflectionBridge.argsOf(notifyKey);
                            Method notifyMethod = ReflectionBridge.methodOf(-5560523889857893857L, ib);
                            try {
                                notifyMethod.invoke(notifyTarget, notifyArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw wrapException(e);
                    }
                }
            }
            // The create method receives t and createKey; its return, cast to AgreementManager, is
            // the result whether or not a change was applied.
            Object[] createArgs = ReflectionBridge.argsOf(t, createKey);
            Method createMethod = ReflectionBridge.methodOf(-5678790611213487289L, ib);
            try {
                value = createMethod.invoke(value, createArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (AgreementManager) value;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Clears items for t in two passes over a children collection, then releases through a field
     * object. The first pass deactivates every handle. The second pass resets handles and removes
     * the first one whose context is invalid.
     */
    @Override
    public void clearItems(AssetOwner t, long ib) {
        try {
            long childrenKey = ib ^ 0x2133c60ee4d4L;
            long deactivateKey = ib ^ 0x4b7ee038a0d4L;
            long resetKey = ib ^ 0x60879c1b295eL;
            long validKey = ib ^ 0x297924536988L;
            long removeKey = ib ^ 0x629e136613f5L;
            long releaseKey = ib ^ 0x115e2df2bb3fL;
            int secondaryFlag = BuildFlags.secondary();
            // children comes from a method on this called with childrenKey and t. Each pass below
            // walks it with its own iterator.
            Object[] childrenArgs = ReflectionBridge.argsOf(childrenKey, t);
            Method childrenMethod = ReflectionBridge.methodOf(-6717878453228724291L, ib);
            Collection children;
            try {
                children = (Collection) childrenMethod.invoke(this, childrenArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The labelled try works as try/finally: both the normal exit through break scan and
            // any exception reach the same release call.
            scan:
            try {
                Object[] iteratorArgs = ReflectionBridge.emptyArgs();
                Method iteratorMethod = ReflectionBridge.methodOf(-6804267813586431900L, ib);
                Object iterator;
                try {
                    iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                while (true) {
                    Object[] hasNextArgs = ReflectionBridge.emptyArgs();
                    Method hasNextMethod = ReflectionBridge.methodOf(-6804029607294815710L, ib);
                    boolean hasNext;
                    try {
                        hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object element = null;
                    boolean exhausted;
                    // exhausted marks that the first iterator has no more elements, which ends
                    // deactivation and moves on to restarting for the second pass.
                    if (hasNext) {
                        Object[] nextArgs = ReflectionBridge.emptyArgs();
                        Method nextMethod = ReflectionBridge.methodOf(-6803819418184272749L, ib);
                        try {
                            element = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        exhausted = false;
                    } else {
                        exhausted = true;
                    }
                    while (true) {
                        boolean hasMore = false;
                        boolean secondPass;
                        firstPass: {
                            if (!exhausted) {
                                ItemHandle handle = (ItemHandle) element;
                                // In the first pass each handle gets a deactivate call with
                                // deactivateKey. Any Throwable it raises is dropped by leaving the
                                // deactivation block, so one failing item does not stop the rest.
                                deactivation: {
                                    try {
                                        Object[] deactivateArgs = ReflectionBridge.argsOf(deactivateKey);
                                        Method deactivateMethod = ReflectionBridge.methodOf(-6836261770240960404L, ib);
                                        deactivateMethod.invoke(handle, deactivateArgs);
                                    } catch (Throwable ignored) {
                                        // Errors from a single item are ignored here
                                        break deactivation;
                                    }
                                    hasMore = secondaryFlag != 0;
                                    if (ib < 0L) {
                                        secondPass = true;
                                        break firstPass;
                                    }
                                    if (!hasMore) {
                                        secondPass = false;
                                        break firstPass;
                                    }
                                }
                                // With the secondary flag nonzero, this break leaves the inner
                                // loop and the outer loop fetches the next element. The first pass
                                // therefore visits every element before the restart below.
                                if (secondaryFlag == 0) {
                                    exhausted = true;
                                    continue;
                                }
                                break;
                            }
                            // After the first iterator is exhausted, a fresh iterator over
                            // children is taken. For non-negative ib it becomes iterator for the
                            // second pass.
                            Object[] restartArgs = ReflectionBridge.emptyArgs();
                            Method restartMethod = ReflectionBridge.methodOf(-6804267813586431900L, ib);
                            try {
                                element = (Iterator) restartMethod.invoke(children, restartArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (ib < 0L) {
                                exhausted = false;
                                continue;
                            }
                            iterator = element;
                            secondPass = false;
                        }
                        // In the second pass, secondPass false means hasNext is asked first, and
                        // true means the element whose presence was just checked is consumed.
                        while (true) {
                            if (secondPass) {
                                if (hasMore) {
                                    Object[] nextArgs = ReflectionBridge.emptyArgs();
                                    Method nextMethod = ReflectionBridge.methodOf(-6803819418184272749L, ib);
                                    Object next;
                                    try {
                                        next = nextMethod.invoke(iterator, nextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    // Each handle is reset with resetKey and then asked for its
                                    // AgreementContext. For positive ib, a null context skips the
                                    // item.
                                    ItemHandle handle = (ItemHandle) next;
                                    Object[] resetArgs = ReflectionBridge.argsOf(resetKey);
                                    Method resetMethod = ReflectionBridge.methodOf(-6842486518715080436L, ib);
                                    try {
                                        resetMethod.invoke(handle, resetArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    Object[] contextArgs = ReflectionBridge.emptyArgs();
                                    Method contextMethod = ReflectionBridge.methodOf(-6804330041220494406L, ib);
                                    AgreementContext context;
                                    try {
                                        context = (AgreementContext) contextMethod.invoke(handle, contextArgs);
                                    } catch (InvocationTargetException e) {
                                        throw e.getTargetException();
                                    }
                                    if (secondaryFlag == 0) {
                                        return;
                                    }
                                    Object state = context;
                                    if (ib > 0L) {
                                        if (context == null) {
                                            secondPass = false;
                                            continue;
                                        }
                                        // For positive ib, validity comes from a method on the
                                        // context called with validKey.
                                        Object[] validArgs = ReflectionBridge.argsOf(validKey);
                                        Method validMethod = ReflectionBridge.methodOf(-6792025958542854192L, ib);
                                        try {
                                            state = validMethod.invoke(context, validArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                    }
                                    boolean valid = (Boolean) state;
                                    // The first handle with an invalid context is removed through
                                    // a method on this with t, removeKey and the handle. The
                                    // second pass stops there, so later items are not examined in
                                    // this call.
                                    if (!valid) {
                                        Object[] removeArgs = ReflectionBridge.argsOf(t, removeKey, handle);
                                        Method removeMethod = ReflectionBridge.methodOf(-6717945107499365733L, ib);
                                        try {
                                            removeMethod.invoke(this, removeArgs);
                                        } catch (InvocationTargetException e) {
                                            throw e.getTargetException();
                                        }
                                        break;
                                    }
                                    secondPass = false;
                                    continue;
                                }
                                // With no elements left, the second pass ends without any removal.
                                break;
                            }
                            Object[] moreArgs = ReflectionBridge.emptyArgs();
                            Method moreMethod = ReflectionBridge.methodOf(-6804029607294815710L, ib);
                            try {
                                hasMore = (Boolean) moreMethod.invoke(iterator, moreArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            secondPass = true;
                        }
                        // break scan leaves the labelled try normally, so the release after the
                        // catch runs.
                        break scan;
                    }
                }
            } catch (Throwable e) {
                // On any Throwable, the same release call runs before the original is rethrown. If
                // the release itself throws, that exception replaces the original.
                Object releaseTarget = ReflectionBridge.fieldOf(-6718639226734546589L, ib).get(this);
                Object[] releaseArgs = ReflectionBridge.argsOf(releaseKey);
                Method releaseMethod = ReflectionBridge.methodOf(-6836342851180922390L, ib);
                try {
                    releaseMethod.invoke(releaseTarget, releaseArgs);
                } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                }
                throw e;
            }
            // On normal exit the release runs with releaseKey on the object read from the same
            // field as on the exceptional path.
            Object releaseTarget = ReflectionBridge.fieldOf(-6718639226734546589L, ib).get(this);
            Object[] releaseArgs = ReflectionBridge.argsOf(releaseKey);
            Method releaseMethod = ReflectionBridge.methodOf(-6836342851180922390L, ib);
            try {
                releaseMethod.invoke(releaseTarget, releaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Rebuilds ib from its parts and wraps doUpdate(flags) in a Runnable. It passes the Runnable
     * to a method on the application executor service resolved by id; the lambda captures flags as
     * it is at this call.
     */
    @Override
    public void scheduleUpdate(char keyHigh, short keyMid, boolean flags, int keyLow) {
        try {
            long ib = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] args = ReflectionBridge.argsOf((Runnable) () -> doUpdate(flags));
            Method method = ReflectionBridge.methodOf(-4694176351409389497L, ib);
            try {
                method.invoke(appExecutorService, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Holds a lock taken from a BuildFlags field while it decides whether a fallback call is
     * needed. It releases on normal completion and on any exception after the acquire.
     */
    private void doUpdate(boolean flags) {
        try {
            // updateKey is a fixed constant, so every derived key here is the same on each call
            // and independent of any caller-supplied ib.
            long updateKey = 102640189391060L;
            long lockKey = updateKey ^ 0x560a347bc83fL;
            long acquireKey = updateKey ^ 0x4fa74e14b5e1L;
            long immediateKey = updateKey ^ 0x13bc00026de1L;
            long filterKey = updateKey ^ 0x355da5a1d9f1L;
            long findKey = updateKey ^ 0x141007807755L;
            long fallbackKey = updateKey ^ 0x6e0a46f7be06L;
            int high = (int) (fallbackKey >>> 48);
            int mid = (int) (fallbackKey << 16 >>> 48);
            int low = (int) (fallbackKey << 32 >>> 32);
            long releaseKey = updateKey ^ 0x6b9dc4cb43a2L;
            int primaryFlag = BuildFlags.primary();
            // The object read through this field id is cast to BuildFlags further down. The lock
            // object comes from a method on it called with lockKey.
            Object owner = ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
            Object[] lockArgs = ReflectionBridge.argsOf(lockKey);
            Method lockMethod = ReflectionBridge.methodOf(4697580382995808134L, updateKey);
            Object lock;
            try {
                lock = lockMethod.invoke(owner, lockArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] acquireArgs = ReflectionBridge.argsOf(acquireKey);
            Method acquireMethod = ReflectionBridge.methodOf(4697749067717534736L, updateKey);
            try {
                acquireMethod.invoke(lock, acquireArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            boolean done = flags;
            // With the primary flag zero and flags true, an immediate call on the BuildFlags field
            // runs and the method returns at once.
            if (primaryFlag == 0 && flags) {
                Object target = ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
                Object[] immediateArgs = ReflectionBridge.argsOf(immediateKey);
                Method immediateMethod = ReflectionBridge.methodOf(4690326434500702740L, updateKey);
                try {
                    immediateMethod.invoke(target, immediateArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            try {
                // Reaching here with the primary flag zero implies flags is false. done is then
                // decided by filtering with matchesType, searching the filtered result through
                // buildFlags and reading a Boolean from the match. With the primary flag nonzero,
                // done simply equals flags.
                if (primaryFlag == 0) {
                    BuildFlags buildFlags = (BuildFlags) ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
                    Object source = ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
                    Object[] filterArgs = ReflectionBridge.argsOf(false, filterKey,
                            (Predicate<AgreementContext>) ReflectiveRegistry::matchesType);
                    Method filterMethod = ReflectionBridge.methodOf(4685843755529765818L, updateKey);
                    Object filtered;
                    try {
                        filtered = filterMethod.invoke(source, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] findArgs = ReflectionBridge.argsOf(filtered, findKey);
                    Method findMethod = ReflectionBridge.methodOf(4687870168113898937L, updateKey);
                    Object match;
                    try {
                        match = findMethod.invoke(buildFlags, findArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] checkArgs = ReflectionBridge.emptyArgs();
                    Method checkMethod = ReflectionBridge.methodOf(4690185908344491148L, updateKey);
                    try {
                        done = (Boolean) checkMethod.invoke(match, checkArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // A false done triggers the fallback with fallbackKey split into char, short and
                // int parts. For example, flags false with the primary flag nonzero skips the
                // search and goes straight to the fallback.
                if (!done) {
                    Object target = ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
                    Object[] fallbackArgs = ReflectionBridge.argsOf((char) high, (short) mid, low);
                    Method fallbackMethod = ReflectionBridge.methodOf(4697902908375115431L, updateKey);
                    try {
                        fallbackMethod.invoke(target, fallbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (Throwable e) {
                // On any Throwable, the release runs with releaseKey and a second field's value
                // before the original is rethrown; a failing release replaces it.
                Object target = ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
                Object[] releaseArgs = ReflectionBridge.argsOf(releaseKey,
                        ReflectionBridge.fieldOf(4814722551270692010L, updateKey).get(this));
                Method releaseMethod = ReflectionBridge.methodOf(4696620178832936359L, updateKey);
                try {
                    releaseMethod.invoke(target, releaseArgs);
                } catch (InvocationTargetException inner) {
                    throw inner.getTargetException();
                }
                throw e;
            }
            // The normal-path release uses the same field object and arguments as the exceptional
            // one.
            BuildFlags buildFlags = (BuildFlags) ReflectionBridge.fieldOf(4816503703513895286L, updateKey).get(this);
            Object[] releaseArgs = ReflectionBridge.argsOf(releaseKey,
                    ReflectionBridge.fieldOf(4814722551270692010L, updateKey).get(this));
            Method releaseMethod = ReflectionBridge.methodOf(4696620178832936359L, updateKey);
            try {
                releaseMethod.invoke(buildFlags, releaseArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Predicate for doUpdate's filter. With the secondary flag zero it is a plain type test: true
     * exactly for AppBuildInfo and false otherwise, including for null. With the flag nonzero, a
     * non-AppBuildInfo context or null passes with true, and an AppBuildInfo passes only if its
     * check returns true.
     */
    private static boolean matchesType(AgreementContext context) {
        try {
            // methodKey is a fixed constant, so checkKey and the resolved method are the same on
            // every call.
            long methodKey = 94297177922682L;
            long checkKey = methodKey ^ 0x2612120332e4L;
            int secondaryFlag = BuildFlags.secondary();
            boolean matches = context instanceof AppBuildInfo;
            if (secondaryFlag == 0) {
                return matches;
            }
            if (!matches) {
                return true;
            }
            AppBuildInfo buildInfo = (AppBuildInfo) context;
            Object[] args = ReflectionBridge.argsOf(checkKey);
            Method method = ReflectionBridge.methodOf(2140620718131234846L, methodKey);
            try {
                matches = (Boolean) method.invoke(buildInfo, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return matches;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Returns its argument unchanged. Callers throw the result, so an IllegalArgumentException
     * leaves as itself.
     */
    private static Throwable wrapException(Throwable e) {
        return e;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler accepts throwing a
        // checked exception here; the unchecked cast is erased and the original object is thrown.
        // The RuntimeException return is never produced; it lets callers write throw
        // sneakyThrow(e) so the compiler treats the branch as ending.
        throw (T) thrown;
    }
}
