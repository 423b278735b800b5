/*
 * Parses each Downloads.SkuQuery.HttpResponse through SkuHandler.parseSkuResponse, passing the
 * value and key strings fixed at construction in that order, matching the constructor's argument
 * order.
 */
package com.renvivel.perfectlib;

public final class SkuLookupFunction2 implements io.reactivex.functions.Function {
  public final String value;
  public final String key;

  public SkuLookupFunction2(String value, String key) {
    this.value = value;
    this.key = key;
  }

  public static io.reactivex.functions.Function create(String value, String key) {
    return new SkuLookupFunction2(value, key);
  }

  @Override
  public Object apply(Object response) {
    return SkuHandler.parseSkuResponse(value, key, (Downloads.SkuQuery.HttpResponse) response);
  }
}
