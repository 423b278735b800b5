/*
 * Immutable catalog holding a version string and a list of SKU groups; EMPTY is a shared instance
 * with an empty version and no groups.
 */
package app.panel;

import java.util.Collections;
import java.util.List;

public final class ProductCatalog {
    public static final ProductCatalog EMPTY = new ProductCatalog();
    public final String attr_version;
    public final List<SkuGroup> skus;

    private ProductCatalog() {
        this.attr_version = "";
        this.skus = Collections.emptyList();
    }
}
