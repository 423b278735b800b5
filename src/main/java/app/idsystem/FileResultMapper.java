/*
 * Guava function that binds a DownloadMakeupHandle and applies moveToTarget to each File result,
 * for use as a step in a future transform chain.
 */
package app.idsystem;

import java.io.File;

public final class FileResultMapper implements com.google.common.base.Function {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final Object apply(Object obj) {
    // Returns whatever moveToTarget yields for this handle and file.
    return MakeupDownloadFactory.DownloadMakeupHandle.moveToTarget(owner, (File) obj);
  }

  public FileResultMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.base.Function of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FileResultMapper(downloadMakeupHandle);
  }
}
