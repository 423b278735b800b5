package com.renvivel.perfectlib;

public final class ApplyErrorRunnable4 implements Runnable {
  public final MakeupUtils applier;
  public final Throwable error;
  public final NailVtoApplier.ApplyCallback callback;

  public ApplyErrorRunnable4(
      MakeupUtils applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.error = error;
    this.callback = callback;
  }

  public static Runnable create(MakeupUtils applier, Throwable error, NailVtoApplier.ApplyCallback callback) {
    return new ApplyErrorRunnable4(applier, error, callback);
  }

  /**
   * Deferred failure report. The error was captured earlier and is delivered only when this runs.
   */
  @Override
  public void run() {
    MakeupUtils.notifyApplyFailed(this.applier, this.error, this.callback);
  }
}
