/*
 * Starts an asynchronous sub category fetch for the given string and returns a live data that
 * SubCategoryCallback fills when the call completes.
 */
package app.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.collection.CollectionSubCategory;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

public final class SubCategoryRequest extends base.BaseRequest<String, CollectionSubCategory> {
    @Override // api.BaseRequest
    public String resourcePath() {
        return "collections";
    }

    @Override // api.BaseRequest
    public LiveData<CollectionSubCategory> request(String s) {
        SugarNetworkLiveData<CollectionSubCategory> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getSubCategories(getHeaders(), s).enqueue(new SubCategoryCallback(liveData, CollectionSubCategory.class));
        // The live data is returned before the call finishes and starts empty, so callers must
        // observe it instead of reading its value right away.
        return liveData;
    }
}
