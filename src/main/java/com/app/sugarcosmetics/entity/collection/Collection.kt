/*
 * Holds one collection listing as a hand-written Parcelable: a title, product results, a total
 * count, filter and sort lists, and banner data. writeToParcel and the Parcel constructor form a
 * pair. Each field is written with writeValue and read back with readValue in the same order, so
 * adding, removing or moving a field means changing both lists in the same slot. The CREATOR
 * companion links this pair to the platform's Parcel machinery.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.LootBanner

data class Collection(
    var collection: CollectionTitle? = null,
    var result: ArrayList<Result>? = null,
    var total_count: Int? = null,
    var is_filter_applied: Boolean? = null,
    var stickyText: String? = null,
    var bulk_buy: String? = null,
    var scrolling_filter: ScrollingFilter? = null,
    var filter_list: ArrayList<Filter>? = null,
    var selected_filter_list: ArrayList<Filter>? = null,
    var sorting_list: ArrayList<Sorting>? = null,
    var bannerImages: ArrayList<Banner>? = null,
    var banner_details: LootBanner? = null
) : Parcelable {
    /**
     * Reads twelve values by position, resolving nested Parcelable classes with this class's
     * loader. Casts to plain types throw ClassCastException on a mismatch, but the element types
     * inside the ArrayList casts are not checked.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Collection::class.java.classLoader) as CollectionTitle?,
        parcel.readValue(Collection::class.java.classLoader) as ArrayList<Result>?,
        parcel.readValue(Collection::class.java.classLoader) as Int?,
        parcel.readValue(Collection::class.java.classLoader) as Boolean?,
        parcel.readValue(Collection::class.java.classLoader) as String?,
        parcel.readValue(Collection::class.java.classLoader) as String?,
        parcel.readValue(Collection::class.java.classLoader) as ScrollingFilter?,
        parcel.readValue(Collection::class.java.classLoader) as ArrayList<Filter>?,
        parcel.readValue(Collection::class.java.classLoader) as ArrayList<Filter>?,
        parcel.readValue(Collection::class.java.classLoader) as ArrayList<Sorting>?,
        parcel.readValue(Collection::class.java.classLoader) as ArrayList<Banner>?,
        parcel.readValue(Collection::class.java.classLoader) as LootBanner?
    )

    /**
     * writeValue tags each value with its type and accepts null, so unset fields come back as
     * null; a value of a type that Parcel cannot write throws a RuntimeException.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(collection)
        parcel.writeValue(result)
        parcel.writeValue(total_count)
        parcel.writeValue(is_filter_applied)
        parcel.writeValue(stickyText)
        parcel.writeValue(bulk_buy)
        parcel.writeValue(scrolling_filter)
        parcel.writeValue(filter_list)
        parcel.writeValue(selected_filter_list)
        parcel.writeValue(sorting_list)
        parcel.writeValue(bannerImages)
        parcel.writeValue(banner_details)
    }

    /**
     * 0 reports that the parcelled contents include no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Because the companion is named CREATOR, it is exposed as the static CREATOR field that the
     * platform looks up on every Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Collection> {
        override fun createFromParcel(parcel: Parcel): Collection = Collection(parcel)

        override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)
    }
}
