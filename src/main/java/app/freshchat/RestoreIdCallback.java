/*
 * Delivers the get-restore-id reply into the SugarNetworkLiveData that FreshChatRestoreIdRepo puts
 * in the Ref, so observers of that LiveData receive the parsed response.
 */
package app.freshchat;

import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Ref;

// Posts both successful and failed responses to the same LiveData
public final class RestoreIdCallback extends SugarCallback<FreshChatGetRestoreIdResponse> {
    public final Ref.ObjectRef<SugarNetworkLiveData<FreshChatGetRestoreIdResponse>> result;

    public RestoreIdCallback(Ref.ObjectRef<SugarNetworkLiveData<FreshChatGetRestoreIdResponse>> res, Class<FreshChatGetRestoreIdResponse> responseClass) {
        super(responseClass);
        this.result = res;
    }

    @Override
    public void fail(FreshChatGetRestoreIdResponse model) {
        this.result.element.setValue(model);
    }

    @Override
    public void response(FreshChatGetRestoreIdResponse model) {
        this.result.element.setValue(model);
    }
}
