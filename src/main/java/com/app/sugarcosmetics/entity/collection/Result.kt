/*
 * Parcelable product tile in a listing that joins an id, the product JSON, a price string, a
 * rating and a tile image with four nullable Boolean flags; Parcelize writes the nested Product
 * through that class's own hand-written parcelling.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.product.Rating
import kotlinx.parcelize.Parcelize

@Parcelize
data class Result(
    var id: Long? = null,
    var product_json: Product? = null,
    var product_price: String? = null,
    var rating: Rating? = null,
    var tile: Tile? = null,
    var isWishlisted: Boolean? = null,
    var isSelected: Boolean? = null,
    var isScrollingFilterVisible: Boolean? = null,
    var isInstantWish: Boolean? = null
) : Parcelable
