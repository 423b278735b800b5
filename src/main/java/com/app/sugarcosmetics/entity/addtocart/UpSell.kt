/*
 * Pairs an optional upsell Product with its offer text and parcels them together. The product is
 * written as a 0/1 presence flag followed by Product's own parcel data. The private constructor
 * reads it back through Product.CREATOR before offer_text, so both sides must keep this order.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product

data class UpSell(
    val product_json: Product? = null,
    val offer_text: String? = null

): Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_json == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product_json?.writeToParcel(parcel, flags)
        }
        parcel.writeString(offer_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpSell> {
        override fun createFromParcel(parcel: Parcel): UpSell {
            return UpSell(parcel)
        }

        override fun newArray(size: Int): Array<UpSell?> {
            return arrayOfNulls(size)
        }
    }

}
