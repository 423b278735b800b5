/*
 * Exposes promotion fetching to the UI through one PromotionRequestHandler created lazily by
 * PromotionRepositoryFactory. Each fetchPromotion call starts a new request and returns a new
 * LiveData for it.
 */
package app.promotion;

import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody;
import com.app.sugarcosmetics.entity.promotion.PromotionResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PromotionViewModel extends ViewModel {
    public final Lazy promotionHolder = LazyKt.lazy(PromotionRepositoryFactory.INSTANCE);

    public final PromotionRequestHandler getPromotionRepository() {
        // The Lazy field is raw, hence the cast; the first call builds the handler and later calls
        // reuse it.
        return (PromotionRequestHandler) this.promotionHolder.getValue();
    }

    public final SugarNetworkLiveData<PromotionResponse> fetchPromotion(PromotionRequestBody promotionRequestBody) {
        // A null body fails here, before the handler is built.
        Intrinsics.checkNotNullParameter(promotionRequestBody, "promotionRequestBody");
        return getPromotionRepository().request(promotionRequestBody);
    }
}
