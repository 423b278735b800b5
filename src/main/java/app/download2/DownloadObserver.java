/*
 * Connects a download's file future to an RxJava subject. Success emits one last item at progress
 * 1.0, carrying the download's key and file, and then completes the subject; failure errors the
 * subject.
 */
package app.download2;

import com.renvivel.perfectlib.internal.SkipCallbackException;
import app.callbacks.BaseCallback;
import java.io.File;

public final class DownloadObserver extends BaseCallback<File> {

  public io.reactivex.subjects.Subject emitter;
  public BaseDownload download;
  public com.google.common.util.concurrent.ListenableFuture future;

  public DownloadObserver(
          final io.reactivex.subjects.Subject emitter,
          final BaseDownload download,
          final com.google.common.util.concurrent.ListenableFuture future) {
    this.emitter = emitter;
    this.download = download;
    this.future = future;
  }

  @Override
  public final void onFailure(final Throwable t) {
    // If the future was cancelled, the failure is wrapped in SkipCallbackException, with the
    // original throwable passed along.
    if (future.isCancelled()) {
      emitter.onError(new SkipCallbackException("Download task had been canceled.", t));
    } else {
      emitter.onError(t);
    }
  }

  @Override
  public final void onSuccess(final File result) {
    // The value 1.0 is what lets this item through IsCompletePredicate and on to ResultMapper.
    emitter.onNext(new BaseDownload.ProgressInfo(download.getKey(), 1.0, download.getFile()));
    emitter.onComplete();
  }
}
