// Stand-in for the uma analytics/device module (outside code): called members only. The tracker keeps
// the events it is given in memory and sends nothing.
package com.renvivel.uma;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UmaCore {
    public static volatile boolean terminated;
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static final class Tracker {
        private static final Tracker INSTANCE = new Tracker();
        public final Map<String, String> userProperties = new LinkedHashMap<>();
        public final List<String> events = new ArrayList<>();
        public String userId;
        public boolean started;

        public static Tracker getInstance() {
            return INSTANCE;
        }

        public void init(Context appContext, Object configuration) {
            context = appContext;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserProperty(String name, String value) {
            userProperties.put(name, value);
        }

        public void start() {
            started = true;
        }

        public void flush() {
            events.clear();
        }

        public void stop() {
            started = false;
        }

        public void logEvent(String eventName, Map<String, String> params, int eventVersion, double eventValue) {
            if (started) {
                events.add(eventName);
            }
        }
    }
}
