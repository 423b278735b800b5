package app.network;

import app.typeinfo.TypeInfoResponse;
import app.typetoken.TypeToken2;

/**
 * Type token for TypeInfoResponse, used by TypeRequest.fetch.
 */
public final class TypeObserver extends TypeToken2<TypeInfoResponse> {
   public TypeRequest request;

   public TypeObserver(TypeRequest request) {
      this.request = request;
   }
}
