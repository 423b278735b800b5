/*
 * Holds the state behind a paged feed list: display settings, loading and feed-over flags, and a
 * loadNext flag set when scrolling nears the end. maybeLoadNext weighs each visible position
 * against the item count and the last position that asked for a page. Setting feedId fetches an
 * embed instance from FwSDK, and setting layout builds a RecyclerView layout manager. Both go
 * through Transformations, so they update only while observed. Subclasses supply the feed itself.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult

abstract class FeedViewModel<T : Any>(application: Application) : AndroidViewModel(application) {
    var showTitle: Boolean = false
    var imageStyle: Int = 0
    var textStyle: Int = 0

    var gridColumns = 2
    var mode: String = "horizontal"

    /**
     * Item position that last set loadNext; -1 means none since creation or since the last
     * triggerLoadNext.
     */
    private var lastRequestIndex: Int = -1
    private val _loading = MutableLiveData<Boolean>()
    abstract fun getFeedLiveData(): LiveData<out AbstractFeed<T>?>

    abstract fun getFeedResults(): LiveData<FeedResult<T>>

    fun getFeed(): AbstractFeed<T>? {
        return getFeedLiveData().value
    }

    private val _feedOver = MutableLiveData(false)

    val feedOver: LiveData<Boolean> = _feedOver

    val loadNext = MutableLiveData(false)
    fun shouldLoadNext(
        lastVisibleItemPosition: Int,
        firstRequestIndex: Int,
        itemCount: Int
    ): Boolean {
        // Loads when the last visible item is among the final four, feedOver is exactly false, and
        // the item has either moved more than four past the last request or is the final item.
        // With 20 items and no request yet, position 16 loads and is stored, 17 does not, and 19
        // does as the final item.
        return lastVisibleItemPosition > itemCount - 5 && (
                lastVisibleItemPosition - firstRequestIndex > 4 || lastVisibleItemPosition == itemCount - 1
                )
                && feedOver.value == false
    }

    fun triggerLoadNext() {
        lastRequestIndex = -1
        loadNext.value = true
    }

    fun maybeLoadNext(lastVisibleItemPosition: Int) {
        val firstVisibleItemPosition = lastRequestIndex
        // With no feed the count is 0, so a position of -1 equals itemCount - 1 and asks for a
        // load.
        val itemCount = getFeedLiveData().value?.itemCount ?: 0
        if (shouldLoadNext(
                lastVisibleItemPosition, firstVisibleItemPosition, itemCount
            )
        ) {
            lastRequestIndex = lastVisibleItemPosition
            loadNext.value = true
        }
    }

    fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    private val _feedId = MutableLiveData<Int>()

    private val _embedInstance: LiveData<EmbedInstance?> =
        Transformations.switchMap(_feedId) { loadEmbedInstance(feedId = it) }

    companion object {
        private fun loadEmbedInstance(feedId: Int): LiveData<EmbedInstance?> {
            val instance = FwSDK.obtainEmbedInstance(feedId)
            return MutableLiveData(instance)
        }

        private fun createLayoutManager(
            feedViewModel: FeedViewModel<*>,
            application: Application,
            layout: Int?
        ): RecyclerView.LayoutManager {
            // Layouts 1 and 2 reset gridColumns to 1, so a later switch to grid uses one column
            // unless gridColumns is set again first. Any other value, including null, gives a
            // grid.
            return when (layout) {
                1 -> {
                    feedViewModel.mode = "horizontal"
                    feedViewModel.gridColumns = 1

                    LinearLayoutManager(
                        application.applicationContext,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                }
                2 -> {
                    feedViewModel.mode = "vertical"
                    feedViewModel.gridColumns = 1
                    LinearLayoutManager(
                        application.applicationContext,
                        RecyclerView.VERTICAL,
                        false
                    )
                }
                else -> {
                    feedViewModel.mode = "grid"
                    GridLayoutManager(application.applicationContext, feedViewModel.gridColumns)
                }
            }
        }
    }

    val embedInstance: LiveData<EmbedInstance?> = _embedInstance

    var customLayout: Int = -1

    private val _layout = MutableLiveData<Int>()
    /**
     * Runs only while observed and once layout has a value, and rewrites mode and gridColumns as a
     * side effect.
     */
    val layoutManager: LiveData<RecyclerView.LayoutManager> = Transformations.map(_layout) { layout ->
        createLayoutManager(this, application, layout)
    }

    var titlePosition = 2

    var feedId: Int?
        get() = _feedId.value
        set(value) {
            _feedId.value = value
        }

    fun setFeedOver(feedOver: Boolean) {
        _feedOver.value = feedOver
    }

    val loading = _loading
    var pageSize = 20
    private val _feedType = MutableLiveData<FeedType>()
    val feedType = _feedType

    fun setFeedType(feedType: FeedType) {
        _feedType.value = feedType
    }

    /**
     * Reads as 1 until set; values other than 1, 2 and 3 are ignored.
     */
    var layout: Int
        get() = _layout.value ?: 1
        set(layout) {
            if (listOf(1, 2, 3).contains(layout))
                _layout.value = layout
        }

    fun updateFeedOver() {
        setFeedOver(getFeed()?.hasMoreItems() == false)
    }
}
