package storage;

import java.util.ArrayList;
import java.util.List;

import products.ProductListResponse;

/** A row of ProductMaskList: a product of one feature type and when the server last changed it. */
public final class ProductEntity {
    public final String guid;
    public final long lastModified;
    public final String featureType;

    public ProductEntity(String guid, long lastModified, String featureType) {
        this.guid = guid;
        this.lastModified = lastModified;
        this.featureType = featureType;
    }

    public String getGuid() {
        return guid;
    }

    public long getLastModified() {
        return lastModified;
    }

    /** The rows of the server's product list of the feature type. */
    public static List<ProductEntity> listOf(List<ProductListResponse.Product> products, String featureType) {
        List<ProductEntity> rows = new ArrayList<>();
        for (ProductListResponse.Product product : products) {
            rows.add(new ProductEntity(product.getProductGuid(), product.getLastModified(), featureType));
        }
        return rows;
    }
}
