/*
 * Fetches the template list for a set of GUIDs at a given content version. fetch pairs
 * ContentVersionProvider, which calls buildRequest, with a Gson converter typed by
 * ContentVersionTask. executeForResponse then yields an HttpResponse that holds a TemplateList.
 */
package app.network;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Collection;
import java.util.Objects;

import app.core.HttpRequest;
import app.download.TemplateList;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.sdkinit.SdkConstants;
import app.storage2.ManagedRequestProvider;
import app.api.ApiTask;
import app.text.ListFormatter;
import app.util.SettingHelper;

public final class ContentVersionRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<TemplateList>> {

    /**
     * Both arguments are required; a null for either throws NullPointerException here rather than
     * later in buildRequest.
     */
    public ContentVersionRequest(Collection<String> guids, String contentVersion) {
        this.guids = Objects.requireNonNull(guids);
        this.contentVersion = Objects.requireNonNull(contentVersion);
    }

    public final Collection<String> guids;
    public final String contentVersion;

    @Override
    public io.reactivex.Single<HttpRequestTask.HttpResponse<TemplateList>> fetch() {
        ManagedRequestProvider contentVersionProvider = new ManagedRequestProvider(ContentVersionProvider.create(this));
        ResponseConverter.JsonResponseConverter<TemplateList> getContentVersionParser = new ResponseConverter.JsonResponseConverter<>(
                SdkConstants.GSON,
                new ContentVersionTask(this));
        return executeForResponse(new HttpRequestTask.Builder<>(contentVersionProvider, getContentVersionParser));
    }

    public static HttpRequest buildRequest(ContentVersionRequest owner) {
        final HttpRequest request = new HttpRequest(NetworkManager.Urls.getTemplateUrl());
        NetworkManager.addCommonParams(request);
        // Sends the version string as given, under the contentVer key, with no default or check.
        request.addParam("contentVer", owner.contentVersion);
        // All GUIDs travel in one parameter, joined by ListFormatter.join.
        request.addParam("guids", ListFormatter.join(owner.guids));
        SettingHelper.putCountry(request, "country");
        return request;
    }
}
