/*
 * Gson type token that lets ProductListRequest.fetch parse a response body as ProductMaskResponse;
 * the parsed type comes from the generic argument.
 */
package app.network;

import products.ProductMaskResponse;

public final class ProductListObserver extends com.google.gson.reflect.TypeToken<ProductMaskResponse> {
   public ProductListRequest request;

   public ProductListObserver(ProductListRequest request) {
      this.request = request;
   }
}
