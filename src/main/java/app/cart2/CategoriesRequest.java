/*
 * Starts an asynchronous category fetch through the service proxy from ApiServiceProvider and
 * returns a LiveData. CategoriesCallback fills that LiveData when the call ends, whether it
 * succeeds or fails.
 */
package app.cart2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.category.CategoryResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import base.BaseRequest;
import app.network.ApiServiceProvider;

public final class CategoriesRequest extends BaseRequest<Void, CategoryResponse> {
    @Override
    public String resourcePath() {
        return "appconfig";
    }

    @Override
    public LiveData<CategoryResponse> request() {
        SugarNetworkLiveData liveData = new SugarNetworkLiveData();
        // The call is only queued here, so the returned LiveData holds no value until the callback
        // runs. The request headers come from getHeaders().
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCategories(getHeaders()).enqueue(new CategoriesCallback(liveData, CategoryResponse.class));
        return liveData;
    }
}
