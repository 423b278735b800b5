/*
 * Holds one bitmap and its GL texture id, where -1 means no texture. setBitmap-style posts go
 * through the atomic taskCreate slot, and each post replaces the one before it, so only the latest
 * survives. loadPending runs that task and then uploads the bitmap while loaded is false, passing
 * the current id to GlTextureUtil. getTexture and refresh both go through loadPending, so they
 * must run where GL calls are allowed.
 */
package glimage;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicReference;

import app.core.BitmapUtils;
import gl.GlTextureUtil;
import glapi.GlBufferDeleter;
import gldebug.GlLog;

public final class BitmapTextureHolder
{
    public final AtomicReference<Runnable> taskCreate = new AtomicReference<>();
    public Bitmap bitmap;
    public int texture = -1;
    public boolean loaded;

    public final void refresh()
    {
        clearState();
        loadPending();
    }

    public final void postBitmap(Bitmap bmp)
    {
        taskCreate.set(new BitmapSetTask(this, bmp));
    }

    public final int getTexture()
    {
        loadPending();
        return texture;
    }

    public final void recycle()
    {
        if (texture != -1)
            GlBufferDeleter.deleteTextures(1, new int[] { texture }, 0);
        clearState();
    }

    public final void loadPending()
    {
        // getAndSet takes the task and empties the slot in one step, so each posted task runs at
        // most once.
        Runnable arg = taskCreate.getAndSet(null);
        if (arg != null)
            arg.run();
        if (loaded == false && bitmap != null)
        {
            texture = GlTextureUtil.loadTexture(bitmap, texture, false);
            GlLog.assertNoError("GLBitmapHolder.loadTexture");
        }
    }

    public final void clearState()
    {
        // Only forgets the id; recycle deletes the GL texture before calling this, but refresh
        // does not.
        texture = -1;
        loaded = false;
    }

    @Override
    public final String toString()
    {
        return "GLBitmapHolder@" + Integer.toHexString(hashCode()) + " [bitmap=" + BitmapUtils.describe(bitmap) + ", texture=" + texture + "]";
    }
}
