/*
 * Abstract entry point for ring virtual try-on. create builds a concrete applier on an IO thread
 * and reports it on the Android main thread. createApplier chooses the concrete type from the
 * target and checks the license flag for that mode. The abstract methods list effect and product
 * ids, apply effect ids or settings, and clear effects, reporting through nested callback
 * interfaces that extend AbstractEffectApplier's callbacks. preloadResources is a static helper
 * that can run before any applier exists.
 */
package com.renvivel.perfectlib;

import source.ApplySource;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.BuildFlags;

import analytics.BraceletSession;

import java.util.List;
import java.util.Objects;

@Keep
@KeepPublicClassMembers
public abstract class RingVtoApplier {
    /**
     * Creator interface for VTO Applier
     */
    @KeepPublicClassMembers
    @Keep
    public interface CreateCallback {
        /**
         * The VTO applier instance is created
         *
         * @param applier the VTO applier
         */
        void onSuccess(RingVtoApplier applier);

        /**
         * The VTO applier is failed to create.
         */
        void onFailure(Throwable throwable);
    }

    public static void preloadResources() {
        // Calls load on a new ring-type BraceletSession; the session object is not kept
        // afterwards.
        new BraceletSession(BraceletSession.Type.RING).load();
    }

    public abstract void getEffectIds(EffectIdCallback effectIdCallback);

    public abstract void getProductIds(ProductIdCallback productIdCallback);

    public abstract void applyEffectIds(List<EffectId> effectIds,
                                        ApplyCallback applyCallback);

    public abstract void clearAllEffects(ApplyCallback applyCallback);

    /**
     * Unlike the other methods, this one returns a Cancelable handle for the apply request.
     */
    public abstract Cancelable apply(List<VtoSetting> vtoSettings,
                                     ApplyCallback applyCallback);

    public static void create(HandApplierTarget handApplierTarget,
                              CreateCallback createCallback) {
        // Both checks run on the caller's thread before anything is scheduled, so a null argument
        // throws NullPointerException at once instead of reaching onFailure.
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // The callable runs on the RxJava IO scheduler. doOnSuccess passes the built applier to
        // RingApplierConsumer while still on that thread. Only then does observeOn switch to the
        // main thread, so createCallback's onSuccess or onFailure always runs on the main thread.
        io.reactivex.Single.fromCallable(RingApplyCallable.create(handApplierTarget))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(RingApplierConsumer.instance())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(CreateRingSuccessConsumer.create(createCallback),
                        CreateRingFailureConsumer.create(createCallback)));
    }

    /**
     * Two target types are supported, a live HandCam and a PhotoHandAr. Each branch first checks
     * its license flag and throws UnsupportedOperationException when it is off. It then enables
     * the RING functionality on the target before building the effect.
     */
    public static RingVtoApplierBase createApplier(HandApplierTarget handApplierTarget) {
        if (BuildFlags.hasHandProducts) {
            if (handApplierTarget instanceof HandCam) {
                if (!PerfectLib.handFunctionalities.ringLiveEnabled)
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                ((HandCam) handApplierTarget).enableFunctionality(Functionality.RING);
                // The effect shares the target's taskDisposables, so its work is tracked alongside
                // the target's own tasks.
                RingHandEffect ringHandEffect = new RingHandEffect(
                        "RingVtoApplierHandCam",
                        ((HandCam) handApplierTarget).taskDisposables,
                        ApplySource.Type.LIVE_CAM,
                        (HandCam) handApplierTarget);
                ((HandCam) handApplierTarget).onPictureTakenListener =
                        HandCamPictureListener.create(ringHandEffect);
                return ringHandEffect;
            } else if (handApplierTarget instanceof PhotoHandAr) {
                if (!PerfectLib.handFunctionalities.ringPhotoEnabled)
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                ((PhotoHandAr) handApplierTarget).enableFunctionality(Functionality.RING);
                // The photo path builds a task-based effect with the PHOTO_EDITING source and
                // installs no picture listener.
                return new RingHandEffectTask("RingVtoApplierPhotoHandAr",
                        ((PhotoHandAr) handApplierTarget).taskDisposables,
                        ApplySource.Type.PHOTO_EDITING,
                        (PhotoHandAr) handApplierTarget);
            }
        }
        // Also reached when BuildFlags.hasHandProducts is false, whatever the target type.
        throw new IllegalArgumentException("Unknown instance of applier target.");
    }

    @KeepPublicClassMembers
    @Keep
    public static interface EffectIdCallback extends AbstractEffectApplier.EffectIdsCallback {
        @Override
        void onSuccess(List<EffectId> effectIds);

        @Override
        void onFailure(Throwable throwable);
    }

    @KeepPublicClassMembers
    @Keep
    public static interface ProductIdCallback extends AbstractEffectApplier.ProductIdsCallback {
        @Override
        void onSuccess(List<ProductId> productIds);

        @Override
        void onFailure(Throwable throwable);
    }

    @KeepPublicClassMembers
    @Keep
    public static interface ApplyCallback extends AbstractEffectApplier.BitmapCallback {
        /**
         * As an interface field this constant is implicitly static and final, so every user shares
         * one instance.
         */
        ApplyCallback NOP = new EmptyApplyCallback();

        @Override
        void onSuccess(Bitmap bitmap);

        @Override
        void onFailure(Throwable throwable);
    }
}
