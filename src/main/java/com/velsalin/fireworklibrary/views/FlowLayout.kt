/*
 * Places child views in rows from left to right and starts a new row whenever the next child would
 * cross the right padding. onMeasure measures each visible child, counts wraps and keeps the
 * tallest child height in lineHeight. onLayout repeats the same wrapping walk and moves each new
 * row down by lineHeight plus the gutter, so it depends on a measure pass having run first.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velsalin.fireworklibrary.R

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    /**
     * Gap in pixels between neighbours in a row and between rows, seeded from a dimension
     * resource. Assigning it directly, unlike setGutterSpace, does not request a layout.
     */
    var gutter_space = 0

    /**
     * Used by onLayout as the same pitch for every row, so shorter children sit at the top of a
     * row sized for the tallest.
     */
    var lineHeight = 0
    fun setGutterSpace(gutter_space: Int) {
        this.gutter_space = gutter_space

        requestLayout()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        val width = r - l
        var xpos = paddingLeft
        var ypos = paddingTop
        if (count > 0) {
            for (i in 0 until count) {
                val child = getChildAt(i)
                // GONE children take no space and add no gutter, and onMeasure skips them the same
                // way, so both passes see the same rows.
                if (child.visibility == GONE) continue
                val childw = child.measuredWidth
                val childh = child.measuredHeight
                // Example: width 200, no padding, gutter 8 and 90 px children. The second child
                // spans 98 to 188; the third would end at 286, so it wraps to x 0, one row lower.
                if (xpos + childw > width - paddingRight) {
                    xpos = paddingLeft
                    ypos += lineHeight + gutter_space
                }
                child.layout(
                    xpos,
                    ypos,
                    xpos + childw,
                    ypos + childh
                )
                xpos += childw + gutter_space
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val numChildren = childCount
        var xpos = paddingLeft
        var ypos = paddingTop
        var maxH = 0
        var rows = 0
        if (numChildren > 0) {
            for (i in 0 until numChildren) {
                val curWidthMeasureSpec = widthMeasureSpec
                val child = getChildAt(i)
                if (child.visibility == GONE) continue
                measureChild(child, curWidthMeasureSpec, heightMeasureSpec)
                maxH = maxOf(maxH, child.measuredHeight)
                val childWidth = child.measuredWidth
                if (xpos + childWidth > width - paddingRight) {
                    xpos = paddingLeft
                    // Rows are counted here and spaced by the tallest child once all are
                    // measured, matching onLayout.
                    rows++
                }
                xpos += childWidth + gutter_space
            }
        }
        // With no visible children this stays 0, and the height is just the top and bottom
        // padding.
        lineHeight = maxH
        // Height is the top of the last row plus the tallest child and bottom padding. Example:
        // padding 0, gutter 8, three 50 px children with the third wrapping gives 58 + 50 = 108.
        val totalHeight = ypos + rows * (lineHeight + gutter_space) + lineHeight + paddingBottom
        setMeasuredDimension(width, totalHeight)
    }

    init {
        val res = context.resources
        this.gutter_space = res.getDimensionPixelSize(R.dimen.fw_gutter_space)
    }
}
