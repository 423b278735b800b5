/*
 * Result of adding a product to the bag, with the bag quantity, the offer state, the invoice and
 * optional popup details. It is also a SugarResponse. writeToParcel and createFromParcel must
 * follow the same field sequence, because every nullable Int or Boolean takes one int flag plus an
 * optional value int.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The invoice is the only field that is both non-null and has no default, so callers must always
 * supply it.
 */
data class ProductAddToCartResponse(
    var bag_quantity:Int? = 0,
    var offerText:String?,
    var isOfferApplied:Boolean? = false,
    val invoice: AddToCartInvoice,
    val heading: String? = null,
    val collectionUrl: String? = null,
    val itemsLeft: Int? = null,
    val triggerAutoApplyPopup: Boolean? = null
) : SugarResponse(), Parcelable {

    // Nullable values are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val bagQuantity = bag_quantity
        if (bagQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bagQuantity)
        }
        parcel.writeString(offerText)
        val offerApplied = isOfferApplied
        if (offerApplied == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints after the presence flag. True writes 1, 1, false writes
            // 1, 0, and null writes only 0.
            parcel.writeInt(if (offerApplied) 1 else 0)
        }
        // writeParcelable records the invoice's class name, so the reader must pass a class
        // loader. The reader also asserts a non-null result, so a missing invoice throws when the
        // parcel is read.
        parcel.writeParcelable(invoice, flags)
        parcel.writeString(heading)
        parcel.writeString(collectionUrl)
        val left = itemsLeft
        if (left == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(left)
        }
        val autoApplyPopup = triggerAutoApplyPopup
        if (autoApplyPopup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (autoApplyPopup) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAddToCartResponse> {
        override fun createFromParcel(parcel: Parcel): ProductAddToCartResponse {
            // The arguments are read in exactly the write order. Each flag is consumed before its
            // value, and a stored int is turned back into a Boolean by comparing it with zero.
            return ProductAddToCartResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readParcelable(AddToCartInvoice::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProductAddToCartResponse?> {
            return arrayOfNulls(size)
        }
    }


}
