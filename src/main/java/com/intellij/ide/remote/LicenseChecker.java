package com.intellij.ide.remote;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.intellij.ide.service.AgreementManager;
import com.intellij.ide.license.AssetOwner;
import com.intellij.ide.license.BuildInfoProvider;
import com.intellij.ide.license.Callback;
import com.intellij.ide.license.ErrorHandler;
import com.intellij.ide.license.core.Environment;
import com.intellij.ide.license.core.Item;
import com.intellij.ide.license.core.ItemLicenseSource;
import com.intellij.ide.inproduct.dialogs.Action2;
import com.intellij.ide.dialogs.ErrorDialogs;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

public class LicenseChecker extends BuildFlags {
  private final AssetOwner owner;
  private final BuildInfoProvider store;
  private final ErrorHandler settings;
  private final AgreementManager stateHolder;
  private final BiConsumer<? super Project, Boolean> onProjectChecked;
  private final BiConsumer<? super Project, ? super LicensingFacade> onFacadeReady;
  private final Future<? extends Project> projectFuture;
  private final String productName;
  private final File licenseFile;
  private final Collection<Item> products;
  private final String userName;
  private volatile boolean disposed;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  public LicenseChecker(AssetOwner owner, int eventCode, String productName, Collection products,
                        String userName, Future projectFuture,
                        BiConsumer projectCallback,
                        BiConsumer facadeCallback, @NotNull long key, @NotNull File file) {
    super(key ^ 0x76dfc4397aa4L, new LazyResult(() -> null));
    long sessionKey = key ^ 0x6a29c3cfed8L;
    char sessionChar = (char) (sessionKey >>> 48);
    short sessionShort = (short) (sessionKey << 16 >>> 48);
    int sessionInt = (int) (sessionKey << 32 >>> 32);
    long agreementKey = key ^ 0x1fc114e70c53L;
    long descriptorKey = key ^ 0x4128b4a2d7dL;
    long environmentKey = key ^ 0x2eea107c7ccfL;
    long dialogsKey = key ^ 0x77286df1efb1L;
    if (file == null) {
      reportNull(0);
    }
    try {
      ReflectionBridge.field(1704265547133748605L, key).setBoolean(this, true);
      this.owner = owner;
      this.userName = userName;
      Object[] copyArgs = ReflectionBridge.args(products);
      Method copyMethod = ReflectionBridge.method(1496878777569319226L, key);
      Collection productsCopy;
      try {
        productsCopy = (Collection) copyMethod.invoke(null, copyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.products = productsCopy;
      this.projectFuture = projectFuture;
      this.productName = productName;
      this.licenseFile = file;
      this.store = new ProjectLicenseSession(owner, productName, eventCode, sessionChar, sessionShort, sessionInt);
      this.stateHolder = new AgreementManager(owner, agreementKey);
      Object[] descriptorArgs = ReflectionBridge.args(descriptorKey);
      Method descriptorMethod = ReflectionBridge.method(1467401802559764822L, key);
      String descriptor;
      try {
        descriptor = (String) descriptorMethod.invoke(owner, descriptorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.settings = new ErrorDialogs(new Environment(descriptor, environmentKey), dialogsKey);
      this.onProjectChecked = projectCallback;
      this.onFacadeReady = facadeCallback;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected boolean isCheckEnabled(char keyHigh, short keyMiddle, int keyLow) {
    try {
      return ReflectionBridge.field(7855875127025237982L,
          (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32).getBoolean(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public ErrorHandler getSettings(long key) {
    try {
      return (ErrorHandler) ReflectionBridge.field(1194295330532250045L, key).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  @NotNull
  public AgreementManager getStateHolder(long key) {
    try {
      AgreementManager agreementManager = (AgreementManager) ReflectionBridge.field(4267151109309399282L, key).get(this);
      if (key > 0L && agreementManager == null) {
        Object[] args = ReflectionBridge.args(1);
        Method method = ReflectionBridge.method(4267696544657955331L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return agreementManager;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public String getProductCode(long key) {
    try {
      Object[] args = ReflectionBridge.args(key ^ 0x3cb725af3614L,
          decodeString(-1084997460 - 3981, -1084997460 - 16419, (int) key),
          new Object[]{});
      Method method = ReflectionBridge.method(-5206049831324060493L, key);
      try {
        return (String) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  @NotNull
  public BuildInfoProvider getLicenseStore(long key) {
    try {
      BuildInfoProvider buildInfoProvider = (BuildInfoProvider) ReflectionBridge.field(-7053672158763877612L, key).get(this);
      if (key >= 0L && buildInfoProvider == null) {
        Object[] args = ReflectionBridge.args(2);
        Method method = ReflectionBridge.method(-7056114475569217751L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return buildInfoProvider;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected final boolean isRestricted(long key) {
    return false;
  }

  @Override
  public void handleListener(@NotNull Callback callback, long key) {
    try {
      long itemsKey = key ^ 0x4153f7621366L;
      char itemsChar = (char) (itemsKey >>> 48);
      short itemsShort = (short) (itemsKey << 16 >>> 48);
      int itemsInt = (int) (itemsKey << 32 >>> 32);
      long collectKey = key ^ 0x32d3cea07c70L;
      long emptyKey = key ^ 0x6c13afcae623L;
      long timeoutKey = key ^ 0x36537b300b9dL;
      char timeoutChar = (char) (timeoutKey >>> 48);
      short timeoutShort = (short) (timeoutKey << 16 >>> 48);
      int timeoutInt = (int) (timeoutKey << 32 >>> 32);
      long scheduleKey = key ^ 0x50709af0237dL;
      long ownerKey = key ^ 0x71ae29526fa0L;
      char ownerChar = (char) (ownerKey >>> 48);
      short ownerShort = (short) (ownerKey << 16 >>> 48);
      int ownerInt = (int) (ownerKey << 32 >>> 32);
      long showKey = key ^ 0x22faa1c74e9L;
      int flags = BuildFlags.primary();
      if (flags != 0 && callback == null) {
        Object[] nullArgs = ReflectionBridge.args(3);
        Method reportMethod = ReflectionBridge.method(-1741841354857445655L, key);
        try {
          reportMethod.invoke(null, nullArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // a failure of the callback is rethrown only after the rest has run
      Throwable callbackFailure = null;
      try {
        Object[] callbackArgs = ReflectionBridge.emptyArgs();
        Method callbackMethod = ReflectionBridge.method(-1979453271933016028L, key);
        try {
          callbackMethod.invoke(callback, callbackArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Throwable e) {
        callbackFailure = e;
      }
      Object[] itemsArgs = ReflectionBridge.args(itemsChar, (Iterable<Object>) () -> {
        try {
          long lambdaKey = 123143273292479L;
          Object items = ReflectionBridge.field(-6901748400823121140L, lambdaKey).get(this);
          Object[] sourceArgs = ReflectionBridge.emptyArgs();
          Method sourceMethod = ReflectionBridge.method(-6634820956177984998L, lambdaKey);
          Object source;
          try {
            source = sourceMethod.invoke(items, sourceArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] mapArgs = ReflectionBridge.args(source,
              (Function<Item, SubjectCallback>) item -> {
                try {
                  long itemKey = 1701542446513L;
                  return new SubjectCallback(this, itemKey ^ 0x7f3bc71a6ff2L, item,
                      new ItemLicenseSource(item,
                          (String) ReflectionBridge.field(5132000063320285704L, itemKey).get(this),
                          itemKey ^ 0x27ec93fdf8aaL,
                          (File) ReflectionBridge.field(5132083529134338175L, itemKey).get(this)));
                } catch (Throwable undeclared) {
                  throw sneakyThrow(undeclared);
                }
              });
          Method mapMethod = ReflectionBridge.method(-6673666839441790250L, lambdaKey);
          try {
            return (Iterator) mapMethod.invoke(null, mapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }, itemsShort, itemsInt);
      Method itemsMethod = ReflectionBridge.method(-1968939367156404244L, key);
      try {
        itemsMethod.invoke(this, itemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] collectArgs = ReflectionBridge.args(true, collectKey, null);
      Method collectMethod = ReflectionBridge.method(-1979770055208720837L, key);
      Collection projects;
      try {
        projects = (Collection) collectMethod.invoke(this, collectArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(-1979396392518062015L, key).setBoolean(this, true);
      Object current = projects;
      if (callbackFailure == null ? key > 0L : key >= 0L) {
        if (flags != 0) {
          Object[] emptyArgs = ReflectionBridge.emptyArgs();
          Method emptyMethod = ReflectionBridge.method(-1976459744333926788L, key);
          boolean empty;
          try {
            empty = (Boolean) emptyMethod.invoke(current, emptyArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (empty) {
            Object[] noneArgs = ReflectionBridge.args(emptyKey,
                ReflectionBridge.field(-1973992518068627810L, key).get(null));
            Method noneMethod = ReflectionBridge.method(-1968995916794468314L, key);
            try {
              noneMethod.invoke(this, noneArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (callbackFailure != null) {
              throw callbackFailure;
            }
            return;
          }
          Object projectRequest = ReflectionBridge.field(-1979827029811140533L, key).get(this);
          Object[] timeoutArgs = ReflectionBridge.args(timeoutChar, timeoutShort, timeoutInt);
          Method timeoutMethod = ReflectionBridge.method(-1979682168449393209L, key);
          long timeout;
          try {
            timeout = (Long) timeoutMethod.invoke(null, timeoutArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] scheduleArgs = ReflectionBridge.args(Math.min(Math.max(5000L, timeout), 900000L), this, scheduleKey);
          Method scheduleMethod = ReflectionBridge.method(-1952028998222427875L, key);
          try {
            scheduleMethod.invoke(projectRequest, scheduleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] iteratorArgs = ReflectionBridge.emptyArgs();
          Method iteratorMethod = ReflectionBridge.method(-2015831054409476624L, key);
          Object projectIterator;
          try {
            projectIterator = iteratorMethod.invoke(projects, iteratorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] nextArgs = ReflectionBridge.emptyArgs();
          Method nextMethod = ReflectionBridge.method(-2015417566359523065L, key);
          try {
            current = nextMethod.invoke(projectIterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        SubjectCallback projectInfo = (SubjectCallback) current;
        Object[] ownerArgs = ReflectionBridge.args(ownerChar, ownerShort, ownerInt);
        Method ownerMethod = ReflectionBridge.method(-1974110904105221020L, key);
        try {
          current = ownerMethod.invoke(projectInfo, ownerArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      AssetOwner checkedOwner = (AssetOwner) current;
      Object[] showArgs = ReflectionBridge.args(showKey,
          ReflectionBridge.field(-1742234593408458937L, key).get(this),
          (Action2) application -> {
            try {
              long actionKey = 82910360532802L;
              Object[] actionArgs = ReflectionBridge.args(application, checkedOwner, actionKey ^ 0x3f4ad119d9c7L, null);
              Method actionMethod = ReflectionBridge.method(8449733266700776052L, actionKey);
              try {
                actionMethod.invoke(this, actionArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable undeclared) {
              throw sneakyThrow(undeclared);
            }
          });
      Method showMethod = ReflectionBridge.method(-1783116980625725130L, key);
      try {
        showMethod.invoke(null, showArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (callbackFailure != null) {
        throw callbackFailure;
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected final void resetChecked(long key) {
    try {
      Object[] args = ReflectionBridge.args(key ^ 0x41da446ad1dL, false);
      Method method = ReflectionBridge.method(3439660804459017961L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected final void markChecked(long key) {
    try {
      Object[] args = ReflectionBridge.args(key ^ 0x42b6efc8a995L, true);
      Method method = ReflectionBridge.method(3113227506905461345L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private void refreshProjectUi(long key, boolean checked) {
    int flags = BuildFlags.primary();
    try {
      Object future = ReflectionBridge.field(-9029920722805802438L, key).get(this);
      Object[] getArgs = ReflectionBridge.args(10L, TimeUnit.MILLISECONDS);
      Method getMethod = ReflectionBridge.method(-9101820122268130416L, key);
      Object result;
      try {
        result = getMethod.invoke(future, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Project project = (Project) result;
      if (flags != 0 && project == null) {
        return;
      }
      // Check if the project is open before proceeding
      if (!project.isDisposed()) {
        Application application = ApplicationManager.getApplication();
        if (key < 0L) {
          return;
        }
        if (flags != 0 && application == null) {
          return;
        }
        Object[] invokeArgs = ReflectionBridge.args((Runnable) () -> {
          try {
            long lambdaKey = 62815093513125L;
            // Double-check when the UI update is about to execute
            if (!project.isDisposed()) {
              Object consumer = ReflectionBridge.field(-2797473205237230185L, lambdaKey).get(this);
              Object[] acceptArgs = ReflectionBridge.args(project, Boolean.valueOf(checked));
              Method acceptMethod = ReflectionBridge.method(-2727200933635421460L, lambdaKey);
              try {
                acceptMethod.invoke(consumer, acceptArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        }, ModalityState.nonModal());
        Method invokeMethod = ReflectionBridge.method(-9079344680950782375L, key);
        try {
          invokeMethod.invoke(application, invokeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable ignored) {
      // failures while refreshing are ignored
    }
  }

  @Override
  @NotNull
  public Deferred getDeferredLicense(long key) {
    try {
      long superKey = key ^ 0L;
      long mapKey = key ^ 0x51bf878f4bc5L;
      int flags = BuildFlags.primary();
      Deferred deferredLicense = super.getDeferredLicense(superKey);
      Object storeValue = ReflectionBridge.field(1835623320934490604L, key).get(this);
      Object[] firstArgs = ReflectionBridge.emptyArgs();
      Method firstMethod = ReflectionBridge.method(1897987295991683804L, key);
      boolean returnOriginal;
      try {
        returnOriginal = (Boolean) firstMethod.invoke(storeValue, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != 0) {
        if (returnOriginal) {
          Object currentStore = ReflectionBridge.field(1835623320934490604L, key).get(this);
          Object[] secondArgs = ReflectionBridge.emptyArgs();
          Method secondMethod = ReflectionBridge.method(1866947004791721087L, key);
          try {
            returnOriginal = (Boolean) secondMethod.invoke(currentStore, secondArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } else {
          returnOriginal = true;
        }
      }
      if (!returnOriginal) {
        Object[] mapArgs = ReflectionBridge.args(GlobalScope.INSTANCE, deferredLicense, mapKey,
            (Function<Object, Object>) value -> {
              try {
                long lambdaKey = 97106870966521L;
                int lambdaFlags = BuildFlags.primary();
                if (lambdaFlags == 0) {
                  return value;
                }
                if (value instanceof LicensingFacade) {
                  try {
                    Object future = ReflectionBridge.field(-7314316003843267861L, lambdaKey).get(this);
                    Object[] getArgs = ReflectionBridge.emptyArgs();
                    Method getMethod = ReflectionBridge.method(-7283387326698438114L, lambdaKey);
                    Object result;
                    try {
                      result = getMethod.invoke(future, getArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                    Project project = (Project) result;
                    Application application = ApplicationManager.getApplication();
                    Object[] invokeArgs = ReflectionBridge.args((Runnable) () -> {
                      try {
                        long runKey = 56017592893694L;
                        Object consumer = ReflectionBridge.field(-4434305242603958931L, runKey).get(this);
                        Object[] acceptArgs = ReflectionBridge.args(project, (LicensingFacade) value);
                        Method acceptMethod = ReflectionBridge.method(-4504722362349907529L, runKey);
                        try {
                          acceptMethod.invoke(consumer, acceptArgs);
                        } catch (InvocationTargetException e) {
                          throw e.getTargetException();
                        }
                      } catch (Throwable undeclared) {
                        throw sneakyThrow(undeclared);
                      }
                    }, ModalityState.any());
                    Method invokeMethod = ReflectionBridge.method(-7408805439202673016L, lambdaKey);
                    try {
                      invokeMethod.invoke(application, invokeArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable ignored) {
                    // failures while notifying are ignored
                  }
                }
                return value;
              } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
              }
            });
        Method mapMethod = ReflectionBridge.method(1867105468374332836L, key);
        Deferred result;
        try {
          result = (Deferred) mapMethod.invoke(null, mapArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] nullArgs = ReflectionBridge.args(5);
          Method reportMethod = ReflectionBridge.method(1835388326289864770L, key);
          try {
            reportMethod.invoke(null, nullArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      }
      if (deferredLicense != null) {
        return deferredLicense;
      }
      Object[] nullArgs = ReflectionBridge.args(4);
      Method reportMethod = ReflectionBridge.method(1835388326289864770L, key);
      try {
        reportMethod.invoke(null, nullArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return deferredLicense;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  protected void disposeResources(long key) {
    try {
      long entitlementDuration = key ^ 0xae506279cc5L;
      long baseDuration = key ^ 0L;
      try {
        ReflectionBridge.field(-466144896427496612L, key).setBoolean(this, false);
        Object[] args = ReflectionBridge.args(entitlementDuration,
            ReflectionBridge.field(-373287884310773364L, key).get(this));
        Method method = ReflectionBridge.method(-363003795554368646L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } finally {
        super.disposeResources(baseDuration);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Throws for a null value where the contract does not allow one.
  private static void reportNull(int i) {
    try {
      long key = 88854478847740L;
      int level = BuildFlags.secondary();
      String fmt;
      switch (i) {
        case 1:
        case 2:
        case 4:
        case 5:
          fmt = decodeString(-195425370 - -28115, 195425370 - 10414, (int) key);
          break;
        default:
          fmt = decodeString(-195425370 - -28114, 195425370 - 26573, (int) key);
          break;
      }
      int arity = i;
      if (level == 0) {
        switch (i) {
          case 1:
          case 2:
          case 4:
          case 5:
            arity = 2;
            break;
          default:
            arity = 3;
            break;
        }
      }
      Object[] args = new Object[arity];
      if (level == 0) {
        switch (i) {
          default:
            args[0] = decodeString(-195425370 - -28120, 195425370 - 14207, (int) key);
            if (level == 0) {
              break;
            }
          case 1:
          case 2:
          case 4:
          case 5:
            args[0] = decodeString(-195425370 - -28121, 195425370 - 18258, (int) key);
            if (level == 0) {
              break;
            }
          case 3:
            args[0] = decodeString(-195425370 - -28118, -195425370 - -10229, (int) key);
        }
      }
      switch (i) {
        default:
          args[1] = decodeString(-195425370 - -28119, -195425370 - -14857, (int) key);
          if (level == 0) {
            break;
          }
        case 1:
          args[1] = decodeString(-195425370 - -28108, 195425370 - 8233, (int) key);
          if (level == 0) {
            break;
          }
        case 2:
          args[1] = decodeString(-195425370 - -28109, -195425370 - -11120, (int) key);
          if (level == 0) {
            break;
          }
        case 4:
        case 5:
          args[1] = decodeString(-195425370 - -28106, -195425370 - -7804, (int) key);
      }
      switch (i) {
        default:
          args[2] = decodeString(-195425370 - -28107, 195425370 - 23470, (int) key);
          if (level == 0) {
            break;
          }
        case 1:
        case 2:
        case 4:
        case 5:
          if (level == 0) {
            break;
          }
        case 3:
          args[2] = decodeString(-195425370 - -28112, -195425370 - -21454, (int) key);
      }
      String message = String.format(fmt, args);
      RuntimeException exception;
      switch (i) {
        case 1:
        case 2:
        case 4:
        case 5:
          exception = new IllegalStateException(message);
          break;
        default:
          exception = new IllegalArgumentException(message);
          break;
      }
      throw exception;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes the string at the given index once and caches it.
  private static String decodeString(int encodedStringIndex, int seed, int flags) {
    int encodedOffset = (encodedStringIndex ^ flags ^ 0xFFFF8786) & 0xFFFF;
    if (decodedStrings[encodedOffset] == null) {
      char[] encodedChars = LicenseChecker.encodedStrings[encodedOffset].toCharArray();
      int decoderIndex = encodedChars[0] & 0xFF;
      int decoderRotation;
      switch (decoderIndex) {
        case 0: decoderRotation = 0x12; break;
        case 1: decoderRotation = 0x8F; break;
        case 2: decoderRotation = 0x09; break;
        case 3: decoderRotation = 0xB6; break;
        case 4: decoderRotation = 0xAE; break;
        case 5: decoderRotation = 0x6E; break;
        case 6: decoderRotation = 0x2A; break;
        case 7: decoderRotation = 0xF7; break;
        case 8: decoderRotation = 0xCD; break;
        case 9: decoderRotation = 0x79; break;
        case 10: decoderRotation = 0x8B; break;
        case 11: decoderRotation = 0x1F; break;
        case 12: decoderRotation = 0x8E; break;
        case 13: decoderRotation = 0x2D; break;
        case 14: decoderRotation = 0xAB; break;
        case 15: decoderRotation = 0xFD; break;
        case 16: decoderRotation = 0xF2; break;
        case 17: decoderRotation = 0x76; break;
        case 18: decoderRotation = 0x6B; break;
        case 19: decoderRotation = 0xEA; break;
        case 20: decoderRotation = 0xEB; break;
        case 21: decoderRotation = 0x49; break;
        case 22: decoderRotation = 0x59; break;
        case 23: decoderRotation = 0x98; break;
        case 24: decoderRotation = 0xB9; break;
        case 25: decoderRotation = 0x4F; break;
        case 26: decoderRotation = 0x48; break;
        case 27: decoderRotation = 0x82; break;
        case 28: decoderRotation = 0xD7; break;
        case 29: decoderRotation = 0xF1; break;
        case 30: decoderRotation = 0x5B; break;
        case 31: decoderRotation = 0x74; break;
        case 32: decoderRotation = 0xAA; break;
        case 33: decoderRotation = 0xA5; break;
        case 34: decoderRotation = 0x0A; break;
        case 35: decoderRotation = 0xB8; break;
        case 36: decoderRotation = 0x20; break;
        case 37: decoderRotation = 0x9A; break;
        case 38: decoderRotation = 0x97; break;
        case 39: decoderRotation = 0x94; break;
        case 40: decoderRotation = 0xD0; break;
        case 41: decoderRotation = 0x80; break;
        case 42: decoderRotation = 0xD4; break;
        case 43: decoderRotation = 0xD6; break;
        case 44: decoderRotation = 0x30; break;
        case 45: decoderRotation = 0xB7; break;
        case 46: decoderRotation = 0xDD; break;
        case 47: decoderRotation = 0x07; break;
        case 48: decoderRotation = 0x36; break;
        case 49: decoderRotation = 0xA9; break;
        case 50: decoderRotation = 0x71; break;
        case 51: decoderRotation = 0x39; break;
        case 52: decoderRotation = 0x88; break;
        case 53: decoderRotation = 0x4C; break;
        case 54: decoderRotation = 0x4B; break;
        case 55: decoderRotation = 0x60; break;
        case 56: decoderRotation = 0x93; break;
        case 57: decoderRotation = 0x32; break;
        case 58: decoderRotation = 0x91; break;
        case 59: decoderRotation = 0x0F; break;
        case 60: decoderRotation = 0x1C; break;
        case 61: decoderRotation = 0x87; break;
        case 62: decoderRotation = 0x96; break;
        case 63: decoderRotation = 0x04; break;
        case 64: decoderRotation = 0x6F; break;
        case 65: decoderRotation = 0x18; break;
        case 66: decoderRotation = 0x81; break;
        case 67: decoderRotation = 0x22; break;
        case 68: decoderRotation = 0xF6; break;
        case 69: decoderRotation = 0x38; break;
        case 70: decoderRotation = 0xF8; break;
        case 71: decoderRotation = 0xA7; break;
        case 72: decoderRotation = 0x4A; break;
        case 73: decoderRotation = 0x17; break;
        case 74: decoderRotation = 0x95; break;
        case 75: decoderRotation = 0x89; break;
        case 76: decoderRotation = 0xBC; break;
        case 77: decoderRotation = 0x41; break;
        case 78: decoderRotation = 0xB0; break;
        case 79: decoderRotation = 0x47; break;
        case 80: decoderRotation = 0x3B; break;
        case 81: decoderRotation = 0x53; break;
        case 82: decoderRotation = 0x67; break;
        case 83: decoderRotation = 0x13; break;
        case 84: decoderRotation = 0x15; break;
        case 85: decoderRotation = 0xE4; break;
        case 86: decoderRotation = 0x83; break;
        case 87: decoderRotation = 0x50; break;
        case 88: decoderRotation = 0x55; break;
        case 89: decoderRotation = 0xED; break;
        case 90: decoderRotation = 0x0B; break;
        case 91: decoderRotation = 0xFE; break;
        case 92: decoderRotation = 0x33; break;
        case 93: decoderRotation = 0x2C; break;
        case 94: decoderRotation = 0xDF; break;
        case 95: decoderRotation = 0xE0; break;
        case 96: decoderRotation = 0x8D; break;
        case 97: decoderRotation = 0xA6; break;
        case 98: decoderRotation = 0x4D; break;
        case 99: decoderRotation = 0xE9; break;
        case 100: decoderRotation = 0x51; break;
        case 101: decoderRotation = 0xA2; break;
        case 102: decoderRotation = 0xBA; break;
        case 103: decoderRotation = 0x3F; break;
        case 104: decoderRotation = 0x46; break;
        case 105: decoderRotation = 0x27; break;
        case 106: decoderRotation = 0x24; break;
        case 107: decoderRotation = 0x05; break;
        case 108: decoderRotation = 0xF4; break;
        case 109: decoderRotation = 0x10; break;
        case 110: decoderRotation = 0xCA; break;
        case 111: decoderRotation = 0x00; break;
        case 112: decoderRotation = 0x1B; break;
        case 113: decoderRotation = 0xC9; break;
        case 114: decoderRotation = 0x52; break;
        case 115: decoderRotation = 0x56; break;
        case 116: decoderRotation = 0x06; break;
        case 117: decoderRotation = 0x2B; break;
        case 118: decoderRotation = 0x62; break;
        case 119: decoderRotation = 0x45; break;
        case 120: decoderRotation = 0x21; break;
        case 121: decoderRotation = 0xB4; break;
        case 122: decoderRotation = 0xBB; break;
        case 123: decoderRotation = 0xF0; break;
        case 124: decoderRotation = 0xEC; break;
        case 125: decoderRotation = 0x86; break;
        case 126: decoderRotation = 0x69; break;
        case 127: decoderRotation = 0xDB; break;
        case 128: decoderRotation = 0xA4; break;
        case 129: decoderRotation = 0x57; break;
        case 130: decoderRotation = 0x85; break;
        case 131: decoderRotation = 0xCE; break;
        case 132: decoderRotation = 0xC3; break;
        case 133: decoderRotation = 0xD1; break;
        case 134: decoderRotation = 0xC7; break;
        case 135: decoderRotation = 0xDC; break;
        case 136: decoderRotation = 0x7E; break;
        case 137: decoderRotation = 0x77; break;
        case 138: decoderRotation = 0xA8; break;
        case 139: decoderRotation = 0x0D; break;
        case 140: decoderRotation = 0xEE; break;
        case 141: decoderRotation = 0x40; break;
        case 142: decoderRotation = 0xC6; break;
        case 143: decoderRotation = 0x0E; break;
        case 144: decoderRotation = 0x34; break;
        case 145: decoderRotation = 0x35; break;
        case 146: decoderRotation = 0x8C; break;
        case 147: decoderRotation = 0xB3; break;
        case 148: decoderRotation = 0x5E; break;
        case 149: decoderRotation = 0xAD; break;
        case 150: decoderRotation = 0xC2; break;
        case 151: decoderRotation = 0x11; break;
        case 152: decoderRotation = 0xFB; break;
        case 153: decoderRotation = 0x61; break;
        case 154: decoderRotation = 0xC5; break;
        case 155: decoderRotation = 0x7D; break;
        case 156: decoderRotation = 0x5D; break;
        case 157: decoderRotation = 0xE1; break;
        case 158: decoderRotation = 0x2F; break;
        case 159: decoderRotation = 0x6C; break;
        case 160: decoderRotation = 0x23; break;
        case 161: decoderRotation = 0xC8; break;
        case 162: decoderRotation = 0x58; break;
        case 163: decoderRotation = 0x6D; break;
        case 164: decoderRotation = 0xB5; break;
        case 165: decoderRotation = 0x90; break;
        case 166: decoderRotation = 0x9E; break;
        case 167: decoderRotation = 0x8A; break;
        case 168: decoderRotation = 0x5A; break;
        case 169: decoderRotation = 0x99; break;
        case 170: decoderRotation = 0x9C; break;
        case 171: decoderRotation = 0x64; break;
        case 172: decoderRotation = 0xA3; break;
        case 173: decoderRotation = 0x16; break;
        case 174: decoderRotation = 0xE6; break;
        case 175: decoderRotation = 0xEF; break;
        case 176: decoderRotation = 0x66; break;
        case 177: decoderRotation = 0x63; break;
        case 178: decoderRotation = 0xBE; break;
        case 179: decoderRotation = 0x44; break;
        case 180: decoderRotation = 0x14; break;
        case 181: decoderRotation = 0x37; break;
        case 182: decoderRotation = 0x7A; break;
        case 183: decoderRotation = 0x70; break;
        case 184: decoderRotation = 0x9F; break;
        case 185: decoderRotation = 0x72; break;
        case 186: decoderRotation = 0xAF; break;
        case 187: decoderRotation = 0x25; break;
        case 188: decoderRotation = 0xCF; break;
        case 189: decoderRotation = 0x1D; break;
        case 190: decoderRotation = 0x3C; break;
        case 191: decoderRotation = 0xAC; break;
        case 192: decoderRotation = 0xE7; break;
        case 193: decoderRotation = 0x2E; break;
        case 194: decoderRotation = 0xC4; break;
        case 195: decoderRotation = 0xE5; break;
        case 196: decoderRotation = 0x19; break;
        case 197: decoderRotation = 0xF9; break;
        case 198: decoderRotation = 0xCC; break;
        case 199: decoderRotation = 0xF5; break;
        case 200: decoderRotation = 0x31; break;
        case 201: decoderRotation = 0x02; break;
        case 202: decoderRotation = 0xD9; break;
        case 203: decoderRotation = 0x9B; break;
        case 204: decoderRotation = 0xB2; break;
        case 205: decoderRotation = 0x26; break;
        case 206: decoderRotation = 0xB1; break;
        case 207: decoderRotation = 0x68; break;
        case 208: decoderRotation = 0x75; break;
        case 209: decoderRotation = 0x1E; break;
        case 210: decoderRotation = 0xE8; break;
        case 211: decoderRotation = 0x4E; break;
        case 212: decoderRotation = 0x42; break;
        case 213: decoderRotation = 0x3E; break;
        case 214: decoderRotation = 0xBF; break;
        case 215: decoderRotation = 0xE2; break;
        case 216: decoderRotation = 0xFC; break;
        case 217: decoderRotation = 0xE3; break;
        case 218: decoderRotation = 0x3A; break;
        case 219: decoderRotation = 0xFF; break;
        case 220: decoderRotation = 0xC1; break;
        case 221: decoderRotation = 0x5F; break;
        case 222: decoderRotation = 0x73; break;
        case 223: decoderRotation = 0x7F; break;
        case 224: decoderRotation = 0x84; break;
        case 225: decoderRotation = 0x29; break;
        case 226: decoderRotation = 0xC0; break;
        case 227: decoderRotation = 0x65; break;
        case 228: decoderRotation = 0x78; break;
        case 229: decoderRotation = 0xDE; break;
        case 230: decoderRotation = 0xD3; break;
        case 231: decoderRotation = 0x9D; break;
        case 232: decoderRotation = 0xA0; break;
        case 233: decoderRotation = 0x7B; break;
        case 234: decoderRotation = 0x08; break;
        case 235: decoderRotation = 0xA1; break;
        case 236: decoderRotation = 0x7C; break;
        case 237: decoderRotation = 0x54; break;
        case 238: decoderRotation = 0xD8; break;
        case 239: decoderRotation = 0xBD; break;
        case 240: decoderRotation = 0x03; break;
        case 241: decoderRotation = 0x3D; break;
        case 242: decoderRotation = 0x5C; break;
        case 243: decoderRotation = 0xF3; break;
        case 244: decoderRotation = 0xDA; break;
        case 245: decoderRotation = 0xFA; break;
        case 246: decoderRotation = 0x92; break;
        case 247: decoderRotation = 0x0C; break;
        case 248: decoderRotation = 0x1A; break;
        case 249: decoderRotation = 0x43; break;
        case 250: decoderRotation = 0x01; break;
        case 251: decoderRotation = 0x28; break;
        case 252: decoderRotation = 0xD2; break;
        case 253: decoderRotation = 0xCB; break;
        case 254: decoderRotation = 0xD5; break;
        default: decoderRotation = 0x6A; break;
      }

      int xorValue = seed ^ flags;
      int loByte = (xorValue & 0xFF) - decoderRotation;
      if (loByte < 0) {
        loByte += 256;
      }
      int hiByte = ((xorValue & 0xFFFF) >>> 8) - decoderRotation;
      if (hiByte < 0) {
        hiByte += 256;
      }

      for (int idx = 0; idx < encodedChars.length; idx++) {
        int mode = idx % 2;
        if (mode == 0) {
          // First 8 bits of key
          encodedChars[idx] ^= loByte;
          loByte = (((loByte >>> 3) | (loByte << 5)) ^ encodedChars[idx]) & 0xFF;
        } else if (mode == 1) {
          // Second 8 bits of key
          encodedChars[idx] ^= hiByte;
          hiByte = (((hiByte >>> 3) | (hiByte << 5)) ^ encodedChars[idx]) & 0xFF;
        }
      }

      decodedStrings[encodedOffset] = new String(encodedChars).intern();
    }
    return decodedStrings[encodedOffset];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }

  // Unpacks the encoded string table in two parts.
  static {
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0015';
    int offset = -1;
    int salt = 11;
    boolean secondPart = false;
    while (true) {
      offset++;
      char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0:
            mask = 88;
            break;
          case 1:
            mask = 23;
            break;
          case 2:
            mask = 15;
            break;
          case 3:
            mask = 49;
            break;
          case 4:
            mask = 86;
            break;
          case 5:
            mask = 70;
            break;
          default:
            mask = 61;
            break;
        }
        chars[pos] = (char) (chars[pos] ^ (salt ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      offset += chunkLength;
      if (offset < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      salt = 117;
      secondPart = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[13];
  }
}
