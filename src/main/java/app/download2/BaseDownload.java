/*
 * Holds the shared state of a download: its key, target file, a settable future for the finished
 * file, and a set of progress listeners. It exposes that state either as an RxJava Single or as a
 * Guava future. observeOn connects a replay subject to both the listener set and the future, then
 * cuts the progress stream down to its first complete item. Subclasses supply getProgress. Within
 * this class the future is only ever cancelled, through cancel.
 */
package app.download2;

import app.download2.KeyValue.DoubleKeyValue;
import app.download2.KeyValue.FileKeyValue;
import app.download2.MultipartDownload.DownloadKey;
import app.thread.ThreadMode;
import futures.FutureUtils;
import java.io.File;
import java.util.Collection;
import java.util.Objects;

public abstract class BaseDownload implements Download {

  /**
   * Every observer and enqueue callback waits on this one future, so cancelling it ends them all.
   */
  public final com.google.common.util.concurrent.SettableFuture<File> future = com.google.common.util.concurrent.SettableFuture.create();
  public final DownloadKey key;
  public final File file;
  /**
   * A copy-on-write set keeps a listener added twice only once. notifyListeners iterates a
   * snapshot, so registering a listener during a notification does not throw
   * ConcurrentModificationException.
   */
  public final Collection<ProgressListener> listeners = com.google.common.collect.Sets.newCopyOnWriteArraySet();

  public BaseDownload(final DownloadKey key, final File file) {
    this.key = key;
    this.file = file;
  }

  @Override
  public io.reactivex.Single<FileKeyValue> observeOn(final io.reactivex.functions.Consumer<DoubleKeyValue> onProgressUpdate,
                                        final io.reactivex.Scheduler scheduler) {
    // A null callback is replaced by a no-op, so doOnNext always has a consumer.
    final io.reactivex.functions.Consumer<DoubleKeyValue> finalOnProgressUpdate =
            (onProgressUpdate == null) ? new NoOpConsumer() : onProgressUpdate;

    final com.google.common.util.concurrent.SettableFuture<File> future = getFuture();
    // The size-one replay means a subscriber that arrives late still receives the latest progress
    // item. Serializing lets listener threads and the future callback emit without overlapping.
    final io.reactivex.subjects.Subject emitter = io.reactivex.subjects.ReplaySubject.createWithSize(1).toSerialized();
    // Each call registers its own emitter listener, so calling observeOn twice gives two listeners
    // feeding two separate subjects.
    addListener(new ProgressInfoEmitter(emitter, this));
    // On success DownloadObserver pushes a 1.0 item and completes the subject; on failure it
    // errors the subject.
    FutureUtils.addCallback(future, new DownloadObserver(emitter, this, future), ThreadMode.ANY);
    // Pushes the current progress at once, so the replay buffer holds a value before the first
    // real update.
    notifyListeners(getProgress());

    io.reactivex.Observable observable = emitter.subscribeOn(io.reactivex.schedulers.Schedulers.io());
    // With a null scheduler the stream gets no extra observeOn step.
    if (scheduler != null) {
      observable = observable.observeOn(scheduler);
    }

    // Reports each progress update and finishes with the result once progress reaches 1.
    return observable.map(new ProgressInfoWrapper())
            .doOnNext(finalOnProgressUpdate)
            .filter(new IsCompletePredicate())
            .map(new ResultMapper())
            .firstOrError();
  }

  @Override
  public io.reactivex.Single<FileKeyValue> observe(final io.reactivex.functions.Consumer<DoubleKeyValue> onProgressUpdate) {
    return observeOn(onProgressUpdate, null);
  }

  @Override
  public io.reactivex.Single<FileKeyValue> start() {
    return observeOn(null, null);
  }

  @Override
  public boolean cancel() {
    // Passing false requests no thread interrupt. The call returns false if the future has already
    // finished.
    return future.cancel(false);
  }

  @Override
  public com.google.common.util.concurrent.ListenableFuture<FileKeyValue> enqueue(final ProgressListener listener) {
    // A null listener is accepted here and simply skipped, unlike addListener, which rejects null.
    if (listener != null) {
      addListener(listener);
    }
    final com.google.common.util.concurrent.SettableFuture<File> future = getFuture();
    com.google.common.util.concurrent.SettableFuture<FileKeyValue> result = com.google.common.util.concurrent.SettableFuture.create();
    // DownloadCallback completes the separate FileKeyValue future from the file future, and the
    // caller receives that wrapper future.
    com.google.common.util.concurrent.Futures.addCallback(future, new DownloadCallback(this, result, future), ThreadMode.ANY);
    return result;
  }

  public final void addListener(final ProgressListener listener) {
    listeners.add(Objects.requireNonNull(listener));
  }

  public final File getFile() {
    return file;
  }

  public final com.google.common.util.concurrent.SettableFuture<File> getFuture() {
    return future;
  }

  public final DownloadKey getKey() {
    return key;
  }

  @Override
  public boolean isCancelled() {
    return future.isCancelled();
  }

  /**
   * Listeners run on the calling thread in insertion order.
   */
  public void notifyListeners(final double progress) {
    for (final ProgressListener listener : listeners) {
      listener.onProgress(progress);
    }
  }

  /**
   * An immutable snapshot of one progress point; its static getters are used by the mapping
   * classes.
   */
  public static class ProgressInfo {

    public final DownloadKey key;
    public final double progress;
    public final File file;

    public ProgressInfo(DownloadKey key, double progress, File file) {
      this.key = key;
      this.progress = progress;
      this.file = file;
    }

    public static DownloadKey getKey(final ProgressInfo progressInfo) {
      return progressInfo.key;
    }

    public static File getFile(final ProgressInfo progressInfo) {
      return progressInfo.file;
    }

    public static double getProgress(final ProgressInfo progressInfo) {
      return progressInfo.progress;
    }
  }

  /**
   * Keeps the key and file of a ProgressInfo and drops its progress. KeyValue rejects a null key
   * or file.
   */
  public static final class DownloadResult extends FileKeyValue {
    public DownloadResult(ProgressInfo info) {
      super(ProgressInfo.getKey(info), ProgressInfo.getFile(info));
    }

    public DownloadResult(DownloadKey key, File file) {
      super(key, file);
    }
  }

  public static final class NoOpConsumer implements io.reactivex.functions.Consumer<DoubleKeyValue> {
    @Override
    public void accept(final DoubleKeyValue value) {
    }
  }

  /**
   * Keeps the original ProgressInfo next to the key/progress pair, so ResultMapper can recover the
   * file from it.
   */
  public static final class ProgressPair extends DoubleKeyValue {
    public final ProgressInfo info;

    public ProgressPair(final ProgressInfo info) {
      super(ProgressInfo.getKey(info), ProgressInfo.getProgress(info));
      this.info = info;
    }

    public static ProgressInfo getInfo(final ProgressPair progressPair) {
      return progressPair.info;
    }
  }
}
