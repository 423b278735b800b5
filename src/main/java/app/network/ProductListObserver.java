package app.network;

import app.typetoken.TypeToken2;
import products.ProductMaskResponse;

/**
 * Type token for ProductMaskResponse, used by ProductListRequest.fetch.
 */
public final class ProductListObserver extends TypeToken2<ProductMaskResponse> {
   public ProductListRequest request;

   public ProductListObserver(ProductListRequest request) {
      this.request = request;
   }
}
