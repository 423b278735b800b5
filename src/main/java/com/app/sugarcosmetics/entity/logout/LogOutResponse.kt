/*
 * Declares no fields of its own; @Parcelize only adds Parcelable support.
 */
package com.app.sugarcosmetics.entity.logout

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class LogOutResponse : SugarResponse(), Parcelable
