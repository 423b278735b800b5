/*
 * Carries a status code, a message and an optional list of UserFeed items through an Android
 * Parcel. The writer and CREATOR.createFromParcel share one layout: a presence int and value for
 * statusId, then the message string, then a presence int, the count and each UserFeed written
 * inline without a class name.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class SavedVideoResponse(
    var statusId: Int? = null,
    var message: String? = null,
    val resbody: ArrayList<UserFeed>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val id = statusId
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For statusId 200 this writes 1 then 200. For null only 0 is written, so the reader
            // consumes just one int.
            parcel.writeInt(id)
        }
        parcel.writeString(message)
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(resbody.size)
            resbody.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SavedVideoResponse> {
        override fun createFromParcel(parcel: Parcel): SavedVideoResponse {
            val statusId = if (parcel.readInt() == 0) null else parcel.readInt()
            val message = parcel.readString()
            var resbody: ArrayList<UserFeed>? = null
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                resbody = ArrayList(count)
                for (i in 0 until count) {
                    // UserFeed.CREATOR is called directly because no class header comes before
                    // each item.
                    resbody.add(UserFeed.CREATOR.createFromParcel(parcel))
                }
            }
            return SavedVideoResponse(statusId, message, resbody)
        }

        override fun newArray(size: Int): Array<SavedVideoResponse?> = arrayOfNulls(size)
    }
}
