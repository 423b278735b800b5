package app.network;

import api.ProductMappingResponse;

/**
 * Type token for ProductMappingResponse, used by TypeRequest.fetch.
 */
public final class TypeObserver extends com.google.gson.reflect.TypeToken<ProductMappingResponse> {
   public TypeRequest request;

   public TypeObserver(TypeRequest request) {
      this.request = request;
   }
}
