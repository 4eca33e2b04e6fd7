package com.Q.I.Q.cache;

/** How pressing a notification about a licence is. */
public enum Severity {
  INFO, WARN
}
