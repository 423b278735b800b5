/*
 * Runs imaAdModel on the IO dispatcher and suspends until its result returns, which is null when
 * adUnit is null.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.AdModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun getImaAd(adUnit: String?): AdModel? {
    return coroutineScope {
        async(Dispatchers.IO) {
            imaAdModel(adUnit)
        }.await()
    }
}
