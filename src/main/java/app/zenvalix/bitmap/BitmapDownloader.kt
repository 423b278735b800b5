/*
 * Fetches an image over a URL connection and decodes it into a Bitmap. A suspending wrapper runs
 * this blocking work on the IO dispatcher. Any exception is logged and the result is null.
 */
package app.zenvalix.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import java.io.InputStream
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapDownloader {

    fun downloadBitmap(imageUrl: String): Bitmap? {
        var bmp: Bitmap? = null
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection()
            connection.doInput = true
            connection.connect()
            val length: Int = connection.contentLength
            // A zero or unknown (-1) content length skips decoding entirely, so such responses
            // return null.
            if (length > 0) {
                val input: InputStream = connection.getInputStream()
                try {
                    bmp = BitmapFactory.decodeStream(input)
                    // The second decode runs only for bitmaps under 4,000,000 bytes on versions
                    // above R. If it returns null, the first bitmap is kept.
                    if (bmp != null && bmp.byteCount < 4000000 && Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        val options = BitmapFactory.Options()

                        options.inSampleSize =
                            BigPictureLoader().calculateSampleSize(
                                4000000,
                                options.outHeight,
                                options.outWidth
                            )
                        options.inJustDecodeBounds = false
                        bmp = BitmapFactory.decodeStream(input, null, options) ?: bmp
                    }
                } finally {
                    // The stream closes whether or not decoding throws, and any exception then
                    // reaches the outer catch.
                    input.close()
                }
            }
        } catch (e: Exception) {
            Log.e("ZenvaLix", e.toString())
        }
        return bmp
    }

    suspend fun downloadBitmapSuspend(imageUrl: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            downloadBitmap(imageUrl)
        }
    }
}
