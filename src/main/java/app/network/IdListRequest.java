/*
 * Asks for look results by a list of ids and converts the JSON body into a LookResults.Result2
 * with JsonModelParser. fetch passes this request to ResultProvider.create to get the request
 * supplier and returns only the parsed result, not the HTTP wrapper.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.List;

import app.api.ApiTask;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.panel.LookResults;
import app.text.ListFormatter;
import app.storage2.ManagedRequestProvider;

public final class IdListRequest extends ApiTask.Request<LookResults.Result2> {
   public final List<String> ids;

   public IdListRequest(List<String> ids) {
      // Null ids fail immediately with a NullPointerException from getClass.
      ids.getClass();
      this.ids = ids;
   }

   public static HttpRequest buildRequest(IdListRequest request) {
      // No common params and no country are added here; the joined ids are the only parameter.
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.byIdsUrl());
      httpRequest.addParam("ids", ListFormatter.join(request.ids));
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<LookResults.Result2> fetch() {
      return this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(ResultProvider.create(this)), JsonModelParser.getInstance())));
   }
}
