/*
 * Pairs an optional ShopMoney with an optional PresentmentMoney and writes them to a Parcel one
 * after the other. Each nested value gets its own presence flag. The parcel constructor reads the
 * two flags in declaration order, so changing the order on one side only would misread every later
 * byte.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
) : Parcelable
{
    // Kotlin evaluates arguments left to right. The shop_money flag and body are therefore
    // consumed before the presentment_money flag is read.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ShopMoney.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PresentmentMoney.CREATOR.createFromParcel(parcel))
    {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if (shop_money == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, flags)
        }
        // For example, a null shop_money and a present presentment_money write 0, then 1, then the
        // PresentmentMoney fields.
        if (presentment_money == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            presentment_money.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    // This follows the same Creator contract as the nested money types. Their CREATORs are called
    // from the constructor above.
    companion object CREATOR : Parcelable.Creator<PriceSet>
    {
        override fun createFromParcel(parcel: Parcel): PriceSet
        {
            return PriceSet(parcel)
        }

        override fun newArray(size: Int): Array<PriceSet?>
        {
            return arrayOfNulls(size)
        }
    }
}
