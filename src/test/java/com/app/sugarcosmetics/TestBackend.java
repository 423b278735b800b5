package com.app.sugarcosmetics;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;

/** The shop's backend stand-in for a test: a validated network, the server on a free port, the API setting pointed at it. */
public final class TestBackend {

    private TestBackend() {
    }

    public static void start() throws Exception {
        online();
        System.setProperty("sugar.api.baseUrl", "http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    /** A validated Wi-Fi network, what the handlers check before they send (else they show the offline page). */
    public static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public static void stop() {
        BackendServer.stop();
        System.clearProperty("sugar.api.baseUrl");
    }

    /** Runs the main looper until done holds (replies arrive on OkHttp's threads), at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
