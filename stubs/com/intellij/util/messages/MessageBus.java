// Stand-in for the IDE platform's message bus (host code): a publisher hands each call to the topic's subscribers.
package com.intellij.util.messages;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBus {
  private final Map<Topic<?>, List<Object>> subscribers = new ConcurrentHashMap<>();

  public <L> void subscribe(Topic<L> topic, L handler) {
    subscribers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
  }

  void unsubscribe(Topic<?> topic, Object handler) {
    List<Object> handlers = subscribers.get(topic);
    if (handlers != null) handlers.remove(handler);
  }

  /** A connection whose subscriptions end together when it disconnects. */
  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  /** A connection whose subscriptions end when [parent] is disposed. */
  public MessageBusConnection connect(com.intellij.openapi.Disposable parent) {
    MessageBusConnection connection = connect();
    com.intellij.openapi.util.Disposer.register(parent, connection::disconnect);
    return connection;
  }

  /** A connection that lives as long as the application. */
  public MessageBusConnection simpleConnect() {
    return connect();
  }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> type = topic.getListenerClass();
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return method.invoke(this, args);
      }
      for (Object handler : subscribers.getOrDefault(topic, List.of())) {
        try {
          method.invoke(handler, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return null;
    }));
  }
}
