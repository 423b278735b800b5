/*
 * Wraps one page of Comments with the token for the next page and passes it through an Android
 * Parcel. It writes the count, then each comment with its class name, then nextPage.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    val comments: ArrayList<Comments>,
    val nextPage: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(comments.size)
        comments.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(nextPage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            val count = parcel.readInt()
            val comments = ArrayList<Comments>(count)
            for (i in 0 until count) {
                // readParcelable needs the class loader to resolve the class name that
                // writeParcelable stored before each comment.
                comments.add(parcel.readParcelable(Comments::class.java.classLoader)!!)
            }
            val nextPage = parcel.readString()
            return Resbody(comments, nextPage!!)
        }

        override fun newArray(size: Int): Array<Resbody?> = arrayOfNulls(size)
    }
}
