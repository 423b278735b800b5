/*
 * Removes cached looks, SKUs and tutorials from the database and from disk, either on request or
 * to bring the cache under a size limit. Each CacheRecord is wrapped in a CacheRow subclass.
 * deleteRows first runs every row's database scan in one transaction, which strips the row's id
 * and folder from shared records and collects files that became orphaned. Only then does it run
 * each row's file deletion, which adds up freedBytes. cleanUp chains a size-limited sweep and a
 * removal of unreferenced image folders on the io scheduler, and both steps can be stopped through
 * a Future that checkCanceled polls.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import background.BackgroundInfoDao;
import cache.CacheRecordDao;
import cache.CacheRecordDao.CacheRecord;
import cache.CacheRecordDao.RowType;
import app.core.FileUtils;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.database.DbUtility;
import images.ImageDao;
import images.ImageInfo;
import app.idinfo.IdSystemInfoDao;
import app.idsystem.IdSystemDataHelper;
import app.template.JsonListUtils;
import app.makeup.metadata.AlviRelMetadataDao;
import app.look.LookWriter;
import beauty.MakeupType;
import app.mask.MaskDao;
import pattern.PatternDao;
import app.panel.IdSystemInfo;
import app.panel.ItemRecord;
import app.panel.MaskRecord;
import app.panel.MakeupTypeRules;
import app.panel.ReferenceElementInfo;
import app.panel.ThumbnailRecord;
import app.prefs.LookHandlerPrefs;
import app.prefs.NailLookPrefs;
import app.prefs.SkuHandlerPrefs;
import refdao.ReferenceElementInfoDao;
import sku.SkuRecord;
import sku.SkuDao;
import app.sku2.SkuManager;
import app.storage.DatabaseHelper;
import stopwatch.TraceException;
import app.storage2.StoragePaths;
import app.tattoo.TattooDao;
import app.tattoo.TattooRecord;
import app.texture.TextureInfoDao;
import app.thread.ThreadChecks;
import app.tutorial.TutorialInfoDao;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
final class CacheCleaner {

  private static final String TAG = "CacheCleaner";

  private CacheCleaner() {}

  /**
   * Delete the cache rows
   *
   * @param rows the rows to delete
   * @param initEnabled enable resetting of key value data prefs to default state, if any are no
   *     longer relevant due to the specific rows being deleted
   * @return the total size of deleted data rows
   */
  public static long deleteRows(Iterable<CacheRecord> rows, boolean initEnabled) {

    // one cache row per record, in the given order
    List<CacheRow> cacheRows = new ArrayList<>();
    // Every CacheRow is built before any deletion starts, so a record of an unsupported type makes
    // CacheRow.create throw before the database or disk is touched.
    for (CacheRecord row : rows) {
      cacheRows.add(CacheRow.create(row));
    }

    // delete the database entries
    DbUtility.runVoidInTransaction(getDatabase(), () -> deleteRecords(initEnabled, cacheRows));

    // delete files
    long freedSpace = 0;
    // The file pass has to follow the database pass, because scanIdSystemInfosAndUpdateDb and
    // deleteFromDb fill the lists (idSystemInfos, downloadImages, skus) that delete reads, and
    // freedBytes is only final after delete.
    for (CacheRow cacheRow : cacheRows) {
      Logger.log(TAG, "delete row folder=" + cacheRow.record);
      cacheRow.delete();
      freedSpace += cacheRow.freedBytes;
    }

    // The total holds each row's own folder size (for look and tutorial rows) plus the orphaned
    // download images and IdSystem files the row removed.
    return freedSpace;
  }

  /** Recompute and store the file size of each {@link IdSystemInfo} whose size is not set. */
  public static void updateIdSystemSizes() {

    // Entries whose stored size is zero are measured again from their data file. The new
    // IdSystemInfo keeps the same id and referenced ids, so the update changes only the size;
    // cleanUpToLimit runs this first so getSizeSum sees real sizes.
    List<IdSystemInfo> notSetSizeInfos = IdSystemInfoDao.getZeroSizeList(getDatabase());
    for (IdSystemInfo info : notSetSizeInfos) {
      long size = IdSystemDataHelper.getFileSize(info.getId());
      IdSystemInfoDao.update(getDatabase(), new IdSystemInfo(info.getId(), info.getReferencedIds(), size));
    }
  }

  /**
   * Deletes every cache record of the given type synchronously with prefs reset enabled; all the
   * work happens on the caller's thread.
   */
  public static void deleteByType(RowType type) {

    final List<CacheRecord> rows = CacheRecordDao.queryByType(getDatabase(), type);
    Logger.log(TAG, "[deleteByType] type=" + type + ", size=" + rows.size());
    deleteRows(rows, true);
    Logger.log(TAG, "[deleteByType] end");
  }

  /**
   * Asynchronously clean up the cache to not exceed the limit size.
   *
   * <p>The cancelable is passed from outside to cancel the task manually.
   */
  @Keep
  public static io.reactivex.Completable cleanUp(int maxCacheSizeMb, Future<Object> cancelable) {

    // The TraceException is created on the calling thread, so logs written later on the io thread
    // still show who requested the clean-up.
    TraceException stackTrace = new TraceException();
    Logger.logWithTrace(TAG, "cleanUp", stackTrace);

    // Nothing runs until the Completable is subscribed. The size sweep runs first and the orphan
    // image scan runs only after it completes; a cancellation surfaces as a SkipCallbackException
    // error that ends the chain.
    return io.reactivex.Completable.fromAction(() -> cleanUpToLimit(cancelable, stackTrace, maxCacheSizeMb))
        .andThen(io.reactivex.Completable.fromAction(() -> deleteNotReferredImages(cancelable)))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  public static void deleteNotReferredImages(Future cancelable) {
    ThreadChecks.assertWorkerThread();

    // The set is read before the listing, and each entry's absolute path is looked up in it, so an
    // image folder survives only if its exact absolute path is in this set.
    Set<String> referredImagePaths = ImageDao.INSTANCE.getReferredPaths(getDatabase());

    checkCanceled(cancelable);

    // The filter runs once per entry in the image directory and checks for cancellation each time,
    // so a cancel can abort the listing midway.
    File[] notReferredImageFolder =
        new File(StoragePaths.getImagePath())
            .listFiles(file -> isNotReferred(cancelable, referredImagePaths, file));
    // listFiles returns null when the image directory doesn't exist or can't be read, and then
    // there is nothing to delete.
    if (notReferredImageFolder == null) {
      return;
    }
    for (File folder : notReferredImageFolder) {

      checkCanceled(cancelable);

      Logger.log(TAG, "[deleteNotReferredImages] Delete file path=" + folder.getAbsolutePath());
      FileUtils.deleteRecursively(folder);
    }
  }

  public static void cleanUpToLimit(
      Future cancelable, TraceException stackTrace, int maxCacheSizeMb) {

    checkCanceled(cancelable);
    Logger.logWithTrace(TAG, "cleanUp::start search", stackTrace);
    // The cast comes before the shift, so the megabyte count is multiplied by 2^20 in long
    // arithmetic; for example 100 becomes 104,857,600 bytes, and large values don't wrap as an int
    // would.
    long maxCacheSize = (long) maxCacheSizeMb << 20;
    // Zero sizes are filled in first, so the IdSystem sum below counts real file sizes.
    DbUtility.runVoidInTransaction(getDatabase(), CacheCleaner::updateIdSystemSizes);

    checkCanceled(cancelable);
    long idUsageSize = CacheRecordDao.totalSize(getDatabase());
    long idSystemSize = IdSystemInfoDao.getSizeSum(getDatabase());
    long downloadImageSize =
        ImageDao.sizeOf(
            getDatabase(), ImageDao.ImageType.SKU, ImageDao.ImageType.LOOK);
    // The budget covers three parts: cache records, IdSystem data files, and downloaded SKU and
    // look images.
    long totalSize = idUsageSize + idSystemSize + downloadImageSize;
    Logger.log(
        TAG,
        "getTotalSize total="
            + totalSize
            + ", idUsageSize="
            + idUsageSize
            + ", idSystemSize="
            + idSystemSize
            + ", downloadImageSize="
            + downloadImageSize);

    checkCanceled(cancelable);
    if (totalSize > maxCacheSize) {

      Logger.logWithTrace(TAG, "cleanUp::start delete rows", stackTrace);
      List<CacheRecord> records = CacheRecordDao.queryAll(getDatabase());
      // Records are removed one at a time in queryAll order, each in its own deleteRows call, and
      // the freed bytes are subtracted. Example: with a limit of 100 MB and a total of 130 MB, if
      // the first record frees 20 MB the total is 110 MB; if the second frees 15 MB it is 95 MB,
      // and every later record is only logged as kept.
      for (CacheRecord record : records) {

        // The loop doesn't break once the total is under the limit; the remaining records are just
        // logged.
        if (totalSize <= maxCacheSize) {
          Logger.log(TAG, "Keep row=" + record);
          continue;
        }

        totalSize -= deleteRows(Collections.singleton(record), true);
        Logger.log(TAG, "remaining totalSize=" + totalSize);
        // Checked after each deletion, so on cancel the rows already deleted stay deleted.
        checkCanceled(cancelable);
      }
    }

    Logger.log(TAG, "cleanUp::max cache size=" + maxCacheSize + " bytes, kept size=" + totalSize + " bytes.");
    Logger.logWithTrace(TAG, "cleanUp::end", stackTrace);
  }

  /**
   * Runs inside deleteRows' transaction. The list of all look guids is read once, before any row
   * changes the database, and shared by every row's scan. A single RowTypeFlags spans all rows, so
   * each prefs reset happens at most once per call.
   */
  public static void deleteRecords(boolean initEnabled, Collection<CacheRow> rows) {

    List<String> allLookGuids = LookWriter.getAllGuids(getDatabase());
    RowTypeFlags rowTypeFlags = new RowTypeFlags(initEnabled);
    for (CacheRow row : rows) {

      Logger.log(TAG, "delete row record=" + row.record);
      row.scanIdSystemInfosAndUpdateDb(getDatabase(), allLookGuids);
      rowTypeFlags.create(row.record);
    }
  }

  /**
   * Tracks which row types a batch of deletions touched and which prefs resets are already done,
   * so each reset runs at most once even when many rows of that type are deleted.
   */
  public static class RowTypeFlags {
    public final boolean initEnabled;
    public boolean hasNailLook;
    public boolean hasMakeupLook;
    public boolean hasSku;
    public boolean nailInitDone;
    public boolean makeupInitDone;
    public boolean skuInitDone;

    public RowTypeFlags(boolean initEnabled) {
      this.initEnabled = initEnabled;
    }

    /**
     * Records the row's type and, when initEnabled, clears the prefs of any type seen so far that
     * hasn't been cleared yet. TUTORIAL only reaches the default branch, and with initEnabled
     * false only the has* flags change.
     */
    public final void create(CacheRecord record) {
      switch (record.getType()) {
        case NAIL_LOOK:
          hasNailLook = true;
          break;
        case MAKEUP_LOOK:
          hasMakeupLook = true;
          break;
        case SKU:
          hasSku = true;
          break;
        default:
          break;
      }

      if (initEnabled) {

        // We need to update some cache system related prefs if we delete any caches.
        // For SKU, we clear its prefs.
        if (hasSku && !skuInitDone) {
          SkuHandlerPrefs.clear();
          skuInitDone = true;
        }
        // For MakeupLook, we clear its prefs.
        if (hasMakeupLook && !makeupInitDone) {
          LookHandlerPrefs.clear();
          makeupInitDone = true;
        }
        // For NailLook, we clear its digest.
        if (hasNailLook && !nailInitDone) {
          NailLookPrefs.removeMessageDigest();
          nailInitDone = true;
        }
      }
    }
  }

  /**
   * Asks for the writable database on every call instead of keeping it.
   */
  public static SQLiteDatabase getDatabase() {
    return com.renvivel.perfectlib.database.YMKDatabase.getWritableDatabase();
  }

  /**
   * cancelable must not be null. Throwing is the only way cancellation is signalled, so each
   * caller stops at its next check and work already committed stays done.
   */
  public static void checkCanceled(Future<Object> cancelable) {

    if (cancelable.isCancelled()) {
      Logger.log(TAG, "cleanUp::canceled");
      throw new SkipCallbackException("Cancelable had been canceled.");
    }
  }

  // ============================== nested classes ================================

  public abstract static class CacheRow {

    /**
     * The record being removed; its id and path drive every scan.
     */
    public final CacheRecord record;

    /**
     * Patterns whose last path was under a removed folder. Their ids are used to delete the
     * patterns along with their masks, tattoos and palette items.
     */
    public List<ItemRecord> emptyPatterns = new ArrayList<>();
    /**
     * Patterns that keep some paths, keyed by pattern id, so scans for different folders keep
     * trimming the same copy.
     */
    public Map<String, ItemRecord> updatedPatterns = new HashMap<>();
    public List<ThumbnailRecord> updatedTextures = new ArrayList<>();
    /**
     * Filled by SkuCacheRow.deleteFromDb before the SKU row is deleted, and read later by its
     * delete.
     */
    public final List<SkuRecord> skus = new ArrayList<>();
    /**
     * IdSystemInfo entries left with no referenced ids and already deleted from the database;
     * deleteThumbFiles removes their data files and counts their sizes.
     */
    public List<IdSystemInfo> idSystemInfos = new ArrayList<>();
    /**
     * Download images that no other record refers to once this row's image rows are gone.
     */
    public List<ImageInfo> downloadImages = new ArrayList<>();

    /**
     * Bytes freed by delete, which deleteRows adds up.
     */
    public long freedBytes;

    public CacheRow(CacheRecord record) {
      this.record = record;
    }

    /**
     * The file-system phase. It runs after the database transaction and must add what it removes
     * to freedBytes.
     */
    public abstract void delete();

    /**
     * Deletes the row's type-specific database records. It is called near the end of
     * scanIdSystemInfosAndUpdateDb, just before the CacheRecord itself is removed.
     */
    public abstract void deleteFromDb(SQLiteDatabase db);

    public static CacheRow create(CacheRecord record) {
      RowType type = record.getType();

      // MAKEUP_LOOK and NAIL_LOOK share LookCacheRow; any type other than TUTORIAL, the two look
      // types and SKU throws UnsupportedOperationException.
      switch (type) {
        case TUTORIAL:
          return new TutorialCacheRow(record);
        case MAKEUP_LOOK:
        case NAIL_LOOK:
          return new LookCacheRow(record);
        case SKU:
          return new SkuCacheRow(record);
        default:
          throw new UnsupportedOperationException("Unsupported type=" + type);
      }
    }

    /**
     * Order matters here. IdSystemInfo entries are handled first so that idSystemInfos is filled
     * before updateMaskInfoDb scans patterns under their data files, and the CacheRecord is
     * deleted last.
     */
    public final void scanIdSystemInfosAndUpdateDb(SQLiteDatabase db, List<String> allLookGuids) {

      // Remove the record id from IdSystemInfo#referencedIds. If referencedIds is empty,
      // delete the IdSystemInfo and IdSystemData file.
      for (IdSystemInfo info : IdSystemInfoDao.findByContainedReferencedId(db, record.getId())) {

        Logger.log(TAG, "scanIdSystemInfosAndUpdateDb IdSystemInfo=" + info.describe());
        final IdSystemInfo updatedInfo = removeReferencedId(info, record.getId());
        // Example with record id A: referencedIds [A, B] becomes [B] and is updated, while [A]
        // becomes empty, so that entry is deleted and its file is queued for removal.
        if (NullSafeCollections.isEmptyCollection(updatedInfo.getReferencedIds())) {
          IdSystemInfoDao.deleteByIds(db, Collections.singletonList(updatedInfo.getId()));
          idSystemInfos.add(updatedInfo);
        } else {
          IdSystemInfoDao.update(db, updatedInfo);
        }
      }

      // UPDATE mask info
      updateMaskInfoDb(db);

      // UPDATE texture thumbnails
      scanTextureAndUpdate(db);

      // UPDATE ReferenceElementInfo
      scanReferenceElementInfosAndUpdateDb(db);

      scanDownloadImagesAndUpdateDb(db);

      // Skip SKUs of a major makeup type
      if (record.getType() == RowType.SKU) {
        // For SKU rows whose feature type is not a primary makeup type, the entries
        // LookWriter.getByGuids returns for the record id are filtered against the guids read
        // before deletion began. The entries not contained there are written back with insertAll.
        com.google.common.base.Optional<SkuRecord> skuRecord = SkuDao.querySku(db, record.getId());
        if (!skuRecord.isPresent()) {
          Logger.logWarning(TAG, "Can't find sku.");
        } else {
          MakeupType beautyMode = MakeupType.ofFeatureType(skuRecord.get().getType());
          if (MakeupTypeRules.isPrimaryType(beautyMode)) {
            Logger.log(TAG, "Skip pattern major sku. beautyMode=" + beautyMode);
          } else {
            LookWriter.insertAll(
                db,
                com.google.common.collect.FluentIterable.from(LookWriter.getByGuids(db, Collections.singletonList(record.getId())))
                    .filter(com.google.common.base.Predicates.not(com.google.common.base.Predicates.in(allLookGuids)))
                    .toList());
          }
        }
      }
      // Background rows keyed by the record id are removed for every row type.
      BackgroundInfoDao.INSTANCE.deleteByGuids(db, Collections.singletonList(record.getId()));

      // DELETE records of the row itself
      deleteFromDb(db);

      // DELETE CacheRecord
      CacheRecordDao.deleteById(db, record.getId());
    }

    public final void scanPatternsAndUpdate(SQLiteDatabase db, String path) {

      // Remove the folder path from each pattern under it. Patterns left without paths are
      // collected for deletion, the others are kept for updating.
      for (ItemRecord info : PatternDao.queryByFolder(db, path)) {

        // A pattern already trimmed for an earlier folder is taken from updatedPatterns, so
        // removals pile up instead of starting over from the stored record. Matching is a string
        // prefix test: paths [/a/x/1.png, /b/2.png] with folder /a/x leave [/b/2.png], which goes
        // to updatedPatterns; a later scan for /b would then move the pattern to emptyPatterns.
        ItemRecord updatedInfo = updatedPatterns.get(info.getId());
        if (updatedInfo != null) {
          Logger.log(TAG, "scanPatternsAndUpdate updatedPatternInfo=" + updatedInfo.describe());
          updatedInfo = removePathFromPattern(updatedInfo, path);
        } else {
          Logger.log(TAG, "scanPatternsAndUpdate patternInfo=" + info.describe());
          updatedInfo = removePathFromPattern(info, path);
        }
        if (updatedInfo.getPaths().isEmpty()) {
          emptyPatterns.add(updatedInfo);
        } else {
          updatedPatterns.put(updatedInfo.getId(), updatedInfo);
        }
      }
    }

    public final void scanTextureAndUpdate(SQLiteDatabase db) {

      // Textures are selected by thumbnail prefix, every thumbnail under the folder is stripped,
      // and the results are then written through deleteTextures.
      String path = record.getPath();

      // Remove thumbnail path from texture record
      for (ThumbnailRecord info : TextureInfoDao.queryByThumbnailPrefix(db, path)) {

        Logger.log(TAG, "scanTextureAndUpdate TextureInfo=" + info.toContentValues());
        ThumbnailRecord updatedInfo = removePathFromTexture(info, path);
        updatedTextures.add(updatedInfo);
      }

      deleteTextures(db, updatedTextures);
    }

    /**
     * Replace each ReferenceElementInfo with a copy whose referenced_ids do not include the
     * record's id
     */
    public final void scanReferenceElementInfosAndUpdateDb(SQLiteDatabase db) {

      // Unlike IdSystemInfo, an element left with no referenced ids is still updated and is never
      // deleted.
      for (ReferenceElementInfo info :
          ReferenceElementInfoDao.findByContainedReferencedId(db, record.getId())) {

        Logger.log(TAG, "scanReferenceElementInfosAndUpdateDb referenceElementInfo=" + info.describe());
        ReferenceElementInfoDao.update(db, removeReferencedIdFromElement(info, record.getId()));
      }
    }

    public final void scanDownloadImagesAndUpdateDb(SQLiteDatabase db) {
      ImageDao downloadImageDao = ImageDao.INSTANCE;
      // The images are read before deleting so their URLs are still known. After the deletion, an
      // empty getByUrl result means no other record shares that image, and only then is it queued
      // for file removal.
      List<ImageInfo> deletedImages = downloadImageDao.getByReferenceId(db, record.getId());
      downloadImageDao.deleteByReferenceId(db, record.getId());
      for (ImageInfo deletedImage : deletedImages) {
        Logger.log(
            TAG,
            "scanDownloadImagesAndUpdateDb ImageInfo=" + deletedImage.describe());
        List<ImageInfo> images = ImageDao.INSTANCE.getByUrl(db, deletedImage.getUrl());
        // If no other record uses the image, delete it.
        if (images.isEmpty()) {
          downloadImages.add(deletedImage);
        }
      }
    }

    /** Remove the row's folder from patterns, then delete or update their masks. */
    public final void updateMaskInfoDb(SQLiteDatabase db) {

      // Patterns are also stripped of paths under each freed IdSystem data file, but masks and
      // tattoos below are stripped only of paths under this row's own folder.
      String path = record.getPath();

      // Remove paths from patterns
      scanPatternsAndUpdate(db, path);

      for (IdSystemInfo info : idSystemInfos) {
        scanPatternsAndUpdate(db, IdSystemDataHelper.getLocalFile(info.getId()).getAbsolutePath());
      }

      // Delete records of the patterns left without paths.
      List<String> emptyPatternIds = com.google.common.collect.Lists.transform(emptyPatterns, CacheRow::getPatternId);

      // Lists.transform gives a live view that maps emptyPatterns to their ids. The same ids then
      // remove the patterns' masks, tattoos and palette items.
      PatternDao.updateDeleted(db, emptyPatternIds, false);

      // Delete masks
      MaskDao.deleteByGuids(db, emptyPatternIds);

      // Delete tattoos
      TattooDao.deleteByIds(db, emptyPatternIds);

      // Delete palette items
      LookWriter.deleteByGuids(db, emptyPatternIds);

      Collection<ItemRecord> items = updatedPatterns.values();
      for (ItemRecord item : items) {
        PatternDao.update(db, item);
        String patternId = item.getId();
        Logger.log(TAG, "updateMaskInfoDb::patternId=" + patternId + ", folderPath=" + path);

        // operate on copies of the underlying mask records to modify them
        Collection<MaskRecord> maskCopies = new ArrayList<>();

        // Masks of a pattern that still has paths get rebuilt without the folder's files.
        List<MaskRecord> maskInfos = MaskDao.queryByPatternId(db, patternId);
        for (MaskRecord mask : maskInfos) {
          // get out the collections to manipulate
          List<String> shapeIds = new ArrayList<>(mask.getShapePaths());
          List<String> imageIds = new ArrayList<>(mask.getImagePaths());
          List<String> secondIds = new ArrayList<>(mask.getSecondPaths());
          List<String> thumbIds = new ArrayList<>(mask.getThumbPaths());

          // remove the stuff we want to remove
          removePathsWithPrefix(shapeIds, path);
          removePathsWithPrefix(imageIds, path);
          removePathsWithPrefix(secondIds, path);
          removePathsWithPrefix(thumbIds, path);

          maskCopies.add(
              new MaskRecord.Builder(mask)
                  .setShapePaths(shapeIds)
                  //  only do this when updating masks, don't do for emptyPatterns
                  .setExtra(removeFolderFromMaskExtra(mask, path))
                  .setImagePaths(imageIds)
                  .setSecondPaths(secondIds)
                  .setThumbPaths(thumbIds)
                  .build());
        }

        // replace the old mask records with the updated copies
        MaskDao.deleteByGuids(db, com.google.common.collect.ImmutableSet.copyOf(com.google.common.collect.Lists.transform(maskInfos, CacheRow::getMaskId)).asList());
        // The old masks are deleted first by id, with duplicates dropped through ImmutableSet in
        // first-seen order, and then each rebuilt copy is written with MaskDao.update.
        for (MaskRecord maskCopy : maskCopies) {
          MaskDao.update(db, maskCopy);
        }

        // The pattern's tattoos get the same folder stripping.
        replaceFolderInLooks(db, item.getId(), path);
      }
    }

    /**
     * Runs in every subclass's delete. Sizes are counted even when the path or id is empty and no
     * file is deleted.
     */
    public final void deleteThumbFiles() {

      for (ImageInfo image : downloadImages) {

        String localPath = image.getPath();
        if (!TextUtils.isEmpty(localPath)) {
          FileUtils.deleteRecursively(new File(localPath));
        }
        freedBytes += image.getSize();
      }

      for (IdSystemInfo info : idSystemInfos) {
        String idSystemInfoId = info.getId();
        if (!TextUtils.isEmpty(idSystemInfoId)) {
          FileUtils.deleteRecursively(IdSystemDataHelper.getLocalFile(idSystemInfoId));
        }
        freedBytes += info.getSize();
      }
    }

    public static final class LookCacheRow extends CacheRow {

      public LookCacheRow(CacheRecord record) {
        super(record);
      }

      @Override
      public final void deleteFromDb(SQLiteDatabase db) {
        // DELETE from db
        AlviRelMetadataDao.delete(db, record.getId());
        // Removes the look's metadata and then the look itself, both by record id.
        LookHandler.deleteLook(record.getId());
      }

      @Override
      public final void delete() {
        // DELETE actual file
        String lookPath = record.getPath();
        FileUtils.deleteRecursively(new File(lookPath));
        freedBytes += record.getSize();
        deleteThumbFiles();
      }
    }

    public static final class SkuCacheRow extends CacheRow {

      public SkuCacheRow(CacheRecord record) {
        super(record);
      }

      @Override
      public final void deleteFromDb(SQLiteDatabase db) {

        // The SKU is loaded before it is deleted so that delete can still use it after the
        // transaction. If it is absent, nothing is deleted and skus stays empty.
        final String id = record.getId();
        final com.google.common.base.Optional<SkuRecord> sku = SkuDao.querySku(db, id, true);
        if (sku.isPresent()) {
          skus.add(sku.get());
          SkuDao.deleteById(db, id);
        }
      }

      @Override
      public final void delete() {
        // Each captured SKU is passed to SkuManager.isAllDownloaded and its result is not used.
        // Here freedBytes counts only orphaned images and IdSystem files, not record.getSize().
        for (SkuRecord context : skus) {
          SkuManager.isAllDownloaded(context);
        }
        deleteThumbFiles();
      }
    }

    public static final class TutorialCacheRow extends CacheRow {

      public TutorialCacheRow(CacheRecord record) {
        super(record);
      }

      @Override
      public final void deleteFromDb(SQLiteDatabase db) {
        // DELETE from db
        TutorialInfoDao.INSTANCE.setDeleted(db, com.google.common.collect.ImmutableList.of(record.getId()), false);
      }

      @Override
      public final void delete() {
        // DELETE actual file
        FileUtils.deleteRecursively(new File(record.getPath()));
        freedBytes += record.getSize();
      }
    }

    /**
     * Works on a copy of the thumbnail list and builds a new record, so info is left as it was;
     * matching uses the same prefix rule as removePathFromPattern.
     */
    public static ThumbnailRecord removePathFromTexture(ThumbnailRecord info, String path) {
      Logger.log(TAG, "removePathFromTextureInfo::textureId=" + info.getGuid() + ", folderPath=" + path);
      List<String> updatedTextureIds = new ArrayList<>(info.getThumbnails());
      Iterator<String> iterator = updatedTextureIds.iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();
        if (id.startsWith(path)) {
          iterator.remove();
          Logger.log(
              TAG, "removePathFromTextureInfo::textureId=" + info.getGuid() + ", deleted thumb path=" + id);
        }
      }
      ThumbnailRecord updatedInfo =
          new ThumbnailRecord.Builder(info).setThumbnails(updatedTextureIds).build();
      return updatedInfo;
    }

    /**
     * Returns a copy of record with every path starting with path removed; an empty result tells
     * scanPatternsAndUpdate to queue the pattern for deletion.
     */
    public static ItemRecord removePathFromPattern(ItemRecord record, String path) {
      Logger.log(TAG, "removePathFromPatternInfo::patternId=" + record.getId() + ", folderPath=" + path);
      List<String> updatedPatternIds = new ArrayList<>(record.getPaths());
      Iterator<String> iterator = updatedPatternIds.iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();
        if (id.startsWith(path)) {
          iterator.remove();
          Logger.log(
              TAG,
              "removePathFromPatternInfo::patternId=" + record.getId() + ", deleted thumb path=" + id);
        }
      }
      ItemRecord updatedInfo =
          new ItemRecord.Builder(record).setPaths(updatedPatternIds).build();
      return updatedInfo;
    }

    /**
     * Removes every occurrence of referencedId, not just the first, and returns a new element with
     * the same id.
     */
    public static ReferenceElementInfo removeReferencedIdFromElement(
        ReferenceElementInfo info, String referencedId) {
      Logger.log(
          TAG,
          "removeReferencedIdFromInfo::referenceElementInfoId="
              + info.getId()
              + ", referencedId="
              + referencedId);
      List<String> idSystemInfoIds = new ArrayList<>(info.getReferencedIds());
      Iterator<String> iterator = idSystemInfoIds.iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();
        if (id.equals(referencedId)) {
          iterator.remove();
        }
      }
      ReferenceElementInfo updatedInfo =
          new ReferenceElementInfo(info.getId(), idSystemInfoIds);
      return updatedInfo;
    }

    /**
     * Same removal as removeReferencedIdFromElement. It keeps the stored size so deleteThumbFiles
     * can count it if the entry ends up deleted.
     */
    public static IdSystemInfo removeReferencedId(IdSystemInfo info, String referencedId) {
      Logger.log(
          TAG,
          "removeReferencedIdFromInfo::idSystemInfoId=" + info.getId() + ", referencedId=" + referencedId);
      List<String> idSystemInfoIds = new ArrayList<>(info.getReferencedIds());
      Iterator<String> iterator = idSystemInfoIds.iterator();
      while (iterator.hasNext()) {
        String id = iterator.next();
        if (id.equals(referencedId)) {
          iterator.remove();
        }
      }
      return new IdSystemInfo(info.getId(), idSystemInfoIds, info.getSize());
    }

    /**
     * Used as a Lists.transform function, so a null element throws NullPointerException when the
     * view is read.
     */
    public static String getLookId(TattooRecord record) {
      return Objects.requireNonNull(record).getLookId();
    }

    public static String getMaskId(MaskRecord record) {
      return Objects.requireNonNull(record).getId();
    }

    public static String getPatternId(ItemRecord record) {
      return Objects.requireNonNull(record).getId();
    }

    /**
     * Removes in place through the iterator, so paths must support Iterator.remove; the callers
     * here pass ArrayList copies.
     */
    public static void removePathsWithPrefix(Iterable<String> paths, String prefix) {

      Iterator<String> iterator = paths.iterator();
      while (iterator.hasNext()) {
        if (iterator.next().startsWith(prefix)) {
          iterator.remove();
        }
      }
    }

    /**
     * Writes each trimmed texture record with TextureInfoDao.insert.
     */
    public static void deleteTextures(SQLiteDatabase db, Iterable<ThumbnailRecord> textures) {
      for (ThumbnailRecord textureInfo : textures) {
        TextureInfoDao.insert(db, textureInfo);
      }
    }

    /**
     * Rebuilds every tattoo of the pattern without paths under the folder, deletes the old tattoos
     * by their look ids with duplicates dropped, and then inserts the copies.
     */
    public static void replaceFolderInLooks(SQLiteDatabase db, String patternId, String path) {

      // operate on item copies to make records to replace the old records with
      Collection<TattooRecord> repTattooInfos = new ArrayList<>();

      final List<TattooRecord> tattoos = TattooDao.queryByPatternId(db, patternId);
      for (TattooRecord tattoo : tattoos) {

        List<String> paths = new ArrayList<>(tattoo.getPaths());
        removePathsWithPrefix(paths, path);
        repTattooInfos.add(new TattooRecord.Builder(tattoo).setPaths(paths).build());
      }

      // replace the old records with modified copies
      TattooDao.deleteByIds(db, com.google.common.collect.ImmutableSet.copyOf(com.google.common.collect.Lists.transform(tattoos, CacheRow::getLookId)).asList());

      for (TattooRecord tattooInfo : repTattooInfos) {
        TattooDao.insert(db, tattooInfo);
      }
    }

    /**
     * Strips folder paths from the shapesrc3d, imagesrc and secondsrc arrays in the mask's JSON
     * extra; for example imagesrc [/a/x/1.png, /b/2.png] with folder /a/x becomes [/b/2.png]. Any
     * failure, such as extra not being valid JSON, is logged and the original extra is returned.
     */
    public static String removeFolderFromMaskExtra(MaskRecord mask, String folderPath) {
      String extra = mask.getExtra();
      try {
        JSONObject json = new JSONObject(extra);

        List<String> shapesrc3d = JsonListUtils.toStringList(json.optJSONArray("shapesrc3d"));
        List<String> newShapesrc3d = new ArrayList<>(shapesrc3d);
        removePathsWithPrefix(newShapesrc3d, folderPath);
        json.put("shapesrc3d", new JSONArray(newShapesrc3d));

        List<String> imagesrc = JsonListUtils.toStringList(json.optJSONArray("imagesrc"));
        List<String> newImagesrc = new ArrayList<>(imagesrc);
        removePathsWithPrefix(newImagesrc, folderPath);
        json.put("imagesrc", new JSONArray(newImagesrc));

        List<String> secondsrc = JsonListUtils.toStringList(json.optJSONArray("secondsrc"));
        List<String> newSecondsrc = new ArrayList<>(secondsrc);
        removePathsWithPrefix(newSecondsrc, folderPath);
        json.put("secondsrc", new JSONArray(newSecondsrc));

        return json.toString();
      } catch (Throwable t) {
        Logger.logError(TAG, "getUpdatedMaskInfoExtra failed", t);
      }
      return extra;
    }
  }

  /**
   * Synchronous delete of one record on a worker thread. A null id throws before any work, and an
   * id with no record is only logged.
   */
  public static void deleteById(String recordId, boolean initEnabled) {

    ThreadChecks.assertWorkerThread();
    Objects.requireNonNull(recordId);

    final TraceException stackTrace = new TraceException();
    Logger.logWithTrace(TAG, "[deleteById] id=" + recordId, stackTrace);

    final com.google.common.base.Optional<CacheRecord> inputRow = CacheRecordDao.queryById(getDatabase(), recordId);
    if (inputRow.isPresent()) {

      Logger.log(TAG, "[deleteById] start::id=" + recordId);
      deleteRows(Collections.singletonList(inputRow.get()), initEnabled);
      Logger.log(TAG, "[deleteById] end::id=" + recordId);

    } else {
      Logger.log(TAG, "[deleteById] no record::id=" + recordId);
    }
  }

  /**
   * Lazy: deleteByType runs on the io scheduler only once the Completable is subscribed.
   */
  public static io.reactivex.Completable deleteByTypeAsync(RowType type) {

    return io.reactivex.Completable.fromAction(() -> deleteByType(type)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
  }

  /**
   * The listFiles filter for deleteNotReferredImages. When canceled, it throws
   * SkipCallbackException out of the listing.
   */
  public static boolean isNotReferred(
      Future cancelable, Set<String> referredImagePaths, File folder) {
    checkCanceled(cancelable);
    return !referredImagePaths.contains(folder.getAbsolutePath());
  }
}
