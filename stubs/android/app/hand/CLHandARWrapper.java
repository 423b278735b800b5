// Stand-in for the hand AR engine (a renderer that can't be had): the parameter side of one detector,
// opened for the live camera or for a photo. Called members only; no native code runs. It takes the
// nail art pictures as the renderer's textures, a texture being a 32-bit ARGB bitmap.
package app.hand;

import android.graphics.Bitmap;

import java.util.Objects;

import app.detector.DetectorType;
import source.ApplySource;

public final class CLHandARWrapper {
    private final DetectorType detectorType;
    private volatile boolean released;

    /** The stand-in opens the detector the same way for both sources. */
    public CLHandARWrapper(DetectorType detectorType, ApplySource.Type source) {
        this.detectorType = Objects.requireNonNull(detectorType, "detectorType can't be null");
    }

    /** The picture as the renderer's texture: the same bitmap when it is ARGB_8888 already, else an ARGB_8888 copy. */
    public Bitmap toNailArtTexture(Bitmap picture) {
        if (released) {
            throw new IllegalStateException(detectorType + " detector is released.");
        }
        return picture.getConfig() == Bitmap.Config.ARGB_8888 ? picture : picture.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void release() {
        released = true;
    }
}
