/*
 * Runnable that keeps a progress listener and on run passes it to TagHandler.setProgressDone, so
 * that call can be queued as a task.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class TagProgressRunnable implements Runnable {
  public final ProgressListener listener;

  public TagProgressRunnable(final ProgressListener listener) {
    this.listener = listener;
  }

  public static Runnable create(final ProgressListener listener) {
    return new TagProgressRunnable(listener);
  }

  @Override
  public final void run() {
    TagHandler.setProgressDone(this.listener);
  }
}
