package com.json.binding;

import com.plugin.client.account.Handler;

/** Gets a licence leased from a licence server, and is told when the lease ends. */
public interface ListenerAction extends Handler<ListenerResult> {
  void reset();

  void setListener(ActionListener2 listener);

  void stop();
}
