/*
 * Delivers the play-page layout into the LiveData from PlayPageRequest, using the same response
 * type as the home page. A failure is posted like a success and is also logged with the body's
 * status id.
 */
package app.cart2;

import android.util.Log;

import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class PlayPageCallback extends SugarCallback<HomeMainResponseBodyV2> {
    public final SugarNetworkLiveData<HomeMainResponseBodyV2> liveData;

    public PlayPageCallback(SugarNetworkLiveData<HomeMainResponseBodyV2> liveData, Class<HomeMainResponseBodyV2> responseClass) {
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
        // The tag GetHomePageData and the trailing '}' match HomePageCallback, so failures from
        // this page share that log tag. A null body logs "statusid : null}".
        Log.wtf("GetHomePageData", "Request Failed! with statusid : " + (resBody != null ? resBody.getStatusId() : null) + '}');
    }
}
