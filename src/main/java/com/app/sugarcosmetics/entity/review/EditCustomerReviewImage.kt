/*
 * Review image entry that pairs a URL with a Constants.ImageType tag, parcelled by Parcelize.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditCustomerReviewImage(
    var url: String? = null,
    var type: Constants.ImageType? = null
) : Parcelable
