/*
 * Holds a numeric reason_id and its cancellationReason text, parcelled by hand in that order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Reason(
    var reason_id: Int? = null,
    var cancellationReason: String? = null
) : Parcelable {
    /**
     * Reads an Int? and then a String? with readValue; if this order changed without the same
     * change in writeToParcel, the Int cast would fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Reason::class.java.classLoader) as Int?,
        parcel.readValue(Reason::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(reason_id)
        parcel.writeValue(cancellationReason)
    }

    override fun describeContents(): Int = 0

    /**
     * Provides the static CREATOR that Android uses to rebuild a Reason.
     */
    companion object CREATOR : Parcelable.Creator<Reason> {
        override fun createFromParcel(parcel: Parcel): Reason = Reason(parcel)

        override fun newArray(size: Int): Array<Reason?> = arrayOfNulls(size)
    }
}
