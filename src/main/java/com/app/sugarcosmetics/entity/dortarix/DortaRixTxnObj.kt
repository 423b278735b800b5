/*
 * Holds three nullable strings (status, error code, error message) and parcels them as plain
 * strings in a fixed order. A null string comes back as null. The constructor must read in the
 * same order that writeToParcel writes.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixTxnObj(
    val status:String?,
    val error_code:String?,
    val error_message:String?
):Parcelable{
    /**
     * Reads status, error_code and error_message in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(error_code)
        parcel.writeString(error_message)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel uses this companion, as the Parcelable contract requires, to rebuild instances and
     * typed arrays of this type.
     */
    companion object CREATOR : Parcelable.Creator<DortaRixTxnObj> {
        override fun createFromParcel(parcel: Parcel): DortaRixTxnObj {
            return DortaRixTxnObj(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixTxnObj?> {
            return arrayOfNulls(size)
        }
    }

}
