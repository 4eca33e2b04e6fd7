package com.jetbrains.rd.platform.codeWithMe.connect;

import com.jetbrains.rd.platform.codeWithMe.channel.Settings;
import com.jetbrains.rd.util.lifetime.Lifetime;

/** One way to reach the peer: it creates a transport and sets a protocol up over it, or gives null. */
public interface Endpoint {
  String getName();

  Settings getSettings();

  ProtocolRef createTransport(Lifetime lifetime);
}
