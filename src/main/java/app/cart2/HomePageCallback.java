/*
 * Delivers home-page layout data into the LiveData created by HomePageRequest. Failures are posted
 * like successes, so observers still get a value, and are additionally logged with the body's
 * status id under the tag GetHomePageData.
 */
package app.cart2;

import android.util.Log;

import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class HomePageCallback extends SugarCallback<HomeMainResponseBodyV2> {
    public final SugarNetworkLiveData<HomeMainResponseBodyV2> liveData;

    public HomePageCallback(SugarNetworkLiveData<HomeMainResponseBodyV2> liveData, Class<HomeMainResponseBodyV2> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(HomeMainResponseBodyV2 resBody) {
        this.liveData.setValue(resBody);
    }

    @Override
    public void fail(HomeMainResponseBodyV2 resBody) {
        this.liveData.setValue(resBody);
        // The '}' character is appended as literal text. With a null body the message ends in
        // "statusid : null}".
        Log.wtf("GetHomePageData", "Request Failed! with statusid : " + (resBody != null ? resBody.getStatusId() : null) + '}');
    }
}
