/*
 * Wraps a status code, a message and one Resbody; every field defaults to null.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentResponse(
    var statusId: Int? = null,
    var message: String? = null,
    val resbody: Resbody? = null
) : Parcelable
