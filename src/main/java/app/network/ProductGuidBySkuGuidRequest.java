/*
 * Looks up product GUIDs for a collection of SKU GUIDs. The constructor stores the SKU GUIDs
 * through ListConverter.copyOf, and buildRequest sends them along with the content version and a
 * fixed SKU format version. fetch supplies the request through ProductGuidBySkuGuidRequestProvider
 * and parses the JSON body into ProductGuidBySkuGuidResponse, with SkuSetObserver as the Gson type
 * token.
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
import app.panel.ItemUtils;
import app.util.SettingHelper;
import products.ProductGuidBySkuGuidResponse;

public final class ProductGuidBySkuGuidRequest extends ApiTask.Request<ProductGuidBySkuGuidResponse> {
   public final Collection<String> skuGuids;

   public ProductGuidBySkuGuidRequest(Collection<String> skuGuids) {
      // Stores whatever ListConverter.copyOf returns for the given collection, and that value is
      // what buildRequest later joins.
      this.skuGuids = ListConverter.copyOf(skuGuids);
   }

   public static HttpRequest buildRequest(ProductGuidBySkuGuidRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.productsBySkuGuidUrl());
      NetworkManager.addCommonParams(httpRequest);
      SettingHelper.putCountry(httpRequest, "country");
      // Here the content version goes under the name makeupver, not contentver, and the SKU format
      // version is always 4.0.
      httpRequest.addParam("makeupver", String.valueOf(ItemUtils.CONTENT_VERSION));
      httpRequest.addParam("skuformatver", "4.0");
      // All guids go in one parameter, joined by ListFormatter.join.
      httpRequest.addParam("skuguids", ListFormatter.join(request.skuGuids));
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<ProductGuidBySkuGuidResponse> fetch() {
      // Uses execute and not executeForResponse, so callers receive only the parsed
      // ProductGuidBySkuGuidResponse and no status code.
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(ProductGuidBySkuGuidRequestProvider.create(this)), new ResponseConverter.JsonResponseConverter<>(SdkConstants.GSON, new SkuSetObserver(this)))));
   }
}
