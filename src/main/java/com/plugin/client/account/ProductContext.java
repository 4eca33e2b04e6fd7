package com.plugin.client.account;

/** The product a licence is sought for, by its id. */
public interface ProductContext {
  String getId();
}
