package com.q.a.trial.dialog;

import com.galmeza.consent.LoginState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** The trial dialog's model: values by key, with the listeners of each key. */
public class ActionCallback {
  /** The sign-in state of the account. */
  public static final Key<LoginState> STATE_KEY = new Key<>();

  private final Map<Key<?>, List<Consumer<?>>> listeners = new HashMap<>();

  /** Adds a listener of the key's values. */
  public <T> void subscribe(Key<T> key, long token, Consumer<? super CardModel<T>> listener) {
    listeners.computeIfAbsent(key, k -> new ArrayList<>()).add(listener);
  }

  /** The key of one kind of value in the model. */
  public static final class Key<T> {
  }
}
