/*
 * Exposes card fetch and card delete to the UI. Each data source is built on first use through its
 * initializer and then reused for the life of the view model. Every call starts a new network
 * request and returns a fresh live data holder for the caller to observe.
 */
package app.payment.ui;

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse;
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse;
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PaymentViewModel extends androidx.lifecycle.ViewModel {

    /**
     * The Lazy is raw, so the getters below cast its value. Kotlin's default lazy is synchronized,
     * so even concurrent first access builds only one source.
     */
    public final Lazy fetchCardSource = LazyKt.lazy(FetchCardSourceInitializer.INSTANCE);
    public final Lazy deleteCardSource = LazyKt.lazy(DeleteCardSourceInitializer.INSTANCE);

    public final SugarNetworkLiveData<FetchCardMainResponse> fetchCard(FetchCardRequest fetchCardRequest) {
        return getFetchCardSource().request(fetchCardRequest);
    }

    public final SugarNetworkLiveData<DeleteCardResponse> deleteCard(FetchCardRequest fetchCardRequest) {
        return getDeleteCardSource().request(fetchCardRequest);
    }

    public final FetchCardDataSource getFetchCardSource()
    {
        return (FetchCardDataSource)this.fetchCardSource.getValue();
    }

    public final DeleteCardDataSource getDeleteCardSource()
    {
        return (DeleteCardDataSource)this.deleteCardSource.getValue();
    }

}
