package com.renvivel.perfectlib;

public final class ApplyErrorConsumer9 implements io.reactivex.functions.Consumer {
  public final MakeupUtils applier;
  public final NailVtoApplier.ApplyCallback callback;

  public ApplyErrorConsumer9(MakeupUtils applier, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(MakeupUtils applier, NailVtoApplier.ApplyCallback callback) {
    return new ApplyErrorConsumer9(applier, callback);
  }

  /**
   * The incoming value must be a Throwable. onApplyError decides how it reaches the callback.
   */
  @Override
  public void accept(Object error) {
    MakeupUtils.onApplyError(this.applier, this.callback, (Throwable)error);
  }
}
