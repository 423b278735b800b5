/*
 * Runnable that binds a progress listener, a shared AtomicInteger counter and a total, then on run
 * passes all three to SkuHandler.updateProgressCounter. The counter is held by reference, so every
 * runnable created with the same counter shares one count.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressCounterRunnable implements Runnable {
  public final ProgressListener listener;
  public final AtomicInteger counter;
  public final int total;

  public ProgressCounterRunnable(final ProgressListener listener,
      final AtomicInteger counter,
      final int total) {
    this.listener = listener;
    this.counter = counter;
    this.total = total;
  }

  public static Runnable create(final ProgressListener listener,
      final AtomicInteger counter,
      final int total) {
    return new ProgressCounterRunnable(listener, counter, total);
  }

  @Override
  public final void run() {
    SkuHandler.updateProgressCounter(this.listener, this.counter, this.total);
  }
}
