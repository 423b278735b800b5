/*
 * Carries the fields of a draft order request and flattens them into a Parcel and back.
 * writeToParcel and the Parcel constructor walk the same field list in the same order, so any
 * added, removed or reordered field must change both together. Strings are written directly. Each
 * nullable address and boolean is preceded by an int flag, 0 for null and 1 for present, so that
 * null survives the round trip.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DraftOrder(
        var customer_email: String? = null,
        var payment_type: String? = null,
        var payment_gateway: String? = null,
        var txn_amount: String? = null,
        var offerId: String? = null,
        var mobile_no: String? = null,
        var billing_address: Address? = null,
        var shipping_address: Address? = null,
        var _fbp: String? = "",
        var aa_id: String? = "",
        var idfa: String? = "",
        var client_id: String? = "",
        var appInstanceId: String? = "",
        var first_name: String? = null,
        var last_name: String? = null,
        var prepaid_converted_cod: Boolean? = null,
        var payment_construct: String? = null,
        var offerType: String? = null,
        var is_loot: Boolean? = null,
        var deviceId: String? = null
) : SugarRequest(), Parcelable {
    /** Where the order comes from ("webhook" for the payment page's orders); sent, not parcelled. */
    var orderSource: String? = null

    /**
     * Each readInt().takeIf { it != 0 } reads a presence flag, and only a flag of 1 lets run
     * consume the value that follows. A null field therefore uses one int, and a present one uses
     * more.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { Address.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.run { Address.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_email)
        parcel.writeString(payment_type)
        parcel.writeString(payment_gateway)
        parcel.writeString(txn_amount)
        parcel.writeString(offerId)
        parcel.writeString(mobile_no)
        // This writes flag 1 and then the address's own fields. The reader calls Address.CREATOR
        // right after it sees 1, so nothing may be written between them.
        billing_address.let { billingAddr ->
            if (billingAddr == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                billingAddr.writeToParcel(parcel, flags)
            }
        }
        shipping_address.let { shippingAddr ->
            if (shippingAddr == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                shippingAddr.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(_fbp)
        parcel.writeString(aa_id)
        parcel.writeString(idfa)
        parcel.writeString(client_id)
        parcel.writeString(appInstanceId)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        // A boolean takes two ints when set, so true writes 1 then 1, and false writes 1 then 0.
        // Null writes a single 0.
        prepaid_converted_cod.let { cod ->
            if (cod == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (cod) 1 else 0)
            }
        }
        parcel.writeString(payment_construct)
        parcel.writeString(offerType)
        is_loot.let { it1 ->
            if (it1 == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(if (it1) 1 else 0)
            }
        }
        // This is the last field written, and it matches the final readString in the constructor.
        parcel.writeString(deviceId)
    }

    /**
     * Returning 0 marks that the flattened data holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DraftOrder> {
        override fun createFromParcel(parcel: Parcel): DraftOrder {
            return DraftOrder(parcel)
        }

        /**
         * Creates an all-null array of the requested size, as the Parcelable.Creator contract
         * asks.
         */
        override fun newArray(size: Int): Array<DraftOrder?> {
            return arrayOfNulls(size)
        }
    }
}
