package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the four nullable ids of a like request and copies them through an Android Parcel.
 * writeToParcel writes videoId, customer_id, commentId and likedCustomerId in that order, and
 * Creator reads them back positionally into the constructor, so null ids survive the round trip
 * unchanged.
 */
data class AddLikeRequest(
        var videoId: String? = null,
        var customer_id : String? = null,
        var commentId: String? = null,
        var likedCustomerId: String? = null
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(customer_id)
        parcel.writeString(commentId)
        parcel.writeString(likedCustomerId)
    }

    override fun describeContents(): Int {
        return 0
    }


    class Creator : Parcelable.Creator<AddLikeRequest> {
        override fun createFromParcel(parcel: Parcel): AddLikeRequest {
            // Positional reads must mirror the write order exactly; moving customer_id to another
            // slot would hand it to a different property.
            return AddLikeRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<AddLikeRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
