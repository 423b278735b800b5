/*
 * Function that builds a new VtoSetting from the captured one, overriding its product and sku
 * GUIDs with values from each incoming VtoSettingResult.
 */
package com.renvivel.perfectlib;

public final class VtoSettingBuilderFunction implements io.reactivex.functions.Function {
  public final VtoSetting setting;

  public VtoSettingBuilderFunction(VtoSetting setting) {
    this.setting = setting;
  }

  public static io.reactivex.functions.Function create(VtoSetting setting) {
    return new VtoSettingBuilderFunction(setting);
  }

  @Override
  public final Object apply(Object o) {
    VtoSetting setting2 = setting;
    mapping.ProductMappingDatabase.VtoSettingResult vtoSettingResult = (mapping.ProductMappingDatabase.VtoSettingResult) o;
    // The product GUID is taken from getSkuGuid and the sku GUID from getSkuItemGuid; a null item
    // throws NullPointerException at the first getter.
    return VtoSetting.builder(setting2).setProductGuid(vtoSettingResult.getSkuGuid()).setSkuGuid(vtoSettingResult.getSkuItemGuid()).build();
  }
}
