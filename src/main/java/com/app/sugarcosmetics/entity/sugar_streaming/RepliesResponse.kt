/*
 * Carries a status code, a message and an optional list of Replies through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must use the same order: statusId, then message, then
 * the list. A presence int comes before each nullable number or list. Replies are written inline
 * without a class name, so the reader rebuilds them through Replies.CREATOR.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class RepliesResponse(
    var statusId: Int? = null,
    var message: String? = null,
    val resbody: ArrayList<Replies>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val id = statusId
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(message)
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // An empty list writes 1 then 0, and reads back as an empty list rather than null.
            parcel.writeInt(resbody.size)
            resbody.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RepliesResponse> {
        override fun createFromParcel(parcel: Parcel): RepliesResponse {
            val statusId = if (parcel.readInt() == 0) null else parcel.readInt()
            val message = parcel.readString()
            var resbody: ArrayList<Replies>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                resbody = ArrayList(count)
                for (i in 0 until count) {
                    resbody.add(Replies.CREATOR.createFromParcel(parcel))
                }
            }
            return RepliesResponse(statusId, message, resbody)
        }

        override fun newArray(size: Int): Array<RepliesResponse?> = arrayOfNulls(size)
    }
}
