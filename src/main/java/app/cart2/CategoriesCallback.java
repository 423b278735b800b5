/*
 * Publishes the outcome of a category fetch into the LiveData given by CategoriesRequest. Success
 * and failure both post the response body, so observers must inspect the body itself to tell which
 * one happened.
 */
package app.cart2;

import com.app.sugarcosmetics.entity.category.CategoryResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CategoriesCallback extends SugarCallback<CategoryResponse> {
    /**
     * Created and returned by the request before the call completes. This callback is the only
     * writer shown.
     */
    public final SugarNetworkLiveData<CategoryResponse> liveData;

    public CategoriesCallback(SugarNetworkLiveData<CategoryResponse> liveData, Class<CategoryResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(CategoryResponse resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(CategoryResponse resBody) {
        this.liveData.setValue(resBody);
    }
}
