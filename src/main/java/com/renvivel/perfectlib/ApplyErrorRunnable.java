/*
 * Carries an error and its apply callback so the pair can be scheduled and later passed to
 * PhotoMakeupInternal.postApplyEffectIdsFailure when run.
 */
package com.renvivel.perfectlib;

public final class ApplyErrorRunnable implements Runnable {
  public final Throwable error;
  public final VtoApplier.ApplyCallback callback;

  public ApplyErrorRunnable(Throwable error, VtoApplier.ApplyCallback callback) {
    this.error = error;
    this.callback = callback;
  }

  public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
    return new ApplyErrorRunnable(error, callback);
  }

  @Override
  public void run() {
    PhotoMakeupInternal.postApplyEffectIdsFailure(error, callback);
  }
}
