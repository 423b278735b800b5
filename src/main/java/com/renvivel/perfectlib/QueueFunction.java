/*
 * Function that binds a key, a Queue and a product list response, then passes them with each
 * incoming List to ProductMaskHelper.createDbConsumer and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.Queue;

public final class QueueFunction implements io.reactivex.functions.Function {
  public final String key;
  /**
   * The same Queue object is handed to every call, so anything the helper does to it is visible
   * across items.
   */
  public final Queue queue;
  public final products.ProductListResponse listener;

  public QueueFunction(String key, Queue queue, products.ProductListResponse listener) {
    this.key = key;
    this.queue = queue;
    this.listener = listener;
  }

  public static io.reactivex.functions.Function create(String key, Queue queue, products.ProductListResponse listener) {
    return new QueueFunction(key, queue, listener);
  }

  @Override
  public final Object apply(Object o) {
    return ProductMaskHelper.createDbConsumer(key, queue, listener, (List) o);
  }
}
