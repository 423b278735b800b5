/*
 * Shared stateless Function converting each Sku via SkuHandler.toProductInfo; other input types
 * throw ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ProductSkuFunction implements io.reactivex.functions.Function
{
   public static final ProductSkuFunction INSTANCE = new ProductSkuFunction();

   public static io.reactivex.functions.Function getInstance()
   {
      return INSTANCE;
   }

   @Override
   public final Object apply(final Object value)
   {
      return SkuHandler.toProductInfo((products.SkuListResponse.Sku)value);
   }
}
