/*
 * Guava AsyncFunction that binds a DownloadMakeupHandle, hands each ItemBundle to
 * verifyPresetItems and returns its future.
 */
package app.idsystem;

import app.panel.ItemUtils;

public final class ResultBuilderMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // The output future completes with this inner future's result, so the chain moves on only once
    // verifyPresetItems finishes.
    return MakeupDownloadFactory.DownloadMakeupHandle.verifyPresetItems(owner, (ItemUtils.ItemBundle) obj);
  }

  public ResultBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new ResultBuilderMapper(downloadMakeupHandle);
  }
}
