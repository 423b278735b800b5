package app.core;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Provides some utility methods for operations on {@link Bitmap}.
 */
public abstract class BitmapUtils {

    /**
     * Returns a string describing the specified bitmap.
     *
     * @param bitmap the bitmap to describe
     * @return a string describing the specified bitmap
     */
    public static String describe(Bitmap bitmap) {
        // Returns "null" for a null bitmap instead of throwing.
        return bitmap == null ? "null" : bitmap + " [" +
                bitmap.getWidth() + "x" + bitmap.getHeight() +
                ", config=" + bitmap.getConfig() +
                ", hasAlpha=" + bitmap.hasAlpha() +
                ", isRecycled=" + bitmap.isRecycled() +
                ", isMutable=" + bitmap.isMutable() + "]";
    }
    
	/**
	 * A custom {@code OutOfMemoryError} exception which is derived from {@code java.lang.OutOfMemoryError}.
	 * It is thrown when {@code Bitmap.createBitmap()} returns null.
	 */
	public static final class BitmapOutOfMemoryError extends OutOfMemoryError {
		public BitmapOutOfMemoryError(String msg) {
			super(msg);
		}
	}

	/**
	 * Turns a null result from Bitmap.createBitmap into BitmapOutOfMemoryError, an Error that
	 * callers cannot ignore by mistake. The description is appended to the message.
	 */
	public static Bitmap checkNotNull(Bitmap bitmap, String desc) {
		if (bitmap == null) {
			throw new BitmapOutOfMemoryError("Bitmap.createBitmap() returns null: " + desc);
		}
		return bitmap;
	}

	public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
		// Example message: "Bitmap.createBitmap() returns null: 100x50 ARGB_8888".
		return checkNotNull(Bitmap.createBitmap(width, height, config), width + "x" + height + " " + config);
	}

	public static Bitmap createBitmapRegion(Bitmap source, int x, int y, int width, int height, Matrix matrix, boolean filter) {
		// The description lists size, then offset. Example: "20x10+5+7" for a 20x10 region at x=5,
		// y=7.
		return checkNotNull(Bitmap.createBitmap(source, x, y, width, height, matrix, filter), width + "x" + height + "+" + x + "+" + y + " matrix:" + matrix + " filter:" + filter);
	}
}
