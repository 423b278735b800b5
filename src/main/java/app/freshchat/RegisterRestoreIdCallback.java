/*
 * Delivers the register-restore-id reply into the MutableLiveData that RegisterRestoreIdRepo puts
 * in the Ref. The Ref is read when the callback fires, so it must already hold the LiveData by
 * then.
 */
package app.freshchat;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

import kotlin.jvm.internal.Ref;

// Posts both successful and failed responses to the same LiveData
public final class RegisterRestoreIdCallback extends SugarCallback<FreshchatRespone> {
    public final Ref.ObjectRef<MutableLiveData<FreshchatRespone>> result;

    public RegisterRestoreIdCallback(Ref.ObjectRef<MutableLiveData<FreshchatRespone>> res, Class<FreshchatRespone> responseClass) {
        super(responseClass);
        this.result = res;
    }

    @Override
    public void fail(FreshchatRespone model) {
        this.result.element.setValue(model);
    }

    @Override
    public void response(FreshchatRespone model) {
        this.result.element.setValue(model);
    }
}
