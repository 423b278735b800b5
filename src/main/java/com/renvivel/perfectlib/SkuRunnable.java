/*
 * Runnable that reports SKU download progress. run passes the listener and the start and end
 * values captured at construction to SkuHandler.updateProgress.
 */
package com.renvivel.perfectlib;

public final class SkuRunnable implements Runnable
{
  public final app.download2.ProgressListener listener;

  /**
   * The start and end values are passed in that order, and every run reports the same pair.
   */
  public final double start;

  public final double end;

  public SkuRunnable(final app.download2.ProgressListener listener, final double start, final double end)
  {
    this.listener = listener;
    this.start = start;
    this.end = end;
  }

  public static Runnable create(final app.download2.ProgressListener listener, final double start, final double end)
  {
    return new SkuRunnable(listener, start, end);
  }

  @Override
  public final void run()
  {
    SkuHandler.updateProgress(listener, start, end);
  }
}
