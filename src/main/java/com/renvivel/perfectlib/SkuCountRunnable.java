/*
 * When run, passes the ProgressListener, the shared AtomicInteger counter and the index captured
 * at construction to SkuHandler.updateProgress.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class SkuCountRunnable implements Runnable {
  public final app.download2.ProgressListener owner;
  /**
   * A shared counter; as an AtomicInteger it can be updated by runnables executing on different
   * threads.
   */
  public final AtomicInteger counter;
  public final int index;

  public SkuCountRunnable(app.download2.ProgressListener owner, AtomicInteger counter, int index) {
    this.owner = owner;
    this.counter = counter;
    this.index = index;
  }

  public static Runnable create(app.download2.ProgressListener owner, AtomicInteger counter, int index) {
    return new SkuCountRunnable(owner, counter, index);
  }

  @Override
  public void run() {
    SkuHandler.updateProgress(owner, counter, index);
  }
}
