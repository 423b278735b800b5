/*
 * Callable that keeps the collection given at construction and, when called, returns
 * ApplyEffectUtility.loadSkuMetadataBatch for it. The batch load therefore runs on whichever
 * thread invokes call.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class CollectionCallable implements Callable {
  public final Collection collection;

  public CollectionCallable(final Collection collection) {
    this.collection = collection;
  }

  public static Callable create(final Collection collection) {
    return new CollectionCallable(collection);
  }

  @Override
  public final Object call() {
    return ApplyEffectUtility.loadSkuMetadataBatch(this.collection);
  }
}
