/*
 * Carries card details and a pay type as seven non-null strings so they can travel between Android
 * components as a Parcelable. The Parcel constructor reads them back in the exact order that
 * writeToParcel writes them.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class DortaRixCard(
    val cardNumber: String,
    val cardExpiryMonth: String,
    val cardExpiryYear: String,
    val cardCVV: String,
    val cardName: String,
    val cardCompany: String,
    val payType: String
) : Parcelable {
    /**
     * Each read is forced non-null with !!, so a parcel holding a null string here throws
     * NullPointerException instead of building the card.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Swapping any two writes would silently shift values between fields on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(cardExpiryMonth)
        parcel.writeString(cardExpiryYear)
        parcel.writeString(cardCVV)
        parcel.writeString(cardName)
        parcel.writeString(cardCompany)
        parcel.writeString(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DortaRixCard> {
        override fun createFromParcel(parcel: Parcel): DortaRixCard {
            return DortaRixCard(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixCard?> {
            return arrayOfNulls(size)
        }
    }
}
