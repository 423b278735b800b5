/*
 * Nail apply callback that ignores both outcomes: failures and result bitmaps are dropped without
 * any effect.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class NoOpApplyCallback implements NailVtoApplier.ApplyCallback {
    @Override
    public void onFailure(Throwable exception) {
    }

    @Override
    public void onSuccess(Bitmap result) {
    }
}
