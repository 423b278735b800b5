/*
 * Parcelable, mutable record of a user's identity and login details, including the login type and
 * social account ids; every field is nullable, so readers must handle any missing value.
 */
package com.app.sugarcosmetics.local_storage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserObject(var email:String?,
                      var facebook_id:String?,
                      var google_id:String?,
                      var firstName:String?,
                      var lastName:String?,
                      var loginType:String?,
                      var password:String?,
                      var userId:String?,
                      var phoneNumber:String?):Parcelable
