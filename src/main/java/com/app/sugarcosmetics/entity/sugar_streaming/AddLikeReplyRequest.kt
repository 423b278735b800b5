/*
 * Holds the four nullable ids of a like-on-reply request and copies them through an Android
 * Parcel. writeToParcel writes videoId, replyId, commentId and likedCustomerId in that order, and
 * Creator reads them back positionally into the constructor, so null ids survive the round trip
 * unchanged.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class AddLikeReplyRequest(
        var videoId: String? = null,
        var replyId: String? = null,
        var commentId: String? = null,
        var likedCustomerId: String? = null
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(replyId)
        parcel.writeString(commentId)
        parcel.writeString(likedCustomerId)
    }

    override fun describeContents(): Int {
        return 0
    }


    class Creator : Parcelable.Creator<AddLikeReplyRequest> {
        override fun createFromParcel(parcel: Parcel): AddLikeReplyRequest {
            // Arguments are positional, so each read fills the parameter at the same index as its
            // write; reordering either side would silently swap ids.
            return AddLikeReplyRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<AddLikeReplyRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
