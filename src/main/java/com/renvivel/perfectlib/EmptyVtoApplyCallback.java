/*
 * Both methods of this VtoApplier.ApplyCallback have empty bodies, so the bitmap and the failure
 * are discarded.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class EmptyVtoApplyCallback implements VtoApplier.ApplyCallback {
    @Override
    public final void onFailure(Throwable throwable) {
    }

    @Override
    public final void onSuccess(Bitmap bitmap) {
    }
}
