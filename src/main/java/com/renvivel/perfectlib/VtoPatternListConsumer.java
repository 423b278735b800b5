/*
 * RxJava consumer that casts each emitted value to List and passes it, with the VtoObject.Callback
 * captured at creation, to VtoPattern.PaletteMajor.onGetPalettesSuccess. A value that is not a
 * List throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class VtoPatternListConsumer implements io.reactivex.functions.Consumer {
  public final VtoObject.Callback callback;

  public VtoPatternListConsumer(final VtoObject.Callback callback) {
    this.callback = callback;
  }

  public static io.reactivex.functions.Consumer create(final VtoObject.Callback callback) {
    return new VtoPatternListConsumer(callback);
  }

  @Override
  public final void accept(final Object palettes) {
    VtoPattern.PaletteMajor.onGetPalettesSuccess(this.callback, (List) palettes);
  }
}
