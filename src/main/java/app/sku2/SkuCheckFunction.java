/*
 * RxJava function bound to one query that checks each batch's SkuListTask with
 * SkuMetadataQuery.checkSkuStatus; it returns a Result or throws, depending on that query's
 * options.
 */
package app.sku2;

import products.SkuListTask;

public final class SkuCheckFunction implements io.reactivex.functions.Function {

  public final SkuMetadataQuery query;

  public SkuCheckFunction(SkuMetadataQuery query) {
    this.query = query;
  }

  public static io.reactivex.functions.Function create(SkuMetadataQuery query) {
    return new SkuCheckFunction(query);
  }

  @Override
  public final Object apply(Object arg1) {
    return SkuMetadataQuery.checkSkuStatus(this.query, (SkuListTask) arg1);
  }
}
