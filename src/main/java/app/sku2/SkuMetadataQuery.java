/*
 * Runs one SKU metadata lookup built from immutable QueryOptions. queryMetadata splits the guids
 * into lists of at most 30, sends each list as a network request, checks each response's status
 * codes on SkuManager's shared thread, and joins all returned SKUs into one Result. The static
 * steps are reached through the small function adapters in this package. The options decide
 * whether not-found or unsupported SKUs throw and whether only supported ones are returned.
 */
package app.sku2;

import sku.Sku;

import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.exceptions.SkuNotSupportedException;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.download2.NetworkTaskManager;
import products.SkuListTask;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.network.MakeupVersionRequest;

/**
 * An immutable object for query sku metadata.
 */
public class SkuMetadataQuery {

  // maximum number of guids in a single batch request
  private static final int MAX_GUIDS_PER_BATCH = 30;

  public final QueryOptions settings;

  public SkuMetadataQuery(QueryOptions options) {
    this.settings = options;
  }

  /**
   * main query entry
   */
  public final io.reactivex.Single<Result<Collection<Sku>>> queryMetadata() {

    Logger.debug("SkuManager", "begin query sku metadata");

    // A null or empty guid collection gives a successful Single holding a failed Result, without
    // any network work.
    if (NullSafeCollections.isEmptyCollection(settings.guids)) {
      return io.reactivex.Single.just(new Result<Collection<Sku>>(
          new IllegalAccessException("you must setup one of status/guidList(not empty) to builder!")));
    }

    // Partitioning runs on the io scheduler; flatMapSingle then starts every batch request and
    // merges responses as they arrive, so batch order is not kept. On an error from partitioning
    // or any request, retry(2) resubscribes the whole upstream up to two more times, re-running
    // every batch; status checks come after it and are not retried. A failed check becomes a
    // failed Result, which ResultValueFunction rethrows, so any failure fails the returned Single
    // instead of giving partial results. Example: 65 guids make batches of 30, 30 and 5, whose
    // SKUs end up in one list.
    return io.reactivex.Single
        .fromCallable(MetadataCallable.create(this))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .flattenAsObservable(batches -> (Iterable<List<String>>) batches).flatMapSingle(SkuListFunction.create(this))
        .observeOn(SkuManager.sharedExecutor)
        .retry(2L)
        .map(SkuCheckFunction.create(this))
        .onErrorReturn(ErrorResultFunction.getInstance())
        .flatMapIterable(ResultValueFunction.getInstance())
        .toList()
        .map(ResultWrapFunction.getInstance());
  }

  // partition source sku list for batch query
  public static Iterable<List<String>> partitionGuids(SkuMetadataQuery query) {
    // Batches are capped at MAX_GUIDS_PER_BATCH whatever settings.batchSize is; Guava's partition
    // yields consecutive sublists, and only the last one can be shorter.
    return com.google.common.collect.Iterables.partition(query.settings.guids, MAX_GUIDS_PER_BATCH);
  }

  // build sku list query by sku guid list
  public static io.reactivex.SingleSource buildQuery(SkuMetadataQuery query, List<String> guidList) {
    // settings.batchSize is passed to the request unchanged, and the priority comes from the
    // options' mode.
    return new MakeupVersionRequest(guidList, query.settings.batchSize)
        .setPriority(query.settings.mode)
        .fetch();
  }

  // check sku status of the response and wrap in Result
  public static Result<Collection<Sku>> checkSkuStatus(
      SkuMetadataQuery query,
      SkuListTask task) {

    Logger.debug("SkuManager", "begin check sku metadata status");

    // skuCollection keeps every returned SKU whatever its status, while the three lists below sort
    // them by status.
    final Collection<Sku> skuCollection = new LinkedList<>();
    final List<Sku> notFoundSkuList = new LinkedList<>();
    final List<Sku> notSupportedSkuList = new LinkedList<>();
    final List<Sku> supportedSkuList = new LinkedList<>();

    for (final Sku sku : task.getSkus()) {
      skuCollection.add(sku);
      // A status outside the three cases below is kept only in skuCollection, so it is dropped
      // when filterSupported is set.
      switch (Sku.SkuStatus.fromCode(sku.statusCode)) {
        case OK:
          supportedSkuList.add(sku);
          break;

        case NOT_FOUND:
          notFoundSkuList.add(sku);
          break;

        case NOT_SUPPORT:
          notSupportedSkuList.add(sku);
          break;
      }
    }

    Logger.debug("SkuManager", "finish check sku metadata status");

    // Not-found is checked first, so when both problems occur with both flags set,
    // SkuNotFoundException is the one thrown.
    if (!notFoundSkuList.isEmpty()) {
      Logger.warn("SkuManager", "sku not found: " + notFoundSkuList);

      if (query.settings.throwOnNotFound) {
        // The message lists the missing guids, such as [g1, g2], through the transformed list's
        // toString.
        throw new SkuNotFoundException(
            com.google.common.collect.Lists.transform(notFoundSkuList, SkuGuidFunction.getInstance()).toString());
      }
    }

    if (!notSupportedSkuList.isEmpty()) {
      Logger.warn("SkuManager", "sku not supported: " + notSupportedSkuList);

      if (query.settings.throwOnNotSupported) {
        throw new SkuNotSupportedException(
            com.google.common.collect.Lists.transform(notSupportedSkuList, SkuGuidMapper.getInstance()).toString());
      }
    }

    Logger.debug("SkuManager", "return sku metadata and wrap in Result");

    // Example: SKUs A (OK) and B (NOT_FOUND) with throwOnNotFound off give [A] when filtering and
    // [A, B] otherwise.
    if (query.settings.filterSupported) {
      return new Result<Collection<Sku>>(supportedSkuList);
    } else {
      return new Result<Collection<Sku>>(skuCollection);
    }
  }

  /**
   * Immutable copy of the builder's settings, read by each step of the query.
   */
  public static final class QueryOptions {
    public final Collection<String> guids;
    public final int batchSize;
    public final boolean throwOnNotFound;
    public final boolean throwOnNotSupported;
    public final boolean filterSupported;
    public final NetworkTaskManager.Priority mode;

    public QueryOptions(QueryOptionsBuilder builder) {
      this.guids = QueryOptionsBuilder.guids(builder);
      this.batchSize = QueryOptionsBuilder.batchSize(builder);
      this.throwOnNotFound = QueryOptionsBuilder.throwOnNotFound(builder);
      this.throwOnNotSupported = QueryOptionsBuilder.throwOnNotSupported(builder);
      this.filterSupported = QueryOptionsBuilder.filterSupported(builder);
      this.mode = QueryOptionsBuilder.mode(builder);
    }

    public static final class QueryOptionsBuilder {

      /**
       * Defaults are no guids, batchSize 0, both throw flags and filtering on, and NORMAL
       * priority; an unchanged builder makes queryMetadata return an empty-guid failure at once.
       */
      public Collection<String> guids = Collections.emptySet();
      public int batchSize;
      public boolean throwOnNotFound = true;
      public boolean throwOnNotSupported = true;
      public boolean filterSupported = true;
      public NetworkTaskManager.Priority mode = NetworkTaskManager.Priority.NORMAL;

      /**
       * Guids and batch size are set together; the collection is kept by reference, so
       * QueryOptions shares the caller's collection.
       */
      public final QueryOptionsBuilder setGuidsAndBatchSize(Collection<String> guids, int batchSize) {
        this.guids = guids;
        this.batchSize = batchSize;
        return this;
      }

      public final QueryOptionsBuilder setMode(NetworkTaskManager.Priority mode) {
        this.mode = mode;
        return this;
      }

      public final QueryOptionsBuilder setThrowOnNotFound(boolean flag) {
        throwOnNotFound = flag;
        return this;
      }

      public final QueryOptionsBuilder setThrowOnNotSupported(boolean flag) {
        throwOnNotSupported = flag;
        return this;
      }

      public final QueryOptionsBuilder setFilterSupported(boolean isFilter) {
        this.filterSupported = isFilter;
        return this;
      }

      public static Collection guids(QueryOptionsBuilder builder) {
        return builder.guids;
      }

      public static int batchSize(QueryOptionsBuilder builder) {
        return builder.batchSize;
      }

      public static boolean throwOnNotFound(QueryOptionsBuilder builder) {
        return builder.throwOnNotFound;
      }

      public static boolean throwOnNotSupported(QueryOptionsBuilder builder) {
        return builder.throwOnNotSupported;
      }

      public static boolean filterSupported(QueryOptionsBuilder builder) {
        return builder.filterSupported;
      }

      public static NetworkTaskManager.Priority mode(QueryOptionsBuilder builder) {
        return builder.mode;
      }
    }
  }
}
