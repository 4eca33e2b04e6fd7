package com.q.a.Q.logging;

/** Where in the licence flow a usage event happens. */
public enum TrackerPlace {
  TRIAL
}
