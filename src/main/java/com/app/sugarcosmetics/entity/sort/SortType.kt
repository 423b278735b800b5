/*
 * Carries a sort option's label and key through an Android Parcel: writeToParcel writes label then
 * key, and Creator reads them back in that same order into a new SortType.
 */
package com.app.sugarcosmetics.entity.sort

import android.os.Parcel
import android.os.Parcelable

class  SortType constructor(val label: String, val key: String): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SortType> {
        override fun createFromParcel(parcel: Parcel): SortType {
            // Reads must follow write order, and !! throws a NullPointerException if the parcel
            // holds a null string in either slot.
            return SortType(label = parcel.readString()!!,key = parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SortType?> {
            return arrayOfNulls<SortType?>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

}
