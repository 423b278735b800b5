package app.idsystem;

import java.io.File;

/**
 * The request is fixed at creation, so every File this stage receives goes to copyToTempFile under
 * that same request.
 */
public final class FileStageMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final lq.b_2 request;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.copyToTempFile(owner, request, (File) obj);
  }

  public FileStageMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, lq.b_2 downloadRequest) {
    owner = downloadMakeupHandle;
    request = downloadRequest;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, lq.b_2 downloadRequest) {
    return new FileStageMapper(downloadMakeupHandle, downloadRequest);
  }
}
