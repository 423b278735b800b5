/*
 * Registers a chat restore id for a customer. request() sends the FreshChatRequest with the base
 * class headers and returns a MutableLiveData at once, and RegisterRestoreIdCallback sets its
 * value when the reply or a failure arrives. resourcePath() gives "freshchat", the same value
 * FreshChatRestoreIdRepo uses.
 */
package app.freshchat;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest;
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone;

import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

public final class RegisterRestoreIdRepo extends TypedSugarRequest<FreshChatRequest, FreshchatRespone> {
    @Override
    public String resourcePath() {
        return "freshchat";
    }

    @Override
    public LiveData<FreshchatRespone> request(FreshChatRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Ref.ObjectRef res = new Ref.ObjectRef<>();
        // This holder gets a MutableLiveData rather than a SugarNetworkLiveData. RegisterRestoreIdCallback's
        // field type must match it.
        res.element = new MutableLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).registerRestoreId(getHeaders(), request).enqueue(new RegisterRestoreIdCallback(res, FreshchatRespone.class));
        return (LiveData) res.element;
    }
}
