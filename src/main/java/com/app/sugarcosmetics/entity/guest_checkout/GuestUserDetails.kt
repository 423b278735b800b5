/*
 * Parcelable guest profile with a full name, an email, a phone and a token string, parcelled by
 * hand. writeToParcel emits the four strings through writeValue and the Parcel constructor reads
 * them back by position. Every slot is a String, so the order, not the type, keeps the values
 * apart, and a new field must go into the same slot in both lists. CREATOR exposes the Parcel
 * constructor to the framework.
 */
package com.app.sugarcosmetics.entity.guest_checkout

import android.os.Parcel
import android.os.Parcelable

data class GuestUserDetails(
    var fullName: String? = null,
    var emailId: String? = null,
    var phone: String? = null,
    var token: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(GuestUserDetails::class.java.classLoader) as String?,
        parcel.readValue(GuestUserDetails::class.java.classLoader) as String?,
        parcel.readValue(GuestUserDetails::class.java.classLoader) as String?,
        parcel.readValue(GuestUserDetails::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(fullName)
        parcel.writeValue(emailId)
        parcel.writeValue(phone)
        parcel.writeValue(token)
    }

    /**
     * No file descriptors are written, so the method reports 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GuestUserDetails> {
        override fun createFromParcel(parcel: Parcel): GuestUserDetails = GuestUserDetails(parcel)

        override fun newArray(size: Int): Array<GuestUserDetails?> = arrayOfNulls(size)
    }
}
