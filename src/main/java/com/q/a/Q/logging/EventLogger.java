package com.q.a.Q.logging;

import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.vendor.plugin.core.AppServices;
import com.jetbrains.codeWithMe.model.MethodResolver;
import com.vendor.plugin.core.util.TaskRunner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("ALL")
public class EventLogger {
  private static final AtomicInteger callCounter;
  private final long startTime;
  protected final int sessionId;
  protected volatile Session activeSession;
  protected volatile RuntimeFlags tracker;
  private static final String[] decodedStrings;
  private static final String[] decodedCache;

  EventLogger() {
    try {
      long methodKey = 38801128443128L;
      startTime = System.currentTimeMillis();
      AtomicInteger counter = callCounter;
      Object[] args = MethodResolver.emptyArgs();
      // the counter method is looked up and called reflectively
      Method method = MethodResolver.resolve(5508266440341536638L, methodKey);
      int value;
      try {
        value = (Integer) method.invoke(counter, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionId = value;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  protected void logEvent(long nonce, VarargEventId eventGroup, List data) {
    TaskRunner.run(() -> eventGroup.log(data), nonce ^ 0x42953e00654bL);
  }

  @NotNull
  protected EventDataBuilder newEventData(int a, int b, short c) {
    long nonce = ((long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48) ^ 0x50b979b490c6L;
    int d = (int) (nonce >>> 32);
    int e = (int) ((nonce << 32) >>> 48);
    short f = (short) ((nonce << 48) >>> 48);
    EventDataBuilder result = new EventDataBuilder()
      .put(d, e, UsageEvents.SESSION_ID, Integer.valueOf(sessionId), f)
      .put(d, e, UsageEvents.ELAPSED_TIME, Long.valueOf(System.currentTimeMillis() - startTime), f);
    if (result == null) {
      throwForCode(0);
    }
    return result;
  }

  public void flush() {
    ScopeTracker.flush();
  }

  public void logThreeFlags(boolean p1, boolean p2, boolean p3, long nonce) {
    int a = (int) ((nonce ^ 0x555e2c8769L) >>> 32);
    int b = (int) (((nonce ^ 0x555e2c8769L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x555e2c8769L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x50ec279817afL) >>> 32);
    int e = (int) (((nonce ^ 0x50ec279817afL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x50ec279817afL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x22156d0a4438L);
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PRIMARY_FLAG, p1, f)
      .put(d,e, UsageEvents.SECONDARY_FLAG, p2, f)
      .put(d,e, UsageEvents.TERTIARY_FLAG, p3, f)
      .build();
    logEvent(nonce2, UsageEvents.THREE_FLAGS_EVENT, eventData);
  }

  public void logTwoFlags(boolean p1, long nonce, boolean p2) {
    int a = (int) ((nonce ^ 0x52e759aa4dd5L) >>> 32);
    int b = (int) (((nonce ^ 0x52e759aa4dd5L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x52e759aa4dd5L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x25e201edd13L) >>> 32);
    int e = (int) (((nonce ^ 0x25e201edd13L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x25e201edd13L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x70a76a8c8e84L);
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.STATE_FLAG, p1, f)
      .put(d,e, UsageEvents.STATE_EXTRA_FLAG, p2, f)
      .build();
    logEvent(nonce2, UsageEvents.TWO_FLAGS_EVENT, eventData);
  }

  public void logMarker(int a, int b, short c) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x293a7e992a64L) >>> 32);
    int e = (int) (((nonce ^ 0x293a7e992a64L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x293a7e992a64L) << 48) >>> 48);
    long nonce2 = nonce ^ 0xb7a4dbfe935L;
    VarargEventId event = UsageEvents.MARKER_EVENT;
    List eventData = newEventData(d, e, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logSignal(int a, int b, short c) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x387528b8b33L) >>> 32);
    int e = (int) (((nonce ^ 0x387528b8b33L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x387528b8b33L) << 48) >>> 48);
    long nonce2 = nonce ^ 0x21c761ad4862L;
    VarargEventId event = UsageEvents.SIGNAL_EVENT;
    List eventData = newEventData(d, e, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logFlagPair(long nonce, boolean p1, boolean p2) {
    int a = (int) ((nonce ^ 0x45e4de0354a0L) >>> 32);
    int b = (int) (((nonce ^ 0x45e4de0354a0L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x45e4de0354a0L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x155da7b7c466L) >>> 32);
    int e = (int) (((nonce ^ 0x155da7b7c466L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x155da7b7c466L) << 48) >>> 48);
    long nonce2 = nonce ^ 0x67a4ed2597f1L;
    VarargEventId event = UsageEvents.FLAG_PAIR_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PAIR_FLAG_FIRST, p1, f)
      .put(d,e, UsageEvents.PAIR_FLAG_SECOND, p2, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logFlag(boolean p1, long nonce) {
    int a = (int) ((nonce ^ 0x3bfa63ddee5bL) >>> 32);
    int b = (int) (((nonce ^ 0x3bfa63ddee5bL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x3bfa63ddee5bL) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x6b431a697e9dL) >>> 32);
    int e = (int) (((nonce ^ 0x6b431a697e9dL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x6b431a697e9dL) << 48) >>> 48);
    long nonce2 = nonce ^ 0x19ba50fb2d0aL;
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PRIMARY_FLAG, p1, f)
      .build();
    logEvent(nonce2, UsageEvents.FLAG_EVENT, eventData);
  }

  public void logObjects(@NotNull TrackerAction action, @Nullable TrackerPlace place, long nonce) {
    int a = (int) ((nonce ^ 0x291335da507aL) >>> 32);
    int b = (int) (((nonce ^ 0x291335da507aL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x291335da507aL) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x79aa4c6ec0bcL) >>> 32);
    int e = (int) (((nonce ^ 0x79aa4c6ec0bcL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x79aa4c6ec0bcL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0xb5306fc932bL);
    if (action == null) {
      throwForCode(1);
    }
    VarargEventId event = UsageEvents.OBJECTS_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.ACTION, action, f)
      .put(d,e, UsageEvents.PLACE, place, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logObject(@NotNull long nonce, @NotNull TrackerAction action) {
    int a = (int) ((nonce ^ 0x78b8849f27d9L) >>> 32);
    int b = (int) (((nonce ^ 0x78b8849f27d9L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x78b8849f27d9L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x2801fd2bb71fL) >>> 32);
    int e = (int) (((nonce ^ 0x2801fd2bb71fL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x2801fd2bb71fL) << 48) >>> 48);
    long nonce2 = nonce ^ 0x5af8b7b9e488L;
    if (action == null) {
      throwForCode(2);
    }
    VarargEventId event = UsageEvents.OBJECT_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d, e, UsageEvents.ACTION, action, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logDetailed(@NotNull TrackerAction action, @Nullable TrackerPlace place, long nonce) {
    int a = (int) ((nonce ^ 0x2dfc563fa8f1L) >>> 32);
    int b = (int) (((nonce ^ 0x2dfc563fa8f1L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x2dfc563fa8f1L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x7d452f8b3837L) >>> 32);
    int e = (int) (((nonce ^ 0x7d452f8b3837L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x7d452f8b3837L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0xfbc65196ba0L);
    if (action == null) {
      throwForCode(3);
    }
    VarargEventId event = UsageEvents.DETAILED_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d, e, UsageEvents.ACTION, action, f)
      .put(d, e, UsageEvents.PLACE, place, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logWithEvent(@Nullable int a, @Nullable FusInputEvent event, @NotNull int b, @Nullable TrackerPlace place, short c, @NotNull TrackerAction action) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x51a9fcf7fa47L) >>> 32);
    int e = (int) (((nonce ^ 0x51a9fcf7fa47L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x51a9fcf7fa47L) << 48) >>> 48);
    int g = (int) ((nonce ^ 0x11085436a81L) >>> 32);
    int h = (int) (((nonce ^ 0x11085436a81L) << 32) >>> 48);
    short i = (short) (((nonce ^ 0x11085436a81L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x73e9cfd13916L);
    if (action == null) {
      throwForCode(4);
    }
    VarargEventId eventId = UsageEvents.WITH_INPUT_EVENT;
    List eventData = newEventData(d, e, f)
      .put(g,h, UsageEvents.INPUT_EVENT, event, i)
      .put(g,h, UsageEvents.PLACE, place, i)
      .put(g,h, UsageEvents.ACTION, action, i)
      .build();
    logEvent(nonce2, eventId, eventData);
  }

  public void endActiveSession() {
    int[] flags = UsageEvents.getFlowFlags();
    Session activeSession = this.activeSession;
    if (flags != null) {
      if (activeSession == null) {
        return;
      }
      activeSession = this.activeSession;
    }
    activeSession.end();
  }

  public void startSession(@NotNull int a, @NotNull int b, @Nullable short c, @NotNull @Nullable TrackerAction action, @NotNull TrackerPlace place, @Nullable String text, @Nullable FusInputEvent event) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x1c7b57408af0L) >>> 32);
    int e = (int) (((nonce ^ 0x1c7b57408af0L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x1c7b57408af0L) << 48) >>> 48);
    int g = (int) ((nonce ^ 0x4cc22ef41a36L) >>> 32);
    int h = (int) (((nonce ^ 0x4cc22ef41a36L) << 32) >>> 48);
    short i = (short) (((nonce ^ 0x4cc22ef41a36L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x3e3b646649a1L);
    UsageEvents.getFlowFlags();
    if (action == null) {
      throwForCode(5);
    }
    if (place == null) {
      throwForCode(6);
    }
    this.activeSession = new Session(this, action, place, text, event);
    List eventData = newEventData(d, e, f)
      .put(g,h, UsageEvents.PLACE, place, i)
      .put(g,h, UsageEvents.TEXT, text, i)
      .put(g,h, UsageEvents.INPUT_EVENT, event, i)
      .put(g,h, UsageEvents.ACTION, action, i)
      .build();
    VarargEventId eventId = UsageEvents.SESSION_STARTED_EVENT;
    logEvent(nonce2, eventId, eventData);
    if (AppServices.getInstance() != null) {
      UsageEvents.setFlowFlags(new int[4]);
    }
  }

  public void closeSession(boolean p1, long nonce) {
    long nonce2 = nonce ^ 0x55f242191163L;
    int[] flags = UsageEvents.getFlowFlags();
    if (flags != null && this.activeSession != null) {
      this.activeSession.close(nonce2, p1);
    }
    this.activeSession = null;
  }

  public void flushTracker() {
    int[] flags = UsageEvents.getFlowFlags();
    RuntimeFlags tracker = this.tracker;
    if (flags != null) {
      if (tracker == null) {
        return;
      }
      tracker = this.tracker;
    }
    tracker.flush();
  }

  public void updateTracker(boolean p1) {
    int[] flags = UsageEvents.getFlowFlags();
    RuntimeFlags tracker = this.tracker;
    if (flags != null) {
      if (tracker == null) {
        return;
      }
      tracker = this.tracker;
    }
    tracker.update(p1);
  }

  public void resetTracker() {
    int[] flags = UsageEvents.getFlowFlags();
    RuntimeFlags tracker = this.tracker;
    if (flags != null) {
      if (tracker == null) {
        return;
      }
      tracker = this.tracker;
    }
    tracker.reset();
  }

  public void initTracker() {
    tracker = new RuntimeFlags(this);
  }

  public void closeTracker(boolean p1, long nonce) {
    long nonce2 = nonce ^ 0x518f41787868L;
    int[] flags = UsageEvents.getFlowFlags();
    if (flags != null && this.tracker != null) {
      this.tracker.close(nonce2, p1);
    }
    this.tracker = null;
  }

  public void logFullEvent(boolean p1, @NotNull TrackerAction action, @NotNull Edition edition, @Nullable TrialType trial, long nonce) {
    int a = (int) ((nonce ^ 0x1b57d7a02c89L) >>> 32);
    int b = (int) (((nonce ^ 0x1b57d7a02c89L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x1b57d7a02c89L) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x4beeae14bc4fL) >>> 32);
    int e = (int) (((nonce ^ 0x4beeae14bc4fL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x4beeae14bc4fL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x3917e486efd8L);
    if (action == null) {
      throwForCode(7);
    }
    if (edition == null) {
      throwForCode(8);
    }
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PRIMARY_FLAG, p1, f)
      .put(d,e, UsageEvents.ACTION, action, f)
      .put(d,e, UsageEvents.EDITION, edition, f)
      .put(d,e, UsageEvents.TRIAL_TYPE, trial, f)
      .build();
    VarargEventId event = UsageEvents.FULL_EVENT;
    logEvent(nonce2, event, eventData);
  }

  public void logUserFlag(boolean p1, @NotNull TrackerAction action, int a, int b, short c) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x6bae7b737303L) >>> 32);
    int e = (int) (((nonce ^ 0x6bae7b737303L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x6bae7b737303L) << 48) >>> 48);
    int g = (int) ((nonce ^ 0x3b1702c7e3c5L) >>> 32);
    int h = (int) (((nonce ^ 0x3b1702c7e3c5L) << 32) >>> 48);
    short i = (short) (((nonce ^ 0x3b1702c7e3c5L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x49ee4855b052L);
    if (action == null) {
      throwForCode(9);
    }
    VarargEventId event = UsageEvents.USER_FLAG_EVENT;
    List eventData = newEventData(d, e, f)
      .put(g,h, UsageEvents.PRIMARY_FLAG, p1, i)
      .put(g,h, UsageEvents.ACTION, action, i)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logNodeFlag(long nonce, boolean p1, Edition edition) {
    int a = (int) ((nonce ^ 0x12a194daae5bL) >>> 32);
    int b = (int) (((nonce ^ 0x12a194daae5bL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x12a194daae5bL) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x4218ed6e3e9dL) >>> 32);
    int e = (int) (((nonce ^ 0x4218ed6e3e9dL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x4218ed6e3e9dL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x30e1a7fc6d0aL);
    VarargEventId event = UsageEvents.EDITION_FLAG_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PRIMARY_FLAG, p1, f)
      .put(d,e, UsageEvents.EDITION, edition, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logEditionAndPlace(boolean p1, Edition edition, @Nullable long nonce, @Nullable TrackerPlace place) {
    int a = (int) ((nonce ^ 0x672fa4afcebL) >>> 32);
    int b = (int) (((nonce ^ 0x672fa4afcebL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x672fa4afcebL) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x56cb83fe6c2dL) >>> 32);
    int e = (int) (((nonce ^ 0x56cb83fe6c2dL) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x56cb83fe6c2dL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x2432c96c3fbaL);
    VarargEventId event = UsageEvents.EDITION_PLACE_EVENT;
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PRIMARY_FLAG, p1, f)
      .put(d,e, UsageEvents.EDITION, edition, f)
      .put(d,e, UsageEvents.PLACE, place, f)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logFixed(long nonce) {
    int a = (int) ((nonce ^ 0xf40456ec01cL) >>> 32);
    int b = (int) (((nonce ^ 0xf40456ec01cL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0xf40456ec01cL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x2d007648034dL);
    VarargEventId event = UsageEvents.FIXED_EVENT;
    List eventData = newEventData(a, b, c)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logAltEvent(long nonce) {
    int a = (int) ((nonce ^ 0x71ebafdec732L) >>> 32);
    int b = (int) (((nonce ^ 0x71ebafdec732L) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x71ebafdec732L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x53ab9cf80463L);
    VarargEventId event = UsageEvents.ALT_EVENT;
    List eventData = newEventData(a, b, c)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logBasic(long nonce) {
    int a = (int) ((nonce ^ 0x22de3572a69eL) >>> 32);
    int b = (int) (((nonce ^ 0x22de3572a69eL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x22de3572a69eL) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x9e065465cfL);
    VarargEventId event = UsageEvents.BASIC_EVENT;
    List eventData = newEventData(a, b, c)
      .build();
    logEvent(nonce2, event, eventData);
  }

  public void logEnum(int a, TrackerError error, int b, short c) {
    long nonce = (long) a << 32 | (long) b << 48 >>> 32 | (long) c << 48 >>> 48;
    int d = (int) ((nonce ^ 0x43d4627e434L) >>> 32);
    int e = (int) (((nonce ^ 0x43d4627e434L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x43d4627e434L) << 48) >>> 48);
    int g = (int) ((nonce ^ 0x54843f9374f2L) >>> 32);
    int h = (int) (((nonce ^ 0x54843f9374f2L) << 32) >>> 48);
    short i = (short) (((nonce ^ 0x54843f9374f2L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x267d75012765L);
    List eventData = newEventData(d, e, f)
      .put(g,h, UsageEvents.ERROR, error, i)
      .build();
    VarargEventId event = UsageEvents.ERROR_EVENT;
    logEvent(nonce2, event, eventData);
  }

  public void logPlace(@Nullable TrackerPlace place, long nonce) {
    int a = (int) ((nonce ^ 0x725cf974f14eL) >>> 32);
    int b = (int) (((nonce ^ 0x725cf974f14eL) << 32) >>> 48);
    short c = (short) (((nonce ^ 0x725cf974f14eL) << 48) >>> 48);
    int d = (int) ((nonce ^ 0x22e580c06188L) >>> 32);
    int e = (int) (((nonce ^ 0x22e580c06188L) << 32) >>> 48);
    short f = (short) (((nonce ^ 0x22e580c06188L) << 48) >>> 48);
    long nonce2 = (nonce ^ 0x501cca52321fL);
    List eventData = newEventData(a, b, c)
      .put(d,e, UsageEvents.PLACE, place, f)
      .build();
    VarargEventId event = UsageEvents.PLACE_EVENT;
    logEvent(nonce2, event, eventData);
  }

  // Reports a null where a non-null value was required; code 0 is a returned value, 1 to 9 are arguments.
  private static void throwForCode(int code) {
    long nonce = 92335366905567L;
    int[] flags = UsageEvents.getFlowFlags();
    String msg;
    switch (code) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        msg = decodeString(2134999230 - 9785, -2134999230 - -23286, (int)nonce);
        break;
      default:
        msg = decodeString(2134999230 - 9786, 2134999230 - 4170, (int)nonce);
        break;
    }
    int n;
    if (flags == null) {
      n = code;
    }
    else {
      switch (code) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
          n = 3;
          break;
        default:
          n = 2;
          break;
      }
    }
    Object[] args = new Object[n];
    if (flags != null) {
      switch (code) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          args[0] = decodeString(2134999230 - 9783, 2134999230 - 1008, (int)nonce);
          break;
        case 2:
        case 3:
          args[0] = decodeString(2134999230 - 9790, 2134999230 - 22327, (int)nonce);
          break;
        case 6:
          args[0] = decodeString(2134999230 - 9789, -2134999230 - -26744, (int)nonce);
          break;
        case 8:
          args[0] = decodeString(2134999230 - 9788, -2134999230 - -3436, (int)nonce);
          break;
        default:
          args[0] = decodeString(2134999230 - 9784, 2134999230 - 7312, (int)nonce);
          break;
      }
    }
    switch (code) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(2134999230 - 9778, -2134999230 - -1024, (int)nonce);
        break;
      default:
        args[1] = decodeString(2134999230 - 9787, -2134999230 - -17845, (int)nonce);
        if (flags == null) {
          args[1] = decodeString(2134999230 - 9778, -2134999230 - -1024, (int)nonce);
        }
        break;
    }
    switch (code) {
      default:
        if (flags != null) {
          break;
        }
      case 1:
        args[2] = decodeString(2134999230 - 9777, 2134999230 - 7867, (int)nonce);
        if (flags != null) {
          break;
        }
      case 2:
        args[2] = decodeString(2134999230 - 9776, 2134999230 - 7933, (int)nonce);
        if (flags != null) {
          break;
        }
      case 3:
        args[2] = decodeString(2134999230 - 9775, -2134999230 - -12109, (int)nonce);
        if (flags != null) {
          break;
        }
      case 4:
        args[2] = decodeString(2134999230 - 9782, 2134999230 - 22324, (int)nonce);
        if (flags != null) {
          break;
        }
      case 5:
      case 6:
        args[2] = decodeString(2134999230 - 9781, 2134999230 - 10175, (int)nonce);
        if (flags != null) {
          break;
        }
      case 7:
      case 8:
        args[2] = decodeString(2134999230 - 9780, -2134999230 - -21971, (int)nonce);
        if (flags != null) {
          break;
        }
      case 9:
        args[2] = decodeString(2134999230 - 9779, 2134999230 - 17278, (int)nonce);
        break;
    }
    msg = String.format(msg, args);
    switch (code) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        throw new IllegalArgumentException(msg);
      default:
        throw new IllegalStateException(msg);
    }
  }

  // Decodes an entry of the packed string table once and caches it.
  private static String decodeString(int n, int k, int hk) {
    int base = (n ^ hk ^ 0xffffc45b) & 0xFFFF;
    if (decodedCache[base] == null) {
      char[] c = decodedStrings[base].toCharArray();
      int stub = c[0] & 0xFF;
      int cut;
      switch (stub) {
          case 0: cut = 0x6f; break;
          case 1: cut = 0xe3; break;
          case 2: cut = 0xf6; break;
          case 3: cut = 0xc8; break;
          case 4: cut = 0x6b; break;
          case 5: cut = 0x7e; break;
          case 6: cut = 0xf5; break;
          case 7: cut = 0x88; break;
          case 8: cut = 0x03; break;
          case 9: cut = 0x90; break;
          case 10: cut = 0x93; break;
          case 11: cut = 0x10; break;
          case 12: cut = 0x6a; break;
          case 13: cut = 0xa5; break;
          case 14: cut = 0x31; break;
          case 15: cut = 0x72; break;
          case 16: cut = 0xf3; break;
          case 17: cut = 0xd5; break;
          case 18: cut = 0x82; break;
          case 19: cut = 0x9c; break;
          case 20: cut = 0x04; break;
          case 21: cut = 0xaa; break;
          case 22: cut = 0x56; break;
          case 23: cut = 0xe0; break;
          case 24: cut = 0x86; break;
          case 25: cut = 0xf7; break;
          case 26: cut = 0xdb; break;
          case 27: cut = 0x52; break;
          case 28: cut = 0x63; break;
          case 29: cut = 0x07; break;
          case 30: cut = 0xa4; break;
          case 31: cut = 0xf0; break;
          case 32: cut = 0xa6; break;
          case 33: cut = 0x0f; break;
          case 34: cut = 0x32; break;
          case 35: cut = 0x13; break;
          case 36: cut = 0x22; break;
          case 37: cut = 0xd4; break;
          case 38: cut = 0x3c; break;
          case 39: cut = 0x65; break;
          case 40: cut = 0x47; break;
          case 41: cut = 0x81; break;
          case 42: cut = 0x36; break;
          case 43: cut = 0xba; break;
          case 44: cut = 0xd1; break;
          case 45: cut = 0x3e; break;
          case 46: cut = 0xda; break;
          case 47: cut = 0x5f; break;
          case 48: cut = 0xaf; break;
          case 49: cut = 0x40; break;
          case 50: cut = 0x0a; break;
          case 51: cut = 0x57; break;
          case 52: cut = 0x7a; break;
          case 53: cut = 0x94; break;
          case 54: cut = 0xde; break;
          case 55: cut = 0x1b; break;
          case 56: cut = 0xbd; break;
          case 57: cut = 0xfa; break;
          case 58: cut = 0x5d; break;
          case 59: cut = 0x1f; break;
          case 60: cut = 0x48; break;
          case 61: cut = 0xfb; break;
          case 62: cut = 0x53; break;
          case 63: cut = 0x46; break;
          case 64: cut = 0x45; break;
          case 65: cut = 0xcd; break;
          case 66: cut = 0x61; break;
          case 67: cut = 0xca; break;
          case 68: cut = 0x8b; break;
          case 69: cut = 0x77; break;
          case 70: cut = 0xfd; break;
          case 71: cut = 0x50; break;
          case 72: cut = 0xc2; break;
          case 73: cut = 0x96; break;
          case 74: cut = 0x20; break;
          case 75: cut = 0xb9; break;
          case 76: cut = 0xc7; break;
          case 77: cut = 0x6e; break;
          case 78: cut = 0xd9; break;
          case 79: cut = 0x91; break;
          case 80: cut = 0x06; break;
          case 81: cut = 0x54; break;
          case 82: cut = 0x9f; break;
          case 83: cut = 0x23; break;
          case 84: cut = 0xf2; break;
          case 85: cut = 0x78; break;
          case 86: cut = 0x27; break;
          case 87: cut = 0x43; break;
          case 88: cut = 0xee; break;
          case 89: cut = 0x92; break;
          case 90: cut = 0x69; break;
          case 91: cut = 0x76; break;
          case 92: cut = 0xd0; break;
          case 93: cut = 0xb3; break;
          case 94: cut = 0x95; break;
          case 95: cut = 0xb1; break;
          case 96: cut = 0x30; break;
          case 97: cut = 0x42; break;
          case 98: cut = 0x5b; break;
          case 99: cut = 0x8d; break;
          case 100: cut = 0x35; break;
          case 101: cut = 0x8f; break;
          case 102: cut = 0x79; break;
          case 103: cut = 0xa0; break;
          case 104: cut = 0x3b; break;
          case 105: cut = 0x4f; break;
          case 106: cut = 0x62; break;
          case 107: cut = 0xed; break;
          case 108: cut = 0xc4; break;
          case 109: cut = 0x9e; break;
          case 110: cut = 0x4b; break;
          case 111: cut = 0x66; break;
          case 112: cut = 0x8a; break;
          case 113: cut = 0x19; break;
          case 114: cut = 0xa8; break;
          case 115: cut = 0xbb; break;
          case 116: cut = 0x8c; break;
          case 117: cut = 0xb7; break;
          case 118: cut = 0x55; break;
          case 119: cut = 0x5e; break;
          case 120: cut = 0xdc; break;
          case 121: cut = 0x11; break;
          case 122: cut = 0x74; break;
          case 123: cut = 0xac; break;
          case 124: cut = 0x12; break;
          case 125: cut = 0x0d; break;
          case 126: cut = 0xeb; break;
          case 127: cut = 0x02; break;
          case 128: cut = 0xbe; break;
          case 129: cut = 0xea; break;
          case 130: cut = 0x28; break;
          case 131: cut = 0x5c; break;
          case 132: cut = 0x64; break;
          case 133: cut = 0x83; break;
          case 134: cut = 0x7f; break;
          case 135: cut = 0xa9; break;
          case 136: cut = 0x2a; break;
          case 137: cut = 0x98; break;
          case 138: cut = 0x89; break;
          case 139: cut = 0x25; break;
          case 140: cut = 0xc3; break;
          case 141: cut = 0xc0; break;
          case 142: cut = 0x4d; break;
          case 143: cut = 0x60; break;
          case 144: cut = 0x16; break;
          case 145: cut = 0x17; break;
          case 146: cut = 0x84; break;
          case 147: cut = 0xa1; break;
          case 148: cut = 0x6d; break;
          case 149: cut = 0x01; break;
          case 150: cut = 0x87; break;
          case 151: cut = 0x2e; break;
          case 152: cut = 0xb0; break;
          case 153: cut = 0x2d; break;
          case 154: cut = 0xe9; break;
          case 155: cut = 0x9a; break;
          case 156: cut = 0xcb; break;
          case 157: cut = 0xe1; break;
          case 158: cut = 0xe7; break;
          case 159: cut = 0xa3; break;
          case 160: cut = 0x1e; break;
          case 161: cut = 0x26; break;
          case 162: cut = 0x0c; break;
          case 163: cut = 0xe4; break;
          case 164: cut = 0xb4; break;
          case 165: cut = 0x99; break;
          case 166: cut = 0x18; break;
          case 167: cut = 0xe2; break;
          case 168: cut = 0xd7; break;
          case 169: cut = 0xd2; break;
          case 170: cut = 0x15; break;
          case 171: cut = 0x71; break;
          case 172: cut = 0x58; break;
          case 173: cut = 0x67; break;
          case 174: cut = 0xd8; break;
          case 175: cut = 0x41; break;
          case 176: cut = 0x4e; break;
          case 177: cut = 0x08; break;
          case 178: cut = 0x68; break;
          case 179: cut = 0x05; break;
          case 180: cut = 0xef; break;
          case 181: cut = 0x59; break;
          case 182: cut = 0xdd; break;
          case 183: cut = 0x29; break;
          case 184: cut = 0xbf; break;
          case 185: cut = 0x39; break;
          case 186: cut = 0xec; break;
          case 187: cut = 0x70; break;
          case 188: cut = 0x3f; break;
          case 189: cut = 0xab; break;
          case 190: cut = 0x37; break;
          case 191: cut = 0x00; break;
          case 192: cut = 0xc1; break;
          case 193: cut = 0xae; break;
          case 194: cut = 0x49; break;
          case 195: cut = 0x6c; break;
          case 196: cut = 0x38; break;
          case 197: cut = 0x44; break;
          case 198: cut = 0x1d; break;
          case 199: cut = 0xc6; break;
          case 200: cut = 0xcc; break;
          case 201: cut = 0x3d; break;
          case 202: cut = 0x7c; break;
          case 203: cut = 0x97; break;
          case 204: cut = 0x51; break;
          case 205: cut = 0x33; break;
          case 206: cut = 0xa7; break;
          case 207: cut = 0x85; break;
          case 208: cut = 0x80; break;
          case 209: cut = 0x4c; break;
          case 210: cut = 0xfe; break;
          case 211: cut = 0x21; break;
          case 212: cut = 0x09; break;
          case 213: cut = 0xce; break;
          case 214: cut = 0x1c; break;
          case 215: cut = 0xa2; break;
          case 216: cut = 0xb2; break;
          case 217: cut = 0x34; break;
          case 218: cut = 0x24; break;
          case 219: cut = 0x7d; break;
          case 220: cut = 0x3a; break;
          case 221: cut = 0x73; break;
          case 222: cut = 0xd3; break;
          case 223: cut = 0x4a; break;
          case 224: cut = 0xf9; break;
          case 225: cut = 0x8e; break;
          case 226: cut = 0xdf; break;
          case 227: cut = 0xb8; break;
          case 228: cut = 0x2f; break;
          case 229: cut = 0x75; break;
          case 230: cut = 0xc9; break;
          case 231: cut = 0xe6; break;
          case 232: cut = 0xcf; break;
          case 233: cut = 0x0b; break;
          case 234: cut = 0xf4; break;
          case 235: cut = 0x2b; break;
          case 236: cut = 0x2c; break;
          case 237: cut = 0x5a; break;
          case 238: cut = 0xc5; break;
          case 239: cut = 0xe8; break;
          case 240: cut = 0x14; break;
          case 241: cut = 0xb5; break;
          case 242: cut = 0xd6; break;
          case 243: cut = 0xf1; break;
          case 244: cut = 0x9b; break;
          case 245: cut = 0xbc; break;
          case 246: cut = 0xe5; break;
          case 247: cut = 0xf8; break;
          case 248: cut = 0x9d; break;
          case 249: cut = 0xff; break;
          case 250: cut = 0xad; break;
          case 251: cut = 0xb6; break;
          case 252: cut = 0x7b; break;
          case 253: cut = 0x1a; break;
          case 254: cut = 0x0e; break;
          default: cut = 0xfc; break;
      }
      int full = (k) ^ (hk);
      int chunkAdd = (full & 0x00FF) - (cut);
      if (chunkAdd < 0) chunkAdd += 256;
      int unchunkAdd = ((full & 0xFFFF) >>> 8) - (cut);
      if (unchunkAdd < 0) unchunkAdd += 256;
      for (int i = 0; i < c.length; i++) {
        if ((i % 2) == 0) {
          c[i] ^= chunkAdd;
          chunkAdd = ((chunkAdd >>> 3) | (chunkAdd << 5)) ^ (c[i]);
          chunkAdd &= 0xff;
        }
        else {
          c[i] ^= unchunkAdd;
          unchunkAdd = ((unchunkAdd >>> 3) | (unchunkAdd << 5)) ^ (c[i]);
          unchunkAdd &= 0xff;
        }
      }
      decodedCache[base] = new String(c).intern();
    }
    return decodedCache[base];
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Decodes the packed string table: two length-prefixed runs, the first with salt 1, the second with salt 6.
  static {
    String[] foo = new String[16];
    int i = 0;
    String s = "";
    int len = "".length();
    char stride = '*';
    int pos = -1;
    int salt = 1;
    boolean secondPass = false;
    while (true) {
      pos += 1;
      String tmp = s.substring(pos, pos+stride);
      char[] c = tmp.toCharArray();
      int i2 = 0;
      // at least one character is always decoded
      do {
        int stub;
        switch (i2 % 7) {
          case 0: stub = 0x0e; break;
          case 1: stub = 0x2e; break;
          case 2: stub = 0x21; break;
          case 3: stub = 0x04; break;
          case 4: stub = 0x08; break;
          case 5: stub = 0x03; break;
          default: stub = 0x42; break;
        }
        c[i2] ^= salt ^ stub;
        i2++;
      } while (i2 < c.length);
      foo[i++] = new String(c).intern();
      pos += stride;
      if (pos < len) {
        stride = s.charAt(pos);
        continue;
      }
      if (secondPass) {
        break;
      }
      s = "";
      len = "".length();
      stride = '\u000f';
      pos = -1;
      salt = 6;
      secondPass = true;
    }
    decodedStrings = foo;
    decodedCache = new String[16];
    callCounter = new AtomicInteger(0);
  }
}
