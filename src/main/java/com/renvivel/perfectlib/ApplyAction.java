/*
 * RxJava Action that, when run, hands the captured apply callback to
 * MakeupCamInternal.notifyEffectIdsApplied; it receives no stream value, so only the event itself
 * triggers it.
 */
package com.renvivel.perfectlib;

public final class ApplyAction implements io.reactivex.functions.Action {
  public final VtoApplier.ApplyCallback callback;

  public ApplyAction(VtoApplier.ApplyCallback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Action create(VtoApplier.ApplyCallback callback) {
    return new ApplyAction(callback);
  }

  @Override
  public final void run() {
    MakeupCamInternal.notifyEffectIdsApplied(callback);
  }
}
