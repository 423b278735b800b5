// Stand-in for Razorpay checkout's description of an installed UPI app (the SDK is not served).
package com.razorpay;

public class ApplicationDetails {

    private final String appName;
    private final String packageName;

    public ApplicationDetails(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The SDK sends each app's logo; the stand-in has none, so rows show their placeholder. */
    public String getIconBase64() {
        return null;
    }
}
