/*
 * Gives the promotions screen two ways to fetch the offers page: the regular request, which sends
 * headers, and the debug request. Each request object is built lazily by its factory the first
 * time its getter runs, and is then reused. Every load call still starts a new network call with a
 * fresh OfferRequest and returns a new LiveData.
 */
package app.promotions;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.new_offer.OfferRequest;
import com.app.sugarcosmetics.entity.new_offer.ResponseDTO;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PromotionOffersViewModel extends ViewModel {

    /**
     * Kotlin's one-argument lazy uses the synchronized mode, so each factory runs at most once,
     * even across threads.
     */
    public final Lazy regularOffersRequest = LazyKt.lazy(RegularRequestFactory.INSTANCE);
    public final Lazy debugOffersRequest = LazyKt.lazy(DebugRequestFactory.INSTANCE);

    public final LiveData<ResponseDTO> loadOffers() {
        return this.getRegularOffersRequest().request(new OfferRequest(null, 1, null));
    }

    public final LiveData<ResponseDTO> loadDebugOffers() {
        return this.getDebugOffersRequest().request(new OfferRequest(null, 1, null));
    }

    /**
     * The cast holds because RegularRequestFactory only ever returns a PromotionOffersRequest.
     */
    public final PromotionOffersRequest getRegularOffersRequest() {
        return (PromotionOffersRequest) regularOffersRequest.getValue();
    }

    public final DebugPromotionOffersRequest getDebugOffersRequest() {
        return (DebugPromotionOffersRequest) debugOffersRequest.getValue();
    }

    /**
     * Zero-argument function object (arity 0 is passed to Lambda) that lazy calls to build the
     * regular request.
     */
    static final class RegularRequestFactory extends Lambda<PromotionOffersRequest> implements Function0<PromotionOffersRequest> {
        static final RegularRequestFactory INSTANCE = new RegularRequestFactory();

        @Override
        public final PromotionOffersRequest invoke() {
            return new PromotionOffersRequest();
        }

        RegularRequestFactory() {
            super(0);
        }
    }

    static final class DebugRequestFactory extends Lambda<DebugPromotionOffersRequest> implements Function0<DebugPromotionOffersRequest> {
        static final DebugRequestFactory INSTANCE = new DebugRequestFactory();

        @Override
        public final DebugPromotionOffersRequest invoke() {
            return new DebugPromotionOffersRequest();
        }

        DebugRequestFactory() {
            super(0);
        }
    }
}
