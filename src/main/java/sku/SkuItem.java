package sku;

import android.text.TextUtils;

import app.codec.Codec;
import app.palette2.AlviRel;

/** One stored SKU item (a shade of a product): a row of the SkuItem table. */
public final class SkuItem {
    public final String itemGuid;
    /** The guid of the SKU (the product) the item belongs to. */
    public final String skuGuid;
    public final String itemName;
    public final String displayColorList;
    /** The item's content as the SKU data gives it (Sku.SkuItem.ItemInfo as JSON). */
    public final String extraData;

    public final String itemLongName;
    public final String itemDescription;
    public final String itemThumbnailPath;
    public final String shoppingUrl;
    public final String moreInfoUrl;
    public final boolean hot;
    public final String customerInfo;

    public SkuItem(String itemGuid, String skuGuid, String itemName, String displayColorList, String extraData,
                   String itemLongName, String itemDescription, String itemThumbnailPath, String shoppingUrl,
                   String moreInfoUrl, boolean hot, String customerInfo) {
        this.itemGuid = itemGuid;
        this.skuGuid = skuGuid;
        this.itemName = itemName;
        this.displayColorList = displayColorList;
        this.extraData = extraData;
        this.itemLongName = itemLongName;
        this.itemDescription = itemDescription;
        this.itemThumbnailPath = itemThumbnailPath;
        this.shoppingUrl = shoppingUrl;
        this.moreInfoUrl = moreInfoUrl;
        this.hot = hot;
        this.customerInfo = customerInfo;
    }

    public String getGuid() {
        return itemGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getName() {
        return itemName;
    }

    public String getLongName() {
        return itemLongName;
    }

    public String getSubtitle() {
        return itemDescription;
    }

    public String getThumbnail() {
        return itemThumbnailPath;
    }

    public String getShoppingUrl() {
        return shoppingUrl;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public boolean isHot() {
        return hot;
    }

    public String getCustomerInfo() {
        return customerInfo;
    }

    public String getExtraJson() {
        return extraData;
    }

    /** The template item of the item's first pattern; "" when it has none. */
    public String getPatternId() {
        final AlviRel pattern = firstPattern();
        return pattern == null ? "" : pattern.attr_guid;
    }

    /** The ID zip pattern of a hand item (ring, bracelet, watch): its first pattern's. */
    public String getHandPatternId() {
        final AlviRel pattern = firstPattern();
        return pattern == null ? "" : pattern.attr_patternGuid;
    }

    private AlviRel firstPattern() {
        if (TextUtils.isEmpty(extraData)) {
            return null;
        }
        final Sku.SkuItem.ItemInfo info = Codec.GSON.fromJson(extraData, Sku.SkuItem.ItemInfo.class);
        return info == null || info.itemContent == null || info.itemContent.patterns.isEmpty()
                ? null : info.itemContent.patterns.get(0);
    }

    /** The item's content (its info) as stored in extraData. */
    public Sku.SkuItem.ItemInfo getItemInfo() {
        return Codec.GSON.fromJson(extraData, Sku.SkuItem.ItemInfo.class);
    }

    public String getItemGuid() {
        return itemGuid;
    }

    public String getProductGuid() {
        return skuGuid;
    }

    /** The 3D model pattern of an eyewear item: the first pattern of its content; "" when it has none. */
    public String getEyewear3dGuid() {
        if (TextUtils.isEmpty(extraData)) {
            return "";
        }
        Sku.SkuItem.ItemInfo info = Codec.GSON.fromJson(extraData, Sku.SkuItem.ItemInfo.class);
        if (info == null || info.itemContent == null) {
            return "";
        }
        for (AlviRel pattern : info.itemContent.patterns) {
            if (!TextUtils.isEmpty(pattern.attr_patternGuid)) {
                return pattern.attr_patternGuid;
            }
        }
        return "";
    }
}
