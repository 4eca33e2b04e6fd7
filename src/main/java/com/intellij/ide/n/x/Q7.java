package com.intellij.ide.n.x;

import java.util.Collection;

/**
 * A licence dialog session of the dialogs' host: its root item and state, the items it shows with their pages, and
 * its start. The member names are the obfuscated ones the session implements.
 */
public abstract class Q7 {
  private final x owner;
  private final String id;

  protected Q7(x owner, String id) {
    this.owner = owner;
    this.id = id;
  }

  public abstract boolean Q();

  public abstract com.intellij.ide.n.l Q_3(long key);

  public abstract com.intellij.ide.n.Q.QQ Q_4(char keyHigh, short keyMid, int keyLow);

  public abstract com.intellij.ide.n.l n(long key);

  public abstract Collection Q_6(long key);

  public abstract com.intellij.ide.n.J Q(com.intellij.ide.n.l item, long key);

  public abstract boolean Q_7(com.intellij.ide.n.l item, long key);

  public abstract Collection Q(long key, com.intellij.ide.n.l item);

  public abstract com.intellij.ide.n.J Q(com.intellij.ide.n.l item, long key, com.intellij.ide.n.k kind);

  public abstract String n(com.intellij.ide.n.l item, char keyHigh, short keyMid, int keyLow);

  public abstract void Q_8(com.intellij.ide.n.l item, long key);

  public abstract void Q(char keyHigh, short keyMid, boolean cancelInitialStart, int keyLow);
}
