/*
 * Exposes customer care data as LiveData through a CustomerCareRequest that is created on the
 * first load and reused afterwards.
 */
package app.cart3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.app.sugarcosmetics.entity.CustomerCare;

import app.cart2.CustomerCareRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CustomerCareViewModel extends ViewModel {

    /**
     * Initialised by CustomerCareRepositoryProvider at most once per view model.
     */
    public final Lazy customerCareRepository$delegate = LazyKt.lazy(CustomerCareRepositoryProvider.INSTANCE);

    public final LiveData<CustomerCare> loadCustomerCare() {
        return getCustomerCareRepository().request();
    }

    public final CustomerCareRequest getCustomerCareRepository() {
        return (CustomerCareRequest) this.customerCareRepository$delegate.getValue();
    }
}
