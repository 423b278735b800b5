/*
 * Loads loyalty rewards with the same endpoint and the same empty LoyaltyRequest as
 * LoyaltyRewardLoader. request() enqueues RewardCallback against a new live data and returns that
 * live data right away, before the reply arrives.
 */
package app.loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.LoyaltyRequest;
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class RewardLoader extends TypedSugarRequest<LoyaltyRequest, RewardResponseBody> {

    /**
     * Routes both the failure body and the success body into the one live data it was built with,
     * so observers must read the body to tell them apart.
     */
    public static final class RewardCallback extends SugarCallback<RewardResponseBody> {

        private final SugarNetworkLiveData<RewardResponseBody> liveData;

        RewardCallback(SugarNetworkLiveData<RewardResponseBody> liveData,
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
        // Created per call, so each caller holds only the outcome of its own request.
        SugarNetworkLiveData<RewardResponseBody> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getLoyaltyRewards(new LoyaltyRequest())
                .enqueue(new RewardCallback(liveData, RewardResponseBody.class));
        return liveData;
    }
}
