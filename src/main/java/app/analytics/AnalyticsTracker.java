/*
 * Adapts the Analytics interface to the UmaCore tracker. The constructor initialises the tracker
 * with the application context and configuration. Each method then passes its arguments through
 * unchanged, fetching the tracker with UmaCore.Tracker.getInstance() on every call rather than
 * holding a reference.
 */
package app.analytics;

import android.content.Context;

import com.renvivel.uma.UmaCore;

import java.util.Map;

import app.config.AnalyticsConfig;

public final class AnalyticsTracker implements Analytics {

    public AnalyticsTracker(Context context, AnalyticsConfig configuration) {
        // Only the application context reaches the tracker, so it never receives an Activity or
        // other short-lived context from the caller.
        Context appContext = context.getApplicationContext();
        UmaCore.Tracker.getInstance().init(appContext, configuration);
    }

    @Override
    public final void setUserId(String userId) {
        UmaCore.Tracker.getInstance().setUserId(userId);
    }

    @Override
    public final void setUserProperty(String userProp, String value) {
        UmaCore.Tracker.getInstance().setUserProperty(userProp, value);
    }

    @Override
    public final void start() {
        UmaCore.Tracker.getInstance().start();
    }

    @Override
    public final void flush() {
        UmaCore.Tracker.getInstance().flush();
    }

    @Override
    public final void stop() {
        UmaCore.Tracker.getInstance().stop();
    }

    @Override
    public final void logEvent(String eventName, Map<String, String> params, int eventVersion, double eventValue) {
        UmaCore.Tracker.getInstance().logEvent(eventName, params, eventVersion, eventValue);
    }
}
