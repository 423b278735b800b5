/*
 * Defines a download that can be watched as an RxJava Single with progress callbacks, or queued as
 * a Guava future, and that reports progress and can be cancelled.
 */
package app.download2;

public interface Download {

  io.reactivex.Single<KeyValue.FileKeyValue> observeOn(final io.reactivex.functions.Consumer<KeyValue.DoubleKeyValue> onProgressUpdate,
                                          final io.reactivex.Scheduler scheduler);

  io.reactivex.Single<KeyValue.FileKeyValue> observe(final io.reactivex.functions.Consumer<KeyValue.DoubleKeyValue> onProgressUpdate);

  io.reactivex.Single<KeyValue.FileKeyValue> start();

  double getProgress();

  boolean cancel();

  com.google.common.util.concurrent.ListenableFuture<KeyValue.FileKeyValue> enqueue(final ProgressListener listener);

  boolean isCancelled();

}
