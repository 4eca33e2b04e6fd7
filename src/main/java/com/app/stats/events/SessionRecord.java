package com.app.stats.events;

/** A session of statistics events that a logger has started, with its flag, until it is finished or closed. */
final class SessionRecord {
  final EventLogger logger;
  private boolean flag;
  private boolean finished;
  private boolean closed;
  private boolean withoutUi;

  SessionRecord(EventLogger logger) {
    this.logger = logger;
  }

  void finish() {
    finished = true;
  }

  void setFlag(boolean value) {
    flag = value;
  }

  void reset() {
    flag = false;
    finished = false;
  }

  void close(boolean withoutUi, char keyHigh, short keyMiddle, int keyLow) {
    this.withoutUi = withoutUi;
    closed = true;
  }
}
