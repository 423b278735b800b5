/*
 * Callable that, when run, splits one query's guids into batch lists via
 * SkuMetadataQuery.partitionGuids, and so starts the queryMetadata pipeline.
 */
package app.sku2;

import java.util.concurrent.Callable;

public final class MetadataCallable implements Callable {

  public final SkuMetadataQuery query;

  public MetadataCallable(SkuMetadataQuery query) {
    this.query = query;
  }

  public static Callable create(SkuMetadataQuery query) {
    return new MetadataCallable(query);
  }

  @Override
  public final Object call() {
    return SkuMetadataQuery.partitionGuids(this.query);
  }

}
