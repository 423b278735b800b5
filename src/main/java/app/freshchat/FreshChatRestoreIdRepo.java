package app.freshchat;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.Customer;
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import mz.k0_2;
import mz.r_2;

import app.cart2.TypedSugarRequest;

public final class FreshChatRestoreIdRepo extends TypedSugarRequest<Customer, FreshChatGetRestoreIdResponse> {
    @Override
    public String resourcePath() {
        // RegisterRestoreIdRepo uses the same resource path.
        return "freshchat";
    }

    @Override
    public LiveData<FreshChatGetRestoreIdResponse> request(Customer request) {
        r_2.i(request, "request");
        // A new holder and LiveData are made on every call, so callers never share results.
        k0_2 res = new k0_2<>();
        // res.a must be set before the callback is built, because RestoreIdCallback writes into
        // res.a when the reply comes.
        res.a = new SugarNetworkLiveData<>();
        ApiServiceProvider.Companion.create(this, SugarCosmeticService.class).getRestoreId(getHeaders(), request).f(new RestoreIdCallback(res, FreshChatGetRestoreIdResponse.class));
        return (LiveData) res.a;
    }
}
