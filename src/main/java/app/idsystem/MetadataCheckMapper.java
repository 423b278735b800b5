/*
 * Guava AsyncFunction that binds a DownloadMakeupHandle, passes each AlviRelMetadata to
 * checkFunSticker and returns its future.
 */
package app.idsystem;

import app.makeup.metadata.AlviRelMetadata;

public final class MetadataCheckMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // FunStickerMetadataMapper takes the same input but calls verifyFunStickerMetadata; the chain
    // decides which of the two checks runs.
    return MakeupDownloadFactory.DownloadMakeupHandle.checkFunSticker(owner, (AlviRelMetadata) obj);
  }

  public MetadataCheckMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new MetadataCheckMapper(downloadMakeupHandle);
  }
}
