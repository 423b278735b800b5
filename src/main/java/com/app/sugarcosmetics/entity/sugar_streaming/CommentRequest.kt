/*
 * Carries a video id and comment text as a SugarRequest through an Android Parcel, writing videoId
 * then text and reading them back in that order through Creator.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CommentRequest (var videoId:String? = null,
                            var text:String? = null): SugarRequest(){

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeString(text)
    }

    class Creator : Parcelable.Creator<CommentRequest> {
        override fun createFromParcel(parcel: Parcel): CommentRequest {
            // Both strings may come back null, matching the nullable properties and their
            // defaults.
            return CommentRequest(
                parcel.readString(),
                parcel.readString()
                )
        }

        override fun newArray(size: Int): Array<CommentRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
