/*
 * Gson model for a product list; each product gives a guid and a last-modified time.
 */
package products;

import app.sdkinit.SdkConstants;

import java.util.Collections;
import java.util.List;

public final class ProductListResponse extends SdkConstants
{
    private final List<Product> products = Collections.emptyList();

    public final List<Product> getProducts()
    {
        return products;
    }

    public static final class Product
    {
        private final String productGUID;
        private final long lastModified;

        public Product()
        {
            productGUID = "";
            // -1 stands for a last-modified time missing from the JSON; the guid defaults to
            // empty.
            lastModified = -1L;
        }

        public final String getProductGuid()
        {
            return productGUID;
        }

        public final long getLastModified()
        {
            return lastModified;
        }
    }
}
