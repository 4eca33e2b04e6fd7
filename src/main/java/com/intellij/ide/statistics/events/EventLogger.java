package com.intellij.ide.statistics.events;

import com.intellij.ide.statistics.StatisticsFlag;
import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class EventLogger {
  private static final AtomicInteger counter = new AtomicInteger(0);

  protected final int priority;
  private final long sessionId;
  protected volatile EventState currentEvent;
  protected volatile EventSession currentSession;
  private static String context;
  private static final String[] strings;
  private static final String[] cache;

  // Decodes the packed string table, first part with key 117, second part with key 61.
  static {
    String[] decoded = new String[16];
    int count = 0;
    setContext("");
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '*';
    int position = -1;
    int partKey = 117;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 59;
            break;
          case 1:
            mask = 92;
            break;
          case 2:
            mask = 27;
            break;
          case 3:
            mask = 79;
            break;
          case 4:
            mask = 57;
            break;
          case 5:
            mask = 27;
            break;
          default:
            mask = 124;
            break;
        }
        chars[index] = (char) (chars[index] ^ (partKey ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      position = -1;
      partKey = 61;
      secondPart = true;
    }
    strings = decoded;
    cache = new String[16];
  }

  EventLogger() {
    try {
      long key = 12738841087809L;
      sessionId = (Long) invokeReflective(null, ReflectionBridge.noArgs(),
              ReflectionBridge.method(1047341448454778101L, key));
      Object source = ReflectionBridge.field(884029425391319286L, key).get(null);
      priority = (Integer) invokeReflective(source, ReflectionBridge.noArgs(),
              ReflectionBridge.method(883930358561643173L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  protected void logEvent(long key, VarargEventId eventId, List data) {
    try {
      Object[] args = ReflectionBridge.args((Runnable) () -> eventId.log(data), key ^ 0x1f342862d970L);
      invokeReflective(null, args, ReflectionBridge.method(4501906290460152328L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  protected EventData createEvent(long key) {
    try {
      long addKey = key ^ 0x5420c271f6c2L;
      EventData data = new EventData();
      Object withPriority = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-7729357319430612752L, key).get(null),
              Integer.valueOf(ReflectionBridge.field(-7730291605175962360L, key).getInt(this))),
              ReflectionBridge.method(-7730248951037181958L, key));
      EventField field = (EventField) ReflectionBridge.field(-7730409871440604681L, key).get(null);
      long now = (Long) invokeReflective(null, ReflectionBridge.noArgs(),
              ReflectionBridge.method(-7604356536948083702L, key));
      EventData result = (EventData) invokeReflective(withPriority, ReflectionBridge.args(addKey, field,
              Long.valueOf(now - ReflectionBridge.field(-7730173241661437909L, key).getLong(this))),
              ReflectionBridge.method(-7730248951037181958L, key));
      if (key > 0L && result == null) {
        invokeReflective(null, ReflectionBridge.args(0), ReflectionBridge.method(-7730134209492171378L, key));
      }
      return result;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void resetState(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      invokeReflective(null, ReflectionBridge.args(key ^ 0x535e15d82edfL),
              ReflectionBridge.method(1800028182511237167L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void setFlags(long key, boolean first, boolean second, boolean third) {
    try {
      long dataKey = key ^ 0x422ff82fe9ecL;
      long addKey = key ^ 0x160f3a5e1f2eL;
      long buildKey = key ^ 0xb45f7a90e44L;
      long logKey = key ^ 0x5f2317a54261L;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(9032646171869357989L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9031181707478170423L, key).get(null), Boolean.valueOf(first)),
              ReflectionBridge.method(9031091259493078550L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9031362158019411677L, key).get(null), Boolean.valueOf(second)),
              ReflectionBridge.method(9031091259493078550L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9031301451410112120L, key).get(null), Boolean.valueOf(third)),
              ReflectionBridge.method(9031091259493078550L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(9032578638564888394L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(9032772164004856131L, key).get(null), list),
              ReflectionBridge.method(9032736721410191468L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void updateFlags(boolean first, boolean second, long key) {
    try {
      long dataKey = key ^ 0x3177b1d02d9aL;
      long addKey = key ^ 0x655773a1db58L;
      long buildKey = key ^ 0x781dbe56ca32L;
      long logKey = key ^ 0x2c7b5e5a8617L;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-5103681676225059885L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-5102775223383810142L, key).get(null), Boolean.valueOf(first)),
              ReflectionBridge.method(-5106357405419597216L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-5102688526328808440L, key).get(null), Boolean.valueOf(second)),
              ReflectionBridge.method(-5106357405419597216L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-5103606206223692996L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(-5102624853010582402L, key).get(null), list),
              ReflectionBridge.method(-5103482826977168358L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void clearState(long key) {
    try {
      long dataKey = key ^ 0x495cf7df1331L;
      long buildKey = key ^ 0x36f859f499L;
      long logKey = key ^ 0x54501855b8bcL;
      Object eventId = ReflectionBridge.field(-8682775102521301693L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-8680850300407358088L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-8680933364225411689L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-8680774852145640783L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void initialize(long key) {
    try {
      long dataKey = key ^ 0x27b77c9ca84dL;
      long buildKey = key ^ 0x6edd731a4fe5L;
      long logKey = key ^ 0x3abb931603c0L;
      Object eventId = ReflectionBridge.field(4387386979147280273L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(4394108398088742404L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(4394193765481467627L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(4394351775318323661L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void setOptions(char keyHigh, boolean first, short keyMiddle, int keyLow, boolean second) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long dataKey = key ^ 0x1b796527bebcL;
      long addKey = key ^ 0x4f59a756487eL;
      long buildKey = key ^ 0x52136aa15914L;
      long logKey = key ^ 0x6758aad1531L;
      Object eventId = ReflectionBridge.field(3030545319051291916L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(3029302421069820149L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(3030418639004733328L, key).get(null), Boolean.valueOf(first)),
              ReflectionBridge.method(3027748191592251718L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(3030485798213667491L, key).get(null), Boolean.valueOf(second)),
              ReflectionBridge.method(3027748191592251718L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(3029360404527142938L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(3029483727933646652L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void addItems(boolean flag, long key) {
    try {
      long dataKey = key ^ 0x2d29c263c048L;
      long addKey = key ^ 0x79090012368aL;
      long buildKey = key ^ 0x6443cde527e0L;
      long logKey = key ^ 0x30252de96bc5L;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(6124342233293164033L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(6120775553670828691L, key).get(null), Boolean.valueOf(flag)),
              ReflectionBridge.method(6120548715241701298L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(6124408875563951854L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(6124655516622433978L, key).get(null), list),
              ReflectionBridge.method(6124566975320152520L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void recordEvent(@NotNull EventGroup group, @Nullable long key, @Nullable EventSource source) {
    try {
      long dataKey = key ^ 0xb6658b5fc18L;
      long addKey = key ^ 0x5f469ac40adaL;
      long buildKey = key ^ 0x420c57331bb0L;
      long logKey = key ^ 0x166ab73f5795L;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(1), ReflectionBridge.method(7539307810105473430L, key));
      }
      Object eventId = ReflectionBridge.field(7542068842637754505L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(7543017689422934609L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7543359747473079255L, key).get(null), group),
              ReflectionBridge.method(7539211522692760546L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7542626542866392724L, key).get(null), source),
              ReflectionBridge.method(7539211522692760546L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(7543075431724554942L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(7543234128752010648L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void attachEvent(@NotNull long key, @NotNull EventGroup group) {
    try {
      long dataKey = key ^ 0x4e69596e78dfL;
      long addKey = key ^ 0x1a499b1f8e1dL;
      long buildKey = key ^ 0x70356e89f77L;
      long logKey = key ^ 0x5365b6e4d352L;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(2), ReflectionBridge.method(-1412364960697041583L, key));
      }
      Object eventId = ReflectionBridge.field(-1410647377152934595L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-1411478738875369834L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-1411842515769262320L, key).get(null), group),
              ReflectionBridge.method(-1411898409790879963L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-1411555033955131783L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-1411396388469186209L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void attachEventWithData(@NotNull EventGroup group, @Nullable long key, @Nullable EventSource source) {
    try {
      long dataKey = key ^ 0x6fa996825d11L;
      long addKey = key ^ 0x3b8954f3abd3L;
      long buildKey = key ^ 0x26c39904bab9L;
      long logKey = key ^ 0x72a57908f69cL;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(3), ReflectionBridge.method(-3915769590103304033L, key));
      }
      Object eventId = ReflectionBridge.field(-3917551420875418622L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-3916079641525415080L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-3916441216963880226L, key).get(null), group),
              ReflectionBridge.method(-3915373960147639573L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-3916532783525378147L, key).get(null), source),
              ReflectionBridge.method(-3915373960147639573L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-3916152640045794377L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-3915994540285475695L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void submitEvent(@Nullable FusInputEvent event, @Nullable EventSource source, @NotNull long key, @NotNull EventGroup group) {
    try {
      long dataKey = key ^ 0x6b0d11cce41dL;
      long addKey = key ^ 0x3f2dd3bd12dfL;
      long buildKey = key ^ 0x22671e4a03b5L;
      long logKey = key ^ 0x7601fe464f90L;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(4), ReflectionBridge.method(8116718984030790035L, key));
      }
      Object eventId = ReflectionBridge.field(8119590669444349458L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(8118669567203715668L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(8119641093713992078L, key).get(null), event),
              ReflectionBridge.method(8117114373502884839L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(8118207319864704657L, key).get(null), source),
              ReflectionBridge.method(8117114373502884839L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(8118307678199342034L, key).get(null), group),
              ReflectionBridge.method(8117114373502884839L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(8118586363933229755L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(8118744459398938013L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void releaseState(long key) {
    try {
      long callKey = key ^ 0x481201e93047L;
      int[] flags = NotificationService.state();
      EventState state = (EventState) ReflectionBridge.field(-8811161702546789548L, key).get(this);
      if (flags != null) {
        if (state == null) {
          return;
        }
        state = (EventState) ReflectionBridge.field(-8811161702546789548L, key).get(this);
      }
      invokeReflective(state, ReflectionBridge.args(callKey), ReflectionBridge.method(-8816061341569039365L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void startSession(@NotNull EventGroup group, @NotNull EventSource source, @Nullable long key, @Nullable String text, @Nullable FusInputEvent event) {
    try {
      long stateKey = key ^ 0x48839f0c9f4eL;
      int keyHigh = (int) (stateKey >>> 48);
      int keyMiddle = (int) (stateKey << 16 >>> 48);
      int keyLow = (int) (stateKey << 32 >>> 32);
      long dataKey = key ^ 0x6b7759c1fd47L;
      long addKey = key ^ 0x3f579bb00b85L;
      long buildKey = key ^ 0x221d56471aefL;
      long logKey = key ^ 0x767bb64b56caL;
      NotificationService.state();
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(5), ReflectionBridge.method(7637648203094833353L, key));
      }
      Object data = source;
      if (key > 0L) {
        if (data == null) {
          invokeReflective(null, ReflectionBridge.args(6), ReflectionBridge.method(7637648203094833353L, key));
        }
        EventState state = new EventState((char) keyHigh, (short) keyMiddle, this, group, source, text, event, keyLow);
        ReflectionBridge.field(7635623208731526939L, key).set(this, state);
        data = invokeReflective(this, ReflectionBridge.args(dataKey),
                ReflectionBridge.method(7633969218282500878L, key));
      }
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7634633748902832075L, key).get(null), source),
              ReflectionBridge.method(7638044488334983869L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7635646336766766215L, key).get(null), text),
              ReflectionBridge.method(7638044488334983869L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7634941623112138964L, key).get(null), event),
              ReflectionBridge.method(7638044488334983869L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7633607588854692488L, key).get(null), group),
              ReflectionBridge.method(7638044488334983869L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(7633886360488582113L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(7635829864654109074L, key).get(null), list),
              ReflectionBridge.method(7634044920078656711L, key));
      if (key >= 0L && StatisticsFlag.current() != null) {
        NotificationService.setState(new int[3]);
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void clearEventField(boolean flag, long key) {
    try {
      long callKey = key ^ 0x266e2e01352L;
      int[] flags = NotificationService.state();
      if (flags != null) {
        if ((EventState) ReflectionBridge.field(2319384166446763740L, key).get(this) != null) {
          Object state = ReflectionBridge.field(2319384166446763740L, key).get(this);
          invokeReflective(state, ReflectionBridge.args(callKey, flag),
                  ReflectionBridge.method(2319095354065189225L, key));
        }
      }
      ReflectionBridge.field(2319384166446763740L, key).set(this, null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void disposeSession(long key) {
    try {
      long callKey = key ^ 0x4734b6e83745L;
      int[] flags = NotificationService.state();
      EventSession session = (EventSession) ReflectionBridge.field(3301895206982569497L, key).get(this);
      if (flags != null) {
        if (session == null) {
          return;
        }
        session = (EventSession) ReflectionBridge.field(3301895206982569497L, key).get(this);
      }
      invokeReflective(session, ReflectionBridge.args(callKey), ReflectionBridge.method(3301921005195666103L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void notifyListener(long key, boolean flag) {
    try {
      long callKey = key ^ 0x4ebff63f7efcL;
      int[] flags = NotificationService.state();
      EventSession session = (EventSession) ReflectionBridge.field(2239671151301950687L, key).get(this);
      if (flags != null) {
        if (session == null) {
          return;
        }
        session = (EventSession) ReflectionBridge.field(2239671151301950687L, key).get(this);
      }
      invokeReflective(session, ReflectionBridge.args(flag, callKey), ReflectionBridge.method(2240372276298369887L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void closeHandle(long key) {
    try {
      long callKey = key ^ 0x751968441685L;
      int[] flags = NotificationService.state();
      EventSession session = (EventSession) ReflectionBridge.field(1275292775938781817L, key).get(this);
      if (flags != null) {
        if (session == null) {
          return;
        }
        session = (EventSession) ReflectionBridge.field(1275292775938781817L, key).get(this);
      }
      invokeReflective(session, ReflectionBridge.args(callKey), ReflectionBridge.method(1274822926180642743L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void openSession(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      EventSession session = new EventSession(this, key ^ 0x53f357c87538L);
      ReflectionBridge.field(-263027734511542382L, key).set(this, session);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void setSessionFlags(long key, boolean flag) {
    try {
      long callKey = key ^ 0x3094fec6f6adL;
      int keyHigh = (int) (callKey >>> 48);
      int keyMiddle = (int) (callKey << 16 >>> 48);
      int keyLow = (int) (callKey << 32 >>> 32);
      int[] flags = NotificationService.state();
      if (flags != null) {
        if ((EventSession) ReflectionBridge.field(4321082912758093884L, key).get(this) != null) {
          Object session = ReflectionBridge.field(4321082912758093884L, key).get(this);
          invokeReflective(session, ReflectionBridge.args((char) keyHigh, flag, (short) keyMiddle, keyLow),
                  ReflectionBridge.method(4320262789581655235L, key));
        }
      }
      ReflectionBridge.field(4321082912758093884L, key).set(this, null);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void recordFull(char keyHigh, @NotNull boolean flag, @NotNull short keyMiddle, @NotNull @Nullable EventGroup group, int keyLow, @NotNull EventContext eventContext, @Nullable EventOptions options) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long dataKey = key ^ 0x3153a6ac55a9L;
      long addKey = key ^ 0x657364dda36bL;
      long buildKey = key ^ 0x7839a92ab201L;
      long logKey = key ^ 0x2c5f4926fe24L;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(7), ReflectionBridge.method(-4535060263355576281L, key));
      }
      if (keyLow >= 0 && eventContext == null) {
        invokeReflective(null, ReflectionBridge.args(8), ReflectionBridge.method(-4535060263355576281L, key));
      }
      Object eventId = ReflectionBridge.field(-4531397831104993349L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-4530879978550387744L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-4535053813001861262L, key).get(null), Boolean.valueOf(flag)),
              ReflectionBridge.method(-4534681882524390829L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-4531079117251718554L, key).get(null), group),
              ReflectionBridge.method(-4534681882524390829L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-4530973521258730999L, key).get(null), eventContext),
              ReflectionBridge.method(-4534681882524390829L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(-4530917275819854030L, key).get(null), options),
              ReflectionBridge.method(-4534681882524390829L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-4530804748618386673L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-4530681369377616855L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void addRecord(boolean flag, @NotNull EventGroup group, long key) {
    try {
      long dataKey = key ^ 0x57027875dcfbL;
      long addKey = key ^ 0x322ba042a39L;
      long buildKey = key ^ 0x1e6877f33b53L;
      long logKey = key ^ 0x4a0e97ff7776L;
      if (group == null) {
        invokeReflective(null, ReflectionBridge.args(9), ReflectionBridge.method(5206826262129678709L, key));
      }
      Object eventId = ReflectionBridge.field(5210414358102163309L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(5209946768854913714L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(5206766744200793632L, key).get(null), Boolean.valueOf(flag)),
              ReflectionBridge.method(5207274473490899713L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(5209602492221676340L, key).get(null), group),
              ReflectionBridge.method(5207274473490899713L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(5209889921420704349L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(5210012884320241019L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void addBatch(boolean flag, EventContext eventContext, long key) {
    try {
      long dataKey = key ^ 0x7079304ef772L;
      long addKey = key ^ 0x2459f23f01b0L;
      long buildKey = key ^ 0x39133fc810daL;
      long logKey = key ^ 0x6d75dfc45cffL;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(7188964916931443003L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7190843150420469161L, key).get(null), Boolean.valueOf(flag)),
              ReflectionBridge.method(7190792783070316680L, key));
      EventData eventData = (EventData) invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(7189432464585951442L, key).get(null), eventContext),
              ReflectionBridge.method(7190792783070316680L, key));
      Object eventId = ReflectionBridge.field(7189692379498045082L, key).get(null);
      Object built = invokeReflective(eventData, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(7188897553533899220L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(7189020876944633586L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void addBatchWithContext(boolean flag, EventContext eventContext, @Nullable long key, @Nullable EventSource source) {
    try {
      long dataKey = key ^ 0x14595f54e993L;
      long addKey = key ^ 0x40799d251f51L;
      long buildKey = key ^ 0x5d3350d20e3bL;
      long logKey = key ^ 0x955b0de421eL;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(9017668395355318234L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9019132938667096904L, key).get(null), Boolean.valueOf(flag)),
              ReflectionBridge.method(9019504784855750249L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9017502350106203699L, key).get(null), eventContext),
              ReflectionBridge.method(9019504784855750249L, key));
      EventData eventData = (EventData) invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(9018411936195998495L, key).get(null), source),
              ReflectionBridge.method(9019504784855750249L, key));
      Object eventId = ReflectionBridge.field(9017944913921761079L, key).get(null);
      Object built = invokeReflective(eventData, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(9017750292372524853L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(9017873616053530643L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void finishEvent(long key) {
    try {
      long dataKey = key ^ 0x5a5e84124d79L;
      long buildKey = key ^ 0x13348b94aad1L;
      long logKey = key ^ 0x47526b98e6f4L;
      Object eventId = ReflectionBridge.field(-2749673883332893493L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-2751840490383146192L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-2751925754793251873L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-2751802444265925383L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void dispatch(char keyHigh, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long dataKey = key ^ 0x5235e04cd60L;
      long buildKey = key ^ 0x4c4951822ac8L;
      long logKey = key ^ 0x182fb18e66edL;
      Object eventId = ReflectionBridge.field(6471320504089477534L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(6473397638258197289L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(6473481803060095942L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(6473639950333826272L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void commitEvent(long key) {
    try {
      long dataKey = key ^ 0x74cb0566770bL;
      long buildKey = key ^ 0x3da10ae090a3L;
      long logKey = key ^ 0x69c7eaecdc86L;
      Object eventId = ReflectionBridge.field(-2043073559895395737L, key).get(null);
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(-2036382177463551678L, key));
      Object built = invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(-2036440057199947347L, key));
      invokeReflective(this, ReflectionBridge.args(logKey, eventId, built),
              ReflectionBridge.method(-2036316613534388597L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void logGroup(char keyHigh, EventKey eventKey, short keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 48 >>> 16 | (long) keyLow << 32 >>> 32;
      long dataKey = key ^ 0x7f74eb44ca35L;
      long addKey = key ^ 0x2b5429353cf7L;
      long buildKey = key ^ 0x361ee4c22d9dL;
      long logKey = key ^ 0x627804ce61b8L;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(6810386623343854716L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(6810640175432450304L, key).get(null), eventKey),
              ReflectionBridge.method(6813344793877509583L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(6810312562179714195L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(6810612565319125651L, key).get(null), list),
              ReflectionBridge.method(6810435958873052085L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public void logContext(@Nullable long key, @Nullable EventSource source) {
    try {
      long dataKey = key ^ 0x74ea197accbL;
      long addKey = key ^ 0x536e63e65a09L;
      long buildKey = key ^ 0x4e24ae114b63L;
      long logKey = key ^ 0x1a424e1d0746L;
      Object data = invokeReflective(this, ReflectionBridge.args(dataKey),
              ReflectionBridge.method(4070447808688743042L, key));
      data = invokeReflective(data, ReflectionBridge.args(addKey,
              ReflectionBridge.field(4071191151164110407L, key).get(null), source),
              ReflectionBridge.method(4067776065223791409L, key));
      List list = (List) invokeReflective(data, ReflectionBridge.args(buildKey),
              ReflectionBridge.method(4070531731731073645L, key));
      invokeReflective(this, ReflectionBridge.args(logKey,
              ReflectionBridge.field(4070121377951104788L, key).get(null), list),
              ReflectionBridge.method(4070690364070016331L, key));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static void failWithMessage(int argument) {
    long key = 32840030387001L;
    int[] flags = NotificationService.state();
    String format;
    switch (argument) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        format = decodeString(710399400 + 16473, 710399400 + 30502, (int) key);
        break;
      default:
        format = decodeString(710399400 + 16472, 710399400 + 24338, (int) key);
    }

    int size;
    if (flags == null) {
      size = argument;
    } else {
      switch (argument) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          size = 3;
          break;
        default:
          size = 2;
      }
    }

    Object[] args = new Object[size];
    if (flags != null) {
      switch (argument) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          args[0] = decodeString(710399400 + 16475, 710399400 + 30775, (int) key);
          break;
        case 2:
        case 3:
          args[0] = decodeString(710399400 + 16476, -710399400 - 22997, (int) key);
          break;
        case 6:
          args[0] = decodeString(710399400 + 16477, 710399400 + (char) -31585, (int) key);
          break;
        case 8:
          args[0] = decodeString(710399400 + 16478, 710399400 + (char) -22699, (int) key);
          break;
        default:
          args[0] = decodeString(710399400 + 16474, 710399400 + 22254, (int) key);
      }
    }

    switch (argument) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(710399400 + 16480, -710399400 + -(char) -22846, (int) key);
        break;
      default:
        args[1] = decodeString(710399400 + 16479, 710399400 + (char) -29007, (int) key);
        if (flags == null) {
          args[1] = decodeString(710399400 + 16480, -710399400 + -(char) -22846, (int) key);
        }
    }

    // Without flags every assignment falls through to the next one.
    switch (argument) {
      default:
        if (flags != null) {
          break;
        }
      case 1:
        args[2] = decodeString(710399400 + 16481, -710399400 - 28110, (int) key);
        if (flags != null) {
          break;
        }
      case 2:
        args[2] = decodeString(710399400 + 16482, -710399400 - 13148, (int) key);
        if (flags != null) {
          break;
        }
      case 3:
        args[2] = decodeString(710399400 + 16483, -710399400 - 15720, (int) key);
        if (flags != null) {
          break;
        }
      case 4:
        args[2] = decodeString(710399400 + 16484, -710399400 + -(char) -28882, (int) key);
        if (flags != null) {
          break;
        }
      case 5:
      case 6:
        args[2] = decodeString(710399400 + 16485, -710399400 - 28844, (int) key);
        if (flags != null) {
          break;
        }
      case 7:
      case 8:
        args[2] = decodeString(710399400 + 16486, 710399400 + 13557, (int) key);
        if (flags != null) {
          break;
        }
      case 9:
        args[2] = decodeString(710399400 + 16487, -710399400 + -(char) -23774, (int) key);
    }

    String message = String.format(format, args);
    switch (argument) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        throw new IllegalArgumentException(message);
      default:
        throw new IllegalStateException(message);
    }
  }

  public static void setContext(String value) {
    EventLogger.context = value;
  }

  public static String getContext() {
    return EventLogger.context;
  }

  private static IllegalStateException rethrowState(IllegalStateException exception) {
    return exception;
  }

  private static String decodeString(int index, int salt, int key) {
    int slot = (index ^ key ^ 0x6d39) & 0xffff;
    if (cache[slot] == null) {
      char[] chars = strings[slot].toCharArray();
      int offset;
      switch (chars[0] & 0xff) {
        case 0:
          offset = 189;
          break;
        case 1:
          offset = 186;
          break;
        case 2:
          offset = 80;
          break;
        case 3:
          offset = 246;
          break;
        case 4:
          offset = 154;
          break;
        case 5:
          offset = 8;
          break;
        case 6:
          offset = 252;
          break;
        case 7:
          offset = 184;
          break;
        case 8:
          offset = 248;
          break;
        case 9:
          offset = 125;
          break;
        case 10:
          offset = 151;
          break;
        case 11:
          offset = 37;
          break;
        case 12:
          offset = 219;
          break;
        case 13:
          offset = 66;
          break;
        case 14:
          offset = 164;
          break;
        case 15:
          offset = 0;
          break;
        case 16:
          offset = 100;
          break;
        case 17:
          offset = 82;
          break;
        case 18:
          offset = 40;
          break;
        case 19:
          offset = 26;
          break;
        case 20:
          offset = 165;
          break;
        case 21:
          offset = 23;
          break;
        case 22:
          offset = 214;
          break;
        case 23:
          offset = 209;
          break;
        case 24:
          offset = 88;
          break;
        case 25:
          offset = 55;
          break;
        case 26:
          offset = 220;
          break;
        case 27:
          offset = 107;
          break;
        case 28:
          offset = 161;
          break;
        case 29:
          offset = 244;
          break;
        case 30:
          offset = 211;
          break;
        case 31:
          offset = 85;
          break;
        case 32:
          offset = 146;
          break;
        case 33:
          offset = 205;
          break;
        case 34:
          offset = 74;
          break;
        case 35:
          offset = 67;
          break;
        case 36:
          offset = 160;
          break;
        case 37:
          offset = 181;
          break;
        case 38:
          offset = 104;
          break;
        case 39:
          offset = 73;
          break;
        case 40:
          offset = 2;
          break;
        case 41:
          offset = 141;
          break;
        case 42:
          offset = 242;
          break;
        case 43:
          offset = 71;
          break;
        case 44:
          offset = 137;
          break;
        case 45:
          offset = 134;
          break;
        case 46:
          offset = 148;
          break;
        case 47:
          offset = 81;
          break;
        case 48:
          offset = 111;
          break;
        case 49:
          offset = 116;
          break;
        case 50:
          offset = 230;
          break;
        case 51:
          offset = 208;
          break;
        case 52:
          offset = 130;
          break;
        case 53:
          offset = 170;
          break;
        case 54:
          offset = 47;
          break;
        case 55:
          offset = 18;
          break;
        case 56:
          offset = 224;
          break;
        case 57:
          offset = 166;
          break;
        case 58:
          offset = 176;
          break;
        case 59:
          offset = 234;
          break;
        case 60:
          offset = 167;
          break;
        case 61:
          offset = 193;
          break;
        case 62:
          offset = 241;
          break;
        case 63:
          offset = 183;
          break;
        case 64:
          offset = 255;
          break;
        case 65:
          offset = 210;
          break;
        case 66:
          offset = 144;
          break;
        case 67:
          offset = 213;
          break;
        case 68:
          offset = 175;
          break;
        case 69:
          offset = 126;
          break;
        case 70:
          offset = 57;
          break;
        case 71:
          offset = 45;
          break;
        case 72:
          offset = 199;
          break;
        case 73:
          offset = 153;
          break;
        case 74:
          offset = 192;
          break;
        case 75:
          offset = 157;
          break;
        case 76:
          offset = 35;
          break;
        case 77:
          offset = 128;
          break;
        case 78:
          offset = 249;
          break;
        case 79:
          offset = 78;
          break;
        case 80:
          offset = 188;
          break;
        case 81:
          offset = 203;
          break;
        case 82:
          offset = 4;
          break;
        case 83:
          offset = 162;
          break;
        case 84:
          offset = 41;
          break;
        case 85:
          offset = 95;
          break;
        case 86:
          offset = 231;
          break;
        case 87:
          offset = 98;
          break;
        case 88:
          offset = 156;
          break;
        case 89:
          offset = 43;
          break;
        case 90:
          offset = 168;
          break;
        case 91:
          offset = 133;
          break;
        case 92:
          offset = 93;
          break;
        case 93:
          offset = 147;
          break;
        case 94:
          offset = 202;
          break;
        case 95:
          offset = 36;
          break;
        case 96:
          offset = 39;
          break;
        case 97:
          offset = 228;
          break;
        case 98:
          offset = 221;
          break;
        case 99:
          offset = 194;
          break;
        case 100:
          offset = 232;
          break;
        case 101:
          offset = 118;
          break;
        case 102:
          offset = 149;
          break;
        case 103:
          offset = 131;
          break;
        case 104:
          offset = 108;
          break;
        case 105:
          offset = 65;
          break;
        case 106:
          offset = 103;
          break;
        case 107:
          offset = 233;
          break;
        case 108:
          offset = 114;
          break;
        case 109:
          offset = 212;
          break;
        case 110:
          offset = 238;
          break;
        case 111:
          offset = 29;
          break;
        case 112:
          offset = 15;
          break;
        case 113:
          offset = 222;
          break;
        case 114:
          offset = 56;
          break;
        case 115:
          offset = 64;
          break;
        case 116:
          offset = 227;
          break;
        case 117:
          offset = 102;
          break;
        case 118:
          offset = 236;
          break;
        case 119:
          offset = 48;
          break;
        case 120:
          offset = 198;
          break;
        case 121:
          offset = 180;
          break;
        case 122:
          offset = 150;
          break;
        case 123:
          offset = 112;
          break;
        case 124:
          offset = 253;
          break;
        case 125:
          offset = 185;
          break;
        case 126:
          offset = 38;
          break;
        case 127:
          offset = 182;
          break;
        case 128:
          offset = 122;
          break;
        case 129:
          offset = 50;
          break;
        case 130:
          offset = 190;
          break;
        case 131:
          offset = 12;
          break;
        case 132:
          offset = 187;
          break;
        case 133:
          offset = 58;
          break;
        case 134:
          offset = 109;
          break;
        case 135:
          offset = 51;
          break;
        case 136:
          offset = 119;
          break;
        case 137:
          offset = 77;
          break;
        case 138:
          offset = 173;
          break;
        case 139:
          offset = 97;
          break;
        case 140:
          offset = 218;
          break;
        case 141:
          offset = 115;
          break;
        case 142:
          offset = 179;
          break;
        case 143:
          offset = 92;
          break;
        case 144:
          offset = 195;
          break;
        case 145:
          offset = 178;
          break;
        case 146:
          offset = 16;
          break;
        case 147:
          offset = 113;
          break;
        case 148:
          offset = 17;
          break;
        case 149:
          offset = 132;
          break;
        case 150:
          offset = 87;
          break;
        case 151:
          offset = 13;
          break;
        case 152:
          offset = 138;
          break;
        case 153:
          offset = 237;
          break;
        case 154:
          offset = 217;
          break;
        case 155:
          offset = 239;
          break;
        case 156:
          offset = 33;
          break;
        case 157:
          offset = 70;
          break;
        case 158:
          offset = 196;
          break;
        case 159:
          offset = 197;
          break;
        case 160:
          offset = 171;
          break;
        case 161:
          offset = 63;
          break;
        case 162:
          offset = 84;
          break;
        case 163:
          offset = 21;
          break;
        case 164:
          offset = 101;
          break;
        case 165:
          offset = 215;
          break;
        case 166:
          offset = 3;
          break;
        case 167:
          offset = 69;
          break;
        case 168:
          offset = 143;
          break;
        case 169:
          offset = 200;
          break;
        case 170:
          offset = 206;
          break;
        case 171:
          offset = 52;
          break;
        case 172:
          offset = 135;
          break;
        case 173:
          offset = 91;
          break;
        case 174:
          offset = 22;
          break;
        case 175:
          offset = 5;
          break;
        case 176:
          offset = 68;
          break;
        case 177:
          offset = 60;
          break;
        case 178:
          offset = 6;
          break;
        case 179:
          offset = 120;
          break;
        case 180:
          offset = 105;
          break;
        case 181:
          offset = 140;
          break;
        case 182:
          offset = 79;
          break;
        case 183:
          offset = 20;
          break;
        case 184:
          offset = 11;
          break;
        case 185:
          offset = 49;
          break;
        case 186:
          offset = 24;
          break;
        case 187:
          offset = 31;
          break;
        case 188:
          offset = 76;
          break;
        case 189:
          offset = 127;
          break;
        case 190:
          offset = 235;
          break;
        case 191:
          offset = 28;
          break;
        case 192:
          offset = 10;
          break;
        case 193:
          offset = 1;
          break;
        case 194:
          offset = 177;
          break;
        case 195:
          offset = 94;
          break;
        case 196:
          offset = 99;
          break;
        case 197:
          offset = 159;
          break;
        case 198:
          offset = 254;
          break;
        case 199:
          offset = 96;
          break;
        case 200:
          offset = 155;
          break;
        case 201:
          offset = 124;
          break;
        case 202:
          offset = 225;
          break;
        case 203:
          offset = 61;
          break;
        case 204:
          offset = 207;
          break;
        case 205:
          offset = 158;
          break;
        case 206:
          offset = 245;
          break;
        case 207:
          offset = 117;
          break;
        case 208:
          offset = 106;
          break;
        case 209:
          offset = 25;
          break;
        case 210:
          offset = 229;
          break;
        case 211:
          offset = 86;
          break;
        case 212:
          offset = 14;
          break;
        case 213:
          offset = 59;
          break;
        case 214:
          offset = 223;
          break;
        case 215:
          offset = 89;
          break;
        case 216:
          offset = 129;
          break;
        case 217:
          offset = 152;
          break;
        case 218:
          offset = 201;
          break;
        case 219:
          offset = 53;
          break;
        case 220:
          offset = 72;
          break;
        case 221:
          offset = 142;
          break;
        case 222:
          offset = 34;
          break;
        case 223:
          offset = 30;
          break;
        case 224:
          offset = 191;
          break;
        case 225:
          offset = 123;
          break;
        case 226:
          offset = 240;
          break;
        case 227:
          offset = 136;
          break;
        case 228:
          offset = 9;
          break;
        case 229:
          offset = 44;
          break;
        case 230:
          offset = 145;
          break;
        case 231:
          offset = 62;
          break;
        case 232:
          offset = 54;
          break;
        case 233:
          offset = 90;
          break;
        case 234:
          offset = 226;
          break;
        case 235:
          offset = 174;
          break;
        case 236:
          offset = 204;
          break;
        case 237:
          offset = 46;
          break;
        case 238:
          offset = 243;
          break;
        case 239:
          offset = 7;
          break;
        case 240:
          offset = 83;
          break;
        case 241:
          offset = 42;
          break;
        case 242:
          offset = 216;
          break;
        case 243:
          offset = 110;
          break;
        case 244:
          offset = 251;
          break;
        case 245:
          offset = 169;
          break;
        case 246:
          offset = 19;
          break;
        case 247:
          offset = 247;
          break;
        case 248:
          offset = 163;
          break;
        case 249:
          offset = 27;
          break;
        case 250:
          offset = 139;
          break;
        case 251:
          offset = 172;
          break;
        case 252:
          offset = 250;
          break;
        case 253:
          offset = 121;
          break;
        case 254:
          offset = 32;
          break;
        default:
          offset = 75;
          break;
      }

      int mixed = salt ^ key;
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }

      cache[slot] = new String(chars).intern();
    }

    return cache[slot];
  }

  // Invokes the method and rethrows whatever the invoked method threw.
  private static Object invokeReflective(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
