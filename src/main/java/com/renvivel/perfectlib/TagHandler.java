/*
 * Keeps a local SQLite copy of server-provided tag groups, tags and their SKU links, syncs it from
 * the server, and answers list queries from that copy through callbacks on the main thread. A sync
 * runs the SKU and look types at the same time. Each type fetches a response keyed by its stored
 * digest, converts it to row objects, resolves or downloads tag images, replaces that type's rows
 * in one transaction, and then stores the new digest. The singleton shares two atomic slots: one
 * holds the running sync session, which concurrent syncServer calls join, and one holds the
 * running clear job. Each slot is reset to null when its job ends, and syncServer and clearAll
 * each refuse to start while the other's slot is set. Progress flows from the per-type listeners
 * through an event bus to every registered sync callback.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Sets;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.common.utility.DatabaseSharedPreferences;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.NetworkErrors;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import app.core.DatabasePreferences;
import app.core.EventBus;
import app.core.FileUtils;
import app.core.Logger;
import app.database.DbUtility;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import download.DownloadTask;
import app.core.HttpRequest;
import app.download2.ProgressListener;
import app.download2.NetworkTaskManager;
import io.reactivex.internal.functions.Functions;
import imagedownload.ImageDownloader;
import images.ImageDao;
import images.ImageInfo;
import beauty.MakeupType;
import mask.ProductMaskDao;
import message.TagMessage;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;
import app.network.TypedDigestRequest;
import app.sku2.SkuManager;
import tagdb.TagDao;
import tagdb.TagGroupDao;
import tagdb.TagGroupInfo;
import tagdb.TagInfo;
import tagdb.TagSkuDao;
import tagdb.TagSkuInfo;
import app.thread.ThreadMode;
import app.context.AppContext;
import app.util.FileDownloader;
import com.renvivel.perfectlib.VtoSetting;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton reached through getInstance; its instance methods are the entry points, and the static
 * helpers are the steps those entry points chain together.
 */
@Keep
@KeepPublicClassMembers
public final class TagHandler {
  private static final String TAG = "TagHandler";

  /**
   * Holds the sync session while one runs; getOrCreateSession sets it by compare-and-set, and it
   * is reset to null when the sync terminates or is disposed. clearAll refuses to start while it
   * is non-null.
   */
  public final AtomicReference<TagSession> session = new AtomicReference<>();
  /**
   * Holds the clear job while it runs; getClearCompletable installs it and doFinally resets it.
   * syncServer fails at once while it is non-null.
   */
  public final AtomicReference<Completable> completable = new AtomicReference<>();

  private TagHandler() {}

  /**
   * Used by InstanceHolder to build the single instance; the argument is ignored.
   */
  public TagHandler(byte unused) {
    this();
  }

  /**
   * The holder class is initialized on the first call, so the instance is created lazily and once,
   * relying on JVM class-initialization locking.
   */
  public static TagHandler getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Wipes all tag data. Rows are removed inside one transaction while their image paths are
   * collected, and stored digests are cleared so the next sync starts from the default digest.
   * Files are deleted only after the transaction block returns, and empty paths are skipped.
   */
  public static void clearAllImages() {
    final SQLiteDatabase database = YMKDatabase.getWritable();
    Collection<String> imagePathSet = new HashSet<>();
    DbUtility.runVoidInTransaction(database, () -> clearTables(imagePathSet, database));

    TagPreferences.clear();

    for (String imagePath : imagePathSet)
      if (!TextUtils.isEmpty(imagePath))
        FileUtils.deleteRecursively(new File(imagePath));
  }

  /**
   * Must run inside the caller's transaction. Paths of TAG_SKU and TAG_LOOK images are read before
   * their rows are deleted; swapping those steps would leave nothing to collect.
   */
  public static void clearTables(Collection<String> imagePathSet, SQLiteDatabase database) {
    TagGroupDao.INSTANCE.clear(database);
    TagDao.INSTANCE.clear(database);
    TagSkuDao.INSTANCE.clear(database);
    final ImageDao imageDao = ImageDao.INSTANCE;
    imagePathSet.addAll(imageDao.getPathsByType(database, ImageDao.ImageType.TAG_SKU));
    imagePathSet.addAll(imageDao.getPathsByType(database, ImageDao.ImageType.TAG_LOOK));
    imageDao.deleteByType(database, ImageDao.ImageType.TAG_SKU);
    imageDao.deleteByType(database, ImageDao.ImageType.TAG_LOOK);
  }

  /**
   * Blocks the calling thread until the low-priority download emits, then returns the first file
   * of its first emission. A download error is rethrown by blockingFirst, so callers run this on a
   * background scheduler.
   */
  public static File downloadFile(String url, InternalCache cache) {
    return (File) ImageDownloader.downloadImages(
                Collections.singletonList(new ImageDownloader.ImageUri(url)),
                NetworkTaskManager.Priority.LOW,
                cache)
            .map(TagHandler::firstFile)
            .blockingFirst();
  }

  /**
   * Throws IndexOutOfBoundsException on an empty list.
   */
  public static File firstFile(List files) {
    return (File) files.get(0);
  }

  /**
   * True only for non-LOOK types when mapping mode is on; callers then keep only SKUs that have a
   * non-empty mapped GUID. For a LOOK type the result is always false.
   */
  public static boolean isLookFiltered(TagType tagType, boolean allLookAvailable) {
    return tagType != TagType.LOOK && allLookAvailable;
  }

  /**
   * Reads the tag's SKU links for the type and sub-type and returns their SKU GUIDs in query
   * order. The extra flag passed to the query is true only for the eyebrow makeup type. When the
   * type checks product masks, each SKU whose mask is disabled is dropped and logged.
   */
  public static List<String> getGuidsForTag(TagType tagType, String tagId) {
    SQLiteDatabase db = YMKDatabase.getReadable();
    boolean addOriginalMap = MakeupType.EYE_BROW.toString().equals(tagType.typeName);
    List<TagSkuInfo> tagSkuInfo =
        TagSkuDao.INSTANCE.queryByTag(db, tagType.typeName, tagType.subType, tagId, addOriginalMap);

    ImmutableList.Builder<String> result = ImmutableList.builder();
    for (TagSkuInfo info : tagSkuInfo) {
      if (tagType.checkProductMask) {
        final boolean enabled = ProductMaskDao.INSTANCE.isEnabled(YMKDatabase.getReadable(), info.getSkuGuid());
        if (!enabled) {
          Logger.info(TAG, "[getGenericTagGuids] Filter out SKU by product mask. skuGuid=" + info.getSkuGuid());
          continue;
        }
      }
      result.add(info.getSkuGuid());
    }
    return result.build();
  }

  /**
   * Maps the given GUIDs through the product mapping database and keeps only the non-empty mapped
   * GUIDs, so the result can be shorter than the input. An empty result means no given SKU has a
   * mapping.
   */
  public static List<String> getNonEmptyNames(List<String> skuGuidList) {
    ImmutableList.Builder<String> result = ImmutableList.builder();
    for (mapping.ProductMappingDatabase.VtoSettingResult bundle : mapping.ProductMappingDatabase.getInstance().query(skuGuidList)) {
      String mappedGuid = bundle.getMappedGuid();
      if (!TextUtils.isEmpty(mappedGuid))
        result.add(mappedGuid);
    }
    return result.build();
  }

  public static List<TagInfo> queryTags(TagType tagType, String groupId) {
    return TagDao.INSTANCE.queryByGroup(YMKDatabase.getReadable(), tagType.typeName, groupId);
  }

  public static List<TagGroupInfo> queryGroups(TagType tagType) {
    return TagGroupDao.INSTANCE.query(YMKDatabase.getReadable(), tagType.typeName);
  }

  public static List<String> queryGuidsForTag(TagType tagType, String tagId) {
    return getGuidsForTag(tagType, tagId);
  }

  // Callbacks
  @Keep
  @KeepPublicClassMembers
  public interface SyncServerCallback extends EventBus.Event2 {
    /**
     * Receives combined progress from 0.0 to 1.0, with SKU values up to 0.49 and look values from
     * 0.5. Because both types sync at once, values from the two ranges can interleave.
     */
    void progress(double progress);

    /**
     * Called on the main thread once both types have finished.
     */
    void onSuccess();

    /**
     * Called on the main thread with the error mapped by NetworkErrors, or with the start or
     * license error; not called when the sync ended with SkipCallbackException.
     */
    void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ClearAllCallback {
    void onSuccess();

    void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ListTagsCallback {
    void onSuccess(List<Tag> tagList);

    void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ListGroupsCallback {
    void onSuccess(List<TagGroup> tagGroupList);

    void onFailure(Throwable throwable);
  }

  @Keep
  @KeepPublicClassMembers
  public interface ListGuidsCallback {
    void onSuccess(List<String> guidList);

    void onFailure(Throwable throwable);
  }

  /**
   * The two independently synced data sets, each with its own request key, stored digest, owned
   * tag type names and image type.
   */
  public enum SyncType {
    /**
     * Covers every feature type from SkuManager, read once when the enum is initialized.
     */
    SKU("sku", SkuManager.getFeatureTypes(), ImageDao.ImageType.TAG_SKU),
    LOOK("look", Collections.singletonList("look"), ImageDao.ImageType.TAG_LOOK),
    ;

    /**
     * Sent as the request type in the digest request.
     */
    public final String key;
    /**
     * Tag type names whose group, tag and SKU-link rows this type replaces on each sync.
     */
    public final List<String> names;
    /**
     * Image type given to the image rows created for this type's tags.
     */
    public final ImageDao.ImageType tagType;

    SyncType(String key, List<String> names, ImageDao.ImageType tagType) {
      this.key = key;
      this.names = names;
      this.tagType = tagType;
    }
  }

  /**
   * Bundles one sync run. The cache is its cancel handle and cancellation check, the event bus
   * fans progress and results out to every joined callback, and the completable is the shared
   * cached run.
   */
  public static class TagSession {
    public final InternalCache cache;
    public final Completable completable;
    public final EventBus eventBus;
    public final Disposable disposable;

    public TagSession(
        InternalCache cache,
        EventBus eventBus,
        Completable completable) {
      this.cache = cache;
      this.completable = completable;
      this.eventBus = eventBus;
      // Disposing this cancels the whole session through its cache; syncServer hands it to
      // PerfectLib.taskDisposables.
      disposable = Disposables.fromAction(cache::cancel);
    }
  }

  /**
   * Returns the running session, or installs a new one with compare-and-set so concurrent callers
   * agree on one session. The completable is built on every call. When an existing session is
   * returned, the new one is dropped without being subscribed, and because of defer no sync runs
   * for it. cache() makes the sync run once and replays its end to every subscriber.
   */
  public final TagSession getOrCreateSession() {
    InternalCache cache = new InternalCache("TagHandler#syncServer");
    EventBus eventBus = new EventBus();

    // The session slot is cleared both on dispose and on terminate, so a later syncServer call
    // starts a fresh session after success, error or cancel.
    final Completable completable = Completable.defer(() -> syncBoth(eventBus, cache))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doOnDispose(() -> clearSessionCache(this))
        .doOnTerminate(() -> releaseSession(this))
        .cache();

    TagSession currentSession;
    // Loops again only when another thread installed a session between get and compareAndSet; the
    // next pass then returns that session.
    while (true) {
      currentSession = session.get();
      if (null != currentSession) return currentSession;

      final TagSession newSession = new TagSession(cache, eventBus, completable);

      if (session.compareAndSet(null, newSession)) return newSession;
    }
  }

  public static void clearSessionCache(TagHandler tagHandler) {
    tagHandler.session.set(null);
  }

  public static void releaseSession(TagHandler tagHandler) {
    tagHandler.session.set(null);
  }

  /**
   * Detaches every sync callback of the session at once; syncServer registers it on the session
   * cache.
   */
  public static void unregisterSyncCallback(TagSession tagSession) {
    tagSession.eventBus.unsubscribeAll(SyncServerCallback.class);
  }

  /**
   * Applies the server response to local storage
   */
  public static void applySyncResult(
      ProgressListener progressListener,
      SyncType syncType,
      List<TagInfo> tags,
      List<TagGroupInfo> groups,
      List<TagSkuInfo> tagsInTags,
      TagMessage response,
      Iterable<ImageInfo.Builder> tagImageResults) {
    // Runs on the sync thread after all images are handled. Progress reads 0.8 before writing, 0.9
    // after the transaction and 1.0 at the end, each posted to the main thread.
    AppContext.runOnMainThread(() -> setProgressDownloaded(progressListener));

    // Filled inside the transaction with the paths of files that no image row still references.
    final Collection<String> previousImages = new ArrayList<>();

    Logger.info(TAG, "[insertToDb] start");
    final SQLiteDatabase database = YMKDatabase.getWritable();
    DbUtility.runVoidInTransaction(
        database,
        () -> insertToDb(previousImages, database, syncType, tags, tagImageResults, groups, tagsInTags));
    Logger.info(TAG, "[insertToDb] end");

    // From here the DB should be in a consistent state
    AppContext.runOnMainThread(() -> setProgressInserted(progressListener));

    Logger.info(TAG, "[deleteUnusedImages] start");
    // Files are deleted only after the transaction block has returned, so rows are handled before
    // their files go.
    for (String unusedImage : previousImages) {
      if (!TextUtils.isEmpty(unusedImage)) {
        FileUtils.deleteRecursively(new File(unusedImage));
      }
    }
    Logger.info(TAG, "[deleteUnusedImages] end");

    Logger.info(TAG, "[updateMessageDigest] start");
    // The digest is stored last, after rows and files are handled, so the next sync sends it only
    // once this response has been applied.
    TagPreferences.setMessageDigest(syncType, response.getDigest());
    Logger.info(TAG, "[updateMessageDigest] end");

    AppContext.runOnMainThread(() -> setProgressDone(progressListener));
  }

  /**
   * Runs inside the transaction of applySyncResult. Stored tags of this type that are absent from
   * the response lose their image rows, and the new image rows are then inserted. A removed
   * image's file is listed for deletion only if no image row with its URL remains. Finally the
   * group, tag and SKU-link rows of the type names are replaced wholesale.
   */
  public static void insertToDb(
      Collection<String> previousImages,
      SQLiteDatabase transactedDatabase,
      SyncType syncType,
      List<TagInfo> tags,
      Iterable<ImageInfo.Builder> tagImageResults,
      List<TagGroupInfo> groups,
      List<TagSkuInfo> tagsInTags) {
    Logger.info(TAG, "[insertToDb] enter transaction");

    final Set<Long> newIds = new HashSet<>();
    // IDs kept by the response. With incoming tags 5 and 7 and stored tags 5, 6 and 9, tags 6 and
    // 9 are marked for deletion.
    for (TagInfo tag : tags) newIds.add(getTagId(tag));
    final Set<Long> allIds = new HashSet<>();
    for (String name : syncType.names) {
      final List<Long> ids = TagDao.INSTANCE.queryIdsByType(YMKDatabase.getReadable(), name);
      allIds.addAll(ids);
    }

    // A live filtered view; neither set changes afterwards, so iterating it yields allIds minus
    // newIds.
    final Set<Long> idsForDeletion = Sets.filter(allIds, id -> isRemovedTag(newIds, id));

    final Collection<ImageInfo> previousTagImages = new ArrayList<>();
    for (long tagId : idsForDeletion) {
      String stringTagId = Long.toString(tagId);
      final List<ImageInfo> imagesForTag = ImageDao.INSTANCE.getByReferenceId(transactedDatabase, stringTagId);
      ImageDao.INSTANCE.deleteByReferenceId(transactedDatabase, stringTagId);
      previousTagImages.addAll(imagesForTag);
    }

    // Inserted before the orphan check, so a file whose URL the new data still uses is kept.
    for (ImageInfo.Builder builder : tagImageResults) {
      ImageDao.INSTANCE.insert(transactedDatabase, builder.build());
    }

    final List<String> orphanedFiles = new ArrayList<>();
    for (ImageInfo for_deletion : previousTagImages) {
      // Any row left with the same URL, including one just inserted, keeps the file on disk.
      final List<ImageInfo> otherTagImages = ImageDao.INSTANCE.getByUrl(transactedDatabase, for_deletion.getUrl());
      if (otherTagImages.isEmpty()) orphanedFiles.add(for_deletion.getPath());
    }

    previousImages.addAll(orphanedFiles);

    // Deleting by type names before each insert also removes rows for groups or tags that the
    // response no longer contains.
    TagGroupDao.INSTANCE.deleteByTypes(transactedDatabase, syncType.names);
    TagGroupDao.INSTANCE.insertAll(transactedDatabase, groups);
    TagDao.INSTANCE.deleteByTypes(transactedDatabase, syncType.names);
    TagDao.INSTANCE.insertAll(transactedDatabase, tags);
    TagSkuDao.INSTANCE.deleteByTypes(transactedDatabase, syncType.names);
    TagSkuDao.INSTANCE.insertAll(transactedDatabase, tagsInTags);
    Logger.info(TAG, "[insertToDb] exit transaction");
  }

  /**
   * Predicate for Sets.filter: true when the stored ID is not in the response.
   */
  public static boolean isRemovedTag(Set newIds, Long tagId) {
    return !newIds.contains(tagId);
  }

  public static Long getTagId(TagInfo tag) {
    return tag.getId();
  }

  /**
   * Flattens the response into three row lists. Each group in a section gives one group row, each
   * tag in a group gives one tag row carrying the group ID, and each content GUID of a tag gives
   * one SKU-link row. A content GUID is marked hidden when its section lists it as hidden.
   * Cancellation is checked after each section, so a cancel stops conversion with an exception at
   * a section boundary.
   */
  public static void convertResponseToDbInfos(
      InternalCache cache,
      TagMessage.Content messageContent,
      Collection<TagGroupInfo> groupList,
      Collection<TagInfo> tagList,
      Collection<TagSkuInfo> tagsInTagsList) {
    Logger.info(TAG, "[convertResponseToDbInfos] start");

    final TagMessage.Content.ContentMap tagContents = messageContent.getContentMap();

    for (TagMessage.Content.TypeSection section : messageContent.getTypeSections()) {
      String typeName = section.getType();
      List<String> hiddenGuids = section.getHiddenGuids();

      for (TagMessage.Content.TypeSection.Group group : section.getGroups()) {
        String groupId = group.getId();
        groupList.add(new TagGroupInfo.Builder().type(typeName).id(groupId).name(group.getName())
                .label(group.getLabel()).build());

        for (TagMessage.Content.TypeSection.Group.TagItem tag : group.getTags()) {
          tagList.add(new TagInfo.Builder().type(typeName).id(tag.getId()).name(tag.getName())
                  .imageUrl(tag.getImageUrl()).groupId(groupId).build());

          for (String tagContentGuid : tag.getContentGuids()) {
            // A GUID missing from the content map gives an empty SKU GUID rather than being
            // skipped.
            final String skuGuid = (String) tagContents.find(tagContentGuid).or("");
            boolean skuHidden = hiddenGuids.contains(tagContentGuid);
            tagsInTagsList.add(TagSkuInfo.builder().type(typeName).skuGuid(skuGuid).tagId(tag.getId())
                    .hidden(skuHidden).contentGuid(tagContentGuid).build());
          }
        }
      }

      cache.throwIfCanceled();
    }

    Logger.info(TAG, "[convertResponseToDbInfos] end");
  }

  /** Creates one image task per tag, downloading the tag images when needed. */
  public static List<Observable<ImageInfo.Builder>> downloadImages(
      SyncType syncType,
      InternalCache cache,
      ProgressListener progressListener,
      boolean saveImage,
      Iterable<TagInfo> tagList) {
    Logger.info(TAG, "[downloadImages] start");

    // Map from Id to Tag; remove duplicates
    final Map<Long, TagInfo> idToTagMap = new HashMap<>();
    // A later tag with the same ID replaces the earlier one, so each ID gets one image task.
    for (TagInfo tag : tagList) idToTagMap.put(tag.getId(), tag);

    // Counts tags with and without an image URL. Both kinds advance the counter, so the last
    // handled tag brings progress to 0.79. With 4 tags each step adds 0.59 / 4 = 0.1475, so
    // progress reads 0.3475, 0.495, 0.6425 and 0.79.
    final int totalImages = idToTagMap.size();
    final AtomicInteger downloadCounter = new AtomicInteger();

    // Map from the original URL to the saved data, to prevent redownloading
    final Map<String, ImageInfo> cachedImages = new HashMap<>();
    final List<Observable<ImageInfo.Builder>> imageResults = new ArrayList<>();

    for (TagInfo tag : idToTagMap.values()) {
      String imagePath = tag.getImageUrl();
      if (TextUtils.isEmpty(imagePath)) {
        // Empty url means no image for the tag
        AppContext.runOnMainThread(() -> incrementSkippedProgress(progressListener, downloadCounter, totalImages));
        continue;
      }

      final ImageInfo.Builder builder = new ImageInfo.Builder()
          .url(imagePath)
          .referenceId(Long.toString(tag.getId()))
          .type(syncType.tagType);

      Single<ImageInfo.Builder> result;

      if (saveImage) {
        Optional<ImageInfo> previousDownload;

        // Only database hits are remembered here; a URL that needs downloading is fetched for each
        // tag that uses it.
        if (cachedImages.containsKey(imagePath)) {
          previousDownload = Optional.of(cachedImages.get(imagePath));
        } else {
          // Check to see if we already have downloaded to a local file
          final List<ImageInfo> imageDownloads =
              ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), imagePath);

          if (!imageDownloads.isEmpty()) {
            // The first stored row for the URL supplies the path and size, so the new row points
            // at the same file. This is why insertToDb checks for remaining URLs before deleting
            // files.
            final ImageInfo previous = imageDownloads.get(0);
            previousDownload = Optional.of(previous);
            cachedImages.put(imagePath, previous);
          } else {
            previousDownload = Optional.absent();
          }
        }

        if (previousDownload.isPresent()) {
          final ImageInfo previous = previousDownload.get();
          ImageInfo.Builder finalBuilder =
              builder.path(previous.getPath()).size(previous.getSize());

          result = Single.just(finalBuilder);
        } else {
          // Resolved through NetworkManager; the logs report this resolved URL.
          final String serverImageUrl = NetworkManager.resolveUrl(imagePath);
          // Starts the blocking download on the download scheduler only when the merged
          // observables are subscribed. A failure errors this task and, through the merge, the
          // whole type's sync.
          result = Single.fromCallable(() -> downloadFile(serverImageUrl, cache))
              .subscribeOn(FileDownloader.downloadScheduler)
              .map(file -> applyDownloadedFile(builder, file))
              .doOnSuccess(downloaded -> logDownloadSuccess(tag, serverImageUrl))
              .doOnError(error -> logDownloadFailure(tag, serverImageUrl, error));
        }
      } else {
        // When the image source is not FILE, rows keep only the URL, reference ID and type, and
        // nothing is downloaded.
        result = Single.just(builder);
      }

      // Every time an image has been handled, increments the download counter by 1
      // and notifies the progress listener of total progress accordingly.
      result = result.doOnSuccess(
          downloaded -> postDownloadProgress(progressListener, downloadCounter, totalImages));

      // Returned unsubscribed; handleSyncResponse merges them and subscribes.
      imageResults.add(result.toObservable());
    }

    Logger.info(TAG, "[downloadImages] end");
    return imageResults;
  }

  public static ImageInfo.Builder applyDownloadedFile(ImageInfo.Builder builder, File file) {
    return builder.path(file.getAbsolutePath()).size(file.length());
  }

  public static void logDownloadSuccess(TagInfo tag, String url) {
    Logger.info(TAG, "[downloadImage] Download success tagId=" + tag.getId() + ", url=" + url);
  }

  public static void logDownloadFailure(TagInfo tag, String url, Throwable error) {
    Logger.error(TAG, "[downloadImage] Download failed tagId=" + tag.getId() + ", url=" + url, error);
  }

  public static void postDownloadProgress(ProgressListener progressListener, AtomicInteger downloadCounter, int totalImages) {
    AppContext.runOnMainThread(() -> incrementDownloadProgress(progressListener, downloadCounter, totalImages));
  }

  public static void incrementDownloadProgress(ProgressListener progressListener, AtomicInteger downloadCounter, int totalImages) {
    // Maps the count into the range 0.2 to 0.79; counter 1 of 2 gives 1 * 0.59 / 2 + 0.2 = 0.495.
    // totalImages is at least 1 here, because a call only happens for a tag in the map.
    progressListener.onProgress(downloadCounter.incrementAndGet() * 0.59 / totalImages + 0.2);
  }

  public static void incrementSkippedProgress(ProgressListener progressListener, AtomicInteger downloadCounter, int totalImages) {
    // Uses the same formula as downloads, so skipped tags advance progress by the same step.
    progressListener.onProgress(downloadCounter.incrementAndGet() * 0.59 / totalImages + 0.2);
  }

  /**
   * Fixed marks of the per-type progress scale: 0.0 at start, 0.1 when the response is received,
   * 0.2 after conversion, 0.2 to 0.79 for images, 0.8 when downloaded, 0.9 after insertion, and
   * 1.0 when done or up to date.
   */
  public static void setProgressStarted(ProgressListener progressListener) {
    progressListener.onProgress(0.0);
  }

  public static void setProgressResponseReceived(ProgressListener progressListener) {
    progressListener.onProgress(0.1);
  }

  public static void setProgressConverted(ProgressListener progressListener) {
    progressListener.onProgress(0.2);
  }

  public static void setProgressDownloaded(ProgressListener progressListener) {
    progressListener.onProgress(0.8);
  }

  public static void setProgressInserted(ProgressListener progressListener) {
    progressListener.onProgress(0.9);
  }

  public static void setProgressDone(ProgressListener progressListener) {
    progressListener.onProgress(1.0);
  }

  public static void setProgressUpToDate(ProgressListener progressListener) {
    progressListener.onProgress(1.0);
  }

  /**
   * Fails at once on the calling thread when a sync session exists. Otherwise it joins or starts
   * the shared clear job and reports on the main thread.
   */
  public final void clearAll(ClearAllCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");
    if (session.get() != null) {
      callback.onFailure(new IllegalStateException("syncServer() is running"));
      return;
    }

    Logger.info(TAG, "[clearAll] start");

    getClearCompletable()
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new CallbackCompletableObserver(
            error -> onClearAllFailure(callback, error), () -> onClearAllSuccess(callback)));
  }

  public static void onClearAllSuccess(ClearAllCallback callback) {
    Logger.info(TAG, "[clearAll] succeeded");
    callback.onSuccess();
  }

  public static void onClearAllFailure(ClearAllCallback callback, Throwable error) {
    Logger.error(TAG, "[clearAll] failed", error);
    callback.onFailure(error);
  }

  /**
   * Returns the session cache as the cancel handle, or InternalCache.NONE when unlicensed or when
   * start fails; in both of those cases the failure is posted to the main thread. A caller
   * arriving during a running sync joins it: its callback is added to the session's event bus and
   * it receives the replayed result.
   */
  public final Cancelable syncServer(SyncServerCallback callback) {
    Objects.requireNonNull(callback, "callback can't be null");

    // Requires the makeup or hair color functionality; either one is enough.
    if (!PerfectLib.availableFunctionalities.contains(Functionality.MAKEUP) &&
        !PerfectLib.availableFunctionalities.contains(Functionality.HAIR_COLOR)) {
      AppContext.runOnMainThread(() -> onSyncServerUnlicensed(callback));
      return InternalCache.NONE;
    }

    Logger.info(TAG, "[syncServer] start");
    final TagSession currentSession;
    try {
      // Thrown inside the try, so the failure reaches the callback through
      // onSyncServerStartFailure instead of propagating to the caller.
      if (this.completable.get() != null)
        throw new IllegalStateException("clearAll() is running");

      // Register listener; it is unregistered when the session is canceled
      currentSession = getOrCreateSession();
      currentSession.eventBus.subscribe(SyncServerCallback.class, callback);
      currentSession.cache.addDisposable(Disposables.fromAction(() -> unregisterSyncCallback(currentSession)));

      // Gives PerfectLib the disposable that cancels this session's cache.
      PerfectLib.taskDisposables.add(currentSession.disposable);

    } catch (Throwable error) {
      AppContext.runOnMainThread(() -> onSyncServerStartFailure(callback, error));
      return InternalCache.NONE;
    }

    // Subscribing to the cached completable starts the sync on the first call and only attaches on
    // later calls; results arrive on the main thread.
    final Disposable disposable = currentSession.completable
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
                () -> onSyncServerSuccess(callback),
                error -> onSyncServerError(callback, error));

    // Added to the same cache as the callback removal, so one cache holds everything tied to this
    // caller.
    currentSession.cache.addDisposable(disposable);

    return currentSession.cache;
  }

  public static void onSyncServerUnlicensed(SyncServerCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void onSyncServerStartFailure(SyncServerCallback callback, Throwable error) {
    callback.onFailure(error);
  }

  public static void onSyncServerSuccess(SyncServerCallback callback) {
    Logger.info(TAG, "[syncServer] succeeded");
    callback.onSuccess();
  }

  public static void onSyncServerError(SyncServerCallback callback, Throwable error) {
    // Cancellation surfaces as SkipCallbackException; it is only logged, and the callback gets
    // neither success nor failure.
    if (error instanceof SkipCallbackException) {
      Logger.warn(TAG, "[syncServer] canceled.", error);
      return;
    }
    Logger.error(TAG, "[syncServer] failed.", error);
    callback.onFailure(NetworkErrors.toPublicError(error));
  }

  /**
   * Follows the same compare-and-set pattern as getOrCreateSession: concurrent callers share one
   * cached clear run, and doFinally frees the slot after success, error or dispose.
   */
  public final Completable getClearCompletable() {
    Completable completable = Completable.fromAction(TagHandler::clearAllImages)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .doFinally(() -> clearCompletableCache(this))
        .cache();
    while (true) {
      Completable current = this.completable.get();
      if (null != current) return current;
      if (this.completable.compareAndSet(null, completable)) return completable;
    }
  }

  public static void clearCompletableCache(TagHandler instance) {
    instance.completable.set(null);
  }

  /**
   * Runs the SKU and look syncs at the same time; mergeArray completes when both complete and
   * errors as soon as either one errors.
   */
  public static CompletableSource syncBoth(EventBus eventBus, InternalCache cache) {
    ProgressListener skuListener = progress -> postSkuProgress(eventBus, progress);
    ProgressListener lookListener = progress -> postLookProgress(eventBus, progress);

    return Completable
            .mergeArray(syncByType(SyncType.SKU, cache, skuListener),
                    syncByType(SyncType.LOOK, cache, lookListener));
  }

  public static void postSkuProgress(EventBus eventBus, double progress) {
    eventBus.postAsync(SyncServerCallback.class, callback -> reportSkuProgress(progress, callback), ThreadMode.ANY);
  }

  public static void postLookProgress(EventBus eventBus, double progress) {
    eventBus.postAsync(SyncServerCallback.class, callback -> reportLookProgress(progress, callback), ThreadMode.ANY);
  }

  // SKU tags take the first half of the overall progress, looks the second half
  public static void reportSkuProgress(double progress, SyncServerCallback callback) {
    // SKU progress of 1.0 reports 0.49, and 0.5 reports 0.245.
    callback.progress(progress * 0.49);
  }

  public static void reportLookProgress(double progress, SyncServerCallback callback) {
    // Look progress of 0.0 reports 0.5, and 1.0 reports 1.0.
    callback.progress(progress * 0.5 + 0.5);
  }

  /**
   * Sends the type key with the stored digest; the response code tells handleSyncResponse whether
   * anything changed.
   */
  public static SingleSource<app.download2.HttpRequestTask.HttpResponse<TagMessage>> fetchMessageDigest(SyncType syncType) {
    return new TypedDigestRequest(syncType.key, TagPreferences.getMessageDigest(syncType)).fetch();
  }

  /**
   * Builds a deferred chain, so nothing runs until it is subscribed. The steps are prepare, fetch,
   * handle the response, then afterSync. An error at any step skips the rest and is logged.
   */
  public static Completable syncByType(SyncType type, InternalCache mCache, ProgressListener progressListener) {
      Objects.requireNonNull(type);
      Objects.requireNonNull(mCache);
      Objects.requireNonNull(progressListener);
      Logger.info(TAG, "[syncServerByType] start. type=" + type);

      // Read when the chain is built, not when it runs.
      final boolean cacheTagImages = PerfectLib.configuration.imageSource == Configuration.ImageSource.FILE;
      final Completable result = Completable.defer(() -> prepareSync(progressListener, type))
              .andThen(Single.defer(() -> fetchMessageDigest(type)))
              .flatMapCompletable(response -> handleSyncResponse(type, progressListener, mCache, cacheTagImages, response))
              .andThen(Completable.defer(() -> afterSync(type)))
              .doOnComplete(() -> logSyncByTypeEnd(type))
              .doOnError(error -> logSyncByTypeError(type, error));

      return result;
  }

  /**
   * Progress is reset to 0.0 first; for SKU, the product masks of all feature types are synced
   * before the fetch.
   */
  public static CompletableSource prepareSync(ProgressListener progressListener, SyncType type) {
    AppContext.runOnMainThread(() -> setProgressStarted(progressListener));
    if (type == SyncType.SKU) {
      return ProductMaskHelper.syncAllFeatureTypes();
    }
    return Completable.complete();
  }

  /**
   * For SKU, product masks are synced for its own names after the response has been applied; LOOK
   * completes at once.
   */
  public static CompletableSource afterSync(SyncType type) {
    if (type == SyncType.SKU) {
      return ProductMaskHelper.syncFeatureTypes(type.names);
    }
    return Completable.complete();
  }

  public static void logSyncByTypeEnd(SyncType type) {
    Logger.info(TAG, "[syncServerByType] end. type=" + type);
  }

  public static void logSyncByTypeError(SyncType type, Throwable error) {
    Logger.warn(TAG, "[syncServerByType] failed. type=" + type, error);
  }

  /**
   * A 304 code ends this type with progress 1.0 and no database change. Otherwise conversion runs
   * on the calling thread, the image tasks are merged, and applySyncResult runs once with every
   * image row collected.
   */
  public static CompletableSource handleSyncResponse(SyncType type, ProgressListener progressListener, InternalCache mCache, boolean cacheTagImages, app.download2.HttpRequestTask.HttpResponse response) {
    if (response.getCode() == 304) // code == 304, up-to-date
    {
        Logger.info(TAG, "[syncServer] type=" + type + " up-to-date");
        AppContext.runOnMainThread(() -> setProgressUpToDate(progressListener));
        return Completable.complete();
    }

    // Checked before any work on a fresh response, so a cancel during the fetch stops here.
    mCache.throwIfCanceled();
    AppContext.runOnMainThread(() -> setProgressResponseReceived(progressListener));

    final TagMessage messageRequest = (TagMessage) response.getResult();
    Objects.requireNonNull(messageRequest);
    final TagMessage.Content mc = messageRequest.getContent();
    final List<TagGroupInfo> groups = Collections.synchronizedList(new ArrayList<>());
    final List<TagInfo> tags = Collections.synchronizedList(new ArrayList<>());
    final List<TagSkuInfo> tagsInTags = Collections.synchronizedList(new ArrayList<>());

    convertResponseToDbInfos(mCache, mc, groups, tags, tagsInTags);
    AppContext.runOnMainThread(() -> setProgressConverted(progressListener));

    // toList waits for every image task; one failure fails the list, and applySyncResult does not
    // run.
    return Observable.merge(downloadImages(type, mCache, progressListener, cacheTagImages, tags))
            .toList()
            .doOnSuccess(images -> applySyncResult(progressListener, type, tags, groups, tagsInTags, messageRequest, images))
            .ignoreElement();
  }

  /**
   * Queries groups off the main thread and keeps only groups with at least one listable tag, using
   * the same mapping rule as listTags. The result or error is delivered on the main thread.
   */
  public final void listGroups(TagType tagType, ListGroupsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    if (tagType.isUnlicensed()) {
      AppContext.runOnMainThread(() -> onListGroupsUnlicensed(callback));
      return;
    }

    Logger.info(TAG, "[listGroups] start");

    // Captured now, so the filter uses the setting in effect at call time.
    boolean isMapping = PerfectLib.configuration.mappingMode;

    final Disposable disposable =
            Single.fromCallable(() -> queryGroups(tagType))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flattenAsObservable(Functions.identity())
                    .filter(group -> hasTagsInGroup(tagType, isMapping, group))
                    .map(TagHandler::toTagGroup)
                    .toList()
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(groups -> onListGroupsSuccess(callback, groups), error -> onListGroupsFailure(callback, error));

    // Added to PerfectLib.taskDisposables alongside the other running tasks.
    PerfectLib.taskDisposables.add(disposable);
  }

  public static void onListGroupsUnlicensed(ListGroupsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void onListGroupsFailure(ListGroupsCallback callback, Throwable error) {
    Logger.info(TAG, "[listGroups] failed");
    callback.onFailure(error);
  }

  public static void onListGroupsSuccess(ListGroupsCallback callback, List tagGroupList) {
    Logger.info(TAG, "[listGroups] succeeded");
    callback.onSuccess(tagGroupList);
  }

  /**
   * Returns the tag's SKU GUIDs, replaced by their mapped GUIDs when isLookFiltered holds.
   * subscribeOn applies to the whole upstream, so both the query and the mapping run on the io
   * scheduler.
   */
  public final void listGuids(TagType tagType, String tagId, ListGuidsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    Objects.requireNonNull(tagId, "tagId can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    if (tagType.isUnlicensed()) {
      AppContext.runOnMainThread(() -> onListGuidsUnlicensed(callback));
      return;
    }

    Logger.info(TAG, "[listGuids] start");

    boolean isMapping = PerfectLib.configuration.mappingMode;

    final Disposable disposable =
            Single.fromCallable(() -> queryGuidsForTag(tagType, tagId))
                    .map(guids -> filterIfNeeded(tagType, isMapping, guids))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(guids -> onListGuidsSuccess(callback, guids), error -> onListGuidsFailure(callback, error));

    PerfectLib.taskDisposables.add(disposable);
  }

  public static void onListGuidsUnlicensed(ListGuidsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void onListGuidsFailure(ListGuidsCallback callback, Throwable error) {
    Logger.info(TAG, "[listGuids] failed");
    callback.onFailure(error);
  }

  public static void onListGuidsSuccess(ListGuidsCallback callback, List guidList) {
    Logger.info(TAG, "[listGuids] succeeded");
    callback.onSuccess(guidList);
  }

  /**
   * Works like listGroups, but for the tags of one group. Tags with no listable SKU are dropped,
   * and each remaining tag carries the image source read at call time.
   */
  public final void listTags(TagType tagType, String groupId, ListTagsCallback callback) {
    Objects.requireNonNull(tagType, "tagType can't be null");
    Objects.requireNonNull(groupId, "groupId can't be null");
    Objects.requireNonNull(callback, "callback can't be null");
    if (tagType.isUnlicensed()) {
      AppContext.runOnMainThread(() -> onListTagsUnlicensed(callback));
      return;
    }

    Logger.info(TAG, "[listTags] start");

    boolean isMapping = PerfectLib.configuration.mappingMode;
    final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    final Disposable disposable =
        Single.fromCallable(() -> queryTags(tagType, groupId))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flattenAsObservable(Functions.identity())
            .filter(tag -> hasTagsForTag(tagType, isMapping, tag))
            .map(tag -> toTag(imageSource, tag))
            .toList()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(tags -> onListTagsSuccess(callback, tags), error -> onListTagsFailure(callback, error));

    PerfectLib.taskDisposables.add(disposable);
  }

  public static void onListTagsUnlicensed(ListTagsCallback callback) {
    callback.onFailure(new UnsupportedOperationException("Doesn't have a valid license."));
  }

  public static void onListTagsFailure(ListTagsCallback callback, Throwable error) {
    Logger.info(TAG, "[listTags] failed");
    callback.onFailure(error);
  }

  public static void onListTagsSuccess(ListTagsCallback callback, List tagList) {
    Logger.info(TAG, "[listTags] succeeded");
    callback.onSuccess(tagList);
  }

  /**
   * Exposes the numeric tag ID as a string.
   */
  public static Tag toTag(Configuration.ImageSource imageSource, TagInfo tag) {
    Tag.Builder builder = Tag.builder()
        .id(Long.toString(tag.getId()))
        .name(tag.getName())
        .imageUrl(tag.getImageUrl())
        .imageSource(imageSource);
    return new Tag(builder, (byte) 0);
  }

  public static TagGroup toTagGroup(TagGroupInfo group) {
    TagGroup.Builder builder = TagGroup.builder()
        .id(Long.toString(group.getId()))
        .name(group.getName())
        .label(group.getLabel());
    return new TagGroup(builder, (byte) 0);
  }

  /**
   * True as soon as one tag of the group has SKUs and, when isLookFiltered holds, at least one
   * mapped GUID; a group with no tags gives false. Each tag costs one link query, plus a mapping
   * query when filtering applies.
   */
  public static boolean hasTagsInGroup(TagType tagType, boolean allLookAvailable, TagGroupInfo group) {
    final SQLiteDatabase database = YMKDatabase.getReadable();
    final String groupId = Long.toString(group.getId());
    final List<TagInfo> tagList =
        TagDao.INSTANCE.queryByGroup(database, tagType.typeName, groupId);

    for (TagInfo tag : tagList) {
      final List<String> skuGuidList = getGuidsForTag(tagType, Long.toString(tag.getId()));
      if (!skuGuidList.isEmpty()
          && (!isLookFiltered(tagType, allLookAvailable) || !getNonEmptyNames(skuGuidList).isEmpty())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Applies the per-tag rule of hasTagsInGroup: with filtering, the tag needs a non-empty mapped
   * GUID; otherwise it needs a non-empty SKU GUID list.
   */
  public static boolean hasTagsForTag(
      TagType tagType, boolean allLookAvailable, TagInfo tag) {
    final List<String> skuGuidList = getGuidsForTag(tagType, Long.toString(tag.getId()));

    if (isLookFiltered(tagType, allLookAvailable))
      return !getNonEmptyNames(skuGuidList).isEmpty();
    else
      return !skuGuidList.isEmpty();
  }

  /**
   * Used by listGuids so that the returned GUIDs match what the filters in listTags and listGroups
   * counted.
   */
  public static List<String> filterIfNeeded(
      TagType tagType, boolean allLookAvailable, List<String> skuGuidList) {
    if (isLookFiltered(tagType, allLookAvailable))
      return getNonEmptyNames(skuGuidList);
    return skuGuidList;
  }

  /**
   * Per-type digest storage; SKU and LOOK use separate keys, so one type's sync never changes the
   * other's digest.
   */
  public abstract static class TagPreferences {
    public static final DatabasePreferences preferences =
        new DatabasePreferences(
            DatabaseSharedPreferences.getInstance("TagHandlerPreferences"));

    public static String getMessageDigest(SyncType type) {
      Objects.requireNonNull(type);
      // Returns the empty default when no digest was stored, for example after clearAll.
      return preferences.getString(type == SyncType.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", "");
    }

    public static void clear() {
      preferences.clearAll();
    }

    public static void setMessageDigest(SyncType type, String digest) {
      Objects.requireNonNull(type);
      // Called only from applySyncResult, after the response's rows and files have been handled.
      preferences.edit().putString(type == SyncType.SKU ? "SKU_MESSAGE_DIGEST" : "LOOK_MESSAGE_DIGEST", digest).commit();
    }
  }

  /**
   * Holder class that creates the singleton lazily on first access.
   */
  public abstract static class InstanceHolder {
    public static final TagHandler INSTANCE = new TagHandler((byte) 0);
  }
}
