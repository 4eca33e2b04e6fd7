package com.plugin.client.account;

/** One way of getting a product's licence from the account: a key, a plan, a licence server or a tool. */
public interface Handler<T> {
}
