/*
 * Gson model that maps sku guids to product guids, with a product last-modified time. Keys missing
 * from the JSON keep the constructor defaults.
 */
package products;

import app.sdkinit.SdkConstants;

import java.util.Collections;
import java.util.List;

public final class ProductGuidBySkuGuidResponse extends SdkConstants
{
    private final List<Product> products = Collections.emptyList();

    public final List<Product> getProducts()
    {
        return products;
    }

    public static final class Product
    {
        private final String productGUID;
        private final String skuGUID;
        private final long productLastModified;

        public Product()
        {
            // Defaults to null, not to an empty string, so getProductGuid returns null when the
            // key is absent.
            productGUID = null;
            skuGUID = "";
            productLastModified = -1L;
        }

        public final String getProductGuid()
        {
            return productGUID;
        }

        public final String getSkuGuid()
        {
            return skuGUID;
        }

        @Override
        public final String toString()
        {
            // Built with Guava's toStringHelper under a fixed label, listing all three fields.
            return com.google.common.base.MoreObjects.toStringHelper("GetProductGuidBySkuGuidResponse$Product")
                .add("productGUID", productGUID)
                .add("skuGUID", skuGUID)
                .add("productLastModified", productLastModified)
                .toString();
        }
    }
}
