package storage;

import java.util.ArrayList;
import java.util.List;

import products.ProductMaskResponse;

/** A row of ProductMaskDetail: one SKU that the server's mask of a product lets through. */
public final class ProductMaskEntity {
    public final String productGuid;
    public final String skuGuid;
    public final long lastModified;
    public final String featureType;

    public ProductMaskEntity(String productGuid, String skuGuid, long lastModified, String featureType) {
        this.productGuid = productGuid;
        this.skuGuid = skuGuid;
        this.lastModified = lastModified;
        this.featureType = featureType;
    }

    /** One row per SKU guid in each product's mask. */
    public static List<ProductMaskEntity> listOf(List<ProductMaskResponse.Product> products, String featureType) {
        List<ProductMaskEntity> rows = new ArrayList<>();
        for (ProductMaskResponse.Product product : products) {
            for (String skuGuid : product.getMask().getItemGuids()) {
                rows.add(new ProductMaskEntity(product.getProductGuid(), skuGuid, product.getLastModified(), featureType));
            }
        }
        return rows;
    }
}
