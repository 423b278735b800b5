/*
 * Holds the display data for one makeup product or one background: its ids, names, vendor,
 * thumbnail, the effect it maps to and, for accessories, eyewear data. The two SkuRecord
 * constructors decode the record's room-info and extra-info JSON with Gson. Room info picks the
 * thumbnail and extra info supplies the eyewear data. The background constructor reads a parsed
 * content payload instead. SKU entries are not set at construction; they are appended later
 * through addSkus into a synchronized list, which getSkus exposes read-only.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import background.BackgroundInfo;
import beauty.ContourSide;
import beauty.MakeupType;
import sku.SkuRecord;
import sku.Sku;
import app.core.Logger;
import image.ImageUrls;
import app.codec.Codec;
import app.panel.SkuItem;
import products.ContentResponse;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import static app.util.UriUtils.encode;

/**
 * This class describing a makeup product.
 */
@Keep
@KeepPublicClassMembers
public final class ProductInfo {
    public final String guid;
    public final String thumbnailUrl;
    public final String productGuid;
    public final String name;
    public final String longName;
    public final String vendor;
    public final MakeupType beautyMode;

    public final PerfectEffect perfectEffect;
    /**
     * Wrapped by Collections.synchronizedList, so single calls such as add, addAll and toString
     * lock the list. Iterating it, including through getSkus' view, needs a lock on this list per
     * that library's rule.
     */
    public final List<SkuInfo> skus = Collections.synchronizedList(new LinkedList<SkuInfo>());

    public final Sku.SkuExtraInfo.EyewearInfo eyewearInfo;

    public final Configuration.ImageSource imageSource;

    public final void addSkus(List<SkuInfo> skus) {
        // Appends to the existing entries and does not replace them, so calling it twice with the
        // same list stores each SKU twice.
        this.skus.addAll(skus);
    }

    public final PerfectEffect getPerfectEffect() {
        return perfectEffect;
    }

    public final String getGuid() {
        return guid;
    }

    public final String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public final String getName() {
        return name;
    }

    public final String getLongName() {
        return longName;
    }

    public final String getVendor() {
        return vendor;
    }

    public final List<SkuInfo> getSkus() {
        // A live read-only view, not a copy, so SKUs added later through addSkus show up in lists
        // already handed out.
        return Collections.unmodifiableList(skus);
    }

    public ProductInfo(
            PerfectEffect perfectEffect,
            String guid,
            SkuRecord product,
            Configuration.ImageSource imageSource) {
        this.perfectEffect = perfectEffect;
        // Copied from the effect so beautyMode and perfectEffect always agree.
        this.beautyMode = perfectEffect.beautyMode;

        this.guid = guid;
        this.imageSource = imageSource;

        this.productGuid = encode(product.getGuid());
        this.name = encode(product.getName());
        this.longName = encode(product.getLongName());
        this.vendor = encode(product.getVendor());
        sku.Sku.SkuRoomInfo skuRoomInfo = Codec.GSON.fromJson(product.getRoomInfo(), sku.Sku.SkuRoomInfo.class);

        SkuItem item;
        try {
            // Uses the first SKU of the first room entry. A null parse result, a null field or an
            // empty list all throw here and are caught below.
            item = skuRoomInfo.room.skus.get(0).sku.get(0);
        } catch (Throwable e) {
            Logger.e("ProductInfo", "this SKU without room info, id=" + product.getGuid());
            // Falls back to SkuItem.EMPTY, so the thumbnail paths below are still read and the
            // constructor does not fail for records without room info.
            item = SkuItem.EMPTY;
        }
        final String thumb = ImageUrls.resolve(imageSource, item.getSkuThumbnailPath(product));
        final String popup = ImageUrls.resolve(imageSource, item.getMenuPopupPath(product));
        final String icon = ImageUrls.resolve(imageSource, item.getMenuPath(product));
        // Priority is thumbnail, then menu popup, then menu icon. For example, an empty thumb and
        // a popup "p" give "p". The icon is used as the last choice even when it is empty too.
        this.thumbnailUrl = !TextUtils.isEmpty(thumb) ? thumb : !TextUtils.isEmpty(popup) ? popup : icon;

        sku.Sku.SkuExtraInfo skuExtraInfo = Codec.GSON.fromJson(product.getExtraInfo(), sku.Sku.SkuExtraInfo.class);
        // Gson returns null for null or empty JSON, which leaves eyewearInfo null. EyewearSkuInfo
        // checks for that case.
        this.eyewearInfo = skuExtraInfo == null ? null : skuExtraInfo.eyewearInfo;
    }

    /**
     * Create product info instance for the given beauty mode, Sku guid and the product record.
     */
    public ProductInfo(
            MakeupType beautyMode,
            String guid,
            SkuRecord product,
            Configuration.ImageSource imageSource) {
        // Derives the effect from the beauty mode together with a contour side that is computed
        // from the product's sub-type.
        this(
                PerfectEffect.of(
                        beautyMode,
                        ContourSide.of(beautyMode, product.getSubType())),
                guid,
                product,
                imageSource);
    }

    /**
     * Create product info instance for the given background guid and the background info.
     */
    public ProductInfo(
            String guid,
            BackgroundInfo background,
            Configuration.ImageSource imageSource) {
        // Backgrounds always map to the fixed BACKGROUND effect, whatever the background's
        // content.
        this.perfectEffect = PerfectEffect.BACKGROUND;
        this.beautyMode = perfectEffect.beautyMode;

        this.guid = guid;
        this.imageSource = imageSource;

        this.productGuid = encode(background.guid);
        String thumbnailUrl;

        ContentResponse.Payload payload = background.getParsedPayload();
        // Without a parsed payload, name and longName stay empty, and the raw thumbnail path is
        // used without going through ImageUrls.resolve.
        if (payload != null) {
            this.name = encode(payload.data.name);
            this.longName = encode(payload.data.description);
            thumbnailUrl = ImageUrls.resolve(imageSource, payload.data.thumbnail);
        } else {
            this.name = "";
            this.longName = "";
            thumbnailUrl = background.getThumbnailPath();
        }

        this.thumbnailUrl = thumbnailUrl;
        // The background path has no vendor or eyewear data to fill in.
        this.vendor = "";
        this.eyewearInfo = null;
    }

    @Override
    public final String toString() {
        // Prints productGuid as "guid" and the mapped guid passed to the constructor as
        // "mappedID", followed by the current SKU list.
        return "guid:" + productGuid + ", mappedID:" + guid + ", items:" + skus;
    }
}
