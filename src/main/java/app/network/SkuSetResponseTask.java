/*
 * Type token for decoding ProductListResponse that holds the ProductTypeRequest which owns it.
 */
package app.network;

import products.ProductListResponse;

public final class SkuSetResponseTask extends com.google.gson.reflect.TypeToken<ProductListResponse> {

    public ProductTypeRequest owner;

    public SkuSetResponseTask(ProductTypeRequest owner) {
        this.owner = owner;
    }
}
