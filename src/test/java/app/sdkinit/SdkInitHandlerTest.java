package app.sdkinit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Base64;

import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.config.ServerConfig;
import app.panel2.PerfectSdkApp;
import app.panel2.SdkConfig;
import app.quicklaunch.PrefsReader;

@RunWith(RobolectricTestRunner.class)
public class SdkInitHandlerTest {

    private HttpServer server;
    private String base;

    /** The init domain (from the SDK config file) answers with the domains to use, pointing at itself under /content. */
    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ymk/init", exchange -> {
            String domain = base + "/content";
            byte[] body = ("{\"status\":\"OK\",\"testbeddomain\":\"" + base + "/testbed\",\"productiondomain\":\"" + domain
                    + "\",\"heServerDomain\":\"" + domain + "\",\"aiApiDomain\":\"" + domain + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        Context app = RuntimeEnvironment.getApplication();
        new PerfectSdkApp(app).onCreate();
        String json = "{\"DOMAINS\":[\"" + base + "\"]}";
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalFilesDir(null), "config.json"))) {
            out.write(Base64.encode(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        SdkConfig.reload();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The network service's first step is the init call; its answer sets the domain every later
     * request goes to. The SDK reads its settings off the main thread, so the test does too.
     */
    @Test
    public void initCallSetsTheDomains() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        ServerConfig config = worker.submit(() -> SdkHolders.getService().getSourceFuture().get(20, TimeUnit.SECONDS)).get();
        String storedTestbed = worker.submit(() -> PrefsReader.getInstance().getString("TESTBED_DOMAIN", null)).get();
        worker.shutdown();

        assertEquals(base + "/content", config.getProductionDomain());
        assertEquals(base + "/content", NetworkManager.getCurrentDomain());
        assertEquals(base + "/testbed", storedTestbed);
        assertEquals(base + "/content/ymk/sku/list", NetworkManager.Urls.getSkuListUrl());
    }
}
