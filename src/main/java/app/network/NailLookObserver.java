package app.network;

import app.look.LookListResponse;

/**
 * Type token for LookListResponse, handed to the JSON converter in NailLookRequest.fetch.
 */
public final class NailLookObserver extends com.google.gson.reflect.TypeToken<LookListResponse> {
   public NailLookRequest request;

   public NailLookObserver(NailLookRequest request) {
      this.request = request;
   }
}
