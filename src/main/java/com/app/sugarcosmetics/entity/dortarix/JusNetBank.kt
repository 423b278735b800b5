/*
 * Stores a bank name, pay key and pay type as nullable strings and round-trips them through a
 * Parcel.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class JusNetBank(
        val bankName: String?,
        val payKey: String?,
        val payType: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * The writes follow the constructor's read order, and nulls survive because every field is
     * nullable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(payKey)
        parcel.writeString(payType)
    }

    /**
     * Zero means no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JusNetBank> {
        override fun createFromParcel(parcel: Parcel): JusNetBank {
            return JusNetBank(parcel)
        }

        override fun newArray(size: Int): Array<JusNetBank?> {
            return arrayOfNulls(size)
        }
    }
}
