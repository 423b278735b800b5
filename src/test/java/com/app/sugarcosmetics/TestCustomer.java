package com.app.sugarcosmetics;

import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import session.UserSession;

/**
 * A customer of the backend stand-in (started by TestBackend) for tests that need one: signed
 * up with the OTP calls the login screens send, then signed in on this device as the login does.
 */
public final class TestCustomer {

    public final String id, phone;
    private String token, refreshToken;

    private TestCustomer(String id, String token, String refreshToken, String phone) {
        this.id = id;
        this.token = token;
        this.refreshToken = refreshToken;
        this.phone = phone;
    }

    /** The customer's current access token. */
    public String token() {
        return token;
    }

    /** POSTs a JSON body to {base}qa/{path} and returns the reply. */
    public static JsonObject post(String path, JsonObject body) throws Exception {
        return post(path, body, null);
    }

    /** POSTs a JSON body to {base}qa/{path} with this access token, if any, and returns the reply. */
    public static JsonObject post(String path, JsonObject body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sugar.api.baseUrl") + "qa/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Signs up a customer with this phone (not signed in on the device). */
    public static TestCustomer signUp(String phone, String firstName, String lastName, String email) throws Exception {
        JsonObject send = new JsonObject();
        send.addProperty("phone_no", "+91" + phone);
        String tx = post("users/sendOtp", send).getAsJsonObject("resbody").get("transactionId").getAsString();
        JsonObject verify = new JsonObject();
        verify.addProperty("phone_no", phone);
        verify.addProperty("transactionId", tx);
        verify.addProperty("otp", BackendServer.store().otpSentTo(phone));
        post("users/verifyOtp", verify);
        JsonObject register = new JsonObject();
        register.addProperty("transactionId", tx);
        register.addProperty("first_name", firstName);
        register.addProperty("last_name", lastName);
        register.addProperty("email", email);
        JsonObject body = post("users/otpUserRegister", register).getAsJsonObject("resbody");
        return new TestCustomer(body.get("id").getAsString(), body.get("token").getAsString(),
                body.get("refresh_token").getAsString(), phone);
    }

    /** Puts this shade in the customer's bag and places a cash-on-delivery order to an address at the pincode; returns the order. */
    public JsonObject placeCodOrder(long variantId, int quantity, String zip) throws Exception {
        JsonObject add = new JsonObject();
        add.addProperty("variant_id", variantId);
        add.addProperty("quantity", quantity);
        post("cart/v2/addItemToCart", add, token);
        JsonObject address = new JsonObject();
        address.addProperty("first_name", "Asha");
        address.addProperty("last_name", "Rao");
        address.addProperty("address1", "12 Hill Road");
        address.addProperty("address2", "Fort");
        address.addProperty("zip", zip);
        address.addProperty("phone", phone);
        JsonObject draft = new JsonObject();
        draft.add("shipping_address", address);
        draft.addProperty("payment_type", "COD");
        return post("cart/v2/draftOrder", draft, token).getAsJsonObject("resbody");
    }

    /**
     * Days later the access token has expired: new tokens for the refresh token, stored on the device
     * as the app's token refresh stores them.
     */
    public void renewSession() throws Exception {
        JsonObject refresh = new JsonObject();
        refresh.addProperty("refresh_token", refreshToken);
        JsonObject body = post("token/generateRefreshToken", refresh).getAsJsonObject("resbody");
        token = body.get("token").getAsString();
        refreshToken = body.get("refresh_token").getAsString();
        UserSession.saveSession(RuntimeEnvironment.getApplication(), null, new SecurityToken(token, refreshToken));
    }

    /** Signs up a customer and signs them in on this device, as a finished login leaves it. */
    public static TestCustomer signIn(String phone, String firstName, String lastName, String email) throws Exception {
        TestCustomer customer = signUp(phone, firstName, lastName, email);
        UserSession.saveSession(RuntimeEnvironment.getApplication(),
                new UserObject(email, null, null, firstName, lastName, "normal", null, customer.id, phone),
                new SecurityToken(customer.token, customer.refreshToken));
        return customer;
    }
}
