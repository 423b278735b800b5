/*
 * Copies bundled makeup content (built-in ID system components, fun stickers, SKUs, looks and
 * per-feature product mapping tables) into local storage and the app database. It reads from a
 * "preload/" folder under the storage directory when one exists, and otherwise from the APK
 * assets; isLocalPath then picks File or asset APIs in every I/O helper. preload() times
 * preloadAll(), which runs one stage per content kind, strictly in sequence. Per-item failures are
 * reported to the ErrorCollector and do not stop a stage. The shared loadedGuids set is filled by
 * earlier stages and checked by later ones, so the stage order matters.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import app.asset.ApkAssetLoader;
import app.download2.DownloadListener;
import com.renvivel.perfectlib.CollectionHelper;
import com.google.common.collect.FluentIterable;
import app.context.AppContext;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.database.DbUtility;
import app.panel2.PerfectSdkApp;
import app.download2.DownloadKeys;
import app.idinfo.IdSystemInfoDao;
import app.idsystem.IdSystemDataHelper;
import app.idsystem.MakeupDownloadFactory;
import app.io.IoUtils;
import app.codec.Codec;
import beauty.ContourSide;
import beauty.MakeupType;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup.metadata.AlviRelMetadataDao;
import app.makeup2.StickerTemplate;
import app.alvirel.GetAlviRelListResponse;
import api.ProductMappingResponse;
import app.look.LookWriter;
import app.palette2.AlviRel;
import app.panel.ItemRecord;
import app.panel.IdSystemInfo;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.sdkinit.SdkConstants;
import sku.Sku;
import app.sku2.SkuDownloads;
import app.storage2.StoragePaths;
import app.texture.TextureInfoDao;
import com.google.common.base.Preconditions;
import download.FileCopier;
import products.SkuListTask;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import refdao.ReferenceElementInfoDao;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.FunStickerNotSupportedException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

@Keep
final class ContentPreloader {
   /**
    * Base of the built-in ID system components; listPreloadFolder lists its entries and
    * preloadIdSystemContent appends an encoded component id to it.
    */
   public final String builtInPath;
   public final String funStickerPath;
   public final String skuPath;
   public final String lookPath;
   public final String mappingPath;
   public final String tutorialPath;
   public final Configuration.ImageSource imageSource;
   public final PerfectLib.ErrorCollector listener;
   public final boolean isLocalPath;
   /**
    * GUIDs and names known to be installed, either copied in this run or found already in the
    * database. SKU checks read it, look downloads receive it as preset item ids, and non-"Look"
    * items are removed again after their own look download. It is a concurrent set because rx
    * callbacks add to and read from it.
    */
   public final Set<String> loadedGuids = Collections.newSetFromMap(new ConcurrentHashMap<>());

   /**
    * Resolves every content base path once. An existing "preload/" directory under the storage dir
    * takes priority over preloadPath, even an asset one. Without it, preloadPath must be an assets
    * path, or an UnsupportedOperationException is thrown.
    */
   @Keep
   public ContentPreloader(PerfectLib.ModelPath preloadPath, PerfectLib.ErrorCollector listener, Configuration.ImageSource imageSource, Configuration.FunStickerQuality funStickerQuality) {
      String root = PerfectSdkApp.getStorageDir() + "/";
      String windowsTestRoot = root + "preload/";
      File windowsTestFile = new File(windowsTestRoot);
      // Only SD maps to the "SD" sticker subfolder; any other quality value, including HD, maps to
      // "HD".
      String funStickerQualityName = funStickerQuality == Configuration.FunStickerQuality.SD ? "SD" : "HD";
      if (windowsTestFile.isDirectory()) {
         Logger.info("ContentPreloader", "preload test folder exist! use this folder to preload content");
         this.isLocalPath = true;
         this.builtInPath = windowsTestRoot + "Built-in";
         this.funStickerPath = windowsTestRoot + "FunSticker/" + funStickerQualityName + "/";
         this.skuPath = windowsTestRoot + "SKU/";
         this.lookPath = windowsTestRoot + "LOOK/";
         this.mappingPath = windowsTestRoot + "MAPPING/";
         this.tutorialPath = windowsTestRoot + "TUTORIAL/";
      } else {
         // Checked only after the local test folder is found absent, so a non-asset path is
         // accepted whenever that folder exists.
         if (!preloadPath.isAssets) {
            throw new UnsupportedOperationException("External path isn't supported.");
         }

         Logger.info("ContentPreloader", "use assets folder to preload content");
         this.isLocalPath = false;
         // The folder names are appended directly to this value, so the configured path has to
         // supply its own trailing separator.
         String urlEncoderPath = IoUtils.urlEncode(preloadPath.path);
         this.builtInPath = urlEncoderPath + "Built-in";
         this.funStickerPath = urlEncoderPath + "FunSticker/" + funStickerQualityName + "/";
         this.skuPath = urlEncoderPath + "SKU/";
         this.lookPath = urlEncoderPath + "LOOK/";
         this.mappingPath = urlEncoderPath + "MAPPING/";
         this.tutorialPath = urlEncoderPath + "TUTORIAL/";
      }

      this.listener = listener;
      this.imageSource = imageSource;
   }

   /**
    * Completable.using takes System.nanoTime at subscription as the resource, runs preloadAll, and
    * passes that start time to logTotalTime when the work ends. Each new subscription starts the
    * whole preload again.
    */
   @Keep
   public final Completable preload() {
      return Completable.using(System::nanoTime, startTime -> this.preloadAll(), ContentPreloader::logTotalTime);
   }

   public static void logTotalTime(Long startTime) {
      // Converts nanoseconds to milliseconds with integer division, so 2,500,900,000 ns is logged
      // as 2500 ms.
      Logger.info("ContentPreloader", "preload total time=" + (System.nanoTime() - startTime) / 1000000L + " ms");
   }

   // Order: ID system components, fun stickers, SKUs, looks, then the feature mapping tables.
   public Completable preloadAll() {
      // Stages are joined with andThen, so each starts only after the previous one completes.
      // Every stage but the last ends in onErrorResumeNext returning complete, so a broken
      // metadata file skips only its own stage. concatMapSingle handles items one at a time, in
      // order. The per-item methods turn their own failures into listener errors and still emit,
      // so one bad item does not end its stage. The mapping stage keeps every non-UNDEFINED
      // MakeupType and hands the collected (feature name, SKU groups) pairs to
      // ListProductMappingConsumer.
      return Observable.fromCallable(this::listPreloadFolder)
         .flatMapIterable(Arrays::asList)
         .map(ContentPreloader::getFileName)
         .filter(ContentPreloader::isNotEmpty)
         .filter(this::shouldPreloadIdSystemContent)
         .concatMapSingle(this::preloadIdSystemContent)
         .toList()
         .ignoreElement()
         .onErrorResumeNext(ContentPreloader::onIdSystemError)
         .doOnComplete(ContentPreloader::logIdSystemDone)
         .andThen(
            Observable.fromCallable(this::readFunStickerTemplates)
               .flatMapIterable(Functions.identity())
               .filter(ContentPreloader::isGuidNotEmpty)
               .filter(this::shouldPreloadFunSticker)
               .concatMapSingle(this::preloadFunStickerContent)
               .toList()
               .ignoreElement()
               .onErrorResumeNext(ContentPreloader::onFunStickerError)
               .doOnComplete(ContentPreloader::logFunStickerDone)
         )
         .andThen(
            Observable.defer(this::readAllPreloadSkuList)
               .concatMapSingle(this::preloadSku)
               .toList()
               .doOnSuccess(ContentPreloader::logSkuPreloaded)
               .ignoreElement()
               .onErrorResumeNext(ContentPreloader::onSkuError)
               .doOnComplete(ContentPreloader::logSkuComplete)
         )
         .andThen(
            Observable.defer(this::loadLookVersionInfo)
               .filter(this::checkLookVersion)
               .collect(HashSet<String>::new, ContentPreloader::addLookGuid)
               .flatMap(this::preloadLookMetadata)
               .flatMapObservable(this::preloadLook)
               .concatMapSingle(this::preloadLookContent)
               .toList()
               .doOnSuccess(ContentPreloader::logLookPreloaded)
               .ignoreElement()
               .onErrorResumeNext(ContentPreloader::onLookFailure)
               .doOnComplete(ContentPreloader::logLookComplete)
         )
         .andThen(
            Observable.fromArray(MakeupType.values())
               .filter(ContentPreloader::isDefinedSkuType)
               .map(MakeupType::toString)
               .concatMap(this::preloadMappingFile)
               .toList()
               .doOnSuccess(ListProductMappingConsumer.instance())
               .ignoreElement()
         );
   }

   /**
    * Loads "<mappingPath><featureName>.json" as a ProductMappingResponse and emits one Pair of the
    * feature name and its SKU groups. A missing file, an unreadable file or a parse error yields
    * an empty observable. These cases are logged but never sent to the listener, so a feature
    * without a table is not an error.
    */
   public Observable preloadMappingFile(String featureName) {
      // Opening is deferred into a Callable so the reader is created only when the Single below is
      // subscribed.
      Callable<Reader> openReader;
      if (this.isLocalPath) {
         File mappingFile = new File(this.mappingPath, featureName + ".json");

         if (!mappingFile.exists()) {
            Logger.info("ContentPreloader", "Feature type \"" + featureName + "\" isn't existed.");
            return Observable.empty();
         }

         if (!mappingFile.isFile()) {
            Logger.info("ContentPreloader", "Mapping file isn't a file. path=" + mappingFile);
            return Observable.empty();
         }

         openReader = () -> openFileReader(mappingFile);
      } else {
         String assetPath = this.mappingPath + featureName + ".json";
         InputStream mappingFile = null;
         try {
            // Opens the asset only to probe that it exists. The finally block closes this probe
            // stream whether or not the open succeeded, and the real read reopens it through
            // openReader.
            mappingFile = ApkAssetLoader.openAsset(AppContext.getContext(), assetPath);
         } catch (Throwable throwable) {
            Logger.info("ContentPreloader", "Mapping file isn't existed or isn't a file. path=" + assetPath);
            return Observable.empty();
         } finally {
            IoUtils.closeQuietly(mappingFile);
         }
         openReader = () -> openAssetReader(assetPath);
      }

      // Runs at subscription. The reader is closed on both the success path and the parse-failure
      // path.
      return Single.fromCallable(() -> {
            Reader reader = openReader.call();
            ProductMappingResponse mapping;
            try {
               mapping = SdkConstants.GSON.fromJson(reader, ProductMappingResponse.class);
            } catch (Throwable throwable) {
               if (reader != null) {
                  try {
                     reader.close();
                  } catch (Throwable closeError) {
                     // The parse failure is the one reported.
                  }
               }
               // Rethrown so the onErrorResumeNext below logs it and turns it into an empty result
               // for this feature only.
               throw throwable;
            }
            if (reader != null) {
               // A failure while closing here also becomes an error and therefore drops this
               // feature's table.
               reader.close();
            }
            Logger.info("ContentPreloader", "Feature type \"" + featureName + "\" mapping file preloaded.");
            return Pair.create(featureName, mapping.getSkuGroups());
         })
         .toObservable()
         .onErrorResumeNext(throwable -> {
            Logger.error("ContentPreloader", "Preload mapping table failed. type=" + featureName, throwable);
            return Observable.empty();
         });
   }

   /**
    * Lists the component folder names. For a local path, File.list returns null when the folder is
    * missing or not a directory. requireNonNull turns that into an exception, which ends the ID
    * system stage through onIdSystemError.
    */
   private String[] listPreloadFolder() throws IOException {
      String[] preloadFolders = this.isLocalPath
         ? new File(this.builtInPath).list()
         : AppContext.getContext().getAssets().list(this.builtInPath);
      return Objects.requireNonNull(preloadFolders, "asset folder is invalid, path=" + this.builtInPath);
   }

   /**
    * Parses the fun sticker metadata.json under funStickerPath into its template entries. readText
    * returns an empty string on any read failure, and anything thrown while parsing here ends only
    * the fun sticker stage through onFunStickerError.
    */
   public Collection<FunStickerMetadata.FunStickerTemplateEntry> readFunStickerTemplates() {
      String metadataFile = this.funStickerPath + "metadata.json";
      Logger.info("ContentPreloader", "[preloadFunStickerContent] read metadataFilePath=" + metadataFile);
      String metadata = this.readText(metadataFile);
      Collection<FunStickerMetadata.FunStickerTemplateEntry> templates = Codec.GSON.fromJson(metadata, FunStickerMetadata.class).templates;
      Logger.info("ContentPreloader", "[preloadFunStickerContent] parse templates, size=" + templates.size());
      return templates;
   }

   public static boolean isGuidNotEmpty(FunStickerMetadata.FunStickerTemplateEntry funStickerTemplateEntry) {
      return !TextUtils.isEmpty(funStickerTemplateEntry.guid);
   }

   /**
    * A sticker already recorded in IdSystemInfoDao is skipped. It is still added to loadedGuids so
    * later SKU and look checks treat it as available.
    */
   public boolean shouldPreloadFunSticker(FunStickerMetadata.FunStickerTemplateEntry funStickerTemplateEntry) {
      String guid = funStickerTemplateEntry.guid;
      if (!IdSystemInfoDao.queryExists(YMKDatabase.getReadableDatabase(), guid)) {
         return true;
      } else {
         this.loadedGuids.add(guid);
         Logger.info("ContentPreloader", "[preloadFunStickerContent] pass already in database component, id=" + guid);
         return false;
      }
   }

   /**
    * Copies one sticker template to its local file, checks that its version is supported, and
    * records it in IdSystemInfoDao before adding the guid to loadedGuids. On any failure the
    * copied file is deleted and the error is reported. FunStickerNotSupportedException is reported
    * as-is; anything else is wrapped in ContentIssueException. In every case the guid is emitted,
    * so the stage moves on to the next template.
    */
   public Single<String> preloadFunStickerContent(FunStickerMetadata.FunStickerTemplateEntry preloadEntry) {
      String guid = preloadEntry.guid;
      // Computed outside the callable so the error handler can delete the same file.
      File destination = IdSystemDataHelper.getLocalFile(guid);
      return Single.fromCallable(() -> {
         Logger.info("ContentPreloader", "[preloadFunStickerContent] copy component id=" + guid);
         // The source is the encoded sticker path, then the encoded guid, then the entry's
         // downloadURL, appended without a separator.
         copyContentFile(IoUtils.urlEncode(this.funStickerPath) + IoUtils.urlEncode(guid) + preloadEntry.downloadURL, destination);
         Logger.info("ContentPreloader", "[preloadFunStickerContent] validate version id=" + guid);
         StickerTemplate stickerTemplate = PanelDataCenter.queryFunStickerTemplateByGuid(guid, false);
         // Checked before the database insert, so an unsupported template is never recorded as
         // installed. Its copied file is removed by the error handler below.
         if (!stickerTemplate.isSupportedVersion()) {
            throw new FunStickerNotSupportedException(
               "SDK supports version 5 but template \"" + guid + "\" is version " + stickerTemplate.getVersion()
            );
         } else {
            Logger.info("ContentPreloader", "[preloadFunStickerContent] insert component id=" + guid);
            SQLiteDatabase db = YMKDatabase.getWritableDatabase();
            DbUtility.runVoidInTransaction(db, () -> {
               IdSystemInfoDao.insert(db, new IdSystemInfo(guid));
            });
            // Added only after the insert succeeds, so SKUs that depend on a failed sticker fail
            // their pattern check.
            this.loadedGuids.add(guid);
            return guid;
         }
      }).onErrorResumeNext(throwable -> {
         FileUtils.deleteRecursively(destination);
         Logger.error("ContentPreloader", "preload fun sticker content failed, id=" + guid, throwable);
         if (throwable instanceof FunStickerNotSupportedException) {
            this.listener.addError(guid, throwable);
         } else {
            this.listener.addError(guid, new ContentIssueException(throwable));
         }

         // Emitting the guid instead of an error keeps concatMapSingle processing the remaining
         // templates.
         return Single.fromCallable(() -> guid);
      });
   }

   public static void logFunStickerDone() {
      Logger.info("ContentPreloader", "[preloadFunStickerContent] done");
   }

   /**
    * Swallows a stage-level error after logging it, so the SKU, look and mapping stages still run.
    */
   public static CompletableSource onFunStickerError(Throwable throwable) {
      Logger.error("ContentPreloader", "preload fun sticker content error", throwable);
      return Completable.complete();
   }

   public static boolean isNotEmpty(String name) {
      return !TextUtils.isEmpty(name);
   }

   /**
    * A component counts as present when either a look row or a texture record exists for its GUID.
    * Present components are added to loadedGuids and skipped.
    */
   public boolean shouldPreloadIdSystemContent(String component) {
      SQLiteDatabase db = YMKDatabase.getReadableDatabase();
      if (LookWriter.findLookRow(db, component) == null && TextureInfoDao.queryByGuid(db, component) == null) {
         return true;
      }

      this.loadedGuids.add(component);
      Logger.info("ContentPreloader", "[preloadIdSystemContent] pass already in database component, id=" + component);
      return false;
   }

   /**
    * Copies the component's content.zip into the ID system data folder under its id, then parses
    * makeup_template.xml from that folder with the DOWNLOAD palette source. The parsed items and
    * the IdSystemInfo row are saved in one transaction, so both are committed or neither is. Only
    * then is the id added to loadedGuids.
    */
   public Single<String> preloadIdSystemContent(String componentId) {
      return Single.fromCallable(() -> {
            Logger.info("ContentPreloader", "[preloadIdSystemContent] copy component id=" + componentId);
            String contentPath = IoUtils.urlEncode(this.builtInPath) + IoUtils.urlEncode(componentId) + "content.zip";
            File destination = new File(StoragePaths.getIdSystemDataPath(), componentId);
            this.copyContentFile(contentPath, destination);
            Logger.info("ContentPreloader", "[preloadIdSystemContent] parse and insert component id=" + componentId);
            ItemUtils.ItemBundle panelItems = ItemUtils.parseTemplate(IoUtils.urlEncode(destination.getAbsolutePath()), "makeup_template.xml", app.makeup2.MakeupData.PaletteSource.DOWNLOAD);
            // Grouping both writes in one transaction keeps a component from being marked as
            // installed without its parsed items.
            DbUtility.runVoidInTransaction(YMKDatabase.getWritableDatabase(), () -> {
               ItemUtils.saveResult(panelItems);
               IdSystemInfoDao.insert(YMKDatabase.getWritableDatabase(), new IdSystemInfo(componentId));
            });
            this.loadedGuids.add(componentId);
            return componentId;
         })
         .onErrorResumeNext(t -> {
            Logger.error("ContentPreloader", "preload ID system content failed, id=" + componentId, t);
            this.listener.addError(componentId, new ContentIssueException(t));
            return Single.fromCallable(() -> componentId);
         });
   }

   public static void logIdSystemDone() {
      Logger.info("ContentPreloader", "[preloadIdSystemContent] done");
   }

   /**
    * Logs and completes so a broken built-in folder does not block the fun sticker and later
    * stages.
    */
   public static CompletableSource onIdSystemError(Throwable throwable) {
      Logger.error("ContentPreloader", "preload ID system content error", throwable);
      return Completable.complete();
   }

   /**
    * Preloads one SKU. Its images are copied through a SkuSetDownloader built for this SKU alone,
    * then type-specific checks run, and saveAll is reached only when they pass. A failed check
    * reports the SKU to the listener and returns early without saving. Empty or unknown eyewear
    * sub types return early with only a log. Exceptions propagate to preloadSku.
    */
   public Sku preloadSkuByProtocolMethod(Sku sku) throws FileNotFoundException {
      Logger.info("ContentPreloader", "[preloadSkuByProtocolMethod] sku id=" + sku.skuGUID);
      String folder = this.extractRoomFolder(sku);
      // The copy callback copies each image from skuPath to its destination and records the copied
      // source name in loadedGuids.
      SkuSetDownloader downloader = SkuSetDownloader.createWithCopyCallback(Collections.singleton(sku), this.imageSource, folder, (imgSrcPath, imgDstPath) -> {
         copySkuFile(this, imgSrcPath, imgDstPath);
         Logger.info("ContentPreloader", "[preloadSkuByProtocolMethod] preloaded SKU component. id=" + imgSrcPath);
         this.loadedGuids.add(imgSrcPath);
      });
      // The extracted room folder is deleted as soon as the downloader has been created.
      if (folder != null) {
         FileUtils.deleteRecursively(new File(folder));
      }

      // Eyewear is split by sub type. For the cube type the content ZIP is required, because
      // ignoreNotFound is false. For the 3D type every pattern GUID must be non-empty and already
      // in loadedGuids.
      if (MakeupType.ofFeatureType(sku.type) == MakeupType.EYE_WEAR) {
         if (TextUtils.isEmpty(sku.subType)) {
            Logger.error("ContentPreloader", "Skip empty sub type for eyewear SKU.");
            return sku;
         } else if (ContourSide.EYEWEAR_CUBE.getKey().equals(sku.subType)) {
            File contentFolder = this.unzipContentZip(sku, true, false);
            SkuSetDownloader.applyEyeWearPatterns(sku, downloader, contentFolder);

            FileUtils.deleteRecursively(contentFolder);
         } else if (ContourSide.EYEWEAR_3D.getKey().equals(sku.subType)) {
            // The first missing or unknown pattern reports the SKU once and returns, so later
            // items are not checked.
            for (Sku.SkuItem skuItem : sku.items) {
               for (AlviRel skuPattern : skuItem.info.itemContent.patterns) {
                  if (TextUtils.isEmpty(skuPattern.attr_patternGuid)) {
                     String errorMsg = "No pattern GUID can be found in SKU '" + skuItem.itemGUID + "'";
                     Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                     this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                     return sku;
                  }
                  // Relies on the ID system and fun sticker stages having run first. A pattern
                  // whose component failed or was absent there is reported as missing here.
                  if (!this.loadedGuids.contains(skuPattern.attr_patternGuid)) {
                     String errorMsg = "preload sku failed, lack of pattern=" + skuPattern.attr_patternGuid + ", id=" + sku.skuGUID;
                     Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                     this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                     return sku;
                  }
               }
            }
         } else {
            Logger.error("ContentPreloader", "Skip unknown sub type '" + sku.subType + "' for eyewear SKU.");
            return sku;
         }

         // Reached only when every eyewear check passed, for either eyewear sub type.
         downloader.saveAll();
      } else if (CollectionHelper.setOf(MakeupType.RING, MakeupType.BRACELET, MakeupType.WATCH)
         .contains(MakeupType.ofFeatureType(sku.type))) {
         // Rings, bracelets and watches use the same rule as 3D eyewear: every AlviRel pattern
         // GUID must be non-empty and already in loadedGuids.
         for (Sku.SkuItem skuItem : sku.items) {
            for (AlviRel skuPattern : skuItem.info.itemContent.patterns) {
               if (TextUtils.isEmpty(skuPattern.attr_patternGuid)) {
                  String errorMsg = "No pattern GUID can be found in SKU '" + skuItem.itemGUID + "'";
                  Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                  this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                  return sku;
               }
               if (!this.loadedGuids.contains(skuPattern.attr_patternGuid)) {
                  String errorMsg = "preload sku failed, lack of pattern=" + skuPattern.attr_patternGuid + ", id=" + sku.skuGUID;
                  Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                  this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                  return sku;
               }
            }
         }

         downloader.saveAll();
      } else if (MakeupType.ofFeatureType(sku.type) == MakeupType.EARRINGS) {
         // Same availability rule as above, applied to the string pattern list.
         for (Sku.SkuItem skuItem : sku.items) {
            // Earrings list their pattern GUIDs as plain strings in info.pattern, not as
            // AlviRel patterns.
            for (String pattern : skuItem.info.pattern) {
               if (TextUtils.isEmpty(pattern)) {
                  String errorMsg = "No pattern GUID can be found in SKU '" + skuItem.itemGUID + "'";
                  Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                  this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                  return sku;
               }
               if (!this.loadedGuids.contains(pattern)) {
                  String errorMsg = "preload sku failed, lack of pattern=" + pattern + ", id=" + sku.skuGUID;
                  Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
                  this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
                  return sku;
               }
            }
         }

         downloader.saveAll();
      } else {
         // All remaining types go through the component check. Nails and eye contacts first unpack
         // their content ZIP, which adds their own ids to loadedGuids, so those components pass
         // the check below.
         if (MakeupType.ofFeatureType(sku.type) == MakeupType.NAIL) {
            this.loadNailContent(sku, downloader);
         } else if (MakeupType.ofFeatureType(sku.type) == MakeupType.EYE_CONTACT) {
            this.loadEyeContactContent(sku, downloader);
         }

         // Every IDC and IDC_FILES component id must already be in loadedGuids.
         // checkDownloadComponentsIntact logs each missing id rather than stopping at the first
         // one.
         boolean isContentIntact = this.checkDownloadComponentsIntact(
            FluentIterable.from(downloader.componentsView)
               .filter(ContentPreloader::isPreloadNeeded)
               .transform(ContentPreloader::getDownloadComponentGuid)
               .toList()
         );
         if (!isContentIntact) {
            String errorMsg = "preload sku failed, lack of download component, id=" + sku.skuGUID;
            Logger.error("ContentPreloader", "[preloadSkuByProtocolMethod] " + errorMsg);
            this.listener.addError(sku.skuGUID, new ContentIssueException(errorMsg));
            return sku;
         }

         downloader.saveAll();
      }

      return sku;
   }

   private static String getDownloadComponentGuid(SkuSetDownloader.DownloadComponent component) {
      return component.getId();
   }

   /**
    * Only these two component types are checked against loadedGuids; components of any other type
    * are not checked.
    */
   public static boolean isPreloadNeeded(SkuSetDownloader.DownloadComponent component) {
      return component.getType() == SkuSetDownloader.ComponentType.IDC || component.getType() == SkuSetDownloader.ComponentType.IDC_FILES;
   }

   /**
    * Copies the SKU's content ZIP from skuPath/skuGUID to the CONTENT_ZIP download location,
    * installs it with ContentZipHandler and returns the handler's resulting file. With
    * ignoreNotFound, a FileNotFoundException gives null instead of being thrown.
    */
   private File unzipContentZip(Sku sku, boolean isIdc, boolean ignoreNotFound) throws FileNotFoundException {
      String srcFolder = IoUtils.urlEncode(this.skuPath) + IoUtils.urlEncode(sku.skuGUID);
      // For example, "a/b/c.zip" gives "c.zip". An empty content_zip gives "", so copyAssetFileTo
      // copies nothing and the existence check below throws "No content ZIP".
      String fileName = getLastPathSegment(sku.content_zip);
      String outputFolder = StoragePaths.getDownloadFilePath(SkuDownloads.createRequest(sku, app.sku2.SkuDownloads.DownloadType.CONTENT_ZIP));

      try {
         this.copyAssetFileTo(srcFolder, fileName, outputFolder);
      } catch (FileNotFoundException e) {
         if (!ignoreNotFound) {
            throw e;
         }

         Logger.error("ContentPreloader", "content zip is not in asset folder. SKU guid=" + sku.skuGUID);
         return null;
      }

      if (!new File(outputFolder).exists()) {
         throw new IllegalStateException("No content ZIP. SKU guid=" + sku.skuGUID);
      } else {
         app.sku2.Result.DownloadHandler handler = new app.sku2.Result.ContentZipHandler(sku, isIdc);
         // Throws IllegalStateException when the handler reports the copied ZIP as not ready, so
         // install is never called on an incomplete file.
         Preconditions.checkState(handler.isFileReady());
         handler.install(true);
         File jsonFile = new File(handler.getFilePath());
         if (!jsonFile.exists()) {
            throw new IllegalStateException("Content ZIP file unzip failed. SKU guid=" + sku.skuGUID);
         } else {
            return jsonFile;
         }
      }
   }

   /**
    * The content ZIP is optional here, because ignoreNotFound is true; a SKU without one keeps its
    * downloader unchanged. Parsed records are merged into the downloader and their ids added to
    * loadedGuids. The unzipped folder is deleted only when the template produced no records.
    */
   private void loadNailContent(Sku sku, SkuSetDownloader downloader) throws FileNotFoundException {
      boolean hasNail = false;
      File contentFolder = this.unzipContentZip(sku, false, true);
      if (contentFolder == null) {
         return;
      }

      ItemUtils.ItemBundle panelItems = ItemUtils.parseTemplate(IoUtils.urlEncode(contentFolder.getAbsolutePath()), "makeup_template.xml", app.makeup2.MakeupData.PaletteSource.SKU);

      SkuSetDownloader.mergeSkuComponents(sku, downloader, new ItemUtils.ItemBundleResult(panelItems));
      for (ItemRecord record : panelItems.getItemRecords()) {
         this.loadedGuids.add(record.getId());
         hasNail = true;
      }

      if (!hasNail) {
         FileUtils.deleteRecursively(contentFolder);
      }
   }

   /**
    * The content ZIP is required here. After the patterns are applied, every pattern's attr_guid
    * is added to loadedGuids (a null pattern list counts as empty) so the caller's component check
    * passes. The unzipped folder is then deleted.
    */
   private void loadEyeContactContent(Sku sku, SkuSetDownloader downloader) throws FileNotFoundException {
      File contentFolder = this.unzipContentZip(sku, true, false);
      SkuSetDownloader.applyEyeContactPatterns(sku, downloader, contentFolder);
      for (Sku.SkuItem skuItem : sku.items) {
         for (AlviRel skuPattern : NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.patterns)) {
            this.loadedGuids.add(skuPattern.attr_guid);
         }
      }

      FileUtils.deleteRecursively(contentFolder);
   }

   /**
    * Cross-checks SKU_info.json against metadata.json and reports each GUID that appears in only
    * one of them; SKUs missing from SKU_info.json are skipped. A SKU is kept only if 1 ≤ makeupVer
    * ≤ its type's makeup version and 1 ≤ skuFormatVer ≤ 4. For example, makeupVer 2.0 with a type
    * version of 3.0 and skuFormatVer 4.0 is kept, while skuFormatVer 4.5 is dropped without a
    * listener error.
    */
   public ObservableSource<Sku> readAllPreloadSkuList() {
      String versionFile = this.skuPath + "SKU_info.json";
      Logger.info("ContentPreloader", "[preloadSku] read versionFilePath=" + versionFile);
      String versions = this.readText(versionFile);
      SkuVersionInfo versionInfo = Codec.GSON.fromJson(versions, SkuVersionInfo.class);
      Logger.info("ContentPreloader", "[preloadSku] check versions, size=" + versionInfo.skus.size());
      String metadataFile = this.skuPath + "metadata.json";
      Logger.info("ContentPreloader", "[preloadSku] read metadataFilePath=" + metadataFile);
      String metadata = this.readText(metadataFile);
      SkuListTask skuListTask = new SkuListTask(metadata);
      Collection<Sku> allItems = skuListTask.getSkus();
      List<String> guidList = FluentIterable.from(allItems).transform(ContentPreloader::getSkuGuid).toList();
      // Keyed by guid. If SKU_info.json repeats a guid, the later entry's versions win.
      Map<String, SkuVersionInfo.SkuVersionEntry> entryHashMap = new HashMap<>();

      for (SkuVersionInfo.SkuVersionEntry entry : versionInfo.skus) {
         entryHashMap.put(entry.guid, entry);
         if (!guidList.contains(entry.guid)) {
            String message = "sku id=" + entry.guid + " only define in file SKU_info.json, also has to define in metadata.json!";
            Logger.error("ContentPreloader", "[preloadSku] " + message);
            this.listener.addError(entry.guid, new ContentIssueException(message));
         }
      }

      List<Sku> skus = new ArrayList<>();

      for (Sku sku : allItems) {
         SkuVersionInfo.SkuVersionEntry versionEntry = entryHashMap.get(sku.skuGUID);
         if (versionEntry == null) {
            String message = "sku id=" + sku.skuGUID + " only define in file metadata.json, also has to define in SKU_info.json correctly!";
            Logger.error("ContentPreloader", "[preloadSku] " + message);
            this.listener.addError(sku.skuGUID, new ContentIssueException(message));
            continue;
         }
         // Float.compare is used for all four bounds. A SKU failing any bound is only counted in
         // the size log below, not reported to the listener.
         if (Float.compare(versionEntry.makeupVer, 1.0F) >= 0
            && Float.compare(MakeupType.getMakeupVersion(sku.type), versionEntry.makeupVer) >= 0
            && Float.compare(versionEntry.skuFormatVer, 1.0F) >= 0
            && Float.compare(4.0F, versionEntry.skuFormatVer) >= 0) {
            skus.add(sku);
         }
      }

      Logger.info("ContentPreloader", "[preloadSku] preload metadata size=" + skuListTask.getSkus().size() + ", after version filter size=" + skus.size());
      // Called through Observable.defer, so the files are read at subscription, and anything
      // thrown here ends the SKU stage through onSkuError.
      return Observable.fromIterable(com.google.common.collect.ImmutableList.copyOf(skus));
   }

   public static String getSkuGuid(Sku sku) {
      return sku.skuGUID;
   }

   /**
    * Wraps the synchronous SKU preload so that any exception is reported, wrapped in
    * ContentIssueException, and the SKU is still emitted; the stage then continues with the next
    * SKU.
    */
   public Single<Sku> preloadSku(Sku sku) {
      Logger.info("ContentPreloader", "[preloadSku] preload the new SKU, id=" + sku.skuGUID);
      return Single.fromCallable(() -> this.preloadSkuByProtocolMethod(sku))
         .onErrorResumeNext(t -> {
            Logger.error("ContentPreloader", "[preloadSku] failed, id=" + sku.skuGUID, t);
            this.listener.addError(sku.skuGUID, new ContentIssueException(t));
            return Single.just(sku);
         });
   }

   /**
    * UNDEFINED has no mapping table, so it is excluded before any file lookup.
    */
   private static boolean isDefinedSkuType(MakeupType t) {
      return t != MakeupType.UNDEFINED;
   }

   public static void logSkuPreloaded(List<?> o) {
      Logger.info("ContentPreloader", "[preloadSku] success, preloaded size=" + o.size());
   }

   public static void logSkuComplete() {
      Logger.info("ContentPreloader", "[preloadSku] complete");
   }

   /**
    * Logs and completes so the look and mapping stages still run after a SKU stage failure.
    */
   public static CompletableSource onSkuError(Throwable throwable) {
      Logger.error("ContentPreloader", "[preloadSku] error, please check json files format and void empty(null) item", throwable);
      return Completable.complete();
   }

   /**
    * Reads LOOK_info.json at subscription, through Observable.defer. Anything thrown here ends the
    * look stage through onLookFailure.
    */
   private ObservableSource<LookVersionInfo.LookVersionEntry> loadLookVersionInfo() {
      String versionFile = this.lookPath + "LOOK_info.json";
      Logger.info("ContentPreloader", "[preloadLook] read versionFilePath=" + versionFile);
      String versions = this.readText(versionFile);
      LookVersionInfo versionInfo = Codec.GSON.fromJson(versions, LookVersionInfo.class);
      Logger.info("ContentPreloader", "[preloadLook] check versions, size=" + versionInfo.looks.size());
      return Observable.fromIterable(versionInfo.looks);
   }

   /**
    * Accepts 1 ≤ makeupVer ≤ ItemUtils.MAKEUP_VERSION. With a hypothetical current version of 3.0,
    * entries at 0.5 or 3.5 are reported as LookNotSupportedException and dropped.
    */
   public boolean checkLookVersion(LookVersionInfo.LookVersionEntry entry) {
      if (Float.compare(entry.makeupVer, 1.0F) >= 0 && Float.compare(ItemUtils.MAKEUP_VERSION, entry.makeupVer) >= 0) {
         return true;
      }
      String message = "id=" + entry.guid + " makeupVer is " + entry.makeupVer + ", it's out of version, current is " + ItemUtils.MAKEUP_VERSION;
      Logger.error("ContentPreloader", "[preloadLook] " + message);
      this.listener.addError(entry.guid, new LookNotSupportedException(message));
      return false;
   }

   /**
    * Accumulator for the collect step; a guid listed twice in LOOK_info.json is kept once.
    */
   public static void addLookGuid(Set<String> guids, LookVersionInfo.LookVersionEntry entry) {
      guids.add(entry.guid);
   }

   public static String getLookGuid(AlviRelMetadata info) {
      return info.getGuidValue();
   }

   /**
    * Reports each version-approved guid that metadata.json lacks. It then keeps only metadata
    * items whose guid passed the version check and collects them into a guid-keyed map, in which a
    * later duplicate replaces an earlier one.
    */
   public Single<HashMap<String, AlviRelMetadata>> preloadLookMetadata(HashSet<String> versionsSetGuid) throws JSONException {
      String metadataFile = this.lookPath + "metadata.json";
      Logger.info("ContentPreloader", "[preloadLook] read metadataFilePath=" + metadataFile);
      String metadata = this.readText(metadataFile);
      GetAlviRelListResponse getAlviRelListResponse = new GetAlviRelListResponse(metadata);
      // Used only for the missing-in-metadata report; the filter below works from versionsSetGuid.
      Set<String> allLookGuid = FluentIterable.from(getAlviRelListResponse.getItems()).transform(ContentPreloader::getLookGuid).toSet();

      for (String guid : versionsSetGuid) {
         if (!allLookGuid.contains(guid)) {
            String message = "id=" + guid + " only define in file LOOK_info.json, also has to define in metadata.json!";
            Logger.error("ContentPreloader", "[preloadLook] " + message);
            this.listener.addError(guid, new ContentIssueException(message));
         }
      }

      return Observable.fromIterable(getAlviRelListResponse.getItems())
         .filter(item -> this.checkLookDefinedInInfo(versionsSetGuid, item))
         .collect(HashMap<String, AlviRelMetadata>::new, ContentPreloader::putLook)
         .map(hashMap -> logLookVersionFilter(getAlviRelListResponse, hashMap));
   }

   /**
    * Also reports items that failed checkLookVersion, since those guids never entered the set.
    */
   public boolean checkLookDefinedInInfo(HashSet<String> lookVersionGuidSet, AlviRelMetadata i) {
      if (lookVersionGuidSet.contains(i.getGuidValue())) {
         return true;
      } else {
         String message = "id=" + i.getGuidValue() + " only define in file metadata.json, also has to define in LOOK_info.json correctly!";
         Logger.error("ContentPreloader", "[preloadLook] " + message);
         this.listener.addError(i.getGuidValue(), new ContentIssueException(message));
         return false;
      }
   }

   public static void putLook(Map<String, AlviRelMetadata> map, AlviRelMetadata item) {
      map.put(item.getGuidValue(), item);
   }

   public static HashMap<String, AlviRelMetadata> logLookVersionFilter(GetAlviRelListResponse response, HashMap<String, AlviRelMetadata> map) {
      Logger.info("ContentPreloader", "[preloadLook] preload metadata size=" + response.getItems().size() + ", after version filter size=" + map.size());
      return map;
   }

   /**
    * Items of type "Look" or "NailLook" (case-insensitive) are treated as looks; everything else
    * is treated as a reference element. Reference elements are emitted first and looks after them,
    * so with concatMapSingle each element is installed before any look that uses it.
    */
   public Observable<AlviRelMetadata> preloadLook(HashMap<String, AlviRelMetadata> items) {
      List<AlviRelMetadata> referenceElementList = new ArrayList<>();
      List<AlviRelMetadata> lookList = new ArrayList<>();

      for (AlviRelMetadata item : items.values()) {
         if ("Look".equalsIgnoreCase(item.getType()) || "NailLook".equalsIgnoreCase(item.getType())) {
            // Every referenced element must be in the same filtered map. A look referencing an
            // element that was rejected or absent is reported and skipped.
            boolean isItemJsonCompleted = checkReferenceElementIntegrity(item.getReferenceElements(), items);
            if (!isItemJsonCompleted) {
               String message = "preload failed, lack of reference_element, id=" + item.getGuidValue();
               Logger.error("ContentPreloader", message);
               this.listener.addError(item.getGuidValue(), new ContentIssueException(message));
               continue;
            }

            // A look is preloaded again only when it is newer than the stored copy. For example, a
            // stored value of 100 and an item value of 120 clear the cache and queue it; equal
            // values skip it.
            if (item.getLastModified() > LookHandler.getStoredLastModified(item)) {
               CacheCleaner.deleteById(item.getGuidValue(), true);
               lookList.add(item);
            } else {
               Logger.info("ContentPreloader", "[preloadLook] pass already in database look, id=" + item.getGuidValue());
            }
         } else {
            // Added even when already in the database, so the look downloads below receive every
            // element of the package as a preset id.
            this.loadedGuids.add(item.getGuidValue());
            SQLiteDatabase db = YMKDatabase.getReadableDatabase();
            if (ReferenceElementInfoDao.getById(db, item.getGuidValue()) == null) {
               referenceElementList.add(item);
            } else {
               Logger.info("ContentPreloader", "[preloadLook] pass already in database reference_element, id=" + item.getGuidValue());
            }
         }
      }

      Logger.info("ContentPreloader", "[preloadLook] preload referenceElementList.size()=" + referenceElementList.size() + ", lookList.size()=" + lookList.size());
      Collection<AlviRelMetadata> elements = new ArrayList<>(referenceElementList);
      elements.addAll(lookList);
      return Observable.fromIterable(elements);
   }

   /**
    * Checks every element rather than stopping at the first missing one, so each missing id is
    * logged.
    */
   private static boolean checkReferenceElementIntegrity(Iterable<app.makeup.metadata.AlviRelMetadata.ReferenceElement> referenceElements, Map<String, AlviRelMetadata> lookPackage) {
      boolean allElementInLook = true;
      for (app.makeup.metadata.AlviRelMetadata.ReferenceElement referenceElement : referenceElements) {
         if (!lookPackage.containsKey(referenceElement.guid)) {
            Logger.error("ContentPreloader", "[isReferenceElementIdIntegrity] lack of element id=" + referenceElement.guid);
            allElementInLook = false;
         }
      }

      return allElementInLook;
   }

   /**
    * Deferred so the copy and download start at subscription. After success the copied ZIP is
    * deleted and the look metadata saved. A failure is reported, wrapped in ContentIssueException,
    * and the item is still emitted.
    */
   public Single<AlviRelMetadata> preloadLookContent(AlviRelMetadata info) {
      return Single.defer(() -> this.downloadLookContent(info))
         .map(zipFile -> {
            FileUtils.deleteRecursively(zipFile);
            LookHandler.saveLookMetadata(info);
            return info;
         })
         .onErrorResumeNext(t -> {
            Logger.error("ContentPreloader", "[preloadLook] failed, id=" + info.getGuidValue(), t);
            this.listener.addError(info.getGuidValue(), new ContentIssueException(t));
            return Single.just(info);
         });
   }

   /**
    * Copies the item's ZIP from lookPath/guid/ to its download directory, then runs the look
    * download request against that local file with loadedGuids as preset item ids. Only type
    * "Look" is marked as preloaded. cache() lets several subscribers share one download. On
    * success the metadata row is inserted or updated and the ZIP file is returned.
    */
   public Single<File> downloadLookContent(AlviRelMetadata info) throws FileNotFoundException {
      Logger.info("ContentPreloader", "[preloadLook] id=" + info.getGuidValue());
      // The file name is the last path segment of the download URL.
      String fileName = getLastPathSegment(info.getDownloadUrl());
      String zipPath = StoragePaths.getDownloadDirectory(info) + "/" + fileName;
      this.copyAssetFileTo(this.lookPath + info.getGuidValue() + "/", fileName, zipPath);
      File zipFile = new File(zipPath);
      return app.idsystem.MakeupDownloadFactory.DownloadRequestBuilder.forLookZip(info, zipFile)
         .setPreloaded("Look".equalsIgnoreCase(info.getType()))
         .setKey(DownloadKeys.StringKey.of(info.getGuid()))
         .setListener(DownloadListener.NO_OP)
         .setPresetItemIds(this.loadedGuids)
         .startDownload()
         .cache()
         .map(result -> {
            AlviRelMetadataDao.insertOrUpdate(YMKDatabase.getWritableDatabase(), info.getMkId(), info);
            return zipFile;
         })
         .doFinally(() -> {
            // Runs on success, error or dispose. Non-"Look" items, including NailLook and
            // reference elements, leave loadedGuids once their own download is done.
            if (!"Look".equalsIgnoreCase(info.getType())) {
               this.loadedGuids.remove(info.getGuidValue());
            }
         });
   }

   public static void logLookPreloaded(List<AlviRelMetadata> items) {
      Logger.info("ContentPreloader", "[preloadLook] success, preloaded size=" + items.size());
   }

   public static void logLookComplete() {
      Logger.info("ContentPreloader", "[preloadLook] complete");
   }

   public static CompletableSource onLookFailure(Throwable throwable) {
      Logger.error("ContentPreloader", "[preloadLook] error, please check json files format and void empty(null) item", throwable);
      return Completable.complete();
   }

   /**
    * Returns false if any id is missing, after logging every missing id.
    */
   private boolean checkDownloadComponentsIntact(Iterable<String> downloadComponents) {
      Logger.info("ContentPreloader", "[isDownloadComponentsIntact] check component available");
      boolean isIntact = true;
      for (String component : downloadComponents) {
         if (!this.loadedGuids.contains(component)) {
            Logger.error("ContentPreloader", "[isDownloadComponentsIntact] lack of component id=" + component);
            isIntact = false;
         }
      }

      return isIntact;
   }

   /**
    * Copies from a file path in local mode or from an opened asset stream otherwise. The path is
    * used exactly as the caller built it.
    */
   private void copyContentFile(String path, File out) {
      if (this.isLocalPath) {
         FileCopier.copy(new File(path), out);
         return;
      }
      FileCopier.copy(ApkAssetLoader.openAsset(AppContext.getContext(), path), out);
   }

   /**
    * Used by the SKU image callback, so the checked IOException is rethrown unchecked through
    * Exceptions.propagate.
    */
   public static void copySkuFile(ContentPreloader preloader, String fileName, String destinationPath) {
      try {
         preloader.copyAssetFileTo(preloader.skuPath, fileName, destinationPath);
      } catch (IOException e) {
         throw Exceptions.propagate(e);
      }
   }

   /**
    * An empty file name returns silently without copying, which callers detect later by the
    * missing destination. Parent folders are created first. Local mode copies assetFolder/filename
    * recursively; asset mode streams the encoded folder plus the file name.
    */
   private void copyAssetFileTo(String assetFolder, String filename, String destinationPath) throws FileNotFoundException {
      if (!TextUtils.isEmpty(filename)) {
         File folder = new File(destinationPath).getParentFile();
         folder.mkdirs();
         if (this.isLocalPath) {
            FileUtils.copyRecursively(new File(assetFolder, filename), new File(destinationPath));
         } else {
            String assetPath = IoUtils.urlEncode(assetFolder) + filename;
            copySkuAsset(assetPath, destinationPath);
         }
      }
   }

   /**
    * Both streams are closed by try-with-resources. Any failure is logged and rethrown unchecked.
    */
   private static void copySkuAsset(String assetPath, String destinationPath) {
      try (InputStream input = ApkAssetLoader.openAsset(AppContext.getContext(), assetPath);
           FileOutputStream output = new FileOutputStream(destinationPath)) {
         com.google.common.io.ByteStreams.copy(input, output);
      } catch (Throwable throwable) {
         Logger.error("ContentPreloader", "Copy asset files failed, file=" + assetPath, throwable);
         throw Exceptions.propagate(throwable);
      }
   }

   /**
    * Only the FILE image source extracts room images. It copies the SKU's room image ZIP to the
    * IMAGE_ZIP download location, installs it and returns the handler's path. Any failure, a
    * missing ZIP, or another image source gives null.
    */
   private String extractRoomFolder(Sku sku) {
      if (this.imageSource == Configuration.ImageSource.FILE) {
         try {
            String componentSkuFolder = IoUtils.urlEncode(this.skuPath) + IoUtils.urlEncode(sku.skuGUID);
            String fileName = getLastPathSegment(sku.sku_images_room_zip);
            String outputPath = StoragePaths.getDownloadFilePath(SkuDownloads.createRequest(sku, app.sku2.SkuDownloads.DownloadType.IMAGE_ZIP));
            this.copyAssetFileTo(componentSkuFolder, fileName, outputPath);
            if (new File(outputPath).exists()) {
               app.sku2.Result.DownloadHandler handler = new app.sku2.Result.ImageZipHandler(sku, true);
               Preconditions.checkState(handler.isFileReady());
               handler.install(true);
               return handler.getFilePath();
            }
         } catch (Throwable throwable) {
            Logger.info("ContentPreloader", "[getRoomFolder] failed. id=" + sku.skuGUID);
         }
      }

      return null;
   }

   /**
    * Returns an empty string on any failure instead of throwing, so callers see an empty document
    * and fail at the parse step.
    */
   private String readText(String path) {
      try {
         InputStream input = this.isLocalPath ? new FileInputStream(path) : ApkAssetLoader.openAsset(AppContext.getContext(), path);
         return FileUtils.readText(input);
      } catch (Throwable throwable) {
         Logger.error("ContentPreloader", "[readText] failed.", throwable);
         return "";
      }
   }

   /**
    * Wraps the asset in a buffered reader using the default charset. If creation fails, the partly
    * opened stream is closed and the error rethrown unchecked.
    */
   public static Reader openAssetReader(String path) {
      InputStream input = null;

      try {
         input = ApkAssetLoader.openAsset(AppContext.getContext(), path);
         return new BufferedReader(new InputStreamReader(input));
      } catch (Throwable throwable) {
         IoUtils.closeQuietly(input);
         throw Exceptions.propagate(throwable);
      }
   }

   /**
    * Same contract as openAssetReader, for a local file.
    */
   public static Reader openFileReader(File file) {
      FileReader input = null;
      try {
         input = new FileReader(file);
         return new BufferedReader(input);
      } catch (Throwable throwable) {
         IoUtils.closeQuietly(input);
         throw Exceptions.propagate(throwable);
      }
   }

   /**
    * Keeps only the last name element, so "Built-in/abc" gives "abc".
    */
   public static String getFileName(String filePath) {
      return new File(filePath).getName();
   }

   /**
    * Null or empty input gives "". "a/b/c.zip" gives "c.zip". A string without a slash is returned
    * whole, since lastIndexOf gives -1 and substring starts at 0. "a/" gives "".
    */
   private static String getLastPathSegment(String path) {
      if (TextUtils.isEmpty(path)) {
         return "";
      } else {
         int position = path.lastIndexOf("/");
         return path.substring(position + 1);
      }
   }

   /**
    * Parsed from LOOK_info.json by Gson; each entry pairs a look guid with the makeup version it
    * needs.
    */
   public static final class LookVersionInfo {
      public List<LookVersionInfo.LookVersionEntry> looks;

      public static final class LookVersionEntry {
         public String guid;
         public float makeupVer;
      }
   }

   /**
    * Parsed from SKU_info.json; each entry holds the version bounds checked in
    * readAllPreloadSkuList.
    */
   public static final class SkuVersionInfo {
      public List<SkuVersionInfo.SkuVersionEntry> skus;

      public static final class SkuVersionEntry {
         public String guid;
         public float makeupVer;
         public float skuFormatVer;
      }
   }

   /**
    * Parsed from the fun sticker metadata.json by Gson; each template entry gives a guid and the
    * file path appended after it.
    */
   public static final class FunStickerMetadata {
      public final List<FunStickerMetadata.FunStickerTemplateEntry> templates = Collections.emptyList();

      public static final class FunStickerTemplateEntry {
         public final String guid;
         public final String downloadURL;

         // Defaults are assigned here, not as constants, so the JSON parser's values are the ones read.
         public FunStickerTemplateEntry() {
            guid = "";
            downloadURL = "";
         }
      }
   }
}
