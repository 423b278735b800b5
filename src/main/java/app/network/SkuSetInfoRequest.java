/*
 * Requests the SkuSet entry from the typed content endpoint. The request holds no state, so
 * buildRequest is static and takes no arguments, and fetch uses the shared NoArgRequestProvider
 * instance. The body is parsed into ResponseV1 by a JSON converter built with a ProductTask.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.api.ResponseV1;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.util.SettingHelper;

public final class SkuSetInfoRequest extends ApiTask.Request<ResponseV1> {
   public static HttpRequest buildRequest() {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.typedContentUrl());
      NetworkManager.addCommonParams(httpRequest);
      // The content version is always 2.0 and is passed as a float, while TypedVersionRequest
      // sends a string chosen by the caller to the same endpoint.
      httpRequest.addParam("contentver", 2.0F);
      httpRequest.addParam("type", "SkuSet");
      SettingHelper.putCountry(httpRequest, "country");
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<ResponseV1> fetch() {
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(NoArgRequestProvider.getInstance()), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new ProductTask(this)))));
   }
}
