package app.idsystem;

/**
 * Passes each lq.b_2 input to chainFileHandling for the owner handle; other input types throw
 * ClassCastException.
 */
public final class FileHandlingChainMapper implements com.google.common.base.Function {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.chainFileHandling(owner, (lq.b_2) obj);
  }

  public FileHandlingChainMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.base.Function of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileHandlingChainMapper(downloadMakeupHandle);
  }
}
