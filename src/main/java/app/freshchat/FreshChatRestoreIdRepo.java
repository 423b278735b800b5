/*
 * Fetches a customer's chat restore id. request() builds the service call with the base class
 * headers and returns a SugarNetworkLiveData at once; RestoreIdCallback fills it when the reply or
 * a failure arrives. resourcePath() names the "freshchat" resource for the base request.
 */
package app.freshchat;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.Customer;
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

public final class FreshChatRestoreIdRepo extends TypedSugarRequest<Customer, FreshChatGetRestoreIdResponse> {
    @Override
    public String resourcePath() {
        return "freshchat";
    }

    @Override
    public LiveData<FreshChatGetRestoreIdResponse> request(Customer request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Ref.ObjectRef res = new Ref.ObjectRef<>();
        // res.element must be set before the callback is built, because RestoreIdCallback writes into
        // res.element when the reply comes.
        res.element = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getRestoreId(getHeaders(), request).enqueue(new RestoreIdCallback(res, FreshChatGetRestoreIdResponse.class));
        return (LiveData) res.element;
    }
}
