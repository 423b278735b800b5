/*
 * Holds a status id, message, collection body and UI status, and passes through a Parcel. Nullable
 * fields other than the message get a 0/1 presence flag. The body is written into the same parcel
 * by Collection's own writeToParcel and read back by Collection.CREATOR.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants

data class CollectionResponse(
    var statusId: Int? = null,
    var message: String? = null,
    var resbody: Collection? = null,
    var statusForUI: Constants.Status? = null
) : Parcelable {
    /**
     * The order here must match writeToParcel; a missing flag or extra read shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()==0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt()==0) null else Collection.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else Constants.Status.valueOf(
            parcel.readString()!!
        )
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (statusId == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(statusId!!)
        }
        parcel.writeString(message)
        if (resbody == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            resbody!!.writeToParcel(parcel,flags)
        }

        if (statusForUI == null ) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The enum is stored by name, so renaming a Constants.Status constant makes valueOf
            // throw IllegalArgumentException when reading an older parcel.
            parcel.writeString(statusForUI!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectionResponse> {
        override fun createFromParcel(parcel: Parcel): CollectionResponse {
            return CollectionResponse(parcel)
        }

        override fun newArray(size: Int): Array<CollectionResponse?> {
            return arrayOfNulls(size)
        }
    }
}
