package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;
import java.util.Map;
import java.util.Queue;
import products.ProductListResponse;

public final class FilterPredicate implements Predicate {
   public final Map map;
   public final Queue queue;

   public FilterPredicate(Map map, Queue queue) {
      this.map = map;
      this.queue = queue;
   }

   public static Predicate create(Map map, Queue queue) {
      return new FilterPredicate(map, queue);
   }

   @Override
   public final boolean test(Object product) {
      // Input must be a Product; the map and queue are passed through by reference on every test.
      return ProductMaskHelper.needsUpdate(this.map, this.queue, (products.ProductListResponse.Product) product);
   }
}
