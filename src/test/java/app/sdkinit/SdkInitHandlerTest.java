package app.sdkinit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.util.Base64;

import com.app.sugarcosmetics.TestBackend;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.panel2.PerfectSdkApp;
import app.panel2.SdkConfig;
import app.quicklaunch.PrefsReader;

@RunWith(RobolectricTestRunner.class)
public class SdkInitHandlerTest {

    /** The init domain (from the SDK config file) is the backend stand-in, whose licence check refuses every key. */
    @Before
    public void startServer() throws Exception {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        new PerfectSdkApp(app).onCreate();
        String json = "{\"DOMAINS\":[\"" + System.getProperty("sugar.api.baseUrl") + "\"]}";
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "config.json"))) {
            out.write(Base64.encode(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        SdkConfig.reload();
        SdkHolders.getInitHandler().resetInitState();
        NetworkManager.setDomain(null);
    }

    @After
    public void stopServer() {
        TestBackend.stop();
    }

    /**
     * The network service's first step is the init call, whose answer would set the domain every
     * later request goes to; refused, it sets none and stores none. The SDK reads its settings off
     * the main thread, so the test does too.
     */
    @Test
    public void refusedInitCallSetsNoDomain() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            assertThrows(ExecutionException.class,
                    () -> worker.submit(() -> SdkHolders.getService().getSourceFuture().get(20, TimeUnit.SECONDS)).get());
            String storedProduction = worker.submit(() -> PrefsReader.getInstance().getString("PRODUCTION_DOMAIN", null)).get();

            assertNull(NetworkManager.getCurrentDomain());
            assertNull(storedProduction);
        } finally {
            worker.shutdown();
        }
    }
}
