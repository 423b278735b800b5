/*
 * Pairs a customer id with a video id and copies both through an Android Parcel as two strings,
 * read back in the order they were written.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class SaveVideoRequest(
    var customer_id: String? = null,
    var videoId: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_id)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SaveVideoRequest> {
        override fun createFromParcel(parcel: Parcel): SaveVideoRequest {
            // Order matters here: the first string read is customer_id and the second is videoId.
            return SaveVideoRequest(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SaveVideoRequest?> {
            return arrayOfNulls(size)
        }
    }
}
