package app.idsystem;

import app.panel.ItemUtils;

/**
 * Passes the flag fixed at creation and each incoming builder to downloadSkusIfNeeded for the
 * owner handle.
 */
public final class BooleanBuilderMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final boolean flag;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.downloadSkusIfNeeded(owner, flag, (ItemUtils.ItemBundleBuilder) obj);
  }

  public BooleanBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    owner = downloadMakeupHandle;
    flag = flag2;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, boolean flag2) {
    return new BooleanBuilderMapper(downloadMakeupHandle, flag2);
  }
}
