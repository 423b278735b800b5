/*
 * Holds one offer as title, code, image URL and link URL strings, all nullable.
 */
package com.app.sugarcosmetics.entity.new_offer

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ForYouDTO(
    var title: String? = null,
    var code: String? = null,
    var offers_img_url: String? = null,
    var offers_alink_url: String? = null
) : Parcelable
