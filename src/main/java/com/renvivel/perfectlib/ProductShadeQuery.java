/*
 * Defers ProductMappingUtility.getMappedProductShade for two strings until call runs and returns
 * its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ProductShadeQuery implements Callable
{
   public final String first;
   public final String second;

   public static Callable create(final String first, final String second)
   {
      return new ProductShadeQuery(first, second);
   }

   public ProductShadeQuery(final String first, final String second)
   {
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object call()
   {
      // The strings go in the order given to create, so swapping them there changes the lookup.
      return ProductMappingUtility.getMappedProductShade(this.first, this.second);
   }
}
