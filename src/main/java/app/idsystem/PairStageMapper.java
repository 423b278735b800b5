/*
 * Guava function that captures a handle, an ItemBundle and a Pair at creation and, whatever value
 * it is applied to, returns createResultWithLook for those three values.
 */
package app.idsystem;

import android.util.Pair;

import app.panel.ItemUtils;

public final class PairStageMapper implements com.google.common.base.Function {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;
  public final ItemUtils.ItemBundle builder;
  public final Pair pair;

  @Override
  public final Object apply(Object obj) {
    // The input is ignored: this step only runs once the previous stage completes, and it builds
    // its result from state fixed beforehand.
    return MakeupDownloadFactory.DownloadMakeupHandle.createResultWithLook(owner, builder, pair);
  }

  public PairStageMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, ItemUtils.ItemBundle builder, Pair pair) {
    owner = downloadMakeupHandle;
    this.builder = builder;
    this.pair = pair;
  }

  public static com.google.common.base.Function of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle, ItemUtils.ItemBundle builder, Pair pair) {
    return new PairStageMapper(downloadMakeupHandle, builder, pair);
  }
}
