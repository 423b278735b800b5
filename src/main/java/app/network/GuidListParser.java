/*
 * Adapts GuidListRequest.parseResponse to the ResponseConverter interface, so the GUID download
 * task can turn a response body into a GetAlviRelListResponse.
 */
package app.network;

import app.download2.ResponseConverter;

public final class GuidListParser implements ResponseConverter {
   /**
    * A single shared instance; getInstance returns this same object on every call.
    */
   public static final GuidListParser INSTANCE = new GuidListParser();

   public static ResponseConverter getInstance() {
      return INSTANCE;
   }

   @Override
   public final Object convert(String response) {
      return GuidListRequest.parseResponse(response);
   }
}
