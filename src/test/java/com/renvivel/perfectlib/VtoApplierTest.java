/*
 * Checks the generic VtoApplier path without a licence. After a refused init, downloading a SKU,
 * the first step of applying, fails with the backend's refusal. An empty SKU guid fails before any
 * request, and an ApplierTarget the library has no case for fails through the create callback with
 * IllegalArgumentException. Each test begins with the host app's onCreate and ends by stopping the
 * test backend.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.sugarcosmetics.TestBackend;
import com.renvivel.perfectlib.internal.InternalCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download2.NetworkTaskManager;
import app.panel2.PerfectSdkApp;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class VtoApplierTest {

    @Before
    public void startSdkApp() {
        new PerfectSdkApp(RuntimeEnvironment.getApplication()).onCreate();
    }

    @After
    public void stopBackend() {
        TestBackend.stop();
    }

    /**
     * An applier needs a MakeupCam or PhotoMakeup (both refused without init); applying starts by downloading
     * the SKU, which the licence check refuses.
     */
    @Test
    public void applyingIsBehindTheLicence() throws Exception {
        TestBackend.start();
        RefusedInit.run(RefusedInit.backend());

        // The download uses a cache named "test", NORMAL priority, the FILE image source and null
        // as the last argument; ignoreElement makes the result a Completable, so blockingGet
        // yields the error.
        Throwable refused = ApplyEffectUtility.downloadSku("sku-1", new InternalCache("test"), NetworkTaskManager.Priority.NORMAL,
                Configuration.ImageSource.FILE, null).subscribeOn(Schedulers.io()).ignoreElement().blockingGet();
        assertEquals("server status is not ok", SkuHandlerTest.rootCause(refused).getMessage());
    }

    /** An empty SKU guid fails before any request; a target the library doesn't know fails through the create callback. */
    @Test
    public void badSkuOrTargetFails() throws Exception {
        // No backend is started and no scheduler is set here, because the empty guid is expected
        // to be rejected before any request is made.
        Throwable empty = ApplyEffectUtility.downloadSku("", new InternalCache("test"), NetworkTaskManager.Priority.NORMAL,
                Configuration.ImageSource.FILE, null).ignoreElement().blockingGet();
        List<Throwable> failures = new ArrayList<>();
        // An empty anonymous ApplierTarget is expected to reach onFailure with an
        // IllegalArgumentException.
        VtoApplier.create(new ApplierTarget() {
        }, new VtoApplier.CreateCallback() {
            @Override
            public void onSuccess(VtoApplier applier) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        TestBackend.waitFor(() -> !failures.isEmpty());

        assertEquals("Empty sku guid.", empty.getMessage());
        assertTrue(failures.get(0) instanceof IllegalArgumentException);
    }
}
