/*
 * Parcelable product variant holding ids, titles, prices, stock, images, dispatch, shipping,
 * swatch, wishlist, offer, selection and sku data, parcelled by hand. writeToParcel and the Parcel
 * constructor walk the same twenty fields in the same order with writeValue and readValue, and the
 * two lists must stay aligned when a field is added or moved. Prices and compare_at_price stay
 * strings, and inventory_quantity is a Double, so no conversion happens here.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

data class Variants(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var parent_title: String? = null,
    var handle: String? = null,
    var price: String? = null,
    var compare_at_price: String? = null,
    var inventory_quantity: Double? = null,
    var images: ArrayList<String>? = null,
    var dispatch_date: String? = null,
    var dispatch_label: String? = null,
    var free_shipping: Boolean? = null,
    var swatch_type: String? = null,
    var swatch_url: String? = null,
    var hexCode: String? = null,
    @set:JvmName("setIsWishlisted")
    var isWishlisted: Boolean? = null,
    var wishlisted: Boolean? = null,
    var offers: ArrayList<Offer>? = null,
    var isSelected: Boolean? = null,
    var sku: String? = null
) : Parcelable {
    /**
     * Neighbouring slots often share a type: both ids are Long, there are five strings from title
     * to compare_at_price, three strings after free_shipping, and two adjacent Booleans for the
     * wishlist flags. A reordering among them compiles and moves values between fields; only the
     * casts between different types would throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Variants::class.java.classLoader) as Long?,
        parcel.readValue(Variants::class.java.classLoader) as Long?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as Double?,
        parcel.readValue(Variants::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as Boolean?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as String?,
        parcel.readValue(Variants::class.java.classLoader) as Boolean?,
        parcel.readValue(Variants::class.java.classLoader) as Boolean?,
        parcel.readValue(Variants::class.java.classLoader) as ArrayList<Offer>?,
        parcel.readValue(Variants::class.java.classLoader) as Boolean?,
        parcel.readValue(Variants::class.java.classLoader) as String?
    )

    /**
     * isWishlisted and wishlisted are written to separate slots, so each keeps its own value
     * across a parcel round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(product_id)
        parcel.writeValue(title)
        parcel.writeValue(parent_title)
        parcel.writeValue(handle)
        parcel.writeValue(price)
        parcel.writeValue(compare_at_price)
        // The Double goes through writeValue boxed, so a null stock comes back as null rather than
        // as 0.0.
        parcel.writeValue(inventory_quantity)
        parcel.writeValue(images)
        parcel.writeValue(dispatch_date)
        parcel.writeValue(dispatch_label)
        parcel.writeValue(free_shipping)
        parcel.writeValue(swatch_type)
        parcel.writeValue(swatch_url)
        parcel.writeValue(hexCode)
        parcel.writeValue(isWishlisted)
        parcel.writeValue(wishlisted)
        parcel.writeValue(offers)
        parcel.writeValue(isSelected)
        parcel.writeValue(sku)
    }

    override fun describeContents(): Int = 0

    /**
     * Product reaches this CREATOR when it reads its variants list, and so does ContentData.
     */
    companion object CREATOR : Parcelable.Creator<Variants> {
        override fun createFromParcel(parcel: Parcel): Variants = Variants(parcel)

        override fun newArray(size: Int): Array<Variants?> = arrayOfNulls(size)
    }
}
