/*
 * Shared sticker-hint callback whose onTrigger ignores the sticker list and calls
 * FunStickerActionHintCallback.ignoreTrigger, for use wherever a non-null hint callback must be
 * supplied.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class NoopStickerHintCallback implements VtoApplier.FunStickerActionHintCallback {
  public static final NoopStickerHintCallback instance =
      new NoopStickerHintCallback();

  public static VtoApplier.FunStickerActionHintCallback getInstance() {
    return instance;
  }

  @Override
  public void onTrigger(List stickers) {
    VtoApplier.FunStickerActionHintCallback.ignoreTrigger();
  }
}
