package com.app.sugarcosmetics

import android.os.Parcel
import android.os.Parcelable

/**
 * Only name is parcelled. writeToParcel and createFromParcel must read and write the same fields
 * in the same order.
 */
data class TokenData1(val name: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenData1> = TokenDataCreator()
    }

    class TokenDataCreator : Parcelable.Creator<TokenData1> {
        override fun createFromParcel(parcel: Parcel): TokenData1 {
            return TokenData1(parcel.readString())
        }

        override fun newArray(size: Int): Array<TokenData1?> {
            return arrayOfNulls(size)
        }
    }
}
