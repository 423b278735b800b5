/*
 * Lazy factory for a MutableLiveData of JusPaymentMethodData. Each invoke returns a new, empty
 * holder, created only if its Lazy field is read, and the static block makes INSTANCE before any
 * use.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.JusPaymentMethodData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaymentMethodLiveDataInit extends Lambda<MutableLiveData<JusPaymentMethodData>> implements Function0<MutableLiveData<JusPaymentMethodData>> {
    public static final PaymentMethodLiveDataInit INSTANCE;

    @Override
    public final MutableLiveData<JusPaymentMethodData> invoke() {
        return new MutableLiveData<JusPaymentMethodData>();
    }

    public PaymentMethodLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE = new PaymentMethodLiveDataInit();
    }
}
