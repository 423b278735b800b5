/*
 * Forwards a non-null LootThankyouResponse from either the fail or the response hook into the
 * LiveData it holds, and ignores null. An observer therefore only receives actual response objects
 * and sees nothing when the reply is null.
 */
package requests;

import com.app.sugarcosmetics.entity.placedorder.LootThankyouResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class RaidThankYouCallback extends SugarCallback<LootThankyouResponse> {
    public final SugarNetworkLiveData<LootThankyouResponse> liveData;

    /**
     * The class token goes to SugarCallback. RaidThankYouRequest passes in the LiveData that it
     * returns to its caller.
     */
    public RaidThankYouCallback(SugarNetworkLiveData<LootThankyouResponse> liveData, Class<LootThankyouResponse> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(LootThankyouResponse thankyouPageResponse) {
        if(thankyouPageResponse!=null)
            this.liveData.setValue(thankyouPageResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(LootThankyouResponse thankyouPageResponse) {
        if(thankyouPageResponse!=null)
            this.liveData.setValue(thankyouPageResponse);
    }
}
