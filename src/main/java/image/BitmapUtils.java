/*
 * Decodes bitmaps from either app assets or the file system into the pixel format set in the given
 * options. loadBitmap uses DEFAULT_OPTIONS, which asks for ARGB_8888, while ALPHA_OPTIONS asks for
 * 8-bit alpha-only bitmaps. Both option sets are shared static instances set up once in the static
 * block.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.Logger;

public abstract class BitmapUtils
{
    public static final BitmapFactory.Options DEFAULT_OPTIONS = new BitmapFactory.Options();
    public static final BitmapFactory.Options ALPHA_OPTIONS;

    static
    {
        DEFAULT_OPTIONS.inPreferredConfig = Bitmap.Config.ARGB_8888;

        (ALPHA_OPTIONS = new BitmapFactory.Options()).inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    @Nullable
    public static Bitmap loadBitmap(@NonNull final Context context, @Nullable final String loc)
    {
        return BitmapUtils.decodeBitmap(context, loc, BitmapUtils.DEFAULT_OPTIONS);
    }

    @Nullable
    public static Bitmap decodeBitmap(@NonNull final Context context, @Nullable final String loc, @NonNull final BitmapFactory.Options options)
    {
        // A null location yields null without touching assets or files.
        if(loc == null)
        {
            return null;
        }

        Bitmap ret = null;

        try
        {
            // Locations with the assets:// prefix are read from the app's assets.
            if (loc.indexOf("assets://") == 0)
            {
                final InputStream in = new BufferedInputStream(context.getAssets().open(loc.substring(9)));
                try
                {
                    ret = BitmapFactory.decodeStream(in, null, options);
                }
                finally
                {
                    // The stream is closed in finally, so it is released even when decoding
                    // throws.
                    in.close();
                }
            }
            else
            {
                // decodeFile returns null, rather than throwing, when the file is missing or
                // cannot be decoded.
                ret = BitmapFactory.decodeFile(loc, options);
            }
        }
        catch (IOException e)
        {
            // Only IOException, such as a missing asset, is caught here; it is logged, and null is
            // returned.
            Logger.error("BitmapUtils", "", e);
        }
        return ret;
    }
}
