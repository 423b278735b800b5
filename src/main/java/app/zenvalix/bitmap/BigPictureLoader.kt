/*
 * Downloads a push notification's images and, on Android R and later, shrinks them when their
 * total size reaches about 4,000,000 bytes. loadPictures gathers the URLs, downloads each one on
 * the IO dispatcher through BitmapDownloader, and passes the list to fitToMemoryLimit. That method
 * re-decodes oversized entries through downscaleBitmap, which gets its sample size from
 * calculateSampleSize.
 */
package app.zenvalix.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import com.webengage.sdk.android.actions.render.PushNotificationData
import com.webengage.sdk.android.utils.WebEngageConstant
import java.io.ByteArrayOutputStream

class BigPictureLoader {

    suspend fun loadPictures(data: PushNotificationData): ArrayList<Bitmap?> {

        val imageUrlList: ArrayList<String> = ArrayList()

        // Only the big-picture style adds a URL, so the list holds at most one entry and other
        // styles give an empty result.
        if (data.style == WebEngageConstant.STYLE.BIG_PICTURE)
            imageUrlList.add(data.getBigPictureStyleData().getBigPictureUrl())

        val bitmaps: ArrayList<Bitmap?> = ArrayList()
        for (i in imageUrlList.indices) {
            // Empty URLs are skipped, but a failed download still adds a null entry, and the size
            // checks ignore it.
            if (!TextUtils.isEmpty(imageUrlList[i])) {
                bitmaps.add(BitmapDownloader().downloadBitmapSuspend(imageUrlList[i]))
            }
        }

        return fitToMemoryLimit(bitmaps)
    }

    /**
     * Assumes 4 bytes per pixel. For example, 2000x1000 gives 8,000,000 bytes, which exceeds a
     * 4,000,000 limit, so one pass returns 2 with an estimate of 2,000,000.
     */
    fun calculateSampleSize(memoryLimit: Int, height: Int, width: Int): Int {
        var inSampleSize = 1 // 1 denotes not to sample
        var bitmapSize = (height * width * 4) / inSampleSize

        // Each doubling of the sample size quarters the decoded size
        while (memoryLimit < bitmapSize) {
            inSampleSize *= 2
            bitmapSize /= 4
        }

        return inSampleSize // The sample size relative to original size
    }

    /**
     * Round-trips the bitmap through lossless PNG bytes so BitmapFactory can read the bounds first
     * and then decode again with the computed sample size.
     */
    fun downscaleBitmap(bitmap: Bitmap?, memoryLimit: Int): Bitmap {
        var stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.PNG, 100, stream)
        var dataArr = stream.toByteArray()

        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true

        BitmapFactory.decodeByteArray(dataArr, 0, dataArr.size, options)

        options.inSampleSize =
            calculateSampleSize(memoryLimit, options.outHeight, options.outWidth)

        options.inJustDecodeBounds = false
        return BitmapFactory.decodeByteArray(dataArr, 0, dataArr.size, options)
    }

    fun fitToMemoryLimit(bitmaps: ArrayList<Bitmap?>): ArrayList<Bitmap?> {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return bitmaps
        }

        //check overall size of all bitmaps
        var totalSize = 0
        for (bitmap in bitmaps) {
            if (bitmap != null)
                totalSize = totalSize + bitmap.byteCount
        }
        if (totalSize < 4000000) {
            return bitmaps
        }

        val resizedBitmaps: ArrayList<Bitmap?> = ArrayList()
        var memoryLimit = 4000000
        var i = 0

        // Each bitmap in order gets an equal share of the limit. The loop stops once the running
        // total falls to the limit, and later bitmaps are left as they are.
        while (i < bitmaps.size && totalSize > 4000000) {
            val downscaledBitmap = downscaleBitmap(bitmaps[i], memoryLimit/bitmaps.size)
            resizedBitmaps.add(downscaledBitmap)
            totalSize -= downscaledBitmap.byteCount
            i += 1
        }

        //Add the remaining bitmaps unchanged
        while (i < bitmaps.size) {
            resizedBitmaps.add(bitmaps[i])
            i += 1
        }
        return resizedBitmaps
    }
}
