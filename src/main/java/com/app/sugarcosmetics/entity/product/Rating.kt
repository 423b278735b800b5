/*
 * Holds an average rating as a Double and a count as an Int, parcelled by hand in that order.
 * Either value stays null when absent, because writeValue stores nulls as a separate tag. Product,
 * RecentlyViewedProduct and SimilarProduct all use this type.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class Rating(
    var average: Double? = null,
    var count: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(Rating::class.java.classLoader) as Double?,
        parcel.readValue(Rating::class.java.classLoader) as Int?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(average)
        parcel.writeValue(count)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating = Rating(parcel)

        override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
    }
}
