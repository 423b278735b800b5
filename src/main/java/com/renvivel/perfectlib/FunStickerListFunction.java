/*
 * Function that binds a PhotoMakeupInternal instance, an index, a flag, a list and a hint
 * callback, then hands them with each incoming Iterable to
 * PhotoMakeupInternal.applyMappedEffectIds and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class FunStickerListFunction implements io.reactivex.functions.Function {
  /**
   * All five captured values are final and shared by every item this function maps, so each call
   * sees the same list object and callback.
   */
  public final PhotoMakeupInternal photoMakeup;
  public final int index;
  public final boolean flag;
  public final List list;
  public final VtoApplier.FunStickerActionHintCallback callback;

  public FunStickerListFunction(PhotoMakeupInternal photoMakeup, int index, boolean flag, List list, VtoApplier.FunStickerActionHintCallback callback) {
    this.photoMakeup = photoMakeup;
    this.index = index;
    this.flag = flag;
    this.list = list;
    this.callback = callback;
  }

  public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeup, int index, boolean flag, List list, VtoApplier.FunStickerActionHintCallback callback) {
    return new FunStickerListFunction(photoMakeup, index, flag, list, callback);
  }

  @Override
  public final Object apply(Object o) {
    return PhotoMakeupInternal.applyMappedEffectIds(photoMakeup, index, flag, list, callback, (Iterable) o);
  }
}
