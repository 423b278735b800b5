/*
 * A RingVtoApplier.ApplyCallback whose methods have empty bodies, so both the bitmap and the
 * failure are dropped.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class EmptyApplyCallback implements RingVtoApplier.ApplyCallback {
    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
    }
}
