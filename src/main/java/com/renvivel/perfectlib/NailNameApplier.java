/*
 * A shared, stateless Function that looks up look metadata by name through
 * NailLookHandler.findLookMetadata; input must be a String.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class NailNameApplier implements Function {
   public static final NailNameApplier INSTANCE = new NailNameApplier();

   public static Function getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object name) {
      return NailLookHandler.findLookMetadata((String) name);
   }
}
