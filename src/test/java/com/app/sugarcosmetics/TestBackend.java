package com.app.sugarcosmetics;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import backend.BackendServer;

/**
 * The shop's backend stand-in for a test: a validated network, the server on a free port, the API settings (the shop's
 * and the video library's) pointed at it.
 */
public final class TestBackend {
    /** The run's port: the video library builds its services once, on the address that it is first given. */
    private static int port;

    private TestBackend() {
    }

    public static void start() throws Exception {
        validatedNetwork();
        port = BackendServer.start(port);
        System.setProperty("sugar.api.baseUrl", "http://127.0.0.1:" + port + "/");
        System.setProperty("fw.baseUrl", "http://127.0.0.1:" + port + "/fw");
    }

    /** The backend for each test of a class: started before the test, stopped after it. */
    public static TestRule running() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                start();
            }

            @Override
            protected void after() {
                stop();
            }
        };
    }

    /** A validated Wi-Fi network, what the handlers check before they send (else they show the offline page). */
    public static void validatedNetwork() {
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
        System.clearProperty("fw.baseUrl");
    }

    /** Whether the view is drawn on screen with a size: shown, laid out, and some part of it inside its window. */
    public static boolean onScreen(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect());
    }

    /** Runs the main looper until done holds (replies arrive on OkHttp's threads), at most five seconds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
