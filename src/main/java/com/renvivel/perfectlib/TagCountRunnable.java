/*
 * Runnable that advances tag download progress. run passes the listener, the shared AtomicInteger
 * and the count captured at construction to TagHandler.incrementDownloadProgress.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicInteger;

public final class TagCountRunnable implements Runnable
{
  public final app.download2.ProgressListener listener;

  /**
   * Held by reference, so runnables built over one counter act on the same value rather than on
   * separate copies.
   */
  public final AtomicInteger counter;

  public final int count;

  public TagCountRunnable(
    final app.download2.ProgressListener listener,
    final AtomicInteger counter,
    final int count
  )
  {
    this.listener = listener;
    this.counter = counter;
    this.count = count;
  }

  public static Runnable create(final app.download2.ProgressListener listener, final AtomicInteger counter, final int count)
  {
    return new TagCountRunnable(listener, counter, count);
  }

  @Override
  public final void run()
  {
    TagHandler.incrementDownloadProgress(listener, counter, count);
  }
}
