/*
 * Holds a url, title and description string, all nullable.
 */
package com.app.sugarcosmetics.entity.onBoarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnBoardingItem(
    var url: String? = null,
    var title: String? = null,
    var description: String? = null
) : Parcelable
