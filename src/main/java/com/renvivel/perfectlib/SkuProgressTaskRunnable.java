/*
 * Runnable that binds a progress listener, a shared AtomicInteger and a total, then on run hands
 * all three to SkuHandler.updateProgress. The counter is held by reference, so runnables made with
 * the same AtomicInteger share one count.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuProgressTaskRunnable implements Runnable {
  public final ProgressListener listener;
  public final AtomicInteger counter;
  public final int total;

  public SkuProgressTaskRunnable(final ProgressListener listener,
      final AtomicInteger counter,
      final int total) {
    this.listener = listener;
    this.counter = counter;
    this.total = total;
  }

  public static Runnable create(final ProgressListener listener,
      final AtomicInteger counter,
      final int total) {
    return new SkuProgressTaskRunnable(listener, counter, total);
  }

  @Override
  public final void run() {
    SkuHandler.updateProgress(this.listener, this.counter, this.total);
  }
}
