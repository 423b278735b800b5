/*
 * Wraps an optional DortaRixStatusObj as a SugarResponse that can be parcelled. When the body is
 * present, writeToParcel writes a flag of 1 and then hands the Parcel to the status object. The
 * Parcel constructor reads that flag and calls DortaRixStatusObj.CREATOR only when the flag is
 * non-zero. The nested object then reads its own strings and transaction detail.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Same layout as the draft order wrapper. A 0 flag makes the reader skip DortaRixStatusObj parsing
 * entirely.
 */
data class DortaRixStatusData(val resbody:DortaRixStatusObj?):SugarResponse(),Parcelable{
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DortaRixStatusObj.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * With a null resbody the Parcel receives only a single 0. Otherwise it receives a 1 followed
     * by everything the status object writes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resbody == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel uses this companion, as the Parcelable contract requires, to recreate this wrapper.
     */
    companion object CREATOR : Parcelable.Creator<DortaRixStatusData> {
        override fun createFromParcel(parcel: Parcel): DortaRixStatusData {
            return DortaRixStatusData(parcel)
        }

        override fun newArray(size: Int): Array<DortaRixStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
