package com.intellij.ide.errorreport;

import com.intellij.ide.dialogs.PanelContext;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** Values of a panel, by key, with listeners that see each value as it is set. */
public interface ContentItem {
  /** The error status a panel shows. */
  Names<Object> STATUS_TOPIC = new Names<>();
  /** The information status a panel shows. */
  Names<Object> LISTENER_SCOPE = new Names<>();
  /** The context that a status's actions are performed in. */
  Names<Object> ACTION_PLACE = new Names<>();

  PanelContext getDelegate(long key);

  StreamResult subscribe(Names n, Consumer c, long key);

  StreamResult subscribePair(Names n1, char c1, short p2, int p3, Names n2, Consumer c);

  void dispatch(Names n, long key, Object data);

  Object lookupValue(char k1, short k2, int k3, Names n);

  StreamResult subscribeMapped(Names source, Names target, Function mapper, long key);

  StreamResult subscribeCombined(Names first, Names second, long key, Names third, BiFunction merger);
}
