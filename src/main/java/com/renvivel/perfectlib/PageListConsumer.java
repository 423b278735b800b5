package com.renvivel.perfectlib;

import java.util.List;

public final class PageListConsumer implements io.reactivex.functions.Consumer {
  public final EffectSession owner;
  public final EffectSession.ProductIdListener callback;

  public PageListConsumer(EffectSession owner, EffectSession.ProductIdListener callback) {
    this.owner = owner;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(EffectSession owner, EffectSession.ProductIdListener callback) {
    return new PageListConsumer(owner, callback);
  }

  /**
   * Owner and listener are fixed at creation; the page item list goes to them unchanged, and must
   * be a List.
   */
  @Override
  public void accept(Object pageItemMetadatas) {
    EffectSession.onGetProductIdsSuccess(owner, callback, (List) pageItemMetadatas);
  }
}
