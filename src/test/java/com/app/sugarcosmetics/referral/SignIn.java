package com.app.sugarcosmetics.referral;

import com.app.sugarcosmetics.constants.Constants;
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

/** A customer signed in on the backend stand-in (OTP sign-up) and stored in the app's session, as the login screens leave it. */
public final class SignIn {

    private SignIn() {
    }

    /** Signs up the phone number (or signs it in again) and saves the session; returns the customer id. */
    public static String customer(String phone, String firstName) throws Exception {
        JsonObject sent = post("sendOtp", "{\"phone_no\":\"" + phone + "\"}");
        String tx = sent.getAsJsonObject("resbody").get("transactionId").getAsString();
        String otp = BackendServer.store().otpSentTo(phone);
        JsonObject verified = post("verifyOtp", "{\"transactionId\":\"" + tx + "\",\"otp\":\"" + otp + "\"}");
        JsonObject body = verified.getAsJsonObject("resbody");
        if (!body.has("token")) {
            body = post("otpUserRegister", "{\"transactionId\":\"" + tx + "\",\"first_name\":\"" + firstName
                    + "\",\"last_name\":\"Test\",\"email\":\"" + phone + "@mail.example\"}").getAsJsonObject("resbody");
        }
        String id = body.get("id").getAsString();
        UserSession.INSTANCE.saveSession(RuntimeEnvironment.getApplication(),
                new UserObject(phone + "@mail.example", null, null, firstName, "Test", Constants.LoginType.INSTANCE.getNORMAL(), null, id, phone),
                new SecurityToken(body.get("token").getAsString(), body.get("refresh_token").getAsString()));
        return id;
    }

    static JsonObject post(String endpoint, String json) throws Exception {
        return post(endpoint, json, null);
    }

    /** A GET of the customer whose token is given, straight to the stand-in. */
    public static JsonObject get(String endpoint, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sugar.api.baseUrl") + "qa/" + endpoint).openConnection();
        if (token != null) c.setRequestProperty("Authorization", token);
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A call of the customer whose token is given (what another phone would send), straight to the stand-in. */
    public static JsonObject post(String endpoint, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("sugar.api.baseUrl") + "qa/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
