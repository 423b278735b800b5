/*
 * Loads the promotion offers page through getPromotionOffersPage, sending getHeaders() from
 * BaseRequest together with the OfferRequest body. The LiveData is returned as soon as the call is
 * enqueued. Whichever callback runs, fail or response, stores its ResponseDTO in it, so observers
 * get a single value on either outcome.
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

public final class PromotionOffersRequest extends BaseRequest<OfferRequest, ResponseDTO> {
    @Override
    public LiveData<ResponseDTO> request(OfferRequest offerRequest) {
        final SugarNetworkLiveData<ResponseDTO> data = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getPromotionOffersPage(getHeaders(), offerRequest).enqueue(new SugarCallback<ResponseDTO>(ResponseDTO.class) {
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

    /**
     * Shares the "gwp" path with DebugPromotionOffersRequest; the two differ only in the service
     * method and the headers.
     */
    @Override
    public String resourcePath() {
        return "gwp";
    }
}
