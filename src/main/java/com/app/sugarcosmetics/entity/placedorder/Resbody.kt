/*
 * Bundles cart data, products, an order status, a numeric customer id and a content type,
 * parcelled by hand. All five values go through writeValue and readValue in one fixed order.
 * CartData, OrderStatus and the product list must therefore each be types that writeValue accepts.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    var cartData: CartData? = null,
    var products: ArrayList<Product>? = null,
    var order_status: OrderStatus? = null,
    var customer_id: Long? = null,
    var content_type: String? = null
) : Parcelable {
    /**
     * customer_id is a Long here, while OrderStatus keeps its customer_id as a String. readValue
     * returns the boxed Long, or null if null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Resbody::class.java.classLoader) as CartData?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Product>?,
        parcel.readValue(Resbody::class.java.classLoader) as OrderStatus?,
        parcel.readValue(Resbody::class.java.classLoader) as Long?,
        parcel.readValue(Resbody::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(cartData)
        parcel.writeValue(products)
        parcel.writeValue(order_status)
        parcel.writeValue(customer_id)
        parcel.writeValue(content_type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody = Resbody(parcel)

        override fun newArray(size: Int): Array<Resbody?> = arrayOfNulls(size)
    }
}
