package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import app.skuset.SkuPattern;

/**
 * One item of a SKU set: the product and SKU it uses, with the palette colour and intensities the
 * set's pattern gives it.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetItemInfo {
    public final ProductInfo productInfo;
    public final SkuInfo skuInfo;
    public final String paletteGuid;
    public final String paletteColorIndex;
    public final String colorIntensity;
    public final String shineIntensity;

    public SkuSetItemInfo(ProductInfo productInfo, SkuInfo skuInfo, SkuPattern.ColorReference colorReference) {
        this.productInfo = productInfo;
        this.skuInfo = skuInfo;
        this.paletteGuid = colorReference.paletteGuid;
        this.paletteColorIndex = colorReference.paletteColorIndex;
        this.colorIntensity = colorReference.colorIntensity;
        this.shineIntensity = colorReference.shineIntensity;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public SkuInfo getSkuInfo() {
        return skuInfo;
    }
}
