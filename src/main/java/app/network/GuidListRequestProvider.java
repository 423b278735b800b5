/*
 * Defers building the GUID list HttpRequest until the download layer asks for it. Each get call
 * builds a new HttpRequest from the stored GuidListRequest through GuidListRequest.buildRequest.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class GuidListRequestProvider implements ResultSupplier {
   public final GuidListRequest request;

   public GuidListRequestProvider(GuidListRequest request) {
      this.request = request;
   }

   public static ResultSupplier create(GuidListRequest request) {
      return new GuidListRequestProvider(request);
   }

   @Override
   public final HttpRequest get() {
      return GuidListRequest.buildRequest(this.request);
   }
}
