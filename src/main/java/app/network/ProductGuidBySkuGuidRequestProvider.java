/*
 * Wraps one request so that the network task can ask for its HTTP form lazily; get() delegates to
 * the request's static builder, which reads the request's guid collection at call time.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

/**
 * Supplies the request for a ProductGuidBySkuGuidRequest; every get() builds a new HttpRequest.
 */
public final class ProductGuidBySkuGuidRequestProvider implements ResultSupplier {
   public final ProductGuidBySkuGuidRequest request;

   public ProductGuidBySkuGuidRequestProvider(ProductGuidBySkuGuidRequest request) {
      this.request = request;
   }

   /**
    * Returns the interface type the task builder expects.
    */
   public static ResultSupplier create(ProductGuidBySkuGuidRequest request) {
      return new ProductGuidBySkuGuidRequestProvider(request);
   }

   @Override
   public final HttpRequest get() {
      return ProductGuidBySkuGuidRequest.buildRequest(this.request);
   }
}
