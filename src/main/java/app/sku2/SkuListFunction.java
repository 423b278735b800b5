/*
 * RxJava function bound to one query that turns one batch of guids into the network request Single
 * from SkuMetadataQuery.buildQuery.
 */
package app.sku2;

import java.util.List;

public final class SkuListFunction implements io.reactivex.functions.Function {

  public final SkuMetadataQuery query;

  public SkuListFunction(SkuMetadataQuery query) {
    this.query = query;
  }

  public static io.reactivex.functions.Function create(SkuMetadataQuery query) {
    return new SkuListFunction(query);
  }

  @Override
  public final Object apply(Object arg) {
    return SkuMetadataQuery.buildQuery(this.query, (List) arg);
  }

}
