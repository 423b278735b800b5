/*
 * Holds an order id, its order_number and a list of Product, and parcels them by hand with
 * writeValue in that order, reading them back with readValue.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class CustomerOrderDetail(
    var id: Long? = null,
    var order_number: String? = null,
    var products: ArrayList<Product>? = null
) : Parcelable {
    /**
     * Reads id as Long?, order_number as String? and products as an ArrayList, matching
     * writeToParcel slot for slot; Product entries rebuild through whatever Parcel support that
     * type has.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CustomerOrderDetail::class.java.classLoader) as Long?,
        parcel.readValue(CustomerOrderDetail::class.java.classLoader) as String?,
        parcel.readValue(CustomerOrderDetail::class.java.classLoader) as ArrayList<Product>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(order_number)
        parcel.writeValue(products)
    }

    override fun describeContents(): Int = 0

    /**
     * Provides the static CREATOR that Android uses to rebuild a CustomerOrderDetail.
     */
    companion object CREATOR : Parcelable.Creator<CustomerOrderDetail> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderDetail = CustomerOrderDetail(parcel)

        override fun newArray(size: Int): Array<CustomerOrderDetail?> = arrayOfNulls(size)
    }
}
