/*
 * Gson model for a sku list: a message digest plus skus that each have a guid and a last-modified
 * time, read from the keys messagedigest, skus, skuGUID and lastModified.
 */
package products;

import app.sdkinit.SdkConstants;
import app.util.UriUtils;

import java.util.Collections;
import java.util.List;

public final class SkuListResponse extends SdkConstants
{
    @com.google.gson.annotations.SerializedName("messagedigest")
    private final String messageDigest;
    private final List<Sku> skus = Collections.emptyList();

    public SkuListResponse()
    {
        messageDigest = "";
    }

    public final String getMessageDigest()
    {
        // Returns the digest passed through UriUtils.encode, not the raw value.
        return UriUtils.encode(messageDigest);
    }

    public final List<Sku> getSkus()
    {
        return skus;
    }

    public static final class Sku
    {
        @com.google.gson.annotations.SerializedName("skuGUID")
        private final String skuGuid;
        private final long lastModified;

        public Sku()
        {
            skuGuid = "";
            // -1 marks a missing last-modified time; the guid defaults to empty.
            lastModified = -1L;
        }

        public final String getSkuGuid()
        {
            return skuGuid;
        }

        public final long getLastModified()
        {
            return lastModified;
        }

        @Override
        public final String toString()
        {
            return "skuGuid=" + skuGuid;
        }
    }
}
