/*
 * Builds a type-list query from a required type and an optional message digest. fetch runs it
 * through ParserProvider, which supplies the request, and through a JSON converter typed by
 * ParserTask.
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
import message.TagMessage;
import app.util.SettingHelper;

/**
 * Fetches the list for one type, returning the response wrapper so the status code is kept
 * alongside the TagMessage.
 */
public final class TypedDigestRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<TagMessage>> {
   public final String type;
   public final String messageDigest;

   public TypedDigestRequest(String type, String messageDigest) {
      // type must not be null, or Objects.requireNonNull throws NullPointerException;
      // messageDigest may be null, and in that case it is not sent.
      this.type = Objects.requireNonNull(type);
      this.messageDigest = messageDigest;
   }

   public static HttpRequest buildRequest(TypedDigestRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.typeListUrl());
      NetworkManager.addCommonParams(httpRequest);
      SettingHelper.putCountry(httpRequest, "country");
      httpRequest.addParam("type", request.type);
      // Example: a digest of null or "" yields only the common params, the country and type; any
      // non-empty digest adds messagedigest as well.
      if (!TextUtils.isEmpty(request.messageDigest)) {
         httpRequest.addParam("messagedigest", request.messageDigest);
      }

      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<HttpRequestTask.HttpResponse<TagMessage>> fetch() {
      return this.executeForResponse((new HttpRequestTask.Builder<>(new ManagedRequestProvider(ParserProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new ParserTask(this)))));
   }
}
