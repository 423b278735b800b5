/*
 * Shared stateless function converting each StickerTemplate.ActionHint item into a
 * VtoApplier.FunStickerActionHint through fromActionHint; other item types fail the cast.
 */
package com.renvivel.perfectlib;

public final class FunStickerHintFunction implements io.reactivex.functions.Function {
  public static final FunStickerHintFunction INSTANCE = new FunStickerHintFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return VtoApplier.FunStickerActionHint.fromActionHint((app.makeup2.StickerTemplate.ActionHint) o);
  }
}
