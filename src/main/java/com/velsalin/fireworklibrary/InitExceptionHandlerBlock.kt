package com.velsalin.fireworklibrary

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Resets the ready state of every embed instance on the main thread.
suspend fun initExceptionHandlerBlock() {
    return withContext(Dispatchers.Main) {
        // Only the ready flags change; no instance is removed from the map.
        FwSDK.map.forEach { (_, embedInstance) ->
            embedInstance.readyState.value = false
        }
    }
}
