/*
 * Pairs an optional action with a list of payment methods and flattens both into a Parcel. The
 * action string goes first, then the list size, then each method's own fields through its
 * writeToParcel.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class GetPaymentMethodPayload(
        val action: String?,

        val paymentMethods: List<PaymentMethod>
): Parcelable{
    // Payment methods are stored as a count followed by each entry
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            List(parcel.readInt()) { PaymentMethod.CREATOR.createFromParcel(parcel) }
    ) {
    }

    /**
     * No type marker is written for each entry, so the reader rebuilds every entry with
     * PaymentMethod.CREATOR. Two methods give the int 2 followed by both entries, and an empty
     * list writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(action)
        parcel.writeInt(paymentMethods.size)
        for (method in paymentMethods) {
            method.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetPaymentMethodPayload> {
        override fun createFromParcel(parcel: Parcel): GetPaymentMethodPayload {
            return GetPaymentMethodPayload(parcel)
        }

        override fun newArray(size: Int): Array<GetPaymentMethodPayload?> {
            return arrayOfNulls(size)
        }
    }
}
