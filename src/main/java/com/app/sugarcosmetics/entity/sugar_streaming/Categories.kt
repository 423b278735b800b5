package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

/**
 * Describes a category with a name, a url and two nullable selection flags, and copies it through
 * an Android Parcel. Each Boolean is encoded as a presence int followed, only when present, by its
 * value, and Creator decodes the same sequence in the same order.
 */
data class Categories(
    val name: String? = null,
    val url: String? = null,
    val isSelected: Boolean? = null,
    var selected: Boolean? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        // Encoding per flag: null writes 0; true writes 1 then 1; false writes 1 then 0.
        if (isSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isSelected) 1 else 0)
        }
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // selected is a mutable property, so the null check above does not smart-cast it and
            // !! is needed.
            parcel.writeInt(if (selected!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Categories> {
        override fun createFromParcel(src: Parcel): Categories {
            return Categories(
                name = src.readString(),
                url = src.readString(),
                isSelected = if (src.readInt() == 0) {
                    // A leading 0 means the flag was null, and no value int follows it; otherwise
                    // the next int is read as the value.
                    null
                } else {
                    src.readInt() != 0
                },
                selected = if (src.readInt() == 0) {
                    null
                } else {
                    src.readInt() != 0
                }
            )

        }

        override fun newArray(size: Int): Array<Categories?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
