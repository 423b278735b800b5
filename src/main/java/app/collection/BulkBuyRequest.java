package app.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

import session.UserSession;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BulkBuyRequest extends base.BaseRequest<ArrayList<SingleBulkBuyProduct>, SugarResponse> {
    @Override // api.BaseRequest
    public String resourcePath() {
        return "";
    }

    @Override // api.BaseRequest
    public LiveData<SugarResponse> request(ArrayList<SingleBulkBuyProduct> singleBulkBuyProducts) {
        Intrinsics.checkNotNullParameter(singleBulkBuyProducts, "request");
        SugarNetworkLiveData<SugarResponse> liveData = new SugarNetworkLiveData<>();
        // Session and device ids are read from UserSession on every call, not kept in this
        // request.
        SugarCosmeticService.SugarCosmeticServiceDefaults.addBulkItemTocart2WithDefaults((SugarCosmeticService) ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class), null, getHeaders(), UserSession.hyperServiceHolder.getSessionId(), UserSession.hyperServiceHolder.getDeviceId(), singleBulkBuyProducts, 1, null)
                .enqueue(new BulkBuyCallback(liveData, SugarResponse.class));
        return liveData;
    }
}
