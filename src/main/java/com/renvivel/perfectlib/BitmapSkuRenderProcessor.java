/*
 * RxJava mapping step that renders Bitmaps through one PhotoMakeupInternal fixed at construction.
 * Each input bitmap goes, with that renderer, to PhotoMakeupInternal.renderSkuBitmap, and what it
 * returns is emitted.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class BitmapSkuRenderProcessor implements io.reactivex.functions.Function
{
  public final PhotoMakeupInternal coreRenderer;

  public BitmapSkuRenderProcessor(final PhotoMakeupInternal coreRenderer)
  {
    this.coreRenderer = coreRenderer;
  }

  public static io.reactivex.functions.Function create(final PhotoMakeupInternal coreRenderer)
  {
    return new BitmapSkuRenderProcessor(coreRenderer);
  }

  @Override
  public final Object apply(Object o_)
  {
    // Input that is not a Bitmap fails at this cast with ClassCastException before the renderer is
    // reached.
    return PhotoMakeupInternal.renderSkuBitmap(coreRenderer, (Bitmap) o_);
  }
}
