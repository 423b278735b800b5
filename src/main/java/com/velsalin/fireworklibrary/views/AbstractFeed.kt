/*
 * Base for a feed: keeps the items gathered so far plus a string set that subclasses use to skip
 * repeats, and leaves paging state to its repository.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.AbstractFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult

abstract class AbstractFeed<T : Any>(val feedId: Int) {
    val feedItems = ArrayList<T>()
    val set = HashSet<String>()

    abstract suspend fun fetchFeedPage(pageSize: Int) : FeedResult<T>

    abstract val repository: AbstractFeedRepository<T>

    abstract val feedType: FeedType

    val itemCount : Int
        get() = feedItems.size

    fun hasMoreItems() = repository.hasMoreItems()
}
