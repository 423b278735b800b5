/*
 * RxJava mapping step that returns the result of PhotoMakeupInternal.applyVtoSetting for each
 * item.
 */
package com.renvivel.perfectlib;

/**
 * Stateless function that applies each emitted VtoSetting. Reuse INSTANCE.
 */
public final class VtoSettingPhotoApplyFunction implements io.reactivex.functions.Function {
  public static final VtoSettingPhotoApplyFunction INSTANCE = new VtoSettingPhotoApplyFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    // Items that are not a VtoSetting fail here with ClassCastException.
    return PhotoMakeupInternal.applyVtoSetting((VtoSetting) o);
  }
}
