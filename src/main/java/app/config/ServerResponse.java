package app.config;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import java.util.Locale;

import app.core.Exceptions;

import org.json.JSONObject;

public abstract class ServerResponse {
    public final String rawJson;
    public final JSONObject json;
    public final NetworkManager.ResponseStatus status;

    public ServerResponse(final String rawJson) {
        try {
            this.rawJson = rawJson;
            this.json = new JSONObject(rawJson);
            final String status = this.json.getString("status");
            // The status is upper-cased with Locale.US so "ok" maps to OK under any device locale.
            // An unknown status makes valueOf throw, and Exceptions.propagate passes that on unchecked.
            this.status = status == null ? NetworkManager.ResponseStatus.ERROR : NetworkManager.ResponseStatus.valueOf(status.toUpperCase(Locale.US));
        } catch (Throwable th) {
            throw Exceptions.propagate(th);
        }
    }

    /** The answer as the logs show it. */
    public String describe() {
        return this.rawJson;
    }

    public String getRawJson() {
        return this.rawJson;
    }

    public JSONObject getJson() {
        return this.json;
    }

    public NetworkManager.ResponseStatus getStatus() {
        return this.status;
    }
}
