/*
 * Receives the reply to the promotion call and stores it in the LiveData handed in by the caller.
 * Failure and success both publish the body to that holder, so observers must read the body to
 * tell them apart.
 */
package app.promotion;

import com.app.sugarcosmetics.entity.promotion.PromotionResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class PromotionCallback extends SugarCallback<PromotionResponse> {
    public final SugarNetworkLiveData<PromotionResponse> data;

    public PromotionCallback(SugarNetworkLiveData<PromotionResponse> sugarNetworkLiveData, Class<PromotionResponse> cls) {
        super(cls);
        this.data = sugarNetworkLiveData;
    }

    @Override
    public void fail(PromotionResponse promotionResponse) {
        // No null check, so a null failure body is also published.
        this.data.setValue(promotionResponse);
    }

    @Override
    public void response(PromotionResponse promotionResponse) {
        this.data.setValue(promotionResponse);
    }
}
