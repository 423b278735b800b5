/*
 * Fetches SKU data for a set of GUIDs at a makeup version. fetch wraps this object in
 * MakeupVersionProvider, which calls buildRequest. It uses the shared MakeupVersionParser, which
 * hands the body to parseResponse to build a SkuListTask. Because it calls execute rather than
 * executeForResponse, the Single emits the SkuListTask itself.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;
import java.util.Objects;

import app.core.Exceptions;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.panel.ItemUtils;
import app.storage2.ManagedRequestProvider;
import app.api.ApiTask;
import app.text.ListFormatter;
import app.util.SettingHelper;
import products.SkuListTask;

public final class MakeupVersionRequest extends ApiTask.Request<SkuListTask> {

    public MakeupVersionRequest(Collection<String> guids, int makeupVersion) {
        this.guids = Objects.requireNonNull(guids);
        this.makeupVersion = makeupVersion;
    }

    public final Collection<String> guids;
    public final int makeupVersion;

    @Override
    public io.reactivex.Single<SkuListTask> fetch() {
        ManagedRequestProvider provider = new ManagedRequestProvider(MakeupVersionProvider.create(this));

        return execute(new HttpRequestTask.Builder<>(provider, MakeupVersionParser.getInstance()));
    }

    public static SkuListTask parseResponse(String responseString) {
        // Any Throwable from the SkuListTask constructor, checked ones included, goes through
        // Exceptions.propagate and leaves this method as a thrown exception.
        try {
            return new SkuListTask(responseString);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    public static HttpRequest buildRequest(MakeupVersionRequest owner) {
        final HttpRequest request = new HttpRequest(NetworkManager.Urls.getSkuByGuidsUrl());
        NetworkManager.addCommonParams(request);
        // A version of zero or below falls back to the default: 3 sends 3, while 0 or -1 sends
        // ItemUtils.DEFAULT_MAKEUP_VERSION as text.
        request.addParam("makeupver", owner.makeupVersion > 0 ? Integer.valueOf(owner.makeupVersion) : String.valueOf(ItemUtils.DEFAULT_MAKEUP_VERSION));
        request.addParam("skuformatver", "4.0");
        request.addParam("guids", ListFormatter.join(owner.guids));
        SettingHelper.putCountry(request, "country");
        return request;
    }
}
