package com.velsalin.fireworklibrary

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Snapshots a view and blurs the snapshot (shown behind the host's cart while the product sheet waits). */
object BlurUtility {
    private const val SCALE = 8

    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** Blurs by shrinking to an eighth and scaling back up with filtering. */
    fun blur(bitmap: Bitmap, context: Context): Bitmap {
        val small = Bitmap.createScaledBitmap(bitmap, (bitmap.width / SCALE).coerceAtLeast(1), (bitmap.height / SCALE).coerceAtLeast(1), true)
        return Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
    }
}
