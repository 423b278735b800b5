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

    public SkuItem(String itemGuid, String skuGuid, String itemName, String displayColorList, String extraData) {
        this.itemGuid = itemGuid;
        this.skuGuid = skuGuid;
        this.itemName = itemName;
        this.displayColorList = displayColorList;
        this.extraData = extraData;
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
