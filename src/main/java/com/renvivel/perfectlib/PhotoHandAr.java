package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.jniproxy.CUIHandAR;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

/**
 * The hand try-on on a still photo: a {@link HandApplierTarget} whose appliers render the photo
 * through its hand engine.
 */
@Keep
public class PhotoHandAr implements HandApplierTarget {

    public final CUIHandAR handEngineCtrl = new CUIHandAR();
    public final io.reactivex.disposables.CompositeDisposable taskDisposables = new io.reactivex.disposables.CompositeDisposable();
    final Set<Functionality> enabledFunctionalities = EnumSet.noneOf(Functionality.class);
    Bitmap photo;
    volatile boolean released;

    public PhotoHandAr(Bitmap photo) {
        setPhoto(photo);
    }

    public final void setPhoto(Bitmap photo) {
        this.photo = Objects.requireNonNull(photo, "photo can't be null");
        handEngineCtrl.setFrame(photo);
    }

    public final void assertNotReleased() {
        if (released) {
            throw new IllegalStateException("PhotoHandAr is released.");
        }
    }

    /**
     * The appliers render only on a live object that holds a photo.
     */
    public final void validateState() {
        assertNotReleased();
        if (photo == null) {
            throw new IllegalStateException("No photo is set.");
        }
    }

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
     * Ends the work of the appliers built on it; afterwards every call fails.
     */
    public final void release() {
        released = true;
        taskDisposables.dispose();
    }
}
