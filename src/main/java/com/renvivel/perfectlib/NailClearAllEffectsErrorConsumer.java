/*
 * Error consumer that hands the captured nail applier, the apply callback and each received
 * Throwable to AbstractNailVtoApplier.onClearAllEffectsError.
 */
package com.renvivel.perfectlib;

public final class NailClearAllEffectsErrorConsumer implements io.reactivex.functions.Consumer {
  public final AbstractNailVtoApplier applier;
  public final NailVtoApplier.ApplyCallback callback;

  public NailClearAllEffectsErrorConsumer(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    return new NailClearAllEffectsErrorConsumer(applier, callback);
  }

  @Override
  public final void accept(Object o) {
    AbstractNailVtoApplier.onClearAllEffectsError(applier, callback, (Throwable) o);
  }
}
