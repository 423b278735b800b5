/*
 * A Parcelable base for requests that carries the customer id and device id taken from
 * UserSession.
 */
package com.app.sugarcosmetics.sugar_customs

import android.os.Parcel
import android.os.Parcelable
import session.UserSession

open class SugarRequest(var customer_id: Long? = null, var device_id: String? = null) : Parcelable {
    /**
     * Any values passed to the constructor are replaced here by the current session's values.
     */
    init {
        customer_id = UserSession.customerId()?.toLong()
        device_id = UserSession.deviceId()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel layout: an int flag (0 for a null customer_id, 1 otherwise), then the long when the
     * flag is 1, then device_id. createFromParcel reads the fields back in this same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (customer_id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(customer_id!!)
        }
        out.writeString(device_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SugarRequest> = object : Parcelable.Creator<SugarRequest> {
            override fun createFromParcel(`in`: Parcel): SugarRequest {
                return SugarRequest(
                    /* customer_id = */if (`in`.readInt() == 0) null else `in`.readLong(),
                    /* device_id = */ `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<SugarRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
