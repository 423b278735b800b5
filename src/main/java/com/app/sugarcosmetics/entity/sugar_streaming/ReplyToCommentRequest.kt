/*
 * Holds the video, customer, comment and text of a reply to a comment, and copies them through an
 * Android Parcel as four strings.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class ReplyToCommentRequest(
    var videoId: String? = null,
    var customer_id: String? = null,
    var commentId: String? = null,
    var text: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(customer_id)
        parcel.writeString(commentId)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReplyToCommentRequest> {
        override fun createFromParcel(parcel: Parcel): ReplyToCommentRequest {
            // Arguments follow the write order videoId, customer_id, commentId, text. The parcel
            // has no field names, so swapping two reads silently swaps the values. Null strings
            // round-trip as null.
            return ReplyToCommentRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReplyToCommentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
