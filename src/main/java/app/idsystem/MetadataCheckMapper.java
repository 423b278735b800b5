package app.idsystem;

import app.makeup.metadata.AlviRelMetadata;

/**
 * Sends metadata to verifyMetadata for the owner handle; FunStickerMetadataMapper is the variant
 * that calls verifyFunStickerMetadata.
 */
public final class MetadataCheckMapper implements wt.o_2 {
  public final MakeupDownloadFactory.DownloadMakeupHandle owner;

  @Override
  public final wt.c_2 apply(Object obj) {
    return MakeupDownloadFactory.DownloadMakeupHandle.verifyMetadata(owner, (AlviRelMetadata) obj);
  }

  public MetadataCheckMapper(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    owner = downloadMakeupHandle;
  }

  public static wt.o_2 of(MakeupDownloadFactory.DownloadMakeupHandle downloadMakeupHandle) {
    return new MetadataCheckMapper(downloadMakeupHandle);
  }
}
