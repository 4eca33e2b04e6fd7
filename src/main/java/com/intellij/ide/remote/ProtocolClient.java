package com.intellij.ide.remote;

import com.intellij.ide.Prefs;
import com.intellij.ide.agreement.AgreementService;
import com.intellij.ide.dialogs.LicenseState;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.BuildNumber;
import com.intellij.ui.JBAccountInfoService;
import com.intellij.util.concurrency.AppExecutorUtil;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import com.jetbrains.config.xml.ComponentDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Account sign-in client. Constants, fields and methods are reached through {@link ReflectionBridge}
 * by encoded ids and keys.
 */
public final class ProtocolClient {

  @NotNull
  private final Map<@NotNull String, @NotNull String> properties;

  @NotNull
  private final AccountSource owner;

  @NotNull
  private volatile LicenseState session;

  private static final byte[] keyBytes;
  private static final Charset UTF8;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Decodes the string table and derives the xor key.
  static {
    try {
      long key = 59383902640280L;
      String[] table = new String[25];
      int count = 0;
      String source = "";
      int sourceLength = ""
        .length();
      char chunkLength = '\u0007';
      int position = -1;
      chunks:
      while (true) {
        int salt = 20;
        position++;
        String chunk = source.substring(position, position + chunkLength);
        int stage = -1;
        while (true) {
          int currentStage = stage;
          char[] chars = chunk.toCharArray();
          int charCount = chars.length;
          int done = 0;
          int limit = charCount;
          char[] buffer = chars;
          int currentSalt = salt;
          int finished;
          if (charCount <= 1) {
            finished = 0;
          } else {
            finished = 1;
          }
          while (true) {
            if (finished != 0) {
              if (limit <= done) {
                String decoded = new String(buffer).intern();
                switch (currentStage) {
                  case 0:
                    table[count++] = decoded;
                    if ((position += chunkLength) < sourceLength) {
                      chunkLength = source.charAt(position);
                      break;
                    }
                    encodedStrings = table;
                    decodedStrings = new String[25];
                    UTF8 = StandardCharsets.UTF_8;
                    keyBytes = decodeEntry(-1684773780 + -(char) -19996, -1684773780 + -(char) -12547, (int) key)
                      .getBytes((Charset) ReflectionBridge.field(1992736600244258998L, key).get(null));
                    break chunks;
                  default:
                    table[count++] = decoded;
                    if ((position += chunkLength) < sourceLength) {
                      chunkLength = source.charAt(position);
                      continue chunks;
                    }
                    source = "";
                    sourceLength = ""
                      .length();
                    chunkLength = '\u0019';
                    position = -1;
                    break;
                }
                salt = 35;
                position++;
                chunk = source.substring(position, position + chunkLength);
                stage = 0;
                break;
              }
              finished = 0;
              continue;
            }
            int decodeSalt = currentSalt;
            char[] target = buffer;
            int at = done;
            while (true) {
              char original = target[at];
              int step;
              switch (done % 7) {
                case 0:
                  step = 108;
                  break;
                case 1:
                  step = 111;
                  break;
                case 2:
                  step = 107;
                  break;
                case 3:
                  step = 36;
                  break;
                case 4:
                  step = 59;
                  break;
                case 5:
                  step = 127;
                  break;
                default:
                  step = 104;
                  break;
              }
              target[at] = (char) (original ^ (decodeSalt ^ step));
              done++;
              if (currentSalt != 0) {
                finished = 1;
                break;
              }
              decodeSalt = currentSalt;
              target = buffer;
              at = currentSalt;
            }
          }
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public ProtocolClient(@NotNull long key, @NotNull AccountSource owner) {
    try {
      long loadKey = key ^ 0x782d2917ca33L;
      if (owner == null) {
        throwError(0);
      }
      Object initialSession = ReflectionBridge.field(-4505654414269837352L, key).get(null);
      ReflectionBridge.field(-4504308923447436601L, key).set(this, initialSession);
      this.owner = owner;

      final BuildNumber build = ApplicationInfoImpl.getShadowInstance().getBuild();

      Object[] propertyArgs = ReflectionBridge.args(decodeEntry(-1001636940 - -11380, -1001636940 - -8065, (int) key),
        build.getProductCode(), decodeEntry(-1001636940 - -11381, 1001636940 + 143, (int) key),
        build.asStringWithoutProductCodeAndSnapshot());
      Method propertiesFactory = ReflectionBridge.method(-4505592881552925200L, key);
      Map map;
      try {
        map = (Map) propertiesFactory.invoke(null, propertyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.properties = map;

      Object[] loadArgs = ReflectionBridge.args(loadKey);
      Method loader = ReflectionBridge.method(-4504992648805209479L, key);
      Object loaded;
      try {
        loaded = loader.invoke(null, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ReflectionBridge.field(-4504308923447436601L, key).set(this, loaded);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  private static LicenseState loadSession(long key) {
    try {
      long readKey = key ^ 0x7ebb82dfe324L;
      long parseKey = key ^ 0x2e963bd399dbL;
      long wrapKey = key ^ 0x5fcf62e5a68aL;
      long fallbackKey = key ^ 0x70d8757c28e4L;
      long defaultsKey = key ^ 0x45a641ca2c1bL;
      long createKey = key ^ 0x3a94fac1bcb7L;
      int createHigh = (int) (createKey >>> 48);
      int createMid = (int) (createKey << 16 >>> 48);
      int createLow = (int) (createKey << 32 >>> 32);
      Object[] readArgs = ReflectionBridge.args(readKey);
      Method reader = ReflectionBridge.method(813390843508369578L, key);
      String stored;
      try {
        stored = (String) reader.invoke(null, readArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object source = stored;
      IllegalArgumentException failure;
      restore:
      {
        if (key >= 0L) {
          if (source != null) {
            Object[] parseArgs = ReflectionBridge.args(parseKey, stored);
            Method parser = ReflectionBridge.method(790781240965486119L, key);
            LicenseState parsed;
            try {
              parsed = (LicenseState) parser.invoke(null, parseArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            try {
              source = parsed;
              if (key < 0L) {
                break restore;
              }
              if (source != null) {
                return new RestoredLicenseState(wrapKey, parsed);
              }
            } catch (IllegalArgumentException e) {
              throw unwrapError(e);
            }
          }
          try {
            Object[] fallbackArgs = ReflectionBridge.args(fallbackKey);
            Method fallback = ReflectionBridge.method(812463762956729592L, key);
            try {
              source = fallback.invoke(null, fallbackArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
            throw unwrapError(failure);
          }
        }
      }
      try {
        Object[] defaultsArgs = ReflectionBridge.args(defaultsKey);
        Method defaultsReader = ReflectionBridge.method(812356160021055949L, key);
        Object defaults;
        try {
          defaults = defaultsReader.invoke(null, defaultsArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] createArgs = ReflectionBridge.args(source, defaults, (char) createHigh, (short) createMid, createLow);
        Method creator = ReflectionBridge.method(812572817408691390L, key);
        LicenseState created;
        try {
          created = (LicenseState) creator.invoke(null, createArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && created == null) {
          Object[] errorArgs = ReflectionBridge.args(1);
          Method reporter = ReflectionBridge.method(814716774064361587L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return created;
      } catch (IllegalArgumentException e) {
        failure = e;
      }
      throw unwrapError(failure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public AccountSource getOwner(long key) {
    try {
      try {
        AccountSource source = (AccountSource) ReflectionBridge.field(5245941942905741207L, key).get(this);
        if (key >= 0L && source == null) {
          Object[] errorArgs = ReflectionBridge.args(2);
          Method reporter = ReflectionBridge.method(5245603963110478833L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return source;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public boolean isSignedIn(char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      try {
        Object accounts = ReflectionBridge.field(-5602994058217035388L, key).get(this);
        Object[] callArgs = ReflectionBridge.noArgs();
        Method reader = ReflectionBridge.method(-5750338510364702914L, key);
        try {
          return (String) reader.invoke(accounts, callArgs) != null;
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public LicenseState getSession(long key) {
    try {
      try {
        LicenseState current = (LicenseState) ReflectionBridge.field(494863970487819620L, key).get(this);
        if (key > 0L && current == null) {
          Object[] errorArgs = ReflectionBridge.args(3);
          Method reporter = ReflectionBridge.method(494950060503899619L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return current;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private void storeSession(@NotNull char keyHigh, @NotNull LicenseState state, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long dataKey = key ^ 0x20cf6bd8e1faL;
      int dataHigh = (int) (dataKey >>> 48);
      int dataMid = (int) (dataKey << 16 >>> 48);
      int dataLow = (int) (dataKey << 32 >>> 32);
      long saveKey = key ^ 0x38311d758333L;
      int flag = BuildFlags.primary();
      LicenseState current;
      assign:
      {
        check:
        {
          IllegalArgumentException failure;
          try {
            current = state;
            if (flag != 0) {
              break assign;
            }
            if (current != null) {
              break check;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrapError(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrapError(failure);
            }
          }
          try {
            Object[] errorArgs = ReflectionBridge.args(4);
            Method reporter = ReflectionBridge.method(8316302156141946964L, key);
            try {
              reporter.invoke(null, errorArgs);
              break check;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrapError(failure);
        }
        ReflectionBridge.field(8316185755610491091L, key).set(this, state);
        current = state;
      }
      Object[] dataArgs = ReflectionBridge.args((char) dataHigh, (short) dataMid, dataLow, current);
      Method dataFactory = ReflectionBridge.method(8317592361156002689L, key);
      JBAccountInfoService.JBAData data;
      try {
        data = (JBAccountInfoService.JBAData) dataFactory.invoke(null, dataArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] saveArgs = ReflectionBridge.args(data, saveKey);
      Method saver = ReflectionBridge.method(8317800634505082701L, key);
      try {
        saver.invoke(null, saveArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public CompletableFuture fetchAccountsAsync(char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      try {
        Object[] taskArgs = ReflectionBridge.args((Supplier<List>) () -> {
          try {
            long lambdaKey = 10552296950201L;
            long sourceKey = lambdaKey ^ 0x1d9c493c008aL;
            long listKey = lambdaKey ^ 0x30ef0c36b207L;
            int listHigh = (int) (listKey >>> 48);
            int listMid = (int) (listKey << 16 >>> 48);
            int listLow = (int) (listKey << 32 >>> 32);
            try {
              Object[] sourceArgs = ReflectionBridge.args(sourceKey);
              Method sourceReader = ReflectionBridge.method(5372514518198420244L, lambdaKey);
              Object source;
              try {
                source = sourceReader.invoke(null, sourceArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
              Object[] listArgs = ReflectionBridge.args((char) listHigh, (short) listMid, listLow);
              Method listReader = ReflectionBridge.method(5402593030637022581L, lambdaKey);
              try {
                return (List) listReader.invoke(source, listArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            } catch (Throwable loadFailure) {
              Object[] emptyArgs = ReflectionBridge.noArgs();
              Method emptyList = ReflectionBridge.method(5204143481545758916L, lambdaKey);
              try {
                return (List) emptyList.invoke(null, emptyArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            }
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method submit = ReflectionBridge.method(3507886301552755802L, key);
        CompletableFuture future;
        try {
          future = (CompletableFuture) submit.invoke(null, taskArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyMid >= 0 && future == null) {
          Object[] errorArgs = ReflectionBridge.args(5);
          Method reporter = ReflectionBridge.method(3621257179520280956L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return future;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public ModelResult fetchAccountAsync(long key) {
    try {
      long idKey = key ^ 0x5ceaa4577306L;
      int idHigh = (int) (idKey >>> 48);
      int idMid = (int) (idKey << 16 >>> 48);
      int idLow = (int) (idKey << 32 >>> 32);
      long resultKey = key ^ 0x6a2f47d36c0cL;
      Object accounts = ReflectionBridge.field(-4411504371348137603L, key).get(this);
      Object[] idArgs = ReflectionBridge.args((char) idHigh, (short) idMid, idLow);
      Method idReader = ReflectionBridge.method(-4417259971096109426L, key);
      String accountId;
      try {
        accountId = (String) idReader.invoke(accounts, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object pending;
      InvocationTargetException invocationFailure;
      start:
      {
        lookup:
        {
          ModelResult result;
          IllegalArgumentException failure;
          try {
            pending = accountId;
            if (key <= 0L) {
              break start;
            }
            if (pending != null) {
              break lookup;
            }
            Object[] emptyArgs = ReflectionBridge.args(null);
            Method emptyResult = ReflectionBridge.method(-4596088755582502738L, key);
            try {
              result = (ModelResult) emptyResult.invoke(null, emptyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (result != null) {
              return result;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrapError(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrapError(failure);
            }
          }
          try {
            Object[] errorArgs = ReflectionBridge.args(6);
            Method reporter = ReflectionBridge.method(-4411479827429565958L, key);
            try {
              reporter.invoke(null, errorArgs);
              return result;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrapError(failure);
        }
        Object[] asyncArgs = ReflectionBridge.args((Supplier<ModelResult>) () -> {
          try {
            long lambdaKey = 59223787421587L;
            long sourceKey = lambdaKey ^ 0x491b0c25f143L;
            long loadKey = lambdaKey ^ 0x4af32f8c79a5L;
            int loadHigh = (int) (loadKey >>> 48);
            int loadMid = (int) (loadKey << 16 >>> 48);
            int loadLow = (int) (loadKey << 32 >>> 32);
            try {
              Object service = ReflectionBridge.field(-4840700044649698424L, lambdaKey).get(this);
              Object[] sourceArgs = ReflectionBridge.args(sourceKey);
              Method sourceReader = ReflectionBridge.method(-4840665769532892809L, lambdaKey);
              Object source;
              try {
                source = sourceReader.invoke(null, sourceArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
              Object[] loadArgs = ReflectionBridge.args(source, (char) loadHigh, (short) loadMid, loadLow, accountId);
              Method loader = ReflectionBridge.method(-4839143527217987417L, lambdaKey);
              try {
                return (ModelResult) loader.invoke(service, loadArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            } catch (Throwable loadFailure) {
              Object[] emptyArgs = ReflectionBridge.args(null);
              Method emptyResult = ReflectionBridge.method(-4745885501274782022L, lambdaKey);
              try {
                return (ModelResult) emptyResult.invoke(null, emptyArgs);
              } catch (InvocationTargetException inner) {
                throw inner.getTargetException();
              }
            }
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        }, AppExecutorUtil.getAppExecutorService());
        Method submit = ReflectionBridge.method(-4600277147190086436L, key);
        try {
          pending = submit.invoke(null, asyncArgs);
        } catch (InvocationTargetException e) {
          invocationFailure = e;
          throw invocationFailure.getTargetException();
        }
      }
      CompletableFuture future;
      try {
        if (false) {
          throw (InvocationTargetException) null;
        }
        future = (CompletableFuture) pending;
      } catch (InvocationTargetException e) {
        invocationFailure = e;
        throw invocationFailure.getTargetException();
      }
      try {
        Object[] resultArgs = ReflectionBridge.args(resultKey, future, (Supplier<String>) () -> null);
        Method resultFactory = ReflectionBridge.method(-4411279267070881825L, key);
        ModelResult result;
        try {
          result = (ModelResult) resultFactory.invoke(null, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && result == null) {
          Object[] errorArgs = ReflectionBridge.args(7);
          Method reporter = ReflectionBridge.method(-4411479827429565958L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public ModelResult signIn(@Nullable char keyHigh, @Nullable @NotNull String username, @NotNull ExecutionContext context, short keyMid, Map metadata, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long resultKey = key ^ 0x3287c7818439L;
      try {
        if (context == null) {
          Object[] errorArgs = ReflectionBridge.args(8);
          Method reporter = ReflectionBridge.method(3094569776149737935L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      Object[] taskArgs = ReflectionBridge.args((Supplier<ListenerRegistry>) () -> {
        try {
          long lambdaKey = 75831379616792L;
          long descriptorKey = lambdaKey ^ 0x50f372a4ad2bL;
          long clientKey = lambdaKey ^ 0x3831ce9baac8L;
          long firstPartKey = lambdaKey ^ 0x192915f771bcL;
          long secondPartKey = lambdaKey ^ 0x66958a57930fL;
          long thirdPartKey = lambdaKey ^ 0x77a763eaaafL;
          long fourthPartKey = lambdaKey ^ 0x3c5ef27ef228L;
          int fourthHigh = (int) (fourthPartKey >>> 48);
          int fourthMid = (int) (fourthPartKey << 16 >>> 48);
          int fourthLow = (int) (fourthPartKey << 32 >>> 32);
          long metadataKey = lambdaKey ^ 0x4e73309c954bL;
          int metadataHigh = (int) (metadataKey >>> 48);
          int metadataMid = (int) (metadataKey << 16 >>> 48);
          int metadataLow = (int) (metadataKey << 32 >>> 32);
          long requestKey = lambdaKey ^ 0x3502db756b57L;
          long startKey = lambdaKey ^ 0x6f396d7d402cL;
          long errorKey = lambdaKey ^ 0x7c790a2ed98bL;
          long emptyKey = lambdaKey ^ 0x50de71a5db74L;
          try {
            Object[] descriptorArgs = ReflectionBridge.args(descriptorKey);
            Method descriptorReader = ReflectionBridge.method(-1788408359876022603L, lambdaKey);
            ComponentDescriptor descriptor;
            try {
              descriptor = (ComponentDescriptor) descriptorReader.invoke(null, descriptorArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object service = ReflectionBridge.field(-1776368932357033981L, lambdaKey).get(this);
            Object[] clientArgs = ReflectionBridge.args(clientKey);
            Method clientReader = ReflectionBridge.method(-1776123544579144964L, lambdaKey);
            Object client;
            try {
              client = clientReader.invoke(null, clientArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] firstArgs = ReflectionBridge.args(firstPartKey);
            Method firstReader = ReflectionBridge.method(-1776197466589065883L, lambdaKey);
            Object firstPart;
            try {
              firstPart = firstReader.invoke(descriptor, firstArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] secondArgs = ReflectionBridge.args(secondPartKey);
            Method secondReader = ReflectionBridge.method(-1788432715406165167L, lambdaKey);
            Object secondPart;
            try {
              secondPart = secondReader.invoke(descriptor, secondArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] thirdArgs = ReflectionBridge.args(thirdPartKey);
            Method thirdReader = ReflectionBridge.method(-1776030404636413857L, lambdaKey);
            Object thirdPart;
            try {
              thirdPart = thirdReader.invoke(descriptor, thirdArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] fourthArgs = ReflectionBridge.args((char) fourthHigh, (short) fourthMid, fourthLow);
            Method fourthReader = ReflectionBridge.method(-1776041536786626600L, lambdaKey);
            Object fourthPart;
            try {
              fourthPart = fourthReader.invoke(descriptor, fourthArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Consumer consumer = (Consumer<PageEvent>) this::handleSession;
            Object[] metadataArgs = ReflectionBridge.args((char) metadataHigh, (short) metadataMid, metadata, metadataLow);
            Method metadataMerger = ReflectionBridge.method(-1775885884798737263L, lambdaKey);
            Object mergedMetadata;
            try {
              mergedMetadata = metadataMerger.invoke(this, metadataArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] requestArgs = ReflectionBridge.args(client, firstPart, secondPart, thirdPart, true, requestKey, fourthPart, username, consumer,
              context, mergedMetadata);
            Method requestFactory = ReflectionBridge.method(-1775960217387734037L, lambdaKey);
            ListenerRegistry registry;
            try {
              registry = (ListenerRegistry) requestFactory.invoke(service, requestArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] startArgs = ReflectionBridge.args(startKey);
            Method starter = ReflectionBridge.method(-1775795652882479852L, lambdaKey);
            try {
              starter.invoke(registry, startArgs);
              return registry;
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable requestFailure) {
            Object[] errorArgs = ReflectionBridge.args(errorKey, requestFailure);
            Method errorEvent = ReflectionBridge.method(-1776307239953966057L, lambdaKey);
            ModelEvent event;
            try {
              event = (ModelEvent) errorEvent.invoke(null, errorArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            return new ListenerRegistry<>(event, emptyKey, null);
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method submit = ReflectionBridge.method(2890696223532113129L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) submit.invoke(null, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] awaitArgs = ReflectionBridge.args(resultKey, future, (Supplier<ModelEvent>) ModelEvent::empty);
        Method awaiter = ReflectionBridge.method(3094716524869658602L, key);
        Object awaited;
        try {
          awaited = awaiter.invoke(null, awaitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resultArgs = ReflectionBridge.args(awaited, (Function<ModelEvent, ModelEvent>) event -> {
          try {
            long lambdaKey = 60996715149491L;
            Object[] mapArgs = ReflectionBridge.args((Function<PageEvent, LicenseState>) page -> {
              try {
                long innerKey = 103819279185242L;
                long stateKey = innerKey ^ 0x132bb9ca27c6L;
                int flag = BuildFlags.secondary();
                PageEvent current;
                try {
                  current = page;
                  if (flag != 0) {
                    if (current == null) {
                      return null;
                    }
                    current = page;
                  }
                } catch (IllegalArgumentException inner) {
                  throw unwrapError(inner);
                }
                Object[] stateArgs = ReflectionBridge.args(stateKey);
                Method stateReader = ReflectionBridge.method(-5327048111044764391L, innerKey);
                try {
                  return (LicenseState) stateReader.invoke(current, stateArgs);
                } catch (InvocationTargetException inner) {
                  throw inner.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
              }
            }, lambdaKey ^ 0x48cbb2f872b4L);
            Method eventMapper = ReflectionBridge.method(-292554009732500709L, lambdaKey);
            try {
              return (ModelEvent) eventMapper.invoke(event, mapArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        });
        Method resultFactory = ReflectionBridge.method(2885228031364189898L, key);
        ModelResult result;
        try {
          result = (ModelResult) resultFactory.invoke(null, resultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (keyHigh >= '\0' && result == null) {
          Object[] errorArgs = ReflectionBridge.args(9);
          Method reporter = ReflectionBridge.method(3094569776149737935L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  public ModelResult authenticate(@Nullable String identityToken, @NotNull long key, @NotNull ExecutionContext context, Map metadata) {
    try {
      long fallbackKey = key ^ 0x605b207cc26cL;
      int fallbackHigh = (int) (fallbackKey >>> 48);
      int fallbackMid = (int) (fallbackKey << 16 >>> 48);
      int fallbackLow = (int) (fallbackKey << 32 >>> 32);
      try {
        if (context == null) {
          Object[] errorArgs = ReflectionBridge.args(10);
          Method reporter = ReflectionBridge.method(857401642401698011L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      Object[] taskArgs = ReflectionBridge.args((Supplier<ListenerRegistry>) () -> {
        try {
          long lambdaKey = 122557003494217L;
          long descriptorKey = lambdaKey ^ 0x7b73aa7d3a7aL;
          long clientKey = lambdaKey ^ 0x13b116423d99L;
          long firstPartKey = lambdaKey ^ 0x32a9cd2ee6edL;
          long secondPartKey = lambdaKey ^ 0x4d15528e045eL;
          long thirdPartKey = lambdaKey ^ 0x2cfaaee73dfeL;
          long fourthPartKey = lambdaKey ^ 0x17de2aa76579L;
          int fourthHigh = (int) (fourthPartKey >>> 48);
          int fourthMid = (int) (fourthPartKey << 16 >>> 48);
          int fourthLow = (int) (fourthPartKey << 32 >>> 32);
          long metadataKey = lambdaKey ^ 0x65f3e845021aL;
          int metadataHigh = (int) (metadataKey >>> 48);
          int metadataMid = (int) (metadataKey << 16 >>> 48);
          int metadataLow = (int) (metadataKey << 32 >>> 32);
          long requestKey = lambdaKey ^ 0x1e8203acfc06L;
          long mapKey = lambdaKey ^ 0x70a3b6380b19L;
          long errorKey = lambdaKey ^ 0x57f9d2f74edaL;
          long emptyKey = lambdaKey ^ 0x7b5ea97c4c25L;
          try {
            Object[] descriptorArgs = ReflectionBridge.args(descriptorKey);
            Method descriptorReader = ReflectionBridge.method(8106311733948824036L, lambdaKey);
            ComponentDescriptor descriptor;
            try {
              descriptor = (ComponentDescriptor) descriptorReader.invoke(null, descriptorArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object service = ReflectionBridge.field(8072766510751819602L, lambdaKey).get(this);
            Object[] clientArgs = ReflectionBridge.args(clientKey);
            Method clientReader = ReflectionBridge.method(8072942623418914221L, lambdaKey);
            Object client;
            try {
              client = clientReader.invoke(null, clientArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] firstArgs = ReflectionBridge.args(firstPartKey);
            Method firstReader = ReflectionBridge.method(8072850011321997876L, lambdaKey);
            Object firstPart;
            try {
              firstPart = firstReader.invoke(descriptor, firstArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] secondArgs = ReflectionBridge.args(secondPartKey);
            Method secondReader = ReflectionBridge.method(8106231300901219328L, lambdaKey);
            Object secondPart;
            try {
              secondPart = secondReader.invoke(descriptor, secondArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] thirdArgs = ReflectionBridge.args(thirdPartKey);
            Method thirdReader = ReflectionBridge.method(8073667984146818830L, lambdaKey);
            Object thirdPart;
            try {
              thirdPart = thirdReader.invoke(descriptor, thirdArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] fourthArgs = ReflectionBridge.args((char) fourthHigh, (short) fourthMid, fourthLow);
            Method fourthReader = ReflectionBridge.method(8073564491140763785L, lambdaKey);
            Object fourthPart;
            try {
              fourthPart = fourthReader.invoke(descriptor, fourthArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Consumer consumer = (Consumer<PageEvent>) this::handleSession;
            Object[] metadataArgs = ReflectionBridge.args((char) metadataHigh, (short) metadataMid, metadata, metadataLow);
            Method metadataMerger = ReflectionBridge.method(8073796014247080896L, lambdaKey);
            Object mergedMetadata;
            try {
              mergedMetadata = metadataMerger.invoke(this, metadataArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] requestArgs = ReflectionBridge.args(client, firstPart, secondPart, thirdPart, false, requestKey, fourthPart, identityToken, consumer,
              context, mergedMetadata);
            Method requestFactory = ReflectionBridge.method(8073738173546069178L, lambdaKey);
            Object request;
            try {
              request = requestFactory.invoke(service, requestArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            Object[] mapArgs = ReflectionBridge.args((Function<PageEvent, LicenseState>) page -> {
              try {
                long innerKey = 29197387973264L;
                long stateKey = innerKey ^ 0x57c9fd7bd00cL;
                int flag = BuildFlags.primary();
                PageEvent current;
                try {
                  current = page;
                  if (flag == 0) {
                    if (current == null) {
                      return null;
                    }
                    current = page;
                  }
                } catch (IllegalArgumentException pageFailure) {
                  throw unwrapError(pageFailure);
                }
                Object[] stateArgs = ReflectionBridge.args(stateKey);
                Method stateReader = ReflectionBridge.method(4744754506652396243L, innerKey);
                try {
                  return (LicenseState) stateReader.invoke(current, stateArgs);
                } catch (InvocationTargetException pageFailure) {
                  throw pageFailure.getTargetException();
                }
              } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
              }
            }, mapKey);
            Method registryFactory = ReflectionBridge.method(8073361713484751975L, lambdaKey);
            try {
              return (ListenerRegistry) registryFactory.invoke(request, mapArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
          } catch (Throwable requestFailure) {
            Object[] errorArgs = ReflectionBridge.args(errorKey, requestFailure);
            Method errorEvent = ReflectionBridge.method(8072810604534909766L, lambdaKey);
            ModelEvent event;
            try {
              event = (ModelEvent) errorEvent.invoke(null, errorArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            return new ListenerRegistry<>(event, emptyKey, null);
          }
        } catch (Throwable undeclared) {
          throw sneakyThrow(undeclared);
        }
      }, AppExecutorUtil.getAppExecutorService());
      Method submit = ReflectionBridge.method(651285227625381373L, key);
      CompletableFuture future;
      try {
        future = (CompletableFuture) submit.invoke(null, taskArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        Object[] awaitArgs = ReflectionBridge.args((char) fallbackHigh, future, (short) fallbackMid, (Supplier<ListenerRegistry>) () -> {
          try {
            long lambdaKey = 97744573631344L;
            long emptyKey = lambdaKey ^ 0x4ccc4143341cL;
            Object[] emptyArgs = ReflectionBridge.noArgs();
            Method emptyEvent = ReflectionBridge.method(596931390846913475L, lambdaKey);
            ModelEvent event;
            try {
              event = (ModelEvent) emptyEvent.invoke(null, emptyArgs);
            } catch (InvocationTargetException inner) {
              throw inner.getTargetException();
            }
            return new ListenerRegistry<>(event, emptyKey, null);
          } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
          }
        }, fallbackLow);
        Method awaiter = ReflectionBridge.method(651994375365566978L, key);
        ModelResult result;
        try {
          result = (ModelResult) awaiter.invoke(null, awaitArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key >= 0L && result == null) {
          Object[] errorArgs = ReflectionBridge.args(11);
          Method reporter = ReflectionBridge.method(857401642401698011L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private void handleSession(PageEvent response) {
    try {
      long key = 119870146290774L;
      long stateKey = key ^ 0x204287f6b6caL;
      long updateKey = key ^ 0x79f07b3dbb86L;
      try {
        if (response != null) {
          Object[] stateArgs = ReflectionBridge.args(stateKey);
          Method stateReader = ReflectionBridge.method(2818891209622047765L, key);
          Object state;
          try {
            state = stateReader.invoke(response, stateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] updateArgs = ReflectionBridge.args(updateKey, state);
          Method updater = ReflectionBridge.method(2819056613883144932L, key);
          try {
            updater.invoke(this, updateArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public void updateSession(long key, LicenseState session) {
    try {
      long storeKey = key ^ 0x44072bebeff9L;
      int storeHigh = (int) (storeKey >>> 48);
      int storeMid = (int) (storeKey << 16 >>> 48);
      int storeLow = (int) (storeKey << 32 >>> 32);
      long detailKey = key ^ 0x4d94a0ba009fL;
      long extraKey = key ^ 0x2e2a0a592d51L;
      int extraHigh = (int) (extraKey >>> 48);
      int extraMid = (int) (extraKey << 16 >>> 48);
      int extraLow = (int) (extraKey << 32 >>> 32);
      long prefsKey = key ^ 0x61d72f0e2ae7L;
      int prefsHigh = (int) (prefsKey >>> 48);
      int prefsMid = (int) (prefsKey << 16 >>> 48);
      int prefsLow = (int) (prefsKey << 32 >>> 32);
      long enabledKey = key ^ 0x155f368805dbL;
      long serviceKey = key ^ 0x18e58e9371c4L;
      long notifyKey = key ^ 0x6953c082842eL;
      int flag = BuildFlags.primary();
      LicenseState current;
      store:
      {
        IllegalArgumentException failure;
        try {
          current = session;
          if (flag != 0) {
            break store;
          }
          if (current == null) {
            return;
          }
        } catch (IllegalArgumentException e) {
          try {
            throw unwrapError(e);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw unwrapError(failure);
          }
        }
        try {
          Object[] storeArgs = ReflectionBridge.args((char) storeHigh, session, (short) storeMid, storeLow);
          Method storer = ReflectionBridge.method(-7164028709956873015L, key);
          try {
            storer.invoke(this, storeArgs);
            current = session;
            break store;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException e) {
          failure = e;
        }
        throw unwrapError(failure);
      }
      Object[] valueArgs = ReflectionBridge.noArgs();
      Method valueReader = ReflectionBridge.method(-7017494539689023088L, key);
      Object value;
      try {
        value = valueReader.invoke(current, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] detailArgs = ReflectionBridge.args(detailKey);
      Method detailReader = ReflectionBridge.method(-7021980954966191496L, key);
      Object detail;
      try {
        detail = detailReader.invoke(session, detailArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] extraArgs = ReflectionBridge.args((char) extraHigh, (short) extraMid, extraLow);
      Method extraReader = ReflectionBridge.method(-7141073257556492071L, key);
      Object extra;
      try {
        extra = extraReader.invoke(session, extraArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] prefsArgs = ReflectionBridge.args(value, detail, (char) prefsHigh, (short) prefsMid, extra, prefsLow);
      Method prefsWriter = ReflectionBridge.method(-7163942964188813391L, key);
      try {
        prefsWriter.invoke(null, prefsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] enabledArgs = ReflectionBridge.args(enabledKey);
      Method enabledReader = ReflectionBridge.method(-7130286945051068293L, key);
      boolean enabled;
      try {
        enabled = (Boolean) enabledReader.invoke(null, enabledArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (enabled) {
        Object[] serviceArgs = ReflectionBridge.args(serviceKey);
        Method serviceReader = ReflectionBridge.method(-7009108326638272075L, key);
        AgreementService service;
        try {
          service = (AgreementService) serviceReader.invoke(null, serviceArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        AgreementService target;
        try {
          target = service;
          if (key < 0L) {
            return;
          }
          if (flag == 0) {
            if (target == null) {
              return;
            }
            target = service;
          }
        } catch (IllegalArgumentException e) {
          throw unwrapError(e);
        }
        Object[] notifyArgs = ReflectionBridge.args(notifyKey);
        Method notifier = ReflectionBridge.method(-7047827304484681989L, key);
        try {
          notifier.invoke(target, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  public void logout(char keyHigh, short keyMid, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long idKey = key ^ 0x7c043be35aeeL;
      int idHigh = (int) (idKey >>> 48);
      int idMid = (int) (idKey << 16 >>> 48);
      int idLow = (int) (idKey << 32 >>> 32);
      long clearKey = key ^ 0x16291a519846L;
      int clearHigh = (int) (clearKey >>> 48);
      int clearMid = (int) (clearKey << 16 >>> 48);
      int clearLow = (int) (clearKey << 32 >>> 32);
      long firstRemoveKey = key ^ 0x53f30c715affL;
      int firstRemoveHigh = (int) (firstRemoveKey >>> 48);
      int firstRemoveMid = (int) (firstRemoveKey << 16 >>> 48);
      int firstRemoveLow = (int) (firstRemoveKey << 32 >>> 32);
      long secondRemoveKey = key ^ 0x53bc2b2947c0L;
      long thirdRemoveKey = key ^ 0x280d143552bcL;
      long notifyKey = key ^ 0x33ca09b82b44L;
      Object accounts = ReflectionBridge.field(-1499961686239334251L, key).get(this);
      Object[] idArgs = ReflectionBridge.args((char) idHigh, (short) idMid, idLow);
      Method idReader = ReflectionBridge.method(-1487703437277153434L, key);
      String accountId;
      try {
        accountId = (String) idReader.invoke(accounts, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] clearArgs = ReflectionBridge.args((char) clearHigh,
        ReflectionBridge.field(-1501148916105632374L, key).get(null), (short) clearMid, clearLow);
      Method clearer = ReflectionBridge.method(-1501084101369109642L, key);
      try {
        clearer.invoke(this, clearArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectionBridge.args((char) firstRemoveHigh, (short) firstRemoveMid, firstRemoveLow);
      Method firstName = ReflectionBridge.method(-1501626168269277348L, key);
      String firstPref;
      try {
        firstPref = (String) firstName.invoke(null, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(firstPref);
      Object[] secondArgs = ReflectionBridge.args(secondRemoveKey);
      Method secondName = ReflectionBridge.method(-1501442986837533803L, key);
      String secondPref;
      try {
        secondPref = (String) secondName.invoke(null, secondArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(secondPref);
      Object[] thirdArgs = ReflectionBridge.args(thirdRemoveKey);
      Method thirdName = ReflectionBridge.method(-1501510521043003680L, key);
      String thirdPref;
      try {
        thirdPref = (String) thirdName.invoke(null, thirdArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.remove(thirdPref);
      Object listener = ReflectionBridge.field(-1500239691581309836L, key).get(this);
      Object[] notifyArgs = ReflectionBridge.args(notifyKey, accountId);
      Method notifier = ReflectionBridge.method(-1501868196500135302L, key);
      try {
        notifier.invoke(listener, notifyArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private static String loadStoredValue(long key) {
    try {
      long nameKey = key ^ 0x3164770b8f45L;
      long decodeKey = key ^ 0x52d2f9d3bf52L;
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameReader = ReflectionBridge.method(2570622274095731472L, key);
      String prefName;
      try {
        prefName = (String) nameReader.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionBridge.args(Prefs.get(prefName, null), decodeKey);
      Method decoder = ReflectionBridge.method(2567978407987331536L, key);
      try {
        return (String) decoder.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private static String loadStoredTokenId(long key) {
    try {
      long nameKey = key ^ 0x45564e59685L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 48);
      int nameLow = (int) (nameKey << 32 >>> 32);
      long decodeKey = key ^ 0x67accd65bbadL;
      Object[] nameArgs = ReflectionBridge.args((char) nameHigh, (short) nameMid, nameLow);
      Method nameReader = ReflectionBridge.method(2833733191279590182L, key);
      String prefName;
      try {
        prefName = (String) nameReader.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionBridge.args(Prefs.get(prefName, null), decodeKey);
      Method decoder = ReflectionBridge.method(2836282326508586287L, key);
      try {
        return (String) decoder.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  private static String loadStoredTokenType(long key) {
    try {
      long nameKey = key ^ 0x44b6bfb451f9L;
      long decodeKey = key ^ 0x5cb10e707492L;
      Object[] nameArgs = ReflectionBridge.args(nameKey);
      Method nameReader = ReflectionBridge.method(-1698705224203938395L, key);
      String prefName;
      try {
        prefName = (String) nameReader.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] decodeArgs = ReflectionBridge.args(Prefs.get(prefName, null), decodeKey);
      Method decoder = ReflectionBridge.method(-1701440769873245680L, key);
      try {
        return (String) decoder.invoke(null, decodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Stores the encoded values; the second value is only written when present, the third one is removed when absent.
  private static void storePref(String primary, String secondary, char keyHigh, short keyMid, String tertiary, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long nameKey = key ^ 0x600a12c507a7L;
      int nameHigh = (int) (nameKey >>> 48);
      int nameMid = (int) (nameKey << 16 >>> 48);
      int nameLow = (int) (nameKey << 32 >>> 32);
      long encodeKey = key ^ 0x19d34dff2f58L;
      int encodeHigh = (int) (encodeKey >>> 48);
      int encodeMid = (int) (encodeKey << 16 >>> 48);
      int encodeLow = (int) (encodeKey << 32 >>> 32);
      long secondNameKey = key ^ 0x6045359d1a98L;
      long thirdNameKey = key ^ 0x1bf40a810fe4L;
      int flag = BuildFlags.secondary();
      Object[] nameArgs = ReflectionBridge.args((char) nameHigh, (short) nameMid, nameLow);
      Method nameReader = ReflectionBridge.method(-5300432138035484156L, key);
      String name;
      try {
        name = (String) nameReader.invoke(null, nameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] encodeArgs = ReflectionBridge.args((char) encodeHigh, (short) encodeMid, encodeLow, primary);
      Method encoder = ReflectionBridge.method(-5296555913238683681L, key);
      String encoded;
      try {
        encoded = (String) encoder.invoke(null, encodeArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Prefs.put(name, encoded);
      int currentFlag = flag;
      IllegalArgumentException failure;
      IllegalArgumentException finalFailure;
      fail:
      {
        IllegalArgumentException innerFailure;
        rethrow:
        {
          String pending;
          int pendingFlag;
          third:
          {
            skipSecond:
            {
              secondDone:
              {
                IllegalArgumentException secondFailure;
                try {
                  pending = secondary;
                  pendingFlag = currentFlag;
                  if (keyMid <= 0) {
                    break third;
                  }
                  if (pendingFlag == 0) {
                    break skipSecond;
                  }
                  if (pending == null) {
                    break secondDone;
                  }
                } catch (IllegalArgumentException e) {
                  try {
                    throw unwrapError(e);
                  } catch (IllegalArgumentException rethrown) {
                    secondFailure = rethrown;
                    throw unwrapError(secondFailure);
                  }
                }
                try {
                  Object[] secondNameArgs = ReflectionBridge.args(secondNameKey);
                  Method secondNameReader = ReflectionBridge.method(-5300175495462631731L, key);
                  String secondName;
                  try {
                    secondName = (String) secondNameReader.invoke(null, secondNameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] secondEncodeArgs = ReflectionBridge.args((char) encodeHigh, (short) encodeMid, encodeLow, secondary);
                  Method secondEncoder = ReflectionBridge.method(-5296555913238683681L, key);
                  String secondEncoded;
                  try {
                    secondEncoded = (String) secondEncoder.invoke(null, secondEncodeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Prefs.put(secondName, secondEncoded);
                  break secondDone;
                } catch (IllegalArgumentException e) {
                  secondFailure = e;
                }
                throw unwrapError(secondFailure);
              }
              pending = tertiary;
            }
            try {
              pendingFlag = currentFlag;
            } catch (IllegalArgumentException e) {
              innerFailure = e;
              break rethrow;
            }
          }
          thirdRemove:
          {
            thirdPut:
            {
              try {
                if (pendingFlag == 0) {
                  break thirdRemove;
                }
                if (pending == null) {
                  break thirdPut;
                }
              } catch (IllegalArgumentException e) {
                innerFailure = e;
                break rethrow;
              }
              try {
                try {
                  Object[] thirdNameArgs = ReflectionBridge.args(thirdNameKey);
                  Method thirdNameReader = ReflectionBridge.method(-5300275121417876552L, key);
                  String thirdName;
                  try {
                    thirdName = (String) thirdNameReader.invoke(null, thirdNameArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] thirdEncodeArgs = ReflectionBridge.args((char) encodeHigh, (short) encodeMid, encodeLow, tertiary);
                  Method thirdEncoder = ReflectionBridge.method(-5296555913238683681L, key);
                  String thirdEncoded;
                  try {
                    thirdEncoded = (String) thirdEncoder.invoke(null, thirdEncodeArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Prefs.put(thirdName, thirdEncoded);
                  if (currentFlag != 0) {
                    return;
                  }
                } catch (IllegalArgumentException e) {
                  failure = e;
                  break fail;
                }
              } catch (IllegalArgumentException e) {
                finalFailure = e;
                throw unwrapError(finalFailure);
              }
            }
            try {
              Object[] thirdNameArgs = ReflectionBridge.args(thirdNameKey);
              Method thirdNameReader = ReflectionBridge.method(-5300275121417876552L, key);
              try {
                pending = (String) thirdNameReader.invoke(null, thirdNameArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (IllegalArgumentException e) {
              finalFailure = e;
              throw unwrapError(finalFailure);
            }
          }
          Prefs.remove(pending);
          return;
        }
        try {
          throw unwrapError(innerFailure);
        } catch (IllegalArgumentException e) {
          failure = e;
        }
      }
      try {
        throw unwrapError(failure);
      } catch (IllegalArgumentException e) {
        finalFailure = e;
      }
      throw unwrapError(finalFailure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  private static String valuePrefKey(char keyHigh, short keyMid, int keyLow) {
    return decodeEntry(-931907700 - 7941, -931907700 - -8693,
      (int) ((long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32));
  }

  private static String idPrefKey(long key) {
    return decodeEntry(-282324780 - 2843, -282324780 - -4024, (int) key);
  }

  private static String typePrefKey(long key) {
    return decodeEntry(-802148400 - 7950, 802148400 - 18292, (int) key);
  }

  // Masks the value with the xor key and encodes the result.
  private static String encodeValue(char keyHigh, short keyMid, int keyLow, String value) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long xorKey = key ^ 0x5c32ad13d3a4L;
      int flag = BuildFlags.primary();
      IllegalArgumentException failure;
      try {
        String result = value;
        if (flag != 0) {
          return result;
        }
        if (result == null) {
          return null;
        }
      } catch (IllegalArgumentException e) {
        try {
          throw unwrapError(e);
        } catch (IllegalArgumentException rethrown) {
          failure = rethrown;
          throw unwrapError(failure);
        }
      }
      try {
        Object[] encoderArgs = ReflectionBridge.noArgs();
        Method encoderFactory = ReflectionBridge.method(-7410108946437891824L, key);
        Object encoder;
        try {
          encoder = encoderFactory.invoke(null, encoderArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] maskArgs = ReflectionBridge.args(xorKey,
          value.getBytes((Charset) ReflectionBridge.field(-7399196955694921151L, key).get(null)));
        Method masker = ReflectionBridge.method(-7399250201582531176L, key);
        byte[] masked;
        try {
          masked = (byte[]) masker.invoke(null, maskArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] encodeArgs = ReflectionBridge.args(masked);
        Method encode = ReflectionBridge.method(-7409981305519334969L, key);
        byte[] encoded;
        try {
          encoded = (byte[]) encode.invoke(encoder, encodeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        return new String(encoded, (Charset) ReflectionBridge.field(-7399196955694921151L, key).get(null));
      } catch (IllegalArgumentException e) {
        failure = e;
      }
      throw unwrapError(failure);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Decodes the value and removes the xor mask; null stays null.
  static String decodeValue(String value, long key) {
    try {
      long xorKey = key ^ 0x46125ba9d673L;
      try {
        if (value != null) {
          Object[] decoderArgs = ReflectionBridge.noArgs();
          Method decoderFactory = ReflectionBridge.method(-7115096733300153313L, key);
          Object decoder;
          try {
            decoder = decoderFactory.invoke(null, decoderArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] decodeArgs = ReflectionBridge.args(value.getBytes((Charset) ReflectionBridge.field(-7167514323150106730L,
            key).get(null)));
          Method decode = ReflectionBridge.method(-7059196356498719128L, key);
          byte[] decoded;
          try {
            decoded = (byte[]) decode.invoke(decoder, decodeArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] unmaskArgs = ReflectionBridge.args(xorKey, decoded);
          Method unmasker = ReflectionBridge.method(-7167603026191611825L, key);
          byte[] plain;
          try {
            plain = (byte[]) unmasker.invoke(null, unmaskArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return new String(plain,
            (Charset) ReflectionBridge.field(-7167514323150106730L, key).get(null));
        }
        return null;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Xors the data in place with the key bytes.
  private static byte[] xorWithKey(long key, byte[] data) {
    try {
      byte[] mask = (byte[]) ReflectionBridge.field(5369080863583010170L, key).get(null);
      int index = 0;
      byte[] result;
      try {
        for (; index < data.length; index++) {
          result = data;
          if (key < 0L) {
            return result;
          }
          result[index] ^= mask[index % mask.length];
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      result = data;
      return result;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Returns the client properties, merged with the given entries when there are any.
  @NotNull
  private Map ensureMap(char keyHigh, short keyMid, Map data, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMid << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      int flag = BuildFlags.primary();
      Map result;
      done:
      {
        merge:
        {
          IllegalArgumentException failure;
          try {
            result = data;
            if (flag != 0) {
              break done;
            }
            Object[] checkArgs = ReflectionBridge.noArgs();
            Method emptyCheck = ReflectionBridge.method(8128548770530524186L, key);
            boolean empty;
            try {
              empty = (Boolean) emptyCheck.invoke(result, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!empty) {
              break merge;
            }
          } catch (IllegalArgumentException e) {
            try {
              throw unwrapError(e);
            } catch (IllegalArgumentException rethrown) {
              failure = rethrown;
              throw unwrapError(failure);
            }
          }
          try {
            result = (Map) ReflectionBridge.field(8219344055377955160L, key).get(this);
            break done;
          } catch (IllegalArgumentException e) {
            failure = e;
          }
          throw unwrapError(failure);
        }
        HashMap merged = new HashMap<>(data);
        try {
          Object[] putArgs = ReflectionBridge.args(ReflectionBridge.field(8219344055377955160L,
            key).get(this));
          Method putAll = ReflectionBridge.method(8221106427521474468L, key);
          try {
            putAll.invoke(merged, putArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] wrapArgs = ReflectionBridge.args(merged);
          Method wrapper = ReflectionBridge.method(8315884692704612225L, key);
          Map wrapped;
          try {
            wrapped = (Map) wrapper.invoke(null, wrapArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (keyMid >= 0 && wrapped == null) {
            Object[] errorArgs = ReflectionBridge.args(13);
            Method reporter = ReflectionBridge.method(8219960788109093166L, key);
            try {
              reporter.invoke(null, errorArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          return wrapped;
        } catch (IllegalArgumentException e) {
          throw unwrapError(e);
        }
      }
      try {
        if (keyLow < 0 && result == null) {
          Object[] errorArgs = ReflectionBridge.args(12);
          Method reporter = ReflectionBridge.method(8219960788109093166L, key);
          try {
            reporter.invoke(null, errorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Throws the error for a failed null check of an argument or a result.
  private static void throwError(int code) {
    long key = 89788342867934L;
    String format;
    formatSelected:
    {
      try {
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
          case 9:
          case 11:
          case 12:
          case 13:
            break;
          default:
            format = decodeEntry(-2051507640 + -(char) -17285, -2051507640 + -(char) -28639, (int) key);
            break formatSelected;
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      format = decodeEntry(-2051507640 + -(char) -17284, -2051507640 + -(char) -26927, (int) key);
    }
    int length;
    try {
      switch (code) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
        case 7:
        case 9:
        case 11:
        case 12:
        case 13:
          length = 2;
          break;
        default:
          length = 3;
          break;
      }
    } catch (IllegalArgumentException e) {
      throw unwrapError(e);
    }
    Object[] details;
    firstSet:
    {
      resultCase:
      {
        caseFour:
        {
          try {
            details = new Object[length];
            switch (code) {
              case 1:
              case 2:
              case 3:
              case 5:
              case 6:
              case 7:
              case 9:
              case 11:
              case 12:
              case 13:
                break resultCase;
              case 4:
                break caseFour;
              case 8:
              case 10:
                break;
              default:
                details[0] = decodeEntry(-2051507640 + -(char) -17275, 2051507640 + (char) -12536, (int) key);
                break firstSet;
            }
          } catch (IllegalArgumentException e) {
            throw unwrapError(e);
          }
          details[0] = decodeEntry(-2051507640 + -(char) -17272, -2051507640 + -(char) -18288, (int) key);
          break firstSet;
        }
        details[0] = decodeEntry(-2051507640 + -(char) -17273, -2051507640 + -(char) -21833, (int) key);
        break firstSet;
      }
      details[0] = decodeEntry(-2051507640 + -(char) -17274, 2051507640 + (char) -32497, (int) key);
    }
    secondSet:
    {
      caseOne:
      {
        caseTwo:
        {
          caseThree:
          {
            caseFive:
            {
              caseSixSeven:
              {
                caseNine:
                {
                  caseEleven:
                  {
                    try {
                      switch (code) {
                        case 1:
                          break caseOne;
                        case 2:
                          break caseTwo;
                        case 3:
                          break caseThree;
                        case 5:
                          break caseFive;
                        case 6:
                        case 7:
                          break caseSixSeven;
                        case 9:
                          break caseNine;
                        case 11:
                          break caseEleven;
                        case 12:
                        case 13:
                          break;
                        default:
                          details[1] = decodeEntry(-2051507640 + -(char) -17279, 2051507640 + (char) -6654,
                            (int) key);
                          break secondSet;
                      }
                    } catch (IllegalArgumentException e) {
                      throw unwrapError(e);
                    }
                    details[1] = decodeEntry(-2051507640 + -(char) -17303, -2051507640 + -(char) -30315, (int) key);
                    break secondSet;
                  }
                  details[1] = decodeEntry(-2051507640 + -(char) -17296, -2051507640 + -(char) -14255, (int) key);
                  break secondSet;
                }
                details[1] = decodeEntry(-2051507640 + -(char) -17297, -2051507640 + -(char) -15570, (int) key);
                break secondSet;
              }
              details[1] = decodeEntry(-2051507640 + -(char) -17298, 2051507640 + (char) -22287, (int) key);
              break secondSet;
            }
            details[1] = decodeEntry(-2051507640 + -(char) -17299, -2051507640 + -(char) -19617, (int) key);
            break secondSet;
          }
          details[1] = decodeEntry(-2051507640 + -(char) -17276, 2051507640 + (char) -25742, (int) key);
          break secondSet;
        }
        details[1] = decodeEntry(-2051507640 + -(char) -17277, -2051507640 + -(char) -9083, (int) key);
        break secondSet;
      }
      details[1] = decodeEntry(-2051507640 + -(char) -17278, 2051507640 + (char) -30760, (int) key);
    }
    thirdSet:
    {
      thirdCaseFour:
      {
        thirdCaseEight:
        {
          try {
            switch (code) {
              case 1:
              case 2:
              case 3:
              case 5:
              case 6:
              case 7:
              case 9:
              case 11:
              case 12:
              case 13:
                break thirdSet;
              case 4:
                break thirdCaseFour;
              case 8:
                break thirdCaseEight;
              case 10:
                break;
              default:
                details[2] = decodeEntry(-2051507640 + -(char) -17302, 2051507640 + 31423, (int) key);
                break thirdSet;
            }
          } catch (IllegalArgumentException e) {
            throw unwrapError(e);
          }
          details[2] = decodeEntry(-2051507640 + -(char) -17291, -2051507640 + -(char) -26862, (int) key);
          break thirdSet;
        }
        details[2] = decodeEntry(-2051507640 + -(char) -17300, 2051507640 + (char) -30987, (int) key);
        break thirdSet;
      }
      details[2] = decodeEntry(-2051507640 + -(char) -17301, -2051507640 + -(char) -26293, (int) key);
    }
    RuntimeException error;
    created:
    {
      String message;
      try {
        message = String.format(format, details);
        switch (code) {
          case 1:
          case 2:
          case 3:
          case 5:
          case 6:
          case 7:
          case 9:
          case 11:
          case 12:
          case 13:
            break;
          default:
            error = new IllegalArgumentException(message);
            break created;
        }
      } catch (IllegalArgumentException e) {
        throw unwrapError(e);
      }
      error = new IllegalStateException(message);
    }
    throw error;
  }

  private static IllegalArgumentException unwrapError(IllegalArgumentException throwable) {
    return throwable;
  }

  // Decodes an entry of the string table and caches it.
  private static String decodeEntry(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffaa15) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 74;
          break;
        case 1:
          offset = 187;
          break;
        case 2:
          offset = 9;
          break;
        case 3:
          offset = 99;
          break;
        case 4:
          offset = 253;
          break;
        case 5:
          offset = 50;
          break;
        case 6:
          offset = 46;
          break;
        case 7:
          offset = 242;
          break;
        case 8:
          offset = 233;
          break;
        case 9:
          offset = 176;
          break;
        case 10:
          offset = 150;
          break;
        case 11:
          offset = 33;
          break;
        case 12:
          offset = 66;
          break;
        case 13:
          offset = 213;
          break;
        case 14:
          offset = 2;
          break;
        case 15:
          offset = 235;
          break;
        case 16:
          offset = 140;
          break;
        case 17:
          offset = 88;
          break;
        case 18:
          offset = 8;
          break;
        case 19:
          offset = 120;
          break;
        case 20:
          offset = 34;
          break;
        case 21:
          offset = 178;
          break;
        case 22:
          offset = 121;
          break;
        case 23:
          offset = 199;
          break;
        case 24:
          offset = 195;
          break;
        case 25:
          offset = 208;
          break;
        case 26:
          offset = 169;
          break;
        case 27:
          offset = 229;
          break;
        case 28:
          offset = 197;
          break;
        case 29:
          offset = 134;
          break;
        case 30:
          offset = 83;
          break;
        case 31:
          offset = 244;
          break;
        case 32:
          offset = 81;
          break;
        case 33:
          offset = 188;
          break;
        case 34:
          offset = 77;
          break;
        case 35:
          offset = 18;
          break;
        case 36:
          offset = 245;
          break;
        case 37:
          offset = 234;
          break;
        case 38:
          offset = 10;
          break;
        case 39:
          offset = 67;
          break;
        case 40:
          offset = 147;
          break;
        case 41:
          offset = 135;
          break;
        case 42:
          offset = 175;
          break;
        case 43:
          offset = 224;
          break;
        case 44:
          offset = 92;
          break;
        case 45:
          offset = 250;
          break;
        case 46:
          offset = 130;
          break;
        case 47:
          offset = 105;
          break;
        case 48:
          offset = 205;
          break;
        case 49:
          offset = 32;
          break;
        case 50:
          offset = 231;
          break;
        case 51:
          offset = 23;
          break;
        case 52:
          offset = 102;
          break;
        case 53:
          offset = 26;
          break;
        case 54:
          offset = 90;
          break;
        case 55:
          offset = 217;
          break;
        case 56:
          offset = 190;
          break;
        case 57:
          offset = 223;
          break;
        case 58:
          offset = 184;
          break;
        case 59:
          offset = 247;
          break;
        case 60:
          offset = 124;
          break;
        case 61:
          offset = 198;
          break;
        case 62:
          offset = 64;
          break;
        case 63:
          offset = 185;
          break;
        case 64:
          offset = 193;
          break;
        case 65:
          offset = 153;
          break;
        case 66:
          offset = 59;
          break;
        case 67:
          offset = 243;
          break;
        case 68:
          offset = 226;
          break;
        case 69:
          offset = 78;
          break;
        case 70:
          offset = 42;
          break;
        case 71:
          offset = 41;
          break;
        case 72:
          offset = 44;
          break;
        case 73:
          offset = 98;
          break;
        case 74:
          offset = 45;
          break;
        case 75:
          offset = 61;
          break;
        case 76:
          offset = 125;
          break;
        case 77:
          offset = 251;
          break;
        case 78:
          offset = 166;
          break;
        case 79:
          offset = 212;
          break;
        case 80:
          offset = 27;
          break;
        case 81:
          offset = 141;
          break;
        case 82:
          offset = 14;
          break;
        case 83:
          offset = 164;
          break;
        case 84:
          offset = 79;
          break;
        case 85:
          offset = 6;
          break;
        case 86:
          offset = 112;
          break;
        case 87:
          offset = 106;
          break;
        case 88:
          offset = 200;
          break;
        case 89:
          offset = 36;
          break;
        case 90:
          offset = 63;
          break;
        case 91:
          offset = 94;
          break;
        case 92:
          offset = 47;
          break;
        case 93:
          offset = 186;
          break;
        case 94:
          offset = 49;
          break;
        case 95:
          offset = 221;
          break;
        case 96:
          offset = 180;
          break;
        case 97:
          offset = 139;
          break;
        case 98:
          offset = 101;
          break;
        case 99:
          offset = 142;
          break;
        case 100:
          offset = 48;
          break;
        case 101:
          offset = 93;
          break;
        case 102:
          offset = 71;
          break;
        case 103:
          offset = 173;
          break;
        case 104:
          offset = 219;
          break;
        case 105:
          offset = 91;
          break;
        case 106:
          offset = 122;
          break;
        case 107:
          offset = 239;
          break;
        case 108:
          offset = 0;
          break;
        case 109:
          offset = 60;
          break;
        case 110:
          offset = 119;
          break;
        case 111:
          offset = 25;
          break;
        case 112:
          offset = 62;
          break;
        case 113:
          offset = 203;
          break;
        case 114:
          offset = 89;
          break;
        case 115:
          offset = 118;
          break;
        case 116:
          offset = 117;
          break;
        case 117:
          offset = 21;
          break;
        case 118:
          offset = 161;
          break;
        case 119:
          offset = 30;
          break;
        case 120:
          offset = 145;
          break;
        case 121:
          offset = 255;
          break;
        case 122:
          offset = 194;
          break;
        case 123:
          offset = 17;
          break;
        case 124:
          offset = 174;
          break;
        case 125:
          offset = 138;
          break;
        case 126:
          offset = 160;
          break;
        case 127:
          offset = 201;
          break;
        case 128:
          offset = 237;
          break;
        case 129:
          offset = 5;
          break;
        case 130:
          offset = 82;
          break;
        case 131:
          offset = 95;
          break;
        case 132:
          offset = 207;
          break;
        case 133:
          offset = 20;
          break;
        case 134:
          offset = 53;
          break;
        case 135:
          offset = 249;
          break;
        case 136:
          offset = 167;
          break;
        case 137:
          offset = 170;
          break;
        case 138:
          offset = 177;
          break;
        case 139:
          offset = 133;
          break;
        case 140:
          offset = 70;
          break;
        case 141:
          offset = 241;
          break;
        case 142:
          offset = 108;
          break;
        case 143:
          offset = 85;
          break;
        case 144:
          offset = 100;
          break;
        case 145:
          offset = 113;
          break;
        case 146:
          offset = 56;
          break;
        case 147:
          offset = 96;
          break;
        case 148:
          offset = 148;
          break;
        case 149:
          offset = 13;
          break;
        case 150:
          offset = 24;
          break;
        case 151:
          offset = 3;
          break;
        case 152:
          offset = 204;
          break;
        case 153:
          offset = 211;
          break;
        case 154:
          offset = 236;
          break;
        case 155:
          offset = 38;
          break;
        case 156:
          offset = 210;
          break;
        case 157:
          offset = 126;
          break;
        case 158:
          offset = 129;
          break;
        case 159:
          offset = 107;
          break;
        case 160:
          offset = 72;
          break;
        case 161:
          offset = 109;
          break;
        case 162:
          offset = 111;
          break;
        case 163:
          offset = 22;
          break;
        case 164:
          offset = 31;
          break;
        case 165:
          offset = 157;
          break;
        case 166:
          offset = 151;
          break;
        case 167:
          offset = 1;
          break;
        case 168:
          offset = 15;
          break;
        case 169:
          offset = 163;
          break;
        case 170:
          offset = 104;
          break;
        case 171:
          offset = 137;
          break;
        case 172:
          offset = 165;
          break;
        case 173:
          offset = 40;
          break;
        case 174:
          offset = 196;
          break;
        case 175:
          offset = 171;
          break;
        case 176:
          offset = 29;
          break;
        case 177:
          offset = 144;
          break;
        case 178:
          offset = 80;
          break;
        case 179:
          offset = 209;
          break;
        case 180:
          offset = 19;
          break;
        case 181:
          offset = 68;
          break;
        case 182:
          offset = 227;
          break;
        case 183:
          offset = 97;
          break;
        case 184:
          offset = 132;
          break;
        case 185:
          offset = 58;
          break;
        case 186:
          offset = 152;
          break;
        case 187:
          offset = 238;
          break;
        case 188:
          offset = 43;
          break;
        case 189:
          offset = 84;
          break;
        case 190:
          offset = 146;
          break;
        case 191:
          offset = 76;
          break;
        case 192:
          offset = 220;
          break;
        case 193:
          offset = 156;
          break;
        case 194:
          offset = 86;
          break;
        case 195:
          offset = 189;
          break;
        case 196:
          offset = 65;
          break;
        case 197:
          offset = 183;
          break;
        case 198:
          offset = 206;
          break;
        case 199:
          offset = 154;
          break;
        case 200:
          offset = 192;
          break;
        case 201:
          offset = 159;
          break;
        case 202:
          offset = 215;
          break;
        case 203:
          offset = 136;
          break;
        case 204:
          offset = 158;
          break;
        case 205:
          offset = 191;
          break;
        case 206:
          offset = 54;
          break;
        case 207:
          offset = 7;
          break;
        case 208:
          offset = 155;
          break;
        case 209:
          offset = 69;
          break;
        case 210:
          offset = 246;
          break;
        case 211:
          offset = 16;
          break;
        case 212:
          offset = 254;
          break;
        case 213:
          offset = 222;
          break;
        case 214:
          offset = 168;
          break;
        case 215:
          offset = 172;
          break;
        case 216:
          offset = 55;
          break;
        case 217:
          offset = 181;
          break;
        case 218:
          offset = 225;
          break;
        case 219:
          offset = 39;
          break;
        case 220:
          offset = 75;
          break;
        case 221:
          offset = 4;
          break;
        case 222:
          offset = 103;
          break;
        case 223:
          offset = 51;
          break;
        case 224:
          offset = 116;
          break;
        case 225:
          offset = 87;
          break;
        case 226:
          offset = 115;
          break;
        case 227:
          offset = 230;
          break;
        case 228:
          offset = 28;
          break;
        case 229:
          offset = 35;
          break;
        case 230:
          offset = 131;
          break;
        case 231:
          offset = 110;
          break;
        case 232:
          offset = 216;
          break;
        case 233:
          offset = 52;
          break;
        case 234:
          offset = 143;
          break;
        case 235:
          offset = 149;
          break;
        case 236:
          offset = 214;
          break;
        case 237:
          offset = 232;
          break;
        case 238:
          offset = 12;
          break;
        case 239:
          offset = 182;
          break;
        case 240:
          offset = 228;
          break;
        case 241:
          offset = 202;
          break;
        case 242:
          offset = 179;
          break;
        case 243:
          offset = 37;
          break;
        case 244:
          offset = 240;
          break;
        case 245:
          offset = 248;
          break;
        case 246:
          offset = 127;
          break;
        case 247:
          offset = 252;
          break;
        case 248:
          offset = 114;
          break;
        case 249:
          offset = 218;
          break;
        case 250:
          offset = 128;
          break;
        case 251:
          offset = 162;
          break;
        case 252:
          offset = 73;
          break;
        case 253:
          offset = 123;
          break;
        case 254:
          offset = 11;
          break;
        default:
          offset = 57;
          break;
      }
      int mixed;
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        char ch = chars[i];
        if (parity == 0) {
          chars[i] = (char) (ch ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (ch ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
