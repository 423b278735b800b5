package app.idsystem;

/**
 * Reports each background error to onBackgroundFailed with the sink captured at creation.
 */
public final class EntryErrorConsumer implements iu.d_2 {
  public final wt.e_2 sink;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.onBackgroundFailed(sink, (Throwable) obj);
  }

  public EntryErrorConsumer(wt.e_2 callback) {
    sink = callback;
  }

  public static iu.d_2 of(wt.e_2 callback) {
    return new EntryErrorConsumer(callback);
  }
}
