/*
 * Draws a TextView's text turned 90 degrees so that it runs along the view's height. onDraw moves
 * and rotates the canvas, clockwise unless the gravity is bottom. It then shifts by the cached
 * padding and draws textLayout, a one-line BoringLayout whose width is the view height. setText
 * and onSizeChanged drop the cached layout, so the next draw rebuilds it with the new text and
 * size.
 */
package com.app.sugarcosmetics.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.BoringLayout
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import java.util.LinkedHashMap

class VerticalTextView : AppCompatTextView {
    /**
     * Set once at construction; true selects the clockwise branch in onDraw.
     */
    private val flipped: Boolean
    private val metrics = BoringLayout.Metrics()
    val views: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Built lazily from the current text and cleared in setText and onSizeChanged, so the next draw
     * rebuilds it with the new text and size.
     */
    var textLayout: Layout? = null
        get() {
            if (field == null) {
                // The layout width is the view height because the line is drawn rotated. Text
                // wider than height minus the left and right compound padding is cut with an
                // ellipsis at the end.
                metrics.width = height
                paint.color = currentTextColor
                paint.drawableState = drawableState
                field = BoringLayout.make(
                    text, paint, metrics.width,
                    Layout.Alignment.ALIGN_NORMAL, 2.0f, 0f, metrics,
                    false, TextUtils.TruncateAt.END, height -
                            compoundPaddingLeft - compoundPaddingRight
                )
                // The paddings are captured only when the layout is rebuilt, and onDraw applies
                // them after rotating.
                paddingLeft = compoundPaddingLeft
                paddingTop = extendedPaddingTop
            }
            return field
        }
    private var paddingTop =0
    private var paddingLeft =0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        val gravity = gravity
        // Text is rotated to read top-to-bottom unless the gravity is bottom.
        flipped = !(Gravity.isVertical(gravity)
                && gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM)
    }

    override fun onDraw(c: Canvas) {
        // This checks the superclass layout, not textLayout, so nothing is drawn until TextView
        // has laid out its text.
        if (layout == null) {
            return
        }
        // Restoring in finally keeps the rotation from leaking into later drawing, even if the
        // draw throws.
        val save = c.save()
        try {
            if (flipped) {
                val p: Paint.FontMetrics = paint.fontMetrics
                // Shifts the origin right by about one line height, so the clockwise-rotated line
                // lands inside the view.
                c.translate(
                    textSize - (p.bottom + p.descent.toFloat()),
                    0f
                )
                c.rotate(90f)
            } else {
                // Moves the origin to the bottom edge, so after a -90 rotation the text runs
                // upward.
                c.translate(textSize, c.height.toFloat())
                c.rotate(-90f)
            }
            c.translate(paddingLeft.toFloat(), paddingTop.toFloat())
            textLayout!!.draw(c)
        } finally {
            c.restoreToCount(save)
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        textLayout = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textLayout = null
    }


}
