/*
 * Captures an email credential's email and tenant id, plus a separately supplied ID token, and
 * serializes them into a JSON object string. The constructor turns empty strings from the
 * credential into null. toJson resolves the tenant id through TenantResolver and writes the
 * resolver's values only when they are non-null.
 */
package app.crypto;

import auth.TenantResolver;

import com.google.firebase.auth.EmailAuthCredential;

import common.Strings;

import logging.LogWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmailCredentialJson implements JsonSerializable {
    public static final LogWrapper LOGGER = new LogWrapper(EmailCredentialJson.class.getSimpleName());

    public final String email;
    public final String tenantId;
    public final String idToken;

    public EmailCredentialJson(EmailAuthCredential credential, String idToken) {
        // Empty values are stored as null, so toJson's null checks treat them as absent.
        this.email = Strings.emptyToNull(credential.O1());
        this.tenantId = Strings.emptyToNull(credential.Q1());
        this.idToken = idToken;
    }

    @Override
    public final String toJson() throws JSONException {
        // A null resolver result leaves both derived values null, so only the email and the ID
        // token can be written.
        TenantResolver tenantInfo = TenantResolver.fromTenantId(this.tenantId);
        String uniqueId = null;
        String tenantIdValue = (tenantInfo != null ? tenantInfo.getUniqueId() : null);
        if (tenantInfo != null) {
            uniqueId = tenantInfo.getTenantId();
        }
        JSONObject json = new JSONObject();
        json.put("email", email);
        if (tenantIdValue != null) {
            json.put("", tenantIdValue);
        }
        if (uniqueId != null) {
            // The "tenantId" key carries the resolver's getTenantId value, not the raw tenantId
            // field.
            json.put("tenantId", uniqueId);
        }
        String idToken = this.idToken;
        if (idToken != null) {
            json.put("idToken", idToken);
        }
        return json.toString();
    }
}
