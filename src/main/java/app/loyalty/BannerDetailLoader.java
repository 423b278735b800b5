/*
 * Fetches the loyalty banner details with one asynchronous call and hands the parsed body back
 * through a live data object. request() builds the service for this loader, sends an empty
 * SugarRequest and enqueues BannerDetailCallback. The callback then writes the body into the live
 * data that request() has already returned to the caller.
 */
package app.loyalty;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.loyality.BannerDetailResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarRequest;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class BannerDetailLoader extends TypedSugarRequest<SugarRequest, BannerDetailResponseBody> {

    /**
     * Failure and success bodies both land in the same live data, so observers cannot tell the two
     * apart by channel and must inspect the body itself.
     */
    public static final class BannerDetailCallback extends SugarCallback<BannerDetailResponseBody> {

        private final SugarNetworkLiveData<BannerDetailResponseBody> liveData;

        BannerDetailCallback(SugarNetworkLiveData<BannerDetailResponseBody> liveData,
                             Class<BannerDetailResponseBody> responseBodyClass) {
            super(responseBodyClass);
            this.liveData = liveData;
        }

        @Override
        public void fail(BannerDetailResponseBody error) {
            liveData.setValue(error);
        }

        @Override
        public void response(BannerDetailResponseBody response) {
            liveData.setValue(response);
        }
    }

    @Override
    public String resourcePath() {
        return "loyalty";
    }

    public SugarNetworkLiveData<BannerDetailResponseBody> request() {
        // Each call makes a new live data, so a caller only ever observes the result of its own
        // request.
        SugarNetworkLiveData<BannerDetailResponseBody> liveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class)
                .getLoyaltyDetailsForBanner(new SugarRequest())
                .enqueue(new BannerDetailCallback(liveData, BannerDetailResponseBody.class));
        return liveData;
    }
}
