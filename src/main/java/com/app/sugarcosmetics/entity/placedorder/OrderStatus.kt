/*
 * Holds a status string together with the customer id and payment method it concerns. It is
 * parcelled by hand as three nullable strings written and read in the same order. It serves as
 * order_status in JustPayVerifySignatureResbody and Resbody, and as resbody of
 * RazorpayGuestVerifySignatureResbody.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class OrderStatus(
    var status: String? = null,
    var customer_id: String? = null,
    var payment_method: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(OrderStatus::class.java.classLoader) as String?,
        parcel.readValue(OrderStatus::class.java.classLoader) as String?,
        parcel.readValue(OrderStatus::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(status)
        parcel.writeValue(customer_id)
        parcel.writeValue(payment_method)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderStatus> {
        override fun createFromParcel(parcel: Parcel): OrderStatus = OrderStatus(parcel)

        override fun newArray(size: Int): Array<OrderStatus?> = arrayOfNulls(size)
    }
}
