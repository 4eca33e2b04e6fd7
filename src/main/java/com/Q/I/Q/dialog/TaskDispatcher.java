/*
 * Wraps the component tasks of a provider in futures that run on the shared application executor,
 * and returns failing results when a component, the login or a list check is missing. The
 * constructor picks the components by type from the provider once. Each public method checks its
 * component, derives a task key and hands a computation to runAsync. Most computations end in
 * resolveItem, which applies the component to the provider and reads back the current state's
 * data. Many calls reach methods through ReflectionHelper lookups keyed by long constants. Log
 * messages come from a packed string table that the static block builds and decodeString reads.
 */
package com.Q.I.Q.dialog;

import com.plugin.ide.core.cache.PlanType;
import com.plugin.ide.core.cache.TicketRequest;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.Q.I.Q.cache.BooleanQuery;
import com.Q.I.Q.cache.Container;
import com.plugin.ide.core.cache.PlanRequest;
import com.Q.I.Q.cache.BinaryAsset;
import com.Q.I.Q.cache.EncodedAssetCache;
import com.Q.I.Q.cache.Observer;
import com.Q.I.Q.cache.Listener;
import com.Q.I.Q.cache.TicketClient;
import com.Q.I.Q.cache.Flaggable;
import com.plugin.ide.core.ProductInfo;
import com.plugin.ide.core.ResultItem;
import com.plugin.ide.core.MessageFormatter;
import com.plugin.ide.core.CheckedFailure;
import com.plugin.ide.core.Condition;
import com.plugin.ide.core.LicenseInfo;
import com.plugin.ide.core.SessionExpiredException;
import com.plugin.ide.core.SubscriptionException;
import com.plugin.ide.core.auth.AuthManager;
import com.intellij.ide.task.LoginState;
import com.plugin.api.model.AssetData;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Runs the provider's component tasks on the application pool and reports them through futures. */
public class TaskDispatcher {
  private static final Logger LOG = Logger.getInstance(TaskDispatcher.class);

  /**
   * The shared application pool from AppExecutorUtil; every computation built here runs on it, so
   * each future is completed on a pool thread, not the caller's.
   */
  @NotNull private final ExecutorService executor;
  @NotNull private final AuthManager session;
  @NotNull private final CacheView provider;
  @NotNull private final ProductInfo context;
  /**
   * The four component fields are null when the provider offers no component of that type; each
   * public method checks only the one it needs before submitting work.
   */
  @Nullable private final Observer itemTask;
  @Nullable private final EncodedAssetCache cache;
  @Nullable private final TicketClient subscriptionTask;
  @Nullable private final Listener refreshTask;

  /**
   * Each field gets the first component that passes its instanceof test, so one component that
   * implements several of these types fills several fields.
   */
  public TaskDispatcher(
      @NotNull AuthManager session,
      @NotNull CacheView provider,
      @NotNull ProductInfo context) {
    this.executor = AppExecutorUtil.getAppExecutorService();
    this.session = session;
    this.provider = provider;
    this.context = context;

    // discover task types from the provider's components
    var capabilities = provider.components(context);
    // ContainerUtil.find returns the first match in the list or null, so the components' order
    // decides which one wins when two share a type.
    this.itemTask = (Observer) ContainerUtil.find(capabilities, c -> c instanceof Observer);
    this.cache    = (EncodedAssetCache) ContainerUtil.find(capabilities, c -> c instanceof EncodedAssetCache);
    this.subscriptionTask = (TicketClient) ContainerUtil.find(capabilities, c -> c instanceof TicketClient);
    this.refreshTask = (Listener) ContainerUtil.find(capabilities, c -> c instanceof Listener);
  }

  /** Submits the list as a free plan request once it is accepted and the user is logged in. */
  public CompletableFuture submitRequest(long key, List list) {
    // Reads the list check, the login state and the account on the calling thread, before any task
    // is queued.
    try {
      // The task key is the caller's key XORed with a method-specific constant; runAsync passes it
      // to the reflective lookup that submits the work.
      long taskKey = key ^ 0x327177f3d95aL;
      String sentinel = Sentinel.value();

      // When Sentinel.value() is null the whole check block is skipped and control falls to the
      // ComponentUnavailableException path below.
      if (sentinel != null) {
        // A missing cache is logged and then also falls through to that same fallback, so the
        // caller still gets a future back.
        if (cache == null) {
          LOG.error(new IllegalStateException(decodeString(-273936300 - 2274, -273936300 - -21801, (int) key)));
        } else {
          // The lookup's receiver is the list itself: the checked method is invoked on the list
          // with arguments built from a decoded string.
          Object[] checkArgs = ReflectionHelper.args(decodeString(-273936300 - 2273, 273936300 - 22957, (int) key));
          Method checkMethod = ReflectionHelper.method(-2119019629587246102L, key);
          boolean accepted;
          try {
            accepted = (Boolean) checkMethod.invoke(list, checkArgs);
          } catch (InvocationTargetException ex) {
            // Unwrapping InvocationTargetException lets the invoked method's own exception reach
            // the outer catch instead of the reflection wrapper.
            throw ex.getTargetException();
          }
          // A rejected list returns at once with an IllegalStateException wrapped by a static
          // reflective call, so no request is built and no task is queued.
          if (!accepted) {
            Object[] args = ReflectionHelper.args(new IllegalStateException(MessageFormatter.format(
                decodeString(-273936300 - 2276, -273936300 - -15909, (int) key))));
            Method method = ReflectionHelper.method(-2108814536094083252L, key);
            try {
              return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }

          // The login state is read at call time; any state other than LOGGED_IN returns the same
          // kind of failing result as a rejected list.
          if (session.loginState() != LoginState.LOGGED_IN) {
            Object[] args = ReflectionHelper.args(new IllegalStateException(MessageFormatter.format(
                decodeString(-273936300 - 2275, 273936300 - 3708, (int) key))));
            Method method = ReflectionHelper.method(-2108814536094083252L, key);
            try {
              return (CompletableFuture) method.invoke(null, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }

          // The request is built outside the task, so it carries the account that was current when
          // submitRequest was called, even if the session changes before the task runs.
          PlanRequest request = new PlanRequest(session.account(), PlanType.FREE, list);

          // The task submits to the cache and then resolves the provider through the cache
          // component, so the future holds the provider's data after the submit.
          return runAsync(taskKey, () -> {
            cache.submit(request);
            return resolveItem(cache);
          });
        }
      }

      // Reached when the sentinel is null or the cache is missing; the exception goes to a static
      // method looked up from the caller's key.
      Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
      Method method = ReflectionHelper.method(-2108814536094083252L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow lets checked exceptions from invoke or getTargetException leave this method
      // without a throws clause.
      throw rethrow(thrown);
    }
  }

  /** Fetch the item (from the provider). */
  public CompletableFuture fetchItem(long key) {
    try {
      // Unlike submitRequest, this method has only one early return; with a null sentinel it goes
      // straight to the task.
      long taskKey = key ^ 0x613acdf611d4L;
      String sentinel = Sentinel.value();
      if (sentinel != null && itemTask == null) {
        LOG.error(new IllegalStateException(decodeString(1437182550 + 9634, 1437182550 + 17648, (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(3041529613272178626L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // The result is read before processItem runs, so the future holds the state from resolveItem
      // and the browser step cannot change it.
      return runAsync(taskKey, () -> {
        // the key for processItem is passed split into its three parts
        long linkKey = 0x4452a59a95daL ^ 0x7a89a4db5517L;
        // The packed key is split into its top 16 bits, the next 16 bits and the low 32 bits;
        // processItem puts them back together in that layout.
        int keyHigh = (int) (linkKey >>> 48);
        int keyMiddle = (int) (linkKey << 16 >>> 48);
        int keyLow = (int) (linkKey << 32 >>> 32);
        // Writes the task's current input back to it before the provider is resolved through it.
        itemTask.setInput(itemTask.input());
        AssetData result = resolveItem(itemTask);
        // The browser step runs on the pool thread after the result is taken; anything it throws
        // fails this task's future.
        processItem((char) keyHigh, itemTask, (short) keyMiddle, keyLow);
        return result;
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Opens the link built for the task's result in the browser when the result qualifies. */
  private void processItem(char keyHigh, Observer task, short keyMiddle, int keyLow) {
    try {
      // Rebuilds the 64-bit key from its parts: for keyHigh 0x1234, keyMiddle (short) 0xABCD and
      // keyLow 0x89ABCDEF, the shifts clear the sign extension of the short and the int and give
      // 0x1234ABCD89ABCDEF.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;

      // Four reflective calls are chained: a static call on the task, then on each result a call
      // with a mapping function, a predicate and a consumer, in that order.
      Object[] wrapArgs = ReflectionHelper.args(task);
      Method wrapMethod = ReflectionHelper.method(-4569992153509248260L, key);
      Object wrapped;
      try {
        wrapped = wrapMethod.invoke(null, wrapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The mapping function takes the observer to its current result, so the later steps see the
      // asset data rather than the task.
      Object[] mapArgs = ReflectionHelper.args((Function<Observer, AssetData>) item -> item.result());
      Method mapMethod = ReflectionHelper.method(-4569932511936915152L, key);
      Object mapped;
      try {
        mapped = mapMethod.invoke(wrapped, mapArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      // The lambdas use rethrow because Predicate and Consumer cannot declare checked exceptions.
      Object[] filterArgs = ReflectionHelper.args((Predicate<AssetData>) data -> {
        try {
          String sentinel = Sentinel.value();
          // With a non-null sentinel, data that is not a Container is rejected before the cast
          // below is reached.
          if (sentinel != null && !(data instanceof Container)) {
            return false;
          }
          // Boolean.TRUE.equals treats a null evaluation as false, so only an explicit TRUE lets
          // the data through.
          return Boolean.TRUE.equals(((Container) data).properties().evaluate(new BooleanQuery()));
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method filterMethod = ReflectionHelper.method(-4569757045245438978L, key);
      Object filtered;
      try {
        filtered = filterMethod.invoke(mapped, filterArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }

      Object[] openArgs = ReflectionHelper.args((Consumer<AssetData>) data -> {
        try {
          long urlKey = 0x58972ead7038L ^ 0x42f74eab9e6bL;
          // The task's numeric id is turned into its decimal string for the link builder, for
          // example id 42 becomes "42".
          String id = Integer.toString(task.info().id());
          String sentinel = Sentinel.value();
          String code = context.code();
          // The link is built from a fixed key, the product code from the context, the task id and
          // a null fourth argument.
          String url = Condition.getInstance().settings().links().build(urlKey, code, id, null);
          // A null link is skipped only when the sentinel is non-null; otherwise it is passed to
          // the browser call as it is.
          if (sentinel != null && url == null) {
            return;
          }
          BrowserUtil.browse(url);
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      Method openMethod = ReflectionHelper.method(-4569857853427765219L, key);
      try {
        openMethod.invoke(filtered, openArgs);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Submits the list as a trial plan request. */
  public CompletableFuture submitList(long key, List list) {
    try {
      // Follows submitRequest's pattern but skips the list check and the login check and builds a
      // TRIAL request instead of a FREE one.
      long taskKey = key ^ 0x62f743b2995bL;
      String sentinel = Sentinel.value();

      // A null sentinel or a missing cache both end at the ComponentUnavailableException fallback
      // below.
      if (sentinel != null) {
        if (cache == null) {
          LOG.error(new IllegalStateException(decodeString(-605150190 + -(char) -9061, -605150190 + -(char) -17335,
              (int) key)));
        } else {
          // The account is read here on the calling thread, so the request keeps that account even
          // if the session changes later.
          PlanRequest request = new PlanRequest(session.account(), PlanType.TRIAL, list);
          return runAsync(taskKey, () -> {
            cache.submit(request);
            return resolveItem(cache);
          });
        }
      }

      Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
      Method method = ReflectionHelper.method(-6720869432959183027L, key);
      try {
        return (CompletableFuture) method.invoke(null, args);
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Restores the given asset into the cache. */
  public CompletableFuture updateState(@NotNull char keyHigh, short keyMiddle,
      @NotNull BinaryAsset asset,
      int keyLow) {
    try {
      // The key arrives split into a char, a short and an int and is put together the same way as
      // in processItem before the XOR.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long taskKey = key ^ 0x38ee4e8e40f0L;
      String sentinel = Sentinel.value();
      // The missing-cache check runs only with a non-null sentinel; with a null sentinel the task
      // is queued anyway.
      if (sentinel != null && cache == null) {
        LOG.error(new IllegalStateException(decodeString(-690869970 + -(char) -30126, -690869970 - 27340, (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(8868140467499503334L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return runAsync(taskKey, () -> {
        cache.restore(asset);
        // resolveItem returns AssetData; if the provider's data is not a BinaryAsset, the cast
        // throws inside the task and runAsync puts that failure in the future.
        return (BinaryAsset) resolveItem(cache);
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Sets the item's input and confirms it unless the result is already marked. */
  public CompletableFuture searchItem(@NotNull long key, @NotNull String code) {
    try {
      // The input is trimmed inside the task, so leading and trailing spaces never reach the
      // component.
      long taskKey = key ^ 0x7889ae7fe6abL;
      String sentinel = Sentinel.value();
      if (sentinel != null && itemTask == null) {
        LOG.error(new IllegalStateException(decodeString(908052960 + 28327, 908052960 + 20057, (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(-2500985832133711683L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return runAsync(taskKey, () -> {
        long confirmKey = 27731839792027L;
        long pollKey = confirmKey ^ 0x6532b5d58827L;
        itemTask.setInput(code.trim());
        // The sentinel is read again on the pool thread, and that value, not the caller's, chooses
        // the branch below.
        String taskSentinel = Sentinel.value();
        CheckedFailure failure = null;
        try {
          // Confirmation is skipped when the result is a Container whose properties evaluate to
          // TRUE; any other result, including null, leads to confirm.
          AssetData result = itemTask.result();
          if (taskSentinel == null) {
            failure = (CheckedFailure) (Object) result;
          } else if (!(result instanceof Container)
              || !Boolean.TRUE.equals(((Container) result).properties().evaluate(new BooleanQuery()))) {
            // the confirmation runs as its own task and is waited for up to five seconds
            CompletableFuture confirmation = runAsync(pollKey, () -> {
              // confirm runs as a second pool task while this one waits for it, so each search
              // takes two pool threads at once.
              try {
                itemTask.confirm();
                return null;
              } catch (CheckedFailure ex) {
                // The CheckedFailure is returned instead of thrown, so the wait below yields it as
                // a value and it is not wrapped as a failed future.
                return ex;
              }
            });
            // The wait is made through a method looked up with a fixed key and invoked on the
            // confirmation future, with 5000 milliseconds as its arguments.
            Object[] args = ReflectionHelper.args(5000L, TimeUnit.MILLISECONDS);
            Method method = ReflectionHelper.method(-5483030286514368582L, confirmKey);
            try {
              failure = (CheckedFailure) method.invoke(confirmation, args);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (Throwable ignored) {
          // a confirmation that fails or times out is not reported
        }

        // A non-null failure fails the future; without one, the provider is resolved through the
        // item task and its data becomes the result.
        if (taskSentinel == null || failure != null) {
          throw failure;
        }

        return resolveItem(itemTask);
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Lists the cache's items for the current account and restores the previous cache state. */
  public CompletableFuture fetchList(long key) {
    try {
      // The listing runs entirely on the pool thread, so snapshot, submit, read and restore happen
      // in order within one task.
      long taskKey = key ^ 0x9b776b624fdL;
      String sentinel = Sentinel.value();
      if (sentinel != null && cache == null) {
        LOG.error(new IllegalStateException(decodeString(-286650090 - 5701, -286650090 - 13991, (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(2241886188286470891L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      return runAsync(taskKey, () -> {
        // The snapshot is taken first so that the cache can be put back after the temporary
        // listing request.
        BinaryAsset previous = cache.snapshot();
        // The request carries only the account, with no plan type and no list.
        cache.submit(new PlanRequest(session.account()));
        // The items are read before the restore, since restoring the snapshot would return the
        // cache to its earlier state.
        List items = cache.items();
        // The restore runs only when submit and items both return normally; a throw from either
        // goes straight to runAsync's failure path.
        cache.restore(previous);
        return items;
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Sends a ticket request; the callback runs once a result arrives. */
  public CompletableFuture subscribe(@NotNull String input,
      @Nullable long key,
      @Nullable Runnable onDone) {
    try {
      // Fails early only when the sentinel is non-null and no TicketClient was found; otherwise
      // the task is queued.
      long taskKey = key ^ 0xf05986badafL;
      String sentinel = Sentinel.value();

      if (sentinel != null && subscriptionTask == null) {
        LOG.error(new IllegalStateException(decodeString(3407820 + 29623, 3407820 + 21361, (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(-7615937512875826247L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }

      return runAsync(taskKey, () -> {
        // Read once on the pool thread and used only to choose how a SubscriptionException is
        // handled.
        String taskSentinel = Sentinel.value();
        try {
          // begin is called before send; every throw after this point, except some
          // SubscriptionExceptions, calls cancel.
          subscriptionTask.begin();
          // The callback runs whenever the component delivers a result, possibly after this task's
          // future is complete.
          subscriptionTask.send(new TicketRequest(input, result -> {
            try {
              // This sentinel is read when the callback runs, not when subscribe was called.
              String callbackSentinel = Sentinel.value();
              // A null result never runs onDone.
              if (result == null) {
                return;
              }
              // A null onDone is skipped only when the sentinel is non-null.
              if (callbackSentinel != null && onDone == null) {
                return;
              }
              onDone.run();
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          }));
          // The provider's data must be a Flaggable; a mismatch throws ClassCastException, which
          // the Throwable branch handles by cancelling.
          return (Flaggable) resolveItem(subscriptionTask);
        } catch (SubscriptionException failure) {
          // A SubscriptionException cancels only when the sentinel is non-null and the failure is
          // terminal or has no details; in every case it is rethrown to fail the future.
          if (taskSentinel != null && (failure.isTerminal() || failure.details() == null)) {
            subscriptionTask.cancel();
          }
          throw failure;
        } catch (Throwable failure) {
          // Any other failure always cancels before it is rethrown, so a failed send does not
          // leave the subscription begun.
          subscriptionTask.cancel();
          throw failure;
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Runs the refresh component. */
  public CompletableFuture fetchRefresh(long key) {
    try {
      long taskKey = key ^ 0x34ff94a889b9L;
      String sentinel = Sentinel.value();
      // The missing-component check needs a non-null sentinel, like the other single-component
      // methods.
      if (sentinel != null && refreshTask == null) {
        LOG.error(new IllegalStateException(decodeString(217576200 - (char) -25740, -217576200 - -(char) -3801,
            (int) key)));
        Object[] args = ReflectionHelper.args(new ComponentUnavailableException());
        Method method = ReflectionHelper.method(-5595446744982370385L, key);
        try {
          return (CompletableFuture) method.invoke(null, args);
        } catch (InvocationTargetException ex) {
          throw ex.getTargetException();
        }
      }
      // No work beyond resolving the provider through the refresh component; its data becomes the
      // future's value.
      return runAsync(taskKey, () -> resolveItem(refreshTask));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Applies the component to the provider and returns the data of the provider's current state. */
  @Nullable private AssetData resolveItem(ResultItem<?> item) throws Exception {
    try {
      // The sentinel is read before the provider is touched, so its value is fixed for this call.
      String sentinel = Sentinel.value();
      // apply runs first so that current(context) reads the state after this component has acted.
      provider.apply(context, item);
      LicenseInfo state = provider.current(context);
      // A null state yields null only with a non-null sentinel.
      if (sentinel != null && state == null) {
        return null;
      }
      return state.data();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /** Run a computation on the executor and complete the returned future with its outcome. */
  private CompletableFuture runAsync(long key, ThrowableComputable computable) {
    try {
      // The future is created here and returned to the caller before the computation runs; only
      // the Runnable below sets its outcome.
      CompletableFuture future = new CompletableFuture<>();

      // The Runnable passes each outcome to a method of the future looked up with a fixed key, one
      // lookup for a value and another for a failure.
      Object[] args = ReflectionHelper.args((Runnable) () -> {
        try {
          long callbackKey = 114436783617932L;
          try {
            // The computed value, null included, goes to the value lookup; any throw from compute
            // goes to one of the catches below.
            Object[] resultArgs = ReflectionHelper.args(computable.compute());
            Method method = ReflectionHelper.method(4015767952097090844L, callbackKey);
            try {
              method.invoke(future, resultArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (SessionExpiredException expired) {
            // An expired session is reset before the failure is passed on, so anything that reacts
            // to the failed future already sees the reset session.
            session.reset();
            Object[] failureArgs = ReflectionHelper.args(expired);
            Method method = ReflectionHelper.method(4031392308296384547L, callbackKey);
            try {
              method.invoke(future, failureArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          } catch (Throwable failure) {
            // Every other failure, checked or unchecked, goes to the same failure lookup as an
            // expired session, without a reset.
            Object[] failureArgs = ReflectionHelper.args(failure);
            Method method = ReflectionHelper.method(4031392308296384547L, callbackKey);
            try {
              method.invoke(future, failureArgs);
            } catch (InvocationTargetException ex) {
              throw ex.getTargetException();
            }
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });

      // The Runnable is handed to the executor through a method looked up with the task key; if
      // that call throws, the future is never returned.
      Method method = ReflectionHelper.method(4320274209169605930L, key);
      try {
        method.invoke(executor, args);
        return future;
      } catch (InvocationTargetException ex) {
        throw ex.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Holds the table after the static block's first pass; decodeString reads entries from it by
   * slot.
   */
  private static final String[] decodedStrings;

  /**
   * Same length as the table; a slot stays null until decodeString first decodes it, and later
   * calls return the cached string.
   */
  private static final String[] decodedCache;

  // unpacks the string table that decodeString reads from
  static {
    // The table has 18 entries, filled in order by count across both blocks.
    String[] strings = new String[18];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '0';
    int index = -1;
    // The first block uses mask 68; the second is switched to 75 before it starts.
    int mask = 68;
    boolean secondBlock = false;
    while (true) {
      // Java evaluates substring's arguments left to right, so index moves past the length
      // character first and the chunk is the next chunkLength characters.
      char[] chars = packed.substring(++index, index + chunkLength).toCharArray();
      int pos = 0;
      do {
        int salt;
        // The salt repeats every seven positions, so position 9 uses the same salt as position 2.
        switch (pos % 7) {
          case 0: salt = 56; break;
          case 1: salt = 79; break;
          case 2: salt = 15; break;
          case 3: salt = 54; break;
          case 4: salt = 106; break;
          case 5: salt = 14; break;
          default: salt = 43; break;
        }
        // Each character is XORed with mask XOR salt, so one pass undoes the same masking.
        chars[pos] = (char) (chars[pos] ^ (mask ^ salt));
        pos++;
      } while (pos < chars.length);
      // Entries are interned, so equal decoded strings share one instance.
      strings[count++] = new String(chars).intern();
      // After a chunk, index points at the next chunk's length character; the loop goes on while
      // that index is still inside the block.
      if ((index += chunkLength) < packedLength) {
        chunkLength = packed.charAt(index);
        continue;
      }
      // The loop ends after the second block; at the end of the first one the state is reset for
      // the second.
      if (secondBlock) {
        break;
      }
      packed = "";
      packedLength = "".length();
      // The second block's first chunk length is the character's code value, 16, as for the first
      // block's '0'.
      chunkLength = '\u0010';
      index = -1;
      mask = 75;
      secondBlock = true;
    }
    decodedStrings = strings;
    decodedCache = new String[18];
  }

  /** Decodes an entry of the string table and caches the result. */
  private static String decodeString(int id, int salt, int key) {
    // The slot depends on the low 32 bits of the caller's key, so the same id with another key
    // reads another entry or fails the bounds check on the 18-entry arrays.
    int slot = (id ^ key ^ 0xffffe594) & 0xffff;
    // Only the first call for a slot decodes; the cache is filled without locking, and a race
    // would at worst decode the same entry twice.
    if (decodedCache[slot] == null) {
      char[] chars = decodedStrings[slot].toCharArray();
      int seed;
      // The seed is picked by the low byte of the entry's first character from a 256-way table.
      switch (chars[0] & 0xff) {
        case 0: seed = 241; break;
        case 1: seed = 88; break;
        case 2: seed = 122; break;
        case 3: seed = 236; break;
        case 4: seed = 100; break;
        case 5: seed = 74; break;
        case 6: seed = 69; break;
        case 7: seed = 126; break;
        case 8: seed = 98; break;
        case 9: seed = 65; break;
        case 10: seed = 186; break;
        case 11: seed = 239; break;
        case 12: seed = 91; break;
        case 13: seed = 231; break;
        case 14: seed = 185; break;
        case 15: seed = 157; break;
        case 16: seed = 150; break;
        case 17: seed = 121; break;
        case 18: seed = 171; break;
        case 19: seed = 149; break;
        case 20: seed = 97; break;
        case 21: seed = 182; break;
        case 22: seed = 161; break;
        case 23: seed = 17; break;
        case 24: seed = 211; break;
        case 25: seed = 7; break;
        case 26: seed = 83; break;
        case 27: seed = 70; break;
        case 28: seed = 11; break;
        case 29: seed = 55; break;
        case 30: seed = 138; break;
        case 31: seed = 200; break;
        case 32: seed = 66; break;
        case 33: seed = 139; break;
        case 34: seed = 9; break;
        case 35: seed = 109; break;
        case 36: seed = 184; break;
        case 37: seed = 242; break;
        case 38: seed = 85; break;
        case 39: seed = 210; break;
        case 40: seed = 145; break;
        case 41: seed = 81; break;
        case 42: seed = 152; break;
        case 43: seed = 115; break;
        case 44: seed = 234; break;
        case 45: seed = 89; break;
        case 46: seed = 178; break;
        case 47: seed = 82; break;
        case 48: seed = 199; break;
        case 49: seed = 95; break;
        case 50: seed = 221; break;
        case 51: seed = 175; break;
        case 52: seed = 94; break;
        case 53: seed = 155; break;
        case 54: seed = 244; break;
        case 55: seed = 179; break;
        case 56: seed = 51; break;
        case 57: seed = 112; break;
        case 58: seed = 214; break;
        case 59: seed = 87; break;
        case 60: seed = 92; break;
        case 61: seed = 123; break;
        case 62: seed = 75; break;
        case 63: seed = 35; break;
        case 64: seed = 194; break;
        case 65: seed = 47; break;
        case 66: seed = 76; break;
        case 67: seed = 167; break;
        case 68: seed = 24; break;
        case 69: seed = 170; break;
        case 70: seed = 229; break;
        case 71: seed = 21; break;
        case 72: seed = 251; break;
        case 73: seed = 57; break;
        case 74: seed = 217; break;
        case 75: seed = 233; break;
        case 76: seed = 30; break;
        case 77: seed = 116; break;
        case 78: seed = 43; break;
        case 79: seed = 19; break;
        case 80: seed = 84; break;
        case 81: seed = 249; break;
        case 82: seed = 142; break;
        case 83: seed = 129; break;
        case 84: seed = 41; break;
        case 85: seed = 22; break;
        case 86: seed = 29; break;
        case 87: seed = 196; break;
        case 88: seed = 158; break;
        case 89: seed = 10; break;
        case 90: seed = 245; break;
        case 91: seed = 49; break;
        case 92: seed = 102; break;
        case 93: seed = 133; break;
        case 94: seed = 232; break;
        case 95: seed = 166; break;
        case 96: seed = 215; break;
        case 97: seed = 20; break;
        case 98: seed = 73; break;
        case 99: seed = 169; break;
        case 100: seed = 107; break;
        case 101: seed = 13; break;
        case 102: seed = 255; break;
        case 103: seed = 141; break;
        case 104: seed = 113; break;
        case 105: seed = 99; break;
        case 106: seed = 44; break;
        case 107: seed = 240; break;
        case 108: seed = 174; break;
        case 109: seed = 46; break;
        case 110: seed = 154; break;
        case 111: seed = 230; break;
        case 112: seed = 36; break;
        case 113: seed = 135; break;
        case 114: seed = 105; break;
        case 115: seed = 160; break;
        case 116: seed = 228; break;
        case 117: seed = 198; break;
        case 118: seed = 93; break;
        case 119: seed = 128; break;
        case 120: seed = 31; break;
        case 121: seed = 62; break;
        case 122: seed = 39; break;
        case 123: seed = 147; break;
        case 124: seed = 125; break;
        case 125: seed = 168; break;
        case 126: seed = 130; break;
        case 127: seed = 183; break;
        case 128: seed = 188; break;
        case 129: seed = 77; break;
        case 130: seed = 1; break;
        case 131: seed = 213; break;
        case 132: seed = 38; break;
        case 133: seed = 246; break;
        case 134: seed = 219; break;
        case 135: seed = 104; break;
        case 136: seed = 114; break;
        case 137: seed = 238; break;
        case 138: seed = 195; break;
        case 139: seed = 3; break;
        case 140: seed = 54; break;
        case 141: seed = 153; break;
        case 142: seed = 16; break;
        case 143: seed = 131; break;
        case 144: seed = 143; break;
        case 145: seed = 79; break;
        case 146: seed = 206; break;
        case 147: seed = 165; break;
        case 148: seed = 253; break;
        case 149: seed = 63; break;
        case 150: seed = 173; break;
        case 151: seed = 52; break;
        case 152: seed = 132; break;
        case 153: seed = 18; break;
        case 154: seed = 159; break;
        case 155: seed = 64; break;
        case 156: seed = 209; break;
        case 157: seed = 124; break;
        case 158: seed = 32; break;
        case 159: seed = 58; break;
        case 160: seed = 96; break;
        case 161: seed = 15; break;
        case 162: seed = 189; break;
        case 163: seed = 28; break;
        case 164: seed = 216; break;
        case 165: seed = 4; break;
        case 166: seed = 59; break;
        case 167: seed = 27; break;
        case 168: seed = 119; break;
        case 169: seed = 235; break;
        case 170: seed = 117; break;
        case 171: seed = 90; break;
        case 172: seed = 176; break;
        case 173: seed = 225; break;
        case 174: seed = 42; break;
        case 175: seed = 8; break;
        case 176: seed = 223; break;
        case 177: seed = 247; break;
        case 178: seed = 197; break;
        case 179: seed = 180; break;
        case 180: seed = 40; break;
        case 181: seed = 172; break;
        case 182: seed = 191; break;
        case 183: seed = 243; break;
        case 184: seed = 137; break;
        case 185: seed = 237; break;
        case 186: seed = 227; break;
        case 187: seed = 212; break;
        case 188: seed = 53; break;
        case 189: seed = 6; break;
        case 190: seed = 67; break;
        case 191: seed = 127; break;
        case 192: seed = 144; break;
        case 193: seed = 25; break;
        case 194: seed = 45; break;
        case 195: seed = 187; break;
        case 196: seed = 5; break;
        case 197: seed = 72; break;
        case 198: seed = 202; break;
        case 199: seed = 134; break;
        case 200: seed = 252; break;
        case 201: seed = 0; break;
        case 202: seed = 68; break;
        case 203: seed = 162; break;
        case 204: seed = 108; break;
        case 205: seed = 120; break;
        case 206: seed = 222; break;
        case 207: seed = 250; break;
        case 208: seed = 192; break;
        case 209: seed = 140; break;
        case 210: seed = 80; break;
        case 211: seed = 78; break;
        case 212: seed = 60; break;
        case 213: seed = 224; break;
        case 214: seed = 163; break;
        case 215: seed = 37; break;
        case 216: seed = 48; break;
        case 217: seed = 164; break;
        case 218: seed = 204; break;
        case 219: seed = 12; break;
        case 220: seed = 14; break;
        case 221: seed = 190; break;
        case 222: seed = 101; break;
        case 223: seed = 207; break;
        case 224: seed = 103; break;
        case 225: seed = 2; break;
        case 226: seed = 226; break;
        case 227: seed = 218; break;
        case 228: seed = 26; break;
        case 229: seed = 208; break;
        case 230: seed = 146; break;
        case 231: seed = 61; break;
        case 232: seed = 110; break;
        case 233: seed = 86; break;
        case 234: seed = 151; break;
        case 235: seed = 193; break;
        case 236: seed = 203; break;
        case 237: seed = 23; break;
        case 238: seed = 220; break;
        case 239: seed = 254; break;
        case 240: seed = 205; break;
        case 241: seed = 33; break;
        case 242: seed = 148; break;
        case 243: seed = 248; break;
        case 244: seed = 118; break;
        case 245: seed = 56; break;
        case 246: seed = 111; break;
        case 247: seed = 136; break;
        case 248: seed = 181; break;
        case 249: seed = 71; break;
        case 250: seed = 177; break;
        case 251: seed = 201; break;
        case 252: seed = 50; break;
        case 253: seed = 34; break;
        case 254: seed = 106; break;
        default: seed = 156; break;
      }
      // Both starting keys come from the salt XORed with the caller's key: the even key from its
      // low byte, the odd key from the next byte.
      int mix = salt ^ key;
      // Subtraction is wrapped into 0..255: a low byte of 5 with seed 10 gives -5, then 251.
      int evenKey = (mix & 0xff) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys, so each key depends only on its own positions.
      for (int pos = 0; pos < chars.length; pos++) {
        if (pos % 2 == 0) {
          chars[pos] = (char) (chars[pos] ^ evenKey);
          // The key is rotated right by three bits within a byte and XORed with the decoded
          // character: 0x10 rotates to 0x02, and a decoded 'A' (0x41) then gives 0x43.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
        } else {
          chars[pos] = (char) (chars[pos] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
        }
      }
      // The decoded string is interned and cached, so later calls for this slot skip the work.
      decodedCache[slot] = new String(chars).intern();
    }
    return decodedCache[slot];
  }

  /** Rethrows any throwable without declaring it. */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast erases to Throwable, so any throwable leaves unchanged and undeclared;
    // the RuntimeException return type lets callers write throw rethrow(x), and that outer throw
    // is never reached.
    throw (T) thrown;
  }
}
