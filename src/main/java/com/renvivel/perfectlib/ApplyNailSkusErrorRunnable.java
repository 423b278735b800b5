/*
 * Packs an applier, an error and a nail apply callback into a Runnable, so
 * AbstractNailVtoApplier.notifyApplySkusFailure can be called later with exactly those three
 * values.
 */
package com.renvivel.perfectlib;

public final class ApplyNailSkusErrorRunnable implements Runnable {
  public final AbstractNailVtoApplier applier;
  public final Throwable error;
  public final NailVtoApplier.ApplyCallback callback;

  /**
   * All three fields are final and set once here, so running the task more than once reports the
   * same error to the same callback.
   */
  public ApplyNailSkusErrorRunnable(
      AbstractNailVtoApplier applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.error = error;
    this.callback = callback;
  }

  public static Runnable create(AbstractNailVtoApplier applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
    return new ApplyNailSkusErrorRunnable(applier, error, callback);
  }

  /**
   * Deferred failure report. The error was captured earlier and is delivered only when this runs.
   */
  @Override
  public void run() {
    AbstractNailVtoApplier.notifyApplySkusFailure(this.applier, this.error, this.callback);
  }
}
