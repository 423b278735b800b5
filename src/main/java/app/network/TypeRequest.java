/*
 * Fetches the product mapping for one type string. TypeRequestProvider builds the HttpRequest when
 * asked, and the body is parsed into ProductMappingResponse with TypeObserver as the Gson type
 * token.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import api.ProductMappingResponse;
import app.util.SettingHelper;

public final class TypeRequest extends ApiTask.Request<ProductMappingResponse> {
   public final String type;

   public TypeRequest(String type) {
      // A null type fails at construction with NullPointerException.
      type.getClass();
      this.type = type;
   }

   public static HttpRequest buildRequest(TypeRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.typeInfoUrl());
      // This builder calls addDefaultParams where the other builders here call addCommonParams, so
      // its shared parameter set comes from a different NetworkManager method.
      NetworkManager.addDefaultParams(httpRequest);
      SettingHelper.putCountry(httpRequest, "country");
      httpRequest.addParam("type", request.type);
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<ProductMappingResponse> fetch() {
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(TypeRequestProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new TypeObserver(this)))));
   }
}
