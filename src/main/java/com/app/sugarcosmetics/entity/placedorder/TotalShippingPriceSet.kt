/*
 * Holds the shipping price as a single optional shop money amount, with no presentment money, and
 * flattens it to an Android Parcel.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

/**
 * The default makes TotalShippingPriceSet() a valid empty instance, which parcels as a single 0.
 */
data class TotalShippingPriceSet(
        val shop_money: ShopMoney? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel)) {
    }

    // The nullable field is preceded by a presence flag: 0 = null, 1 = present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android finds it as a static field.
     */
    companion object CREATOR : Parcelable.Creator<TotalShippingPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalShippingPriceSet {
            return TotalShippingPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalShippingPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
