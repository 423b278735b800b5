/*
 * Describes an option with optional products, swatch number and title, and moves it through an
 * Android Parcel. Products come first as a presence int, a count and each ProductX inline. Then
 * come a presence int and value for swatch, then title. createFromParcel reads them in exactly
 * that order.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class SugarOption(
    val products: List<ProductX>? = null,
    val swatch: Int? = null,
    val title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            products.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (swatch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(swatch)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SugarOption> {
        override fun createFromParcel(parcel: Parcel): SugarOption {
            var products: ArrayList<ProductX>? = null
            // A zero flag means products was null and no count follows. A list that was empty
            // reads back as an empty ArrayList.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                products = ArrayList(count)
                for (i in 0 until count) {
                    products.add(ProductX.CREATOR.createFromParcel(parcel))
                }
            }
            // Swatch 3 writes 1 then 3 and reads back as 3, while null writes only 0 and reads
            // back as null.
            val swatch = if (parcel.readInt() != 0) parcel.readInt() else null
            val title = parcel.readString()
            return SugarOption(products, swatch, title)
        }

        override fun newArray(size: Int): Array<SugarOption?> = arrayOfNulls(size)
    }
}
