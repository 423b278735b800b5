/*
 * Holds a variant's id, title, price, variant title and image_url, parcelled by hand in that
 * order. It has two more fields than the placedorder Variant.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class Variant(
    var id: Long? = null,
    var title: String? = null,
    var price: String? = null,
    var variant_title: String? = null,
    var image_url: String? = null
) : Parcelable {
    /**
     * Reads back the Long id and then four strings, in write order. Because the last four values
     * are all strings, any reordering here goes unnoticed at runtime and only shows up as swapped
     * text.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Variant::class.java.classLoader) as Long?,
        parcel.readValue(Variant::class.java.classLoader) as String?,
        parcel.readValue(Variant::class.java.classLoader) as String?,
        parcel.readValue(Variant::class.java.classLoader) as String?,
        parcel.readValue(Variant::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(price)
        parcel.writeValue(variant_title)
        parcel.writeValue(image_url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Variant> {
        override fun createFromParcel(parcel: Parcel): Variant = Variant(parcel)

        override fun newArray(size: Int): Array<Variant?> = arrayOfNulls(size)
    }
}
