// Stand-in for the hand AR engine's native object (a renderer): called members only; no native code runs.
// It keeps the frame it was given and hands a copy of it back as the result of every render; the effect
// that was asked for is only recorded.
package com.renvivel.perfectlib.jniproxy;

import android.graphics.Bitmap;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class CUIHandAR {
    /** A 3D object the engine wears on the hand: what it is and where its data lies. */
    public static final class Model {
        public final String kind;
        public final String source;

        public Model(String kind, String source) {
            this.kind = kind;
            this.source = source;
        }
    }

    private volatile Bitmap frame;
    private volatile Model lastModel;

    public void setFrame(Bitmap frame) {
        this.frame = frame;
    }

    /** The model of the last render, null after clearAllEffects. */
    public Model getLastModel() {
        return lastModel;
    }

    public ListenableFuture<Bitmap> applyNail(Model model, Object parameters) {
        return render(model);
    }

    public ListenableFuture<Bitmap> applyRing(Model model, Object position, Object options) {
        return render(model);
    }

    public ListenableFuture<Bitmap> applyWrist(Model model, Object placement, Object options) {
        return render(model);
    }

    public ListenableFuture<Bitmap> clearAllEffects() {
        return render(null);
    }

    private ListenableFuture<Bitmap> render(Model model) {
        lastModel = model;
        final Bitmap current = frame;
        if (current == null) {
            return Futures.immediateFailedFuture(new IllegalStateException("No frame"));
        }
        return Futures.immediateFuture(current.copy(current.getConfig(), false));
    }
}
