// Stand-in for the uma analytics/device module (outside code): called members only.
package com.renvivel.uma;

public class AnalyticsDelegate {
}
