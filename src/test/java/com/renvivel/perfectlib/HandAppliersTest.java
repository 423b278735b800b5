/*
 * Checks, under Robolectric, that the four hand try-on appliers (nail, ring, watch and bracelet)
 * cannot be created without a licence, and that a hand target the library has no case for is
 * rejected. Each create call reports its result through a callback instead of throwing. The tests
 * therefore collect the failures in a list and poll it with TestBackend.waitFor until the expected
 * count arrives, and only then assert. Neither test calls PerfectLib.init.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.app.sugarcosmetics.TestBackend;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandAppliersTest {

    /** The host's hand camera needs no init, but each hand applier on it is refused without a licence. */
    @Test
    public void handAppliersRefuseWithoutLicence() throws Exception {
        // A bare HandCam is built with no init, and the test expects that to succeed; the refusal
        // is expected to come later, from each applier's create.
        HandCam cam = new HandCam();
        // Filled only by the failure callbacks, and read only after waitFor has seen all four
        // entries.
        List<Throwable> failures = new ArrayList<>();
        NailVtoApplier.create(cam, new NailVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(NailVtoApplier applier) {
                // Any successful creation fails the test, because the callback raises an
                // AssertionError.
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        RingVtoApplier.create(cam, new RingVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(RingVtoApplier applier) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        WatchVtoApplier.create(cam, new WatchVtoApplier.CreateCallback() {
            @Override
            public void onFailure(Throwable th) {
                failures.add(th);
            }

            @Override
            public void onSuccess(WatchVtoApplier watchVtoApplier) {
                throw new AssertionError();
            }
        });
        BraceletVtoApplier.create(cam, new BraceletVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(BraceletVtoApplier vtoApplier) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable t) {
                failures.add(t);
            }
        });
        // The assertEquals below still checks the count, in case waitFor returns with fewer than
        // four entries.
        TestBackend.waitFor(() -> failures.size() == 4);
        assertEquals(4, failures.size());
        for (Throwable t : failures) {
            // Every applier must fail the same way, with an UnsupportedOperationException carrying
            // this exact licence message, so a different error from any one of them fails the
            // loop.
            assertTrue(t instanceof UnsupportedOperationException);
            assertEquals("Doesn't have a valid license.", t.getMessage());
        }
    }

    /** A photo target is refused by its own licence flag; a hand target the library doesn't know is rejected. */
    @Test
    public void photoTargetIsRefusedAndUnknownTargetRejected() throws Exception {
        List<Throwable> failures = new ArrayList<>();
        // An 8x8 ARGB bitmap is enough to build a PhotoHandAr here, because the test expects the
        // licence refusal and never uses the pixels.
        NailVtoApplier.create(new PhotoHandAr(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)), new NailVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(NailVtoApplier applier) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        // The nail failure is awaited before the ring applier is created, so index 0 is always the
        // nail refusal and index 1 the ring rejection, as the final asserts assume.
        TestBackend.waitFor(() -> failures.size() == 1);
        // An empty anonymous HandApplierTarget is expected to fail with IllegalArgumentException
        // rather than with the licence error.
        RingVtoApplier.create(new HandApplierTarget() {
        }, new RingVtoApplier.CreateCallback() {
            @Override
            public void onSuccess(RingVtoApplier applier) {
                throw new AssertionError();
            }

            @Override
            public void onFailure(Throwable throwable) {
                failures.add(throwable);
            }
        });
        TestBackend.waitFor(() -> failures.size() == 2);

        assertTrue(failures.get(0) instanceof UnsupportedOperationException);
        assertTrue(failures.get(1) instanceof IllegalArgumentException);
    }
}
