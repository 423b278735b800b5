/*
 * Error consumer that routes a received Throwable, along with the captured nail applier, url and
 * download-and-apply callback, to AbstractNailVtoApplier.onApplyLookGuidError.
 */
package com.renvivel.perfectlib;

public final class NailApplyLookGuidErrorConsumer implements io.reactivex.functions.Consumer {
  public final AbstractNailVtoApplier applier;
  public final String url;
  public final NailVtoApplier.DownloadAndApplyCallback callback;

  public NailApplyLookGuidErrorConsumer(AbstractNailVtoApplier applier, String url, NailVtoApplier.DownloadAndApplyCallback callback) {
    this.applier = applier;
    this.url = url;
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, String url, NailVtoApplier.DownloadAndApplyCallback callback) {
    return new NailApplyLookGuidErrorConsumer(applier, url, callback);
  }

  @Override
  public final void accept(Object o) {
    AbstractNailVtoApplier.onApplyLookGuidError(applier, url, callback, (Throwable) o);
  }
}
