/*
 * Loads the play-page layout JSON through the same getHomePageData service method used for the
 * home page, from a host and path of its own. It returns a LiveData that PlayPageCallback fills.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class PlayPageRequest extends BaseRequest<Void, HomeMainResponseBodyV2> {
    @Override
    public String resourcePath() {
        // Empty because request() supplies a full address instead of a relative path.
        return "";
    }

    @Override
    public LiveData<HomeMainResponseBodyV2> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        ApiServiceProvider instance = ApiServiceProvider.INSTANCE;
        // The address is a fixed host, then getEnv(), then /pages/sugarplay_android.json; no
        // getHeaders() values are sent.
        instance.create(this, SugarCosmeticService.class).getHomePageData("https://media-cdn.example/" + instance.getEnv() + "/pages/sugarplay_android.json").enqueue(new PlayPageCallback(liveData, HomeMainResponseBodyV2.class));
        return liveData;
    }
}
