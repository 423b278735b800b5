/*
 * Singleton factory handed to LazyKt.lazy for the draft-order LiveData. Each invoke returns a new,
 * empty MutableLiveData, and lazy calls it at most once per ViewModel, on the first
 * getDraftOrderLiveData.
 */
package app.dortarix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.dortarix.DortaRixDraftOrderData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DraftOrderLiveDataInit extends Lambda<MutableLiveData<DortaRixDraftOrderData>> implements Function0<MutableLiveData<DortaRixDraftOrderData>> {
    public static final DraftOrderLiveDataInit INSTANCE_DRAFT_ORDER_LIVE_DATA;

    @Override
    public final MutableLiveData<DortaRixDraftOrderData> invoke() {
        return new MutableLiveData<DortaRixDraftOrderData>();
    }

    public DraftOrderLiveDataInit() {
        super(0);
    }

    static {
        INSTANCE_DRAFT_ORDER_LIVE_DATA = new DraftOrderLiveDataInit();
    }
}
