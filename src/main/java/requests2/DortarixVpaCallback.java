/*
 * Forwards each reply into the LiveData given at construction: response and fail both call
 * setValue with the SugarResponse, so observers cannot tell which one fired.
 */
package requests2;

import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

public final class DortarixVpaCallback extends SugarCallback<SugarResponse> {
    public final SugarNetworkLiveData<SugarResponse> data;

    public DortarixVpaCallback(SugarNetworkLiveData<SugarResponse> sugarNetworkLiveData, Class<SugarResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(SugarResponse sugarResponse) {
        this.data.setValue(sugarResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(SugarResponse sugarResponse) {
        // Passes the value through without a null check, so null reaches observers too; setValue
        // requires the main thread.
        this.data.setValue(sugarResponse);
    }
}
