/*
 * Minimal product reference of id, title and image, parcelled by hand with writeValue and
 * readValue in matching order. A field added on one side must be added at the same position on the
 * other.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class ProductX(
    var id: Long? = null,
    var title: String? = null,
    var image: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(ProductX::class.java.classLoader) as Long?,
        parcel.readValue(ProductX::class.java.classLoader) as String?,
        parcel.readValue(ProductX::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(title)
        parcel.writeValue(image)
    }

    override fun describeContents(): Int = 0

    /**
     * The CREATOR companion compiles to the static field that Android reads when rebuilding
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<ProductX> {
        override fun createFromParcel(parcel: Parcel): ProductX = ProductX(parcel)

        override fun newArray(size: Int): Array<ProductX?> = arrayOfNulls(size)
    }
}
