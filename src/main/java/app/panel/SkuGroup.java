/*
 * Immutable wrapper for a list of SkuItem entries, empty by default.
 */
package app.panel;

import java.util.Collections;
import java.util.List;

public final class SkuGroup {
    public final List<SkuItem> sku;

    private SkuGroup() {
        this.sku = Collections.emptyList();
    }
}
