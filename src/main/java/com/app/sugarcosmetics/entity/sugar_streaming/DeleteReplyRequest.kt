/*
 * Holds video, customer, comment and reply IDs, each mutable and null until set.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DeleteReplyRequest(
    var videoId: String? = null,
    var customerId: String? = null,
    var commentId: String? = null,
    var replyId: String? = null
) : Parcelable
