/*
 * Decodes a sticker's frames through a native renderer and draws each one through the owner's
 * filter, pacing frames by the delay the renderer reports. update is called repeatedly and decodes
 * only when the next frame is due. It renders under the owner's syncLock, and for stickers with
 * face distortion it enables or disables that effect on the listener by the sticker's id. The two
 * subclasses differ only in whether a frame is drawn as animated, with the id, or as static.
 * DecoderParams turns a triggered sticker into the path, flags and indices the constructor uses.
 */
package app.makeup2;

import app.core.Logger;
import app.holder.IntValueHolder;

import java.nio.ByteBuffer;

import javax.annotation.Nonnull;

public abstract class StickerDecoder
{
    @Nonnull
    protected final StickerHelper owner;
    protected final int id;
    protected final int targetWidth;
    protected final int imageWidth;
    protected final int imageHeight;
    @Nonnull
    protected final ByteBuffer buffer;
    @Nonnull
    private final NativeRenderer decoder;
    private final boolean hasFrames;
    private int handle;
    private long nextTimeMs;
    @Nonnull
    private FaceDistortionHelper listener;

    /**
     * handle comes from params.width and targetWidth from params.height; DecoderParams fills these
     * with the texture index and the intensity. prepare releases the handle before initialize is
     * called. If initialize fails, the size stays 0 by 0 and the buffer has zero capacity. A
     * 320x240 image gives a 307200-byte direct buffer at 4 bytes per pixel.
     */
    private
    StickerDecoder(@Nonnull final DecoderParams params)
    {
        this.owner = params.owner;
        this.listener = params.listener;
        this.handle = params.width;
        this.targetWidth = params.height;
        this.id = params.index;
        this.decoder = NativeRenderer.BaseNativeRenderer.wrap(this.owner.renderer);
        this.hasFrames = params.hasAnimation;

        int w = 0;
        int h = 0;
        final IntValueHolder width = new IntValueHolder();
        final IntValueHolder height = new IntValueHolder();
        prepare();

        if (decoder.initialize(handle, params.path, params.isOnce, width, height))
        {
            w = width.value;
            h = height.value;
        }
        else
        {
            Logger.warn("DecodeInfo", "Call asyncDecode() failed!!! stickerPath=" + params.path);
        }

        this.imageWidth = w;
        this.imageHeight = h;
        this.buffer = ByteBuffer.allocateDirect((w * h) << 2);
    }

    final void
    update(final boolean show)
    {
        if (!show)
        {
            stop();
            return;
        }

        final long now = System.currentTimeMillis();

        // A due time of zero means this is the first frame or a restart, so that frame is due at
        // once.
        if (this.nextTimeMs <= 0)
        {
            this.nextTimeMs = now;
        }

        if (now < nextTimeMs)
        {
            return;
        }

        final IntValueHolder delayMs = new IntValueHolder();

        final IntValueHolder width = new IntValueHolder();
        final IntValueHolder height = new IntValueHolder();
        final boolean decoded = this.decoder.processFrame(handle, buffer, imageWidth, imageHeight, delayMs, width, height);

        if (decoded)
        {
            // Rewinds the buffer so the filter reads the frame from the start.
            buffer.rewind();

            synchronized (this.owner.syncLock)
            {
                renderFrame();
                if (hasFrames)
                {
                    this.listener.enable(this.id);
                }
            }

            // Never fall more than 500 ms behind the current time.
            nextTimeMs += delayMs.value;
            // For example, with now at 10000, the frame due at 9000 and a delay of 100, the due
            // time becomes 9100 and is then raised to 9500. A stall is therefore caught up by at
            // most 500 ms of frames.
            nextTimeMs = Math.max(now - 500, nextTimeMs);
        }
        else
        {
            Logger.warn("DecodeInfo", "Call getNextImage() failed!!!");
            // The due time is left unchanged, so the next update call tries to decode again right
            // away.
            stop();
        }
    }

    protected abstract void renderFrame();

    /**
     * Resetting the due time to zero makes the next update start timing from its own current time.
     */
    final void
    restart()
    {
        this.decoder.checkStatus(this.handle);
        this.nextTimeMs = 0L;
    }

    final void
    prepare()
    {
        this.decoder.release(this.handle);
    }

    private void
    stop()
    {

        // Only the listener is told. The decoder keeps its position, and stickers without face
        // distortion do nothing here.
        if (hasFrames)
        {
            this.listener.disable(this.id);
        }
    }

    static final class AnimatedStickerDecoder extends StickerDecoder
    {
        AnimatedStickerDecoder(@Nonnull final DecoderParams params)
        {

            super(params);
        }

        @Override
        protected final void
        renderFrame()
        {

            this.owner.filter.renderAnimatedFrame(this.buffer, this.imageWidth, this.imageHeight, this.targetWidth, this.id);
        }
    }

    static final class SimpleStickerDecoder extends StickerDecoder
    {
        SimpleStickerDecoder(@Nonnull final DecoderParams params)
        {

            super(params);
        }

        @Override
        protected final void
        renderFrame()
        {

            this.owner.filter.renderStaticFrame(this.buffer, this.imageWidth, this.imageHeight, this.targetWidth);
        }
    }

    static final class DecoderParams
    {
        @Nonnull
        private final StickerHelper owner;
        @Nonnull
        private final FaceDistortionHelper listener;
        private final boolean isOnce;
        private final boolean hasAnimation;
        @Nonnull
        private final String path;
        private final int width;
        private final int height;
        private final int index;

        /**
         * isOnce is true only for the three trigger events ending in _ONCE, compared by ordinal
         * with the sticker's trigger index. hasAnimation is true exactly when the sticker has a
         * faceDistortion, and StickerDecoder uses it to decide whether to toggle the listener.
         */
        DecoderParams(
                @Nonnull final StickerHelper owner,
                @Nonnull final FaceDistortionHelper receiver,
                @Nonnull final StickerTemplate.TriggeredSticker sticker,
                @Nonnull final String dir,
                final int textureIndex,
                final int intensity,
                final int renderIndex)
        {

            this.owner = owner;
            this.listener = receiver;
            this.width = textureIndex;
            this.height = intensity;
            this.index = renderIndex;

            this.path = sticker.appendFileName(dir);

            final int event = sticker.getTriggerIndex();
            this.isOnce = event == StickerTemplate.TriggeredSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal() ||
                    event == StickerTemplate.TriggeredSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal() ||
                    event == StickerTemplate.TriggeredSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal();

            this.hasAnimation = (sticker.faceDistortion != null);
        }
    }
}
