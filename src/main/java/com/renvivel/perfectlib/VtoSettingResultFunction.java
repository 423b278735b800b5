/*
 * RxJava mapper that combines each ProductMappingDatabase.VtoSettingResult with one VtoSetting
 * captured at construction, through AbstractNailVtoApplier.withProductAndSku.
 */
package com.renvivel.perfectlib;

public final class VtoSettingResultFunction implements io.reactivex.functions.Function
{
  public final VtoSetting setting;

  public VtoSettingResultFunction(final VtoSetting setting)
  {
    this.setting = setting;
  }

  public static io.reactivex.functions.Function create(final VtoSetting setting)
  {
    return new VtoSettingResultFunction(setting);
  }

  @Override
  public final Object apply(final Object o)
  {
    // The captured setting goes first and the incoming result second; input of another type fails
    // with ClassCastException.
    return AbstractNailVtoApplier.withProductAndSku(setting, (mapping.ProductMappingDatabase.VtoSettingResult) o);
  }
}
