/*
 * Static helpers that turn face contour setting items into mask data. They read the selected
 * variant's values, load a layer's mask image as an ALPHA_8 bitmap, find the mask's anchor point,
 * and wrap a bitmap and a point into a FaceContourProfile. Mask lookups go through the session's
 * asset list, using the item's model key and layer index.
 */
package app.makeup2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renvivel.perfectlib.makeupcam.camera.FaceContourProfile;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import app.context.AppContext;
import app.core.NullSafeCollections;
import image.BitmapUtils;

public abstract class MakeupBitmapUtils
{
    /**
     * Tries EyeModel.bitmapToBytes first. If that throws anything, it falls back to one byte per
     * pixel taken from the red channel, so a 3x2 bitmap gives 6 bytes in row order. The fallback
     * still rejects bitmaps that are neither ARGB_8888 nor 4 bytes per pixel.
     */
    public static byte[] toByteArray(@NonNull final Bitmap bmp)
    {
        Objects.requireNonNull(bmp, "bitmap is null!!!");

        try
        {
            return EyeModel.bitmapToBytes(bmp);
        }
        catch (Throwable ignored)
        {
            final int width = bmp.getWidth();
            final int height = bmp.getHeight();
            final int stride = bmp.getRowBytes();
            final int size = width * height;

            if (!(bmp.getConfig() == Bitmap.Config.ARGB_8888 || stride / width == 4))
            {

                throw new IllegalArgumentException("Unsupported bitmap!!! config=" + bmp.getConfig() + ", stride=" + stride + ", width=" + width);
            }

            final ByteBuffer buffer = ByteBuffer.allocate(size);

            // Fall back to one byte per pixel taken from the red channel.
            for (int y = 0; y < height; ++y)
            {
                for (int x = 0; x < width; ++x)
                {

                    buffer.put((byte) Color.red(bmp.getPixel(x, y)));
                }
            }

            return buffer.array();
        }

    }

    /**
     * Returns the color value of the variant the item selects. It returns 0 when the item is null
     * or its variant index falls outside the item list. getColorAlpha and getColorIntensity follow
     * the same rule.
     */
    static int getColorId(@Nullable final FaceContourEffect.SettingItem item)
    {
        if (item == null)
        {
            return 0;
        }

        final int index = item.getVariant();

        if (index >= 0 && index < item.getItems().size())
        {
            return item.getItems().get(index).getColorValue();
        }

        return 0;
    }

    /**
     * Returns null for a null item, an empty model key, a negative layer, an empty asset list or
     * an empty source path. A layer at or past the list size throws from get, and a failed decode
     * throws from requireNonNull.
     */
    static Bitmap loadMaskBitmap(
            @Nonnull final MakeupSessionState session,
            @Nullable final FaceContourEffect.SettingItem item)
    {
        Bitmap bitmap = null;
        if (item == null || TextUtils.isEmpty(item.getModelKey()) || item.getLayer() < 0)
        {
            return bitmap;
        }

        final String categoryKey = item.getModelKey();
        final int layer = item.getLayer();
        final List<MakeupData.Mask> mask = session.getAssetList(categoryKey);
        final String maskPath = NullSafeCollections.isEmptyCollection(mask)? null: mask.get(layer).getSrc();

        if (TextUtils.isEmpty(maskPath))
        {
            return null;
        }

        final Bitmap source = BitmapUtils.decodeBitmap(
                AppContext.getContext(),
                maskPath,
                BitmapUtils.ALPHA_OPTIONS);

        Objects.requireNonNull(source);

        // An ALPHA_8 source is returned directly. Any other config is converted through
        // toByteArray into a new ALPHA_8 bitmap.
        if (source.getConfig() == Bitmap.Config.ALPHA_8)
        {
            return source;
        }

        // The pixels are read before recycle, because a recycled bitmap can no longer be read.
        final byte[] originData = toByteArray(source);
        bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ALPHA_8);
        source.recycle();
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(originData));

        return bitmap;
    }

    /**
     * Copies the bitmap's pixels with any row padding included, so m_stride is the row byte count,
     * not the width. Returns null when either argument is null.
     */
    @Nullable
    public static FaceContourProfile createFaceContour(
            @Nullable final Bitmap bitmap,
            @Nullable final Point point)
    {
        if (bitmap == null || point == null)
        {
            return null;
        }
        final FaceContourProfile maskEye = new FaceContourProfile();
        maskEye.m_height = bitmap.getHeight();
        maskEye.m_width = bitmap.getWidth();
        maskEye.m_stride = bitmap.getRowBytes();
        final ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        maskEye.m_data = buffer.array();
        maskEye.m_roi_start.x = point.x;
        maskEye.m_roi_start.y = point.y;
        return maskEye;
    }

    /**
     * Falls back to a new Point at (0, 0) for a null item, an empty model key, a negative layer or
     * an empty asset list. The source path is not checked here.
     */
    public static Point getMaskPoint(
            @NonNull final MakeupSessionState session,
            @Nullable final FaceContourEffect.SettingItem item)
    {
        if (item == null || TextUtils.isEmpty(item.getModelKey()) || item.getLayer() < 0)
        {
            return new Point();
        }
        final List<MakeupData.Mask> mask = session.getAssetList(item.getModelKey());
        return NullSafeCollections.isEmptyCollection(mask) ? new Point() : mask.get(item.getLayer()).getAnchorLeftTop2();
    }

    static int
    getColorAlpha(@Nullable final FaceContourEffect.SettingItem item)
    {
        if (item == null)
        {
            return 0;
        }

        final int index = item.getVariant();

        if (index >= 0 && index < item.getItems().size())
        {
            return item.getItems().get(index).getIntensity();
        }

        return 0;
    }

    static int getColorIntensity(@Nullable final FaceContourEffect.SettingItem item)
    {
        if (item == null)
        {
            return 0;
        }

        final int index = item.getVariant();

        if (index >= 0 && index < item.getItems().size())
        {
            return item.getItems().get(index).getEngineShimmer();
        }

        return 0;
    }

}
