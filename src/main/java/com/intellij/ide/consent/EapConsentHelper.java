/*
 * Routes consent and dialog work through methods resolved at run time. ReflectionBridge.findMethod
 * looks each method up from a long key and a seed. Each entry point derives further long values
 * from its seed by XOR. When a required argument is null, it first invokes a check method with a
 * small integer code. It then packs its arguments, invokes the target Method and, for dialogs,
 * shows the DialogWrapper that comes back. Many packed argument lists match the parameter lists of
 * the private helpers below, which carry the work on. ControlFlags.current() returning null
 * selects the full path in several helpers. A 15-entry string table is filled once in the static
 * initializer and decoded lazily by decodeString.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.ide.dialogs.LicenseState;
import com.intellij.ide.remote.ProtocolClient;
import com.intellij.ide.remote.ExecutionContext;
import com.intellij.ide.remote.ModelResult;
import com.intellij.ide.remote.ModelEvent;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The only static state is the pair of string-table arrays, set once in the static initializer.
 * Each public method catches Throwable and passes it to rethrow. Exceptions from reflective
 * targets are first unwrapped with getTargetException, so the caller sees the target's own
 * exception, checked or not, without it being declared.
 */
public final class EapConsentHelper {
  /**
   * Forwards a session, a static field's value, the deeplink base and a seed-derived long to one
   * resolved static method. If deeplinkBase is null, a check method is invoked first with code 0.
   */
  public static void dispatchAction(long seed, @NotNull @NlsSafe ProtocolClient session,
      @NotNull @NlsSafe String deeplinkBase) {
    try {
      // The derived long is passed on as the last packed argument; the callee receives this value,
      // not the raw seed.
      long oneFlag = seed ^ 0x64886489e1fdL;
      try {
        // This null test runs despite the @NotNull annotation, because reflective and external
        // callers are not bound by it.
        if (deeplinkBase == null) {
          Object[] invokeArgs = ReflectionBridge.packArgs(0);
          Method method = ReflectionBridge.findMethod(2952230924234118260L, seed);
          try {
            method.invoke((Object) null, invokeArgs);
          } catch (InvocationTargetException e) {
            // Method.invoke wraps whatever the target throws in InvocationTargetException;
            // throwing the target exception keeps the original type for the caller.
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        // unwrapIllegalArgument hands back the same instance, so the exception leaves unchanged.
        throw unwrapIllegalArgument(e);
      }

      // Field.get(null) reads a static field, so the resolved field must be static or this throws.
      Object[] invokeArgs = ReflectionBridge.packArgs(session,
          (Object) ReflectionBridge.findField(2953934557227214685L, seed).get(null), deeplinkBase, oneFlag);
      Method method = ReflectionBridge.findMethod(2953958385540616299L, seed);
      try {
        method.invoke((Object) null, invokeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      // rethrow never returns; the throw keyword only tells the compiler this path ends.
      throw rethrow(ex);
    }
  }

  /**
   * Looks up a Consent, builds a dialog for it and shows it. The consent is fetched with a long
   * derived from the seed. With a positive seed, a null consent ends the call quietly. Otherwise
   * text, consent and a second derived long go to a builder whose result is shown.
   */
  public static void showConsentDialog(@NotNull @NlsSafe long seed, @NotNull @NlsSafe String text) {
    try {
      long clientSeed = seed ^ 0x76486fa192e4L;
      long tokenSeed = seed ^ 0x78a62e582be1L;
      try {
        if (text == null) {
          Object[] a0 = ReflectionBridge.packArgs(1);
          Method m0 = ReflectionBridge.findMethod(3511767906915175472L, seed);
          try {
            m0.invoke((Object) null, a0);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // A single long argument, matching the parameter list of getEapConsent.
      Object[] a1 = ReflectionBridge.packArgs(clientSeed);
      Method m1 = ReflectionBridge.findMethod(3511473841472005676L, seed);
      Consent consent;
      try {
        consent = (Consent) m1.invoke((Object) null, a1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object dialogObj = consent;
      if (seed > 0L) {
        // No applicable consent means no dialog: the method returns before the splash is hidden.
        if (consent == null) {
          return;
        }

        // The argument order (String, Consent, long) matches createConsentDialog.
        Object[] a2 = ReflectionBridge.packArgs(text, consent, tokenSeed);
        Method m2 = ReflectionBridge.findMethod(3511582277299268269L, seed);
        try {
          dialogObj = (Object) m2.invoke((Object) null, a2);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      DialogWrapper dialog = (DialogWrapper) dialogObj;
      // The startup splash is hidden before show(), since show() on a modal DialogWrapper does not
      // return until the dialog closes.
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Rebuilds one 64-bit seed from three narrower parts. It calls a no-argument method, then passes
   * that result with the session, options and a derived long to a second method.
   */
  public static void dispatchParams(char seedMix, ProtocolClient session, short bound, int idx, DialogOptions opts) {
    try {
      // The char fills bits 48 to 63, the short bits 32 to 47 and the int bits 0 to 31. The
      // unsigned shifts drop sign extension. For example, seedMix 1, bound -1 and idx 3 give
      // 0x0001FFFF00000003.
      long seed = ((long) seedMix << 48) | (((long) bound << 48) >>> 16) | (((long) idx << 32) >>> 32);
      long mixedSeed = seed ^ 0x1c91c9663647L;
      Object[] a0 = ReflectionBridge.emptyArgs();
      Method m0 = ReflectionBridge.findMethod(-52090162047711651L, seed);
      Object a1 = null;
      try {
        a1 = (Object) m0.invoke((Object) null, a0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The value from the first call is passed as the third argument, so the two calls must run
      // in this order.
      Object[] a2 = ReflectionBridge.packArgs(session, opts, a1, mixedSeed);
      Method m2 = ReflectionBridge.findMethod(-52660449757329455L, seed);
      try {
        m2.invoke((Object) null, a2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Splits a derived long into char, short and int parts, builds a dialog from them with the
   * session, options and text, then hides the splash and shows it.
   */
  public static void showDialog(ProtocolClient session, DialogOptions opts, @NotNull @NlsSafe String text, long seed) {
    try {
      long mixedBase = seed ^ 0x102fe59b3119L;
      // This is the inverse of the packing in dispatchParams: the top 16 bits, the next 16 bits
      // and the low 32 bits. For example, 0x0001FFFF00000003 gives seedMix 1, base 0xFFFF and idx
      // 3. The (short) cast later turns base back into -1.
      int seedMix = (int) (mixedBase >>> 48);
      int base = (int) ((mixedBase << 16) >>> 48);
      int idx = (int) ((mixedBase << 32) >>> 32);
      try {
        if (text == null) {
          Object[] a0 = ReflectionBridge.packArgs(2);
          Method m0 = ReflectionBridge.findMethod(-3961748296368900727L, seed);
          try {
            m0.invoke((Object) null, a0);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // The argument order (ProtocolClient, char, DialogOptions, short, String, int) matches
      // createDialog's parameters.
      Object[] a1 = ReflectionBridge.packArgs(session, (char) (int) seedMix, opts, (short) (int) base, text,
          (int) (long) idx);
      Method m1 = ReflectionBridge.findMethod(-3962796681214017878L, seed);
      Object v1 = null;
      try {
        v1 = (Object) m1.invoke((Object) null, a1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      DialogWrapper dialog = (DialogWrapper) v1;
      SplashManagerKt.hideSplash();
      dialog.show();
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Packs the char, short and int back into one seed the same way as dispatchParams. It fetches a
   * value from a no-argument method and forwards it last, after env, a derived long, the silent
   * flag and the URL.
   */
  public static void runWhenReady(char seedMix, short base, @Nullable Environment env, boolean silent, int idx,
      @Nullable String url) {
    try {
      long seed = ((long) seedMix << 48) | (((long) base << 48) >>> 16) | (((long) idx << 32) >>> 32);
      long mixedSeed = seed ^ 0x36651ba1c169L;
      Object[] a0 = ReflectionBridge.emptyArgs();
      Method m0 = ReflectionBridge.findMethod(652346294296408086L, seed);
      Object a1 = null;
      try {
        a1 = (Object) m0.invoke((Object) null, a0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] a2 = ReflectionBridge.packArgs(env, mixedSeed, silent, url, a1);
      Method m2 = ReflectionBridge.findMethod(652722668069754844L, seed);
      try {
        m2.invoke((Object) null, a2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Builds a dialog from the options description and prepares env with the silent flag and title.
   * Only then does it show the dialog. The splash is not hidden on this path.
   */
  public static void presentOptions(Environment env, long seed, @Nullable boolean silent,
      @Nullable @NotNull @NlsSafe String optionTitle, @NotNull @NlsSafe String optionDescription) {
    try {
      long mixedBase = seed ^ 0xa1bcb7b5564L;
      int seedMix = (int) (mixedBase >>> 48);
      int base = (int) ((mixedBase << 16) >>> 48);
      int idx = (int) ((mixedBase << 32) >>> 32);
      // A separate derived long, passed only to the env call below.
      long titleSeed = seed ^ 0x470ffd88f748L;
      try {
        if (optionDescription == null) {
          Object[] a0 = ReflectionBridge.packArgs(3);
          Method m0 = ReflectionBridge.findMethod(-4008123234772503316L, seed);
          try {
            m0.invoke((Object) null, a0);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // The argument order (char, Environment, static field value, short, String, int) matches
      // createHandlerDialog. The static field supplies the DialogOptions slot.
      Object[] a1 = ReflectionBridge.packArgs((char) (int) seedMix, env,
          (Object) ReflectionBridge.findField(-4006300125661247132L, seed).get(null), (short) (int) base,
          optionDescription, (int) (long) idx);
      Method m1 = ReflectionBridge.findMethod(-4007739125865464636L, seed);
      Object v1 = null;
      try {
        v1 = (Object) m1.invoke((Object) null, a1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      DialogWrapper dialog = (DialogWrapper) v1;
      Object[] a2 = ReflectionBridge.packArgs(silent, optionTitle, titleSeed);
      Method m2 = ReflectionBridge.findMethod(-4006177309810285188L, seed);
      try {
        // This call uses env as its receiver, unlike the others here. A null env would make
        // Method.invoke throw a NullPointerException for an instance method.
        m2.invoke(env, a2);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The env call above finishes before the dialog is shown, so the dialog opens with env
      // already configured.
      dialog.show();
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Sends a request on the session and returns a future for the event that follows. The first call
   * yields a ModelResult. A Supplier that pulls a ModelEvent from that result is then handed, with
   * the shared application executor, to a second method whose CompletableFuture is returned.
   */
  public static CompletableFuture submitAsync(@Nullable String sessionId, ProtocolClient session, long seed,
      ExecutionContext context, Map parameters) {
    try {
      long mixedBase = seed ^ 0x8e93833c371L;
      // The derived long is split into char, short and int inline, in the same bit layout as
      // showDialog.
      Object[] a0 = ReflectionBridge.packArgs((char) (int) (mixedBase >>> 48), sessionId, context,
          (short) (int) ((mixedBase << 16) >>> 48), parameters, (int) ((mixedBase << 32) >>> 32));
      Method m0 = ReflectionBridge.findMethod(-1473270143510003143L, seed);
      Object v0 = null;
      try {
        // The method is invoked on session itself, so it must be an instance method of the
        // session's class.
        v0 = (Object) m0.invoke((Object) session, a0);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ModelResult result = (ModelResult) v0;
      // The Supplier captures result but not seed. It does no work until the callee calls get(),
      // which may happen on the executor thread passed alongside.
      Object[] a1 = ReflectionBridge.packArgs((Supplier<ModelEvent>) () -> {
        try {
          // A fixed constant stands in for seed here, so the method lookup does not depend on the
          // outer call's seed.
          long supLong = 27265104275627L;
          Object[] eventArgs = ReflectionBridge.emptyArgs();
          Method eventMethod = ReflectionBridge.findMethod(-1648552634907756708L, supLong);
          Object eventValue;

          try {
            eventValue = eventMethod.invoke(result, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          return (ModelEvent) eventValue;
        } catch (Throwable ex) {
          throw rethrow(ex);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method m1 = ReflectionBridge.findMethod(-1482572616546771048L, seed);
      try {
        return (CompletableFuture) m1.invoke((Object) null, a1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Checks sessionId for null (code 5) and then delegates to the same shape as invokeLaterFuture.
   * Silent is true and no option title is passed.
   */
  public static CompletableFuture submitAsyncCall(ProtocolClient session, long seed,
      @NotNull @NlsSafe ExecutionContext context, @NotNull @NlsSafe String sessionId,
      Map parameters) {
    try {
      long mixedSeed = seed ^ 0x5a0d92c6f6b5L;
      try {
        if (sessionId == null) {
          Object[] a0 = ReflectionBridge.packArgs(5);
          Method m0 = ReflectionBridge.findMethod(2666230853488269708L, seed);
          try {
            m0.invoke((Object) null, a0);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // The argument order (ProtocolClient, ExecutionContext, boolean, String, long, String, Map)
      // matches invokeLaterFuture.
      Object[] a1 = ReflectionBridge.packArgs(session, context, true, null, mixedSeed, sessionId, parameters);
      Method m1 = ReflectionBridge.findMethod(2666449498780492790L, seed);
      try {
        return (CompletableFuture) m1.invoke((Object) null, a1);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Returns a new, incomplete future at once. The dialog work is scheduled on the Swing event
   * dispatch thread. The long parameter serves both as the positivity test and as the lookup seed
   * for the null check.
   */
  private static CompletableFuture invokeLaterFuture(ProtocolClient session, ExecutionContext context, boolean silent,
      @Nullable String optionTitle, @NotNull @NlsSafe long optionDescription,
      @NotNull @NlsSafe String text, Map parameters) {
    try {
      try {
        // The null check on text fires only when the long is positive; with zero or a negative
        // value a null text passes through.
        if (optionDescription > 0L && text == null) {
          Object[] a0 = ReflectionBridge.packArgs(6);
          Method m0 = ReflectionBridge.findMethod(-3191643832443982023L, optionDescription);
          try {
            m0.invoke((Object) null, a0);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // This code does not complete the future itself; it is only handed to the CallbackHolder
      // below.
      CompletableFuture future = new CompletableFuture<>();
      // The returned future may still be incomplete when this method returns, because the runnable
      // runs later on the event dispatch thread.
      SwingUtilities.invokeLater(() -> {
        try {
          // All three derived longs come from a fixed constant, so the runnable does not depend on
          // the caller's long.
          long dialogSeed = 71980391342525L;
          long futureSeed = dialogSeed ^ 0x20a6c68cb57bL;
          long callbackHolderSeed = dialogSeed ^ 0x23cedc8ea201L;
          long buildSeed = dialogSeed ^ 0x630d50d8ebe7L;
          RemoteSessionImpl sessionImpl = new RemoteSessionImpl(session, context);
          // The callback is registered on sessionImpl before the build call, so it is in place
          // when the build step runs.
          Object[] callbackArgs = ReflectionBridge.packArgs(new CallbackHolder(futureSeed, future), callbackHolderSeed);
          Method callbackMethod = ReflectionBridge.findMethod(2362327604607750367L, dialogSeed);

          try {
            callbackMethod.invoke(sessionImpl, callbackArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The build call gets the same sessionImpl that holds the callback, along with silent,
          // the title and the text.
          Object[] buildArgs = ReflectionBridge.packArgs(sessionImpl, buildSeed, silent, optionTitle, text);
          Method buildMethod = ReflectionBridge.findMethod(2558249813231385938L, dialogSeed);

          try {
            buildMethod.invoke((Object) null, buildArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable ex) {
          throw rethrow(ex);
        }
      });
      return future;
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Reads the version name from ApplicationInfoImpl's shadow instance, which is available without
   * a full application.
   */
  @NlsSafe
  private static String getVersionName2() {
    return ApplicationInfoImpl.getShadowInstance().getVersionName();
  }

  /**
   * Returns true when there is no event, or when the text read from the event's LicenseState is
   * null. Otherwise it asks the event through a boolean method, passing a derived long. Any
   * exception escapes through rethrow instead of producing false.
   */
  private static boolean isConsentRequired(long seed, ModelEvent event) {
    try {
      long ideSeed = seed ^ 0x4615107816eeL;
      String[] flags = ControlFlags.current();
      Object value = event;
      // With null flags, a null event short-circuits to true before any method is invoked on it.
      if (flags == null) {
        if (value == null) {
          return true;
        }

        Object[] stateArgs = ReflectionBridge.emptyArgs();
        Method stateMethod = ReflectionBridge.findMethod(-6374114026691839220L, seed);
        try {
          value = stateMethod.invoke(event, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // With a positive seed, the value is cast to LicenseState and its text is read. With zero or
      // a negative seed the value goes straight to the String cast.
      if (seed > 0L) {
        if (flags == null) {
          if (value == null) {
            return true;
          }

          Object[] stateArgs = ReflectionBridge.emptyArgs();
          Method stateMethod = ReflectionBridge.findMethod(-6374114026691839220L, seed);
          try {
            value = stateMethod.invoke(event, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        LicenseState state = (LicenseState) value;
        Object[] textArgs = ReflectionBridge.emptyArgs();
        Method textMethod = ReflectionBridge.findMethod(-6557942449655278607L, seed);
        try {
          value = textMethod.invoke(state, textArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      String text = (String) value;
      // A missing text counts as "required", so the boolean call below runs only when text is
      // present.
      if (text == null) {
        return true;
      }

      Object[] checkArgs = ReflectionBridge.packArgs(ideSeed);
      Method checkMethod = ReflectionBridge.findMethod(-6373340668493595256L, seed);
      try {
        return (Boolean) checkMethod.invoke(event, checkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Fetches the consents selected by condEAPFeedbackConsent and takes the first component of the
   * result as a List. It then walks that list's iterator just once: null when the boolean call
   * reports no element, otherwise the single element cast to Consent.
   */
  @Nullable
  static Consent getEapConsent(long seed) {
    try {
      String[] flags = ControlFlags.current();
      // getFirst() must return a List, or the cast throws ClassCastException before any lookup.
      List allApplicableConsentsRequiredForProduct = (List) ConsentOptions.getInstance()
          .getConsents(ConsentOptions.condEAPFeedbackConsent()).getFirst();
      Object[] iteratorArgs = ReflectionBridge.emptyArgs();
      Method iteratorMethod = ReflectionBridge.findMethod(-6830378123663925700L, seed);

      Iterator consentIterator;
      try {
        consentIterator = (Iterator) iteratorMethod.invoke(allApplicableConsentsRequiredForProduct, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object[] hasNextArgs = flags;
      if (seed > 0L) {
        if (hasNextArgs != null) {
          return (Consent) (Object) consentIterator;
        }
        hasNextArgs = ReflectionBridge.emptyArgs();
      }

      Method hasNextMethod = ReflectionBridge.findMethod(-6831955426196802943L, seed);
      boolean hasNext;
      try {
        hasNext = (Boolean) hasNextMethod.invoke(consentIterator, hasNextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // An empty list gives null, which showConsentDialog treats as "show nothing".
      if (!hasNext) {
        return null;
      }

      Object[] nextArgs = ReflectionBridge.emptyArgs();
      Method nextMethod = ReflectionBridge.findMethod(-6831743025153592272L, seed);
      try {
        return (Consent) nextMethod.invoke(consentIterator, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Rebuilds the seed from char, short and int. It wraps the session with a static
   * ExecutionContext in a RemoteSessionImpl. A resolved factory then receives a fresh char, short
   * and int split from a second derived long.
   */
  private static DialogWrapper createDialog(ProtocolClient session, char seedMix, @NotNull @NlsSafe DialogOptions opts,
      short bound, @NotNull @NlsSafe String text, int idx) {
    try {
      long seed = ((long) seedMix << 48) | (((long) bound << 48) >>> 16) | (((long) idx << 32) >>> 32);
      long mixedBase = seed ^ 0x59f960e96518L;
      // The same split as in showDialog, but applied to the derived long, not to the rebuilt seed.
      int seedMix2 = (int) (mixedBase >>> 48);
      int base = (int) ((mixedBase << 16) >>> 48);
      int idx2 = (int) ((mixedBase << 32) >>> 32);
      try {
        if (text == null) {
          Object[] checkArgs = ReflectionBridge.packArgs(7);
          Method checkMethod = ReflectionBridge.findMethod(-568550016105905008L, seed);
          try {
            checkMethod.invoke((Object) null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // The static field must hold an ExecutionContext or null, otherwise the cast throws before
      // the dialog call.
      Object[] dialogArgs = ReflectionBridge.packArgs((char) (int) seedMix2,
          new RemoteSessionImpl(session,
              (ExecutionContext) ReflectionBridge.findField(-319855977785390297L, seed).get(null)),
          opts, (short) (int) base, text, (int) (long) idx2);
      Method dialogMethod = ReflectionBridge.findMethod(-568027923021787976L, seed);

      try {
        return (DialogWrapper) dialogMethod.invoke((Object) null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Wraps construction of a HandlerDialog in a Supplier and hands it to a resolved builder with a
   * derived long and the text. The argument shape (long, String, Supplier) matches buildDialog.
   */
  private static DialogWrapper createHandlerDialog(char seedMix, Environment env, @NotNull @NlsSafe DialogOptions opts,
      short bound, @NotNull @NlsSafe String text, int idx) {
    try {
      long seed = ((long) seedMix << 48) | (((long) bound << 48) >>> 16) | (((long) idx << 32) >>> 32);
      long tokenSeed = seed ^ 0x7adaa9c179a0L;
      String[] flags = ControlFlags.current();
      String fallbackText = text;
      try {
        // With non-null flags the null check is skipped entirely.
        if (flags == null && fallbackText == null) {
          Object[] checkArgs = ReflectionBridge.packArgs(8);
          Method checkMethod = ReflectionBridge.findMethod(-7132501981983252088L, seed);

          try {
            checkMethod.invoke((Object) null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      // The Supplier defers building the HandlerDialog until the builder calls it; env, opts and
      // text are captured as they are now.
      Object[] dialogArgs = ReflectionBridge.packArgs(tokenSeed, fallbackText,
          (Supplier<DialogWrapper>) () -> new HandlerDialog(env, opts, 0x46d94d685971L ^ 0x163435ed4f3bL, text));
      Method dialogMethod = ReflectionBridge.findMethod(-7133566035729185455L, seed);

      try {
        return (DialogWrapper) dialogMethod.invoke((Object) null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Wraps construction of a ConsentDialog for the given title and consent in a Supplier. It
   * forwards the Supplier to a resolved builder with a long derived from tokenSeed.
   */
  private static DialogWrapper createConsentDialog(@NotNull @NlsSafe String title, Consent consent, long tokenSeed) {
    try {
      long dialogSeed = tokenSeed ^ 0xf0e0accfff9L;
      String[] flags = ControlFlags.current();
      String fallbackTitle = title;
      try {
        if (flags == null && fallbackTitle == null) {
          Object[] checkArgs = ReflectionBridge.packArgs(9);
          Method checkMethod = ReflectionBridge.findMethod(1971792582171420625L, tokenSeed);

          try {
            checkMethod.invoke((Object) null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      Object[] dialogArgs = ReflectionBridge.packArgs(dialogSeed, fallbackTitle,
          (Supplier<DialogWrapper>) () -> new ConsentDialog(0x4d8dd9404a54L ^ 0x5b70673c8d72L, title, consent));
      Method dialogMethod = ReflectionBridge.findMethod(1970622430856577800L, tokenSeed);

      try {
        return (DialogWrapper) dialogMethod.invoke((Object) null, dialogArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Obtains a DialogWrapper from the factory and applies fixed styling before returning it: a
   * 600×500 size, the theme background, no resizing, a localized title and a close listener.
   */
  private static DialogWrapper buildDialog(@NotNull @NlsSafe long tokenSeed, @NotNull @NlsSafe String text,
      @NotNull Supplier factory) {
    try {
      String[] flags = ControlFlags.current();
      try {
        // The text null check runs only for a positive tokenSeed; code 10 is passed to the same
        // check method as code 11 below.
        if (tokenSeed > 0L && text == null) {
          Object[] checkArgs = ReflectionBridge.packArgs(10);
          Method checkMethod = ReflectionBridge.findMethod(-1971387076777666520L, tokenSeed);
          try {
            checkMethod.invoke((Object) null, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapIllegalArgument(e);
      }

      Object dialogObj = factory;
      // Only with null flags is the factory actually invoked; the no-argument call has the shape
      // of Supplier.get().
      if (flags == null) {
        try {
          if (dialogObj == null) {
            Object[] a0 = ReflectionBridge.packArgs(11);
            Method m0 = ReflectionBridge.findMethod(-1971387076777666520L, tokenSeed);
            try {
              m0.invoke((Object) null, a0);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw unwrapIllegalArgument(e);
        }

        Object[] factoryArgs = ReflectionBridge.emptyArgs();
        Method factoryMethod = ReflectionBridge.findMethod(-1791677045411389206L, tokenSeed);

        try {
          dialogObj = factoryMethod.invoke(factory, factoryArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      DialogWrapper dialog = (DialogWrapper) dialogObj;
      // The size is set before setResizable(false), so the dialog stays locked at 600 by 500.
      dialog.setSize(600, 500);
      // The content panel and the root pane are both painted with JBColor.background(), so the
      // theme colour shows through both layers.
      dialog.getContentPanel().setBackground(JBColor.background());
      dialog.getRootPane().setBackground(JBColor.background());
      dialog.setResizable(false);
      // The bundle key comes from the decoded string table, and text is passed as the message
      // parameter.
      dialog.setTitle(
          IdeBundle.message(decodeString(264892470 + (char) -27848, 264892470 + (char) -16186, (int) tokenSeed),
              text));
      // The listener is added to the dialog's window, which exists once the DialogWrapper is
      // constructed.
      dialog.getWindow().addWindowListener(new DialogCloseListener(dialog));
      return dialog;
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Waits for the result's event by invoking a method on result with a timeout pair, and casts
   * what comes back to ModelEvent.
   */
  private static ModelEvent awaitEvent(ModelResult result) {
    try {
      long waitSeed = 130252054164250L;
      // The pair is 30000 with TimeUnit.MILLISECONDS, which is 30 seconds.
      Object[] waitArgs = ReflectionBridge.packArgs(30000L, TimeUnit.MILLISECONDS);
      Method waitMethod = ReflectionBridge.findMethod(8237499410883103446L, waitSeed);
      Object value;
      try {
        value = waitMethod.invoke(result, waitArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      return (ModelEvent) value;
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Decides how to continue after an event arrives. With null flags it runs a check whose
   * arguments (long, ModelEvent) match isConsentRequired. If that yields true, it reads a title
   * from the event and starts the invokeLaterFuture-shaped flow with silent false. In every other
   * case it wraps the event in a future.
   */
  private static CompletionStage continueWithEvent(ProtocolClient session, ExecutionContext context, String sessionId,
      Map parameters, ModelEvent event) {
    try {
      long seed = 102233235658264L;
      long checkSeed = seed ^ 0x13fd17b2b3a9L;
      long futureSeed = seed ^ 0x377e203bc797L;
      String[] flags = ControlFlags.current();
      if (flags == null) {
        Object[] checkArgs = ReflectionBridge.packArgs(checkSeed, event);
        Method checkMethod = ReflectionBridge.findMethod(1451031965835996468L, seed);
        boolean required;
        try {
          required = (Boolean) checkMethod.invoke((Object) null, checkArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // A false result, or non-null flags, falls through to the path that only wraps the event.
        if (required) {
          Object[] titleArgs = ReflectionBridge.emptyArgs();
          Method titleMethod = ReflectionBridge.findMethod(1450864761817332795L, seed);
          Object optionTitle;
          try {
            optionTitle = titleMethod.invoke(event, titleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          // The title read from the event fills the String slot that submitAsyncCall leaves null.
          Object[] dialogArgs = ReflectionBridge.packArgs(session, context, false, optionTitle, futureSeed, sessionId,
              parameters);
          Method dialogMethod = ReflectionBridge.findMethod(1451087903746249428L, seed);
          try {
            return (CompletableFuture) dialogMethod.invoke((Object) null, dialogArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      // The event is the only argument here, so the returned future carries the event without
      // showing a dialog.
      Object[] resultArgs = ReflectionBridge.packArgs(event);
      Method resultMethod = ReflectionBridge.findMethod(1450978745110756744L, seed);
      try {
        return (CompletableFuture) resultMethod.invoke((Object) null, resultArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable ex) {
      throw rethrow(ex);
    }
  }

  /**
   * Always ends by throwing IllegalArgumentException. The message is formatted from a format
   * string and three values, all taken from the string table.
   */
  private static void throwFormattedError(int idx) {
    long fmtSeed = 136870099760635L;
    String[] flags = ControlFlags.current();
    String format = decodeString(-1918078380 - -(char) -8778, -1918078380 - -(char) -12577, (int) fmtSeed);
    Object[] args = new Object[3];
    if (flags == null) {
      // Code 11 selects its own first value and every other code shares one; with non-null flags
      // args[0] stays null.
      if (idx == 11) {
        args[0] = decodeString(-1918078380 - -(char) -8780, -1918078380 - -(char) -28960, (int) fmtSeed);
      } else {
        args[0] = decodeString(-1918078380 - -(char) -8779, 1918078380 - (char) -22919, (int) fmtSeed);
      }
    }

    // The second value is the same for every code.
    args[1] = decodeString(-1918078380 - -(char) -8773, 1918078380 - (char) -24830, (int) fmtSeed);
    if (flags == null) {
      // Codes 1 to 6 and 9 each pick their own third value. Codes 7 and 8 share one, codes 10 and
      // 11 share another, and any other code falls to default.
      switch (idx) {
        case 1:
          args[2] = decodeString(-1918078380 - -(char) -8775, 1918078380 - (char) -18274, (int) fmtSeed);
          break;
        case 2:
          args[2] = decodeString(-1918078380 - -(char) -8776, -1918078380 - -(char) -5952, (int) fmtSeed);
          break;
        case 3:
          args[2] = decodeString(-1918078380 - -(char) -8785, 1918078380 - (char) -1791, (int) fmtSeed);
          break;
        case 4:
          args[2] = decodeString(-1918078380 - -(char) -8786, 1918078380 - (char) -19057, (int) fmtSeed);
          break;
        case 5:
          args[2] = decodeString(-1918078380 - -(char) -8787, 1918078380 - (char) -2448, (int) fmtSeed);
          break;
        case 6:
          args[2] = decodeString(-1918078380 - -(char) -8788, -1918078380 - -(char) -1996, (int) fmtSeed);
          break;
        case 7:
        case 8:
          args[2] = decodeString(-1918078380 - -(char) -8781, 1918078380 - (char) -4895, (int) fmtSeed);
          break;
        case 9:
          args[2] = decodeString(-1918078380 - -(char) -8782, 1918078380 - (char) -24465, (int) fmtSeed);
          break;
        case 10:
        case 11:
          args[2] = decodeString(-1918078380 - -(char) -8783, 1917947310 + (char) -1368, (int) fmtSeed);
          break;
        default:
          args[2] = decodeString(-1918078380 - -(char) -8774, -1917947310 + -(char) -162, (int) fmtSeed);
          break;
      }
    }

    // String.format fills the placeholders from args in order, and the result becomes the
    // exception message.
    String msg = String.format(format, args);
    throw new IllegalArgumentException(msg);
  }

  /**
   * Returns the same exception it receives, so "throw unwrapIllegalArgument(e)" rethrows the
   * original unchanged.
   */
  private static IllegalArgumentException unwrapIllegalArgument(IllegalArgumentException e) {
    return e;
  }

  /**
   * The masked form of each table entry, set once by the static initializer; decodeString reads
   * these by index.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache parallel to encodedStrings; an entry stays null until decodeString first fills
   * it.
   */
  private static final String[] decodedStrings;

  // Unmasks the string table: two blocks of length-prefixed chunks, each masked with its own XOR base.
  static {
    // The table holds exactly 15 entries, so the two blocks together must yield no more than 15
    // chunks.
    String[] strings = new String[15];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    // The first chunk's length is fixed here; later lengths are read from the data, one char in
    // front of each chunk.
    char chunkLength = '\u0012';
    // Position starts at -1 because the loop increments it first, which also steps past each
    // length char.
    int position = -1;
    int xorBase = 99;
    boolean lastBlock = false;
    while (true) {
      position++;
      // A chunk runs from just after its length char for chunkLength chars.
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int key;
        // The per-character mask cycles through seven constants by index modulo 7, each XORed with
        // the block's base. For example, index 9 uses the case 2 value 76, so the first block XORs
        // with 99 ^ 76.
        switch (index % 7) {
          case 0:
            key = 7;
            break;
          case 1:
            key = 11;
            break;
          case 2:
            key = 76;
            break;
          case 3:
            key = 25;
            break;
          case 4:
            key = 73;
            break;
          case 5:
            key = 83;
            break;
          default:
            key = 114;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorBase ^ key));
        index++;
      } while (index < chars.length);
      // Interning makes equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // After a chunk, position lands on the next length char. The continue takes the loop back to
      // the increment that skips it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second block is the last, so the loop stops once it runs out of data.
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = ""
          .length();
      // The second block starts with its own first length and a different XOR base, 123 instead of
      // 99.
      chunkLength = '\u0014';
      position = -1;
      xorBase = 123;
      lastBlock = true;
    }
    encodedStrings = strings;
    // The cache has the same length as the table, so any valid index fits both arrays.
    decodedStrings = new String[15];
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int indexKey, int mixKey, int seed) {
    // Only the low 16 bits are kept; the result must fall in 0 to 14, or the array access below
    // throws ArrayIndexOutOfBoundsException.
    int index = (indexKey ^ seed ^ 0x65f0) & 0xffff;
    if (decodedStrings[index] == null) {
      char[] arr = encodedStrings[index].toCharArray();
      int shift;
      // The low byte of the entry's first char selects a shift between 0 and 255; every byte value
      // maps to one shift.
      switch (arr[0] & 0xff) {
        case 0: shift = 15; break;
        case 1: shift = 63; break;
        case 2: shift = 4; break;
        case 3: shift = 165; break;
        case 4: shift = 36; break;
        case 5: shift = 159; break;
        case 6: shift = 58; break;
        case 7: shift = 88; break;
        case 8: shift = 197; break;
        case 9: shift = 74; break;
        case 10: shift = 127; break;
        case 11: shift = 209; break;
        case 12: shift = 238; break;
        case 13: shift = 43; break;
        case 14: shift = 109; break;
        case 15: shift = 168; break;
        case 16: shift = 77; break;
        case 17: shift = 247; break;
        case 18: shift = 156; break;
        case 19: shift = 62; break;
        case 20: shift = 142; break;
        case 21: shift = 116; break;
        case 22: shift = 243; break;
        case 23: shift = 140; break;
        case 24: shift = 174; break;
        case 25: shift = 194; break;
        case 26: shift = 213; break;
        case 27: shift = 37; break;
        case 28: shift = 147; break;
        case 29: shift = 217; break;
        case 30: shift = 95; break;
        case 31: shift = 255; break;
        case 32: shift = 148; break;
        case 33: shift = 33; break;
        case 34: shift = 92; break;
        case 35: shift = 42; break;
        case 36: shift = 166; break;
        case 37: shift = 55; break;
        case 38: shift = 157; break;
        case 39: shift = 158; break;
        case 40: shift = 164; break;
        case 41: shift = 248; break;
        case 42: shift = 83; break;
        case 43: shift = 50; break;
        case 44: shift = 28; break;
        case 45: shift = 237; break;
        case 46: shift = 188; break;
        case 47: shift = 222; break;
        case 48: shift = 205; break;
        case 49: shift = 253; break;
        case 50: shift = 102; break;
        case 51: shift = 32; break;
        case 52: shift = 128; break;
        case 53: shift = 91; break;
        case 54: shift = 233; break;
        case 55: shift = 117; break;
        case 56: shift = 254; break;
        case 57: shift = 204; break;
        case 58: shift = 76; break;
        case 59: shift = 119; break;
        case 60: shift = 214; break;
        case 61: shift = 219; break;
        case 62: shift = 108; break;
        case 63: shift = 190; break;
        case 64: shift = 101; break;
        case 65: shift = 78; break;
        case 66: shift = 129; break;
        case 67: shift = 67; break;
        case 68: shift = 231; break;
        case 69: shift = 65; break;
        case 70: shift = 115; break;
        case 71: shift = 14; break;
        case 72: shift = 31; break;
        case 73: shift = 5; break;
        case 74: shift = 192; break;
        case 75: shift = 215; break;
        case 76: shift = 251; break;
        case 77: shift = 34; break;
        case 78: shift = 118; break;
        case 79: shift = 180; break;
        case 80: shift = 0; break;
        case 81: shift = 3; break;
        case 82: shift = 252; break;
        case 83: shift = 29; break;
        case 84: shift = 224; break;
        case 85: shift = 48; break;
        case 86: shift = 211; break;
        case 87: shift = 169; break;
        case 88: shift = 208; break;
        case 89: shift = 146; break;
        case 90: shift = 139; break;
        case 91: shift = 1; break;
        case 92: shift = 23; break;
        case 93: shift = 175; break;
        case 94: shift = 35; break;
        case 95: shift = 193; break;
        case 96: shift = 10; break;
        case 97: shift = 103; break;
        case 98: shift = 203; break;
        case 99: shift = 134; break;
        case 100: shift = 145; break;
        case 101: shift = 75; break;
        case 102: shift = 177; break;
        case 103: shift = 25; break;
        case 104: shift = 170; break;
        case 105: shift = 225; break;
        case 106: shift = 241; break;
        case 107: shift = 22; break;
        case 108: shift = 240; break;
        case 109: shift = 69; break;
        case 110: shift = 18; break;
        case 111: shift = 107; break;
        case 112: shift = 89; break;
        case 113: shift = 186; break;
        case 114: shift = 13; break;
        case 115: shift = 94; break;
        case 116: shift = 161; break;
        case 117: shift = 130; break;
        case 118: shift = 126; break;
        case 119: shift = 149; break;
        case 120: shift = 100; break;
        case 121: shift = 66; break;
        case 122: shift = 143; break;
        case 123: shift = 87; break;
        case 124: shift = 52; break;
        case 125: shift = 40; break;
        case 126: shift = 19; break;
        case 127: shift = 236; break;
        case 128: shift = 199; break;
        case 129: shift = 160; break;
        case 130: shift = 187; break;
        case 131: shift = 150; break;
        case 132: shift = 144; break;
        case 133: shift = 21; break;
        case 134: shift = 132; break;
        case 135: shift = 218; break;
        case 136: shift = 242; break;
        case 137: shift = 167; break;
        case 138: shift = 235; break;
        case 139: shift = 162; break;
        case 140: shift = 56; break;
        case 141: shift = 151; break;
        case 142: shift = 178; break;
        case 143: shift = 51; break;
        case 144: shift = 226; break;
        case 145: shift = 60; break;
        case 146: shift = 46; break;
        case 147: shift = 71; break;
        case 148: shift = 212; break;
        case 149: shift = 54; break;
        case 150: shift = 84; break;
        case 151: shift = 183; break;
        case 152: shift = 244; break;
        case 153: shift = 82; break;
        case 154: shift = 239; break;
        case 155: shift = 227; break;
        case 156: shift = 137; break;
        case 157: shift = 113; break;
        case 158: shift = 206; break;
        case 159: shift = 234; break;
        case 160: shift = 30; break;
        case 161: shift = 182; break;
        case 162: shift = 216; break;
        case 163: shift = 163; break;
        case 164: shift = 185; break;
        case 165: shift = 173; break;
        case 166: shift = 246; break;
        case 167: shift = 104; break;
        case 168: shift = 171; break;
        case 169: shift = 198; break;
        case 170: shift = 131; break;
        case 171: shift = 47; break;
        case 172: shift = 152; break;
        case 173: shift = 220; break;
        case 174: shift = 9; break;
        case 175: shift = 135; break;
        case 176: shift = 53; break;
        case 177: shift = 179; break;
        case 178: shift = 106; break;
        case 179: shift = 24; break;
        case 180: shift = 232; break;
        case 181: shift = 121; break;
        case 182: shift = 120; break;
        case 183: shift = 98; break;
        case 184: shift = 38; break;
        case 185: shift = 153; break;
        case 186: shift = 125; break;
        case 187: shift = 230; break;
        case 188: shift = 12; break;
        case 189: shift = 250; break;
        case 190: shift = 172; break;
        case 191: shift = 200; break;
        case 192: shift = 249; break;
        case 193: shift = 72; break;
        case 194: shift = 81; break;
        case 195: shift = 45; break;
        case 196: shift = 16; break;
        case 197: shift = 96; break;
        case 198: shift = 110; break;
        case 199: shift = 99; break;
        case 200: shift = 2; break;
        case 201: shift = 105; break;
        case 202: shift = 86; break;
        case 203: shift = 184; break;
        case 204: shift = 136; break;
        case 205: shift = 191; break;
        case 206: shift = 41; break;
        case 207: shift = 195; break;
        case 208: shift = 20; break;
        case 209: shift = 73; break;
        case 210: shift = 123; break;
        case 211: shift = 17; break;
        case 212: shift = 112; break;
        case 213: shift = 133; break;
        case 214: shift = 7; break;
        case 215: shift = 49; break;
        case 216: shift = 155; break;
        case 217: shift = 210; break;
        case 218: shift = 229; break;
        case 219: shift = 8; break;
        case 220: shift = 39; break;
        case 221: shift = 201; break;
        case 222: shift = 85; break;
        case 223: shift = 221; break;
        case 224: shift = 176; break;
        case 225: shift = 93; break;
        case 226: shift = 181; break;
        case 227: shift = 44; break;
        case 228: shift = 196; break;
        case 229: shift = 70; break;
        case 230: shift = 97; break;
        case 231: shift = 189; break;
        case 232: shift = 124; break;
        case 233: shift = 223; break;
        case 234: shift = 61; break;
        case 235: shift = 245; break;
        case 236: shift = 68; break;
        case 237: shift = 79; break;
        case 238: shift = 141; break;
        case 239: shift = 228; break;
        case 240: shift = 26; break;
        case 241: shift = 111; break;
        case 242: shift = 80; break;
        case 243: shift = 6; break;
        case 244: shift = 207; break;
        case 245: shift = 57; break;
        case 246: shift = 59; break;
        case 247: shift = 27; break;
        case 248: shift = 122; break;
        case 249: shift = 11; break;
        case 250: shift = 64; break;
        case 251: shift = 202; break;
        case 252: shift = 90; break;
        case 253: shift = 154; break;
        case 254: shift = 138; break;
        default: shift = 114; break;
      }

      // The low byte of mix seeds the key for even positions, and the next byte seeds the key for
      // odd positions.
      int mix = mixKey ^ seed;
      // The subtraction is taken modulo 256 by hand. For example, a low byte of 16 with a shift of
      // 20 gives -4, which becomes 252.
      int evenKey = (mix & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions use two independent keys, so each key evolves only from the chars
      // in its own half.
      for (int i = 0; i < arr.length; i++) {
        if (i % 2 == 0) {
          arr[i] = (char) (arr[i] ^ evenKey);
          // The key is rotated right by 3 within one byte and then XORed with the char just
          // produced. For example, key 1 rotates to 0x20. Each char therefore depends on all
          // earlier chars at positions of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[i]) & 0xff;
        } else {
          arr[i] = (char) (arr[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[i]) & 0xff;
        }
      }

      // The decoded entry is stored, so later calls with the same index skip decoding and return
      // the cached string.
      decodedStrings[index] = new String(arr).intern();
    }

    return decodedStrings[index];
  }

  /**
   * The unchecked cast to T is erased at run time, so any Throwable, checked ones included, leaves
   * without a throws clause. The RuntimeException return type lets callers write "throw
   * rethrow(ex)" so the compiler treats the path as finished.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T) t;
  }
}
