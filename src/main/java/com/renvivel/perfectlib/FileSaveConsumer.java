/*
 * Receives a File and passes it, with the SkuSetDownloader and file name captured at construction,
 * to SkuSetDownloader.updateImageFile.
 */
package com.renvivel.perfectlib;

import java.io.File;

public final class FileSaveConsumer implements io.reactivex.functions.Consumer {
  public final SkuSetDownloader owner;
  /**
   * This name is passed to updateImageFile together with each received File.
   */
  public final String fileName;

  public FileSaveConsumer(SkuSetDownloader owner, String fileName) {
    this.owner = owner;
    this.fileName = fileName;
  }

  public static io.reactivex.functions.Consumer create(SkuSetDownloader owner, String fileName) {
    return new FileSaveConsumer(owner, fileName);
  }

  @Override
  public void accept(Object file) {
    SkuSetDownloader.updateImageFile(owner, fileName, (File) file);
  }
}
