/*
 * Fetches a customer's cards for a FetchCardRequest. The method creates the service through
 * ApiServiceProvider, enqueues the call with this request's headers, and returns the holder at
 * once; FetchCardCallback sets its value later. Unlike the delete source, this code has no
 * try/catch, so an exception while enqueuing reaches the caller.
 */
package app.payment.ui;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse;
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;

import app.network.ApiServiceProvider;

public final class FetchCardDataSource extends TypedSugarRequest<FetchCardRequest, FetchCardMainResponse> {


    @Override
    public String resourcePath() {
        return "payments";
    }

    @Override
    public SugarNetworkLiveData<FetchCardMainResponse> request(FetchCardRequest fetchCardRequest) {
        SugarNetworkLiveData sugarNetworkLiveData = new SugarNetworkLiveData();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getCustomerCard(getHeaders(), fetchCardRequest).enqueue(new FetchCardCallback(sugarNetworkLiveData, FetchCardMainResponse.class));
        return sugarNetworkLiveData;
    }
}
