/*
 * Describes a sku-set, a named group of items, each pairing a product, one of its SKUs and a color
 * reference. loadItems must run on a worker thread. It reads the set's pairs of SkuItem and
 * ColorReference from the DAO, fetches every needed ProductInfo in one batch keyed by sku guid,
 * and matches each pair to the product's SKU whose skuId equals the item guid. Loading is
 * all-or-nothing: any missing product or SKU gives an empty list. The constructor only stores
 * items loaded elsewhere and derives the effect from the set's type name.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import beauty.ContourSide;
import app.core.Logger;
import app.panel.PanelDataCenter;
import app.skuset.SkuItem;
import app.skuset.SkuPattern;
import app.skuset.SkuSet;
import app.template.TemplateConsts;
import app.thread.ThreadChecks;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static app.util.UriUtils.encode;

/**
 * This class describing a sku-set collection.
 */
@Keep
@KeepPublicClassMembers
public final class SkuSetInfo {
    public final String guid;
    public final String name;
    public final List<SkuSetItemInfo> items;

    public final PerfectEffect perfectEffect;

    /**
     * pair.first must be a SkuItem, or this throws ClassCastException.
     */
    public static String extractKey(Pair pair) {
        // The key is the product-level sku guid, not the item's own guid, which matches the keys
        // of the product map in loadItems.
        return ((SkuItem) pair.first).getSkuGuid();
    }

    public static List<SkuSetItemInfo> loadItems(String guid, boolean allowMasked) {
        // Checks the thread before the DAO and SkuHandler calls below.
        ThreadChecks.assertWorkerThread();

        final List<Pair<SkuItem, SkuPattern.ColorReference>> skuItemColorRefs =
                app.panel.PanelDataCenter.SkuSetDao.getSkuSetItemAndColorReferencePairs(guid);
        // Lists.transform gives a lazy view, so the key function runs each time the handler reads
        // an element. allowMasked is passed through to the handler unchanged.
        final Map<String, ProductInfo> productInfoMap = SkuHandler.getInstance().getProductInfoMap(
                com.google.common.collect.Lists.transform(skuItemColorRefs, SkuSetKeyFunction.getInstance()), allowMasked);

        // Items are added in the order the DAO returned the pairs.
        final com.google.common.collect.ImmutableList.Builder items = com.google.common.collect.ImmutableList.builder();

        for (Pair<SkuItem, SkuPattern.ColorReference> skuItemRef : skuItemColorRefs) {
            final ProductInfo productInfo = productInfoMap.get(skuItemRef.first.getSkuGuid());
            if (productInfo != null) {
                SkuInfo matchedSku = null;
                for (SkuInfo skuInfo : productInfo.getSkus()) {
                    // Matches the SkuItem's own guid against SkuInfo.skuId; the product was found
                    // by the other id, getSkuGuid.
                    if (skuItemRef.first.getGuid().equals(skuInfo.skuId)) {
                        matchedSku = skuInfo;
                        break;
                    }
                }

                if (matchedSku != null)
                    items.add(new SkuSetItemInfo(productInfo, matchedSku, skuItemRef.second));
                else {
                    Logger.e("SkuSetInfo", "sku guid=" + productInfo.productGuid + " without skuItem guid=" + skuItemRef.first.getGuid());
                    // Drops any items gathered so far. For example, with three pairs and the
                    // second unmatched, the result is empty instead of two items.
                    return Collections.emptyList();
                }
            } else {
                Logger.w("SkuSetInfo", "sku guid=" + skuItemRef.first.getSkuGuid() + " doesn't exist in DB or masked.");
                // A product missing from the map also empties the whole result.
                return Collections.emptyList();
            }
        }

        // The built list is immutable, so callers cannot change it.
        return items.build();
    }

    public SkuSetInfo(SkuSet skuSet, List<SkuSetItemInfo> items) {
        // Sku-sets carry no contour side, so ContourSide.NONE is always used.
        this.perfectEffect = PerfectEffect.of(TemplateConsts.fromTypeName(skuSet.getType()), ContourSide.NONE);
        this.guid = encode(skuSet.getGuid());
        this.name = encode(skuSet.getInfo().name);
        // The list is stored as given, not copied, so it is shared with the caller.
        this.items = items;
    }

    public final String getGuid() {
        return guid;
    }

    public final String getName() {
        return name;
    }

    public final List<SkuSetItemInfo> getItems() {
        return items;
    }

    @Override
    public final String toString() {
        // Leaves out the items and the effect, printing only guid and name.
        return com.google.common.base.MoreObjects.toStringHelper("SkuSetInfo")
                .add("guid", guid)
                .add("name", name)
                .toString();
    }
}
