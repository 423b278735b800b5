package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseReferralConfig(
    var message: String? = null,
    // whether the referral programme runs (the account's invite row opens it) and that row's text
    var is_referral_program_continue: Boolean? = null,
    var profile_option_text: String? = null
) : Parcelable
