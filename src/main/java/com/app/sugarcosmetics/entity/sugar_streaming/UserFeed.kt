/*
 * One video in the user feed: video id, title, url, thumbnail, customer name, influencer id, like,
 * comment and view counts, saved and liked flags, hashtags and its Product list. writeToParcel
 * writes all thirteen fields with Parcel.writeValue, and the Parcel constructor reads them back in
 * the same order. Products are written as a list of Product objects.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcel
import android.os.Parcelable

data class UserFeed(
    var videoId: String? = null,
    var title: String? = null,
    var url: String? = null,
    var thumbnail: String? = null,
    var customerName: String? = null,
    var influencerID: String? = null,
    var likesCount: Int? = null,
    var commentsCount: Int? = null,
    var viewCount: Int? = null,
    var isSaved: Boolean? = null,
    var isLiked: Boolean? = null,
    var hashtags: ArrayList<String>? = null,
    var products: ArrayList<Product> = arrayListOf()
) : Parcelable {
    /**
     * products is non-nullable, so a null read back falls to an empty list through the elvis while
     * the other twelve values stay nullable. The class loader lets readValue find Product when it
     * rebuilds the list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as String?,
        parcel.readValue(UserFeed::class.java.classLoader) as Int?,
        parcel.readValue(UserFeed::class.java.classLoader) as Int?,
        parcel.readValue(UserFeed::class.java.classLoader) as Int?,
        parcel.readValue(UserFeed::class.java.classLoader) as Boolean?,
        parcel.readValue(UserFeed::class.java.classLoader) as Boolean?,
        parcel.readValue(UserFeed::class.java.classLoader) as ArrayList<String>?,
        parcel.readValue(UserFeed::class.java.classLoader) as ArrayList<Product>? ?: arrayListOf()
    )

    /**
     * The order here defines the parcel layout; for example, hashtags is the twelfth value and
     * matches the twelfth readValue in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(videoId)
        parcel.writeValue(title)
        parcel.writeValue(url)
        parcel.writeValue(thumbnail)
        parcel.writeValue(customerName)
        parcel.writeValue(influencerID)
        parcel.writeValue(likesCount)
        parcel.writeValue(commentsCount)
        parcel.writeValue(viewCount)
        parcel.writeValue(isSaved)
        parcel.writeValue(isLiked)
        parcel.writeValue(hashtags)
        parcel.writeValue(products)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion named CREATOR becomes the static field that Android uses to rebuild UserFeed
     * objects and arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<UserFeed> {
        override fun createFromParcel(parcel: Parcel): UserFeed = UserFeed(parcel)

        override fun newArray(size: Int): Array<UserFeed?> = arrayOfNulls(size)
    }
}
