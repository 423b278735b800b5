// Stand-in for Razorpay checkout's callback with the installed UPI apps (the SDK is not served).
package com.razorpay;

import java.util.List;

public interface RzpUpiSupportedAppsCallback {

    void onReceiveUpiSupportedApps(List<ApplicationDetails> apps);
}
