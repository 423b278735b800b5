package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * Applies the captured renderer's SKU effects to each Bitmap it receives. Any other input type
 * throws ClassCastException.
 */
public final class BitmapProcessor2 implements io.reactivex.functions.Function
{
  public final CoreRenderer coreRenderer;

  public BitmapProcessor2(final CoreRenderer coreRenderer)
  {
    this.coreRenderer = coreRenderer;
  }

  public static io.reactivex.functions.Function create(final CoreRenderer coreRenderer)
  {
    return new BitmapProcessor2(coreRenderer);
  }

  @Override
  public final Object apply(Object o_)
  {
    return CoreRenderer.bitmapEffectsForSkus(coreRenderer, (Bitmap) o_);
  }
}
