package app.network;

import products.ProductGuidBySkuGuidResponse;

/**
 * Type token for ProductGuidBySkuGuidResponse, used by SkuSetRequest2.fetch.
 */
public final class SkuSetObserver extends com.google.gson.reflect.TypeToken<ProductGuidBySkuGuidResponse> {
   public SkuSetRequest2 request;

   public SkuSetObserver(SkuSetRequest2 request) {
      this.request = request;
   }
}
