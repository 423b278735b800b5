/*
 * Defers building the product mask HttpRequest until the download layer asks for it. Each get call
 * builds a new HttpRequest from the stored ProductListRequest through
 * ProductListRequest.buildRequest.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class ProductListRequestProvider implements ResultSupplier {
   public final ProductListRequest request;

   public ProductListRequestProvider(ProductListRequest request) {
      this.request = request;
   }

   public static ResultSupplier create(ProductListRequest request) {
      return new ProductListRequestProvider(request);
   }

   @Override
   public final HttpRequest get() {
      return ProductListRequest.buildRequest(this.request);
   }
}
