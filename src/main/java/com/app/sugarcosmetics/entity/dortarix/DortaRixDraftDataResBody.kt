/*
 * Carries a payment draft response as a SugarResponse that can also travel through an Android
 * Parcel. The Parcel constructor reads the fields that writeToParcel wrote, in the same order.
 * Strings go straight to the Parcel, and a null String comes back as null. The nullable Int and
 * the two nested Parcelables each get a presence flag first, and the nested objects write and read
 * their own fields through their own writeToParcel and CREATOR.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Writes and reads must follow the same field order: order id, gateway, customer id, receipt,
 * invoice, dortarix. A change to one side without the other shifts every later field.
 */
data class DortaRixDraftDataResBody(
                                 var dortarix_order_id:String?,
                                 var payment_gateway: Int?,
                                 var dortarix_customer_id:String?,
                                 var receipt:String?,
                                 var invoice: Invoice?,
                                 val dortarix: DortaRixBody?):SugarResponse(),Parcelable{
    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Invoice.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) DortaRixBody.CREATOR.createFromParcel(parcel) else null
    )

    /**
     * Each field becomes one slot. A null gateway writes only a 0, while gateway 3 writes 1 then
     * 3, which is why the reader checks the flag before it reads the value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dortarix_order_id)
        // The var is copied into a local because Kotlin will not smart-cast a mutable property to
        // non-null, and the local also keeps the checked value and the written value the same.
        val paymentGateway = payment_gateway
        if (paymentGateway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentGateway)
        }
        parcel.writeString(dortarix_customer_id)
        parcel.writeString(receipt)
        // Uses the same local copy as the gateway, so the non-null call below compiles against the
        // var property.
        val currentInvoice = invoice
        if (currentInvoice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentInvoice.writeToParcel(parcel, flags)
        }
        // No local copy is needed here because dortarix is a val, so the compiler can smart-cast
        // it directly.
        if (dortarix == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dortarix.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel looks up this companion, as the Parcelable contract requires, to rebuild instances
     * and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<DortaRixDraftDataResBody> {
        override fun createFromParcel(parcel: Parcel): DortaRixDraftDataResBody {
            return DortaRixDraftDataResBody(parcel)
        }

        /**
         * Gives back an array of nulls of the requested size, which the caller fills.
         */
        override fun newArray(size: Int): Array<DortaRixDraftDataResBody?> {
            return arrayOfNulls(size)
        }
    }

}
