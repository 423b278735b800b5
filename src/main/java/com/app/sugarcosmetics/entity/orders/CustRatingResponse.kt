/*
 * Wraps an optional customer review so the response can be written to and rebuilt from a Parcel.
 * writeToParcel writes an int flag and then the review's fields. CREATOR reads them back in that
 * order, so the two must change together.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustRatingResponse(
        var resbody: CustomerReview?
): SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading flag marks whether a review follows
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

    companion object CREATOR : Parcelable.Creator<CustRatingResponse> {
        override fun createFromParcel(parcel: Parcel): CustRatingResponse {
            // A flag of 0 gives a null review, and any other value lets CustomerReview read the
            // fields that follow.
            return CustRatingResponse(
                if (parcel.readInt() == 0) null else CustomerReview.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CustRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
