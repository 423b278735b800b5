/*
 * Wraps the line-items price as shop money and presentment money and makes it Parcelable.
 * writeToParcel and the Parcel constructor walk the two fields in the same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalLineItemsPriceSet(
        val shop_money: ShopMoney?,
        val presentment_money: PresentmentMoney?
) : Parcelable {
    /**
     * If only presentment_money is set, the reader gets flag 0 and leaves shop_money null. It then
     * gets flag 1 and hands the rest of the parcel to PresentmentMoney.CREATOR.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel)) {
    }

    // Each nullable field is preceded by a presence flag: 0 = null, 1 = present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, flags)
        }
        if (presentment_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            presentment_money.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalLineItemsPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalLineItemsPriceSet {
            return TotalLineItemsPriceSet(parcel)
        }

        /**
         * Returns an array of the requested length whose slots stay null until the framework fills
         * them.
         */
        override fun newArray(size: Int): Array<TotalLineItemsPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
