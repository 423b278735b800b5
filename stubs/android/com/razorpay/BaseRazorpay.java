// Stand-in for Razorpay checkout's base class (the SDK is a payment service and not served). The
// installed UPI apps are read from the device's package manager (the apps that open upi://pay
// links); bank and wallet logos come from Razorpay's CDN, which can't be had, so there are none.
package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaseRazorpay {

    public String getBankLogoUrl(String bankCode) {
        return null;
    }

    public String getWalletLogoUrl(String walletCode) {
        return null;
    }

    public static List<ApplicationDetails> getAppsWhichSupportUpi(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        ArrayList<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(upiIntent, 0)) {
            apps.add(new ApplicationDetails(String.valueOf(info.loadLabel(packageManager)),
                    info.activityInfo.packageName));
        }
        return apps;
    }

    public static void getAppsWhichSupportUpi(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(getAppsWhichSupportUpi(context));
    }
}
