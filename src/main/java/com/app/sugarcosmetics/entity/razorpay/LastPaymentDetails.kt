/*
 * Holds a user's last payment: the user id, a method string and a ChildrensForMethods entry, all
 * written and read by hand through Parcel.writeValue and readValue.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class LastPaymentDetails(
    var userId: Long? = null,
    var method: String? = null,
    var childrensForMethods: ChildrensForMethods? = null
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; if either side is reordered,
     * the casts receive the wrong values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(LastPaymentDetails::class.java.classLoader) as Long?,
        parcel.readValue(LastPaymentDetails::class.java.classLoader) as String?,
        parcel.readValue(LastPaymentDetails::class.java.classLoader) as ChildrensForMethods?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(userId)
        parcel.writeValue(method)
        parcel.writeValue(childrensForMethods)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Android finds it as the static field that rebuilds instances.
     */
    companion object CREATOR : Parcelable.Creator<LastPaymentDetails> {
        override fun createFromParcel(parcel: Parcel): LastPaymentDetails = LastPaymentDetails(parcel)

        override fun newArray(size: Int): Array<LastPaymentDetails?> = arrayOfNulls(size)
    }
}
