package api;

import java.util.Collections;
import java.util.List;

/**
 * Answer of the type info call: for one product type, the SKUs (sku GUID, retailer product id) and
 * their items (sku item GUID, retailer shade id) that the retailer's catalogue maps to.
 */
public final class ProductMappingResponse {
    public String status;
    public List<SkuGroup> skuGroups;

    public List<SkuGroup> getSkuGroups() {
        return skuGroups != null ? skuGroups : Collections.<SkuGroup>emptyList();
    }

    public static final class SkuGroup {
        public String skuGUID;
        public String productId;
        public List<SkuItem> items = Collections.emptyList();
    }

    public static final class SkuItem {
        public String skuItemGUID;
        public String shadetId;
    }
}
