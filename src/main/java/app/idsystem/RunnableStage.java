package app.idsystem;

import app.panel.ItemUtils;

/**
 * Takes no input. run reports success through onBackgroundSucceed with the owner, sink and builder
 * captured at creation.
 */
public final class RunnableStage implements iu.a_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final wt.e_2 sink;
  public final ItemUtils.ItemBundleBuilder builder;

  @Override
  public final void run() {
    MakeupDownloadFactory.DownloadMakeupHandle.onBackgroundSucceed(owner, sink, builder);
  }

  public RunnableStage(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, wt.e_2 callback, ItemUtils.ItemBundleBuilder itemBundleBuilder) {
    owner = downloadMakeupHandle;
    sink = callback;
    builder = itemBundleBuilder;
  }

  public static iu.a_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, wt.e_2 callback, ItemUtils.ItemBundleBuilder itemBundleBuilder) {
    return new RunnableStage(downloadMakeupHandle, callback, itemBundleBuilder);
  }
}
