/*
 * Loads the foreground and background stickers named by a BackgroundValidator, keeps them in a
 * BackgroundState, and feeds them to two GPUImageBackgroundFilter instances through a
 * RenderContext. Static stickers are decoded once into pixel buffers, which applyStatic sends to
 * the filters. Each sticker of type "animated" reserves a texture index and gets a decode object
 * that play advances, either fully in preview mode or one frame at a time otherwise. setSettings
 * swaps in a new state only when the background changes, and releases the old state's textures and
 * lists first. The state reaches back into the helper for its filters, callback and preview flag.
 */
package app.makeup2;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.cyberlink.clgpuimage.cosmetic.GPUImageBackgroundFilter;

import app.context.AppContext;
import app.core.Logger;
import image.BitmapUtils;
import layout.LayoutUtil;
import render.RenderContext;
import stopwatch.TraceException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class BackgroundHelper
{
    /**
     * Hands out texture indices to animated stickers in load and takes them back in
     * BackgroundState.release.
     */
    @Nonnull
    final RenderContext callback;
    @Nonnull
    final GPUImageBackgroundFilter backgroundFilter;
    @Nonnull
    final GPUImageBackgroundFilter foregroundFilter;
    @Nullable
    private BackgroundValidator settings;
    /**
     * The field initializer builds this before the constructor body runs, so the filters are still
     * null at that point; the state constructor checks for that and skips them.
     */
    @Nonnull
    private BackgroundState state = new BackgroundState(this, new BackgroundValidator(null));
    /**
     * Fixed for the lifetime of the helper: true makes play decode every frame of each animation,
     * while false decodes only the next frame.
     */
    private final boolean isPreview;
    @SuppressWarnings("unused")
    final Object owner;

    public
    BackgroundHelper(
            @Nonnull final Context context,
            @Nonnull final RenderContext callback,
            @Nonnull final GPUImageBackgroundFilter foregroundFilter,
            @Nonnull final GPUImageBackgroundFilter backgroundFilter,
            final boolean isPreview,
            @Nonnull final Object owner)
    {

        // Keeps the application context rather than the one passed in, so the helper does not hold
        // on to a shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.foregroundFilter = foregroundFilter;
        this.backgroundFilter = backgroundFilter;
        this.callback = callback;
        this.isPreview = isPreview;
        this.owner = owner;
    }

    @Nonnull
    public static BackgroundHelper create(
            @Nonnull final Context context,
            @Nonnull final RenderContext callback,
            @Nonnull final GPUImageBackgroundFilter foregroundFilter,
            @Nonnull final GPUImageBackgroundFilter backgroundFilter,
            final boolean isPreview,
            @Nonnull final Object owner)
    {

        return new BackgroundHelper(context, callback, foregroundFilter, backgroundFilter, isPreview, owner);
    }

    /**
     * Sends the stored static stickers to the filters again. Nothing is consumed, so every call
     * resends the same buffers.
     */
    public void applyStatic()
    {

        state.applyStatic();
    }

    /**
     * The state is rebuilt when the current settings or the new settings are null, or when the two
     * have different backgrounds. Settings with the same background keep the loaded state and its
     * textures. The first call always rebuilds, because the settings field starts out null.
     */
    public void setSettings(@Nullable final BackgroundValidator settings)
    {

        if (this.settings == null || settings == null || !this.settings.hasSameBackground(settings))
        {
            this.settings = settings;
            // Release runs before the new state is built, so the old textures go back to the
            // callback before load asks it for new indices.
            BackgroundState.release(this.state, this);
            this.state = new BackgroundState(this, settings);
        }
    }

    public void play()
    {

        state.playAnimations();
    }

    /**
     * Calls prepare on every animation. Textures and lists are released only when at least one
     * animated sticker exists, so a state that holds only static stickers keeps its buffers.
     */
    public void release()
    {

        this.state.releaseAnimations();

        if (!this.state.getAnimatedForegrounds().isEmpty() ||
                !this.state.getAnimatedBackgrounds().isEmpty())
        {

            BackgroundState.release(this.state, this);
        }
    }

    /**
     * Returns the bitmap's pixels at 4 bytes per pixel with no row padding. The check accepts
     * ARGB_8888 or any config whose stride divided by the width is 4. When the stride equals width
     * times 4, the copied array is returned as is. Otherwise each row is repacked: with width 100
     * and stride 416, each row j copies 400 bytes from offset j*416 to offset j*400, which gives
     * 100*height*4 bytes.
     */
    public static byte[] bitmapToBytes(@NonNull final Bitmap bitmap)
    {
        Objects.requireNonNull(bitmap, "bitmap is null!!!");
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        final int stride = bitmap.getRowBytes();
        final int size = stride * height;
        final int pixelMemSize = 4;

        if (!(bitmap.getConfig() == Bitmap.Config.ARGB_8888 || stride / width == pixelMemSize))
        {

            throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bitmap.getConfig() + ", stride=" + stride + ", width=" + width);
        }

        final ByteBuffer pixels = ByteBuffer.allocate(size);
        bitmap.copyPixelsToBuffer(pixels);

        final byte[] array = pixels.array();

        if (width == stride / pixelMemSize)
        {
            return array;
        }

        // Drop the row padding so the rows are packed tightly.
        final byte[] actualArray = new byte[(width * height) << 2];

        for (int j = 0; j < height; ++j)
        {
            System.arraycopy(array, (j * stride), actualArray, ((j * width) << 2), (width << 2));
        }
        return actualArray;
    }

    private Context context;

    /**
     * Holds everything loaded for one settings value: static stickers as pixel buffers and
     * animated stickers as decode objects. A state is replaced, not reused, when the background
     * changes.
     */
    protected static final class BackgroundState
    {
        private final BackgroundHelper helper;
        @Nullable
        private final BackgroundValidator settings;
        @Nonnull
        private final List<StaticEffect> staticBackgrounds = new ArrayList<StaticEffect>();
        @Nonnull
        private final List<StaticEffect> staticForegrounds = new ArrayList<StaticEffect>();
        @Nonnull
        private final List<BackgroundDecodeInfo> animatedForegrounds = new ArrayList<BackgroundDecodeInfo>();
        @Nonnull
        private final List<BackgroundDecodeInfo> animatedBackgrounds = new ArrayList<BackgroundDecodeInfo>();
        private boolean ready;

        private BackgroundState(
                @Nonnull final BackgroundHelper helper,
                @Nullable final BackgroundValidator settings)
        {

            this.helper = helper;
            this.settings = settings;

            // Stickers are loaded only when the settings carry a background setting. U receives
            // this same flag on both filters.
            final boolean isSet = settings != null && settings.getBackgroundSetting() != null;

            if (helper != null)
            {
                // The filters are still null when this runs from the helper's field initializer.
                if (helper.backgroundFilter != null)
                {
                    helper.backgroundFilter.U(isSet);
                }
                if (helper.foregroundFilter != null)
                {
                    helper.foregroundFilter.U(isSet);
                }
                if (isSet)
                {
                    load(helper);
                }
            }
        }

        @Nonnull
        private List<BackgroundDecodeInfo> getAnimatedBackgrounds()
        {

            return this.animatedBackgrounds;
        }

        @Nonnull
        private List<BackgroundDecodeInfo> getAnimatedForegrounds()
        {

            return this.animatedForegrounds;
        }

        /**
         * Each animated decode object goes through prepare and returns its handle to the callback
         * before its list is cleared, and R and Y are called on both filters. The static lists are
         * emptied as well, so a later applyStatic sends nothing.
         */
        private static void release(
                @Nonnull final BackgroundState state,
                @Nonnull final BackgroundHelper helper)
        {

            for (final BackgroundDecodeInfo decodeInfo : state.getAnimatedForegrounds())
            {

                decodeInfo.prepare();
                helper.callback.releaseTexture(decodeInfo.handle);
            }

            state.getAnimatedForegrounds().clear();
            helper.foregroundFilter.R();

            for (final BackgroundDecodeInfo decodeInfo : state.getAnimatedBackgrounds())
            {

                decodeInfo.prepare();
                helper.callback.releaseTexture(decodeInfo.handle);
            }

            state.getAnimatedBackgrounds().clear();
            helper.backgroundFilter.R();
            state.staticBackgrounds.clear();
            state.staticForegrounds.clear();
            state.helper.backgroundFilter.Y();
            state.helper.foregroundFilter.Y();
            state.ready = true;
        }

        /**
         * Entries from staticForegrounds go to the background filter and entries from
         * staticBackgrounds go to the foreground filter. Each is sent with its buffer, width,
         * height and alignment, plus a true flag.
         */
        private void applyStatic()
        {

            for (final StaticEffect foreground : staticForegrounds)
            {

                helper.backgroundFilter.T(StaticEffect.getBuffer(foreground), StaticEffect.getWidth(foreground),
                        StaticEffect.getHeight(foreground), StaticEffect.getAlignMode(foreground), true);
            }

            for (final StaticEffect background : staticBackgrounds)
            {

                helper.foregroundFilter.T(StaticEffect.getBuffer(background), StaticEffect.getWidth(background),
                        StaticEffect.getHeight(background), StaticEffect.getAlignMode(background), true);
            }
        }

        /**
         * Expects settings and its background setting to be non-null; the constructor checks this
         * before calling. A sticker whose stickerType is exactly "animated" reserves the next
         * texture index and gets a decode object that starts at its bestFrameIndex. Animated
         * foreground stickers go into animatedBackgrounds, and animated background stickers go
         * into animatedForegrounds. Any other sticker is decoded from basePath + "/" + fileName.
         */
        private void load(@Nonnull final BackgroundHelper helper)
        {
            for (final BackgroundValidator.StickerInfo stickerInfo : this.settings.getBackgroundSetting().foregroundStickers)
            {

                final boolean isAnimated = stickerInfo.stickerType.equals("animated");

                if (isAnimated)
                {
                    final int nextTextureIndex = helper.callback.nextTextureIndex();
                    this.animatedBackgrounds.add(new BackgroundDecodeInfo.SecondaryDecodeInfo(helper, stickerInfo, this.settings.getBackgroundSetting().basePath, nextTextureIndex,
                            stickerInfo.bestFrameIndex));
                }
                else
                {
                    final Bitmap backgrondBitmap = image.BitmapUtils.decodeBitmap(AppContext.getContext(),
                            this.settings.getBackgroundSetting().basePath + "/" + stickerInfo.fileName,
                            BitmapUtils.DEFAULT_OPTIONS);

                    try
                    {
                        // A failed decode gives null, which bitmapToBytes rejects. The catch then
                        // logs the path and skips the sticker, just as it does for any conversion
                        // error.
                        final ByteBuffer buffer = ByteBuffer.wrap(bitmapToBytes(backgrondBitmap));
                        this.staticForegrounds.add(new StaticEffect(buffer, LayoutUtil.Alignment.of(stickerInfo.alignMode),
                                backgrondBitmap.getWidth(), backgrondBitmap.getHeight()));
                    }
                    catch (Exception e)
                    {
                        Logger.error("BackgroundHelper",
                                "setup foreground static effect failed. path: " + this.settings.getBackgroundSetting().basePath + "/" + stickerInfo.fileName, e);
                    }
                }
            }

            for (final BackgroundValidator.StickerInfo stickerInfo : this.settings.getBackgroundSetting().backgroundStickers)
            {

                final boolean isAnimated = stickerInfo.stickerType.equals("animated");

                if (isAnimated)
                {
                    final int nextTextureIndex = helper.callback.nextTextureIndex();
                    this.animatedForegrounds.add(new BackgroundDecodeInfo.PrimaryDecodeInfo(helper, stickerInfo, this.settings.getBackgroundSetting().basePath, nextTextureIndex,
                            stickerInfo.bestFrameIndex));
                }
                else
                {
                    final Bitmap backgrondBitmap = image.BitmapUtils.decodeBitmap(AppContext.getContext(),
                            this.settings.getBackgroundSetting().basePath + "/" + stickerInfo.fileName,
                            BitmapUtils.DEFAULT_OPTIONS);
                    if (backgrondBitmap != null)
                    {
                        // Background stickers keep the bitmap's raw layout, row padding included,
                        // because getByteCount covers the row bytes times the height.
                        final ByteBuffer buffer = ByteBuffer.allocate(backgrondBitmap.getByteCount());
                        backgrondBitmap.copyPixelsToBuffer(buffer);
                        this.staticBackgrounds.add(new StaticEffect(buffer, LayoutUtil.Alignment.of(stickerInfo.alignMode),
                                backgrondBitmap.getWidth(), backgrondBitmap.getHeight()));
                    }
                    else
                    {
                        // A missing bitmap is logged with a TraceException carrying the call
                        // stack, and the sticker is skipped.
                        Logger.error("BackgroundHelper", "backgroundBitmap is null. path: " + this.settings.getBackgroundSetting().basePath + "/" + stickerInfo.fileName, new TraceException());
                    }
                }
            }
        }

        private void playAll(@Nonnull final Iterable<BackgroundDecodeInfo> decodeInfos)
        {
            for (final BackgroundDecodeInfo decodeInfo : decodeInfos)
            {
                if (helper.isPreview)
                {
                    decodeInfo.decodeAll();
                }
                else
                {
                    decodeInfo.tryDecodeNext();
                }
            }
        }

        private void playAnimations()
        {

            playAll(animatedBackgrounds);
            playAll(animatedForegrounds);
        }

        /**
         * Only calls prepare on each decode object. The lists and textures stay in place, and
         * release decides whether to free them.
         */
        private void releaseAnimations()
        {
            for (final BackgroundDecodeInfo decodeInfo : this.animatedBackgrounds)
            {
                decodeInfo.prepare();
            }

            for (final BackgroundDecodeInfo decodeInfo : this.animatedForegrounds)
            {
                decodeInfo.prepare();
            }
        }

        /**
         * One decoded static sticker: its pixel buffer, its alignment and its size. Nothing
         * changes these after construction.
         */
        private static final class StaticEffect
        {
            private ByteBuffer buffer;
            private LayoutUtil.Alignment alignMode;
            private int width;
            private int height;
            private StaticEffect(
                    @Nonnull final ByteBuffer buffer,
                    @Nonnull final LayoutUtil.Alignment alignMode,
                    final int width,
                    final int height)
            {
                this.buffer = buffer;
                this.alignMode = alignMode;
                this.width = width;
                this.height = height;
            }

            private static ByteBuffer getBuffer(@Nonnull final StaticEffect effect)
            {
                return effect.buffer;
            }

            private static int getWidth(@Nonnull final StaticEffect effect)
            {

                return effect.width;
            }

            private static int getHeight(@Nonnull final StaticEffect effect)
            {

                return effect.height;
            }

            private static LayoutUtil.Alignment getAlignMode(@Nonnull final StaticEffect effect)
            {

                return effect.alignMode;
            }
        }
    }
}
