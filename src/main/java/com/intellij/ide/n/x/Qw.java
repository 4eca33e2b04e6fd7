/*
 * Implements Qu for one owner of type x, mapping items of type l to QZ nodes. The constructor
 * walks the owner's nodes reflectively and records each node together with its item. The query
 * methods resolve an item to its node to read its kind, state, name, flag or children. Q(item,
 * key, kind) runs boolean checks on an object read from a field, then creates or registers a Qr
 * outcome and, on success, may record, apply, announce and refresh. Q(char, short, boolean, int)
 * may complete StartupUtil.isInitialStart with false and hands n() to the application executor;
 * n() locks, reads a node flag, may schedule Q_9, and unlocks.
 */
package com.intellij.ide.n.x;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.concurrency.AppExecutorUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.NotNull;

// Members are reached reflectively through handles resolved from keyed lookups.
public class Qw extends Q7 implements com.intellij.ide.n.Q.Qu {
  /**
   * Name passed to the constructor; final, so it is assigned once and never replaced.
   */
  @NlsSafe
  private final String X;
  /**
   * Root item passed to the constructor and kept as given for the life of this instance.
   */
  private final com.intellij.ide.n.l I;
  /**
   * State passed to the constructor. checkArguments rejects a null state before the superclass
   * constructor runs, so every constructed instance holds a non-null value here.
   */
  @NotNull
  private final com.intellij.ide.n.Q.QQ o;
  /**
   * Provider passed to the constructor, kept unchanged.
   */
  private final com.intellij.ide.n.p R;
  /**
   * Item taken from the owner's node during construction. It is null when the node lookup yields
   * null for a non-negative key and a non-zero guard value.
   */
  private final com.intellij.ide.n.l x;
  /**
   * This map, and the list on the next line, are created empty for each instance by field
   * initializers, which run after the super call and before the constructor body.
   */
  private final Map<com.intellij.ide.n.l, QZ> A = new HashMap<>();
  private final List<com.intellij.ide.n.l> O = new ArrayList<>();
  /**
   * Owner reference, assigned from the first constructor argument before any reflective step runs.
   */
  final x this$0;
  /**
   * Table of masked strings filled by the static initializer; b reads entries from it by slot.
   */
  private static final String[] c;
  /**
   * Cache of unmasked strings with the same eight slots as the table. A slot stays null until b
   * first unmasks it, and b returns the cached value from then on.
   */
  private static final String[] d;

  // Decodes the packed string table.
  static {
    // Holds eight entries. count indexes the next free slot, and each decoded chunk is stored
    // there, so more than eight chunks across both passes would throw
    // ArrayIndexOutOfBoundsException.
    String[] table = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = ""
        .length();
    // Length of the first chunk. Each later chunk's length is read as a char from the packed text
    // right after the previous chunk, and the offset++ at the top of the loop steps over that
    // length char before the chunk is cut.
    char chunkLength = '>';
    int offset = -1;
    // One pass of this loop cuts one chunk; the two inner loops unmask it char by char and then
    // store it.
    decoding: while (true) {
      // Per-pass seed, combined with a position-dependent salt to form the XOR mask. The first
      // source uses 62, and the second source switches to 36.
      int seed = 62;
      offset++;
      // substring throws StringIndexOutOfBoundsException if a length char points past the end of
      // the packed text.
      String chunk = packed.substring(offset, offset + chunkLength);
      // Mode -1 marks the first packed source. When that source is used up, the code moves to the
      // second source with mode 0, and using that one up publishes the table.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int key = seed;
        int checkEnd;
        // A chunk longer than one char starts with the completion test, which fails at position 0,
        // so both routes unmask position 0 first. A zero-length chunk would index its empty array
        // and throw ArrayIndexOutOfBoundsException.
        if (charCount <= 1) {
          checkEnd = 0;
        } else {
          checkEnd = 1;
        }
        while (true) {
          if (checkEnd != 0) {
            if (limit <= position) {
              // Every position is unmasked. The chars become an interned String, so equal decoded
              // texts share one instance.
              String value = new String(buffer).intern();
              // The mode chosen when the chunk was cut decides what follows the store. Mode 0 ends
              // decoding once its source is used up; any other mode moves to the next chunk or to
              // the second source.
              switch (currentMode) {
                case 0:
                  table[count++] = value;
                  // Moves past the chunk just stored. If text remains, the char found there
                  // becomes the next chunk length, and the increment that follows steps over it.
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    break;
                  }
                  // Publishes the filled table and allocates the cache with the same eight slots,
                  // then leaves every loop. c and d are assigned only here.
                  c = table;
                  d = new String[8];
                  break decoding;
                default:
                  table[count++] = value;
                  if ((offset += chunkLength) < packedLength) {
                    chunkLength = packed.charAt(offset);
                    continue decoding;
                  }
                  // First source used up: point at the second packed source, with a first chunk
                  // length of 26 and offset -1, so the following increment starts cutting at index
                  // 0.
                  packed = "";
                  packedLength = ""
                      .length();
                  chunkLength = '\u001a';
                  offset = -1;
                  break;
              }
              // Seed 36 applies to every chunk of the second source. Each later chunk is cut here
              // with mode 0, and the labelled continue is taken only in mode -1.
              seed = 36;
              offset++;
              chunk = packed.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            checkEnd = 0;
            continue;
          }
          // Unmasks the char at position. It is XORed with the seed combined with a salt chosen by
          // position modulo 7, so the salt pattern repeats every seven chars.
          int mask = key;
          char[] target = buffer;
          int index = position;
          while (true) {
            char[] output = target;
            int outputIndex = index;
            int outputMask = mask;
            char current = target[index];
            int salt;
            // Salt by position: for example, position 9 gives 9 % 7 = 2 and salt 49, the same salt
            // as position 2.
            switch (position % 7) {
              case 0 -> salt = 25;
              case 1 -> salt = 92;
              case 2 -> salt = 49;
              case 3 -> salt = 98;
              case 4 -> salt = 115;
              case 5 -> salt = 67;
              default -> salt = 91;
            }
            // Worked masks: in the first pass, position 0 uses 62 ^ 25 = 39 and position 3 uses 62
            // ^ 98 = 92. In the second pass, position 0 uses 36 ^ 25 = 61. XOR with the same mask
            // undoes itself, so applying it twice restores the char.
            output[outputIndex] = (char) (current ^ (outputMask ^ salt));
            position++;
            // key holds the seed, which is 62 or 36 and so never zero. This branch is therefore
            // always taken, and control returns to the completion test after each char.
            if (key != 0) {
              checkEnd = 1;
              break;
            }
            mask = key;
            target = buffer;
            index = key;
          }
        }
      }
    }
  }

  /**
   * Builds the instance for an owner and fills the item bookkeeping from the owner's nodes. The
   * key argument selects every reflective handle and also yields the derived key values passed
   * into the calls.
   */
  public Qw(x owner, String name, @NotNull long key, @NotNull com.intellij.ide.n.l rootItem,
      com.intellij.ide.n.Q.@NlsContexts.DetailedDescription QQ state,
      @NlsContexts.DetailedDescription com.intellij.ide.n.p provider, String id) {
    // checkArguments runs inside the super call, so a null state is rejected before Q7's
    // constructor is entered. It returns owner, which Q7 receives together with id.
    super(checkArguments(owner, state), id);
    // Each derived key is key XORed with a fixed constant. The same caller key therefore always
    // yields the same derived values, and the different constants keep them distinct.
    long nodeLookupKey = key ^ 0x6b07ee0bdfe1L;
    long itemKey = key ^ 0x2761b8ead5a1L;
    // The item key is split into its top 16 bits, the next 16 bits and the low 32 bits. For
    // itemKey 0x0001000200000003 this gives 1, 2 and 3, and these three parts are passed in place
    // of the long.
    int itemKeyHigh = (int) (itemKey >>> 48);
    int itemKeyMid = (int) (itemKey << 16 >>> 48);
    int itemKeyLow = (int) (itemKey << 32 >>> 32);
    // Guard value read once and reused for every branch below; several branches take different
    // routes for zero and non-zero values.
    int guard = n.n();
    this$0 = owner;
    try {
      X = name;
      I = rootItem;
      this.o = state;
      R = provider;
      // Resolves the owner's node. The Method obtained for this constant is invoked on owner with
      // the argument array built from nodeLookupKey, and the result is cast to QZ.
      Object[] lookupArgs = com.jetbrains.codeWithMe.model.h.a(nodeLookupKey);
      Method lookup = com.jetbrains.codeWithMe.model.h.d(6737185351098472385L, key);
      QZ node;
      try {
        node = (QZ) lookup.invoke(owner, lookupArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      com.intellij.ide.n.l current;
      // Chooses the current item. With a non-negative key and a non-zero guard value, a null node
      // leaves current null and skips the item call; otherwise the item method is invoked on the
      // node.
      resolved: {
        QZ source;
        int high;
        try {
          source = node;
          high = guard;
          if (key >= 0L) {
            if (high != 0) {
              if (source == null) {
                current = null;
                break resolved;
              }
              source = node;
            }
            high = (char) itemKeyHigh;
          }
        } catch (IllegalArgumentException e) {
          // a returns its argument unchanged, so this rethrows the same IllegalArgumentException.
          // Every throw a(...) in this class behaves the same way.
          throw a(e);
        }
        Object[] itemArgs = com.jetbrains.codeWithMe.model.h.a((char) high, (short) itemKeyMid, itemKeyLow);
        Method itemMethod = com.jetbrains.codeWithMe.model.h.d(6817282532920131173L, key);
        QZ receiver = source;
        try {
          current = (com.intellij.ide.n.l) itemMethod.invoke(receiver, itemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Assigned exactly once, here, before the loop that walks the owner's nodes.
      x = current;
      // Reads a value from owner through a field getter obtained for this constant. That value is
      // then asked for an Iterator through a reflective no-argument call.
      Object nodes = com.jetbrains.codeWithMe.model.h.c(6811082720854713816L, key).get(owner);
      Object[] iteratorArgs = com.jetbrains.codeWithMe.model.h.d();
      Method iteratorMethod = com.jetbrains.codeWithMe.model.h.d(6774469415408263434L, key);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(nodes, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Each continue in the body re-tests guard != 0. With a zero guard, the body runs for the
      // first node only and the constructor then finishes. With a non-zero guard, the body runs
      // until hasNext returns false, and the return ends the constructor.
      do {
        Object[] hasNextArgs = com.jetbrains.codeWithMe.model.h.d();
        Method hasNextMethod = com.jetbrains.codeWithMe.model.h.d(6775203843463269815L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          return;
        }
        Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
        Method nextMethod = com.jetbrains.codeWithMe.model.h.d(6775272741587536646L, key);
        Object next;
        try {
          next = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Each element is cast to QZ, so an element of another type throws ClassCastException. Its
        // item is fetched with the same split item key used for the owner's node.
        QZ child = (QZ) next;
        Object[] childItemArgs = com.jetbrains.codeWithMe.model.h.a((char) itemKeyHigh, (short) itemKeyMid, itemKeyLow);
        Method childItemMethod = com.jetbrains.codeWithMe.model.h.d(6817282532920131173L, key);
        com.intellij.ide.n.l childItem;
        try {
          childItem = (com.intellij.ide.n.l) childItemMethod.invoke(child, childItemArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        IllegalArgumentException failure;
        try {
          // Passes the child's item and then the child to a method called on a value read from
          // this. Nodes sharing an item are each passed on as they are met.
          Object cache = com.jetbrains.codeWithMe.model.h.c(6729616266192849449L, key).get(this);
          Object[] putArgs = com.jetbrains.codeWithMe.model.h.a(childItem, child);
          Method putMethod = com.jetbrains.codeWithMe.model.h.d(6830655721491430405L, key);
          try {
            putMethod.invoke(cache, putArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          // Compares by calling equals on the child's item, so a null child item throws
          // NullPointerException here.
          boolean isCurrent = childItem.equals((com.intellij.ide.n.l) com.jetbrains.codeWithMe.model.h.c(6729686875916803889L,
              key).get(this));
          // A zero guard, or a child whose item matches, skips the second call; continue in a
          // do-while jumps to the while test.
          if (guard == 0 || isCurrent) {
            continue;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw a(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw a(failure);
          }
        }
        try {
          // A child whose item differs has that item passed alone to a method on another value
          // read from this. The Boolean result is unboxed and discarded.
          Object pending = com.jetbrains.codeWithMe.model.h.c(6729766288002270609L, key).get(this);
          Object[] addArgs = com.jetbrains.codeWithMe.model.h.a(childItem);
          Method addMethod = com.jetbrains.codeWithMe.model.h.d(6777622785253418435L, key);
          try {
            ((Boolean) addMethod.invoke(pending, addArgs)).booleanValue();
            continue;
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw a(failure);
      } while (guard != 0);
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Constant answer: this implementation reports true on every call.
   */
  @Override
  public boolean Q() {
    return true;
  }

  /**
   * Returns a value read from this through a field getter. With a non-zero guard value, that value
   * is returned as is, even null. With a zero guard, a non-null value is returned, and a null one
   * is replaced by calling a method on this with key XOR a constant.
   */
  @Override
  public com.intellij.ide.n.l Q_3(long key) {
    try {
      long fallbackKey = key ^ 0x1d29b23dfca3L;
      int guard = n.A();
      com.intellij.ide.n.l cached = (com.intellij.ide.n.l) com.jetbrains.codeWithMe.model.h.c(1894561182597334465L,
          key).get(this);
      int mode = guard;
      com.intellij.ide.n.l result;
      try {
        result = cached;
        if (mode != 0) {
          return result;
        }
        if (result != null) {
          return cached;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.h.a(fallbackKey);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.h.d(1893911894126005538L, key);
      try {
        result = (com.intellij.ide.n.l) fallbackMethod.invoke(this, fallbackArgs);
        return result;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Returns the value read from this for the recombined key. When that value is null, a static
   * method is first invoked with the argument 1; if that call comes back normally, the value is
   * returned, null or not.
   */
  @Override
  @NotNull
  public com.intellij.ide.n.Q.QQ Q_4(char keyHigh, short keyMid, int keyLow) {
    try {
      // Recombines the three parts into one long: the top 16 bits from keyHigh, the next 16 from
      // keyMid and the low 32 from keyLow. The shifts drop sign extension, so keyMid -1
      // contributes 0x0000FFFF00000000 and keyLow -1 contributes 0x00000000FFFFFFFF. Parts 1, 2
      // and 3 give 0x0001000200000003.
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      try {
        com.intellij.ide.n.Q.QQ value = (com.intellij.ide.n.Q.QQ) com.jetbrains.codeWithMe.model.h.c(-878498273968778897L,
            key).get(this);
        if (value == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(1);
          Method reportMethod = com.jetbrains.codeWithMe.model.h.d(-878402692595488002L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return value;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Returns whatever the field getter selected by key yields on this, cast to l, with no further
   * check.
   */
  @Override
  public com.intellij.ide.n.l n(long key) {
    try {
      return (com.intellij.ide.n.l) com.jetbrains.codeWithMe.model.h.c(-1807356783606520641L, key).get(this);
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Reads a value from this and passes it as the only argument to a static method. That method's
   * result is returned cast to Collection.
   */
  @Override
  public Collection Q_6(long key) {
    try {
      Object[] copyArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-77179296882629096L, key)
          .get(this));
      Method copyMethod = com.jetbrains.codeWithMe.model.h.d(-199859756884889402L, key);
      try {
        return (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Builds a J describing item. With a zero guard value, an item equal to the result of a method
   * called on this is answered by a method on a value read from this. Any other item is looked up
   * to a node. A non-null node yields a new J from its kind and a Boolean read from its state; a
   * null node yields null.
   */
  @Override
  public com.intellij.ide.n.J Q(com.intellij.ide.n.l item, long key) {
    try {
      long currentItemKey = key ^ 0x9b64ac6131bL;
      long rootResultKey = key ^ 0x5882acbece7eL;
      long kindKey = key ^ 0x5fd0411efdbL;
      long stateKey = key ^ 0x615803754e33L;
      int stateKeyHigh = (int) (stateKey >>> 48);
      int stateKeyMid = (int) (stateKey << 16 >>> 48);
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long flagKey = key ^ 0x1e60e98242e2L;
      long resultKey = key ^ 0x482e91e68f10L;
      int guard = n.A();
      Object found;
      resolved: {
        lookup: {
          IllegalArgumentException failure;
          try {
            found = item;
            if (guard != 0) {
              break resolved;
            }
            Object[] currentArgs = com.jetbrains.codeWithMe.model.h.a(currentItemKey);
            Method currentMethod = com.jetbrains.codeWithMe.model.h.d(-724918690566413670L, key);
            com.intellij.ide.n.l current;
            try {
              current = (com.intellij.ide.n.l) currentMethod.invoke(this, currentArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // equals is called on item, so a null item throws NullPointerException. A mismatch,
            // including a null result from the call, moves on to the node lookup.
            if (!found.equals(current)) {
              break lookup;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            // Matching item: the answer comes from a method invoked on a value read from this with
            // key XOR a constant, cast to J, and no node lookup happens.
            Object root = com.jetbrains.codeWithMe.model.h.c(-724951384455676887L, key).get(this);
            Object[] rootArgs = com.jetbrains.codeWithMe.model.h.a(rootResultKey);
            Method rootMethod = com.jetbrains.codeWithMe.model.h.d(-724146487156331976L, key);
            try {
              return (com.intellij.ide.n.J) rootMethod.invoke(root, rootArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw a(failure);
        }
        // Non-matching item: the item is passed to a method on a value read from this, and that
        // method's result becomes the node.
        Object nodes = com.jetbrains.codeWithMe.model.h.c(-724740913279589700L, key).get(this);
        Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(item);
        Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(-690933464210655343L, key);
        try {
          found = (Object) nodeMethod.invoke(nodes, nodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      QZ node = (QZ) found;
      try {
        // A null node gives null instead of a J. For a non-null node, its kind and a state are
        // read, and a Boolean method on that state supplies the last constructor argument.
        if (node != null) {
          Object[] kindArgs = com.jetbrains.codeWithMe.model.h.a(kindKey);
          Method kindMethod = com.jetbrains.codeWithMe.model.h.d(-712324805926113502L, key);
          com.intellij.ide.n.k kind;
          try {
            kind = (com.intellij.ide.n.k) kindMethod.invoke(node, kindArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow);
          Method stateMethod = com.jetbrains.codeWithMe.model.h.d(-710546158207061170L, key);
          Object nodeState;
          try {
            nodeState = stateMethod.invoke(node, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(flagKey);
          Method flagMethod = com.jetbrains.codeWithMe.model.h.d(-710723943062596832L, key);
          boolean flag;
          try {
            flag = (Boolean) flagMethod.invoke(nodeState, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The J is built from a further derived key, the item, the node's kind, the constant
          // true and the Boolean from the state, in that order.
          return new com.intellij.ide.n.J(resultKey, item, kind, true, flag);
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Answers a Boolean for item. With a non-zero guard value, an item equal to the result of a
   * method on this gives false. Any other item is looked up to a node. For a non-negative key, a
   * null node gives false; otherwise the Boolean returned by a method on the node is the answer.
   */
  @Override
  public boolean Q_7(com.intellij.ide.n.l item, long key) {
    try {
      long currentItemKey = key ^ 0x2a9b3918af29L;
      long enabledKey = key ^ 0x4ac578a4f19aL;
      int guard = n.n();
      Object found;
      resolved: {
        lookup: {
          IllegalArgumentException failure;
          try {
            found = item;
            if (guard == 0) {
              break resolved;
            }
            Object[] currentArgs = com.jetbrains.codeWithMe.model.h.a(currentItemKey);
            Method currentMethod = com.jetbrains.codeWithMe.model.h.d(5315005569921310376L, key);
            com.intellij.ide.n.l current;
            try {
              current = (com.intellij.ide.n.l) currentMethod.invoke(this, currentArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            // A mismatch, including a null result from the call, continues to the node lookup; a
            // match returns false at once.
            if (!found.equals(current)) {
              break lookup;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw a(failure);
            }
          }
          try {
            return false;
          } catch (IllegalArgumentException caught) {
            failure = caught;
          }
          throw a(failure);
        }
        Object nodes = com.jetbrains.codeWithMe.model.h.c(5315110504557551246L, key).get(this);
        Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(item);
        Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(5357995486174612387L, key);
        try {
          found = (Object) nodeMethod.invoke(nodes, nodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      QZ node = (QZ) found;
      InvocationTargetException invocationError;
      IllegalArgumentException failure;
      invoked: {
        Object value;
        boolean enabled;
        evaluate: {
          try {
            value = node;
            if (key < 0L) {
              break evaluate;
            }
            if (guard != 0) {
              if (value == null) {
                enabled = false;
                return enabled;
              }
              value = node;
            }
          } catch (IllegalArgumentException caught) {
            throw a(caught);
          }
          // The node's method is called with key XOR a constant. A failure is kept in
          // invocationError and unwrapped after the block, so the original exception reaches the
          // caller.
          try {
            Object[] enabledArgs = com.jetbrains.codeWithMe.model.h.a(enabledKey);
            Method enabledMethod = com.jetbrains.codeWithMe.model.h.d(5336873275418751190L, key);
            Object receiver = value;
            try {
              value = enabledMethod.invoke(receiver, enabledArgs);
            } catch (InvocationTargetException caught) {
              invocationError = caught;
              break invoked;
            }
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw a(failure);
          }
        }
        try {
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            // The result is unboxed, so a null result throws NullPointerException. With a non-zero
            // guard value, both branches below return the same value as enabled.
            enabled = (Boolean) value;
          } catch (InvocationTargetException caught) {
            invocationError = caught;
            break invoked;
          }
          if (guard == 0) {
            return enabled;
          }
          if (!enabled) {
            enabled = false;
            return enabled;
          }
          return true;
        } catch (IllegalArgumentException caught) {
          failure = caught;
          throw a(failure);
        }
      }
      try {
        throw invocationError.getTargetException();
      } catch (IllegalArgumentException caught) {
        failure = caught;
      }
      throw a(failure);
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Returns the children of item. The item is passed to a method on a value read from this, giving
   * a QT. For a positive key, the children come from a method on that QT, except that a zero guard
   * with a null QT takes a List from a static no-argument method. A null result with a positive
   * key first triggers a static call with the argument 2.
   */
  @Override
  @NotNull
  public Collection Q(long key, com.intellij.ide.n.l item) {
    try {
      long childrenKey = key ^ 0x631bead9c21L;
      int guard = n.A();
      Object nodes = com.jetbrains.codeWithMe.model.h.c(5054489612712251752L, key).get(this);
      Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(item);
      Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(5025273724183610437L, key);
      Object nodeValue;
      try {
        nodeValue = nodeMethod.invoke(nodes, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      QT tree = (QT) nodeValue;
      int mode = guard;
      Collection collection;
      computed: {
        Object value;
        InvocationTargetException invocationError;
        converted: {
          query: {
            try {
              value = tree;
              if (key <= 0L) {
                break converted;
              }
              // A non-zero guard goes straight to the children call. With a zero guard, only a
              // non-null QT goes there, and a null one takes the static List instead.
              if (mode != 0) {
                break query;
              }
              if (value != null) {
                value = tree;
                break query;
              }
            } catch (IllegalArgumentException e) {
              throw a(e);
            }
            Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
            Method emptyMethod = com.jetbrains.codeWithMe.model.h.d(5013791438360810856L, key);
            try {
              collection = (List) emptyMethod.invoke(null, emptyArgs);
              break computed;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          Object[] childrenArgs = com.jetbrains.codeWithMe.model.h.a(childrenKey);
          Method childrenMethod = com.jetbrains.codeWithMe.model.h.d(5034706327771203827L, key);
          Object receiver = value;
          try {
            value = childrenMethod.invoke(receiver, childrenArgs);
          } catch (InvocationTargetException e) {
            invocationError = e;
            throw invocationError.getTargetException();
          }
        }
        try {
          if (false) {
            throw (InvocationTargetException) null;
          }
          collection = (Collection) value;
          break computed;
        } catch (InvocationTargetException e) {
          invocationError = e;
        }
        throw invocationError.getTargetException();
      }
      try {
        // Only a positive key triggers the null report, a static call with the argument 2. If that
        // call comes back normally, the collection is returned, possibly null.
        if (key > 0L && collection == null) {
          Object[] reportArgs = com.jetbrains.codeWithMe.model.h.a(2);
          Method reportMethod = com.jetbrains.codeWithMe.model.h.d(5055056446056226582L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return collection;
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Applies kind to item and returns a J from a final call on this. With a positive key and a
   * non-zero guard value, a missing node goes straight to that call. A kind of type nu must pass
   * three checks in order, after which a refresh runs. Other kinds, or a zero guard, create or
   * register a Qr outcome, and a successful outcome triggers follow-up steps before the final
   * call.
   */
  @Override
  public com.intellij.ide.n.J Q(com.intellij.ide.n.l item, long key, com.intellij.ide.n.k kind) {
    try {
      long currentItemKey = key ^ 0x5e64ecf457eeL;
      long checkKey = key ^ 0x33e89ec05d9fL;
      long itemValueKey = key ^ 0x12c614d322abL;
      long buildDateKey = key ^ 0x47eb4718d6feL;
      int buildDateKeyHigh = (int) (buildDateKey >>> 48);
      int buildDateKeyMid = (int) (buildDateKey << 16 >>> 48);
      int buildDateKeyLow = (int) (buildDateKey << 32 >>> 32);
      long refreshKey = key ^ 0x73c03e94a8caL;
      long nodeValueKey = key ^ 0x3853d8c9f792L;
      long createKey = key ^ 0x137c554211a9L;
      long registerKey = key ^ 0x58d2544b3194L;
      int registerKeyHigh = (int) (registerKey >>> 48);
      int registerKeyMid = (int) (registerKey << 16 >>> 48);
      int registerKeyLow = (int) (registerKey << 32 >>> 32);
      long successKey = key ^ 0x9396aa161bdL;
      long recordKey = key ^ 0x7acb6dd096e1L;
      int recordKeyHigh = (int) (recordKey >>> 48);
      int recordKeyMid = (int) (recordKey << 16 >>> 48);
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long applyKey = key ^ 0x3d80d3f627caL;
      long announceKey = key ^ 0x666299f02a11L;
      long resultKey = key ^ 0x57d2a63244f5L;
      // The current item comes from a method on this. isCurrent records whether item equals it;
      // this is decided once and reused by the creation choice and the follow-up branches. A null
      // item throws NullPointerException here.
      Object[] currentArgs = com.jetbrains.codeWithMe.model.h.a(currentItemKey);
      Method currentMethod = com.jetbrains.codeWithMe.model.h.d(-5690925297293253009L, key);
      com.intellij.ide.n.l current;
      try {
        current = (com.intellij.ide.n.l) currentMethod.invoke(this, currentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      int isCurrent = item.equals(current) ? 1 : 0;
      int guard = n.n();
      // The item is resolved to its node through a method on a value read from this; the node may
      // be null.
      Object nodes = com.jetbrains.codeWithMe.model.h.c(-5691313905927362999L, key).get(this);
      Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(item);
      Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(-5576555307393780892L, key);
      Object nodeValue;
      try {
        nodeValue = nodeMethod.invoke(nodes, nodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      QZ node = (QZ) nodeValue;
      int mode = guard;
      Object receiver;
      InvocationTargetException invocationError;
      done: {
        resolve: {
          finish: {
            int direct;
            build: {
              IllegalArgumentException refreshError;
              IllegalArgumentException finalError;
              refreshFailed: {
                IllegalArgumentException dateError;
                dateFailed: {
                  IllegalArgumentException nameError;
                  nameFailed: {
                    IllegalArgumentException nameCheckError;
                    nameCheckFailed: {
                      IllegalArgumentException checkError;
                      checkFailed: {
                        IllegalArgumentException checkCallError;
                        checkCallFailed: {
                          IllegalArgumentException kindError;
                          kindFailed: {
                            IllegalArgumentException startError;
                            startFailed: {
                              try {
                                // A null node with a non-negative key skips every check and the
                                // creation step, and goes straight to the final call on this.
                                if (key >= 0L && node == null) {
                                  break finish;
                                }
                                // direct starts as 1 only for a kind that is an instance of nu; a
                                // null kind gives 0.
                                direct = kind instanceof nu ? 1 : 0;
                                // The test reduces to key <= 0 or a zero guard value. Either one
                                // goes straight to creation, keeping direct as the nu test.
                                if (key < 0L || mode == 0 || key <= 0L) {
                                  break build;
                                }
                              } catch (IllegalArgumentException caught) {
                                try {
                                  throw a(caught);
                                } catch (IllegalArgumentException rethrown) {
                                  startError = rethrown;
                                  break startFailed;
                                }
                              }
                              checks: {
                                try {
                                  try {
                                    // Kinds other than nu leave the checks here, and direct is
                                    // then replaced by isCurrent. The creation step therefore
                                    // depends on whether item is the current item.
                                    if (direct == 0) {
                                      break checks;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    startError = caught;
                                    break startFailed;
                                  }
                                  receiver = this;
                                  if (mode == 0) {
                                    break resolve;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  kindError = caught;
                                  break kindFailed;
                                }
                                try {
                                  try {
                                    // First check: a Boolean method on the value read from this,
                                    // called with key XOR a constant. A false result skips
                                    // creation and goes to the final call.
                                    Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L,
                                        key).get(receiver);
                                    Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey);
                                    Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-5569697379537956119L,
                                        key);
                                    boolean passed;
                                    try {
                                      passed = (Boolean) checkMethod.invoke(registry, checkArgs);
                                    } catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                    if (!passed) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    checkCallError = caught;
                                    break checkCallFailed;
                                  }
                                  receiver = this;
                                  if (mode == 0) {
                                    break resolve;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  checkError = caught;
                                  break checkFailed;
                                }
                                try {
                                  try {
                                    // Second check: a value obtained from item is passed to a
                                    // Boolean method on the same object. A false result again
                                    // skips to the final call.
                                    Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L,
                                        key).get(receiver);
                                    Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(itemValueKey);
                                    Method nameMethod = com.jetbrains.codeWithMe.model.h.d(-5570704462413154810L,
                                        key);
                                    Object itemValue;
                                    try {
                                      itemValue = nameMethod.invoke(item, nameArgs);
                                    } catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                    Object[] acceptArgs = com.jetbrains.codeWithMe.model.h.a(itemValue);
                                    Method acceptMethod = com.jetbrains.codeWithMe.model.h.d(-5686956090392039601L,
                                        key);
                                    boolean accepted;
                                    try {
                                      accepted = (Boolean) acceptMethod.invoke(registry, acceptArgs);
                                    } catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                    if (!accepted) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    nameCheckError = caught;
                                    break nameCheckFailed;
                                  }
                                  receiver = this;
                                  if (key < 0L) {
                                    break done;
                                  }
                                  if (mode == 0) {
                                    break resolve;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  nameError = caught;
                                  break nameFailed;
                                }
                                try {
                                  try {
                                    // Third check: the call receives the split date key, the node,
                                    // and a Date built from the running application's build time
                                    // in epoch milliseconds. A false result skips to the final
                                    // call.
                                    Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L,
                                        key).get(receiver);
                                    Object[] dateArgs = com.jetbrains.codeWithMe.model.h.a((char) buildDateKeyHigh,
                                        node,
                                        new Date(ApplicationInfoImpl.getShadowInstance()
                                            .getBuildTime().toInstant()
                                            .toEpochMilli()), (short) buildDateKeyMid, buildDateKeyLow);
                                    Method dateMethod = com.jetbrains.codeWithMe.model.h.d(-5684389299053662163L,
                                        key);
                                    boolean valid;
                                    try {
                                      valid = (Boolean) dateMethod.invoke(registry, dateArgs);
                                    } catch (InvocationTargetException caught) {
                                      throw caught.getTargetException();
                                    }
                                    if (!valid) {
                                      break finish;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    dateError = caught;
                                    break dateFailed;
                                  }
                                  // All three checks passed. A method runs on the same object with
                                  // key XOR a constant; with a non-zero guard, control then goes
                                  // to the final call without creating an outcome.
                                  Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L,
                                      key).get(this);
                                  Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
                                  Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-5560523889857893857L,
                                      key);
                                  try {
                                    refreshMethod.invoke(registry, refreshArgs);
                                  } catch (InvocationTargetException caught) {
                                    throw caught.getTargetException();
                                  }
                                  if (mode != 0) {
                                    break finish;
                                  }
                                } catch (IllegalArgumentException caught) {
                                  refreshError = caught;
                                  break refreshFailed;
                                }
                              }
                              // Reached only by kinds other than nu on the checking path; from
                              // here, direct tells whether item is the current item.
                              try {
                                direct = isCurrent;
                                break build;
                              } catch (IllegalArgumentException caught) {
                                finalError = caught;
                                throw a(finalError);
                              }
                            }
                            // Each captured IllegalArgumentException is passed down this chain of
                            // handlers, and every handler rethrows it through a. The exception
                            // that reaches the outer catch is therefore the one first caught.
                            try {
                              throw a(startError);
                            } catch (IllegalArgumentException caught) {
                              kindError = caught;
                            }
                          }
                          try {
                            throw a(kindError);
                          } catch (IllegalArgumentException caught) {
                            checkCallError = caught;
                          }
                        }
                        try {
                          throw a(checkCallError);
                        } catch (IllegalArgumentException caught) {
                          checkError = caught;
                        }
                      }
                      try {
                        throw a(checkError);
                      } catch (IllegalArgumentException caught) {
                        nameCheckError = caught;
                      }
                    }
                    try {
                      throw a(nameCheckError);
                    } catch (IllegalArgumentException caught) {
                      nameError = caught;
                    }
                  }
                  try {
                    throw a(nameError);
                  } catch (IllegalArgumentException caught) {
                    dateError = caught;
                  }
                }
                try {
                  throw a(dateError);
                } catch (IllegalArgumentException caught) {
                  refreshError = caught;
                }
              }
              try {
                throw a(refreshError);
              } catch (IllegalArgumentException caught) {
                finalError = caught;
              }
              throw a(finalError);
            }
            Qr outcome;
            created: {
              try {
                // With direct non-zero, the outcome is created from a value read from the node,
                // plus the kind and a derived key. Otherwise the node, the kind, a null and the
                // split register key go to a different method on the same object. Both results are
                // cast to Qr.
                if (direct != 0) {
                  Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L, key).get(this);
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(nodeValueKey);
                  Method stateMethod = com.jetbrains.codeWithMe.model.h.d(-5554529638261221929L, key);
                  Object nodeState;
                  try {
                    nodeState = stateMethod.invoke(node, stateArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                  Object[] createArgs = com.jetbrains.codeWithMe.model.h.a(nodeState, kind, createKey);
                  Method createMethod = com.jetbrains.codeWithMe.model.h.d(-5683644114198097867L, key);
                  try {
                    outcome = (Qr) createMethod.invoke(registry, createArgs);
                    break created;
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
              } catch (IllegalArgumentException ex) {
                throw a(ex);
              }
              Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L, key).get(this);
              Object[] registerArgs = com.jetbrains.codeWithMe.model.h.a(node, (char) registerKeyHigh, kind, null,
                  (short) registerKeyMid, registerKeyLow);
              Method registerMethod = com.jetbrains.codeWithMe.model.h.d(-5559771718324512467L, key);
              try {
                outcome = (Qr) registerMethod.invoke(registry, registerArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
            Qr result = outcome;
            // The outcome's Boolean method decides whether any follow-up runs; a false result
            // leaves only the final call.
            Object[] successArgs = com.jetbrains.codeWithMe.model.h.a(successKey);
            Method successMethod = com.jetbrains.codeWithMe.model.h.d(-5549430685008882419L, key);
            boolean succeeded;
            try {
              succeeded = (Boolean) successMethod.invoke(result, successArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
            if (succeeded) {
              // The kind supplies details through a no-argument method; they feed only the record
              // step below.
              Object[] detailsArgs = com.jetbrains.codeWithMe.model.h.d();
              Method detailsMethod = com.jetbrains.codeWithMe.model.h.d(-5591417404364253105L, key);
              com.intellij.Q.n.n details;
              try {
                details = (com.intellij.Q.n.n) detailsMethod.invoke(kind, detailsArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
              refresh: {
                announce: {
                  apply: {
                    IllegalArgumentException lookupError;
                    IllegalArgumentException recordError;
                    lookupFailed: {
                      IllegalArgumentException compareError;
                      compareFailed: {
                        try {
                          // Picks which follow-ups run. Leaving apply runs apply, announce and
                          // refresh; leaving announce runs announce and refresh; leaving refresh
                          // runs refresh only. With key >= 0, a zero guard picks refresh only, and
                          // a false isCurrent picks all three.
                          int flag = mode;
                          if (key >= 0L) {
                            if (flag == 0) {
                              break refresh;
                            }
                            flag = isCurrent;
                          }
                          if (flag == 0) {
                            break apply;
                          }
                        } catch (IllegalArgumentException caught) {
                          try {
                            throw a(caught);
                          } catch (IllegalArgumentException rethrown) {
                            compareError = rethrown;
                            break compareFailed;
                          }
                        }
                        try {
                          try {
                            if (key <= 0L) {
                              break announce;
                            }
                            // With a positive key and a current item, an outcome that differs from
                            // a static value read with a null receiver, or null details, skips the
                            // record step but still runs all three follow-ups. A key <= 0 runs
                            // only announce and refresh.
                            if (result != (Qr) com.jetbrains.codeWithMe.model.h.c(-5557077405464546430L,
                                key).get(null)) {
                              break apply;
                            }
                          } catch (IllegalArgumentException caught) {
                            compareError = caught;
                            break compareFailed;
                          }
                          if (key <= 0L) {
                            break announce;
                          }
                          if (details == null) {
                            break apply;
                          }
                        } catch (IllegalArgumentException caught) {
                          lookupError = caught;
                          break lookupFailed;
                        }
                        // Record step: a value read from the registry object receives the split
                        // record key, the item's value, the details and the current time as a new
                        // Date. All three follow-ups then run.
                        try {
                          Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L,
                              key).get(this);
                          Object history = com.jetbrains.codeWithMe.model.h.c(-5555355621085954518L,
                              key).get(registry);
                          Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(itemValueKey);
                          Method nameMethod = com.jetbrains.codeWithMe.model.h.d(-5570704462413154810L,
                              key);
                          Object itemValue;
                          try {
                            itemValue = nameMethod.invoke(item, nameArgs);
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                          Object[] recordArgs = com.jetbrains.codeWithMe.model.h.a((char) recordKeyHigh, itemValue, details,
                              new Date(), (short) recordKeyMid, recordKeyLow);
                          Method recordMethod = com.jetbrains.codeWithMe.model.h.d(-5550897629214452114L,
                              key);
                          try {
                            recordMethod.invoke(history, recordArgs);
                            break apply;
                          } catch (InvocationTargetException caught) {
                            throw caught.getTargetException();
                          }
                        } catch (IllegalArgumentException caught) {
                          recordError = caught;
                          throw a(recordError);
                        }
                      }
                      try {
                        throw a(compareError);
                      } catch (IllegalArgumentException caught) {
                        lookupError = caught;
                      }
                    }
                    try {
                      throw a(lookupError);
                    } catch (IllegalArgumentException caught) {
                      recordError = caught;
                    }
                    throw a(recordError);
                  }
                  // Apply: a method on the node receives the kind, true and a derived key.
                  Object[] applyArgs = com.jetbrains.codeWithMe.model.h.a(kind, true, applyKey);
                  Method applyMethod = com.jetbrains.codeWithMe.model.h.d(-5565657237044103506L, key);
                  try {
                    applyMethod.invoke(node, applyArgs);
                  } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                  }
                }
                // Announce: a method on the object read from this receives true, a derived key and
                // null.
                Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L, key).get(this);
                Object[] announceArgs = com.jetbrains.codeWithMe.model.h.a(true, announceKey, null);
                Method announceMethod = com.jetbrains.codeWithMe.model.h.d(-5555430733339398054L, key);
                try {
                  announceMethod.invoke(registry, announceArgs);
                } catch (InvocationTargetException ex) {
                  throw ex.getTargetException();
                }
              }
              // Refresh: the same method and key as the refresh after the checks, run on the
              // object read from this.
              Object registry = com.jetbrains.codeWithMe.model.h.c(-5691103675328153380L, key).get(this);
              Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
              Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-5560523889857893857L, key);
              try {
                refreshMethod.invoke(registry, refreshArgs);
              } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
              }
            }
          }
          // Every path that leaves finish sets the receiver to this for the final call.
          receiver = this;
        }
        // Final call: a method on this receives item and a derived key, and its result is returned
        // cast to J, whatever the earlier steps did.
        Object[] resultArgs = com.jetbrains.codeWithMe.model.h.a(item, resultKey);
        Method resultMethod = com.jetbrains.codeWithMe.model.h.d(-5690657519715307999L, key);
        Object target = receiver;
        try {
          receiver = resultMethod.invoke(target, resultArgs);
        } catch (InvocationTargetException caught) {
          invocationError = caught;
          throw invocationError.getTargetException();
        }
      }
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        return (com.intellij.ide.n.J) receiver;
      } catch (InvocationTargetException caught) {
        invocationError = caught;
      }
      throw invocationError.getTargetException();
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Returns a name for item. With a non-zero guard value, the current item is answered by a value
   * read from this. Any other item is looked up to a node, whose state yields the name through a
   * method. A null name then falls back to a method called on item itself.
   */
  @Override
  public String n(com.intellij.ide.n.l item, char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long currentItemKey = key ^ 0x4f3beca2de31L;
      long stateKey = key ^ 0x27d5a5118319L;
      int stateKeyHigh = (int) (stateKey >>> 48);
      int stateKeyMid = (int) (stateKey << 16 >>> 48);
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long nameKey = key ^ 0x1afc97d8cba5L;
      long fallbackKey = key ^ 0x3be0fc5402b7L;
      int guard = n.n();
      String name = null;
      int mode = guard;
      resolved: {
        Object found;
        located: {
          lookup: {
            try {
              found = item;
              if (mode == 0) {
                break located;
              }
              Object[] currentArgs = com.jetbrains.codeWithMe.model.h.a(currentItemKey);
              Method currentMethod = com.jetbrains.codeWithMe.model.h.d(4096820762409414576L, key);
              com.intellij.ide.n.l current;
              try {
                current = (com.intellij.ide.n.l) currentMethod.invoke(this, currentArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // equals is called on item, so a null item throws NullPointerException. A match
              // reads the answer from this and skips the node lookup.
              if (!found.equals(current)) {
                break lookup;
              }
            } catch (IllegalArgumentException e) {
              throw a(e);
            }
            // The answer for the current item is cast to String. If it is null and the guard value
            // is non-zero, the fallback below still applies.
            name = (String) com.jetbrains.codeWithMe.model.h.c(4096529108890117466L, key).get(this);
            break resolved;
          }
          // Other items are resolved to their node through a method on a value read from this.
          Object nodes = com.jetbrains.codeWithMe.model.h.c(4096997440180449174L, key).get(this);
          Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(item);
          Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(4270266910763907771L, key);
          try {
            found = (Object) nodeMethod.invoke(nodes, nodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        QZ node = (QZ) found;
        QZ source;
        int high;
        try {
          source = node;
          high = mode;
          // For keyLow <= 0 with a non-zero guard, a null node ends the lookup with a null name,
          // which then takes the fallback.
          if (keyLow <= 0) {
            if (high != 0) {
              if (source == null) {
                break resolved;
              }
              source = node;
            }
            high = (char) stateKeyHigh;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a((char) high, (short) stateKeyMid, stateKeyLow);
        Method stateMethod = com.jetbrains.codeWithMe.model.h.d(4254182583009050212L, key);
        QZ receiver = source;
        Object nodeState;
        try {
          nodeState = stateMethod.invoke(receiver, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The state's method is called with key XOR a constant, and its result is cast to String;
        // a non-String result throws ClassCastException.
        Object[] nameArgs = com.jetbrains.codeWithMe.model.h.a(nameKey);
        Method nameMethod = com.jetbrains.codeWithMe.model.h.d(4255640555804728017L, key);
        try {
          name = (String) nameMethod.invoke(nodeState, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String value;
      try {
        value = name;
        // With a zero guard value, the name is returned even when null; with a non-zero guard,
        // only a non-null name is returned directly.
        if (mode == 0) {
          return value;
        }
        if (value != null) {
          return name;
        }
      } catch (IllegalArgumentException e) {
        throw a(e);
      }
      // Fallback: a method on item, called with key XOR a constant, supplies the name.
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.h.a(fallbackKey);
      Method fallbackMethod = com.jetbrains.codeWithMe.model.h.d(4294039137583470236L, key);
      try {
        value = (String) fallbackMethod.invoke(item, fallbackArgs);
        return value;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Runs two passes over the entries that a method on this lists for item, and calls a release
   * method on a value read from this when the work block ends. With a positive key and a non-zero
   * guard value, the first pass calls prepare on each entry and ignores its failures. The second
   * pass calls reset on each entry. For the first entry whose details are non-null and fail their
   * check, it calls update on this and then stops.
   */
  @Override
  public void Q_8(com.intellij.ide.n.l item, long key) {
    try {
      long listKey = key ^ 0x2133c60ee4d4L;
      long prepareKey = key ^ 0x4b7ee038a0d4L;
      long resetKey = key ^ 0x60879c1b295eL;
      long checkKey = key ^ 0x297924536988L;
      long updateKey = key ^ 0x629e136613f5L;
      long releaseKey = key ^ 0x115e2df2bb3fL;
      int guard = n.n();
      work: {
        try {
          // The entries are listed once. Both passes iterate over this same collection, the second
          // through a newly requested iterator.
          Object[] listArgs = com.jetbrains.codeWithMe.model.h.a(listKey, item);
          Method listMethod = com.jetbrains.codeWithMe.model.h.d(-6705828418237502703L, key);
          Collection items;
          try {
            items = (Collection) listMethod.invoke(this, listArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Collection snapshot = items;
          Object[] iteratorArgs = com.jetbrains.codeWithMe.model.h.d();
          Method iteratorMethod = com.jetbrains.codeWithMe.model.h.d(-6804267813586431900L, key);
          Object iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(snapshot, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object cursor = iterator;
            Object[] hasNextArgs = com.jetbrains.codeWithMe.model.h.d();
            Method hasNextMethod = com.jetbrains.codeWithMe.model.h.d(-6804029607294815710L, key);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(cursor, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object element = null;
            int exhausted;
            // hasNext and next are called reflectively; exhausted marks that the first pass has
            // run out of entries.
            if (hasNext) {
              Object source = iterator;
              Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
              Method nextMethod = com.jetbrains.codeWithMe.model.h.d(-6803819418184272749L, key);
              try {
                element = nextMethod.invoke(source, nextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              exhausted = 0;
            } else {
              exhausted = 1;
            }
            while (true) {
              int hasMore = 0;
              int ready;
              advance: {
                if (exhausted == 0) {
                  com.intellij.ide.n.k entry = (com.intellij.ide.n.k) element;
                  prepare: {
                    // A failure of the prepare call, including an unwrapped one, is caught and
                    // dropped, so one failing entry does not stop the first pass.
                    try {
                      Object[] prepareArgs = com.jetbrains.codeWithMe.model.h.a(prepareKey);
                      Method prepareMethod = com.jetbrains.codeWithMe.model.h.d(-6836261770240960404L,
                          key);
                      try {
                        prepareMethod.invoke(entry, prepareArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    } catch (Throwable e) {
                      break prepare;
                    }
                    hasMore = guard;
                    if (key < 0L) {
                      ready = 1;
                      break advance;
                    }
                    if (hasMore == 0) {
                      ready = 0;
                      break advance;
                    }
                  }
                  // With a non-zero guard value, break leaves the inner loop and the outer loop
                  // fetches the next entry; a zero guard marks the pass as finished instead.
                  if (guard == 0) {
                    exhausted = 1;
                    continue;
                  }
                  break;
                }
                // First pass done: a new iterator is requested from the same collection, so the
                // second pass starts again from the first entry.
                Object[] restartArgs = com.jetbrains.codeWithMe.model.h.d();
                Method restartMethod = com.jetbrains.codeWithMe.model.h.d(-6804267813586431900L, key);
                try {
                  element = (Iterator) restartMethod.invoke(snapshot, restartArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (key <= 0L) {
                  exhausted = 0;
                  continue;
                }
                iterator = element;
                ready = 0;
              }
              // Second pass state: ready 0 asks hasNext and stores the answer in hasMore, ready 1
              // with hasMore 1 handles one entry, and hasMore 0 ends the pass and leaves the work
              // block.
              while (true) {
                if (ready != 0) {
                  if (hasMore != 0) {
                    Object source = iterator;
                    Object[] nextArgs = com.jetbrains.codeWithMe.model.h.d();
                    Method nextMethod = com.jetbrains.codeWithMe.model.h.d(-6803819418184272749L, key);
                    Object next;
                    try {
                      next = nextMethod.invoke(source, nextArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    // reset runs on every entry reached in the second pass, before its details are
                    // read.
                    com.intellij.ide.n.k entry = (com.intellij.ide.n.k) next;
                    Object[] resetArgs = com.jetbrains.codeWithMe.model.h.a(resetKey);
                    Method resetMethod = com.jetbrains.codeWithMe.model.h.d(-6842486518715080436L, key);
                    try {
                      resetMethod.invoke(entry, resetArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Object[] detailsArgs = com.jetbrains.codeWithMe.model.h.d();
                    Method detailsMethod = com.jetbrains.codeWithMe.model.h.d(-6804330041220494406L, key);
                    com.intellij.Q.n.n details;
                    try {
                      details = (com.intellij.Q.n.n) detailsMethod.invoke(entry, detailsArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Throwable failure;
                    failed: {
                      proceed: {
                        Throwable error;
                        errored: {
                          InvocationTargetException invocationError;
                          invocationFailed: {
                            Object state;
                            evaluate: {
                              query: {
                                present: {
                                  Throwable thrown;
                                  try {
                                    if (guard == 0) {
                                      return;
                                    }
                                    try {
                                      state = details;
                                      // With a positive key and a non-zero guard value, null
                                      // details skip the check and move on to the next entry;
                                      // non-null details go to the check.
                                      if (key > 0L) {
                                        if (guard != 0) {
                                          if (state != null) {
                                            break present;
                                          }
                                          break proceed;
                                        }
                                        break query;
                                      }
                                      break evaluate;
                                    } catch (Throwable caught) {
                                      thrown = caught;
                                    }
                                  } catch (Throwable caught) {
                                    try {
                                      throw a(caught);
                                    } catch (Throwable rethrown) {
                                      thrown = rethrown;
                                    }
                                  }
                                  throw a(thrown);
                                }
                                state = details;
                              }
                              // The check runs on the details with key XOR a constant. A failure
                              // is kept and unwrapped below, so the original exception propagates.
                              try {
                                Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey);
                                Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-6792025958542854192L,
                                    key);
                                Object target = state;
                                try {
                                  state = checkMethod.invoke(target, checkArgs);
                                } catch (InvocationTargetException caught) {
                                  invocationError = caught;
                                  break invocationFailed;
                                }
                              } catch (Throwable caught) {
                                error = caught;
                                break errored;
                              }
                            }
                            try {
                              boolean valid;
                              try {
                                if (false) {
                                  throw (InvocationTargetException) null;
                                }
                                valid = (Boolean) state;
                              } catch (InvocationTargetException caught) {
                                invocationError = caught;
                                break invocationFailed;
                              }
                              // A false check calls update on this with item, a derived key and
                              // the entry. With a non-zero guard value, the break then ends the
                              // second pass, so at most one entry is updated per call.
                              if (!valid) {
                                try {
                                  Object[] updateArgs = com.jetbrains.codeWithMe.model.h.a(item,
                                      updateKey, entry);
                                  Method updateMethod = com.jetbrains.codeWithMe.model.h.d(-6705581355672420812L,
                                      key);
                                  try {
                                    updateMethod.invoke(this, updateArgs);
                                  } catch (InvocationTargetException caught) {
                                    throw caught.getTargetException();
                                  }
                                  if (guard != 0) {
                                    break;
                                  }
                                } catch (Throwable caught) {
                                  failure = caught;
                                  break failed;
                                }
                              }
                              break proceed;
                            } catch (Throwable caught) {
                              error = caught;
                              break errored;
                            }
                          }
                          try {
                            throw invocationError.getTargetException();
                          } catch (Throwable caught) {
                            error = caught;
                          }
                        }
                        try {
                          throw a(error);
                        } catch (Throwable caught) {
                          failure = caught;
                          break failed;
                        }
                      }
                      // A true check, or null details, continues with the next hasNext test when
                      // the guard value is non-zero.
                      try {
                        if (guard == 0) {
                          break;
                        }
                        ready = 0;
                        continue;
                      } catch (Throwable caught) {
                        failure = caught;
                      }
                    }
                    throw a(failure);
                  }
                  break;
                }
                Object source = iterator;
                Object[] hasMoreArgs = com.jetbrains.codeWithMe.model.h.d();
                Method hasMoreMethod = com.jetbrains.codeWithMe.model.h.d(-6804029607294815710L, key);
                try {
                  hasMore = ((Boolean) hasMoreMethod.invoke(source, hasMoreArgs)).booleanValue() ? 1 : 0;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                ready = 1;
              }
              break work;
            }
          }
        } catch (Throwable e) {
          Object lock = com.jetbrains.codeWithMe.model.h.c(-6705787542613841111L, key).get(this);
          Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey);
          Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-6836342851180922390L, key);
          try {
            releaseMethod.invoke(lock, releaseArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          throw e;
        }
      }
      // Normal end: the same release call runs once.
      Object lock = com.jetbrains.codeWithMe.model.h.c(-6705787542613841111L, key).get(this);
      Object[] releaseArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey);
      Method releaseMethod = com.jetbrains.codeWithMe.model.h.d(-6836342851180922390L, key);
      try {
        releaseMethod.invoke(lock, releaseArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * A zero guard value returns at once. When cancelInitialStart is set and
   * StartupUtil.isInitialStart is not yet completed, it is completed with false; otherwise it is
   * left as it is. A task bound to n() is then passed to a method of the application executor
   * service.
   */
  @Override
  public void Q(char keyHigh, short keyMid, boolean cancelInitialStart, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      int guard = n.n();
      // Read once, so the null test and the completion act on the same deferred.
      CompletableDeferred isInitialStart = StartupUtil.isInitialStart;
      int mode = guard;
      schedule: {
        IllegalArgumentException failure;
        IllegalArgumentException error;
        failed: {
          try {
            if (mode == 0) {
              return;
            }
            if (!cancelInitialStart) {
              break schedule;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              break failed;
            }
          }
          CompletableDeferred deferred;
          pending: {
            try {
              try {
                deferred = isInitialStart;
                // For keyLow <= 0, a null deferred skips straight to scheduling; for keyLow > 0,
                // no null test is made.
                if (keyLow > 0 || mode == 0) {
                  break pending;
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
                break failed;
              }
              if (deferred == null) {
                break schedule;
              }
            } catch (IllegalArgumentException caught) {
              error = caught;
              throw a(error);
            }
            deferred = isInitialStart;
          }
          IllegalArgumentException completeError;
          try {
            // isCompleted guards the completion, so a deferred that is already completed keeps its
            // value; otherwise complete(false) completes it with false.
            boolean completed = deferred.isCompleted();
            if (mode == 0 || completed) {
              break schedule;
            }
          } catch (IllegalArgumentException caught) {
            try {
              throw a(caught);
            } catch (IllegalArgumentException rethrown) {
              completeError = rethrown;
              throw a(completeError);
            }
          }
          try {
            isInitialStart.complete(false);
            break schedule;
          } catch (IllegalArgumentException caught) {
            completeError = caught;
          }
          throw a(completeError);
        }
        try {
          throw a(failure);
        } catch (IllegalArgumentException caught) {
          error = caught;
        }
        throw a(error);
      }
      // The task is a method reference to n() bound to this, passed as a Runnable in the single
      // argument of a reflectively invoked method on the executor service. This method itself
      // never calls n().
      ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
      Object[] taskArgs = com.jetbrains.codeWithMe.model.h.a((Runnable) this::n);
      Method taskMethod = com.jetbrains.codeWithMe.model.h.d(-4694176351409389497L, key);
      try {
        taskMethod.invoke(appExecutorService, taskArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Obtains an object from a value read from this and calls a lock method on it. With a non-zero
   * guard value, it reads a Boolean from a node's state and, when true, schedules Q_9. With a zero
   * guard, it first filters with the predicate Q(details) and may reset, and a null node takes a
   * static default instead of the state flag. An unlock call follows the locked section.
   */
  private void n() {
    try {
      // Fixed key for this task, needed because a Runnable receives no key. Every derived key
      // below is this constant XORed with another constant.
      long key = 2996185732814L;
      long accessKey = key ^ 0x9ea66ea9e25L;
      long lockKey = key ^ 0x10471c85e3fbL;
      long filterKey = key ^ 0x6abdf7308febL;
      long matchKey = key ^ 0x4bf05511214fL;
      long resetKey = key ^ 0x31ea1466e81cL;
      int resetKeyHigh = (int) (resetKey >>> 48);
      int resetKeyMid = (int) (resetKey << 16 >>> 48);
      int resetKeyLow = (int) (resetKey << 32 >>> 32);
      long nodeKey = key ^ 0x65a64623967bL;
      long stateKey = key ^ 0x3a55cb87af3cL;
      int stateKeyHigh = (int) (stateKey >>> 48);
      int stateKeyMid = (int) (stateKey << 16 >>> 48);
      int stateKeyLow = (int) (stateKey << 32 >>> 32);
      long flagKey = key ^ 0x44e8b7de9300L;
      long defaultKey = key ^ 0x620f8ed233d3L;
      long scheduleKey = key ^ 0x2dcd22f2ef51L;
      int scheduleKeyHigh = (int) (scheduleKey >>> 48);
      int scheduleKeyMid = (int) (scheduleKey << 16 >>> 48);
      int scheduleKeyLow = (int) (scheduleKey << 32 >>> 32);
      long releaseKey = key ^ 0x347d965a15b8L;
      int guard = n.A();
      Object owner = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
      Object[] accessArgs = com.jetbrains.codeWithMe.model.h.a(accessKey);
      Method accessMethod = com.jetbrains.codeWithMe.model.h.d(1669559583248460188L, key);
      Object lock;
      try {
        lock = accessMethod.invoke(owner, accessArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock call comes before the protected block. Once it returns normally, leaving that
      // block normally or by a throwable runs the unlock call.
      Object[] lockArgs = com.jetbrains.codeWithMe.model.h.a(lockKey);
      Method lockMethod = com.jetbrains.codeWithMe.model.h.d(1669601824667644426L, key);
      int mode;
      try {
        lockMethod.invoke(lock, lockArgs);
        mode = guard;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      release: {
        try {
          x outer;
          resolved: {
            IllegalArgumentException failure;
            failed: {
              matched: {
                IllegalArgumentException error;
                try {
                  outer = (x) com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
                  // A non-zero guard value skips the filter and match steps and goes straight to
                  // the node lookup.
                  if (mode != 0) {
                    break resolved;
                  }
                  try {
                    Object filterOwner = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key)
                        .get(this);
                    // Filtering passes false, a derived key and the static predicate Q(details).
                    // The result goes to a method on the owner value, and the no-argument Boolean
                    // method of that outcome decides whether the reset runs.
                    Object[] filterArgs = com.jetbrains.codeWithMe.model.h.a(false, filterKey,
                        (Predicate<com.intellij.Q.n.n>) Qw::Q);
                    Method filterMethod = com.jetbrains.codeWithMe.model.h.d(1665533556484789664L, key);
                    Object filtered;
                    try {
                      filtered = filterMethod.invoke(filterOwner, filterArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    Object[] matchArgs = com.jetbrains.codeWithMe.model.h.a(filtered, matchKey);
                    Method matchMethod = com.jetbrains.codeWithMe.model.h.d(1663225693611570083L, key);
                    x matchTarget = outer;
                    Object matches;
                    try {
                      matches = matchMethod.invoke(matchTarget, matchArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    Object[] matchResultArgs = com.jetbrains.codeWithMe.model.h.d();
                    Method matchResultMethod = com.jetbrains.codeWithMe.model.h.d(1660910014463466134L, key);
                    boolean matchResult;
                    try {
                      matchResult = (Boolean) matchResultMethod.invoke(matches, matchResultArgs);
                    } catch (InvocationTargetException caught) {
                      throw caught.getTargetException();
                    }
                    // No match: a reset method on the value read from this receives the split
                    // reset key. With a zero guard, the task then goes straight to unlock without
                    // scheduling.
                    if (!matchResult) {
                      try {
                        Object resetOwner = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key)
                            .get(this);
                        Object[] resetArgs = com.jetbrains.codeWithMe.model.h.a((char) resetKeyHigh, (short) resetKeyMid,
                            resetKeyLow);
                        Method resetMethod = com.jetbrains.codeWithMe.model.h.d(1668603649249013949L,
                            key);
                        try {
                          resetMethod.invoke(resetOwner, resetArgs);
                        } catch (InvocationTargetException caught) {
                          throw caught.getTargetException();
                        }
                        if (mode == 0) {
                          break release;
                        }
                      } catch (IllegalArgumentException caught) {
                        failure = caught;
                        break failed;
                      }
                    }
                    break matched;
                  } catch (IllegalArgumentException caught) {
                    error = caught;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw a(caught);
                  } catch (IllegalArgumentException rethrown) {
                    error = rethrown;
                  }
                }
                try {
                  throw a(error);
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  break failed;
                }
              }
              try {
                outer = (x) com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
                break resolved;
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            }
            throw a(failure);
          }
          // The node comes from a method on the owner value, called with key XOR a constant.
          Object[] nodeArgs = com.jetbrains.codeWithMe.model.h.a(nodeKey);
          Method nodeMethod = com.jetbrains.codeWithMe.model.h.d(1505685242354654811L, key);
          x nodeOwner = outer;
          QZ node;
          try {
            node = (QZ) nodeMethod.invoke(nodeOwner, nodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean enabled;
          decided: {
            IllegalArgumentException failure;
            checkFailed: {
              fallback: {
                QZ source;
                try {
                  source = node;
                  // With a zero guard value, a null node takes the static default flag instead of
                  // reading state.
                  if (mode == 0) {
                    if (source == null) {
                      break fallback;
                    }
                    source = node;
                  }
                } catch (IllegalArgumentException caught) {
                  throw a(caught);
                }
                try {
                  Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a((char) stateKeyHigh, (short) stateKeyMid, stateKeyLow);
                  Method stateMethod = com.jetbrains.codeWithMe.model.h.d(1669983363521204801L, key);
                  QZ receiver = source;
                  Object nodeState;
                  try {
                    nodeState = stateMethod.invoke(receiver, stateArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  // The flag is a Boolean from a method on the node's state. A non-zero guard uses
                  // it directly. With a zero guard, a true flag ends the task at unlock without
                  // scheduling, and a false flag takes the static default.
                  Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(flagKey);
                  Method flagMethod = com.jetbrains.codeWithMe.model.h.d(1512427557458324021L, key);
                  try {
                    enabled = (Boolean) flagMethod.invoke(nodeState, flagArgs);
                  } catch (InvocationTargetException caught) {
                    throw caught.getTargetException();
                  }
                  if (mode != 0) {
                    break decided;
                  }
                  try {
                    if (enabled) {
                      break release;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    break checkFailed;
                  }
                } catch (IllegalArgumentException caught) {
                  try {
                    throw a(caught);
                  } catch (IllegalArgumentException rethrown) {
                    failure = rethrown;
                    break checkFailed;
                  }
                }
              }
              try {
                Object[] defaultArgs = com.jetbrains.codeWithMe.model.h.a(defaultKey);
                Method defaultMethod = com.jetbrains.codeWithMe.model.h.d(1505124330214378141L, key);
                try {
                  enabled = (Boolean) defaultMethod.invoke(null, defaultArgs);
                  break decided;
                } catch (InvocationTargetException caught) {
                  throw caught.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
            }
            throw a(failure);
          }
          try {
            // A true flag schedules Q_9: the split schedule key and a Runnable bound to Q_9 go to
            // a method on the value read from this.
            if (enabled) {
              Object scheduler = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
              Object[] scheduleArgs = com.jetbrains.codeWithMe.model.h.a((char) scheduleKeyHigh, (short) scheduleKeyMid, scheduleKeyLow,
                  (Runnable) this::Q_9);
              Method scheduleMethod = com.jetbrains.codeWithMe.model.h.d(1498883947117294752L, key);
              try {
                scheduleMethod.invoke(scheduler, scheduleArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (IllegalArgumentException e) {
            throw a(e);
          }
        } catch (Throwable e) {
          Object unlockOwner = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
          Object[] unlockArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey,
              com.jetbrains.codeWithMe.model.h.c(1512462964378253000L, key).get(this));
          Method unlockMethod = com.jetbrains.codeWithMe.model.h.d(1506255241580276613L, key);
          try {
            unlockMethod.invoke(unlockOwner, unlockArgs);
          } catch (InvocationTargetException ex) {
            throw ex.getTargetException();
          }
          throw e;
        }
      }
      // Normal exit runs the same unlock call.
      Object unlockOwner = com.jetbrains.codeWithMe.model.h.c(1512980240629341478L, key).get(this);
      Object[] unlockArgs = com.jetbrains.codeWithMe.model.h.a(releaseKey,
          com.jetbrains.codeWithMe.model.h.c(1512462964378253000L, key).get(this));
      Method unlockMethod = com.jetbrains.codeWithMe.model.h.d(1506255241580276613L, key);
      try {
        unlockMethod.invoke(unlockOwner, unlockArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Calls one method on a value read from this with a fixed key XOR a constant. The fixed key is
   * needed because this runs as a Runnable and has no key argument.
   */
  private void Q_9() {
    try {
      long key = 41862854716555L;
      long refreshKey = key ^ 0x69b3e3a71948L;
      Object owner = com.jetbrains.codeWithMe.model.h.c(-5856356098262030493L, key).get(this);
      Object[] refreshArgs = com.jetbrains.codeWithMe.model.h.a(refreshKey);
      Method refreshMethod = com.jetbrains.codeWithMe.model.h.d(-5854957408179937270L, key);
      try {
        refreshMethod.invoke(owner, refreshArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Predicate passed to the filter in n(). Details that are not an AS answer true with a non-zero
   * guard value and false with a zero one; a null argument is not an instance of AS. An AS answers
   * with its own Boolean method, called with a derived key.
   */
  private static boolean Q(com.intellij.Q.n.n details) {
    try {
      long key = 60839652676868L;
      long checkKey = key ^ 0x4484022afb9aL;
      int guard = n.n();
      boolean matches;
      checked: {
        try {
          matches = details instanceof AS;
          if (guard == 0) {
            return matches;
          }
          if (!matches) {
            break checked;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        AS typed = (AS) details;
        try {
          Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey);
          Method checkMethod = com.jetbrains.codeWithMe.model.h.d(-3113287353697566368L, key);
          try {
            matches = (Boolean) checkMethod.invoke(typed, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (guard == 0) {
            return matches;
          }
          if (!matches) {
            return false;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
      }
      // Reached by non-AS details with a non-zero guard value and by an AS whose check returned
      // true; both answer true.
      matches = true;
      return matches;
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // Builds a message from the string table and throws it.
  // Checks the argument before the superclass is made, as the constructor did first.
  private static x checkArguments(x owner, com.intellij.ide.n.Q.QQ state) {
    // A null state makes n(0) run. n(int) never returns normally, so the super call is never
    // reached with a null state.
    if (state == null) {
      n(0);
    }
    return owner;
  }

  /**
   * Builds a formatted message from table strings and throws it: kinds 1 and 2 throw
   * IllegalStateException, and every other kind throws IllegalArgumentException. This method never
   * returns normally, and the outer catch passes the exception on unchanged.
   */
  private static void n(int kind) {
    try {
      long key = 23371790973937L;
      int guard = n.n();
      String format;
      chosen: {
        try {
          // Kinds 1 and 2 share one format string, and every other kind uses another. Both come
          // from b with the same mask, the low 32 bits of the fixed key.
          switch (kind) {
            case 1:
            case 2:
              break;
            default:
              format = b(1421060940 - 5998, 1421060940 - 553, (int) key);
              break chosen;
          }
        } catch (IllegalArgumentException e) {
          throw a(e);
        }
        format = b(1421060940 - 5997, 1421060940 + 1547, (int) key);
      }
      int size;
      sized: {
        IllegalArgumentException failure;
        try {
          size = kind;
          if (guard == 0) {
            break sized;
          }
          // With a non-zero guard value, the argument array gets two slots for kinds 1 and 2 and
          // three slots for every other kind, matching the arguments filled in below.
          switch (size) {
            case 1:
            case 2:
              size = 2;
              break sized;
            default:
              break;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw a(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw a(failure);
          }
        }
        try {
          size = 3;
          break sized;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw a(failure);
      }
      Object[] args;
      firstSet: {
        IllegalArgumentException failure;
        firstAlt: {
          IllegalArgumentException error;
          firstFailed: {
            try {
              args = new Object[size];
              if (guard == 0) {
                break firstSet;
              }
              // First argument, with a non-zero guard value: kinds 1 and 2 take one table string,
              // and other kinds take another.
              switch (kind) {
                case 1:
                case 2:
                  break firstAlt;
                default:
                  break;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw a(caught);
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                break firstFailed;
              }
            }
            try {
              try {
                args[0] = b(1421060940 - 6000, 1421060940 + 21044, (int) key);
                if (guard == 0) {
                  break firstAlt;
                }
                break firstSet;
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw a(failure);
            }
          }
          try {
            throw a(error);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw a(failure);
          }
        }
        try {
          args[0] = b(1421060940 - 5999, -1421060940 - 1921, (int) key);
          break firstSet;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw a(failure);
      }
      secondSet: {
        IllegalArgumentException failure;
        secondAlt: {
          IllegalArgumentException error;
          secondFailed: {
            try {
              // Second argument, with a non-zero guard value: kind 1, kind 2 and all other kinds
              // each take a string of their own.
              switch (kind) {
                case 1:
                  break;
                case 2:
                  break secondAlt;
                default:
                  args[1] = b(1421060940 - 6002, -1421060940 - 15979, (int) key);
                  if (guard == 0) {
                    break;
                  }
                  break secondSet;
              }
            } catch (IllegalArgumentException caught) {
              try {
                throw a(caught);
              } catch (IllegalArgumentException rethrown) {
                error = rethrown;
                break secondFailed;
              }
            }
            try {
              try {
                args[1] = b(1421060940 - 6001, 1421060940 + 3176, (int) key);
                if (guard == 0) {
                  break secondAlt;
                }
                break secondSet;
              } catch (IllegalArgumentException caught) {
                error = caught;
              }
            } catch (IllegalArgumentException caught) {
              failure = caught;
              throw a(failure);
            }
          }
          try {
            throw a(error);
          } catch (IllegalArgumentException caught) {
            failure = caught;
            throw a(failure);
          }
        }
        try {
          args[1] = b(1421060940 - 6004, 1421060940 - 6858, (int) key);
          break secondSet;
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw a(failure);
      }
      try {
        // Only kinds other than 1 and 2 fill a third argument, which exists only in their
        // three-slot array.
        switch (kind) {
          case 1:
          case 2:
            break;
          default:
            args[2] = b(1421060940 - 6003, -1421060940 - 9195, (int) key);
            break;
        }
      } catch (IllegalArgumentException caught) {
        try {
          throw a(caught);
        } catch (IllegalArgumentException rethrown) {
          throw a(rethrown);
        }
      }
      RuntimeException exception;
      built: {
        String message;
        try {
          // String.format fills the chosen format with the arguments. A format needing more
          // arguments than given throws MissingFormatArgumentException, an
          // IllegalArgumentException, which the catch rethrows unchanged.
          message = String.format(format, args);
          switch (kind) {
            case 1:
            case 2:
              break;
            default:
              exception = new IllegalArgumentException(message);
              break built;
          }
        } catch (IllegalArgumentException caught) {
          throw a(caught);
        }
        exception = new IllegalStateException(message);
      }
      throw exception;
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Returns its argument unchanged. Callers throw the result, so throw a(e) rethrows e itself.
   */
  private static Throwable a(Throwable e) {
    return e;
  }

  // Decodes and caches the string table entry selected by the arguments.
  private static String b(int index, int seed, int mask) {
    // The slot is the low 16 bits of index ^ mask, XORed with 0xE82F: low bits 0xE82F give slot 0
    // and 0xE828 give slot 7. Only those eight values fit the table, and any other slot throws
    // ArrayIndexOutOfBoundsException.
    int slot = (index ^ mask ^ 0xffffe82f) & 0xffff;
    // The first call for a slot unmasks and caches it. Later calls return the cache and ignore
    // seed, so the seed of that first call fixes the text.
    if (d[slot] == null) {
      char[] chars = Qw.c[slot].toCharArray();
      int shift;
      // The low byte of the stored first char picks a fixed offset from this table, with byte 255
      // falling to the default of 100. An empty entry would throw ArrayIndexOutOfBoundsException
      // here.
      switch (chars[0] & 0xff) {
        case 0 -> shift = 159;
        case 1 -> shift = 234;
        case 2 -> shift = 64;
        case 3 -> shift = 58;
        case 4 -> shift = 109;
        case 5 -> shift = 47;
        case 6 -> shift = 61;
        case 7 -> shift = 251;
        case 8 -> shift = 184;
        case 9 -> shift = 214;
        case 10 -> shift = 223;
        case 11 -> shift = 169;
        case 12 -> shift = 88;
        case 13 -> shift = 67;
        case 14 -> shift = 139;
        case 15 -> shift = 18;
        case 16 -> shift = 11;
        case 17 -> shift = 137;
        case 18 -> shift = 241;
        case 19 -> shift = 29;
        case 20 -> shift = 91;
        case 21 -> shift = 132;
        case 22 -> shift = 212;
        case 23 -> shift = 118;
        case 24 -> shift = 124;
        case 25 -> shift = 194;
        case 26 -> shift = 46;
        case 27 -> shift = 97;
        case 28 -> shift = 155;
        case 29 -> shift = 122;
        case 30 -> shift = 75;
        case 31 -> shift = 48;
        case 32 -> shift = 71;
        case 33 -> shift = 81;
        case 34 -> shift = 62;
        case 35 -> shift = 219;
        case 36 -> shift = 239;
        case 37 -> shift = 33;
        case 38 -> shift = 113;
        case 39 -> shift = 10;
        case 40 -> shift = 211;
        case 41 -> shift = 232;
        case 42 -> shift = 134;
        case 43 -> shift = 101;
        case 44 -> shift = 26;
        case 45 -> shift = 146;
        case 46 -> shift = 56;
        case 47 -> shift = 66;
        case 48 -> shift = 117;
        case 49 -> shift = 1;
        case 50 -> shift = 160;
        case 51 -> shift = 22;
        case 52 -> shift = 115;
        case 53 -> shift = 143;
        case 54 -> shift = 145;
        case 55 -> shift = 41;
        case 56 -> shift = 216;
        case 57 -> shift = 158;
        case 58 -> shift = 200;
        case 59 -> shift = 164;
        case 60 -> shift = 123;
        case 61 -> shift = 40;
        case 62 -> shift = 204;
        case 63 -> shift = 4;
        case 64 -> shift = 246;
        case 65 -> shift = 116;
        case 66 -> shift = 99;
        case 67 -> shift = 69;
        case 68 -> shift = 36;
        case 69 -> shift = 229;
        case 70 -> shift = 222;
        case 71 -> shift = 24;
        case 72 -> shift = 187;
        case 73 -> shift = 106;
        case 74 -> shift = 133;
        case 75 -> shift = 245;
        case 76 -> shift = 110;
        case 77 -> shift = 205;
        case 78 -> shift = 6;
        case 79 -> shift = 226;
        case 80 -> shift = 14;
        case 81 -> shift = 135;
        case 82 -> shift = 183;
        case 83 -> shift = 74;
        case 84 -> shift = 138;
        case 85 -> shift = 144;
        case 86 -> shift = 218;
        case 87 -> shift = 243;
        case 88 -> shift = 151;
        case 89 -> shift = 77;
        case 90 -> shift = 230;
        case 91 -> shift = 240;
        case 92 -> shift = 236;
        case 93 -> shift = 35;
        case 94 -> shift = 209;
        case 95 -> shift = 45;
        case 96 -> shift = 72;
        case 97 -> shift = 197;
        case 98 -> shift = 87;
        case 99 -> shift = 224;
        case 100 -> shift = 207;
        case 101 -> shift = 107;
        case 102 -> shift = 82;
        case 103 -> shift = 181;
        case 104 -> shift = 44;
        case 105 -> shift = 37;
        case 106 -> shift = 140;
        case 107 -> shift = 215;
        case 108 -> shift = 78;
        case 109 -> shift = 173;
        case 110 -> shift = 141;
        case 111 -> shift = 152;
        case 112 -> shift = 86;
        case 113 -> shift = 190;
        case 114 -> shift = 217;
        case 115 -> shift = 253;
        case 116 -> shift = 54;
        case 117 -> shift = 175;
        case 118 -> shift = 166;
        case 119 -> shift = 142;
        case 120 -> shift = 8;
        case 121 -> shift = 167;
        case 122 -> shift = 17;
        case 123 -> shift = 131;
        case 124 -> shift = 255;
        case 125 -> shift = 213;
        case 126 -> shift = 43;
        case 127 -> shift = 148;
        case 128 -> shift = 112;
        case 129 -> shift = 63;
        case 130 -> shift = 238;
        case 131 -> shift = 119;
        case 132 -> shift = 53;
        case 133 -> shift = 52;
        case 134 -> shift = 227;
        case 135 -> shift = 195;
        case 136 -> shift = 49;
        case 137 -> shift = 92;
        case 138 -> shift = 111;
        case 139 -> shift = 12;
        case 140 -> shift = 252;
        case 141 -> shift = 128;
        case 142 -> shift = 174;
        case 143 -> shift = 172;
        case 144 -> shift = 178;
        case 145 -> shift = 5;
        case 146 -> shift = 250;
        case 147 -> shift = 202;
        case 148 -> shift = 21;
        case 149 -> shift = 59;
        case 150 -> shift = 189;
        case 151 -> shift = 147;
        case 152 -> shift = 76;
        case 153 -> shift = 3;
        case 154 -> shift = 7;
        case 155 -> shift = 34;
        case 156 -> shift = 70;
        case 157 -> shift = 150;
        case 158 -> shift = 94;
        case 159 -> shift = 31;
        case 160 -> shift = 170;
        case 161 -> shift = 85;
        case 162 -> shift = 84;
        case 163 -> shift = 249;
        case 164 -> shift = 23;
        case 165 -> shift = 237;
        case 166 -> shift = 154;
        case 167 -> shift = 242;
        case 168 -> shift = 39;
        case 169 -> shift = 186;
        case 170 -> shift = 83;
        case 171 -> shift = 153;
        case 172 -> shift = 42;
        case 173 -> shift = 203;
        case 174 -> shift = 103;
        case 175 -> shift = 19;
        case 176 -> shift = 0;
        case 177 -> shift = 231;
        case 178 -> shift = 32;
        case 179 -> shift = 127;
        case 180 -> shift = 176;
        case 181 -> shift = 162;
        case 182 -> shift = 15;
        case 183 -> shift = 50;
        case 184 -> shift = 221;
        case 185 -> shift = 102;
        case 186 -> shift = 129;
        case 187 -> shift = 248;
        case 188 -> shift = 198;
        case 189 -> shift = 30;
        case 190 -> shift = 73;
        case 191 -> shift = 161;
        case 192 -> shift = 98;
        case 193 -> shift = 192;
        case 194 -> shift = 136;
        case 195 -> shift = 16;
        case 196 -> shift = 79;
        case 197 -> shift = 90;
        case 198 -> shift = 125;
        case 199 -> shift = 208;
        case 200 -> shift = 68;
        case 201 -> shift = 179;
        case 202 -> shift = 25;
        case 203 -> shift = 199;
        case 204 -> shift = 185;
        case 205 -> shift = 247;
        case 206 -> shift = 27;
        case 207 -> shift = 180;
        case 208 -> shift = 165;
        case 209 -> shift = 126;
        case 210 -> shift = 228;
        case 211 -> shift = 130;
        case 212 -> shift = 163;
        case 213 -> shift = 225;
        case 214 -> shift = 2;
        case 215 -> shift = 95;
        case 216 -> shift = 235;
        case 217 -> shift = 157;
        case 218 -> shift = 38;
        case 219 -> shift = 233;
        case 220 -> shift = 120;
        case 221 -> shift = 104;
        case 222 -> shift = 65;
        case 223 -> shift = 89;
        case 224 -> shift = 244;
        case 225 -> shift = 206;
        case 226 -> shift = 196;
        case 227 -> shift = 60;
        case 228 -> shift = 149;
        case 229 -> shift = 254;
        case 230 -> shift = 28;
        case 231 -> shift = 220;
        case 232 -> shift = 55;
        case 233 -> shift = 177;
        case 234 -> shift = 201;
        case 235 -> shift = 93;
        case 236 -> shift = 13;
        case 237 -> shift = 105;
        case 238 -> shift = 108;
        case 239 -> shift = 9;
        case 240 -> shift = 156;
        case 241 -> shift = 188;
        case 242 -> shift = 193;
        case 243 -> shift = 171;
        case 244 -> shift = 51;
        case 245 -> shift = 182;
        case 246 -> shift = 210;
        case 247 -> shift = 96;
        case 248 -> shift = 20;
        case 249 -> shift = 121;
        case 250 -> shift = 168;
        case 251 -> shift = 80;
        case 252 -> shift = 114;
        case 253 -> shift = 191;
        case 254 -> shift = 57;
        default -> shift = 100;
      }
      int offset = shift;
      int keyBits;
      // Two starting keys come from seed ^ mask: its low byte minus the offset for even positions,
      // and its second byte minus the offset for odd ones, each wrapped into 0..255. For a low
      // byte of 16 and an offset of 100, 16 - 100 = -84 becomes 172.
      int evenKey = ((keyBits = seed ^ mask) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((keyBits & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Every char, including the first one whose stored byte chose the offset, is XORed with the
      // running key for its parity.
      for (int pos = 0; pos < chars.length; pos++) {
        int parity = pos % 2;
        int at = pos;
        char ch = chars[at];
        if (parity == 0) {
          chars[at] = (char) (ch ^ evenKey);
          // The key then rotates right by three within a byte and mixes in the char just produced.
          // For example, 172 is 10101100, rotating gives 10010101 = 149, and with an output char
          // of 65 the next even key is 149 ^ 65 = 212. Even and odd keys evolve separately.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[at] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // Interned, so equal texts share one instance, and stored before returning, so the next call
      // for this slot skips unmasking.
      d[slot] = new String(chars).intern();
    }
    return d[slot];
  }

  /**
   * Throws its argument as the inferred type T. Generic casts are erased, so no check happens, and
   * a checked exception escapes methods that do not declare it. The RuntimeException return type
   * only lets callers write throw rethrow$(...); the method itself never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
