/*
 * Email and password sign-in request that rejects a null or empty email or password when it is
 * built and renders itself as a JSON object.
 */
package app.crypto;

import com.google.android.gms.common.internal.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

/** Sign in api request. */
public final class SignInRequest implements JsonSerializable {

  public final String email;
  public final String password;
  public final String tenantId;

  public SignInRequest(String email, String password, String tenantId) {
    this.email = Preconditions.checkNotEmpty(email);
    this.password = Preconditions.checkNotEmpty(password);
    this.tenantId = tenantId;
  }

  @Override
  public String toJson() throws JSONException {
    JSONObject myObject = new JSONObject();
    myObject.put("email", email);
    myObject.put("password", password);
    // returnSecureToken is always sent as true; tenantId is added only when it is not null.
    myObject.put("returnSecureToken", true);
    if (tenantId != null) {
      myObject.put("tenantId", tenantId);
    }
    return myObject.toString();
  }
}
