/*
 * Bundles a customer id, a cart, an optional product list and shipping and billing addresses, and
 * flattens them into an Android Parcel and back. writeToParcel emits the fields in declaration
 * order, each behind a presence flag. The Parcel constructor reads them back in that same order,
 * so both sides must change together.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.product.Product

data class ThankyouResbody(
        val customer_id: Long?,
        val cart_json: Cart?,
        val products: ArrayList<Product>?=null,
        val shipping_address: ThankyouAddress?,
        val billing_address: ThankyouAddress?
) : Parcelable {
    /**
     * Reads strictly in the order writeToParcel wrote, and any non-zero flag counts as present.
     * The nested Cart, Product and ThankyouAddress creators must each consume exactly what they
     * wrote, or every later field is misread.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else Cart.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else {
                // After its flag, the product list is stored as a count followed by that many
                // entries. A list of two reads as flag 1, size 2, product, product; an empty list
                // (1, 0) comes back empty, not null.
                val size = parcel.readInt()
                val list = ArrayList<Product>(size)
                repeat(size) { list.add(Product.CREATOR.createFromParcel(parcel)) }
                list
            },
            if (parcel.readInt() == 0) null else ThankyouAddress.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ThankyouAddress.CREATOR.createFromParcel(parcel))

    // Each nullable field is preceded by a presence flag: 0 = null, 1 = present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customer_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }
        if (cart_json == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cart_json.writeToParcel(parcel, flags)
        }
        if (products == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(products.size)
            for (product in products) {
                product.writeToParcel(parcel, flags)
            }
        }
        if (shipping_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shipping_address.writeToParcel(parcel, flags)
        }
        if (billing_address == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billing_address.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ThankyouResbody> {
            override fun createFromParcel(parcel: Parcel): ThankyouResbody {
                return ThankyouResbody(parcel)
            }

            override fun newArray(size: Int): Array<ThankyouResbody?> {
                return arrayOfNulls(size)
            }
        }
    }
}
