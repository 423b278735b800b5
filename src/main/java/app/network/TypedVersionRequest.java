/*
 * Queries the typed content endpoint for a type and content version chosen by the caller,
 * optionally with a message digest. It returns the HTTP response wrapper around the parsed
 * DigestResponse, so the status code stays visible. ItemParserProvider supplies the HttpRequest,
 * and ItemTask types the JSON converter.
 */
package app.network;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Objects;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.util.SettingHelper;
import products.DigestResponse;

public final class TypedVersionRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<DigestResponse>> {
   public final String type;
   public final String contentVersion;
   public final String messageDigest;

   public TypedVersionRequest(String type, String contentVersion, String messageDigest) {
      // type and contentVersion are required and fail fast on null; messageDigest is optional.
      this.type = Objects.requireNonNull(type);
      this.contentVersion = Objects.requireNonNull(contentVersion);
      this.messageDigest = messageDigest;
   }

   public static HttpRequest buildRequest(TypedVersionRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.typedContentUrl());
      NetworkManager.addCommonParams(httpRequest);
      // contentVersion is sent as the caller's string exactly as given, not as a fixed value such
      // as ItemUtils.CONTENT_VERSION or 2.0.
      httpRequest.addParam("contentver", request.contentVersion);
      httpRequest.addParam("type", request.type);
      SettingHelper.putCountry(httpRequest, "country");
      // The digest is added only when it is neither null nor empty.
      if (!TextUtils.isEmpty(request.messageDigest)) {
         httpRequest.addParam("messagedigest", request.messageDigest);
      }

      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<HttpRequestTask.HttpResponse<DigestResponse>> fetch() {
      return this.executeForResponse((new HttpRequestTask.Builder<>(new ManagedRequestProvider(ItemParserProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new ItemTask(this)))));
   }
}
