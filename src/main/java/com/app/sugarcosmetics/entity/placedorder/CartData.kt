package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class CartData(
    var subtotal_price: String? = null,
    var line_items: ArrayList<Product>? = null,
    var shipping_address: ShippingAddress? = null,
    var transactions: ArrayList<String>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(CartData::class.java.classLoader) as String?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(CartData::class.java.classLoader) as ShippingAddress?,
        parcel.readValue(CartData::class.java.classLoader) as ArrayList<String>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(subtotal_price)
        parcel.writeValue(line_items)
        parcel.writeValue(shipping_address)
        parcel.writeValue(transactions)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CartData> {
        override fun createFromParcel(parcel: Parcel): CartData = CartData(parcel)

        override fun newArray(size: Int): Array<CartData?> = arrayOfNulls(size)
    }
}
