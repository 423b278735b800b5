/*
 * Fetches the nail look list with fixed type and order parameters and returns the HTTP response
 * wrapper, so callers see the status code as well as the parsed LookListResponse.
 * NailLookRequestProvider builds the HttpRequest on demand, and the JSON converter uses
 * NailLookObserver as its Gson type token.
 */
package app.network;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.look.LookListResponse;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.panel.ItemUtils;
import app.util.SettingHelper;

public final class NailLookRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<LookListResponse>> {
   public final String messageDigest;

   public NailLookRequest(String messageDigest) {
      this.messageDigest = messageDigest;
   }

   public static HttpRequest buildRequest(NailLookRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.nailLookListUrl());
      NetworkManager.addCommonParams(httpRequest);
      // This request spells the parameter contentVer, with a capital V, while LookListRequest
      // sends contentver.
      httpRequest.addParam("contentVer", String.valueOf(ItemUtils.CONTENT_VERSION));
      httpRequest.addParam("type", "NailLook");
      httpRequest.addParam("order", "New");
      SettingHelper.putCountry(httpRequest, "country");
      // A null or empty digest leaves messagedigest out of the query.
      if (!TextUtils.isEmpty(request.messageDigest)) {
         httpRequest.addParam("messagedigest", request.messageDigest);
      }

      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<HttpRequestTask.HttpResponse<LookListResponse>> fetch() {
      // No scheduler is set here, and unlike LookListRequest, no success callback passes the
      // response on to a cache update.
      return this.executeForResponse((new HttpRequestTask.Builder<>(new ManagedRequestProvider(NailLookRequestProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new NailLookObserver(this)))));
   }
}
