/*
 * RxJava error consumer that passes each Throwable, together with the SettableFuture captured at
 * creation, to DownloadMakeupHandle.onThumbnailFailed.
 */
package app.idsystem;

public final class DescriptorErrorConsumer implements io.reactivex.functions.Consumer {
  public final com.google.common.util.concurrent.SettableFuture sink;

  @Override
  public final void accept(Object obj) {
    // The cast holds for RxJava onError callbacks, which deliver a Throwable.
    MakeupDownloadFactory.DownloadMakeupHandle.onThumbnailFailed(sink, (Throwable) obj);
  }

  public DescriptorErrorConsumer(com.google.common.util.concurrent.SettableFuture callback) {
    sink = callback;
  }

  public static io.reactivex.functions.Consumer of(com.google.common.util.concurrent.SettableFuture callback) {
    return new DescriptorErrorConsumer(callback);
  }
}
