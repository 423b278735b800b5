/*
 * Reacts to a MultipartDownload's part-start future. On success it checks whether the download was
 * cancelled or paused and notifies the download's listener; failures of that future are ignored.
 */
package app.download2;

import app.core.Exceptions;
import app.download2.NetworkTask.CancelException;
import app.download2.NetworkTask.PauseException;

public class CompletionCallback implements com.google.common.util.concurrent.FutureCallback<Void> {

  public MultipartDownload download;

  public CompletionCallback(MultipartDownload download) {
    this.download = download;
  }

  @Override
  public void onFailure(Throwable t) {

  }

  @Override
  public void onSuccess(Void result) {
    try {
      //noinspection ConstantConditions
      download.checkInterrupt();
    } catch (final CancelException | PauseException e) {
      // Cancel and pause are both reported as onCancel.
      MultipartDownload.getListener(download).onCancel();
    } catch (final Throwable t) {
      throw Exceptions.propagate(t);
    } finally {
      // This runs on every path, so onPause follows onCancel after an interrupt and is also called
      // when checkInterrupt passes.
      MultipartDownload.getListener(download).onPause();
    }
  }
}
