/*
 * Describes one SKU-list fetch for a makeup type. fetch wraps this request in AlviRelProvider,
 * which calls buildRequest to assemble the HTTP call. It parses the body with SdkConstants.GSON
 * into SkuListResponse through the AlviRelTask type token.
 */
package app.network;

import android.text.TextUtils;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Objects;

import beauty.MakeupType;
import app.core.HttpRequest;
import app.download2.HttpRequestTask;
import app.download2.ResponseConverter;
import app.sdkinit.SdkConstants;
import app.storage2.ManagedRequestProvider;
import app.api.ApiTask;
import app.util.SettingHelper;
import products.SkuListResponse;

public final class AlviRelRequest extends ApiTask.Request<HttpRequestTask.HttpResponse<SkuListResponse>> {

    public AlviRelRequest(String type, String messageDigest) {
        // Only type is checked; messageDigest may be null, and buildRequest then leaves it out.
        this.type = Objects.requireNonNull(type);
        this.messageDigest = messageDigest;
    }

    public final String type;
    public final String messageDigest;

    @Override
    public io.reactivex.Single<HttpRequestTask.HttpResponse<SkuListResponse>> fetch() {
        ManagedRequestProvider provider = new ManagedRequestProvider(AlviRelProvider.create(this));

        ResponseConverter.JsonResponseConverter<SkuListResponse> responseParser = new ResponseConverter.JsonResponseConverter<>(
                SdkConstants.GSON,
                new AlviRelTask(this));

        // Moves both the subscription and the delivery of the result to the io scheduler, so
        // subscribers get the response off the calling thread.
        return executeForResponse(new HttpRequestTask.Builder<>(provider, responseParser))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    public static HttpRequest buildRequest(AlviRelRequest owner) {
        final HttpRequest request = new HttpRequest(NetworkManager.Urls.getSkuListUrl());
        NetworkManager.addCommonParams(request);
        request.addParam("type", owner.type);
        request.addParam("makeupver", MakeupType.getMakeupVersion(owner.type));
        request.addParam("skuformatver", "4.0");
        SettingHelper.putCountry(request, "country");
        // A null or empty digest leaves the messagedigest parameter out entirely instead of
        // sending it blank.
        if (!TextUtils.isEmpty(owner.messageDigest)) {
            request.addParam("messagedigest", owner.messageDigest);
        }
        return request;
    }
}
