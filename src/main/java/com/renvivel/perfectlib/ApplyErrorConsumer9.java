package com.renvivel.perfectlib;

public final class ApplyErrorConsumer9 implements io.reactivex.functions.Consumer {
  public final AbstractNailVtoApplier applier;
  public final NailVtoApplier.ApplyCallback callback;

  public ApplyErrorConsumer9(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    return new ApplyErrorConsumer9(applier, callback);
  }

  /**
   * The incoming value must be a Throwable. onApplyError decides how it reaches the callback.
   */
  @Override
  public void accept(Object error) {
    AbstractNailVtoApplier.onDownloadAndApplySkusError(this.applier, this.callback, (Throwable)error);
  }
}
