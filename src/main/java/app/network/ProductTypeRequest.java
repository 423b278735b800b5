/*
 * Requests the product list for one product type and parses it into a ProductListResponse. The
 * request supplier comes from SkuSetRequestProvider.create, and the JSON converter is built from
 * SdkConstants.GSON and a SkuSetResponseTask; each is given this request.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.storage2.ManagedRequestProvider;
import app.sdkinit.SdkConstants;
import app.util.SettingHelper;
import products.ProductListResponse;

public final class ProductTypeRequest extends ApiTask.Request<ProductListResponse> {
   public final String productType;

   public ProductTypeRequest(String productType) {
      // A null productType fails here with NullPointerException, so buildRequest can add it
      // without a check.
      productType.getClass();
      this.productType = productType;
   }

   public static HttpRequest buildRequest(ProductTypeRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.productListUrl());
      NetworkManager.addCommonParams(httpRequest);
      SettingHelper.putCountry(httpRequest, "country");
      // Only the common params, the country and producttype are sent; no content version is added.
      httpRequest.addParam("producttype", request.productType);
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<ProductListResponse> fetch() {
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(SkuSetRequestProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new SkuSetResponseTask(this)))));
   }
}
