/*
 * Parcelable home content item that combines a media URL and text, a redirect URL and web-view
 * title, offer timing strings with an Int timer flag, tags, an embedded Product and its Variants
 * list; Parcelize sends the nested Product and Variants through their hand-written CREATORs.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContentData(
    var contentType: Int? = null,
    var mediaUrl: String? = null,
    var mediaText: String? = null,
    var redirectUrl: String? = null,
    var webViewTitle: String? = null,
    var extras: String? = null,
    var offerText: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var isTimerEnable: Int? = null,
    var product_json: Product? = null,
    var tags: String? = null,
    var variants: ArrayList<Variants>? = null
) : Parcelable
