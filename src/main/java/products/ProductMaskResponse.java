/*
 * Gson model for product masks: each product carries a guid, a mask that lists item guids, and a
 * last-modified time.
 */
package products;

import app.sdkinit.SdkConstants;

import java.util.Collections;
import java.util.List;

public final class ProductMaskResponse extends SdkConstants
{
    private final List<Product> products = Collections.emptyList();

    public final List<Product> getProducts()
    {
        return products;
    }

    public static final class Product
    {
        private final String productGUID;
        private final ItemMask mask;
        private final long lastModified;

        public Product()
        {
            productGUID = "";
            // A default mask keeps getMask non-null when the key is absent, and getItemGuids then
            // returns an empty list.
            mask = new ItemMask();
            lastModified = -1L;
        }

        public final String getProductGuid()
        {
            return productGUID;
        }

        public final ItemMask getMask()
        {
            return mask;
        }

        public final long getLastModified()
        {
            return lastModified;
        }
    }

    public static final class ItemMask
    {
        /**
         * Empty until Gson fills the key.
         */
        private final List<String> itemGuids = Collections.emptyList();

        public final List<String> getItemGuids()
        {
            return itemGuids;
        }
    }
}
