/*
 * Describes one comment on a video, with author, text, posting time, like and reply counts and a
 * liked flag; every field may be null.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Comments(
    val videoId: String? = null,

    val customerId: String? = null,

    val commentId: String? = null,

    val customerName: String? = null,

    val likesCount: Int? = null,

    val postedAt: String? = null,

    val repliesCount: Int? = null,

    val text: String? = null,

    val isLiked: Boolean? = null
) : Parcelable
