/*
 * Filter predicate that keeps a fun-sticker template entry only when the captured preloader's
 * shouldPreloadFunSticker returns true for it.
 */
package com.renvivel.perfectlib;

public final class PreloadPredicate implements io.reactivex.functions.Predicate {
  public final ContentPreloader preloader;

  public PreloadPredicate(ContentPreloader preloader) {
    this.preloader = preloader;
  }

  public static io.reactivex.functions.Predicate create(ContentPreloader preloader) {
    return new PreloadPredicate(preloader);
  }

  @Override
  public boolean test(Object funStickerTemplateEntry) {
    // This is an instance call on preloader, so a null preloader makes every test throw
    // NullPointerException.
    return preloader.shouldPreloadFunSticker(
        (ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry) funStickerTemplateEntry);
  }
}
