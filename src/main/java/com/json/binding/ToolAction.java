package com.json.binding;

import com.plugin.client.account.Handler;

/** Gets a licence through the account's tool. */
public interface ToolAction extends Handler<Object> {
}
