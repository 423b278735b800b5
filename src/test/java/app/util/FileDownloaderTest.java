/*
 * Tests the download path against an in-process JDK HttpServer. One test downloads a zip through a
 * download built on the SDK's network service, then unpacks it with FileDownloader.unzipAfter. The
 * other drives a single-thread TaskExecutor directly and checks that a part whose download stops
 * being current and is then taken by key does not finish. The server starts on a free local port
 * before each test and stops after it.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.download2.Download;
import app.download2.DownloadTaskBuilder;
import app.download2.KeyValue;
import app.panel2.PerfectSdkApp;
import app.sdkinit.SdkHolders;
import app.storage2.StoragePaths;
import download.BaseDownloadTask;
import download.DownloadTask;
import download.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private HttpServer server;
    private String base;

    /** The server holds one SKU set as a zip: its metadata and a thumbnail in a folder. */
    @Before
    public void startServer() throws Exception {
        // Creates the SDK app before the test uses the download path and the SDK's network
        // service.
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The zip is built in memory, so its bytes and length are known before the server starts.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("skuset.json"));
            zip.write("{\"skuSetId\":\"SET-1\"}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("images/thumb.png"));
            zip.write(new byte[] {1, 2, 3});
        }
        // final so the handler lambda can capture it; its length goes in the response headers as a
        // fixed content length.
        final byte[] body = bytes.toByteArray();
        // Port 0 asks for a free port, and base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/files/SET-1.zip", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** A SKU set's zip is downloaded by the SDK's network service and unpacked into the download store. */
    @Test
    public void skuSetIsDownloadedAndUnzippedIntoTheStore() throws Exception {
        // The zip lands at skuset/SET-1.zip under the download path and unpacks into the sibling
        // folder SET-1; the parent folder is made first.
        File zipFile = new File(StoragePaths.getDownloadPath(), "skuset/SET-1.zip");
        File folder = new File(StoragePaths.getDownloadPath(), "skuset/SET-1");
        zipFile.getParentFile().mkdirs();
        // The destination handed to setDestinationDir is the zip file's own path, not a folder.
        Download download = new DownloadTaskBuilder()
                .setUri(URI.create(base + "/files/SET-1.zip"))
                .setDestinationDir(zipFile)
                .build(SdkHolders.getService());
        // Maps the enqueue result, a FileKeyValue, to its File on whichever thread completes it.
        ListenableFuture<File> downloaded = Futures.transform(download.enqueue(null), KeyValue.FileKeyValue::getFile, MoreExecutors.directExecutor());

        // unzipAfter unpacks the downloaded file into folder and yields that folder; get gives up
        // after 20 seconds.
        File unzipped = FileDownloader.unzipAfter(downloaded, folder).get(20, TimeUnit.SECONDS);

        assertEquals(folder, unzipped);
        assertEquals("{\"skuSetId\":\"SET-1\"}", new String(Files.readAllBytes(new File(folder, "skuset.json").toPath()), StandardCharsets.UTF_8));
        // The thumbnail entry was written with three bytes.
        assertEquals(3, new File(folder, "images/thumb.png").length());
        assertFalse(download.isCancelled());
    }

    /** A part paused for another download and then stopped while its request is out stays stopped. */
    @Test
    public void aPartPausedAndThenStoppedDoesNotFinish() throws Exception {
        // asked opens when the server receives the request; answer holds the reply back until the
        // test releases it.
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        server.createContext("/files/part.bin", exchange -> {
            asked.countDown();
            // Waits up to ten seconds for the test to release the reply; an interrupt is swallowed
            // and the reply is sent anyway.
            try { answer.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write(new byte[] {1, 2, 3});
            exchange.close();
        });
        // A single worker thread, so the part runs alone.
        TaskExecutor pool = TaskExecutor.create(1, Thread::new);
        // Key object that marks which download the part belongs to.
        Object download = new Object();
        // Part index 0; notifyPartStart is overridden to do nothing.
        DownloadTask part = new DownloadTask(new BaseDownloadTask.Builder(URI.create(base + "/files/part.bin"),
                File.createTempFile("part", ".bin")).setKey(download), 0) {
            @Override public void notifyPartStart() { }
        };
        pool.execute(part);
        // The pause must come while the request is out, so the test waits for the server to see
        // it.
        asked.await(10, TimeUnit.SECONDS);
        // Makes another download's key current, which the test treats as pausing this one.
        pool.getTaskQueue().setCurrentKey(new Object(), pool.activeTasks);
        // Then stops this download's parts through its key.
        pool.takeByKey(download);
        // Only now does the server send its three bytes.
        answer.countDown();
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);
        // The part must not count as done, even though the server answered in full.
        assertFalse(part.isDone());
    }
}
