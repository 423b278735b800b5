package app.device

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import java.text.NumberFormat
import java.util.Locale

/**
 * Conversions the screens share: dp to pixels, and the prices and amounts the server sends as
 * text ("1,299.00", "₹ 499") to numbers and back.
 */
object DimensionUtils {

    @JvmStatic
    fun toPixels(resources: Resources, dp: Float): Float? =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    @JvmStatic
    fun dpToPixels(resources: Resources, dp: Float): Float? = toPixels(resources, dp)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (toPixels(context.resources, dp.toFloat()) ?: 0f).toInt()

    /** The number in a price text, or null when there is none. */
    @JvmStatic
    fun parseDouble(text: String): Double? = text.replace(",", "").replace(Regex("[^0-9.\\-]"), "").toDoubleOrNull()

    @JvmStatic
    fun parseAmount(text: String): Double? = parseDouble(text)

    @JvmStatic
    fun parsePrice(text: String): Double? = parseDouble(text)

    @JvmStatic
    fun parseLongOrNull(text: String?): Long? = text?.trim()?.toLongOrNull()

    /** An amount with Indian digit grouping, e.g. 123456.5 -> "1,23,456.5". */
    @JvmStatic
    fun formatAmount(text: String?): String {
        val value = text?.let { parseDouble(it) } ?: return text ?: ""
        return NumberFormat.getNumberInstance(Locale("en", "IN")).format(value)
    }

    /** Seconds as mm:ss. */
    @JvmStatic
    fun formatSeconds(seconds: Long): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    @JvmStatic
    fun <T> getProductAt(products: List<T>, index: Int): T? = products.getOrNull(index)
}
