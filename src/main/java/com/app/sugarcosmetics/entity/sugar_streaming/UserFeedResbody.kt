package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The personalised reels home's feed: the user's preferred category names and the reels picked for them.
 */
@Parcelize
data class UserFeedResbody(
    var preferredCategories: ArrayList<String>? = null,
    var userFeed: ArrayList<UserFeed>? = null
) : Parcelable
