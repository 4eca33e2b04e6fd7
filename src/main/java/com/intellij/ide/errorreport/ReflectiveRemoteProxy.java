/*
 * Keeps, for each Names key, a list of Consumer listeners and a Holder around a value, and builds
 * subscriptions, dispatches, lookups and derived streams on them next to a PanelContext held by
 * the instance. The instance methods reach most fields and call most methods through
 * ReflectionBridge, which returns a Field or Method chosen by a numeric id and a long key. Each
 * InvocationTargetException is unwrapped so callers see the target's own exception. subscribePair,
 * subscribeMapped and subscribeCombined work by calling methods on this that have the (Names,
 * Consumer, long) shape of subscribe, the (char, short, int, Names) shape of lookupValue and the
 * (Names, long, Object) shape of dispatch. Each subscription returns a StreamResult lambda that,
 * when run, makes a reflective call for each registration it made.
 */
package com.intellij.ide.errorreport;

import com.intellij.ide.dialogs.PanelContext;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * The long key parameters of the instance methods go straight to ReflectionBridge lookups. The
 * lambdas created inside those methods use their own fixed constants as keys instead.
 */
public class ReflectiveRemoteProxy implements ContentItem {
  /**
   * The PanelContext passed to the constructor. The constructor's explicit null check keeps it
   * from ever being assigned null.
   */
  @NotNull
  private final PanelContext delegate;
  /**
   * Listener lists per name. The lists built by subscribe's factory are CopyOnWriteArrayList
   * instances, and their iteration works on a snapshot, so adding or removing a listener while a
   * forEach runs does not disturb that pass.
   */
  private final Map<Names<?>, List<Consumer<?>>> listeners = new HashMap<>();
  /**
   * Holder per name. dispatch builds a new Holder around each value it is given, and subscribe and
   * lookupValue read a Holder back by name.
   */
  private final Map<Names<?>, Holder<?>> handlers = new HashMap<>();
  /**
   * Seven strings filled by the static initializer. decryptString decodes entries from them on
   * demand.
   */
  private static final String[] NAMES;
  /**
   * Per-slot results of decryptString, the same length as NAMES, so each slot is decoded at most
   * once.
   */
  private static final String[] cache;

  // Decodes the packed string table that decryptString reads from.
  static {
    // Seven slots. Together the two packed sources must yield exactly seven segments, or count
    // runs past the array.
    String[] decoded = new String[7];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first segment, stored as a char. Later segment lengths are read from the
    // packed string itself.
    char segmentLength = '>';
    // Starts at -1 because the loop increments position before each read, so every segment begins
    // one character past its length character.
    int position = -1;
    int key = 105;
    boolean lastPart = false;
    while (true) {
      position++;
      // With position at p and length n, the segment is characters p through p+n-1; for example,
      // length 3 at position 0 takes indexes 0, 1 and 2.
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period seven over the character index and is combined with key.
        // Each character is therefore XORed with key ^ mask, and applying the same XOR again
        // restores it.
        switch (index % 7) {
          case 0:
            mask = 65;
            break;
          case 1:
            mask = 51;
            break;
          case 2:
            mask = 117;
            break;
          case 3:
            mask = 29;
            break;
          case 4:
            mask = 84;
            break;
          case 5:
            mask = 53;
            break;
          default:
            mask = 23;
            break;
        }
        chars[index] = (char)(chars[index] ^ (key ^ mask));
        index++;
      }
      while (index < chars.length);
      // intern() makes equal decoded strings share one instance.
      decoded[count++] = new String(chars).intern();
      // Moves position onto the length character of the next segment. The next loop pass steps
      // past that character before reading.
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // The second packed source is the last one, so the loop ends once it is used up as well.
      if (lastPart) {
        break;
      }
      lastPart = true;
      // Switches to the second packed source with its own first length and key, and resets
      // position to -1 just as at the start.
      packed = "";
      packedLength = packed.length();
      segmentLength = '\t';
      position = -1;
      key = 99;
    }
    NAMES = decoded;
    // Every slot stays null until decryptString fills it.
    cache = new String[7];
  }

  public ReflectiveRemoteProxy(@NotNull PanelContext data, long key) {
    // @NotNull is only an annotation, so this check is what rejects null at run time. throwError
    // always ends by throwing, so the assignment below is never reached with null.
    if (data == null) {
      throwError(0);
    }
    this.delegate = data;
  }

  @NotNull
  @Override
  public PanelContext getDelegate(long key) {
    // Reads from this instance the Field that ReflectionBridge returns for this id and key.
    try {
      PanelContext result = (PanelContext)ReflectionBridge.field(8913254108447987227L, key).get(this);
      // When the result is null and the key is positive, a static call with the single argument 1
      // runs first. If that call returns, the null is still returned; with a key of zero or less,
      // the null is returned at once.
      if (key > 0L && result == null) {
        Object[] arguments = ReflectionBridge.arguments(1);
        Method method = ReflectionBridge.method(8913419113514545044L, key);
        try {
          method.invoke(null, arguments);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return result;
    }
    catch (Throwable t) {
      // sneakyThrow lets checked throwables from reflection leave this method without a throws
      // clause.
      throw sneakyThrow(t);
    }
  }

  @Override
  public StreamResult subscribe(Names n, Consumer c, long key) {
    try {
      // First, the list for n is fetched or created. This calls a bridge method on the object the
      // bridge field yields, passing n and a factory that returns a new CopyOnWriteArrayList.
      Object listenersMap = ReflectionBridge.field(859079449006242916L, key).get(this);
      Object[] arguments = ReflectionBridge.arguments(n, (Function<Names, List>) k -> new CopyOnWriteArrayList<>());
      Method method = ReflectionBridge.method(859337092854053575L, key);
      Object listRaw;
      try {
        listRaw = method.invoke(listenersMap, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The object that call returns is used as n's list. The returned lambda below captures this
      // same list object.
      List<Consumer> list = (List<Consumer>)listRaw;
      // Adds c to that list through a one-argument bridge call.
      Object[] arguments1 = ReflectionBridge.arguments(c);
      Method method1 = ReflectionBridge.method(588148034927653860L, key);
      try {
        method1.invoke(list, arguments1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Asks the second map for n's Holder. A null result means there is nothing to pass to c yet.
      Object handlersMap = ReflectionBridge.field(859266245841509364L, key).get(this);
      Object[] arguments2 = ReflectionBridge.arguments(n);
      Method method2 = ReflectionBridge.method(638221998412712227L, key);
      Object holderRaw;
      try {
        holderRaw = method2.invoke(handlersMap, arguments2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Holder h = (Holder)holderRaw;
      // When the key is non-negative and a Holder was found, the Holder's value goes straight to
      // c, so a new listener gets that value without waiting for the next dispatch. A negative key
      // skips this step.
      if (key >= 0L && h != null) {
        Object value = ReflectionBridge.field(852152596687358529L, key).get(h);
        Object[] arguments3 = ReflectionBridge.arguments(value);
        Method method3 = ReflectionBridge.method(579970594239408609L, key);
        try {
          method3.invoke(c, arguments3);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The returned handle calls a method on the captured list with c, using its own fixed key
      // rather than the caller's. It works on the list object obtained here, not on a fresh lookup
      // of n.
      return () -> {
        try {
          long var = 44304188593536L;
          Object[] args = ReflectionBridge.arguments(c);
          Method m = ReflectionBridge.method(6278249316537221568L, var);
          try {
            m.invoke(list, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public StreamResult subscribePair(Names n1, char c1, short p2, int p3, Names n2, Consumer c) {
    try {
      long x1 = 0xee3a2d721c5L;
      // Packs the three parts into one long: c1 in bits 48-63, p2 in bits 32-47 and p3 in bits
      // 0-31. For example, c1=1, p2=2 and p3=3 give 0x0001000200000003.
      long baseHigh = ((long)c1) << 48;
      // Shifting left by 48 and then unsigned right by 16 keeps only p2's 16 bits, so a negative
      // short cannot spread sign bits into the other fields; p2=-1 yields 0x0000FFFF00000000.
      long baseMid = (((long)p2) << 48) >>> 16;
      // Likewise, <<32 followed by >>>32 drops the sign extension of p3, so p3=-1 contributes only
      // 0x00000000FFFFFFFF.
      long baseLow = (((long)p3) << 32) >>> 32;
      long baseCombined = baseHigh | baseMid | baseLow;
      // Both registrations below receive baseKey as their long argument, while the unmasked
      // baseCombined selects their Method.
      long baseKey = baseCombined ^ x1;
      // Listener for n1: each value arriving from n1 is paired with a value fetched for n2.
      Consumer matcher1 = item -> {
        try {
          long var = 81916446180491L;
          // Unpacks the top 16, middle 16 and low 32 bits of var ^ mask into a char, short and
          // int, which reverses the packing above.
          char cc = (char)(int)((var ^ 0x5e7b39ef593fL) >>> 48);
          short ss = (short)(int)(((var ^ 0x5e7b39ef593fL) << 16) >>> 48);
          int ii = (int)(((var ^ 0x5e7b39ef593fL) << 32) >>> 32);
          // Calls a method on this with (char, short, int, n2), the parameter shape of
          // lookupValue, to fetch the partner value.
          Object[] args1 = ReflectionBridge.arguments(cc, ss, ii, n2);
          Method m1 = ReflectionBridge.method(362676317232882724L, var);
          Object partner;
          try {
            partner = m1.invoke(this, args1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The Pair puts the n1 value first and the n2 value second.
          Object[] args2 = ReflectionBridge.arguments(new Pair(item, partner));
          Method m2 = ReflectionBridge.method(429054933601870873L, var);
          try {
            m2.invoke(c, args2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      // Listener for n2, mirroring matcher1. Here the partner is fetched for n1 and placed first,
      // so c gets pairs in (n1, n2) order whichever side produced the value.
      Consumer matcher2 = item -> {
        try {
          long var = 70558336524014L;
          char cc = (char)(int)((var ^ 0x54d7b5d7c35aL) >>> 48);
          short ss = (short)(int)(((var ^ 0x54d7b5d7c35aL) << 16) >>> 48);
          int ii = (int)(((var ^ 0x54d7b5d7c35aL) << 32) >>> 32);
          Object[] args1 = ReflectionBridge.arguments(cc, ss, ii, n1);
          Method m1 = ReflectionBridge.method(-6958775432851980735L, var);
          Object partner;
          try {
            partner = m1.invoke(this, args1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args2 = ReflectionBridge.arguments(new Pair(partner, item));
          Method m2 = ReflectionBridge.method(-6948696210143216004L, var);
          try {
            m2.invoke(c, args2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      // Registers matcher1 on n1 through a call with the (Names, Consumer, long) shape of
      // subscribe. matcher2 is then registered on n2 in the same way.
      Object[] args3 = ReflectionBridge.arguments(n1, matcher1, baseKey);
      Method m3 = ReflectionBridge.method(3012789318613953445L, baseCombined);
      StreamResult s1;
      try {
        s1 = (StreamResult)m3.invoke(this, args3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StreamResult sub1 = s1;
      Object[] args4 = ReflectionBridge.arguments(n2, matcher2, baseKey);
      Method m4 = ReflectionBridge.method(3012789318613953445L, baseCombined);
      StreamResult s2;
      try {
        s2 = (StreamResult)m4.invoke(this, args4);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      StreamResult sub2 = s2;
      // The combined handle runs a no-argument method on sub1 and then on sub2, in that order.
      return () -> {
        try {
          long var = 126115944310245L;
          Object[] args5 = ReflectionBridge.emptyArgs();
          Method m5 = ReflectionBridge.method(-6393805163738376196L, var);
          try {
            m5.invoke(sub1, args5);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args6 = ReflectionBridge.emptyArgs();
          Method m6 = ReflectionBridge.method(-6393805163738376196L, var);
          try {
            m6.invoke(sub2, args6);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public void dispatch(Names n, long key, Object data) {
    try {
      // Which path follows depends on whether Names.strings() returns null. The comparison and the
      // listener lookup below run only when it returns null.
      String[] flags = Names.strings();
      Object map = ReflectionBridge.field(-6931153948220108841L, key).get(this);
      // Passes n and a new Holder around data to a method on the object from the bridge field.
      // Whatever that call returns becomes h.
      Object[] arguments = ReflectionBridge.arguments(n, new Holder<>(data));
      Method method = ReflectionBridge.method(-7147478021077615103L, key);
      Object holderRaw;
      try {
        holderRaw = method.invoke(map, arguments);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Holder h = (Holder)holderRaw;
      Object target;
      if (flags != null) {
        target = h;
      }
      else {
        // A static two-argument call compares h's value with data. Because the new Holder was
        // handed over before this check, the comparison uses the Holder returned by that call, not
        // the one just built.
        if (h != null) {
          Object valueRaw = ReflectionBridge.field(-6921937620479205790L, key).get(h);
          Object[] arguments3 = ReflectionBridge.arguments(valueRaw, data);
          Method method6 = ReflectionBridge.method(-7145599937850248136L, key);
          boolean flag;
          try {
            flag = (Boolean)method6.invoke(null, arguments3);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // an unchanged value does not notify the listeners
          if (flag) {
            return;
          }
        }
        // Gets n's listener list by passing n, together with the result of a static no-argument
        // call, to a method on the object from the listener-side field. The result is then
        // iterated as a List, so it must be one.
        Object listenersMap = ReflectionBridge.field(-6931266219051030457L, key).get(this);
        Object[] arguments1 = ReflectionBridge.emptyArgs();
        Method method1 = ReflectionBridge.method(-7146787341353759699L, key);
        Object emptyList;
        try {
          emptyList = method1.invoke(null, arguments1);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] arguments2 = ReflectionBridge.arguments(n, emptyList);
        Method method2 = ReflectionBridge.method(-6922029493246191404L, key);
        try {
          target = method2.invoke(listenersMap, arguments2);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      ((List<Consumer>)target).forEach(cc -> {
        try {
          long var = 40358025581230L;
          Object[] args = ReflectionBridge.arguments(data);
          Method m = ReflectionBridge.method(6039644878074131004L, var);
          try {
            m.invoke(cc, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public Object lookupValue(char k1, short k2, int k3, Names n) {
    try {
      // Same packing as in subscribePair: k1 goes to bits 48-63, k2 to bits 32-47 and k3 to bits
      // 0-31. The combined value selects every Field and Method below.
      long keyHigh = ((long)k1) << 48;
      long keyMid = (((long)k2) << 48) >>> 16;
      long keyLow = (((long)k3) << 32) >>> 32;
      long keyCombined = keyHigh | keyMid | keyLow;
      // Reads the object from the bridge field and asks it for n's entry. The result, h, is passed
      // on without a null check, so the next call must accept null.
      Object map = ReflectionBridge.field(6857807390160097075L, keyCombined).get(this);
      Object[] args1 = ReflectionBridge.arguments(n);
      Method m1 = ReflectionBridge.method(6637183125043387876L, keyCombined);
      Object holderRaw;
      try {
        holderRaw = m1.invoke(map, args1);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Holder h = (Holder)holderRaw;
      // Wraps h with a static one-argument call, maps the wrapper through Holder::value, and then
      // calls a method given null as its only argument. Whatever that last call returns is the
      // result.
      Object[] args2 = ReflectionBridge.arguments(h);
      Method m2 = ReflectionBridge.method(6639467123011407841L, keyCombined);
      Object optionalRaw;
      try {
        optionalRaw = m2.invoke(null, args2);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object optional = optionalRaw;
      Object[] args3 = ReflectionBridge.arguments((Function<Holder<Object>, Object>) Holder::value);
      Method m3 = ReflectionBridge.method(6639503247577875819L, keyCombined);
      Object mappedRaw;
      try {
        mappedRaw = m3.invoke(optional, args3);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object mapped = mappedRaw;
      Object[] args4 = ReflectionBridge.arguments((Object) null);
      Method m4 = ReflectionBridge.method(6851254863838905397L, keyCombined);
      try {
        return m4.invoke(mapped, args4);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public StreamResult subscribeMapped(Names source, Names target, Function mapper, long key) {
    try {
      // Registers on target a listener that runs each value through mapper. It passes the mapped
      // result to a method on this with (source, long, Object), the shape of dispatch, so values
      // flow from target into source and not the other way round.
      Object[] args = ReflectionBridge.arguments(target, (Consumer<Object>) rawValue -> {
        try {
          long lambdaKey = 74814420001521L;
          // The key for that call comes from the lambda's own constant, not from the method's key
          // parameter.
          long dispatchKey = lambdaKey ^ 0x1bb8cbee3fa1L;
          Object[] args1 = ReflectionBridge.arguments(rawValue);
          Method m = ReflectionBridge.method(-6694233326246511598L, lambdaKey);
          Object mapped;
          try {
            mapped = m.invoke(mapper, args1);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args2 = ReflectionBridge.arguments(source, dispatchKey, mapped);
          Method m2 = ReflectionBridge.method(-6652249572592091557L, lambdaKey);
          try {
            m2.invoke(this, args2);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      }, key ^ 0xdaafa80c712L);
      // The caller's key selects the subscribe-shaped Method, and key ^ 0xdaafa80c712L is the long
      // argument passed to it. The StreamResult it returns is handed back unchanged.
      Method subRaw = ReflectionBridge.method(-3523907668340863630L, key);
      try {
        return (StreamResult)subRaw.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public StreamResult subscribeCombined(Names first, Names second, long key, Names third, BiFunction merger) {
    try {
      // subscribeKey is the long argument for both registrations below, while the raw key selects
      // their Method.
      long subscribeKey = key ^ 0x592bd2b74b56L;

      // Runs for values of second. It fetches third's value, merges the two as (value, obtained)
      // and dispatches the merged result to first.
      Consumer firstListener = value -> {
        try {
          long lambdaKey = 36093151488998L;
          long lookupKey = lambdaKey ^ 0x3428063b7652L;
          // Splits lookupKey into its top 16, middle 16 and low 32 bits for the (char, short, int,
          // Names) lookup call.
          int c1 = (int)(lookupKey >>> 48);
          int s1 = (int)((lookupKey << 16) >>> 48);
          int i1 = (int)((lookupKey << 32) >>> 32);
          long dispatchKey = lambdaKey ^ 0x7f604a7ab6b6L;

          Object[] args1 = ReflectionBridge.arguments((char)c1, (short)s1, i1, third);
          Method method1 = ReflectionBridge.method(3054872538288540489L, lambdaKey);
          Object obtained;
          try {
            obtained = method1.invoke(this, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] args2 = ReflectionBridge.arguments(value, obtained);
          Method method2 = ReflectionBridge.method(2974385315190922503L, lambdaKey);
          Object combined;
          try {
            combined = method2.invoke(merger, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] args3 = ReflectionBridge.arguments(first, dispatchKey, combined);
          Method method3 = ReflectionBridge.method(3078512276239808332L, lambdaKey);
          try {
            method3.invoke(this, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };

      // Runs for values of third. It fetches second's value and merges as (obtained, value), so
      // merger's first argument always comes from second and its second from third, and this
      // result also goes to first.
      Consumer secondListener = value -> {
        try {
          long lambdaKey = 35273901927054L;
          long lookupKey = lambdaKey ^ 0x34ef4926b73aL;
          int c1 = (int)(lookupKey >>> 48);
          int s1 = (int)((lookupKey << 16) >>> 48);
          int i1 = (int)((lookupKey << 32) >>> 32);
          long dispatchKey = lambdaKey ^ 0x7fa7056777deL;

          Object[] args1 = ReflectionBridge.arguments((char)c1, (short)s1, i1, second);
          Method method1 = ReflectionBridge.method(-1509525406169626079L, lambdaKey);
          Object obtained;
          try {
            obtained = method1.invoke(this, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] args2 = ReflectionBridge.arguments(obtained, value);
          Method method2 = ReflectionBridge.method(-1716114002783101841L, lambdaKey);
          Object combined;
          try {
            combined = method2.invoke(merger, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] args3 = ReflectionBridge.arguments(first, dispatchKey, combined);
          Method method3 = ReflectionBridge.method(-1454361011691833820L, lambdaKey);
          try {
            method3.invoke(this, args3);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };

      // firstListener is registered on second and secondListener on third. This method registers
      // nothing on first; first only receives dispatched results.
      Object[] firstConsumerArgs = ReflectionBridge.arguments(second, firstListener, subscribeKey);
      Method one = ReflectionBridge.method(4853970158629355830L, key);
      StreamResult firstSub;
      try {
        firstSub = (StreamResult) one.invoke(this, firstConsumerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final StreamResult subFirst = firstSub;

      Object[] secondConsumerArgs = ReflectionBridge.arguments(third, secondListener, subscribeKey);
      Method two = ReflectionBridge.method(4853970158629355830L, key);
      StreamResult secondSub;
      try {
        secondSub = (StreamResult) two.invoke(this, secondConsumerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final StreamResult subSecond = secondSub;

      // The handle runs the no-argument method on subFirst and then on subSecond.
      return () -> {
        try {
          long tmp = 35439269609464L;
          Object[] args = ReflectionBridge.emptyArgs();
          Method m1 = ReflectionBridge.method(9032521680316796385L, tmp);
          try {
            m1.invoke(subFirst, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] args2 = ReflectionBridge.emptyArgs();
          Method m2 = ReflectionBridge.method(9032521680316796385L, tmp);
          try {
            m2.invoke(subSecond, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decryptString(int param1, int param2, int param3) {
    // The slot index is the XOR of param1, param3 and the constant, masked to 16 bits. It must
    // land in 0..6, the length of NAMES and cache, or the array access throws.
    int cacheKey = param1 ^ param3 ^ 0x6898;
    int cacheIndex = cacheKey & 65535;
    // A slot is decoded only on its first request. Later calls return the cached, interned string.
    if ((ReflectiveRemoteProxy.cache[cacheIndex]) == null) {
      char[] chars = ReflectiveRemoteProxy.NAMES[cacheIndex].toCharArray();
      int tempHolder;
      // The low byte of the slot's first stored character selects a seed from a 256-entry
      // substitution table.
      switch (chars[0] & 0xff) {
        case 0:
          tempHolder = 231;
          break;
        case 1:
          tempHolder = 212;
          break;
        case 2:
          tempHolder = 10;
          break;
        case 3:
          tempHolder = 39;
          break;
        case 4:
          tempHolder = 31;
          break;
        case 5:
          tempHolder = 226;
          break;
        case 6:
          tempHolder = 15;
          break;
        case 7:
          tempHolder = 68;
          break;
        case 8:
          tempHolder = 219;
          break;
        case 9:
          tempHolder = 51;
          break;
        case 10:
          tempHolder = 184;
          break;
        case 11:
          tempHolder = 131;
          break;
        case 12:
          tempHolder = 34;
          break;
        case 13:
          tempHolder = 25;
          break;
        case 14:
          tempHolder = 210;
          break;
        case 15:
          tempHolder = 166;
          break;
        case 16:
          tempHolder = 181;
          break;
        case 17:
          tempHolder = 65;
          break;
        case 18:
          tempHolder = 3;
          break;
        case 19:
          tempHolder = 172;
          break;
        case 20:
          tempHolder = 38;
          break;
        case 21:
          tempHolder = 54;
          break;
        case 22:
          tempHolder = 42;
          break;
        case 23:
          tempHolder = 105;
          break;
        case 24:
          tempHolder = 239;
          break;
        case 25:
          tempHolder = 144;
          break;
        case 26:
          tempHolder = 179;
          break;
        case 27:
          tempHolder = 202;
          break;
        case 28:
          tempHolder = 1;
          break;
        case 29:
          tempHolder = 217;
          break;
        case 30:
          tempHolder = 125;
          break;
        case 31:
          tempHolder = 84;
          break;
        case 32:
          tempHolder = 58;
          break;
        case 33:
          tempHolder = 142;
          break;
        case 34:
          tempHolder = 80;
          break;
        case 35:
          tempHolder = 119;
          break;
        case 36:
          tempHolder = 175;
          break;
        case 37:
          tempHolder = 86;
          break;
        case 38:
          tempHolder = 213;
          break;
        case 39:
          tempHolder = 240;
          break;
        case 40:
          tempHolder = 83;
          break;
        case 41:
          tempHolder = 9;
          break;
        case 42:
          tempHolder = 132;
          break;
        case 43:
          tempHolder = 225;
          break;
        case 44:
          tempHolder = 107;
          break;
        case 45:
          tempHolder = 215;
          break;
        case 46:
          tempHolder = 211;
          break;
        case 47:
          tempHolder = 93;
          break;
        case 48:
          tempHolder = 195;
          break;
        case 49:
          tempHolder = 209;
          break;
        case 50:
          tempHolder = 216;
          break;
        case 51:
          tempHolder = 115;
          break;
        case 52:
          tempHolder = 147;
          break;
        case 53:
          tempHolder = 220;
          break;
        case 54:
          tempHolder = 76;
          break;
        case 55:
          tempHolder = 13;
          break;
        case 56:
          tempHolder = 235;
          break;
        case 57:
          tempHolder = 4;
          break;
        case 58:
          tempHolder = 99;
          break;
        case 59:
          tempHolder = 8;
          break;
        case 60:
          tempHolder = 18;
          break;
        case 61:
          tempHolder = 29;
          break;
        case 62:
          tempHolder = 208;
          break;
        case 63:
          tempHolder = 45;
          break;
        case 64:
          tempHolder = 7;
          break;
        case 65:
          tempHolder = 98;
          break;
        case 66:
          tempHolder = 146;
          break;
        case 67:
          tempHolder = 243;
          break;
        case 68:
          tempHolder = 82;
          break;
        case 69:
          tempHolder = 104;
          break;
        case 70:
          tempHolder = 14;
          break;
        case 71:
          tempHolder = 116;
          break;
        case 72:
          tempHolder = 81;
          break;
        case 73:
          tempHolder = 6;
          break;
        case 74:
          tempHolder = 197;
          break;
        case 75:
          tempHolder = 73;
          break;
        case 76:
          tempHolder = 165;
          break;
        case 77:
          tempHolder = 227;
          break;
        case 78:
          tempHolder = 124;
          break;
        case 79:
          tempHolder = 164;
          break;
        case 80:
          tempHolder = 152;
          break;
        case 81:
          tempHolder = 230;
          break;
        case 82:
          tempHolder = 207;
          break;
        case 83:
          tempHolder = 53;
          break;
        case 84:
          tempHolder = 136;
          break;
        case 85:
          tempHolder = 159;
          break;
        case 86:
          tempHolder = 16;
          break;
        case 87:
          tempHolder = 236;
          break;
        case 88:
          tempHolder = 186;
          break;
        case 89:
          tempHolder = 238;
          break;
        case 90:
          tempHolder = 50;
          break;
        case 91:
          tempHolder = 63;
          break;
        case 92:
          tempHolder = 126;
          break;
        case 93:
          tempHolder = 92;
          break;
        case 94:
          tempHolder = 133;
          break;
        case 95:
          tempHolder = 129;
          break;
        case 96:
          tempHolder = 28;
          break;
        case 97:
          tempHolder = 127;
          break;
        case 98:
          tempHolder = 148;
          break;
        case 99:
          tempHolder = 151;
          break;
        case 100:
          tempHolder = 71;
          break;
        case 101:
          tempHolder = 149;
          break;
        case 102:
          tempHolder = 108;
          break;
        case 103:
          tempHolder = 121;
          break;
        case 104:
          tempHolder = 140;
          break;
        case 105:
          tempHolder = 32;
          break;
        case 106:
          tempHolder = 248;
          break;
        case 107:
          tempHolder = 79;
          break;
        case 108:
          tempHolder = 91;
          break;
        case 109:
          tempHolder = 241;
          break;
        case 110:
          tempHolder = 62;
          break;
        case 111:
          tempHolder = 30;
          break;
        case 112:
          tempHolder = 171;
          break;
        case 113:
          tempHolder = 122;
          break;
        case 114:
          tempHolder = 52;
          break;
        case 115:
          tempHolder = 78;
          break;
        case 116:
          tempHolder = 101;
          break;
        case 117:
          tempHolder = 59;
          break;
        case 118:
          tempHolder = 21;
          break;
        case 119:
          tempHolder = 150;
          break;
        case 120:
          tempHolder = 247;
          break;
        case 121:
          tempHolder = 49;
          break;
        case 122:
          tempHolder = 103;
          break;
        case 123:
          tempHolder = 156;
          break;
        case 124:
          tempHolder = 0;
          break;
        case 125:
          tempHolder = 11;
          break;
        case 126:
          tempHolder = 74;
          break;
        case 127:
          tempHolder = 61;
          break;
        case 128:
          tempHolder = 100;
          break;
        case 129:
          tempHolder = 19;
          break;
        case 130:
          tempHolder = 56;
          break;
        case 131:
          tempHolder = 155;
          break;
        case 132:
          tempHolder = 178;
          break;
        case 133:
          tempHolder = 173;
          break;
        case 134:
          tempHolder = 153;
          break;
        case 135:
          tempHolder = 94;
          break;
        case 136:
          tempHolder = 190;
          break;
        case 137:
          tempHolder = 111;
          break;
        case 138:
          tempHolder = 48;
          break;
        case 139:
          tempHolder = 33;
          break;
        case 140:
          tempHolder = 185;
          break;
        case 141:
          tempHolder = 251;
          break;
        case 142:
          tempHolder = 167;
          break;
        case 143:
          tempHolder = 87;
          break;
        case 144:
          tempHolder = 249;
          break;
        case 145:
          tempHolder = 187;
          break;
        case 146:
          tempHolder = 67;
          break;
        case 147:
          tempHolder = 113;
          break;
        case 148:
          tempHolder = 143;
          break;
        case 149:
          tempHolder = 137;
          break;
        case 150:
          tempHolder = 204;
          break;
        case 151:
          tempHolder = 17;
          break;
        case 152:
          tempHolder = 163;
          break;
        case 153:
          tempHolder = 114;
          break;
        case 154:
          tempHolder = 139;
          break;
        case 155:
          tempHolder = 221;
          break;
        case 156:
          tempHolder = 203;
          break;
        case 157:
          tempHolder = 244;
          break;
        case 158:
          tempHolder = 254;
          break;
        case 159:
          tempHolder = 201;
          break;
        case 160:
          tempHolder = 40;
          break;
        case 161:
          tempHolder = 206;
          break;
        case 162:
          tempHolder = 145;
          break;
        case 163:
          tempHolder = 200;
          break;
        case 164:
          tempHolder = 27;
          break;
        case 165:
          tempHolder = 141;
          break;
        case 166:
          tempHolder = 176;
          break;
        case 167:
          tempHolder = 90;
          break;
        case 168:
          tempHolder = 64;
          break;
        case 169:
          tempHolder = 168;
          break;
        case 170:
          tempHolder = 20;
          break;
        case 171:
          tempHolder = 55;
          break;
        case 172:
          tempHolder = 242;
          break;
        case 173:
          tempHolder = 109;
          break;
        case 174:
          tempHolder = 192;
          break;
        case 175:
          tempHolder = 162;
          break;
        case 176:
          tempHolder = 120;
          break;
        case 177:
          tempHolder = 135;
          break;
        case 178:
          tempHolder = 223;
          break;
        case 179:
          tempHolder = 97;
          break;
        case 180:
          tempHolder = 36;
          break;
        case 181:
          tempHolder = 154;
          break;
        case 182:
          tempHolder = 188;
          break;
        case 183:
          tempHolder = 41;
          break;
        case 184:
          tempHolder = 24;
          break;
        case 185:
          tempHolder = 177;
          break;
        case 186:
          tempHolder = 47;
          break;
        case 187:
          tempHolder = 57;
          break;
        case 188:
          tempHolder = 228;
          break;
        case 189:
          tempHolder = 198;
          break;
        case 190:
          tempHolder = 158;
          break;
        case 191:
          tempHolder = 205;
          break;
        case 192:
          tempHolder = 169;
          break;
        case 193:
          tempHolder = 134;
          break;
        case 194:
          tempHolder = 194;
          break;
        case 195:
          tempHolder = 69;
          break;
        case 196:
          tempHolder = 75;
          break;
        case 197:
          tempHolder = 2;
          break;
        case 198:
          tempHolder = 224;
          break;
        case 199:
          tempHolder = 130;
          break;
        case 200:
          tempHolder = 112;
          break;
        case 201:
          tempHolder = 250;
          break;
        case 202:
          tempHolder = 246;
          break;
        case 203:
          tempHolder = 85;
          break;
        case 204:
          tempHolder = 37;
          break;
        case 205:
          tempHolder = 60;
          break;
        case 206:
          tempHolder = 234;
          break;
        case 207:
          tempHolder = 123;
          break;
        case 208:
          tempHolder = 66;
          break;
        case 209:
          tempHolder = 102;
          break;
        case 210:
          tempHolder = 35;
          break;
        case 211:
          tempHolder = 232;
          break;
        case 212:
          tempHolder = 118;
          break;
        case 213:
          tempHolder = 196;
          break;
        case 214:
          tempHolder = 222;
          break;
        case 215:
          tempHolder = 106;
          break;
        case 216:
          tempHolder = 253;
          break;
        case 217:
          tempHolder = 117;
          break;
        case 218:
          tempHolder = 128;
          break;
        case 219:
          tempHolder = 46;
          break;
        case 220:
          tempHolder = 95;
          break;
        case 221:
          tempHolder = 138;
          break;
        case 222:
          tempHolder = 161;
          break;
        case 223:
          tempHolder = 229;
          break;
        case 224:
          tempHolder = 170;
          break;
        case 225:
          tempHolder = 72;
          break;
        case 226:
          tempHolder = 44;
          break;
        case 227:
          tempHolder = 180;
          break;
        case 228:
          tempHolder = 183;
          break;
        case 229:
          tempHolder = 12;
          break;
        case 230:
          tempHolder = 110;
          break;
        case 231:
          tempHolder = 88;
          break;
        case 232:
          tempHolder = 23;
          break;
        case 233:
          tempHolder = 77;
          break;
        case 234:
          tempHolder = 199;
          break;
        case 235:
          tempHolder = 5;
          break;
        case 236:
          tempHolder = 43;
          break;
        case 237:
          tempHolder = 245;
          break;
        case 238:
          tempHolder = 252;
          break;
        case 239:
          tempHolder = 237;
          break;
        case 240:
          tempHolder = 193;
          break;
        case 241:
          tempHolder = 233;
          break;
        case 242:
          tempHolder = 174;
          break;
        case 243:
          tempHolder = 189;
          break;
        case 244:
          tempHolder = 255;
          break;
        case 245:
          tempHolder = 22;
          break;
        case 246:
          tempHolder = 26;
          break;
        case 247:
          tempHolder = 96;
          break;
        case 248:
          tempHolder = 160;
          break;
        case 249:
          tempHolder = 157;
          break;
        case 250:
          tempHolder = 218;
          break;
        case 251:
          tempHolder = 214;
          break;
        case 252:
          tempHolder = 182;
          break;
        case 253:
          tempHolder = 70;
          break;
        case 254:
          tempHolder = 191;
          break;
        default:
          tempHolder = 89;
          break;
      }
      int seed1 = tempHolder;
      // alt = param2 ^ param3 supplies two starting keys: its low byte and its second byte, each
      // minus the seed and wrapped into 0..255. For example, a low byte of 10 and a seed of 20
      // give 10 - 20 = -10, plus 256 = 246.
      int alt = param2 ^ param3;
      int delta = ((alt & 255) - seed1);
      if ((delta) < 0) {
        delta += 256;
      }
      // Masking with 65535 before shifting right by 8 isolates the second byte, so higher bits of
      // alt never reach gamma.
      int gamma = (((alt & 65535) >>> 8) - seed1);
      if ((gamma) < 0) {
        gamma += 256;
      }
      // Even indexes use delta and odd indexes use gamma. After each XOR the key is rotated right
      // by 3 within 8 bits and XORed with the character just produced, so each key depends on all
      // earlier output; for example, a key of 9 rotates to 33 before that XOR.
      for (int idx = 0; (idx) < chars.length; ++idx) {
        int phase = idx % 2;
        if (phase == 0) {
          chars[idx] ^= delta;
          delta = (((delta >>> 3) | (delta << 5)) ^ chars[idx]) & 255;
        } else {
          chars[idx] ^= gamma;
          gamma = (((gamma >>> 3) | (gamma << 5)) ^ chars[idx]) & 255;
        }
      }
      cache[cacheIndex] = new String(chars).intern();
    }
    // Callers asking for the same slot get the same cached instance.
    return cache[cacheIndex];
  }

  /**
   * Every path ends in an exception. When Names.strings() returns null, code 1 throws
   * IllegalStateException and any other code throws IllegalArgumentException, with a message
   * formatted from decryptString results.
   */
  private static void throwError(int errorCode) {
    long baseSeed = 70812053839467L;
    String[] flags = Names.strings();
    // Picks the format template by code. Every decryptString call here passes (int)baseSeed, the
    // low 32 bits of baseSeed, as param3.
    String template = (errorCode == 1)
                      ? decryptString(928052978, -928046624, (int)baseSeed)
                      : decryptString(928052979, 928045554, (int)baseSeed);
    int argCount;
    if (flags != null) {
      argCount = errorCode;
    } else {
      // When Names.strings() returns null, code 1 takes two format arguments and any other code
      // three, which matches the slots filled below on that path.
      argCount = errorCode == 1 ? 2 : 3;
    }
    Object[] args = new Object[argCount];
    if (flags == null) {
      if (errorCode == 1) {
        args[0] = decryptString(928052976, 928029953, (int)baseSeed);
      } else {
        args[0] = decryptString(928052977, 928048410, (int)baseSeed);
      }
    }
    if (errorCode != 1) {
      args[1] = decryptString(928052983, -928053496, (int)baseSeed);
    }
    if (errorCode == 1 || flags != null) {
      args[1] = decryptString(928052982, 928046770, (int)baseSeed);
    }
    if (errorCode != 1) {
      args[2] = decryptString(928052981, 928033622, (int)baseSeed);
    }
    // String.format fills the template's placeholders from args in order.
    String rendered = String.format(template, args);
    if (errorCode == 1) {
      throw new IllegalStateException(rendered);
    }
    throw new IllegalArgumentException(rendered);
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so no checked-exception rule applies at this point.
    // Declaring a RuntimeException return type lets callers write throw sneakyThrow(t), which the
    // compiler treats as the end of the path even though this line throws first.
    throw (T) thrown;
  }
}
