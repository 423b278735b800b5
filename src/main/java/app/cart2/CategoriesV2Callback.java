/*
 * Routes the outcome of the second-version category fetch into the LiveData created by
 * CategoriesV2Request. Both response() and fail() post the body, so a failure is only recognisable
 * from the contents of that body.
 */
package app.cart2;

import com.app.sugarcosmetics.entity.category.CategoryV2Response;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CategoriesV2Callback extends SugarCallback<CategoryV2Response> {
    public final SugarNetworkLiveData<CategoryV2Response> liveData;

    public CategoriesV2Callback(SugarNetworkLiveData<CategoryV2Response> liveData, Class<CategoryV2Response> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(CategoryV2Response resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(CategoryV2Response resBody) {
        this.liveData.setValue(resBody);
    }
}
