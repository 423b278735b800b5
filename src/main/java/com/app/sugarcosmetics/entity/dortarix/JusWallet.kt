/*
 * Carries one wallet's name, key, type, link status, balance and ID through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order, and each
 * nullable primitive is preceded by an int flag that is 0 for null.
 */
package com.app.sugarcosmetics.entity.dortarix

import android.os.Parcel
import android.os.Parcelable

data class JusWallet(
    val walletName: String?,
    val payKey: String?,
    val payType: String?,
    val isWalletLinked: Boolean? = null,
    val balance: Long? = null,
    val walletID: String? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(walletName)
        out.writeString(payKey)
        out.writeString(payType)
        // Nullable values are prefixed with a presence flag
        val isWalletLinked = this.isWalletLinked
        if (isWalletLinked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The presence flag above is 1, and the Boolean follows as 1 or 0, so a linked wallet
            // writes the ints 1, 1.
            out.writeInt(if (isWalletLinked) 1 else 0)
        }
        val balance = this.balance
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(balance)
        }
        out.writeString(walletID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<JusWallet> {
        override fun createFromParcel(parcel: Parcel): JusWallet {
            // Reads follow the write order: each flag readInt runs before its value read, since
            // Kotlin evaluates arguments left to right.
            return JusWallet(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<JusWallet?> {
            return arrayOfNulls(size)
        }
    }
}
