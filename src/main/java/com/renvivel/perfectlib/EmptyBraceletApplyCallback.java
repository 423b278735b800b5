/*
 * Bracelet apply callback that ignores both outcomes: the rendered Bitmap and any failure are
 * dropped.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class EmptyBraceletApplyCallback implements BraceletVtoApplier.ApplyCallback {
    @Override
    public final void onSuccess(final Bitmap bitmap) {
    }

    @Override
    public final void onFailure(final Throwable t) {
    }
}
