/*
 * Maps each HttpResponse through SkuHandler.handleQueryResponse, adding the cache, two strings and
 * a map fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.Map;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SkuQueryFunction implements io.reactivex.functions.Function {
   public final InternalCache cache;
   public final String firstValue;
   public final String secondValue;
   public final Map map;

   /**
    * firstValue and secondValue have the same type, so swapping them at a call site still
    * compiles. They reach handleQueryResponse in this same order.
    */
   public SkuQueryFunction(InternalCache cache, String firstValue, String secondValue, Map map) {
      this.cache = cache;
      this.firstValue = firstValue;
      this.secondValue = secondValue;
      this.map = map;
   }

   public static io.reactivex.functions.Function create(InternalCache cache, String firstValue, String secondValue, Map map) {
      return new SkuQueryFunction(cache, firstValue, secondValue, map);
   }

   @Override
   public final Object apply(Object response) {
      return SkuHandler.handleQueryResponse(this.cache, this.firstValue, this.secondValue, this.map, (Downloader.HttpRequestTask.HttpResponse)response);
   }
}
