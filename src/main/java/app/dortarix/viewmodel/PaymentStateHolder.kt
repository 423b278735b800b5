package app.dortarix.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.app.sugarcosmetics.entity.dortarix.JusPaymentsMethodListsData

/**
 * The payment screen's state: the payment-method lists (first) with the URL and icon map of
 * payment_methods.json (second). It changes whenever either source does; a part not yet loaded
 * is null.
 */
class PaymentStateHolder(
    methods: LiveData<JusPaymentsMethodListsData>,
    urls: LiveData<HashMap<String, String>>
) : MediatorLiveData<Pair<JusPaymentsMethodListsData?, HashMap<String, String>?>>() {
    init {
        addSource(methods) { value = Pair(it, urls.value) }
        addSource(urls) { value = Pair(methods.value, it) }
    }
}
