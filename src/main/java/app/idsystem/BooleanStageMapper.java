/*
 * Adapts DownloadMakeupHandle.downloadZipFile into a Guava AsyncFunction that binds a handle and a
 * boolean flag when it is created.
 */
package app.idsystem;

public final class BooleanStageMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final boolean flag;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // The incoming value is ignored: the previous stage only decides when this runs, and the zip
    // download depends on the captured owner and flag alone.
    return MakeupDownloadFactory.DownloadMakeupHandle.downloadZipFile(owner, flag);
  }

  public BooleanStageMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    owner = downloadMakeupHandle;
    flag = flag2;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    return new BooleanStageMapper(downloadMakeupHandle, flag2);
  }
}
