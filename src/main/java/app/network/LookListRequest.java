/*
 * Fetches the look list and keeps the HTTP response wrapper, so the status code stays available
 * next to the parsed LookListResponse. fetch picks a converter by demo mode, runs the task on the
 * io scheduler and passes each successful response to a LookListConsumer built for this request.
 * handleResponse uses skipCacheUpdate and the status code to decide whether CacheUpdateHandler
 * stores the parsed list.
 */
package app.network;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.api.ApiTask;
import app.config.SdkSettings;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.look.LookListResponse;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.panel.ItemUtils;
import app.util.SettingHelper;

public final class LookListRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<LookListResponse>> {
   public final String messageDigest;
   public final boolean skipCacheUpdate;

   public LookListRequest(String messageDigest, boolean skipCacheUpdate) {
      this.messageDigest = messageDigest;
      this.skipCacheUpdate = skipCacheUpdate;
   }

   // Fixed look list used in demo mode.
   public static LookListResponse demoResponse() {
      // The JSON is parsed with the shared SdkConstants.GSON on every call, so each caller gets
      // its own LookListResponse instance.
      return SdkConstants.GSON.fromJson("{\"status\":\"OK\",\"messagedigest\":\"4bc5439a38ad6ad4a8e97bb5f804e96d\",\"lookList\":[{\"guid\":\"demo-15470_20220816_LK_01\",\"lastModified\":1660649830000},{\"guid\":\"demo-15470_20230315_LK_01\",\"lastModified\":1660649830000},{\"guid\":\"demo-15470_20230315_LK_02\",\"lastModified\":1660649830000}]}", LookListResponse.class);
   }

   public static HttpRequest buildRequest(LookListRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.lookListUrl());
      NetworkManager.addCommonParams(httpRequest);
      httpRequest.addParam("contentver", String.valueOf(ItemUtils.CONTENT_VERSION));
      SettingHelper.putCountry(httpRequest, "country");
      // TextUtils.isEmpty is true for both null and "", so a request built with either sends no
      // messagedigest parameter at all.
      if (!TextUtils.isEmpty(request.messageDigest)) {
         httpRequest.addParam("messagedigest", request.messageDigest);
      }

      return httpRequest;
   }

   // 304 means the cached list is still current, so there is nothing to store.
   public static void handleResponse(LookListRequest request, HttpRequestTask.HttpResponse response) {
      // Example: with skipCacheUpdate false and code 200 the result is stored; with
      // skipCacheUpdate true nothing is stored, whatever the code. The result is cast to
      // LookListResponse, so a converter that yields another type would fail here with
      // ClassCastException.
      if (!request.skipCacheUpdate && response.getCode() != 304) {
         (new CacheUpdateHandler()).updateCache((LookListResponse)response.getResult());
      }

   }

   @Override
   public final io.reactivex.Single<HttpRequestTask.HttpResponse<LookListResponse>> fetch() {
      // In demo mode the body goes through LookListParser; otherwise a JSON converter typed by
      // LookListTask parses it. subscribeOn and observeOn both use Schedulers.io, so the request
      // and the doOnSuccess callback both run off the caller's thread.
      return this.executeForResponse((new HttpRequestTask.Builder<>(new ManagedRequestProvider(LookListProvider.create(this)), SdkSettings.getInstance().isDemoMode()?LookListParser.getInstance():new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new LookListTask(this)))))
              .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSuccess(LookListConsumer.create(this));
   }
}
