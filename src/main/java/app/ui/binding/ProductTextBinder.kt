/*
 * Binds product data to list views: plain text, price, discount percentage, compare price, shade
 * count and variant title. Price, discount and strike price all read the same price-strike flag,
 * and only an exact true turns it on. With the flag on, the price view shows the compare price and
 * the discount and strike views are hidden; with it off, all three show their own values.
 */
package app.ui.binding

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.FeatureFlags
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import kotlin.math.roundToInt

object ProductTextBinder {

    @JvmField
    val impl = Impl()

    @JvmStatic
    fun bindText(v: TextView, text: String?) = impl.bindText(v, text)

    @JvmStatic
    fun bindPrice(v: TextView, variantPrice: Double?, variantCompare: String?) =
        impl.bindPrice(v, variantPrice, variantCompare)

    @JvmStatic
    fun bindDiscount(v: TextView, variantPrice: Double?, variantCompare: String?) =
        impl.bindDiscount(v, variantPrice, variantCompare)

    @JvmStatic
    fun bindStrikePrice(v: TextView, variantPrice: Double?, variantCompare: String?) =
        impl.bindStrikePrice(v, variantPrice, variantCompare)

    @JvmStatic
    fun bindShades(v: LinearLayout?, variant: ArrayList<Variants>?) =
        impl.bindShades(v, variant)

    @JvmStatic
    fun bindVariantTitle(v: TextView, title: String?, productVariant: Int?) =
        impl.bindVariantTitle(v, title, productVariant)


    class Impl {
        fun bindText(textView: TextView, text: String?) {
            textView.text = text
        }

        fun bindPrice(textView: TextView, priceVariant: Double?, priceCompare: String?) {
            if (priceVariant != null) {
                // toInt truncates, so 499.99 shows as ₹499; a null price leaves the view's text
                // and visibility untouched.
                textView.text = "₹" + priceVariant.toInt()
                textView.visibility = View.VISIBLE
                if (FeatureFlags.isProductPriceStrike() == true && priceCompare != null) {
                    // The compare string is shown as given, with no rounding, so "599.00" shows as
                    // ₹599.00.
                    textView.text = "₹$priceCompare"
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindDiscount(
            textView: TextView,
            variantPrice: Double?,
            variantCompare: String?
        ) {
            if (variantPrice == null || variantCompare == null || variantCompare.toDouble() == 0.0) {
                textView.text = ""
                textView.visibility = View.GONE

            } else {
                // For a compare price of "500" and a price of 400, (500 - 400) * 100 / 500 = 20,
                // shown as "20% Off"; roundToInt turns 12.5 into 13.
                val discount = ((variantCompare.toDouble() - variantPrice) * 100) / variantCompare.toDouble()
                textView.text = "${discount.roundToInt()}% Off"
                textView.visibility = View.VISIBLE
                // With the flag on, the text is still set but the view is hidden.
                FeatureFlags.isProductPriceStrike() == true && run {
                    textView.visibility = View.GONE
                    return
                }
            }

        }

        fun bindStrikePrice(textView: TextView, name: Double?, variantCompare: String?) {
            if (variantCompare != null) {
                // Parses and then truncates, so "599.9" shows as ₹599.
                textView.text = "₹${variantCompare.toDouble().toInt()}"
                textView.visibility = View.VISIBLE
                FeatureFlags.isProductPriceStrike() == true && run {
                    textView.visibility = View.GONE
                    return
                }
            } else {
                textView.visibility = View.GONE
            }
        }

        fun bindShades(v: LinearLayout?, variante: ArrayList<Variants>?) {
            val shadeIcon = v?.findViewById<AppCompatImageView>(R.id.icon_shades)
            val shadesCount = v?.findViewById<AppCompatTextView>(R.id.tvShadeCount)
            when {
                // Only more than one variant shows the count; three variants give "3 Shades".
                // Zero, one or null uses INVISIBLE, so the layout keeps its space, and a null
                // layout makes every step a no-op.
                variante != null && variante.size > 1 -> {
                    shadeIcon?.visibility = View.VISIBLE
                    shadesCount?.text = "${variante.size} Shades"
                    shadesCount?.visibility = View.VISIBLE
                    v?.visibility = View.VISIBLE
                }

                else -> {
                    shadeIcon?.visibility = View.INVISIBLE
                    shadesCount?.visibility = View.INVISIBLE
                    v?.visibility = View.INVISIBLE
                }
            }
        }

        fun bindVariantTitle(textView: TextView, title: String?, productVariant: Int?) {
            // A null title or "Default Title" leaves the view untouched, so it keeps its earlier
            // visibility. A productVariant of 3 hides the view, and any other value, null
            // included, shows the title.
            title?.let {
                if (it != "Default Title") {
                    when (productVariant) {
                        3 ->
                            textView.visibility = View.GONE

                        else -> {
                            textView.text = it
                            textView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
}
