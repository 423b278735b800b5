/*
 * Applies makeup effects to one still image by running it through a native face-tracking session
 * and a GPU filter chain on a dedicated GL thread. The constructor loads the licensed models,
 * turns the bitmap into a YUV frame and hands it to FrameProcessingThread, whose looper then
 * serves every later GL task. Public calls are made on the main thread: create builds the instance
 * on an io thread, detectFace runs detection off the main thread and records the faces, and
 * setFace picks the one face PhotoMakeupRenderer keeps when rendering. Detection, rendering and
 * eye-model setup take EffectApplier.writeLock around the native session, and release tears
 * everything down once through a shared cached task.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.cyberlink.clgpuimage.GPUImageRenderer;
import com.cyberlink.clgpuimage.PixelBuffer;
import com.cyberlink.clgpuimage.Rotation;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveConcealerFilter;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.CLShowAlignFilter;
import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.exceptions.DetectFailedException;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.BuildFlags;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.makeup.EffectCatalog;
import com.renvivel.perfectlib.makeup.EffectRepository;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.microedition.khronos.egl.EGL10;

import app.context.AppContext;
import app.makeup2.BackgroundHelper;
import app.makeup2.BackgroundValidator;
import app.makeup.BlushType;
import app.makeup2.BlushStyle;
import app.makeup2.EffectApplier;
import app.makeup2.EyeModel;
import applier.FaceLayer;
import app.makeup2.FaceMakeupBuffers;
import applier.FaceUpdater;
import app.makeup2.LiveFilterHost;
import app.makeup2.MakeupFilterFactory;
import app.makeup2.MakeupSessionState;
import app.makeup2.SizePair;
import app.makeup2.StickerHelper;
import app.makeup2.StickerTemplate;
import app.callback.CallbackProxy;
import beauty.MakeupType;
import gles.GlLimits;
import gldebug.GlLog;
import effect.EffectParams;
import app.video.VideoFrames;
import render.RenderContext;
import analytics.BraceletSession;
import nativelib.NativeLoader;
import app.thread.ThreadChecks;
import app.core.Exceptions;
import app.core.Logger;
import image.YuvEncoder;

/**
 * PhotoMakeup is designed to handle image makeup. Use {@link PhotoMakeup#create(Bitmap, CreateCallback)}
 * to create the PhotoMakeup.
 * <br/>
 * <br/>
 */
@Keep
@KeepPublicClassMembers
public final class PhotoMakeup implements ApplierTarget
{

    private static final String TAG = "PhotoMakeup";

    public final PhotoMakeupRenderer renderer;

    public final EffectApplier pipeline;

    public final Session session;

    public final EffectCatalog catalog;

    public final FrameProcessingThread frameProcessor;

    public final Set<Functionality> availableFunctionalities;

    /**
     * True only when MakeupCam.loadModels reported success through its flag. It also becomes the
     * renderer's requireFace, and when it is false analyzeFaces returns an empty list instead of
     * running detection.
     */
    public final boolean ready;

    /**
     * Set by a successful detection and never cleared in this class, so beginDetection rejects
     * every later detectFace call.
     */
    public volatile boolean faceDetected;

    /**
     * Read and written on the main thread: beginDetection runs synchronously inside detectFace's
     * subscribe, and the result and error handlers are observed on the main thread.
     */
    public boolean detecting;

    /**
     * The face chosen by setFace; once it is non-null, setFace refuses to replace it.
     */
    public volatile FaceData face;

    public final Bitmap bitmap;

    public volatile int faceIndex;

    public RenderContext liveSession;

    public final EffectParams settings = new EffectParams();

    /**
     * Non-null from the first release call on; checkNotReleased treats it as released even while
     * teardown is still running.
     */
    public final AtomicReference<io.reactivex.Single<String>> releaseTask = new AtomicReference<>();

    /**
     * Holds the faces of the successful detection in slot order. It is synchronized because
     * releaseResources clears it on an io thread while main-thread calls may read it.
     */
    public final List<FaceData> faces =
            Collections.synchronizedList(new ArrayList<FaceData>());

    /**
     * Holds the subscriptions of detectFace, currentFaceIndex and enable4SplitScreen; disposing it
     * in releaseResources drops any callback still pending.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Starts as NOP, whose Single fails, so currentFaceIndex and enable4SplitScreen report
     * onFailure until another listener is assigned.
     */
    public volatile On4SplitScreenIndexSwitchListener split4ScreenListener = On4SplitScreenIndexSwitchListener.NOP;

    public volatile boolean split4ScreenEnabled;

    /**
     * YUV copy of the aligned bitmap; it is the detection input, it is the frame re-analyzed on
     * every render, and releaseResources drops its data.
     */
    public final VideoFrames.Frame imageFrame;

    /**
     * Runs on an io thread when reached through create, and blocks there until the GL thread has
     * its looper. One licensed functionality is enough to pass, and both checks throw before any
     * native library loads. The renderer's frameWidth and frameHeight are set before submitFrame
     * because prepareFrame, the first GL task, calls initEyeModel, which sizes the eye buffers
     * from them.
     */
    public PhotoMakeup(Bitmap bitmap)
    {
        final Set<Functionality> base = PerfectLib.availableFunctionalities;
        boolean isValid = base.contains(Functionality.MAKEUP) ||
                base.contains(Functionality.HAIR_COLOR) ||
                base.contains(Functionality.RESHAPE) ||
                base.contains(Functionality.EYEWEAR) ||
                base.contains(Functionality.EYEWEAR_3D)  ||
                base.contains(Functionality.EARRINGS) ||
                base.contains(Functionality.BACKGROUND);

        if (!isValid) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }
        if (!BuildFlags.hasFaceTracking) {
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        }

        settings.copyFrom(PerfectLib.photoMakeupParams);

        Context context = AppContext.getContext();
        NativeLoader.loadLibrary(context, "MNN");
        NativeLoader.loadLibrary(context, "venus_tracking");
        NativeLoader.loadLibrary(context, "venus");

        liveSession = new RenderContext();
        AtomicBoolean booleanRef = new AtomicBoolean();
        Set<Functionality> functionalities = MakeupCam.loadModels(base, liveSession, settings, false, booleanRef);

        app.check.Preconditions.checkResult(liveSession.startSession(true));

        Pair<Boolean, Set<Functionality>> results = Pair.create(booleanRef.get(), functionalities);
        this.ready = results.first;
        this.availableFunctionalities = results.second;
        this.renderer = new PhotoMakeupRenderer(liveSession, ready);
        // Must come before setEnabled, which passes the stored split4ScreenIndex to setSplit.
        renderer.setStyle(0);
        renderer.setEnabled(true);
        pipeline = new EffectApplier(renderer, renderer.maxFaceCount, EffectApplier.DEFAULT_OPTIONS, settings);
        session = new Session(pipeline);
        catalog = new EffectCatalog(pipeline, session.getRepository());
        frameProcessor = new FrameProcessingThread(renderer);
        Logger.info(TAG, "[<init>] maxTextureSize=" + GlLimits.maxTextureSize +
                ", bitmap=" + bitmap.getWidth() + 'x' + bitmap.getHeight());
        // The stored bitmap is always a new object, either a mutable copy or a rescaled bitmap, so
        // recycling it on release leaves the caller's bitmap untouched.
        this.bitmap = newTexture(bitmap);
        imageFrame = YuvEncoder.createYuvFrame(YuvEncoder.toYuv420(this.bitmap, false),
                this.bitmap.getWidth(), this.bitmap.getHeight());
        renderer.frameWidth = imageFrame.width;
        renderer.frameHeight = imageFrame.height;
        // Passes the caller's size, not the aligned one, so rendered bitmaps are scaled back: a
        // 1023x767 input is processed at 1020x766 and returned at 1023x767.
        frameProcessor.submitFrame(imageFrame, bitmap.getWidth(), bitmap.getHeight());
    }

    public static PhotoMakeup newInstance(Bitmap bitmap)
    {

        return new PhotoMakeup(bitmap);
    }

    // The frame needs a width that is a multiple of 4 and an even height.
    private Bitmap newTexture(Bitmap bitmap)
    {
        // The masks round down: 1023 & ~3 gives 1020 and 767 & ~1 gives 766. A bitmap narrower
        // than 4 pixels or only 1 pixel high rounds to 0, which createScaledBitmap rejects with
        // IllegalArgumentException. Already aligned input still gets an ARGB_8888 mutable copy.
        if ((bitmap.getWidth() % 4 == 0 && bitmap.getHeight() % 2 == 0)) {
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            int newWidth = bitmap.getWidth() & 0xFFFFFFFC;
            int newHeight = bitmap.getHeight() & 0xFFFFFFFE;
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
    }

    /**
     * Creates an instance of PhotoMakeup. Must be called on UI thread.
     *
     * @param image Must not be {@code null}.
     * @param createCallback Must not be {@code null}.
     */
    public static void create(final Bitmap image, final PhotoMakeup.CreateCallback createCallback)
    {
        ThreadChecks.assertMainThread();

        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }

        Objects.requireNonNull(image, "image can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        final CreateCallback callback = CallbackProxy.wrap(CreateCallback.class, createCallback);

        // Construction and preloadMakeupModule both run on an io thread, and their result or any
        // exception, including the license and module checks, reaches the wrapped callback on the
        // main thread. The thread, init and null checks above instead throw straight to the
        // caller.
        io.reactivex.Single<PhotoMakeup> single = io.reactivex.Single.fromCallable(() -> newInstance(image))
                .doOnSuccess(ignored -> preloadMakeupModule())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(callback::onSuccess, callback::onFailure));
    }

    /**
     * Reached from detectFace's chain on an io thread, which assertWorkerThread demands; the
     * renderer does the detection under EffectApplier.writeLock.
     */
    public static List<FaceData> analyzeFaces(PhotoMakeup thiz, VideoFrames.Frame frame)
    {
        ThreadChecks.assertWorkerThread();

        return thiz.ready ? thiz.renderer.detectFaces(frame) : Collections.<FaceData>emptyList();
    }

    /**
     * These helpers run on the main thread, because each subscription observes on
     * AndroidSchedulers.mainThread before calling them.
     */
    public static void callbackOnFaceIndexSwitched(SwitchFaceIndexCallback callback, Bitmap bitmap) {
        Logger.info(TAG, "[switchFaceIndex] complete");
        callback.onFaceIndexSwitched(bitmap);
    }

    public static void callbackOnFailure(final SwitchFaceIndexCallback callback, Throwable error) {
        Logger.error(TAG, "[switchFaceIndex] failed", error);
        callback.onFailure(error);
    }

    /**
     * Any error is wrapped, including the IllegalStateException from beginDetection or from the
     * checkState in detectFaces.
     */
    public static void callbackOnDetectFailure(PhotoMakeup thiz, final DetectFaceCallback callback, Throwable error) {
        Logger.error(TAG, "[detectFace] failed", error);
        // detectFace clears detecting, without setting faceDetected, when its own detection
        // failed, so detectFace can be retried after a failure.
        callback.onFailure(new DetectFailedException(error));
    }

    /**
     * Appends instead of replacing; since beginDetection admits one detection at a time and none
     * after a success, the list ends up with one detection's faces. Callers get a read-only view
     * of the live synchronized list.
     */
    public static void callbackOnSuccess(PhotoMakeup thiz, final DetectFaceCallback callback, Collection<FaceData> faces) {
        Logger.info(TAG, "[detectFace] success");
        thiz.faces.addAll(faces);
        thiz.detecting = false;
        thiz.faceDetected = true;
        callback.onSuccess(Collections.unmodifiableList(thiz.faces));
    }

    /**
     * Deferred, so detection runs when flatMap subscribes to it on the io thread, not when the
     * Single is built.
     */
    public static io.reactivex.Single<List<FaceData>> detectFaceSingle(final PhotoMakeup thiz, final VideoFrames.Frame frame) {

        return io.reactivex.Single.fromCallable(() -> analyzeFaces(thiz, frame));
    }


    /**
     * Runs on the main thread when detectFace subscribes. It throws if a detection has already
     * succeeded or is under way; otherwise it claims the detection by setting detecting and
     * returns the shared image frame.
     */
    public static VideoFrames.Frame beginDetection(PhotoMakeup thiz) {
        if (thiz.faceDetected) {
            throw new IllegalStateException("Face already detected.");
        }
        if (thiz.detecting) {
            throw new IllegalStateException("Face is detecting.");
        }
        thiz.detecting = true;
        return thiz.imageFrame;
    }

    public static void logInstanceReleased() {
        Logger.info(TAG, "Instance released.");
    }

    public static void callbackOnSplitScreen(final SwitchFaceIndexCallback callback, Bitmap bitmap) {
        Logger.info(TAG, "[enable4SplitScreen] complete");
        callback.onFaceIndexSwitched(bitmap);
    }

    public static void callbackOnSplitScreenFailed(final SwitchFaceIndexCallback callback, Throwable e) {
        Logger.error(TAG, "[enable4SplitScreen] failed", e);
        callback.onFailure(e);
    }

    /**
     * Runs on create's io thread after construction succeeds and before the instance is delivered;
     * if it throws, the caller gets onFailure instead of the instance.
     */
    public static void preloadMakeupModule()
    {
        BraceletSession s = new BraceletSession(BraceletSession.Type.MAKEUP);
        s.load();
    }

    /**
     * Asks the split-screen listener for the bitmap of the given index and delivers it on the main
     * thread. It leaves renderer.focusedFaceIndex alone; in this class only setFace changes that.
     * The subscription is kept in disposables, so release cancels a pending request.
     */
    public final void currentFaceIndex(int index, SwitchFaceIndexCallback switchCallback)
    {
        ThreadChecks.assertMainThread();
        checkNotReleased();

        Objects.requireNonNull(switchCallback, "callback can't be null");
        Logger.info(TAG, "[switchFaceIndex] start");

        final SwitchFaceIndexCallback callback = CallbackProxy.wrap(SwitchFaceIndexCallback.class, switchCallback);

        io.reactivex.disposables.Disposable disposable = split4ScreenListener.onIndexSwitched(index)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> callbackOnFaceIndexSwitched(callback, bitmap),
                        error -> callbackOnFailure(callback, error));
        this.disposables.add(disposable);
    }

    public final void detectFace(DetectFaceCallback detectCallback)
    {
        ThreadChecks.assertMainThread();
        checkNotReleased();

        Objects.requireNonNull(detectCallback, "callback can't be null");
        Logger.info(TAG, "[detectFace] start");

        final DetectFaceCallback callback = CallbackProxy.wrap(DetectFaceCallback.class, detectCallback);
        // Records whether beginDetection succeeded. Without it, a second call rejected by
        // beginDetection would clear the detecting flag owned by the detection still running.
        final AtomicBoolean started = new AtomicBoolean();

        // Everything before the first observeOn runs synchronously on the main thread; detection
        // then moves to an io thread and its outcome returns to the main thread.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(() -> {
                    VideoFrames.Frame frame = beginDetection(this);
                    started.set(true);
                    return frame;
                })
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(frame -> detectFaceSingle(this, frame))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(detected -> callbackOnSuccess(this, callback, detected),
                        error -> {
                            if (started.get()) {
                                this.detecting = false;
                            }
                            callbackOnDetectFailure(this, callback, error);
                        });
        this.disposables.add(disposable);
    }

    public final void enable4SplitScreen(boolean enabled, SwitchFaceIndexCallback switchCallback)
    {
        ThreadChecks.assertMainThread();
        checkNotReleased();

        Objects.requireNonNull(switchCallback, "callback can't be null");
        Logger.info(TAG, "[enable4SplitScreen] start");

        final SwitchFaceIndexCallback callback = CallbackProxy.wrap(SwitchFaceIndexCallback.class, switchCallback);
        this.split4ScreenEnabled = enabled;

        io.reactivex.disposables.Disposable disposable = split4ScreenListener.onIndexSwitched(0)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bitmap -> callbackOnSplitScreen(callback, bitmap),
                        error -> callbackOnSplitScreenFailed(callback, error));
        this.disposables.add(disposable);
    }

    public final Set<Functionality> getAvailableFunctionalities()
    {
        return availableFunctionalities;
    }

    /**
     * <p>Releases the instance.</p>

     * @param releaseCallback Must not be {@code null},
     *                        and this callback will be called when release completed.
     */
    public final void release(ReleaseCallback releaseCallback)
    {
        ThreadChecks.assertMainThread();

        Objects.requireNonNull(releaseCallback, "releaseCallback can't be null");
        Logger.info(TAG, "release");

        final ReleaseCallback callback = CallbackProxy.wrap(ReleaseCallback.class, releaseCallback);

        ThreadChecks.assertMainThread();

        final String logMsg;

        // Repeated calls share one teardown: later callers reuse the cached task. compareAndSet
        // covers a race with a concurrent caller, and in every branch awaitRelease listens to
        // whichever task is stored.
        if (releaseTask.get() != null) {
            logMsg = "Listen to existed release task.";
        } else {
            // cache() makes the teardown run on the first subscription only and replays its result
            // to later ones; onErrorReturn turns a failed teardown into a normal result, so every
            // caller still gets onReleased.
            io.reactivex.Single<String> task = io.reactivex.Single.fromCallable(() -> releaseResources(this))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .onErrorReturn(PhotoMakeup::onReleaseFailed)
                    .cache();

            logMsg = releaseTask.compareAndSet(null, task) ? "Ready to release instance." : "Already has release task";
        }
        Logger.info(TAG, logMsg);

        awaitRelease(callback);
    }

    /**
     * Quitting the looper ends Looper.loop, so the GL thread frees its render graph and pixel
     * buffer in run's finally; the join waits for that before the bitmap is recycled and the frame
     * data dropped. The native session is released last, once the GL thread can no longer render
     * with it.
     */
    public static String releaseResources(PhotoMakeup thiz)
    {
        thiz.frameProcessor.quitLooper();

        com.google.common.util.concurrent.Uninterruptibles.joinUninterruptibly(thiz.frameProcessor);

        thiz.bitmap.recycle();
        VideoFrames.Frame frame = thiz.imageFrame;
        if (frame != null) {
            frame.data = null;
        }

        thiz.faces.clear();
        thiz.disposables.dispose();

        thiz.renderer.liveSession.release();

        return "PhotoMakeup";
    }

    /**
     * Needs releaseTask set, which release does first. The first subscription starts the cached
     * teardown; onReleased then runs on the main thread.
     */
    public final void awaitRelease(ReleaseCallback release)
    {
        io.reactivex.Single<String> task = releaseTask.get().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        task.doOnSuccess(ignored -> release.onReleased())
                .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(result -> logInstanceReleased(), error -> shouldNotReach()));
    }

    /**
     * Logs and returns the same value as a successful teardown, so a caller cannot tell the two
     * apart.
     */
    public static String onReleaseFailed(Throwable e)
    {
        Logger.error(TAG, "release failed", e);
        return "PhotoMakeup";
    }

    /**
     * Serves as awaitRelease's error handler; teardown errors never arrive here because
     * onErrorReturn replaces them.
     */
    public static void shouldNotReach() {
        throw new AssertionError("Shouldn't get here.");
    }

    /**
     * Called first by the public entry points except release, getAvailableFunctionalities and
     * setPupilDistance; it throws as soon as release has been requested, even before teardown
     * ends.
     */
    public final void checkNotReleased()
    {
        if (releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * Sets the face data, to indicate the face that user is working on.
     *
     * @return If the face data is successfully set.
     */

    public final boolean setFace(FaceData faceData)
    {
        ThreadChecks.assertMainThread();
        checkNotReleased();

        Objects.requireNonNull(faceData, "faceData can't be null");
        Logger.info(TAG, "setFace");
        final String logMsg;

        // Only the first accepted face sticks. contains relies on FaceData equality, so the
        // argument must equal one of the detected faces; before detection the list is empty and
        // every call returns false. The index stored in the renderer makes renderFrame keep only
        // that slot's detection flag.
        if (face != null) {
            logMsg = "Face already set.";
        } else if (faces.contains(faceData)) {
            this.face = faceData;
            // Synchronize the face index to renderer.
            renderer.focusedFaceIndex = faceData.index;
            Logger.info(TAG, "Face set.");
            return true;
        } else {
            logMsg = "Unknown face data.";
        }

        Logger.warn(TAG, logMsg);

        return false;
    }

    /**
     * Sets the pupil distance of the real face.
     *
     * @param pupilDistance Pupil distance between two eyes, must not be NaN or less than 0.
     */

    public final void setPupilDistance(float pupilDistance)
    {
        // NaN is checked first because Float.compare ranks NaN above 0 and would let it pass.
        // Float.compare also ranks -0.0 below 0.0, so -0.0 is rejected. Both checks throw
        // IllegalStateException.
        com.google.common.base.Preconditions.checkState(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
        com.google.common.base.Preconditions.checkState(Float.compare(pupilDistance, 0F) >= 0, "pupilDistance shouldn't be less than 0");

        Logger.info(TAG, "setPupilDistance");
        // Applied later on the GL thread; if no handler exists yet, the value is dropped with a
        // warning.
        frameProcessor.updatePupilDistance(pupilDistance);
    }

    /**
     * Receives, on the main thread, the bitmap that the split-screen listener produces for
     * currentFaceIndex and enable4SplitScreen, or the error it failed with.
     */
    @Keep
    @KeepPublicClassMembers
    public interface SwitchFaceIndexCallback {
        void onFaceIndexSwitched(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    /**
     * Switch face index callback when user switches a face and to synchronize the index of makeup.
     */

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface On4SplitScreenIndexSwitchListener {
        /**
         * Every call yields a failing Single, so callers get onFailure with this message.
         */
        On4SplitScreenIndexSwitchListener NOP = index -> io.reactivex.Single.error(
                new IllegalStateException("No split-screen listener set."));

        io.reactivex.Single<Bitmap> onIndexSwitched(int index);
    }

    /**
     * Called on the main thread once teardown has finished, whether it succeeded or failed.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        void onReleased();
    }

    /**
     * onSuccess receives a read-only view of the detected faces; onFailure receives the error
     * wrapped in DetectFailedException.
     */
    @Keep
    @KeepPublicClassMembers
    public interface DetectFaceCallback {
        void onFailure(Throwable throwable);

        void onSuccess(List<FaceData> faces);
    }

    /**
     * Called on the main thread with the new instance or with the exception thrown while building
     * it.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onFailure(Throwable throwable);

        void onSuccess(PhotoMakeup photoMakeup);
    }

    /**
     * The makeup the photo has on: its effect pipeline and the repository of what was applied.
     */
    public static final class Session {
        public final EffectApplier pipeline;
        public final EffectRepository repository;

        public Session(EffectApplier pipeline) {
            this.pipeline = pipeline;
            this.repository = new EffectRepository(pipeline.getSession());
        }

        public EffectRepository getRepository() {
            return repository;
        }
    }

    /**
     * Holds the per-frame makeup state: EffectApplier fills it through the LiveFilterHost methods,
     * and the GL thread reads it in renderFrame.
     */
    public static final class PhotoMakeupRenderer implements LiveFilterHost {
        /**
         * -1 until setFace; renderFrame clears every detection flag except this slot, so with -1
         * no face receives effects.
         */
        public volatile int focusedFaceIndex;
        /**
         * Serves both as the flag and as the monitor that reset waits on.
         */
        public final AtomicBoolean initialized = new AtomicBoolean(false);
        public volatile int frameWidth;
        public volatile int frameHeight;
        public final RenderContext liveSession;
        /**
         * Comes from the native library and sizes faceFound, faceRects, faceUpdaters and the
         * skin-toner and occlusion arrays; a slot index in them is the index stored in FaceData.
         */
        public final int maxFaceCount = CUIMakeupLive.getMaxFaceCount();
        public final boolean[] faceFound = new boolean[maxFaceCount];
        public final CLMakeupLiveFilter filter = MakeupFilterFactory.createFilter(3);
        public final MakeupSessionState stateTracker = new MakeupSessionState();
        public final GPUImageBackgroundFilter secondBackgroundFilter;
        public final GPUImageBackgroundFilter backgroundFilter;
        public final FaceMakeupBuffers faceMakupFilters;
        public final FaceUpdater.Updater[] faceUpdaters;
        public final Collection<FaceUpdater> stateUpdaters;
        public final FaceUpdater.StateHolder stateUpdater = new FaceUpdater.StateHolder(this.stateTracker);
        public final boolean[] skinTonerEnabled;
        public final int[] skinTonerValues;
        public final boolean[] faceOccluded;
        public boolean requireFace;
        /**
         * These four arrays and faceScales have a fixed capacity of 20 faces, independent of
         * maxFaceCount, matching the cap in applyColors.
         */
        public final FaceLayer[] faceLayersPrimary = new FaceLayer[20];
        public final FaceLayer[] faceLayersSecondary = new FaceLayer[20];
        public final int[] faceAttributesA = new int[20];
        public final int[] faceAttributesB = new int[20];
        public final float[] faceScales = new float[20];
        /**
         * Twenty faces by ten earring slots.
         */
        public final EarringObjectSettings[][] earringSettings;
        public final StickerHelper eyeLayer;
        public final BackgroundHelper accessoryLayer;
        public final Rect[] faceRects;
        /**
         * Number of faces in the last applyColors data, at most 20; renderFrame passes it on and
         * turns earrings on only when it is positive.
         */
        public int faceCount;
        /**
         * Set by applyColors and run once, then cleared, during the next renderFrame.
         */
        public Runnable pendingTask;
        /**
         * Written by setStyle and read by getMode and setEnabled.
         */
        public volatile int split4ScreenIndex;

        public PhotoMakeupRenderer(RenderContext liveSession, final boolean requireFace)
        {
            // Starts all null; applyColors fills the slots or puts fresh objects in them.
            earringSettings = new EarringObjectSettings[20][10];
            focusedFaceIndex = -1;
            this.liveSession =  liveSession;
            this.liveSession.setMaxFaces(maxFaceCount);
            this.requireFace = requireFace;
            backgroundFilter = new GPUImageBackgroundFilter(true, false);
            secondBackgroundFilter = new GPUImageBackgroundFilter(false, false);
            filter.d1(false);
            faceMakupFilters = new FaceMakeupBuffers(liveSession, filter, backgroundFilter);
            faceRects = new Rect[maxFaceCount];

            for (int i = 0; i < maxFaceCount; ++i) {
                faceRects[i] = new Rect();
            }

            // ImmutableSet keeps insertion order, so renderFrame runs the shared stateUpdater
            // before the per-face updaters.
            com.google.common.collect.ImmutableSet.Builder builder = com.google.common.collect.ImmutableSet.builder().add(stateUpdater);
            faceUpdaters = new FaceUpdater.Updater[maxFaceCount];

            for (int i = 0; i < maxFaceCount; ++i) {
                faceUpdaters[i] = new FaceUpdater.Updater(stateTracker);
                builder.add(faceUpdaters[i]);
            }

            stateUpdaters = builder.build();
            skinTonerEnabled = new boolean[maxFaceCount];
            skinTonerValues = new int[maxFaceCount];
            faceOccluded = new boolean[maxFaceCount];
            eyeLayer = StickerHelper.create(
                    AppContext.getContext(),
                    liveSession,
                    filter,
                    new Object());
            accessoryLayer = BackgroundHelper.create(
                    AppContext.getContext(),
                    liveSession,
                    backgroundFilter,
                    secondBackgroundFilter,
                    true,
                    new Object());
        }

        public static GPUImageBackgroundFilter getBackgroundFilter(PhotoMakeupRenderer renderer) {
            return renderer.backgroundFilter;
        }

        @Override
        public final int getCount() {
            return this.frameWidth;
        }

        @Override
        public final int getSelectedIndex() {
            return this.frameHeight;
        }

        @Override
        public final void setStyle(int style) {
            this.split4ScreenIndex = style;
        }

        @Override
        public final CLMakeupLiveFilter getFilter() {
            return filter;
        }

        @Override
        public final int getMode() {
            return this.split4ScreenIndex;
        }

        @Override
        public final boolean isActive() {
            return false;
        }

        @Override
        public final StickerTemplate getRenderer() {
            return StickerTemplate.DEFAULT;
        }

        @Override
        public final MakeupSessionState getSession() {
            return this.stateTracker;
        }

        /**
         * A null value is passed on without the static apply; a non-null one is applied at once.
         */
        @Override
        public final void setCallback(BackgroundValidator settings) {
            this.accessoryLayer.setSettings(settings);

            if (settings != null) {
                this.accessoryLayer.applyStatic();
            }
        }

        @Override
        public final RenderContext getStateTracker() {
            return this.liveSession;
        }

        /**
         * Copies under writeLock so renderFrame never reads a half-updated set.
         * earringObjectSettings decides the face count, capped at 20, and each of the other lists
         * needs at least that many entries or get throws IndexOutOfBoundsException. Entries past
         * the count from an earlier call stay in the arrays, but faceCount limits what renderFrame
         * passes on.
         */
        @Override
        public final void applyColors(List<FaceLayer> colorsPrimary, List<FaceLayer> colorsSecondary,
                                List<Integer> colorsEarring1, List<Integer> colorsEarring2,
                                List<Float> earringIntensity, List<List<EarringObjectSettings>> earringObjectSettings,
                                Runnable action) {
            ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
            writeLock.lock();

            try {
                this.faceCount = Math.min(earringObjectSettings.size(), 20);

                for (int i = 0; i < faceCount; ++i) {
                    this.faceLayersPrimary[i] = colorsPrimary.get(i);
                    this.faceLayersSecondary[i] = colorsSecondary.get(i);
                    this.faceAttributesA[i] = colorsEarring1.get(i);
                    this.faceAttributesB[i] = colorsEarring2.get(i);
                    this.faceScales[i] = earringIntensity.get(i);
                    List<EarringObjectSettings> settings = earringObjectSettings.get(i);
                    int count = Math.min(settings.size(), 10);

                    for (int j = 0; j < count; ++j) {
                        this.earringSettings[i][j] = settings.get(j);
                    }

                    // Slots past this face's count are marked invalid when already filled, or
                    // given a fresh object, so all ten stay non-null. With three settings, slots 0
                    // to 2 take them and slots 3 to 9 are invalidated or created.
                    for (int j = count; j < 10; ++j) {
                        if (this.earringSettings[i][j] != null) {
                            this.earringSettings[i][j].is_valid = false;
                        } else {
                            this.earringSettings[i][j] = new EarringObjectSettings();
                        }
                    }
                }

                // Stored under the same lock that renderFrame holds when it runs and clears the
                // task.
                this.pendingTask = action;
            } finally {
                writeLock.unlock();
            }
        }

        // Blocks until the eye model has been initialized.
        @Override
        public final void reset() {
            // The check outside the monitor skips locking once initialized. Interruptions are
            // swallowed and the loop waits again, so the caller stays blocked until initEyeModel
            // succeeds on the GL thread.
            if (!this.initialized.get()) {
                synchronized(this.initialized) {
                    while (!this.initialized.get()) {
                        try {
                            this.initialized.wait();
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }

        /**
         * Takes the lock only around setSplit, which always receives true and the current
         * split4ScreenIndex; setStyle must therefore run first to choose the index.
         */
        @Override
        public final void setEnabled(boolean enabled) {
            ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
            writeLock.lock();

            try {
                liveSession.setSplit(true, split4ScreenIndex);
            } finally {
                writeLock.unlock();
            }

            filter.S(CLMakeupLiveFilter.a_2.SMOOTH, true);
        }

        /**
         * Does nothing after one success. It reads frameWidth and frameHeight, which PhotoMakeup's
         * constructor sets before submitting the frame. Setting the flag under the monitor with
         * notifyAll wakes threads blocked in reset. An OutOfMemoryError is logged and leaves the
         * flag false, so a later call tries again and reset waiters keep waiting.
         */
        public final void initEyeModel() {
            try {
                if (this.initialized.get()) {
                    return;
                }

                ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
                writeLock.lock();

                try {
                    this.liveSession.loadEyeModel(EyeModel.anchorPoints, 450, 300);
                    this.liveSession.setEyeSize(200, 200);
                    this.liveSession.initEyeBuffers(
                            this.frameWidth, this.frameHeight,
                            this.stateTracker.getPrimaryBuffer(),
                            this.stateTracker.getSecondaryBuffer(),
                            this.stateTracker.getTertiaryBuffer());
                } finally {
                    writeLock.unlock();
                }

                synchronized(this.initialized) {
                    this.initialized.set(true);
                    this.initialized.notifyAll();
                }
            } catch (OutOfMemoryError e) {
                Logger.error("PhotoMakeup", "Out of memory when init eye model", e);
            }
        }

        /**
         * Analyzes the frame, fills faceRects and faceFound, then refreshes alignment data; a
         * failed analysis throws IllegalStateException and a missing face throws
         * DetectFailedException. Each found slot becomes FaceData with a copy of its Rect, so
         * later renders that refill faceRects leave returned faces unchanged. The slot index goes
         * into FaceData and comes back through setFace as focusedFaceIndex: flags {false, true}
         * give one face with index 1.
         */
        public final List<FaceData> detectFaces(VideoFrames.Frame frame) {
            EffectApplier.writeLock.lock();

            try {
                com.google.common.base.Preconditions.checkState(
                        liveSession.analyzeFrame(frame.data, frame.width, frame.height, 0, false),
                        "Analyze face failed");
                if (!liveSession.detectFaceRects(faceRects, faceFound)) {
                    throw new DetectFailedException("No face detected.");
                }

                if (!faceMakupFilters.updateFaceAlignData()) {
                    throw new DetectFailedException("No face detected.");
                }

                CLShowAlignFilter.ShowAlignData[] data = faceMakupFilters.getShowAlignData();
                com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();

                for (int i = 0; i < this.faceFound.length; ++i) {
                    if (this.faceFound[i]) {
                        FaceAlignmentData alignData = FaceAlignmentData.of(data[i]);
                        builder.add(new FaceData(new Rect(faceRects[i]), alignData, i));
                    }
                }

                return builder.build();
            } finally {
                EffectApplier.writeLock.unlock();
            }
        }

        /**
         * Runs on the GL thread from applyConfiguration. It pushes the makeup parameters to the
         * native session, then re-analyzes the frame and applies effects to the focused face only.
         */
        public final void renderFrame(VideoFrames.Frame frame) {
            final ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
            writeLock.lock();

            try {
                final MakeupSessionState tracker = this.stateTracker;
                // Every updater runs before the snapshot below is taken and before faceUpdaters
                // are passed to applyMakeup.
                for (final FaceUpdater updater : stateUpdaters) {
                    updater.update();
                }

                final MakeupType type = MakeupType.SKIN_TONER;
                final boolean enabled = tracker.isEnabled(type);
                // One skin-toner value and one level apply to every face slot. A width of -1000
                // maps to 0 and a height of -1000 to -1: a pair of (35, -1000) gives value 35 in
                // every slot and level -1.
                Arrays.fill(this.skinTonerEnabled, enabled);
                final SizePair pair = (SizePair) tracker.getAttachedObject(type);
                Arrays.fill(this.skinTonerValues, (pair == null || pair.width == -1000) ? 0 : pair.width);
                int skinToneLevel = (pair == null || pair.height == -1000) ? -1 : pair.height;

                final FaceUpdater.StateHolder.Snapshot snap = this.stateUpdater.snapshot();

                final boolean eyeContactEnabled = tracker.isEnabled(MakeupType.EYE_CONTACT);
                // This local shadows the field: it holds the tracker's count, and only when eye
                // contact is enabled, else 0. The field this.faceCount, from applyColors, drives
                // the earrings.
                int faceCount = 0;
                if (eyeContactEnabled) {
                    faceCount = tracker.getFaceCount();
                }

                final BlushStyle builtInBlush = (BlushStyle) tracker.getAttachedObject(MakeupType.BLUSH);

                int blushTypeId;
                float blushIntensity;
                // Without an attached BlushStyle, matte blush is used with intensity 0; with one,
                // its type and its colorBlue value are passed.
                if (builtInBlush != null) {
                    blushTypeId = builtInBlush.type.swigValue();
                    blushIntensity = builtInBlush.colorBlue;
                } else {
                    blushTypeId = BlushType.VN_BLUSH_MATTE.swigValue();
                    blushIntensity = 0.0F;
                }

                // The write lock is reentrant, so this second lock by the same thread succeeds,
                // and the inner unlock leaves the outer hold in place until the last finally.
                writeLock.lock();
                try {
                    if (tracker.isEnabled(MakeupType.EYE_BROW)) {
                        this.liveSession.setEyebrowModel(snap.eyebrowModel);
                        this.liveSession.setEyebrowParams(snap.eyebrowParams);
                    }

                    this.liveSession.applyMakeup(
                            tracker.isEnabled(MakeupType.EYE_BROW),
                            snap.eyebrowIntensity,
                            snap.eyebrowColor,
                            snap.eyeShadowColor,
                            snap.eyeShadowIntensity,
                            snap.eyelinerColor,
                            snap.eyelinerIntensity,
                            snap.lipstickColor,
                            snap.lipstickIntensity,
                            snap.foundationIntensity,
                            snap.concealerIntensity,
                            eyeContactEnabled,
                            faceCount,
                            this.eyeLayer.isTemplateValid(),
                            this.faceOccluded,
                            0,
                            0,
                            0,
                            0,
                            CLMakeupLiveConcealerFilter.ConcealerMode.CONCEALER_MODE_SPOT_DARK_CIRCLE,
                            this.skinTonerEnabled,
                            this.skinTonerValues,
                            skinToneLevel,
                            this.eyeLayer.getEnabledStates(),
                            this.faceUpdaters,
                            tracker.isAnyEnabled(),
                            tracker.isEnabled(MakeupType.FACE_ART),
                            tracker.isEnabled(MakeupType.FACE_ART_LAYER_2),
                            tracker.isEnabled(MakeupType.HAIR_DYE),
                            tracker.isEnabled(MakeupType.FACE_CONTOUR),
                            tracker.isEnabled(MakeupType.TEETH_WHITENER),
                            tracker.isEnabled(MakeupType.LIP_LINER),
                            tracker.isEnabled(MakeupType.CUBE_EYEWEAR),
                            tracker.isEnabled(MakeupType.EARRINGS) && this.faceCount > 0,
                            this.faceLayersPrimary,
                            this.faceLayersSecondary,
                            this.faceAttributesA,
                            this.faceAttributesB,
                            this.faceScales,
                            this.earringSettings,
                            this.faceCount,
                            tracker.isEnabled(MakeupType.BLUSH),
                            blushTypeId,
                            blushIntensity,
                            tracker.isEnabled(MakeupType.BACKGROUND),
                            tracker.isEnabled(MakeupType.LIP_STICK));
                } finally {
                    writeLock.unlock();
                }

                // The same frame is analyzed again on every render, after the parameters are set.
                // A missing face throws only when requireFace, that is ready, is true; otherwise
                // effects run with whatever flags detection left.
                this.liveSession.analyzeFrame(frame.data, frame.width, frame.height, 0, false);
                boolean detected = this.liveSession.detectFaceRects(this.faceRects, this.faceFound);
                if (this.requireFace && !detected) {
                    throw new DetectFailedException("No face detected.");
                } else {
                    this.faceMakupFilters.updateFaceAlignData();

                    // Only the focused face keeps its detection flag.
                    for (int i = 0; i < this.faceFound.length; ++i) {
                        if (i != this.focusedFaceIndex) {
                            this.faceFound[i] = false;
                        }
                    }

                    // The applyColors task runs here, under the lock, after alignment data is
                    // refreshed and before effects are applied; clearing it keeps the next render
                    // from repeating it.
                    if (this.pendingTask != null) {
                        this.pendingTask.run();
                        this.pendingTask = null;
                    }

                    this.faceMakupFilters.applyEffects(this.faceFound);
                    this.accessoryLayer.play();
                }
            } finally {
                writeLock.unlock();
            }
        }

        public final GPUImageBackgroundFilter getBackgroundFilterPlaceholder()
        {
            return backgroundFilter;
        }

        public final GPUImageBackgroundFilter getSecondBackgroundFilter()
        {
            return secondBackgroundFilter;
        }
    }

    /**
     * Owns the offscreen GL context: the pixel buffer is created, used and destroyed on this
     * thread, and GL work reaches it through its handler. The thread object itself is the monitor
     * for handing over looper and failure, and the end of the thread also wakes waiters on it.
     */
    public static final class FrameProcessingThread extends Thread
    {
        public final PhotoMakeupRenderer renderer;

        public final GPUImageRenderer renderGraph;

        public volatile Handler handler;

        public Looper looper;

        public Throwable failure;

        public volatile PixelBuffer pixelBuffer;

        public volatile int outWidth;
        public volatile int outHeight;

        public final AtomicReference<VideoFrames.Frame> pendingFrame = new AtomicReference<>();

        public FrameProcessingThread(PhotoMakeupRenderer renderer)
        {
            super("PhotoMakeupFrameProcessingThread");
            this.renderer = renderer;
            final GPUImageBackgroundFilter filter = renderer.getBackgroundFilterPlaceholder();
            final GPUImageBackgroundFilter filter1 = renderer.getSecondBackgroundFilter();
            // The filters are attached to the makeup filter before the render graph is built from
            // it; the thread itself starts later, in submitFrame.
            renderer.filter.m0(Collections.singletonList(filter1), false);
            renderer.filter.Q0(Collections.singletonList(filter));
            renderGraph = GPUImageRenderer.D(renderer.filter);
        }

        /**
         * Runs on the GL thread through applyAsync. It configures, renders the pending frame,
         * reads the pixels back and scales them to outWidth by outHeight when the sizes differ,
         * e.g. a 1020x766 readback becomes 1023x767. A GL out-of-memory error becomes
         * OutOfMemoryError, which fails the future.
         */
        public static Bitmap applyConfiguration(FrameProcessingThread thiz, final EffectApplier.Feature2 configurator)
        {
            GlLog.checkError("[applyConfiguration] before apply");
            configurator.apply();
            checkGlError("[applyConfiguration] configure");
            thiz.renderer.renderFrame(thiz.pendingFrame.get());
            thiz.pixelBuffer.f();
            checkGlError("[applyConfiguration] update");
            final Bitmap bitmap = thiz.pixelBuffer.d(false);
            if (bitmap.getWidth() == thiz.outWidth && bitmap.getHeight() == thiz.outHeight) {
                return bitmap;
            } else {
                return Bitmap.createScaledBitmap(bitmap, thiz.outWidth, thiz.outHeight, true);
            }
        }

        /**
         * Runs on the GL thread, posted by updatePupilDistance, and passes the same value to both
         * filter calls.
         */
        public static void applyPupilDistance(FrameProcessingThread thiz, float value)
        {
            thiz.renderer.filter.Z0(value);
            thiz.renderer.filter.h1(value);
        }

        /**
         * First task posted to the looper, so it runs before any applyAsync task; its initEyeModel
         * call is what releases threads waiting in reset.
         */
        public static void prepareFrame(FrameProcessingThread thiz, VideoFrames.Frame frame)
        {
            thiz.renderer.initEyeModel();
            thiz.renderer.filter.r1(0);
            PhotoMakeupRenderer.getBackgroundFilter(thiz.renderer).H(0);
            PhotoMakeupRenderer.getBackgroundFilter(thiz.renderer).S(0);
            thiz.renderGraph.N(Rotation.NORMAL, false, false);
            thiz.renderGraph.P(frame.toBuffer(), null);
        }

        /**
         * glGetError reports one flag per call, so the loop repeats until GL_NO_ERROR to drain
         * them all. Out-of-memory throws at once; other codes are logged, GL_INVALID_ENUM for
         * instance as "error=0x500".
         */
        public static void checkGlError(String operation)
        {
            int error;

            while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                if (error == GLES20.GL_OUT_OF_MEMORY) {
                    throw new OutOfMemoryError("[GL error][OOM] " + operation);
                }
                Logger.warn("PhotoMakeup", "[GL error] " + operation + " error=0x"
                        + Integer.toHexString(error) + " " + GlLog.errorString(error));
            }
        }

        /**
         * Single use: a recorded failure is rethrown, and a second frame is rejected before
         * start(), which a Thread allows only once. It blocks until run publishes its looper or
         * fails, so a failure creating the pixel buffer surfaces here, inside PhotoMakeup's
         * constructor. prepareFrame is then posted as the first task.
         */
        public final void submitFrame(VideoFrames.Frame frame, int width, int height)
        {
            synchronized(this) {
                if (failure != null) {
                    throw Exceptions.propagate(failure);
                }
            }

            if (!pendingFrame.compareAndSet(null, frame)) {
                throw new IllegalStateException("Can not set image frame twice.");
            }

            // Set before start so run and later applyConfiguration calls see them.
            outWidth = width;
            outHeight = height;
            start();
            handler = new Handler(waitForLooper());
            handler.post(() -> prepareFrame(this, frame));
        }

        /**
         * The pixel buffer is sized to the frame, the render graph is attached, and the looper is
         * prepared and published before the loop runs until quitLooper. Any throwable is recorded
         * in failure and waiters are woken; the finally frees GL objects on this thread, only when
         * a pixel buffer exists.
         */
        @Override
        public final void run()
        {
            try {
                VideoFrames.Frame frame = pendingFrame.get();
                PixelBuffer.Config config = new PixelBuffer.Builder().h(16).m(0).l(8).k(8).d(8).b(0).e();
                try {
                    pixelBuffer = new PixelBuffer(frame.width, frame.height, EGL10.EGL_NO_CONTEXT, config, true);
                } catch (Throwable e) {
                    Logger.warn(TAG, "Create pixel buffer failed. Maybe the image size is too large?");

                    // Rethrown so the outer catch records it for submitFrame and waitForLooper.
                    throw e;
                }

                pixelBuffer.e(renderGraph);
                checkGlError("[run] setRenderer");
                Looper.prepare();

                synchronized(this) {
                    looper = Looper.myLooper();
                    notifyAll();
                }

                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                Looper.loop();
            } catch (Throwable e) {
                Logger.error(TAG, "[run] failed", e);

                synchronized(this) {
                    failure = e;
                    notifyAll();
                }
            } finally {
                if (pixelBuffer != null) {
                    renderGraph.q();
                    renderGraph.I();
                    renderGraph.H();
                    pixelBuffer.b();
                    pixelBuffer = null;
                }

            }

        }

        /**
         * Returns the looper once published and rethrows a recorded failure; when the thread is
         * not running and nothing failed, it returns null. Interruptions are swallowed; the wait
         * ends on run's notifyAll or when the thread ends.
         */
        public final Looper waitForLooper()
        {
            if (!isAlive()) {
                if (failure != null) {
                    throw Exceptions.propagate(failure);
                }

                return null;
            } else {
                synchronized(this) {
                    while(isAlive() && looper == null && failure == null) {
                        try {
                            wait();
                        } catch (Exception e) {
                        }
                    }

                    if (looper != null) {
                        return looper;
                    } else if (failure != null) {
                        throw Exceptions.propagate(failure);
                    } else {
                        return null;
                    }
                }
            }
        }

        /**
         * Like waitForLooper but never throws: if run failed before publishing a looper, the wait
         * ends when the thread dies and null is returned.
         */
        public final Looper peekLooper()
        {
            if (!isAlive()) {
                return null;
            } else {
                synchronized(this) {
                    while(isAlive() && looper == null) {
                        try {
                            this.wait();
                        } catch (Exception e) {
                        }
                    }

                    return looper;
                }
            }
        }

        /**
         * Null means the thread never started or has ended, so there is nothing to quit.
         * Looper.quit discards pending messages, so tasks still queued never run.
         */
        public final void quitLooper()
        {
            Looper looper = peekLooper();

            if (looper != null) {
                looper.quit();
            }
        }

        /**
         * The handler stays null until submitFrame creates it.
         */
        public final void runOnGlThread(Runnable runnable)
        {
            if (handler != null) {
                handler.post(runnable);
            } else {
                Logger.warn(TAG, "[runOnGLThread] handler is null");
            }
        }

        /**
         * The task runs on the GL thread, and an exception from applyConfiguration completes the
         * future with that error. Handler.post returns false once the looper is quitting, so after
         * release a failed future with SkipCallbackException comes back at once.
         */
        public final com.google.common.util.concurrent.ListenableFuture<Bitmap> applyAsync(EffectApplier.Feature2 configurator)
        {
            com.google.common.util.concurrent.ListenableFutureTask<Bitmap> task = com.google.common.util.concurrent.ListenableFutureTask.create(() -> applyConfiguration(this, configurator));

            return (handler == null || !handler.post(task))
                    ? com.google.common.util.concurrent.Futures.immediateFailedFuture(new SkipCallbackException("Frame processing handler thread already quit."))
                    : task;
        }

        /**
         * The value is captured and applied later on the GL thread.
         */
        public final void updatePupilDistance(float pDCoef)
        {
            runOnGlThread(() -> applyPupilDistance(this, pDCoef));
        }

    }

}
