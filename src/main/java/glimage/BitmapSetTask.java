/*
 * Puts a new bitmap into a BitmapTextureHolder and clears its loaded flag, so the holder's next
 * loadPending uploads that bitmap.
 */
package glimage;

import android.graphics.Bitmap;

public final class BitmapSetTask implements Runnable
{
    public BitmapTextureHolder holder;
    public Bitmap bitmap;

    public BitmapSetTask(BitmapTextureHolder holder, Bitmap bitmap)
    {
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run()
    {
        holder.bitmap = bitmap;
        holder.loaded = false;
    }
}
