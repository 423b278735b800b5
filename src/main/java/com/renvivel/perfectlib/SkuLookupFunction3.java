/*
 * Function that casts each value to String and looks it up via SkuHandler.lookupSku in the map
 * fixed at construction. A value that is not a String throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuLookupFunction3 implements io.reactivex.functions.Function {
   public final Map map;

   public SkuLookupFunction3(Map map) {
      this.map = map;
   }

   public static io.reactivex.functions.Function create(Map map) {
      return new SkuLookupFunction3(map);
   }

   @Override
   public final Object apply(Object value) {
      return SkuHandler.lookupSku(this.map, (String)value);
   }
}
