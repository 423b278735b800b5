/*
 * Describes one order with its ids, statuses, flags, prices, fulfillments, line items, note
 * attributes, both addresses and nested OrderX entries. It implements Parcelable by hand:
 * writeToParcel emits 29 tagged values in field order, and the Parcel constructor reads them back
 * in that same order. Nested Parcelable types rebuild through their own CREATOR.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.placedorder.TotalShippingPriceSet

/**
 * Some data appears under two names: order_status and orderStatus, order_number and orderId,
 * total_price and orderTotalPrice. Each is stored and parcelled on its own, and nothing here keeps
 * the pairs in sync.
 */
data class Resbody(
    var id: Long? = null,
    var name: String? = null,
    var email: String? = null,
    var order_number: String? = null,
    var order_status: String? = null,
    var orderStatus: String? = null,
    var orderId: String? = null,
    var orderTotalPrice: Double? = null,
    var message: String? = null,
    var cod: Boolean? = null,
    var giftCard: Boolean? = null,
    var gateway: String? = null,
    var shippingPackagesStatus: String? = null,
    var isOrderCancellable: Boolean? = null,
    var orderCancelMessage: String? = null,
    var created_at: String? = null,
    var financial_status: String? = null,
    var fulfillment_status: String? = null,
    var fulfillments: ArrayList<Fulfillment>? = null,
    var line_items: ArrayList<Line_items>? = null,
    var note_attributes: ArrayList<NoteAttribute>? = null,
    var billing_address: Billing_address? = null,
    var shipping_address: Shipping_address? = null,
    var total_discounts: String? = null,
    var total_line_items_price: String? = null,
    var total_price: Double? = null,
    var total_tax: Double? = null,
    var total_shipping_price_set: TotalShippingPriceSet? = null,
    var orders: ArrayList<OrderX>? = null
) : Parcelable {
    /**
     * Reads the 29 slots in the order writeToParcel writes them. For example, slot 19 is
     * fulfillments: readValue finds a list tag and rebuilds each Fulfillment through its CREATOR
     * with this class loader. The cast to ArrayList<Fulfillment>? checks only the outer type, so a
     * wrong element type would show up only later, when the list is used.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Resbody::class.java.classLoader) as Long?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as Double?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as Boolean?,
        parcel.readValue(Resbody::class.java.classLoader) as Boolean?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as Boolean?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Fulfillment>?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<Line_items>?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<NoteAttribute>?,
        parcel.readValue(Resbody::class.java.classLoader) as Billing_address?,
        parcel.readValue(Resbody::class.java.classLoader) as Shipping_address?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as String?,
        parcel.readValue(Resbody::class.java.classLoader) as Double?,
        parcel.readValue(Resbody::class.java.classLoader) as Double?,
        parcel.readValue(Resbody::class.java.classLoader) as TotalShippingPriceSet?,
        parcel.readValue(Resbody::class.java.classLoader) as ArrayList<OrderX>?
    )

    /**
     * writeValue accepts only types Parcel knows. Billing_address, Shipping_address, Fulfillment,
     * Line_items, NoteAttribute and OrderX are Parcelable, and total_shipping_price_set must also
     * be a type Parcel can write, or this call throws a RuntimeException. A field added to the
     * class needs a matching write here and a read at the same slot in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeValue(name)
        parcel.writeValue(email)
        parcel.writeValue(order_number)
        parcel.writeValue(order_status)
        parcel.writeValue(orderStatus)
        parcel.writeValue(orderId)
        parcel.writeValue(orderTotalPrice)
        parcel.writeValue(message)
        parcel.writeValue(cod)
        parcel.writeValue(giftCard)
        parcel.writeValue(gateway)
        parcel.writeValue(shippingPackagesStatus)
        parcel.writeValue(isOrderCancellable)
        parcel.writeValue(orderCancelMessage)
        parcel.writeValue(created_at)
        parcel.writeValue(financial_status)
        parcel.writeValue(fulfillment_status)
        parcel.writeValue(fulfillments)
        parcel.writeValue(line_items)
        parcel.writeValue(note_attributes)
        parcel.writeValue(billing_address)
        parcel.writeValue(shipping_address)
        parcel.writeValue(total_discounts)
        parcel.writeValue(total_line_items_price)
        parcel.writeValue(total_price)
        parcel.writeValue(total_tax)
        parcel.writeValue(total_shipping_price_set)
        parcel.writeValue(orders)
    }

    override fun describeContents(): Int = 0

    /**
     * Names the companion CREATOR so the class gets the static field that readValue and list
     * readers use to rebuild Resbody entries, including those inside OrdersResponse.
     */
    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody = Resbody(parcel)

        override fun newArray(size: Int): Array<Resbody?> = arrayOfNulls(size)
    }
}
