/*
 * RxJava error consumer that forwards each Throwable, paired with the SettableFuture captured at
 * creation, to DownloadMakeupHandle.onBackgroundFailed.
 */
package app.idsystem;

public final class EntryErrorConsumer implements io.reactivex.functions.Consumer {
  public final com.google.common.util.concurrent.SettableFuture sink;

  @Override
  public final void accept(Object obj) {
    // Counterpart of RunnableStage, which reports success through onBackgroundSucceed with a
    // SettableFuture of the same type.
    MakeupDownloadFactory.DownloadMakeupHandle.onBackgroundFailed(sink, (Throwable) obj);
  }

  public EntryErrorConsumer(com.google.common.util.concurrent.SettableFuture callback) {
    sink = callback;
  }

  public static io.reactivex.functions.Consumer of(com.google.common.util.concurrent.SettableFuture callback) {
    return new EntryErrorConsumer(callback);
  }
}
