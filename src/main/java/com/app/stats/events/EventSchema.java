package com.app.stats.events;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;

/** The statistics events the logger records and their fields, with the flag slot it reads before each step. */
final class EventSchema {
  static final EventField<Integer> SESSION = field("session");
  static final EventField<Long> ELAPSED = field("elapsed");
  static final EventField<Boolean> FLAG = field("flag");
  static final EventField<Boolean> SELECTED = field("selected");
  static final EventField<Boolean> OPENED = field("opened");
  static final EventField<Boolean> FRESH = field("fresh");
  static final EventField<Boolean> MATCHING = field("matching");
  static final EventField<Boolean> CURRENT = field("current");
  static final EventField<Boolean> REAL = field("real");
  static final EventField<EventPayload> PAYLOAD = field("payload");
  static final EventField<EventRef> REF = field("ref");
  static final EventField<String> DETAILS = field("details");
  static final EventField<FusInputEvent> INPUT_EVENT = field("input_event");
  static final EventField<EditionType> EDITION = field("edition");
  static final EventField<EventExtra> EXTRA = field("extra");
  static final EventField<EventItem> ITEM = field("item");

  static final VarargEventId FLAGS_LOGGED = new VarargEventId("flags.logged");
  static final VarargEventId BOOL_PAIR_LOGGED = new VarargEventId("bool.pair.logged");
  static final VarargEventId PLAIN_LOGGED = new VarargEventId("plain.logged");
  static final VarargEventId SIMPLE_LOGGED = new VarargEventId("simple.logged");
  static final VarargEventId TWO_FLAGS_LOGGED = new VarargEventId("two.flags.logged");
  static final VarargEventId FLAG_LOGGED = new VarargEventId("flag.logged");
  static final VarargEventId OBJECTS_LOGGED = new VarargEventId("objects.logged");
  static final VarargEventId OBJECT_LOGGED = new VarargEventId("object.logged");
  static final VarargEventId OBJECT_REF_LOGGED = new VarargEventId("object.ref.logged");
  static final VarargEventId INPUT_OBJECT_LOGGED = new VarargEventId("input.object.logged");
  static final VarargEventId GROUP_STARTED = new VarargEventId("group.started");
  static final VarargEventId FULL_LOGGED = new VarargEventId("full.logged");
  static final VarargEventId ONE_OBJECT_LOGGED = new VarargEventId("one.object.logged");
  static final VarargEventId FILTER_LOGGED = new VarargEventId("filter.logged");
  static final VarargEventId REF_FILTER_LOGGED = new VarargEventId("ref.filter.logged");
  static final VarargEventId DEFAULT_LOGGED = new VarargEventId("default.logged");
  static final VarargEventId SNAPSHOT_LOGGED = new VarargEventId("snapshot.logged");
  static final VarargEventId SUBMIT_LOGGED = new VarargEventId("submit.logged");
  static final VarargEventId PAYLOAD_LOGGED = new VarargEventId("payload.logged");
  static final VarargEventId REF_LOGGED = new VarargEventId("ref.logged");

  private static volatile int[] flowState;

  private EventSchema() {
  }

  private static <T> EventField<T> field(String name) {
    return new EventField<T>(name) {
    };
  }

  static int[] flowState() {
    return flowState;
  }

  static void setFlowState(int[] value) {
    flowState = value;
  }
}
