/*
 * Pairs a shop money and a presentment money amount for discounts and converts the pair to and
 * from an Android Parcel, with each value guarded by its own presence flag.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalDiscountsSet(
        val shop_money: ShopMoney?,
        val presentment_money: PresentmentMoney?
) : Parcelable {
    /**
     * Reading order mirrors writeToParcel. With both fields null, the parcel holds just two ints,
     * 0 then 0, and both reads return null.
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
     * The companion's name CREATOR becomes the static field the framework uses to rebuild single
     * instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<TotalDiscountsSet> {
        override fun createFromParcel(parcel: Parcel): TotalDiscountsSet {
            return TotalDiscountsSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalDiscountsSet?> {
            return arrayOfNulls(size)
        }
    }
}
