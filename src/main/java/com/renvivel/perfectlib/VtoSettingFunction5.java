package com.renvivel.perfectlib;

/**
 * Stateless mapper from a VtoSetting to the result of MakeupVtoApplier.getLookGuid for it.
 */
public final class VtoSettingFunction5 implements io.reactivex.functions.Function
{

  public static final VtoSettingFunction5 INSTANCE = new VtoSettingFunction5();

  /**
   * Returns a {@link io.reactivex.functions.Function} that represents VtoSettingFunction5.{@link #apply}.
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
