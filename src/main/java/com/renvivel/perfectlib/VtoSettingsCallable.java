/*
 * Defers PhotoMakeupInternal.toReshapeList for a captured owner and map until call() runs,
 * returning its result.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.Callable;

public final class VtoSettingsCallable implements Callable {
   public final PhotoMakeupInternal owner;
   /**
    * Stored by reference; the map's contents at call time, not at construction, are what the
    * conversion sees.
    */
   public final Map map;

   public VtoSettingsCallable(PhotoMakeupInternal owner, Map map) {
      this.owner = owner;
      this.map = map;
   }

   public static Callable create(PhotoMakeupInternal owner, Map map) {
      return new VtoSettingsCallable(owner, map);
   }

   @Override
   public final Object call() throws Exception {
      return PhotoMakeupInternal.toReshapeList(this.owner, this.map);
   }
}
