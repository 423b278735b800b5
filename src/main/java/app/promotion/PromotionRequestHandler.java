/*
 * Posts a PromotionRequestBody to the getPromotion endpoint under the "gwp" path and returns a
 * LiveData filled by PromotionCallback. Unlike the auth requests, it sends headers as well as the
 * body.
 */
package app.promotion;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody;
import com.app.sugarcosmetics.entity.promotion.PromotionResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

public final class PromotionRequestHandler extends TypedSugarRequest<PromotionRequestBody, PromotionResponse> {
    @Override
    public String resourcePath() {
        return "gwp";
    }

    @Override
    public SugarNetworkLiveData<PromotionResponse> request(PromotionRequestBody promotionRequestBody) {
        // A null body fails here, reported as "request", before the call is built.
        Intrinsics.checkNotNullParameter(promotionRequestBody, "request");
        SugarNetworkLiveData<PromotionResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        // getHeaders() is inherited from TypedSugarRequest; the holder is returned empty and
        // filled when the callback runs.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getPromotion(getHeaders(), promotionRequestBody).enqueue(new PromotionCallback(sugarNetworkLiveData, PromotionResponse.class));
        // The return type is narrowed to SugarNetworkLiveData, so callers get the concrete type
        // without casting.
        return sugarNetworkLiveData;
    }
}
