package app.network;

import app.typetoken.TypeToken2;
import products.ProductGuidBySkuGuidResponse;

/**
 * Type token for ProductGuidBySkuGuidResponse, used by SkuSetRequest2.fetch.
 */
public final class SkuSetObserver extends TypeToken2<ProductGuidBySkuGuidResponse> {
   public SkuSetRequest2 request;

   public SkuSetObserver(SkuSetRequest2 request) {
      this.request = request;
   }
}
