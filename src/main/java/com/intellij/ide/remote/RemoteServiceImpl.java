/*
 * Builds an agreement service whose constructor sets up settings, state and view holders from an
 * asset owner found at runtime. Its accessors reach fields and methods through ReflectionBridge,
 * using numeric identifiers plus a long key argument, and invoke them. getInstance returns the
 * registered service, or constructs and registers a new one under the class lock. Constant strings
 * are stored encoded: the static initializer fills encryptedStrings, and decrypt decodes entries
 * on demand into a parallel cache. Any failure, including a checked exception thrown inside a
 * reflectively invoked method, propagates unchecked through sneakyThrow.
 */
package com.intellij.ide.remote;

import com.intellij.ide.service.AgreementManager;
import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.BuildInfoProvider;
import com.intellij.ide.license.Callback;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.license.Event;
import com.intellij.ide.license.core.Environment;
import com.intellij.ide.inproduct.dialogs.Action2;
import com.intellij.ide.dialogs.ErrorDialogs;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.util.Key;
import com.intellij.util.SmartList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import com.jetbrains.codeWithMe.model.ReflectionBridge;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteServiceImpl extends AgreementService {
  /**
   * Created at the end of the static initializer from a decoded string, after both string arrays
   * have been filled.
   */
  public static final Key<String> KEY;

  // Maps the first character of an encoded string to the base of its key stream.
  private static final int[] SUBSTITUTION = {
      96, 100, 22, 84, 148, 255, 90, 229, 151, 172,
      124, 1, 192, 253, 195, 223, 91, 89, 16, 95,
      9, 179, 207, 233, 12, 221, 144, 119, 155, 97,
      8, 20, 228, 2, 109, 41, 219, 44, 189, 78,
      6, 149, 254, 191, 218, 134, 118, 47, 75, 10,
      225, 128, 249, 114, 17, 176, 123, 11, 39, 241,
      186, 60, 73, 5, 48, 209, 105, 122, 64, 183,
      86, 26, 194, 108, 58, 244, 74, 57, 69, 159,
      129, 245, 68, 206, 19, 252, 171, 238, 65, 224,
      112, 165, 71, 120, 181, 3, 236, 14, 25, 135,
      107, 217, 42, 163, 33, 35, 63, 222, 79, 205,
      204, 230, 101, 164, 127, 169, 23, 121, 193, 251,
      216, 247, 154, 199, 167, 43, 213, 141, 137, 197,
      34, 67, 106, 85, 153, 82, 56, 242, 147, 210,
      72, 237, 143, 200, 92, 232, 51, 160, 203, 115,
      130, 215, 211, 13, 226, 52, 240, 133, 61, 142,
      40, 126, 138, 94, 24, 83, 174, 36, 132, 4,
      62, 156, 166, 234, 28, 111, 66, 18, 162, 178,
      220, 93, 31, 185, 170, 187, 146, 77, 214, 246,
      150, 54, 116, 113, 202, 173, 157, 188, 139, 7,
      103, 180, 227, 136, 59, 55, 45, 98, 152, 29,
      161, 37, 201, 38, 235, 80, 27, 140, 53, 50,
      184, 231, 117, 208, 15, 168, 21, 104, 250, 88,
      175, 239, 182, 49, 0, 243, 81, 196, 125, 30,
      32, 158, 87, 190, 131, 102, 99, 110, 177, 145,
      248, 212, 70, 76, 198, 46
  };

  /**
   * Filled once by the static initializer with 13 encoded strings, indexed by the slot that
   * decrypt derives from its arguments.
   */
  private static final String[] encryptedStrings;
  /**
   * Parallel cache for encryptedStrings: a slot stays null until decrypt first decodes it, and
   * later calls for that slot return the stored interned string.
   */
  private static final String[] decryptedStrings;

  private AgreementManager stateHolder;
  private BuildInfoProvider settingsHolder;
  private ErrorDialogs viewHolder;

  /**
   * Thread-safe map from string keys to BuildFlags values.
   */
  final ConcurrentMap<String, BuildFlags> cache = new ConcurrentHashMap<>();

  /**
   * Builds the holders in a fixed order: the asset owner feeds the settings and state holders and
   * also supplies the product code from which the view holder is built.
   */
  public RemoteServiceImpl() {
    // Every key passed to ReflectionBridge below is this value, either directly or XORed with a
    // constant, so changing it changes every lookup.
    long key = 60938940389530L;
    long lookupKey = key ^ 0x1a2bcb1decc2L;
    long settingsKey = key ^ 0xbbbcda01798L;
    long stateKey = key ^ 0x866e41c01e8L;
    long productKey = key ^ 0x13b57bb120c6L;
    long environmentKey = key ^ 0x394de0877174L;
    long viewKey = key ^ 0x608f9d0ae20aL;
    int flag = BuildFlags.primary();
    try {
      ServiceStub stub = new ServiceStub();
      // A null target in Field.set writes a static field, so the stub is installed class-wide
      // before any holder is created.
      ReflectionBridge.field(1820732394199936347L, key).set(null, stub);

      Object[] lookupArgs = ReflectionBridge.args(lookupKey,
          ApplicationNamesInfo.getInstance().getLowercaseProductName());
      Method lookupMethod = ReflectionBridge.method(1916186739218040623L, key);
      AssetOwner assetOwner;
      try {
        assetOwner = (AssetOwner) lookupMethod.invoke(null, lookupArgs);
      } catch (InvocationTargetException e) {
        // Rethrows the exception raised inside the invoked method instead of its reflective
        // wrapper; the same unwrapping follows every invoke in this class.
        throw e.getTargetException();
      }
      // When the flag is nonzero the constructor returns here, leaving settingsHolder, stateHolder
      // and viewHolder null.
      if (flag != 0) {
        return;
      }
      // Falls back to a static field when the lookup by lowercase product name yields null.
      if (assetOwner == null) {
        assetOwner = (AssetOwner) ReflectionBridge.field(1916218633447874344L, key).get(null);
      }

      settingsHolder = new ProjectLicenseSession(settingsKey, assetOwner);
      stateHolder = new AgreementManager(assetOwner, stateKey);

      Object[] productArgs = ReflectionBridge.args(productKey);
      Method productMethod = ReflectionBridge.method(1866273162902942957L, key);
      String productCode;
      try {
        // Invoked on assetOwner, so this step must come after the null fallback above.
        productCode = (String) productMethod.invoke(assetOwner, productArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The product code and environmentKey form the Environment that the view holder wraps,
      // together with viewKey.
      viewHolder = new ErrorDialogs(new Environment(productCode, environmentKey), viewKey);

      // Set last, so this boolean field is written only after every earlier step has completed
      // without throwing.
      ReflectionBridge.field(1821891644247936398L, key).setBoolean(this, true);
    } catch (Throwable thrown) {
      // Passes the failure on unchanged and unchecked, so callers see the original exception type.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Ignores every event; none of the four arguments is used.
   */
  @Override
  public void onEvent(@Nullable String taskId, @Nullable long context, @Nullable String output, Event level) {}

  /**
   * Does nothing with the callback or the disposable value.
   */
  @Override
  public void register(@NotNull Callback frontendObject, long disposable) {}

  /**
   * Synchronized on the class so the registration check and any registration that follows it
   * cannot interleave between threads, which could otherwise construct and register two instances.
   */
  public static synchronized RemoteServiceImpl getInstance(long eventType) {
    try {
      // Derives one key per reflective step by XOR with eventType: the registered check, the
      // lookup and the registration.
      long registeredKey = eventType ^ 0x6285bbead7d7L;
      long getKey = eventType ^ 0x7ea6eec40d5eL;
      long registerKey = eventType ^ 0x3f5c0a0d02feL;
      int flag = BuildFlags.primary();
      AgreementService service;
      Object[] registeredArgs = ReflectionBridge.args(registeredKey);
      Method registeredMethod = ReflectionBridge.method(-2214606887598955338L, eventType);
      boolean registered;
      try {
        registered = (Boolean) registeredMethod.invoke(null, registeredArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // An already registered service is fetched; otherwise a new instance is constructed and
      // passed to the registration call, and that call's return value is used.
      if (registered) {
        Object[] getArgs = ReflectionBridge.args(getKey);
        Method getMethod = ReflectionBridge.method(-2152505805903413969L, eventType);
        try {
          service = (AgreementService) getMethod.invoke(null, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] registerArgs = ReflectionBridge.args(registerKey, new RemoteServiceImpl());
        Method registerMethod = ReflectionBridge.method(-2214525562006374406L, eventType);
        try {
          service = (AgreementService) registerMethod.invoke(null, registerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // With a zero flag, a service of another type yields null instead of reaching the cast.
      if (flag == 0 && !(service instanceof RemoteServiceImpl)) {
        return null;
      }
      return (RemoteServiceImpl) service;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Reads an object from a field of this, invokes a method on it with the task id and the
   * function, and returns the result cast to BuildFlags.
   */
  public BuildFlags getOrCompute(String taskId, long flags, Function computeGradleProject) {
    try {
      Object entries = ReflectionBridge.field(-8274766543274311149L, flags).get(this);
      Object[] aData = ReflectionBridge.args(taskId, computeGradleProject);
      Method computeMethod = ReflectionBridge.method(-8274984775820445270L, flags);
      Object aObject;
      try {
        aObject = computeMethod.invoke(entries, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (BuildFlags) aObject;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Follows the same lookup shape as getOrCompute but passes only the task id.
   */
  public BuildFlags getEntry(String taskId, long aValue) {
    try {
      Object entries = ReflectionBridge.field(2476815201926294886L, aValue).get(this);
      Object[] aData = ReflectionBridge.args(taskId);
      Method getMethod = ReflectionBridge.method(2475950727083165419L, aValue);
      Object aObject;
      try {
        aObject = getMethod.invoke(entries, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (BuildFlags) aObject;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Looks up an entry by task id; only when the secondary flag is nonzero and an entry exists does
   * it invoke one more method on that entry, with loadKey, before returning it.
   */
  public BuildFlags loadEntry(String taskId, long eventType) {
    try {
      long loadKey = eventType ^ 0x6f7afe2d1e5dL;
      int flag = BuildFlags.secondary();
      Object entries = ReflectionBridge.field(-1778572073406535576L, eventType).get(this);
      Object[] aData = ReflectionBridge.args(taskId);
      Method getMethod = ReflectionBridge.method(-1778087696024219558L, eventType);
      Object aObject;
      try {
        aObject = getMethod.invoke(entries, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      BuildFlags flags = (BuildFlags) aObject;
      if (flag == 0) {
        return flags;
      }
      // A missing entry is returned as null, without the second call.
      if (flags == null) {
        return flags;
      }
      Object[] loadArgs = ReflectionBridge.args(loadKey);
      Method loadMethod = ReflectionBridge.method(-1778214094164647938L, eventType);
      try {
        loadMethod.invoke(flags, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return flags;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Invokes a static method with no arguments and returns its List result.
   */
  @Override
  @NotNull
  public Iterable getItems(long disposable) {
    try {
      Object[] aData = ReflectionBridge.noArgs();
      Method itemsMethod = ReflectionBridge.method(8555652649241421383L, disposable);
      List result;
      try {
        result = (List) itemsMethod.invoke(null, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The reflected method's boolean is inverted whenever the secondary flag is nonzero, so the
   * result depends on both values.
   */
  @Override
  public boolean isEnabled(long flags) {
    try {
      int flag = BuildFlags.secondary();
      Object target = ReflectionBridge.field(-1523033795799456284L, flags).get(this);
      Object[] aData = ReflectionBridge.noArgs();
      Method enabledMethod = ReflectionBridge.method(-1530831544680389454L, flags);
      boolean enabled;
      try {
        enabled = (Boolean) enabledMethod.invoke(target, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flag != 0) {
        enabled = !enabled;
      }
      return enabled;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Wraps this service and the given model in a RemoteProxy.
   */
  private ErrorHandler createView(ErrorDialogs model) {
    return new RemoteProxy(this, model);
  }

  /**
   * The value read from a field of this becomes the single argument of a method invoked on this,
   * and that method's result is returned as the view.
   */
  @Override
  public ErrorHandler getLegacyView(long eventType) {
    try {
      Object[] aData = ReflectionBridge.args(ReflectionBridge.field(1155762649936916713L, eventType).get(this));
      Method viewMethod = ReflectionBridge.method(1155965287008228131L, eventType);
      try {
        return (ErrorHandler) viewMethod.invoke(this, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  @NotNull
  public AgreementManager getState(long eventType) {
    try {
      // XOR with zero leaves the value unchanged, so stateKey equals eventType; for example 5 ^ 0
      // is 5.
      long stateKey = eventType ^ 0L;
      int flag = BuildFlags.primary();
      Object entries = ReflectionBridge.field(4301886845594023050L, eventType).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(4302026554222931702L, eventType);
      Object values;
      try {
        values = valuesMethod.invoke(entries, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(4101670640478849306L, eventType);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current = iterator;
      // On this path the first element of the collection read from the field is taken; hasNext is
      // asked only for a non-negative eventType, and an empty collection returns a field of this
      // instead of an element's state.
      if (eventType < 0L || flag == 0) {
        if (eventType >= 0L) {
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(4102030291489074012L, eventType);
          try {
            current = hasNextMethod.invoke(current, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) current;
        if (!hasNext) {
          return (AgreementManager) ReflectionBridge.field(4301548143517090562L, eventType).get(this);
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method nextMethod = ReflectionBridge.method(4102101444211125741L, eventType);
        try {
          current = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The element's state comes from a method invoked on it with stateKey.
      BuildFlags project = (BuildFlags) current;
      Object[] stateArgs = ReflectionBridge.args(stateKey);
      Method stateMethod = ReflectionBridge.method(4035853885800296895L, eventType);
      AgreementManager result;
      try {
        result = (AgreementManager) stateMethod.invoke(project, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Chains three reflective calls, each result becoming the receiver of the next, to reach a name,
   * then appends a decoded suffix.
   */
  @Override
  public String getDisplayName(long value) {
    try {
      long firstKey = value ^ 0x4267223a2a0cL;
      long secondKey = value ^ 0x749be207fe1eL;
      long nameKey = value ^ 0x25a948ff8ec5L;
      Object[] aData = ReflectionBridge.args(firstKey);
      Method firstMethod = ReflectionBridge.method(-5433611447651515828L, value);
      Object box;
      try {
        box = firstMethod.invoke(this, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      aData = ReflectionBridge.args(secondKey);
      Method secondMethod = ReflectionBridge.method(-5250869266848908192L, value);
      try {
        box = secondMethod.invoke(box, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      aData = ReflectionBridge.args(nameKey);
      Method nameMethod = ReflectionBridge.method(-5195637116588909842L, value);
      String project;
      try {
        project = (String) nameMethod.invoke(box, aData);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The constant expressions fold to -1084990135 and -1085013900; the low 32 bits of value
      // complete the key that decrypt mixes in.
      return project + decrypt(-1084997460 - -7325, -1084997460 - 16440, (int) value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Mirrors getState with the sign tests shifted: settingsKey equals data because of the XOR with
   * zero, hasNext is asked only when data is positive, and an empty collection returns a field of
   * this.
   */
  @Override
  @NotNull
  public BuildInfoProvider getSettings(long data) {
    try {
      long settingsKey = data ^ 0L;
      int flag = BuildFlags.primary();
      Object entries = ReflectionBridge.field(-7018546200160431712L, data).get(this);
      Object[] valuesArgs = ReflectionBridge.noArgs();
      Method valuesMethod = ReflectionBridge.method(-7018406495430980644L, data);
      Object values;
      try {
        values = valuesMethod.invoke(entries, valuesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] iteratorArgs = ReflectionBridge.noArgs();
      Method iteratorMethod = ReflectionBridge.method(-7077884454048388048L, data);
      Iterator iterator;
      try {
        iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object current = iterator;
      if (data <= 0L || flag == 0) {
        if (data > 0L) {
          Object[] hasNextArgs = ReflectionBridge.noArgs();
          Method hasNextMethod = ReflectionBridge.method(-7077665265909854602L, data);
          try {
            current = hasNextMethod.invoke(current, hasNextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        boolean hasNext = (Boolean) current;
        if (!hasNext) {
          return (BuildInfoProvider) ReflectionBridge.field(-7018840062561153767L, data).get(this);
        }
        Object[] nextArgs = ReflectionBridge.noArgs();
        Method nextMethod = ReflectionBridge.method(-7077453380270323513L, data);
        try {
          current = nextMethod.invoke(iterator, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The settings come from the first element, through a method invoked with settingsKey.
      BuildFlags project = (BuildFlags) current;
      Object[] settingsArgs = ReflectionBridge.args(settingsKey);
      Method settingsMethod = ReflectionBridge.method(-7123950408414461901L, data);
      BuildInfoProvider projectSettings;
      try {
        projectSettings = (BuildInfoProvider) settingsMethod.invoke(project, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return projectSettings;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a Deferred created by a static method that is given GlobalScope and the supplier
   * below; the supplier uses its own fixed key rather than index.
   */
  @Override
  @NotNull
  public Deferred loadAsync(long index) {
    try {
      long asyncKey = index ^ 0x505feb0dfecL;
      // Walks the entries in order and collects one completed value per entry into a SmartList.
      Supplier<List> fetchBuildVariants = () -> {
        try {
          long key = 86294810600969L;
          long deferredKey = key ^ 0x33dad94a3df7L;
          long awaitKey = key ^ 0x6ac12239cec0L;
          SmartList variants = new SmartList();
          int flag = BuildFlags.primary();
          Object entries = ReflectionBridge.field(2595498359999212348L, key).get(this);
          Object[] valuesArgs = ReflectionBridge.noArgs();
          Method valuesMethod = ReflectionBridge.method(2595640263784493376L, key);
          Object values;
          try {
            values = valuesMethod.invoke(entries, valuesArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionBridge.noArgs();
          Method iteratorMethod = ReflectionBridge.method(2835650373609723564L, key);
          Iterator iterator;
          try {
            iterator = (Iterator) iteratorMethod.invoke(values, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          while (true) {
            Object[] hasNextArgs = ReflectionBridge.noArgs();
            Method hasNextMethod = ReflectionBridge.method(2835888547683841258L, key);
            boolean hasNext;
            try {
              hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!hasNext) {
              break;
            }
            Object[] nextArgs = ReflectionBridge.noArgs();
            Method nextMethod = ReflectionBridge.method(2836098767411753563L, key);
            BuildFlags project;
            try {
              project = (BuildFlags) nextMethod.invoke(iterator, nextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] deferredArgs = ReflectionBridge.args(deferredKey);
            Method deferredMethod = ReflectionBridge.method(2875632892605431586L, key);
            Deferred job;
            try {
              // Each entry yields a Deferred through a method invoked with deferredKey.
              job = (Deferred) deferredMethod.invoke(project, deferredArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] awaitArgs = ReflectionBridge.args(awaitKey, job);
            Method awaitMethod = ReflectionBridge.method(2881978117565103200L, key);
            try {
              // The await must finish before getCompleted below, because Deferred.getCompleted
              // throws IllegalStateException for a job that has not completed.
              awaitMethod.invoke(null, awaitArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With a nonzero flag the supplier returns after awaiting the first entry and before
            // anything is added, so the list comes back empty.
            if (flag != 0) {
              return variants;
            }
            // The completed value of the job is passed to a method invoked on variants.
            Object[] aData = ReflectionBridge.args(job.getCompleted());
            Method addMethod = ReflectionBridge.method(2833809146890542238L, key);
            try {
              addMethod.invoke(variants, aData);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (flag != 0) {
              break;
            }
          }
          return variants;
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      };
      Object[] asyncArgs = ReflectionBridge.args(asyncKey, GlobalScope.INSTANCE, fetchBuildVariants);
      Method asyncMethod = ReflectionBridge.method(1869244224483598144L, index);
      Deferred deferred;
      try {
        deferred = (Deferred) asyncMethod.invoke(null, asyncArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return deferred;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * A negative cmd returns without scheduling; otherwise the future and the action are wrapped in
   * a FutureRunnable and queued to run later on the Swing event dispatch thread.
   */
  public static void runLater(long cmd, @NotNull Future future, @NotNull Action2 action) {
    if (cmd < 0L) {
      return;
    }
    SwingUtilities.invokeLater(new FutureRunnable(future, action));
  }

  static {
    // Only the low 32 bits of this key reach decrypt, through the int cast at the end of the
    // block.
    long key = 66454041383159L;
    // The seven masks are reused in a cycle, so character 7 gets the same mask as character 0.
    int[] masks = {87, 13, 82, 102, 25, 65, 30};
    String[] strings = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    int segmentLength = 5;
    int position = -1;
    int seed = 89;
    boolean secondBlob = false;
    // Each blob is a run of segments, every segment after the first prefixed by its length.
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + segmentLength).toCharArray();
      int charIndex = 0;
      do {
        // Each character is XORed with seed ^ masks[charIndex % 7]; with seed 89, the first
        // character's mask is 89 ^ 87 = 14.
        chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ masks[charIndex % 7]));
        charIndex++;
      } while (charIndex < chars.length);
      strings[count++] = new String(chars).intern();
      // Moves past the segment; the character found there gives the next segment's length, and the
      // increment at the top of the loop then steps over that length character.
      position += segmentLength;
      if (position < blobLength) {
        segmentLength = blob.charAt(position);
        continue;
      }
      // The second blob uses seed 91 and a starting segment length of 7; once it is consumed the
      // loop ends.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      segmentLength = 7;
      position = -1;
      seed = 91;
      secondBlob = true;
    }
    // Both arrays are assigned before KEY is created, because decrypt reads them.
    encryptedStrings = strings;
    decryptedStrings = new String[13];
    // Casting a negative int to char wraps it modulo 65536, so (char) -20066 is 45470 and (char)
    // -7014 is 58522.
    KEY = Key.create(decrypt(1987545480 + (char) -20066, -1987545480 + -(char) -7014, (int) key));
  }

  // Decodes the string selected by the arguments once and caches the result.
  private static String decrypt(int selector, int streamKey, int key) {
    // The low 16 bits select the slot, which must fall in 0 to 12 for the 13-element arrays.
    int index = (selector ^ key ^ 0xffffebd0) & 0xffff;
    if (decryptedStrings[index] == null) {
      char[] chars = encryptedStrings[index].toCharArray();
      // The first encoded character picks a base from SUBSTITUTION, and that base is subtracted
      // from two bytes of mixed.
      int base = SUBSTITUTION[chars[0] & 0xff];
      int mixed = streamKey ^ key;
      // The subtraction can go below zero, and adding 256 keeps the key in 0 to 255; a low byte of
      // 10 with base 96 gives 170.
      int evenKey = (mixed & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // The second-lowest byte of mixed, reduced the same way, becomes the key for odd positions.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate keys; after each character the key is rotated right by
      // three bits within a byte and XORed with the decoded character, so a key of 1 becomes 32
      // before that XOR.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned and stored, so later calls for the same slot skip decoding.
      decryptedStrings[index] = new String(chars).intern();
    }
    return decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The type parameter is inferred as an unchecked type at each call site, so checked exceptions
    // pass without a throws clause; the RuntimeException return type lets callers write throw
    // sneakyThrow(...) so the compiler sees every path end.
    throw (T) thrown;
  }
}
