/*
 * Delivers a loaded ad model to the listener on the Main dispatcher, skipping a null listener.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.AdModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun videoAdReceived(adListener: FwSDK.FwAdListener?, adModel: AdModel) = withContext(Dispatchers.Main) {
    adListener?.onAdLoaded(adModel)
}
