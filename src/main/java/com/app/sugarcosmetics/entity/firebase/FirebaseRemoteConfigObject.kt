/*
 * Parcelable force-update flag and minimum version, each null until set.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseRemoteConfigObject(
    var force_update_required: Boolean? = null,
    var minimum_version: Int? = null
) : Parcelable
