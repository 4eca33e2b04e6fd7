/*
 * Builds usage-statistics events and passes each one, with a 64-bit routing value, to
 * Checkpoint.execute. Every public log method gets a packed value, either as a long or put
 * together from a char, a short and an int. It derives XOR-masked keys from that value, starts a
 * record with newRecord, adds its own fields and hands the built list to emitEvent. A group and a
 * session object live in volatile fields, and the lifecycle methods create, use and clear them,
 * branching on EventSchema.flowState(). Failed argument checks go to throwError, whose message
 * strings decodeString decodes lazily from the table the static initializer fills before any
 * constructor runs.
 */
package com.app.stats.events;

import com.app.stats.Condition;
import com.Q.I.Q.dialog.Checkpoint;
import com.jetbrains.codeWithMe.model.ReflectionHelper;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Instances can only be created from this package. Each one fixes its sessionId and startTime at
 * construction, while group and session change with the lifecycle calls and may be null between
 * them.
 */
public class EventLogger {

  /**
   * Set by startGroup and cleared by updateGroup. It is volatile, so other threads see the latest
   * object, but the read-check-use sequences in the methods are not locked together.
   */
  protected volatile GroupEvent group;

  /**
   * Set by startSession and cleared by stopSession; the other session methods do nothing when it
   * is null and no flow state is present.
   */
  protected volatile SessionRecord session;

  /**
   * Shared by every instance and created at zero in the static initializer; each constructor
   * derives its sessionId from it.
   */
  private static final AtomicInteger counter;

  /**
   * Wall-clock milliseconds at construction; newRecord subtracts it, so a logger built at 1000
   * that records at 1250 reports an ELAPSED of 250.
   */
  private final long startTime;
  protected final int sessionId;

  /**
   * Any Throwable raised while resolving or invoking the counter method is rethrown unchanged
   * through sneakyThrow, so checked exceptions can escape although none are declared.
   */
  EventLogger() {
    try {
      // Used only as the second argument to ReflectionHelper.resolve.
      long lookupKey = 96632128864814L;
      startTime = System.currentTimeMillis();
      // The shared static counter is the object the resolved method is invoked on.
      AtomicInteger sequence = counter;
      Object[] args = ReflectionHelper.arguments();
      // the session id comes from the shared counter through a reflectively resolved method
      Method method = ReflectionHelper.resolve(191607877278955760L, lookupKey);
      int value;
      try {
        // The result is cast to Integer and unboxed, so a null or non-Integer return fails right
        // here, and the outer catch rethrows that failure.
        value = (Integer) method.invoke(sequence, args);
      } catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper so callers see the exception thrown inside the invoked
        // method itself.
        throw e.getTargetException();
      }
      sessionId = value;
    } catch (Throwable thrown) {
      // sneakyThrow never returns, and writing throw in front of it tells the compiler this path
      // ends, which keeps the final fields definitely assigned.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Every log method ends here with the three routing parts it unpacked.
   */
  protected void emitEvent(final VarargEventId eventId,
                           final char pluginTypeId,
                           final short categoryId,
                           final int pluginVersionId,
                           final List records) {
    // Repacks the parts with the char in bits 48 to 63, the short in 32 to 47 and the int in 0 to
    // 31, then XORs with a fixed mask. For example, 1, 2 and 3 pack to 0x0001000200000003. The
    // shift pairs cut off sign extension, so a categoryId of -1 fills only bits 32 to 47. The
    // records list is logged only when Checkpoint runs the lambda.
    Checkpoint.execute(((long)pluginTypeId << 48 | (long)categoryId << 48 >>> 16 | (long)pluginVersionId << 32 >>> 32) ^ 0x5fd1aeb37ccfL,
                                   () -> eventId.log(records));
  }

  /**
   * Every event record starts here. Both fields are put under recordKey, which is eventTypeId
   * XORed with a fixed mask, and callers chain their own fields before calling build().
   */
  @NotNull
  protected EventRecord newRecord(final long eventTypeId) {
    long recordKey = eventTypeId ^ 0x1b18c3085ec8L;
    EventRecord record = new EventRecord()
      .put(EventSchema.SESSION, recordKey, sessionId)
      .put(EventSchema.ELAPSED, recordKey, System.currentTimeMillis() - startTime);
    // Index 0 makes throwError raise IllegalStateException rather than IllegalArgumentException.
    if (record == null) throwError(0);
    return record;
  }

  /**
   * Only delegates to StatsTracker and touches no state of this logger.
   */
  public void resetTracker() {
    StatsTracker.reset();
  }

  /**
   * Takes the routing parts separately, packs them, and derives three keys with different masks:
   * one for the record, one for the flag fields, and one that is split back into the parts given
   * to emitEvent.
   */
  public void logFlags(final char pluginTypeId,
                   final short categoryId,
                   final boolean extended,
                   final int pluginVersionId,
                   final boolean selected,
                   final boolean open) {

    // Same layout that emitEvent rebuilds, so packing here and unpacking below round-trip without
    // loss.
    long key = ((long) pluginTypeId << 48) | (((long) categoryId << 48) >>> 16) | (((long) pluginVersionId << 32) >>> 32);

    long eventTypeId = key ^ 0x26fcab80d551L;
    long an1 = key ^ 0x3de468888b99L;

    // Each mask in this class fits in 48 bits, so XOR leaves bits 48 to 63 unchanged.
    // fieldCategory therefore always equals pluginTypeId, and only the short and int parts differ.
    long sendMode = key ^ 0x385519414845L;
    char fieldCategory = (char) (sendMode >>> 48);
    short sendImportance = (short) ((sendMode << 16) >>> 48);
    int slotId = (int) ((sendMode << 32) >>> 32);

    // All three flags share the key an1; newRecord has already added the session and elapsed
    // fields.
    List record = newRecord(eventTypeId)
      .put(EventSchema.FLAG, an1, extended)
      .put(EventSchema.SELECTED, an1, selected)
      .put(EventSchema.OPENED, an1, open)
      .build();

    emitEvent(EventSchema.FLAGS_LOGGED, fieldCategory,  sendImportance, slotId, record);
  }

  /**
   * The routing value arrives already packed as mask, and each derived key is that long XORed with
   * its own constant.
   */
  public void logBoolPair(final boolean fresh,
                   final boolean matching,
                   final long mask) {

    long recordKey = mask ^ 0x760bf95555a4L;
    long fieldKey = mask ^ 0x6d133a5d0b6cL;

    // The three steps below split fast: >>> 48 keeps the top 16 bits, << 16 then >>> 48 isolates
    // bits 32 to 47, and << 32 then >>> 32 keeps the low 32 bits. So 0x0001000200000003 splits
    // into 1, 2 and 3.
    long fast = mask ^ 0x68a24b94c8b0L;
    long mode = fast >>> 48;

    final char pluginTypeId = (char) mode;

    long shifted = fast << 16;
    long safe = shifted >>> 48;

    final short categoryId = (short) safe;

    long force = fast << 32;
    long offset = force >>> 32;

    final int pluginVersionId = (int) offset;

    final List eventValues = newRecord(recordKey)
      .put(EventSchema.FRESH, fieldKey, fresh)
      .put(EventSchema.MATCHING, fieldKey, matching)
      .build();

    emitEvent(EventSchema.BOOL_PAIR_LOGGED, pluginTypeId, categoryId, pluginVersionId, eventValues);
  }

  /**
   * The record holds only the session and elapsed fields. Because emitEvent repacks the parts
   * losslessly, the value it passes on is flag XOR this method's mask XOR emitEvent's mask.
   */
  public void logPlainEvent(long flag) {
    long recordKey = ((flag ^ 0x3ba474c7b5f4L));
    long reset = flag ^ 0x250dc60628e0L;

    long start = reset >>> 48;
    final char pluginTypeId = (char) start;

    long stop = reset << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = reset << 32;
    long bits = open >>> 32;
    final int pluginVersionId = (int) bits;

    emitEvent(EventSchema.PLAIN_LOGGED, pluginTypeId, categoryId, pluginVersionId,  newRecord(recordKey).build());
  }

  /**
   * Same shape as logPlainEvent, with its own masks and the SIMPLE_LOGGED event.
   */
  public void logSimpleEvent(long flag) {
    long recordKey = ((flag ^ 0x1809efa9d2b8L));
    long reset = flag ^ 0x6a05d684facL;

    long select = reset >>> 48;
    final char pluginTypeId = (char) select;

    long remount = reset << 16;
    long lock = remount >>> 48;
    final short categoryId = (short) lock;

    long open = reset << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    emitEvent(EventSchema.SIMPLE_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey).build());
  }

  /**
   * Three keys are derived from data: the record key, reset for both flag fields, and fix, which
   * is split into the routing parts.
   */
  public void logTwoFlags(final long data,
                          final boolean curr,
                          final boolean real) {
    long recordKey = ((data ^ 0x5d9f7d2e2648L));
    long reset = data ^ 0x4687be267880L;

    long fix = data ^ 0x4336cfefbb5cL;
    long start = fix >>> 48;
    final char pluginTypeId = (char) start;

    long stop = fix << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = fix << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    final List records = newRecord(recordKey)
      .put(EventSchema.CURRENT, reset, curr)
      .put(EventSchema.REAL, reset, real)
      .build();

    emitEvent(EventSchema.TWO_FLAGS_LOGGED, pluginTypeId, categoryId, pluginVersionId, records);
  }

  /**
   * One flag field keyed by reset; the routing parts come from a third mask applied to data.
   */
  public void logFlag(long data,
                  boolean toggle) {
    long recordKey = ((data ^ 0x2e23bb57c074L));
    long reset = data ^ 0x353b785f9ebcL;

    long dispose = data ^ 0x308a09965d60L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    final List records = newRecord(recordKey)
      .put(EventSchema.FLAG, reset, toggle)
      .build();

    emitEvent(EventSchema.FLAG_LOGGED, pluginTypeId, categoryId, pluginVersionId, records);
  }

  /**
   * The routing parts come in separately and are packed as in logFlags. Keys are derived before
   * the null check, but no record is built until the check passes.
   */
  public void logObjects(@NotNull EventPayload item,
                          @Nullable char pluginTypeId,
                          short categoryId,
                          @Nullable EventRef data,
                          int pluginVersionId) {
    long data1 = ((long) pluginTypeId << 48) | (((long) categoryId << 48) >>> 16) | (((long) pluginVersionId << 32) >>> 32);

    long recordKey = data1 ^ 0x5106c1359960L;
    long fieldKey = data1 ^ 0x4a1e023dc7a8L;

    long toggle = data1 ^ 0x4faf73f40474L;
    char start = (char) (toggle >>> 48);
    short stop = (short) ((toggle << 16) >>> 48);
    int select = (int) ((toggle << 32) >>> 32);

    // A null item raises IllegalArgumentException (index 1) and nothing is emitted; data may be
    // null and is stored as REF.
    if (item == null) throwError(1);

    emitEvent(EventSchema.OBJECTS_LOGGED, start, stop, select, newRecord(recordKey)
      .put(EventSchema.PAYLOAD, fieldKey, item)
      .put(EventSchema.REF, fieldKey, data)
      .build());
  }

  /**
   * The routing value comes in packed; the payload is checked and stored under the key reset.
   */
  public void logObject(@NotNull EventPayload item,
                        long data) {

    long recordKey = ((data ^ 0x2d636a5280bcL));
    long reset = data ^ 0x367ba95ade74L;

    long dispose = data ^ 0x33cad8931da8L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    // Index 2 yields IllegalArgumentException before any record is started.
    if (item == null) throwError(2);

    emitEvent(EventSchema.OBJECT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey)
      .put(EventSchema.PAYLOAD, reset, item)
      .build());
  }

  /**
   * Packs its char, short and int arguments like logFlags; time may be null and is stored as REF.
   */
  public void logObjectRef(@NotNull char data,
                          @NotNull @Nullable EventPayload item,
                          @Nullable EventRef time,
                          short data1,
                          int data2) {

    long key = (((long) data << 48) | (((long) data1 << 48) >>> 16) | (((long) data2 << 32) >>> 32));
    long recordKey = key ^ 0x713fc5e9cb91L;
    long fieldKey = key ^ 0x6a2706e19559L;

    long dispose = key ^ 0x6f9677285685L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    // Index 3; the check runs after all keys are derived and before newRecord.
    if (item == null) throwError(3);

    emitEvent(EventSchema.OBJECT_REF_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey)
      .put(EventSchema.PAYLOAD, fieldKey, item)
      .put(EventSchema.REF, fieldKey, time)
      .build());
  }

  /**
   * inputEvent and data may be null; only item is checked (index 4), and all three fields share
   * the key reset.
   */
  public void logEventObject(@Nullable FusInputEvent inputEvent,
                             @Nullable EventRef data,
                             @NotNull EventPayload item,
                             long data3) {
    long recordKey = ((data3 ^ 0xc0e19de9d69L));
    long reset = data3 ^ 0x1716dad6c3a1L;

    long dispose = data3 ^ 0x12a7ab1f007dL;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    if (item == null) throwError(4);

    emitEvent(EventSchema.INPUT_OBJECT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey)
      .put(EventSchema.INPUT_EVENT, reset, inputEvent)
      .put(EventSchema.REF, reset, data)
      .put(EventSchema.PAYLOAD, reset, item)
      .build());
  }

  /**
   * With no flow state, returns quietly if group is null, otherwise reads the field again and
   * finishes that object.
   */
  public void finishGroup() {
    int[] state = EventSchema.flowState();
    GroupEvent current = group;
    // a non-null flow state skips the null check
    if (state == null) {
      if (current == null) return;
      // Second volatile read, so finish() runs on the group current at this moment, not the one
      // checked above.
      current = group;
    }
    current.finish();
  }

  /**
   * Replaces the current group and logs its start, after checking that item and time are non-null.
   */
  public void startGroup(@NotNull EventPayload item,
                         @NotNull long data,
                         @NotNull @Nullable EventRef time,
                         @Nullable String data2,
                         @Nullable FusInputEvent inputEvent) {

    long recordKey = ((data ^ 0x197d6bd939aL));
    long reset = data ^ 0x1a8f15b5cd52L;

    long dispose = data ^ 0x1f3e647c0e8eL;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    EventSchema.flowState();

    // Both checks come before group is assigned, so a null item (index 5) or time (index 6) leaves
    // the old group in place and emits nothing.
    if (item == null) throwError(5);
    if (time == null) throwError(6);

    // The new group replaces any previous one without close or finish being called on it, and is
    // set before the start event is emitted.
    group = new GroupEvent(this, item, time, data2, inputEvent);

    final List values = newRecord(recordKey)
      .put(EventSchema.REF, reset, time)
      .put(EventSchema.DETAILS, reset, data2)
      .put(EventSchema.INPUT_EVENT, reset, inputEvent)
      .put(EventSchema.PAYLOAD, reset, item)
      .build();

    emitEvent(EventSchema.GROUP_STARTED, pluginTypeId, categoryId, pluginVersionId, values);
    // After emitting, a non-null Condition.current() installs a fresh four-element flow state. The
    // group and session methods branch on whether flowState() returns null.
    if (Condition.current() != null) {
      EventSchema.setFlowState(new int[4]);
    }
  }

  /**
   * Unpacks data XOR a mask into the routing parts that close receives along with b.
   */
  public void updateGroup(final long data,
                   final boolean b) {
    long dispose = ((data ^ 0x75684e937e1dL));

    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    int[] state = EventSchema.flowState();
    // close runs only when there is no flow state and a group exists, and group is cleared
    // afterwards in every case.
    if (state == null && group != null) {
      group.close(b, pluginTypeId, categoryId, pluginVersionId);
    }
    group = null;
  }

  /**
   * Same guard as finishGroup, applied to the session field.
   */
  public void finishSession() {
    int[] state = EventSchema.flowState();
    SessionRecord current = session;
    if (state == null) {
      if (current == null) return;
      current = session;
    }
    current.finish();
  }

  /**
   * Forwards value to the current session under the same flow-state guard as finishSession.
   */
  public void setSessionFlag(boolean value) {
    int[] state = EventSchema.flowState();
    SessionRecord current = session;
    if (state == null) {
      if (current == null) return;
      current = session;
    }
    current.setFlag(value);
  }

  /**
   * Resets the current session under the same guard; with no flow state and no session it does
   * nothing.
   */
  public void resetSession() {
    int[] state = EventSchema.flowState();
    SessionRecord current = session;
    if (state == null) {
      if (current == null) return;
      current = session;
    }
    current.reset();
  }

  /**
   * Passes this logger to the new record and replaces any previous session without closing it.
   */
  public void startSession() {
    session = new SessionRecord(this);
  }

  /**
   * Mirrors updateGroup: close gets noUI and the unpacked parts only when there is no flow state,
   * and session is cleared in every case.
   */
  public void stopSession(long data,
                    final boolean noUI) {
    long dispose = ((data ^ 0x228fdb08d9f4L));

    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    int[] state = EventSchema.flowState();
    if (state == null && session != null) {
      session.close(noUI, pluginTypeId, categoryId, pluginVersionId);
    }
    session = null;
  }

  /**
   * Packs its routing arguments itself. data and edition are checked (indices 7 and 8), while
   * extra may be null; all four fields share fieldKey.
   */
  public void logFullEvent(final boolean flag,
                         @NotNull char pluginTypeId,
                         @NotNull EventPayload data,
                         @NotNull @Nullable EditionType edition,
                         short categoryId,
                         int pluginVersionId,
                         @Nullable EventExtra extra) {

    long key = ((long) pluginTypeId << 48) | (((long) categoryId << 48) >>> 16) | (((long) pluginVersionId << 32) >>> 32);
    long recordKey = key ^ 0x7806b7e6787aL;
    long fieldKey = key ^ 0x631e74ee26b2L;

    long dispose = key ^ 0x66af0527e56eL;
    char start = (char) (dispose >>> 48);
    short stop = (short) ((dispose << 16) >>> 48);
    int select = (int) ((dispose << 32) >>> 32);

    if (data == null) throwError(7);
    if (edition == null) throwError(8);

    emitEvent(EventSchema.FULL_LOGGED, start, stop, select, newRecord(recordKey)
      .put(EventSchema.FLAG, fieldKey, flag)
      .put(EventSchema.PAYLOAD, fieldKey, data)
      .put(EventSchema.EDITION, fieldKey, edition)
      .put(EventSchema.EXTRA, fieldKey, extra)
      .build());
  }

  /**
   * The flag and the checked payload (index 9) share the key reset.
   */
  public void logOneObject(final boolean b,
                        @NotNull EventPayload data,
                        long data1) {
    long recordKey = ((data1 ^ 0x4bf9fa2d1e75L));
    long reset = data1 ^ 0x50e1392540bdL;

    long dispose = data1 ^ 0x555048ec8361L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    if (data == null) throwError(9);

    emitEvent(EventSchema.ONE_OBJECT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey)
      .put(EventSchema.FLAG, reset, b)
      .put(EventSchema.PAYLOAD, reset, data)
      .build());
  }

  /**
   * Nothing here is null-checked, so edition is stored as given. The record is built when
   * emitEvent's argument is evaluated.
   */
  public void logWithFilter(final boolean b,
                               long data,
                               EditionType edition) {

    long recordKey = ((data ^ 0x382858e47a05L));
    long reset = data ^ 0x23309bec24cdL;

    long dispose = data ^ 0x2681ea25e711L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    EventRecord values =  newRecord(recordKey)
      .put(EventSchema.FLAG, reset, b)
      .put(EventSchema.EDITION, reset, edition);

    emitEvent(EventSchema.FILTER_LOGGED, pluginTypeId, categoryId, pluginVersionId, values.build());
  }

  /**
   * Like logWithFilter, but it also stores ref under REF; no argument is null-checked.
   */
  public void logWithRef(final boolean flag,
                        EditionType data,
                        @Nullable long data2,
                        @Nullable EventRef ref) {

    long recordKey = ((data2 ^ 0x20b88264d3d8L));
    long reset = data2 ^ 0x3ba0416c8d10L;

    long dispose = data2 ^ 0x3e1130a54eccL;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    EventRecord records = newRecord(recordKey)
      .put(EventSchema.FLAG, reset, flag)
      .put(EventSchema.EDITION, reset, data)
      .put(EventSchema.REF, reset, ref);

    emitEvent(EventSchema.REF_FILTER_LOGGED, pluginTypeId, categoryId, pluginVersionId, records.build());
  }

  /**
   * Same shape as logPlainEvent: only the session and elapsed fields, with its own masks and event
   * id.
   */
  public void logDefault(long flag) {
    long recordKey = ((flag ^ 0x65edd83de190L));
    long reset = flag ^ 0x7b446afc7c84L;

    long start = reset >>> 48;
    final char pluginTypeId = (char) start;

    long stop = reset << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = reset << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    emitEvent(EventSchema.DEFAULT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey).build());
  }

  /**
   * Same shape as logPlainEvent, using the SNAPSHOT_LOGGED event.
   */
  public void logSnapshot(long flag) {
    long recordKey = ((flag ^ 0x1e5cd46acc94L));
    long reset = flag ^ 0xf566ab5180L;

    long start = reset >>> 48;
    final char pluginTypeId = (char) start;

    long stop = reset << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = reset << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    emitEvent(EventSchema.SNAPSHOT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey).build());
  }

  /**
   * Same shape as logPlainEvent, using the SUBMIT_LOGGED event.
   */
  public void logSubmit(long flag) {
    long recordKey = ((flag ^ 0x6d841d8e213L));
    long reset = flag ^ 0x1871f3197f07L;

    long start = reset >>> 48;
    final char pluginTypeId = (char) start;

    long stop = reset << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = reset << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    emitEvent(EventSchema.SUBMIT_LOGGED, pluginTypeId, categoryId, pluginVersionId, newRecord(recordKey).build());
  }

  /**
   * data1 is stored as ITEM without a null check, under the key reset.
   */
  public void logPayload(EventItem data1,
                          long data) {

    long recordKey = ((data ^ 0x1c1f3d153610L));
    long reset = data ^ 0x707fe1d68d8L;

    long dispose = data ^ 0x2b68fd4ab04L;
    long start = dispose >>> 48;
    final char pluginTypeId = (char) start;

    long stop = dispose << 16;
    long select = stop >>> 48;
    final short categoryId = (short) select;

    long open = dispose << 32;
    long end = open >>> 32;
    final int pluginVersionId = (int) end;

    final List values = newRecord(recordKey)
      .put(EventSchema.ITEM, reset, data1)
      .build();

    emitEvent(EventSchema.PAYLOAD_LOGGED, pluginTypeId, categoryId, pluginVersionId, values);
  }

  /**
   * Packs the routing arguments. full keys the record, change keys the REF field, and fast is
   * split into the event's parts.
   */
  public void logRef(@Nullable char pluginTypeId,
                      @Nullable EventRef data2,
                      short categoryId,
                      int pluginVersionId) {

    long key = (((long) pluginTypeId << 48) | (((long) categoryId << 48) >>> 16) | (((long) pluginVersionId << 32) >>> 32));

    long full = key ^ 0x463088de43afL;
    long change = key ^ 0x5d284bd61d67L;

    long fast = key ^ 0x58993a1fdebbL;
    long mode = fast >>> 48;

    final char eventPluginTypeId = (char) mode;

    long shifted = fast << 16;
    long safe = shifted >>> 48;

    final short eventCategoryId = (short) safe;

    long force = fast << 32;
    long offset = force >>> 32;

    final int eventPluginVersionId = (int) offset;

    final List values = newRecord(full)
      .put(EventSchema.REF, change, data2)
      .build();

    emitEvent(EventSchema.REF_LOGGED, eventPluginTypeId, eventCategoryId, eventPluginVersionId, values);
  }

  // Reports a violated @NotNull contract: index 0 is the return value, 1 to 9 are parameters.
  private static void throwError(final int index) {
    // key is the salt for every decodeString call below. With no flow state, indices 1 to 9 give a
    // three-argument message and IllegalArgumentException, and any other index gives a
    // two-argument message and IllegalStateException.
    long key = 67180370418602L;
    int[] state = EventSchema.flowState();
    String format;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        format = decodeString(1508091420 - (char) -2437, 1508091420 - (char) -6333, (int) key);
        break;
      default:
        format = decodeString(1508091420 - (char) -2436, -1508091420 - -(char) -19228, (int) key);
        break;
    }

    // With no flow state, the array holds 3 arguments for indices 1 to 9 and 2 for any other
    // index.
    int size;
    if (state != null) {
      size = index;
    } else {
      switch (index) {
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
          break;
      }
    }

    // args[0] is picked by index group: 1, 4, 5, 7 and 9 share one string, 2 and 3 another, while
    // 6, 8 and the rest get their own.
    Object[] args = new Object[size];
    if (state == null) {
      switch (index) {
        case 1:
        case 4:
        case 5:
        case 7:
        case 9:
          args[0] = decodeString(1508091420 - (char) -2439, 1507960350 + (char) -2996, (int) key);
          break;
        case 2:
        case 3:
          args[0] = decodeString(1508091420 - (char) -2440, -1508091420 - -(char) -22423, (int) key);
          break;
        case 6:
          args[0] = decodeString(1508091420 - (char) -2441, 1507960350 + (char) -575, (int) key);
          break;
        case 8:
          args[0] = decodeString(1508091420 - (char) -2442, 1508091420 - (char) -2726, (int) key);
          break;
        default:
          args[0] = decodeString(1508091420 - (char) -2438, 1507960350 + (char) -152, (int) key);
          break;
      }
    }

    // Without flow state, other indices get their own args[1] and break, and indices 1 to 9 share
    // a different one.
    switch (index) {
      default:
        args[1] = decodeString(1508091420 - (char) -2443, -1508091420 - -(char) -19582, (int) key);
        if (state == null) break;
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        args[1] = decodeString(1508091420 - (char) -2444, -1508091420 - -(char) -796, (int) key);
    }

    // Without flow state, each of indices 1 to 9 gets its own args[2], except that 5 and 6 share
    // one and 7 and 8 share one. Other indices break at once, since their array has no third slot.
    switch (index) {
      default:
        if (state == null) break;
      case 1:
        args[2] = decodeString(1508091420 - (char) -2445, -1507960350 + -(char) -546, (int) key);
        if (state == null) break;
      case 2:
        args[2] = decodeString(1508091420 - (char) -2446, 1508091420 - (char) -6817, (int) key);
        if (state == null) break;
      case 3:
        args[2] = decodeString(1508091420 - (char) -2447, -1508091420 - -(char) -15784, (int) key);
        if (state == null) break;
      case 4:
        args[2] = decodeString(1508091420 - (char) -2448, 1507960350 + (char) -8052, (int) key);
        if (state == null) break;
      case 5:
      case 6:
        args[2] = decodeString(1508091420 - (char) -2449, 1508091420 - (char) -15140, (int) key);
        if (state == null) break;
      case 7:
      case 8:
        args[2] = decodeString(1508091420 - (char) -2450, 1507960350 + (char) -7928, (int) key);
        if (state == null) break;
      case 9:
        args[2] = decodeString(1508091420 - (char) -2451, 1508091420 - (char) -199, (int) key);
    }

    // String.format places the args into the decoded format string chosen above.
    String message = String.format(format, args);
    RuntimeException error;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
      case 9:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  /**
   * Filled once by the static initializer; decodeString reads entries by slot.
   */
  private static final String[] encodedStrings;

  /**
   * Same length as encodedStrings, 16. Each slot stays null until decodeString first decodes it.
   */
  private static final String[] decodedStrings;

  /**
   * Returns the decoded, interned string for a slot and caches it. A repeated call with the same
   * index and salt skips the decoding.
   */
  private static String decodeString(int index, int seed, int salt) {
    String[] encoded = encodedStrings;
    // index XOR salt XOR a constant, masked to 16 bits. The result must fall in 0 to 15, the
    // length of both arrays.
    int key0 = (index ^ salt ^ -3062) & 65535;
    if (decodedStrings[key0] == null) {
      // Works on a copy of the characters, so the encoded table entry stays unchanged.
      char[] str = encoded[key0].toCharArray();
      int shift;
      // The low byte of the first encoded character picks a starting offset from the fixed table
      // below; each offset is between 0 and 255.
      switch (str[0] & 255) {
          case 0: shift = 204; break;
          case 1: shift = 134; break;
          case 2: shift = 152; break;
          case 3: shift = 121; break;
          case 4: shift = 116; break;
          case 5: shift = 222; break;
          case 6: shift = 115; break;
          case 7: shift = 88; break;
          case 8: shift = 26; break;
          case 9: shift = 201; break;
          case 10: shift = 227; break;
          case 11: shift = 233; break;
          case 12: shift = 166; break;
          case 13: shift = 229; break;
          case 14: shift = 40; break;
          case 15: shift = 255; break;
          case 16: shift = 159; break;
          case 17: shift = 202; break;
          case 18: shift = 95; break;
          case 19: shift = 207; break;
          case 20: shift = 215; break;
          case 21: shift = 107; break;
          case 22: shift = 15; break;
          case 23: shift = 119; break;
          case 24: shift = 163; break;
          case 25: shift = 243; break;
          case 26: shift = 175; break;
          case 27: shift = 79; break;
          case 28: shift = 6; break;
          case 29: shift = 69; break;
          case 30: shift = 129; break;
          case 31: shift = 193; break;
          case 32: shift = 1; break;
          case 33: shift = 160; break;
          case 34: shift = 199; break;
          case 35: shift = 236; break;
          case 36: shift = 210; break;
          case 37: shift = 3; break;
          case 38: shift = 90; break;
          case 39: shift = 102; break;
          case 40: shift = 65; break;
          case 41: shift = 219; break;
          case 42: shift = 186; break;
          case 43: shift = 206; break;
          case 44: shift = 156; break;
          case 45: shift = 192; break;
          case 46: shift = 150; break;
          case 47: shift = 200; break;
          case 48: shift = 125; break;
          case 49: shift = 164; break;
          case 50: shift = 136; break;
          case 51: shift = 217; break;
          case 52: shift = 120; break;
          case 53: shift = 211; break;
          case 54: shift = 24; break;
          case 55: shift = 61; break;
          case 56: shift = 49; break;
          case 57: shift = 187; break;
          case 58: shift = 234; break;
          case 59: shift = 177; break;
          case 60: shift = 59; break;
          case 61: shift = 46; break;
          case 62: shift = 251; break;
          case 63: shift = 98; break;
          case 64: shift = 141; break;
          case 65: shift = 67; break;
          case 66: shift = 244; break;
          case 67: shift = 221; break;
          case 68: shift = 158; break;
          case 69: shift = 180; break;
          case 70: shift = 153; break;
          case 71: shift = 212; break;
          case 72: shift = 124; break;
          case 73: shift = 43; break;
          case 74: shift = 44; break;
          case 75: shift = 189; break;
          case 76: shift = 218; break;
          case 77: shift = 155; break;
          case 78: shift = 248; break;
          case 79: shift = 209; break;
          case 80: shift = 245; break;
          case 81: shift = 104; break;
          case 82: shift = 66; break;
          case 83: shift = 171; break;
          case 84: shift = 105; break;
          case 85: shift = 76; break;
          case 86: shift = 36; break;
          case 87: shift = 94; break;
          case 88: shift = 238; break;
          case 89: shift = 190; break;
          case 90: shift = 167; break;
          case 91: shift = 142; break;
          case 92: shift = 146; break;
          case 93: shift = 242; break;
          case 94: shift = 71; break;
          case 95: shift = 83; break;
          case 96: shift = 18; break;
          case 97: shift = 0; break;
          case 98: shift = 96; break;
          case 99: shift = 149; break;
          case 100: shift = 62; break;
          case 101: shift = 2; break;
          case 102: shift = 13; break;
          case 103: shift = 176; break;
          case 104: shift = 73; break;
          case 105: shift = 188; break;
          case 106: shift = 52; break;
          case 107: shift = 178; break;
          case 108: shift = 17; break;
          case 109: shift = 27; break;
          case 110: shift = 53; break;
          case 111: shift = 220; break;
          case 112: shift = 48; break;
          case 113: shift = 28; break;
          case 114: shift = 63; break;
          case 115: shift = 25; break;
          case 116: shift = 133; break;
          case 117: shift = 29; break;
          case 118: shift = 10; break;
          case 119: shift = 253; break;
          case 120: shift = 205; break;
          case 121: shift = 14; break;
          case 122: shift = 45; break;
          case 123: shift = 11; break;
          case 124: shift = 144; break;
          case 125: shift = 101; break;
          case 126: shift = 232; break;
          case 127: shift = 165; break;
          case 128: shift = 32; break;
          case 129: shift = 38; break;
          case 130: shift = 237; break;
          case 131: shift = 145; break;
          case 132: shift = 128; break;
          case 133: shift = 108; break;
          case 134: shift = 47; break;
          case 135: shift = 70; break;
          case 136: shift = 147; break;
          case 137: shift = 7; break;
          case 138: shift = 226; break;
          case 139: shift = 154; break;
          case 140: shift = 148; break;
          case 141: shift = 239; break;
          case 142: shift = 252; break;
          case 143: shift = 57; break;
          case 144: shift = 122; break;
          case 145: shift = 31; break;
          case 146: shift = 157; break;
          case 147: shift = 89; break;
          case 148: shift = 123; break;
          case 149: shift = 84; break;
          case 150: shift = 55; break;
          case 151: shift = 87; break;
          case 152: shift = 235; break;
          case 153: shift = 80; break;
          case 154: shift = 140; break;
          case 155: shift = 112; break;
          case 156: shift = 34; break;
          case 157: shift = 109; break;
          case 158: shift = 93; break;
          case 159: shift = 19; break;
          case 160: shift = 42; break;
          case 161: shift = 208; break;
          case 162: shift = 60; break;
          case 163: shift = 16; break;
          case 164: shift = 113; break;
          case 165: shift = 92; break;
          case 166: shift = 196; break;
          case 167: shift = 231; break;
          case 168: shift = 117; break;
          case 169: shift = 139; break;
          case 170: shift = 114; break;
          case 171: shift = 110; break;
          case 172: shift = 12; break;
          case 173: shift = 8; break;
          case 174: shift = 174; break;
          case 175: shift = 111; break;
          case 176: shift = 91; break;
          case 177: shift = 126; break;
          case 178: shift = 241; break;
          case 179: shift = 247; break;
          case 180: shift = 99; break;
          case 181: shift = 64; break;
          case 182: shift = 225; break;
          case 183: shift = 184; break;
          case 184: shift = 118; break;
          case 185: shift = 50; break;
          case 186: shift = 20; break;
          case 187: shift = 173; break;
          case 188: shift = 21; break;
          case 189: shift = 103; break;
          case 190: shift = 41; break;
          case 191: shift = 138; break;
          case 192: shift = 223; break;
          case 193: shift = 228; break;
          case 194: shift = 137; break;
          case 195: shift = 197; break;
          case 196: shift = 68; break;
          case 197: shift = 56; break;
          case 198: shift = 9; break;
          case 199: shift = 23; break;
          case 200: shift = 183; break;
          case 201: shift = 182; break;
          case 202: shift = 162; break;
          case 203: shift = 51; break;
          case 204: shift = 191; break;
          case 205: shift = 135; break;
          case 206: shift = 97; break;
          case 207: shift = 250; break;
          case 208: shift = 58; break;
          case 209: shift = 169; break;
          case 210: shift = 203; break;
          case 211: shift = 127; break;
          case 212: shift = 4; break;
          case 213: shift = 75; break;
          case 214: shift = 132; break;
          case 215: shift = 230; break;
          case 216: shift = 35; break;
          case 217: shift = 37; break;
          case 218: shift = 78; break;
          case 219: shift = 198; break;
          case 220: shift = 151; break;
          case 221: shift = 254; break;
          case 222: shift = 168; break;
          case 223: shift = 54; break;
          case 224: shift = 106; break;
          case 225: shift = 81; break;
          case 226: shift = 39; break;
          case 227: shift = 82; break;
          case 228: shift = 72; break;
          case 229: shift = 249; break;
          case 230: shift = 143; break;
          case 231: shift = 181; break;
          case 232: shift = 161; break;
          case 233: shift = 195; break;
          case 234: shift = 30; break;
          case 235: shift = 74; break;
          case 236: shift = 246; break;
          case 237: shift = 214; break;
          case 238: shift = 100; break;
          case 239: shift = 194; break;
          case 240: shift = 85; break;
          case 241: shift = 172; break;
          case 242: shift = 77; break;
          case 243: shift = 185; break;
          case 244: shift = 131; break;
          case 245: shift = 5; break;
          case 246: shift = 213; break;
          case 247: shift = 22; break;
          case 248: shift = 170; break;
          case 249: shift = 130; break;
          case 250: shift = 216; break;
          case 251: shift = 33; break;
          case 252: shift = 240; break;
          case 253: shift = 179; break;
          case 254: shift = 86; break;
          default: shift = 224; break;
      }

      // The offset is taken off each byte of seed XOR salt, wrapping into 0 to 255. For example, a
      // low byte of 10 and an offset of 30 give -20, which becomes 236.
      int offset = shift;
      int mixed = seed ^ salt;
      int evenKey = (mixed & 255) - offset;
      if (evenKey < 0) {
          evenKey += 256;
      }

      // The odd-position key uses bits 8 to 15 of the mixed value, with the same subtraction and
      // wrap.
      int oddKey = ((mixed & '\uffff') >>> 8) - offset;
      if (oddKey < 0) {
          oddKey += 256;
      }

      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits and XORed with the decoded character. So 236 rotates to 157 before that
      // XOR, and each output depends on the earlier characters of the same parity.
      for(int pos = 0; pos < str.length; ++pos) {
          if (pos % 2 == 0) {
              str[pos] = (char)(str[pos] ^ evenKey);
              evenKey = ((evenKey >>> 3 | evenKey << 5) ^ str[pos]) & 255;
          } else {
              str[pos] = (char)(str[pos] ^ oddKey);
              oddKey = ((oddKey >>> 3 | oddKey << 5) ^ str[pos]) & 255;
          }
      }

      // Caching is not synchronized, so two threads may both decode a slot, but both store the
      // same interned result.
      decodedStrings[key0] = (new String(str)).intern();
  }

  return decodedStrings[key0];
}

  /**
   * The type parameter is erased, so the cast checks nothing and any Throwable leaves as thrown.
   * The RuntimeException return type only lets callers write throw in front of the call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  // Unpacks the length-prefixed string table; each segment is XOR-masked per character.
  static {
      // Holds 16 entries, matching the decodedStrings cache created at the end.
      String[] decoded = new String[16];
      int capacity = 0;
      String encodedString = "";
      int pow = encodedString.length();
      // The first segment is 42 characters long; each later length is read from the character
      // right after the previous segment.
      int chainLength = 42;
      // idx starts at -1, so the first increment points at 0. Each later increment steps past the
      // length character.
      int idx = -1;
      int xorKey = 44;
      boolean lastChunk = false;
      while (true) {
          idx++;
          String segment = encodedString.substring(idx, idx + chainLength);
          char[] key = segment.toCharArray();
          int pos = 0;
          do {
              int mask;
              // The mask repeats every 7 positions within a segment and is XORed with xorKey
              // before being applied to each character.
              switch (pos % 7) {
                  case 0: mask = 16; break;
                  case 1: mask = 44; break;
                  case 2: mask = 68; break;
                  case 3: mask = 48; break;
                  case 4: mask = 41; break;
                  case 5: mask = 46; break;
                  default: mask = 91; break;
              }
              key[pos] = (char) (key[pos] ^ (xorKey ^ mask));
              pos++;
          } while (pos < key.length);
          decoded[capacity++] = (new String(key)).intern();
          // Moves idx to the length character that follows the segment; if it is still inside the
          // source string, that character becomes the next length.
          if ((idx += chainLength) < pow) {
              chainLength = encodedString.charAt(idx);
              continue;
          }
          if (lastChunk) {
              break;
          }
          // After the first source string, it switches to a second one with length 15 and xorKey
          // 1. lastChunk makes the loop stop once that string is used up.
          encodedString = "";
          pow = encodedString.length();
          chainLength = 15;
          idx = -1;
          xorKey = 1;
          lastChunk = true;
      }

      // Runs during class initialization, so counter and both arrays exist before any constructor
      // or decodeString call.
      encodedStrings = decoded;
      decodedStrings = new String[16];
      counter = new AtomicInteger(0);
  }
}
