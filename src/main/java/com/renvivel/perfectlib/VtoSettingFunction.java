/*
 * Combines the VtoSetting fixed at construction with each ProductMappingDatabase.VtoSettingResult
 * through AbstractNailVtoApplier.withProductAndSku and returns the result.
 */
package com.renvivel.perfectlib;

public final class VtoSettingFunction implements io.reactivex.functions.Function {
  public final VtoSetting setting;

  public VtoSettingFunction(VtoSetting setting) {
    this.setting = setting;
  }

  public static io.reactivex.functions.Function create(VtoSetting setting) {
    return new VtoSettingFunction(setting);
  }

  @Override
  public Object apply(Object vtoSettingResult) {
    return AbstractNailVtoApplier.withProductAndSku(setting, (mapping.ProductMappingDatabase.VtoSettingResult) vtoSettingResult);
  }
}
