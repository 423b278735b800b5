/*
 * Pushes a DortaRixDraftOrderData reply into the LiveData it was given, from both the fail and the
 * response hooks, so observers see one stream for both outcomes. Null values are passed through,
 * so observers must handle null.
 */
package requests;

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DraftOrderCallback extends SugarCallback<DortaRixDraftOrderData> {
    public final SugarNetworkLiveData<DortaRixDraftOrderData> liveData;

    /**
     * The class token goes to SugarCallback. The LiveData is the one that DraftOrderRequest
     * returns to its caller.
     */
    public DraftOrderCallback(SugarNetworkLiveData<DortaRixDraftOrderData> liveData, Class<DortaRixDraftOrderData> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(DortaRixDraftOrderData DortaRixDraftOrderData) {
        this.liveData.setValue(DortaRixDraftOrderData);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(DortaRixDraftOrderData DortaRixDraftOrderData) {
        this.liveData.setValue(DortaRixDraftOrderData);
    }
}
