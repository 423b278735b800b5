/*
 * Holds three nullable strings (appName, payKey, payType) and parcels them as plain strings. No
 * presence flags are needed, because a null String comes back from readString as null. The read
 * order in the constructor matches the write order in writeToParcel.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixLater(
    val appName:String?,
    val payKey:String?,
    val payType:String?
):Parcelable{
    /**
     * Reads appName, payKey and payType in that order. Reordering here without reordering
     * writeToParcel would swap their values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appName)
        parcel.writeString(payKey)
        parcel.writeString(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel uses this companion to rebuild instances and arrays of this type.
     */
    companion object CREATOR : Parcelable.Creator<DortaRixLater> {
        override fun createFromParcel(parcel: Parcel): DortaRixLater {
            return DortaRixLater(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixLater?> {
            return arrayOfNulls(size)
        }
    }

}
