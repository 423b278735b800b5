package app.network;

import api.ProductMappingResponse;
import app.typetoken.TypeToken2;

/**
 * Type token for ProductMappingResponse, used by TypeRequest.fetch.
 */
public final class TypeObserver extends TypeToken2<ProductMappingResponse> {
   public TypeRequest request;

   public TypeObserver(TypeRequest request) {
      this.request = request;
   }
}
