/*
 * Consumer that forwards each emitted Bitmap to PhotoMakeup.callbackOnSplitScreen, together with
 * the switch-face-index callback captured at creation.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import io.reactivex.functions.Consumer;

public final class FaceIndexBitmapConsumer implements Consumer {
    public final PhotoMakeup.SwitchFaceIndexCallback callback;

    public FaceIndexBitmapConsumer(PhotoMakeup.SwitchFaceIndexCallback switchFaceIndexCallback) {
        this.callback = switchFaceIndexCallback;
    }

    public static Consumer create(PhotoMakeup.SwitchFaceIndexCallback switchFaceIndexCallback) {
        return new FaceIndexBitmapConsumer(switchFaceIndexCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Non-Bitmap emissions fail the cast with ClassCastException; the callback is the same
        // object for every emission.
        PhotoMakeup.callbackOnSplitScreen(this.callback, (Bitmap) obj);
    }
}
