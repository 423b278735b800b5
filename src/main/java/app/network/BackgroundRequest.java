/*
 * Requests background content for a set of GUIDs. fetch wraps this object in SkuProvider, whose
 * get calls buildRequest, and decodes the body into ContentResponse with SdkConstants.GSON and the
 * BackgroundTask type token. The Single's element is an HttpResponse that wraps the
 * ContentResponse.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;
import java.util.Objects;

import app.content.ContentType;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.sdkinit.SdkConstants;
import app.storage2.ManagedRequestProvider;
import app.api.ApiTask;
import app.text.ListFormatter;
import app.util.SettingHelper;
import products.ContentResponse;

public final class BackgroundRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<ContentResponse>> {

    public BackgroundRequest(Collection<String> guids) {
        this.guids = Objects.requireNonNull(guids);
    }

    public final Collection<String> guids;

    @Override
    public io.reactivex.Single<HttpRequestTask.HttpResponse<ContentResponse>> fetch() {
        ManagedRequestProvider provider = new ManagedRequestProvider(SkuProvider.create(this));

        ResponseConverter.JsonResponseConverter<ContentResponse> responseParser = new ResponseConverter.JsonResponseConverter<>(
                SdkConstants.GSON,
                new BackgroundTask(this));

        // Unlike AlviRelRequest, no subscribeOn or observeOn is applied here.
        return executeForResponse(new HttpRequestTask.Builder<>(provider, responseParser));
    }

    public static HttpRequest buildRequest(BackgroundRequest owner) {
        final HttpRequest request = new HttpRequest(NetworkManager.Urls.getContentUrl());
        NetworkManager.addCommonParams(request);
        request.addParam("contentver", "44.0");
        request.addParam("type", ContentType.BACKGROUND.toString());
        // Sends the whole collection in one guids parameter, formatted by ListFormatter.join, so
        // the request grows with the number of GUIDs.
        request.addParam("guids", ListFormatter.join(owner.guids));
        SettingHelper.putCountry(request, "country");
        return request;
    }
}
