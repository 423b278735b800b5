/*
 * Supplies Analytics through the library's delegate type: NO_OP while UmaCore is live, and an
 * IllegalStateException once UmaCore.terminated is set.
 */
package app.analytics;

import com.renvivel.uma.AnalyticsDelegate;
import com.renvivel.uma.UmaCore;

public final class AnalyticsProvider extends AnalyticsDelegate {

    @Override
    public final Analytics getAnalytics() {
        if (UmaCore.terminated) {
            throw new IllegalStateException("Already terminated! onTerminate() was called.");
        }

        return Analytics.NO_OP;
    }

}
