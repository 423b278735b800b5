package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class LootThankyou(
    var message: String? = null,
    var main_text: String? = null,
    var banner_img: String? = null,
    var bag_amount: String? = null,
    var bag_amount_color: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?,
        parcel.readValue(LootThankyou::class.java.classLoader) as String?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(message)
        parcel.writeValue(main_text)
        parcel.writeValue(banner_img)
        parcel.writeValue(bag_amount)
        parcel.writeValue(bag_amount_color)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LootThankyou> {
        override fun createFromParcel(parcel: Parcel): LootThankyou = LootThankyou(parcel)

        override fun newArray(size: Int): Array<LootThankyou?> = arrayOfNulls(size)
    }
}
