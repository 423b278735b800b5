/*
 * One SKU entry with a guid and lists of buttons, images, texts, display colors and inputs, all
 * empty by default; EMPTY is a shared blank instance. Image paths are found in two steps. First,
 * findImagePath picks the first image whose name equals a key such as "menu" or "sku_thumbnail".
 * Then resolveImagePath keeps an http path as it is, or puts the SKU record's image zip download
 * path in front of a relative one.
 */
package app.panel;

import android.text.TextUtils;

import sku.SkuRecord;
import app.core.Logger;
import app.sku2.SkuDownloads;

import java.util.Collections;
import java.util.List;

public final class SkuItem {
    public static final SkuItem EMPTY = new SkuItem();
    public final String attr_guid;
    public final List<Object> button;
    public final List<ImageItem> image;
    public final List<TextItem> text;
    public final List<DisplayColor> display_color;
    public final List<InputItem> input;

    private SkuItem() {
        this.attr_guid = "";
        this.button = Collections.emptyList();
        this.image = Collections.emptyList();
        this.text = Collections.emptyList();
        this.display_color = Collections.emptyList();
        this.input = Collections.emptyList();
    }

    /**
     * name must be non-null; an image with a null attr_name just fails to match.
     */
    public static boolean nameMatches(String name, ImageItem imageItem) {
        return name.equals(imageItem.attr_name);
    }

    public final String getMenuPopupPath(SkuRecord skuRecord) {
        // Uses the key "menu_popup_n"; an image path "a/b.png" becomes the download path followed
        // directly by "a/b.png".
        return resolveImagePath(skuRecord, findImagePath("menu_popup_n"));
    }

    /**
     * A null or empty path gives "". A path starting with "http", which includes "https", is
     * returned unchanged. Any other path gets the download path prepended.
     */
    public final String resolveImagePath(SkuRecord skuRecord, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (path.startsWith("http")) {
            return path;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(SkuDownloads.getDownloadPath(skuRecord, SkuDownloads.DownloadType.IMAGE_ZIP));
            // The path is appended directly to the download path with no separator inserted
            // between them.
            stringBuilder.append(path);
            return stringBuilder.toString();
        } catch (Throwable th) {
            // If getting the download path fails, the error is logged and the raw relative path is
            // returned, so callers still get a non-empty value.
            Logger.e("RoomJsonParser", "[fillFolderPathIfNotHttp] failed, skuGuid=" + this.attr_guid);
            return path;
        }
    }

    /**
     * Only the first image with an equal name counts; later duplicates are ignored. A throwable
     * from filtering, such as a null name reaching nameMatches or a null image list, is logged at
     * debug level and gives "".
     */
    public final String findImagePath(String name) {
        try {
            com.google.common.base.Optional first = com.google.common.collect.FluentIterable.from(this.image).filter(NameMatcher.of(name)).first();
            if (first.isPresent()) {
                // A matched image with a null attr_path returns null here; resolveImagePath then
                // turns it into "".
                return ((ImageItem) first.get()).attr_path;
            }
        } catch (Throwable th) {
            Logger.d("RoomJsonParser", "[getImagePath]", th);
        }
        return "";
    }

    /**
     * Resolves the image named "sku_thumbnail" in the same two steps.
     */
    public final String getSkuThumbnailPath(SkuRecord skuRecord) {
        return resolveImagePath(skuRecord, findImagePath("sku_thumbnail"));
    }

    /**
     * Resolves the image named "menu" in the same two steps.
     */
    public final String getMenuPath(SkuRecord skuRecord) {
        return resolveImagePath(skuRecord, findImagePath("menu"));
    }
}
