package com.plugin.client.account.actions;

import com.plugin.client.account.Entry;
import com.plugin.client.account.Handler;
import com.plugin.client.account.ProductContext;

import java.util.Collection;

/** The licence state of products: the ways of getting each one's licence, running one, and the entry it gave. */
public interface LicenseContext {
  Collection<? extends Handler<?>> getHandlers(ProductContext context);

  void execute(ProductContext context, Handler<?> handler) throws Exception;

  Entry getEntry(ProductContext context);
}
