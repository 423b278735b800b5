// Stand-in for the HyperSDK's service holder (the payment SDK is a payment service and not served).
// It keeps the initiate state and the screen's callback, and answers each process request through
// that callback as the SDK does, with a "process_result" event. No payment can be made here: a
// transaction always ends unpaid (AUTHORIZATION_FAILED), and the requests that need the payment
// gateway (eligibility, wallets) end with an error. Only a test sets paid. getPaymentMethods lists
// the banks, wallets and pay-later providers of the shop server's payment-gateway/payment_methods.json
// (the API host).
package com.app.sugarcosmetics.razorpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import in.dortarix.hypersdk.data.DortarixResponseHandler;
import in.dortarix.hypersdk.ui.HyperPaymentsCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Scanner;

import app.network.ApiServiceProvider;

public class HyperServiceHolder {

    /** Nothing in the app sets this; a test may, to let a transaction end as CHARGED. */
    public static volatile boolean paid = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HyperPaymentsCallback callback;
    /** The reply channel handed with each event (the screens' callbacks take a non-null one); no reply is asked for. */
    private final DortarixResponseHandler responseHandler = new DortarixResponseHandler() { };
    private boolean initiated;

    /** The SDK shows its screens over the given activity; the stand-in shows none. */
    public HyperServiceHolder(Context context) {
    }

    public void setCallback(HyperPaymentsCallback callback) {
        this.callback = callback;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public void initiate(JSONObject request) {
        initiated = true;
        // The SDK answers once it has set its session up, off the caller's thread (the screen's own start work, such
        // as reading the analytics id, runs meanwhile).
        new Thread(() -> deliver("initiate_result", request, false, null, "success")).start();
    }

    public void process(JSONObject request) {
        String action = innerPayload(request).optString("action");
        if (!initiated) {
            deliver("process_result", request, true, "The payment SDK is not initiated", null);
        } else if (action.endsWith("Txn") && !innerPayload(request).optBoolean("getAvailableApps")) {
            deliver("process_result", request, !paid, paid ? null : "Payment declined",
                    paid ? "CHARGED" : "AUTHORIZATION_FAILED");
        } else if ("getPaymentMethods".equals(action)) {
            new Thread(() -> deliverPaymentMethods(request)).start();
        } else {
            deliver("process_result", request, true, "The payment gateway is not available", null);
        }
    }

    /** payment_methods.json's entries ({payment_method, description, payment_method_type}) as the SDK's paymentMethods. */
    private void deliverPaymentMethods(JSONObject request) {
        JSONArray methods = new JSONArray();
        try (InputStream in = new URL(ApiServiceProvider.INSTANCE.getApiBaseUrl() + "payment-gateway/payment_methods.json").openStream()) {
            JSONObject file = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> keys = file.keys(); keys.hasNext(); ) {
                JSONArray list = file.optJSONArray(keys.next());
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject entry = list.getJSONObject(i);
                    methods.put(new JSONObject().put("paymentMethodType", entry.getString("payment_method_type"))
                            .put("paymentMethod", entry.getString("payment_method")).put("description", entry.optString("description")));
                }
            }
        } catch (Exception e) {
            deliver("process_result", request, true, "The payment gateway is not available", null);
            return;
        }
        deliver("process_result", request, false, null, null, methods);
    }

    /** No SDK screen is ever shown, so the activity handles back itself. */
    public boolean handleBackPress() {
        return true;
    }

    private static JSONObject innerPayload(JSONObject request) {
        JSONObject payload = request != null ? request.optJSONObject("payload") : null;
        return payload != null ? payload : new JSONObject();
    }

    private void deliver(String event, JSONObject request, boolean error, String errorMessage, String status) {
        deliver(event, request, error, errorMessage, status, null);
    }

    private void deliver(String event, JSONObject request, boolean error, String errorMessage, String status, JSONArray paymentMethods) {
        final JSONObject result = new JSONObject();
        try {
            JSONObject payload = new JSONObject();
            payload.put("action", innerPayload(request).optString("action"));
            payload.putOpt("paymentMethods", paymentMethods);
            if (status != null) {
                payload.put("status", status);
            }
            result.put("event", event);
            result.put("requestId", request != null ? request.optString("requestId") : "");
            result.put("error", error);
            if (errorMessage != null) {
                result.put("errorMessage", errorMessage);
            }
            result.put("payload", payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(() -> {
            if (callback != null) {
                callback.onEvent(result, responseHandler);
            }
        });
    }
}
