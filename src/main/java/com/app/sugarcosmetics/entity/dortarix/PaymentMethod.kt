/*
 * Carries a payment method's supported reference IDs, type, name and description through a Parcel.
 * createFromParcel reads the fields back in the exact order writeToParcel wrote them, so adding a
 * field means changing both.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

 data class PaymentMethod(
    val supportedReferenceIds: Array<String>?,
    val paymentMethodType: String?,
    val paymentMethod: String?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Paired with createStringArray on read, which returns null when the array was written as
        // null.
        out.writeStringArray(supportedReferenceIds)
        out.writeString(paymentMethodType)
        out.writeString(paymentMethod)
        out.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(
                parcel.createStringArray(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }
}
