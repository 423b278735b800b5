/*
 * Shared stateless Function that casts each value to String and returns
 * ProductMappingUtility.fetchProductMapping for it.
 */
package com.renvivel.perfectlib;

public final class StringParseFunction implements io.reactivex.functions.Function {
   public static final StringParseFunction INSTANCE = new StringParseFunction();

   public static io.reactivex.functions.Function instance() {
      return INSTANCE;
   }

   @Override
   public final Object apply(Object value) {
      return ProductMappingUtility.fetchProductMapping((String) value);
   }
}
