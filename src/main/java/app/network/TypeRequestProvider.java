/*
 * Defers building the type mapping HttpRequest until it is needed. Each get call builds a new
 * HttpRequest from the stored TypeRequest through TypeRequest.buildRequest.
 */
package app.network;

import app.core.HttpRequest;
import app.download2.ResultSupplier;

public final class TypeRequestProvider implements ResultSupplier {
   public final TypeRequest request;

   public TypeRequestProvider(TypeRequest request) {
      this.request = request;
   }

   public static ResultSupplier create(TypeRequest request) {
      return new TypeRequestProvider(request);
   }

   @Override
   public final HttpRequest get() {
      return TypeRequest.buildRequest(this.request);
   }
}
