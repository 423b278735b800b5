package com.renvivel.perfectlib;

import android.util.Base64;

import com.app.sugarcosmetics.TestBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;

import app.sdkinit.SdkHolders;

/**
 * The library's start as a host makes it: PerfectLib.init, which is refused (there is no API key).
 * With a domain, the library's test config.json (init domains only, no key) points its init call at
 * that server first, so later requests ask the backend stand-in's licence check, which refuses too.
 */
final class RefusedInit {

    private RefusedInit() {
    }

    static Throwable run(String initDomain) throws Exception {
        // A new process holds no init answer; other tests in this JVM may have left one.
        SdkHolders.getInitHandler().resetInitState();
        File config = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "config.json");
        if (initDomain != null) {
            try (FileOutputStream out = new FileOutputStream(config)) {
                out.write(Base64.encode(("{\"DOMAINS\":[\"" + initDomain + "\"]}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        }
        AtomicReference<Throwable> failure = new AtomicReference<>();
        PerfectLib.init(RuntimeEnvironment.getApplication(), Configuration.builder().setModelPath(PerfectLib.ModelPath.assets("model")).build(),
                new PerfectLib.InitialCallback() {
                    @Override
                    public void onInitialized(Set<Functionality> functionalities, Map<String, Throwable> errors) {
                        throw new AssertionError("initialized without a licence");
                    }

                    @Override
                    public void onFailure(Throwable t, Map<String, Throwable> errors) {
                        failure.set(t);
                    }
                });
        TestBackend.waitFor(() -> failure.get() != null);
        return failure.get();
    }

    /** The backend stand-in's address (TestBackend.start points the shop's setting at it). */
    static String backend() {
        return System.getProperty("sugar.api.baseUrl");
    }
}
