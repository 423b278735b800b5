/*
 * Guava function that binds a DownloadMakeupHandle and turns each
 * DownloadMakeupHandle.DownloadResult into finishWithResult's return value.
 */
package app.idsystem;

public final class SessionResultMapper implements com.google.common.base.Function {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    // Input that is not a DownloadResult throws ClassCastException before finishWithResult runs.
    return MakeupDownloadFactory.DownloadMakeupHandle.finishWithResult(owner, (MakeupDownloadFactory.DownloadMakeupHandle.DownloadResult) obj);
  }

  public SessionResultMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.base.Function of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new SessionResultMapper(downloadMakeupHandle);
  }
}
