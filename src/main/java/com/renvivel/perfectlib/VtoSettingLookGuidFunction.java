/*
 * Stateless RxJava mapper, shared through INSTANCE, that maps each VtoSetting to the value
 * MakeupVtoApplier.getLookGuid returns for it.
 */
package com.renvivel.perfectlib;

public final class VtoSettingLookGuidFunction implements io.reactivex.functions.Function
{

  public static final VtoSettingLookGuidFunction INSTANCE = new VtoSettingLookGuidFunction();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents VtoSettingLookGuidFunction.{@link #apply}.
   */
  public static io.reactivex.functions.Function getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return MakeupVtoApplier.getLookGuid((VtoSetting) o);
  }
}
