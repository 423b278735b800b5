/*
 * Adds no fields; SugarResponse made Parcelable through Parcelize, nothing more.
 */
package com.app.sugarcosmetics.entity.forgetpassword

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class ForgetPasswordResponse : SugarResponse(), Parcelable
