/*
 * Pairs a filter key with its display label and passes through a Parcel.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class FilterMapping(val filter_key : String? = null, val filter_label : String? = null) : Parcelable {
    /**
     * Strings are read in write order; swapping either side would swap key and label.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter_key)
        parcel.writeString(filter_label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterMapping> {
        override fun createFromParcel(parcel: Parcel): FilterMapping {
            return FilterMapping(parcel)
        }

        override fun newArray(size: Int): Array<FilterMapping?> {
            return arrayOfNulls(size)
        }
    }
}
