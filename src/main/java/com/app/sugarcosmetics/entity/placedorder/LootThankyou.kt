/*
 * Carries the texts, images, bag amount and colour, countdown and call-to-action of a thank-you
 * screen, and parcels them by hand. Unlike the plain string fields, timer and cta go through
 * writeParcelable and readParcelable. Those calls store the nested object's class name and use
 * that type's own CREATOR. The two sides must agree on both order and method, or later reads come
 * out misaligned.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.Cta

data class LootThankyou(
    var message: String? = null,
    var main_text: String? = null,
    var banner_img: String? = null,
    var bag_amount: String? = null,
    var bag_amount_color: String? = null,
    // the thank-you screen of the loot: its countdown, button, background, logo and picture
    var timer: LootThankyouTimer? = null,
    var cta: Cta? = null,
    var bg_img: String? = null,
    var logo: String? = null,
    var content_image: String? = null
) : Parcelable {
    /**
     * Positions six and seven use readParcelable with the nested types' class loaders, matching
     * the writeParcelable calls. A null written there is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readParcelable(LootThankyouTimer::class.java.classLoader),
        parcel.readParcelable(Cta::class.java.classLoader),
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?
    )

    /**
     * writeParcelable records the class name followed by the contents, or only a null marker when
     * timer or cta is null. The flags are passed on to the nested writers.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(message)
        parcel.writeValue(main_text)
        parcel.writeValue(banner_img)
        parcel.writeValue(bag_amount)
        parcel.writeValue(bag_amount_color)
        parcel.writeParcelable(timer, flags)
        parcel.writeParcelable(cta, flags)
        parcel.writeValue(bg_img)
        parcel.writeValue(logo)
        parcel.writeValue(content_image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LootThankyou> {
        override fun createFromParcel(parcel: Parcel): LootThankyou = LootThankyou(parcel)

        override fun newArray(size: Int): Array<LootThankyou?> = arrayOfNulls(size)
    }
}
