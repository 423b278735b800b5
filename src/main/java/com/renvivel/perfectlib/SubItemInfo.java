/*
 * Builds the sub-items of a SKU. getSubItems chooses by makeup type between a palette color-index
 * query (querySubItems) and a per-pattern scan (fromPattern); both paths create SubItemInfo
 * objects through SubItemBuilder. The builder starts with empty strings and empty lists and
 * encodes each string it is given with UriUtils.encode, and the constructor then turns the file
 * path into a file URI. getSubItems expects a worker thread because it reads the database through
 * YMKDatabase.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import beauty.MakeupType;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.thread.ThreadChecks;
import app.util.UriUtils;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class SubItemInfo {
    public final List<SubItemInfo> children;
    public final List<Integer> indices;
    public final String itemGuid;
    public final String label;
    public final String thumbnailPath;
    public final String fileUri;

    /**
     * Copies every builder field, and only fileUri is changed, through toFileUri. An untouched
     * builder therefore yields empty strings and empty lists.
     */
    public SubItemInfo(SubItemBuilder builder) {
        this.itemGuid = SubItemBuilder.itemGuidOf(builder);
        this.label = SubItemBuilder.labelOf(builder);
        this.thumbnailPath = SubItemBuilder.thumbnailPathOf(builder);
        this.indices = SubItemBuilder.indicesOf(builder);
        this.fileUri = toFileUri(SubItemBuilder.fileUriOf(builder));
        this.children = SubItemBuilder.childrenOf(builder);
    }

    /**
     * Reached only from SubItemBuilder.build. The byte argument is ignored, and all the work is
     * delegated to the builder constructor.
     */
    public SubItemInfo(SubItemBuilder builder, byte b) {
        this(builder);
    }

    /**
     * The item guid comes from the pattern id, the thumbnail path from the resource name, and the
     * file URI from the pattern's thumbnail. Each setter encodes its value before the constructor
     * converts the file URI.
     */
    public static SubItemInfo fromPattern(app.makeup2.MakeupData.Pattern2 pattern) {
        return new SubItemBuilder().setItemGuid(pattern.getPatternId2()).setThumbnailPath(pattern.getResource().getName()).setFileUri(pattern.getThumbnail()).build();
    }

    public static String toFileUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        try {
            return Uri.fromFile(new File(path)).toString();
        } catch (Throwable e) {
            Logger.logError("SubItemInfo", "append file scheme failed with path=" + path, e);
            return path;
        }
    }

    public static List<SubItemInfo> getSubItems(SkuInfo skuItem) {
        MakeupType beautyMode = skuItem.beautyMode;
        String skuId = skuItem.skuId;
        // Checks that the caller is on a worker thread, since the branches below read the
        // database.
        ThreadChecks.assertWorkerThread();
        if (TextUtils.isEmpty(skuId)) {
            return Collections.emptyList();
        }
        // A null beautyMode throws NullPointerException at this switch. The five types listed next
        // have no sub-items and return an empty list without querying anything.
        switch (beautyMode) {
            case HAIR_DYE:
            case HAIR_BAND:
            case EYE_WEAR:
            case EYE_CONTACT:
            case SKIN_TONER:
                return Collections.emptyList();
            default:
                List<SubItemInfo> subItems = new LinkedList<>();
                // Face-based types read their sub-items from palette color indexes, and
                // querySubItems's list replaces the LinkedList created above.
                if (isFaceBased(beautyMode)) {
                    subItems = querySubItems(skuId);
                } else if (panel.SkuConfigHelper.isPatternFirst(beautyMode)) {
                    // Pattern-first types raise an exception here rather than returning an empty
                    // list.
                    throw new UnsupportedOperationException("Pattern major isn't supported.");
                } else {
                    // For all remaining types, each pattern guid linked to the SKU is loaded and
                    // becomes one sub-item through fromPattern, in query order.
                    for (String patternGuid : !TextUtils.isEmpty(skuId) ? pattern.PatternPaletteDao.queryPatternGuids(YMKDatabase.getDatabase(), skuId, "", false) : Collections.<String>emptyList()) {
                        app.makeup2.MakeupData.Pattern2 pattern = ItemUtils.loadPattern(patternGuid);
                        // Missing or default patterns are skipped with a warning, while patterns
                        // that fail the 3D check are skipped without any log.
                        if (pattern == null || pattern == app.makeup2.MakeupData.Pattern2.DEFAULT_PATTERN) {
                            Logger.logWarning("SubItemInfo", "[getSubItems] can not get pattern, ID=" + patternGuid);
                        } else if (!isUnsupportedIn3d(beautyMode, pattern.getDimension())) {
                            subItems.add(fromPattern(pattern));
                        }
                    }
                }
                // An empty result is only logged, not treated as an error, and the empty list is
                // still returned.
                if (subItems.isEmpty()) {
                    Logger.logWarning("SubItemInfo", "[getSubItems] beautyMode=" + beautyMode + " skuItem guid=" + skuId + " subItem size=" + subItems.size() + ", is it correct?");
                }
                // Returns an immutable copy, so callers cannot add to it. Guava's copyOf throws if
                // any element is null.
                return com.google.common.collect.ImmutableList.copyOf(subItems);
        }
    }

    /**
     * When indices are empty, the input list itself is returned, not a copy. Otherwise a new list
     * holds list.get(i) for each index in the given order: for example, [a, b, c] with [2, 0, 2]
     * gives [c, a, c]. An out-of-range index throws IndexOutOfBoundsException.
     */
    public static <T> List<T> pickItems(List<T> list, Collection<Integer> indices) {
        if (NullSafeCollections.isEmptyCollection(indices)) {
            return list;
        }
        List<T> temp = new LinkedList<>();
        for (Integer index : indices) {
            temp.add(list.get(index.intValue()));
        }
        return temp;
    }

    /**
     * True only for EYE_SHADOW, LIP_LINER and FACE_CONTOUR, the types whose sub-items getSubItems
     * takes from palette color indexes.
     */
    public static boolean isFaceBased(MakeupType beautyMode) {
        switch (beautyMode) {
            case EYE_SHADOW:
            case LIP_LINER:
            case FACE_CONTOUR:
                return true;
            default:
                return false;
        }
    }

    /**
     * True only when the mode's ordinal is one of those listed and the pattern's dimension type
     * lacks 3D support; every other mode returns false whatever its dimension. Because the check
     * matches ordinals, reordering the MakeupType constants changes which modes it covers.
     */
    public static boolean isUnsupportedIn3d(MakeupType beautyMode, app.makeup2.MakeupData.DimensionType dimensionType) {
        // Beauty modes, by ordinal, whose patterns must support 3D
        switch (beautyMode.ordinal()) {
            case 3:
            case 4:
            case 8:
            case 43:
            case 44:
            case 45:
            case 46:
            case 49:
                return !dimensionType.is3dSupported();
            default:
                return false;
        }
    }

    /**
     * Loads the palette for glGuid and maps its patterns through JobResultMapper into an immutable
     * list. It then makes one sub-item for each color-index string: the sub-item's guid joins
     * glGuid and that string through ApplyEffectUtility.buildSubPaletteGuid, and its indices are
     * the patterns at the positions parsed from the string. If the parsed list is empty, pickItems
     * returns every pattern.
     */
    public static List<SubItemInfo> querySubItems(String glGuid) {
        SQLiteDatabase db = YMKDatabase.getDatabase();
        com.google.common.collect.ImmutableList patterns = com.google.common.collect.ImmutableList.copyOf(com.google.common.collect.Lists.transform(PanelDataCenter.getPatternList(ItemUtils.loadPalette(glGuid)), JobResultMapper.getInstance()));
        List<SubItemInfo> list = new LinkedList<>();
        for (String guid : pattern.PatternPaletteDao.queryColorIndexes(db, glGuid, false)) {
            list.add(new SubItemBuilder().setItemGuid(ApplyEffectUtility.buildSubPaletteGuid(glGuid, guid)).setIndices(pickItems(patterns, MakeupPattern.parseIntList(guid))).build());
        }
        return list;
    }

    public final String getItemGuid() {
        return this.itemGuid;
    }

    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    public final List<Integer> getIndices() {
        return this.indices;
    }

    public final String getFileUri() {
        return this.fileUri;
    }

    /**
     * Every field starts as an empty string or empty list, so build() works on a fresh builder,
     * and each setter returns this so calls can be chained.
     */
    public static class SubItemBuilder {
        public List<SubItemInfo> children = Collections.emptyList();
        public String fileUri = "";
        public String itemGuid = "";
        public List<Integer> indices = Collections.emptyList();
        public String label = "";
        public String thumbnailPath = "";

        /**
         * This and the five static readers after it let the SubItemInfo constructor copy each
         * builder field.
         */
        public static String itemGuidOf(SubItemBuilder builder) {
            return builder.itemGuid;
        }

        public static String labelOf(SubItemBuilder builder) {
            return builder.label;
        }

        public static String thumbnailPathOf(SubItemBuilder builder) {
            return builder.thumbnailPath;
        }

        public static List<Integer> indicesOf(SubItemBuilder builder) {
            return builder.indices;
        }

        public static String fileUriOf(SubItemBuilder builder) {
            return builder.fileUri;
        }

        public static List<SubItemInfo> childrenOf(SubItemBuilder builder) {
            return builder.children;
        }

        /**
         * Stores the encoded form from UriUtils.encode, not the raw guid.
         */
        public final SubItemBuilder setItemGuid(String itemGuid2) {
            this.itemGuid = UriUtils.encode(itemGuid2);
            return this;
        }

        /**
         * Stores the list returned by UriUtils.copyList instead of the list passed in.
         */
        public final SubItemBuilder setIndices(List<Integer> indices2) {
            this.indices = UriUtils.copyList(indices2);
            return this;
        }

        public final SubItemInfo build() {
            return new SubItemInfo(this, (byte) 0);
        }

        public final SubItemBuilder setThumbnailPath(String thumbnailPath2) {
            this.thumbnailPath = UriUtils.encode(thumbnailPath2);
            return this;
        }

        public final SubItemBuilder setFileUri(String fileUri2) {
            this.fileUri = UriUtils.encode(fileUri2);
            return this;
        }
    }
}
