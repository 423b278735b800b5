package app.network;

import app.naillook.NailLookResponse;
import app.typetoken.TypeToken2;

/**
 * Type token for NailLookResponse, handed to the JSON converter in NailLookRequest.fetch.
 */
public final class NailLookObserver extends TypeToken2<NailLookResponse> {
   public NailLookRequest request;

   public NailLookObserver(NailLookRequest request) {
      this.request = request;
   }
}
