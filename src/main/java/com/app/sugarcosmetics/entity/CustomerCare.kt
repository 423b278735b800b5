/*
 * Wraps a response body of three contact strings so that it can be passed through a Parcel. The
 * outer object adds no data of its own. Writing and reading both go to the nested Resbody, which
 * stores call, mail and working_days in that fixed order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustomerCare(var resbody: Resbody) : SugarResponse(), Parcelable {
    /**
     * Reads the nested body from the current parcel position, which matches writeToParcel because
     * it writes nothing before the body.
     */
    constructor(parcel: Parcel) : this(Resbody.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resbody.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerCare> {
        override fun createFromParcel(parcel: Parcel): CustomerCare {
            return CustomerCare(parcel)
        }

        override fun newArray(size: Int): Array<CustomerCare?> {
            return arrayOfNulls(size)
        }
    }

    data class Resbody(
        var call: String,
        var mail: String,
        var working_days: String
    ) : Parcelable {
        /**
         * The strings are read back in the order they were written. A null read here throws, but
         * the non-null fields never write one.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(call)
            parcel.writeString(mail)
            parcel.writeString(working_days)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Resbody> {
            override fun createFromParcel(parcel: Parcel): Resbody {
                return Resbody(parcel)
            }

            override fun newArray(size: Int): Array<Resbody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
