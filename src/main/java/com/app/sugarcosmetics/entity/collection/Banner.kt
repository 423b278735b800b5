/*
 * Parcelable banner with an image src, a handle, offer text, start and end times kept as strings,
 * and an Int isTimerEnable flag.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Banner(
    var src: String? = null,
    var handle: String? = null,
    var offerText: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var isTimerEnable: Int? = null
) : Parcelable
