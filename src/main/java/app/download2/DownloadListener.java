/*
 * Lifecycle callbacks for a download; NO_OP is the Builder's default listener.
 */
package app.download2;

public interface DownloadListener {

  void onStart();

  void onPause();

  void onCancel();

  void onComplete();

  void onResume();

  void onError(Throwable e);

  static DownloadListener NO_OP = new NoOpDownloadListener();

}
