/*
 * Copies a stored user's names, id, email and phone into the WebEngage SDK's user profile, with
 * fixed appversion and platform attributes. SugarPreferences.saveUserObject calls it before
 * writing the user, and any exception is caught here, so SDK errors never stop that save. A null
 * userObject sets nothing.
 */
package app.session;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.sugarcosmetics.local_storage.UserObject;
import com.webengage.sdk.android.User;
import com.webengage.sdk.android.WebEngage;

public final class WebEngageUserSync {

    public static final WebEngageUserSync instance = new WebEngageUserSync();

    /*
     *Sync user to user profile of web engage using this method
     * @param context  context of the application
     * @param userObject user to sync
     */
    public final void syncWebEngageUser(@NonNull Context context, @Nullable UserObject userObject) {
        try {
            User user = WebEngage.get().user();
            if (userObject != null) {
                userObject.getFirstName();
                userObject.getLastName();
                // First and last name are passed even when null; id, email and phone are set only
                // when non-null.
                user.setFirstName(userObject.getFirstName());
                user.setLastName(userObject.getLastName());

                String customerId = userObject.getUserId();
                if (customerId != null) {
                    user.login(customerId);
                }

                String email = userObject.getEmail();
                if (email != null) {
                    user.setEmail(email);
                }

                String phone = userObject.getPhoneNumber();
                if (phone != null) {
                    user.setPhoneNumber(phone);
                }

                // Both attributes are fixed strings, not read from the build.
                user.setAttribute("appversion", "138");
                user.setAttribute("platform", "android");

                SugarPreferences.instance.getWebEngagePreferences(context);

            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
