/*
 * Wraps an optional CustomerOrderDetail in a SugarResponse subtype so it can be passed through a
 * Parcel. The parcel constructor and writeToParcel have to use the same layout: an int presence
 * flag, then the detail's own fields.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PlacedOrderDetailResponse(
    val resbody: CustomerOrderDetail?
) : SugarResponse(), Parcelable
{
    // A leading int flag marks whether the nullable body follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CustomerOrderDetail.CREATOR.createFromParcel(parcel))
    {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int)
    {
        if (resbody == null)
        {
            parcel.writeInt(0)
        }
        else
        {
            parcel.writeInt(1)
            // Because resbody is a val that was checked above, it is smart-cast to non-null here.
            // Its fields are written right after the 1 flag.
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    // Android finds the companion named CREATOR when it rebuilds instances. newArray returns a
    // null-filled array of the requested length.
    companion object CREATOR : Parcelable.Creator<PlacedOrderDetailResponse>
    {
        override fun createFromParcel(parcel: Parcel): PlacedOrderDetailResponse
        {
            return PlacedOrderDetailResponse(parcel)
        }

        override fun newArray(size: Int): Array<PlacedOrderDetailResponse?>
        {
            return arrayOfNulls(size)
        }
    }

}
