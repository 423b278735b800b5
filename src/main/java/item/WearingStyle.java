package item;

import java.util.Collections;
import java.util.List;

import sku.Sku;

/**
 * The wearing styles of an earrings or nail SKU item (its info's "wearingStyle"): one pattern group
 * per style, each with the pattern placed on every piercing or nail.
 */
public final class WearingStyle {
    public final List<Sku.SkuItem.ItemInfo.ItemPattern> pattern;

    private WearingStyle() {
        this.pattern = Collections.emptyList();
    }

    public List<Sku.SkuItem.ItemInfo.ItemPattern> getPatterns() {
        return pattern;
    }
}
