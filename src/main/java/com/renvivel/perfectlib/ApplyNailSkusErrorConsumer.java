/*
 * An RxJava error consumer for the nail SKU download-and-apply path that keeps the applier and
 * nail callback fixed at creation and hands both, with each received error, to the applier's
 * static handler.
 */
package com.renvivel.perfectlib;

public final class ApplyNailSkusErrorConsumer implements io.reactivex.functions.Consumer {
  public final AbstractNailVtoApplier applier;
  public final NailVtoApplier.ApplyCallback callback;

  public ApplyNailSkusErrorConsumer(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    this.applier = applier;
    this.callback = callback;
  }

  /**
   * Factory that returns the instance typed only as an RxJava Consumer, ready to pass wherever one
   * is expected.
   */
  public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
    return new ApplyNailSkusErrorConsumer(applier, callback);
  }

  /**
   * The incoming value must be a Throwable. onDownloadAndApplySkusError decides how it reaches the callback.
   */
  @Override
  public void accept(Object error) {
    AbstractNailVtoApplier.onDownloadAndApplySkusError(this.applier, this.callback, (Throwable)error);
  }
}
