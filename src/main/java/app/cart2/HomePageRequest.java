/*
 * Loads the home page layout as a JSON file whose address contains the environment name from
 * ApiServiceProvider. It returns a LiveData that HomePageCallback fills once the asynchronous call
 * finishes.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class HomePageRequest extends BaseRequest<Void, HomeMainResponseBodyV2> {
    @Override
    public String resourcePath() {
        // Empty because request() hands the service a complete address instead of a path.
        return "";
    }

    @Override
    public LiveData<HomeMainResponseBodyV2> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        ApiServiceProvider instance = ApiServiceProvider.INSTANCE;
        // The address is a fixed host, the getEnv() value and /home_page_android_V3.json. No
        // getHeaders() values accompany it.
        instance.create(this, SugarCosmeticService.class).getHomePageData("https://static-cdn.example/" + instance.getEnv() + "/home_page_android_V3.json").enqueue(new HomePageCallback(liveData, HomeMainResponseBodyV2.class));
        return liveData;
    }
}
