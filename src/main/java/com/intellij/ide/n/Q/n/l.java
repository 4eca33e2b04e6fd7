/*
 * Sets up link entries and starts a load, doing nearly every step through reflection: a long key,
 * XORed with constants or split into char, short and int parts, is passed with a constant to
 * com.jetbrains.codeWithMe.model.h for each member reached. Every reflective call unwraps
 * InvocationTargetException so the target's own exception propagates. The constructor null-checks
 * its arguments before the superclass runs, stores the executor, attaches a J and invokes a
 * reflected initialiser on this. s stores up to three U link entries, and p starts a load whose
 * callback stores its result or error. Message text comes from a static table decoded per slot and
 * cached.
 */
package com.intellij.ide.n.Q.n;

import com.intellij.icons.AllIcons;
import com.intellij.ide.n.Q.Qc;
import com.intellij.ide.n.Q.Qu;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Compile-time checks do not cover the members reached from here, since each is looked up at run
 * time from a constant and a key.
 */
public class l extends N implements G {
  /**
   * Executor given to the constructor; it is set before the reflected initialiser runs.
   */
  @NotNull
  private final Executor K;
  /**
   * Not assigned by name in the constructor, which instead writes a new J into a field of this
   * through a reflected member.
   */
  @NotNull
  private com.intellij.ide.n.Q.J J;
  /**
   * Twelve entries filled by the static initialiser; decryptString decodes a copy of one entry's
   * chars, so the entry itself never changes.
   */
  private static final String[] encodedStrings;
  /**
   * Parallel to encodedStrings: slot i holds the decoded, interned form of entry i once
   * decryptString has run for it, and is null until then.
   */
  private static final String[] stringCache;

  // Builds the encoded string table that decryptString reads from.
  static {
    // Twelve slots, matching the size of stringCache set when the table is published.
    String[] collected = new String[12];
    int count = 0;
    // A source is a run of chunks, each preceded by one char giving its length; only the first
    // chunk's length is the literal below instead.
    String source = "";
    int sourceLength = ""
        .length();
    char chunkLength = '\u0019';
    // Starts at -1 because each chunk read first steps past its length char; for the first chunk
    // that step just moves to index 0.
    int position = -1;
    chunks: while (true) {
      // First-source chunks are decoded with key 1; the switch to the second source sets 94 below.
      int xorKey = 1;
      position++;
      String chunk = source.substring(position, position + chunkLength);
      // -1 marks the first source and 0 the second; the switch below uses it to decide whether a
      // finished chunk leads to the next chunk, to the second source, or to publishing the tables.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkKey = xorKey;
        int ready;
        // With one char or fewer, a char is decoded before the end test; otherwise the end test
        // comes first.
        if (charCount <= 1) {
          ready = 0;
        } else {
          ready = 1;
        }
        // Alternates between decoding one char and checking whether index has reached the chunk
        // length.
        while (true) {
          if (ready != 0) {
            int savedLimit = limit;
            char[] savedBuffer = buffer;
            int savedKey = chunkKey;
            limit = savedLimit;
            // Reached once every char of the chunk has been decoded in place.
            if (savedLimit <= index) {
              String value = new String(buffer).intern();
              int finalLimit = limit;
              switch (currentMode) {
                case 0:
                  collected[count++] = value;
                  // Moves to the next chunk's length char; e.g. a 25-char chunk starting at 0 puts
                  // position at 25, whose char is the next length, and the later position++ steps
                  // past it.
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  // Tables are published only after the second source is consumed.
                  encodedStrings = collected;
                  stringCache = new String[12];
                  break chunks;
                default:
                  // First-source chunk: if more remain, the outer loop restarts with key 1 on the
                  // next chunk.
                  collected[count++] = value;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  // First source exhausted: switch to the second source, whose first chunk has the
                  // literal length below, and reset position so the next increment lands on index
                  // 0.
                  source = "";
                  sourceLength = ""
                      .length();
                  chunkLength = '\u0018';
                  position = -1;
                  break;
              }
              // Reached after a second-source chunk with more to follow, or just after switching
              // sources; decoding goes on with key 94 in mode 0.
              xorKey = 94;
              position++;
              chunk = source.substring(position, position + chunkLength);
              mode = 0;
              // Leaves the decode loop so the loop above rereads mode and starts on the new chunk.
              break;
            }
            ready = 0;
            continue;
          }
          int stepKey = chunkKey;
          char[] stepBuffer = buffer;
          int stepIndex = index;
          while (true) {
            char[] target = stepBuffer;
            int targetIndex = stepIndex;
            int targetKey = stepKey;
            char original = stepBuffer[stepIndex];
            int salt;
            // The salt cycles with period 7 over the char index, so each char is XORed with the
            // chunk key combined with one of seven values.
            switch (index % 7) {
              case 0: salt = 104; break;
              case 1: salt = 42; break;
              case 2: salt = 16; break;
              case 3: salt = 5; break;
              case 4: salt = 25; break;
              case 5: salt = 46; break;
              default: salt = 82; break;
            }
            // XOR is its own inverse, so the same key and salt applied again would restore the
            // input char.
            target[targetIndex] = (char) (original ^ (targetKey ^ salt));
            index++;
            // chunkKey is 1 or 94 here and never zero, so each pass decodes exactly one char and
            // then returns to the end test.
            if (chunkKey != 0) {
              ready = 1;
              break;
            }
            stepKey = chunkKey;
            stepBuffer = buffer;
            stepIndex = chunkKey;
          }
        }
      }
    }
  }

  /**
   * Null-checks every argument through checkArguments inside the super call, so the checks run
   * before N's constructor. The key is XORed with fixed constants to give the value split for the
   * superclass, the key handed to the new J, and the value split into the reflected initialiser's
   * arguments. Any exception, checked or not, leaves through rethrow unchanged.
   */
  public l(@NotNull com.intellij.ide.n.l owner,
           @NotNull long key,
           @NotNull Qu session,
           @NotNull com.intellij.ide.n.I.h environment,
           @NotNull Executor executor,
           @NotNull Qc context) {
    // Splits key ^ constant into a char (bits 48 to 63), a short (bits 32 to 47) and an int (bits
    // 0 to 31); e.g. 0x0001_0002_00000003L gives char 1, short 2 and int 3. checkArguments sits in
    // an argument because no statement may precede super(...).
    super((char) ((key ^ 0x213deb89573cL) >>> 48), checkArguments(owner, session, environment, executor, context), session,
          (short) ((key ^ 0x213deb89573cL) << 16 >>> 48), (int) ((key ^ 0x213deb89573cL) << 32 >>> 32), environment, context);
    long proxyKey = key ^ 0x7330d2a50ec3L;
    long initKey = key ^ 0x575d311aaed7L;
    int initChar = (int)(initKey >>> 48);
    int initShort = (int)(initKey << 16 >>> 48);
    int initInt = (int)(initKey << 32 >>> 32);
    try {
      // Set before the reflective steps, so the executor is in place when the initialiser below
      // runs.
      K = executor;
      com.intellij.ide.n.Q.J proxy = new com.intellij.ide.n.Q.J(environment, session, owner, proxyKey);
      // The new J is written into a member of this, with this as the target instance.
      com.jetbrains.codeWithMe.model.h.c(-836869002017304552L, key).set(this, proxy);
      Object[] initArgs = com.jetbrains.codeWithMe.model.h.a((char) initChar, (short) initShort, initInt);
      Method init = com.jetbrains.codeWithMe.model.h.d(-836773516310012171L, key);
      try {
        // Invoked on this with the three parts of initKey; on success the return ends the
        // constructor at once.
        init.invoke(this, initArgs);
        return;
      } catch (InvocationTargetException e) {
        // Unwraps the reflection layer so the caller sees the exception the initialiser itself
        // threw.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; the throw keeps the compiler from treating this path as completing
      // normally.
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the long key from its three parts and derives the sub-keys for each reflected call.
   * It resets one entry to false, computes a shared string from the items of a field, stores two U
   * entries that share it, clears two more entries, and stores a third U only when the flag check
   * passes.
   */
  private void s(char keyHigh, short keyMiddle, int keyLow) {
    try {
      // Reverses the three-way split: keyMiddle is sign-extended, so << 48 >>> 16 puts its 16 bits
      // at 32 to 47 with zeros above, and << 32 >>> 32 zero-extends keyLow; char 1, short 2 and
      // int 3 rebuild 0x0001_0002_00000003L.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long propertyKey = key ^ 0x452d4758c457L;
      long itemsKey = key ^ 0x593b8ac02112L;
      int itemsChar = (int)(itemsKey >>> 48);
      int itemsShort = (int)(itemsKey << 16 >>> 48);
      int itemsInt = (int)(itemsKey << 32 >>> 32);
      long messageKey = key ^ 0x2759ff5fd98aL;
      long linkKey = key ^ 0x65f1f8aa9ff0L;
      long checkKey = key ^ 0x6760124a6a72L;
      // Every entry update in this method goes through the method looked up with the same constant
      // and key, with the entry chosen by the static field value passed first and propertyKey
      // passed second.
      Object[] resetArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(6536462207856091229L,
          key).get(null), propertyKey, Boolean.valueOf(false));
      Method reset = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      try {
        reset.invoke(this, resetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads a field of this and invokes on it a method taking the items-key parts; the result
      // feeds a static call, then a call taking j::n, then a call taking a string argument, whose
      // result becomes the string shared by the first two links.
      Object itemSource = com.jetbrains.codeWithMe.model.h.c(6582909092426594327L, key).get(this);
      Object[] itemsArgs = com.jetbrains.codeWithMe.model.h.a((char) itemsChar, (short) itemsShort, itemsInt);
      Method getItems = com.jetbrains.codeWithMe.model.h.d(6536530551059285207L, key);
      Object items;
      try {
        items = getItems.invoke(itemSource, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] streamArgs = com.jetbrains.codeWithMe.model.h.a(items);
      Method toStream = com.jetbrains.codeWithMe.model.h.d(6383621912851106642L, key);
      Object stream;
      try {
        stream = toStream.invoke(null, streamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] mapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.n.Q.j, String>) com.intellij.ide.n.Q.j::n);
      Method map = com.jetbrains.codeWithMe.model.h.d(6383658286259339736L, key);
      Object mapped;
      try {
        mapped = map.invoke(stream, mapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fallbackArgs = com.jetbrains.codeWithMe.model.h.a("");
      Method orElse = com.jetbrains.codeWithMe.model.h.d(6604394278318768262L, key);
      Object firstUrl;
      try {
        firstUrl = orElse.invoke(mapped, fallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The cast is checked at run time; a result that is not a String fails here with
      // ClassCastException.
      String queryPostfix = (String) firstUrl;
      Object connection = com.jetbrains.codeWithMe.model.h.c(6536574784127535444L, key).get(null);
      // The text comes from a static call with messageKey, a decoded table string and an empty
      // argument array, and must be a String.
      Object[] firstMessageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decryptString(-1705351770 - -(char) -13909, -1705351770 - -(char) -13678, (int) key), new Object[0]);
      Method firstMessage = com.jetbrains.codeWithMe.model.h.d(6367666201321184045L, key);
      String firstText;
      try {
        firstText = (String) firstMessage.invoke(null, firstMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Stores a U holding the text, the external link arrow icon, the shared string and linkKey
      // under the entry named by connection.
      Object[] firstLinkArgs = com.jetbrains.codeWithMe.model.h.a(connection, propertyKey,
          new U(firstText, AllIcons.Ide.External_link_arrow, queryPostfix, linkKey));
      Method setFirstLink = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      try {
        setFirstLink.invoke(this, firstLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Second link: the same steps with another static field and another decoded string, reusing
      // queryPostfix, so both links carry the same string.
      Object secondConnection = com.jetbrains.codeWithMe.model.h.c(6536682835861529354L, key).get(null);
      Object[] secondMessageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decryptString(-1705351770 - -(char) -13910, -1705351770 - -(char) -14251, (int) key), new Object[0]);
      Method secondMessage = com.jetbrains.codeWithMe.model.h.d(6367666201321184045L, key);
      String secondText;
      try {
        secondText = (String) secondMessage.invoke(null, secondMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondLinkArgs = com.jetbrains.codeWithMe.model.h.a(secondConnection, propertyKey,
          new U(secondText, AllIcons.Ide.External_link_arrow, queryPostfix, linkKey));
      Method setSecondLink = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      try {
        setSecondLink.invoke(this, secondLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Read once here and reused below as marker, where it decides whether the flag check runs.
      String[] flowMarker = V.Q();
      // This entry and the next are cleared before the check, so if the check fails they stay
      // false and null and no third link is stored.
      Object[] flagArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(6536176408488934551L,
          key).get(null), propertyKey, Boolean.valueOf(false));
      Method clearFlag = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      try {
        clearFlag.invoke(this, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdResetArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(6536234908589463986L,
          key).get(null), propertyKey, null);
      Method clearThirdLink = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      String[] marker;
      try {
        clearThirdLink.invoke(this, thirdResetArgs);
        marker = flowMarker;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With a negative keyLow and a null marker, the check runs via checkKey: false returns
      // early, true sets the flag entry to true and goes on to the third link; a non-null marker
      // with a negative keyLow skips both the check and the flag update.
      flagCheck: {
        IllegalArgumentException failure;
        try {
          Object condition = marker;
          InvocationTargetException invocationFailure;
          if (keyLow < 0) {
            if (condition != null) {
              break flagCheck;
            }
            Object[] checkArgs = com.jetbrains.codeWithMe.model.h.a(checkKey);
            Method check = com.jetbrains.codeWithMe.model.h.d(6376409204994353105L, key);
            try {
              condition = check.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              invocationFailure = e;
              throw invocationFailure.getTargetException();
            }
          }
          boolean enabled;
          try {
            if (false) {
              throw (InvocationTargetException) null;
            }
            enabled = (Boolean) condition;
          } catch (InvocationTargetException e) {
            invocationFailure = e;
            throw invocationFailure.getTargetException();
          }
          // Returning here leaves the third link entry null, as cleared above.
          if (!enabled) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          // Each IllegalArgumentException caught in this block is thrown again unchanged, so
          // catching it does not alter what the caller receives.
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        try {
          Object[] enableArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(6536176408488934551L,
              key).get(null), propertyKey, Boolean.valueOf(true));
          Method setFlag = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
          try {
            setFlag.invoke(this, enableArgs);
            break flagCheck;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw passThrough(failure);
      }
      // Third link: the same message steps with a third decoded string, but its string comes from
      // a fresh pass over the items mapped with j::A rather than j::n.
      Object thirdConnection = com.jetbrains.codeWithMe.model.h.c(6536234908589463986L, key).get(null);
      Object[] thirdMessageArgs = com.jetbrains.codeWithMe.model.h.a(messageKey,
          decryptString(-1705351770 - -(char) -13907, -1705351770 - -(char) -16588, (int) key), new Object[0]);
      Method thirdMessage = com.jetbrains.codeWithMe.model.h.d(6367666201321184045L, key);
      String thirdText;
      try {
        thirdText = (String) thirdMessage.invoke(null, thirdMessageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon signIcon = AllIcons.Ide.External_link_arrow;
      // Reads the items field again instead of reusing the earlier result.
      Object thirdItemSource = com.jetbrains.codeWithMe.model.h.c(6582909092426594327L, key).get(this);
      Object[] thirdItemsArgs = com.jetbrains.codeWithMe.model.h.a((char) itemsChar, (short) itemsShort, itemsInt);
      Method thirdGetItems = com.jetbrains.codeWithMe.model.h.d(6536530551059285207L, key);
      Object thirdItems;
      try {
        thirdItems = thirdGetItems.invoke(thirdItemSource, thirdItemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdStreamArgs = com.jetbrains.codeWithMe.model.h.a(thirdItems);
      Method thirdToStream = com.jetbrains.codeWithMe.model.h.d(6383621912851106642L, key);
      Object thirdStream;
      try {
        thirdStream = thirdToStream.invoke(null, thirdStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdMapArgs = com.jetbrains.codeWithMe.model.h.a((Function<com.intellij.ide.n.Q.j, String>) com.intellij.ide.n.Q.j::A);
      Method thirdMap = com.jetbrains.codeWithMe.model.h.d(6383658286259339736L, key);
      Object thirdMapped;
      try {
        thirdMapped = thirdMap.invoke(thirdStream, thirdMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] thirdFallbackArgs = com.jetbrains.codeWithMe.model.h.a("");
      Method thirdOrElse = com.jetbrains.codeWithMe.model.h.d(6604394278318768262L, key);
      Object thirdUrl;
      try {
        thirdUrl = thirdOrElse.invoke(thirdMapped, thirdFallbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Unlike the first two links, the icon and string come from locals assembled just for this
      // link.
      Object[] thirdLinkArgs = com.jetbrains.codeWithMe.model.h.a(thirdConnection, propertyKey,
          new U(thirdText, signIcon, (String) thirdUrl, linkKey));
      Method setThirdLink = com.jetbrains.codeWithMe.model.h.d(6365882980540450221L, key);
      try {
        setThirdLink.invoke(this, thirdLinkArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any throwable from the reflective calls, including unwrapped targets, leaves this method
      // unchanged.
      throw rethrow(thrown);
    }
  }

  /**
   * Picks the requested list from one check, passes a second check's result to a static call, sets
   * a starting state, then, holding the monitor of a Qu-typed field, starts a load and registers a
   * callback that stores either its result or its error.
   */
  @Override
  public void p() {
    try {
      // Fixed key; each sub-key is this constant XORed with another, and checkKey is further split
      // into char, short and int.
      long key = 113039287195526L;
      long checkKey = key ^ 0x723493cd4a32L;
      int checkChar = (int)(checkKey >>> 48);
      int checkShort = (int)(checkKey << 16 >>> 48);
      int checkInt = (int)(checkKey << 32 >>> 32);
      long modeKey = key ^ 0x25341acab5d2L;
      long stateKey = key ^ 0x397cdf8c8ad6L;
      long loadKey = key ^ 0x63ec09c95c8fL;
      List links;
      // links is assigned on exactly one path: a static call with one decoded string when the
      // first check is true, or a no-argument static call otherwise.
      selectLinks: {
        try {
          Object[] firstCheckArgs = com.jetbrains.codeWithMe.model.h.a((char) checkChar, (short) checkShort, checkInt,
              com.jetbrains.codeWithMe.model.h.c(1456723089467600604L, key).get(null));
          Method firstCheck = com.jetbrains.codeWithMe.model.h.d(1586762953518937897L, key);
          Object firstEnabled;
          try {
            firstEnabled = firstCheck.invoke(this, firstCheckArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unboxing throws NullPointerException if the check returns null.
          if ((Boolean) firstEnabled) {
            Object[] listArgs = com.jetbrains.codeWithMe.model.h.a(decryptString(42990960 - (char) -25699,
                -42990960 - -(char) -7197, (int) key));
            Method listOf = com.jetbrains.codeWithMe.model.h.d(1652995425238543603L, key);
            try {
              links = (List) listOf.invoke(null, listArgs);
              break selectLinks;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        // Reached only when the first check returned false.
        Object[] emptyArgs = com.jetbrains.codeWithMe.model.h.d();
        Method emptyList = com.jetbrains.codeWithMe.model.h.d(1587443808169445115L, key);
        try {
          links = (List) emptyList.invoke(null, emptyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List requested = links;
      // The second check uses the same check-key parts with a different static field.
      Object[] secondCheckArgs = com.jetbrains.codeWithMe.model.h.a((char) checkChar, (short) checkShort, checkInt,
          com.jetbrains.codeWithMe.model.h.c(1455882594797302294L, key).get(null));
      Method secondCheck = com.jetbrains.codeWithMe.model.h.d(1586762953518937897L, key);
      Object secondEnabled;
      try {
        secondEnabled = secondCheck.invoke(this, secondCheckArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Boolean is passed with modeKey to a static call; its value is not tested here.
      Object[] modeArgs = com.jetbrains.codeWithMe.model.h.a(modeKey, (Boolean) secondEnabled);
      Method applyMode = com.jetbrains.codeWithMe.model.h.d(1590509545944604756L, key);
      try {
        applyMode.invoke(null, modeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The state entry is set to the value a static no-argument call returns, before the load
      // starts.
      Object stateProperty = com.jetbrains.codeWithMe.model.h.c(1575533246742114763L, key).get(null);
      Object[] stateValueArgs = com.jetbrains.codeWithMe.model.h.d();
      Method stateValue = com.jetbrains.codeWithMe.model.h.d(1577629898220509941L, key);
      Object initialState;
      try {
        initialState = stateValue.invoke(null, stateValueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] stateArgs = com.jetbrains.codeWithMe.model.h.a(stateProperty, stateKey, initialState);
      Method setState = com.jetbrains.codeWithMe.model.h.d(1646440074625534764L, key);
      try {
        setState.invoke(this, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The load and the callback registration run while holding this object's monitor, so code
      // synchronizing on the same object cannot run between them.
      synchronized ((Qu) com.jetbrains.codeWithMe.model.h.c(1574655271980168854L, key).get(this)) {
        Object loader = com.jetbrains.codeWithMe.model.h.c(1456055894872158286L, key).get(this);
        // requested is the list chosen above, passed with loadKey to a method of the loader field.
        Object[] loadArgs = com.jetbrains.codeWithMe.model.h.a(loadKey, requested);
        Method load = com.jetbrains.codeWithMe.model.h.d(1455975938055246629L, key);
        Object pending;
        try {
          pending = load.invoke(loader, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Callback taking a result and an error: on success it invokes a reset, stores the wrapped
        // result and clears the error entry; on error it stores a wrapped null as the result and
        // then the converted error.
        Object[] callbackArgs = com.jetbrains.codeWithMe.model.h.a((BiConsumer<com.intellij.Q.n.n, Throwable>) (result, error) -> {
          try {
            // The callback derives its own keys from a fixed constant rather than capturing the
            // key of p.
            long callbackKey = 11288574483856L;
            long clearKey = callbackKey ^ 0x7edb76a985c9L;
            long resultKey = callbackKey ^ 0x55f78e7b40c0L;
            long errorKey = callbackKey ^ 0x28d158e2ec19L;
            long errorSplitKey = callbackKey ^ 0x78650a135df0L;
            int errorChar = (int)(errorSplitKey >>> 48);
            int errorShort = (int)(errorSplitKey << 16 >>> 48);
            int errorInt = (int)(errorSplitKey << 32 >>> 32);
            // A non-null value here sends the callback straight to the error-storing steps at the
            // end, whatever error holds.
            String[] marker = V.Q();
            reportError: {
              IllegalArgumentException failure;
              clearResult: {
                IllegalArgumentException pendingFailure;
                failed: {
                  try {
                    if (marker != null) {
                      break reportError;
                    }
                    // A non-null error skips the success steps and goes to the block that stores a
                    // wrapped null result.
                    if (error != null) {
                      break clearResult;
                    }
                  } catch (IllegalArgumentException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                      pendingFailure = rethrown;
                      break failed;
                    }
                  }
                  try {
                    try {
                      // Runs before the result is stored, with the entry named by the static field
                      // and clearKey.
                      Object[] resetArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-2308486609647036553L,
                          callbackKey).get(null), clearKey);
                      Method reset = com.jetbrains.codeWithMe.model.h.d(-2309077606694536072L,
                          callbackKey);
                      try {
                        reset.invoke(this, resetArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object resultProperty = com.jetbrains.codeWithMe.model.h.c(-2320752761654314019L, callbackKey)
                          .get(null);
                      Object[] wrapArgs = com.jetbrains.codeWithMe.model.h.a(result);
                      Method wrap = com.jetbrains.codeWithMe.model.h.d(-2320374283319465135L,
                          callbackKey);
                      Object wrapped;
                      try {
                        wrapped = wrap.invoke(null, wrapArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] setResultArgs = com.jetbrains.codeWithMe.model.h.a(resultProperty, resultKey, wrapped);
                      Method setResult = com.jetbrains.codeWithMe.model.h.d(-2535746436667932358L,
                          callbackKey);
                      try {
                        setResult.invoke(this, setResultArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The error entry is cleared only after the result is set.
                      Object[] clearErrorArgs = com.jetbrains.codeWithMe.model.h.a(com.jetbrains.codeWithMe.model.h.c(-2310043983999737337L,
                          callbackKey).get(null), errorKey, null);
                      Method clearError = com.jetbrains.codeWithMe.model.h.d(-2308929904004938972L,
                          callbackKey);
                      try {
                        clearError.invoke(this, clearErrorArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      if (marker != null) {
                        break clearResult;
                      }
                      return;
                    } catch (IllegalArgumentException caught) {
                      pendingFailure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw passThrough(failure);
                  }
                }
                try {
                  throw passThrough(pendingFailure);
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              // Error path, first step: stores the wrapped form of null under the result entry
              // before the error is recorded.
              try {
                Object resultProperty = com.jetbrains.codeWithMe.model.h.c(-2320752761654314019L, callbackKey).get(null);
                Object[] wrapArgs = com.jetbrains.codeWithMe.model.h.a(null);
                Method wrap = com.jetbrains.codeWithMe.model.h.d(-2320374283319465135L, callbackKey);
                Object wrapped;
                try {
                  wrapped = wrap.invoke(null, wrapArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] setResultArgs = com.jetbrains.codeWithMe.model.h.a(resultProperty, resultKey, wrapped);
                Method setResult = com.jetbrains.codeWithMe.model.h.d(-2535746436667932358L, callbackKey);
                try {
                  setResult.invoke(this, setResultArgs);
                  // Leaves for the error-recording steps below.
                  break reportError;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw passThrough(failure);
            }
            // Converts the error with the three parts of errorSplitKey and stores it through the
            // same setter constant as the result, passing resultKey.
            Object errorProperty = com.jetbrains.codeWithMe.model.h.c(-2310043983999737337L, callbackKey).get(null);
            Object[] convertArgs = com.jetbrains.codeWithMe.model.h.a(error, (char) errorChar, (short) errorShort, errorInt);
            Method convert = com.jetbrains.codeWithMe.model.h.d(-2308969797229917771L, callbackKey);
            Object converted;
            try {
              converted = convert.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] setErrorArgs = com.jetbrains.codeWithMe.model.h.a(errorProperty, resultKey, converted);
            Method setError = com.jetbrains.codeWithMe.model.h.d(-2535746436667932358L, callbackKey);
            try {
              setError.invoke(this, setErrorArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            // Exceptions inside the callback leave through rethrow unchanged, to whatever invokes
            // the callback.
            throw rethrow(thrown);
          }
        }, com.jetbrains.codeWithMe.model.h.c(1456168722070405603L, key).get(this));
        Method whenComplete = com.jetbrains.codeWithMe.model.h.d(1577747638782654007L, key);
        try {
          whenComplete.invoke(pending, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Checks the arguments before the superclass is made, in the order the constructor takes them.
  private static com.intellij.ide.n.l checkArguments(com.intellij.ide.n.l owner, Qu session, com.intellij.ide.n.I.h environment,
                                                    Executor executor, Qc context) {
    // Indices follow the constructor's parameter order without the key: owner 0, session 1,
    // environment 2, executor 3, context 4.
    if (owner == null) {
      reportNullArgument(0);
    }
    if (session == null) {
      reportNullArgument(1);
    }
    if (environment == null) {
      reportNullArgument(2);
    }
    if (executor == null) {
      reportNullArgument(3);
    }
    if (context == null) {
      reportNullArgument(4);
    }
    // Returns owner so the call can be used as the first superclass argument.
    return owner;
  }

  // Throws the IllegalArgumentException reported when a @NotNull constructor argument is null.
  private static void reportNullArgument(int index) {
    // The key is fixed, so each table string here decodes to the same text on every call.
    long key = 55154569967637L;
    String[] marker = V.Q();
    String format;
    Object[] args;
    named: {
      IllegalArgumentException failure4;
      index4: {
        IllegalArgumentException failure3;
        failed3: {
          index3: {
            IllegalArgumentException failure2;
            failed2: {
              index2: {
                IllegalArgumentException failure1;
                failed1: {
                  index1: {
                    IllegalArgumentException failure0;
                    failed0: {
                      try {
                        // format is the template filled below; args receives three values.
                        format = decryptString(-1400089740 - -15059, 1400089740 - (char) -29279, (int) key);
                        args = new Object[3];
                        // With a non-null V.Q() value, leaving here skips all per-index choices
                        // and leaves args[0] null.
                        if (marker != null) {
                          break named;
                        }
                        // Index 0 and any value outside 1 to 4 fall through to the first choice
                        // below; 1 to 4 each jump to their own assignment of args[0]; e.g. index 3
                        // breaks out of index3 and lands on the assignment under it.
                        switch (index) {
                          case 1:
                            break index1;
                          case 2:
                            break index2;
                          case 3:
                            break index3;
                          case 4:
                            break index4;
                          default:
                            break;
                        }
                      } catch (IllegalArgumentException caught) {
                        try {
                          throw passThrough(caught);
                        } catch (IllegalArgumentException rethrown) {
                          failure0 = rethrown;
                          break failed0;
                        }
                      }
                      try {
                        try {
                          args[0] = decryptString(-1400089740 - -15058, 1400089740 - 26652, (int) key);
                          // Normally leaves with this choice; a non-null V.Q() value instead moves
                          // on to the next index's assignment, which overwrites args[0].
                          if (marker != null) {
                            break index1;
                          }
                          break named;
                        } catch (IllegalArgumentException caught) {
                          failure0 = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        failure1 = caught;
                        break failed1;
                      }
                    }
                    // These blocks only pass a caught IllegalArgumentException onward unchanged.
                    try {
                      throw passThrough(failure0);
                    } catch (IllegalArgumentException caught) {
                      failure1 = caught;
                      break failed1;
                    }
                  }
                  try {
                    try {
                      args[0] = decryptString(-1400089740 - -15057, 1400089740 - 15162, (int) key);
                      if (marker != null) {
                        break index2;
                      }
                      break named;
                    } catch (IllegalArgumentException caught) {
                      failure1 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure2 = caught;
                    break failed2;
                  }
                }
                try {
                  throw passThrough(failure1);
                } catch (IllegalArgumentException caught) {
                  failure2 = caught;
                  break failed2;
                }
              }
              try {
                try {
                  args[0] = decryptString(-1400089740 - -15056, -1400089740 - -18767, (int) key);
                  if (marker != null) {
                    break index3;
                  }
                  break named;
                } catch (IllegalArgumentException caught) {
                  failure2 = caught;
                }
              } catch (IllegalArgumentException caught) {
                failure3 = caught;
                break failed3;
              }
            }
            try {
              throw passThrough(failure2);
            } catch (IllegalArgumentException caught) {
              failure3 = caught;
              break failed3;
            }
          }
          try {
            try {
              args[0] = decryptString(-1400089740 - -15063, -1400089740 - -(char) -28079, (int) key);
              if (marker != null) {
                break index4;
              }
              break named;
            } catch (IllegalArgumentException caught) {
              failure3 = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure4 = caught;
            throw passThrough(failure4);
          }
        }
        try {
          throw passThrough(failure3);
        } catch (IllegalArgumentException caught) {
          failure4 = caught;
          throw passThrough(failure4);
        }
      }
      try {
        // Assignment for index 4, the last choice, with no later choice to move on to.
        args[0] = decryptString(-1400089740 - -15062, -1400089740 - -16483, (int) key);
        break named;
      } catch (IllegalArgumentException caught) {
        failure4 = caught;
      }
      throw passThrough(failure4);
    }
    // args[1] and args[2] are the same for every index; only args[0] varies.
    args[1] = decryptString(-1400089740 - -15061, 1400089740 - (char) -21814, (int) key);
    args[2] = decryptString(-1400089740 - -15060, -1400089740 - -31763, (int) key);
    String message = String.format(format, args);
    // Every path through this method ends in a throw, so checkArguments never continues past a
    // null argument.
    throw new IllegalArgumentException(message);
  }

  // Returns the given exception unchanged.
  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    // Lets a catch block write throw passThrough(e), which throws e itself.
    return e;
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decryptString(int id, int seed, int key) {
    // Mixes id, key and a constant and keeps the low 16 bits; the slot indexes both 12-entry
    // tables, so only id and key pairs giving 0 to 11 are valid.
    int slot = (id ^ key ^ 0x7656) & 0xffff;
    // Decodes on first use only; later calls for the same slot return the cached string.
    if (stringCache[slot] == null) {
      // toCharArray gives a fresh copy, so decoding in place leaves the table entry unchanged.
      char[] chars = l.encodedStrings[slot].toCharArray();
      int base;
      // The low byte of the first char selects an offset from a 256-entry table, with the default
      // covering 255.
      switch (chars[0] & 0xff) {
        case 0: base = 117; break;
        case 1: base = 210; break;
        case 2: base = 236; break;
        case 3: base = 3; break;
        case 4: base = 247; break;
        case 5: base = 128; break;
        case 6: base = 122; break;
        case 7: base = 121; break;
        case 8: base = 191; break;
        case 9: base = 24; break;
        case 10: base = 63; break;
        case 11: base = 185; break;
        case 12: base = 207; break;
        case 13: base = 94; break;
        case 14: base = 96; break;
        case 15: base = 115; break;
        case 16: base = 1; break;
        case 17: base = 155; break;
        case 18: base = 209; break;
        case 19: base = 26; break;
        case 20: base = 82; break;
        case 21: base = 102; break;
        case 22: base = 205; break;
        case 23: base = 244; break;
        case 24: base = 124; break;
        case 25: base = 151; break;
        case 26: base = 186; break;
        case 27: base = 42; break;
        case 28: base = 95; break;
        case 29: base = 8; break;
        case 30: base = 130; break;
        case 31: base = 246; break;
        case 32: base = 165; break;
        case 33: base = 61; break;
        case 34: base = 163; break;
        case 35: base = 216; break;
        case 36: base = 144; break;
        case 37: base = 173; break;
        case 38: base = 153; break;
        case 39: base = 250; break;
        case 40: base = 157; break;
        case 41: base = 76; break;
        case 42: base = 190; break;
        case 43: base = 62; break;
        case 44: base = 240; break;
        case 45: base = 34; break;
        case 46: base = 81; break;
        case 47: base = 99; break;
        case 48: base = 229; break;
        case 49: base = 218; break;
        case 50: base = 194; break;
        case 51: base = 45; break;
        case 52: base = 138; break;
        case 53: base = 199; break;
        case 54: base = 227; break;
        case 55: base = 174; break;
        case 56: base = 51; break;
        case 57: base = 100; break;
        case 58: base = 65; break;
        case 59: base = 33; break;
        case 60: base = 161; break;
        case 61: base = 149; break;
        case 62: base = 54; break;
        case 63: base = 215; break;
        case 64: base = 78; break;
        case 65: base = 70; break;
        case 66: base = 116; break;
        case 67: base = 66; break;
        case 68: base = 200; break;
        case 69: base = 83; break;
        case 70: base = 72; break;
        case 71: base = 105; break;
        case 72: base = 29; break;
        case 73: base = 219; break;
        case 74: base = 56; break;
        case 75: base = 25; break;
        case 76: base = 127; break;
        case 77: base = 252; break;
        case 78: base = 129; break;
        case 79: base = 35; break;
        case 80: base = 21; break;
        case 81: base = 48; break;
        case 82: base = 55; break;
        case 83: base = 245; break;
        case 84: base = 234; break;
        case 85: base = 184; break;
        case 86: base = 171; break;
        case 87: base = 98; break;
        case 88: base = 57; break;
        case 89: base = 36; break;
        case 90: base = 10; break;
        case 91: base = 198; break;
        case 92: base = 233; break;
        case 93: base = 60; break;
        case 94: base = 89; break;
        case 95: base = 235; break;
        case 96: base = 228; break;
        case 97: base = 22; break;
        case 98: base = 87; break;
        case 99: base = 108; break;
        case 100: base = 15; break;
        case 101: base = 217; break;
        case 102: base = 221; break;
        case 103: base = 188; break;
        case 104: base = 20; break;
        case 105: base = 114; break;
        case 106: base = 177; break;
        case 107: base = 175; break;
        case 108: base = 201; break;
        case 109: base = 193; break;
        case 110: base = 212; break;
        case 111: base = 225; break;
        case 112: base = 126; break;
        case 113: base = 53; break;
        case 114: base = 148; break;
        case 115: base = 237; break;
        case 116: base = 192; break;
        case 117: base = 44; break;
        case 118: base = 103; break;
        case 119: base = 118; break;
        case 120: base = 134; break;
        case 121: base = 204; break;
        case 122: base = 189; break;
        case 123: base = 166; break;
        case 124: base = 159; break;
        case 125: base = 49; break;
        case 126: base = 104; break;
        case 127: base = 140; break;
        case 128: base = 11; break;
        case 129: base = 162; break;
        case 130: base = 46; break;
        case 131: base = 176; break;
        case 132: base = 43; break;
        case 133: base = 101; break;
        case 134: base = 220; break;
        case 135: base = 226; break;
        case 136: base = 2; break;
        case 137: base = 211; break;
        case 138: base = 109; break;
        case 139: base = 64; break;
        case 140: base = 131; break;
        case 141: base = 167; break;
        case 142: base = 97; break;
        case 143: base = 7; break;
        case 144: base = 214; break;
        case 145: base = 156; break;
        case 146: base = 6; break;
        case 147: base = 187; break;
        case 148: base = 106; break;
        case 149: base = 123; break;
        case 150: base = 69; break;
        case 151: base = 27; break;
        case 152: base = 14; break;
        case 153: base = 38; break;
        case 154: base = 253; break;
        case 155: base = 152; break;
        case 156: base = 12; break;
        case 157: base = 254; break;
        case 158: base = 85; break;
        case 159: base = 197; break;
        case 160: base = 195; break;
        case 161: base = 239; break;
        case 162: base = 30; break;
        case 163: base = 16; break;
        case 164: base = 73; break;
        case 165: base = 248; break;
        case 166: base = 5; break;
        case 167: base = 143; break;
        case 168: base = 112; break;
        case 169: base = 50; break;
        case 170: base = 41; break;
        case 171: base = 147; break;
        case 172: base = 251; break;
        case 173: base = 77; break;
        case 174: base = 181; break;
        case 175: base = 146; break;
        case 176: base = 208; break;
        case 177: base = 17; break;
        case 178: base = 168; break;
        case 179: base = 196; break;
        case 180: base = 79; break;
        case 181: base = 241; break;
        case 182: base = 0; break;
        case 183: base = 67; break;
        case 184: base = 107; break;
        case 185: base = 18; break;
        case 186: base = 255; break;
        case 187: base = 238; break;
        case 188: base = 9; break;
        case 189: base = 37; break;
        case 190: base = 223; break;
        case 191: base = 92; break;
        case 192: base = 170; break;
        case 193: base = 183; break;
        case 194: base = 145; break;
        case 195: base = 4; break;
        case 196: base = 137; break;
        case 197: base = 154; break;
        case 198: base = 150; break;
        case 199: base = 231; break;
        case 200: base = 40; break;
        case 201: base = 232; break;
        case 202: base = 84; break;
        case 203: base = 160; break;
        case 204: base = 182; break;
        case 205: base = 31; break;
        case 206: base = 39; break;
        case 207: base = 135; break;
        case 208: base = 110; break;
        case 209: base = 93; break;
        case 210: base = 13; break;
        case 211: base = 133; break;
        case 212: base = 172; break;
        case 213: base = 75; break;
        case 214: base = 113; break;
        case 215: base = 222; break;
        case 216: base = 23; break;
        case 217: base = 119; break;
        case 218: base = 202; break;
        case 219: base = 164; break;
        case 220: base = 178; break;
        case 221: base = 120; break;
        case 222: base = 136; break;
        case 223: base = 32; break;
        case 224: base = 249; break;
        case 225: base = 91; break;
        case 226: base = 74; break;
        case 227: base = 139; break;
        case 228: base = 142; break;
        case 229: base = 125; break;
        case 230: base = 47; break;
        case 231: base = 180; break;
        case 232: base = 59; break;
        case 233: base = 224; break;
        case 234: base = 203; break;
        case 235: base = 206; break;
        case 236: base = 179; break;
        case 237: base = 58; break;
        case 238: base = 158; break;
        case 239: base = 68; break;
        case 240: base = 141; break;
        case 241: base = 213; break;
        case 242: base = 86; break;
        case 243: base = 169; break;
        case 244: base = 90; break;
        case 245: base = 71; break;
        case 246: base = 52; break;
        case 247: base = 111; break;
        case 248: base = 132; break;
        case 249: base = 28; break;
        case 250: base = 243; break;
        case 251: base = 230; break;
        case 252: base = 88; break;
        case 253: base = 242; break;
        case 254: base = 80; break;
        default: base = 19; break;
      }
      int offset = base;
      int mixed;
      // Low byte of seed ^ key minus the offset, wrapped into 0 to 255; e.g. low byte 10 with
      // offset 30 gives -20, then 236.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Same for the second byte; e.g. mixed 0x1234 gives 0x12, which is 18, before the offset is
      // subtracted.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions oddKey, each forming its own chain.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int at = position;
        char original = chars[at];
        if (parity == 0) {
          chars[at] = (char) (original ^ evenKey);
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded char; e.g. key 9
          // rotates to 33 (9 >>> 3 is 1, 9 << 5 is 288, 1 | 288 is 289, & 0xff is 33). Since each
          // decoded char feeds the next key, every char depends on all earlier ones in its chain.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        } else {
          chars[at] = (char) (original ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned, so it is the same instance as any equal interned string elsewhere.
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

  // Throws any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so any throwable, checked ones included, is thrown as
    // is; the RuntimeException return type lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
