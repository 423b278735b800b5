/*
 * Wraps an optional rating body so the response can be written to and rebuilt from a Parcel.
 * writeToParcel writes an int flag and then the body's fields, which carry their own flag for the
 * nested review. CREATOR reads them back in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustomerOrderRatingResponse(
    val resbody: CustomerRatingResBody?
): SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a body follows
        val resbody = this.resbody
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerOrderRatingResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderRatingResponse {
            // A flag of 0 gives a null body, and any other value lets CustomerRatingResBody read
            // the fields that follow.
            return CustomerOrderRatingResponse(
                if (parcel.readInt() == 0) null else CustomerRatingResBody.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerOrderRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
