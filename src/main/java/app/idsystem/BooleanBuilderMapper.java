/*
 * Adapts DownloadMakeupHandle.downloadSkusIfNeeded into a Guava AsyncFunction, so it can be
 * chained onto a future of an ItemBundle, with the handle and a boolean flag bound when it is
 * created.
 */
package app.idsystem;

import app.panel.ItemUtils;

public final class BooleanBuilderMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final boolean flag;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // Input that is not an ItemUtils.ItemBundle throws ClassCastException; otherwise the future
    // returned is the one downloadSkusIfNeeded produces.
    return MakeupDownloadFactory.DownloadMakeupHandle.downloadSkusIfNeeded(owner, flag, (ItemUtils.ItemBundle) obj);
  }

  public BooleanBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    owner = downloadMakeupHandle;
    flag = flag2;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    return new BooleanBuilderMapper(downloadMakeupHandle, flag2);
  }
}
