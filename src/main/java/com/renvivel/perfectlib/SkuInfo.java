/*
 * Describes one SKU of a ProductInfo: its ids, names, thumbnail, action URL and its type, hot flag
 * and VTO detail. create chooses EyewearSkuInfo when the product's beauty mode is an accessory and
 * DefaultSkuInfo otherwise. Both subclasses compute their name and thumbnail after the shared base
 * constructor, which derives the ids and action URL from the SkuItem. NULL is a placeholder whose
 * fields come from the private no-arg constructor. getCachedIntegers builds the color values of a
 * default SKU once and stores them on that instance.
 */
package com.renvivel.perfectlib;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import beauty.MakeupType;
import sku.Sku;
import sku.SkuItem;
import image.ImageUrls;
import app.makeup2.MakeupData;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import app.util.UriUtils;

import java.util.Collections;
import java.util.List;

import static app.util.UriUtils.encode;

/**
 * This class describing a SKU product.
 */
@Keep
@KeepPublicClassMembers
public abstract class SkuInfo {
    @Keep
    @KeepPublicClassMembers
    public enum ActionUrlType {SHOPPING, MORE_INFO, HIDDEN}

    /**
     * Built through the private constructor, so its perfectEffect is null and its beautyMode is
     * UNDEFINED.
     */
    public static final SkuInfo NULL = new SkuInfo() {
        private final String name = "";
        private final String thumbnailUrl = "";

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    };

    public final String guid;
    public final String skuId;
    /**
     * This is the only mutable field; every other field is final.
     */
    public String productSourceGuid;
    /**
     * Holds ProductInfo.guid, the mapped id, while productSourceGuid holds the encoded
     * ProductInfo.productGuid.
     */
    public final String productGuid;
    public final String longName;
    public final String actionUrl;
    public final ActionUrlType actionUrlType;
    public final String customerInfo;

    public final String shoppingUrl;
    public final String moreInfoUrl;
    public final boolean hot;
    public final VtoDetail vtoDetail;

    public final PerfectEffect perfectEffect;

    public final MakeupType beautyMode;

    public abstract String getName();

    public abstract String getThumbnailUrl();


    public String getGuid() {
        return guid;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public PerfectEffect getPerfectEffect() {
        return perfectEffect;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getLongName() {
        return longName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ActionUrlType getActionUrlType() {
        return actionUrlType;
    }

    public boolean isHot() {
        return hot;
    }

    public VtoDetail getVtoDetail() {
        return vtoDetail;
    }

    /* Extracts the color value of a color item. */
    public static Integer unwrapInteger(app.makeup2.MakeupData.ColorItem colorItem) {
        // Used as a method reference to map color items to integers in getCachedIntegers.
        return colorItem.getColorValue();
    }

    public static SkuInfo create(ProductInfo productInfo, String mappedID, SkuItem product) {
        if (productInfo.beautyMode.isAccessory()) {
            return new EyewearSkuInfo(productInfo, mappedID, product);
        } else {
            return new DefaultSkuInfo(productInfo, mappedID, product);
        }
    }

    public static final class DefaultSkuInfo extends SkuInfo {

        public final String name;
        public final String subtitle;
        public final String thumbnailUrl;
        /**
         * Starts null and is filled by getCachedIntegers. volatile makes the stored immutable list
         * visible to other threads. The check-then-set there takes no lock, so concurrent first
         * callers may each build the list, and the last write wins.
         */
        public volatile List<Integer> cachedIds;

        public DefaultSkuInfo(ProductInfo productInfo, String guid, SkuItem sku) {
            super(productInfo, guid, sku);

            // An empty SKU name falls back to the encoded subtitle. A non-empty name is used as
            // given, without encode.
            name = TextUtils.isEmpty(sku.getName()) ? encode(sku.getSubtitle()) : sku.getName();
            subtitle = encode(sku.getSubtitle());
            thumbnailUrl = ImageUrls.resolve(productInfo.imageSource, encode(sku.getThumbnail()));
        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    public static final class EyewearSkuInfo extends SkuInfo {
        public final String name;

        public final String thumbnailUrl;

        public EyewearSkuInfo(ProductInfo productInfo, String guid, SkuItem sku) {
            super(productInfo, guid, sku);

            // Stays empty unless the pattern fallback below finds a thumbnail.
            String thumb = "";
            Sku.SkuExtraInfo.EyewearInfo eyewearInfo = productInfo.eyewearInfo;
            this.name = encode(sku.getName());
            if (eyewearInfo != null) {
                List<Sku.SkuExtraInfo.EyewearInfo.EyewearItem> eyewearItems = eyewearInfo.eyewear_items;
                Sku.SkuExtraInfo.EyewearInfo.EyewearAttributes eyewearAttributes = eyewearInfo.eyewear_attributes;
                // Finds the eyewear item whose item_guid equals this skuId, then the first frame
                // with the same frame_id and a non-empty frame_thumbnail. The first such frame
                // sets the thumbnail and ends the constructor early. An item with no usable frame
                // lets the scan go on to later items.
                if (!eyewearItems.isEmpty() && !eyewearAttributes.frames.isEmpty()) {
                    for (Sku.SkuExtraInfo.EyewearInfo.EyewearItem item : eyewearItems) {
                        if (skuId.equals(item.item_guid)) {
                            String frameId = item.frame_id;
                            for (Sku.SkuExtraInfo.EyewearInfo.EyewearAttributes.EyewearFrame frame : eyewearAttributes.frames) {
                                if (frameId.equals(frame.frame_id) && !TextUtils.isEmpty(frame.frame_thumbnail)) {
                                    this.thumbnailUrl = ImageUrls.resolve(productInfo.imageSource, frame.frame_thumbnail);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Fallback when no frame thumbnail was found: earrings keep an empty thumbnail. Ring,
            // bracelet and watch use the hand pattern id, and every other effect uses the plain
            // pattern id.
            if (productInfo.perfectEffect != PerfectEffect.EARRINGS) {
                final String id;
                switch (productInfo.perfectEffect) {
                    case RING:
                    case BRACELET:
                    case WATCH:
                        id = sku.getHandPatternId();
                        break;
                    default:
                        id = sku.getPatternId();
                        break;
                }
                final app.makeup2.MakeupData.Pattern2 p = ItemUtils.loadPattern(id);
                // A pattern that cannot be loaded gives an empty thumbnail instead of an error.
                thumb = p != null ? SubItemInfo.toFileUri(encode(p.getThumbnail())) : "";
            }
            this.thumbnailUrl = thumb;

        }

        @Override
        public final String getName() {
            return name;
        }

        @Override
        public final String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /** The empty SKU (EmptySkuInfo): the same fields as NULL. */
    SkuInfo(byte unused) {
        // The byte parameter only separates this package-visible signature from the private no-arg
        // constructor it delegates to.
        this();
    }

    private SkuInfo() {
        guid = "N/A";
        skuId = "";
        productGuid = "N/A";
        beautyMode = MakeupType.UNDEFINED;
        perfectEffect = null;
        longName = "";
        actionUrl = "";
        actionUrlType = ActionUrlType.HIDDEN;
        shoppingUrl = "";
        moreInfoUrl = "";
        hot = false;
        customerInfo = "";
        productSourceGuid = "";
        vtoDetail = VtoDetail.EMPTY;
    }

    /**
     * Runs before any subclass field is set, so the this passed to VtoDetail.create at the end has
     * its base fields filled but no name or thumbnail yet. The create call must stay last so it
     * sees every base field.
     */
    public SkuInfo(ProductInfo productInfo, String guid, SkuItem sku) {
        this.perfectEffect = productInfo.perfectEffect;
        beautyMode = productInfo.beautyMode;
        this.productSourceGuid = encode(productInfo.productGuid);
        skuId = encode(sku.getGuid());
        this.productGuid = productInfo.guid;
        this.guid = encode(guid);

        longName = encode(sku.getLongName());
        shoppingUrl = encode(sku.getShoppingUrl());
        moreInfoUrl = encode(sku.getMoreInfoUrl());

        // More-info wins over shopping. If both URLs are set, the type is MORE_INFO with the
        // more-info URL; if neither is set, the type is HIDDEN and the URL is empty.
        if (!TextUtils.isEmpty(moreInfoUrl)) {
            actionUrlType = ActionUrlType.MORE_INFO;
            actionUrl = resolveActionUrl(moreInfoUrl);
        } else if (!TextUtils.isEmpty(shoppingUrl)) {
            actionUrlType = ActionUrlType.SHOPPING;
            actionUrl = resolveActionUrl(shoppingUrl);
        } else {
            actionUrlType = ActionUrlType.HIDDEN;
            actionUrl = "";
        }

        hot = sku.isHot();
        customerInfo = encode(sku.getCustomerInfo());
        vtoDetail = VtoDetail.create(productInfo, this, sku);
    }

    public static String resolveActionUrl(String url) {
        Uri uri = Uri.parse(url);
        if ("ymk".equals(uri.getScheme()) || "amb".equals(uri.getScheme())) {
            String redirect = uri.getQueryParameter("RedirectUrl");
            if (!TextUtils.isEmpty(redirect)) {
                return redirect;
            }
        }
        return url;
    }

    public static List<Integer> getCachedIntegers(SkuInfo skuInfo) {
        if (skuInfo instanceof DefaultSkuInfo) {
            final DefaultSkuInfo defaultInfo = ((DefaultSkuInfo) skuInfo);
            if (defaultInfo.cachedIds == null) {
                // Loads the palette by skuId, takes its pattern color items and copies that list.
                List<app.makeup2.MakeupData.ColorItem> colors = UriUtils.copyList(PanelDataCenter.getPatternList(ItemUtils.loadPalette(skuInfo.skuId)));
                // Lists.transform is a lazy view, so ImmutableList.copyOf calls unwrapInteger on
                // every item now and stores fixed values. copyOf throws NullPointerException if
                // any color value is null.
                defaultInfo.cachedIds = com.google.common.collect.ImmutableList.copyOf(com.google.common.collect.Lists.transform(colors, SkuInfo::unwrapInteger));
            }
            return defaultInfo.cachedIds;
        } else {
            // Eyewear SKUs and NULL get an empty list and are never cached.
            return Collections.emptyList();
        }
    }

    @Override
    public String toString() {
        // Prints skuId as "guid" and the mapped guid field as "mappedID".
        return "guid:" + skuId + ", mappedID:" + guid;
    }
}
