/*
 * Passes the outcome of a notify-me product request into a network LiveData. The failure and
 * success callbacks both post the received response object unchanged, so observers have to tell
 * the two cases apart from the response itself.
 */
package app.collection;

import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class NotifyProductCallback extends SugarCallback<NotifyProductResponse> {
    public final SugarNetworkLiveData<NotifyProductResponse> data;

    public NotifyProductCallback(SugarNetworkLiveData<NotifyProductResponse> sugarNetworkLiveData, Class<NotifyProductResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override
    public void fail(NotifyProductResponse notifyProductResponse) {
        data.setValue(notifyProductResponse);
    }

    @Override
    public void response(NotifyProductResponse notifyProductResponse) {
        data.setValue(notifyProductResponse);
    }
}
