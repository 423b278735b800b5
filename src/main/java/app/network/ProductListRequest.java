/*
 * Requests product mask data for a collection of product GUIDs. buildRequest adds the common
 * params, the country and the joined GUIDs. fetch supplies that request through
 * ProductListRequestProvider and parses the body into ProductMaskResponse, with
 * ProductListObserver as the Gson type token.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;

import app.api.ApiTask;
import app.collect.ListConverter;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.text.ListFormatter;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.util.SettingHelper;
import products.ProductMaskResponse;

public final class ProductListRequest extends ApiTask.Request<ProductMaskResponse> {
   public final Collection<String> productGuids;

   public ProductListRequest(Collection<String> productGuids) {
      // Stores whatever ListConverter.copyOf returns for the given collection, and buildRequest
      // later joins that value.
      this.productGuids = ListConverter.copyOf(productGuids);
   }

   public static HttpRequest buildRequest(ProductListRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.productMaskUrl());
      NetworkManager.addCommonParams(httpRequest);
      SettingHelper.putCountry(httpRequest, "country");
      // All guids go in one "productguids" parameter, joined by ListFormatter.join.
      httpRequest.addParam("productguids", ListFormatter.join(request.productGuids));
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<ProductMaskResponse> fetch() {
      // Uses execute and not executeForResponse, so callers receive only the parsed
      // ProductMaskResponse and no status code.
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(ProductListRequestProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new ProductListObserver(this)))));
   }
}
