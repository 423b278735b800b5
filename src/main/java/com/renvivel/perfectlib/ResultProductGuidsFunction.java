/*
 * Shared stateless Function that casts each value to ProductGuidBySkuGuidResponse and maps it
 * through ApplyEffectUtility.mapProductGuids. A value of any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ResultProductGuidsFunction implements io.reactivex.functions.Function {
   public static final ResultProductGuidsFunction INSTANCE = new ResultProductGuidsFunction();

   public static io.reactivex.functions.Function instance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object response) {
      return ApplyEffectUtility.mapProductGuids((products.ProductGuidBySkuGuidResponse)response);
   }
}
