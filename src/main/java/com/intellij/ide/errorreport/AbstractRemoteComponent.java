package com.intellij.ide.errorreport;

import com.intellij.ide.remote.AssetBinding;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.dialogs.PanelContext;
import com.intellij.ide.dialogs.Session;
import com.intellij.ide.statistics.events.EventOptions;
import com.intellij.jbaaccount.model.AgreementContext;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRemoteComponent extends ReflectiveRemoteProxy {

  protected final Session model;

  // Members are resolved by key through ReflectionBridge; a non-null flags array skips the argument checks.
  protected AbstractRemoteComponent(@NotNull AssetOwner owner, @NotNull long key, @NotNull Session model, @NotNull PanelContext context) {
    super(checkArguments(owner, model, context), key ^ 0x29ed1f78e568L);
    long attachKey = key ^ 0x41ef9f28c816L;
    long assignKey = key ^ 0x3cc949b164cfL;
    long mergeKey = key ^ 0x47cf7510bbbaL;
    long listenKey = key ^ 0x1ee4a7a7f0ecL;
    long provideKey = key ^ 0x134e5d2737feL;
    try {
      this.model = model;
      Object[] args = ReflectionBridge.pack(ReflectionBridge.field(-288659174649182712L, key).get(null), attachKey, null);
      Method call = ReflectionBridge.method(-289812287579461845L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-291854279344042749L, key).get(null), attachKey, null);
      call = ReflectionBridge.method(-289812287579461845L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-304944154169523816L, key).get(null), assignKey, null);
      call = ReflectionBridge.method(-522328273964227275L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-292552374280545456L, key).get(null),
                                   ReflectionBridge.field(-291854279344042749L, key).get(null), mergeKey,
                                   ReflectionBridge.field(-288659174649182712L, key).get(null),
                                   (BiFunction<SessionState, SessionState, SessionState>) (previous, next) -> {
        try {
          long seed = 98746643718162L;
          String[] flags = ComponentStatus.flags();
          if (flags != null) {
            return next;
          }
          if (next == null) {
            ReflectionBridge.field(2585735327583854124L, seed).setBoolean(this, false);
            return previous;
          }
          ReflectionBridge.field(2585735327583854124L, seed).setBoolean(this, true);
          return next;
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      });
      call = ReflectionBridge.method(-294482484352928354L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-292552374280545456L, key).get(null), (Consumer<SessionState>) state -> {
        try {
          long seed = 31419502770125L;
          long notifyKey = seed ^ 0x3e0667d70644L;
          if (state != null) {
            return;
          }
          ComponentStatus status;
          if (ReflectionBridge.field(3764206408518748659L, seed).getBoolean(this)) {
            status = (ComponentStatus) ReflectionBridge.field(3867472688643508314L, seed).get(null);
          }
          else {
            status = (ComponentStatus) ReflectionBridge.field(3864475498469557073L, seed).get(null);
          }
          Object[] params = ReflectionBridge.pack(status, notifyKey, null);
          Method target = ReflectionBridge.method(3866374001827228025L, seed);
          try {
            target.invoke(this, params);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, listenKey);
      call = ReflectionBridge.method(-511576461339805044L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-304997282185715758L, key).get(null),
                                   ReflectionBridge.field(-289521689984786039L, key).get(null),
                                   (Function<AssetOwner, CardAction>) this::wrap, provideKey);
      call = ReflectionBridge.method(-294047826407340046L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-289572270085296719L, key).get(null), assignKey, null);
      call = ReflectionBridge.method(-522328273964227275L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-304997282185715758L, key).get(null), (Consumer<CardAction>) action -> {
        try {
          long seed = 66462306595763L;
          long checkKey = seed ^ 0x441fdb78a790L;
          long resolveKey = seed ^ 0x6262fcc95c0bL;
          int high = (int) (resolveKey >>> 48);
          int middle = (int) (resolveKey << 16 >>> 48);
          int low = (int) (resolveKey << 32 >>> 32);
          long clearKey = seed ^ 0x63c1ab2f6ee3L;
          String[] flags = ComponentStatus.flags();
          Object resolved = action;
          if (flags == null) {
            Object[] params = ReflectionBridge.pack(checkKey);
            Method target = ReflectionBridge.method(-1013384147864609888L, seed);
            boolean done;
            try {
              done = (Boolean) target.invoke(action, params);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (done) {
              return;
            }
            params = ReflectionBridge.pack((char) high, (short) middle, low);
            target = ReflectionBridge.method(-1015455696633946034L, seed);
            try {
              resolved = target.invoke(action, params);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (resolved != null) {
            Object[] params = ReflectionBridge.pack(ReflectionBridge.field(-1020236267740387427L, seed).get(null), clearKey, null);
            Method target = ReflectionBridge.method(-942362574846546151L, seed);
            try {
              target.invoke(this, params);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, listenKey);
      call = ReflectionBridge.method(-511576461339805044L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-420431381301980947L, key).get(null),
                                   ReflectionBridge.field(-289572270085296719L, key).get(null),
                                   (Function<AgreementContext, Runnable>) agreement -> agreement != null ? (() -> {
        try {
          long seed = 60196697286387L;
          long syncKey = seed ^ 0x537ee0f72facL;
          Object[] params = ReflectionBridge.pack((char) (int) (syncKey >>> 48),
                                                  (short) (int) (syncKey << 16 >>> 48), (int) (syncKey << 32 >>> 32));
          Method target = ReflectionBridge.method(2667171355634235705L, seed);
          try {
            target.invoke(this, params);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }) : null, provideKey);
      call = ReflectionBridge.method(-294047826407340046L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-289521689984786039L, key).get(null), assignKey, owner);
      call = ReflectionBridge.method(-522328273964227275L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.pack(ReflectionBridge.field(-295615357486529420L, key).get(null),
                                   ReflectionBridge.field(-289521689984786039L, key).get(null),
                                   (Function<AssetOwner, String>) subject -> {
        try {
          long seed = 18314953187597L;
          Object[] params = ReflectionBridge.pack(subject, model, seed ^ 0x4d06ab8777f5L);
          Method target = ReflectionBridge.method(7132939030053363746L, seed);
          try {
            return (String) target.invoke(null, params);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable t) {
          throw rethrow(t);
        }
      }, provideKey);
      call = ReflectionBridge.method(-294047826407340046L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private boolean disposed;

  protected final CardAction<AgreementContext> wrap(@NotNull AssetOwner owner) {
    try {
      long seed = 59966155269111L;
      long lookupKey = seed ^ 0x1612a8417f56L;
      String[] flags = ComponentStatus.flags();
      if (flags == null && owner == null) {
        Object[] failArgs = ReflectionBridge.pack(3);
        Method failCall = ReflectionBridge.method(2312848792473630662L, seed);
        try {
          failCall.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = ReflectionBridge.pack(owner, ReflectionBridge.field(2426064600416895719L, seed).get(this), lookupKey);
      Method call = ReflectionBridge.method(2408446762746606351L, seed);
      Object found;
      try {
        found = call.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionBridge.pack(found);
      Method wrapCall = ReflectionBridge.method(2426141880985081142L, seed);
      try {
        return (CardAction) wrapCall.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static @Nullable AgreementContext create(@NotNull AssetOwner owner, @NotNull Session model, long key) {
    try {
      long lookupKey = key ^ 0x792f0f47ab60L;
      String[] flags = ComponentStatus.flags();
      if (owner == null) {
        Object[] failArgs = ReflectionBridge.pack(4);
        Method failCall = ReflectionBridge.method(6867696599508027536L, key);
        try {
          failCall.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object result = model;
      if (flags == null) {
        if (model == null) {
          Object[] failArgs = ReflectionBridge.pack(5);
          Method failCall = ReflectionBridge.method(6867696599508027536L, key);
          try {
            failCall.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        Object[] args = ReflectionBridge.pack(owner, lookupKey);
        Method call = ReflectionBridge.method(6710665640702399056L, key);
        Object binding;
        try {
          binding = call.invoke(model, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.pack(binding);
        call = ReflectionBridge.method(6715170831885651700L, key);
        Object optional;
        try {
          optional = call.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.pack((Function<AssetBinding, AgreementContext>) entry -> {
          try {
            long seed = 3972239956128L;
            Object[] params = ReflectionBridge.pack(seed ^ 0x1b0f1992bb2eL);
            Method target = ReflectionBridge.method(-7412432769823583688L, seed);
            try {
              return (AgreementContext) target.invoke(entry, params);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          catch (Throwable t) {
            throw rethrow(t);
          }
        });
        call = ReflectionBridge.method(6715277601953252478L, key);
        Object mapped;
        try {
          mapped = call.invoke(optional, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.pack(null);
        call = ReflectionBridge.method(6773906004240762144L, key);
        try {
          result = call.invoke(mapped, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return (AgreementContext) result;
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  protected static String resolveName(AssetOwner owner, @NotNull Session model, long key) {
    try {
      String[] flags = ComponentStatus.flags();
      Object[] args = flags;
      if (key > 0L) {
        if (flags == null && model == null) {
          Object[] failArgs = ReflectionBridge.pack(6);
          Method failCall = ReflectionBridge.method(1519833611719066313L, key);
          try {
            failCall.invoke(null, failArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        args = ReflectionBridge.pack(owner);
      }
      Method call = ReflectionBridge.method(1490441864052864068L, key);
      try {
        return (String) call.invoke(model, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  private void sync(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long lookupKey = key ^ 0x713ad37754ebL;
      int high = (int) (lookupKey >>> 48);
      int middle = (int) (lookupKey << 16 >>> 48);
      int low = (int) (lookupKey << 32 >>> 32);
      long assignKey = key ^ 0x3a729f36940fL;
      Object slot = ReflectionBridge.field(793873979748888338L, key).get(null);
      Object[] args = ReflectionBridge.pack((char) high, (short) middle, low,
                                            ReflectionBridge.field(809307860956929393L, key).get(null));
      Method call = ReflectionBridge.method(638476994316921328L, key);
      Object found;
      try {
        found = call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] wrapArgs = ReflectionBridge.pack((AgreementContext) found);
      Method wrapCall = ReflectionBridge.method(793531178446978974L, key);
      Object wrapped;
      try {
        wrapped = wrapCall.invoke(null, wrapArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] assignArgs = ReflectionBridge.pack(slot, assignKey, wrapped);
      Method assignCall = ReflectionBridge.method(576556994211599861L, key);
      try {
        assignCall.invoke(this, assignArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = ReflectionBridge.pack(ReflectionBridge.field(809307860956929393L, key).get(null), assignKey, null);
      Method clearCall = ReflectionBridge.method(576556994211599861L, key);
      try {
        clearCall.invoke(this, clearArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  boolean matches(long key) {
    try {
      long lookupKey = key ^ 0x7791b04b278L;
      int high = (int) (lookupKey >>> 48);
      int middle = (int) (lookupKey << 16 >>> 48);
      int low = (int) (lookupKey << 32 >>> 32);
      long ownerKey = key ^ 0x438092e40b16L;
      Object[] args = ReflectionBridge.pack((char) high, (short) middle, low,
                                            ReflectionBridge.field(-1321778493631252518L, key).get(null));
      Method call = ReflectionBridge.method(-1274759271703703709L, key);
      Object found;
      try {
        found = call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      AssetOwner current = (AssetOwner) found;
      Object holder = ReflectionBridge.field(-1328498199822135588L, key).get(this);
      Object[] ownerArgs = ReflectionBridge.pack(ownerKey);
      Method ownerCall = ReflectionBridge.method(-1251813997369228969L, key);
      AssetOwner expected;
      try {
        expected = (AssetOwner) ownerCall.invoke(holder, ownerArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return current.equals(expected);
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  void bind(@NotNull EventOptions options, long key) {
    try {
      long matchKey = key ^ 0x671daf97b795L;
      long assignKey = key ^ 0x2b2cf8d2c509L;
      String[] flags = ComponentStatus.flags();
      if (options == null) {
        Object[] failArgs = ReflectionBridge.pack(7);
        Method failCall = ReflectionBridge.method(6608647279797046376L, key);
        try {
          failCall.invoke(null, failArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Object[] args = flags;
      if (key >= 0L) {
        if (flags == null) {
          Object[] matchArgs = ReflectionBridge.pack(matchKey);
          Method matchCall = ReflectionBridge.method(6502228451217420182L, key);
          boolean matched;
          try {
            matched = (Boolean) matchCall.invoke(this, matchArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!matched) {
            return;
          }
        }
        args = ReflectionBridge.pack(ReflectionBridge.field(6487988954195106040L, key).get(null), assignKey, options);
      }
      Method call = ReflectionBridge.method(6414892606175282419L, key);
      try {
        call.invoke(this, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw rethrow(t);
    }
  }

  // Checks the arguments before the superclass is made, in the order the constructor takes them.
  private static PanelContext checkArguments(AssetOwner owner, Session model, PanelContext context) {
    if (owner == null) fail(0);
    if (model == null) fail(1);
    if (context == null) fail(2);
    return context;
  }

  private static void fail(int slot) {
    long seed = 115220865677361L;
    String[] flags = ComponentStatus.flags();
    String template = decode(222032580 - (char) -22294, -222032580 - -(char) -15902, (int) seed);
    Object[] args = new Object[3];
    if (flags == null) {
      switch (slot) {
        case 1:
          args[0] = decode(222032580 - (char) -22292, 222032580 - (char) -12092, (int) seed);
          break;
        case 2:
          args[0] = decode(222032580 - (char) -22293, 222032580 - (char) -16047, (int) seed);
          break;
        case 3, 4:
          args[0] = decode(222032580 - (char) -22298, -222032580 - -(char) -28996, (int) seed);
          break;
        case 5, 6:
          args[0] = decode(222032580 - (char) -22299, 222032580 - (char) -32309, (int) seed);
          break;
        case 7:
          args[0] = decode(222032580 - (char) -22296, -222032580 - -29682, (int) seed);
          break;
        default:
          args[0] = decode(222032580 - (char) -22295, 222032580 - (char) -14842, (int) seed);
      }
    }
    args[1] = decode(222032580 - (char) -22297, -222032580 - -(char) -4455, (int) seed);
    if (flags == null) {
      switch (slot) {
        case 3:
          args[2] = decode(222032580 - (char) -22287, -222032580 - -(char) -26031, (int) seed);
          break;
        case 4, 5:
          args[2] = decode(222032580 - (char) -22284, -222032580 - -(char) -20659, (int) seed);
          break;
        case 6:
          args[2] = decode(222032580 - (char) -22285, 222032580 - (char) -20042, (int) seed);
          break;
        case 7:
          args[2] = decode(222032580 - (char) -22290, 222032580 - (char) -6742, (int) seed);
          break;
        default:
          args[2] = decode(222032580 - (char) -22286, -222032580 - -(char) -23729, (int) seed);
      }
    }
    String failureMessage = String.format(template, args);
    throw new IllegalArgumentException(failureMessage);
  }

  private static String decode(int offset, int sliceSeed, int seed) {
    int slot = (offset ^ seed ^ 0xFFFFB1EB) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      char[] buffer = encodedStrings[slot].toCharArray();
      int base = switch (buffer[0] & 0xFF) {
        case 0 -> 0x8A;
        case 1 -> 0x33;
        case 2 -> 0x20;
        case 3 -> 0xE7;
        case 4 -> 0xE6;
        case 5 -> 0x9D;
        case 6 -> 0x0B;
        case 7 -> 0x6D;
        case 8 -> 0xF9;
        case 9 -> 0xEE;
        case 10 -> 0x4E;
        case 11 -> 0x9A;
        case 12 -> 0x51;
        case 13 -> 0xB4;
        case 14 -> 0x99;
        case 15 -> 0x82;
        case 16 -> 0xFE;
        case 17 -> 0x4C;
        case 18 -> 0x6A;
        case 19 -> 0x44;
        case 20 -> 0x31;
        case 21 -> 0xC7;
        case 22 -> 0x15;
        case 23 -> 0x30;
        case 24 -> 0xB3;
        case 25 -> 0x87;
        case 26 -> 0x4D;
        case 27 -> 0x98;
        case 28 -> 0xA0;
        case 29 -> 0xC1;
        case 30 -> 0x9C;
        case 31 -> 0x68;
        case 32 -> 0x5D;
        case 33 -> 0x2E;
        case 34 -> 0x9E;
        case 35 -> 0xFA;
        case 36 -> 0xD4;
        case 37 -> 0xFF;
        case 38 -> 0x23;
        case 39 -> 0x55;
        case 40 -> 0x91;
        case 41 -> 0xD0;
        case 42 -> 0x19;
        case 43 -> 0x2F;
        case 44 -> 0x32;
        case 45 -> 0x69;
        case 46 -> 0x50;
        case 47 -> 0xDB;
        case 48 -> 0xE9;
        case 49 -> 0x5C;
        case 50 -> 0x22;
        case 51 -> 0xDA;
        case 52 -> 0x72;
        case 53 -> 0x71;
        case 54 -> 0x73;
        case 55 -> 0xA4;
        case 56 -> 0xBE;
        case 57 -> 0x0F;
        case 58 -> 0xDF;
        case 59 -> 0xDE;
        case 60 -> 0x80;
        case 61 -> 0x26;
        case 62 -> 0xF2;
        case 63 -> 0x0A;
        case 64 -> 0xB5;
        case 65 -> 0x21;
        case 66 -> 0x85;
        case 67 -> 0xF6;
        case 68 -> 0x42;
        case 69 -> 0x95;
        case 70 -> 0xA7;
        case 71 -> 0x05;
        case 72 -> 0xD7;
        case 73 -> 0x66;
        case 74 -> 0xB7;
        case 75 -> 0x5A;
        case 76 -> 0x84;
        case 77 -> 0xFB;
        case 78 -> 0xE0;
        case 79 -> 0xC6;
        case 80 -> 0x04;
        case 81 -> 0x94;
        case 82 -> 0x8B;
        case 83 -> 0x28;
        case 84 -> 0xB6;
        case 85 -> 0x09;
        case 86 -> 0xE8;
        case 87 -> 0x76;
        case 88 -> 0xE2;
        case 89 -> 0xAB;
        case 90 -> 0xAC;
        case 91 -> 0xEA;
        case 92 -> 0x7B;
        case 93 -> 0x14;
        case 94 -> 0xD1;
        case 95 -> 0x88;
        case 96 -> 0x06;
        case 97 -> 0xFD;
        case 98 -> 0x29;
        case 99 -> 0xAD;
        case 100 -> 0x53;
        case 101 -> 0xBF;
        case 102 -> 0x25;
        case 103 -> 0xBB;
        case 104 -> 0x54;
        case 105 -> 0x4F;
        case 106 -> 0x3F;
        case 107 -> 0xE4;
        case 108 -> 0xC3;
        case 109 -> 0x03;
        case 110 -> 0x62;
        case 111 -> 0x00;
        case 112 -> 0xF3;
        case 113 -> 0xF1;
        case 114 -> 0xD2;
        case 115 -> 0x65;
        case 116 -> 0x38;
        case 117 -> 0x1F;
        case 118 -> 0x52;
        case 119 -> 0x8C;
        case 120 -> 0xF8;
        case 121 -> 0xD6;
        case 122 -> 0x4B;
        case 123 -> 0x43;
        case 124 -> 0xF4;
        case 125 -> 0x58;
        case 126 -> 0x6C;
        case 127 -> 0x6B;
        case 128 -> 0x78;
        case 129 -> 0x8E;
        case 130 -> 0xB1;
        case 131 -> 0x6F;
        case 132 -> 0x97;
        case 133 -> 0xEB;
        case 134 -> 0x67;
        case 135 -> 0x13;
        case 136 -> 0x8D;
        case 137 -> 0x86;
        case 138 -> 0x9B;
        case 139 -> 0xD9;
        case 140 -> 0x5B;
        case 141 -> 0x8F;
        case 142 -> 0xBD;
        case 143 -> 0xE1;
        case 144 -> 0x9F;
        case 145 -> 0xF5;
        case 146 -> 0xCB;
        case 147 -> 0x48;
        case 148 -> 0x3C;
        case 149 -> 0x1B;
        case 150 -> 0xCF;
        case 151 -> 0xB0;
        case 152 -> 0x74;
        case 153 -> 0x2C;
        case 154 -> 0xAE;
        case 155 -> 0xAA;
        case 156 -> 0x34;
        case 157 -> 0x01;
        case 158 -> 0x70;
        case 159 -> 0xEF;
        case 160 -> 0x7E;
        case 161 -> 0x46;
        case 162 -> 0x2D;
        case 163 -> 0x61;
        case 164 -> 0x56;
        case 165 -> 0xFC;
        case 166 -> 0x81;
        case 167 -> 0xB8;
        case 168 -> 0x63;
        case 169 -> 0x1D;
        case 170 -> 0x5E;
        case 171 -> 0xD5;
        case 172 -> 0xAF;
        case 173 -> 0xE5;
        case 174 -> 0xC8;
        case 175 -> 0x07;
        case 176 -> 0x64;
        case 177 -> 0xEC;
        case 178 -> 0x0D;
        case 179 -> 0xCC;
        case 180 -> 0x37;
        case 181 -> 0x41;
        case 182 -> 0x27;
        case 183 -> 0x12;
        case 184 -> 0x7D;
        case 185 -> 0x16;
        case 186 -> 0xC0;
        case 187 -> 0x57;
        case 188 -> 0x36;
        case 189 -> 0x40;
        case 190 -> 0xA3;
        case 191 -> 0x3A;
        case 192 -> 0xF7;
        case 193 -> 0x60;
        case 194 -> 0xC5;
        case 195 -> 0xBC;
        case 196 -> 0x5F;
        case 197 -> 0x89;
        case 198 -> 0x79;
        case 199 -> 0x18;
        case 200 -> 0xBA;
        case 201 -> 0xED;
        case 202 -> 0x0C;
        case 203 -> 0x1A;
        case 204 -> 0x49;
        case 205 -> 0xDC;
        case 206 -> 0x93;
        case 207 -> 0x10;
        case 208 -> 0x75;
        case 209 -> 0xC2;
        case 210 -> 0xB2;
        case 211 -> 0x39;
        case 212 -> 0xCA;
        case 213 -> 0x92;
        case 214 -> 0x59;
        case 215 -> 0x77;
        case 216 -> 0xC4;
        case 217 -> 0x02;
        case 218 -> 0x1E;
        case 219 -> 0xA1;
        case 220 -> 0xC9;
        case 221 -> 0xF0;
        case 222 -> 0x6E;
        case 223 -> 0x7A;
        case 224 -> 0x96;
        case 225 -> 0x3B;
        case 226 -> 0xA9;
        case 227 -> 0x24;
        case 228 -> 0x3D;
        case 229 -> 0xD3;
        case 230 -> 0xD8;
        case 231 -> 0x2A;
        case 232 -> 0xE3;
        case 233 -> 0x1C;
        case 234 -> 0x45;
        case 235 -> 0x3E;
        case 236 -> 0xB9;
        case 237 -> 0x7C;
        case 238 -> 0xCE;
        case 239 -> 0xA2;
        case 240 -> 0xA8;
        case 241 -> 0x0E;
        case 242 -> 0xCD;
        case 243 -> 0x17;
        case 244 -> 0xDD;
        case 245 -> 0x4A;
        case 246 -> 0x2B;
        case 247 -> 0x90;
        case 248 -> 0x35;
        case 249 -> 0x08;
        case 250 -> 0xA5;
        case 251 -> 0x11;
        case 252 -> 0x47;
        case 253 -> 0x7F;
        case 254 -> 0xA6;
        default -> 0x83;
      };

      int k1 = ((seed ^ sliceSeed) & 0xFF) - base;
      if (k1 < 0) {
        k1 += 256;
      }
      int k2 = ((((seed ^ sliceSeed) & 0xFFFF) >>> 8) - base);
      if (k2 < 0) {
        k2 += 256;
      }

      for (int i = 0; i < buffer.length; i++) {
        if (i % 2 == 0) {
          buffer[i] ^= k1;
          k1 = (k1 >>> 3 | k1 << (8 - 3)) & 0xFF;
          k1 = (k1 ^ buffer[i]) & 0xFF;
        }
        else {
          buffer[i] ^= k2;
          k2 = (k2 >>> 3 | k2 << (8 - 3)) & 0xFF;
          k2 = (k2 ^ buffer[i]) & 0xFF;
        }
      }
      decodedStrings[slot] = new String(buffer).intern();
    }
    return decodedStrings[slot];
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private final static String[] encodedStrings, decodedStrings;

  static {
    String[] strings = new String[13];
    int count = 0;
    String str = "";
    int length = ""
      .length();
    char slice = '>';
    int i = -1;
    int mask = 71;
    boolean last = false;
    // each part is prefixed by its length; the second source is read with another mask
    while (true) {
      char[] c = str.substring(++i, i + slice).toCharArray();
      int j = 0;
      do {
        c[j] ^= mask ^ switch (j % 7) {
          case 0 -> 0x73;
          case 1 -> 0x6e;
          case 2 -> 0x01;
          case 3 -> 0x62;
          case 4 -> 0x0b;
          case 5 -> 0x1c;
          default -> 0x14;
        };
        j++;
      }
      while (j < c.length);
      strings[count++] = new String(c).intern();
      if ((i += slice) < length) {
        slice = str.charAt(i);
        continue;
      }
      if (last) {
        break;
      }
      str = "";
      length = ""
        .length();
      slice = '\u0007';
      i = -1;
      mask = 5;
      last = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[13];
  }
}
