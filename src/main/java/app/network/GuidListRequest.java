/*
 * Describes a metadata lookup by a collection of GUIDs. buildRequest turns the fields into an
 * HttpRequest, GuidListRequestProvider supplies that request when the download layer asks for it,
 * and GuidListParser converts the body through parseResponse. fetch passes the resulting network
 * Single, together with an AlviRelMetadataHandler, to CacheStrategies.requestAlwaysNetwork, which
 * produces the final List<AlviRelMetadata>.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;
import java.util.List;

import app.api.ApiTask;
import app.core.CacheStrategies;
import app.core.Exceptions;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.makeup.metadata.AlviRelMetadata;
import app.alvirel.GetAlviRelListResponse;
import app.panel.ItemUtils;
import app.text.ListFormatter;
import app.storage2.ManagedRequestProvider;
import app.util.SettingHelper;

public final class GuidListRequest extends ApiTask.Request<List<AlviRelMetadata>> {
   public final Collection<String> guids;
   public final boolean forceRefresh;

   public GuidListRequest(Collection<String> guids) {
      this(guids, false);
   }

   public GuidListRequest(Collection<String> guids, boolean forceRefresh) {
      // Rejects a null collection up front: getClass on null throws NullPointerException, so a bad
      // caller fails here and not later inside buildRequest.
      guids.getClass();
      this.guids = guids;
      this.forceRefresh = forceRefresh;
   }

   /**
    * Any Throwable from the GetAlviRelListResponse constructor, checked or not, goes through
    * Exceptions.propagate and the result is thrown, so callers such as GuidListParser.convert need
    * no throws clause.
    */
   public static GetAlviRelListResponse parseResponse(String response) {
      try {
         return new GetAlviRelListResponse(response);
      } catch (Throwable e) {
         throw Exceptions.propagate(e);
      }
   }

   public static HttpRequest buildRequest(GuidListRequest request) {
      HttpRequest httpRequest = new HttpRequest(NetworkManager.Urls.makeupItemsByGuidUrl());
      NetworkManager.addCommonParams(httpRequest);
      // The parameter is added whatever the collection holds, including when it is empty.
      httpRequest.addParam("guids", ListFormatter.join(request.guids));
      httpRequest.addParam("contentver", String.valueOf(ItemUtils.CONTENT_VERSION));
      httpRequest.addParam("zipJSON", "true");
      SettingHelper.putCountry(httpRequest, "country");
      return httpRequest;
   }

   @Override
   public final io.reactivex.Single<List<AlviRelMetadata>> fetch() {
      // The guids and forceRefresh go to AlviRelMetadataHandler, and the network task goes
      // through CacheStrategies.requestAlwaysNetwork.
      return CacheStrategies.requestAlwaysNetwork(new AlviRelMetadataHandler(this.guids, this.forceRefresh), this.execute((new HttpRequestTask.Builder<>(new ManagedRequestProvider(GuidListRequestProvider.create(this)), GuidListParser.getInstance()))));
   }
}
