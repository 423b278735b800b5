/*
 * Callback contract for an authentication flow: success, failure and cancel each receive a Bundle,
 * and onLoginSuccess receives the user object with its security token.
 */
package app.ui.customer;

import android.os.Bundle;

import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.UserObject;

public interface AuthResultListener {
    void onSuccess(Bundle bundle);
    void onFailure(Bundle bundle);
    void onCancel(Bundle bundle);
    void onLoginSuccess(UserObject userObject, SecurityToken securityToken);
}
