package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    var cartData: CartData? = null,
    var products: ArrayList<Product>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Resbody::class.java.classLoader) as CartData?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Product>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cartData)
        parcel.writeValue(products)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody = Resbody(parcel)

        override fun newArray(size: Int): Array<Resbody?> = arrayOfNulls(size)
    }
}
