/*
 * ProgressListener that forwards every progress value unchanged to
 * DownloadMakeupHandle.publishProgress for the handle captured at creation, so download code can
 * report progress without holding the handle itself.
 */
package app.idsystem;

import app.download2.ProgressListener;

public final class ProgressReporter implements ProgressListener {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final void onProgress(double d) {
    MakeupDownloadFactory.DownloadMakeupHandle.publishProgress(owner, d);
  }

  public ProgressReporter(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static ProgressListener of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new ProgressReporter(downloadMakeupHandle);
  }
}
