/*
 * One search result product with an id, a type, two wishlist flags, title, handle, tags, images, a
 * Rating and a list of Variants. The setter for isWishlisted is renamed setIsWishlisted because
 * Kotlin would otherwise name it setWishlisted, which clashes with the setter of the wishlisted
 * property.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Rating
import kotlinx.parcelize.Parcelize

@Parcelize
data class Results(
    var id: Long? = null,
    var product_type: String? = null,
    @set:JvmName("setIsWishlisted")
    var isWishlisted: Boolean? = null,
    var wishlisted: Boolean? = null,
    var title: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var image: Image? = null,
    var images: ArrayList<Image>? = null,
    var rating: Rating? = null,
    var variants: ArrayList<Variants>? = null
) : Parcelable
