package app.freshchat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.d0_2;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest;
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone;

import app.network.ApiServiceProvider;

import mz.k0_2;
import mz.r_2;

import app.cart2.TypedSugarRequest;

public final class RegisterRestoreIdRepo extends TypedSugarRequest<FreshChatRequest, FreshchatRespone> {
    @Override
    public String resourcePath() {
        return "freshchat";
    }

    @Override
    public LiveData<FreshchatRespone> request(FreshChatRequest request) {
        r_2.i(request, "request");
        k0_2 res = new k0_2<>();
        // This holder gets a d0_2 rather than a SugarNetworkLiveData. RegisterRestoreIdCallback's
        // field type must match it.
        res.a = new d0_2<>();
        // The callback gets the same holder, so whatever it sets reaches the LiveData returned
        // below.
        ApiServiceProvider.Companion.create(this, SugarCosmeticService.class).registerRestoreId(getHeaders(), request).f(new RegisterRestoreIdCallback(res, FreshchatRespone.class));
        return (LiveData) res.a;
    }
}
