package app.network;

import products.ProductListResponse;

public final class SkuSetResponseTask extends bu.a_2<ProductListResponse> {

    public ProductTypeRequest owner;

    public SkuSetResponseTask(ProductTypeRequest owner) {
        this.owner = owner;
    }
}
