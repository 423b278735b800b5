/*
 * Exercises PerfectLib's lifecycle without a licence. A refused init leaves the state RELEASED,
 * settings that need init throw, and settings that don't still apply; release completes, and init
 * can be asked again. The file also tests two helpers directly: the date checks of
 * addLicensedFunctionality, and how handleRemoteConfigInitializationError treats an authorization
 * failure compared with a network error. The host app's onCreate runs before each test and the
 * test backend is stopped after it. Callback outcomes are awaited with TestBackend.waitFor.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.app.sugarcosmetics.TestBackend;
import com.renvivel.perfectlib.exceptions.AuthorizationFailedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ServerConfig;
import app.panel2.PerfectSdkApp;
import app.quicklaunch.PrefsReader;

@RunWith(RobolectricTestRunner.class)
public class PerfectLibTest {

    @Before
    public void startSdkApp() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** The app ships no SDK config with an API key, so init is refused; the calls that need no init still work. */
    @Test
    public void initWithoutLicenceIsRefusedAndSettingsWithoutInitWork() throws Exception {
        // With null, RefusedInit writes no config.json, and the test expects init to fail with an
        // IOException as its cause.
        Throwable failure = RefusedInit.run(null);

        assertTrue(failure.getCause() instanceof IOException);
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
        // Locale, country and cache size are expected to throw IllegalStateException while the
        // state is RELEASED.
        assertThrows(IllegalStateException.class, () -> PerfectLib.setLocaleCode("en_IN"));
        assertThrows(IllegalStateException.class, () -> PerfectLib.setCountryCode("in"));
        assertThrows(IllegalStateException.class, () -> PerfectLib.setMaxCacheSize(100));

        // Debug mode and download cache strategy are accepted without init, and the strategy reads
        // back as it was set.
        PerfectLib.setDebugMode(DebugMode.builder().enableLogcat(Log.VERBOSE).build());
        PerfectLib.setDownloadCacheStrategy(DownloadCacheStrategy.UPDATE_FIRST);
        assertEquals(DownloadCacheStrategy.UPDATE_FIRST, PerfectLib.getDownloadCacheStrategy());
        assertFalse(PerfectLib.getVersion().isEmpty());
        List<String> released = new ArrayList<>();
        // release is expected to call its callback exactly once, even though init never succeeded.
        PerfectLib.release(() -> released.add("released"));
        TestBackend.waitFor(() -> !released.isEmpty());
        assertEquals(1, released.size());
    }

    /** A config with init domains but no key fails before any request; a release asked meanwhile ends, and init can be asked again. */
    @Test
    public void refusedInitLeavesTheSdkReleasedForTheNextInit() throws Exception {
        TestBackend.start();
        List<String> released = new ArrayList<>();
        // The callbacks are empty because the test does not wait for init's result, only for the
        // release asked right after it.
        PerfectLib.init(RuntimeEnvironment.getApplication(), Configuration.DEFAULT, new PerfectLib.InitialCallback() {
            @Override
            public void onInitialized(Set<Functionality> functionalities, java.util.Map<String, Throwable> errors) {
            }

            @Override
            public void onFailure(Throwable t, java.util.Map<String, Throwable> errors) {
            }
        });
        // This release is asked while init may still be running, and the test expects it to finish
        // and leave the state RELEASED.
        PerfectLib.release(() -> released.add("released"));
        TestBackend.waitFor(() -> !released.isEmpty());
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());

        // A second init, this time with the backend as its domain, fails with the
        // configuration-file message and still leaves the SDK released.
        Throwable again = RefusedInit.run(RefusedInit.backend());
        assertEquals("No valid configuration file.", again.getMessage());
        assertEquals(PerfectLib.State.RELEASED, PerfectLib.getState());
    }

    /** A feature is offered only under a licence that has started and not expired; developer mode admits none that expired. */
    @Test
    public void licenceDatesDecideTheFunctionality() {
        // All three cases are set relative to now: no range at all, a range that ended 10 s ago,
        // and a range that starts in 10 s.
        long now = System.currentTimeMillis();
        Set<Functionality> offered = EnumSet.noneOf(Functionality.class);
        // With a null range nothing is offered, even though the flag is true.
        PerfectLib.addLicensedFunctionality(null, offered, Functionality.MAKEUP, true);
        // The NAIL range ended 10 s ago, and it is refused even with the flag true.
        PerfectLib.addLicensedFunctionality(range(now - 20_000, now - 10_000), offered, Functionality.NAIL, true);
        // The RING range starts in 10 s, so a licence that has not begun is refused too; together
        // the three cases leave the set empty.
        PerfectLib.addLicensedFunctionality(range(now + 10_000, now + 20_000), offered, Functionality.RING, false);
        assertTrue(offered.isEmpty());
    }

    /** An authorization failure of the init call fails init and is stored; later network errors then fail init too. */
    @Test
    public void authorizationFailureFailsInit() throws Exception {
        // A single worker runs the two blocking calls and the preference read one after another,
        // in the order they are submitted.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // The result is cast to Completable, and blockingGet returns its error, which here is
            // expected to be the AuthorizationFailedException itself.
            Throwable refused = worker.submit(() -> ((io.reactivex.Completable) PerfectLib.handleRemoteConfigInitializationError(
                    new AuthorizationFailedException(601))).blockingGet()).get();
            // Reads the stored code with a default of 0, so finding 601 shows that the
            // authorization failure was saved.
            int stored = worker.submit(() -> PrefsReader.getInstance().getInt("45619df4-1ce2-41cf-bc62-64d8c0fc00dc", 0)).get();
            // With the authorization failure already stored, an IOException is expected to fail as
            // well, with its own message kept.
            Throwable offline = worker.submit(() -> ((io.reactivex.Completable) PerfectLib.handleRemoteConfigInitializationError(
                    new IOException("offline"))).blockingGet()).get();

            assertTrue(refused instanceof AuthorizationFailedException);
            assertEquals(601, stored);
            assertEquals("offline", offline.getMessage());
        } finally {
            worker.shutdown();
        }
    }

    /**
     * Builds a DateRange through Gson from JSON holding startDate and endDate as epoch
     * milliseconds; for example, start 1000 and end 2000 give {"startDate":1000,"endDate":2000}.
     */
    private static ServerConfig.FeatureSchedule.DateRange range(long start, long end) {
        // As the init answer's licence periods are read.
        return new com.google.gson.Gson().fromJson("{\"startDate\":" + start + ",\"endDate\":" + end + "}",
                ServerConfig.FeatureSchedule.DateRange.class);
    }
}
