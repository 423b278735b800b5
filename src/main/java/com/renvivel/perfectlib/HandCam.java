package com.renvivel.perfectlib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyberlink.clgpuimage.hand.CLHandARFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.jniproxy.CUIHandAR;

import java.util.EnumSet;
import java.util.Set;

/**
 * The live camera of the hand try-on (nails, rings, watches, bracelets): a {@link HandApplierTarget}
 * whose appliers render through its hand engine.
 */
@Keep
public class HandCam implements HandApplierTarget {

    /**
     * Told when the camera takes a picture; each hand applier sets its own.
     */
    public interface OnPictureTakenListener {
    }

    public final CUIHandAR handEngineCtrl = new CUIHandAR();
    /**
     * The appliers built on this camera add their work here, so it ends with the camera.
     */
    public final io.reactivex.disposables.CompositeDisposable taskDisposables = new io.reactivex.disposables.CompositeDisposable();
    public volatile OnPictureTakenListener onPictureTakenListener;
    final Set<Functionality> enabledFunctionalities = EnumSet.noneOf(Functionality.class);
    volatile boolean released;

    public final void assertNotReleased() {
        if (released) {
            throw new IllegalStateException("HandCam is released.");
        }
    }

    /**
     * Called by an applier before it is built on this camera: the engine then tracks what that
     * product needs (nails, a finger, the wrist).
     */
    public final synchronized void enableFunctionality(Functionality functionality) {
        assertNotReleased();
        enabledFunctionalities.add(functionality);
    }

    public final CUIHandAR.Model loadNail3dObject(boolean pbr) {
        return new CUIHandAR.Model(pbr ? "nail_pbr" : "nail", "");
    }

    public final CUIHandAR.Model loadRing3dObject(String ringModel) {
        return new CUIHandAR.Model("ring", ringModel);
    }

    public final CUIHandAR.Model loadWrist3dObject(String wristModel, boolean watch) {
        return new CUIHandAR.Model(watch ? "watch" : "bracelet", wristModel);
    }

    /**
     * Decodes the nail art picture at the path into the engine's image slot.
     */
    public static void loadNailArtImage(String path, CLHandARFilter.NailArtImage image) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("Can't decode nail art image: " + path);
        }
        image.image = bitmap;
    }

    /**
     * Hands the camera frame to the engine; the next render is made on it.
     */
    public final void sendCameraFrame(Bitmap frame) {
        assertNotReleased();
        handEngineCtrl.setFrame(frame);
    }

    /**
     * Ends the work of the appliers built on it; afterwards every call fails.
     */
    public final void release() {
        released = true;
        taskDisposables.dispose();
        onPictureTakenListener = null;
    }
}
