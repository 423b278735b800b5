/*
 * Fetches third-version category data as a JSON file whose address depends on the environment
 * reported by ApiServiceProvider. The LiveData is returned at once and is filled by
 * CategoriesV3Callback.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class CategoriesV3Request extends BaseRequest<Void, CategoriesV3Data> {
    @Override
    public String resourcePath() {
        // Empty because request() passes the service a complete address it builds itself.
        return "";
    }

    @Override
    public LiveData<CategoriesV3Data> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        ApiServiceProvider instance = ApiServiceProvider.INSTANCE;
        // The address is a fixed host, then getEnv(), then /category.json. No getHeaders() values
        // are sent with this call.
        instance.create(this, SugarCosmeticService.class).getCategoriesV3("https://static-cdn.example/" + instance.getEnv() + "/category.json").enqueue(new CategoriesV3Callback(liveData, CategoriesV3Data.class));
        return liveData;
    }
}
