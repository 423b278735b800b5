package app.idsystem;

/**
 * Passes each app.future.ChainedFuture input to chainFileHandling for the owner handle; other input types throw
 * ClassCastException.
 */
public final class FileHandlingChainMapper implements com.google.common.base.Function {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.chainFileHandling(owner, (app.future.ChainedFuture) obj);
  }

  public FileHandlingChainMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.base.Function of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileHandlingChainMapper(downloadMakeupHandle);
  }
}
