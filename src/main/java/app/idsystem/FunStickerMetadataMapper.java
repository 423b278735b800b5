/*
 * Guava AsyncFunction that binds a DownloadMakeupHandle, runs verifyFunStickerMetadata on each
 * AlviRelMetadata and returns that future as the next stage.
 */
package app.idsystem;

import app.makeup.metadata.AlviRelMetadata;

public final class FunStickerMetadataMapper implements com.google.common.util.concurrent.AsyncFunction {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final com.google.common.util.concurrent.ListenableFuture apply(Object obj) {
    // Takes the same input type as MetadataCheckMapper, which calls checkFunSticker instead; the
    // chain a caller builds decides which check runs.
    return MakeupDownloadFactory.DownloadMakeupHandle.verifyFunStickerMetadata(owner, (AlviRelMetadata) obj);
  }

  public FunStickerMetadataMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static com.google.common.util.concurrent.AsyncFunction of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FunStickerMetadataMapper(downloadMakeupHandle);
  }
}
