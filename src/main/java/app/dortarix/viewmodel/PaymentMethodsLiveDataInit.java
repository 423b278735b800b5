/*
 * Lazy factory for the method-lists LiveData that parsePaymentMethods publishes to. The ViewModel
 * constructor reads it at once to build its state holder, so invoke runs during construction
 * rather than on first use.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentMethodsLiveDataInit extends Lambda<MutableLiveData<JusPaymentsMethodListsData>> implements Function0<MutableLiveData<JusPaymentsMethodListsData>> {
    public static final PaymentMethodsLiveDataInit INSTANCE;

    @Override
    public final MutableLiveData<JusPaymentsMethodListsData> invoke() {
        return new MutableLiveData<JusPaymentsMethodListsData>();
    }

    public PaymentMethodsLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new PaymentMethodsLiveDataInit();
    }
}
