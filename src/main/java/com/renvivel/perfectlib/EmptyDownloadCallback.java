/*
 * Implements VtoApplier.DownloadAndApplyCallback with three empty methods. Passing it means
 * progress values, success bitmaps and failure Throwables are all dropped without being logged or
 * rethrown.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

public final class EmptyDownloadCallback implements VtoApplier.DownloadAndApplyCallback {
    @Override // com.renvivel.perfectlib.VtoApplier.DownloadAndApplyCallback
    public final void downloadProgress(double d) {
    }

    @Override // com.renvivel.perfectlib.VtoApplier.DownloadAndApplyCallback
    public final void onSuccess(Bitmap bitmap) {
    }

    @Override // com.renvivel.perfectlib.VtoApplier.DownloadAndApplyCallback
    public final void onFailure(Throwable th) {
    }
}
