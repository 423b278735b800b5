/*
 * Callbacks for feed item clicks, visibility and per-feed handling, whose default bodies do
 * nothing or return false.
 */
package com.velsalin.fireworklibrary.views

interface OnItemClickedListener {
    fun onItemClicked(position: Int, title: String, id: String, offsetTimeMs: Long) { }
    fun onItemVisible(position: Int) { }
    fun shouldHandleFeedItem(index: Int, feedId: Int) : Boolean { return false }
}
