// Stand-in for the uma analytics/device module (outside code): called members only.
package com.renvivel.uma;

/** Hands the library the analytics it reports its events to. */
public abstract class AnalyticsDelegate {
    public abstract Object getAnalytics();
}
