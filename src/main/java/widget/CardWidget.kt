/*
 * Wraps a CardView, creating one when none is given, and styles it from the widget's style map
 * after the base styles: corner radius from "cr", elevation from "shdw" and background color from
 * "bg". Init makes cardView non-null, and the later !! reads depend on that. A missing or blank
 * radius or elevation key resets that value to zero, so a reused card does not keep old settings.
 */
package widget

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import color.ColorParser
import dimension.DimensionParser
import model.WidgetData

class CardWidget(
    key: String?,
    val context: Context,
    private val data: WidgetData,
    widgetView: CardView? = null
) : BaseWidget(key, context, data) {
    var cardView: CardView? = widgetView

    init {
        view = cardView ?: CardView(context)
        (view as CardView).let {
            // Copies the chosen view back, so cardView is non-null from here on even when none was
            // passed in.
            cardView = it
            it.visibility = View.VISIBLE
        }
    }

    override fun applyStyles() {
        super.applyStyles()
        applyCornerRadius()
        applyElevation()
        applyBackgroundColor()
    }

    /**
     * Throws if cardView has been set to null after init.
     */
    fun requireCardView(): CardView = cardView!!

    private fun applyBackgroundColor() {
        try {
            data.styles["bg"]?.let {
                if (it is String && it.isNotBlank()) {
                    // A color that parses to null throws at !!, and the empty catch below swallows
                    // it, so the card keeps its current background.
                    cardView?.setCardBackgroundColor(ColorParser.parse(it)!!)
                }
            }
        } catch (e: Exception) {
        }
    }

    fun applyCornerRadius() {
        val cornerRadius = data.styles["cr"] as? String
        if (!cornerRadius.isNullOrBlank()) {
            // "h/2" means half of the laid-out card height
            if (cornerRadius == "h/2") {
                // Height is zero before layout, so the radius is set on the first global layout.
                // The listener removes itself, so it runs once. A height of 120 px gives a radius
                // of 60 px.
                cardView!!.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        cardView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        val targetHeight = cardView!!.height / 2
                        val radiusPx = targetHeight
                        cardView!!.radius = radiusPx.toFloat()
                    }
                })
            } else {
                // Any other value is converted by DimensionParser, with 0 as the third argument.
                val cardRadiusPx = DimensionParser.toPixels(context, cornerRadius, 0)
                cardView!!.radius = cardRadiusPx.toFloat()
            }
        } else {
            cardView!!.radius = 0f
        }
    }


    fun applyElevation() {
        val shadow = data.styles["shdw"] as? String
        if (!shadow.isNullOrBlank()) {
            cardView!!.cardElevation = DimensionParser.toPixels(context, shadow, 10).toFloat()
        } else {
            cardView!!.cardElevation = 0f
        }
    }
}
