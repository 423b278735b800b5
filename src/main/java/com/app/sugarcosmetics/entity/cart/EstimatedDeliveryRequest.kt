/*
 * Carries a pincode for an estimated-delivery request and lets Android send it through a Parcel;
 * writeToParcel writes only the pincode, and CREATOR rebuilds the request from that one string.
 */
package com.app.sugarcosmetics.entity.cart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class EstimatedDeliveryRequest(
    val pincode : String?
) : SugarRequest(){
    companion object CREATOR : Parcelable.Creator<EstimatedDeliveryRequest> {
        override fun createFromParcel(parcel: Parcel): EstimatedDeliveryRequest {
            // This must read in the same order writeToParcel writes, and a null pincode comes back
            // as null.
            return EstimatedDeliveryRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<EstimatedDeliveryRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pincode)
    }
}
