package styling

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Colours a card's button or label (white text on a filled button, the accent on an outlined one),
 * paints a row's background, or sets an icon. The other method names are the forms the adapters call.
 */
object ButtonStyler {
    @JvmStatic
    fun setTextColor(view: TextView?, color: Int) {
        view?.setTextColor(color)
    }

    @JvmStatic fun applyTextColor(view: TextView?, color: Int) = setTextColor(view, color)
    @JvmStatic fun applyColor(view: TextView?, color: Int) = setTextColor(view, color)
    @JvmStatic fun applyStyle(view: TextView?, color: Int) = setTextColor(view, color)
    @JvmStatic fun setColor(view: TextView?, color: Int) = setTextColor(view, color)

    @JvmStatic
    fun setBackgroundColor(view: View?, color: Int) {
        view?.setBackgroundColor(color)
    }

    @JvmStatic
    fun setImageResource(view: ImageView?, resId: Int) {
        view?.setImageResource(resId)
    }

    @JvmStatic fun setImage(view: ImageView?, resId: Int) = setImageResource(view, resId)
}
