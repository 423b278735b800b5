package com.renvivel.perfectlib;

/**
 * Stateless mapper from a VtoSetting to the result of MakeupVtoApplier.getLookGuid for it.
 */
public final class VtoSettingFunction5 implements iu.e_2
{

  public static final VtoSettingFunction5 INSTANCE = new VtoSettingFunction5();

  /**
   * Returns a {@link iu.e_2} that represents VtoSettingFunction5.{@link #apply}.
   */
  public static iu.e_2 getInstance()
  {
    return INSTANCE;
  }

  @Override
  public final Object apply(final Object o)
  {
    return MakeupVtoApplier.getLookGuid((VtoSetting) o);
  }
}
