package com.intellij.ide.consent;

import com.intellij.ide.remote.ExecutionContext;
import com.intellij.ide.remote.ProtocolClient;

/** The consent flow's session over a protocol client, in its execution context. */
final class RemoteSessionImpl {
  private final ProtocolClient client;
  private final ExecutionContext context;

  RemoteSessionImpl(ProtocolClient client, ExecutionContext context) {
    this.client = client;
    this.context = context;
  }
}
