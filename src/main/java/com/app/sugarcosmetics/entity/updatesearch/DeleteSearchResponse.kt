/*
 * Parcelable SugarResponse subclass that declares no fields of its own.
 */
package com.app.sugarcosmetics.entity.updatesearch

import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import kotlinx.parcelize.Parcelize

@Parcelize
class DeleteSearchResponse : SugarResponse(), Parcelable
