package com.dalvarel.client.core.cache;

import com.jetbrains.codeWithMe.model.ReflectiveCalls;

import com.intellij.ide.Prefs;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.ls.responses.EncodedAsset;
import com.dalvarel.client.core.AssetLoadException;
import com.dalvarel.client.core.CacheListener2;
import com.dalvarel.client.core.Environment;
import com.dalvarel.client.core.MessageFormatter;
import com.dalvarel.client.core.ProductCode;
import com.dalvarel.client.core.Storage;
import com.dalvarel.client.core.config.ServerConfig;
import com.dalvarel.common.model.AgreementProvider;
import com.dalvarel.common.util.Checksums;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.zip.InflaterInputStream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResetHandler extends BaseCache<AssetKey> implements CacheListener2 {
  static final Logger LOG;
  static final long defaultIntervalMillis;
  static final long maxIntervalMillis;
  
  final AtomicReference<AssetCacheEntry> currentEntry = new AtomicReference<>(null);
  final long ownerHash;
  
  final FeatureFlags settings;
  
  private final EventSink eventSink;
  private final AtomicBoolean pending;
  @NotNull
  private final LicenseClient loader;
  private volatile ScheduledFuture<?> refreshTask;
  
  final AtomicBoolean busy;
  
  private volatile List<AssetCacheEntry> entries;
  volatile boolean forced;
  volatile long lastCheckedMillis;

  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    try {
      long key = 103786809427160L;
      String[] strings = new String[28];
      int count = 0;
      // Two packed blocks of length-prefixed parts; the first block is masked with 36, the second with 17.
      String data = "";
      int length = "".length();
      int partLength = '7';
      int base = 36;
      int index = -1;
      while (true) {
        index++;
        char[] chars = data.substring(index, index + partLength).toCharArray();
        int position = 0;
        do {
          int mask;
          switch (position % 7) {
            case 0: mask = 117; break;
            case 1: mask = 14; break;
            case 2: mask = 76; break;
            case 3: mask = 110; break;
            case 4: mask = 101; break;
            case 5: mask = 68; break;
            default: mask = 120; break;
          }
          chars[position] = (char) (chars[position] ^ (base ^ mask));
          position++;
        } while (position < chars.length);
        strings[count++] = new String(chars).intern();
        if ((index += partLength) < length) {
          partLength = data.charAt(index);
        } else if (base == 36) {
          data = "";
          length = "".length();
          partLength = '\u0006';
          base = 17;
          index = -1;
        } else {
          break;
        }
      }
      encodedStrings = strings;
      decodedStrings = new String[28];
      LOG = Logger.getInstance(decodeString(-1075298280 - -(char) -29374, -1075298280 - -22961, (int) key));
      TimeUnit hours = TimeUnit.HOURS;
      Object[] hourArgs = ReflectiveCalls.args(1L);
      Method hourMethod = ReflectiveCalls.method(-8870504453397875884L, key);
      long hourValue;
      try {
        hourValue = (Long) hourMethod.invoke(hours, hourArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      defaultIntervalMillis = hourValue;
      TimeUnit days = TimeUnit.DAYS;
      Object[] dayArgs = ReflectiveCalls.args(2L);
      Method dayMethod = ReflectiveCalls.method(-8870504453397875884L, key);
      long dayValue;
      try {
        dayValue = (Long) dayMethod.invoke(days, dayArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      maxIntervalMillis = dayValue;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  public ResetHandler(@NotNull Storage storage, FeatureFlags settings) {
    super(storage);
    try {
      long key = 78549271856805L;
      long environmentKey = key ^ 0x10359565278L;
      long hashKey = key ^ 0x1c166a7aac19L;
      this.pending = new AtomicBoolean(!Environment.isEnabled(environmentKey));
      this.busy = new AtomicBoolean(false);
      Object[] emptyArgs = ReflectiveCalls.noArgs();
      Method emptyList = ReflectiveCalls.method(5087572351299940753L, key);
      List list;
      try {
        list = (List) emptyList.invoke(null, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.entries = list;
      this.forced = false;
      this.lastCheckedMillis = -1L;
      this.settings = settings;
      this.ownerHash = Checksums.compute(storage.getOwnerId(), hashKey);
      this.eventSink = storage.getEventSink();
      this.loader = new LicenseClient(settings, storage);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  @NotNull
  final String assetKey() {  return descriptor.getProductCode().getCode();  }
  
  @Override
  public void publish(AgreementProvider provider) throws ErrorInfo {
    this.eventSink.publish(provider);
  }
  
  @Override
  public void load(AssetKey assetKey) throws AssetLoadException {
    AgreementProvider agreementProvider = null;
    try {  agreementProvider = loadAsset(assetKey);
    } finally { setCurrent(agreementProvider); }
  }

  @Nullable
  private AgreementProvider loadAsset(@NotNull AssetKey assetKey) throws AssetLoadException {
    try {
      long key = 75494338622484L;
      boolean normal = FeatureFlags.isDefaultFlow();
      Object[] emptyArgs = ReflectiveCalls.noArgs();
      Method emptyList = ReflectiveCalls.method(8370981973775794976L, key);
      try {
        this.entries = (List) emptyList.invoke(null, emptyArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      LoadResult result = this.loader.load(assetKey);
      List found = result.getEntries();
      Object[] isEmptyArgs = ReflectiveCalls.noArgs();
      Method isEmpty = ReflectiveCalls.method(8382626401880040955L, key);
      int state;
      try {
        state = ((Boolean) isEmpty.invoke(found, isEmptyArgs)) ? 1 : 0;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (normal) {
        if (state != 0) {
          String message;
          switch (LicenseTypeMap.typeOrdinals[assetKey.getType().ordinal()]) {
            case 1:
              message = decodeString(1698405060 + (char) -23872, 1698405060 + (char) -14597, (int) key);
              break;
            case 2:
              message = decodeString(1698405060 + (char) -23871, -1698405060 + -(char) -16372, (int) key);
              break;
            case 3:
              message = decodeString(1698405060 + (char) -23870, 1698405060 + (char) -17741, (int) key);
              break;
            default:
              throw new IncompatibleClassChangeError();
          }
          throw new AssetLoadException(MessageFormatter.message(decodeString(1698405060 + (char) -23869, -1698405060 - 31379, (int) key)), MessageFormatter.format(message, assetKey.getProduct().getDisplayName()));
        }
        Object[] copyArgs = ReflectiveCalls.args(found);
        Method copy = ReflectiveCalls.method(8390861387094191574L, key);
        try {
          this.entries = (List) copy.invoke(null, copyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        saveLastModified(result.getLastModified());
        saveSchedule(result.getInterval(), result.getTimestamp());
        Object[] sizeArgs = ReflectiveCalls.noArgs();
        Method size = ReflectiveCalls.method(8380457205968054936L, key);
        try {
          state = (Integer) size.invoke(found, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (state != 1) {
        return null;
      }
      Object[] getArgs = ReflectiveCalls.args(0);
      Method get = ReflectiveCalls.method(8380360500257290501L, key);
      Object first;
      try {
        first = get.invoke(found, getArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AgreementProvider) first;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  static AssetCacheEntry createEntry(String key, String value, ProductCode productCode, Date releaseDate, Date buildDate, EncodedAsset asset) throws AssetLoadException, com.jetbrains.Q.q.qB { return LicenseClient.createLicense(key, value, productCode.getCode(), releaseDate, buildDate, asset); }


  @Override
  public void refresh() {
    try {
      long key = 34540798787355L;
      long settingsKey = key ^ 0x6227bda29636L;
      boolean alternate = FeatureFlags.isAlternateFlow();
      AgreementProvider current = this.eventSink.getCurrent();
      if (alternate) {
        if (!(current instanceof AssetCacheEntry))
          return;
      } else {
        if (current != null && !(current instanceof AssetCacheEntry))
          return;
        if (this.settings.isRefreshAllowed(settingsKey) && !this.settings.getServerSettings().isConfigured())
          return;
      }
      AssetCacheEntry entry = (AssetCacheEntry) current;
      if (!alternate && entry == null) {
        entry = readEntry(descriptor.getProductCode(), descriptor.getReleaseDate(), descriptor.getBuildDate());
      }
      if (!alternate) {
        AtomicBoolean flag = this.pending;
        Object[] args = ReflectiveCalls.args(false);
        Method method = ReflectiveCalls.method(-4672566601694926637L, key);
        boolean wasPending;
        try {
          wasPending = (Boolean) method.invoke(flag, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (wasPending) {
          ServerConfig config = this.settings.getServerSettings().getServerConfig();
          String serverId = config.getId();
          boolean matched = false;
          if (entry != null && !entry.isValid(false)) {
            Object[] compareArgs = ReflectiveCalls.args(entry.getServerId(), serverId);
            Method compare = ReflectiveCalls.method(-4656808798581797639L, key);
            try {
              matched = (Boolean) compare.invoke(null, compareArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!matched) {
            try {
              String name = entry instanceof PaidLicenseInfo
                  ? (String) ((PaidLicenseInfo) entry).getDetails().accept(new ListHolder()) : null;
              String trimmed = name != null ? name.trim() : null;
              Predicate nameFilter;
              if (trimmed == null || trimmed.isEmpty()) {
                nameFilter = (Predicate<AssetCacheEntry>) candidate -> true;
              } else {
                nameFilter = (Predicate<AssetCacheEntry>) candidate -> {
                  try {
                    boolean normal = FeatureFlags.isDefaultFlow();
                    boolean paid = candidate instanceof PaidLicenseInfo;
                    if (!normal)
                      return paid;
                    if (!paid)
                      return true;
                    return trimmed.equalsIgnoreCase(String.valueOf(((PaidLicenseInfo) candidate).getDetails()
                        .accept(new ListHolder())).trim());
                  } catch (Throwable t) {
                    throw sneakyThrow(t);
                  }
                };
              }
              List candidates;
              if (serverId == null) {
                Object[] emptyArgs = ReflectiveCalls.noArgs();
                Method emptyList = ReflectiveCalls.method(-4673355410681624529L, key);
                try {
                  candidates = (List) emptyList.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } else {
                LicenseClient client = this.loader;
                String address = config.getAddress();
                CommandMode mode = CommandMode.STANDARD;
                Object[] emptyArgs = ReflectiveCalls.noArgs();
                Method emptyList = ReflectiveCalls.method(-4673355410681624529L, key);
                List extra;
                try {
                  extra = (List) emptyList.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                candidates = client.fetch(address, serverId, mode, extra).getEntries();
              }
              Predicate filter;
              if (entry == null || entry.isValid(true)) {
                filter = nameFilter;
              } else {
                filter = (Predicate<AssetCacheEntry>) candidate -> {
                  try {
                    long callKey = 56072531206494L;
                    boolean normal = FeatureFlags.isDefaultFlow();
                    boolean valid = candidate.isValid(false);
                    if (!normal)
                      return valid;
                    if (valid)
                      return false;
                    Object[] testArgs = ReflectiveCalls.args(candidate);
                    Method test = ReflectiveCalls.method(-2225846034977577819L, callKey);
                    try {
                      return (Boolean) test.invoke(nameFilter, testArgs);
                    } catch (InvocationTargetException e) {
                      throw e.getTargetException();
                    }
                  } catch (Throwable t) {
                    throw sneakyThrow(t);
                  }
                };
              }
              Object[] checkArgs = ReflectiveCalls.args(filter);
              Method check = ReflectiveCalls.method(-4648970034216211450L, key);
              try {
                check.invoke(null, checkArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              List matching = ContainerUtil.filter(candidates, given -> filter.test(given));
              Object[] sizeArgs = ReflectiveCalls.noArgs();
              Method size = ReflectiveCalls.method(-4665158918868016745L, key);
              int count;
              try {
                count = (Integer) size.invoke(matching, sizeArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              AssetCacheEntry match = null;
              if (count == 1) {
                Object[] getArgs = ReflectiveCalls.args(0);
                Method get = ReflectiveCalls.method(-4665062110529965558L, key);
                try {
                  match = (AssetCacheEntry) get.invoke(matching, getArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              }
              if (match != null) {
                entry = match;
                publish(match);
              }
            } catch (Throwable e) { LOG.info(e.getMessage()); }
          }
        }
      }
      setCurrent(entry);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public void reset() {
    try {
      long key = 81701838107400L;
      AtomicBoolean flag = this.pending;
      Object[] args = ReflectiveCalls.args(false);
      Method method = ReflectiveCalls.method(-5532966992611150960L, key);
      try {
        method.invoke(flag, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      clearEntry(descriptor.getProductCode());
      setCurrent((AgreementProvider) null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public boolean isAvailable() {  return true; }

  
  @Nullable
  public static AssetCacheEntry readEntry(ProductCode productCode, Date releaseDate, Date buildDate) {
    long key = 82812663825730L;
    boolean alternate = FeatureFlags.isAlternateFlow();
    try {
      byte[] content = Prefs.getByteArray(contentKey(productCode), null);
      if (content == null) return null;
      Properties properties = new Properties();
      Object[] loadArgs = ReflectiveCalls.args(new InflaterInputStream(new ByteArrayInputStream(content)));
      Method load = ReflectiveCalls.method(370490918314279162L, key);
      try {
        load.invoke(properties, loadArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] firstArgs = ReflectiveCalls.args(decodeString(1399434390 - 24512, 1399434390 - (char) -31952, (int) key), null);
      Method firstGet = ReflectiveCalls.method(370667660780395045L, key);
      String firstProperty;
      try {
        firstProperty = (String) firstGet.invoke(properties, firstArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String secondProperty = firstProperty;
      if (!alternate) {
        if (secondProperty == null) {
          String code = productCode.getCode();
          LOG.info(decodeString(1399434390 - 24511, 1399434390 - (char) -28071, (int) key) + code
              + decodeString(1399434390 - 24514, 1399434390 - (char) -28765, (int) key));
          return null;
        }
        Object[] secondArgs = ReflectiveCalls.args(decodeString(1399434390 - 24513, 1399434390 - (char) -21413, (int) key), null);
        Method secondGet = ReflectiveCalls.method(370667660780395045L, key);
        try {
          secondProperty = (String) secondGet.invoke(properties, secondArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String thirdProperty = secondProperty;
      if (!alternate) {
        if (thirdProperty == null) {
          String code = productCode.getCode();
          LOG.info(decodeString(1399434390 - 24508, -1399434390 - -20723, (int) key) + code
              + decodeString(1399434390 - 24507, 1399434390 - 22843, (int) key));
          return null;
        }
        Object[] thirdArgs = ReflectiveCalls.args(decodeString(1399434390 - 24510, -1399434390 - -27241, (int) key), null);
        Method thirdGet = ReflectiveCalls.method(370667660780395045L, key);
        try {
          thirdProperty = (String) thirdGet.invoke(properties, thirdArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return createEntry(thirdProperty, firstProperty, productCode, releaseDate, buildDate, new EncodedAsset(secondProperty));
    } catch (Throwable throwable) {
      String code = productCode.getCode();
      String message = throwable.getMessage();
      LOG.info(decodeString(1399434390 - 24509, 1399434390 - (char) -32269, (int) key) + code
          + decodeString(1399434390 - 24504, 1399434390 - 17981, (int) key) + message);
      return null;
    } 
  }
  
  final synchronized long readLastModified() {  return Prefs.getLong(lastModifiedKey(descriptor.getProductCode()), 0L); }
  
  private synchronized long readInterval() {  return Prefs.getLong(intervalKey(descriptor.getProductCode()), defaultIntervalMillis); }
  
  final synchronized long readTimestamp() {  return Prefs.getLong(timestampKey(descriptor.getProductCode()), -1L); }
  
  final synchronized void saveSchedule(long interval, long timestamp) {
    boolean normal = FeatureFlags.isDefaultFlow();
    String key = intervalKey(descriptor.getProductCode());
    if (normal) {
      Prefs.putLong(key, interval);
      if (timestamp > 0L) {
        Prefs.putLong(timestampKey(descriptor.getProductCode()), timestamp);
        return;
      }
      key = timestampKey(descriptor.getProductCode());
    }
    Prefs.remove(key);
  }
  
  private synchronized void saveLastModified(long lastModified) {  Prefs.putLong(lastModifiedKey(descriptor.getProductCode()), lastModified); }

  
  private void clearEntry(ProductCode productCode) {
    Prefs.remove(lastModifiedKey(productCode));
    Prefs.remove(contentKey(productCode));
    Prefs.remove(intervalKey(productCode));
    this.eventSink.clear();
  }
  
  private static String contentKey(ProductCode productCode) {
    long key = 45157423753092L;
    String code = productCode.getCode();
    return decodeString(137623500 - 2483, -137623500 - -8015, (int) key) + code;
  }
  
  private static String lastModifiedKey(ProductCode productCode) {  return contentKey(productCode) + decodeString(-1507567140 - 3195, 1507567140 - 2178, (int) 50584617223423L); }
  
  private static String intervalKey(ProductCode productCode) {  return contentKey(productCode) + decodeString(-1987021200 - -7255, -1987021200 - -(char) -32701, (int) 127245009083224L); }
  
  private static String timestampKey(ProductCode productCode) {  return contentKey(productCode) + decodeString(-138934200 - -(char) -2138, 138934200 - (char) -31282, (int) 103981019346542L); }
  
  @Override
  public AssetCacheEntry getCurrentEntry() {
    try {
      long key = 65703743767143L;
      AtomicReference reference = this.currentEntry;
      Object[] args = ReflectiveCalls.noArgs();
      Method method = ReflectiveCalls.method(-4441548000416910709L, key);
      Object value;
      try {
        value = method.invoke(reference, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (AssetCacheEntry) value;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  
  @Override
  public void setCurrent(AgreementProvider provider) {
    try {
      long key = 67105157680603L;
      boolean alternate = FeatureFlags.isAlternateFlow();
      if (!alternate) {
        AtomicReference reference = this.currentEntry;
        Object[] args = ReflectiveCalls.args((AssetCacheEntry) provider);
        Method method = ReflectiveCalls.method(979219050922896473L, key);
        try {
          method.invoke(reference, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (provider != null)
          return;
      }
      cancelRefresh();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  public List<AssetCacheEntry> getEntries() {  return this.entries; }

  
  @Override
  public void stop() { cancelRefresh(); }
  
  
  final void cancelRefresh() {
    try {
      long key = 2044694010418L;
      boolean alternate = FeatureFlags.isAlternateFlow();
      ScheduledFuture future = this.refreshTask;
      if (!alternate) {
        if (future == null)
          return;
        this.refreshTask = null;
      }
      Object[] args = ReflectiveCalls.args(true);
      Method method = ReflectiveCalls.method(-7346400137082922718L, key);
      try {
        method.invoke(future, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  @Override
  public void schedule(boolean immediate) {
    boolean alternate = FeatureFlags.isAlternateFlow();
    if (!alternate && immediate) {
      scheduleRefresh(1L, readInterval());
      return;
    } 
    updateSchedule(readInterval());
  }

  
  private void updateSchedule(long interval) {
    try {
      long key = 106671781064035L;
      boolean normal = FeatureFlags.isDefaultFlow();
      if (this.forced && normal) {
        scheduleRefresh(interval <= 0L ? defaultIntervalMillis : interval, interval);
        return;
      }
      TimeUnit unit = TimeUnit.MINUTES;
      Object[] args = ReflectiveCalls.args(5L);
      Method method = ReflectiveCalls.method(3269222257108736751L, key);
      long delay;
      try {
        delay = (Long) method.invoke(unit, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        delay = Math.min(Long.parseLong(System.getProperty(decodeString(1973258850 + (char) -9600, 1973258850 + (char) -32723, (int) key))), delay);
      } catch (Throwable ignored) {}
      scheduleRefresh(delay, interval);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }
  
  private void scheduleRefresh(long delay, long interval) {
    try {
      long key = 96334292608404L;
      boolean normal = FeatureFlags.isDefaultFlow();
      cancelRefresh();
      ScheduledExecutorService scheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
      Runnable runnable = () -> { 
          long callKey = 106778139415502L;
          boolean alternate = FeatureFlags.isAlternateFlow();
          try {
            AssetCacheEntry entry = getCurrentEntry();
            if (entry != null) {
              Application application = ApplicationManager.getApplication();
              if (alternate || application != null) {
                Object[] args = ReflectiveCalls.args((Runnable) () -> new RefreshTask(this, entry, interval).execute());
                Method method = ReflectiveCalls.method(-3195123654268361768L, callKey);
                try {
                  method.invoke(application, args);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (!alternate) return;
              }
              updateSchedule(interval);
            }
          } catch (Throwable ignored) {}
         };
      long period = (normal && interval <= 0L) ? defaultIntervalMillis : interval;
      Object[] args = ReflectiveCalls.args(runnable, delay, period, TimeUnit.MILLISECONDS);
      Method method = ReflectiveCalls.method(7334069460652050673L, key);
      ScheduledFuture future;
      try {
        future = (ScheduledFuture) method.invoke(scheduledExecutorService, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      this.refreshTask = future;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static String decodeString(int id, int seed, int key) {
    int slot = (id ^ key ^ 0x4990) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0: shift = 242; break;
        case 1: shift = 239; break;
        case 2: shift = 134; break;
        case 3: shift = 244; break;
        case 4: shift = 109; break;
        case 5: shift = 220; break;
        case 6: shift = 90; break;
        case 7: shift = 148; break;
        case 8: shift = 18; break;
        case 9: shift = 22; break;
        case 10: shift = 161; break;
        case 11: shift = 13; break;
        case 12: shift = 207; break;
        case 13: shift = 15; break;
        case 14: shift = 150; break;
        case 15: shift = 16; break;
        case 16: shift = 211; break;
        case 17: shift = 247; break;
        case 18: shift = 2; break;
        case 19: shift = 62; break;
        case 20: shift = 213; break;
        case 21: shift = 59; break;
        case 22: shift = 157; break;
        case 23: shift = 144; break;
        case 24: shift = 194; break;
        case 25: shift = 140; break;
        case 26: shift = 106; break;
        case 27: shift = 114; break;
        case 28: shift = 25; break;
        case 29: shift = 184; break;
        case 30: shift = 38; break;
        case 31: shift = 238; break;
        case 32: shift = 43; break;
        case 33: shift = 23; break;
        case 34: shift = 118; break;
        case 35: shift = 104; break;
        case 36: shift = 147; break;
        case 37: shift = 31; break;
        case 38: shift = 66; break;
        case 39: shift = 122; break;
        case 40: shift = 73; break;
        case 41: shift = 190; break;
        case 42: shift = 149; break;
        case 43: shift = 87; break;
        case 44: shift = 142; break;
        case 45: shift = 181; break;
        case 46: shift = 100; break;
        case 47: shift = 46; break;
        case 48: shift = 76; break;
        case 49: shift = 153; break;
        case 50: shift = 37; break;
        case 51: shift = 145; break;
        case 52: shift = 170; break;
        case 53: shift = 11; break;
        case 54: shift = 80; break;
        case 55: shift = 163; break;
        case 56: shift = 214; break;
        case 57: shift = 139; break;
        case 58: shift = 55; break;
        case 59: shift = 65; break;
        case 60: shift = 143; break;
        case 61: shift = 74; break;
        case 62: shift = 5; break;
        case 63: shift = 165; break;
        case 64: shift = 193; break;
        case 65: shift = 8; break;
        case 66: shift = 101; break;
        case 67: shift = 28; break;
        case 68: shift = 235; break;
        case 69: shift = 198; break;
        case 70: shift = 209; break;
        case 71: shift = 33; break;
        case 72: shift = 126; break;
        case 73: shift = 27; break;
        case 74: shift = 223; break;
        case 75: shift = 41; break;
        case 76: shift = 116; break;
        case 77: shift = 185; break;
        case 78: shift = 56; break;
        case 79: shift = 26; break;
        case 80: shift = 154; break;
        case 81: shift = 137; break;
        case 82: shift = 233; break;
        case 83: shift = 136; break;
        case 84: shift = 113; break;
        case 85: shift = 115; break;
        case 86: shift = 133; break;
        case 87: shift = 40; break;
        case 88: shift = 216; break;
        case 89: shift = 70; break;
        case 90: shift = 152; break;
        case 91: shift = 226; break;
        case 92: shift = 174; break;
        case 93: shift = 57; break;
        case 94: shift = 20; break;
        case 95: shift = 188; break;
        case 96: shift = 171; break;
        case 97: shift = 208; break;
        case 98: shift = 84; break;
        case 99: shift = 96; break;
        case 100: shift = 97; break;
        case 101: shift = 250; break;
        case 102: shift = 191; break;
        case 103: shift = 9; break;
        case 104: shift = 112; break;
        case 105: shift = 92; break;
        case 106: shift = 155; break;
        case 107: shift = 135; break;
        case 108: shift = 72; break;
        case 109: shift = 119; break;
        case 110: shift = 95; break;
        case 111: shift = 169; break;
        case 112: shift = 205; break;
        case 113: shift = 201; break;
        case 114: shift = 98; break;
        case 115: shift = 123; break;
        case 116: shift = 219; break;
        case 117: shift = 63; break;
        case 118: shift = 237; break;
        case 119: shift = 21; break;
        case 120: shift = 45; break;
        case 121: shift = 91; break;
        case 122: shift = 121; break;
        case 123: shift = 141; break;
        case 124: shift = 232; break;
        case 125: shift = 202; break;
        case 126: shift = 215; break;
        case 127: shift = 125; break;
        case 128: shift = 44; break;
        case 129: shift = 82; break;
        case 130: shift = 94; break;
        case 131: shift = 179; break;
        case 132: shift = 75; break;
        case 133: shift = 204; break;
        case 134: shift = 255; break;
        case 135: shift = 203; break;
        case 136: shift = 10; break;
        case 137: shift = 158; break;
        case 138: shift = 252; break;
        case 139: shift = 167; break;
        case 140: shift = 156; break;
        case 141: shift = 166; break;
        case 142: shift = 251; break;
        case 143: shift = 212; break;
        case 144: shift = 249; break;
        case 145: shift = 182; break;
        case 146: shift = 110; break;
        case 147: shift = 64; break;
        case 148: shift = 103; break;
        case 149: shift = 78; break;
        case 150: shift = 7; break;
        case 151: shift = 254; break;
        case 152: shift = 178; break;
        case 153: shift = 186; break;
        case 154: shift = 197; break;
        case 155: shift = 234; break;
        case 156: shift = 77; break;
        case 157: shift = 227; break;
        case 158: shift = 117; break;
        case 159: shift = 245; break;
        case 160: shift = 68; break;
        case 161: shift = 1; break;
        case 162: shift = 176; break;
        case 163: shift = 19; break;
        case 164: shift = 14; break;
        case 165: shift = 83; break;
        case 166: shift = 86; break;
        case 167: shift = 222; break;
        case 168: shift = 253; break;
        case 169: shift = 108; break;
        case 170: shift = 29; break;
        case 171: shift = 61; break;
        case 172: shift = 111; break;
        case 173: shift = 128; break;
        case 174: shift = 69; break;
        case 175: shift = 34; break;
        case 176: shift = 189; break;
        case 177: shift = 47; break;
        case 178: shift = 124; break;
        case 179: shift = 225; break;
        case 180: shift = 236; break;
        case 181: shift = 151; break;
        case 182: shift = 81; break;
        case 183: shift = 42; break;
        case 184: shift = 164; break;
        case 185: shift = 17; break;
        case 186: shift = 71; break;
        case 187: shift = 4; break;
        case 188: shift = 105; break;
        case 189: shift = 228; break;
        case 190: shift = 159; break;
        case 191: shift = 131; break;
        case 192: shift = 49; break;
        case 193: shift = 99; break;
        case 194: shift = 183; break;
        case 195: shift = 195; break;
        case 196: shift = 79; break;
        case 197: shift = 60; break;
        case 198: shift = 35; break;
        case 199: shift = 230; break;
        case 200: shift = 39; break;
        case 201: shift = 162; break;
        case 202: shift = 58; break;
        case 203: shift = 127; break;
        case 204: shift = 67; break;
        case 205: shift = 177; break;
        case 206: shift = 172; break;
        case 207: shift = 217; break;
        case 208: shift = 52; break;
        case 209: shift = 3; break;
        case 210: shift = 246; break;
        case 211: shift = 206; break;
        case 212: shift = 48; break;
        case 213: shift = 243; break;
        case 214: shift = 85; break;
        case 215: shift = 231; break;
        case 216: shift = 89; break;
        case 217: shift = 173; break;
        case 218: shift = 200; break;
        case 219: shift = 120; break;
        case 220: shift = 107; break;
        case 221: shift = 187; break;
        case 222: shift = 229; break;
        case 223: shift = 0; break;
        case 224: shift = 30; break;
        case 225: shift = 53; break;
        case 226: shift = 36; break;
        case 227: shift = 12; break;
        case 228: shift = 241; break;
        case 229: shift = 199; break;
        case 230: shift = 88; break;
        case 231: shift = 130; break;
        case 232: shift = 129; break;
        case 233: shift = 248; break;
        case 234: shift = 224; break;
        case 235: shift = 93; break;
        case 236: shift = 32; break;
        case 237: shift = 6; break;
        case 238: shift = 24; break;
        case 239: shift = 221; break;
        case 240: shift = 210; break;
        case 241: shift = 160; break;
        case 242: shift = 192; break;
        case 243: shift = 50; break;
        case 244: shift = 168; break;
        case 245: shift = 102; break;
        case 246: shift = 132; break;
        case 247: shift = 146; break;
        case 248: shift = 240; break;
        case 249: shift = 138; break;
        case 250: shift = 218; break;
        case 251: shift = 175; break;
        case 252: shift = 180; break;
        case 253: shift = 51; break;
        case 254: shift = 196; break;
        default: shift = 54; break;
      }
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
