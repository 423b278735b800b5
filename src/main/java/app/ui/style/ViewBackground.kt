/*
 * Builds solid-colour rounded backgrounds for views from one shared drawable resource. The
 * uniform-radius helper passes its single radius to all four corners of the per-corner helper.
 */
package app.ui.style

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.fentavio.peltedor.R

internal fun View.roundedBackground(
    backgroundColor: Int,
    cornerRadius: Float,
): GradientDrawable = cornerRadiiBackground(
    backgroundColor,
    cornerRadius,
    cornerRadius,
    cornerRadius,
    cornerRadius
)

/**
 * Mutating before editing keeps these colour and radius changes off other drawables loaded from
 * the same resource.
 */
internal fun View.cornerRadiiBackground(
    backgroundColor: Int,
    topLeft: Float,
    topRight: Float,
    bottomRight: Float,
    bottomLeft: Float
): GradientDrawable = ((ContextCompat.getDrawable(context, R.drawable.st_default_interactive_bg)
    as GradientDrawable).mutate() as GradientDrawable)
    .also { drawable ->
        drawable.setColor(backgroundColor)
        // GradientDrawable reads eight floats, an x and y radius per corner, clockwise from
        // top-left, so each corner here is circular.
        drawable.cornerRadii = floatArrayOf(
            topLeft, topLeft,
            topRight, topRight,
            bottomRight, bottomRight,
            bottomLeft, bottomLeft
        )
    }
