package app.collection;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;
import app.base.FeatureFlags;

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
        // Customer and device ids are read from the session on every call, not kept in this
        // request. The path is resolved against the API base URL.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).addBulkItemTocart2("addBulkItemTocart2", getHeaders(), UserSession.INSTANCE.getCustomerId(), FeatureFlags.INSTANCE.getDeviceId(), singleBulkBuyProducts)
                .enqueue(new BulkBuyCallback(liveData, SugarResponse.class));
        return liveData;
    }
}
