/*
 * Sends a delete-card request and hands back a live data holder right away. The request method
 * builds the service through ApiServiceProvider for this request object, enqueues the call with
 * this request's headers, and returns before any answer arrives. DeleteCardCallback fills the
 * holder later.
 */
package app.payment.ui;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse;
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;

import app.network.ApiServiceProvider;

public final class DeleteCardDataSource extends TypedSugarRequest<FetchCardRequest, DeleteCardResponse> {


    @Override
    public String resourcePath() {
        return "payments";
    }

    @Override
    public SugarNetworkLiveData<DeleteCardResponse> request(FetchCardRequest fetchCardRequest) {
        SugarNetworkLiveData sugarNetworkLiveData = new SugarNetworkLiveData();
        SugarCosmeticService service = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Any exception while creating or enqueuing the call is only printed, so the returned
        // holder is then left without a value.
        try {
            service.deleteCustomerCard(getHeaders(), fetchCardRequest).enqueue(new DeleteCardCallback(sugarNetworkLiveData, DeleteCardResponse.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sugarNetworkLiveData;
    }
}
