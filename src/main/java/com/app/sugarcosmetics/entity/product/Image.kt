/*
 * Holds one image source string for products, hand-parcelled with a single writeValue and
 * readValue pair so a null src is restored as null. It is distinct from the placedorder Image of
 * the same shape.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class Image(
    var src: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Image::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(src)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image = Image(parcel)

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }
}
