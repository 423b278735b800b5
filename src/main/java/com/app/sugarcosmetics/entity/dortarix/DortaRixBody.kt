/*
 * Holds a client auth token and its expiry as nullable strings and makes the pair Parcelable,
 * writing and reading the two fields in the same order.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

/**
 * Both fields default to null, so DortaRixBody() builds an empty instance.
 */
data class DortaRixBody(
        var client_auth_token: String? = null,

        var client_auth_token_expiry: String? = null
        ) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
    ) {
    }

    /**
     * The field order here must match the reads in the secondary constructor. A null field is
     * written as null and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(client_auth_token)
        parcel.writeString(client_auth_token_expiry)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DortaRixBody> {
        override fun createFromParcel(parcel: Parcel): DortaRixBody {
            return DortaRixBody(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixBody?> {
            return arrayOfNulls(size)
        }
    }
}
