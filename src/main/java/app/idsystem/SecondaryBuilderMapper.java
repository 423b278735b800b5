/*
 * Guava AsyncFunction that binds a DownloadMakeupHandle, passes each ItemBundle to
 * downloadLookAndSkus and returns the future for that download.
 */
package app.idsystem;

import app.panel.ItemUtils;

public final class SecondaryBuilderMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // BooleanBuilderMapper also takes an ItemBundle but calls downloadSkusIfNeeded with a flag;
    // this step takes no flag.
    return MakeupDownloadFactory.DownloadMakeupHandle.downloadLookAndSkus(owner, (ItemUtils.ItemBundle) obj);
  }

  public SecondaryBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new SecondaryBuilderMapper(downloadMakeupHandle);
  }
}
