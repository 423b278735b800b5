/*
 * One customer's review: ids, title, description, a float rating, a list of image URLs and cdt_id.
 * It is parcelled by hand with Parcel.writeValue and readValue, which tag each value with its
 * type, so null fields come back as null.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class CustomerReview(
    var review_id: String? = null,
    var product_id: String? = null,
    var title: String? = null,
    var description: String? = null,
    var rating: Float? = null,
    var imageURL: ArrayList<String>? = null,
    var cdt_id: String? = null
) : Parcelable {
    /**
     * Reads the seven values in exactly the order writeToParcel writes them. The unchecked
     * ArrayList<String> cast works only while imageURL is written as a list of strings at the
     * sixth position.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?,
        parcel.readValue(CustomerReview::class.java.classLoader) as Float?,
        parcel.readValue(CustomerReview::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(CustomerReview::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(review_id)
        parcel.writeValue(product_id)
        parcel.writeValue(title)
        parcel.writeValue(description)
        parcel.writeValue(rating)
        parcel.writeValue(imageURL)
        parcel.writeValue(cdt_id)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, so it is exposed as the static field Android reads to
     * rebuild single reviews and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<CustomerReview> {
        override fun createFromParcel(parcel: Parcel): CustomerReview = CustomerReview(parcel)

        override fun newArray(size: Int): Array<CustomerReview?> = arrayOfNulls(size)
    }
}
