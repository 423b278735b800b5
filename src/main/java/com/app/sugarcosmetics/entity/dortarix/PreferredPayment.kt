/*
 * Carries a preferred payment's type and key through a Parcel, and CREATOR reads them back in the
 * same order.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class PreferredPayment (
    var payType: String?,
    var payKey: String
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(payType)
        out.writeString(payKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferredPayment> {
        override fun createFromParcel(parcel: Parcel): PreferredPayment {
            // payKey is non-null in the constructor, so a parcel holding a null key throws
            // NullPointerException here.
            return PreferredPayment(
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreferredPayment?> {
            return arrayOfNulls(size)
        }
    }
}
