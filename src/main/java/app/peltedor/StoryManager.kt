package app.peltedor

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.peltedor.group.StoryGroup
import app.peltedor.group.StoryGroupList
import app.peltedor.group.StoryGroupResponse
import app.peltedor.layer.MomentsPageData
import app.peltedor.network.NetworkResponse
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Loads the story groups: each request waits in a PeltedorQueue and runs when the one before it has
 * finished; its reply goes through NetworkResponseHandler, a failure through PageDataHandler. The
 * groups that pass ActiveStoryGroupFilter are handed to onDataUpdated on the main thread.
 */
class StoryManager {
    private val json = Json { JsonConfigurer.instance.invoke(this) }
    private val queue = PeltedorQueue()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var storyGroupList = StoryGroupList(emptyList())
    private var momentsGroups: List<StoryGroup> = emptyList()

    @JvmField
    var pageData: MomentsPageData? = null

    @JvmField
    var momentsContext: String? = null

    @JvmField
    var currentQueueItem: PeltedorQueueItem? = null

    var onDataUpdated: ((List<StoryGroup>) -> Unit)? = null
    var onError: ((String) -> Unit)? = null

    fun getJson(): Json = json

    fun getStoryGroupList(): StoryGroupList = storyGroupList

    fun setMomentsGroups(groups: List<StoryGroup>) {
        momentsGroups = groups
    }

    /** Queues a load of the story groups from [url]; a load that is still waiting is replaced. */
    fun load(url: String) {
        addToQueue(QueueType.PeltedorData, { fetch(QueueType.PeltedorData, url) }, null)
    }

    fun addToQueue(type: QueueType, onStart: (() -> Unit)? = null, onFinish: (() -> Unit)? = null) {
        queue.removeByType(type)
        queue.queue.add(PeltedorQueueItem(QueueStatus.InQueue, type, onStart, onFinish, null))
        startNext()
    }

    private fun startNext() {
        if (currentQueueItem != null) return
        val item = queue.queue.firstOrNull() ?: return
        currentQueueItem = item
        queue.takeNext()
        if (item.onStart == null) finish()
    }

    private fun finish() {
        val item = currentQueueItem ?: return
        queue.queue.remove(item)
        currentQueueItem = null
        item.onFinish?.invoke()
        startNext()
    }

    private fun fetch(type: QueueType, url: String) {
        executor.execute {
            val body = runCatching {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 10000
                try {
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) error("HTTP ${connection.responseCode} from $url")
                    connection.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    connection.disconnect()
                }
            }
            mainHandler.post {
                body.onSuccess { NetworkResponseHandler(this).invoke(NetworkResponse(type, it)) }
                    .onFailure { PageDataHandler(this).invoke(it.message ?: it.toString()) }
                finish()
            }
        }
    }

    /** Keeps the groups that are not disabled and reports the active ones. */
    fun processResponse(data: String) {
        val groups = try {
            json.decodeFromString(StoryGroupResponse.Serializer, data).groups
        } catch (e: Exception) {
            null
        }
        if (groups == null) {
            logError("Story group data parse failed")
            return
        }
        storyGroupList = StoryGroupList(groups.filter { NonDisabledGroupFilter.instance.invoke(it) as Boolean })
        notifyDataUpdated()
    }

    /** A moments page that has changed is put in order first. */
    fun notifyDataUpdated(pageUpdated: Boolean = false, @Suppress("UNUSED_PARAMETER") append: Boolean = false) {
        val page = pageData
        if (pageUpdated && page != null) page.items = StoryGroupSorter().sortGroups(page.items)
        onDataUpdated?.invoke((storyGroupList.storyGroups + momentsGroups).filter { ActiveStoryGroupFilter.instance.invoke(it) as Boolean })
    }

    /** A recoverable error (some groups are shown anyway) or a silent one is only logged. */
    fun logError(message: String, recoverable: Boolean = false, silent: Boolean = false) {
        Log.e("Peltedor", message)
        if (!recoverable && !silent) onError?.invoke(message)
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()

        /** The calls with default arguments: a set bit of [mask] takes that parameter's default. */
        @JvmStatic
        fun notifyDataUpdatedDefault(manager: StoryManager, pageUpdated: Boolean, append: Boolean, mask: Int) =
            manager.notifyDataUpdated(pageUpdated && mask and 1 == 0, append && mask and 2 == 0)

        @JvmStatic
        fun logError(manager: StoryManager, message: String, recoverable: Boolean, silent: Boolean, mask: Int) =
            manager.logError(message, recoverable && mask and 2 == 0, silent && mask and 4 == 0)

        @JvmStatic
        fun addToQueue(manager: StoryManager, type: QueueType, onStart: (() -> Unit)?, onFinish: (() -> Unit)?, mask: Int) =
            manager.addToQueue(type, if (mask and 2 != 0) null else onStart, if (mask and 4 != 0) null else onFinish)
    }
}
