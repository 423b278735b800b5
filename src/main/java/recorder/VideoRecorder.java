/*
 * State is shared across threads. start, stop and encode are synchronized, and the flags read
 * outside that lock are volatile. start builds the AVC encoder with a surface input, plus the
 * muxer. Each draw of the chain's final stage then makes the encoder surface current on the
 * camera's own EGL context, draws, stamps the frame relative to the first one, and drains finished
 * output into the muxer. stop signals end of stream, drains until the codec reports it, and
 * releases the encoder and muxer. The EGL surface is destroyed at the next draw.
 */
package recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import com.cyberlink.clgpuimage.GPUImageRenderer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import app.core.Logger;
import gl.GlFilter;
import video.VideoEncoder;

/**
 * Records the makeup camera's output to an MP4 file: its effect is the last stage of the camera's
 * filter chain and, while recording, draws each frame once more into an H.264 encoder's input
 * surface; the encoded frames go to a MediaMuxer. start and stop run on a worker thread, the
 * drawing on the GL thread.
 */
public final class VideoRecorder {
    private static final String TAG = "VideoRecorder";
    /**
     * Lets listener calls skip null checks; setCallback maps null to this.
     */
    private static final VideoEncoder.Listener NO_LISTENER = new VideoEncoder.Listener() {
        @Override
        public void onFrameEncoded(long presentationTimeUs) {
        }

        @Override
        public void onFailure(Throwable error) {
        }
    };

    public final File cacheDirectory;
    private final EncoderStage effect = new EncoderStage();
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private volatile VideoEncoder.Listener listener = NO_LISTENER;
    /**
     * Set by start, and cleared by stop or by a failure inside encode.
     */
    private volatile boolean recording;
    private volatile boolean stopping;
    /**
     * A nanoTime-based stamp of the newest frame, written by notifyFrame or by the listener from
     * j. encode uses it as the frame's time.
     */
    private volatile long lastFrameNs;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface inputSurface;
    /**
     * Stays -1 until the codec reports its output format, and the muxer is started only then.
     */
    private int track = -1;
    private int videoWidth;
    private int videoHeight;
    /**
     * The time of the first encoded frame. Later presentation times are measured from it.
     */
    private long firstFrameNs = -1;
    private EGLSurface encoderSurface = EGL14.EGL_NO_SURFACE;
    private EGLDisplay encoderDisplay = EGL14.EGL_NO_DISPLAY;

    public VideoRecorder(File cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    /** The stage to put at the end of the camera's filter chain. */
    public GlFilter getEffect() {
        return effect;
    }

    public void setCallback(VideoEncoder.Listener listener) {
        this.listener = listener == null ? NO_LISTENER : listener;
    }

    /** A camera frame arrived; while recording, the next drawn frame is written. */
    public void notifyFrame() {
        lastFrameNs = System.nanoTime();
    }

    /** Whether frames are being written. */
    public boolean i() {
        return recording;
    }

    /** Whether a stop is finishing the file. */
    public boolean l() {
        return stopping;
    }

    /** Where the camera's timed frame events end: the recorder keeps the time of the last one. */
    public GPUImageRenderer.FrameListener<GPUImageRenderer.FrameEvent> j() {
        // Events whose b() is negative leave the stored time unchanged.
        return event -> {
            if (event.b() >= 0) {
                lastFrameNs = event.b();
            }
        };
    }

    public synchronized void start(String path, int width, int height, int bitRate, int frameRate) {
        // A second start without a stop throws.
        if (recording) {
            throw new IllegalStateException("Already recording.");
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            // Surface colour format: frames enter through createInputSurface rather than through
            // byte buffers.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // Asks for a key frame every second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure and before
            // start.
            inputSurface = codec.createInputSurface();
            codec.start();
            muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            track = -1;
            firstFrameNs = -1;
            videoWidth = width;
            videoHeight = height;
            // Set last, so draws begin writing only once the codec, surface and muxer all exist.
            recording = true;
            Logger.info(TAG, "start " + path + " " + width + "x" + height);
        } catch (IOException | RuntimeException e) {
            // Any failure frees whatever was already built before rethrowing with the cause.
            releaseEncoder();
            throw new IllegalStateException("Can't start recording.", e);
        }
    }

    /** Ends the file; the encoder's GL surface is dropped at the next draw. */
    public synchronized void stop() {
        // The codec can still exist with recording false after a failure in encode, so that file
        // is still finished here.
        if (!recording && codec == null) {
            return;
        }
        recording = false;
        stopping = true;
        try {
            codec.signalEndOfInputStream();
            // With endOfStream set, drain keeps polling in 10 ms waits until the end-of-stream
            // buffer comes out.
            drain(true);
        } catch (RuntimeException e) {
            listener.onFailure(e);
        } finally {
            releaseEncoder();
            stopping = false;
        }
    }

    private void releaseEncoder() {
        try {
            // MediaMuxer.stop throws if the muxer never started, which happens when no output
            // format ever arrived.
            if (muxer != null && track >= 0) {
                muxer.stop();
            }
        } catch (RuntimeException e) {
            Logger.error(TAG, "muxer stop failed", e);
        }
        if (muxer != null) {
            muxer.release();
        }
        if (codec != null) {
            codec.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        inputSurface = null;
        muxer = null;
        codec = null;
        track = -1;
    }

    private void drain(boolean endOfStream) {
        while (true) {
            // The timeout is in microseconds: 10 ms when finishing, no wait during recording.
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The format change arrives before the first data buffer, so the track is added
                // and the muxer started before any sample is written.
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec config buffers are not written as samples, since the muxer takes that data
                // from the output format.
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && bufferInfo.size > 0 && track >= 0 && data != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(track, data, bufferInfo);
                    listener.onFrameEncoded(bufferInfo.presentationTimeUs);
                }
                // Every dequeued buffer goes back to the codec, written or not.
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Draws the frame into the encoder's surface with the GL context of the camera's chain. */
    private synchronized void encode(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The current EGL state is saved so the finally block can restore the camera chain's own
        // surfaces.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        if (!recording) {
            // After a stop, the leftover encoder surface is destroyed here on the GL thread, and
            // nothing is drawn.
            if (encoderSurface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(encoderDisplay, encoderSurface);
                encoderSurface = EGL14.EGL_NO_SURFACE;
            }
            return;
        }
        try {
            if (encoderSurface == EGL14.EGL_NO_SURFACE) {
                int[] configId = new int[1];
                // Looks up the config of the current context so the window surface is created
                // compatible with it.
                EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0);
                EGLConfig[] configs = new EGLConfig[1];
                int[] count = new int[1];
                EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE}, 0, configs, 0, 1, count, 0);
                encoderSurface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
                encoderDisplay = display;
            }
            // Keeps the same context, so the camera's textures stay usable while drawing to the
            // encoder.
            EGL14.eglMakeCurrent(display, encoderSurface, encoderSurface, context);
            int[] viewport = new int[4];
            // The viewport is switched to the video size and restored afterwards, since the screen
            // size can differ.
            android.opengl.GLES20.glGetIntegerv(android.opengl.GLES20.GL_VIEWPORT, viewport, 0);
            android.opengl.GLES20.glViewport(0, 0, videoWidth, videoHeight);
            effect.drawToEncoder(textureId, cubeBuffer, textureBuffer);
            android.opengl.GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            // Times are in nanoseconds. With a first frame at 5,000,000,000 and the next at
            // 5,033,000,000, the second frame is stamped 33,000,000, which is 33 ms.
            long now = lastFrameNs > 0 ? lastFrameNs : System.nanoTime();
            if (firstFrameNs < 0) {
                firstFrameNs = now;
            }
            EGLExt.eglPresentationTimeANDROID(display, encoderSurface, now - firstFrameNs);
            EGL14.eglSwapBuffers(display, encoderSurface);
            drain(false);
        } catch (RuntimeException e) {
            // Writing stops, but the codec is kept so stop can still finish and release it.
            recording = false;
            listener.onFailure(e);
        } finally {
            // Runs even on failure, so the chain continues on its original surfaces.
            EGL14.eglMakeCurrent(display, draw, read, context);
        }
    }

    /** The chain's last stage: it writes the frame to the encoder and leaves the screen as drawn. */
    private final class EncoderStage extends GlFilter {
        @Override
        public void draw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // Also runs once the stop has ended recording while the encoder surface still exists,
            // so encode can destroy it.
            if (recording || encoderSurface != EGL14.EGL_NO_SURFACE) {
                encode(textureId, cubeBuffer, textureBuffer);
            }
        }

        void drawToEncoder(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            // The filter is initialised on the first draw, on the GL thread.
            if (!isReady()) {
                init();
            }
            super.draw(textureId, cubeBuffer, textureBuffer);
        }
    }
}
