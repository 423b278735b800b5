package app.idsystem;

/**
 * Passes each lq.b_2 input to chainFileHandling for the owner handle; other input types throw
 * ClassCastException.
 */
public final class FileHandlingChainMapper implements pt.a_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.chainFileHandling(owner, (lq.b_2) obj);
  }

  public FileHandlingChainMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static pt.a_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileHandlingChainMapper(downloadMakeupHandle);
  }
}
