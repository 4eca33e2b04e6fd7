package com.Q.I.Q.cache;

/** Ends the JSON binder's walk early when a handler has what it wanted. */
final class SkipSignal extends RuntimeException {
  SkipSignal() {
    super(null, null, false, false);
  }
}
