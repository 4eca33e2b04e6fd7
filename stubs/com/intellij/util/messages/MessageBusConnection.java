// Stand-in for the IDE platform's message bus connection (host code): subscriptions that end together.
package com.intellij.util.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageBusConnection {
  private final MessageBus bus;
  private final List<Map.Entry<Topic<?>, Object>> subscriptions = new ArrayList<>();

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public synchronized <L> void subscribe(Topic<L> topic, L handler) {
    bus.subscribe(topic, handler);
    subscriptions.add(Map.entry(topic, handler));
  }

  public synchronized void disconnect() {
    for (Map.Entry<Topic<?>, Object> subscription : subscriptions) {
      bus.unsubscribe(subscription.getKey(), subscription.getValue());
    }
    subscriptions.clear();
  }
}
