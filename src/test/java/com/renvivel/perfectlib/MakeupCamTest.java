/*
 * Checks that a CameraView can be built without init, with a GPU image and CENTER_INSIDE as its
 * scale type, while MakeupCam.create on that view throws IllegalStateException at once because
 * PerfectLib.init was never called.
 */
package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MakeupCamTest {

    /** The host's camera view is built with its GPU image; the live makeup camera on it needs a passed init. */
    @Test
    public void cameraViewIsBuiltButMakeupCamNeedsInit() {
        CameraView view = new CameraView(RuntimeEnvironment.getApplication());
        assertNotNull(view.getGPUImage());
        assertEquals(CameraView.ScaleType.CENTER_INSIDE, view.getScaleType());

        // Unlike the hand appliers, this refusal is thrown synchronously from create, so the empty
        // callbacks are not reached in this test.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> MakeupCam.create(view, new MakeupCam.CreateCallback() {
            @Override
            public void onSuccess(MakeupCam makeupCam) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        }));
        assertEquals("PerfectLib.init() must be called first.", e.getMessage());
    }
}
