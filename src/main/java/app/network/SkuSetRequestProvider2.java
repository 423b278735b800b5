package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

/**
 * Supplies the request for a SkuSetRequest2; every get() builds a new HttpRequest.
 */
public final class SkuSetRequestProvider2 implements ResultSupplier {
   public final SkuSetRequest2 request;

   public SkuSetRequestProvider2(SkuSetRequest2 request) {
      this.request = request;
   }

   public static ResultSupplier create(SkuSetRequest2 request) {
      return new SkuSetRequestProvider2(request);
   }

   @Override
   public final HttpRequest get() {
      return SkuSetRequest2.buildRequest(this.request);
   }
}
