/*
 * Keeps a discount's name and value as nullable strings and makes the pair Parcelable.
 */
package com.app.sugarcosmetics.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class Divided_Discount(
    val name: String?,
    val value: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The name must be written before the value to match the constructor's reads, and either one
     * may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild single instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Divided_Discount> {
        override fun createFromParcel(parcel: Parcel): Divided_Discount {
            return Divided_Discount(parcel)
        }

        override fun newArray(size: Int): Array<Divided_Discount?> {
            return arrayOfNulls(size)
        }
    }
}
