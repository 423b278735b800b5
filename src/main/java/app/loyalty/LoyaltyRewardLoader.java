/*
 * Fetches loyalty rewards asynchronously and exposes the reply as live data. request() builds the
 * service for this loader, sends an empty LoyaltyRequest to getLoyaltyRewards and enqueues
 * LoyaltyRewardCallback. That callback fills the live data that request() has already returned.
 */
package app.loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest;
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class LoyaltyRewardLoader extends TypedSugarRequest<LoyaltyRequest,
        RewardResponseBody> {

    /**
     * Success and failure both go through setValue on one live data, so observers must read the
     * body to know which outcome they got.
     */
    public static final class LoyaltyRewardCallback extends SugarCallback<RewardResponseBody> {

        private final SugarNetworkLiveData<RewardResponseBody> liveData;

        LoyaltyRewardCallback(SugarNetworkLiveData<RewardResponseBody> liveData,
                              Class<RewardResponseBody> responseBodyClass) {
            super(responseBodyClass);
            this.liveData = liveData;
        }

        @Override
        public void fail(RewardResponseBody error) {
            liveData.setValue(error);
        }

        @Override
        public void response(RewardResponseBody response) {
            liveData.setValue(response);
        }
    }

    @Override
    public String resourcePath() {
        return "loyalty";
    }

    public SugarNetworkLiveData<RewardResponseBody> request() {
        // A fresh live data per call keeps concurrent requests from overwriting each other's
        // results.
        SugarNetworkLiveData<RewardResponseBody> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getLoyaltyRewards(new LoyaltyRequest())
                .enqueue(new LoyaltyRewardCallback(liveData, RewardResponseBody.class));
        return liveData;
    }
}
