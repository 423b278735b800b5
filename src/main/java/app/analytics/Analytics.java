/*
 * Declares the analytics contract: user id and properties, versioned events that carry a numeric
 * value, and start, flush and stop controls, plus a shared instance that ignores every call.
 */
package app.analytics;

import com.renvivel.uma.AnalyticsDelegate;

import java.util.Map;

public interface Analytics {

    Analytics NO_OP = new NoOpAnalytics();

    /**
     * Shared delegate whose getAnalytics returns NO_OP, or throws once UmaCore reports
     * termination.
     */
    AnalyticsDelegate DEFAULT_PROVIDER = new AnalyticsProvider();

    void setUserId(String userId);

    void setUserProperty(String userProp, String value);

    void flush();

    void logEvent(String eventName, Map<String, String> eventParams, int eventVersion, double eventValue);

    void start();

    void stop();

    final class NoOpAnalytics implements Analytics {

        @Override
        public final void setUserId(String userId) {}

        @Override
        public final void setUserProperty(String userProp, String value) {}

        @Override
        public final void flush() {}

        @Override
        public final void start() {}

        @Override
        public final void stop() {}

        @Override
        public final void logEvent(String eventName, Map<String, String> eventParams, int eventVersion, double eventValue) {}
    }
}
