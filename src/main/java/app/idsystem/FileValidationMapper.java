/*
 * Guava AsyncFunction that binds a DownloadMakeupHandle, feeds each incoming File into
 * parseTemplate and returns the resulting future, so parsing runs as an asynchronous stage of the
 * chain.
 */
package app.idsystem;

import java.io.File;

public final class FileValidationMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // Input that is not a File throws ClassCastException before parseTemplate is reached.
    return MakeupDownloadFactory.DownloadMakeupHandle.parseTemplate(owner, (File) obj);
  }

  public FileValidationMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileValidationMapper(downloadMakeupHandle);
  }
}
