/*
 * Keeps the ProductGuidBySkuGuidRequest that created it; Gson takes the target type only from the
 * generic argument.
 */
package app.network;

import products.ProductGuidBySkuGuidResponse;

/**
 * Type token for ProductGuidBySkuGuidResponse, used by ProductGuidBySkuGuidRequest.fetch.
 */
public final class SkuSetObserver extends com.google.gson.reflect.TypeToken<ProductGuidBySkuGuidResponse> {
   public ProductGuidBySkuGuidRequest request;

   public SkuSetObserver(ProductGuidBySkuGuidRequest request) {
      this.request = request;
   }
}
