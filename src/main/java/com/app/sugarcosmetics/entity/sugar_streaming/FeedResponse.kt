/*
 * Wraps a status code, a message and a nullable list of UserFeed entries.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedResponse(
    var statusId: Int? = null,
    var message: String? = null,
    val resbody: ArrayList<UserFeed>? = null
) : Parcelable
