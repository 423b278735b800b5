/*
 * Draws a vertical dashed line down the view's left edge, from the top to its measured height,
 * with a stroke paint built once on the first draw.
 */
package com.fentavio.peltedor.storylypresenter.storylylayer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View

internal class DashedLineView(context: Context) : View(context) {
    var strokeWidth: Float = 0f
    var strokeColor: Int = Color.BLACK

    /**
     * Read once on first use, so strokeWidth must be set before the first draw; a strokeWidth of 2
     * gives dashes of 8 and gaps of 6.4.
     */
    private val dashLength by lazy { 4f * strokeWidth }

    private val linePath = Path()

    /**
     * Takes strokeWidth and strokeColor when first drawn, so later changes to either have no
     * effect.
     */
    private val linePaint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = this@DashedLineView.strokeWidth
            color = strokeColor
            pathEffect = DashPathEffect(arrayOf(dashLength, dashLength * 0.8f).toFloatArray(), 0F)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        linePath.moveTo(0f, 0f)
        linePath.lineTo(0f, measuredHeight.toFloat())
        canvas.drawPath(linePath, linePaint)
    }
}
