/*
 * Another field-less SugarResponse, made Parcelable by Parcelize, like ForgetPasswordResponse.
 */
package com.app.sugarcosmetics.entity.freshchat

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class FreshchatRespone : SugarResponse(), Parcelable
