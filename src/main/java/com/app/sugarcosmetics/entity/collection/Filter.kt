/*
 * Describes one filter: a key, a label and the option values offered for it, passed through a
 * Parcel.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class Filter(
    val filter_key: String? = null,
    val filter_label: String? = null,
    val filter_options: ArrayList<String>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filter_key)
        parcel.writeString(filter_label)
        // A null option list survives the round trip, since writeStringList marks null and
        // createStringArrayList then returns null.
        parcel.writeStringList(filter_options)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Filter> {
        override fun createFromParcel(parcel: Parcel): Filter {
            return Filter(parcel)
        }

        override fun newArray(size: Int): Array<Filter?> {
            return arrayOfNulls(size)
        }
    }
}
