package app.download2;

/**
 * A cancellable file download, observed either as a progress stream or through a listener plus
 * future.
 */
public interface Download {

  eu.h_2<KeyValue.FileKeyValue> observeOn(final iu.d_2<KeyValue.DoubleKeyValue> onProgressUpdate,
                                          final eu.g_2 scheduler);

  eu.h_2<KeyValue.FileKeyValue> observe(final iu.d_2<KeyValue.DoubleKeyValue> onProgressUpdate);

  eu.h_2<KeyValue.FileKeyValue> start();

  double getProgress();

  boolean cancel();

  wt.c_2<KeyValue.FileKeyValue> enqueue(final ProgressListener listener);

  boolean isCancelled();

}
