/*
 * Parcelable banner description with a content type, URL and image strings, a timer colour, two
 * Long times, a featured Product, a Cta, message texts and bag-amount display strings, parcelled
 * by hand. writeToParcel and the Parcel constructor walk the same sixteen fields in the same
 * order. Nested Product and Cta values go through their own CREATOR code, which readValue finds
 * through LootBanner's class loader. Collection and LootBannerResbody embed this class as
 * banner_details.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product

data class LootBanner(
    var content_type: String? = null,
    var url: String? = null,
    var shutter: String? = null,
    var timerColor: String? = null,
    var current_time: Long? = null,
    var last_time: Long? = null,
    var collection_banner_img: String? = null,
    var content_img: String? = null,
    var product_bg_color: String? = null,
    var product_json: Product? = null,
    var cta: Cta? = null,
    var message: String? = null,
    var main_text: String? = null,
    var banner_img: String? = null,
    var bag_amount: String? = null,
    var bag_amount_color: String? = null
) : Parcelable {
    /**
     * Of the sixteen slots, only the fifth and sixth are Long and the tenth and eleventh are
     * nested types; the rest are Strings, so shifting one string slot against another compiles and
     * raises no error at runtime.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as Long?,
        parcel.readValue(LootBanner::class.java.classLoader) as Long?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as Product?,
        parcel.readValue(LootBanner::class.java.classLoader) as Cta?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?,
        parcel.readValue(LootBanner::class.java.classLoader) as String?
    )

    /**
     * Every field may be null when written, so a banner with only a url set still round-trips with
     * the other fields null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(content_type)
        parcel.writeValue(url)
        parcel.writeValue(shutter)
        parcel.writeValue(timerColor)
        parcel.writeValue(current_time)
        parcel.writeValue(last_time)
        parcel.writeValue(collection_banner_img)
        parcel.writeValue(content_img)
        parcel.writeValue(product_bg_color)
        parcel.writeValue(product_json)
        parcel.writeValue(cta)
        parcel.writeValue(message)
        parcel.writeValue(main_text)
        parcel.writeValue(banner_img)
        parcel.writeValue(bag_amount)
        parcel.writeValue(bag_amount_color)
    }

    override fun describeContents(): Int = 0

    /**
     * Parcel looks up this CREATOR when a Collection or a LootBannerResbody contains a banner.
     */
    companion object CREATOR : Parcelable.Creator<LootBanner> {
        override fun createFromParcel(parcel: Parcel): LootBanner = LootBanner(parcel)

        override fun newArray(size: Int): Array<LootBanner?> = arrayOfNulls(size)
    }
}
