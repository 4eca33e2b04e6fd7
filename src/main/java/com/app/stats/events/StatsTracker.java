package com.app.stats.events;

/** The statistics flow's flag slot, which a reset clears. */
final class StatsTracker {
  private StatsTracker() {
  }

  static void reset() {
    EventSchema.setFlowState(null);
  }
}
