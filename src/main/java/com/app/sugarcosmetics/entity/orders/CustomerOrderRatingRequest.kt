/*
 * Carries a product sku and a review id as a request that can be written to and read from a
 * Parcel.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CustomerOrderRatingRequest (
    var sku: String? = null,
    var review_id: String? = null
) : SugarRequest(), Parcelable {

    /**
     * sku is written before review_id, and createFromParcel reads them in that order; either one
     * may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sku)
        parcel.writeString(review_id)
    }

    companion object CREATOR : Parcelable.Creator<CustomerOrderRatingRequest> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderRatingRequest {
            return CustomerOrderRatingRequest(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CustomerOrderRatingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
