package app.idsystem;

import app.panel.ItemUtils;

/**
 * Sends the item bundle builder to verifyPresetItems for the owner handle; the returned stage
 * continues the chain.
 */
public final class ResultBuilderMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.verifyPresetItems(owner, (ItemUtils.ItemBundleBuilder) obj);
  }

  public ResultBuilderMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new ResultBuilderMapper(downloadMakeupHandle);
  }
}
