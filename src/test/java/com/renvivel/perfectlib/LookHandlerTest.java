/*
 * Checks that looks stay unavailable when init is refused. After RefusedInit runs against the test
 * backend, no LookHandler instance exists, and fetching a look's metadata fails with the backend's
 * refusal. The host app's onCreate runs before each test, and the backend is stopped after it, so
 * every test starts it afresh.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.sugarcosmetics.TestBackend;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.panel2.PerfectSdkApp;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LookHandlerTest {

    @Before
    public void startSdkApp() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /** With init refused there is no look handler, and a look's metadata (first step of a look download) is refused by the licence check. */
    @Test
    public void looksAreBehindTheLicence() throws Exception {
        TestBackend.start();
        // Passing the backend address makes the init call, and the requests after it, go to the
        // test backend.
        RefusedInit.run(RefusedInit.backend());
        assertNull(LookHandler.getInstance());

        // ignoreElement turns the result into a Completable, so blockingGet returns the error
        // instead of throwing it; rootCause then unwraps it down to the backend's message.
        Throwable refused = LookHandler.fetchLookMetadata(Collections.singletonList("look-1"))
                .subscribeOn(Schedulers.io()).ignoreElement().blockingGet();
        assertEquals("server status is not ok", SkuHandlerTest.rootCause(refused).getMessage());
    }
}
