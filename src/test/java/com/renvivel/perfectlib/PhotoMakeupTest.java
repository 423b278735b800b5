package com.renvivel.perfectlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoMakeupTest {

    /**
     * Photo makeup needs a passed init, and its instance a licensed makeup functionality, so it never reaches
     * the engine's face detection (the engine stand-in is left as it is).
     */
    @Test
    public void photoMakeupNeedsInitAndLicence() {
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> PhotoMakeup.create(photo, new PhotoMakeup.CreateCallback() {
            @Override
            public void onFailure(Throwable throwable) {
            }

            @Override
            public void onSuccess(PhotoMakeup photoMakeup) {
            }
        }));
        assertEquals("PerfectLib.init() must be called first.", e.getMessage());
        UnsupportedOperationException u = assertThrows(UnsupportedOperationException.class, () -> PhotoMakeup.newInstance(photo));
        assertEquals("Doesn't have a valid license.", u.getMessage());
    }
}
