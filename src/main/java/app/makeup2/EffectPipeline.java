package app.makeup2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import applier.FaceLayer;
import app.context.AppContext;
import com.cyberlink.clgpuimage.GPUImageRenderer;
import com.cyberlink.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.cyberlink.clgpuimage.cosmetic.CLShowAlignFilter;
import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.makeupcam.camera.EarringObjectSettings;
import app.video.VideoFrames;
import effect.EffectParams;
import render.RenderContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The live camera's makeup pipeline: each camera frame goes to the engine, which finds the faces
 * and fills the filter's per-face makeup data, and the renderer is asked to draw it. The last frame
 * is kept for a capture. The pipeline is the filter host that the session's EffectApplier sets the
 * effects through.
 */
public final class EffectPipeline implements LiveFilterHost {

    /** Told the face alignment of every analysed frame (a camera plugin). */
    public interface Listener {
        void onFaceAlignment(List<CLShowAlignFilter.ShowAlignData> alignData);
    }

    /** A captured picture; originalBitmap is null unless the caller asked for it. */
    public static final class CaptureResult {
        public final Bitmap bitmap;
        public final Bitmap originalBitmap;

        public CaptureResult(Bitmap bitmap, Bitmap originalBitmap) {
            this.bitmap = bitmap;
            this.originalBitmap = originalBitmap;
        }
    }

    public final ResultProvider provider;
    public final RenderContext renderContext;
    public final CLMakeupLiveFilter filter;
    public final EffectParams params;
    /** Whether the caller draws the frames itself: then a frame asks the renderer for no redraw. */
    public final boolean externalRendering;
    public final int maxFaceCount = CUIMakeupLive.getMaxFaceCount();
    public final MakeupSessionState stateTracker = new MakeupSessionState();
    public final EffectApplier effectApplier;
    public final FaceMakeupBuffers faceBuffers;
    /** The background stages; null when the background model is not loaded. */
    public final GPUImageBackgroundFilter backgroundFilter;
    public final GPUImageBackgroundFilter secondBackgroundFilter;
    public final BackgroundHelper backgroundLayer;

    /** Guards faceCount, faceRects and the frame's size and rotation, which are read together. */
    public final Object faceLock = new Object();
    public int faceCount;
    /** The found faces first, in frame pixels. */
    public final Rect[] faceRects;
    public int frameWidth;
    public int frameHeight;
    /** Clockwise degrees that turn the frame upright. */
    public int frameRotation;
    /** Clockwise degrees the view is turned from upright; 0 while it is upright. */
    public int viewRotation;

    public final Rect[] slotRects;
    public final boolean[] faceFound;
    public final AtomicReference<VideoFrames.Frame> lastFrame = new AtomicReference<>();
    public volatile boolean analysisEnabled;
    public volatile boolean paused;
    public volatile boolean released;
    public volatile boolean frontCamera;
    public volatile int cameraOrientation;
    public volatile int splitIndex;
    public volatile List<? extends Listener> plugins = Collections.emptyList();
    public volatile PupilCallbacks.PupilListener pupilListener;

    /** Set by applyColors, handed on at the next frame. */
    public final List<FaceLayer> primaryLayers = new ArrayList<>();
    public final List<FaceLayer> secondaryLayers = new ArrayList<>();
    public final List<List<EarringObjectSettings>> earringSettings = new ArrayList<>();
    public Runnable pendingTask;

    public EffectPipeline(ResultProvider provider, RenderContext renderContext, CLMakeupLiveFilter filter, EffectParams params, boolean externalRendering) {
        this.provider = provider;
        this.renderContext = renderContext;
        this.filter = filter;
        this.params = params;
        this.externalRendering = externalRendering;
        this.renderContext.setMaxFaces(maxFaceCount);
        this.faceRects = new Rect[maxFaceCount];
        this.slotRects = new Rect[maxFaceCount];
        for (int i = 0; i < maxFaceCount; i++) {
            this.faceRects[i] = new Rect();
            this.slotRects[i] = new Rect();
        }
        this.faceFound = new boolean[maxFaceCount];
        if (params.background) {
            this.backgroundFilter = new GPUImageBackgroundFilter(true, false);
            this.secondBackgroundFilter = new GPUImageBackgroundFilter(false, false);
            this.backgroundLayer = BackgroundHelper.create(AppContext.getContext(), renderContext, backgroundFilter, secondBackgroundFilter, true, new Object());
        } else {
            this.backgroundFilter = null;
            this.secondBackgroundFilter = null;
            this.backgroundLayer = null;
        }
        this.faceBuffers = new FaceMakeupBuffers(renderContext, filter, backgroundFilter);
        this.effectApplier = new EffectApplier(this, maxFaceCount, EffectApplier.DEFAULT_OPTIONS, params);
    }

    public EffectApplier getEffectApplier() {
        return effectApplier;
    }

    @Override
    public CLMakeupLiveFilter getFilter() {
        return filter;
    }

    /** Whether the background stages exist (the background model was asked for). */
    public boolean hasDistortion() {
        return backgroundFilter != null;
    }

    /** The stage drawn behind the person. */
    public GPUImageBackgroundFilter getDistortion() {
        return secondBackgroundFilter;
    }

    /** The stage drawn over the person's cut-out. */
    public GPUImageBackgroundFilter getFaceResult() {
        return backgroundFilter;
    }

    /** The skin smoothing strength, 0 to 100. */
    public void setBeautyIntensity(int intensity) {
        filter.smoothFilter.setIntensity(intensity / 100.0F);
    }

    public void setBeautyEnabled(boolean enabled) {
        filter.S(CLMakeupLiveFilter.a_2.SMOOTH, enabled);
    }

    /** Whether frames are searched for faces (not needed while only hair dye is on). */
    public void setAnalysisEnabled(boolean enabled) {
        analysisEnabled = enabled;
    }

    public void setPreviewSize(int width, int height) {
        synchronized (faceLock) {
            frameWidth = width;
            frameHeight = height;
        }
    }

    public void setCameraInfo(boolean isFront, int orientation) {
        frontCamera = isFront;
        cameraOrientation = orientation;
    }

    /** The camera's orientation: clockwise degrees that turn its image upright. */
    public int getRotation() {
        return cameraOrientation;
    }

    public void setPlugins(List<? extends Listener> listeners) {
        plugins = listeners;
    }

    public void setPupilAnalysisListener(PupilCallbacks.PupilListener listener) {
        pupilListener = listener;
    }

    public void onCreated() {
        released = false;
        renderContext.startSession(false);
    }

    public void onDestroyed() {
        paused = true;
    }

    public void pauseRendering() {
        paused = true;
    }

    public void resumeRendering() {
        paused = false;
    }

    /** Frees what the pipeline holds in the engine; later frames are dropped. */
    public void releaseResources() {
        ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
        writeLock.lock();
        try {
            released = true;
            lastFrame.set(null);
            if (backgroundLayer != null) {
                backgroundLayer.release();
            }
            renderContext.release();
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Takes a camera frame: the engine looks for faces in it (while analysis is on), the filter gets
     * the faces' makeup data, the renderer is asked to draw and the frame's listener is told. Frames
     * are dropped while rendering is paused.
     */
    public void sendFrame(VideoFrames.Frame frame) {
        if (paused || released) {
            return;
        }
        process(frame);
        lastFrame.set(frame);
        if (!externalRendering) {
            GPUImageRenderer renderer = provider.getRenderable();
            renderer.requestRender();
        }
        if (frame.frameListener != null) {
            // The frame's time is in microseconds; the listeners take nanoseconds.
            frame.frameListener.a(new GPUImageRenderer.FrameEvent(frame.timestamp < 0 ? -1 : frame.timestamp * 1000L));
        }
    }

    public void process(VideoFrames.Frame frame) {
        ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
        writeLock.lock();
        try {
            if (released) {
                return;
            }
            int count = 0;
            boolean analysed = analysisEnabled
                    && renderContext.analyzeFrame(frame.data, frame.width, frame.height, frame.orientation, frame.mirrored);
            if (analysed) {
                renderContext.detectFaceRects(slotRects, faceFound);
            } else {
                Arrays.fill(faceFound, false);
            }
            synchronized (faceLock) {
                for (int i = 0; i < faceFound.length; i++) {
                    if (faceFound[i]) {
                        faceRects[count++].set(slotRects[i]);
                    }
                }
                faceCount = count;
                frameWidth = frame.width;
                frameHeight = frame.height;
                frameRotation = frame.orientation;
            }
            stateTracker.setFaceCount(count);
            if (analysed) {
                faceBuffers.updateFaceAlignData();
                List<CLShowAlignFilter.ShowAlignData> alignData = Arrays.asList(faceBuffers.getShowAlignData());
                for (Listener listener : plugins) {
                    listener.onFaceAlignment(alignData);
                }
                PupilCallbacks.PupilListener pupil = pupilListener;
                if (pupil != null) {
                    ProgressState state = new ProgressState();
                    FaceQualityResult quality = new FaceQualityResult();
                    state.is_success = count > 0 && renderContext.getEstimatedPupilDistance(0, state);
                    renderContext.getTrafficLightCheckResult(quality);
                    pupil.onPupilAnalyzed(state, quality);
                }
            }
            // The action stored by applyColors runs once, before the effects of this frame.
            if (pendingTask != null) {
                pendingTask.run();
                pendingTask = null;
            }
            faceBuffers.applyEffects(faceFound);
            if (backgroundLayer != null) {
                backgroundLayer.play();
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Takes a picture of the given frame, or of the last camera frame when frame is null. The
     * picture is turned upright; a front camera's picture is mirrored when flipForFrontCamera is
     * set. Without continueCapture the preview stops at the picture until rendering resumes. The
     * third flag is not read.
     */
    public CaptureResult capture(boolean backCamera, boolean flipForFrontCamera, boolean unused, boolean continueCapture,
                                 boolean needOriginal, VideoFrames.Frame frame) {
        VideoFrames.Frame source = frame;
        if (source == null) {
            source = lastFrame.get();
            if (source == null) {
                throw new IllegalStateException("No camera frame yet.");
            }
        } else {
            process(source);
        }
        Bitmap picture = toUprightBitmap(source, !backCamera && flipForFrontCamera);
        Bitmap original = needOriginal ? picture.copy(Bitmap.Config.ARGB_8888, false) : null;
        if (!continueCapture) {
            pauseRendering();
        }
        return new CaptureResult(picture, original);
    }

    /** The NV21 frame as an ARGB bitmap, turned by its orientation and mirrored if asked. */
    public static Bitmap toUprightBitmap(VideoFrames.Frame frame, boolean mirror) {
        int width = frame.width;
        int height = frame.height;
        int[] argb = new int[width * height];
        byte[] data = frame.data;
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = Math.max((data[y * width + x] & 0xFF) - 16, 0);
                int uvIndex = uvRow + (x & ~1);
                int v = (data[uvIndex] & 0xFF) - 128;
                int u = (data[uvIndex + 1] & 0xFF) - 128;
                int c = 1192 * luma;
                int r = clamp((c + 1634 * v) >> 10);
                int g = clamp((c - 833 * v - 400 * u) >> 10);
                int b = clamp((c + 2066 * u) >> 10);
                argb[y * width + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (frame.orientation % 360 == 0 && !mirror) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(frame.orientation);
        if (mirror) {
            matrix.postScale(-1.0F, 1.0F);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static int clamp(int value) {
        return value < 0 ? 0 : Math.min(value, 255);
    }

    @Override
    public int getSelectedIndex() {
        return frameHeight;
    }

    @Override
    public int getCount() {
        return frameWidth;
    }

    @Override
    public boolean isActive() {
        return !paused && !released;
    }

    @Override
    public MakeupSessionState getSession() {
        return stateTracker;
    }

    @Override
    public StickerTemplate getRenderer() {
        return StickerTemplate.DEFAULT;
    }

    @Override
    public RenderContext getStateTracker() {
        return renderContext;
    }

    @Override
    public void setCallback(BackgroundValidator settings) {
        if (backgroundLayer == null) {
            return;
        }
        backgroundLayer.setSettings(settings);
        if (settings != null) {
            backgroundLayer.applyStatic();
        }
    }

    /** Forgets the faces found so far; the next analysed frame finds them again. */
    @Override
    public void reset() {
        synchronized (faceLock) {
            faceCount = 0;
        }
        Arrays.fill(faceFound, false);
    }

    @Override
    public int getMode() {
        return splitIndex;
    }

    @Override
    public void setStyle(int style) {
        splitIndex = style;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
        writeLock.lock();
        try {
            renderContext.setSplit(enabled, splitIndex);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public void applyColors(List<FaceLayer> primary, List<FaceLayer> secondary, List<Integer> earringsA,
                            List<Integer> earringsB, List<Float> earringScales,
                            List<List<EarringObjectSettings>> earringObjectSettings, Runnable action) {
        ReentrantReadWriteLock.WriteLock writeLock = EffectApplier.writeLock;
        writeLock.lock();
        try {
            primaryLayers.clear();
            primaryLayers.addAll(primary);
            secondaryLayers.clear();
            secondaryLayers.addAll(secondary);
            earringSettings.clear();
            earringSettings.addAll(earringObjectSettings);
            pendingTask = action;
        } finally {
            writeLock.unlock();
        }
    }
}
