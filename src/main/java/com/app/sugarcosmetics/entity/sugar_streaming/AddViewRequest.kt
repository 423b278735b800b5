package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

/**
 * Carries a customer id and video id for a view request through an Android Parcel; Creator reads
 * them back in the order writeToParcel wrote them, keeping nulls as nulls.
 */
data class AddViewRequest(
        var customer_id : String? = null,
        var videoId : String? = null
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_id)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }


    class Creator : Parcelable.Creator<AddViewRequest> {
        override fun createFromParcel(parcel: Parcel): AddViewRequest {
            // The first string read goes to customer_id and the second to videoId, matching the
            // write order.
            return AddViewRequest(
                parcel.readString(),
                parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<AddViewRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
