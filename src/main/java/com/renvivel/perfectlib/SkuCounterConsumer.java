/*
 * For each pair it receives, reports progress through ProductCatalog.reportIncrementalProgress
 * using the captured listener and amount and the AtomicInteger given as the first argument.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuCounterConsumer implements io.reactivex.functions.BiConsumer {
  public final app.download2.ProgressListener owner;
  public final double amount;

  public SkuCounterConsumer(app.download2.ProgressListener owner, double amount) {
    this.owner = owner;
    this.amount = amount;
  }

  public static io.reactivex.functions.BiConsumer create(app.download2.ProgressListener owner, double amount) {
    return new SkuCounterConsumer(owner, amount);
  }

  @Override
  public void accept(Object atomicInteger, Object skuResult) {
    // skuResult is not used; only the counter reaches reportIncrementalProgress.
    ProductCatalog.reportIncrementalProgress(owner, amount, (AtomicInteger) atomicInteger);
  }
}
