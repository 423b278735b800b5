package app.idsystem;

import app.panel.ItemUtils;

/**
 * Continues the chain by sending the builder to downloadLookAndSkus; any non-builder input throws
 * ClassCastException.
 */
public final class SecondaryBuilderMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.downloadLookAndSkus(owner, (ItemUtils.ItemBundleBuilder) obj);
  }

  public SecondaryBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new SecondaryBuilderMapper(downloadMakeupHandle);
  }
}
