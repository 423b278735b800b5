/*
 * Requests SkuSet content for a set of GUIDs. fetch wraps this object in SkuSetProvider, which
 * calls buildRequest. It decodes the body with SdkConstants.GSON into ResponseV1 using the
 * SkuSetTaskWrapper type token. Because execute is used instead of executeForResponse, the Single
 * emits the decoded ResponseV1 directly.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;
import java.util.Objects;

import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.sdkinit.SdkConstants;
import app.api.ResponseV1;
import app.storage2.ManagedRequestProvider;
import app.api.ApiTask;
import app.text.ListFormatter;
import app.util.SettingHelper;

public final class SkuSetRequest extends ApiTask.Request<ResponseV1> {

    public SkuSetRequest(Collection<String> guids) {
        this.guids = Objects.requireNonNull(guids);
    }

    public final Collection<String> guids;

    @Override
    public io.reactivex.Single<ResponseV1> fetch() {
        ManagedRequestProvider provider = new ManagedRequestProvider(SkuSetProvider.create(this));

        ResponseConverter.JsonResponseConverter<ResponseV1> responseParser = new ResponseConverter.JsonResponseConverter<>(
                SdkConstants.GSON,
                new SkuSetTaskWrapper(this));

        return execute(new HttpRequestTask.Builder<>(provider, responseParser));
    }

    public static HttpRequest buildRequest(SkuSetRequest owner) {
        final HttpRequest request = new HttpRequest(NetworkManager.Urls.getContentUrl());
        NetworkManager.addCommonParams(request);
        // Passes the version as the float 2f rather than as text, so how it appears in the query
        // depends on HttpRequest.addParam.
        request.addParam("contentver", 2f);
        request.addParam("type", "SkuSet");
        request.addParam("guids", ListFormatter.join(owner.guids));
        SettingHelper.putCountry(request, "country");
        return request;
    }
}
