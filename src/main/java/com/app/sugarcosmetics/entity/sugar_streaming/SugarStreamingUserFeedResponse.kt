/*
 * Response type whose resbody is a UserFeedResbody, extending SugarResponse and parcelled by
 * Parcelize.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class SugarStreamingUserFeedResponse(
    var resbody: UserFeedResbody? = null
) : SugarResponse(), Parcelable
