/*
 * One question-and-answer pair, both nullable strings, parcelled by @Parcelize.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Faqs(
    var question: String? = null,
    var answer: String? = null
) : Parcelable
