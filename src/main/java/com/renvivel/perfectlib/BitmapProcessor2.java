package com.renvivel.perfectlib;

import android.graphics.Bitmap;

/**
 * Applies the captured renderer's SKU effects to each Bitmap it receives. Any other input type
 * throws ClassCastException.
 */
public final class BitmapProcessor2 implements io.reactivex.functions.Function
{
  public final PhotoMakeupInternal coreRenderer;

  public BitmapProcessor2(final PhotoMakeupInternal coreRenderer)
  {
    this.coreRenderer = coreRenderer;
  }

  public static io.reactivex.functions.Function create(final PhotoMakeupInternal coreRenderer)
  {
    return new BitmapProcessor2(coreRenderer);
  }

  @Override
  public final Object apply(Object o_)
  {
    return PhotoMakeupInternal.renderSkuBitmap(coreRenderer, (Bitmap) o_);
  }
}
