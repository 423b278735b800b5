// Stand-in for the WebEngage engagement SDK (not served; its servers can't be had): keeps the push
// registration id and the pushes handed to it in memory; analytics and the user profile have no
// server to go to. Only the members the app calls.
package com.webengage.sdk.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class WebEngage {

    private static final WebEngage instance = new WebEngage();

    private final Analytics analytics = new Analytics();
    private final User user = new User();
    private final List<Map<String, String>> receivedPushes = new ArrayList<>();
    private String registrationId;

    public static WebEngage get() {
        return instance;
    }

    public Analytics analytics() {
        return analytics;
    }

    public User user() {
        return user;
    }

    public synchronized void receive(Map<String, String> data) {
        receivedPushes.add(Collections.unmodifiableMap(data));
    }

    public synchronized List<Map<String, String>> getReceivedPushes() {
        return new ArrayList<>(receivedPushes);
    }

    public synchronized void setRegistrationID(String registrationId) {
        this.registrationId = registrationId;
    }

    public synchronized String getRegistrationID() {
        return registrationId;
    }
}
