/*
 * Plain Runnable that calls MakeupCamInternal.notifyApplyDone with the captured callback, so the
 * notice can be queued on any executor or handler thread.
 */
package com.renvivel.perfectlib;

public final class ApplyRunnable implements Runnable {
  public final VtoApplier.ApplyCallback callback;

  public ApplyRunnable(VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  public static Runnable create(VtoApplier.ApplyCallback callback) {
    return new ApplyRunnable(callback);
  }

  @Override
  public final void run() {
    MakeupCamInternal.notifyApplyDone(callback);
  }
}
