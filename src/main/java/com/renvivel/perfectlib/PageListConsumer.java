/*
 * Passes each received list of page item metadata, together with the applier and
 * ProductIdsCallback captured at construction, to AbstractEffectApplier.onGetProductIdsComplete.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class PageListConsumer implements io.reactivex.functions.Consumer {
  public final AbstractEffectApplier owner;
  public final AbstractEffectApplier.ProductIdsCallback callback;

  public PageListConsumer(AbstractEffectApplier owner, AbstractEffectApplier.ProductIdsCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.ProductIdsCallback callback) {
    return new PageListConsumer(owner, callback);
  }

  @Override
  public void accept(Object pageItemMetadatas) {
    // The cast to a raw List does not type-check the elements before they reach
    // onGetProductIdsComplete.
    AbstractEffectApplier.onGetProductIdsComplete(owner, callback, (List) pageItemMetadatas);
  }
}
