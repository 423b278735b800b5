/*
 * Defers building the nail look HttpRequest until it is needed. Each get call builds a new
 * HttpRequest from the stored NailLookRequest through NailLookRequest.buildRequest.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class NailLookRequestProvider implements ResultSupplier {
   public final NailLookRequest request;

   public NailLookRequestProvider(NailLookRequest request) {
      this.request = request;
   }

   public static ResultSupplier create(NailLookRequest request) {
      return new NailLookRequestProvider(request);
   }

   @Override
   public final HttpRequest get() {
      return NailLookRequest.buildRequest(this.request);
   }
}
