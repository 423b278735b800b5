/*
 * Public entry point for watch try-on on a hand target. create() checks both arguments for null
 * and runs WatchTargetCallable on the io scheduler. It passes the success through
 * WatchVtoConsumer, still on that thread, and reports success or failure to the callback on the
 * main thread. createApplier chooses the applier by target type, live HandCam or PhotoHandAr. Each
 * is allowed only when the build flag and its own license flag are both on. The abstract methods
 * and nested callback interfaces form the public contract of an applier.
 */
package com.renvivel.perfectlib;

import source.ApplySource;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.BuildFlags;

import java.util.List;
import java.util.Objects;

import analytics.BraceletSession;
import io.reactivex.Single;

@Keep
@KeepPublicClassMembers
public abstract class WatchVtoApplier {

    /**
     * With BuildFlags.watchEnabled off, every target ends in IllegalArgumentException, even a
     * HandCam. A known target without its license gets UnsupportedOperationException before
     * anything on it changes.
     */
    public static WatchVtoApplierBase createApplier(HandApplierTarget handApplierTarget) {
        if (BuildFlags.watchEnabled) {
            if (handApplierTarget instanceof HandCam) {
                if (!PerfectLib.handFunctionalities.watchLiveEnabled) {
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }
                HandCam handCam = (HandCam) handApplierTarget;
                handCam.enableFunctionality(Functionality.WATCH);
                // The applier shares the target's taskDisposables and is tagged as a live-camera
                // source.
                WristVtoApplier applier = new WristVtoApplier("WatchVtoApplierHandCam", handCam.taskDisposables, ApplySource.Type.LIVE_CAM, handCam);
                // Overwrites any earlier picture-taken listener, so the most recently created live
                // applier handles captured pictures.
                handCam.onPictureTakenListener = PictureTakenListener2.create(applier);
                return applier;
            }
            if (handApplierTarget instanceof PhotoHandAr) {
                if (!PerfectLib.handFunctionalities.watchPhotoEnabled) {
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }
                PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;
                photoHandAr.enableFunctionality(Functionality.WATCH);
                // The photo path builds a WristRenderer, tagged as photo editing, and sets no
                // picture listener.
                return new WristRenderer("WatchVtoApplierPhotoHandAr", photoHandAr.taskDisposables, ApplySource.Type.PHOTO_EDITING, photoHandAr);
            }
        }
        throw new IllegalArgumentException("Unknown instance of applier target.");
    }

    /**
     * Each call starts a new BraceletSession of type WATCH.
     */
    public static void initWatch() {
        new BraceletSession(BraceletSession.Type.WATCH).start();
    }

    public static void create(HandApplierTarget handApplierTarget, final CreateCallback createCallback) {
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");
        // The observer returned by subscribeWith is not kept, so nothing here can dispose of the
        // request once it starts.
        Single.fromCallable(WatchTargetCallable.create(handApplierTarget))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(WatchVtoConsumer.getInstance())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.internal.observers.ConsumerSingleObserver<>(CreateWatchSuccessConsumer.create(createCallback), CreateWatchFailureConsumer.create(createCallback)));
    }

    public abstract void applyEffectIds(List<EffectId> effectIds, ApplyCallback applyCallback);

    public abstract Cancelable apply(List<VtoSetting> settings, ApplyCallback callback);

    public abstract void clearAllEffects(ApplyCallback applyCallback);

    public abstract void getEffectIds(EffectIdCallback effectIdCallback);

    public abstract void getProductIds(ProductIdCallback productIdCallback);

    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback extends AbstractEffectApplier.BitmapCallback {
        /**
         * Shared callback for callers that ignore the result; its behaviour is whatever
         * EmptyWatchApplyCallback does.
         */
        ApplyCallback NOP = new EmptyWatchApplyCallback();

        @Override
        void onFailure(Throwable throwable);

        @Override
        void onSuccess(Bitmap bitmap);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onFailure(Throwable th);

        void onSuccess(WatchVtoApplier watchVtoApplier);
    }

    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback extends AbstractEffectApplier.EffectIdsCallback {
        @Override
        void onFailure(Throwable throwable);

        @Override
        void onSuccess(List<EffectId> effectIds);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback extends AbstractEffectApplier.ProductIdsCallback {
        @Override
        void onFailure(Throwable throwable);

        @Override
        void onSuccess(List<ProductId> productIds);
    }
}
