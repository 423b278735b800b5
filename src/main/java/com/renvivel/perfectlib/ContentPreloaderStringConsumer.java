/*
 * Adapts SkuSetDownloader.ImageCopyCallback to ContentPreloader. Each onImageCopied report goes to
 * ContentPreloader.copySkuFile with the captured preloader and both strings, in the order they
 * were received.
 */
package com.renvivel.perfectlib;

public final class ContentPreloaderStringConsumer implements com.renvivel.perfectlib.SkuSetDownloader.ImageCopyCallback
{
  /**
   * Fixed for the object's life; create and the constructor build the same thing.
   */
  public final ContentPreloader preloader;

  public ContentPreloaderStringConsumer(final ContentPreloader preloader)
  {
    this.preloader = preloader;
  }

  public static com.renvivel.perfectlib.SkuSetDownloader.ImageCopyCallback create(final ContentPreloader preloader)
  {
    return new ContentPreloaderStringConsumer(preloader);
  }

  @Override
  public final void onImageCopied(final String s, final String s_)
  {
    ContentPreloader.copySkuFile(preloader, s, s_);
  }
}
