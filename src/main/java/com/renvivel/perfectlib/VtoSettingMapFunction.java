/*
 * Shared stateless function mapping each VtoSetting item to the value returned by
 * PhotoMakeupInternal.getProductGuid; other types fail the cast.
 */
package com.renvivel.perfectlib;

public final class VtoSettingMapFunction implements io.reactivex.functions.Function {
  public static final VtoSettingMapFunction INSTANCE = new VtoSettingMapFunction();

  public static io.reactivex.functions.Function instance() {
    return INSTANCE;
  }

  @Override
  public final Object apply(Object o) {
    return PhotoMakeupInternal.getProductGuid((VtoSetting) o);
  }
}
