package app.crypto;

import app.common.Checks;
import org.json.JSONException;
import org.json.JSONObject;

/** Sign in api request. */
public final class SignInRequest implements JsonSerializable {

  public final String email;
  public final String password;
  public final String tenantId;

  public SignInRequest(String email, String password, String tenantId) {
    this.email = Checks.checkString(email);
    this.password = Checks.checkString(password);
    this.tenantId = tenantId;
  }

  @Override
  public String toJson() throws JSONException {
    JSONObject myObject = new JSONObject();
    myObject.put("email", email);
    myObject.put("password", password);
    myObject.put("returnSecureToken", true);
    if (tenantId != null) {
      myObject.put("tenantId", tenantId);
    }
    return myObject.toString();
  }
}
