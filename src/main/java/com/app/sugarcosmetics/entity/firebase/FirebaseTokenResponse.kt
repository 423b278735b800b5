/*
 * No fields of its own; SugarResponse made Parcelable through Parcelize.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class FirebaseTokenResponse : SugarResponse(), Parcelable
