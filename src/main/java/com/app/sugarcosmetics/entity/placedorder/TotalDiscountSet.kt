/*
 * Holds a discount total as a shop money and a presentment money value and flattens both into an
 * Android Parcel, shop_money first and presentment_money second.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalDiscountSet(
        val shop_money: ShopMoney?,
        val presentment_money: PresentmentMoney?
) : Parcelable {
    /**
     * Must read in the same order writeToParcel writes: flag and shop_money, then flag and
     * presentment_money. Each nested creator has to consume exactly its own data.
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

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<TotalDiscountSet> {
        override fun createFromParcel(parcel: Parcel): TotalDiscountSet {
            return TotalDiscountSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalDiscountSet?> {
            return arrayOfNulls(size)
        }
    }
}
