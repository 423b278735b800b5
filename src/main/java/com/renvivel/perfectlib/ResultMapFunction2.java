package com.renvivel.perfectlib;

public final class ResultMapFunction2 implements io.reactivex.functions.Function {
   public static final ResultMapFunction2 INSTANCE = new ResultMapFunction2();

   public static io.reactivex.functions.Function instance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object response) {
      // Stateless singleton. Each value must be a ProductGuidBySkuGuidResponse, or the cast
      // throws.
      return ApplyEffectUtility.mapProductGuids((products.ProductGuidBySkuGuidResponse)response);
   }
}
