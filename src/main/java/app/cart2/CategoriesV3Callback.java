/*
 * Routes the third-version category data into the LiveData owned by CategoriesV3Request. On
 * failure it posts the body first, so observers still see it, then logs its status id and message
 * under the tag GetCategories.
 */
package app.cart2;

import android.util.Log;

import com.app.sugarcosmetics.entity.categoriesV3.CategoriesV3Data;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class CategoriesV3Callback extends SugarCallback<CategoriesV3Data> {
    public final SugarNetworkLiveData<CategoriesV3Data> liveData;

    public CategoriesV3Callback(SugarNetworkLiveData<CategoriesV3Data> liveData, Class<CategoriesV3Data> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(CategoriesV3Data resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(CategoriesV3Data resBody) {
        this.liveData.setValue(resBody);
        // Each field is read only when the body is non-null. A null body therefore logs "statusid
        // : null, message : null" instead of throwing.
        StringBuilder sb = new StringBuilder("Request Failed! with statusid : ");
        sb.append(resBody != null ? resBody.getStatusId() : null);
        sb.append(", message : ");
        sb.append(resBody != null ? resBody.getMessage() : null);
        Log.wtf("GetCategories", sb.toString());
    }
}
