/*
 * Fetches the promotion offers page through getPromotionOffersPage2, passing only the
 * OfferRequest, and exposes the result as LiveData. request builds the service for this object,
 * enqueues the call and returns the LiveData before any response arrives. The fail callback and
 * the response callback both put their ResponseDTO into that same LiveData, so observers receive
 * one value whichever way the call ends.
 */
package app.promotions;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.new_offer.OfferRequest;
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import base.BaseRequest;

public final class DebugPromotionOffersRequest extends BaseRequest<OfferRequest, ResponseDTO> {
    @Override
    public LiveData<ResponseDTO> request(OfferRequest offerRequest) {
        final SugarNetworkLiveData<ResponseDTO> data = new SugarNetworkLiveData<>();
        String requestBody = offerRequest.toString();
        System.out.println(requestBody);
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getPromotionOffersPage2(offerRequest).enqueue(new SugarCallback<ResponseDTO>(ResponseDTO.class) {
            @Override
            public void fail(ResponseDTO responseDTO) {
                data.setValue(responseDTO);
            }

            @Override
            public void response(ResponseDTO responseDTO) {
                data.setValue(responseDTO);

            }
        });
        return data;
    }

    @Override
    public String resourcePath() {
        return "gwp";
    }
}
