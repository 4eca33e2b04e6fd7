package com.jetbrains.n.Q;

/** The keys a licence server's signed response may be checked with. */
public enum QN {
  Q_2
}
