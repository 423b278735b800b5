package app.idsystem;

import app.makeup.metadata.AlviRelMetadata;

/**
 * Sends metadata to verifyFunStickerMetadata for the owner handle; MetadataCheckMapper sends the
 * same type to verifyMetadata.
 */
public final class FunStickerMetadataMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.verifyFunStickerMetadata(owner, (AlviRelMetadata) obj);
  }

  public FunStickerMetadataMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new FunStickerMetadataMapper(downloadMakeupHandle);
  }
}
