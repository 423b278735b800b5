/*
 * Parcelable url, title and description, each nullable and null by default.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseRemoteConfigSkipButton(
    var url: String? = null,
    var title: String? = null,
    var description: String? = null
) : Parcelable
