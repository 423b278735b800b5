/*
 * Describes one entry of an order's line_items (ids, titles, sku, price, quantity, rating and
 * shipment fields) and parcels its sixteen fields by hand, using writeValue and readValue in
 * declaration order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Line_items(
    var id: Long? = null,
    var product_id: Long? = null,
    var variant_id: Long? = null,
    var title: String? = null,
    var variant_title: String? = null,
    var name: String? = null,
    var sku: String? = null,
    var price: String? = null,
    var quantity: Int? = null,
    var image_url: String? = null,
    var rating: Int? = null,
    var shipment_status: String? = null,
    var tracking_number: String? = null,
    var tracking_url: String? = null,
    var updated_at: String? = null,
    var fulfillment_status: String? = null
) : Parcelable {
    /**
     * Each readValue must match the writeValue in the same position. For example, slot 9 is
     * quantity as Int? and slot 11 is rating as Int?, so swapping lines of different types throws
     * ClassCastException, while swapping two String? lines silently mixes up fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Line_items::class.java.classLoader) as Long?,
        parcel.readValue(Line_items::class.java.classLoader) as Long?,
        parcel.readValue(Line_items::class.java.classLoader) as Long?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as Int?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as Int?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?,
        parcel.readValue(Line_items::class.java.classLoader) as String?
    )

    /**
     * price stays a String here, and nothing converts it to a number; every slot is tagged, so a
     * null id or quantity reads back as null, not 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(product_id)
        parcel.writeValue(variant_id)
        parcel.writeValue(title)
        parcel.writeValue(variant_title)
        parcel.writeValue(name)
        parcel.writeValue(sku)
        parcel.writeValue(price)
        parcel.writeValue(quantity)
        parcel.writeValue(image_url)
        parcel.writeValue(rating)
        parcel.writeValue(shipment_status)
        parcel.writeValue(tracking_number)
        parcel.writeValue(tracking_url)
        parcel.writeValue(updated_at)
        parcel.writeValue(fulfillment_status)
    }

    override fun describeContents(): Int = 0

    /**
     * The CREATOR companion becomes the static field that Parcel and the list readers in
     * Fulfillment and Resbody use to rebuild each entry.
     */
    companion object CREATOR : Parcelable.Creator<Line_items> {
        override fun createFromParcel(parcel: Parcel): Line_items = Line_items(parcel)

        override fun newArray(size: Int): Array<Line_items?> = arrayOfNulls(size)
    }
}
