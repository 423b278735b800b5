/*
 * One reply to a video comment, tying reply, video and comment ids to the customer name, text,
 * post time, like count and liked flag. It is parcelled by hand: writeToParcel writes all eight
 * fields with Parcel.writeValue, and the Parcel constructor reads them back in the same order.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class Replies(
    var replyId: String? = null,
    var videoId: String? = null,
    var commentId: String? = null,
    var customerName: String? = null,
    var text: String? = null,
    var postedAt: String? = null,
    var likesCount: Int? = null,
    var isLiked: Boolean? = null
) : Parcelable {
    /**
     * The casts follow the write order, so likesCount must stay the seventh value and isLiked the
     * eighth.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as String?,
        parcel.readValue(Replies::class.java.classLoader) as Int?,
        parcel.readValue(Replies::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(replyId)
        parcel.writeValue(videoId)
        parcel.writeValue(commentId)
        parcel.writeValue(customerName)
        parcel.writeValue(text)
        parcel.writeValue(postedAt)
        parcel.writeValue(likesCount)
        parcel.writeValue(isLiked)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds it as the static field that rebuilds replies.
     */
    companion object CREATOR : Parcelable.Creator<Replies> {
        override fun createFromParcel(parcel: Parcel): Replies = Replies(parcel)

        override fun newArray(size: Int): Array<Replies?> = arrayOfNulls(size)
    }
}
