/*
 * Passes the outcome of an asynchronous call into the live data it was built with. The success and
 * failure paths both publish the SugarResponse to that same live data, so observers must read the
 * response itself to tell them apart.
 */
package app.collection;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

public final class BulkBuyCallback extends SugarCallback<SugarResponse> {
    public final SugarNetworkLiveData<SugarResponse> liveData;

    public BulkBuyCallback(SugarNetworkLiveData<SugarResponse> liveData, Class<SugarResponse> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(SugarResponse sugarResponse) {
        // setValue must run on the main thread, and it replaces any earlier value.
        this.liveData.setValue(sugarResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(SugarResponse sugarResponse) {
        this.liveData.setValue(sugarResponse);
    }
}
