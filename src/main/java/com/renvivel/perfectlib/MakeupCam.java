/*
 * Builds and runs a live camera effect session. The constructor checks the licensed
 * functionalities and the face-tracking build flag, loads native libraries and tracking models,
 * then attaches the session's effect filter, the recorder's filter and an optional capture source
 * to a GPU renderer. Camera frames enter through sendCameraBuffer, pictures come back through
 * takePicture or takePictureByBuffer, and recording goes through startRecording and stopRecording,
 * all routed to the session's pipeline. Lifecycle calls assert the main thread, while frame,
 * capture and recording calls assert a worker thread. Release is a single cached task kept in
 * releaseTask, and once it is set, checkNotReleased makes most public calls throw.
 */
package com.renvivel.perfectlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import analytics.BraceletSession;
import app.context.AppContext;
import app.callback.CallbackProxy;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.CLShowAlignFilter;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.exceptions.ModuleLoadFailedException;
import com.renvivel.perfectlib.internal.BuildFlags;
import com.renvivel.perfectlib.internal.CameraHandle;
import beauty.MakeupType;
import image.YuvEncoder;
import app.core.Logger;
import app.makeup2.MakeupFilterFactory;
import app.makeup2.EffectPipeline;
import app.makeup2.MakeupSessionBase;
import app.makeup2.ProgressState;
import app.makeup2.FaceQualityResult;
import nativelib.NativeLoader;
import app.util.UriUtils;
import app.check.Preconditions;
import recorder.VideoRecorder;
import app.thread.ThreadChecks;
import effect.EffectParams;
import app.video.VideoFrames;
import tracking.ModelSpec;
import tracking.PrefixedModelSpec;
import render.RenderContext;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Public entry type for the effect session. Its state is touched from the main thread, worker
 * threads and the session thread, so plugin changes are serialized on the plugins map and release
 * is coordinated through an atomic reference.
 */
@Keep
@KeepPublicClassMembers
public final class MakeupCam implements ApplierTarget {
    /**
     * Per-instance effect parameters, filled in the constructor before loadModels runs; loadModels
     * reads their flags to choose models and writes occluder paths back into them.
     */
    public final EffectParams effectParams = new EffectParams();
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Called after every capture that returns normally, on the worker thread that ran it; volatile
     * so a listener set on another thread is seen there. Defaults to NOP.
     */
    public volatile OnPictureTakenListener onPictureTakenListener = OnPictureTakenListener.NOP;
    /**
     * Every input frame names this dispatcher as its listener; it fans frame events out to the
     * duration observer added in the constructor and to any plugin listeners.
     */
    public final PluginDispatcher frameDispatcher = new PluginDispatcher();
    /**
     * Null until release() stores a cached release task; once non-null it is never cleared, and it
     * marks the instance as released.
     */
    public final AtomicReference<io.reactivex.Single<String>> releaseTask = new AtomicReference<>();
    /**
     * Holds at most one plugin listener per position and doubles as the lock for setPlugin.
     */
    public final Map<PluginPosition, PluginListener> plugins = new EnumMap<>(PluginPosition.class);
    public RenderContext renderContext;
    /**
     * Functionalities whose models actually loaded, computed once in the constructor from the
     * licensed set and the effect flags.
     */
    public final Set<Functionality> availableFunctionalities;
    public final MakeupSessionBase session;
    public final VideoRecorder videoRecorder;
    /**
     * Created only when withCaptureSource is true; otherwise it stays null, and
     * getVideoCaptureSource then returns null.
     */
    public MakeupCamCaptureSource captureSource;

    /**
     * View-based variant: uses the view's renderer, posts GL work through the view, and requests a
     * render once the delegate constructor has attached the filter.
     */
    public MakeupCam(CameraView view, boolean withCaptureSource) {
        this(view.getGPUImage().a(), ViewEventPoster.create(view), false, withCaptureSource);
        view.requestRender();
    }

    /**
     * Buffer-based variant: renders into the handle's target, sends GL work to a consumer built
     * from the handle, and never creates a capture source; the third parameter is not read.
     */
    public MakeupCam(CameraHandle handle, boolean externalRendering, boolean ignored) {
        this(handle.target, ControllerConsumer.create(handle), externalRendering, false);
        handle.target.L(CameraHandleRenderCallback.create(handle));
    }

    /**
     * Main constructor. A failure in the license check, the module check or model loading
     * propagates as an exception, so no instance exists unless every step succeeded. The
     * RenderContext is created after the native libraries load and is then passed to loadModels
     * and to the session.
     */
    public MakeupCam(com.cyberlink.clgpuimage.GPUImageRenderer renderer, io.reactivex.functions.Consumer<Runnable> glQueue, boolean externalRendering, boolean withCaptureSource) {
        Set<Functionality> functionalities = PerfectLib.availableFunctionalities;
        // Throws unless at least one of these eight functionalities is licensed. For example, a
        // set holding only HAIR_COLOR passes, and an empty set throws.
        if (!functionalities.contains(Functionality.MAKEUP) && !functionalities.contains(Functionality.HAIR_COLOR)
                && !functionalities.contains(Functionality.FUN_STICKER) && !functionalities.contains(Functionality.RESHAPE)
                && !functionalities.contains(Functionality.EYEWEAR) && !functionalities.contains(Functionality.EYEWEAR_3D)
                && !functionalities.contains(Functionality.EARRINGS) && !functionalities.contains(Functionality.BACKGROUND)) {
            throw new UnsupportedOperationException("Doesn't have a valid license.");
        }
        if (!BuildFlags.hasFaceTracking) {
            throw new ModuleLoadFailedException("Module 'PerfectLibFaceTracking' is missing.");
        }
        // Must run before loadModels, which reads these flags and writes occluder paths into
        // effectParams.
        this.effectParams.copyFrom(PerfectLib.effectParams);
        Context context = AppContext.get();
        // The three native libraries load in this fixed order, before the RenderContext below is
        // constructed.
        NativeLoader.loadLibrary(context, "MNN");
        NativeLoader.loadLibrary(context, "venus_tracking");
        NativeLoader.loadLibrary(context, "venus");
        this.renderContext = new RenderContext();
        // allowFunSticker is true here. The face-tracking result written into the new
        // AtomicBoolean is discarded, and only the returned set is stored.
        this.availableFunctionalities = loadModels(functionalities, this.renderContext, this.effectParams, true, new AtomicBoolean());
        this.session = new ExecutorMakeupTask(this, this.renderContext, renderer, MakeupFilterFactory.createFilter(1), this.effectParams, externalRendering, glQueue);
        // Beauty starts at 70 when face tracking is on and at 0 otherwise, and it is enabled in
        // both cases.
        this.session.getPipeline().setBeautyIntensity(this.effectParams.faceTracking ? 70 : 0);
        this.session.getPipeline().setBeautyEnabled(true);
        this.videoRecorder = new VideoRecorder(PerfectLib.cacheDirectory);
        // Added first, so it comes before any plugin listener in the dispatcher's iteration order.
        this.frameDispatcher.add(new DurationTrackingObserver(this));
        CLMakeupLiveFilter filter = this.session.getPipeline().getFilter();
        // The distortion and the face result are attached only when the pipeline reports a
        // distortion; both checks query the same flag.
        if (this.session.getPipeline().hasDistortion()) {
            filter.m0(Collections.singletonList(this.session.getPipeline().getDistortion()), false);
        }

        // Extra filters go in a fixed order: the recorder's effect first, then the capture source
        // when one was requested.
        List<gl.GlFilter> filters = new ArrayList<>();
        filters.add(this.videoRecorder.getEffect());
        if (withCaptureSource) {
            this.captureSource = new MakeupCamCaptureSource();
            filters.add(this.captureSource.source);
        }

        filter.j1(filters);
        if (this.session.getPipeline().hasDistortion()) {
            filter.Q0(Collections.singletonList(this.session.getPipeline().getFaceResult()));
        }

        // Installs the filter on the renderer as the last step, after the filter chain is fully
        // assembled.
        renderer.J(filter);
    }

    public static void enableAnalysis(MakeupCam cam) {
        // Turns pipeline analysis on; disableAnalysis and disableAnalysisOnGl below make the same
        // call with false.
        cam.session.getPipeline().setAnalysisEnabled(true);
    }

    /**
     * refreshTrackingMode and refreshTrackingModeOnGl both delegate to updateTrackingMode
     * unchanged, so the caller decides which thread they run on.
     */
    public static void refreshTrackingMode(MakeupCam cam) {
        cam.updateTrackingMode();
    }

    public static void refreshTrackingModeOnGl(MakeupCam cam) {
        cam.updateTrackingMode();
    }

    /**
     * Goes through stopRecordingInternal, which asserts a worker thread.
     */
    public static void stopRecordingFor(MakeupCam cam) {
        cam.stopRecordingInternal();
    }

    /**
     * Returns the new CameraHandle together with the instance so the caller keeps the handle;
     * notifyCreated later casts it to FramebufferRenderer.
     */
    public static Pair<MakeupCam, CameraHandle> createWithBuffer(boolean externalRendering) {
        CameraHandle handle = new CameraHandle();
        return Pair.create(new MakeupCam(handle, externalRendering, false), handle);
    }

    public static MakeupCam newInstance(CameraView view, boolean withCaptureSource) {
        return new MakeupCam(view, withCaptureSource);
    }

    /**
     * Defaults to no capture source.
     */
    public static void create(CameraView view, CreateCallback callback) {
        create(view, false, callback);
    }

    /**
     * Asynchronous creation. The precondition checks run on the calling main thread and throw
     * there. The constructor runs on an io thread, and the wrapped callback receives the instance
     * or the error on the main thread. The doOnSuccess consumer sits upstream of observeOn, so it
     * runs on the io thread right after construction.
     */
    public static void create(CameraView view, boolean withCaptureSource, CreateCallback callback) {
        ThreadChecks.assertMainThread();
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(view, "cameraView can't be null");
        Objects.requireNonNull(callback, "createCallback can't be null");
        // Later calls use the CallbackProxy wrapper, never the raw callback.
        CreateCallback wrappedCallback = CallbackProxy.wrap(CreateCallback.class, callback);
        io.reactivex.Single<MakeupCam> single = io.reactivex.Single.fromCallable(() -> newInstance(view, withCaptureSource))
                .doOnSuccess(MakeupCamUpdateConsumer.getInstance()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer<MakeupCam> onSuccess = wrappedCallback::onSuccess;
        io.reactivex.functions.Consumer<Throwable> onFailure = wrappedCallback::onFailure;
        single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onFailure));
    }

    /**
     * Same flow as create(CameraView, ...) but for the buffer-based variant; the resulting pair is
     * unpacked by notifyCreated on the main thread.
     */
    public static void create(CreateCallback2 callback) {
        ThreadChecks.assertMainThread();
        if (!PerfectLib.isInitialized()) {
            throw new IllegalStateException("PerfectLib.init() must be called first.");
        }
        Objects.requireNonNull(callback, "createCallback can't be null");
        CreateCallback2 wrappedCallback = CallbackProxy.wrap(CreateCallback2.class, callback);
        io.reactivex.Single<Pair<MakeupCam, CameraHandle>> single = io.reactivex.Single.fromCallable(() -> createWithBuffer(false)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.functions.Consumer<Pair<MakeupCam, CameraHandle>> onSuccess = pair -> notifyCreated(wrappedCallback, pair);
        io.reactivex.functions.Consumer<Throwable> onFailure = wrappedCallback::onFailure;
        single.subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onFailure));
    }

    /**
     * Blocks the calling worker thread for the whole capture. It throws GpuNotReadyException
     * before capturing if the renderer has no output size yet. The first pipeline argument is the
     * inverse of isFrontCamera. Passing null as the frame is the only difference from
     * capturePictureFromBuffer apart from the log text.
     */
    public static EffectPipeline.CaptureResult capturePicture(MakeupCam cam, boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture, boolean needOriginal) {
        ThreadChecks.assertWorkerThread();
        cam.ensureFrameReady();
        Logger.info("MakeupCam", "[takePicture] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        EffectPipeline.CaptureResult result = cam.session.getPipeline().capture(!isFrontCamera, flipForFrontCamera, false, continueCapture, needOriginal, null);
        // Skipped when capture throws, because the exception leaves the method first.
        cam.onPictureTakenListener.onTaken();
        return result;
    }

    public static EffectPipeline.CaptureResult capturePictureFromBuffer(MakeupCam cam, boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture, boolean needOriginal, byte[] nv21Buffer, int width, int height) {
        ThreadChecks.assertWorkerThread();
        cam.ensureFrameReady();
        Logger.info("MakeupCam", "[takePictureByBuffer] isFrontCamera=" + isFrontCamera + ", flipForFrontCamera=" + flipForFrontCamera + ", continueCapture=" + continueCapture + ", needOriginal=" + needOriginal);
        // Wraps the NV21 bytes with the given width and height; the sizes are not checked against
        // the array length here.
        VideoFrames.Frame frame = YuvEncoder.createYuvFrame(nv21Buffer, width, height);
        Logger.info("MakeupCam", "[takePictureByBuffer] frame=" + frame);
        EffectPipeline.CaptureResult result = cam.session.getPipeline().capture(!isFrontCamera, flipForFrontCamera, false, continueCapture, needOriginal, frame);
        cam.onPictureTakenListener.onTaken();
        return result;
    }

    /**
     * First release step, run on the main thread: pause rendering, schedule the recorder stop on
     * an io thread with its errors swallowed, then tear down through onDestroyed. The returned tag
     * becomes the task's value and is passed through finishRelease.
     */
    public static String releaseInstance(MakeupCam cam) {
        ThreadChecks.assertMainThread();
        cam.session.getPipeline().pauseRendering();
        // Fire-and-forget, so the recorder may still be stopping when onDestroyed and
        // releaseResources run.
        io.reactivex.Completable.fromAction(MakeupCamStopRecordingRunnable.create(cam)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        cam.onDestroyed();
        return "MakeupCam";
    }

    /**
     * Second release step, run on an io thread; it returns its input value unchanged.
     */
    public static String finishRelease(MakeupCam cam, String result) {
        cam.session.getPipeline().releaseResources();
        return result;
    }

    /**
     * Turns any release error into a normal value, so each ReleaseCallback still gets onReleased
     * after a failure.
     */
    public static String onReleaseFailed(Throwable error) {
        Logger.error("MakeupCam", "release failed", error);
        return "MakeupCam";
    }

    /**
     * Resolves and registers every model that the flags in params request, and returns the
     * functionalities that became usable. Each model group asks the render context for its
     * versions, then resolves a file either in the app assets (using a prefix and an extension) or
     * under a plain directory, depending on modelPath.isAssets. A group whose path resolves empty
     * is logged and skipped. Any thrown error, including a failing checkResult, aborts the whole
     * load as ModuleLoadFailedException. hasFaceTrackingModels is an out parameter and is reset to
     * false on entry.
     */
    public static Set<Functionality> loadModels(Set<Functionality> functionalities, RenderContext renderContext, EffectParams params, boolean allowFunSticker, AtomicBoolean hasFaceTrackingModels) {
        Context context = AppContext.get();
        PerfectLib.ModelPath modelPath = PerfectLib.configuration.modelPath;

        try {
            // Guava's builder ignores duplicate adds, and the set it builds is immutable.
            com.google.common.collect.ImmutableSet.Builder builder = com.google.common.collect.ImmutableSet.builder();
            hasFaceTrackingModels.set(false);
            // Any one of these seven flags triggers face tracking. The query fills versions[0],
            // [1] and [2] for the two main models and the second-step eye model, in that order.
            if (params.faceTracking || params.face3D || params.faceAlignment || params.faceTrackingSecondary || params.eyewear || params.occluder || params.faceArt) {
                String[] versions = new String[3];
                Preconditions.checkResult(renderContext.queryInternalVersions(versions));
                Logger.info("MakeupCam", "internal model versions=" + Arrays.toString(versions));
                String davinciPath;
                if (modelPath.isAssets) {
                    davinciPath = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("YMK_Davinci_", ".mnn", versions[0]));
                } else {
                    davinciPath = ModelSpec.resolve(modelPath.path, new ModelSpec(versions[0]));
                }

                String venusPath;
                if (modelPath.isAssets) {
                    venusPath = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("YMK_Venus_", ".mnn", versions[1]));
                } else {
                    venusPath = ModelSpec.resolve(modelPath.path, new ModelSpec(versions[1]));
                }

                String eyeModelPath;
                if (modelPath.isAssets) {
                    eyeModelPath = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("second_step_eye_model_", ".mnn", versions[2]));
                } else {
                    eyeModelPath = ModelSpec.resolve(modelPath.path, new ModelSpec(versions[2]));
                }

                // Both main models are required, while the eye model is optional. For example, if
                // both main paths are found and the eye path is empty, a warning is logged and
                // setInternalModelPaths still runs with the empty eye path.
                if (!TextUtils.isEmpty(davinciPath) && !TextUtils.isEmpty(venusPath)) {
                    if (TextUtils.isEmpty(eyeModelPath)) {
                        Logger.warn("MakeupCam", "No second step eye model found.");
                    }

                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.setInternalModelPaths(davinciPath, venusPath, eyeModelPath));
                    Logger.info("MakeupCam", "SetInternalModelPaths in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                    // The flag is raised only after commitModels succeeds; a failing checkResult
                    // throws before it is set.
                    Preconditions.checkResult(renderContext.commitModels());
                    hasFaceTrackingModels.set(true);
                    // Each functionality is added only if it is licensed, and fun sticker also
                    // needs allowFunSticker.
                    if (functionalities.contains(Functionality.MAKEUP)) {
                        builder.add(Functionality.MAKEUP);
                    }

                    if (functionalities.contains(Functionality.RESHAPE)) {
                        builder.add(Functionality.RESHAPE);
                    }

                    if (allowFunSticker && functionalities.contains(Functionality.FUN_STICKER)) {
                        builder.add(Functionality.FUN_STICKER);
                    }
                } else {
                    Logger.warn("MakeupCam", "No face tracking model(s) found.");
                }
            }

            Logger.info("MakeupCam", "hasFaceTrackingModels=" + hasFaceTrackingModels.get());
            String path;
            // HAIR_COLOR is added whenever its model path resolves, without consulting the
            // licensed set.
            if (params.hairColor) {
                String[] hairVersions = new String[1];
                Preconditions.checkResult(renderContext.queryHairVersions(hairVersions));
                Logger.info("MakeupCam", "hair color model versions=" + Arrays.toString(hairVersions));
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("seg_init_net_", ".mnn", hairVersions[0]));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec(hairVersions[0]));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No hair color model found.");
                } else {
                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.setHairColorModelPath(path));
                    Logger.info("MakeupCam", "SetHairColorModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                    builder.add(Functionality.HAIR_COLOR);
                }
            }

            // Handled the same way as hair color, except that the asset lookup uses the
            // one-argument spec.
            if (params.background) {
                String[] backgroundVersions = new String[1];
                Preconditions.checkResult(renderContext.queryBackgroundVersions(backgroundVersions));
                Logger.info("MakeupCam", "background model versions=" + Arrays.toString(backgroundVersions));
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec(backgroundVersions[0]));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec(backgroundVersions[0]));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No Background model found.");
                } else {
                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.setBackgroundModelPath(path));
                    Logger.info("MakeupCam", "SetBackgroundModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                    builder.add(Functionality.BACKGROUND);
                }
            }

            // Records whether the pose model was registered; earrings below depend on it.
            boolean hasPoseModel = false;
            String[] modelVersions;
            // This flag set omits faceAlignment and faceTrackingSecondary, so either of those
            // alone does not load the pose model.
            if (params.faceTracking || params.face3D || params.eyewear || params.occluder || params.faceArt) {
                modelVersions = new String[1];
                Preconditions.checkResult(renderContext.queryPoseVersions(modelVersions));
                Logger.info("MakeupCam", "face 3D pose model versions=" + Arrays.toString(modelVersions));
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("pose_", ".mtnet", modelVersions[0]));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec(modelVersions[0]));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No face pose model found.");
                } else {
                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.setFace3DPoseModelPath(path));
                    Logger.info("MakeupCam", "SetFace3DPoseModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                    // Eyewear needs both the pose model and the face-tracking models. For example,
                    // if the pose model is found but the face-tracking models are missing, EYEWEAR
                    // and EYEWEAR_3D are left out even when licensed.
                    if (hasFaceTrackingModels.get()) {
                        if (functionalities.contains(Functionality.EYEWEAR)) {
                            builder.add(Functionality.EYEWEAR);
                        }

                        if (functionalities.contains(Functionality.EYEWEAR_3D)) {
                            builder.add(Functionality.EYEWEAR_3D);
                        }
                    }

                    hasPoseModel = true;
                }
            }

            // The eyebrow model is registered when found but adds no functionality.
            if (params.faceTracking || params.face3D) {
                modelVersions = new String[1];
                Preconditions.checkResult(renderContext.queryEyebrowVersions(modelVersions));
                Logger.info("MakeupCam", "eyebrow 3D model versions=" + Arrays.toString(modelVersions));
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("eyebrow_", ".model", modelVersions[0]));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec(modelVersions[0]));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No eyebrow model found.");
                } else {
                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.set3DEyebrowModelPath(path));
                    Logger.info("MakeupCam", "Set3DEyebrowModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                }
            }

            if (params.faceTracking || params.face3D || params.faceArt) {
                modelVersions = new String[1];
                Preconditions.checkResult(renderContext.queryFaceArtVersions(modelVersions));
                Logger.info("MakeupCam", "face art 3D model versions=" + Arrays.toString(modelVersions));
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("faceart_", ".model", modelVersions[0]));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec(modelVersions[0]));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No face art model found.");
                } else {
                    long startTime = System.nanoTime();
                    Preconditions.checkResult(renderContext.set3DFaceartModelPath(path));
                    Logger.info("MakeupCam", "Set3DFaceartModelPath in " + TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime) + " ms");
                    // Earrings need the face art model, the pose model and a license, but not the
                    // face-tracking models.
                    if (hasPoseModel && functionalities.contains(Functionality.EARRINGS)) {
                        builder.add(Functionality.EARRINGS);
                    }
                }
            }

            // Occluder files have fixed names rather than queried versions.
            if (params.eyewear) {
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("eyewear_mean_face_occluder", ".obb", "eyewear_mean_face_occluder.obb"));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec("eyewear_mean_face_occluder.obb"));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No eyewear occluder model. Eyewear function may not work.");
                } else {
                    Logger.info("MakeupCam", "eyewear occluder model path=" + path);
                }

                // Assigned from the encoded path whether or not a file was found, so a missing
                // model produces only the warning above.
                params.eyewearOccluderPath = UriUtils.encode(path);
            }

            if (params.occluder) {
                if (modelPath.isAssets) {
                    path = PrefixedModelSpec.resolveInAssets(context, modelPath.path, new PrefixedModelSpec("mean_face_occluder", ".obb", "mean_face_occluder.obb"));
                } else {
                    path = ModelSpec.resolve(modelPath.path, new ModelSpec("mean_face_occluder.obb"));
                }

                if (TextUtils.isEmpty(path)) {
                    Logger.warn("MakeupCam", "No occluder model. Eyewear function may not work.");
                } else {
                    Logger.info("MakeupCam", "occluder model path=" + path);
                }

                params.occluderPath = UriUtils.encode(path);
            }

            return builder.build();
        } catch (Throwable error) {
            // Catches Throwable, so errors are wrapped too; the cause travels inside
            // ModuleLoadFailedException.
            Logger.error("MakeupCam", "Module load failed", error);
            throw new ModuleLoadFailedException(error);
        }
    }

    /**
     * Always throws AssertionError.
     */
    public static void preventInstantiation() {
        throw new AssertionError("Shouldn't get here.");
    }

    /**
     * Runs on the main thread; the cast requires the pair's second element, a CameraHandle from
     * createWithBuffer, to be a FramebufferRenderer.
     */
    public static void notifyCreated(CreateCallback2 callback, Pair pair) {
        callback.onSuccess((MakeupCam) pair.first, (FramebufferRenderer) pair.second);
    }

    public static void notifyBufferPictureSuccess(PictureCallback callback, EffectPipeline.CaptureResult result) {
        Logger.info("MakeupCam", "takePictureByBuffer success");
        callback.onPictureTaken(result.bitmap, result.originalBitmap);
    }

    public static void notifyBufferPictureFailure(PictureCallback callback, Throwable error) {
        Logger.error("MakeupCam", "takePictureByBuffer failed", error);
        callback.onFailure(error);
    }

    public static void notifyPupilAnalysis(PupilAnalysisCallback callback, PupilData data, PupilQualityCheck check) {
        callback.onAnalyze(data, check);
    }

    /**
     * Called from the pipeline's listener. It builds both public result objects on that thread,
     * then delivers the callback through runOnMainThread.
     */
    public static void postPupilAnalysis(PupilAnalysisCallback callback, ProgressState pupilInfo, FaceQualityResult qualityInfo) {
        PupilData data = new PupilData(pupilInfo);
        PupilQualityCheck check = new PupilQualityCheck(qualityInfo);
        AppContext.runOnMainThread(() -> notifyPupilAnalysis(callback, data, check));
    }

    /**
     * Runs on the session thread and pushes the same distance to two filter setters.
     */
    public static void applyPupilDistance(MakeupCam cam, float pupilDistance) {
        cam.session.getPipeline().getFilter().Z0(pupilDistance);
        cam.session.getPipeline().getFilter().h1(pupilDistance);
    }

    public static void logReleased() {
        Logger.info("MakeupCam", "Instance released.");
    }

    public static void notifyPictureSuccess(PictureCallback callback, EffectPipeline.CaptureResult result) {
        Logger.info("MakeupCam", "takePicture success");
        callback.onPictureTaken(result.bitmap, result.originalBitmap);
    }

    public static void notifyPictureFailure(PictureCallback callback, Throwable error) {
        Logger.error("MakeupCam", "takePicture failed", error);
        callback.onFailure(error);
    }

    public static void disableAnalysis(MakeupCam cam) {
        cam.session.getPipeline().setAnalysisEnabled(false);
    }

    /**
     * Builds and sends a BraceletSession of type MAKEUP.
     */
    public static void startMakeupSession() {
        new BraceletSession(BraceletSession.Type.MAKEUP).send();
    }

    public static void resetPipeline(MakeupCam cam) {
        cam.session.getPipeline().reset();
    }

    public static void disableAnalysisOnGl(MakeupCam cam) {
        cam.session.getPipeline().setAnalysisEnabled(false);
    }

    /**
     * An output width or height of zero or less means the renderer has no output size yet. The
     * GpuNotReadyException thrown here reaches the picture callbacks as onFailure.
     */
    public final void ensureFrameReady() {
        com.cyberlink.clgpuimage.GPUImageRenderer frameSize = this.session.getRenderable();
        if (frameSize.outputWidth <= 0 || frameSize.outputHeight <= 0) {
            throw new GpuNotReadyException();
        }
    }

    public final void stopRecordingInternal() {
        ThreadChecks.assertWorkerThread();
        this.videoRecorder.stop();
    }

    /**
     * Reads face data under the pipeline's faceLock, so the count, rects, sizes and rotations come
     * from one snapshot. options is a bit mask. faceCount is always filled, but faceRect stays
     * null unless the OPTION_FACE_RECT bit (1) is set. Each rect is normalized to 0..1 of the
     * frame and then rotated into view orientation.
     */
    public final FrameInfo buildFrameInfo(int options) {
        this.checkNotReleased();
        FrameInfo info = new FrameInfo();
        EffectPipeline pipeline = this.session.getPipeline();
        synchronized (pipeline.faceLock) {
            info.faceCount = pipeline.faceCount;
            if ((options & FrameInfo.OPTION_FACE_RECT) == FrameInfo.OPTION_FACE_RECT) {
                EffectPipeline current = this.session.getPipeline();
                // Read inside the same lock, so the array length matches the count stored above.
                int faceCount = current.faceCount;
                info.faceRect = new RectF[faceCount];
                for (int index = 0; index < faceCount; index++) {
                    Rect[] rects = current.faceRects;
                    // At rotation 0 or 180, x is divided by width and y by height; at 90 or 270
                    // the divisors swap. For example, in a 640x480 frame, left 64 and top 48 give
                    // 0.1 and 0.1 at rotation 0, but 64/480 and 48/640 at rotation 90.
                    if (current.frameRotation % 180 == 0) {
                        int width = current.frameWidth;
                        int height = current.frameHeight;
                        info.faceRect[index] = new RectF((float) rects[index].left / width,
                                (float) rects[index].top / height, (float) rects[index].right / width,
                                (float) rects[index].bottom / height);
                    } else {
                        int height = current.frameHeight;
                        int width = current.frameWidth;
                        info.faceRect[index] = new RectF((float) rects[index].left / height,
                                (float) rects[index].top / width, (float) rects[index].right / height,
                                (float) rects[index].bottom / width);
                    }

                    // Rotate the normalized rect by the difference between frame and view rotation.
                    RectF rect = info.faceRect[index];
                    // For a difference of 90 or -270, the normalized rect (0.1, 0.2, 0.3, 0.4)
                    // becomes (0.2, 0.7, 0.4, 0.9). Differences such as 0 or 360 hit the default
                    // case and leave the rect as it is.
                    switch (current.frameRotation - current.viewRotation) {
                        case -90:
                        case 270:
                            // For a difference of 270 or -90, (0.1, 0.2, 0.3, 0.4) becomes (0.6,
                            // 0.1, 0.8, 0.3).
                            info.faceRect[index] = new RectF(1.0F - rect.bottom, rect.left, 1.0F - rect.top, rect.right);
                            break;
                        case -180:
                        case 180:
                            // For a difference of 180 or -180, (0.1, 0.2, 0.3, 0.4) becomes (0.7,
                            // 0.6, 0.9, 0.8).
                            info.faceRect[index] = new RectF(1.0F - rect.right, 1.0F - rect.bottom, 1.0F - rect.left, 1.0F - rect.top);
                            break;
                        case -270:
                        case 90:
                            info.faceRect[index] = new RectF(rect.top, 1.0F - rect.right, rect.bottom, 1.0F - rect.left);
                            break;
                        default:
                            break;
                    }
                }
            }
            return info;
        }
    }

    /**
     * Logs first, then throws IllegalStateException if already released; otherwise it passes the
     * flag to the filter.
     */
    public final void enableComparison(boolean enabled) {
        Logger.info("MakeupCam", "enableComparison::enabled=" + enabled);
        this.checkNotReleased();
        this.session.getPipeline().getFilter().R0(enabled);
    }

    public final Set<Functionality> getAvailableFunctionalities() {
        return this.availableFunctionalities;
    }

    /**
     * Public alias of buildFrameInfo with the same bit-mask options.
     */
    public final FrameInfo getCurrentFrameInfo(int options) {
        return this.buildFrameInfo(options);
    }

    public final Object getVideoCaptureSource() {
        return this.captureSource;
    }

    /**
     * Worker-thread call. It sets the preview size, then the camera info, then queues the
     * tracking-mode refresh on the session thread, so the refresh is queued after both are set.
     * The capture source, if any, is told which camera is active.
     */
    public final void onCameraOpened(boolean isFront, int cameraOrientation, int previewWidth, int previewHeight) {
        ThreadChecks.assertWorkerThread();
        Logger.info("MakeupCam", "onCameraOpened::isFront=" + isFront + ", cameraOrientation=" + cameraOrientation + ", previewWidth=" + previewWidth + ", previewHeight=" + previewHeight);
        this.session.getPipeline().setPreviewSize(previewWidth, previewHeight);
        this.session.getPipeline().setCameraInfo(isFront, cameraOrientation);
        this.session.runOnThread(MakeupCamRefreshTrackingModeRunnable.create(this));
        MakeupCamCaptureSource captureSource = this.captureSource;
        if (captureSource != null) {
            captureSource.source.setFrontCamera(isFront);
        }
    }

    public final void onCreated() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onCreated");
        this.session.getPipeline().onCreated();
    }

    /**
     * Disposing the composite cancels pending picture deliveries. A disposed CompositeDisposable
     * also disposes anything added to it later, so a takePicture after this point never reaches
     * its callback.
     */
    public final void onDestroyed() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onDestroyed");
        this.disposables.dispose();
        this.session.getPipeline().onDestroyed();
    }

    public final void onPaused() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onPaused");
        this.session.getPipeline().pauseRendering();
    }

    public final void onResumed() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onResumed");
        this.session.getPipeline().resumeRendering();
    }

    /**
     * onStarted and onStopped only assert the main thread and log.
     */
    public final void onStarted() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onStarted");
    }

    public final void onStopped() {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "onStopped");
    }

    /**
     * Subscribes to the stored release task and calls onReleased on the main thread. Because the
     * task is cached, the release work runs only on the first subscription, and each later
     * subscriber receives the stored result.
     */
    public final void notifyReleased(ReleaseCallback callback) {
        io.reactivex.Single<String> task = this.releaseTask.get().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        task.doOnSuccess(result -> callback.onReleased()).subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(MakeupCamConsumer.instance(), io.reactivex.internal.functions.Functions.ERROR_CONSUMER));
    }

    /**
     * A non-null task means release has started, even if it has not finished yet.
     */
    public final void checkNotReleased() {
        if (this.releaseTask.get() != null) {
            throw new IllegalStateException("Instance is already released.");
        }
    }

    /**
     * The first call builds the release task, and later calls reuse it and add another listener,
     * so each callback passed in gets onReleased. Nothing runs until notifyReleased subscribes.
     */
    public final void release(ReleaseCallback callback) {
        ThreadChecks.assertMainThread();
        Objects.requireNonNull(callback, "releaseCallback can't be null");
        Logger.info("MakeupCam", "release");
        ReleaseCallback wrappedCallback = CallbackProxy.wrap(ReleaseCallback.class, callback);
        ThreadChecks.assertMainThread();
        String message;
        if (this.releaseTask.get() != null) {
            message = "Listen to existed release task.";
        } else {
            // There is no subscribeOn, so releaseInstance runs synchronously during the first
            // subscribe in notifyReleased, on the main thread as its assertion requires; observeOn
            // then moves finishRelease to an io thread.
            io.reactivex.Single<String> task = io.reactivex.Single.fromCallable(() -> releaseInstance(this)).observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(result -> finishRelease(this, result)).onErrorReturn(MakeupCam::onReleaseFailed).cache();
            // compareAndSet keeps a task that was stored in the meantime, and notifyReleased then
            // listens to whichever task is stored.
            message = this.releaseTask.compareAndSet(null, task) ? "Ready to release instance." : "Already has release task";
        }
        Logger.info("MakeupCam", message);
        this.notifyReleased(wrappedCallback);
    }

    public final void sendCameraBuffer(CameraFrame frame) {
        ThreadChecks.assertWorkerThread();
        this.checkNotReleased();
        this.videoRecorder.notifyFrame();
        // Timestamps are in microseconds from the monotonic clock. For example, 1,500,000,000 ns
        // gives 1,500,000 us.
        long timestampUs = System.nanoTime() / 1000L;
        VideoFrames.Frame inputFrame = new VideoFrames.Frame();
        inputFrame.data = frame.data;
        inputFrame.width = frame.width;
        inputFrame.height = frame.height;
        inputFrame.frameListener = this.frameDispatcher;
        inputFrame.timestamp = timestampUs;
        inputFrame.mirrored = frame.mirrored;
        // applyOrientation runs after the shared fields are set, so anything it writes to those fields
        // wins.
        frame.applyOrientation(inputFrame);
        this.session.getPipeline().sendFrame(inputFrame);
    }

    public final void setComparisonPosition(float position) {
        Logger.info("MakeupCam", "setComparisonPosition::position=" + position);
        this.checkNotReleased();
        this.session.getPipeline().getFilter().q1(position);
    }

    /**
     * Runs under the plugins lock. The old listener at this position is detached from the filter,
     * the pipeline and the dispatcher before any new one is attached, and a null plugin only
     * removes. The pipeline's plugin list is replaced outright, first by an empty list and then by
     * the single new listener.
     */
    public final void setPlugin(MakeupPlugin plugin, PluginPosition position) {
        Objects.requireNonNull(position, "pluginPosition can't be null");
        synchronized (this.plugins) {
            int[] positionCases = PluginPositionSwitchMap.$SwitchMap$com$renvivel$perfectlib$PluginPosition;
            // The lookup table maps each position to case 1 or case 2. Any other value skips the
            // filter calls but still updates the map, the pipeline and the dispatcher.
            switch (positionCases[position.ordinal()]) {
                case 1:
                    this.session.getPipeline().getFilter().g1();
                    break;
                case 2:
                    this.session.getPipeline().getFilter().Y0();
                    break;
                default:
                    break;
            }
            this.session.getPipeline().setPlugins(Collections.emptyList());
            PluginListener removed = this.plugins.remove(position);
            // When nothing was stored at this position, removed is null, and
            // ConcurrentLinkedQueue.remove(null) returns false without changing the queue.
            this.frameDispatcher.remove(removed);
            if (plugin != null) {
                PluginListener listener = new PluginListener(plugin);
                switch (positionCases[position.ordinal()]) {
                    case 1:
                        this.session.getPipeline().getFilter().t1(Collections.singletonList(listener));
                        break;
                    case 2:
                        this.session.getPipeline().getFilter().c1(Collections.singletonList(listener));
                        break;
                    default:
                        break;
                }
                this.session.getPipeline().setPlugins(Collections.singletonList(listener));
                this.plugins.put(position, listener);
                this.frameDispatcher.add(listener);
            }
        }
    }

    /**
     * A non-null callback runs MakeupCamClearRunnable on the AsyncTask pool and installs a
     * listener that forwards each result through postPupilAnalysis. A null callback removes the
     * listener and runs MakeupCamStarter on the session thread.
     */
    public final void setPupilAnalysisCallback(PupilAnalysisCallback callback) {
        Logger.info("MakeupCam", "setPupilAnalysisCallback");
        if (callback != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(MakeupCamClearRunnable.create(this));
            this.session.getPipeline().setPupilAnalysisListener((pupilInfo, qualityInfo) -> postPupilAnalysis(callback, pupilInfo, qualityInfo));
            return;
        }
        this.session.getPipeline().setPupilAnalysisListener(null);
        this.session.runOnThread(MakeupCamStarter.create(this));
    }

    /**
     * Rejects NaN and negative values. Float.compare orders -0.0 below 0.0, so -0.0 is rejected
     * too, while 0 and positive infinity pass. The value is applied later on the session thread.
     */
    public final void setPupilDistance(float pupilDistance) {
        Preconditions.checkArgument(!Float.isNaN(pupilDistance), "pupilDistance shouldn't be NaN");
        Preconditions.checkArgument(Float.compare(pupilDistance, 0.0F) >= 0, "pupilDistance shouldn't be less than 0");
        Logger.info("MakeupCam", "setPupilDistance");
        this.session.runOnThread(() -> applyPupilDistance(this, pupilDistance));
    }

    /**
     * Worker-thread call that throws after release or with a null callback. The recorder's
     * dimensions depend on the display rotation and the pipeline rotation, and the callback
     * adapter is installed only after start returns.
     */
    public final void startRecording(String path, int width, int height, int bitRate, int frameRate, VideoCallback callback) {
        ThreadChecks.assertWorkerThread();
        Logger.info("MakeupCam", "startRecording");
        ThreadChecks.assertWorkerThread();
        this.checkNotReleased();
        Objects.requireNonNull(callback, "videoCallback can't be null.");
        // The configuration orientation decides landscape, and the display rotation is converted
        // to degrees below.
        int orientation = AppContext.get().getResources().getConfiguration().orientation;
        int displayDegrees = 0;
        boolean landscape = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        Object systemService = AppContext.get().getSystemService(Context.WINDOW_SERVICE);
        Objects.requireNonNull(systemService, "Can't get WINDOW_SERVICE.");
        int rotation = ((WindowManager) systemService).getDefaultDisplay().getRotation();
        // Display rotations of 90, 180 and 270 degrees are taken as such. Any other rotation leaves
        // displayDegrees at 0.
        if (rotation != Surface.ROTATION_90) {
            if (rotation != Surface.ROTATION_180) {
                if (rotation == Surface.ROTATION_270) {
                    displayDegrees = 270;
                }
            } else {
                displayDegrees = 180;
            }
        } else {
            displayDegrees = 90;
        }
        // Across the four branches, the recorder receives (height, width) exactly when
        // relativeRotation is 0 and (width, height) otherwise, whatever the orientation. For
        // example, with width 720 and height 1280, a pipeline rotation of 90 plus a display
        // rotation of 90 gives 180 % 180 = 0, so recording starts at 1280x720; with a display
        // rotation of 0 it gives 90, and recording stays 720x1280.
        int relativeRotation = (this.session.getPipeline().getRotation() + displayDegrees) % 180;
        if (landscape && relativeRotation == 0 || !landscape && relativeRotation != 0) {
            if (landscape) {
                this.videoRecorder.start(path, height, width, bitRate, frameRate);
            } else {
                this.videoRecorder.start(path, width, height, bitRate, frameRate);
            }
        } else if (!landscape) {
            this.videoRecorder.start(path, height, width, bitRate, frameRate);
        } else {
            this.videoRecorder.start(path, width, height, bitRate, frameRate);
        }
        this.videoRecorder.setCallback(new VideoCallbackAdapter(this, callback));
    }

    public final void stopRecording() {
        ThreadChecks.assertWorkerThread();
        Logger.info("MakeupCam", "stopRecording");
        ThreadChecks.assertWorkerThread();
        this.checkNotReleased();
        this.stopRecordingInternal();
    }

    /**
     * Main-thread entry. The capture runs on an io thread through capturePicture, and its result
     * or error, including GpuNotReadyException, reaches the wrapped callback on the main thread.
     * The subscription is kept in disposables so that onDestroyed cancels a pending delivery.
     */
    public final void takePicture(boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture, boolean needOriginal, PictureCallback callback) {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "takePicture");
        PictureCallback wrappedCallback = CallbackProxy.wrap(PictureCallback.class, callback);
        ThreadChecks.assertMainThread();
        this.checkNotReleased();
        Objects.requireNonNull(wrappedCallback, "pictureCallback can't be null");
        Logger.info("MakeupCam", "takePicture");
        io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(() -> capturePicture(this, isFrontCamera, flipForFrontCamera, continueCapture, needOriginal))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> notifyPictureSuccess(wrappedCallback, result), error -> notifyPictureFailure(wrappedCallback, error));
        this.disposables.add(subscription);
    }

    /**
     * Same flow as takePicture, but the NV21 array is captured by the lambda and read later on the
     * io thread. Changes made to the array before the capture runs are therefore seen by the
     * capture.
     */
    public final void takePictureByBuffer(boolean isFrontCamera, boolean flipForFrontCamera, boolean continueCapture, boolean needOriginal, byte[] nv21Buffer, int width, int height,
            PictureCallback callback) {
        ThreadChecks.assertMainThread();
        Logger.info("MakeupCam", "takePictureByBuffer");
        PictureCallback wrappedCallback = CallbackProxy.wrap(PictureCallback.class, callback);
        ThreadChecks.assertMainThread();
        this.checkNotReleased();
        Objects.requireNonNull(nv21Buffer, "nv21Buffer can't be null");
        Objects.requireNonNull(wrappedCallback, "pictureCallback can't be null");
        Logger.info("MakeupCam", "takePictureByBuffer");
        io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(() -> capturePictureFromBuffer(this, isFrontCamera, flipForFrontCamera, continueCapture, needOriginal, nv21Buffer, width, height))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> notifyBufferPictureSuccess(wrappedCallback, result), error -> notifyBufferPictureFailure(wrappedCallback, error));
        this.disposables.add(subscription);
    }

    /**
     * Chooses which tracking task to run from the enabled effects, ignoring SKIN_SMOOTHER. For
     * example, {HAIR_DYE, SKIN_SMOOTHER} with faceAlignment off picks MakeupCamTask, while adding
     * any other effect picks MakeupCamRunnable. Both tasks run on the AsyncTask pool.
     */
    public final void updateTrackingMode() {
        Set<MakeupType> activeTypes = this.session.getPipeline().getSession().getEnabledEffects();
        activeTypes.remove(MakeupType.SKIN_SMOOTHER);
        Executor executor;
        Runnable task;
        // Only hair dye is active: face alignment is not needed.
        if (activeTypes.size() == 1 && activeTypes.contains(MakeupType.HAIR_DYE) && !this.effectParams.faceAlignment) {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
            task = MakeupCamTask.create(this);
        } else {
            executor = AsyncTask.THREAD_POOL_EXECUTOR;
            task = MakeupCamRunnable.create(this);
        }
        executor.execute(task);
    }

    /**
     * Adapts one MakeupPlugin to three roles at once: a GL filter, a renderer frame listener and a
     * pipeline listener. Each callback is forwarded to the plugin, and setPlugin registers the
     * same instance in the filter, the pipeline and the dispatcher.
     */
    public static final class PluginListener extends gl.GlFilter implements com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener, EffectPipeline.Listener {
        public final MakeupPlugin plugin;

        public PluginListener(MakeupPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public final boolean isEnabled() {
            return this.plugin.isEnabled();
        }

        @Override
        public final void a(Object event) {
            // The event must be a FrameEvent; any other type fails with ClassCastException.
            com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent frameEvent = (com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent) event;
            this.plugin.onFrameReady(frameEvent.b());
        }

        @Override
        public final void onFaceAlignment(List<CLShowAlignFilter.ShowAlignData> alignData) {
            // Only the first alignment entry is passed on, and an empty list throws
            // IndexOutOfBoundsException.
            this.plugin.setMetadata(FaceAlignmentData.of(alignData.get(0)));
        }

        @Override
        public final void release() {
            this.plugin.onDestroy();
        }

        @Override
        public final void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            this.plugin.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public final void onInit() {
            this.plugin.onInit();
        }

        @Override
        public final void onOutputSizeChanged(int width, int height) {
            this.plugin.onOutputSizeChanged(width, height);
        }
    }

    /**
     * Thrown by ensureFrameReady while the renderer has no output size.
     */
    public static final class GpuNotReadyException extends IllegalStateException {
        public GpuNotReadyException() {
            super("GPU filter not ready yet.");
        }
    }

    /**
     * Forwards each frame event to every registered listener in insertion order, without filtering
     * duplicates. The concurrent queue lets setPlugin add or remove listeners while a frame is
     * being dispatched, and iteration sees a weakly consistent view.
     */
    public static final class PluginDispatcher implements com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener {
        public final Queue<com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent>> listeners = new ConcurrentLinkedQueue<>();

        @Override
        public final void a(Object event) {
            com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent frameEvent = (com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent) event;
            for (com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent> listener : this.listeners) {
                listener.a(frameEvent);
            }
        }

        public final void add(com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent> listener) {
            this.listeners.add(listener);
        }

        public final boolean remove(com.cyberlink.clgpuimage.GPUImageRenderer.FrameListener<? super com.cyberlink.clgpuimage.GPUImageRenderer.FrameEvent> listener) {
            return this.listeners.remove(listener);
        }
    }

    /**
     * Snapshot returned by buildFrameInfo. faceRect holds one rect per face in 0..1 view
     * coordinates, or null when the rect option was not requested.
     */
    @Keep
    @KeepPublicClassMembers
    public static class FrameInfo {
        public static final int OPTION_FACE_RECT = 1;
        public int faceCount;
        public RectF[] faceRect;

        public FrameInfo() {
        }
    }

    @Keep
    @KeepPublicClassMembers
    public interface VideoCallback {
        void onFrameEncoded(long timestamp);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface PupilAnalysisCallback {
        void onAnalyze(PupilData pupilData, PupilQualityCheck qualityCheck);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReleaseCallback {
        void onReleased();
    }

    @FunctionalInterface
    @Keep
    @KeepPublicClassMembers
    public interface OnPictureTakenListener {
        /**
         * Points at a static method with an empty body, and is the initial value of
         * onPictureTakenListener.
         */
        OnPictureTakenListener NOP = NoOpPictureTakenListener::onTaken;

        void onTaken();
    }

    @Keep
    @KeepPublicClassMembers
    public interface PictureCallback {
        void onPictureTaken(Bitmap result, Bitmap original);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback2 {
        /**
         * renderer is the CameraHandle created by createWithBuffer, cast in notifyCreated.
         */
        void onSuccess(MakeupCam makeupCam, FramebufferRenderer renderer);

        void onFailure(Throwable error);
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onSuccess(MakeupCam makeupCam);

        void onFailure(Throwable error);
    }
}
