/*
 * One option group with a title, a swatch, a list of Variants and a single ProductOptionsKit, all
 * parcelled by @Parcelize. Product holds a list of these as sugar_options.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants
import kotlinx.parcelize.Parcelize

@Parcelize
data class SugarOptions(
    var title: String? = null,
    var swatch: String? = null,
    var products: ArrayList<Variants>? = null,
    var product_options_kit: ProductOptionsKit? = null
) : Parcelable
