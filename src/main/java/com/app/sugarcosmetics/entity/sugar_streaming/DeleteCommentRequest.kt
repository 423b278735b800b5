/*
 * Groups the video, customer and comment IDs; each is mutable and defaults to null.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteCommentRequest(
    var videoId: String? = null,
    var customerId: String? = null,
    var commentId: String? = null
) : Parcelable
