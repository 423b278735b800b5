/*
 * Parcels one shipment by hand: five strings go through writeString and readString, and line_items
 * goes through writeValue and readValue, in one fixed order both ways.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

/** One shipment of an order (Resbody.fulfillments): its status, items and tracking. */
data class Fulfillment(
    var status: String? = null,
    var shipment_status: String? = null,
    var tracking_number: String? = null,
    var tracking_url: String? = null,
    var updated_at: String? = null,
    var line_items: ArrayList<Line_items?> = ArrayList()
) : Parcelable {
    /**
     * readString reads untagged strings, while the list comes back through readValue; a null
     * result falls back to an empty ArrayList, so line_items is never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Fulfillment::class.java.classLoader) as ArrayList<Line_items?>? ?: ArrayList()
    )

    /**
     * Keep this order in step with the Parcel constructor; writeValue writes each list element as
     * a tagged value, so Line_items entries go through their own writeToParcel and null entries
     * survive.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(shipment_status)
        parcel.writeString(tracking_number)
        parcel.writeString(tracking_url)
        parcel.writeString(updated_at)
        parcel.writeValue(line_items)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Fulfillment> {
        override fun createFromParcel(parcel: Parcel): Fulfillment = Fulfillment(parcel)

        override fun newArray(size: Int): Array<Fulfillment?> = arrayOfNulls(size)
    }
}
