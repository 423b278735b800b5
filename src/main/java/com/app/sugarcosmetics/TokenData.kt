/*
 * Carries one nullable name through a Parcel; writeToParcel and the creator each handle exactly
 * one string.
 */
package com.app.sugarcosmetics

import android.os.Parcel
import android.os.Parcelable

data class TokenData(val name: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenData> = TokenDataCreator()
    }

    class TokenDataCreator : Parcelable.Creator<TokenData> {
        override fun createFromParcel(parcel: Parcel): TokenData {
            // Reads back the single string writeToParcel wrote, so any added field needs the same
            // order on both sides.
            return TokenData(parcel.readString())
        }

        override fun newArray(size: Int): Array<TokenData?> {
            return arrayOfNulls(size)
        }
    }
}
