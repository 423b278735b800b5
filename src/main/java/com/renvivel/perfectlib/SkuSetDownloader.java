/*
 * Gathers, for a batch of SKUs, everything that must be downloaded and everything that must be
 * written to the database, then saves the rows in one transaction. buildFrom walks the SKUs while
 * holding the lock. It sends each SKU either down a background-payload path or through the
 * palette, pattern, color and image collectors, and these fill the shared maps. The maps are keyed
 * by SKU GUID and by component id, which is the id string each DownloadComponent reports. Some
 * components feed results back into the same object when their downloads finish: image downloads
 * fill in file paths on image rows, and file-set downloads add the pattern's item bundle. saveAll
 * later writes SKUs, background infos, item bundles, pattern links and image infos in one
 * transaction. The eye-contact and eyewear helpers copy files out of an unpacked template
 * directory into the pattern file paths before adding bundles.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import background.BackgroundInfo;
import background.BackgroundInfoDao;
import com.renvivel.perfectlib.exceptions.ContentIssueException;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.database.DbUtility;
import app.download2.Download;
import app.download2.DownloadKeys;
import app.download2.DownloadTaskBuilder;
import app.download2.KeyValue;
import app.download2.NetworkTaskManager;
import download.FileCopier;
import app.idinfo.IdSystemInfoDao;
import app.idsystem.IdSystemDataHelper;
import app.idsystem.PatternBundle;
import app.idsystem.ResourceSpec;
import imagedownload.ImageDownloader;
import images.ImageInfo;
import images.ImageDao;
import app.io.IoUtils;
import app.palette2.AlviRel;
import app.palette2.PaletteParser;
import app.palette2.TextAttributeReporter;
import app.panel.IdSystemInfo;
import app.panel.LookResults;
import app.panel.ImageItem;
import app.panel.ItemUtils;
import app.codec.Codec;
import app.makeup2.MakeupData;
import app.makeup2.MakeupData.PaletteSource;
import app.network.IdListRequest;
import products.ContentResponse;
import app.sdkinit.SdkHolders;
import app.sdkinit.SdkLimits;
import sku.Sku;
import sku.SkuDao;
import app.sku2.RoomXmlParser;
import app.sku2.SkuDownloads;
import app.sku2.SkuManager;
import stopwatch.Stopwatch;
import app.storage2.StoragePaths;
import app.download2.DownloadListener;
import beauty.MakeupType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Collects the download components and database rows for a set of SKUs.
 */
public final class SkuSetDownloader {

    /**
     * Monitor held by buildFrom, getSkuItem, getSkuGuidsWithoutComponents, releaseUnusedPatterns,
     * removeComponentSkus and saveAll while they read or change the collections below.
     */
    public final Object lock = new Object();

    /**
     * SKU GUIDs in the order they were collected. saveToDb inserts SKUs in this order and skips
     * any GUID whose entry removeComponentSkus has since dropped from skuItems.
     */
    public final Queue<String/*skuGuid*/> pendingSkuGuids = new LinkedBlockingQueue<>();

    /**
     * SKU objects by GUID. Entries removed by removeComponentSkus make getSkuItem return null and
     * keep saveToDb from inserting that SKU.
     */
    public final Map<String/*skuGuid*/, Sku> skuItems = new ConcurrentHashMap<>();

    /**
     * Item bundles to be saved for each SKU. ArrayListMultimap keeps insertion order and
     * duplicates, so every bundle put here is saved separately.
     */
    public final com.google.common.collect.Multimap<String/*skuGuid*/, app.panel.ItemUtils.ItemBundleResult> skuComponents = com.google.common.collect.ArrayListMultimap.create();

    /**
     * Component ids each SKU depends on. As a set multimap, repeated ids for one SKU collapse to
     * one entry. The query and release methods read and shrink this map.
     */
    public final com.google.common.collect.SetMultimap<String/*skuGuid*/, String/*componentId*/> skuToComponentIds = com.google.common.collect.HashMultimap.create();

    /**
     * Reverse of skuToComponentIds. The image collectors check containsKey here so that one image
     * URL gets one download component across all SKUs.
     */
    public final com.google.common.collect.SetMultimap<String/*componentId*/, String/*skuGuid*/> componentToSku = com.google.common.collect.HashMultimap.create();

    /**
     * Pairs written by saveToDb as IdSystemInfo(key, value) rows. HashMultimap stores an identical
     * key/value pair only once.
     */
    public final com.google.common.collect.Multimap<String/*patternGuid*/, String/*skuGuid*/> patternToSku = com.google.common.collect.HashMultimap.create();

    /**
     * Background infos to insert, keyed by their guid, so a second SKU carrying the same guid
     * replaces the earlier value.
     */
    public final Map<String/*backgroundInfoGuid*/, BackgroundInfo> backgroundInfos = new ConcurrentHashMap<>();

    /**
     * Components to download. The component classes shown define no equals, so membership is by
     * instance. The code avoids duplicate image and content-zip components with explicit checks
     * before adding.
     */
    public final Set<DownloadComponent> components = Collections.newSetFromMap(new ConcurrentHashMap<DownloadComponent, Boolean>());

    /**
     * Read-only live view of components; it reflects later additions to the backing set.
     */
    public final Set<DownloadComponent> componentsView = Collections.unmodifiableSet(this.components);

    /**
     * Image rows still to be written, keyed by image URL. updateImageFile sets path and size on
     * every builder under a URL once that file arrives.
     */
    public final com.google.common.collect.Multimap<String/*imagePath*/, ImageInfo.Builder> imageInfos = com.google.common.collect.ArrayListMultimap.create();

    /**
     * Pattern GUIDs that already have an IdcContentZipComponent, so each GUID gets one such
     * component across all SKUs and both pattern branches.
     */
    public final Set<String/*patternGuid*/> seenPatternGuids = com.google.common.collect.Sets.newHashSet();

    /**
     * GUIDs already returned by releaseUnusedPatterns, so each one is reported at most once.
     */
    public final Collection<String> releasedPatternGuids = new HashSet<>();

    /**
     * Builds without copying room images and without an eyewear image callback.
     */
    public static SkuSetDownloader create(Iterable<Sku> skuItems, Configuration.ImageSource imageSource) {
        return buildFrom(skuItems, imageSource, null, null);
    }

    /**
     * Like create, but room images named in the room XML at roomPath are copied locally, and
     * eyewear frame thumbnails report their local path to the callback.
     */
    public static SkuSetDownloader createWithCopyCallback(Iterable<Sku> skuItems,
                                                          Configuration.ImageSource imageSource,
                                                          String roomPath,
                                                          ImageCopyCallback imageCopyCallback) {
        return buildFrom(skuItems, imageSource, roomPath, imageCopyCallback);
    }

    /**
     * Collects a downloader for the SKUs under its lock. SKUs with a background info only
     * contribute payload images; others must yield at least one palette, pattern or color bundle
     * or a ContentIssueException ends the build. Once it is thrown, the partly filled object is
     * not returned.
     */
    public static SkuSetDownloader buildFrom(Iterable<Sku> skuItems,
                                             Configuration.ImageSource imageSource,
                                             String roomPath,
                                             ImageCopyCallback imageCopyCallback) {
        final Stopwatch.Timer timer = TRACE_COLLECT_DATA.start();
        final SkuSetDownloader downloader = new SkuSetDownloader();

        synchronized (downloader.lock) {
            for (final Sku sku : skuItems) {
                final String skuGuid = sku.skuGUID;
                if (sku.backgroundInfo != null) {
                    // collect the images referenced by the background payload
                    if (sku.backgroundInfo != null &&
                            sku.backgroundInfo.payload != null) {
                        // The payload is JSON decoded with Gson. The thumbnail and the first
                        // background and foreground image URLs are collected, and empty strings
                        // are skipped. For example, a payload with only a thumbnail yields one
                        // URL.
                        ContentResponse.Payload content = Codec.GSON.fromJson(sku.backgroundInfo.payload, ContentResponse.Payload.class);
                        List<String> images = new ArrayList<>();
                        if (!TextUtils.isEmpty(content.data.thumbnail)) {
                            images.add(content.data.thumbnail);
                        }
                        if (!TextUtils.isEmpty(content.makeup.background.get(0).imageUrl)) {
                            images.add(content.makeup.background.get(0).imageUrl);
                        }
                        if (!TextUtils.isEmpty(content.makeup.foreground.get(0).imageUrl)) {
                            images.add(content.makeup.foreground.get(0).imageUrl);
                        }
                        for (String url : images) {
                            // The builder is recorded for every URL, even when no download is
                            // queued, so an image row is written either way.
                            ImageInfo.Builder imageInfoBuilder = new ImageInfo.Builder().url(url).referenceId(sku.skuGUID).type(ImageDao.ImageType.SKU);
                            final List<ImageInfo> existingImageInfos = ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), url);
                            final DownloadComponent component = createImageComponent(downloader, url);
                            // A download is queued only when the database has no image row for the
                            // URL and no other SKU already queued it. The component id is the URL
                            // itself, so containsKey detects the earlier component.
                            if (existingImageInfos.isEmpty() && !downloader.componentToSku.containsKey(component.getId())) {
                                downloader.skuToComponentIds.put(sku.skuGUID, component.getId());
                                downloader.componentToSku.put(component.getId(), sku.skuGUID);
                                downloader.components.add(component);
                            }
                            downloader.imageInfos.putAll(url, Collections.singletonList(imageInfoBuilder));
                        }
                    }
                    // Background SKUs skip the palette, pattern and color collectors entirely, so
                    // they get no item bundles.
                    downloader.backgroundInfos.put(sku.backgroundInfo.guid, sku.backgroundInfo);
                    downloader.pendingSkuGuids.add(skuGuid);
                    downloader.skuItems.put(skuGuid, sku);
                } else {
                    boolean collected = false;
                    // The SKU passes the check if any item yields anything through any of the
                    // three collectors. Each collector runs for every item, because all three
                    // calls happen before the OR.
                    for (final Sku.SkuItem item : sku.items) {
                        final boolean collectedPalettes = collectPalettes(downloader, sku, item);
                        final boolean collectedPatterns = collectPatterns(downloader, sku, item);
                        final boolean collectedColors = collectColors(downloader, sku, item);

                        if (collectedPalettes || collectedPatterns || collectedColors) {
                            collected = true;
                        }
                    }
                    // Runs before the metadata check, so this SKU's image components are already
                    // added when the exception below is thrown.
                    collectImages(downloader, sku, imageSource, roomPath, imageCopyCallback);
                    if (!collected) {
                        throw new ContentIssueException("Invalid metadata for product ID=" + skuGuid);
                    }
                    downloader.pendingSkuGuids.add(skuGuid);
                    downloader.skuItems.put(skuGuid, sku);
                }

            }
        }

        timer.close();

        return downloader;
    }


    /**
     * Returns true as soon as any mask entry's attr_obb_path has the extension obb, compared
     * without case. For example, "mask/front.OBB" matches and "mask/front.png" does not.
     */
    public static boolean hasObbFile(AlviRel pattern) {
        for (app.palette2.AlviRel.PatternMask mask : pattern.pattern_mask) {
            for (app.palette2.AlviRel.MaskEntry entry : mask.mask) {
                if ("obb".equalsIgnoreCase(FileUtils.extension(new File(entry.attr_obb_path)))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses each palette into an item bundle, records the bundle and turns its entries into
     * IdcComponents. Returns true if at least one palette produced a bundle, even when every entry
     * was filtered out.
     */
    public static boolean collectPalettes(final SkuSetDownloader downloader,
                                          Sku sku,
                                          Sku.SkuItem skuItem) {
        final String skuGuid = sku.skuGUID;
        boolean collected = false;
        for (PaletteParser paletteParser: NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.palettes)) {
            final com.google.common.base.Optional<ItemUtils.ItemBundle> itemBundleC =
                    paletteParser.parseWith(null,
                            sku.type,
                            PaletteSource.SKU,
                            PatternBundle.EMPTY);
            if (itemBundleC.isPresent()) {
                final ItemUtils.ItemBundle itemBundle = itemBundleC.get();
                downloader.skuComponents.put(skuGuid, new ItemUtils.ItemBundleResult(itemBundle));
                for (final ItemUtils.ItemEntry item : itemBundle.entries.values()) {
                    // Without the SKU feature, the palette's own item is not downloaded
                    if (hasSkuFeature(sku) || !paletteParser.attr_guid.equals(item.getId())) {
                        // Each kept entry is linked both ways between SKU and entry id, and added
                        // to patternToSku so saveToDb writes an IdSystemInfo row for it.
                        downloader.skuToComponentIds.put(skuGuid, item.getId());
                        downloader.componentToSku.put(item.getId(), skuGuid);
                        downloader.patternToSku.put(item.getId(), skuGuid);
                        downloader.components.add(new IdcComponent(item));
                    }
                }
                collected = true;
            }
        }
        return collected;
    }

    /**
     * Turns each pattern into downloads. Real-3D patterns and ring, bracelet or watch SKUs use
     * content-zip components. Other patterns get an item bundle and, when hasSkuFeature holds and
     * no mask is an obb file, a file-set component. Any failure, including empty GUIDs, is logged
     * and rethrown through Exceptions.propagate.
     */
    public static boolean collectPatterns(final SkuSetDownloader downloader,
                                          Sku sku,
                                          Sku.SkuItem skuItem) {
        final String skuGuid = sku.skuGUID;
        boolean collected = false;
        try {
            for (AlviRel pattern : NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.patterns)) {
                final ItemUtils.ItemBundle itemBundle;
                // The pattern's supported texture modes are checked for REAL_3D first. The SKU
                // type only decides when REAL_3D is absent.
                if (app.makeup2.MakeupData.DimensionType.of(pattern.attr_texture_supported_mode).contains(app.makeup2.MakeupData.DimensionType.REAL_3D) ||
                        com.google.common.collect.ImmutableList.of(MakeupType.RING, MakeupType.BRACELET, MakeupType.WATCH).contains(app.template.TemplateConsts.fromTypeName(sku.type))) {
                    // Real 3D, ring, bracelet and watch items only download their ID zip
                    final String patternGuid = pattern.attr_patternGuid;
                    // checkState throws IllegalStateException on an empty GUID. The catch below
                    // logs it and rethrows it.
                    com.google.common.base.Preconditions.checkState(!TextUtils.isEmpty(patternGuid),
                             "patternGuid is empty. productGuid=" + skuGuid
                             + ", skuGuid=" + pattern.attr_guid);
                    collected = true;
                    // Only a non-empty result links the GUID to the SKU and may queue a download.
                    // The GUID is not added to skuToComponentIds here, so
                    // getSkuGuidsWithoutComponents can still list this SKU.
                    final List<String> json = IdSystemDataHelper.filterDownloadedIds(Collections.singletonList(patternGuid),
                            skuGuid, -98432);

                    if (!json.isEmpty()) {
                        downloader.patternToSku.put(patternGuid, skuGuid);
                        // seenPatternGuids makes the check per batch rather than per SKU. Two SKUs
                        // sharing GUID G both get a patternToSku row, but only one download is
                        // queued.
                        if (!downloader.seenPatternGuids.contains(patternGuid)) {
                            downloader.components.add(new IdcContentZipComponent(patternGuid));
                            downloader.seenPatternGuids.add(patternGuid);
                        }
                    }
                } else {
                    // Builds the bundle without files. With a file set, the bundle that carries
                    // the files is built later by collectPattern, once those files are downloaded.
                    itemBundle = pattern.buildNew(null,
                            PaletteSource.SKU,
                            sku.type,
                            ItemUtils.DEFAULT_VALUE);
                    collected = true;
                    // Patterns whose masks include an obb file never take the file-set path, even
                    // for SKUs where hasSkuFeature is true.
                    final boolean hasZipFiles = hasSkuFeature(sku) && !hasObbFile(pattern);
                    if (hasZipFiles) {
                        final Map<String, ResourceSpec> files = loadContentZipFiles(sku, pattern);
                        final DownloadComponent component = new IdcFilesComponent(
                                pattern.attr_guid,
                                files.values(),
                                () -> collectPattern(downloader, sku, pattern, files));
                        downloader.skuToComponentIds.put(skuGuid, component.getId());
                        downloader.componentToSku.put(component.getId(), skuGuid);
                        downloader.components.add(component);
                    }
                    // When the content zip files are downloaded, the pattern's own item is skipped
                    boolean bundleAdded = false;
                    // With a file set, the entry whose id equals the pattern's own guid is left
                    // out, because the file-set component covers it. If that was the only entry,
                    // this bundle is never added here.
                    for (final ItemUtils.ItemEntry item : itemBundle.entries.values()) {
                        if (!hasZipFiles || !pattern.attr_guid.equals(item.getId())) {
                            if (!bundleAdded) {
                                // bundleAdded keeps the bundle from being added once per entry. A
                                // bundle with three kept entries is added once, not three times.
                                downloader.skuComponents.put(skuGuid, new ItemUtils.ItemBundleResult(itemBundle));
                                bundleAdded = true;
                            }
                            downloader.skuToComponentIds.put(skuGuid, item.getId());
                            downloader.componentToSku.put(item.getId(), skuGuid);
                            downloader.patternToSku.put(item.getId(), skuGuid);
                            // Eye-contact entries are still linked and written to patternToSku,
                            // but no IdcComponent is queued for them.
                            if (!sku.type.equals(MakeupType.EYE_CONTACT.toString())) {
                                downloader.components.add(new IdcComponent(item));
                            }
                        }
                    }
                }
            }

            // These product types also download the ID zip of every pattern GUID of the item
            if (ITEM_TYPES_WITH_PATTERN.contains(sku.type)) {
                for (final String ptrnGuid : NullSafeCollections.nullToEmptyList(skuItem.info.pattern)) {
                    com.google.common.base.Preconditions.checkState(!TextUtils.isEmpty(ptrnGuid),
                            "patternGuid is empty. productGuid=" + skuGuid + ", skuGuid=" + skuItem.itemGUID);
                    collected = true;

                    final List<String> json = IdSystemDataHelper.filterDownloadedIds(Collections.singletonList(ptrnGuid),
                            skuGuid, -84242);

                    if (!json.isEmpty()) {
                        downloader.patternToSku.put(ptrnGuid, skuGuid);
                        if (!downloader.seenPatternGuids.contains(ptrnGuid)) {
                            downloader.components.add(new IdcContentZipComponent(ptrnGuid));
                            downloader.seenPatternGuids.add(ptrnGuid);
                        }
                    }
                }
            }

            return collected;
        } catch (final Throwable e) {
            Logger.error("SkuDataForProtocol", "[collectData] parse pattern failed. skuId=" + skuGuid, e);
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Color entries only produce item bundles and never download components. A SKU whose items
     * hold only colors can pass buildFrom's check and still be listed by
     * getSkuGuidsWithoutComponents.
     */
    public static boolean collectColors(final SkuSetDownloader downloader,
                                        Sku sku,
                                        Sku.SkuItem skuItem) {
        final String skuGuid = sku.skuGUID;
        boolean collected = false;
        for (TextAttributeReporter textAttributeReporter: NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.colors)) {
            final com.google.common.base.Optional<ItemUtils.ItemBundle> itemBundleC =
                    textAttributeReporter.buildReport(sku.type, PaletteSource.SKU);
            if (itemBundleC.isPresent()) {
                collected = true;
                final ItemUtils.ItemBundle bundle = itemBundleC.get();
                downloader.skuComponents.put(skuGuid, new app.panel.ItemUtils.ItemBundleResult(bundle));
            }
        }
        return collected;
    }

    /**
     * True only when SkuConfigHelper.isPatternFirst holds for the makeup type mapped from the
     * SKU's type name.
     */
    public static boolean hasSkuFeature(Sku Sku) {
        boolean hasSkuFeature = false;
        final MakeupType skuMakeupType = app.template.TemplateConsts.fromTypeName(Sku.type);
        if (panel.SkuConfigHelper.isPatternFirst(skuMakeupType)) {
            hasSkuFeature = true;
        }
        return hasSkuFeature;
    }

    /**
     * Type names whose items also queue a content-zip download for each GUID in the item's pattern
     * list.
     */
    public static final List<String> ITEM_TYPES_WITH_PATTERN = Collections.singletonList(MakeupType.EARRINGS.toString());

    public static final Stopwatch TRACE_COLLECT_DATA =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::collectData");

    /**
     * Resolves the pattern's file specs against the SKU's content-zip download path.
     * copyPatternFile looks these specs up using the path strings found in the pattern's own
     * attributes.
     */
    public static Map<String/*dstPath*/, ResourceSpec> loadContentZipFiles(Sku sku, AlviRel pattern) {
        return ResourceSpec.buildPatternMap(pattern, SkuDownloads.getDownloadPath(sku.toBuilder(), app.sku2.SkuDownloads.DownloadType.CONTENT_ZIP));
    }

    /**
     * Builds image rows for every room image that has a path, plus every eyewear frame thumbnail.
     * Rows for copied room images and for eyewear images with a callback already carry a local
     * path and size. Other rows only carry the URL and get a path later from updateImageFile.
     */
    public static com.google.common.collect.Multimap<String, ImageInfo.Builder> buildImageInfos(final Sku sku,
                                                                    final String roomPath,
                                                                    final SkuSetDownloader.ImageCopyCallback imageCopyCallback) {
        final RoomXmlParser roomXmlParser;
        // Without a room path, no room copying is tried and images with a null name are kept.
        if (roomPath != null) {
            roomXmlParser = new RoomXmlParser(sku, roomPath);
        } else {
            roomXmlParser = null;
        }
        final com.google.common.collect.Multimap<String, ImageInfo.Builder> imageInfos = com.google.common.collect.ArrayListMultimap.create();

        for (app.panel.SkuGroup roomSkuGroup : sku.info.room.skus) {
            for (app.panel.SkuItem roomSku : roomSkuGroup.sku) {
                for (ImageItem imageItem : roomSku.image) {
                    final String imagePath = imageItem.attr_path;
                    if (TextUtils.isEmpty(imagePath)) continue;
                    final ImageInfo.Builder imageInfoBuilder = new ImageInfo.Builder()
                            .url(imagePath)
                            .referenceId(sku.skuGUID)
                            .type(ImageDao.ImageType.SKU);
                    if (roomXmlParser != null) {
                        final String roomcopyPath;
                        String attr_name = imageItem.attr_name;
                        // With a room parser, images with a null name are dropped entirely, not
                        // even given a URL-only row.
                        if (attr_name == null) continue;
                        switch (attr_name) {
                            case "sku_thumbnail": {
                                roomcopyPath = roomXmlParser.getSkuThumbnailPath();
                                break;
                            }
                            case "item_thumbnail": {
                                roomcopyPath = roomXmlParser.getItemThumbnail(imageItem.attr_item_guid);
                                break;
                            }
                            case "menu": {
                                roomcopyPath = roomXmlParser.getMenuPath();
                                break;
                            }
                            case "menu_popup_n": {
                                roomcopyPath = roomXmlParser.getMenuPopupPath();
                                break;
                            }
                            // Other names map to an empty path, so no copy is tried and they fall
                            // through to a URL-only row.
                            default: {
                                roomcopyPath = "";
                            }
                        }
                        if (!TextUtils.isEmpty(roomcopyPath)) {
                            try {
                                // The destination is the image's local cache path from ImageUri.
                                // imgSrc names that destination, and srcPath is the file in the
                                // room folder.
                                final File imgSrc = new File(new ImageDownloader.ImageUri(imagePath).getLocalPath());
                                final File srcPath = new File(roomcopyPath);
                                FileCopier.copyFile(srcPath, imgSrc);
                                // After a copy succeeds, continue skips the plain put below, so
                                // each image gets exactly one builder in either case.
                                imageInfos.put(imagePath, imageInfoBuilder.path(imgSrc.getAbsolutePath()).size(imgSrc.length()));
                                continue;
                            } catch (Throwable e) {
                                // A failed copy is only logged. The image then falls through and
                                // still gets a URL-only row.
                                Logger.error("SkuDataForProtocol", "[getImageInfoBuilders] can't copy image from room folder.", e);
                            }
                        }
                    }
                    imageInfos.put(imagePath, imageInfoBuilder);
                }
            }
        }
        // eyewear frame thumbnails

        if (sku.extraInfo != null &&
                sku.extraInfo.eyewearInfo != null) {
            // Frame thumbnails are read only when extraInfo and eyewearInfo are both present.
            // Empty thumbnail paths are skipped.
            for (Sku.SkuExtraInfo.EyewearInfo.EyewearAttributes.EyewearFrame frame : sku.extraInfo.eyewearInfo.eyewear_attributes.frames) {
                final String imagePath = frame.frame_thumbnail;
                if (TextUtils.isEmpty(imagePath)) continue;
                final ImageInfo.Builder imageInfoBuilder = new ImageInfo.Builder()
                        .url(imagePath)
                        .referenceId(sku.skuGUID)
                        .type(ImageDao.ImageType.SKU);
                if (imageCopyCallback != null) {
                    File imgSrc = new File(new ImageDownloader.ImageUri(imagePath).getLocalPath());
                    // The callback receives the remote path and the local path. size is read after
                    // the callback returns, and File.length gives 0 when no file exists yet.
                    imageCopyCallback.onImageCopied(imagePath, imgSrc.getAbsolutePath());
                    imageInfoBuilder.path(imgSrc.getAbsolutePath()).size(imgSrc.length());
                }
                imageInfos.put(imagePath, imageInfoBuilder);
            }
        }
        return imageInfos;
    }

    /**
     * Returns null for an unknown GUID or one removed by removeComponentSkus.
     */
    public final Sku getSkuItem(String skuGuid) {
        synchronized (this.lock) {
            return this.skuItems.get(skuGuid);
        }
    }

    /**
     * Lists the collected SKUs that have no component ids, logging a warning for each. An example
     * is a SKU whose images already have database rows and whose patterns queued nothing.
     */
    public final List<String> getSkuGuidsWithoutComponents() {
        synchronized (this.lock) {
            final List<String> result = new ArrayList<>();
            // asMap has no key for a SKU without entries, so get returns null. isEmptyCollection
            // treats null the same as an empty set.
            final Map<String/*skuGuid*/, Collection<String>/*componentId*/> skuToComponentIdMap = this.skuToComponentIds.asMap();
            for (final String skuGuid : this.skuItems.keySet()) {
                final Collection<String> componentIds = skuToComponentIdMap.get(skuGuid);
                if (NullSafeCollections.isEmptyCollection(componentIds)) {
                    result.add(skuGuid);
                    Logger.warn("SkuDataForProtocol", "SKU contains no DownloadComponent. skuGuid=" + skuGuid);
                }
            }
            return result;
        }
    }

    /**
     * Drops the component's links and returns the linked GUIDs that this call leaves with no
     * component ids. Example: G maps to {C, D}. Releasing C leaves {D} and returns nothing;
     * releasing D then returns G. A second call for the same component returns an empty list
     * because removeAll has already cleared its entries.
     */
    public final List<String> releaseUnusedPatterns(DownloadComponent component) {
        synchronized (this.lock) {
            final String componentId = component.getId();
            final List<String> unusedPatternGuids = new ArrayList<>();
            // removeAll removes the entries and returns the values they held. Copying them into an
            // ImmutableSet removes duplicates and keeps the loop independent of the multimap.
            for (final String patternGuid : com.google.common.collect.ImmutableSet.copyOf(NullSafeCollections.nullToEmptyCollection(this.componentToSku.removeAll(componentId))).asList()) {
                if (this.releasedPatternGuids.contains(patternGuid)) {
                    continue;
                }
                final Set<String> componentIds = this.skuToComponentIds.get(patternGuid);
                // skuToComponentIds.get returns a live view, so removing from it also removes the
                // entry from the multimap.
                componentIds.remove(componentId);
                if (componentIds.isEmpty()) {
                    this.releasedPatternGuids.add(patternGuid);
                    unusedPatternGuids.add(patternGuid);
                }
            }
            return unusedPatternGuids;
        }
    }

    /**
     * Removes every SKU linked to the component, along with that SKU's component ids, bundles and
     * SKU object, and returns their GUIDs. pendingSkuGuids, backgroundInfos, patternToSku and
     * imageInfos are left alone. saveToDb's null check is what keeps removed SKUs from being
     * inserted.
     */
    public final List<String> removeComponentSkus(DownloadComponent component) {
        synchronized (this.lock) {
            final String componentId = component.getId();
            final List<String> unusedSKUGuids = com.google.common.collect.ImmutableSet.copyOf(NullSafeCollections.nullToEmptyCollection(this.componentToSku.removeAll(componentId))).asList();
            for (final String skuGuid : unusedSKUGuids) {
                this.skuToComponentIds.removeAll(skuGuid);
                this.skuComponents.removeAll(skuGuid);
                this.skuItems.remove(skuGuid);
            }
            return unusedSKUGuids;
        }
    }



    /**
     * Told, for each eyewear frame thumbnail, its remote path and the local path it is stored
     * under.
     */
    public static interface ImageCopyCallback {
        public void onImageCopied(String imgSrcPath, String imgDstPath);
    }

    /**
     * Times the whole of saveAll, including the wait for the lock.
     */
    public static final Stopwatch TRACE_INSERT_TOTAL =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::total");

    public static final Stopwatch TRACE_INSERT_1 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::1");

    public static final Stopwatch TRACE_INSERT_2 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::2");

    public static final Stopwatch TRACE_INSERT_3 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::3");

    public static final Stopwatch TRACE_INSERT_4 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::4");

    public static final Stopwatch TRACE_INSERT_5 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::5");

    public static final Stopwatch TRACE_INSERT_6 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::6");

    public static final Stopwatch TRACE_INSERT_7 =
            Stopwatch.newMillisStopwatch(false, "SkuDataForProtocol::insertToDb::7");


    /**
     * Writes the collected rows in a fixed order: SKUs and their metadata, background infos, item
     * bundles, IdSystemInfo pairs, then image infos. It takes no lock and opens no transaction
     * itself; saveAll provides both.
     */
    public static void saveToDb(SkuSetDownloader skuSetDownloader){
        final Stopwatch.Timer timer_insert6 = TRACE_INSERT_6.start();

        final Stopwatch.Timer timer_insert1 = TRACE_INSERT_1.start();
        // Only SKUs still in skuItems are inserted, so a GUID dropped by removeComponentSkus is
        // skipped.
        for (final String skuGuid : skuSetDownloader.pendingSkuGuids) {
            Sku sku = skuSetDownloader.skuItems.get(skuGuid);
            if (sku != null) {
                SkuDao.insert(YMKDatabase.getWritable(), sku);
                SkuManager.saveSkuMetadata(sku);
            }
        }
        timer_insert1.close();
        final Stopwatch.Timer timer_insert2 = TRACE_INSERT_2.start();
        for (BackgroundInfo backgroundInfo : skuSetDownloader.backgroundInfos.values()) {
            BackgroundInfoDao.INSTANCE.insert(YMKDatabase.getWritable(), backgroundInfo);
        }
        timer_insert2.close();
        final Stopwatch.Timer timer_insert3 = TRACE_INSERT_3.start();
        for (app.panel.ItemUtils.ItemBundleResult itemBundleResult : skuSetDownloader.skuComponents.values()) {
            ItemUtils.saveResult(itemBundleResult.getBundle());
        }
        timer_insert3.close();
        final Stopwatch.Timer timer_insert4 = TRACE_INSERT_4.start();
        for (Map.Entry<String,String> e: skuSetDownloader.patternToSku.entries()) {
            IdSystemInfoDao.insert(YMKDatabase.getWritable(), new IdSystemInfo(e.getKey(), e.getValue()));
        }
        timer_insert4.close();
        final Stopwatch.Timer timer_insert5 = TRACE_INSERT_5.start();
        // Builders whose image has not arrived yet are saved with only the fields set during
        // collection.
        for (ImageInfo.Builder imageInfoBuilder : skuSetDownloader.imageInfos.values()) {
            ImageDao.INSTANCE.insert(YMKDatabase.getWritable(), imageInfoBuilder.build());
        }
        timer_insert5.close();
        timer_insert6.close();
    }


    /**
     * Holds the lock for the whole transaction, so no other locked method changes the maps while
     * rows are written. If saveToDb throws, runVoidInTransaction receives the exception.
     */
    public final void saveAll() {
        final Stopwatch.Timer timer = TRACE_INSERT_TOTAL.start();

        synchronized (this.lock) {
            final Stopwatch.Timer timer2 = TRACE_INSERT_7.start();
            DbUtility.runVoidInTransaction(YMKDatabase.getWritable(),
                    () -> saveToDb(this));
            timer2.close();
        }

        timer.close();
    }

    /**
     * Kinds reported by components. Content-zip components report IDC, not a type of their own.
     */
    public static enum ComponentType {
        IDC,
        IMAGE,
        IDC_FILES}

    /**
     * One downloadable unit. getId is the key used in componentToSku and skuToComponentIds, and
     * the release methods remove their entries by this id.
     */
    public static interface DownloadComponent {
        io.reactivex.Completable download(String region, NetworkTaskManager.Priority priority, InternalCache internalCache);

        String getId();

        String getDisplayName();

        ComponentType getType();
    }

    /**
     * Downloads the ID-system data for one item entry; its id is the entry's id.
     */
    public static class IdcComponent implements DownloadComponent {
        public ItemUtils.ItemEntry pattern;

        public IdcComponent(ItemUtils.ItemEntry pattern) {
            this.pattern = pattern;
        }

        @Override
        public io.reactivex.Completable download(String region, NetworkTaskManager.Priority priority, InternalCache internalCache) {
            // Wraps the single entry in a set and discards the emitted value, so the Completable
            // only reports success or failure.
            return IdSystemDataHelper.getDownloadIdSystemSingle(Collections.singleton(this.pattern), region, priority, internalCache)
                    .ignoreElements();
        }

        @Override
        public String getId() {
            return this.pattern.getId();
        }

        @Override
        public String getDisplayName() {
            return "IDC";
        }

        @Override
        public ComponentType getType() {
            return ComponentType.IDC;
        }

    }

    /**
     * Downloads and saves the content zip of one pattern GUID: it fetches the pattern record,
     * takes its zip URL, downloads the file, then parses and saves its template.
     */
    public static class IdcContentZipComponent implements DownloadComponent {

        public String patternGuid;

        public IdcContentZipComponent(String patternGuid) {
            this.patternGuid = patternGuid;
        }

        @Override
        public io.reactivex.Completable download(String region, final NetworkTaskManager.Priority priority, final InternalCache internalCache) {
            // Each step starts only after the previous one succeeds. A missing pattern or zip URL
            // stops the chain with IdSystemDataNotFoundException from getItemZip.
            return new IdListRequest(Collections.singletonList(this.patternGuid))
                    .fetch()
                    .map(result -> getItemZip(this, result))
                    .flatMap(url -> downloadZip(this,
                            priority,
                            internalCache,
                            url))
                    .flatMapCompletable(keyValue -> saveTemplate(this, keyValue));
        }

        /**
         * Downloads into a work directory named after the GUID and a destination named GUID plus
         * "_tmp", both under the ID-system data path. The download is handed to internalCache
         * before it starts.
         */
        public static io.reactivex.SingleSource<KeyValue.FileKeyValue> downloadZip(IdcContentZipComponent component,
                                                               NetworkTaskManager.Priority priority,
                                                               InternalCache internalCache,
                                                               String url) throws IOException {
            final File idSystemDataDir = new File(StoragePaths.getIdSystemDataPath());
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // decides whether to throw.
            idSystemDataDir.mkdirs();
            if (!idSystemDataDir.isDirectory()) {
                throw new IOException("Unable to create directories of " + idSystemDataDir);
            }

            final Download download = new DownloadTaskBuilder()
                    .setUri(NetworkManager.toUri(url))
                    .setKey(DownloadKeys.StringKey.of(component.patternGuid))
                    .setStrategy(DownloadListener.NO_OP)
                    .setPriority(priority)
                    .setLimit(SdkLimits.maxLimit())
                    .setDestinationDir(new File(StoragePaths.getIdSystemDataPath(), component.patternGuid + "_tmp"))
                    .setWorkDir(new File(StoragePaths.getIdSystemDataPath(), component.patternGuid))
                    .build(SdkHolders.getService());
            internalCache.submit(Collections.singletonList(InternalCache.wrap(download)));
            return download.start();
        }

        /**
         * Only the first returned pattern is used. An empty list, or a first pattern without a zip
         * URL, throws IdSystemDataNotFoundException.
         */
        public static String getItemZip(IdcContentZipComponent component, LookResults.Result2 result) {
            final List<AlviRel> patterns = result.getPatterns();
            if (patterns.isEmpty()) {
                throw new IdSystemDataNotFoundException("Can't find pattern '" + component.patternGuid + "'");
            }
            AlviRel pattern = patterns.get(0);
            if (TextUtils.isEmpty(pattern.attr_itemZIP)) {
                throw new IdSystemDataNotFoundException("No content ZIP in pattern '" + component.patternGuid + "'");
            }
            return pattern.attr_itemZIP;
        }

        /**
         * Reads the downloaded file as text and builds a bundle from it as "makeup_template.xml"
         * with source DOWNLOAD. The bundle is written in its own transaction. The work is done
         * synchronously, so an already-completed Completable is returned.
         */
        public static io.reactivex.CompletableSource saveTemplate(IdcContentZipComponent component, KeyValue.FileKeyValue keyValue) throws IOException {
            final String jsonStr = IoUtils.readFile(keyValue.getFile().getAbsolutePath());
            final app.panel.ItemUtils.ItemBundleResult itemBundle = ItemUtils.createBundle(jsonStr,
                    "makeup_template.xml",
                    PaletteSource.DOWNLOAD);
            DbUtility.runVoidInTransaction(YMKDatabase.getWritable(),
                    () -> removeFromDb(component, itemBundle));
            return io.reactivex.Completable.complete();
        }

        /**
         * Saves the bundle and inserts an IdSystemInfo row for the GUID. Both run inside the
         * transaction opened by saveTemplate.
         */
        public static void removeFromDb(IdcContentZipComponent component, app.panel.ItemUtils.ItemBundleResult itemBundle) {
            ItemUtils.saveResult(itemBundle.getBundle());
            final IdSystemInfo info = new IdSystemInfo(component.patternGuid);
            IdSystemInfoDao.insert(YMKDatabase.getWritable(), info);
        }


        @Override
        public String getId() {
            return this.patternGuid;
        }

        @Override
        public String getDisplayName() {
            return "IDC_CONTENT_ZIP";
        }

        @Override
        public ComponentType getType() {
            return ComponentType.IDC;
        }

    }

    /**
     * Downloads a set of files for one pattern guid, then runs an action. The id is that guid.
     */
    public static class IdcFilesComponent implements DownloadComponent {

        public String guid;
        public Collection<ResourceSpec> files;
        public io.reactivex.functions.Action fileGroup;

        public IdcFilesComponent(String guid, Collection<ResourceSpec> files, io.reactivex.functions.Action fileGroup) {
            this.guid = guid;
            this.files = files;
            this.fileGroup = fileGroup;
        }

        @Override
        public io.reactivex.Completable download(String region, NetworkTaskManager.Priority priority, InternalCache internalCache) {
            // concatMapSingle downloads the files one after another, and toList waits for all of
            // them. The action runs only if all succeed. An empty set still completes and runs the
            // action, because toList emits an empty list.
            return io.reactivex.Observable.fromIterable(this.files)
                    .concatMapSingle(spec -> buildDownload(this,
                            priority, spec))
                    .toList()
                    .ignoreElement()
                    .doOnComplete(this.fileGroup);
        }

        /**
         * Builds and starts one file request from the spec, tagged with the component's guid and
         * the given priority.
         */
        public static io.reactivex.SingleSource buildDownload(IdcFilesComponent idcFilesComponent, NetworkTaskManager.Priority priority, ResourceSpec spec) {
            return ResourceSpec.createDownloadRequest(idcFilesComponent.guid, spec, priority)
                    .build(SdkHolders.getService())
                    .start();
        }

        @Override
        public String getId() {
            return this.guid;
        }

        @Override
        public String getDisplayName() {
            return "IDC files";
        }

        @Override
        public ComponentType getType() {
            return ComponentType.IDC_FILES;
        }

    }

    /**
     * Downloads one image and hands its file to the consumer. Its id is the URL, which is what the
     * image collectors check in componentToSku.
     */
    public static class ImageComponent implements DownloadComponent {

        public ImageDownloader.ImageUri imagePath;
        public io.reactivex.functions.Consumer<File> imageFileTask;

        public ImageComponent(ImageDownloader.ImageUri imagePath, io.reactivex.functions.Consumer<File> imageFileTask) {
            this.imagePath = imagePath;
            this.imageFileTask = imageFileTask;
        }

        @Override
        public io.reactivex.Completable download(String region, NetworkTaskManager.Priority priority, InternalCache internalCache) {
            // The download observable is turned into a Single, so it must emit exactly one list.
            // The consumer runs only on success.
            return io.reactivex.Single.fromObservable(ImageDownloader.downloadImages(Collections.singleton(this.imagePath),
                    priority,
                    internalCache))
                    .map(ImageComponent::firstFile)
                    .doOnSuccess(this.imageFileTask)
                    .ignoreElement();
        }

        /**
         * Takes the first file of the list. An empty list throws IndexOutOfBoundsException.
         */
        public static File firstFile(List files) {
            return (File) files.get(0);
        }

        @Override
        public String getId() {
            return this.imagePath.getUrl();
        }

        @Override
        public String getDisplayName() {
            return "image";
        }

        @Override
        public ComponentType getType() {
            return ComponentType.IMAGE;
        }

    }

    /**
     * Both branches record the same image rows. Only the FILE source also queues download
     * components, and only for URLs with no database row and no earlier component.
     */
    public static void collectImages(final SkuSetDownloader skuSetDownloader,
                                     final Sku sku,
                                     final Configuration.ImageSource imageSource,
                                     final String roomPath,
                                     final SkuSetDownloader.ImageCopyCallback imageCopyCallback) {
        if (imageSource == Configuration.ImageSource.FILE) {
            final com.google.common.collect.Multimap<String, ImageInfo.Builder> newImageInfos = buildImageInfos(sku, roomPath, imageCopyCallback);
            for (String imageUri: newImageInfos.keySet()) {
                final Collection<ImageInfo.Builder> imageInfoBuilders = newImageInfos.get(imageUri);
                final List<ImageInfo> existingImageInfos = ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), imageUri);
                final DownloadComponent component = createImageComponent(skuSetDownloader, imageUri);
                if (existingImageInfos.isEmpty()
                        && !skuSetDownloader.componentToSku.containsKey(component.getId())) {
                    skuSetDownloader.skuToComponentIds.put(sku.skuGUID, component.getId());
                    skuSetDownloader.componentToSku.put(component.getId(), sku.skuGUID);
                    skuSetDownloader.components.add(component);
                }
                skuSetDownloader.imageInfos.putAll(imageUri, imageInfoBuilders);
            }
        } else {
            final com.google.common.collect.Multimap<String, ImageInfo.Builder> newImageInfos = buildImageInfos(sku, roomPath, imageCopyCallback);
            for (Map.Entry<String, ImageInfo.Builder> entry: newImageInfos.entries()) {
                skuSetDownloader.imageInfos.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * The consumer fills path and size into every builder under the URL once the file arrives,
     * including builders added by other SKUs.
     */
    public static SkuSetDownloader.ImageComponent createImageComponent(final SkuSetDownloader skuSetDownloader,
                                                                       final String imagePath) {
        return new SkuSetDownloader.ImageComponent(new ImageDownloader.ImageUri(imagePath),
                                         file -> updateImageFile(skuSetDownloader,
                                                                 imagePath, file));
    }

    /**
     * Called from the file-set component's action once all files are downloaded, so the bundle is
     * built with local files.
     */
    public static void collectPattern(SkuSetDownloader downloader, Sku sku, AlviRel pattern, Map<String, ResourceSpec> files) {
        putPatternSku(downloader, sku, pattern, files);
    }

    /**
     * Parses makeup/eye_contact/patterns in the template, taking each pattern's guid, thumbnail
     * and first mask's src and imagesrc. Then, for each of the SKU's patterns, it copies those
     * template files to the paths the pattern's own attributes resolve to and adds a bundle. Any
     * parse failure, or a missing element that makes a cast or call fail, is rethrown through
     * Exceptions.propagate.
     */
    public static void applyEyeContactPatterns(Sku sku, SkuSetDownloader downloader, File templateDir) {
        Map<String, String> patternToThumbnail = new HashMap<>();
        Map<String, Map<String, String>> patternToMaskSrc = new HashMap<>();

        final File contentFile = new File(templateDir, "makeup_template.xml");

        // Read XML file to build map
        try (InputStream fis = new FileInputStream(contentFile)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            Document doc = dbf.newDocumentBuilder()
                    .parse(fis);
            doc.getDocumentElement().normalize();
            final Element patternsEl = (Element) ((Element) ((Element) doc.getElementsByTagName("makeup")
                    .item(0))
                    .getElementsByTagName("eye_contact")
                    .item(0))
                    .getElementsByTagName("patterns")
                    .item(0);
            final NodeList patternNodes = patternsEl.getElementsByTagName("pattern");
            for (int i = 0; i < patternNodes.getLength(); ++i) {
                final Element patternEl = (Element) patternNodes.item(i);
                final String patternGuid = patternEl.getAttribute("guid");

                // Build pattern thumbnail map
                final String thumbnail = patternEl.getAttribute("thumbnail");
                // DOM returns an empty string for a missing attribute. copyPatternFile only uses
                // this name when the pattern's own attr_thumbnail is non-empty.
                patternToThumbnail.put(patternGuid, thumbnail);

                // Build pattern mask map
                final Element maskEl = (Element) ((Element) patternEl.getElementsByTagName("pattern_mask")
                        .item(0))
                        .getElementsByTagName("mask")
                        .item(0);

                final HashMap<String, String> maskSrc = new HashMap<>();
                putNonEmptyAttribute(maskEl, maskSrc, "src");
                putNonEmptyAttribute(maskEl, maskSrc, "imagesrc");
                patternToMaskSrc.put(patternGuid, maskSrc);
            }
        } catch (final Throwable e) {
            throw Exceptions.propagate(e);
        }

        // Copy each pattern's template files to its content files
        for (Sku.SkuItem skuItem: sku.items) {
            // Patterns are matched to the template by attr_guid. A guid absent from the template
            // gives a null maskSrc map below.
            for (AlviRel pattern : NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.patterns)) {
                final String patternGuid = pattern.attr_guid;

                final Map<String/*dstPath*/, ResourceSpec> files = loadContentZipFiles(sku, pattern);

                // Copy thumbnail
                copyPatternFile(templateDir,
                        patternGuid,
                        pattern.attr_thumbnail,
                        patternToThumbnail.get(patternGuid),
                        files);

                // Copy mask images
                final Map<String, String> maskSrc = patternToMaskSrc.get(patternGuid);
                // Only the first mask of the first pattern_mask is used, matching the single mask
                // read from the template.
                final app.palette2.AlviRel.MaskEntry maskEntry = pattern.pattern_mask.get(0).mask.get(0);

                copyPatternFile(templateDir,
                        patternGuid,
                        maskEntry.attr_src,
                        maskSrc.get("src"),
                        files);
                copyPatternFile(templateDir,
                        patternGuid,
                        maskEntry.attr_imagesrc,
                        maskSrc.get("imagesrc"),
                        files);

                // Each call appends another bundle to skuComponents, one per pattern.
                putPatternSku(downloader, sku, pattern, files);
            }
        }
    }

    /**
     * Same flow as applyEyeContactPatterns, for makeup/eye_wear. Each pattern's first cube-eyewear
     * mask gives six source attributes, there is no thumbnail, and the stream is closed in
     * finally.
     */
    public static void applyEyeWearPatterns(Sku sku, SkuSetDownloader downloader, File templateDir) {
        Map<String, Map<String, String>> patternToMaskSrc = new HashMap<>();

        final File contentFile = new File(templateDir, "makeup_template.xml");

        // Read XML file to build map
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(contentFile);

            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            Document doc = dbf.newDocumentBuilder()
                    .parse(fis);
            doc.getDocumentElement().normalize();
            final Element patternsEl = (Element) ((Element) ((Element) doc.getElementsByTagName("makeup")
                    .item(0))
                    .getElementsByTagName("eye_wear")
                    .item(0))
                    .getElementsByTagName("patterns")
                    .item(0);
            final NodeList patternNodes = patternsEl.getElementsByTagName("pattern");
            for (int i = 0; i < patternNodes.getLength(); ++i) {
                final Element patternEl = (Element) patternNodes.item(i);
                final String patternGuid = patternEl.getAttribute("guid");

                // Build pattern mask map
                final Element maskEl = (Element) ((Element) patternEl.getElementsByTagName("pattern_mask_cube_eyewear")
                        .item(0))
                        .getElementsByTagName("mask")
                        .item(0);

                final HashMap<String, String> maskSrc = new HashMap<>();
                putNonEmptyAttribute(maskEl, maskSrc, "front_src");
                putNonEmptyAttribute(maskEl, maskSrc, "left_src");
                putNonEmptyAttribute(maskEl, maskSrc, "right_src");

                putNonEmptyAttribute(maskEl, maskSrc, "env_region_src");
                putNonEmptyAttribute(maskEl, maskSrc, "env_map_src");
                putNonEmptyAttribute(maskEl, maskSrc, "env_frame_src");

                patternToMaskSrc.put(patternGuid, maskSrc);
            }
        } catch (final Throwable e) {
            throw Exceptions.propagate(e);
        } finally {
            // closeQuietly runs whether parsing succeeds or throws. fis is still null when the
            // FileInputStream constructor fails.
            IoUtils.closeQuietly(fis);
        }

        // Copy each pattern's template files to its content files
        for (Sku.SkuItem skuItem: sku.items) {
            for (AlviRel pattern : NullSafeCollections.nullToEmptyList(skuItem.info.itemContent.patterns)) {
                final String patternGuid = pattern.attr_guid;
                final Map<String/*dstPath*/, ResourceSpec> files = loadContentZipFiles(sku, pattern);

                final Map<String, String> maskSrc = patternToMaskSrc.get(patternGuid);
                // Only layer 0 of the first cube-eyewear mask is read, to line up with the single
                // mask element read from the template.
                final AlviRel.EyewearLayer maskEntry = pattern.pattern_mask_cube_eyewear.get(0).getLayer(0);

                copyPatternFile(templateDir, patternGuid, maskEntry.get("front_src"), maskSrc.get("front_src"), files);
                copyPatternFile(templateDir, patternGuid, maskEntry.get("left_src"), maskSrc.get("left_src"), files);
                copyPatternFile(templateDir, patternGuid, maskEntry.get("right_src"), maskSrc.get("right_src"), files);

                copyPatternFile(templateDir,
                        patternGuid,
                        maskEntry.get("env_region_src"),
                        maskSrc.get("env_region_src"),
                        files);
                copyPatternFile(templateDir,
                        patternGuid,
                        maskEntry.get("env_map_src"),
                        maskSrc.get("env_map_src"),
                        files);
                copyPatternFile(templateDir,
                        patternGuid,
                        maskEntry.get("env_frame_src"),
                        maskSrc.get("env_frame_src"),
                        files);

                putPatternSku(downloader, sku, pattern, files);
            }
        }
    }

    /**
     * Builds the pattern's bundle with the resolved file specs and appends it to the SKU's
     * bundles. Failures are rethrown through Exceptions.propagate.
     */
    public static void putPatternSku(SkuSetDownloader downloader, Sku sku, AlviRel pattern, Map<String, ResourceSpec> files) {
        try {
            final PatternBundle patternBundle = new PatternBundle(files);
            final ItemUtils.ItemBundle itemBundle = pattern.build(null,
                    PaletteSource.SKU,
                    sku.type,
                    ItemUtils.DEFAULT_VALUE,
                    patternBundle);
            downloader.skuComponents.put(sku.skuGUID, new app.panel.ItemUtils.ItemBundleResult(itemBundle));
        } catch (final Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    /**
     * Does nothing when the pattern attribute is empty. Otherwise it copies the template file
     * named by the XML onto the path that ResourceSpec.resolveFilePath gives for this guid and the
     * spec stored under attrPath.
     */
    public static void copyPatternFile(File templateDir,
                                       String patternGuid,
                                       String attrPath,
                                       String filename,
                                       Map<String, ResourceSpec> files) {
        if (!TextUtils.isEmpty(attrPath)) {
            File templateFile = new File(templateDir, filename);

            final String targetPath = ResourceSpec.resolveFilePath(patternGuid, files.get(attrPath));
            FileCopier.copyFile(templateFile, new File(targetPath));
        }
    }


    /**
     * DOM returns an empty string for an absent attribute, so absent and empty attributes are both
     * left out, and map.get later returns null for them.
     */
    public static void putNonEmptyAttribute(Element el, Map<String, String> map, String key) {
        final String val = el.getAttribute(key);
        if (!TextUtils.isEmpty(val)) {
            map.put(key, val);
        }
    }

    /**
     * Replaces the looks of each bundle already held for the SKU with the new bundle's looks,
     * working on copies made by ItemUtils.copy. Example: two old bundles give two merged bundles,
     * each carrying the new looks. A new bundle with no items, or a SKU with no bundles, leaves
     * skuComponents as it was.
     */
    public static void mergeSkuComponents(Sku sku, SkuSetDownloader downloader, app.panel.ItemUtils.ItemBundleResult newItemBundle) {
        if (NullSafeCollections.isEmptyCollection(newItemBundle.getItems())) {
            return;
        }
        final Collection<app.panel.ItemUtils.ItemBundleResult> oldItemBundles = downloader.skuComponents.get(sku.skuGUID);
        final Collection<app.panel.ItemUtils.ItemBundleResult> mergedItemBundles = new ArrayList<>();
        for (final app.panel.ItemUtils.ItemBundleResult oldItemBundle : oldItemBundles) {
            final ItemUtils.ItemBundle mergedItemBundle = ItemUtils.copy(oldItemBundle.getBundle());
            mergedItemBundle.looks.clear();
            mergedItemBundle.looks.addAll(newItemBundle.getBundle().looks);
            mergedItemBundles.add(new ItemUtils.ItemBundleResult(mergedItemBundle));
        }
        // The old entries are removed only after all copies are made, because oldItemBundles is a
        // live view of the same multimap.
        downloader.skuComponents.removeAll(sku.skuGUID);
        downloader.skuComponents.putAll(sku.skuGUID, mergedItemBundles);
    }

    /**
     * Sets path and size on every builder under the URL. A URL with no builders is a no-op,
     * because Multimap.get returns an empty collection.
     */
    public static void updateImageFile(final SkuSetDownloader skuSetDownloader, final String imagePath, final File imageFile) {
        for (final ImageInfo.Builder imageInfoBuilder: skuSetDownloader.imageInfos.get(imagePath)) {
            imageInfoBuilder.path(imageFile.getAbsolutePath()).size(imageFile.length());
        }
    }


}
