// Stand-in for the IDE platform's usage-statistics input event (host code).
package com.intellij.internal.statistic.eventLog.events;

public class FusInputEvent {
  private final java.awt.AWTEvent event;

  private FusInputEvent(java.awt.AWTEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(java.awt.event.ActionEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
