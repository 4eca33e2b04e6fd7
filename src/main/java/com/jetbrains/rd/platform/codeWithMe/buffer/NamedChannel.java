package com.jetbrains.rd.platform.codeWithMe.buffer;

import kotlinx.coroutines.channels.Channel;

/** A coroutine channel with a name for the logs. */
public final class NamedChannel<T> {
  private final String name;
  private final Channel<T> channel;

  public NamedChannel(String name, Channel<T> channel) {
    this.name = name;
    this.channel = channel;
  }

  public String getName() {
    return name;
  }

  public Channel<T> getChannel() {
    return channel;
  }
}
