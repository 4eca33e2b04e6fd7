package com.json.binding;

import java.util.function.Consumer;

/** A named listener of a licence server's lease: it is told when the lease ends, with the reason, or null. */
public final class ActionListener2 {
  private final String name;
  private final Consumer<Object> onEnd;

  public ActionListener2(String name, Consumer<Object> onEnd) {
    this.name = name;
    this.onEnd = onEnd;
  }

  public void ended(Object reason) {
    onEnd.accept(reason);
  }
}
