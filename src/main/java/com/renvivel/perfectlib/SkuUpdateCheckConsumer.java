/*
 * Consumer that ignores the emitted value. Each time one arrives, it calls
 * SkuHandler.notifyUpdateCheck with the map and callback captured at construction. The map is held
 * by reference, so that call sees its contents as of delivery time.
 */
package com.renvivel.perfectlib;

import java.util.Map;

public final class SkuUpdateCheckConsumer implements io.reactivex.functions.Consumer {
   public final Map map;
   public final SkuHandler.CheckNeedToUpdateWithGuidsCallback callback;

   public SkuUpdateCheckConsumer(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
      this.map = map;
      this.callback = callback;
   }

   public static io.reactivex.functions.Consumer create(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
      return new SkuUpdateCheckConsumer(map, callback);
   }

   @Override
   public final void accept(Object value) {
      SkuHandler.notifyUpdateCheck(this.map, this.callback);
   }
}
