/*
 * Entry points for SKU metadata requests and local SKU bookkeeping. requestSkuMetadata checks and
 * filters the guids, copies the caller's SkuRequestOptions into query options and hands them to
 * SkuMetadataQuery. That query checks its results on the single shared thread declared here. The
 * feature type list is fixed at class load from build flags, and the other helpers record SKU
 * usage or remove a SKU's download folders.
 */
package app.sku2;

import android.text.TextUtils;

import sku.SkuRecord;
import sku.Sku;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.BuildFlags;
import usage.UsageRecorder;
import app.storage2.StoragePaths;
import app.thread.ThreadFactoryBuilder;
import beauty.MakeupType;
import app.download2.NetworkTaskManager;
import app.core.FileUtils;
import app.core.Logger;
import app.core.NullSafeCollections;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;

public abstract class SkuManager {
  /**
   * This is one thread at maximum priority. queryMetadata observes on it, so status checks for all
   * batches of all queries run one at a time.
   */
  public static final io.reactivex.Scheduler sharedExecutor = io.reactivex.schedulers.Schedulers.from(
      Executors.newSingleThreadExecutor(
          new ThreadFactoryBuilder()
              .setName("SkuManagerThread")
              .setPriority(Thread.MAX_PRIORITY)
              .build()));

  /**
   * Holds the feature types the build enables, in the order added: makeup types when hasMakeup,
   * then hand products when hasHandProducts; with neither flag set it is empty.
   */
  public static final List<String> featureTypes;

  static {
    final com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();

    if (BuildFlags.hasMakeup) {
      builder.add(MakeupType.EYE_SHADOW.getFeatureType().toString());
      builder.add(MakeupType.EYE_LINES.getFeatureType().toString());
      builder.add(MakeupType.EYE_LASHES.getFeatureType().toString());
      builder.add(MakeupType.LIP_STICK.getFeatureType().toString());
      builder.add(MakeupType.BLUSH.getFeatureType().toString());
      builder.add(MakeupType.SKIN_TONER.getFeatureType().toString());
      builder.add(MakeupType.EYE_CONTACT.getFeatureType().toString());
      builder.add(MakeupType.EYE_BROW.getFeatureType().toString());
      builder.add(MakeupType.FACE_CONTOUR.getFeatureType().toString());
      builder.add(MakeupType.LIP_LINER.getFeatureType().toString());
      builder.add(MakeupType.BACKGROUND.getFeatureType().toString());
      builder.add(MakeupType.EYE_WEAR.getFeatureType().toString());
      builder.add(MakeupType.EARRINGS.getFeatureType().toString());
      builder.add(MakeupType.HAIR_DYE.getFeatureType().toString());
    }

    if (BuildFlags.hasHandProducts) {
      builder.add(MakeupType.NAIL.getFeatureType().toString());
      builder.add(MakeupType.RING.getFeatureType().toString());
      builder.add(MakeupType.BRACELET.getFeatureType().toString());
      builder.add(MakeupType.WATCH.getFeatureType().toString());
    }

    featureTypes = builder.build();
  }

  /**
   * Async request sku metadata by sku guid
   */
  public static io.reactivex.Single<Result<Collection<Sku>>> requestSkuMetadata(
      Collection<String> guids,
      int batchSize,
      SkuRequestOptions options) {

    // A null or empty input gives a successful Single that carries a failed Result, unlike the
    // all-blank case below, which fails the Single itself.
    if (NullSafeCollections.isEmptyCollection(guids)) {
      final IllegalArgumentException err = new IllegalArgumentException("guid is null or empty");
      Logger.fail("SkuManager", "requestSkuMetadataByGuids error", err);
      return io.reactivex.Single.just(new Result<Collection<Sku>>(err));
    }
    // skip null or empty guids
    final Collection<String> filteredGuids = com.google.common.collect.Collections2.filter(guids, NonEmptyPredicate.getInstance());
    // guids need to be checked.
    if (filteredGuids.size() != guids.size()) {
      // A size mismatch means some guids were null or empty; for ["a", "", null] the filtered view
      // holds one guid and the logged list reads a,,null. The request then continues with the
      // valid guids.
      Logger.fail("SkuManager", "guids validate failed!", new Throwable(com.google.common.base.Joiner.on(",").useForNull("null").join(guids)));
    }

    // This is reached when every guid was blank, for example ["", null].
    if (NullSafeCollections.isEmptyCollection(filteredGuids)) {
      return io.reactivex.Single.error(new IllegalArgumentException("empty guid collection"));
    }

    // options must not be null, because each getter reads its fields directly; batchSize is passed
    // on unchanged.
    final SkuMetadataQuery.QueryOptions.QueryOptionsBuilder settings = new SkuMetadataQuery.QueryOptions.QueryOptionsBuilder()
        .setGuidsAndBatchSize(filteredGuids, batchSize)
        .setMode(SkuRequestOptions.getMode(options))
        .setThrowOnNotFound(SkuRequestOptions.getThrowOnNotFound(options))
        .setThrowOnNotSupported(SkuRequestOptions.getThrowOnNotSupported(options))
        .setFilterSupported(SkuRequestOptions.getFilterSupported(options));

    // A new query object is built for each call and queried once.
    return new SkuMetadataQuery(new SkuMetadataQuery.QueryOptions(settings)).queryMetadata();
  }

  public static List<String> getFeatureTypes() {
    return featureTypes;
  }

  public static void saveSkuMetadata(Sku sku) {
    final String path = StoragePaths.getDownloadDirectory(new SkuDownloads.SkuRequest(sku));
    // Records the SKU's guid and its SKU download directory as a SKU usage entry stamped with the
    // current time.
    UsageRecorder.record(YMKDatabase.getDatabase(), new UsageRecorder.UsageRecord(sku.skuGUID, path, UsageRecorder.UsageType.SKU, System.currentTimeMillis(), 0L));
  }

  /**
   * Deletes this SKU version's folder for every DownloadType, in declaration order, and returns
   * true only if FileUtils.deleteRecursively returned true for all of them.
   */
  public static boolean isAllDownloaded(SkuRecord context) {
    boolean isAllDownloaded = true;
    for (final SkuDownloads.DownloadType type : SkuDownloads.DownloadType.cloneValues()) {
      if (isAllDownloaded) {
        final File fullPath = new File(SkuDownloads.getDownloadPath(context, type));
        isAllDownloaded = FileUtils.deleteRecursively(fullPath);
      } else {
        // The result stays false, but a later type's folder is still removed.
        FileUtils.deleteRecursively(new File(SkuDownloads.getDownloadPath(context, type)));
      }
    }
    return isAllDownloaded;
  }

  public static boolean isNotEmpty(String guid) {
    // TextUtils.isEmpty treats null and a zero-length string alike, so both count as empty.
    return !TextUtils.isEmpty(guid);
  }


  /**
   * Caller-facing request options; every flag defaults to true and mode defaults to NORMAL, and
   * requestSkuMetadata copies each of them into QueryOptions.
   */
  public static final class SkuRequestOptions {
    public final boolean throwOnNotFound;
    public final boolean throwOnNotSupported;
    public final boolean filterSupported;
    public final NetworkTaskManager.Priority mode;

    /**
     * Each builder field is read once here, so later changes to the builder do not affect this
     * object.
     */
    public SkuRequestOptions(SkuRequestOptionsBuilder builder) {
      this.throwOnNotFound = SkuRequestOptionsBuilder.throwOnNotFound(builder);
      this.throwOnNotSupported = SkuRequestOptionsBuilder.throwOnNotSupported(builder);
      this.filterSupported = SkuRequestOptionsBuilder.filterSupported(builder);
      this.mode = SkuRequestOptionsBuilder.mode(builder);
    }

    public static final class SkuRequestOptionsBuilder {
      public boolean throwOnNotFound = true;
      public boolean throwOnNotSupported = true;
      public boolean filterSupported = true;
      public NetworkTaskManager.Priority mode = NetworkTaskManager.Priority.NORMAL;

      public final SkuRequestOptionsBuilder setMode(NetworkTaskManager.Priority mode) {
        this.mode = mode;
        return this;
      }

      public final SkuRequestOptionsBuilder setThrowOnNotFound(boolean isThrow) {
        this.throwOnNotFound = isThrow;
        return this;
      }

      public final SkuRequestOptions build() {
        return new SkuRequestOptions(this);
      }

      public final SkuRequestOptionsBuilder setThrowOnNotSupported(boolean isThrow) {
        this.throwOnNotSupported = isThrow;
        return this;
      }

      public final SkuRequestOptionsBuilder setFilterSupported(boolean isFilter) {
        this.filterSupported = isFilter;
        return this;
      }

      public static boolean throwOnNotFound(SkuRequestOptionsBuilder builder) {
        return builder.throwOnNotFound;
      }

      public static boolean throwOnNotSupported(SkuRequestOptionsBuilder builder) {
        return builder.throwOnNotSupported;
      }

      public static boolean filterSupported(SkuRequestOptionsBuilder builder) {
        return builder.filterSupported;
      }

      public static NetworkTaskManager.Priority mode(SkuRequestOptionsBuilder builder) {
        return builder.mode;
      }
    }

    public static boolean getFilterSupported(SkuRequestOptions options) {
      return options.filterSupported;
    }

    public static boolean getThrowOnNotSupported(SkuRequestOptions options) {
      return options.throwOnNotSupported;
    }

    public static boolean getThrowOnNotFound(SkuRequestOptions options) {
      return options.throwOnNotFound;
    }

    public static NetworkTaskManager.Priority getMode(SkuRequestOptions options) {
      return options.mode;
    }
  }
}
