/*
 * Represents a total price in shop and presentment money and serializes it through an Android
 * Parcel, so it can travel in Parcel-based containers such as a Bundle.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalPriceSet(
        val shop_money: ShopMoney?,
        val presentment_money: PresentmentMoney?
) : Parcelable {
    /**
     * Fields are read back as flag then value, shop_money before presentment_money. Reordering
     * either side without the other shifts every later read.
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

    /**
     * Zero tells the framework that no file descriptors are among the flattened contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalPriceSet {
            return TotalPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
