/*
 * Response type pairing an ApprovedReviewResbody with a nullable statusForUI of type
 * Constants.Status; both sit in the Parcelize constructor, so both are parcelled.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class ApprovedReviewResponse(
    var resbody: ApprovedReviewResbody? = null,
    var statusForUI: Constants.Status? = null
) : SugarResponse(), Parcelable
