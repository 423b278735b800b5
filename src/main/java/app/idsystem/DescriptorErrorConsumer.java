package app.idsystem;

/**
 * Passes each error to onThumbnailFailed together with the sink captured at creation.
 */
public final class DescriptorErrorConsumer implements iu.d_2 {
  public final wt.e_2 sink;

  @Override
  public final void accept(Object obj) {
    MakeupDownloadFactory.DownloadMakeupHandle.onThumbnailFailed(sink, (Throwable) obj);
  }

  public DescriptorErrorConsumer(wt.e_2 callback) {
    sink = callback;
  }

  public static iu.d_2 of(wt.e_2 callback) {
    return new DescriptorErrorConsumer(callback);
  }
}
