/*
 * Immutable pair of a customer id and a restore id; SugarPreferences converts it to JSON with Gson
 * to store the fresh chat token, then parses it back on read.
 */
package app.session;

import androidx.annotation.NonNull;

public final class CustomerRestoreId {
    public final String customerId;
    public final String restoreId;

    public CustomerRestoreId(String customerId, String restoreId) {
        this.customerId = customerId;
        this.restoreId = restoreId;
    }

    public final String getCustomerId() {
        return customerId;
    }

    public final String getRestoreId() {
        return restoreId;
    }

    @NonNull
    @Override
    public String toString() {
        return "CustomerId : " + customerId + "\tRestoreId : " + restoreId;
    }
}
