/*
 * Guava AsyncFunction that captures a handle and a ChainedFuture request, then runs copyToTempFile
 * asynchronously on each incoming File.
 */
package app.idsystem;

import java.io.File;

public final class FileStageMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  /**
   * Fixed at creation and passed along with every File, so the copy step knows which chained
   * request the file belongs to.
   */
  public final app.future.ChainedFuture request;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // Returns copyToTempFile's own future, so the chain waits for the copy to finish instead of
    // taking a plain value.
    return MakeupDownloadFactory.DownloadMakeupHandle.copyToTempFile(owner, request, (File) obj);
  }

  public FileStageMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, app.future.ChainedFuture downloadRequest) {
    owner = downloadMakeupHandle;
    request = downloadRequest;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, app.future.ChainedFuture downloadRequest) {
    return new FileStageMapper(downloadMakeupHandle, downloadRequest);
  }
}
