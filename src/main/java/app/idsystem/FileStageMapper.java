package app.idsystem;

import java.io.File;

/**
 * The request is fixed at creation, so every File this stage receives goes to copyToTempFile under
 * that same request.
 */
public final class FileStageMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final lq.b_2 request;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.copyToTempFile(owner, request, (File) obj);
  }

  public FileStageMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, lq.b_2 downloadRequest) {
    owner = downloadMakeupHandle;
    request = downloadRequest;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, lq.b_2 downloadRequest) {
    return new FileStageMapper(downloadMakeupHandle, downloadRequest);
  }
}
