/*
 * Queues the second-version category call with the base request headers and returns at once with a
 * LiveData. CategoriesV2Callback later fills it with the result, whether the call succeeds or
 * fails.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.category.CategoryV2Response;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class CategoriesV2Request extends BaseRequest<Void, CategoryV2Response> {
    @Override
    public String resourcePath() {
        return "appconfig";
    }

    @Override
    public LiveData<CategoryV2Response> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The call is only enqueued here, so callers must observe the LiveData rather than read
        // its value right away.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCategoriesV2(getHeaders()).enqueue(new CategoriesV2Callback(liveData, CategoryV2Response.class));
        return liveData;
    }
}
