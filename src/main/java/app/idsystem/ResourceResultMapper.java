package app.idsystem;

/**
 * Passes each lq.b_2 input to chainFileHandlingAfterDownload for the owner handle; other input
 * types throw ClassCastException.
 */
public final class ResourceResultMapper implements pt.a_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.chainFileHandlingAfterDownload(owner, (lq.b_2) obj);
  }

  public ResourceResultMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static pt.a_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new ResourceResultMapper(downloadMakeupHandle);
  }
}
