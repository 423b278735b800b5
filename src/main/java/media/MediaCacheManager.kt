package media

import android.content.Context
import java.io.File

/**
 * The video SDK's on-disk media cache: one folder under the app's cache dir.
 */
object MediaCacheManager {
    /** Told about cache events; every callback is optional. */
    interface EventListener {
        fun onCacheCleared() {}
    }

    var cacheDir: File? = null
        private set
    private var eventListener: EventListener? = null

    fun initialize(context: Context, folderName: String) {
        cacheDir = File(context.cacheDir, folderName).apply { mkdirs() }
    }

    fun setEventListener(listener: EventListener) {
        eventListener = listener
    }
}
