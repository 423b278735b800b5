/*
 * Shared stateless function mapping each ResponseV1.SkuSetResult to whatever
 * ProductCatalog.getRelatedSkuObservable returns for it.
 */
package com.renvivel.perfectlib;

public final class PageObjectFunction implements io.reactivex.functions.Function {
  public static final PageObjectFunction instance =
      new PageObjectFunction();

  public static io.reactivex.functions.Function getInstance() {
    return instance;
  }

  @Override
  public Object apply(Object result) {
    return ProductCatalog.getRelatedSkuObservable((app.api.ResponseV1.SkuSetResult) result);
  }
}
