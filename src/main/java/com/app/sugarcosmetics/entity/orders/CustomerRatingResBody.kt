/*
 * Holds an optional customer review as the body of a rating response and makes it Parcelable. The
 * nested review is written after an int flag, and CREATOR reads it back in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.review.CustomerReview

data class CustomerRatingResBody(
        var customerReview:CustomerReview? = null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a review follows
        val customerReview = this.customerReview
        if (customerReview == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            customerReview.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerRatingResBody> {
        override fun createFromParcel(parcel: Parcel): CustomerRatingResBody {
            // For example, a parcel holding just 0 gives CustomerRatingResBody(null), while a
            // leading 1 lets CustomerReview read the rest.
            return CustomerRatingResBody(
                if (parcel.readInt() == 0) null else CustomerReview.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustomerRatingResBody?> {
            return arrayOfNulls(size)
        }
    }
}
