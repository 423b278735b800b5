/*
 * Deletes a download's temporary file once the download's future finishes. On failure it first
 * deletes the destination directory recursively, so a failed download leaves neither behind.
 */
package app.download2;

import app.core.FileUtils;
import java.io.File;

public class CleanupCallback implements com.google.common.util.concurrent.FutureCallback<File> {

  public DownloadTask owner;

  public CleanupCallback(DownloadTask owner) {
    this.owner = owner;
  }

  public final void cleanup() {
    if (DownloadTask.getTempFile(owner) != null) {
      FileUtils.deleteRecursively(DownloadTask.getTempFile(owner));
    }
  }

  @Override
  public void onSuccess(File result) {
    cleanup();
  }

  @Override
  public void onFailure(Throwable t) {
    FileUtils.deleteRecursively(DownloadTask.getDestinationDir(owner));
    cleanup();
  }
}
