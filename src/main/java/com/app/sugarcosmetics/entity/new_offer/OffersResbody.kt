/*
 * Groups bag_quantity, for_you offers, two lists sharing the GeneralOffersDTO type (other_offers,
 * general_offers) and a LootBanner; every part may be null.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcelable
import com.app.sugarcosmetics.entity.homeV2.LootBanner
import kotlinx.parcelize.Parcelize

@Parcelize
data class OffersResbody(
    var bag_quantity: Int? = null,
    var for_you: ArrayList<ForYouDTO>? = null,
    var other_offers: ArrayList<GeneralOffersDTO>? = null,
    var general_offers: ArrayList<GeneralOffersDTO>? = null,
    var banner_details: LootBanner? = null
) : Parcelable
