package app.network;

import app.look.LookListResponse;
import app.typetoken.TypeToken2;

/**
 * Type token for LookListResponse, handed to the JSON converter in NailLookRequest.fetch.
 */
public final class NailLookObserver extends TypeToken2<LookListResponse> {
   public NailLookRequest request;

   public NailLookObserver(NailLookRequest request) {
      this.request = request;
   }
}
