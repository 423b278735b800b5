/*
 * Function that casts each value to an HttpResponse and passes it to SkuHandler.parseResponse,
 * with the string fixed at construction, returning that result.
 */
package com.renvivel.perfectlib;

public final class SkuStringFunction2 implements io.reactivex.functions.Function {
   public final String value;

   public SkuStringFunction2(String value) {
      this.value = value;
   }

   public static io.reactivex.functions.Function create(String value) {
      return new SkuStringFunction2(value);
   }

   @Override
   public final Object apply(Object response) {
      return SkuHandler.parseResponse(this.value, (Downloader.HttpRequestTask.HttpResponse)response);
   }
}
