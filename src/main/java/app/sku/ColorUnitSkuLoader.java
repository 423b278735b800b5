/*
 * Guava CacheLoader used by ColorUnitSku.isChanged: it casts each key to String and returns
 * getPatternList of getPatternListByLook for that key.
 */
package app.sku;

import app.panel.PanelDataCenter;
import com.google.common.cache.CacheLoader;

public final class ColorUnitSkuLoader extends CacheLoader {
   public SkuConfig.ColorUnitSku colorUnitSku;

   @Override
   public final Object load(Object key) {
      return PanelDataCenter.getPatternList(PanelDataCenter.getPatternListByLook((String)key));
   }

   public ColorUnitSkuLoader(SkuConfig.ColorUnitSku colorUnitSku) {
      this.colorUnitSku = colorUnitSku;
   }
}
