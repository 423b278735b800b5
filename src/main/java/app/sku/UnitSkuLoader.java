/*
 * Guava CacheLoader for UnitSku.isChanged: it casts the key to String, resolves it with
 * getPatternListByLook and returns getPatternList of that result.
 */
package app.sku;

import app.panel.PanelDataCenter;
import com.google.common.cache.CacheLoader;

public final class UnitSkuLoader extends CacheLoader {
   public SkuConfig.UnitSku unitSku;

   @Override
   public final Object load(Object key) {
      return PanelDataCenter.getPatternList(PanelDataCenter.getPatternListByLook((String)key));
   }

   public UnitSkuLoader(SkuConfig.UnitSku unitSku) {
      this.unitSku = unitSku;
   }
}
