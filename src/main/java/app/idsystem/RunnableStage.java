/*
 * RxJava Action that, when run, calls onBackgroundSucceed with a handle, a SettableFuture and an
 * ItemBundle captured at creation.
 */
package app.idsystem;

import app.panel.ItemUtils;

public final class RunnableStage implements io.reactivex.functions.Action {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  /**
   * Future handed to onBackgroundSucceed; EntryErrorConsumer takes the same kind of future for the
   * failure path.
   */
  public final com.google.common.util.concurrent.SettableFuture sink;
  /**
   * Fixed at creation because an Action receives no value when it runs.
   */
  public final ItemUtils.ItemBundle builder;

  @Override
  public final void run() {
    MakeupDownloadFactory.DownloadMakeupHandle.onBackgroundSucceed(owner, sink, builder);
  }

  public RunnableStage(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, com.google.common.util.concurrent.SettableFuture callback, ItemUtils.ItemBundle itemBundleBuilder) {
    owner = downloadMakeupHandle;
    sink = callback;
    builder = itemBundleBuilder;
  }

  public static io.reactivex.functions.Action of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, com.google.common.util.concurrent.SettableFuture callback, ItemUtils.ItemBundle itemBundleBuilder) {
    return new RunnableStage(downloadMakeupHandle, callback, itemBundleBuilder);
  }
}
